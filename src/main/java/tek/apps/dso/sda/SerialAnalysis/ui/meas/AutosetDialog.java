/*
 * Shows a modal summary of the source and reference-level autoset settings, with buttons to run
 * the autoset, open the configuration panel or close. A single shared instance is built lazily by
 * getAutosetDialog. Showing the dialog rebuilds the summary text and registers the dialog as a
 * property change listener on the ref levels, inputs, probe, sequencer and save/recall sources;
 * hiding it removes those listeners. Property events are handled on the event dispatch thread:
 * sequencer and setup events may hide the dialog or clear the autoset-busy state, and all other
 * events rebuild the text. The checkbox is kept in step with the model's display-summary
 * preference.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisAutosetModel;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.apps.dso.sda.interfaces.RefLevelsInterface;
import tek.apps.dso.sda.ui.master.PhxSDAMain;
import tek.apps.dso.sda.ui.master.PhxSDAMainFrame;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.TekPushButton;
import tek.util.NumberToScientificFormatter;

// This is the Autoset Summary Diaolog box. 

public class AutosetDialog extends JDialog implements PropertyChangeListener {
    private TekPushButton AutosetButton = new TekPushButton();
    private TekPushButton CancelBUtton = new TekPushButton();
    private TekPushButton ConfigureButton = new TekPushButton();
    private JCheckBox DontShowButton  = new JCheckBox();
    private JTextArea SummaryTextArea = new JTextArea();

    /**
     * Shared instance made on the first getAutosetDialog call; if the superclass constructor
     * throws, this stays null, null is returned and the next call tries again.
     */
    private static AutosetDialog fieldAutosetDialog = null;
    
    private final Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
    private final Cursor NORMAL_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
    
    /**
     * Set when the Autoset button is pressed, so that the autoset's own "Sequencing" state does
     * not hide the dialog; cleared when the sequencer reports any other state.
     */
    private boolean	autosetInProgress = false;


    public static AutosetDialog getAutosetDialog(){
        if (fieldAutosetDialog == null ){
            try{
                fieldAutosetDialog = new AutosetDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fieldAutosetDialog;
    }


    protected AutosetDialog() throws Exception {
        // In testing mode the parent is the main frame, otherwise the main panel's parent cast to
        // JFrame; the dialog is modal, so showing it blocks the caller until it is hidden.
        super( (SDAApp.getApplication().isInTestingMode()) ? 
            (Frame)PhxSDAMainFrame.getSDAMainFrame(): 
            (JFrame)PhxSDAMain.getPhxSDAMain().getParent(), 
            true);
        try {
            // The fixed 275x350 size fits the absolute bounds set in jbInit, where the lowest
            // component, the checkbox, ends at y=300.
            setSize(new Dimension(275,350));
            setLocation(50,50);
            // Closing the window hides rather than disposes, so the shared instance can be shown
            // again.
            setDefaultCloseOperation (JDialog.HIDE_ON_CLOSE);
            // jbInit must run first because initialize styles and fills components that jbInit
            // sets up and adds.
            jbInit();
            initialize();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    private void initialize(){
        DontShowButton.setBackground( PhoenixLookAndFeel.PHX_DARK_BLUE);
        DontShowButton.setForeground( Color.white );
        
        // Set the intial Autoset summary as the default autoset
        StringBuffer buf = new StringBuffer();
        
        // Default text, shown until the first setVisible(true) replaces it through updateDisplay.
        buf.append("Source Autoset:\n");
        buf.append(" Autoset Type: All\n");
        buf.append(" Source1: Ch1\n");
        buf.append(" Source2: Ch3\n");
        buf.append("\n");
        buf.append("RefLevel Autoset:\n");
        buf.append(" Autoset Type: All\n");
        buf.append(" Rise: -0.4, 0.0, 0.4\n");
        buf.append(" Fall: -0.4, 0.0, 0.4\n");
        buf.append(" Hysteresis: 3%");        
        setAutosetSummary(buf.toString());
        
        SummaryTextArea.setEditable(false);
        
        SummaryTextArea.setSelectedTextColor ( Color.WHITE );
        SummaryTextArea.setSelectionColor(PhoenixLookAndFeel.PHX_MED_BLUE);
    }

    
    /**
     * Replaces the whole text area content; updateDisplay builds the full summary and passes it
     * here.
     */
    public void setAutosetSummary(String summary){
        SummaryTextArea.setText (summary);
    }
    
    
    /**
     * Builds an instance without showing it; the constructor still needs the SDA application and
     * its main frame or panel to exist.
     */
    public static void main (String [] args) throws Exception
    {
        new AutosetDialog();
    }

  //Component initialization
    private void jbInit() throws Exception  {
        this.setTitle("Autoset Summary");
        // With no layout manager, each component's position and size come only from its setBounds
        // call.
        this.getContentPane().setLayout(null);
        
        AutosetButton.setBounds(new Rectangle(17, 237, 60, 30));
        AutosetButton.setText("Autoset");
        AutosetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AutosetButton_actionPerformed(e);
            }
        });
        CancelBUtton.setBounds(new Rectangle(185, 237, 60, 30));
        CancelBUtton.setText("Close");
        CancelBUtton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    CancelBUtton_actionPerformed(e);
                }
            });
        ConfigureButton.setBounds(new Rectangle(101, 237, 60, 30));
        ConfigureButton.setText("Configure");
        ConfigureButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ConfigureButton_actionPerformed(e);
                }
            });
        DontShowButton.setText("Do not show this dialog");
        DontShowButton.setBounds(new Rectangle(42, 281, 220, 19));
        DontShowButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    DontShowButton_actionPerformed(e);
                }
            });
        DontShowButton.setName("DontShowButton");
        // The item listener also fires for the programmatic setSelected calls in setVisible, so
        // those changes are written back to the model as well.
        DontShowButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    DontShowButton_itemStateChanged(e);
                }
            });
        SummaryTextArea.setBackground(new Color(54, 108, 161));
        SummaryTextArea.setForeground(Color.white);
        SummaryTextArea.setBounds(new Rectangle(16, 13, 231, 211));
        SummaryTextArea.setName("SummaryTextArea");
        this.getContentPane().add(SummaryTextArea, null);
        this.getContentPane().add(AutosetButton, null);
        this.getContentPane().add(ConfigureButton, null);
        this.getContentPane().add(CancelBUtton, null);
        this.getContentPane().add(DontShowButton, null);
    }


    /**
     * Hides only; the setVisible override also removes the listeners.
     */
    void CancelBUtton_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    void ConfigureButton_actionPerformed(ActionEvent e) {
        // Load the configuration panel and switch to the second tab
        try{
            // The tab index is set before the panel is loaded so that it opens on the second tab
            // (index 1).
            ConfigBasePanel.getConfigBasePanel().setTabIndex(1);
            SerialAnalysisModuleLoader.getSerialAnalysisModuleLoader().loadPanel(ConfigBasePanel.getConfigBasePanel());
            this.setVisible(false);
        }catch (Exception ex) {
            ex.printStackTrace();
        }        
    }

    void AutosetButton_actionPerformed(ActionEvent e) {
        // Request the source and reference level autosets
        autosetInProgress = true;
        // Requests the source (vertical and horizontal) autoset first, then the reference-level
        // autoset.
        SerialAnalysisModule.getInstance().getAnalysisAutosetInterface().doVerticalAndHorizontalAutoset();
        SerialAnalysisModule.getInstance().getRefLevelsInterface().doAutoset();

        // Give other threads a chance to run before checking the sequencer state.
        Thread.yield();


        // Set a wait cursor until the sequencer gets back into "Ready" state.
        if ( !SDAApp.getApplication().getSdaSequencer().getActiveStateName().equals("Ready")){
            setCursor(WAIT_CURSOR);
        } else {
            SwingUtilities.invokeLater( new Runnable() { public void run() { autosetInProgress = false; }});
        }
    }

    void DontShowButton_itemStateChanged(ItemEvent e) {
       // A ticked box means "do not show", so the preference is true only on DESELECTED; for
       // example, ticking the box gives SELECTED and stores false.
       AnalysisAutosetModel.getInstance().setDisplaySummaryPreferred( ItemEvent.DESELECTED == e.getStateChange() );
    }

    
    public void setVisible(boolean isVisible){
        try{
            // Update the display every time the dialog is shown.
            if ( true == isVisible ) {
                // The text is refreshed before the listeners are added, and the same five sources
                // are removed on hide, so text updates happen only while the dialog is visible.
                updateDisplay();
                SerialAnalysisModule.getInstance().getRefLevelsInterface().addPropertyChangeListener( this );
                SerialAnalysisModule.getInstance().getInputsInterface().addPropertyChangeListener( this );
                SerialAnalysisModule.getInstance().getProbeInterface().addPropertyChangeListener( this );
                SDAApp.getApplication().getSdaSequencer().addPropertyChangeListener( this );
                SDAApp.getApplication().getSdaSaveRecallDispatcher().addPropertyChangeListener( this );

                // On show the box is only cleared, and on hide it is only ticked, each time
                // according to the stored preference.
                if ( AnalysisAutosetModel.getInstance().isDisplaySummaryPreferred()){
                    DontShowButton.setSelected(false);
                }

            } else{
                SerialAnalysisModule.getInstance().getRefLevelsInterface().removePropertyChangeListener( this );
                SerialAnalysisModule.getInstance().getInputsInterface().removePropertyChangeListener( this );
                SerialAnalysisModule.getInstance().getProbeInterface().removePropertyChangeListener( this );
                SDAApp.getApplication().getSdaSequencer().removePropertyChangeListener( this );
                SDAApp.getApplication().getSdaSaveRecallDispatcher().removePropertyChangeListener( this );
                
                if ( !AnalysisAutosetModel.getInstance().isDisplaySummaryPreferred()){
                    DontShowButton.setSelected(true);
                }
            }

            
        } catch (Exception e ) {
            // Failures while (un)registering listeners are ignored.
        }
        // Runs even if a listener call above threw, although any registrations after the failing
        // one are skipped. Because the dialog is modal, showing it blocks here, which is why the
        // listeners are registered first.
        super.setVisible( isVisible);       
    }
    
    
    private void updateDisplay(){
            StringBuffer buf = new StringBuffer();
            RefLevelsInterface refLevelsInterface = SerialAnalysisModule.getInstance().getRefLevelsInterface();
            InputsInterface inputsInterface = SerialAnalysisModule.getInstance().getInputsInterface();            
            
            // Get the Source info and append to the summary
            if ( SerialAnalysisModule.getInstance().getProbeInterface().getProbeType().equals("Single Ended")){
                String[]	sources = inputsInterface.getDPlusMinusSrcArrayForCombinedSource();
                buf.append("Source Autoset:\n");
                buf.append(" Autoset Type: All\n");
                buf.append(" Source1: " + sources[0] + "\n");
                buf.append(" Source2: " + sources[1] + "\n");
            } else {
                buf.append("Source Autoset:\n");
                buf.append(" Autoset Type: All\n");
                buf.append(" Source1: " + inputsInterface.getDifferentialChannelSource() + "\n");
            }
            
            // Each level is formatted by the scientific formatter, trimmed and given a "V" suffix;
            // each of the Rise and Fall lines lists the low, mid and high levels in that order.
            NumberToScientificFormatter    formatter = new NumberToScientificFormatter();
            buf.append("\n");
            buf.append("Ref Level Autoset:\n");
            buf.append(" Autoset Type: All\n");
            buf.append(" Rise:" + formatter.stringForValue( refLevelsInterface.getRiseLowRefLevel() ).trim() + "V, ");
            buf.append( formatter.stringForValue(refLevelsInterface.getRiseMidRefLevel() ).trim() + "V, ");
            buf.append( formatter.stringForValue(refLevelsInterface.getRiseHighRefLevel()).trim() + "V \n");
            buf.append(" Fall:" + formatter.stringForValue(refLevelsInterface.getFallLowRefLevel()).trim() + "V, ");
            buf.append( formatter.stringForValue(refLevelsInterface.getFallMidRefLevel()).trim() + "V, ");
            buf.append( formatter.stringForValue(refLevelsInterface.getFallHighRefLevel()).trim() + "V \n");
            buf.append(" Hysteresis: " + formatter.stringForValue(refLevelsInterface.getHysteresisLevel()).trim() + "V");

            // Set the Summary text
            setAutosetSummary(buf.toString());
    } //Updte Display


    //implements propertyChangeListener
    /** Handles events from the ref levels, inputs, probe, sequencer and
      * save/recall sources, always processing them on the event dispatch thread.
      **/
    public void propertyChange( final PropertyChangeEvent evt) {
        try {
            if (null != evt) {
                final PropertyChangeEvent thisEvt = evt;
                // Events from a non-Swing thread are queued with invokeLater, so the dialog and
                // its flag are changed only on the event dispatch thread, in arrival order.
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(thisEvt);
                } else {
                    SwingUtilities.invokeLater( new Runnable() { public void run() { processPropertyEvent(thisEvt); }});
                    Thread.yield();
                }
            }
        } catch (Exception e) {
            System.out.println(getClass().getName() + ".propertyChange:");
            e.printStackTrace();
        }
    }

    private void processPropertyEvent(PropertyChangeEvent evt){
        // "Sequencing" hides the dialog unless this dialog started the autoset. Any other
        // sequencer state ends the autoset wait and restores the normal cursor.
        if ( evt.getPropertyName().equals("sequencerState") ){
            // Comparing from the literal means a null new value counts as not "Sequencing".
            if( "Sequencing".equals( (String) evt.getNewValue())) {
                // If an Autoset is in progress, don't close the dialog.
                if ( !autosetInProgress ) {
                    setVisible(false);
                }
            } else {
                 autosetInProgress = false;
                 setCursor( NORMAL_CURSOR );
            } 
        } else if ( evt.getPropertyName().equals("setup")){
            // A "setup" event whose new value is "Ready" hides the dialog.
            if ( ((String)evt.getNewValue()).equals("Ready") ){
                setVisible(false);
            }
        } else {
            // Any other property from the ref levels, inputs or probe sources rebuilds the summary
            // from the current values.
            updateDisplay();
        }
    }
    
    public void setCursor(Cursor aCursor){
        super.setCursor(aCursor);
    }

    /**
     * Does nothing; checkbox changes reach the model through DontShowButton_itemStateChanged.
     */
    void DontShowButton_actionPerformed(ActionEvent e) {

    }

}
