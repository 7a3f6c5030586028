/*
 * Builds the Data Pattern panel and keeps its controls in step with the serial analysis module in
 * both directions. A Type combo picks Repeating or Arbitrary, and the choice decides which
 * subpanel fills the second grid column. The Repeating subpanel holds a pattern list and a length
 * input; the Arbitrary subpanel holds window length and population inputs. Edits reach the module
 * in two ways: through item listeners, and through this panel listening to each numeric input's
 * model. Module property events update the controls. All property events are moved onto the Swing
 * event thread before any control is touched.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.ui.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledComboBox;
import tek.swing.support.TekLabelledComboBoxListener;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * This panel allows the user to
 * update the data pattern parameters of the analysis measurement.
 * <p>
 * The "Data Pattern" section is as follows:<br>
 * <i>[ComboBox]</i> a combo box with two values,<br>
 * <i>Repeating</i> and <i>Arbitrary</i>.<br>
 * <p>
 * <br>
 * If <i>Repeating</i> is selected in the ComboBox the following is displayed:<br>
 * <pre>
 * [PatternConfigPanel] a panel with two fields:<br>
 * [TekLabelledComboBox]<br>
 *      <i>Pattern</i>: a list of common data patterns and/or Custom<br>
 * [TekLabelledNumericInput]<br>
 *      <i>Length</i>: size of the pattern, ** only if Custom is selected in the combo box
 * </pre>
 * <p>
 * If <i>Arbitrary</i> is selected in the ComboBox the following is displayed:<br>
 * <pre>
 * [PatternConfigPanel] a panel with two fields:<br>
 *  [TekLabelledNumericInput]<br>
 *     <i>Window Length</i><br>
 *  [TekLabelledNumericInput]<br>
 *     <i>Population</i><br>
 * </pre><br>
 * <p>
 * Only one of the above <i>PatternConfigPanels</i> with its respective controls
 * is displayed, based on which value is selected in the ComboBox, although
 * the values of both are always passed to the serial analysis module.
 * </p>
 */
public class DataPatternConfigPanel extends JPanel implements PropertyChangeListener
{

   private BorderLayout borderLayout1 = new BorderLayout();
   /**
    * Created lazily by getMainPanel, like the inputs below. Each getter builds its component on
    * the first call and returns that same instance afterwards, which processPropertyEvent relies
    * on when it compares event sources by identity.
    */
   private TekLabelledPanelNoSpace mainPanel = null;
   private TekLabelledNumericInput patternLengthInput = null;
   private TekLabelledNumericInput windowLengthInput = null;
   private TekLabelledComboBox patternTypeComboBox = null;
   private TekLabelledNumericInput popThresholdInput = null;
   public static final String REPEATING_PATTERN_STR = "Repeating";
   public static final String ARBITRARY_PATTERN_STR = "Arbitrary";
   /**
    * Values for the Type combo. A patternMethod event equal to ARBITRARY_PATTERN_STR shows the
    * Arbitrary subpanel; any other value shows the Repeating subpanel.
    */
   private static final String[] PATTERN_STR_ARRAY = { REPEATING_PATTERN_STR, ARBITRARY_PATTERN_STR };
   private DefaultComboBoxModel comboModel = new DefaultComboBoxModel(PATTERN_STR_ARRAY);
   private GridBagLayout gridBagLayout1 = new GridBagLayout();
   /**
    * At any time only one of repeatingPanel and arbitraryPanel is a child of mainPanel, always at
    * grid cell (1,0).
    */
   private JPanel repeatingPanel = new JPanel();
   private GridBagLayout gridBagLayout2 = new GridBagLayout();
   /**
    * Pattern list shown in the Repeating subpanel, filled in jbInit from the first column of
    * SAConstants.PATTERN_TYPES.
    */
   private TekLabelledComboBox patternComboBox = new TekLabelledComboBox();
   private JPanel arbitraryPanel = new JPanel();
   private GridBagLayout gridBagLayout3 = new GridBagLayout();

