package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.UIManager;

import tek.apps.dso.sda.SerialAnalysis.ui.wizard.util.DifferentialProbeSrcComboBox;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Second wizard step, used when the probe type is differential: the user picks the measurement
 * source. This class has no combo listener, so its links change only through setBack and setNext.
 */
public class WizardSrcDifferentialPanel
   extends TekLabelledPanelNoSpace
   implements WizardBackAndNextPanelInterface
{


    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    private DifferentialProbeSrcComboBox differentialProbeSrcComboBox = null;
    private WizardBackAndNextPanelInterface nextPanel = null;
    private WizardBackAndNextPanelInterface backPanel = null;
    private StringBuffer stepSelection = new StringBuffer();

    /**
    * This is the class constructor for this object.
    */

    public WizardSrcDifferentialPanel()
    {
        try
        {
            //init the graphical user interface
            jbInit();
        }
        catch(Exception e)
        {
            // jbInit already prints its own failures, so here the stack trace is only printed. The
            // panel is still created.
            handleException(e);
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

            WizardSrcDifferentialPanel panel = new WizardSrcDifferentialPanel();

            panel.setSize(new Dimension(200, 340));

            frame.setContentPane(panel);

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
            this.setTitle("2. Select Meas Source");
            // Same placement as the probe-type step. The 20-pixel internal padding makes the 94x47
            // combo 114x67.
            this.add(getDifferentialProbeSrcComboBox(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 20, 20));

            // Runs after the VGA sizes are set, so on an XGA display the mapped sizes replace the
            // 200x340 panel size and the combo sizes.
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
    * This method gets the Differential Probe Source Combo Box.
    *
    * @return Differential Probe Source Combo Box
    */

    public DifferentialProbeSrcComboBox getDifferentialProbeSrcComboBox()
    {
        try
        {
            // Created once and reused, so repeated calls from jbInit and mapToXGA configure the
            // same combo.
            if(null == differentialProbeSrcComboBox)
            {
                this.differentialProbeSrcComboBox = new DifferentialProbeSrcComboBox();
                this.differentialProbeSrcComboBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                this.differentialProbeSrcComboBox.setPreferredSize(new Dimension(94, 47));
                this.differentialProbeSrcComboBox.setName("differentialProbeSrcComboBox");
                this.differentialProbeSrcComboBox.setEnabled(true);
                this.differentialProbeSrcComboBox.setTitle("Ch  /  Ref");
            }
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".getDifferentialProbeSrcComboBox: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        // Null is returned if construction threw; a later call tries to build the combo again.
        return(differentialProbeSrcComboBox);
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
    * This method will return the current selection for this step in the wizard,
    * after updating the selection and the model state.
    */

    public String getStepSelection()
    {
        // Each call rebuilds the buffer and writes the selected source into WizardModel, so
        // reading the selection also updates the model.
        updateSelectionAndModelState();

        return (stepSelection.toString());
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
    * This method is used to delete the current string for the current
    * step selection in the wizard.
    */

    private void deleteStepSelection()
    {
        try
        {
            // The buffer is cleared in place; the same object is kept for the panel's lifetime.
            stepSelection.delete(0, stepSelection.length());
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".deleteStepSelection()" + ": " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
    * This method is used to set the object reference for the disply panel for the actual GUI step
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
            System.out.println(getClass().getName() + ".setNext(): " + System.getProperty("line.separator") +  e.getMessage());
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
             // The back link is stored first, so it is kept even if the standards panel lookup
             // throws.
             backPanel = backStepPanel;

             // The next step is always the standards panel, whatever source is selected. Setting
             // the back link is what links the next one.
             setNext(WizardMasterPanel.getInstance().getWizardStandardsPanel());
         }
         catch (Exception e)
         {
             System.out.println(getClass().getName() + ".setBack(): " + System.getProperty("line.separator") +  e.getMessage());
             handleException(e);
         }

    }

    /**
    * This method gets the current selection in the combo box and
    * also sets the state in the model, dependent upon the current selection.
    */

    public void updateSelectionAndModelState()
    {
        // Order matters here. The buffer is cleared, then reference-waveform sources are checked
        // on the autoset panel, then the buffer and model are rebuilt. If the check throws, the
        // buffer stays empty and the model is not updated.
        try
        {
            //get current selction
            String inputItemSelected = (String)getDifferentialProbeSrcComboBox().getComboBox().getSelectedItem();

            //delete current string of step selection(s)
            this.deleteStepSelection();

            //check the sources for reference waveforms
            WizardMasterPanel.getInstance().getWizardAutosetSrcScalesPanel().checkSrcForRefWfms();
            
            //set step selection to a space for now
            this.setStepSelection(" ");

            //append current selection to step selection string
            this.setStepSelection(inputItemSelected);

            //update model with the step selection
            WizardModel.getInstance().setMeasSrcDifferentialProperty(inputItemSelected);

        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".updateSelectionAndModelState(): " + System.getProperty("line.separator") + e.getMessage());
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
        // This resets the combo to "Ch1" and empties the buffer. The model keeps its previous
        // source until updateSelectionAndModelState runs again.
        try
        {
            //delete current string of step selection(s)
            this.deleteStepSelection();

            //sets source combo box to display the title "Ch1"
            getDifferentialProbeSrcComboBox().getComboBox().setSelectedItem("Ch1");

            this.validate();
            this.repaint();

        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".restoreLocalSettings(): " + System.getProperty("line.separator") + e.getMessage());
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
        // All exceptions in this class end here and are only printed, never passed back to the
        // caller.
        t.printStackTrace();
    }

    /**
     * map components of this panel to XGA resolution
     *
     */

    private void mapToXGA()
    {
        try
        {
            DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();

            //map this panel
            mapper.mapPanelMinimumSizeVGAToXGA(this, 200, 340);
            mapper.mapPanelPreferredSizeVGAToXGA(this, 200, 340);

             //map the combo box
            mapper.mapButtonMinimumSizeVGAToXGA(this.getDifferentialProbeSrcComboBox(), 94, 47);
            // 94x47 is the VGA preferred size set in the getter. The combo is scaled with the
            // button mapping methods.
            mapper.mapButtonPreferredSizeVGAToXGA(this.getDifferentialProbeSrcComboBox(), 94, 47);

          }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".mapToXGA(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }
}
