/*
 * A wizard step for choosing a bit-rate standard from a combo box filled with the first column of
 * each SAConstants.SD_STANDARDS row, shown under a fixed label. jbInit lays out the label and the
 * combo box, both built lazily through their getters, and rescales their VGA sizes on XVGA
 * displays. getStepSelection calls updateSelectionAndModelState, which rebuilds stepSelection as a
 * space plus the chosen standard and pushes it to the WizardModel singleton. setBack stores the
 * previous panel and points next at the master panel's measurement categories panel. The class
 * implements ItemListener with an empty handler and does not register itself with the combo box
 * here.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Description:  This is the panel to select the standard (bit rate).
 *
 */

public class WizardStandardsPanel extends TekLabelledPanelNoSpace
                                    implements WizardBackAndNextPanelInterface,
                                                ItemListener {

    /**
     * One GridBagLayout places the label in row 0 and the combo box in row 1.
     */
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    private TitledBorder SelectChChSourceTitledBorder;

    private JLabel standardBaseLabel = null;
    /**
     * Created lazily by getStandardBaseComboBox. Its items are fixed when it is created and are
     * not reloaded afterwards.
     */
    private JComboBox standardBaseComboBox = null;

    private WizardBackAndNextPanelInterface nextPanel = null;
    private WizardBackAndNextPanelInterface backPanel = null;

    /**
     * Reused for the panel's lifetime: it is emptied and refilled on each update, never replaced.
     */
    private StringBuffer stepSelection = new StringBuffer();

    /**
     * Test purposes
     */
    public static void main(String[] args) {
        try {
            // Set the Swing look & feel.
            UIManager.getLookAndFeel();
            // Installed before the panel is created so that its components take on this look and
            // feel.
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            WizardStandardsPanel wizardStandardsPanel = new WizardStandardsPanel();
            wizardStandardsPanel.setSize(new Dimension(200, 340));

            JFrame f =  new JFrame();
            f.setContentPane(wizardStandardsPanel);
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
                f.setSize(new Dimension(320, 442));
            }

            // pack sets the frame's size from the panel's preferred size, 200x340 or its
            // XGA-mapped value.
            f.pack();
            f.show();
        }
        catch(Throwable throwable) {
            throwable.printStackTrace(System.out);
        }
    }

    public WizardStandardsPanel() {
        try {
            // jbInit catches its own exceptions, so a layout failure is only printed and a partly
            // built panel is still returned.
            jbInit();
        } catch(Exception e) {
            handleException(e);
        }
    }

    private void jbInit() throws Exception {
        try {
            SelectChChSourceTitledBorder = new TitledBorder("");

            this.setLayout(thisGridBagLayout);
            // Style 0 is Font.PLAIN at 12 points, the same font the label uses.
            this.setFont(new java.awt.Font("SansSerif", 0, 12));
            this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
            // 200x340 are the VGA base sizes that mapToXGA scales, so the two places must stay in
            // step.
            this.setMinimumSize(new Dimension(200, 340));
            this.setPreferredSize(new Dimension(200, 340));
            this.setToolTipText("");
            this.setTitle("3. Select Bit Rate");
            // The label's bottom inset of 0 and the combo box's top inset of 1 keep the pair close
            // together. Internal padding of 1/1 makes the label about 79x21 at VGA.
            this.add(getStandardBaseLabel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 1, 1));
            // ipadx 40 widens the combo box from its 102 preferred width to about 142 at VGA. Fill
            // NONE stops it from stretching to the full column.
            this.add(getStandardBaseComboBox(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 4, 4, 4), 40, 1));
            if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
                mapToXGA();
            }
        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".jbInit(): " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Built once and reused, so the layout code and mapToXGA size the same label.
     */
    private JLabel getStandardBaseLabel() {
        try {
            if (null == standardBaseLabel) {
                standardBaseLabel = new JLabel();
                standardBaseLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                standardBaseLabel.setMinimumSize(new Dimension(78, 20));
                standardBaseLabel.setPreferredSize(new Dimension(78, 20));
                standardBaseLabel.setName("standardBaseLabel");
                standardBaseLabel.setHorizontalAlignment(SwingConstants.CENTER);
                standardBaseLabel.setHorizontalTextPosition(SwingConstants.CENTER);
                standardBaseLabel.setForeground(new Color(226, 226, 226));
                standardBaseLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
                standardBaseLabel.setText("Standard: b/s");
                standardBaseLabel.setEnabled(true);
            }
        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".getStandardBaseLabel: " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
        return(standardBaseLabel);
    }

    /**
     * Protected so that subclasses can reach the combo box. It is created once, on first call,
     * with one item for each standards row.
     */
    protected JComboBox getStandardBaseComboBox() {
        try {
            if (null == standardBaseComboBox) {
                standardBaseComboBox = new JComboBox();
                standardBaseComboBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                standardBaseComboBox.setMinimumSize(new Dimension(102, 20));
                standardBaseComboBox.setPreferredSize(new Dimension(102, 20));
                standardBaseComboBox.setName("standardBaseComboBox");
                for(int index=0; index < SAConstants.SD_STANDARDS.length; index++){
                    // Only column 0 of each row is shown and later read back as the selected
                    // standard. If the array is empty, the combo box has no items and no
                    // selection.
                    standardBaseComboBox.addItem(SAConstants.SD_STANDARDS[index][0]);
                }
                standardBaseComboBox.setEnabled(true);
            }
        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".getStandardBaseComboBox: " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
        return(standardBaseComboBox);
    }

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Returns the next panel encountered in the wizard.
     * @return WizardBackAndNextPanelInterface
     */
    public WizardBackAndNextPanelInterface getNext(){
        return(nextPanel);
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Returns the previous panel encountered in the wizard.
     * @return WizardBackAndNextPanelInterface
     */
    public WizardBackAndNextPanelInterface getBack(){
        return(backPanel);
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Retrieves the current settings for this wizard step.
     *
     * @return String - Settings for this wizard step.
     */
    public String getStepSelection(){
        // Each call also writes the model, so reading this step's text is never free of side
        // effects.
        updateSelectionAndModelState();
        return(stepSelection.toString());
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Private method that clears the step selections
     */
    private void deleteStepSelection(){
        try {
            // Empties the buffer but keeps the same object.
            stepSelection.delete(0, stepSelection.length());
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".deleteStepSelection(): " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Private method used to store the current source selection(s).
     */
    private void setStepSelection(String selection){
        try {
            // Appends to what is already there, so updateSelectionAndModelState clears the buffer
            // first.
            stepSelection.append(selection);
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".setStepSelection(): " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Sets the next panel encountered in the wizard.
     * @param nextPanel WizardBackAndNextPanelInterface
     */
    public void setNext(WizardBackAndNextPanelInterface nextPanel){
        try {
            // getNext returns whatever was stored last, which is null until setNext or setBack has
            // run.
            this.nextPanel = nextPanel;
        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".setNext(): " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Sets the previous panel encountered in the wizard.
     * @param backPanel WizardBackAndNextPanelInterface
     */
    public void setBack(WizardBackAndNextPanelInterface backPanel){
        try {
            this.backPanel = backPanel;
            // The next panel is always the master's measurement categories panel, whatever
            // argument is passed.
            this.setNext(WizardMasterPanel.getInstance().getWizardMeasCategoriesPanel());
        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".setBack(): " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Restore the local default settings for this panel.
     */
    public void restoreLocalSettings(){
        try {
            // Index 0 makes the first standards row the default. With an empty combo box, Swing
            // throws IllegalArgumentException, which is caught and printed here. The model is not
            // updated until updateSelectionAndModelState runs.
            this.getStandardBaseComboBox().setSelectedIndex(0);
        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".restoreLocalSettings(): " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Reflect changes to model based on selections made on panel.
     */
    public void updateSelectionAndModelState(){
        try {
            // The cast assumes String items. With no selection, null goes to the model and the
            // buffer gets the text "null".
            String selectedStandard = (String)this.getStandardBaseComboBox().getSelectedItem();

            // Clearing and then appending a space and the standard S always leaves exactly " S",
            // however often this runs.
            this.deleteStepSelection();
            this.setStepSelection(" ");
            this.setStepSelection(selectedStandard);

           // Push this selection into the model.
           WizardModel.getInstance().setStandardProperty(selectedStandard);
        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".updateSelectionState(): " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    // - - - - - - - - - - - -Interface Implementation - - - - - - - - - - -
    public void itemStateChanged(ItemEvent event) {
    }

    //---------------------------Everything else----------------------------
    /**
     * Catch and display any exceptions raised.
     * @param throwable Throwable
     */
    private void handleException(Throwable throwable) {
        // Writes the stack trace to standard error, while the callers print their message to
        // standard output.
        throwable.printStackTrace();
    }

    private void mapToXGA() {
        try {
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
            // Every base size here (200x340 for the panel, 78x20 for the label, 102x20 for the
            // combo box) must match the value set in jbInit or the getters. Both the minimum and
            // preferred sizes are scaled from those same numbers.
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this, 200, 340);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this, 200, 340);
            displaySizeMapper.mapButtonMinimumSizeVGAToXGA(getStandardBaseLabel(), 78, 20);
            displaySizeMapper.mapButtonPreferredSizeVGAToXGA(getStandardBaseLabel(), 78, 20);
            displaySizeMapper.mapButtonMinimumSizeVGAToXGA(getStandardBaseComboBox(), 102, 20);
            displaySizeMapper.mapButtonPreferredSizeVGAToXGA(getStandardBaseComboBox(), 102, 20);
        }
        catch (Exception e) {
            System.out.println(getClass().getName() + ".mapToXGA: " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

}
