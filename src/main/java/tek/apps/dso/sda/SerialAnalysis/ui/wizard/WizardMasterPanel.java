package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.apps.dso.sda.SDAApp;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/**
 * This panel is the container for all sub-panels involved in the Swing wizard creation process.
 * It is implemented according to the Singleton OO-Design pattern to allow for single instantiation.
 */
public class WizardMasterPanel extends JPanel 
{
    /**
     * F I E L D   S E C T I O N
     */
	/**
	 * The single instance of this panel.
	 */
    private static WizardMasterPanel instance = null;

      // Layout for this panel (<code>WizardMasterPanel</code>)
      private GridBagLayout thisGridBagLayout = new GridBagLayout();

	/**
	 * Constraints for the step panel shown in the selection panel.
	 */
    private final GridBagConstraints selectionPanelConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);

      // Reference variable to keep track of the wizard sub-panel currently in display. This field is used
      // to switch between a sub-panel's GUI and the GUI representation of its predecessor and
      // successor by flipping its reference to the previous or next <code>WizardXXXXXXXXXPanel</code>
      // object.
      private WizardBackAndNextPanelInterface currentPanel = null;

      // Panel for probe type selection (first step)
      private WizardProbeTypePanel wizardProbeTypePanel = null;

      // Panel for mapping single ended source waveforms
      private WizardSrcSingleEndedlPanel wizardSrcSingleEndedPanel = null;

      // Panel for mapping differential/CM source waveforms
      private WizardSrcDifferentialPanel wizardSrcDifferentialPanel = null;

      // Panel for standards and datarates selection
      private WizardStandardsPanel wizardStandardsPanel = null;

      // Panel for measurement selection
      private WizardMeasCategoriesPanel wizardMeasCategoryPanel = null;

      // Panel for autosetting vertical scales for source waveforms
      private WizardAutosetSrcScalesPanel wizardAutosetSrcScalesPanel = null;

      // Panel for autosetting reference levels for source waveforms
      private WizardAutosetSrcRefLevPanel wizardAutosetSrcRefLevPanel = null;

      // Panel for user options to select available plots
      private WizardPlotsPanel wizardPlotsPanel = null;

      // Panel for the display of current and upcoming wizard steps (all steps)
      private WizardStepsPanel wizardStepsPanel = null;

      // Panel to contain all wizard step UIs based on task context
      private WizardMasterSelectionPanel wizardMasterSelectionPanel = null;

      // Panel for Cancel, Back, Next and Run buttons
      private WizardOperationPanel wizardOperationPanel = null;

    /**
     * C O N S T R U C T O R   S E C T I O N
     */
    private WizardMasterPanel() 
    {
        // jbInit already catches Exception itself, so this catch sees only what escapes its own
        // handler.
        try 
        {
            jbInit();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Implements Singleton OO-Design pattern, reference to single instance of links to all
     * <code>WizardXXXXXXXXXXXPanel</code> components and their contained sub-components.
     *
     * @return: For class static access to the single instance of class <code>WizardMasterPanel</code>.
     */
    public static synchronized WizardMasterPanel getInstance() 
    {
        try 
        {
            // The method is synchronized, so concurrent first calls cannot build two panels.
            if (null == instance) 
            {
                // Creation and the default selection happen only on the first call. If
                // selectDefaultItem throws, instance is already assigned, and later calls return
                // it without retrying the selection.
                instance = new WizardMasterPanel();
                (instance.getWizardProbeTypePanel()).selectDefaultItem();
            }
        } 
        catch (Throwable e) 
        {
            // Throwable is caught, so a failed construction makes this return null instead of
            // throwing. Callers must allow for a null result.
            e.printStackTrace(System.out);
        }

        return instance;
    }

    /**
     * Shows this panel in a standalone frame.
     *
     * @param args command line arguments (unused)
     */
    public static void main(String[] args) 
    {
        try 
        {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            JFrame frame = new JFrame();
            WizardMasterPanel instance = getInstance();
            instance.setSize(new Dimension(500, 400));
            frame.setContentPane(instance);

            // Set default close operation
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

            if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
            {
                frame.setSize(new Dimension(800, 520));
            }

            frame.pack();
            frame.show();
        } 
        catch (Throwable e) 
        {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Builds the GUI of this panel.
     */
    private void jbInit() throws Exception 
    {
        try 
        {
            // Widget Layout, creation, configuration and linkage
              this.setLayout(thisGridBagLayout);
            // 500 x 400 is the VGA base size. mapToXGA passes the same numbers, so change both
            // together.
            this.setSize(new Dimension(500, 400));
            this.setMinimumSize(new Dimension(500, 400));
            this.setPreferredSize(new Dimension(500, 400));
            this.setEnabled(true);
            // Layout: the steps panel is at column 0 row 0, the selection panel at column 1 row 0,
            // and the operation panel on row 1 spanning both columns. Fill is NONE, so the weights
            // only decide where spare room goes. With row weights 1.0 and 0.2, 60 spare pixels of
            // height give 50 to the top row and 10 to the bottom.
            this.add(getWizardStepsPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
            this.add(getWizardOperationPanel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 0.2, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
            // Creating this panel also adds the probe type panel and makes it current. That must
            // happen before the listeners below can fire.
            this.add(getWizardMasterSelectionPanel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
            getWizardOperationPanel().cancelButton.addActionListener(new java.awt.event.ActionListener() 
                                                                         {
                                                                              public void actionPerformed(ActionEvent event) 
                                                                              {
                                                                                  cancelButton_actionPerformed(event);
                                                                              }
                                                                        });
            getWizardOperationPanel().backButton.addActionListener(new java.awt.event.ActionListener() 
                                                                       {
                                                                            public void actionPerformed(ActionEvent event) 
                                                                            {
                                                                                backButton_actionPerformed(event);
                                                                            }
                                                                      });
            getWizardOperationPanel().nextButton.addActionListener(new java.awt.event.ActionListener() 
                                                                       {
                                                                            public void actionPerformed(ActionEvent event) 
                                                                            {
                                                                                nextButton_actionPerformed(event);
                                                                            }
                                                                      });
            getWizardOperationPanel().runButton.addActionListener(new java.awt.event.ActionListener() 
                                                                      {
                                                                           public void actionPerformed(ActionEvent event) 
                                                                           {
                                                                               runButton_actionPerformed(event);
                                                                           }
                                                                     });

            // mapToXGA runs last because it rescales the sizes set above. It also calls the getter
            // of every step panel, so on an XGA display all step panels are built here rather than
            // on first use.
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
            {
                mapToXGA();
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".jbInit(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Not used in this panel.
     *
     * @param stepName the step name (ignored)
     */
    public void setNextStep(String stepName) 
    {
    }

    /**
     * Flipable reference to keep track of the panel currently in display.
     *
     * @param panel The JPanel to be linked.
     */
    private void setCurrentPanel(final WizardBackAndNextPanelInterface panel) 
    {
        try 
        {
            // A plain assignment. Null is accepted here; after that, the next navigation or button
            // update fails inside its own catch block.
            currentPanel = panel;
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".setCurrentPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * To get the probe type selection panel.
     *
     * @return <code>WizardProbeTypePanel</code> object, which is the first of the wizard
     *         sub-panels.
     */
    public WizardProbeTypePanel getWizardProbeTypePanel() 
    {
        try 
        {
            if (null == wizardProbeTypePanel) 
            {
                wizardProbeTypePanel = new WizardProbeTypePanel();
                wizardProbeTypePanel.setEnabled(true);
                wizardProbeTypePanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                // The 200 x 340 set here is the VGA base size that mapToXGA assumes for this
                // panel. Keep the two equal; the same holds for the other step panel getters.
                wizardProbeTypePanel.setMinimumSize(new Dimension(200, 340));
                wizardProbeTypePanel.setPreferredSize(new Dimension(200, 340));
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardProbeTypePanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardProbeTypePanel;
    }

    /**
     * To get the last panel in display.
     *
     * @return Wizard panel currently in display.
     */
    public WizardBackAndNextPanelInterface getCurrentPanel() 
    {
        // Null until getWizardMasterSelectionPanel has run once, or after null has been passed to
        // setCurrentPanel.
        return currentPanel;
    }

    /**
     * This getter allocates memory for the <code>WizardSrcSingleEndedlPanel</code> object and
     * sets its properties.
     *
     * @return <code>WizardSrcSingleEndedlPanel</code> object.
     */
    public WizardSrcSingleEndedlPanel getWizardSrcSingleEndedPanel() 
    {
        try 
        {
            if (null == wizardSrcSingleEndedPanel) 
            {
                wizardSrcSingleEndedPanel = new WizardSrcSingleEndedlPanel();
                wizardSrcSingleEndedPanel.setEnabled(true);
                wizardSrcSingleEndedPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                wizardSrcSingleEndedPanel.setMinimumSize(new Dimension(200, 340));
                wizardSrcSingleEndedPanel.setPreferredSize(new Dimension(200, 340));
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardSrcSingleEndedPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardSrcSingleEndedPanel;
    }

    /**
     * This getter allocates memory for the <code>WizardSrcDifferentialPanel</code> object and
     * sets its properties.
     *
     * @return <code>WizardSrcDifferentialPanel</code> object.
     */
    public WizardSrcDifferentialPanel getWizardSrcDifferentialPanel() 
    {
        try 
        {
            if (null == wizardSrcDifferentialPanel) 
            {
                wizardSrcDifferentialPanel = new WizardSrcDifferentialPanel();
                wizardSrcDifferentialPanel.setEnabled(true);
                wizardSrcDifferentialPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                wizardSrcDifferentialPanel.setMinimumSize(new Dimension(200, 340));
                wizardSrcDifferentialPanel.setPreferredSize(new Dimension(200, 340));
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardSrcDifferentialPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardSrcDifferentialPanel;
    }

    /**
     * This getter allocates memory for the <code>WizardStandardsPanel</code> object and sets its
     * properties.
     *
     * @return <code>WizardStandardsPanel</code> object.
     */
    public WizardStandardsPanel getWizardStandardsPanel() 
    {
        try 
        {
            if (null == wizardStandardsPanel) 
            {
                wizardStandardsPanel = new WizardStandardsPanel();
                wizardStandardsPanel.setEnabled(true);
                wizardStandardsPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                wizardStandardsPanel.setMinimumSize(new Dimension(200, 340));
                wizardStandardsPanel.setPreferredSize(new Dimension(200, 340));
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardStandardsPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardStandardsPanel;
    }

    /**
     * This getter allocates memory for the <code>WizardMeasCategoriesPanel</code> object and
     * sets its properties.
     *
     * @return <code>WizardMeasCategoriesPanel</code> object.
     */
    public WizardMeasCategoriesPanel getWizardMeasCategoriesPanel() 
    {
        try 
        {
            if (null == wizardMeasCategoryPanel) 
            {
                wizardMeasCategoryPanel = new WizardMeasCategoriesPanel();
                wizardMeasCategoryPanel.setEnabled(true);
                wizardMeasCategoryPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                wizardMeasCategoryPanel.setMinimumSize(new Dimension(200, 340));
                wizardMeasCategoryPanel.setPreferredSize(new Dimension(200, 340));
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardMeasCategoriesPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardMeasCategoryPanel;
    }

    /**
     * This getter allocates memory for the <code>WizardAutosetSrcScalesPanel</code> object and
     * sets its properties.
     *
     * @return <code>WizardAutosetSrcScalesPanel</code> object.
     */
    public WizardAutosetSrcScalesPanel getWizardAutosetSrcScalesPanel() 
    {
        try 
        {
            if (null == wizardAutosetSrcScalesPanel) 
            {
                wizardAutosetSrcScalesPanel = new WizardAutosetSrcScalesPanel();
                wizardAutosetSrcScalesPanel.setEnabled(true);
                wizardAutosetSrcScalesPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                wizardAutosetSrcScalesPanel.setMinimumSize(new Dimension(200, 340));
                wizardAutosetSrcScalesPanel.setPreferredSize(new Dimension(200, 340));
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardAutosetSrcScalesPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardAutosetSrcScalesPanel;
    }

    /**
     * This getter allocates memory for the <code>WizardAutosetSrcRefLevPanel</code> object and
     * sets its properties.
     *
     * @return <code>WizardAutosetSrcRefLevPanel</code> object.
     */
    public WizardAutosetSrcRefLevPanel getWizardAutosetSrcRefLevPanel() 
    {
        try 
        {
            if (null == wizardAutosetSrcRefLevPanel) 
            {
                wizardAutosetSrcRefLevPanel = new WizardAutosetSrcRefLevPanel();
                wizardAutosetSrcRefLevPanel.setEnabled(true);
                wizardAutosetSrcRefLevPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                wizardAutosetSrcRefLevPanel.setMinimumSize(new Dimension(200, 340));
                wizardAutosetSrcRefLevPanel.setPreferredSize(new Dimension(200, 340));
                wizardAutosetSrcRefLevPanel.setName("wizardAutosetSrcRefLevPanel");
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardAutosetSrcRefLevPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardAutosetSrcRefLevPanel;
    }

    /**
     * This getter allocates memory for the <code>WizardPlotsPanel</code> object and sets its
     * properties.
     *
     * @return <code>WizardPlotsPanel</code> object.
     */
    public WizardPlotsPanel getWizardPlotsPanel() 
    {
        try 
        {
            if (null == wizardPlotsPanel) 
            {
                wizardPlotsPanel = new WizardPlotsPanel();
                wizardPlotsPanel.setEnabled(true);
                wizardPlotsPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                wizardPlotsPanel.setMinimumSize(new Dimension(200, 340));
                wizardPlotsPanel.setPreferredSize(new Dimension(200, 340));
                wizardPlotsPanel.setName("wizardPlotsPanel");
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardPlotsPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardPlotsPanel;
    }

    /**
     * This getter allocates memory for the <code>WizardMasterSelectionPanel</code> object and
     * sets its properties.
     *
     * @return <code>WizardMasterSelectionPanel</code> object.
     */
    public WizardMasterSelectionPanel getWizardMasterSelectionPanel() 
    {
        try 
        {
            if (null == wizardMasterSelectionPanel) 
            {
                wizardMasterSelectionPanel = new WizardMasterSelectionPanel();
                wizardMasterSelectionPanel.setEnabled(true);
                wizardMasterSelectionPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                wizardMasterSelectionPanel.setMinimumSize(new Dimension(200, 340));
                wizardMasterSelectionPanel.setPreferredSize(new Dimension(200, 340));
                wizardMasterSelectionPanel.setName("wizardMasterSelectionPanel");
                wizardMasterSelectionPanel.setRequestFocusEnabled(true);
                wizardMasterSelectionPanel.add(getWizardProbeTypePanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
                // This is where currentPanel is first set. The navigation handlers call methods on
                // it and need it non-null. jbInit creates this panel before adding the button
                // listeners, which guarantees that.
                setCurrentPanel(getWizardProbeTypePanel());
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardMasterSelectionPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardMasterSelectionPanel;
    }

    /**
     * This getter allocates memory for the <code>WizardOperationPanel</code> object and sets its
     * properties.
     *
     * @return <code>WizardOperationPanel</code> object.
     */
    public WizardOperationPanel getWizardOperationPanel() 
    {
        try 
        {
            if (null == wizardOperationPanel) 
            {
                wizardOperationPanel = new WizardOperationPanel();
                wizardOperationPanel.setEnabled(true);
                wizardOperationPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                // The 500 x 40 set here is the base size mapToXGA uses for the operation panel.
                // Change both together.
                wizardOperationPanel.setMinimumSize(new Dimension(500, 40));
                wizardOperationPanel.setPreferredSize(new Dimension(500, 40));
                wizardOperationPanel.setName("wizardOperationPanel");
                wizardOperationPanel.setBorder(BorderFactory.createEtchedBorder());
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardOperationPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardOperationPanel;
    }

    /**
     * This getter allocates memory for the <code>WizardStepsPanel</code> object and sets its
     * properties.
     *
     * @return <code>WizardStepsPanel</code> object.
     */
    public WizardStepsPanel getWizardStepsPanel() 
    {
        try 
        {
            if (null == wizardStepsPanel) 
            {
                wizardStepsPanel = new WizardStepsPanel();
                wizardStepsPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                wizardStepsPanel.setMinimumSize(new Dimension(200, 340));
                wizardStepsPanel.setPreferredSize(new Dimension(200, 340));
                wizardStepsPanel.setName("wizardStepsPanel");
                wizardStepsPanel.setEnabled(true);
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".getWizardStepsPanel: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        return wizardStepsPanel;
    }

    /**
     * Cancel button
     *
     * @param event the button event
     */
    void cancelButton_actionPerformed(ActionEvent event) 
    {
        try 
        {
            WizardMasterDialog.getInstance().exitWizard();
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".cancelButton_actionPerformed: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Run button
     *
     * @param event the button event
     */
    void runButton_actionPerformed(ActionEvent event) 
    {
        try 
        {
            SDAApp.getApplication().getSdaSaveRecallDispatcher().setRecallName("Default");
            SDAApp.getApplication().getSdaSaveRecallDispatcher().recallDefaultState();
            WizardModel.getInstance().updateRtEyeModelAndSequence();
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".runButton_actionPerformed: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Implements the back button
     *
     * @param event the button event
     */
    void backButton_actionPerformed(ActionEvent event) 
    {
        try 
        {
            // The step display moves back before the panel swap, in the same order Next uses.
            getWizardStepsPanel().setBackStepSelection();
            getWizardMasterSelectionPanel().remove((Component) getCurrentPanel());
            // getBack() is null on a panel with no back link. The Back button is disabled for such
            // a panel, so this line is only reached when a predecessor exists.
            setCurrentPanel(getCurrentPanel().getBack());
            // Panels swapped in use selectionPanelConstraints with zero insets, not the 2-pixel
            // insets used when the first panel was added at creation.
            getWizardMasterSelectionPanel().add((JPanel) getCurrentPanel(), selectionPanelConstraints);
            // Button states are derived from the new currentPanel, so this must run after it is
            // set.
            handleEnablingForBackAndNextButtons();
            // validate lays out the newly added child, and repaint clears the area of the removed
            // one.
            validate();
            repaint();
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".backButton_actionPerformed: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Implements the next button
     *
     * @param event the button event
     */
    void nextButton_actionPerformed(ActionEvent event) 
    {
        try 
        {
            this.getClass().getName();
            // The steps panel advances using the selection of the panel being left, so this must
            // run while currentPanel still points to it.
            this.getWizardStepsPanel().setNextStepSelection(getCurrentPanel().getStepSelection());
            // On the last step getNext() returns null, and the call below throws and is caught
            // here. The Next button is disabled on that step, so pressing Next does not normally
            // reach it.
            WizardBackAndNextPanelInterface temp = getCurrentPanel();
            // The next panel's back link is rewritten on every forward move, so Back returns to
            // the panel the user actually came from, even when different steps lead to the same
            // next panel. temp is the panel being left.
            getCurrentPanel().getNext().setBack(temp);
            // The remove must run before setCurrentPanel, because it needs the reference to the
            // panel being left. Swapping the two would remove the incoming panel and leave the old
            // one attached.
            getWizardMasterSelectionPanel().remove((Component) getCurrentPanel());
            setCurrentPanel(getCurrentPanel().getNext());
            this.getWizardMasterSelectionPanel().add((JPanel) getCurrentPanel(), selectionPanelConstraints);
            handleEnablingForBackAndNextButtons();
            this.validate();
            this.repaint();
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".nextButton_actionPerformed: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Check status of the flags to determine state of the Back and Next buttons in 
     * <code>WizardOperationPanel</code> during wizard navigation
     */
    private void handleEnablingForBackAndNextButtons() 
    {
        try 
        {
            // Last step in wizard?
            if (null == getCurrentPanel().getNext()) 
            {
                // Run is enabled only where Next is disabled, on the step with no next panel. The
                // two are always set opposite to each other. getInstance() returns this same
                // object, because the constructor is private and only getInstance creates it.
                getInstance().getWizardOperationPanel().getNextButton().setEnabled(false);
                getInstance().getWizardOperationPanel().getRunButton().setEnabled(true);
            } 
            else 
            {
                getInstance().getWizardOperationPanel().getNextButton().setEnabled(true);
                getInstance().getWizardOperationPanel().getRunButton().setEnabled(false);
            }

            // First step in wizard?
            if (null == getCurrentPanel().getBack()) 
            {
                // Back is disabled exactly when currentPanel has no back link.
                getInstance().getWizardOperationPanel().getBackButton().setEnabled(false);
            } 
            else 
            {
                getInstance().getWizardOperationPanel().getBackButton().setEnabled(true);
            }
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".handleBackAndNextButtonEnabling(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Prints the stack trace of the given exception.
     *
     * @param e Exception created by an exception generating section of code protected by a
     *          try-catch block.
     */
    private void handleException(final Throwable e) 
    {
        // printStackTrace writes to System.err, while the callers print their message line to
        // System.out.
        e.printStackTrace();
    }

    /**
     * This method restores all buffers with step-specific settings/selections to their default
     * values. It does not change the next and back links or the currently displayed panel
     * (<code>currentPanel</code>). It only refreshes the display of each panel to reflect the new
     * buffer selections.
     */
    protected void restoreAllStepSelectionBuffersToDefaultSettings() 
    {
        try 
        {
            // Each getter creates its panel if it does not exist yet, so after this sequence every
            // step panel exists. The selection panel and operation panel are not reset here.
            getInstance().getWizardProbeTypePanel().restoreLocalSettings();
            getInstance().getWizardSrcSingleEndedPanel().restoreLocalSettings();
            getInstance().getWizardSrcDifferentialPanel().restoreLocalSettings();
            getInstance().getWizardStandardsPanel().restoreLocalSettings();
            getInstance().getWizardMeasCategoriesPanel().restoreLocalSettings();
            getInstance().getWizardAutosetSrcScalesPanel().restoreLocalSettings();
            getInstance().getWizardAutosetSrcRefLevPanel().restoreLocalSettings();
            getInstance().getWizardPlotsPanel().restoreLocalSettings();
            getInstance().getWizardStepsPanel().restoreLocalSettings();

            // Refresh
            validate();
            repaint();
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".restoreAllPanelsToDefaultSettings(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * This method restores the step-specific buffers to their default values. It also sets the
     * first wizard setup panel, the <code>WizardProbeTypePanel</code>, as the currently displayed
     * panel and holder for the flipable wizard setup GUI.
     */
    protected void restoreWizardState() 
    {
        try 
        {
            // Show the first wizard step again
            getWizardMasterSelectionPanel().remove((JPanel) getCurrentPanel());
            // The old panel is removed while currentPanel still refers to it. Switching first
            // would leave the old panel attached to the selection panel.
            setCurrentPanel(getWizardProbeTypePanel());
            getWizardMasterSelectionPanel().add((JPanel) getCurrentPanel(), selectionPanelConstraints);
            // Buffers are restored after the swap. The back links are left as they are; later Next
            // presses rewrite them along the path taken.
            restoreAllStepSelectionBuffersToDefaultSettings();
            // The button states are set directly because the probe type panel is the first step:
            // Next on, Run and Back off.
            getInstance().getWizardOperationPanel().getNextButton().setEnabled(true);
            getInstance().getWizardOperationPanel().getRunButton().setEnabled(false);
            getInstance().getWizardOperationPanel().getBackButton().setEnabled(false);

            // Refresh
            validate();
            repaint();
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".restoreWizardState(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Utility for mapping VGA to XGA display
     */
    private void mapToXGA() 
    {
        try 
        {
            // Each call passes the VGA base size explicitly, so the mapped size does not depend on
            // the component's current size. Maximum sizes are not mapped and stay at
            // Integer.MAX_VALUE.
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
            displaySizeMapper.mapPanelSizeVGAToXGA(this, 500, 400);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this, 500, 400);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this, 500, 400);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardProbeTypePanel(), 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardProbeTypePanel(), 200, 340);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardSrcSingleEndedPanel(), 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardSrcSingleEndedPanel(), 200, 340);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardSrcDifferentialPanel(), 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardSrcDifferentialPanel(), 200, 340);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardStandardsPanel(), 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardStandardsPanel(), 200, 340);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardMeasCategoriesPanel(), 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardMeasCategoriesPanel(), 200, 340);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardAutosetSrcScalesPanel(), 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardAutosetSrcScalesPanel(), 200, 340);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardAutosetSrcRefLevPanel(), 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardAutosetSrcRefLevPanel(), 200, 340);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardPlotsPanel(), 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardPlotsPanel(), 200, 340);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardMasterSelectionPanel(), 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardMasterSelectionPanel(), 200, 340);
            // The operation panel uses the 500 x 40 base rather than the 200 x 340 used by the
            // step panels.
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardOperationPanel(), 500, 40);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardOperationPanel(), 500, 40);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this.getWizardStepsPanel(), 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this.getWizardStepsPanel(), 200, 340);
        } 
        catch (Exception e) 
        {
            System.out.println(this.getClass().getName() + ".mapToXGA(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }
}
