/*
 * Builds and runs the Meas Config panel, a tabbed Swing panel whose pages edit the serial analysis
 * module's source, reference level, gating, clock recovery, jitter, population and general
 * settings. The no-argument constructor first builds and lays out the components in jbInit, then
 * sets their starting state and registers listeners in initialize; this order matters because
 * initialize uses inputs and panels that jbInit creates. User actions go out through the small
 * event handlers to the module's interfaces and models. Model changes come back through
 * propertyChange, which hands each event to processPropertyEvent on the Swing event thread. The
 * Source tab swaps child panels at run time and records the panels it is showing in
 * currentSrcConfigPanel and currentDiffSrcConfigPanel.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasParamsModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisRefLevelsModel;
import tek.apps.dso.sda.SerialAnalysis.model.InputsModel;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.interfaces.AnalysisMeasParamsInterface;
import tek.apps.dso.sda.interfaces.AnalysisPopulationInterface;
import tek.apps.dso.sda.interfaces.RefLevelsInterface;
import tek.apps.dso.sda.ui.util.AutoRefLevelSetup;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.apps.dso.sda.ui.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekFileChooserNoLabel;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
    Configuration panel of the Meas menu. It holds the following tabs:

      -- Source (single ended or differential source selection, autoset)
      -- Ref Levels
      -- Smart Gating
      -- Clock Recovery
      -- Jitter (data pattern and Rj/Dj configuration)
      -- Population
      -- General Config
      -- Input Filter (only when the filter folder exists)
 */

public class ConfigBasePanel extends JPanel implements PropertyChangeListener {
	/**
	 * Built on the first call to getJTabbedPane1, which jbInit makes. setTabIndex and mapToXGA
	 * read this field directly, so they only work after that call.
	 */
	private JTabbedPane ivjJTabbedPane1 = null;
	
	/**
	 * Shared instance returned by getConfigBasePanel. It stays null until that method's first
	 * call.
	 */
	private static ConfigBasePanel fieldConfigBasePanel = null;

	// Tab pages
	private JPanel ivjSourcePage = null;
	private JPanel ivjRefLevelPage = null;
	private JPanel ivjGatingConfigPage = null;
	private JPanel ivjJitterConfigPage = null;
	private TekToggleButton ivjGatingOffButton = null;
	private SmartGatingPanel ivjGatingPanel = null;
	// Ref level inputs
	private TekLabelledNumericInput ivjFallHighInput = null;
	private TekLabelledNumericInput ivjFallLowInput = null;
	private TekLabelledNumericInput ivjFallMidInput = null;
	private TekLabelledNumericInput ivjHystInput = null;
	private TekLabelledNumericInput ivjRiseHighInput = null;
	private JSeparator ivjRiseline = null;
	private JSeparator ivjRiseline1 = null;
	private JSeparator ivjRiseline11 = null;
	private JSeparator ivjRiseline2 = null;

	private TekLabelledNumericInput ivjRiseLowInput = null;

	private TekLabelledNumericInput ivjRiseMidInput = null;
	private TekLabelledPanel ivjSetRefLevelPanel = null;
	private TekBlueWindowControlPushButton ivjSetupButton = null;
	private AutoRefLevelSetup ivjRefLevelSetupDialog = null;
	// Source tab, single ended
	private TekLabelledPanel ivjSEInputTypePanel = null;
	private JPanel ivjSESourcePanel = null;
	// Population tab
	private TekToggleButton ivjPopOffButton = null;
	private TekToggleButton ivjPopOnButton = null;

	private TekLabelledPanel ivjPopStatePanel = null;
	private JPanel ivjPopulationPage = null;
	private TekLabelledPanel ivjPopConfigPanel = null;
	private TekLabel ivjPopLimitLabel = null;
	private JComboBox ivjPopLimitType = null;
	private JLabel ivjFallLabel = null;
	private TekLabelledPanel ivjRefLevelAutosetPanel = null;
	private JLabel ivjRiseLabel = null;
	private TekToggleButton ivjLiveButton = null;
	private TekToggleButton ivjRefButton = null;

	private TekToggleButton ivjGatingOnButton = null;

	/**
	 * Holds a ClockRecoveryPanel once getClockRecoveryPanel has run. It is typed as JPanel because
	 * this class only inserts it as a tab page.
	 */
	private JPanel clockRecoveryPanel = null;

	/**
	 * jbInit replaces this initializer instance with a fresh combo before adding any listener or
	 * item. The same happens to several other initialized fields below, such as FileButton, the
	 * differential controls and the General Config buttons.
	 */
	private JComboBox ivjStandardBaseCombo = new JComboBox();
	private TekLabel standardBaseLabel = new TekLabel();
	private TekToggleButton FileButton = new TekToggleButton();

	private TekLabelledPanel LiveRefConfigPanel = new TekLabelledPanel();
	/**
	 * Unlike the fields that jbInit re-creates, this combo keeps its initializer instance, because
	 * getDPlusCombo only builds one when the field is null. Its items are the D+/D- source pairs,
	 * which are rebuilt whenever the source type changes between Live and Ref.
	 */
	private JComboBox ivjDPlusDMinusCombo = new JComboBox();
	private TekLabel ivjDPlusMinusLabel = new TekLabel();
	private TekLabelledPanel SEFileSelectionPanel = new TekLabelledPanel();
	private TekLabel ivjFileDPlusLabel = new TekLabel();
	private TekLabel ivjFileDMinusLabel = new TekLabel();
	private TekFileChooserNoLabel ivjSEDplusChooser = null;
	private TekFileChooserNoLabel ivjSEDMinusChooser = null;
	private TekBlueWindowControlPushButton SelectButton = new TekBlueWindowControlPushButton();

	// Source tab, differential
	private JPanel ivjDiffSourcePanel = new JPanel();
	private TekToggleButton DiffFileButton = new TekToggleButton();
	private TekLabelledPanel ivjDiffInputTypePanel = new TekLabelledPanel();
	private TekLabelledPanel DiffLiveRefConfigPanel = new TekLabelledPanel();
	private TekToggleButton ivjDiffLiveRefButton = new TekToggleButton();
	private TekBlueWindowControlPushButton DiffSelectButton = new TekBlueWindowControlPushButton();
	private JComboBox ivjDiffCombo = new JComboBox();

	private TekFileChooserNoLabel ivjDiffChooser = new TekFileChooserNoLabel();

	private TekLabel DiffLabel = new TekLabel();
	private TekLabelledPanel DiffFileSelectionPanel = new TekLabelledPanel();
	// Currently shown source configuration panels
	private JPanel currentDiffSrcConfigPanel = null;
	/**
	 * The swap code compares both fields by identity with the Live/Ref selector and the file
	 * selector to decide which panel to remove and which to add. For that reason every swap has to
	 * update the matching field.
	 */
	private JPanel currentSrcConfigPanel = null;

	private TekLabelledNumericInput ivjPopNumericInput = null;
	private TekLabelledPanel RjDjConfigPanel = new TekLabelledPanel();

	// Bit error rate input
	private TekLabelledNumericInput BERInput = null;

	// cached module interfaces
	private SerialAnalysisModule serialAnalysisModule = null;
	/**
	 * Filled on first use by getAnalysisPopulationInterface. The other two cached interfaces below
	 * follow the same lazy pattern through their own getters.
	 */
	private AnalysisPopulationInterface analysisPopulationInterface = null;

	private RefLevelsInterface refLevelsInterface = null;

	private AnalysisMeasParamsInterface analysisMeasParamsInterface = null;

	private JCheckBox ZeroCheckBox = new JCheckBox();
	/**
	 * Same text as the D+ file label that jbInit sets, including the trailing space.
	 */
	public static final String D_PLUS_TEXT = "D+ ";
	private TekBlueWindowControlPushButton RunReflevelButton = new TekBlueWindowControlPushButton();

	private TekToggleButton DiffRefLvlButton = new TekToggleButton();
	private TekToggleButton DPlusRefLvlButton = new TekToggleButton();
	private TekToggleButton DMinusRefLvlButton = new TekToggleButton();
	private TekLabel DiffRefLvlLabel = new TekLabel();
	private TekLabel DPlusRefLvlLabel = new TekLabel();
	private TekLabel DMinusRefLvlLabel = new TekLabel();

	private TekLabelledPanel SEAutosetPanel = new TekLabelledPanel();
	private TekPushButton SEVerticalScaleButton = new TekPushButton();
	private TekPushButton SEHorizResButton = new TekPushButton();
	private TekPushButton SEVertAndHorizButton = new TekPushButton();

	private TekLabel SECMDLabel = new TekLabel();

	private TekLabel SENoteLabel = new TekLabel();
	private TekPushButton DiffVertAndHorizButton = new TekPushButton();
	private TekLabelledPanel DiffAutosetPanel = new TekLabelledPanel();
	private TekPushButton DiffHorizResButton = new TekPushButton();
	private TekPushButton DiffVerticalScaleButton = new TekPushButton();

	private TekLabel DiffSrcLabel = new TekLabel();

	private TekLabel DiffCMDLabel = new TekLabel();

	private TekLabel DiffNoteLabel = new TekLabel();
	private TekLabelledPanel AutosetRunSetupPanel = new TekLabelledPanel();
	private MeasFilterConfigPanel measFilterConfigPanel = null;

	private InputFilterSelectPanel inputFilterSelectPanel = null;

	private static final String[] JITTER_HINTS_ARRAY = { " Hint: Least squares fit to edge timing, TIE mean = zero",
			" Hint: Least squares fit to edge timing, TIE median = zero",
			" Hint: 2nd order PLL, damping factor = 0.707, BW = Fbaud/1667",
			" Hint: 2nd order PLL, damping factor = 0.707, BW = user" };

