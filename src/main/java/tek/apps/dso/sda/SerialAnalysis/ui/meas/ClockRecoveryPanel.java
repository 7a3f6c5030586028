/*
 * Builds the clock recovery settings panel and keeps it in step with the analysis measurement
 * parameters held by the serial analysis module. User edits flow one way: combo, toggle and
 * knob-model listeners write straight into the parameters interface. Changes flow back the other
 * way: the panel listens for property changes on that interface and on its three knob models,
 * moves them onto the event dispatch thread, and processPropertyEvent updates selections, values
 * and which controls are enabled. The constructor must run jbInit before initialize, because
 * initialize fills combos whose listeners jbInit attached and reads fields that the lazy getters
 * create during jbInit.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.interfaces.AnalysisMeasParamsInterface;
import tek.apps.dso.sda.ui.util.TekLabelledNumericInput;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Panel to display the clock recovery related stuff.
 */
public class ClockRecoveryPanel extends JPanel implements PropertyChangeListener
{
    /**
     * Only the field is created here; jbInit switches this panel to a null layout, so every child
     * is placed by its absolute bounds.
     */
    private BorderLayout borderLayout1 = new BorderLayout();
    private TekLabelledPanel dataTIEPanel = new TekLabelledPanel();
    private TekLabel clkRecoveryLabel = new TekLabel();
    /**
     * Created lazily by getClkAlgoCombo, which jbInit calls; processPropertyEvent uses the field
     * directly and relies on it already existing.
     */
    private JComboBox clkAlgoCombo = null;
    
    /**
     * Cached by getSerialAnalysisModule on first use.
     */
    private SerialAnalysisModule serialAnalysisModule = null;
    
    private TekLabelledPanel loopBwPanel = new TekLabelledPanel();
    /**
     * Created lazily by getBWNumericInput; it stays disabled unless the clock recovery method is
     * exactly "PLL: User BW".
     */
    private TekLabelledNumericInput bwNumericInput = null;
    private TekLabel standardBaseLabel = new TekLabel();
    private JComboBox standardBaseCombo = new JComboBox();
    private static final String[] JITTER_HINTS_ARRAY = {" Hint: Least squares fit to edge timing, TIE mean = zero",
           " Hint: Least squares fit to edge timing, TIE median = zero",
           " Hint: 2nd order PLL, damping factor = 0.707, BW = Fbaud/1667",
           " Hint: 2nd order PLL, damping factor = 0.707, BW = user"};
    private TekLabelledPanelNoSpace dataRatePanel = new TekLabelledPanelNoSpace();
    private TekToggleButton nominalDataRateOnButton = new TekToggleButton();
    private TekToggleButton nominalDataRateOffButton = new TekToggleButton();
    /**
     * Created lazily by getBitRateNumericInput; it is enabled only while the nominal data rate is
     * switched on.
     */
    private TekLabelledNumericInput bitRateNumericInput = null;
    /**
     * Cached by getAnalysisMeasParamsInterface; the knob-value branches of processPropertyEvent
     * write through this cached reference.
     */
    private AnalysisMeasParamsInterface analysisMeasParamsInterface = null;
    private TekLabelledPanelNoSpace pllPanel = new TekLabelledPanelNoSpace();
    /**
     * Created lazily by getDampingNumericInput; it is enabled only when the PLL order is second.
     */
    private TekLabelledNumericInput dampingNumericInput = null;
    private JComboBox pllOrderComboBox = new JComboBox();
    private TekLabel pllOrderLabel = new TekLabel();
    /**
     * Holds the On and Off toggles so that selecting one deselects the other.
     */
    private ButtonGroup bitRateButtonGroup = new ButtonGroup();
    
    /**
     * String representing the first order PLL choice in the combo box.
     */
    public static final String FIRST_ORDER_STR = "First";

    /**
     * String representing the second order PLL choice in the combo box.
     */
    public static final String SECOND_ORDER_STR = "Second";
    
    /**
     * The bits per second corresponding to the selected SD standard.
     */
    private double standardBitsPerSecond;
    