   /**
    * DataPatternConfigPanel constructor
    */
   public DataPatternConfigPanel()
   {
      super();
      try
      {
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   private void jbInit() throws Exception
   {
      try
      {
         this.setLayout(borderLayout1);
         this.setSize(new Dimension(400, 316));
         patternComboBox.setTitle("Pattern");
         // Add all the pattern types into the combo box
         JComboBox combo = patternComboBox.getComboBox();
         // Items and the initial CJTPAT selection are set before the item listener is attached
         // below, so neither of them calls setPatternType on the module.
         for (int i = 0; i < SAConstants.PATTERN_TYPES.length; i++)
         {
            combo.addItem(SAConstants.PATTERN_TYPES[i][0]);
         }
         // getMainPanel also creates the three numeric inputs, and each one registers this panel
         // as a listener on its model.
         add(getMainPanel(), BorderLayout.CENTER);
         combo.setSelectedItem("CJTPAT");

         if ("CJTPAT".equals("Custom"))
         {
            getPatternLengthInput().setEnabled(true);
         }
         else
         {
            // Length starts disabled; processPropertyEvent enables it only when the module reports
            // a PatternType of Custom.
            getPatternLengthInput().setEnabled(false);
         }

         combo.addItemListener(new ItemListener()
         {
            public void itemStateChanged(ItemEvent e)
            {
               patternCombo_itemStateChanged(e);
            }
         });
         // This must run after getMainPanel, because getMainPanel sets the subpanels to 229x55 and
         // would otherwise overwrite the rescaled sizes.
         if (ScopeInfo.getScopeInfo().isXVGADisplay())
         {
            mapToXGA();
         }

         // Registered last, once every control exists. Events from both interfaces arrive in
         // propertyChange.
         SerialAnalysisModule.getInstance().getInputsInterface().addPropertyChangeListener(this);
         SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().addPropertyChangeListener(this);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   private TekLabelledPanelNoSpace getMainPanel()
   {
      if (null == mainPanel)
      {
         // Grid column 0 holds the Type combo and column 1 holds the pattern subpanel. The Type
         // combo has weightx 1.0, so it takes all extra horizontal space.
         mainPanel = new TekLabelledPanelNoSpace();
         mainPanel.setTitle("Data Pattern");
         mainPanel.setLayout(gridBagLayout1);
         mainPanel.setBounds(new Rectangle(7, 2, 220, 120));
         // Both subpanels get the same fixed 229x55 size, so swapping them does not change the
         // size of the main panel's layout.
         Dimension sz = new Dimension(229, 55);
         repeatingPanel.setPreferredSize(sz);
         repeatingPanel.setMinimumSize(sz);
         repeatingPanel.setMaximumSize(sz);
         repeatingPanel.setName("repeatingPanel");
         repeatingPanel.setLayout(gridBagLayout2);
         repeatingPanel.add(patternComboBox, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
         repeatingPanel.add(getPatternLengthInput(), new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
         arbitraryPanel.setPreferredSize(sz);
         arbitraryPanel.setMinimumSize(sz);
         arbitraryPanel.setMaximumSize(sz);
         arbitraryPanel.setName("arbitraryPanel");
         arbitraryPanel.setLayout(gridBagLayout3);
         arbitraryPanel.add(getWindowLengthInput(), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
         arbitraryPanel.add(getPopThresholdInput(), new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
         mainPanel.add(getPatternTypeComboBox(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
         // The Repeating subpanel is shown first, which matches the Type combo's initial
         // REPEATING_PATTERN_STR selection.
         mainPanel.add(repeatingPanel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

      }

      return mainPanel;
   }

   private TekLabelledNumericInput getPatternLengthInput()
   {
      if (null == patternLengthInput)
      {
         patternLengthInput = new TekLabelledNumericInput();
         patternLengthInput.setTitle("Length");
         patternLengthInput.setName("PatternLengthInput");
         // Knob range is 1 to 200000 UI in steps of 1, with a default of 2500. Edits reach
         // setPatternLength through processPropertyEvent.
         KnobControllerModel model = new KnobControllerModel();
         model.setUnits(" UI");
         model.setResolution(1.0);
         model.setMinimumValue(1.0);
         model.setMaximumValue(200000.0);
         model.setValue(2500.0);
         model.addPropertyChangeListener(this);
         patternLengthInput.setModel(model);
         patternLengthInput.setDesiredMPKnob(1);
         patternLengthInput.setMaximumSize(new Dimension(105, 47));
         patternLengthInput.setMinimumSize(new Dimension(105, 47));
         patternLengthInput.setPreferredSize(new Dimension(105, 47));
         patternLengthInput.setEnabled(false);

      }
      return patternLengthInput;
   }

   private TekLabelledNumericInput getWindowLengthInput()
   {
      if (null == windowLengthInput)
      {
         KnobControllerModel model = new KnobControllerModel();
         model.setUnits(" UI");
         model.setResolution(1.0);
         // Window length runs from 2 to 16 UI, with a default of 5; edits are forwarded with
         // setWindowLength.
         model.setMinimumValue(2.0);
         model.setMaximumValue(16.0);
         model.setValue(5.0);
         model.addPropertyChangeListener(this);

         windowLengthInput = new TekLabelledNumericInput();
         windowLengthInput.setModel(model);
         windowLengthInput.setDesiredMPKnob(1);
         windowLengthInput.setTitle("Window Length");
         windowLengthInput.setName("windowLengthInput");
         windowLengthInput.setMaximumSize(new Dimension(105, 47));
         windowLengthInput.setMinimumSize(new Dimension(105, 47));
         windowLengthInput.setPreferredSize(new Dimension(105, 47));
      }
      return windowLengthInput;
   }

   private TekLabelledNumericInput getPopThresholdInput()
   {
      if (null == popThresholdInput)
      {
         KnobControllerModel model = new KnobControllerModel();
         model.setUnits("");
         model.setResolution(1.0);
         // Population count from 5 to 5000, with no unit and a default of 100; edits are forwarded
         // with setRjDjPopulation.
         model.setMinimumValue(5.0);
         model.setMaximumValue(5000.0);
         model.setValue(100.0);
         model.addPropertyChangeListener(this);
         popThresholdInput = new TekLabelledNumericInput();
         popThresholdInput.setModel(model);
         popThresholdInput.setModel(model);
         popThresholdInput.setDesiredMPKnob(1);
         popThresholdInput.setMaximumSize(new Dimension(105, 47));
         popThresholdInput.setMinimumSize(new Dimension(105, 47));
         popThresholdInput.setPreferredSize(new Dimension(105, 47));
         popThresholdInput.setTitle("Population");
         popThresholdInput.setName("popThresholdInput");

      }
      return popThresholdInput;
   }

   /**
    * Passes the selected Type string to setPatternMethod. The subpanel is not swapped here; that
    * happens only when a patternMethod property event reaches processPropertyEvent.
    */
   private void patternTypeComboBox_actionPerformed(EventObject patternComboBox)
   {
      // The event source must be a JComboBox. Any other source throws ClassCastException here,
      // outside the try below.
      JComboBox cb = (JComboBox) patternComboBox.getSource();
      if (null != cb)
      {
         try
         {
            String value = (String) cb.getSelectedItem();
            SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setPatternMethod(value);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
   }

   private TekLabelledComboBox getPatternTypeComboBox()
   {
      if (null == patternTypeComboBox)
      {
         patternTypeComboBox = new TekLabelledComboBox();
         patternTypeComboBox.setMaximumSize(new Dimension(90, 47));
         patternTypeComboBox.setMinimumSize(new Dimension(90, 47));
         patternTypeComboBox.setPreferredSize(new Dimension(90, 47));
         patternTypeComboBox.setTitle("Type");
         patternTypeComboBox.setName("patternComboBox");
         patternTypeComboBox.setModel(comboModel);
         // The initial selection is made before the listener is added, so it is not sent to
         // setPatternMethod.
         patternTypeComboBox.getModelObject().setSelectedItem(REPEATING_PATTERN_STR);
         patternTypeComboBox.addTekLabelledComboBoxListener(new TekLabelledComboBoxListener()
         {
            public void actionPerformed(EventObject e)
            {
               patternTypeComboBox_actionPerformed(e);
            }
         });

      }
      return patternTypeComboBox;
   }

   // Remap objects from VGA [640x480] to XGA[1024x768]
   private void mapToXGA()
   {
      // The sizes passed here repeat the VGA sizes set in getMainPanel and the getters, so a size
      // changed there must also be changed here.
      DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
      mapper.mapPanelMaximumSizeVGAToXGA(repeatingPanel, 229, 55);
      mapper.mapPanelMinimumSizeVGAToXGA(repeatingPanel, 229, 55);
      mapper.mapPanelPreferredSizeVGAToXGA(repeatingPanel, 229, 55);
      mapper.mapPanelMaximumSizeVGAToXGA(arbitraryPanel, 229, 55);     
      mapper.mapPanelMinimumSizeVGAToXGA(arbitraryPanel, 229, 55);
      mapper.mapPanelPreferredSizeVGAToXGA(arbitraryPanel, 229, 55);
      mapper.mapPanelPreferredSizeVGAToXGA(getPatternTypeComboBox(), 90, 47);
      mapper.mapPanelMinimumSizeVGAToXGA(getPatternTypeComboBox(), 90, 47);
      mapper.mapPanelMaximumSizeVGAToXGA(getPatternTypeComboBox(), 90, 47);
      // For the numeric inputs and the pattern list, only the preferred size is remapped.
      mapper.mapButtonPreferredSizeVGAToXGA(getPatternLengthInput(), 105, 47);
      mapper.mapButtonPreferredSizeVGAToXGA(getPopThresholdInput(), 105, 47);
      mapper.mapButtonPreferredSizeVGAToXGA(getWindowLengthInput(), 105, 47);
      mapper.mapPanelPreferredSizeVGAToXGA(patternComboBox, 90, 47);

   }

   /**
    * Standalone harness that shows the panel in a frame with the Phoenix look and feel.
    * Constructing the panel still registers it with the SerialAnalysisModule singleton.
    */
   public static void main(String[] args)
   {
      try
      {
         LookAndFeel laf = new PhoenixLookAndFeel();
         UIManager.setLookAndFeel(laf);
         DataPatternConfigPanel p = new DataPatternConfigPanel();
         JFrame myFrame = new JFrame();
         myFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
         myFrame.getContentPane().add(p);
         myFrame.show();
         myFrame.pack();
      }
      catch (UnsupportedLookAndFeelException e)
      {
         e.printStackTrace();
      }

   }

   private void patternCombo_itemStateChanged(ItemEvent e)
   {
      //test for item selected
      if (e.getStateChange() == 1)
      {
         SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setPatternType((String) e.getItem());
      }
   }

   /**
    * Monitor PropertyChange events
    *
    * @param evt the event object.
    */
   public void propertyChange(final PropertyChangeEvent evt)
   {
      // Calls made on the event thread run at once. Calls from any other thread are queued with
      // invokeLater and return before the controls have changed.
      try
      {
         if (null != evt)
         {
            final PropertyChangeEvent thisEvt = evt;
            if (SwingUtilities.isEventDispatchThread())
            {
               processPropertyEvent(thisEvt);
            }
            else
            {
               SwingUtilities.invokeLater(new Runnable()
               {

                  public void run()
                  {
                     processPropertyEvent(thisEvt);
                  }
               });
               Thread.yield();
            }
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   private void processPropertyEvent(PropertyChangeEvent evt)
   {
      if (evt != null)
      {
         // The "value" event from a control model is forwarded to the module, while the other
         // names are module properties that set the matching control.
         String propName = evt.getPropertyName();
         if (null != propName && !propName.equals(""))
         {
            // pass values entered in the controls on to the module
            if (propName.equals("value"))
            {
               // Sources are compared by identity with the lazily created models. New values
               // arrive as Double and are truncated by intValue, so 2500.0 becomes 2500.
               if (evt.getSource() == getPatternLengthInput().getModel())
               {
                  SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setPatternLength(
                        ((Double) evt.getNewValue()).intValue());
               }
               else if (evt.getSource() == getPopThresholdInput().getModel())
               {
                  SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setRjDjPopulation(
                        ((Double) evt.getNewValue()).intValue());
               }
               else if (evt.getSource() == getWindowLengthInput().getModel())
               {
                  SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setWindowLength(
                        ((Double) evt.getNewValue()).intValue());
               }
            }
            else if (propName.equals("PatternLength"))
            {
               // Module values must be Double here. Any other type throws ClassCastException,
               // which propertyChange catches only when it ran on the event thread.
               getPatternLengthInput().getModel().setValue((Double) evt.getNewValue());
              
            }
            else if (propName.equals("rjDjPopulation"))
            {
               getPopThresholdInput().getModel().setValue((Double) evt.getNewValue());
             
            }
            else if (propName.equals("windowLength"))
            {
               getWindowLengthInput().getModel().setValue((Double) evt.getNewValue());
              
            }
            else if (propName.equals("PatternType"))
            {
               // If the value differs from the current selection, this fires the item listener,
               // which passes the same value back through setPatternType.
               patternComboBox.getComboBox().setSelectedItem(
                     evt.getNewValue());
               // Length is editable only for Custom; a null value also disables it.
               if ("Custom".equals((String) evt.getNewValue()))
               {
                  getPatternLengthInput().setEnabled(true);
               }
               else
               {
                  getPatternLengthInput().setEnabled(false);
               }
            }
            else if (propName.equals("patternMethod"))
            {
               getPatternTypeComboBox().getComboBox().setSelectedItem(
                     evt.getNewValue());
               
               // If we change view [Repeating versus Arbitrary] we must adjust
               if (ARBITRARY_PATTERN_STR.equals(evt.getNewValue()))
               {
                  getMainPanel().remove(repeatingPanel);
                  getMainPanel().add(arbitraryPanel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
               }
               else
               {
                  getMainPanel().remove(arbitraryPanel);
                  getMainPanel().add(repeatingPanel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

               }
               // The container is already showing, so it must be laid out, validated and repainted
               // before the swap appears.
               getMainPanel().doLayout();
               getMainPanel().validate();
               getMainPanel().repaint();
            }
         }
      }
   }
}