	/**
	 * Kept in a field so that the same listener object can be removed while the D+/D- combo is
	 * emptied and refilled, and then added back. It does not check the state change. When the
	 * selection moves from one pair to another, it therefore calls the setter for the DESELECTED
	 * item and then for the SELECTED one, and the model ends on the new pair.
	 */
	private ItemListener dPlusDMinusComboItemListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			ivjDPlusDMinusCombo_itemStateChanged(e);
		}
	};

	/**
	 * These positions match the insertTab order in getJTabbedPane1. TAB_INDEX_INPUT_FILTERS is
	 * only a valid index when the Input Filter tab was inserted, which requires the filter folder
	 * to exist when the tab pane is built.
	 */
	public static final int TAB_INDEX_SOURCE = 0;
	public static final int TAB_INDEX_REF_LEVEL = 1;
	public static final int TAB_INDEX_GATING = 2;
	public static final int TAB_INDEX_CLOCK_RECOVERY = 3;
	public static final int TAB_INDEX_JITTER = 4;
	public static final int TAB_INDEX_POPULATION = 5;
	public static final int TAB_INDEX_GENERAL_CONFIG = 6;
	public static final int TAB_INDEX_INPUT_FILTERS = 7;

	private DataPatternConfigPanel dataPatternConfigPanel = null;

	/**
	 * Result of the directory test in isInputFilterFolderAvailable.
	 */
	private boolean inputFilterFolderAvailable = false;
	/**
	 * This class never sets the flag to true, so isInputFilterFolderAvailable tests the folder
	 * again on every call.
	 */
	private boolean inputFilterFolderStateSet = false;
	
	/**
	 * An empty 10 by 10 panel placed inside the single-ended Autoset group.
	 */
	private JPanel jPanel1 = new JPanel();
	
	// General Config tab
	private JPanel GeneralConfigPanel = new JPanel();
	private TekToggleButton LimitRiseFallButton = new TekToggleButton();
	private TekToggleButton LimitAmpButton = new TekToggleButton();
	private TekToggleButton EnableLogButton = new TekToggleButton();
	private TekLabel LimitRFLabel = new TekLabel();
	private TekLabel LimitAmpLabel = new TekLabel();
	private TekLabel worstcaseLabel = new TekLabel();
	
   /**
     * Constructor for class ConfigBasePanel
     */
	public ConfigBasePanel() {
		super();
		// jbInit has to run before initialize. initialize attaches models to BERInput and
		// ivjPopNumericInput and disables the population config children, and jbInit creates all
		// of these.
		jbInit();
		initialize();
	}

	/**
     * Constructor for class ConfigBasePanel
     */
	public ConfigBasePanel(LayoutManager layout) {
		// Builds no child components, because only the no-argument constructor runs jbInit and
		// initialize. An instance made through this constructor has no tab pane and registers no
		// listeners.
		super(layout);
	}

	/**
     * Constructor for class ConfigBasePanel
     */
	public ConfigBasePanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
     * Constructor for class ConfigBasePanel
     */
	public ConfigBasePanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
     * @return A singleton instance of ConfigBasePanel.
     */
	public static ConfigBasePanel getConfigBasePanel() {
		// Creates the instance on the first call and returns that same instance afterward.
		// Creating it runs the full no-argument constructor, so the first call also registers this
		// panel as a listener on the module's interfaces.
		if (fieldConfigBasePanel == null)
			fieldConfigBasePanel = new ConfigBasePanel();
		return fieldConfigBasePanel;
	}

	/**
     * The combobox which selects the D+/D- channel sources for a single ended probe.
     * @return JComboBox
	 */
	private JComboBox getDPlusCombo() {
		// The field initializer has already created the combo, so this branch runs only if the
		// field is null. In every other case the existing instance is returned unchanged.
		if (ivjDPlusDMinusCombo == null) {
			try {
				ivjDPlusDMinusCombo = new JComboBox();
				ivjDPlusDMinusCombo.setName("ivjDPlusDMinusCombo");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjDPlusDMinusCombo;
	}

	/**
     * Return the input which sets the falling high ref level.
     */
	private TekLabelledNumericInput getFallHighInput() {
		// All ref-level inputs are built the same way. A knob model limited to -10 V..+10 V in 1
		// mV steps gets this panel as its listener before it is attached to the input, and
		// processPropertyEvent later matches its "value" events by model identity. The falling
		// high level starts at 0.2 V.
		if (ivjFallHighInput == null) {
			try {
				ivjFallHighInput = new TekLabelledNumericInput();
				ivjFallHighInput.setName("FallHighInput");
				ivjFallHighInput.setBounds(116, 29, 103, 41);
				ivjFallHighInput.setTitle("High");
				ivjFallHighInput.setDesiredMPKnob(1);
				// The listener is registered on the model rather than on the input. This is why
				// e.getSource() equals ivjFallHighInput.getModel() in processPropertyEvent.
				KnobControllerModel myModel = new KnobControllerModel();
				myModel.setMaximumValue(10.0);
				myModel.setMinimumValue(-10.0);
				myModel.setResolution(0.001);
				myModel.setUnits("V");
				myModel.setValue(0.2);
				myModel.addPropertyChangeListener(this);
				ivjFallHighInput.setModel(myModel);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjFallHighInput;
	}

	/**
     * Return the label for the falling ref levels.
     */
	private JLabel getFallLabel() {
		if (ivjFallLabel == null) {
			try {
				ivjFallLabel = new JLabel();
				ivjFallLabel.setName("FallLabel");
				ivjFallLabel.setText("Fall");
				ivjFallLabel.setBounds(145, 15, 35, 14);
				ivjFallLabel.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjFallLabel;
	}

	/**
     * Return the input which sets the falling low ref level.
     */
	private TekLabelledNumericInput getFallLowInput() {
		// Starts at -0.2 V. Together with the 0.2 V high and 0 V mid defaults, the three fall
		// levels start symmetric about zero.
		if (ivjFallLowInput == null) {
			try {
				ivjFallLowInput = new TekLabelledNumericInput();
				ivjFallLowInput.setName("FallLowInput");
				ivjFallLowInput.setBounds(116, 115, 103, 41);
				ivjFallLowInput.setTitle("Low");
				ivjFallLowInput.setDesiredMPKnob(1);
				KnobControllerModel myModel = new KnobControllerModel();
				myModel.setMaximumValue(10.0);
				myModel.setMinimumValue(-10.0);
				myModel.setResolution(0.001);
				myModel.setUnits("V");
				myModel.setValue(-0.2);
				myModel.addPropertyChangeListener(this);
				ivjFallLowInput.setModel(myModel);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjFallLowInput;
	}

	/**
     * Return the input which sets the falling mid ref level.
     */
	private TekLabelledNumericInput getFallMidInput() {
		// Starts at 0 V, matching the Mid = 0V check box that initialize selects. While that box
		// is checked, this input is disabled.
		if (ivjFallMidInput == null) {
			try {
				ivjFallMidInput = new TekLabelledNumericInput();
				ivjFallMidInput.setName("FallMidInput");
				ivjFallMidInput.setBounds(116, 72, 103, 41);
				ivjFallMidInput.setTitle("Mid");
				ivjFallMidInput.setDesiredMPKnob(1);
				KnobControllerModel myModel = new KnobControllerModel();
				myModel.setMaximumValue(10.0);
				myModel.setMinimumValue(-10.0);
				myModel.setResolution(0.001);
				myModel.setUnits("V");
				myModel.setValue(0.0);
				myModel.addPropertyChangeListener(this);
				ivjFallMidInput.setModel(myModel);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjFallMidInput;
	}

	/**
     * Return the GatingOffButton property value.
     * @return TekToggleButton
     */
	private TekToggleButton getGatingOffButton() {
		// A click sends the state string "Off" to the gating interface through
		// ivjGatingOffButton_actionPerformed. Nothing in this class changes the button's selection
		// from gating events.
		if (ivjGatingOffButton == null) {
			try {
				ivjGatingOffButton = new TekToggleButton();
				ivjGatingOffButton.setName("GatingOffButton");
				ivjGatingOffButton.setText("Off");
				ivjGatingOffButton.setBounds(139, 41, 57, 30);
				ivjGatingOffButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ivjGatingOffButton_actionPerformed(e);
					}
				});
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjGatingOffButton;
	}

	/**
     * Return the GatingOnButton property value.
     */
	private TekToggleButton getGatingOnButton() {
		// The counterpart of the Off button: a click sends "On" to the gating interface, and
		// nothing else here reads or sets the button's state.
		if (ivjGatingOnButton == null) {
			try {
				ivjGatingOnButton = new TekToggleButton();
				ivjGatingOnButton.setName("GatingOnButton");
				ivjGatingOnButton.setText("On");
				ivjGatingOnButton.setBounds(41, 41, 57, 30);
				ivjGatingOnButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ivjGatingOnButton_actionPerformed(e);
					}
				});
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjGatingOnButton;
	}

	/**
     * Return the GatingPanel property value.
     */
	private SmartGatingPanel getGatingPanel() {
		if (ivjGatingPanel == null) {
			try {
				ivjGatingPanel = new SmartGatingPanel();
				ivjGatingPanel.setName("GatingPanel");
				ivjGatingPanel.setBounds(0, 0, 508, 178);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjGatingPanel;
	}

	/**
     * Return the HystInput property value.
     */
	private TekLabelledNumericInput getHystInput() {
		// Unlike the ref levels, hysteresis has a floor of 0 V. It starts at 0.03 V, or 30 mV, and
		// uses the same 1 mV resolution.
		if (ivjHystInput == null) {
			try {
				ivjHystInput = new TekLabelledNumericInput();
				ivjHystInput.setName("HystInput");
				ivjHystInput.setBounds(new java.awt.Rectangle(230, 115, 103, 41));
				ivjHystInput.setTitle("Hysteresis");
				ivjHystInput.setDesiredMPKnob(1);
				KnobControllerModel myModel = new KnobControllerModel();
				myModel.setMaximumValue(10.0);
				myModel.setMinimumValue(0);
				myModel.setResolution(0.001);
				myModel.setUnits("V");
				myModel.setValue(0.03);
				myModel.addPropertyChangeListener(this);
				ivjHystInput.setModel(myModel);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjHystInput;
	}

	/**
     * Return the JTabbedPane1 property value.
     */
	private JTabbedPane getJTabbedPane1() {
		// Builds each page through its getter while inserting the tabs, so the first call creates
		// most of the panel tree. The Input Filter tab is added only when the filter folder
		// exists. Without that folder the pane has seven tabs, indices 0 to 6.
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				ivjJTabbedPane1.setTabPlacement(SwingConstants.TOP);
				ivjJTabbedPane1.setBackground(new Color(125, 162, 197));
				ivjJTabbedPane1.setBounds(6, 2, 511, 192);
				ivjJTabbedPane1.setForeground(Color.white);
				// These insert indices must stay in step with the TAB_INDEX constants, because
				// callers of setTabIndex pass those constants straight to setSelectedIndex.
				ivjJTabbedPane1.insertTab("Source", null, getSourcePage(), null, 0);
				ivjJTabbedPane1.insertTab("Ref Levels", null, getRefLevelPage(), null, 1);
				ivjJTabbedPane1.insertTab("Smart Gating", null, getGatingConfigPage(), null, 2);
				ivjJTabbedPane1.insertTab("Clock Recovery", null, getClockRecoveryPanel(), null, 3);
				ivjJTabbedPane1.insertTab("Jitter", null, getJitterConfigPage(), null, 4);
				ivjJTabbedPane1.insertTab("Population", null, getPopulationPage(), null, 5);
				// GeneralConfigPanel comes from its field initializer, so it exists here even
				// though jbInit only fills it with its buttons and labels later.
				ivjJTabbedPane1.insertTab("General Config", null, GeneralConfigPanel, null, 6);
				if (isInputFilterFolderAvailable()) {
					ivjJTabbedPane1.insertTab("Input Filter", null, getInputFilterSelectPanel(), null, 7);
				}
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjJTabbedPane1;
	}

	/**
     * Return the LiveButton property value.
     */
	private TekToggleButton getLiveButton() {
		// The action listener for this button is attached in getSEInputPanel, after the button has
		// been grouped and selected, not here.
		if (ivjLiveButton == null) {
			try {
				ivjLiveButton = new TekToggleButton();
				ivjLiveButton.setName("LiveButton");
				ivjLiveButton.setText("Live");
				ivjLiveButton.setBounds(new java.awt.Rectangle(17, 27, 60, 30));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjLiveButton;
	}

	/**
     * Return the JitterConfigPage property value.
     */
	private JPanel getJitterConfigPage() {
		// With a null layout, the data pattern panel at x 7 and the Rj/Dj panel at x 379 keep the
		// bounds their own setup gives them.
		if (ivjJitterConfigPage == null) {
			try {
				ivjJitterConfigPage = new JPanel();
				ivjJitterConfigPage.setName("JitterConfigPage");
				ivjJitterConfigPage.setToolTipText("");
				ivjJitterConfigPage.setLayout(null);

				ivjJitterConfigPage.add(getDataPatternConfigPanel(), null);
				ivjJitterConfigPage.add(RjDjConfigPanel, null);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjJitterConfigPage;
	}

	/**
     * Function for updating the menu label
     */
	public void updateMenuLabelText() {
		// Writes this panel's fixed breadcrumb to the shared StatusPanel. setTabIndex calls it
		// after switching tabs.
		StatusPanel.getInstance().setMenuLabelText("Menu: Meas->Config");
	}

	/**
     * Return the PopConfigPanel property value.
     */
	private TekLabelledPanel getPopConfigPanel() {
		// Its children are enabled or disabled as a group according to the population limit state,
		// both in initialize and when a "populationLimitState" event arrives. ivjPopNumericInput
		// has to exist before this runs; jbInit creates it before it builds the tab pane.
		if (ivjPopConfigPanel == null) {
			try {
				ivjPopConfigPanel = new TekLabelledPanel();
				ivjPopConfigPanel.setName("PopConfigPanel");
				ivjPopConfigPanel.setLayout(null);
				ivjPopConfigPanel.setBounds(new java.awt.Rectangle(221, 33, 245, 82));
				ivjPopConfigPanel.setTitle("Configure");
				ivjPopConfigPanel.add(getPopLimitType(), getPopLimitType().getName());
				ivjPopConfigPanel.add(ivjPopNumericInput, null);
				ivjPopConfigPanel.add(getPopLimitLabel(), getPopLimitLabel().getName());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjPopConfigPanel;
	}

	/**
     * Return the PopLimitLabel property value.
     */
	private TekLabel getPopLimitLabel() {
		if (ivjPopLimitLabel == null) {
			try {
				ivjPopLimitLabel = new TekLabel();
				ivjPopLimitLabel.setName("PopLimitLabel");
				ivjPopLimitLabel.setText("Limit By");
				ivjPopLimitLabel.setBounds(new java.awt.Rectangle(20, 25, 98, 16));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjPopLimitLabel;
	}

	/**
     * Return the PopLimitType property value.
     */
	private JComboBox getPopLimitType() {
		// Items are added in initialize. Adding the first item to the empty combo already selects
		// it, which fires this listener.
		if (ivjPopLimitType == null) {
			try {
				ivjPopLimitType = new JComboBox();
				ivjPopLimitType.setName("PopLimitType");
				ivjPopLimitType.setBounds(new java.awt.Rectangle(19, 43, 100, 20));
				// Forwards only SELECTED events, so a change of selection calls
				// setPopulationLimitby once, with the new choice.
				ivjPopLimitType.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						ivjPopLimitType_itemStateChanged(e);
					}
				});
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjPopLimitType;
	}

	/**
     * Return the PopOffButton property value.
     */
	private TekToggleButton getPopOffButton() {
		// initialize puts this button in one group with the On button. A click only sets the state
		// on the population interface. The config controls are enabled or disabled when the
		// matching "populationLimitState" event is processed.
		if (ivjPopOffButton == null) {
			try {
				ivjPopOffButton = new TekToggleButton();
				ivjPopOffButton.setName("PopOffButton");
				ivjPopOffButton.setText("Off");
				ivjPopOffButton.setBounds(96, 31, 60, 30);
				ivjPopOffButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ivjPopOffButton_actionPerformed(e);
					}
				});
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjPopOffButton;
	}

	/**
     * Return the PopOnButton property value.
     */
	private TekToggleButton getPopOnButton() {
		if (ivjPopOnButton == null) {
			try {
				ivjPopOnButton = new TekToggleButton();
				ivjPopOnButton.setName("PopOnButton");
				ivjPopOnButton.setText("On");
				ivjPopOnButton.setBounds(18, 31, 60, 30);
				ivjPopOnButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ivjPopOnButton_actionPerformed(e);
					}
				});

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjPopOnButton;
	}

	/**
     * Return the PopStatePanel property value.
     */
	private TekLabelledPanel getPopStatePanel() {
		// Holds the On/Off pair of the population limit. Both buttons are laid out with absolute
		// bounds inside it.
		if (ivjPopStatePanel == null) {
			try {
				ivjPopStatePanel = new TekLabelledPanel();
				ivjPopStatePanel.setName("PopStatePanel");
				ivjPopStatePanel.setLayout(null);
				ivjPopStatePanel.setBounds(new java.awt.Rectangle(31, 33, 176, 82));
				ivjPopStatePanel.setTitle("Population Limit");
				ivjPopStatePanel.add(getPopOnButton(), getPopOnButton().getName());
				ivjPopStatePanel.add(getPopOffButton(), getPopOffButton().getName());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjPopStatePanel;
	}

	/**
     * Return the PopulationPage property value.
     */
	private JPanel getPopulationPage() {
		if (ivjPopulationPage == null) {
			try {
				ivjPopulationPage = new JPanel();
				ivjPopulationPage.setName("PopulationPage");
				ivjPopulationPage.setLayout(null);
				ivjPopulationPage.add(getPopStatePanel(), getPopStatePanel().getName());
				ivjPopulationPage.add(getPopConfigPanel(), getPopConfigPanel().getName());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjPopulationPage;
	}

	/**
     * Return the GatingConfigPage property value.
     */
	private JPanel getGatingConfigPage() {
		if (ivjGatingConfigPage == null) {
			try {
				ivjGatingConfigPage = new JPanel();
				ivjGatingConfigPage.setName("GatingConfigPage");
				ivjGatingConfigPage.setLayout(null);
				ivjGatingConfigPage.add(getGatingPanel(), getGatingPanel().getName());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjGatingConfigPage;
	}

	/**
     * Return the RefButton property value.
     */
	private TekToggleButton getRefButton() {
		// A click sends "Ref" to the inputs interface. The panel swap and the refill with Ref
		// pairs follow when the "sourceType" event is processed.
		if (ivjRefButton == null) {
			try {
				ivjRefButton = new TekToggleButton();
				ivjRefButton.setName("RefButton");
				ivjRefButton.setText("Ref");
				ivjRefButton.setBounds(new java.awt.Rectangle(17, 69, 60, 30));
				ivjRefButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ivjRefButton_actionPerformed(e);
					}
				});

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRefButton;
	}

	/**
     * Return the SourcePanel property value.
     */
	private TekLabelledPanel getRefLevelAutosetPanel() {
		// The three buttons here choose the source for the automatic ref levels: Differential is
		// virtual source type 0, D+ is 1 and D- is 2. They are not in a ButtonGroup, so each
		// handler clears the other two itself.
		if (ivjRefLevelAutosetPanel == null) {
			try {
				ivjRefLevelAutosetPanel = new TekLabelledPanel();
				ivjRefLevelAutosetPanel.setName("SourcePanel");
				ivjRefLevelAutosetPanel.setLayout(null);
				ivjRefLevelAutosetPanel.setBounds(new java.awt.Rectangle(4, 3, 94, 162));
				ivjRefLevelAutosetPanel.setTitle("Source");
				ivjRefLevelAutosetPanel.add(DiffRefLvlButton, null);
				ivjRefLevelAutosetPanel.add(DiffRefLvlLabel, null);
				ivjRefLevelAutosetPanel.add(DPlusRefLvlLabel, null);
				ivjRefLevelAutosetPanel.add(DPlusRefLvlButton, null);
				ivjRefLevelAutosetPanel.add(DMinusRefLvlLabel, null);
				ivjRefLevelAutosetPanel.add(DMinusRefLvlButton, null);

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRefLevelAutosetPanel;
	}

	/**
     * Return the RefLevelPage property value.
     */
	private JPanel getRefLevelPage() {
		// Calls itself to add the children. This works because the field is assigned first, so
		// each nested call returns the page at once.
		if (ivjRefLevelPage == null) {
			try {
				ivjRefLevelPage = new JPanel();
				ivjRefLevelPage.setName("RefLevelPage");
				ivjRefLevelPage.setToolTipText("");
				ivjRefLevelPage.setLayout(null);
				getRefLevelPage().add(getRefLevelAutosetPanel(), getRefLevelAutosetPanel().getName());
				getRefLevelPage().add(getSetRefLevelPanel(), getSetRefLevelPanel().getName());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRefLevelPage;
	}

	/**
     * Return the RefLevelSetupDialog property value.
     */
	private AutoRefLevelSetup getRefLevelSetupDialog() {
		// The dialog is created on the first Setup click and reused afterward. DISPOSE_ON_CLOSE
		// releases it when it is closed, but the field keeps the reference, so later Setup clicks
		// show the same object again.
		if (ivjRefLevelSetupDialog == null) {
			try {
				ivjRefLevelSetupDialog = new AutoRefLevelSetup();
				ivjRefLevelSetupDialog.setName("RefLevelSetupDialog");

				ivjRefLevelSetupDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRefLevelSetupDialog;
	}

	/**
     * Return the RiseHighInput property value.
     */
	private TekLabelledNumericInput getRiseHighInput() {
		if (ivjRiseHighInput == null) {
			try {
				ivjRiseHighInput = new TekLabelledNumericInput();
				ivjRiseHighInput.setName("RiseHighInput");
				ivjRiseHighInput.setBounds(7, 29, 103, 41);
				ivjRiseHighInput.setTitle("High");
				ivjRiseHighInput.setDesiredMPKnob(1);
				KnobControllerModel myModel = new KnobControllerModel();
				myModel.setMaximumValue(10.0);
				myModel.setMinimumValue(-10.0);
				myModel.setResolution(0.001);
				myModel.setUnits("V");
				myModel.setValue(0.2);
				myModel.addPropertyChangeListener(this);
				ivjRiseHighInput.setModel(myModel);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRiseHighInput;
	}

	/**
     * Return the RiseLabel property value.
     */
	private JLabel getRiseLabel() {
		if (ivjRiseLabel == null) {
			try {
				ivjRiseLabel = new JLabel();
				ivjRiseLabel.setName("RiseLabel");
				ivjRiseLabel.setText("Rise");
				ivjRiseLabel.setBounds(39, 15, 35, 14);
				ivjRiseLabel.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRiseLabel;
	}

	/**
     * Return the Riseline property value.
     */
	private JSeparator getRiseline() {
		// The four short separators at y 22 flank the Rise and Fall labels on both sides. They
		// hold no state.
		if (ivjRiseline == null) {
			try {
				ivjRiseline = new JSeparator();
				ivjRiseline.setName("Riseline");
				ivjRiseline.setBorder(new EtchedBorder());
				ivjRiseline.setBackground(new Color(125, 162, 197));
				ivjRiseline.setBounds(16, 22, 24, 1);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRiseline;
	}

	/**
     * Return the Riseline1 property value.
     */
	private JSeparator getRiseline1() {
		if (ivjRiseline1 == null) {
			try {
				ivjRiseline1 = new JSeparator();
				ivjRiseline1.setName("Riseline1");
				ivjRiseline1.setBorder(new EtchedBorder());
				ivjRiseline1.setBackground(new Color(125, 162, 197));
				ivjRiseline1.setBounds(73, 22, 24, 1);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRiseline1;
	}

	/**
     * Return the Riseline11 property value.
     */
	private JSeparator getRiseline11() {
		if (ivjRiseline11 == null) {
			try {
				ivjRiseline11 = new JSeparator();
				ivjRiseline11.setName("Riseline11");
				ivjRiseline11.setBorder(new EtchedBorder());
				ivjRiseline11.setBackground(new Color(125, 162, 197));
				ivjRiseline11.setBounds(179, 22, 24, 1);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRiseline11;
	}

	/**
     * Return the Riseline2 property value.
     */
	private JSeparator getRiseline2() {
		if (ivjRiseline2 == null) {
			try {
				ivjRiseline2 = new JSeparator();
				ivjRiseline2.setName("Riseline2");
				ivjRiseline2.setBorder(new EtchedBorder());
				ivjRiseline2.setBackground(new Color(125, 162, 197));
				ivjRiseline2.setBounds(122, 22, 24, 1);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRiseline2;
	}

	/**
     * Return the RiseLowInput property value.
     */
	private TekLabelledNumericInput getRiseLowInput() {
		if (ivjRiseLowInput == null) {
			try {
				ivjRiseLowInput = new TekLabelledNumericInput();
				ivjRiseLowInput.setName("RiseLowInput");
				ivjRiseLowInput.setBounds(new java.awt.Rectangle(7, 115, 103, 41));
				ivjRiseLowInput.setTitle("Low");
				ivjRiseLowInput.setDesiredMPKnob(1);
				KnobControllerModel myModel = new KnobControllerModel();
				myModel.setMaximumValue(10.0);
				myModel.setMinimumValue(-10.0);
				myModel.setResolution(0.001);
				myModel.setUnits("V");
				myModel.setValue(-0.2);
				myModel.addPropertyChangeListener(this);
				ivjRiseLowInput.setModel(myModel);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRiseLowInput;
	}

	/**
     * Return the RiseMidInput property value.
     */
	private TekLabelledNumericInput getRiseMidInput() {
		if (ivjRiseMidInput == null) {
			try {
				ivjRiseMidInput = new TekLabelledNumericInput();
				ivjRiseMidInput.setName("RiseMidInput");
				ivjRiseMidInput.setBounds(new java.awt.Rectangle(7, 72, 103, 41));
				ivjRiseMidInput.setTitle("Mid");
				ivjRiseMidInput.setDesiredMPKnob(1);
				KnobControllerModel myModel = new KnobControllerModel();
				myModel.setMaximumValue(10.0);
				myModel.setMinimumValue(-10.0);
				myModel.setResolution(0.001);
				myModel.setUnits("V");
				myModel.setValue(0.0);
				myModel.addPropertyChangeListener(this);
				ivjRiseMidInput.setModel(myModel);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjRiseMidInput;
	}

	/**
     * Return the D- file chooser, initialized from the inputs model.
     */
	private TekFileChooserNoLabel getSEDMinusChooser() {
		// Starts from the D- file name that InputsModel holds. The text field shows the full name,
		// the chooser opens in the file's parent folder, and the base name is marked as chosen.
		// For example, "/data/dminus.wfm" opens in "/data" with "dminus.wfm" chosen. A relative
		// name resolves against the working directory through getAbsoluteFile.
		if (ivjSEDMinusChooser == null) {
			try {
				ivjSEDMinusChooser = new TekFileChooserNoLabel();
				ivjSEDMinusChooser.setName("ivjSEDMinusChooser");
				ivjSEDMinusChooser.setType(0);
				ivjSEDMinusChooser.textFieldSetText(InputsModel.getInstance().getDMinusFileName());
				File file = new File(InputsModel.getInstance().getDMinusFileName());
				// A name with no parent even after resolution, such as a file system root, makes
				// getParentFile return null. The resulting exception goes to handleException
				// before the listener is added, so the chooser would then send no "textChanged"
				// events.
				ivjSEDMinusChooser.setInitialDirPath(file.getAbsoluteFile().getParentFile().getAbsolutePath());
				ivjSEDMinusChooser.setFileChosen(file.getName());
				ivjSEDMinusChooser.addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSEDMinusChooser;
	}

	/**
     * Return the D+ file chooser, initialized from the inputs model.
     */
	private TekFileChooserNoLabel getSeDplusChooser() {
		// Built the same way as the D- chooser, but from the D+ file name in InputsModel. The
		// events it sends reach processPropertyEvent as "textChanged" from this exact instance.
		if (ivjSEDplusChooser == null) {
			try {
				ivjSEDplusChooser = new TekFileChooserNoLabel();
				ivjSEDplusChooser.setName("ivjSeDplusChooser");
				ivjSEDplusChooser.setType(0);
				ivjSEDplusChooser.textFieldSetText(InputsModel.getInstance().getDPlusFileName());
				File file = new File(InputsModel.getInstance().getDPlusFileName());
				ivjSEDplusChooser.setInitialDirPath(file.getAbsoluteFile().getParentFile().getAbsolutePath());
				ivjSEDplusChooser.setFileChosen(file.getName());
				ivjSEDplusChooser.addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSEDplusChooser;
	}

	/**
     * Return the SEInputPanel property value.
     */
	private TekLabelledPanel getSEInputPanel() {
		// Shows the single-ended source choices Live, Ref and File.
		if (ivjSEInputTypePanel == null) {
			try {
				ivjSEInputTypePanel = new TekLabelledPanel();
				ivjSEInputTypePanel.setName("SEInputPanel");
				ivjSEInputTypePanel.setToolTipText("");
				ivjSEInputTypePanel.setTitle("Source Type");
				ivjSEInputTypePanel.setLayout(null);
				ivjSEInputTypePanel.setBounds(new java.awt.Rectangle(7, 3, 95, 157));
				ivjSEInputTypePanel.add(getRefButton(), getRefButton().getName());
				ivjSEInputTypePanel.add(getLiveButton(), getLiveButton().getName());
				ivjSEInputTypePanel.add(FileButton, null);

				// The group allows only one of the three to be selected at a time. initialize
				// groups the same three buttons again.
				ButtonGroup bg = new ButtonGroup();
				bg.add(getLiveButton());
				bg.add(getRefButton());
				bg.add(FileButton);

				// setSelected fires no action event, so this starting selection is not sent to the
				// inputs interface. Only clicks call setSourceType.
				getLiveButton().setSelected(true);
				ivjLiveButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ivjLiveButton_actionPerformed(e);
					}
				});

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjSEInputTypePanel;
	}

	/**
     * Return the SESourcePanel property value.
     */
	private JPanel getSESourcePanel() {
		// Holds the parts shown for a single-ended probe. It starts with the Live/Ref selector and
		// the Autoset group. updateSourceTypePanel and the "sourceType" handler later exchange the
		// selector for the file selector, and remove or re-add the Autoset group.
		if (ivjSESourcePanel == null) {
			try {
				ivjSESourcePanel = new JPanel();
				ivjSESourcePanel.setName("SESourcePanel");
				ivjSESourcePanel.setLayout(null);
				ivjSESourcePanel.setBounds(new java.awt.Rectangle(1, 1, 506, 166));
				ivjSESourcePanel.add(getSEInputPanel(), getSEInputPanel().getName());
				ivjSESourcePanel.add(SelectButton, null);
				ivjSESourcePanel.add(LiveRefConfigPanel, null);
				ivjSESourcePanel.add(SEAutosetPanel, null);
				ivjSESourcePanel.add(SENoteLabel, null);
				ivjSESourcePanel.add(SECMDLabel, null);

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjSESourcePanel;
	}

	/**
     * Return the SetRefLevelPanel property value.
     */
	private TekLabelledPanel getSetRefLevelPanel() {
		// The rise column sits at x 7, the fall column at x 116, and the hysteresis input, the Mid
		// = 0V box and the Autoset group sit at x 230.
		if (ivjSetRefLevelPanel == null) {
			try {
				ivjSetRefLevelPanel = new TekLabelledPanel();
				ivjSetRefLevelPanel.setName("SetRefLevelPanel");
				ivjSetRefLevelPanel.setAutoscrolls(false);
				ivjSetRefLevelPanel.setLayout(null);
				ivjSetRefLevelPanel.setBounds(new java.awt.Rectangle(101, 3, 399, 162));
				ivjSetRefLevelPanel.setTitle("Set Reference Level");
				ivjSetRefLevelPanel.add(getRiseLabel(), getRiseLabel().getName());
				ivjSetRefLevelPanel.add(getRiseline(), getRiseline().getName());
				ivjSetRefLevelPanel.add(getRiseline1(), getRiseline1().getName());
				ivjSetRefLevelPanel.add(getRiseline2(), getRiseline2().getName());
				ivjSetRefLevelPanel.add(getFallLabel(), getFallLabel().getName());
				ivjSetRefLevelPanel.add(getRiseline11(), getRiseline11().getName());
				ivjSetRefLevelPanel.add(getRiseLowInput(), getRiseLowInput().getName());
				ivjSetRefLevelPanel.add(getFallLowInput(), getFallLowInput().getName());
				ivjSetRefLevelPanel.add(getFallMidInput(), getFallMidInput().getName());
				ivjSetRefLevelPanel.add(getFallHighInput(), getFallHighInput().getName());
				ivjSetRefLevelPanel.add(getRiseHighInput(), getRiseHighInput().getName());
				ivjSetRefLevelPanel.add(ZeroCheckBox, null);
				ivjSetRefLevelPanel.add(getRiseMidInput(), getRiseMidInput().getName());
				ivjSetRefLevelPanel.add(getHystInput(), getHystInput().getName());
				ivjSetRefLevelPanel.add(AutosetRunSetupPanel, null);

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjSetRefLevelPanel;
	}

	/**
     * Return the SetupButton property value.
     */
	private TekBlueWindowControlPushButton getSetupButton() {
		// A click refreshes the ref-level setup dialog from the model and shows it.
		if (ivjSetupButton == null) {
			try {
				ivjSetupButton = new TekBlueWindowControlPushButton();
				ivjSetupButton.setName("SetupButton");
				ivjSetupButton.setText("Setup");
				ivjSetupButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ivjSetupButton_actionPerformed(e);
					}
				});
				ivjSetupButton.setBounds(new java.awt.Rectangle(10, 19, 60, 30));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjSetupButton;
	}

	/**
     * Return the SourcePage property value.
     */
	private JPanel getSourcePage() {
		// Starts with the single-ended panel. setSourceTypePanel empties the page and puts in
		// either the single-ended or the differential panel.
		if (ivjSourcePage == null) {
			try {
				ivjSourcePage = new JPanel();
				ivjSourcePage.setName("SourcePage");
				ivjSourcePage.setLayout(null);
				ivjSourcePage.add(getSESourcePanel(), null);

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjSourcePage;
	}

	/**
     * Prints an uncaught exception to standard output.
     */
	private void handleException(Throwable exception) {
		// Prints a banner and the stack trace to standard output and then returns. Each getter
		// that catches an exception here therefore returns whatever it had built before the
		// failure, which may be null.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
     * Sets the initial state of the controls and registers the property listeners.
     */
	private void initialize() {
		// Runs after jbInit. It groups buttons, fills the combos, attaches knob models, sets the
		// starting selections, and registers this panel for the module's property events. Any
		// exception stops the remaining steps and is printed to standard error, so listener
		// registrations that come after the failing step are skipped.
		try {
			ButtonGroup bg = new ButtonGroup();
			bg.add(ivjLiveButton);
			bg.add(ivjRefButton);
			bg.add(FileButton);
			// Both chooser getters return the instances that jbInit already built. They create new
			// ones only if jbInit failed before reaching them.
			getSeDplusChooser();
			getSEDMinusChooser();

			ButtonGroup diff_bg = new ButtonGroup();
			diff_bg.add(ivjDiffLiveRefButton);
			diff_bg.add(DiffFileButton);
			// Both sides of these comparisons are fixed strings, so only the differential branch
			// runs. The source page shows the differential panel, and the ref-level source labels
			// read "Ch1", "-" and "-".
			if ("Differential".equals("Single Ended")) {
				setSourceTypePanel(1);
				DiffRefLvlLabel.setText("Ch1-Ch3");
				DPlusRefLvlLabel.setText("Ch1");
				DMinusRefLvlLabel.setText("Ch3");
			} else if ("Differential".equals("Differential")) {
				// setSourceTypePanel(2) also runs updateSourceTypePanel, which reads the source
				// type from InputsModel. currentDiffSrcConfigPanel is still null at this point, so
				// the branches taken add the Live/Ref selector or the file selector outright.
				setSourceTypePanel(2);
				DiffRefLvlLabel.setText("Ch1");
				DPlusRefLvlLabel.setText("-");
				DMinusRefLvlLabel.setText("-");
			}

			// Again only the differential branch of this Live block runs. The D+ and D- ref-level
			// buttons are disabled, Differential stays enabled, and both current-panel fields
			// point at the Live/Ref selectors. The Ref and File blocks below do not run.
			if ("Live".equals("Live")) {
				if ("Differential".equals("Single Ended")) {
					DPlusRefLvlButton.setEnabled(true);
					DMinusRefLvlButton.setEnabled(true);
					DiffRefLvlButton.setEnabled(true);
					ivjLiveButton.setSelected(true);
					currentSrcConfigPanel = LiveRefConfigPanel;
					currentDiffSrcConfigPanel = DiffLiveRefConfigPanel;
				} else if ("Differential".equals("Differential")) {
					DPlusRefLvlButton.setEnabled(false);
					DMinusRefLvlButton.setEnabled(false);
					DiffRefLvlButton.setEnabled(true);
					ivjDiffLiveRefButton.setSelected(true);
					currentDiffSrcConfigPanel = DiffLiveRefConfigPanel;
					currentSrcConfigPanel = LiveRefConfigPanel;
				}
			}
			if ("Live".equals("Ref")) {
				ivjRefButton.setSelected(true);
				currentSrcConfigPanel = LiveRefConfigPanel;
				currentDiffSrcConfigPanel = DiffLiveRefConfigPanel;
			}
			if ("Live".equals("File")) {
				if ("Differential".equals("Single Ended")) {
					FileButton.setSelected(true);
					currentSrcConfigPanel = SEFileSelectionPanel;
					currentDiffSrcConfigPanel = DiffFileSelectionPanel;
				} else if ("Differential".equals("Differential")) {
					DiffFileButton.setSelected(true);
					currentDiffSrcConfigPanel = DiffFileSelectionPanel;
					currentSrcConfigPanel = SEFileSelectionPanel;
				}
			}
			// Registers for every property of the inputs interface, with no name filter. This call
			// also stores the module in serialAnalysisModule, which updateRjDjConfig below reads
			// directly.
			getSerialAnalysisModule().getInputsInterface().addPropertyChangeListener(this);
			// SE Probe
			ivjDPlusDMinusCombo.removeItemListener(dPlusDMinusComboItemListener);
			ivjDPlusDMinusCombo.removeAllItems();
			ivjDPlusDMinusCombo.addItem("Ch1, Ch3");
			ivjDPlusDMinusCombo.addItem("Ch1, Ch4");
			ivjDPlusDMinusCombo.addItem("Ch2, Ch3");
			ivjDPlusDMinusCombo.addItem("Ch2, Ch4");
			ivjDPlusDMinusCombo.addItemListener(dPlusDMinusComboItemListener);

			// Diff Probe
			currentDiffSrcConfigPanel = DiffLiveRefConfigPanel;
			ButtonGroup diff_bg2 = new ButtonGroup();
			diff_bg2.add(DiffFileButton);
			diff_bg2.add(ivjDiffLiveRefButton);
			ivjDiffLiveRefButton.setSelected(true);
			// The listener from jbInit is still attached to ivjDiffCombo. The first addItem
			// therefore selects "Ch1" and passes it to setDifferentialChannelSource; the seven
			// items after it do not change the selection.
			ivjDiffCombo.addItem("Ch1");
			ivjDiffCombo.addItem("Ch2");
			ivjDiffCombo.addItem("Ch3");
			ivjDiffCombo.addItem("Ch4");
			ivjDiffCombo.addItem("Ref1");
			ivjDiffCombo.addItem("Ref2");
			ivjDiffCombo.addItem("Ref3");
			ivjDiffCombo.addItem("Ref4");
			// setSelected on a toggle button fires no action event, so this marks Differential
			// without calling setVirtualSourceType.
			DiffRefLvlButton.setSelected(true);
			// Depends on serialAnalysisModule having been set by the earlier
			// getSerialAnalysisModule call in this method.
			updateRjDjConfig();

			// Adds the first column of each SD_STANDARDS row. The combo's listener from jbInit is
			// already attached, so the first standard becomes selected and is sent to
			// setSerialStandard.
			for (int j = 0; j < SAConstants.SD_STANDARDS.length; j++) {
				ivjStandardBaseCombo.addItem(SAConstants.SD_STANDARDS[j][0]);
			}

			KnobControllerModel myModel = new KnobControllerModel();
			myModel.setMinimumValue(10000);
			myModel.setMaximumValue(50000000);
			myModel.setResolution(10000);
			myModel.setUnits("Hz");
			myModel.setValue(15000000);
			// The BER knob runs from 2 to 15 in whole steps and starts at 12, shown under the
			// title " BER = 1e-?". A value of 12 therefore reads as 1e-12, and
			// processPropertyEvent passes its intValue to setBERExponent.
			KnobControllerModel BERModel = new KnobControllerModel();
			BERModel.setMinimumValue(2);
			BERModel.setMaximumValue(15);
			BERModel.setResolution(1);
			BERModel.setUnits("");
			BERModel.setValue(12);
			BERInput.setModel(BERModel);
			// The listener goes on after the value has been set, so the starting value of 12 is
			// not sent to the interface.
			BERInput.getModel().addPropertyChangeListener(this);
			BERInput.setDesiredMPKnob(1);
			KnobControllerModel DataSampleModel = new KnobControllerModel();
			DataSampleModel.setMinimumValue(2);
			DataSampleModel.setMaximumValue(5000);
			DataSampleModel.setResolution(1);
			DataSampleModel.setUnits("bits");
			DataSampleModel.setValue(2500);
			// Named registrations: of the properties these interfaces fire, only these names reach
			// processPropertyEvent.
			getSerialAnalysisModule().getAnalysisMeasParamsInterface().addPropertyChangeListener("ClockRecoveryAlgo",
					this);
			getSerialAnalysisModule().getAnalysisMeasParamsInterface().addPropertyChangeListener("SerialStandard",
					this);
			getSerialAnalysisModule().getAnalysisMeasParamsInterface().addPropertyChangeListener("loopBandwidth", this);
			getSerialAnalysisModule().getAnalysisMeasParamsInterface().addPropertyChangeListener("BERExponent", this);
			getSerialAnalysisModule().getAnalysisMeasParamsInterface().addPropertyChangeListener("PatternLength", this);
			getSerialAnalysisModule().getAnalysisMeasParamsInterface().addPropertyChangeListener("PatternType", this);
			getSerialAnalysisModule().getAnalysisGeneralConfigInterface().addPropertyChangeListener("EnableWCLScanMode", this);
			
			// Population Panel Controls
			ButtonGroup bg2 = new ButtonGroup();
			// Groups the population On/Off pair so that only one of them can be selected at a
			// time.
			bg2.add(ivjPopOnButton);
			bg2.add(ivjPopOffButton);
			ivjPopOffButton.setSelected(true);
			// Adding "Measurement" to the empty combo selects it, and the listener from
			// getPopLimitType sends it to setPopulationLimitby.
			ivjPopLimitType.addItem("Measurement");
			ivjPopLimitType.addItem("Acquisitions");
			// Fixed strings again: "Off" never equals "On", so the else branch runs. It selects
			// Off and disables every child of the population config panel, including the limit
			// input and the limit-type combo.
			if ("Off".equals("On")) {
				Component comp[] = ivjPopConfigPanel.getComponents();
				if (comp == null) {
					System.out.println(getClass().getName() + ".initialize: comp is null");
					return;
				} else {
					ivjPopOnButton.setSelected(true);
					for (int i = 0; i < comp.length; i++){
                        comp[i].setEnabled(true);
                    }
				}
			} else {// set it to off and disable the rest of controls in this panel
				ivjPopOffButton.setSelected(true);
				Component comp[] = ivjPopConfigPanel.getComponents();
				if (comp == null) {
					System.out.println(getClass().getName() + ".initialize: comp is null");
					return;
				} else {
					for (int i = 0; i < comp.length; i++){
                        comp[i].setEnabled(false);
                    }
				}
			}
			// Switching to "Acquisitions" fires DESELECTED for "Measurement", which the listener
			// ignores, and then SELECTED for "Acquisitions", which it forwards. The interface
			// therefore ends at "Acquisitions". This works while the combo is disabled, because
			// disabling only blocks user input.
			ivjPopLimitType.setSelectedItem("Acquisitions");
			// The population limit knob runs from 1 to 1e13 in steps of 1 and starts at 1000.
			// processPropertyEvent sends its longValue, so 1000.0 becomes 1000. The listener is
			// added only after the value is set, so the starting value is not sent.
			KnobControllerModel popModel = new KnobControllerModel();
			popModel.setMinimumValue(1);
			popModel.setMaximumValue(10000000000000.0);
			popModel.setResolution(1.0);
			popModel.setUnits("");
			popModel.setValue(1000.0);
			ivjPopNumericInput.setModel(popModel);
			ivjPopNumericInput.getModel().addPropertyChangeListener(this);
			getSerialAnalysisModule().getAnalysisPopulationInterface().addPropertyChangeListener(
					"populationLimitby", this);
			getSerialAnalysisModule().getAnalysisPopulationInterface().addPropertyChangeListener("populationLimitState",
					this);
			getSerialAnalysisModule().getAnalysisPopulationInterface().addPropertyChangeListener("populationLimit",
					this);
			// The box starts unselected, so this change fires the item listener from jbInit. That
			// listener disables both mid inputs and calls setMidRefLevelZero(true).
			ZeroCheckBox.setSelected(true);
			// Ref-level registrations by name: each of these names has a branch in
			// processPropertyEvent that updates the matching control.
			getRefLevelsInterface().addPropertyChangeListener("virtualSourceType", this);
			getRefLevelsInterface().addPropertyChangeListener("fallTimeHighRefLevel", this);
			getRefLevelsInterface().addPropertyChangeListener("fallTimeLowRefLevel", this);
			getRefLevelsInterface().addPropertyChangeListener("fallTimeMidRefLevel", this);
			getRefLevelsInterface().addPropertyChangeListener("hysteresisLevel", this);
			getRefLevelsInterface().addPropertyChangeListener("riseTimeHighRefLevel", this);
			getRefLevelsInterface().addPropertyChangeListener("riseTimeLowRefLevel", this);
			getRefLevelsInterface().addPropertyChangeListener("riseTimeMidRefLevel", this);
			getRefLevelsInterface().addPropertyChangeListener("midRefLevelZero", this);
			// These two properties come directly from the AnalysisMeasParamsModel singleton, the
			// same object that the General Config buttons write to.
			AnalysisMeasParamsModel.getInstance().addPropertyChangeListener("riseFallTransitionBitsOnly", this);
			AnalysisMeasParamsModel.getInstance().addPropertyChangeListener("amplitudeTransitionBitsOnly", this);		
		} catch (Exception e) {
			System.err.println(getClass().getName() + ".initialize: Error in Initializing the Config panel");
			e.printStackTrace();
		}
	}

	/**
     * Creates and lays out the components.
     */
	private void jbInit() {
		// Creates and lays out every component with absolute bounds on a 524 by 197 panel. Panels
		// that are swapped in later, such as the file selectors and the differential source panel,
		// are first added to this panel at y positions beyond its height. That keeps them out of
		// view until Container.add moves them into a source panel. The method ends by rescaling
		// all bounds when the display is XGA.
		try {

			ivjStandardBaseCombo = new JComboBox();
			standardBaseLabel = new TekLabel();
			FileButton = new TekToggleButton();
			LimitRiseFallButton = new TekToggleButton();
			LimitAmpButton = new TekToggleButton();
			EnableLogButton = new TekToggleButton();
			
			// Returns the combo that the field initializer already created.
			getDPlusCombo();
			ivjDPlusMinusLabel = new TekLabel();
			ivjFileDPlusLabel = new TekLabel();
			ivjFileDMinusLabel = new TekLabel();
			// The choosers must exist before their names and bounds are set below. Each getter
			// also fills in the file name from InputsModel and registers this panel as its
			// listener.
			getSeDplusChooser();
			getSEDMinusChooser();
			ivjDiffSourcePanel = new JPanel();
			DiffFileButton = new TekToggleButton();
			ivjDiffInputTypePanel = new TekLabelledPanel();
			ivjDiffLiveRefButton = new TekToggleButton();
			ivjDiffCombo = new JComboBox();
			ivjDiffChooser = new TekFileChooserNoLabel();

			// With a null layout, every child below is positioned through setBounds, and mapToXGA
			// rescales those bounds on an XGA display.
			this.setName("ConfigBasePanel");
			this.setLayout(null);
			this.setSize(new Dimension(524, 197));

			// Forwards only SELECTED events, so a change of selection calls setSerialStandard
			// once, with the new name.
			ivjStandardBaseCombo.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					ivjStandardBaseCombo_itemStateChanged(e);
				}
			});
			ivjStandardBaseCombo.setName("ClkStdCombo");
			ivjStandardBaseCombo.setBounds(new java.awt.Rectangle(137, 36, 144, 21));

			standardBaseLabel.setName("SESignalTypeLabel");
			standardBaseLabel.setToolTipText("");
			standardBaseLabel.setText("Standard : b/s");
			standardBaseLabel.setVerticalAlignment(SwingConstants.TOP);
			standardBaseLabel.setVerticalTextPosition(SwingConstants.TOP);
			standardBaseLabel.setBounds(new java.awt.Rectangle(162, 18, 94, 16));

			FileButton.setBounds(new java.awt.Rectangle(17, 111, 60, 30));
			FileButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					FileButton_actionPerformed(e);
				}
			});
			FileButton.setText("File");
			FileButton.setName("FileButton");

			LiveRefConfigPanel.setTitle("Select");
			LiveRefConfigPanel.setBounds(new java.awt.Rectangle(125, 3, 99, 80));
			LiveRefConfigPanel.setLayout(null);

			ivjDPlusDMinusCombo.setName("DPlusCombo");
			ivjDPlusDMinusCombo.setBounds(new java.awt.Rectangle(13, 41, 72, 20));
			// Attached here, then removed and re-added in initialize around the refill of the
			// items.
			ivjDPlusDMinusCombo.addItemListener(dPlusDMinusComboItemListener);

			ivjDPlusMinusLabel.setName("DPlusMinusLabel");
			ivjDPlusMinusLabel.setHorizontalAlignment(SwingConstants.LEFT);
			ivjDPlusMinusLabel.setText("D+, D-");
			ivjDPlusMinusLabel.setBounds(new java.awt.Rectangle(13, 25, 43, 13));

			SEFileSelectionPanel.setToolTipText("");
			SEFileSelectionPanel.setTitle("Select Files");
			// Placed at y 260, below this panel's 197-pixel height. It only becomes visible when
			// the swap code moves it to (107, 3) inside the single-ended source panel.
			SEFileSelectionPanel.setBounds(new java.awt.Rectangle(8, 260, 304, 103));
			SEFileSelectionPanel.setLayout(null);

			ivjFileDPlusLabel.setText("D+ ");
			ivjFileDPlusLabel.setBounds(new java.awt.Rectangle(5, 30, 22, 13));
			ivjFileDPlusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			ivjFileDPlusLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

			ivjFileDMinusLabel.setName("FileDMinusLabel");
			ivjFileDMinusLabel.setText("D- ");
			ivjFileDMinusLabel.setBounds(new java.awt.Rectangle(5, 73, 22, 13));
			ivjFileDMinusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			ivjFileDMinusLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

			ivjSEDplusChooser.setName("SeDplusChooser");
			ivjSEDplusChooser.setBounds(new java.awt.Rectangle(25, 20, 261, 31));

			ivjSEDMinusChooser.setName("SEDMinusChooser");
			ivjSEDMinusChooser.setBounds(new java.awt.Rectangle(25, 65, 261, 31));

			SelectButton.setBounds(new java.awt.Rectangle(442, 126, 47, 30));
			SelectButton.setText("Select");
			SelectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SelectButton_actionPerformed(e);
				}
			});

			ivjDiffSourcePanel.setBounds(new java.awt.Rectangle(0, 0, 506, 166));
			ivjDiffSourcePanel.setLayout(null);
			ivjDiffSourcePanel.setName("DiffSourcePanel");

			DiffFileButton.setBounds(new java.awt.Rectangle(17, 69, 60, 30));
			DiffFileButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DiffFileButton_actionPerformed(e);
				}
			});
			DiffFileButton.setText("File");
			DiffFileButton.setName("DiffFileButton");

			ivjDiffInputTypePanel.setName("DiffInputPanel");
			ivjDiffInputTypePanel.setToolTipText("");
			ivjDiffInputTypePanel.setTitle("Source Type");
			ivjDiffInputTypePanel.setLayout(null);
			ivjDiffInputTypePanel.setBounds(new java.awt.Rectangle(7, 3, 95, 157));
			// The second setBounds replaces the first, so the differential Source Type group ends
			// 114 pixels tall. That is enough for its two buttons, whose lowest edge is at 69 + 30
			// = 99.
			ivjDiffInputTypePanel.setBounds(new java.awt.Rectangle(7, 3, 95, 114));

			DiffLiveRefConfigPanel.setTitle("Select");
			DiffLiveRefConfigPanel.setBounds(new java.awt.Rectangle(21, 245, 99, 124));
			DiffLiveRefConfigPanel.setName("DiffLiveRefConfigPanel");
			DiffLiveRefConfigPanel.setLayout(null);
			// Only the last setBounds takes effect. The selector ends at (125, 3), 105 by 80, the
			// same place the swap code moves it back to.
			DiffLiveRefConfigPanel.setBounds(new java.awt.Rectangle(125, 3, 105, 80));

			ivjDiffLiveRefButton.setBounds(new java.awt.Rectangle(17, 27, 60, 30));
			ivjDiffLiveRefButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ivjDiffLiveRefButton_actionPerformed(e);
				}
			});
			// A differential probe has one button for both Live and Ref, and its handler always
			// sends "Live".
			ivjDiffLiveRefButton.setText("Live/Ref");
			// This name is the same as the single-ended Live button's. This class never looks up
			// components by name.
			ivjDiffLiveRefButton.setName("LiveButton");

			DiffSelectButton.setBounds(new java.awt.Rectangle(442, 126, 47, 30));
			DiffSelectButton.setName("DiffSelectButton");
			DiffSelectButton.setText("Select");
			DiffSelectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DiffSelectButton_actionPerformed(e);
				}
			});

			ivjDiffCombo.setBounds(new java.awt.Rectangle(16, 41, 72, 20));
			ivjDiffCombo.setName("SADiffCombo");
			ivjDiffCombo.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					ivjDiffCombo_itemStateChanged(e);
				}
			});

			// Overrides the bounds set above. setSourceTypePanel moves the panel to (1, 1) when it
			// is put on the source page.
			ivjDiffSourcePanel.setBounds(new java.awt.Rectangle(20, 273, 506, 166));

			ivjDiffChooser.setName("DiffChooser");
			ivjDiffChooser.setType(0);
			ivjDiffChooser.setBounds(new java.awt.Rectangle(29, 67, 261, 31));
			// Unlike the single-ended choosers, this setup runs inline rather than in a getter. An
			// exception here, for example from a file name with no parent directory, therefore
			// skips the rest of jbInit, including building the tab pane.
			ivjDiffChooser.textFieldSetText(InputsModel.getInstance().getDifferentialFileName());
			File file = new File(InputsModel.getInstance().getDifferentialFileName());
			ivjDiffChooser.setInitialDirPath(file.getAbsoluteFile().getParentFile().getAbsolutePath());
			ivjDiffChooser.setFileChosen(file.getName());
			ivjDiffChooser.addPropertyChangeListener(this);

			DiffLabel.setName("DiffLabel");
			DiffLabel.setText("Differential File");
			DiffLabel.setBounds(new java.awt.Rectangle(9, 37, 92, 16));

			DiffFileSelectionPanel.setBounds(new java.awt.Rectangle(54, 282, 319, 156));
			DiffFileSelectionPanel.setName("DiffFileSelectionPanel");
			DiffFileSelectionPanel.setLayout(null);
			DiffFileSelectionPanel.setBounds(new java.awt.Rectangle(171, 320, 319, 156));
			DiffFileSelectionPanel.setTitle("Select File");
			DiffFileSelectionPanel.setToolTipText("");
			// Three setBounds calls in a row; the last one, at (18, 256), applies until the panel
			// is swapped in at (107, 3).
			DiffFileSelectionPanel.setBounds(new java.awt.Rectangle(18, 256, 319, 156));

			// Created here without a model; initialize attaches the population model to it.
			// getPopConfigPanel, which is reached from getJTabbedPane1 further down, adds it to
			// the Configure group.
			ivjPopNumericInput = new TekLabelledNumericInput();
			ivjPopNumericInput.setBounds(new java.awt.Rectangle(128, 24, 103, 47));
			ivjPopNumericInput.setName("ivjPopNumericInput");
			ivjPopNumericInput.setTitle("Limit");
			ivjPopNumericInput.setDesiredMPKnob(1);

			RjDjConfigPanel.setTitle("Rj/Dj");
			RjDjConfigPanel.setBounds(new java.awt.Rectangle(379, 2, 120, 132));
			RjDjConfigPanel.setName("RjDjConfigPanel");
			RjDjConfigPanel.setLayout(null);

			// Created without a model; initialize attaches the exponent model. It is the only
			// child of the Rj/Dj group, so updateRjDjConfig's enable switch applies to it.
			BERInput = new TekLabelledNumericInput();
			BERInput.setToolTipText("");
			BERInput.setBounds(new java.awt.Rectangle(10, 45, 102, 44));
			BERInput.setName("BERInput");
			BERInput.setTitle(" BER = 1e-?");

			ZeroCheckBox.setName("ZeroCheckBox");
			ZeroCheckBox.setMnemonic(KeyEvent.VK_0);
			ZeroCheckBox.setText("Mid = 0V");
			ZeroCheckBox.setBounds(new java.awt.Rectangle(230, 93, 73, 15));
			// Writes through to the ref levels interface on both SELECTED and DESELECTED, so the
			// box and setMidRefLevelZero stay in step.
			ZeroCheckBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					ZeroCheckBox_itemStateChanged(e);
				}
			});
			ZeroCheckBox.setBackground(this.getBackground());
			ZeroCheckBox.setForeground(Color.white);

			RunReflevelButton.setBounds(new java.awt.Rectangle(81, 19, 60, 30));
			RunReflevelButton.setName("RunButton");
			RunReflevelButton.setText("Run");
			RunReflevelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					RunReflevelButton_actionPerformed(e);
				}
			});

			// Selects virtual source type 0. Its label above it shows the channel or pair
			// currently in use, which updateRefLevelPanelBasedOnProbeType sets.
			DiffRefLvlButton.setText("Differential");
			DiffRefLvlButton.setBounds(new java.awt.Rectangle(16, 30, 60, 30));
			DiffRefLvlButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DiffRefLvlButton_actionPerformed(e);
				}
			});

			DPlusRefLvlButton.setName("DPLUS");
			DPlusRefLvlButton.setText("DPlus");
			DPlusRefLvlButton.setBounds(new java.awt.Rectangle(16, 77, 60, 30));
			DPlusRefLvlButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DPlusRefLvlButton_actionPerformed(e);
				}
			});

			DMinusRefLvlButton.setName("DMinus");
			DMinusRefLvlButton.setText("DMinus");
			DMinusRefLvlButton.setBounds(new java.awt.Rectangle(16, 124, 60, 30));
			DMinusRefLvlButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DMinusRefLvlButton_actionPerformed(e);
				}
			});

			DiffRefLvlLabel.setName("DiffRefLvlLabel");
			DiffRefLvlLabel.setText("-");
			DiffRefLvlLabel.setBounds(new java.awt.Rectangle(16, 15, 60, 16));

			DPlusRefLvlLabel.setBounds(new java.awt.Rectangle(16, 62, 60, 16));
			DPlusRefLvlLabel.setName("DPlusRefLvlLabel");
			DPlusRefLvlLabel.setText("-");

			DMinusRefLvlLabel.setBounds(new java.awt.Rectangle(16, 108, 60, 16));
			DMinusRefLvlLabel.setName("DMinusRefLvlLabel");
			DMinusRefLvlLabel.setText("- ");

			SEAutosetPanel.setName("SEAutosetPanel");
			SEAutosetPanel.setTitle("Autoset");
			SEAutosetPanel.setBounds(new java.awt.Rectangle(242, 3, 248, 80));
			SEAutosetPanel.setLayout(null);

			SEVerticalScaleButton.setBounds(new java.awt.Rectangle(19, 31, 60, 30));
			SEVerticalScaleButton.setName("SEVerticalScaleButton");
			SEVerticalScaleButton.setText("Vertical", "Scale");
			SEVerticalScaleButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SEVerticalScaleButton_actionPerformed(e);
				}
			});

			SEHorizResButton.setBounds(new java.awt.Rectangle(94, 31, 60, 30));
			SEHorizResButton.setName("SEHorizResButton");
			SEHorizResButton.setText("Horizontal", "Resolution");
			SEHorizResButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SEHorizResButton_actionPerformed(e);
				}
			});

			SEVertAndHorizButton.setBounds(new java.awt.Rectangle(168, 31, 60, 30));
			SEVertAndHorizButton.setName("SEVertAndHorizButton");
			SEVertAndHorizButton.setText("Vertical &", "Horizontal");
			SEVertAndHorizButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SEVertAndHorizButton_actionPerformed(e);
				}
			});

			SECMDLabel.setName("SECMDLabel");
			SECMDLabel.setHorizontalAlignment(SwingConstants.LEFT);
			SECMDLabel.setText("Commonmode = (D+ + D-)/2");
			SECMDLabel.setLabelText("");
			SECMDLabel.setBounds(new java.awt.Rectangle(162, 138, 177, 18));

			SENoteLabel.setName("SENoteLabel");
			SENoteLabel.setToolTipText("");
			SENoteLabel.setHorizontalAlignment(SwingConstants.LEFT);
			SENoteLabel.setText("Note: Differential      = D+ - D-");
			SENoteLabel.setBounds(new java.awt.Rectangle(127, 120, 212, 16));

			DiffVertAndHorizButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DiffVertAndHorizButton_actionPerformed(e);
				}
			});
			DiffVertAndHorizButton.setText("Vertical &", "Horizontal");
			DiffVertAndHorizButton.setName("DiffVertAndHorizButton");
			DiffVertAndHorizButton.setBounds(new java.awt.Rectangle(168, 31, 60, 30));

			DiffAutosetPanel.setLayout(null);
			DiffAutosetPanel.setBounds(new java.awt.Rectangle(246, 3, 248, 80));
			DiffAutosetPanel.setTitle("Autoset");
			DiffAutosetPanel.setName("DiffAutosetPanel");

			DiffHorizResButton.setBounds(new java.awt.Rectangle(94, 31, 60, 30));
			DiffHorizResButton.setName("DiffHorizResButton");
			DiffHorizResButton.setText("Horizontal", "Resolution");
			DiffHorizResButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DiffHorizResButton_actionPerformed(e);
				}
			});

			DiffVerticalScaleButton.setBounds(new java.awt.Rectangle(19, 31, 60, 30));
			DiffVerticalScaleButton.setName("SEVerticalScaleButton");
			DiffVerticalScaleButton.setText("Vertical", "Scale");
			DiffVerticalScaleButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DiffVerticalScaleButton_actionPerformed(e);
				}
			});

			DiffSrcLabel.setName("DiffSrcLabel");
			DiffSrcLabel.setHorizontalAlignment(SwingConstants.LEFT);
			DiffSrcLabel.setText("Differential");
			DiffSrcLabel.setBounds(new java.awt.Rectangle(14, 24, 74, 16));

			DiffCMDLabel.setBounds(new java.awt.Rectangle(162, 138, 177, 18));
			DiffCMDLabel.setLabelText("");
			DiffCMDLabel.setText("Commonmode = (D+ + D-)/2");
			DiffCMDLabel.setHorizontalAlignment(SwingConstants.LEFT);
			DiffCMDLabel.setName("SECMDLabel");

			DiffNoteLabel.setBounds(new java.awt.Rectangle(127, 120, 212, 16));
			DiffNoteLabel.setText("Note: Differential      = D+ - D-");
			DiffNoteLabel.setHorizontalAlignment(SwingConstants.LEFT);
			DiffNoteLabel.setToolTipText("");
			DiffNoteLabel.setName("SENoteLabel");

			AutosetRunSetupPanel.setName("AutosetRunSetupPanel");
			AutosetRunSetupPanel.setTitle("Autoset");
			AutosetRunSetupPanel.setBounds(new java.awt.Rectangle(230, 16, 151, 60));
			AutosetRunSetupPanel.setLayout(null);
			jPanel1.setBounds(new java.awt.Rectangle(87, 58, 10, 10));
			
			GeneralConfigPanel.setAlignmentY((float) 0.5);
			GeneralConfigPanel.setLayout(null);
			
			// Starts from AnalysisMeasParamsModel and shows "Yes" or "No" to match. A click writes
			// the new selection back to the model. The button text changes only when the
			// "riseFallTransitionBitsOnly" event arrives.
			LimitRiseFallButton.setBounds(new java.awt.Rectangle(48, 22, 51, 30));
			LimitRiseFallButton.setName("PopOnButton");
			boolean limitRFMeasValue = AnalysisMeasParamsModel.getInstance().isRiseFallTransitionBitsOnly();
			LimitRiseFallButton.setSelected(limitRFMeasValue);
			if(limitRFMeasValue)LimitRiseFallButton.setText("Yes");
			else 
				LimitRiseFallButton.setText("No");
			LimitRiseFallButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					LimitRiseFallButton_actionPerformed(e);
				}
			});			
			
			LimitAmpButton.setBounds(new java.awt.Rectangle(48, 74, 51, 30));
			// The "Yes" set here is overwritten a few lines down with the text that matches the
			// model value.
			LimitAmpButton.setText("Yes");
			LimitAmpButton.setName("PopOnButton");
			boolean limitAmpMeasValue = AnalysisMeasParamsModel.getInstance().isAmplitudeTransitionBitsOnly();
			LimitAmpButton.setSelected(limitAmpMeasValue);
			if(limitAmpMeasValue)LimitAmpButton.setText("Yes");
			else 
				LimitAmpButton.setText("No");			
			LimitAmpButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					LimitAmpButton_actionPerformed(e);
				}
			});			
			
			// Starts selected and showing "Yes" without reading the general config interface. It
			// is only brought in line with that interface when an "EnableWCLScanMode" event
			// arrives.
			EnableLogButton.setBounds(new java.awt.Rectangle(48, 122, 51, 30));
			EnableLogButton.setText("Yes");
			EnableLogButton.setName("PopOnButton");
			EnableLogButton.setSelected(true);
			EnableLogButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					EnableLogButton_actionPerformed(e);
				}
			});			
			
			LimitRFLabel.setBounds(new java.awt.Rectangle(109, 29, 360, 16));
			LimitRFLabel.setText("Limit Rise/Fall measurements to transition bits only");
			LimitRFLabel.setHorizontalAlignment(SwingConstants.LEFT);
			LimitRFLabel.setToolTipText("");
			LimitRFLabel.setName("SENoteLabel");
			
			LimitAmpLabel.setName("SENoteLabel");
			LimitAmpLabel.setToolTipText("");
			LimitAmpLabel.setHorizontalAlignment(SwingConstants.LEFT);
			LimitAmpLabel.setText("Limit Amplitude measurements to transition bits only");
			LimitAmpLabel.setBounds(new java.awt.Rectangle(109, 81, 393, 16));
			
			worstcaseLabel.setName("SENoteLabel");
			worstcaseLabel.setToolTipText("");
			worstcaseLabel.setHorizontalAlignment(SwingConstants.LEFT);
			worstcaseLabel.setText("Enable worst-case logging while in scan mode");
			worstcaseLabel.setBounds(new java.awt.Rectangle(109, 129, 360, 16));
			
			// From here the tree is assembled. getJTabbedPane1 builds all the tab pages and adds
			// the tab pane, while the file selectors and the differential source panel go onto
			// this panel out of view.
			DiffLiveRefConfigPanel.add(ivjDiffCombo, null);
			DiffLiveRefConfigPanel.add(DiffSrcLabel, null);
			// Container.add removes a component from its previous parent first. The swap code
			// relies on this when it moves this panel into the single-ended source panel.
			add(SEFileSelectionPanel, null);
			add(getJTabbedPane1(), getJTabbedPane1().getName());
			LiveRefConfigPanel.add(ivjDPlusMinusLabel, null);
			LiveRefConfigPanel.add(ivjDPlusDMinusCombo, null);
			add(DiffFileSelectionPanel, null);
			SEFileSelectionPanel.add(getSeDplusChooser(), null);
			SEFileSelectionPanel.add(ivjFileDPlusLabel, null);
			SEFileSelectionPanel.add(ivjFileDMinusLabel, null);
			SEFileSelectionPanel.add(getSEDMinusChooser(), null);
			add(ivjDiffSourcePanel, null);
			ivjDiffSourcePanel.add(DiffNoteLabel, null);
			ivjDiffSourcePanel.add(DiffSelectButton, null);
			ivjDiffSourcePanel.add(ivjDiffInputTypePanel, null);
			ivjDiffInputTypePanel.add(ivjDiffLiveRefButton, null);
			ivjDiffInputTypePanel.add(DiffFileButton, null);
			ivjDiffSourcePanel.add(DiffAutosetPanel, null);
			DiffAutosetPanel.add(DiffVerticalScaleButton, null);
			DiffAutosetPanel.add(DiffHorizResButton, null);
			DiffAutosetPanel.add(DiffVertAndHorizButton, null);
			ivjDiffSourcePanel.add(DiffCMDLabel, null);
			ivjDiffSourcePanel.add(DiffLiveRefConfigPanel, null);
			DiffFileSelectionPanel.add(ivjDiffChooser, null);
			DiffFileSelectionPanel.add(DiffLabel, null);
			RjDjConfigPanel.add(BERInput, null);
			SEAutosetPanel.add(SEVerticalScaleButton, null);
			SEAutosetPanel.add(SEHorizResButton, null);
			SEAutosetPanel.add(SEVertAndHorizButton, null);
			SEAutosetPanel.add(jPanel1, null);
			AutosetRunSetupPanel.add(RunReflevelButton, null);
			AutosetRunSetupPanel.add(getSetupButton(), null);
			GeneralConfigPanel.add(LimitRiseFallButton, null);
			GeneralConfigPanel.add(LimitRFLabel, null);
			GeneralConfigPanel.add(worstcaseLabel, null);
			GeneralConfigPanel.add(EnableLogButton, null);
			GeneralConfigPanel.add(LimitAmpLabel, null);
			GeneralConfigPanel.add(LimitAmpButton,null);
			// process mapping for vga to xga display
			if (ScopeInfo.getScopeInfo().isXVGADisplay()){
				// Runs after every component has been created and added, because mapToXGA reads
				// most of the fields directly.
				mapToXGA();
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
     * Shows this panel in a frame for standalone testing.
     */
	public static void main(java.lang.String[] args) {
		// Shows the panel alone in a frame with the platform look and feel; closing the window
		// exits the process.
		try {
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			JFrame frame = new JFrame();
			ConfigBasePanel aConfigBasePanel = new ConfigBasePanel();
			frame.setContentPane(aConfigBasePanel);
			frame.setSize(aConfigBasePanel.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			// show() displays the frame first so that getInsets returns the real border sizes. The
			// frame is then enlarged by those insets so that the whole 524 by 197 panel fits
			// inside.
			frame.show();
			Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
     * Shows the single ended (1) or differential (2) source panel in the Source tab.
     */
	public void setSourceTypePanel(int sourceType){
		// Type 1 shows the single-ended panel and type 2 the differential panel. Any other value
		// leaves the page unchanged but still runs updateSourceTypePanel, which handles such a
		// value as differential.
		try{
			if (sourceType == 1){
				getSourcePage().removeAll();
				getSESourcePanel().setLocation(1, 1);
				// process mapping for vga to xga display
				if (ScopeInfo.getScopeInfo().isXVGADisplay()){
					DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(getSESourcePanel());
				}
				getSourcePage().add(getSESourcePanel());
				// Refreshes the look-and-feel delegates of this panel after the children have
				// changed; the repaint below then redraws the page.
				updateUI();
			}else if (sourceType == 2){
				getSourcePage().removeAll();
				ivjDiffSourcePanel.setLocation(1, 1);
				// process mapping for vga to xga display
				if (ScopeInfo.getScopeInfo().isXVGADisplay()){
					DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(ivjDiffSourcePanel);
				}
				getSourcePage().add(ivjDiffSourcePanel);
				updateUI();
			}
			updateSourceTypePanel(sourceType);
			this.repaint();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
     * Updates the source panel of the given probe type according to the current source type
     * (Live, Ref or File).
     */
	private void updateSourceTypePanel(int sourceType){
		// Reads the source type ("Live", "Ref" or "File") from InputsModel rather than from the
		// buttons. For type 1 it swaps the single-ended selector, shows or hides Autoset, and
		// refills the D+/D- combo. Any other type is handled as differential, which only knows
		// Live and File, so a Ref source leaves the differential panel unchanged.
		String inputSource = InputsModel.getInstance().getSourceType();
		if (sourceType == 1){
			if (inputSource.equals("Live")){
				// The file selector only has to be removed, and the Live/Ref selector put back at
				// (125, 3), when the file selector is the one currently shown.
				if (currentSrcConfigPanel == SEFileSelectionPanel){
					ivjLiveButton.requestFocus();
					getSESourcePanel().remove(SEFileSelectionPanel);
					getSESourcePanel().remove(currentSrcConfigPanel);
					LiveRefConfigPanel.setLocation(new Point(125, 3));
					// process mapping for vga to xga display
					if (ScopeInfo.getScopeInfo().isXVGADisplay()){
						DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(LiveRefConfigPanel);
					}
					getSESourcePanel().add(LiveRefConfigPanel);
					currentSrcConfigPanel = LiveRefConfigPanel;
				}else{
					currentSrcConfigPanel = LiveRefConfigPanel;
					// This adds the selector even if it is already a child. Container.add removes
					// it first, so no duplicate appears.
					ivjSESourcePanel.add(LiveRefConfigPanel);
				}
				ivjLiveButton.setSelected(true);
				getSESourcePanel().add(SEAutosetPanel);
				// The listener stays off while the items are replaced and the pair is selected.
				// The interface is set directly instead, so it receives "Ch1, Ch3" exactly once.
				ivjDPlusDMinusCombo.removeItemListener(dPlusDMinusComboItemListener);
				ivjDPlusDMinusCombo.removeAllItems();
				ivjDPlusDMinusCombo.addItem("Ch1, Ch3");
				ivjDPlusDMinusCombo.addItem("Ch1, Ch4");
				ivjDPlusDMinusCombo.addItem("Ch2, Ch3");
				ivjDPlusDMinusCombo.addItem("Ch2, Ch4");
				getSerialAnalysisModule().getInputsInterface().setSEDPlusDMinusChannelsSourceString("Ch1, Ch3");
				ivjDPlusDMinusCombo.setSelectedItem("Ch1, Ch3");
				ivjDPlusDMinusCombo.addItemListener(dPlusDMinusComboItemListener);
			}else if (inputSource.equals("Ref")){
				if (currentSrcConfigPanel == SEFileSelectionPanel){
					ivjRefButton.requestFocus();
					getSESourcePanel().remove(SEFileSelectionPanel);
					getSESourcePanel().remove(currentSrcConfigPanel);
					LiveRefConfigPanel.setLocation(new Point(125, 3));
					// process mapping for vga to xga display
					if (ScopeInfo.getScopeInfo().isXVGADisplay()){
						DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(LiveRefConfigPanel);
					}
					getSESourcePanel().add(LiveRefConfigPanel);
					currentSrcConfigPanel = LiveRefConfigPanel;
				}else{
					currentSrcConfigPanel = LiveRefConfigPanel;
				}
				// Autoset is only shown for Live; the Ref and File paths both remove it.
				getSESourcePanel().remove(SEAutosetPanel);
				ivjRefButton.setSelected(true);
				ivjDPlusDMinusCombo.removeItemListener(dPlusDMinusComboItemListener);
				ivjDPlusDMinusCombo.removeAllItems();
				// Every ordered pair of two different refs: 4 × 3 gives 12 entries, and the first,
				// "Ref1, Ref2", becomes the pair sent to the interface.
				ivjDPlusDMinusCombo.addItem("Ref1, Ref2");
				ivjDPlusDMinusCombo.addItem("Ref1, Ref3");
				ivjDPlusDMinusCombo.addItem("Ref1, Ref4");
				ivjDPlusDMinusCombo.addItem("Ref2, Ref1");
				ivjDPlusDMinusCombo.addItem("Ref2, Ref3");
				ivjDPlusDMinusCombo.addItem("Ref2, Ref4");
				ivjDPlusDMinusCombo.addItem("Ref3, Ref1");
				ivjDPlusDMinusCombo.addItem("Ref3, Ref2");
				ivjDPlusDMinusCombo.addItem("Ref3, Ref4");
				ivjDPlusDMinusCombo.addItem("Ref4, Ref1");
				ivjDPlusDMinusCombo.addItem("Ref4, Ref2");
				ivjDPlusDMinusCombo.addItem("Ref4, Ref3");
				getSerialAnalysisModule().getInputsInterface().setSEDPlusDMinusChannelsSourceString("Ref1, Ref2");
				ivjDPlusDMinusCombo.setSelectedItem("Ref1, Ref2");
				ivjDPlusDMinusCombo.addItemListener(dPlusDMinusComboItemListener);
			}else if (inputSource.equals("File")){
				if (currentSrcConfigPanel == LiveRefConfigPanel){
					FileButton.requestFocus();
					getSESourcePanel().remove(LiveRefConfigPanel);
					getSESourcePanel().remove(currentSrcConfigPanel);
					// The file selector goes to (107, 3), further left than the Live/Ref selector
					// at (125, 3).
					SEFileSelectionPanel.setLocation(new Point(107, 3));
					// process mapping for vga to xga display
					if (ScopeInfo.getScopeInfo().isXVGADisplay()){
						DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(SEFileSelectionPanel);
					}
					getSESourcePanel().add(SEFileSelectionPanel);
					currentSrcConfigPanel = SEFileSelectionPanel;
				}else{
					currentSrcConfigPanel = SEFileSelectionPanel;
					getSESourcePanel().add(SEFileSelectionPanel);
				}
				getSESourcePanel().remove(SEAutosetPanel);
				FileButton.setSelected(true);
            }

		} else{
			// Differential probe: only Live and File have a branch here.
			if (inputSource.equals("Live")){
				if (currentDiffSrcConfigPanel == DiffFileSelectionPanel){
					ivjDiffLiveRefButton.requestFocus();
					ivjDiffSourcePanel.remove(DiffFileSelectionPanel);
					ivjDiffSourcePanel.remove(currentDiffSrcConfigPanel);
					DiffLiveRefConfigPanel.setLocation(new Point(125, 3));
					// process mapping for vga to xga display
					if (ScopeInfo.getScopeInfo().isXVGADisplay()){
						DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(DiffLiveRefConfigPanel);
					}
					ivjDiffSourcePanel.add(DiffLiveRefConfigPanel);
					// Autoset is re-added only on this path, when returning from File. The else
					// path leaves Autoset as it already was.
					ivjDiffSourcePanel.add(DiffAutosetPanel);
					currentDiffSrcConfigPanel = DiffLiveRefConfigPanel;
				}else{
					currentDiffSrcConfigPanel = DiffLiveRefConfigPanel;
					ivjDiffSourcePanel.add(DiffLiveRefConfigPanel);
				}
				ivjDiffLiveRefButton.setSelected(true);
			}else if (inputSource.equals("File")){
				if (currentDiffSrcConfigPanel == DiffLiveRefConfigPanel){
					DiffFileButton.requestFocus();
					ivjDiffSourcePanel.remove(DiffLiveRefConfigPanel);
					ivjDiffSourcePanel.remove(currentDiffSrcConfigPanel);
					ivjDiffSourcePanel.remove(DiffAutosetPanel);
					DiffFileSelectionPanel.setLocation(new Point(107, 3));
					// process mapping for vga to xga display
					if (ScopeInfo.getScopeInfo().isXVGADisplay()){
						DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(DiffFileSelectionPanel);
					}
					ivjDiffSourcePanel.add(DiffFileSelectionPanel);
					currentDiffSrcConfigPanel = DiffFileSelectionPanel;
				}else{
					currentDiffSrcConfigPanel = DiffFileSelectionPanel;
					ivjDiffSourcePanel.add(DiffFileSelectionPanel);
				}
				DiffFileButton.setSelected(true);
			}
		}

	}

	/**
	 * Uses the field directly, so getJTabbedPane1 must have run first; the no-argument constructor
	 * does that. An index outside the tab count makes setSelectedIndex throw
	 * IndexOutOfBoundsException, which is caught and printed. TAB_INDEX_INPUT_FILTERS runs into
	 * this when the filter folder was missing.
	 */
	public void setTabIndex(int tabIndex) {
		try {
			ivjJTabbedPane1.setSelectedIndex(tabIndex);
			updateMenuLabelText();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the dialog from the model before every showing, even when it is already on screen.
	 * It is only made visible if it was hidden.
	 */
	private void ivjSetupButton_actionPerformed(ActionEvent e) {
		try {
			getRefLevelSetupDialog().updateUI_with_modelData();
			if (getRefLevelSetupDialog().isVisible() == false) {
				getRefLevelSetupDialog().setVisible(true);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
	}

	/**
	 * Only writes the source type. The panel swap is done by the "sourceType" branch of
	 * processPropertyEvent when that event arrives.
	 */
	private void ivjLiveButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getInputsInterface().setSourceType("Live");
	}

	private void ivjRefButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getInputsInterface().setSourceType("Ref");
	}

	private void FileButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getInputsInterface().setSourceType("File");
	}

	/**
	 * Replaces the current panel with the shared SelectAreaPanel through the module loader and
	 * updates the menu label for it.
	 */
	private void SelectButton_actionPerformed(ActionEvent e) {
		SerialAnalysisModuleLoader.getSerialAnalysisModuleLoader().loadPanel(
				SelectAreaPanel.getSelectAreaPanel());
		SelectAreaPanel.getSelectAreaPanel().updateMenuLabelText();
	}

	/**
	 * The differential Live/Ref button always reports "Live". processPropertyEvent handles "Live"
	 * and "Ref" the same way for a differential probe.
	 */
	private void ivjDiffLiveRefButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getInputsInterface().setSourceType("Live");
	}

	private void DiffFileButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getInputsInterface().setSourceType("File");
	}

	private void DiffSelectButton_actionPerformed(ActionEvent e) {
		SerialAnalysisModuleLoader.getSerialAnalysisModuleLoader().loadPanel(
				SelectAreaPanel.getSelectAreaPanel());
		SelectAreaPanel.getSelectAreaPanel().updateMenuLabelText();
	}

	/**
	 * Like the On handler below, this only writes the state; enabling or disabling the config
	 * controls is left to the "populationLimitState" event.
	 */
	private void ivjPopOffButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getAnalysisPopulationInterface().setPopulationLimitState("Off");
	}

	private void ivjPopOnButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getAnalysisPopulationInterface().setPopulationLimitState("On");
	}

	/**
	 * The gating state is passed as the string "On", matching the "Off" sent by the Off button.
	 */
	private void ivjGatingOnButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getGatingInterface().setGatingState("On");
	}

	private void ivjGatingOffButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getGatingInterface().setGatingState("Off");
	}

	/**
	 * May be called from any thread. On the event thread the event is handled at once. Otherwise
	 * it is queued with invokeLater, so that every Swing change happens on the event thread, and
	 * queued events run in the order they were posted.
	 */
	public void propertyChange(final PropertyChangeEvent e) {
		try {
			if (null != e) {
				final PropertyChangeEvent thisEvt = e;
				if (SwingUtilities.isEventDispatchThread()) {
					processPropertyEvent(thisEvt);
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							processPropertyEvent(thisEvt);
						}
					});
					// yield only hints to the scheduler; the queued event still waits for the
					// event thread.
					Thread.yield();
				}
			}
		} catch (Exception e2) {
			System.out.println(getClass().getName() + ".propertyChange:");
			handleException(e2);
		}
	}

	/**
	 * Dispatches on the property name. "value" events come from this panel's own knob models and
	 * are forwarded to the module, and "textChanged" comes from the file choosers. The other names
	 * come from the module's interfaces and models and update controls. Updating a combo or check
	 * box can fire its own listener, which may send the same value back to the module.
	 */
	private void processPropertyEvent(PropertyChangeEvent e) {
		if (e == null) {
			return;
		}

		String prop = e.getPropertyName();
		// An event with no name or an empty name is ignored, and so is any name not matched below.
		if (prop == null || prop.equals("")) {
			return;
		}
		
		// The source is matched by model identity. The knob reports a Double, which becomes a long
		// for the population limit (1000.0 gives 1000), an int for the BER exponent (12.0 gives
		// 12), and stays a double for the ref levels and hysteresis.
		if (prop.equals("value")) {
			if (e.getSource() == ivjPopNumericInput.getModel()) {
				getAnalysisPopulationInterface().setPopulationLimitValue(((Double) e.getNewValue()).longValue());
			} else if (e.getSource() == BERInput.getModel()) {
				getAnalysisMeasParamsInterface().setBERExponent(((Double) e.getNewValue()).intValue());
			} else if (e.getSource() == ivjRiseHighInput.getModel()) {
				getRefLevelsInterface().setRiseHighRefLevel(((Double) e.getNewValue()).doubleValue());
			} else if (e.getSource() == ivjRiseLowInput.getModel()) {
				getRefLevelsInterface().setRiseLowRefLevel(((Double) e.getNewValue()).doubleValue());
			} else if (e.getSource() == ivjRiseMidInput.getModel()) {
				getRefLevelsInterface().setRiseMidRefLevel(((Double) e.getNewValue()).doubleValue());
			} else if (e.getSource() == ivjFallHighInput.getModel()) {
				getRefLevelsInterface().setFallHighRefLevel(((Double) e.getNewValue()).doubleValue());
			} else if (e.getSource() == ivjFallLowInput.getModel()) {
				getRefLevelsInterface().setFallLowRefLevel(((Double) e.getNewValue()).doubleValue());
			} else if (e.getSource() == ivjFallMidInput.getModel()) {
				getRefLevelsInterface().setFallMidRefLevel(((Double) e.getNewValue()).doubleValue());
			} else if (e.getSource() == ivjHystInput.getModel()) {
				getRefLevelsInterface().setHysteresisLevel(((Double) e.getNewValue()).doubleValue());
			}
		
		} else if (e.getPropertyName().equals("textChanged")) {
			// The text is forwarded as typed; this handler does not check whether the file exists.
			if (e.getSource() == ivjSEDplusChooser) {
				getSerialAnalysisModule().getInputsInterface().setDPlusFileName(
						(String) e.getNewValue());
			} else if (e.getSource() == ivjSEDMinusChooser) {
				getSerialAnalysisModule().getInputsInterface().setDMinusFileName(
						(String) e.getNewValue());
			} else if (e.getSource() == ivjDiffChooser) {
				getSerialAnalysisModule().getInputsInterface().setDifferentialFileName(
						(String) e.getNewValue());
			}
			
		} else if (prop.equals("populationLimitState")) {
			// Only "On" and "Off" are acted on; any other string changes nothing. setSelected
			// fires no action event, so selecting the button here does not call
			// setPopulationLimitState again.
			String limitState = (String) e.getNewValue();
			if (limitState.equals("On")) {
				Component comp[] = ivjPopConfigPanel.getComponents();
				if (comp == null) {
					return;
				}
				ivjPopOnButton.setSelected(true);
				for (int i = 0; i < comp.length; i++){
                    comp[i].setEnabled(true);					
                }
			} else if (limitState.equals("Off")) {
				ivjPopOffButton.setSelected(true);
				Component comp[] = ivjPopConfigPanel.getComponents();
				if (comp == null) {
					return;
				}
				for (int i = 0; i < comp.length; i++){
                    comp[i].setEnabled(false);
                }
			}

		} else if (prop.equals("populationLimit")) {
			// The model delivers a Long, and its primitive value is set on the knob model.
			Long pLimit = (Long) e.getNewValue();
			long limit = pLimit.longValue();
			ivjPopNumericInput.getModel().setValue(limit);

		} else if (prop.equals("populationLimitby")) {
			// When the item differs from the current one, the selection fires the combo's
			// listener, which sends the same name back to setPopulationLimitby.
			ivjPopLimitType.setSelectedItem(e.getNewValue());
			
		}else if (prop.equals("EnableWCLScanMode")) {
			// Both the selection and the Yes/No text are set from the event, so the button label
			// follows the model rather than the click.
			Boolean wclScanMode = (Boolean) e.getNewValue();
			EnableLogButton.setSelected(wclScanMode);
			if(wclScanMode)EnableLogButton.setText("Yes");
			else EnableLogButton.setText("No");
			
		}else if (prop.equals("riseFallTransitionBitsOnly")) {
			Boolean riseFallOnly = (Boolean) e.getNewValue();
			LimitRiseFallButton.setSelected(riseFallOnly);
			if(riseFallOnly)LimitRiseFallButton.setText("Yes");
			else LimitRiseFallButton.setText("No");			
			
		}else if (prop.equals("amplitudeTransitionBitsOnly")) {
			Boolean ampOnly = (Boolean) e.getNewValue();
			LimitAmpButton.setSelected(ampOnly);
			if(ampOnly)LimitAmpButton.setText("Yes");
			else LimitAmpButton.setText("No");			
			
		} else if (prop.equals("ClockRecoveryAlgo")) {
			String algo = (String) e.getNewValue();
		} else if (prop.equals("SerialStandard")) {
			// A standard that differs from the current one fires the combo's listener, which sends
			// it back to setSerialStandard. A name not among the items leaves the selection
			// unchanged.
			ivjStandardBaseCombo.setSelectedItem(e.getNewValue());
		} else
        if (prop.equals("BERExponent")) {
            BERInput.getModel().setValue((Double) e.getNewValue());
        }else if (prop.equals("virtualSourceType")) {
            // Reads the current type from AnalysisRefLevelsModel rather than from the event. 0, 1
            // and 2 select Differential, D+ and D- and clear the other two; any other value leaves
            // the buttons as they are.
            int sourceType = AnalysisRefLevelsModel.getInstance().getVirtualSourceType();
            if (sourceType == 0) {
                DiffRefLvlButton.setSelected(true);
                DPlusRefLvlButton.setSelected(false);
                DMinusRefLvlButton.setSelected(false);
            }
            else if (sourceType == 1) {
                DiffRefLvlButton.setSelected(false);
                DPlusRefLvlButton.setSelected(true);
                DMinusRefLvlButton.setSelected(false);
            }
            else if (sourceType == 2) {
                DiffRefLvlButton.setSelected(false);
                DPlusRefLvlButton.setSelected(false);
                DMinusRefLvlButton.setSelected(true);
            }
            // The seven ref-level inputs are reloaded from the interface in every case, including
            // unknown types.
            loadNewReflevelValues();
        } else if (prop.equals("riseTimeHighRefLevel")) {
            ivjRiseHighInput.getModel().setValue((Double) e.getNewValue());
        } else if (prop.equals("riseTimeLowRefLevel")) {
            ivjRiseLowInput.getModel().setValue((Double) e.getNewValue());
        } else if (prop.equals("riseTimeMidRefLevel")) {
			ivjRiseMidInput.getModel().setValue((Double) e.getNewValue());
		} else if (prop.equals("fallTimeHighRefLevel")) {
			ivjFallHighInput.getModel().setValue((Double) e.getNewValue());
		} else if (prop.equals("fallTimeLowRefLevel")) {
			ivjFallLowInput.getModel().setValue((Double) e.getNewValue());
		} else if (prop.equals("fallTimeMidRefLevel")) {
			ivjFallMidInput.getModel().setValue((Double) e.getNewValue());
		} else if (prop.equals("hysteresisLevel")) {
			ivjHystInput.getModel().setValue((Double) e.getNewValue());
		} else if (prop.equals("midRefLevelZero")) {
			// setSelected fires the check box's item listener only when the state actually
			// changes. That listener calls setMidRefLevelZero with the same value. The mid inputs
			// are also enabled or disabled here, so the result is the same whether or not the
			// listener fired.
			Boolean state = (Boolean) e.getNewValue();
			boolean var = state.booleanValue();
			ZeroCheckBox.setSelected(var);
			if (ZeroCheckBox.isSelected() == true) {
				ivjRiseMidInput.setEnabled(false);
				ivjFallMidInput.setEnabled(false);
			} else {
				ivjRiseMidInput.setEnabled(true);
				ivjFallMidInput.setEnabled(true);
			}
			this.repaint();
		} else if (prop.equals("sourceType")) {
			// Does the same swap as updateSourceTypePanel, but driven by the event's new value and
			// by the probe interface's type string instead of InputsModel.
			String sType = (String) e.getNewValue();
			// A probe type other than "Single Ended" or "Differential" skips the swap but still
			// refreshes and repaints.
			if (getSerialAnalysisModule().getProbeInterface().getProbeType().equals("Single Ended")) {
				if (sType.equals("Live")) {
					if (currentSrcConfigPanel == SEFileSelectionPanel) {
						ivjLiveButton.requestFocus();
						getSESourcePanel().remove(SEFileSelectionPanel);
						getSESourcePanel().remove(currentSrcConfigPanel);
						LiveRefConfigPanel.setLocation(new Point(125, 3));
						// process mapping for vga to xga display
						if (ScopeInfo.getScopeInfo().isXVGADisplay()){
							DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(LiveRefConfigPanel);
						}
						getSESourcePanel().add(LiveRefConfigPanel);
						currentSrcConfigPanel = LiveRefConfigPanel;
					}
					ivjLiveButton.setSelected(true);
					getSESourcePanel().add(SEAutosetPanel);
					// Unlike updateSourceTypePanel, the listener is back on before the interface
					// is set, and no item is selected explicitly. The combo shows its first item,
					// "Ch1, Ch3", which matches the string sent.
					ivjDPlusDMinusCombo.removeItemListener(dPlusDMinusComboItemListener);
					ivjDPlusDMinusCombo.removeAllItems();
					ivjDPlusDMinusCombo.addItem("Ch1, Ch3");
					ivjDPlusDMinusCombo.addItem("Ch1, Ch4");
					ivjDPlusDMinusCombo.addItem("Ch2, Ch3");
					ivjDPlusDMinusCombo.addItem("Ch2, Ch4");
					ivjDPlusDMinusCombo.addItemListener(dPlusDMinusComboItemListener);
					getSerialAnalysisModule().getInputsInterface().setSEDPlusDMinusChannelsSourceString("Ch1, Ch3");
				} else if (sType.equals("Ref")) {
					if (currentSrcConfigPanel == SEFileSelectionPanel) {
						ivjRefButton.requestFocus();
						getSESourcePanel().remove(SEFileSelectionPanel);
						getSESourcePanel().remove(currentSrcConfigPanel);
						LiveRefConfigPanel.setLocation(new Point(125, 3));
						// process mapping for vga to xga display
						if (ScopeInfo.getScopeInfo().isXVGADisplay()){
							DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(LiveRefConfigPanel);
						}
						getSESourcePanel().add(LiveRefConfigPanel);
						currentSrcConfigPanel = LiveRefConfigPanel;
					} else{
						// Autoset is removed here only when the file selector was not showing. The
						// File branch below removes it only when the previous source was Live.
						getSESourcePanel().remove(SEAutosetPanel);
                    }
					ivjRefButton.setSelected(true);
					ivjDPlusDMinusCombo.removeItemListener(dPlusDMinusComboItemListener);
					ivjDPlusDMinusCombo.removeAllItems();
					ivjDPlusDMinusCombo.addItem("Ref1, Ref2");
					ivjDPlusDMinusCombo.addItem("Ref1, Ref3");
					ivjDPlusDMinusCombo.addItem("Ref1, Ref4");
					ivjDPlusDMinusCombo.addItem("Ref2, Ref1");
					ivjDPlusDMinusCombo.addItem("Ref2, Ref3");
					ivjDPlusDMinusCombo.addItem("Ref2, Ref4");
					ivjDPlusDMinusCombo.addItem("Ref3, Ref1");
					ivjDPlusDMinusCombo.addItem("Ref3, Ref2");
					ivjDPlusDMinusCombo.addItem("Ref3, Ref4");
					ivjDPlusDMinusCombo.addItem("Ref4, Ref1");
					ivjDPlusDMinusCombo.addItem("Ref4, Ref2");
					ivjDPlusDMinusCombo.addItem("Ref4, Ref3");
					ivjDPlusDMinusCombo.addItemListener(dPlusDMinusComboItemListener);
					getSerialAnalysisModule().getInputsInterface().setSEDPlusDMinusChannelsSourceString("Ref1, Ref2");
				} else if (sType.equals("File")) {
					if (currentSrcConfigPanel == LiveRefConfigPanel) {
						FileButton.requestFocus();
						getSESourcePanel().remove(LiveRefConfigPanel);
						getSESourcePanel().remove(currentSrcConfigPanel);
						SEFileSelectionPanel.setLocation(new Point(107, 3));
						// process mapping for vga to xga display
						if (ScopeInfo.getScopeInfo().isXVGADisplay()){
							DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(SEFileSelectionPanel);
						}
						getSESourcePanel().add(SEFileSelectionPanel);
						currentSrcConfigPanel = SEFileSelectionPanel;
					}
					FileButton.setSelected(true);
					// The old value is cast to String, so an event that has no old value would
					// throw here.
					if (((String) e.getOldValue()).equals("Live")){
                        getSESourcePanel().remove(SEAutosetPanel);
                    }
				}
			} else if (getSerialAnalysisModule().getProbeInterface().getProbeType().equals("Differential")) {
				// A differential probe has one Live/Ref selector, so Live and Ref share this
				// branch. Returning from File re-adds Autoset and both note labels, which the File
				// branch had removed.
				if ((sType.equals("Live")) || (sType.equals("Ref"))) {
					if (currentDiffSrcConfigPanel == DiffFileSelectionPanel) {
						ivjDiffLiveRefButton.requestFocus();
						ivjDiffSourcePanel.remove(DiffFileSelectionPanel);
						ivjDiffSourcePanel.remove(currentDiffSrcConfigPanel);
						DiffLiveRefConfigPanel.setLocation(new Point(125, 3));
						// process mapping for vga to xga display
						if (ScopeInfo.getScopeInfo().isXVGADisplay()){
							DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(DiffLiveRefConfigPanel);
						}
						ivjDiffSourcePanel.add(DiffLiveRefConfigPanel);
						ivjDiffSourcePanel.add(DiffAutosetPanel);
						ivjDiffSourcePanel.add(DiffNoteLabel);
						ivjDiffSourcePanel.add(DiffCMDLabel);
						currentDiffSrcConfigPanel = DiffLiveRefConfigPanel;
					}
					ivjDiffLiveRefButton.setSelected(true);
				} else {
					if (sType.equals("File")) {
						if (currentDiffSrcConfigPanel == DiffLiveRefConfigPanel) {
							DiffFileButton.requestFocus();
							ivjDiffSourcePanel.remove(DiffLiveRefConfigPanel);
							ivjDiffSourcePanel.remove(currentDiffSrcConfigPanel);
							ivjDiffSourcePanel.remove(DiffAutosetPanel);
							ivjDiffSourcePanel.remove(DiffNoteLabel);
							ivjDiffSourcePanel.remove(DiffCMDLabel);
							DiffFileSelectionPanel.setLocation(new Point(107, 3));
							// process mapping for vga to xga display
							if (ScopeInfo.getScopeInfo().isXVGADisplay()){
                                DisplaySizeMapper.getDisplaySizeMapper().mapPanelLocationVGAToXGA(
                                        DiffFileSelectionPanel);
                            }
							ivjDiffSourcePanel.add(DiffFileSelectionPanel);
							currentDiffSrcConfigPanel = DiffFileSelectionPanel;
						}
						DiffFileButton.setSelected(true);
					}
				}
			}
			// Runs after any source-type change, including the cases where no panel was swapped.
			updateUI();
			this.repaint();
		} else if (prop.equals("dPlusMinusChannelSource")) {
			// Shows the new D+/D- pair and refreshes the ref-level source labels from the inputs
			// interface.
			ivjDPlusDMinusCombo.setSelectedItem((String) e.getNewValue());
			updateRefLevelPanelBasedOnProbeType();
		} else if (prop.equals("dPlusFileName")) {
			// A name with no directory part takes its initial directory from its absolute path.
			String fileName = (String) e.getNewValue();
			ivjSEDplusChooser.textFieldSetText(fileName);
			File file = new File(fileName);
			ivjSEDplusChooser.setInitialDirPath(file.getAbsoluteFile().getParentFile().getAbsolutePath());
			ivjSEDplusChooser.setFileChosen(file.getName());
			ivjSEDplusChooser.repaint();
			// A new D+ file resets the D+ ref-level source label to "-".
			DPlusRefLvlLabel.setText("-");
		} else if (prop.equals("dMinusFileName")) {
			String fileName = (String) e.getNewValue();
			ivjSEDMinusChooser.textFieldSetText(fileName);
			File file = new File(fileName);
			ivjSEDMinusChooser.setInitialDirPath(file.getAbsoluteFile().getParentFile().getAbsolutePath());
			ivjSEDMinusChooser.setFileChosen(file.getName());
			ivjSEDMinusChooser.repaint();
			DMinusRefLvlLabel.setText("-");
		} else if (prop.equals("differentialChannelSource")) {
			// Selects the new channel in the combo and refreshes the ref-level source labels. For
			// a differential probe, this also selects the Differential source button.
			ivjDiffCombo.setSelectedItem((String) e.getNewValue());
			updateRefLevelPanelBasedOnProbeType();
		} else if (prop.equals("differentialFileName")) {
			String fileName = (String) e.getNewValue();
			ivjDiffChooser.textFieldSetText(fileName);
			File file = new File(fileName);
			ivjDiffChooser.setInitialDirPath(file.getAbsoluteFile().getParentFile().getAbsolutePath());
			ivjDiffChooser.setFileChosen(file.getName());
			ivjDiffChooser.repaint();
			// Same for the differential file: the label shows "-".
			DiffRefLvlLabel.setText("-");
		}
	}

	/**
	 * Acts only on SELECTED, so a switch between the two items sends one value, the new one.
	 */
	private void ivjPopLimitType_itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			getSerialAnalysisModule().getAnalysisPopulationInterface().setPopulationLimitby(
					(String) e.getItem());
		}
	}


	private void ivjStandardBaseCombo_itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {

			getSerialAnalysisModule().getAnalysisMeasParamsInterface().setSerialStandard(
					(String) e.getItem());
		}
	}


	/**
	 * Calls the setter for every item event, both DESELECTED and SELECTED. Switching from "Ch1,
	 * Ch3" to "Ch2, Ch4" sends "Ch1, Ch3" and then "Ch2, Ch4", so the model ends on the new pair.
	 */
	private void ivjDPlusDMinusCombo_itemStateChanged(ItemEvent e) {
		getSerialAnalysisModule().getInputsInterface().setSEDPlusDMinusChannelsSourceString(
				(String) e.getItem());
	}

	/**
	 * Has no state filter either, so a change of channel sends the old channel first and then the
	 * new one.
	 */
	private void ivjDiffCombo_itemStateChanged(ItemEvent e) {
		getSerialAnalysisModule().getInputsInterface().setDifferentialChannelSource(
				(String) e.getItem());
	}

	public void makeDiffProbeSpecificAutosetChanges() {
	}

	public void makeSEProbeSpecificAutosetChanges() {
	}

	/**
	 * Looks the module up once and keeps it. Most handlers reach the interfaces through this
	 * getter.
	 */
	private SerialAnalysisModule getSerialAnalysisModule() {
		if (null == serialAnalysisModule)
			serialAnalysisModule = SerialAnalysisModule.getInstance();

		return serialAnalysisModule;
	}

	/**
	 * Cached after the first lookup, so later calls do not go through the module.
	 */
	private AnalysisPopulationInterface getAnalysisPopulationInterface(){
		if (null == analysisPopulationInterface){
			analysisPopulationInterface = getSerialAnalysisModule().getAnalysisPopulationInterface();
		}
		return analysisPopulationInterface;
	}

	private RefLevelsInterface getRefLevelsInterface(){
		if (null == refLevelsInterface){
			refLevelsInterface = getSerialAnalysisModule().getRefLevelsInterface();
		}
		return refLevelsInterface;
	}

	private AnalysisMeasParamsInterface getAnalysisMeasParamsInterface(){
		if (null == analysisMeasParamsInterface){
			analysisMeasParamsInterface = getSerialAnalysisModule().getAnalysisMeasParamsInterface();
		}
		return analysisMeasParamsInterface;
	}

	/**
	 * Unchecking enables both mid inputs for user values and calls setMidRefLevelZero(false).
	 * Checking disables both inputs and calls setMidRefLevelZero(true).
	 */
	private void ZeroCheckBox_itemStateChanged(ItemEvent e) {
		if (e.getSource() == ZeroCheckBox) {
			if (e.getStateChange() == ItemEvent.DESELECTED) { // mid levels are user defined
				ivjRiseMidInput.setEnabled(true);
				ivjFallMidInput.setEnabled(true);
				getSerialAnalysisModule().getRefLevelsInterface().setMidRefLevelZero(false);
			} else if (e.getStateChange() == ItemEvent.SELECTED) {
				ivjRiseMidInput.setEnabled(false);
				ivjFallMidInput.setEnabled(false);
				getSerialAnalysisModule().getRefLevelsInterface().setMidRefLevelZero(true);
			}
		}
	}

	/**
	 * Starts the ref-level autoset and pauses for 20 ms; an interrupt ends the pause early and is
	 * ignored. It then sets the virtual source type from the buttons, preferring D-, then D+, and
	 * otherwise Differential, and finally loads the resulting levels into the inputs.
	 */
	void RunReflevelButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getRefLevelsInterface().doAutoset();
		try {
			Thread.sleep(20);
		} catch (InterruptedException ex) {
		}
		if (DMinusRefLvlButton.isSelected()) {
			getRefLevelsInterface().setVirtualSourceType(2);
		} else if (DPlusRefLvlButton.isSelected()) {
			getRefLevelsInterface().setVirtualSourceType(1);
        } else {
            getRefLevelsInterface().setVirtualSourceType(0);

        }
        loadNewReflevelValues();
    }

	/**
	 * The clicked button's own selection is left as the click made it. Clicking an already
	 * selected button therefore deselects it, while the virtual source type stays 2.
	 */
	void DMinusRefLvlButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getRefLevelsInterface().setVirtualSourceType(2);
		DiffRefLvlButton.setSelected(false);
		DPlusRefLvlButton.setSelected(false);
	}

	/**
	 * Sets virtual source type 1 and clears the other two buttons. Like the other source buttons,
	 * it does not reload the ref levels itself; the "virtualSourceType" event does that.
	 */
	void DPlusRefLvlButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getRefLevelsInterface().setVirtualSourceType(1);
		DiffRefLvlButton.setSelected(false);
		DMinusRefLvlButton.setSelected(false);
	}

	/**
	 * Selects virtual source type 0, the differential signal.
	 */
	void DiffRefLvlButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getRefLevelsInterface().setVirtualSourceType(0);
		DPlusRefLvlButton.setSelected(false);
		DMinusRefLvlButton.setSelected(false);
	}

	// Update the source section of the ReflevelsPanel based on the probetype

	public void updateRefLevelPanelBasedOnProbeType() {
		// For a single-ended probe all three sources are offered. The Differential label shows the
		// combined pair string, and the D+ and D- labels take elements 0 and 1 of the array from
		// the inputs interface. For a differential probe only Differential stays enabled and
		// selected. Any other probe type changes nothing.
		if (getSerialAnalysisModule().getProbeInterface().getProbeType().equals("Single Ended")) {
			DPlusRefLvlButton.setEnabled(true);
			DMinusRefLvlButton.setEnabled(true);
			DiffRefLvlButton.setEnabled(true);
			// Reads serialAnalysisModule directly; the getSerialAnalysisModule call in the
			// condition above has already set it.
			String[] dPlusMinusSrcArrayForCombinedSource = serialAnalysisModule
					.getInputsInterface().getDPlusMinusSrcArrayForCombinedSource();
			DiffRefLvlLabel.setText(serialAnalysisModule.getInputsInterface()
					.getSEDPlusDMinusChannelsSourceString());
			DPlusRefLvlLabel.setText(dPlusMinusSrcArrayForCombinedSource[0]);
			DMinusRefLvlLabel.setText(dPlusMinusSrcArrayForCombinedSource[1]);
		} else if (getSerialAnalysisModule().getProbeInterface().getProbeType().equals("Differential")) {
			DPlusRefLvlButton.setEnabled(false);
			DMinusRefLvlButton.setEnabled(false);
			DiffRefLvlButton.setEnabled(true);
			DPlusRefLvlButton.setSelected(false);
			DMinusRefLvlButton.setSelected(false);
			DiffRefLvlButton.setSelected(true);
			DiffRefLvlLabel.setText(serialAnalysisModule.getInputsInterface()
					.getDifferentialChannelSource());
			DPlusRefLvlLabel.setText("-");
			DMinusRefLvlLabel.setText("-");
		}
	}

	/**
     * to enable/disable PropertyChange Listener
     */
	public void setListenerActive(boolean status){
		// Adds or removes this panel as a listener for every ref levels property. This is separate
		// from the per-name registrations that initialize makes.
		if (status){
			SerialAnalysisModule.getInstance().getRefLevelsInterface().addPropertyChangeListener(this);
		}else{
			SerialAnalysisModule.getInstance().getRefLevelsInterface().removePropertyChangeListener(this);
		}
	}

	/**
	 * The single-ended and differential Autoset buttons call the same three autoset methods. The
	 * two groups differ only in which source panel shows them.
	 */
	void SEVerticalScaleButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getAnalysisAutosetInterface().doVerticalScaleAutoset();
	}

	void SEHorizResButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getAnalysisAutosetInterface().doHorizontalResolutionAutoset();
	}

	void SEVertAndHorizButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getAnalysisAutosetInterface().doVerticalAndHorizontalAutoset();
	}

	void DiffVertAndHorizButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getAnalysisAutosetInterface().doVerticalAndHorizontalAutoset();
	}

	void DiffHorizResButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getAnalysisAutosetInterface().doHorizontalResolutionAutoset();
	}

	void DiffVerticalScaleButton_actionPerformed(ActionEvent e) {
		getSerialAnalysisModule().getAnalysisAutosetInterface().doVerticalScaleAutoset();
	}

	/**
     * Loads the current ref levels from the ref levels interface into the inputs.
     */
	private void loadNewReflevelValues() {
		// Copies all seven levels from the ref levels interface into the knob models. This panel
		// listens on those models, so each change a model reports comes back as a "value" event
		// and is written to the ref levels interface again.
		ivjRiseHighInput.getModel().setValue(getRefLevelsInterface().getRiseHighRefLevel());
		ivjRiseMidInput.getModel().setValue(getRefLevelsInterface().getRiseMidRefLevel());
		ivjRiseLowInput.getModel().setValue(getRefLevelsInterface().getRiseLowRefLevel());
		ivjFallHighInput.getModel().setValue(getRefLevelsInterface().getFallHighRefLevel());
		ivjFallMidInput.getModel().setValue(getRefLevelsInterface().getFallMidRefLevel());
		ivjFallLowInput.getModel().setValue(getRefLevelsInterface().getFallLowRefLevel());
		ivjHystInput.getModel().setValue(getRefLevelsInterface().getHysteresisLevel());
	}

	/**
	 * Enables the Rj/Dj controls only when the jitter button for the current probe type is
	 * selected on SelectAreaPanel. For any other probe type they are disabled. It reads
	 * serialAnalysisModule without the lazy getter, so the field must already be set; a
	 * NullPointerException would be caught and printed.
	 */
	public void updateRjDjConfig() {
		try {
			String probeType = serialAnalysisModule.getProbeInterface().getProbeType();
			boolean enableStatus = false;
			if (probeType.equals("Differential")) {
				if (SelectAreaPanel.getSelectAreaPanel().isDiffJitterButtonSelected()) {
					enableStatus = true;
				} else {
					enableStatus = false;
				}
			} else if (probeType.equals("Single Ended")) {
				if (SelectAreaPanel.getSelectAreaPanel().isSEJitterButtonSelected()) {
					enableStatus = true;
				} else {
					enableStatus = false;
				}
			}
			// Enables or disables every child of the Rj/Dj group; at present that is only
			// BERInput.
			Component[] comps = RjDjConfigPanel.getComponents();
			for (int i = 0; i < comps.length; i++){
                comps[i].setEnabled(enableStatus);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
     * Map the vga size to xga size.
     */
	private void mapToXGA(){
		// Rescales bounds from VGA to XGA layout. Panels and most labels go through
		// mapPanelBoundsVGAToXGA, and inputs and buttons through mapButtonBoundsVGAToXGA. Every
		// field listed here must already exist; jbInit calls this at its end, after
		// getJTabbedPane1 has built the pages and their children.
		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		mapper.mapPanelBoundsVGAToXGA(this);
		mapper.mapPanelBoundsVGAToXGA(this.ivjJTabbedPane1);
		mapper.mapPanelBoundsVGAToXGA(this.ivjSourcePage);
		mapper.mapPanelBoundsVGAToXGA(this.ivjRefLevelPage);
		mapper.mapPanelBoundsVGAToXGA(this.ivjGatingConfigPage);
		mapper.mapPanelBoundsVGAToXGA(this.ivjJitterConfigPage);
		mapper.mapPanelBoundsVGAToXGA(this.ivjPopulationPage);
		mapper.mapPanelBoundsVGAToXGA(this.GeneralConfigPanel);
		mapper.mapPanelBoundsVGAToXGA(this.ivjGatingPanel);
		mapper.mapPanelBoundsVGAToXGA(this.ivjSetRefLevelPanel);
		mapper.mapPanelBoundsVGAToXGA(this.getSESourcePanel());
		mapper.mapPanelBoundsVGAToXGA(this.LiveRefConfigPanel);
		mapper.mapPanelBoundsVGAToXGA(this.getSEInputPanel());
		mapper.mapPanelBoundsVGAToXGA(this.SEAutosetPanel);
		mapper.mapPanelBoundsVGAToXGA(this.ivjPopStatePanel);
		mapper.mapPanelBoundsVGAToXGA(this.ivjPopConfigPanel);
		mapper.mapPanelBoundsVGAToXGA(this.getDataPatternConfigPanel());
		mapper.mapPanelBoundsVGAToXGA(this.getRefLevelAutosetPanel());
		mapper.mapPanelBoundsVGAToXGA(this.SEFileSelectionPanel);
		mapper.mapPanelBoundsVGAToXGA(this.ivjDiffSourcePanel);
		mapper.mapPanelBoundsVGAToXGA(this.DiffLiveRefConfigPanel);
		mapper.mapPanelBoundsVGAToXGA(this.ivjDiffInputTypePanel);
		mapper.mapPanelBoundsVGAToXGA(this.DiffFileSelectionPanel);
		mapper.mapPanelBoundsVGAToXGA(this.RjDjConfigPanel);
		mapper.mapPanelBoundsVGAToXGA(this.AutosetRunSetupPanel);
		mapper.mapPanelBoundsVGAToXGA(this.DiffAutosetPanel);

		mapper.mapButtonBoundsVGAToXGA(this.ivjFallHighInput);
		mapper.mapButtonBoundsVGAToXGA(this.ivjFallLowInput);
		mapper.mapButtonBoundsVGAToXGA(this.ivjFallMidInput);
		mapper.mapButtonBoundsVGAToXGA(this.ivjHystInput);
		mapper.mapButtonBoundsVGAToXGA(this.ivjRiseHighInput);
		mapper.mapButtonBoundsVGAToXGA(this.ivjRiseline);
		mapper.mapButtonBoundsVGAToXGA(this.ivjRiseline1);
		mapper.mapButtonBoundsVGAToXGA(this.ivjRiseline11);
		mapper.mapButtonBoundsVGAToXGA(this.ivjRiseline2);
		mapper.mapButtonBoundsVGAToXGA(this.ivjRiseLowInput);
		mapper.mapButtonBoundsVGAToXGA(this.ivjRiseMidInput);
		mapper.mapPanelBoundsVGAToXGA(this.ivjPopLimitLabel);
		mapper.mapPanelBoundsVGAToXGA(this.ivjPopLimitType);
		mapper.mapButtonBoundsVGAToXGA(this.ivjFallLabel);
		mapper.mapButtonBoundsVGAToXGA(this.ivjRiseLabel);
		mapper.mapButtonBoundsVGAToXGA(this.ivjStandardBaseCombo);
		mapper.mapPanelBoundsVGAToXGA(this.standardBaseLabel);
		mapper.mapPanelBoundsVGAToXGA(this.ivjDPlusDMinusCombo);
		mapper.mapPanelBoundsVGAToXGA(this.ivjDPlusMinusLabel);
		mapper.mapPanelBoundsVGAToXGA(this.ivjFileDPlusLabel);
		mapper.mapPanelBoundsVGAToXGA(this.ivjFileDMinusLabel);
		mapper.mapButtonBoundsVGAToXGA(this.ivjSEDplusChooser);
		mapper.mapButtonBoundsVGAToXGA(this.ivjSEDMinusChooser);
		mapper.mapButtonBoundsVGAToXGA(this.ivjDiffCombo);
		mapper.mapButtonBoundsVGAToXGA(this.ivjDiffChooser);
		mapper.mapPanelBoundsVGAToXGA(this.DiffLabel);
		mapper.mapButtonBoundsVGAToXGA(this.ivjPopNumericInput);
		mapper.mapButtonBoundsVGAToXGA(this.BERInput);
		mapper.mapButtonBoundsVGAToXGA(this.ZeroCheckBox);
		mapper.mapPanelBoundsVGAToXGA(this.DiffRefLvlLabel);
		mapper.mapPanelBoundsVGAToXGA(this.DPlusRefLvlLabel);
		mapper.mapPanelBoundsVGAToXGA(this.DMinusRefLvlLabel);
		mapper.mapPanelBoundsVGAToXGA(this.SECMDLabel);
		mapper.mapPanelBoundsVGAToXGA(this.SENoteLabel);
		mapper.mapPanelBoundsVGAToXGA(this.DiffSrcLabel);
		mapper.mapPanelBoundsVGAToXGA(this.DiffCMDLabel);
		mapper.mapPanelBoundsVGAToXGA(this.DiffNoteLabel);
		mapper.mapPanelBoundsVGAToXGA(this.LimitAmpLabel);
		mapper.mapPanelBoundsVGAToXGA(this.LimitRFLabel);
		mapper.mapPanelBoundsVGAToXGA(this.worstcaseLabel);
		mapper.mapButtonBoundsVGAToXGA(this.LimitAmpButton);
		mapper.mapButtonBoundsVGAToXGA(this.LimitRiseFallButton);
		mapper.mapButtonBoundsVGAToXGA(this.EnableLogButton);
		mapper.mapButtonBoundsVGAToXGA(this.RunReflevelButton);
		mapper.mapButtonBoundsVGAToXGA(this.DiffRefLvlButton);
		mapper.mapButtonBoundsVGAToXGA(this.DPlusRefLvlButton);
		mapper.mapButtonBoundsVGAToXGA(this.DMinusRefLvlButton);
		mapper.mapButtonBoundsVGAToXGA(this.SEVerticalScaleButton);
		mapper.mapButtonBoundsVGAToXGA(this.SEHorizResButton);
		mapper.mapButtonBoundsVGAToXGA(this.SEVertAndHorizButton);
		mapper.mapButtonBoundsVGAToXGA(this.DiffVertAndHorizButton);
		mapper.mapButtonBoundsVGAToXGA(this.DiffHorizResButton);
		mapper.mapButtonBoundsVGAToXGA(this.DiffVerticalScaleButton);

		// The gating buttons are fetched through their getters, which create them if they do not
		// exist yet.
		mapper.mapButtonBoundsVGAToXGA(this.getGatingOffButton());
		mapper.mapButtonBoundsVGAToXGA(this.ivjSetupButton);
		mapper.mapButtonBoundsVGAToXGA(this.ivjPopOffButton);
		mapper.mapButtonBoundsVGAToXGA(this.ivjPopOnButton);
		mapper.mapButtonBoundsVGAToXGA(this.ivjLiveButton);
		mapper.mapButtonBoundsVGAToXGA(this.ivjRefButton);
		mapper.mapButtonBoundsVGAToXGA(this.getGatingOnButton());
		mapper.mapButtonBoundsVGAToXGA(this.FileButton);
		mapper.mapButtonBoundsVGAToXGA(this.SelectButton);
		mapper.mapButtonBoundsVGAToXGA(this.DiffFileButton);
		mapper.mapButtonBoundsVGAToXGA(this.ivjDiffLiveRefButton);
		mapper.mapButtonBoundsVGAToXGA(this.DiffSelectButton);
		
	}

	/**
	 * Created on first use while the tab pane is built, then returned unchanged.
	 */
	private JPanel getClockRecoveryPanel(){
		if (null == clockRecoveryPanel){
			clockRecoveryPanel = new ClockRecoveryPanel();
		}
		return clockRecoveryPanel;
	}

	private JPanel getMeasFiltersPage(){
		if (null == measFilterConfigPanel){
			measFilterConfigPanel = new MeasFilterConfigPanel();
		}
		return measFilterConfigPanel;
	}

	/**
	 * Created on first use and placed at (7, 2), 366 wide, so it ends before the Rj/Dj group at x
	 * 379 on the Jitter page.
	 */
	private DataPatternConfigPanel getDataPatternConfigPanel(){
		if (null == dataPatternConfigPanel){
			dataPatternConfigPanel = new DataPatternConfigPanel();
			dataPatternConfigPanel.setBounds(new Rectangle(7,2,366,132));
		}
		return dataPatternConfigPanel;
	}

	 /**
	  * Created on first use and only inserted as a tab when the filter folder exists.
	  */
	 protected InputFilterSelectPanel getInputFilterSelectPanel(){
		if (null == inputFilterSelectPanel){
			inputFilterSelectPanel = new InputFilterSelectPanel();
			inputFilterSelectPanel.setBounds(new Rectangle(7,2,321,132));
		}
		return inputFilterSelectPanel;
	}

	
	/**
	 * Tests whether SA_FILTER_FOLDER names an existing directory. Because
	 * inputFilterFolderStateSet stays false, the stored result is refreshed on every call;
	 * getJTabbedPane1 asks once, while the tabs are being built.
	 */
	private boolean isInputFilterFolderAvailable(){
		if (!inputFilterFolderStateSet){
			inputFilterFolderAvailable = (new File(SAConstants.SA_FILTER_FOLDER)).isDirectory();
		}
		return inputFilterFolderAvailable;
	}
	
	/**
	 * Writes the toggled selection to the model. The Yes/No text is updated when the model's
	 * "riseFallTransitionBitsOnly" event comes back.
	 */
	void LimitRiseFallButton_actionPerformed(ActionEvent e) {
		Boolean value = Boolean.valueOf(LimitRiseFallButton.isSelected());
		AnalysisMeasParamsModel.getInstance().setRiseFallTransitionBitsOnly(value.booleanValue());
	}
	
	/**
	 * Writes the toggled selection to the model. The Yes/No text follows the
	 * "amplitudeTransitionBitsOnly" event.
	 */
	void LimitAmpButton_actionPerformed(ActionEvent e) {
		Boolean value = Boolean.valueOf(LimitAmpButton.isSelected());
		AnalysisMeasParamsModel.getInstance().setAmplitudeTransitionBitsOnly(value.booleanValue());
	}
	
	/**
	 * Sends the toggled selection to the general config interface. The label text changes only
	 * when the "EnableWCLScanMode" event arrives.
	 */
	void EnableLogButton_actionPerformed(ActionEvent e) {
		boolean value = EnableLogButton.isSelected();
		getSerialAnalysisModule().getAnalysisGeneralConfigInterface().setEnableWCLScanMode(value);
	}
	
	
}
