/*
 * Shows one wizard step asking whether the source channel scales should be autoset, as a Yes/No
 * radio pair plus a note explaining what No means. The two buttons share a ButtonGroup, so
 * selecting one clears the other, and Yes starts selected. Each time the wizard calls
 * getStepSelection, the panel rebuilds a short summary string from the selected button and writes
 * the same Yes or No value into the shared WizardModel. checkSrcForRefWfms reads the source combo
 * boxes of the differential and single-ended source panels, and forces No when either of them
 * names a reference waveform. Components are created lazily by their getters and resized when the
 * scope reports an XVGA display.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Implements the back/next links so the wizard can chain this step between its neighbours; the
 * next link is fixed whenever setBack runs.
 */
public class WizardAutosetSrcScalesPanel extends TekLabelledPanelNoSpace implements 
        WizardBackAndNextPanelInterface {
    private Border border;
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    private ButtonGroup yesNoRadioButtonGroup = new ButtonGroup();
    private JRadioButton yesRadioButton = null;
    private JRadioButton noRadioButton = null;
    private JTextArea noMsgTextArea = null;
    private String categorySelected = null;
    /**
     * Links filled by setNext and setBack; both stay null until the wizard wires the panel in, so
     * getNext and getBack return null before that.
     */
    private WizardBackAndNextPanelInterface nextPanel = null;
    private WizardBackAndNextPanelInterface backPanel = null;
    /**
     * A single buffer is reused for the step summary; it is cleared and refilled on each update
     * rather than replaced, so it holds only the latest choice.
     */
    private StringBuffer stepSelection = new StringBuffer();

    /**
     * Constructor
     */
    public WizardAutosetSrcScalesPanel() {
        // jbInit already logs its own failures, so this catch only prints what escapes it, and the
        // panel is still constructed even if layout failed.
        try {
            this.jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the component to be displayed from within an outside tool...
     */
    public static void main(String[] args) {
        try {
            UIManager.getLookAndFeel();
            // Installs the Phoenix look and feel before any component is built, so the panel and
            // its buttons take that look and feel's UI defaults.
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            JFrame frame = new JFrame();
            final WizardAutosetSrcScalesPanel panel = new WizardAutosetSrcScalesPanel();
            // The panel uses its VGA base of 200 x 340; on an XVGA display the frame is set to 320
            // x 442 before pack.
            panel.setSize(new Dimension(200, 340));
            frame.setContentPane(panel);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                frame.setSize(new Dimension(320, 442));
            }
            frame.pack();
            frame.show();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    /**
     * Component initialization
     */
    private void jbInit() throws Exception {
        try {
            border = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                    new Color(178, 178, 178));

            this.setForeground(Color.GRAY);
            this.setMaximumSize(new Dimension(Integer.MAX_VALUE,
                    Integer.MAX_VALUE));
            // Minimum and preferred sizes share the 200 x 340 VGA base that mapToXGA scales later,
            // so changing these numbers means changing the matching ones in mapToXGA.
            this.setMinimumSize(new Dimension(200, 340));
            this.setPreferredSize(new Dimension(200, 340));
            this.setToolTipText("");
            this.setTitle("5. Autoset Src Scales?");
            this.setLayout(thisGridBagLayout);

            // All three rows sit in grid column 1: the buttons take rows 0 and 1 with half
            // horizontal weight, and the message takes row 2 with full weight. BOTH fill stretches
            // each one across its cell, and the 8-pixel inner insets leave a gap between the two
            // buttons.
            this.add(getYesRadioButton(), new GridBagConstraints(1, 0, 1, 1,
                    0.5, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(4, 4, 8, 4), 0,
                    0));

            this.add(getNoRadioButton(), new GridBagConstraints(1, 1, 1, 1,
                    0.5, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(8, 4, 4, 4), 0,
                    0));

            this.add(getNoMsgTextArea(), new GridBagConstraints(1, 2, 1, 1,
                    1.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0,
                    0));

            // Grouping makes the buttons mutually exclusive; because Yes is already selected in
            // its getter, the group starts with Yes chosen.
            yesNoRadioButtonGroup.add(getYesRadioButton());
            yesNoRadioButtonGroup.add(getNoRadioButton());

            // Scaling runs last so it replaces the VGA sizes set above.
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                mapToXGA();
            }

        } catch (Exception e) {
            System.out.println(this.getClass().getName() + ".jbInit(): " +
                    System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Creates and lazy initializes the yesRadioButton
     * 
     * @return JRadioButton yesRadioButton
     */
    public JRadioButton getYesRadioButton() {
        try {
            // Built only on the first call; every later call returns the same instance, which is
            // why jbInit and mapToXGA can call this getter repeatedly.
            if (null == yesRadioButton) {
                yesRadioButton = new JRadioButton();
                yesRadioButton.setEnabled(true);
                yesRadioButton.setForeground(Color.WHITE);
                yesRadioButton.setMaximumSize(new Dimension(Integer.MAX_VALUE,
                        Integer.MAX_VALUE));
                yesRadioButton.setMinimumSize(new Dimension(100, 25));
                yesRadioButton.setPreferredSize(new Dimension(100, 25));
                yesRadioButton.setName("yesRadioButton");
                // Transparent, unfilled and without focus painting, so only the white text and the
                // radio mark draw over the panel background.
                yesRadioButton.setOpaque(false);
                yesRadioButton.setContentAreaFilled(false);
                yesRadioButton.setFocusPainted(false);
                // Yes is the default choice, and restoreLocalSettings returns to it.
                yesRadioButton.setSelected(true);
                yesRadioButton.setText("Yes  (recommended)");
            }
        } catch (Exception e) {
            System.out.println(this.getClass().getName()
                    + ".getYesRadioButton: "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
        return yesRadioButton;
    }

    /**
     * Creates and lazy initializes the noRadioButton
     * 
     * @return JRadioButton noRadioButton
     */
    public JRadioButton getNoRadioButton() {
        try {
            // Unlike Yes, No is not selected here; it becomes selected only when the user or
            // checkSrcForRefWfms picks it.
            if (null == noRadioButton) {
                noRadioButton = new JRadioButton();
                noRadioButton.setEnabled(true);
                noRadioButton.setForeground(Color.WHITE);
                noRadioButton.setMaximumSize(new Dimension(Integer.MAX_VALUE,
                        Integer.MAX_VALUE));
                noRadioButton.setMinimumSize(new Dimension(100, 25));
                noRadioButton.setPreferredSize(new Dimension(100, 25));
                noRadioButton.setName("noRadioButton");
                noRadioButton.setOpaque(false);
                noRadioButton.setContentAreaFilled(false);
                noRadioButton.setFocusPainted(false);
                noRadioButton.setText("No");
            }
        } catch (Exception e) {
            System.out.println(this.getClass().getName()
                    + ".getNoRadioButton: "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
        return noRadioButton;
    }

    /**
     * Creates and lazy initializes the noMsgTextArea
     * 
     * @return JTextArea noMsgTextArea
     */
    private JTextArea getNoMsgTextArea() {
        try {
            if (null == noMsgTextArea) {
                // A read-only, transparent text area serves as a wrapping label: line wrap with
                // word style breaks the message at word boundaries to fit the panel width.
                noMsgTextArea = new JTextArea();
                noMsgTextArea.setEnabled(true);
                noMsgTextArea.setOpaque(false);
                noMsgTextArea.setEditable(false);
                noMsgTextArea.setForeground(Color.WHITE);
                noMsgTextArea.setMargin(new Insets(1, 1, 1, 1));
                noMsgTextArea.setName("noMsgTextArea");
                // checkSrcForRefWfms writes this same default text back when the source is not a
                // reference waveform, so the two copies must match.
                noMsgTextArea
                        .setText("Selecting No, will retain the current oscilloscope settings.");
                noMsgTextArea.setLineWrap(true);
                noMsgTextArea.setTabSize(5);
                noMsgTextArea.setWrapStyleWord(true);
            }
        } catch (Exception e) {
            System.out.println(this.getClass().getName()
                    + ".getNoMsgTextArea: "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
        return noMsgTextArea;
    }

    /**
     * getNext returns the next panel in the wizard.
     */
    public WizardBackAndNextPanelInterface getNext() {
        return nextPanel;
    }

    /**
     * getBack will return the previous panel in the wizard.
     */
    public WizardBackAndNextPanelInterface getBack() {
        return backPanel;
    }

    /**
     * Updates the selection and model state, then returns the step selection.
     */
    public String getStepSelection() {
        // Refreshing first makes the returned string and the WizardModel reflect the buttons at
        // the moment of the call, so every call also rewrites the model property.
        updateSelectionAndModelState();
        return stepSelection.toString();
    }

    private void deleteStepSelection() {
        try {
            // Empties the buffer in place; on an already empty buffer the delete does nothing.
            stepSelection.delete(0, stepSelection.length());
        } catch (Exception e) {
            System.out.println(this.getClass().getName()
                    + ".deleteStepSelection(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    private void setStepSelection(String value) {
        try {
            // Appends rather than replaces, so callers must clear the buffer first with
            // deleteStepSelection.
            stepSelection.append(value);
        } catch (Exception e) {
            System.out.println(this.getClass().getName()
                    + ".setStepSelection(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    public void setNext(WizardBackAndNextPanelInterface nextPanel) {
        try {
            this.nextPanel = nextPanel;
        } catch (Exception e) {
            System.out.println(this.getClass().getName() + ".setNext(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Sets the previous panel; the next panel is always the autoset source
     * reference levels panel.
     */
    public void setBack(WizardBackAndNextPanelInterface backPanel) {
        try {
            this.backPanel = backPanel;
            // Because setBack always reassigns the next link, a setNext call only lasts if it is
            // made after setBack.
            setNext((WizardBackAndNextPanelInterface) WizardMasterPanel
                    .getInstance().getWizardAutosetSrcRefLevPanel());
        } catch (Exception e) {
            System.out.println(this.getClass().getName() + ".setBack(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Rebuilds the step selection from the radio buttons and stores the choice
     * in the wizard model.
     */
    public void updateSelectionAndModelState() {
        try {
            // Clears, then rebuilds the summary. With Yes selected it becomes " Yes", with a
            // leading space from SPACE_SEPARATOR; with No selected it becomes " No". The bare Yes
            // or No constant is what goes to the model.
            deleteStepSelection();
            setStepSelection(WizardConstantsInterface.SPACE_SEPARATOR);

            if (getYesRadioButton().isSelected()) {
                setStepSelection(WizardConstantsInterface.YES);
                WizardModel.getInstance().setAutosetSourceScalesProperty(
                        WizardConstantsInterface.YES);
            } else if (getNoRadioButton().isSelected()) {
                setStepSelection(WizardConstantsInterface.NO);
                WizardModel.getInstance().setAutosetSourceScalesProperty(
                        WizardConstantsInterface.NO);

            } else {
                // Reached only when neither button is selected; the buffer then holds just the
                // separator, and the model property keeps its previous value.
                System.out
                        .println(this.getClass().getName()
                                + ".updateSelectionAndModelState(): Error! "
                                + "Expecting: Yes or No selection."
                                + System.getProperty("line.separator"));
            }

        } catch (Exception e) {
            System.out.println(this.getClass().getName()
                    + ".updateSelectionAndModelState(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Resets the panel to its default "Yes" selection.
     */
    public void restoreLocalSettings() {
        try {
            // Leaves the summary as "Yes" without the leading separator; the next getStepSelection
            // rebuilds it as " Yes".
            deleteStepSelection();

            setStepSelection(WizardConstantsInterface.YES);

            // Selecting Yes through the group deselects No. The enabled state of Yes and the
            // message text are left as they are, so those stay as checkSrcForRefWfms last set
            // them.
            getYesRadioButton().setSelected(true);
        } catch (Exception e) {
            System.out.println(this.getClass().getName()
                    + ".restoreLocalSettings(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * This method checks for reference waveform as source type - can not
     * autoset in this case
     */
    protected void checkSrcForRefWfms() {

        try {
            // Reads the current selection of each source panel's combo box, reaching both panels
            // through the WizardMasterPanel singleton; each item is cast to String.
            String differentialSrc = (String) WizardMasterPanel.getInstance()
                    .getWizardSrcDifferentialPanel()
                    .getDifferentialProbeSrcComboBox().getComboBox()
                    .getSelectedItem();
            String singleEndedSrc = (String) WizardMasterPanel.getInstance()
                    .getWizardSrcSingleEndedPanel()
                    .getSingleEndedProbeSrcComboBox().getComboBox()
                    .getSelectedItem();

            // A source name whose first character is 'R' counts as a reference waveform. If either
            // panel has one, Yes is disabled, No is forced, and the note turns yellow to say why.
            // A null item or an empty string makes charAt throw; the catch below logs it and the
            // buttons stay as they were.
            if ((differentialSrc.charAt(0) == 'R')
                    || (singleEndedSrc.charAt(0) == 'R')) {
                getYesRadioButton().setEnabled(false);
                getNoRadioButton().setSelected(true);
                noMsgTextArea.setForeground(Color.YELLOW);
                noMsgTextArea
                        .setText("Set to \"No\", when source is a reference waveform.");
            } else {
                // This branch only re-enables Yes and restores the default note, leaving the
                // current selection as it is, so a No forced earlier stays selected.
                getYesRadioButton().setEnabled(true);
                noMsgTextArea.setForeground(Color.WHITE);
                noMsgTextArea
                        .setText("Selecting No, will retain the current oscilloscope settings.");
            }
        } catch (Exception e) {
            System.out.println(this.getClass().getName()
                    + ".checkForSourceScalesAutoset(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Every catch block in this class ends here: the trace is printed and execution continues, so
     * failures never reach callers.
     */
    private void handleException(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Maps component sizes from VGA to XGA display resolution.
     */
    private void mapToXGA() {
        try {
            // Scales from the same VGA bases used in jbInit: 200 x 340 for the panel and 100 x 25
            // for each button. The text area is not mapped and takes its size from the layout.
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper
                    .getDisplaySizeMapper();
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this, 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this, 200, 340);
            displaySizeMapper.mapButtonMinimumSizeVGAToXGA(
                    getYesRadioButton(), 100, 25);
            displaySizeMapper.mapButtonPreferredSizeVGAToXGA(
                    getYesRadioButton(), 100, 25);
            displaySizeMapper
                    .mapButtonMinimumSizeVGAToXGA(getNoRadioButton(), 100, 25);
            displaySizeMapper.mapButtonPreferredSizeVGAToXGA(
                    getNoRadioButton(), 100, 25);
        } catch (Exception e) {
            System.out.println(this.getClass().getName() + ".mapToXGA(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

}
