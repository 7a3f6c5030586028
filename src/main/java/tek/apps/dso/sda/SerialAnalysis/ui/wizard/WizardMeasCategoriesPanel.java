/*
 * Provides the fourth wizard step, a Swing panel where the user picks which measurement categories
 * (Timing, Amplitude, TIE Jitter, Jitter@BER) to run and, for Jitter@BER, whether the data pattern
 * is Arbitrary or Repeating with a pattern length. Component getters build each control lazily and
 * wire its action listener to a handler. Handlers cascade dependent state into the plots panel
 * reached through WizardMasterPanel, then call updateSelectionAndModelState. That call rebuilds a
 * short summary string and pushes every category flag into the shared WizardModel singleton. The
 * Back link is set by the wizard, and setting it also fixes the Next link to the autoset panel.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.sda.ui.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Wizard step panel; its Back/Next links form the wizard chain, and its checkbox and radio state
 * is mirrored into WizardModel on each update.
 */
public class WizardMeasCategoriesPanel extends TekLabelledPanelNoSpace implements WizardBackAndNextPanelInterface {
   private GridBagLayout thisGridBagLayout = new GridBagLayout();

   // radio buttons are controlled as group
   private ButtonGroup radioButtonGroup  = new ButtonGroup();
   /**
    * Panel the Next button leads to; setBack overwrites it, so a value given to setNext earlier
    * does not survive a later setBack.
    */
   private WizardBackAndNextPanelInterface nextPanel  = null;
   private WizardBackAndNextPanelInterface backPanel  = null;
   /**
    * Reused summary buffer, cleared and refilled by updateSelectionAndModelState each time, so it
    * only ever holds the latest selection.
    */
   private StringBuffer stepSelection                 =  new StringBuffer();   

   /**
    * Category checkboxes, created lazily by their getters and all selected at start.
    */
   private JCheckBox timingCheckBox                   = null;
   private JCheckBox amplitudeCheckBox                = null;
   private JCheckBox tieJitterCheckBox                = null;
   private JCheckBox jitterAtBerCheckBox              = null;
   /**
    * Pattern-type choice for Jitter@BER; the two buttons share radioButtonGroup, so at most one is
    * selected.
    */
   private JRadioButton arbitraryRadioButton          = null;
   private JRadioButton repeatingRadioButton          = null;
   private JSeparator measurementCategorySeparator    = null;

   /**
    * Pattern length in UI, used only when Repeating is chosen; enabled and bordered only in that
    * case.
    */
   private TekLabelledNumericInput patternLengthNumericInput = null;
   
   /**
    * Exceptions during layout are printed and swallowed, so construction always completes, even if
    * the panel may be partly built.
    */
   public WizardMeasCategoriesPanel() {
      super();
      try {          
          jbInit();
      }
      catch(Exception e) {
           handleException(e);
      }
   }
          
