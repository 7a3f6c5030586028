/*
 * A single wizard step that lets the user pick one single-ended measurement source from one combo
 * box, then hands that choice to the shared wizard model. The constructor lays out the panel
 * through jbInit, which builds the combo box lazily through its getter and, on XVGA displays,
 * rescales the VGA sizes with mapToXGA. getStepSelection calls updateSelectionAndModelState, which
 * rebuilds stepSelection as a space followed by the chosen item, asks the master panel's autoset
 * scales panel to check its sources and sets the model property. setBack stores the previous panel
 * and also fixes the next one. Most methods catch Exception, print it and return normally instead
 * of propagating it.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EventObject;

import javax.swing.JFrame;
import javax.swing.UIManager;

import tek.apps.dso.sda.SerialAnalysis.ui.wizard.util.SingleEndedProbeSrcComboBox;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledComboBoxListener;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Description : This panel encapsulates the source channels available
 *               for measurement configuration setup.
 *
 */

public class WizardSrcSingleEndedlPanel
    extends TekLabelledPanelNoSpace implements WizardBackAndNextPanelInterface  {

    //- - - - - - - - - - private Class members- - - - - - - - - - - -
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    /**
     * Stays null until getSingleEndedProbeSrcComboBox first runs; after that, every caller gets
     * this same instance.
     */
    private SingleEndedProbeSrcComboBox singleEndedProbeSrcComboBox = null;

    private WizardBackAndNextPanelInterface nextPanel = null;
    private WizardBackAndNextPanelInterface backPanel = null;

    /**
     * The same buffer object is reused for the panel's lifetime. It is emptied and refilled rather
     * than replaced, so getStepSelection always returns a fresh String copy of its contents.
     */
    private StringBuffer stepSelection = new StringBuffer();

    public WizardSrcSingleEndedlPanel() {
        try {
            jbInit();
        } catch(Exception e) {
            handleException(e);
        }
    }

    /**
     * Testing purposes.
     */
    public static void main(String[] args) {
        try {
            // Set the Swing look & feel.
            UIManager.getLookAndFeel();
            // The look and feel is installed before the panel is built, so the Swing components
            // pick up its UI delegates when they are created.
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            JFrame f =  new JFrame();

            WizardSrcSingleEndedlPanel testPanel = new WizardSrcSingleEndedlPanel();
            testPanel.setSize(new Dimension(200, 340));
            f.setContentPane(testPanel);
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
                f.setSize(new Dimension(320, 442));
            }
            // pack sets the frame's size from the panel's preferred size: 200x340, or the
            // XGA-mapped value on XVGA displays.
            f.pack();
            f.show();
        }
        catch(Throwable throwable) {
            throwable.printStackTrace(System.out);
        }

    }

    private void jbInit() throws Exception {
        try {
            this.setLayout(thisGridBagLayout);
            this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
            // 200x340 are the VGA base sizes, and mapToXGA takes these same numbers as its input,
            // so any change here must be repeated there.
            this.setMinimumSize(new Dimension(200, 340));
            this.setPreferredSize(new Dimension(200, 340));
            this.setTitle("2. Select Meas Source");
            // Row 1 holds the only component. Fill NONE keeps the combo box at its own size,
            // centred in a column that takes all the extra width. The 20/20 internal padding grows
            // its 94x47 preferred size to about 114x67 at VGA.
            this.add(getSingleEndedProbeSrcComboBox(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 20, 20));
            // This runs after the combo box is added, so mapToXGA's getter calls return the
            // instance already placed in the layout rather than creating a new one.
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
  	//- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Returns the combo box used for getting measurement source.
     * @return SingleEndedProbeSrcComboBox
     */
    public SingleEndedProbeSrcComboBox getSingleEndedProbeSrcComboBox() {
        try {
            // Lazy creation lets jbInit, mapToXGA and the model-update methods all call the getter
            // in any order and still share one combo box.
            if (null == singleEndedProbeSrcComboBox) {
                singleEndedProbeSrcComboBox = new SingleEndedProbeSrcComboBox();
                singleEndedProbeSrcComboBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                singleEndedProbeSrcComboBox.setPreferredSize(new Dimension(94, 47));
                singleEndedProbeSrcComboBox.setName("singleEndedProbeSrcComboBox");
                singleEndedProbeSrcComboBox.setEnabled(true);
                singleEndedProbeSrcComboBox.setTitle("Ch , Ch");

                // The listener only forwards to singleEndedProbeSrcComboBox_actionPerformed, which
                // does nothing. A new selection therefore reaches stepSelection and the model only
                // when updateSelectionAndModelState runs.
                singleEndedProbeSrcComboBox.addTekLabelledComboBoxListener(
                    new TekLabelledComboBoxListener() {
                        public void actionPerformed(EventObject e) {
                            singleEndedProbeSrcComboBox_actionPerformed(e);
                        }
                    });
            }
        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".getSingleEndedProbeSrcComboBox: " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

        // Returns null if constructing the combo box threw before the field was assigned. Callers
        // then fail inside their own try blocks.
        return(singleEndedProbeSrcComboBox);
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
        // Reading the selection has side effects: each call rewrites the buffer, triggers the
        // autoset source check and writes the model.
        updateSelectionAndModelState();
        return(stepSelection.toString());
    }

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Private method used to store the current source selection(s).
     */
    private void setStepSelection(String selection){
        try {
            // Appends rather than replaces, so callers must clear the buffer first with
            // deleteStepSelection or earlier text is kept.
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
     * Private method used to clear the current source selection(s)
     * from the buffer.
     */
    private void deleteStepSelection(){
        try {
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
     * Sets the next panel encountered in the wizard.
     * @param nextPanel WizardBackAndNextPanelInterface
     */
    public void setNext(WizardBackAndNextPanelInterface nextPanel){
        try {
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
            // The next panel is always the master panel's standards panel, whatever is passed in.
            // Until setBack has run, getNext returns null.
            this.setNext(WizardMasterPanel.getInstance().getWizardStandardsPanel());
        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".setBack(): " +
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
           // The cast assumes String items. A null selection is passed on as null to the model and
           // appended as the text "null" to the buffer.
           String singleEndedChannel =  (String)this.getSingleEndedProbeSrcComboBox().getComboBox().getSelectedItem();
           // Clearing before appending keeps repeated calls from piling up text. An item S always
           // leaves exactly " S" in the buffer.
           this.deleteStepSelection();
           this.setStepSelection(" ");
           this.setStepSelection(singleEndedChannel);

           // Let the autoset scales panel check its sources for reference waveforms.
           WizardMasterPanel.getInstance().getWizardAutosetSrcScalesPanel().checkSrcForRefWfms();

           // Push this selection into the model.
           WizardModel.getInstance().setMeasSrcSingleEndedProperty(singleEndedChannel);

        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".updateSelectionAndModelState(): " +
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
            this.deleteStepSelection();
            // Picks the default source by its item text. The buffer is cleared but the model is
            // not updated here; that waits for the next updateSelectionAndModelState.
            getSingleEndedProbeSrcComboBox().getComboBox().setSelectedItem("Ch1, Ch3");
            // Revalidating and repainting shows the changed selection straight away.
            this.validate();
            this.repaint();
        }
        catch(Exception e){
            System.out.println(getClass().getName() + ".restoreLocalSettings(): " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * Catch and display any exceptions raised.
     * @param throwable Throwable
     */
    private void handleException(Throwable throwable) {
        // Writes the stack trace to standard error, while the callers print their one-line message
        // to standard output.
        throwable.printStackTrace();
    }
    //------------------------------Event Handlers------------------------
    void singleEndedProbeSrcComboBox_actionPerformed(EventObject evt) {

    }
    //------------------------------Private Methods------------------------
    /**
     * Scales the minimum and preferred sizes from VGA to XGA resolution.
     */
    private void mapToXGA() {
        try {
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
            // The base sizes 200x340 and 94x47 match the ones set in jbInit and in the getter, so
            // the minimum and preferred sizes are both scaled from the same VGA values.
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this, 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this, 200, 340);
            displaySizeMapper.mapButtonMinimumSizeVGAToXGA(getSingleEndedProbeSrcComboBox(), 94, 47);
            displaySizeMapper.mapButtonPreferredSizeVGAToXGA(getSingleEndedProbeSrcComboBox(), 94, 47);
        }
        catch (Exception e) {
            System.out.println(getClass().getName() + ".mapToXGA(): " +
                System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }


}// WizardSrcSingleEndedlPanel