    /**
     * Default constructor.
     */
    public ClockRecoveryPanel()
    {
        // Any exception from either step is printed and swallowed, so a failed setup still yields
        // a panel, possibly only partly built.
        try
        {
            jbInit();
            initialize();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }//end ClockRecoveryPanel()
    
    
    /**
     * Lays out the UI elements.
     * @throws Exception Throws the generic exception.
     */
    private void jbInit() throws Exception
    {
        // With a null layout the fixed sizes and bounds below are the whole layout; mapToXGA later
        // rescales them for XGA displays.
        this.setLayout(null);
        this.setSize(new Dimension(506, 171));
        dataTIEPanel.setBounds(new Rectangle(7, 2, 233, 163));
        dataTIEPanel.setToolTipText("");
        dataTIEPanel.setTitle("Clock Recovery");
        dataTIEPanel.setLayout(null);
        clkRecoveryLabel = new TekLabel();
        clkRecoveryLabel.setBounds(new Rectangle(79, 18, 49, 14));
        clkRecoveryLabel.setText("Method");
        clkRecoveryLabel.setName("SESignalTypeLabel");
        clkRecoveryLabel.setToolTipText("");
        loopBwPanel.setToolTipText("");
        loopBwPanel.setTitle("PLL Loop BW");
        loopBwPanel.setBounds(new Rectangle(264, 2, 239, 104));
        loopBwPanel.setLayout(null);
        dataRatePanel.setTitle("Nominal Data Rate");
        dataRatePanel.setBounds(new Rectangle(7, 63, 218, 93));
        dataRatePanel.setLayout(null);
        nominalDataRateOnButton.setText("On");
        nominalDataRateOnButton.setName("nominalDataRateOnButton");
        nominalDataRateOnButton.setBounds(new Rectangle(12, 18, 47, 30));
        nominalDataRateOnButton
            .addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    nominalDataRateOnButton_actionPerformed(e);
                }
            });
        nominalDataRateOffButton.setText("Off");
        nominalDataRateOffButton.setName("nominalDataRateOffButton");
        nominalDataRateOffButton.setBounds(new Rectangle(12, 52, 47, 30));
        nominalDataRateOffButton
            .addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    nominalDataRateOffButton_actionPerformed(e);
                }
            });
        pllPanel.setTitle("PLL");
        pllPanel.setBounds(new Rectangle(264, 101, 239, 64));
        pllPanel.setLayout(null);
        pllOrderComboBox.setBounds(new Rectangle(10, 35, 113, 21));
        pllOrderComboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                pllOrderComboBox_itemStateChanged(e);
            }
        });
        pllOrderComboBox.setName("pllOrderComboBox");
        pllOrderLabel.setText("PLL Order");
        pllOrderLabel.setName("pllOrderLabel");
        pllOrderLabel.setBounds(new Rectangle(29, 16, 79, 16));
        loopBwPanel.add(standardBaseLabel, null);
        loopBwPanel.add(standardBaseCombo, null);
        // Each get*NumericInput and getClkAlgoCombo call here creates its control on first use, so
        // these fields are non-null from this point on.
        loopBwPanel.add(this.getBWNumericInput(), null);
        dataTIEPanel.add(getClkAlgoCombo(), null);
        dataTIEPanel.add(clkRecoveryLabel, null);
        dataTIEPanel.add(dataRatePanel, null);
        this.add(loopBwPanel, null);
        this.add(pllPanel, null);
        pllPanel.add(getDampingNumericInput(), null);
        pllPanel.add(pllOrderComboBox, null);
        pllPanel.add(pllOrderLabel, null);
        standardBaseLabel.setName("SESignalTypeLabel");
        standardBaseLabel.setToolTipText("");
        standardBaseLabel.setText("Standard : b/s");
        standardBaseLabel.setVerticalAlignment(SwingConstants.TOP);
        standardBaseLabel.setVerticalTextPosition(SwingConstants.TOP);
        standardBaseLabel.setBounds(new Rectangle(28, 59, 94, 16));
        standardBaseCombo.setName("ClkStdCombo");
        standardBaseCombo.setBounds(new Rectangle(13, 75, 144, 21));
        // This listener is attached before initialize adds any items. When the first standard goes
        // into the empty combo, Swing selects it and fires SELECTED, which pushes that standard to
        // the parameters.
        standardBaseCombo.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                standardBaseComboItemStateChanged(e);
            }
        });
        this.add(dataTIEPanel);
        dataRatePanel.add(nominalDataRateOnButton, null);
        dataRatePanel.add(getBitRateNumericInput(), null);
        dataRatePanel.add(nominalDataRateOffButton, null);
    }//end jbInit()
    
    
    /**
     * Initializes the component.
     */
    private void initialize()
    {
        // Initialize the standard base combo.
        for (int i = 0; i < SAConstants.SD_STANDARDS.length; i++)
        {
            // Column 0 of each SD_STANDARDS row is the display name;
            // loadStandardBitPerSecondValueIntoBitRate reads column 1 as the bit rate.
            standardBaseCombo.addItem(SAConstants.SD_STANDARDS[i][0]);
        }
        // The order listener is already attached, so adding "First" to the empty combo selects it
        // and sends it to setPllOrder.
        pllOrderComboBox.addItem(FIRST_ORDER_STR);
        pllOrderComboBox.addItem(SECOND_ORDER_STR);
        
        // Registering here means that later changes to the parameters reach propertyChange; values
        // already set are brought in separately below.
        getSerialAnalysisModule().getAnalysisMeasParamsInterface()
            .addPropertyChangeListener(this);
        
        // Grouping makes On and Off mutually exclusive. setSelected does not fire actionPerformed,
        // so the Off state shown here is not written to the parameters.
        bitRateButtonGroup.add(nominalDataRateOffButton);
        bitRateButtonGroup.add(nominalDataRateOnButton);
        
        nominalDataRateOffButton.setSelected(true);
        
        // Matches the default "First" PLL order; the damping ratio only applies to a second order
        // loop.
        dampingNumericInput.setEnabled(false);
        
        // Match the method-dependent controls to the model's current clock recovery method.
        processPropertyEvent(new PropertyChangeEvent(this, "ClockRecoveryAlgo", null,
            getAnalysisMeasParamsInterface().getClockRecoveryAlgo()));
        
        // Must follow jbInit and the lazy getters, because mapToXGA reads the control fields
        // directly.
        if (ScopeInfo.getScopeInfo().isXVGADisplay())
        {
            mapToXGA();
        }
    }//end initialize()

    
    /**
     * Returns the clock recovery combobox.
     * Clock Recovery Algorithms combo
     * @return <code>JComboBox</code> type.
     */
    private JComboBox getClkAlgoCombo()
    {
        // Anything thrown while building the combo is printed and the field is returned as it
        // stands, which may still be null.
        try
        {
            if (clkAlgoCombo == null)
            {
                clkAlgoCombo = new JComboBox();
                clkAlgoCombo.setName("ClkAlgoCombo");
                clkAlgoCombo.setMinimumSize(new Dimension(110, 21));
                clkAlgoCombo.setPreferredSize(new Dimension(120, 21));
                clkAlgoCombo.setBounds(new Rectangle(41, 34, 144, 22));
                // The model lists the clock recovery algorithm names; the current algorithm from
                // the parameters is selected next.
                clkAlgoCombo.setModel(new DefaultComboBoxModel(SAConstants.CLK_ALGOS));
                clkAlgoCombo.setSelectedItem(getSerialAnalysisModule()
                                                    .getAnalysisMeasParamsInterface()
                                                    .getClockRecoveryAlgo());
                // The listener is added after the initial selection, so showing the model's
                // current value does not write it back.
                clkAlgoCombo.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent e)
                    {
                        clkAlgoComboItemStateChanged(e);
                    }//end itemStateChanged()
                });
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return clkAlgoCombo;
    }//end getClkAlgoCombo()
    
    /**
     * Combobox item change event.
     * @param event <code>ItemEvent</code> type.
     */
    private void clkAlgoComboItemStateChanged(ItemEvent event)
    {
        // A selection change fires DESELECTED for the old item and SELECTED for the new one; only
        // the new one is passed on.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            // The interface is expected to fire a ClockRecoveryAlgo change, which
            // processPropertyEvent uses to update control enablement.
            getSerialAnalysisModule().getAnalysisMeasParamsInterface()
                .setClockRecoveryAlgo((String)event.getItem());
        }//end if
    }//end clkAlgoComboItemStateChanged(ItemEvent)

    /**
     * Combo box item change event handler.
     * @param event <code>ItemEvent</code> type.
     */
    private void standardBaseComboItemStateChanged(ItemEvent event)
    {
        // Only SELECTED events are forwarded, for the same reason as in
        // clkAlgoComboItemStateChanged.
        if (event.getStateChange()==ItemEvent.SELECTED)
        {
            // The standard is stored before the bit rate is looked up, because the lookup reads it
            // back from the parameters rather than from the event.
            getSerialAnalysisModule().getAnalysisMeasParamsInterface()
                .setSerialStandard((String)event.getItem());
            //Load bits per second
            loadStandardBitPerSecondValueIntoBitRate();
        }//end if
    }//end standardBaseComboItemStateChanged(ItemEvent)
    
    /**
     * Loads the bit rate of the selected SD standard into the bit rate input.
     */
    private void loadStandardBitPerSecondValueIntoBitRate()
    {
        try
        {
            // The standard is matched by name against column 0, ignoring case. The first matching
            // row wins; if no row matches, the bit rate input is left unchanged.
            String serialStandard = getSerialAnalysisModule()
                .getAnalysisMeasParamsInterface().getSerialStandard();
            String[] ss = new String[0];
            for (int i = 0; i < SAConstants.SD_STANDARDS.length; i++)
            {
                String[] standard = SAConstants.SD_STANDARDS[i];
                if (serialStandard.equalsIgnoreCase(standard[0]))
                {
                    // Column 1 holds the rate as text. For example, a row of name and "1.5E9"
                    // gives 1.5E9 b/s, and a non-numeric entry ends in the catch below.
                    standardBitsPerSecond = Double.parseDouble(standard[1]);
                    // Setting the knob model's value fires a "value" change, which
                    // processPropertyEvent forwards to setNominalDataRate. Choosing a standard
                    // therefore also updates the nominal data rate.
                    getBitRateNumericInput().getModel().setValue(standardBitsPerSecond);
                    return;
                }//end if
            }//end for
        }
        catch (NumberFormatException e)
        {
            System.out.println(this.getClass().getName() +
                ".loadStandardBitPerSecondValueIntoBitRate(): " +
                System.getProperty("line.separator") +
                e.getMessage());
            e.printStackTrace();
        }//end try
    }//end loadStandardBitPerSecondValueIntoBitRate()
    
    /**
     * Retrieves the serial analysis modules singleton.
     * @return <code>SerialAnalysisModule</code> instance.
     */
    private SerialAnalysisModule getSerialAnalysisModule()
    {
        if (null == serialAnalysisModule)
        {
            // The module is reached through its getInstance accessor and cached after the first
            // call.
            serialAnalysisModule = SerialAnalysisModule.getInstance();
        }//end if
        return serialAnalysisModule;
    }//end getSerialAnalysisModule()
    
    
    /**
     * Jitter measurement's bandwidth control
     * @return <code>TekLabelledNumericInput</code> type.
     */
    private TekLabelledNumericInput getBWNumericInput()
    {
        try
        {
            if (bwNumericInput == null)
            {
                bwNumericInput = new TekLabelledNumericInput();
                bwNumericInput.setName("BWNumericInput");
                bwNumericInput.setToolTipText("");
                bwNumericInput.setBounds(new Rectangle(9, 17, 102, 44));
                bwNumericInput.setTitle("User BW");
                // It starts disabled; the ClockRecoveryAlgo branch of processPropertyEvent enables
                // it only for "PLL: User BW".
                bwNumericInput.setEnabled(false);
                bwNumericInput.setDesiredMPKnob(1);
                
                KnobControllerModel bwModel = new KnobControllerModel();
                // Range 10 kHz to 1 GHz in 10 kHz steps, starting at 15 MHz.
                bwModel.setMinimumValue(10000.0);
                bwModel.setMaximumValue(1.0E9);
                bwModel.setResolution(10000.0);
                bwModel.setUnits("Hz");
                bwModel.setValue(1.5E07);
                bwNumericInput.setModel(bwModel);
                // Knob edits come back as "value" events whose source is this model, and
                // processPropertyEvent maps them to setLoopBandwidthLevel.
                bwNumericInput.getModel().addPropertyChangeListener(this);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }//end try
        
        return bwNumericInput;
    }//end getBWNumericInput()
    
    
    
    /**
     * Returns the bits per second for the nominal input.
     * @return <code>TekLabelledNumericInput</code> type.
     */
    private TekLabelledNumericInput getBitRateNumericInput()
    {
        if (null == bitRateNumericInput)
        {
            bitRateNumericInput = new TekLabelledNumericInput();
            bitRateNumericInput.setBounds(new Rectangle(74, 28, 102, 44));
            bitRateNumericInput.setTitle("Bit Rate");
            bitRateNumericInput.setName("bitRateNumericInput");
            bitRateNumericInput.setDesiredMPKnob(1);
            
            KnobControllerModel bitRateModel = new KnobControllerModel();
            // Range 1 b/s to 10 Gb/s in 1 b/s steps, seeded from the current nominal data rate in
            // the parameters.
            bitRateModel.setMinimumValue(1.0);
            bitRateModel.setMaximumValue(1.0E10);
            bitRateModel.setResolution(1.0);
            bitRateModel.setUnits("b/s");
            bitRateModel.setValue(getAnalysisMeasParamsInterface()
                                    .getNominalDataRate());
            
            bitRateNumericInput.setModel(bitRateModel);
            // Value changes are forwarded to setNominalDataRate by processPropertyEvent, whether
            // they come from the knob or from a standard lookup.
            bitRateNumericInput.getModel().addPropertyChangeListener(this);
            // Disabled to match the Off toggle selected in initialize; a nominalDataRateEnabled
            // event turns it on.
            bitRateNumericInput.setEnabled(false);
        }
        return bitRateNumericInput;
    }//end getBitRateNumericInput()
    
    /**
     * Returns the numeric input for damping ratio input.
     * @return <code>TekLabelledNumericInput</code> type.
     */
    private TekLabelledNumericInput getDampingNumericInput()
    {
        if (null == dampingNumericInput)
        {
            dampingNumericInput = new TekLabelledNumericInput();
            dampingNumericInput.setTitle("Damping");
            dampingNumericInput.setBounds(new Rectangle(131, 17, 102, 44));
            dampingNumericInput.setName("dampingNumericInput");
            dampingNumericInput.setDesiredMPKnob(1);
            
            // Range 0.5 to 1.0 in steps of 0.01, starting at 0.7.
            KnobControllerModel dampingModel = new KnobControllerModel();
            dampingModel.setUnits("");
            dampingModel.setResolution(0.01);
            dampingModel.setMinimumValue(0.5);
            dampingModel.setMaximumValue(1.0);
            dampingModel.setValue(0.7);
            dampingNumericInput.setModel(dampingModel);
            // Value changes are forwarded to setPllDampingRatio.
            dampingNumericInput.getModel().addPropertyChangeListener(this);
        }//end if
        return dampingNumericInput;
    }//end getDampingNumericInput()
    
    
    /**
     * Property change event handler.
     * @param event <code>PropertyChangeEvent</code>.
     */
    public void propertyChange(java.beans.PropertyChangeEvent event)
    {
		try
		{
			if (null != event)
            {
                // A final copy lets the anonymous Runnable below refer to the event.
                final PropertyChangeEvent thisEvt = event;
                
                // Events come from the parameters interface and the knob models, possibly off the
                // event dispatch thread. Swing components may only be touched on that thread, so
                // such events are queued to it rather than handled in place.
                if (SwingUtilities.isEventDispatchThread())
                {
                    processPropertyEvent(thisEvt);
                }
                else
                {
                    // invokeLater returns at once, so the panel updates some time after the
                    // parameters have changed, not before this method returns.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            processPropertyEvent(thisEvt);
                        }//end run()
                    });
                    Thread.yield();
                }//end if
            }//end if
		}
		catch (Exception e)
		{
			System.out.println(this.getClass().getName() + ".propertyChange:");
			e.printStackTrace();
		}//end try
    }//end propertyChange(PropertyChangeEvent)
    
    /**
     * Property change event handler.
     * @param event <code>PropertyChangeEvent</code> type.
     */
    private void processPropertyEvent(PropertyChangeEvent event)
    {
		try
		{
			// Every branch below is chosen by property name; unknown names are ignored. A wrong
			// value type, such as a non-Double on a numeric property, throws ClassCastException,
			// which the catch prints.
			if (event != null)
            {
                String propertyName = event.getPropertyName();
                
                if ((null != propertyName) && (!propertyName.equals("")))
                {
                    // "value" events come only from the three knob models, and the source is
                    // compared by identity to tell them apart.
                    if (propertyName.equals("value"))
                    {
                        // Nominal bit rate
                        if (event.getSource() == getBitRateNumericInput()
                                .getModel())
                        {
                            getAnalysisMeasParamsInterface().setNominalDataRate(
                                ((Double)event.getNewValue()).doubleValue());
                        }//end if
                        else
                        if (event.getSource() == getBWNumericInput().getModel())
                        {
                            getAnalysisMeasParamsInterface()
                                .setLoopBandwidthLevel(
                                    ((Double)event.getNewValue()).doubleValue());
                        }//end if
                        else
                        if (event.getSource() == getDampingNumericInput()
                                .getModel())
                        {
                            getAnalysisMeasParamsInterface()
                                .setPllDampingRatio(
                                    ((Double)event.getNewValue()).doubleValue());
                        }//end if
                    }//end if
                    else
                    if (propertyName.equals("ClockRecoveryAlgo"))
                    {
                        String newValue = (String)event.getNewValue();
                        
                        // If the combo already shows this item, no item event fires, so there is
                        // no write back to the parameters.
                        clkAlgoCombo.setSelectedItem(newValue);
                        
                        // The exact "PLL: User BW" check must come before the "PLL:" prefix check,
                        // because that string also starts with "PLL:". A user-set bandwidth
                        // disables the standard choice; any other PLL method takes its rate from
                        // the standard.
                        if ((newValue.equals("PLL: User BW")))
                        {
                            bwNumericInput.setEnabled(true);
                            standardBaseCombo.setEnabled(false);
                            pllOrderComboBox.setEnabled(true);
                        }//end if
                        else
                        if (newValue.startsWith("PLL:"))
                        {
                            bwNumericInput.setEnabled(false);
                            standardBaseCombo.setEnabled(true);
                            pllOrderComboBox.setEnabled(true);
                        }//end if
                        else
                        {
                            // Any method not starting with "PLL:" uses no loop settings, so
                            // bandwidth, standard and order are all disabled.
                            bwNumericInput.setEnabled(false);
                            standardBaseCombo.setEnabled(false);
                            pllOrderComboBox.setEnabled(false);
                        }//end if
                    }//end if
                    else
                    if (propertyName.equals("SerialStandard"))
                    {
                        // The standard combo's listener then sends the standard back and reloads
                        // the bit rate, but only if the selection actually changes.
                        standardBaseCombo.setSelectedItem(event.getNewValue());
                    }
                    else
                    if (propertyName.equals("loopBandwidth"))
                    {
                        // Shows the parameters' loop bandwidth on the knob; the model then reports
                        // it as a "value" change, which is handled by the branch above.
                        getBWNumericInput().getModel()
                            .setValue(((Double)event.getNewValue()).doubleValue());
                    }
                    else
                    if (propertyName.equals("pllDampingRatio"))
                    {
                        getDampingNumericInput().getModel()
                            .setValue(((Double)event.getNewValue()).doubleValue());
                    }
                    else
                    if (propertyName.equals("nominalDataRate"))
                    {
                        getBitRateNumericInput().getModel()
                            .setValue(((Double)event.getNewValue()).doubleValue());
                    }
                    else
                    if (propertyName.equals("pllOrder"))
                    {
                        // setSelectedItem ignores values that are not in the list. The damping
                        // check below therefore reads the combo's actual selection rather than the
                        // event value; for example, "Second" enables damping and "First" disables
                        // it.
                        pllOrderComboBox.setSelectedItem(event.getNewValue());
                        
                        getDampingNumericInput()
                            .setEnabled(pllOrderComboBox.getSelectedItem()
                                .equals(ClockRecoveryPanel.SECOND_ORDER_STR));
                    }//end if
                    else
                    if (propertyName.equals("nominalDataRateEnabled"))
                    {
                        // The On and Off toggles are set to opposite states, and the bit rate
                        // input follows the On state. This is the only place where the panel
                        // enables the bit rate input.
                        nominalDataRateOnButton.setSelected(
                            ((Boolean)event.getNewValue()).booleanValue());
                        nominalDataRateOffButton.setSelected(
                            !((Boolean)event.getNewValue()).booleanValue());
                        getBitRateNumericInput().setEnabled(
                            ((Boolean)event.getNewValue()).booleanValue());
                    }//end if
                }//end if
            }//end if
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}//end try
    }//end processPropertyEvent(PropertyChangeEvent)
    
    /**
     * @return <code>AnalysisMeasParamsInterface</code> type.
     */
    private AnalysisMeasParamsInterface getAnalysisMeasParamsInterface()
    {
        // Fetched once from the module and reused by processPropertyEvent and
        // getBitRateNumericInput.
        if (null == analysisMeasParamsInterface)
        {
            analysisMeasParamsInterface = getSerialAnalysisModule()
                .getAnalysisMeasParamsInterface();
        }//end if
        return analysisMeasParamsInterface;
    }//end getAnalysisMeasParamsInterface()
    
    /**
     * Maps the panel to XGA resolution.
     */
    private void mapToXGA()
    {
        // Numeric inputs are rescaled with the button mapping and everything else with the panel
        // mapping. A control added to jbInit needs a matching line here or it keeps its VGA bounds
        // on XGA displays.
        DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
        
        displaySizeMapper.mapPanelBoundsVGAToXGA(this);
        displaySizeMapper.mapButtonBoundsVGAToXGA(bitRateNumericInput);
        displaySizeMapper.mapPanelBoundsVGAToXGA(clkRecoveryLabel);
        displaySizeMapper.mapButtonBoundsVGAToXGA(dampingNumericInput);
        displaySizeMapper.mapPanelBoundsVGAToXGA(dataRatePanel);
        displaySizeMapper.mapPanelBoundsVGAToXGA(dataTIEPanel);
        displaySizeMapper.mapButtonBoundsVGAToXGA(bwNumericInput);
        displaySizeMapper.mapPanelBoundsVGAToXGA(clkAlgoCombo);
        displaySizeMapper.mapPanelBoundsVGAToXGA(standardBaseCombo);
        displaySizeMapper.mapPanelBoundsVGAToXGA(nominalDataRateOffButton);
        displaySizeMapper.mapPanelBoundsVGAToXGA(nominalDataRateOnButton);
        displaySizeMapper.mapPanelBoundsVGAToXGA(pllOrderComboBox);
        displaySizeMapper.mapPanelBoundsVGAToXGA(pllOrderLabel);
        displaySizeMapper.mapPanelBoundsVGAToXGA(pllPanel);
        displaySizeMapper.mapPanelBoundsVGAToXGA(standardBaseLabel);
        displaySizeMapper.mapPanelBoundsVGAToXGA(loopBwPanel);
    }//end mapToXGA()
    
    /**
     * Handles the combobox changes.
     * @param e
     */
    void pllOrderComboBox_itemStateChanged(ItemEvent e)
    {
        // Only the newly selected order is forwarded; enabling the damping input waits for the
        // pllOrder event to come back from the parameters.
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            getSerialAnalysisModule().getAnalysisMeasParamsInterface()
                .setPllOrder((String)e.getItem());
        }//end if
    }//end pllOrderComboBox_itemStateChanged(ItemEvent)
    
    /**
     * Handle the toggle button activity.
     * @param event <code>ActionEvent</code> type.
     */
    void nominalDataRateOnButton_actionPerformed(ActionEvent event)
    {
        // Only the parameter is set here. The toggles and the bit rate input are updated when the
        // resulting nominalDataRateEnabled event is processed.
        getSerialAnalysisModule().getAnalysisMeasParamsInterface()
            .setNominalDataRateEnabled(true);
    }//end nominalDataRateOnButton_actionPerformed(ActionEvent)

    /**
     * Turns the nominal data rate off in the parameters; the panel updates itself from the
     * resulting event, as in the On handler.
     */
    void nominalDataRateOffButton_actionPerformed(ActionEvent e)
    {
        getSerialAnalysisModule().getAnalysisMeasParamsInterface()
            .setNominalDataRateEnabled(false);
    }//end nominalDataRateOffButton_actionPerformed(ActionEvent)
}//end class ClockRecoveryPanel