   /**
    * Stand-alone launcher that shows the panel in its own frame with the Phoenix look and feel,
    * for viewing the layout outside the application.
    */
   static public void main(String []args) {
      try {
         // UI Specifics
         UIManager.getLookAndFeel();
         UIManager.setLookAndFeel( new PhoenixLookAndFeel());   

         WizardMeasCategoriesPanel panel = new WizardMeasCategoriesPanel();
         panel.setSize( new java.awt.Dimension(200, 340));

         JFrame frame = new JFrame();
         frame.setContentPane( panel);   
         frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE);

         frame.pack();

         // On an XVGA display the packed frame is replaced with a larger fixed size, 320 by 442.
         if( ScopeInfo.getScopeInfo().isXVGADisplay() ) {
            frame.setSize( new java.awt.Dimension( 320, 442));
         }
         
         frame.show();
      }
      catch( Throwable t) {
         t.printStackTrace(System.out);
      }
   }

   /**
    * Builds the layout in one column; each getter call here also creates its control, so every
    * field is non-null once construction has succeeded.
    */
   private void jbInit() throws Exception {
      try {
         this.setLayout( thisGridBagLayout );
         this.setMaximumSize( new java.awt.Dimension( Integer.MAX_VALUE, Integer.MAX_VALUE ) );
         this.setMinimumSize(new java.awt.Dimension( 200, 340));
         this.setPreferredSize(new java.awt.Dimension( 200, 340));
         this.setTitle("4. Select Meas Categories");
         this.setEnabled( true );
              
         // Rows are set by gridy, not by the order of add calls: 0 Timing, 1 Amplitude, 2 TIE
         // Jitter, 3 separator, 4 Jitter@BER, 5 Arbitrary, 6 Repeating, 7 pattern length.
         this.add(getTimingCheckBox(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
         this.add(getAmplitudeCheckBox(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
         this.add(getTieJitterCheckBox(), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
         this.add(getJitterAtBerCheckBox(), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
         // The larger left inset of 14 indents the radio buttons and pattern length under
         // Jitter@BER to show that they belong to it.
         this.add(getArbitraryRadioButton(), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 14, 4, 4), 0, 0));
         this.add(getRepeatingRadioButton(), new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 14, 4, 4), 0, 0));
         // Internal padding of 20 in each direction makes the numeric input larger than its
         // preferred 108 by 47.
         this.add(getPatternLengthNumericInput(), new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 14, 4, 4), 20, 20));
         // The separator sits at row 3, between TIE Jitter and Jitter@BER, and the HORIZONTAL fill
         // stretches it across the column width even though its own size is only 2 by 1.
         this.add(getMeasurementCategorySeparator(), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 1, 1));

         // Group order matters: both buttons start selected, and ButtonGroup.add deselects any
         // selected button added after the group already has a selection, so Arbitrary stays
         // selected and Repeating is cleared.
         radioButtonGroup.add(getArbitraryRadioButton());
         radioButtonGroup.add(getRepeatingRadioButton());

      }
      catch(Exception e) {
         System.out.println(this.getClass().getName() + ".jbInit: " + 
            System.getProperty("line.separator") + e.getMessage() );
         handleException(e);
      }
   }

   /**
    * Creates the Timing checkbox on the first call and returns the same instance afterwards; if
    * setup throws, the partly set up box is still returned because the field is assigned first.
    */
   protected JCheckBox getTimingCheckBox() {        
      try {
         if( timingCheckBox == null ) {
            timingCheckBox = new javax.swing.JCheckBox();
            timingCheckBox.setMaximumSize( new java.awt.Dimension( 32767, 32767 ) );
            timingCheckBox.setMinimumSize( new java.awt.Dimension( 100, 17 ) );
            timingCheckBox.setPreferredSize( new java.awt.Dimension( 100, 17 ) );
            // Unfilled content area and white text let the panel's background show behind the
            // label.
            timingCheckBox.setContentAreaFilled( false );
            timingCheckBox.setEnabled( true );
            timingCheckBox.setForeground( Color.white );
            timingCheckBox.setSelected( true );
            timingCheckBox.setText("Timing");
            // Routes clicks to the handler; Swing fires ActionEvents only for user clicks or
            // doClick, not for setSelected calls made in code.
            timingCheckBox.addActionListener( new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent e) {
                  timingCheckBox_actionPerformed(e);
               }   // end actionPerformed(.,.)
            }); // end addActionListener(.)
         }
      }
      catch(Exception e) {
         System.out.println(this.getClass().getName() + ".getTimingCheckBox: " + 
            System.getProperty("line.separator") + e.getMessage() );
         handleException(e);
      }
      return timingCheckBox;
   }

   /**
    * Same lazy build-once pattern as the Timing checkbox, for the Amplitude category.
    */
   protected JCheckBox getAmplitudeCheckBox() {
      try {
         if( amplitudeCheckBox == null ) {
            amplitudeCheckBox = new javax.swing.JCheckBox();
            amplitudeCheckBox.setMaximumSize( new java.awt.Dimension( 32767, 32767 ) );
            amplitudeCheckBox.setMinimumSize( new java.awt.Dimension( 100, 17 ) );
            amplitudeCheckBox.setPreferredSize( new java.awt.Dimension( 100, 17 ) );
            amplitudeCheckBox.setName("amplitudeCheckBox");
            amplitudeCheckBox.setContentAreaFilled( false );
            amplitudeCheckBox.setEnabled( true );
            amplitudeCheckBox.setForeground( Color.white );
            amplitudeCheckBox.setSelected( true );
            amplitudeCheckBox.setText("Amplitude");
            amplitudeCheckBox.addActionListener( new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent e) {
                  amplitudeCheckBox_actionPerformed(e);
               }   // end actionPerformed(.,.)
            }); // end addActionListener(.)
         }
      }
      catch(Exception e) {
         System.out.println(this.getClass().getName() + ".getAmplitudeCheckBox: " + 
            System.getProperty("line.separator") + e.getMessage() );
         handleException(e);
      }
      return amplitudeCheckBox;
   }

   /**
    * Lazy builder for the TIE Jitter checkbox, whose handler also drives the jitter histogram and
    * spectrum plot choices.
    */
   protected JCheckBox getTieJitterCheckBox() {
      try {
         if( tieJitterCheckBox == null ) {
            tieJitterCheckBox = new javax.swing.JCheckBox();
            tieJitterCheckBox.setMaximumSize( new java.awt.Dimension( 32767, 32767 ) );
            tieJitterCheckBox.setMinimumSize( new java.awt.Dimension( 100, 17 ) );
            tieJitterCheckBox.setPreferredSize( new java.awt.Dimension( 100, 17 ) );
            tieJitterCheckBox.setName("tieJitterCheckBox");
            tieJitterCheckBox.setContentAreaFilled( false );
            tieJitterCheckBox.setEnabled( true );
            tieJitterCheckBox.setForeground( Color.white );
            tieJitterCheckBox.setSelected( true );
            tieJitterCheckBox.setText("TIE Jitter");
            tieJitterCheckBox.addActionListener( new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent e) {
                  tieJitterCheckBox_actionPerformed(e);
               }   // end actionPerformed(.,.)
            }); // end addActionListener(.)
         }            
      }   
      catch(Exception e) {
         System.out.println(this.getClass().getName() + ".getTieJitterCheckBox: " + 
            System.getProperty("line.separator") + e.getMessage() );
         handleException(e);
      }
      return tieJitterCheckBox;
   }

   /**
    * Lazy builder for the Jitter@BER checkbox, whose handler enables or disables the pattern
    * controls and the bathtub plot.
    */
   protected JCheckBox getJitterAtBerCheckBox() {
      try {
         if( jitterAtBerCheckBox == null ) {
            jitterAtBerCheckBox = new javax.swing.JCheckBox();
            jitterAtBerCheckBox.setMaximumSize( new java.awt.Dimension( 32767, 32767 ) );
            jitterAtBerCheckBox.setMinimumSize( new java.awt.Dimension( 100, 17 ) );
            jitterAtBerCheckBox.setPreferredSize( new java.awt.Dimension( 100, 17 ) );
            jitterAtBerCheckBox.setName("jitterAtBerCheckBox");
            jitterAtBerCheckBox.setContentAreaFilled( false );
            jitterAtBerCheckBox.setEnabled( true );
            jitterAtBerCheckBox.setForeground( Color.white );
            jitterAtBerCheckBox.setSelected( true );
            jitterAtBerCheckBox.setText("Jitter@BER");
            jitterAtBerCheckBox.addActionListener( new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent e) {
                  jitterAtBerCheckBox_actionPerformed(e);
               }   // end actionPerformed(.,.)
            }); // end addActionListener(.)
         }
      }
      catch(Exception e) {
         System.out.println(this.getClass().getName() + ".getJitterAtBerCheckBox: " + 
            System.getProperty("line.separator") + e.getMessage() );
         handleException(e);
      }
      return jitterAtBerCheckBox;
   }

   /**
    * Lazy builder for the Arbitrary button, drawn in light blue to set it apart from the white
    * category labels.
    */
   private JRadioButton getArbitraryRadioButton() {
      try {
         if( arbitraryRadioButton == null ) {
            arbitraryRadioButton = new javax.swing.JRadioButton();
            arbitraryRadioButton.setMaximumSize( new java.awt.Dimension( 32767, 32767 ) );
            arbitraryRadioButton.setMinimumSize( new java.awt.Dimension( 100, 17 ) );
            arbitraryRadioButton.setPreferredSize( new java.awt.Dimension( 100, 17 ) );
            arbitraryRadioButton.setName("arbitraryRadioButton");
            arbitraryRadioButton.setContentAreaFilled( false );
            arbitraryRadioButton.setEnabled( true );
            arbitraryRadioButton.setForeground( new Color( 100, 190, 255 ));
            // Starts selected, so Arbitrary is the default pattern type once the group is formed.
            arbitraryRadioButton.setSelected( true );
            arbitraryRadioButton.setText("Arbitrary");
            arbitraryRadioButton.addActionListener( new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent e) {
                  arbitraryRadioButton_actionPerformed(e);
               }   // end actionPerformed(.,.)
            }); // end addActionListener(.)
         }
      }
      catch(Exception e) {
         System.out.println(this.getClass().getName() + ".getArbitraryRadioButton: " + 
            System.getProperty("line.separator") + e.getMessage() );
         handleException(e);
      }
      return arbitraryRadioButton;
   }

   /**
    * Lazy builder for the Repeating button; choosing it enables the pattern length input.
    */
   private JRadioButton getRepeatingRadioButton() {
      try {
         if( repeatingRadioButton == null ) {
            repeatingRadioButton = new javax.swing.JRadioButton();
            repeatingRadioButton.setMaximumSize( new java.awt.Dimension( 32767, 32767 ) );
            repeatingRadioButton.setMinimumSize( new java.awt.Dimension( 100, 17 ) );
            repeatingRadioButton.setPreferredSize( new java.awt.Dimension( 100, 17 ) );
            repeatingRadioButton.setName("repeatingRadioButton");
            repeatingRadioButton.setContentAreaFilled( false );
            repeatingRadioButton.setEnabled( true );
            repeatingRadioButton.setForeground( new Color( 100, 190, 255 ));
            // Also starts selected, but jbInit adds it to the group second, and that add clears
            // the selection.
            repeatingRadioButton.setSelected( true );
            repeatingRadioButton.setText("Repeating");
            repeatingRadioButton.addActionListener( new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent e) {
                  repeatingRadioButton_actionPerformed(e);
               }   // end actionPerformed(.,.)
            }); // end addActionListener(.)
         }
      }
      catch(Exception e) {
         System.out.println(this.getClass().getName() + ".getRepeatingRadioButton: " + 
            System.getProperty("line.separator") + e.getMessage() );
         handleException(e);
      }
      return repeatingRadioButton;
   }

   /**
    * Lazy builder for the pattern length input, backed by a knob model that sets its units, step
    * size and limits.
    */
   protected TekLabelledNumericInput getPatternLengthNumericInput() {
      try {
           if( patternLengthNumericInput == null ) {
              patternLengthNumericInput = new TekLabelledNumericInput();
              patternLengthNumericInput.setForeground( new Color( 100, 190, 255 ));
              patternLengthNumericInput.setMaximumSize( new java.awt.Dimension( Integer.MAX_VALUE, Integer.MAX_VALUE ) );
              patternLengthNumericInput.setMinimumSize( new java.awt.Dimension( 108, 47 ) );
              patternLengthNumericInput.setPreferredSize( new java.awt.Dimension( 108, 47 ) );
              patternLengthNumericInput.setName("patternLengthNumericInput");
              patternLengthNumericInput.setTitle("Pat Len");
              patternLengthNumericInput.setEnabled( true );
              patternLengthNumericInput.setDesiredMPKnob( 1 );
              // The model holds whole UI counts from 1 to 200000 in steps of 1, starting at 2500.
              KnobControllerModel kcm = new KnobControllerModel();
              kcm.setUnits(" UI");
              kcm.setResolution( 1.0 );
              kcm.setMinimumValue( 1.0 );
              kcm.setMaximumValue( 200000.0 );
              kcm.setValue( 2500.0 );
              patternLengthNumericInput.setModel( kcm );
           }
      }
      catch( Exception e ) {
             System.out.println(this.getClass().getName() + ".getPatternLengthNumericInput: " + 
             System.getProperty("line.separator") + e.getMessage());
             handleException( e );
      }
      return patternLengthNumericInput;
   }    


   /**
    * Lazy builder for the thin etched line that separates the three plain categories from
    * Jitter@BER and its options.
    */
   private JSeparator getMeasurementCategorySeparator() {
      try {
         if( measurementCategorySeparator == null ) {
            measurementCategorySeparator = new JSeparator();
            measurementCategorySeparator.setMaximumSize( new Dimension( 2, 1 ) );
            measurementCategorySeparator.setPreferredSize( new Dimension( 2, 1   ) );
            measurementCategorySeparator.setMinimumSize( new Dimension( 2, 1 ) );
            measurementCategorySeparator.setBorder( new EtchedBorder() );
            measurementCategorySeparator.setBackground( new Color( 0, 125, 255) );
            measurementCategorySeparator.setName("MeasurementCategorySeparator");
         }
      }
      catch( Exception e ) {
         System.out.println(this.getClass().getName() + ".getMeasurementCategorySeparator: " + 
            System.getProperty("line.separator") + e.getMessage());
            handleException( e );
      }
      return measurementCategorySeparator;
   }

   /**
    * Returns the panel set by setNext or, more often, by setBack; null until one of them runs.
    */
   public WizardBackAndNextPanelInterface getNext() {
      return nextPanel;
   }   

   public WizardBackAndNextPanelInterface getBack() {
      return backPanel;
   }   

   /**
    * Rebuilds the summary and also rewrites every category flag in WizardModel as a side effect,
    * so reading the summary keeps the model in step with the controls.
    */
   public String getStepSelection() {
      updateSelectionAndModelState();
        
      return stepSelection.toString();
   }

   /**
    * Empties the buffer by deleting from 0 to its length; on an empty buffer this deletes nothing.
    */
   private void deleteStepSelection() {
      try {
         stepSelection.delete( 0, stepSelection.length() );
      }
      catch(Exception e) {
         System.out.println(this.getClass().getName() + 
                 ".deleteStepSelection(): " + System.getProperty("line.separator") + e.getMessage());
         handleException( e );
      }
   }

   // Appends to the step selection summary text
   private void setStepSelection(final String str) {
      try {
         // Appends rather than replacing, so callers build the summary piece by piece after
         // deleteStepSelection.
         stepSelection.append(str);
      }
      catch(Exception e) {
         System.out.println(this.getClass().getName() + 
            ".setStepSelection(): " + System.getProperty("line.separator") + e.getMessage());
         handleException( e );
      }
   }

   /**
    * Stores the forward link only; any exception is printed and not rethrown.
    */
   public void setNext(final WizardBackAndNextPanelInterface nextPanel) {
          try {
                  this.nextPanel = nextPanel;    
          }
          catch(Exception e) {
                  System.out.println(this.getClass().getName() + 
                     ".setNext(): " + System.getProperty("line.separator") + e.getMessage());
                  handleException( e );
          }
  }

  /**
   * Stores the backward link and then always points Next at the autoset source scales panel, so
   * this step's successor is fixed whenever the wizard links it.
   */
  public void setBack(final WizardBackAndNextPanelInterface backPanel) {
         try {
                this.backPanel = backPanel;
                this.setNext( WizardMasterPanel.getInstance().getWizardAutosetSrcScalesPanel() ); 
                
         }
         catch(Exception e) {
                System.out.println(this.getClass().getName() + 
                   ".setBack(): " + System.getProperty("line.separator") + e.getMessage());
                handleException( e );
         }
  }   

  /**
   * Resets the step to its defaults, with all four categories checked and Arbitrary selected.
   */
  public void restoreLocalSettings() {
      try {  
         // These setSelected calls fire no ActionEvents, so the handlers do not run and the
         // dependent controls are set directly below.
         this.getTimingCheckBox().setSelected( true );
         this.getAmplitudeCheckBox().setSelected( true );
         this.getTieJitterCheckBox().setSelected( true );
         this.getJitterAtBerCheckBox().setSelected( true );
   
         // Selects Arbitrary, disables pattern length and turns on the bathtub plot, matching a
         // checked Jitter@BER.
         enableAndSelectJitterAtBerCheckboxAndPlotDependencies();
         // Turns the histogram and spectrum plots back on, matching a checked TIE Jitter; the
         // summary is not rebuilt here and is refreshed on the next update call.
         enableHistogramAndSpectrumPlotChoices();
      }
      catch(Exception e) {
         System.out.println(this.getClass().getName() + ".restoreLocalSettings(): " + System.getProperty("line.separator") + e.getMessage() );
         handleException( e);
      }     
  }   

   /**
    * Amplitude has no dependent controls, so this only re-enables navigation and refreshes the
    * summary and model.
    */
   void amplitudeCheckBox_actionPerformed(ActionEvent e) {
      try {
         // Both branches set the state the box already has, so the box's selection is left as the
         // click set it.
         if( this.getAmplitudeCheckBox().isSelected() ) {
            this.getAmplitudeCheckBox().setSelected( true );
         }
         else {
               this.getAmplitudeCheckBox().setSelected( false );
         }

         // Enables both buttons first; the update below may disable them again if nothing is
         // checked.
         WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().setEnabled( true );
         WizardMasterPanel.getInstance().getWizardOperationPanel().getBackButton().setEnabled( true );

         // Example: with Timing, TIE Jitter and Jitter@BER already off, unchecking Amplitude
         // enables the buttons here, then the update finds Jitter@BER off and calls
         // checkToEnableNextButton, which disables both.
         updateSelectionAndModelState();
      }
      catch( Exception ex ) {
             System.out.println(this.getClass().getName() + 
                ".amplitudeCheckBox_actionPerformed: " + System.getProperty("line.separator") + ex.getMessage());
             handleException( ex );
      }
   }

    /**
     * Same flow as the Amplitude handler: keep the click's state, enable navigation, then refresh.
     */
    void timingCheckBox_actionPerformed(ActionEvent e) {
         try {
            if( this.getTimingCheckBox().isSelected() ) {
               this.getTimingCheckBox().setSelected( true );
            }
            else {
                  this.getTimingCheckBox().setSelected( false );
            }
    
            WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().setEnabled( true );
            WizardMasterPanel.getInstance().getWizardOperationPanel().getBackButton().setEnabled( true );
    
            updateSelectionAndModelState();
         }
         catch( Exception ex ) {
             System.out.println(this.getClass().getName() + 
                ".timingCheckBox_actionPerformed: " + System.getProperty("line.separator") + ex.getMessage());
             handleException( ex );
         }
    }

   /**
    * TIE Jitter controls the jitter histogram and spectrum choices on the plots panel, so its
    * state is pushed there before the refresh.
    */
   void tieJitterCheckBox_actionPerformed(ActionEvent e) {
      try {
         // Checking re-enables and re-selects both plots even if the user had cleared them on the
         // plots panel.
         if( this.getTieJitterCheckBox().isSelected() ) {
            enableHistogramAndSpectrumPlotChoices();
         }
         else {
                disableHistogramAndSpectrumPlotChoices();
         }

         // Navigation is enabled first and may be disabled by the update below when no category is
         // left checked.
         WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().setEnabled( true );
         WizardMasterPanel.getInstance().getWizardOperationPanel().getBackButton().setEnabled( true );

         updateSelectionAndModelState();
      }
      catch( Exception  ex ) {
          System.out.println(this.getClass().getName() + 
             ".tieJitterCheckBox_actionPerformed: " + System.getProperty("line.separator") + ex.getMessage());
          handleException( ex );
      }
   }

   /**
    * Enables and checks the histogram and spectrum boxes on the plots panel and sets the matching
    * WizardModel flags, keeping both the screen and the model consistent.
    */
   private void enableHistogramAndSpectrumPlotChoices() {
      try {
         WizardMasterPanel.getInstance().getWizardPlotsPanel().getJitterHistogramCheckBox().setEnabled( true );
         WizardMasterPanel.getInstance().getWizardPlotsPanel().getJitterHistogramCheckBox().setSelected( true  );
         WizardMasterPanel.getInstance().getWizardPlotsPanel().getJitterSpectrumCheckBox().setEnabled( true  );
         WizardMasterPanel.getInstance().getWizardPlotsPanel().getJitterSpectrumCheckBox().setSelected( true  );
        
         // The model is set directly because setSelected on the plots panel's boxes fires no
         // ActionEvent, so any handler there does not run.
         WizardModel.getInstance().setTieJitterSpectrumPlotProperty( true );
         WizardModel.getInstance().setTieJitterHistogramPlotProperty( true );
      }
      catch( Exception ex ) {
             System.out.println(this.getClass().getName() + 
                ".enableHistogramAndSpectrumPlotChoices: " + System.getProperty("line.separator") + ex.getMessage());
             handleException( ex );
      }
   }
   
   /**
    * Mirror of the enable method: greys out and clears both plots and turns both model flags off.
    */
   private void disableHistogramAndSpectrumPlotChoices() {
      try {
         WizardMasterPanel.getInstance().getWizardPlotsPanel().getJitterHistogramCheckBox().setEnabled( false );
         WizardMasterPanel.getInstance().getWizardPlotsPanel().getJitterHistogramCheckBox().setSelected( false  );
         WizardMasterPanel.getInstance().getWizardPlotsPanel().getJitterSpectrumCheckBox().setEnabled( false  );
         WizardMasterPanel.getInstance().getWizardPlotsPanel().getJitterSpectrumCheckBox().setSelected( false  );
        
         WizardModel.getInstance().setTieJitterSpectrumPlotProperty( false );
         WizardModel.getInstance().setTieJitterHistogramPlotProperty( false );
      }
      catch( Exception ex ) {
             System.out.println(this.getClass().getName() + 
                ".disableHistogramAndSpectrumPlotChoices: " + System.getProperty("line.separator") + ex.getMessage());
             handleException( ex );
      }
   }   

   /**
    * Restores Jitter@BER's options: Arbitrary selected and both pattern buttons usable, the
    * bathtub plot enabled and checked, and the model's bathtub flag set.
    */
   private void enableAndSelectJitterAtBerCheckboxAndPlotDependencies() {
      try {
        // Selecting Arbitrary clears Repeating through the group, so pattern length is disabled
        // and unbordered to match.
        this.getArbitraryRadioButton().setEnabled(true);
        this.getArbitraryRadioButton().setSelected(true);
        this.getRepeatingRadioButton().setEnabled(true);
        // setSelected fires no ActionEvent, so the Arbitrary handler does not run; its effect on
        // pattern length is repeated here.
        this.getPatternLengthNumericInput().setEnabled( false );
        WizardMasterPanel.getInstance().getWizardPlotsPanel().getBathtubCurveCheckBox().setEnabled( true );
        WizardMasterPanel.getInstance().getWizardPlotsPanel().getBathtubCurveCheckBox().setSelected( true );
        // Empty border removes the blue outline that the Repeating handler adds.
        this.getPatternLengthNumericInput().setBorder( BorderFactory.createEmptyBorder() );
        WizardModel.getInstance().setJitterAtBerBathtubCurvePlotProperty( true );
     }
     catch( Exception ex ) {
             System.out.println(this.getClass().getName() + 
                ".enableAndSelectJitterAtBerCheckboxAndPlotDependencies: " + System.getProperty("line.separator") + ex.getMessage());
             handleException( ex );
     }
   }

   /**
    * Greys out the pattern-type buttons, pattern length and the bathtub plot, and clears the
    * bathtub flag in the model.
    */
   private void disableAndDeselectJitterAtBerCheckboxPlotDependencies() {
      try {
         // The radio selection is left as it was, so the last pattern choice is still there when
         // Jitter@BER is checked again, until the enable method resets it to Arbitrary.
         this.getArbitraryRadioButton().setEnabled( false );
         this.getRepeatingRadioButton().setEnabled( false );
         // Disabled even if Repeating is still selected, because pattern length only applies while
         // Jitter@BER is checked.
         this.getPatternLengthNumericInput().setEnabled( false );
         WizardMasterPanel.getInstance().getWizardPlotsPanel().getBathtubCurveCheckBox().setEnabled( false );
         WizardMasterPanel.getInstance().getWizardPlotsPanel().getBathtubCurveCheckBox().setSelected( false );
         WizardModel.getInstance().setJitterAtBerBathtubCurvePlotProperty( false );
      }
      catch( Exception ex ) {
             System.out.println(this.getClass().getName() + 
                ".disableAndDeselectJitterAtBerCheckboxPlotDependencies: " + System.getProperty("line.separator") + ex.getMessage());
             handleException( ex );
      }
   }

   /**
    * Jitter@BER governs the pattern-type controls and the bathtub plot, so checking or unchecking
    * it switches that whole group before the refresh.
    */
   void jitterAtBerCheckBox_actionPerformed(ActionEvent e) {
      try {
        if( this.getJitterAtBerCheckBox().isSelected() ) {
           // both Arbi and Bathtub
           enableAndSelectJitterAtBerCheckboxAndPlotDependencies();
        }
        else {
            disableAndDeselectJitterAtBerCheckboxPlotDependencies();
        }

        // Navigation is enabled here and may be disabled by the update below when every category
        // is unchecked.
        WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().setEnabled( true );
        WizardMasterPanel.getInstance().getWizardOperationPanel().getBackButton().setEnabled( true );

        // The refresh reads the radio state just set above, so it has to run after the enable or
        // disable call.
        updateSelectionAndModelState();
     }
     catch( Exception ex ) {
             System.out.println(this.getClass().getName() + 
                ".jitterAtBerCheckBox_actionPerformed: " + System.getProperty("line.separator") + ex.getMessage());
             handleException( ex );
     }
   }

   /**
    * Arbitrary needs no pattern length, so the input is greyed and its outline removed before the
    * refresh records Arb in the summary.
    */
   private void arbitraryRadioButton_actionPerformed(ActionEvent e) {
     try {
        // Only the input is disabled; the value it holds stays in the knob model and is not sent
        // to WizardModel while Arbitrary is selected.
        this.getPatternLengthNumericInput().setEnabled( false );
        this.getPatternLengthNumericInput().setBorder( BorderFactory.createEmptyBorder() );
    
        updateSelectionAndModelState();
     }
     catch( Exception ex ) {
          System.out.println(this.getClass().getName() + 
             ".arbitraryRadioButton_actionPerformed: " + System.getProperty("line.separator") + ex.getMessage());
          handleException( ex );
     }
   }

   /**
    * Repeating needs a pattern length, so the input is enabled and outlined before the refresh
    * sends its value to the model.
    */
   private void repeatingRadioButton_actionPerformed(ActionEvent e) {
      try {
         this.getPatternLengthNumericInput().setEnabled( true );
         // The border color matches the light blue used for the pattern controls' text.
         this.getPatternLengthNumericInput().setBorder( BorderFactory.createLineBorder( new Color(100, 190, 255) ) );

         updateSelectionAndModelState();
      }
      catch( Exception ex ) {
              System.out.println(this.getClass().getName() + 
                 ".repeatingRadioButton_actionPerformed: " + System.getProperty("line.separator") + ex.getMessage());
              handleException( ex );
      }
   }

   /**
    * Central sync point: rebuilds the summary from scratch and writes one boolean per category
    * into WizardModel, in the fixed order Timing, Amplitude, TIE Jitter, Jitter@BER.
    */
   public void updateSelectionAndModelState() {
           try {
                  // Clearing first keeps earlier summaries from piling up across calls.
                  deleteStepSelection();
                  // The summary always starts with a single space, so even with nothing checked it
                  // is " ".
                  setStepSelection(" ");
                  // Each checked category appends its short tag and ", ", so with only Timing and
                  // Amplitude checked the summary is " Timg, Amp, ", ending in the separator.
                  if( this.getTimingCheckBox().isSelected() ) {
                          setStepSelection("Timg");
                          setStepSelection(", ");
                          WizardModel.getInstance().setTimmingProperty( true );
                  }
                  else {
                          WizardModel.getInstance().setTimmingProperty( false );
                  }
            
                  if( this.getAmplitudeCheckBox().isSelected() ) {
                          setStepSelection("Amp");
                          setStepSelection(", ");

                          WizardModel.getInstance().setAmplitudeProperty( true );
                  }
                  else {
                          WizardModel.getInstance().setAmplitudeProperty( false );
                  }

                  if( this.getTieJitterCheckBox().isSelected() ) {
                          setStepSelection("TIEJ");
                          setStepSelection(", ");
                          
                          WizardModel.getInstance().setTieJitterProperty( true );
                  }
                  else {
                          WizardModel.getInstance().setTieJitterProperty( false );
                  }

                  // When Jitter@BER is checked, its helper appends the pattern part, for example "
                  // Timg, Amp, TIEJ, J@BER, Arb Pattern" with all four checked and Arbitrary
                  // selected.
                  if( this.getJitterAtBerCheckBox().isSelected() ) {
                          updateJitterAtBerSelectionAndModelState();         
                          WizardModel.getInstance().setJitterAtBerProperty( true );
                  }
                  else {
                          // Navigation is checked only on this branch; with Jitter@BER checked at
                          // least one category is on, so the handlers' earlier enabling already
                          // holds.
                          checkToEnableNextButton();
                          WizardModel.getInstance().setJitterAtBerProperty( false );
                  }        
           }
           catch(Exception e) {
                  System.out.println(this.getClass().getName() + 
                     ".updateSelectionState(): " + System.getProperty("line.separator") + e.getMessage() );
                  handleException( e);
           }
   }   

   /**
    * Turns Next and Back off together when all four categories are unchecked and on otherwise, so
    * the user cannot leave the step with nothing chosen.
    */
   public void checkToEnableNextButton() {
           try {
                  // Reads the live checkbox states, not the model, so it is correct even before
                  // the model flags are written.
                  if( !this.getTimingCheckBox().isSelected() && 
                      !this.getAmplitudeCheckBox().isSelected() && 
                      !this.getTieJitterCheckBox().isSelected() && 
                      !this.getJitterAtBerCheckBox().isSelected() ) {
                          WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().setEnabled( false );
                          WizardMasterPanel.getInstance().getWizardOperationPanel().getBackButton().setEnabled( false );
                  }
                  else {
                          WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().setEnabled( true );
                          WizardMasterPanel.getInstance().getWizardOperationPanel().getBackButton().setEnabled( true );                
                  }        
           }
           catch(Exception e) {
                  System.out.println(this.getClass().getName() + ".checkToEnableNextButton(): " + 
                          System.getProperty("line.separator") + e.getMessage() );
                        handleException( e);
           }   
    }   
      
    /**
     * Appends the Jitter@BER part of the summary and sets the pattern flags; it expects the caller
     * to have cleared and prefixed the buffer, and is only called while Jitter@BER is checked.
     */
    public void updateJitterAtBerSelectionAndModelState() {
           try {
                   // Arbitrary adds "J@BER, Arb Pattern" and sets arbitrary true and repeating
                   // false; the pattern length is left as it was in the model.
                   if( this.getArbitraryRadioButton().isSelected() ) {
                           setStepSelection("J@BER");
                           setStepSelection(", ");
                           setStepSelection("Arb");
                           setStepSelection(" ");
                           setStepSelection("Pattern");
                           
                           WizardModel.getInstance().setArbitraryProperty( true );
                           WizardModel.getInstance().setRepeatingProperty( false );
                   }
                   else {
                           // Repeating adds "J@BER, Rep PL = " followed by the input's text, so
                           // with the default value the tail reads "J@BER, Rep PL = " plus the
                           // field text for 2500.
                           if( this.getRepeatingRadioButton().isSelected() ) {
                                   setStepSelection("J@BER");
                                   setStepSelection(", ");
                                   setStepSelection("Rep");
                                   
                                   setStepSelection(" ");
                                   setStepSelection("PL = ");
                                   // The summary shows the field's text as displayed, while the
                                   // model below gets the numeric value from the knob model.
                                   setStepSelection( this.getPatternLengthNumericInput().getTextField().getText());
                                  
                                   WizardModel.getInstance().setArbitraryProperty( false );
                                   WizardModel.getInstance().setRepeatingProperty( true );
                                   
                                    // The cast truncates toward zero; with resolution 1.0 the
                                    // value is already whole, so 2500.0 becomes 2500.
                                    int patternLength = (int)this.getPatternLengthNumericInput().getModel().getValue();
                                    WizardModel.getInstance().setPatternLenghtProperty( patternLength );
                          }
                          else {
                                   // Reached only if neither button is selected; nothing is
                                   // appended and no model flag is changed, and only a message is
                                   // printed.
                                   System.out.println(this.getClass().getName() + ".updateSelectionAndModelState(): Error! " +  
                                          "Expecting: Arbitrary or Repeating data pattern." + System.getProperty("line.separator") );                              
                          }
                   }
           }
           catch(Exception e) {
                   System.out.println(this.getClass().getName() + 
                      ".updateSelectionAndModelState(): " + System.getProperty("line.separator") + e.getMessage() );
                   handleException( e);
           }        
    }      

   /**
    * Shared error sink for every method here: prints the stack trace and returns, so no exception
    * ever leaves this class's methods.
    */
   private void handleException(Throwable ex) {
         ex.printStackTrace();
         return;
      }

      // Maps the VGA sizes of the panel and its components to XGA
      private void mapToXGA() {
              try {                                 
                 // Rescales the panel and each control from their VGA sizes to XGA through the
                 // shared display size mapper.
                 DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
                 dsm.mapPanelSizeVGAToXGA(this);
                 dsm.mapPanelPreferredSizeVGAToXGA(this);
                 dsm.mapPanelMinimumSizeVGAToXGA(this);
                                                       
                 // The base sizes passed here, 100 by 17, match those set in the getters, so the
                 // mapper scales from the same VGA numbers the layout uses.
                 dsm.mapButtonMinimumSizeVGAToXGA( this.getTimingCheckBox() , 100, 17 );
                 dsm.mapButtonPreferredSizeVGAToXGA( this.getTimingCheckBox() , 100, 17 );
                 dsm.mapButtonMinimumSizeVGAToXGA( this.getAmplitudeCheckBox() , 100, 17 );
                 dsm.mapButtonPreferredSizeVGAToXGA( this.getAmplitudeCheckBox() , 100, 17 );
                 dsm.mapButtonMinimumSizeVGAToXGA( this.getTieJitterCheckBox() , 100, 17 );
                 dsm.mapButtonPreferredSizeVGAToXGA( this.getTieJitterCheckBox() , 100, 17 );                 
                 dsm.mapButtonMinimumSizeVGAToXGA( this.getJitterAtBerCheckBox() , 100, 17 );
                 dsm.mapButtonPreferredSizeVGAToXGA( this.getJitterAtBerCheckBox() , 100, 17 );                 
                 dsm.mapButtonMinimumSizeVGAToXGA( this.getArbitraryRadioButton() , 100, 17 );
                 dsm.mapButtonPreferredSizeVGAToXGA( this.getArbitraryRadioButton() , 100, 17 );                 
                 dsm.mapButtonMinimumSizeVGAToXGA( this.getRepeatingRadioButton() , 100, 17 );
                 dsm.mapButtonPreferredSizeVGAToXGA( this.getRepeatingRadioButton() , 100, 17 );                 
                 // The pattern input and separator use their own base sizes, 108 by 47 and 2 by 1,
                 // matching their getters.
                 dsm.mapButtonMinimumSizeVGAToXGA( this.getPatternLengthNumericInput() , 108, 47 );
                 dsm.mapButtonPreferredSizeVGAToXGA( this.getPatternLengthNumericInput() , 108, 47 );                 
                 dsm.mapButtonMinimumSizeVGAToXGA( this.getMeasurementCategorySeparator() , 2, 1 );
                 dsm.mapButtonPreferredSizeVGAToXGA( this.getMeasurementCategorySeparator() , 2, 1 );                 
              }
              catch(Exception e) {
                     System.out.println(this.getClass().getName() + 
                     ".mapToXGA: " + System.getProperty("line.separator") + e.getMessage());
                     handleException( e );
              }                          
      }  // end mapToXGA()
    
} // end CLASS
