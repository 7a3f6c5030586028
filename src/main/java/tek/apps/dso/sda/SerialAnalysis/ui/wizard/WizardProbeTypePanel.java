package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EventObject;

import javax.swing.JFrame;
import javax.swing.UIManager;

import tek.apps.dso.sda.SerialAnalysis.ui.wizard.util.ProbeTypeComboBox;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledComboBoxListener;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * This class provides the GUI for the Wizard's Probe Type Step panel.
 */

final class WizardProbeTypePanel
   extends TekLabelledPanelNoSpace
   implements WizardBackAndNextPanelInterface
{
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    private WizardBackAndNextPanelInterface nextPanel = null;
    private WizardBackAndNextPanelInterface backPanel = null;
    private StringBuffer stepSelection = new StringBuffer();

    //COMPONENT MEMBER VARIABLES
    private ProbeTypeComboBox probeTypeSelectorComboBox = null;

    /**
    * This is the class constructor for this object.
    */

    WizardProbeTypePanel()
    {
        // Failures during layout are only printed. The panel is still created, possibly with an
        // incomplete layout.
        try
        {
            //init the graphical user interface
            jbInit();
        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
    * This is the "main" method, used for unit-testing this panel.
    *
    * @param args An array of command line arguments
    */

    public static void main(String[] args)
    {
        try
        {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            JFrame frame = new JFrame();

            WizardProbeTypePanel panel = new WizardProbeTypePanel();

            panel.setSize(new Dimension(200, 340));

            frame.getContentPane().add(panel);

            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                frame.setSize(new Dimension(320, 442));
            }

            frame.pack();

            frame.show();
        }

        catch(Throwable t)
        {
            t.printStackTrace(System.out);
        }
    }

    /**
    * This method initializes the GUI for this panel.
    *
    * @exception exception An exception occurred initializing the GUI
    */

    private void jbInit() throws Exception
    {
        try
        {
            this.setLayout(thisGridBagLayout);
            this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
            this.setMinimumSize(new Dimension(200, 340));
            this.setPreferredSize(new Dimension(200, 340));
            this.setTitle("1. Select Probe Type");
            // The combo sits in row 1, column 0 and is centred with no fill, so it keeps its own
            // size while weightx 1.0 takes the spare width. ipadx and ipady add 20 to each side
            // length, for example 94x47 becomes 114x67.
            this.add(getProbeTypeSelectorComboBox(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 20, 20));

            // This runs after the VGA sizes above and in the combo getter are set, so on an XGA
            // display the mapped sizes replace them.
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                //map components to XGA resolution
                mapToXGA();
            }

        }

        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".jbInit(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
    * This method gets the Probe Type Selector Combo Box
    *
    * @return Probe Type Selector Combo Box
    */

    public ProbeTypeComboBox getProbeTypeSelectorComboBox()
    {
        try
        {
            // The combo is built once and then reused. jbInit and mapToXGA both call this getter,
            // and the listener is attached only on first creation.
            if(null == probeTypeSelectorComboBox)
            {
                probeTypeSelectorComboBox = new ProbeTypeComboBox();
                probeTypeSelectorComboBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                probeTypeSelectorComboBox.setMinimumSize(new Dimension(94, 47));
                probeTypeSelectorComboBox.setPreferredSize(new Dimension(94, 47));
                probeTypeSelectorComboBox.setName("probeTypeSelectorComboBox");
                probeTypeSelectorComboBox.setTitle("Probe Type");
                probeTypeSelectorComboBox.setEnabled(true);

                probeTypeSelectorComboBox.addTekLabelledComboBoxListener(new TekLabelledComboBoxListener()
                    {
                        public void actionPerformed(EventObject e)
                        {
                            probeTypeSelectorComboBox_actionPerformed(e);
                        }
                    });

            }
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".getProbeTypeSelectorComboBox: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        // If construction throws before the field is assigned, this returns null and the next call
        // tries to build the combo again.
        return probeTypeSelectorComboBox;
    }

    /**
    * This method is used to set the Probe Type selector display
    * to show the default option.
    */

     public void selectDefaultItem()
     {
        try
        {
            //sets Probe Type selector to display the title "Single Ended"
            getProbeTypeSelectorComboBox().getComboBox().setSelectedItem("Single Ended");

            // Revalidate and repaint so the changed selection is shown at once.
            this.validate();
            this.repaint();

        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".selectDefaultItem(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
    * This method gets the current selection in the combo box and
    * also sets the state in the model, dependent upon the current selection.
    */

    public void updateSelectionAndModelState()
    {
        // The rebuilt selection is a leading space followed by the item, for example "
        // Differential". If nothing is selected, StringBuffer appends the four letters "null", and
        // null is passed to the model.
        try
        {
            //get current selection
            String inputItemSelected = (String)getProbeTypeSelectorComboBox().getComboBox().getSelectedItem();

            //delete current string of step selection(s)
            this.deleteStepSelection();

            //set step selection to a space for now
            this.setStepSelection(" ");

            //append current selection to step selection string
            this.setStepSelection(inputItemSelected);

            //update model with the step selection
            WizardModel.getInstance().setProbeTypeProperty(inputItemSelected);

        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".updateSelectionAndModelState(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
     }

    /**
    * This method is used to get the display panel for the actual GUI step
    * next in turn in the wizard process.
    *
    * @return Next Wizard Process GUI step object.
    */

    public WizardBackAndNextPanelInterface getNext()
    {
        return (nextPanel);
    }

    /**
    * This method is used to get the display panel for the actual GUI step
    * previous in turn in the wizard process.
    *
    * @return Previous Wizard Process GUI step object.
    */

    public WizardBackAndNextPanelInterface getBack()
    {
        return (backPanel);
    }

    /**
    * This method is used to set the object reference for the display panel for the actual GUI step
    * next in turn in the wizard process.
    *
    * @param nextStepPanel Reference for next Wizard Process GUI step object which must implement the WizardBackAndNextPanelInterface.
    */

    public void setNext(WizardBackAndNextPanelInterface nextStepPanel)
    {
        try
        {
            nextPanel = nextStepPanel;

        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".setNext(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
     }

    /**
    * This method is used to set the object reference for the display panel for the actual GUI step
    * previous in turn in the wizard process.
    *
    * @param backStepPanel Reference for previous Wizard Process GUI step object which must implement the WizardBackAndNextPanelInterface.
    */

    public void setBack(WizardBackAndNextPanelInterface backStepPanel)
    {
        try
        {
            // The back link is stored before the lookup, so it is kept even when choosing the next
            // panel fails.
            backPanel = backStepPanel;

            // The next step depends on the current selection, compared ignoring case. "Single
            // Ended" links the single-ended source panel and "Differential" links the differential
            // source panel. Any other text leaves nextPanel as it was. With no selection the cast
            // yields null, the comparison throws, and the catch below logs it.
            String probeType = (String)getProbeTypeSelectorComboBox().getComboBox().getSelectedItem();

            //need to decide which panel is set "next" in the list
            // based on our selection of probe type
            if(probeType.equalsIgnoreCase("Single Ended"))
            {
                setNext(WizardMasterPanel.getInstance().getWizardSrcSingleEndedPanel());
            }
            else if(probeType.equalsIgnoreCase("Differential"))
            {
                setNext(WizardMasterPanel.getInstance().getWizardSrcDifferentialPanel());
            }
         }
         catch (Exception e)
         {
             System.out.println(getClass().getName() + ".setBack()" + ": " + System.getProperty("line.separator") +  e.getMessage());
             handleException(e);
         }
    }

    /**
    * This method is used to get the display panel for the actual GUI step
    * previous in turn in the wizard process.
    *
    * @return Previous Wizard Process GUI step object.
    */

    public WizardBackAndNextPanelInterface getBackPanel()
    {
        return (backPanel);
    }


    /**
    * This method will return the current selection for this step in the wizard,
    * after updating the selection and the model state.
    *
    * @return Returns the current GUI step selection within this panel.
    */

    public String getStepSelection()
    {
        // Each call has side effects: it rebuilds the selection buffer and writes the current
        // probe type into WizardModel before returning the text.
        updateSelectionAndModelState();

        return (stepSelection.toString());
    }

    /**
    * This method is used to delete the current string for the current
    * step selection in the wizard.
    */

    private void deleteStepSelection()
    {
        try
        {
            // The same buffer is cleared in place and reused for every rebuild.
            stepSelection.delete(0, stepSelection.length());
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".deleteStepSelection()" + ": " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
    * This method is used to set the current string buffer value for the current
    * step selection in the wizard.
    */

    private void setStepSelection(String selection)
    {
        try
        {
            stepSelection.append(selection);
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".setStepSelection()" + ": " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
    * This method is used to restore all local property settings wihtin this
    * GUI panel to their default settings when this GUI step
    * object is resident in the Wizard's GUI presentation
    * controller Panel.
    */

    public void restoreLocalSettings()
    {
        // This clears only the local buffer and the combo selection. WizardModel keeps its last
        // probe type until updateSelectionAndModelState runs again.
        try
        {
            //delete current string of step selection(s)
            this.deleteStepSelection();

            //set default selection in probe type selector combo box
            this.selectDefaultItem();

        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".restoreLocalSettings(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
    * This method handles the action event  of selecting an item
    * from the Probe Type selector combo box.
    *
    * @param event Event object handed by the independent event originator
    */

    void probeTypeSelectorComboBox_actionPerformed(EventObject event)
    {
        // Calling setBack rather than setNext means every selection change re-derives the next
        // panel from the newly selected probe type.
        try
        {
            //This step in the wizard has an indeterminate backward
            // path, until we know which possible current forward
            // path will be chosen.  When this is determined,
            // the backward path will be re-configured to the
            // necessary object reference.
            setBack(null);
         }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".probeTypeSelectorComboBox_actionPerformed(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }


    /**
    * This method is used to handle exceptions.
    *
    * @param t The exception throwable
    */


    private void handleException(Throwable t)
    {
        // Every exception in this class ends here and is printed only. No caller is told of a
        // failure.
        t.printStackTrace();
    }

    /**
     * map components of this panel for XGA resolution
     *
     */

    private void mapToXGA()
    {
        try
        {
            DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();

            //map this panel
            mapper.mapPanelMinimumSizeVGAToXGA(this, 200, 340);
            // The VGA base sizes passed here match the 200x340 set in jbInit.
            mapper.mapPanelPreferredSizeVGAToXGA(this, 200, 340);

            //map ProbeTypeComboBox
            mapper.mapPanelMinimumSizeVGAToXGA(this.getProbeTypeSelectorComboBox(), 94, 47);
            // 94x47 is the VGA size given to the combo in its getter.
            mapper.mapPanelPreferredSizeVGAToXGA(this.getProbeTypeSelectorComboBox(), 94, 47);

        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".mapToXGA(): "  + ".getChChJRadioButton: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }
}
