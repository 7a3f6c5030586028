/*
 * Builds a fixed-layout gating editor that keeps the AnalysisGatingModel singleton and its widgets
 * in step, in both directions. The widgets are the Off, Cursors and Smart Gating toggles, the
 * clock recovery window knobs, the scan controls and the analysis window knobs. User input flows
 * from knob models, checkbox listeners and combo listeners into model setters. The model's
 * property events come back through propertyChange, which moves them onto the Swing event thread
 * before processPropertyEvent updates the widgets. Enable states follow a fixed chain:
 * setClockRecoveryPanelEnabled, then scanCheckBoxChangeAdjustments and setAnalysisPanelEnabled,
 * each reading the current selection of the gating toggles and the Same checkbox. Stop labels are
 * recomputed from the model as start plus length minus one and shown in engineering form.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.sda.SerialAnalysis.model.AnalysisGatingModel;
import tek.apps.dso.sda.interfaces.AnalysisGatingInterface;
import tek.apps.dso.sda.ui.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * Implements the UI to edit Analysis Gating state.
 **/
public class SmartGatingPanel extends JPanel implements PropertyChangeListener {

	private TekToggleButton gatingOffButton = new TekToggleButton();
	private TekLabel gatingLabel = new TekLabel();
	private TekToggleButton cursorsButton = new TekToggleButton();
	private TekToggleButton customButton = new TekToggleButton();
	private JPanel customPanel = new JPanel();
	private TekLabel customLabel = new TekLabel();
	/**
	 * Lists AnalysisGatingInterface.GATING_UNITS_ARRAY; its selection is pushed to the model as
	 * custom gating units and set back from customGatingUnits events.
	 */
	private JComboBox unitIntevalsComboBox = new JComboBox();
	private JPanel clockRecoveryPanel = new JPanel();
	private javax.swing.border.TitledBorder clockRecoveryBorder;
	private JPanel analysisPanel = new JPanel();
	private javax.swing.border.TitledBorder analysisBorder;
	/**
	 * The four window knobs share one shape: range 1 to 50000000 in steps of 1, no units, with
	 * this panel listening to each KnobControllerModel for value changes.
	 */
	private TekLabelledNumericInput crLengthNumericInput = new TekLabelledNumericInput();
	private TekLabelledNumericInput crStartNumericInput = new TekLabelledNumericInput();
	private JPanel crStopValuePanel = new JPanel();
	private JLabel crStopValueLabel = new JLabel();
	private TekLabel crStopLabel = new TekLabel();
	private TekLabelledNumericInput analysisLengthNumericInput = new TekLabelledNumericInput();
	private TekLabelledNumericInput analysisStartNumericInput = new TekLabelledNumericInput();
	private JPanel analysisStopValuePanel = new JPanel();
	private JLabel analysisStopValueLabel = new JLabel();
	private TekLabel analysisStopLabel = new TekLabel();
	private JComboBox analysisAlignmentComboBox = new JComboBox();
	private TekLabel analysisAlignmentLabel = new TekLabel();

	/**
	 * Makes the three gating toggles mutually exclusive, so selecting one from a model event
	 * clears the other two.
	 */
	private javax.swing.ButtonGroup gatingButtonGroup = new javax.swing.ButtonGroup();
	private ButtonGroup sameAsClockBG = new ButtonGroup();
	private TekLabelledNumericInput crScanIncrNumericInput = new TekLabelledNumericInput();
	private TekLabelledNumericInput crNoOfScansNumericInput = new TekLabelledNumericInput();
	/**
	 * Scan enable; through scanCheckBoxChangeAdjustments it decides whether ScanEORCheckBox and
	 * both scan knobs are editable.
	 */
	private JCheckBox ScanCheckBox = new JCheckBox();
	/**
	 * Checked means the analysis window equals the clock recovery window, which the model stores
	 * as analysis window state false.
	 */
	private JCheckBox SameCheckBox = new JCheckBox();
	private JCheckBox ScanEORCheckBox = new JCheckBox();

	/**
	 * Exceptions from building the UI are printed and swallowed, so a failure leaves a partly
	 * built panel instead of failing construction.
	 */
	public SmartGatingPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		clockRecoveryBorder = new javax.swing.border.TitledBorder(
				BorderFactory.createEtchedBorder(), "Clock Recovery (CR) Window");
		clockRecoveryBorder.setTitleColor(UIManager
				.getColor("Label.foreground"));
		analysisBorder = new javax.swing.border.TitledBorder(BorderFactory
				.createEtchedBorder(), "Analysis Window (Relative to CR Window)");
		analysisBorder.setTitleColor(UIManager.getColor("Label.foreground"));
		// All children use absolute bounds in VGA coordinates; mapToXGA rescales them at the end
		// of this method when the display calls for it.
		this.setPreferredSize(new Dimension(506, 176));

		this.setLayout(null);
		gatingOffButton.setName("gatingOffButton");
		gatingOffButton.setText("Off");
		gatingOffButton.setBounds(new Rectangle(8, 47, 47, 30));
		gatingOffButton
				.addActionListener(new SmartGatingPanel_gatingOffButton_actionAdapter(
						this));
		gatingLabel.setName("gatingLabel");
		gatingLabel.setText("Gating");
		gatingLabel.setBounds(new Rectangle(3, 26, 58, 16));
		cursorsButton.setName("cursorsButton");
		cursorsButton.setActionCommand("Cursors");
		cursorsButton.setText("Cursors");
		cursorsButton.setBounds(new Rectangle(8, 85, 47, 30));
		cursorsButton
				.addActionListener(new SmartGatingPanel_cursorsButton_actionAdapter(
						this));
		customButton.setName("CustomButton");
		customButton.setText("<Html>Smart<br>Gating</HTML>");
		customButton.setBounds(new Rectangle(8, 123, 47, 30));
		customButton.setActionCommand("Custom");
		customButton
				.addActionListener(new SmartGatingPanel_customButton_actionAdapter(
						this));
		customPanel.setBorder(BorderFactory.createEtchedBorder());
		customPanel.setBounds(new Rectangle(61, 1, 440, 175));
		customPanel.setLayout(null);
		customLabel.setFont(new Font("Dialog", 1, 12));
		customLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		customLabel.setText("Gating Units");
		customLabel.setBounds(new Rectangle(250, 4, 80, 16));
		initUnitInterfalsComboBox();
		clockRecoveryPanel.setBorder(clockRecoveryBorder);
		clockRecoveryPanel.setBounds(new Rectangle(4, 6, 219, 166));
		clockRecoveryPanel.setLayout(null);
		analysisPanel.setBorder(analysisBorder);
		analysisPanel.setBounds(new Rectangle(221, 26, 217, 146));
		analysisPanel.setLayout(null);
		initCrLengthNumericInput();
		initCrStartNumericInput();
		crStopValueLabel.setName("crStopValueLabel");
		crStopValueLabel.setBackground(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
		// The initial stop texts match the initial knob values: 1 + 3500 - 1 = 3500 shown as 3.5k,
		// and 1626 + 250 - 1 = 1875 shown as 1.875k; they are replaced once an update method runs.
		crStopValueLabel.setText("3.5k");
		crStopValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		crStopValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		crStopValueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		crStopValuePanel.setBounds(new Rectangle(12, 133, 70, 20));
		crStopValuePanel.setBackground(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
		crStopLabel.setFont(new Font("Dialog", 1, 12));
		crStopLabel.setName("crStopLabel");
		crStopLabel.setText("Stop");
		crStopLabel.setBounds(new Rectangle(24, 116, 45, 16));
		initAnalysisLengthNumericInput();
		initAnalysisStartNumericInput();
		analysisStopValueLabel.setBackground(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
		analysisStopValueLabel.setName("analysisStopValueLabel");
		analysisStopValueLabel.setText("1.875k");
		analysisStopValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		analysisStopValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		analysisStopValueLabel.setBounds(new Rectangle(0, 0, 70, 17));
		analysisStopValueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		analysisStopValuePanel.setBounds(new Rectangle(117, 34, 70, 20));
		analysisStopValuePanel.setBackground(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
		analysisStopLabel.setFont(new Font("Dialog", 1, 12));
		analysisStopLabel.setText("Stop");
		analysisStopLabel.setBounds(new Rectangle(117, 18, 69, 16));
		initAnalysisAlignmentComboBox();
		analysisAlignmentLabel.setFont(new Font("Dialog", 1, 12));
		analysisAlignmentLabel.setName("analysisAlignmentLabel");
		analysisAlignmentLabel.setText("Alignment");
		analysisAlignmentLabel.setBounds(new Rectangle(118, 67, 71, 16));
		crScanIncrNumericInput.setName("ScanIncrNumInput");
		crScanIncrNumericInput.setBounds(new Rectangle(110, 18, 102, 47));
		crScanIncrNumericInput.setTitle("Scan Incr");
		// Scan increment and scan count use the same 1 to 50000000 integer range as the window
		// knobs, and both start at 1.
		KnobControllerModel modelScanIncr = new KnobControllerModel();
		modelScanIncr.setMinimumValue(1);
		modelScanIncr.setMaximumValue(50000000);
		modelScanIncr.setResolution(1);
		modelScanIncr.setUnits("");
		modelScanIncr.setValue(1);
		crScanIncrNumericInput.setModel(modelScanIncr);
		crScanIncrNumericInput.getModel().addPropertyChangeListener(this);

		// add the no of scans to knob
		crNoOfScansNumericInput.setName("NoOfScansNumInput");
		crNoOfScansNumericInput.setBounds(new Rectangle(112, 66, 102, 47));
		crNoOfScansNumericInput.setTitle("#Scans");
		KnobControllerModel modelNoOfScans = new KnobControllerModel();
		modelNoOfScans.setMinimumValue(1);
		modelNoOfScans.setMaximumValue(50000000);
		modelNoOfScans.setResolution(1);
		modelNoOfScans.setUnits("");
		modelNoOfScans.setValue(1);
		crNoOfScansNumericInput.setModel(modelNoOfScans);
		crNoOfScansNumericInput.getModel().addPropertyChangeListener(this);

		// add the scan check box
		ScanCheckBox.setToolTipText("");
		ScanCheckBox.setBackground(getBackground());
		ScanCheckBox.setForeground(Color.white);
		ScanCheckBox.setName("ScanEnableCheckBox");
		ScanCheckBox.setText("Enable Scan ");
		ScanCheckBox.setBounds(new Rectangle(114, 142, 98, 18));
		ScanCheckBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ScanCheckBox_actionPerformed(e);
					}
				});
		// With scan unchecked, the adjustment call leaves the end-of-record box and both scan
		// knobs disabled until a ScanState event or a click.
		ScanCheckBox.setSelected(false);
		this.scanCheckBoxChangeAdjustments();

		// add the "same as CR window" check box

		SameCheckBox.setText("Same as Clock Recovery Window");
		SameCheckBox.setBackground(getBackground());
		SameCheckBox.setForeground(Color.white);
		SameCheckBox.setName("SameAsCRCheckBox");
		SameCheckBox.setBounds(new Rectangle(8, 115, 201, 22));
		SameCheckBox.setSelected(true);
		// The two literals differ, so isCustom is false and SameCheckBox starts disabled until
		// setClockRecoveryPanelEnabled turns it on.
		boolean isCustom = "Off".equals("Custom");
		SameCheckBox.setEnabled(isCustom);
		if (SameCheckBox.isEnabled()) {

		}
		// Runs while SameCheckBox is disabled, so it only disables the alignment box and the
		// analysis knobs and writes nothing to the model.
		setAnalysisPanelEnabled(false);
		SameCheckBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						SameCheckBox_actionPerformed(e);
					}
				});

		// add the scan to end of record check box
		ScanEORCheckBox.setBounds(new Rectangle(114, 111, 98, 28));
		// The item listener is attached before setSelected(true) below, and item events fire on
		// programmatic changes, so that call already pushes scan-to-end-of-record true to the
		// model during construction.
		ScanEORCheckBox
				.addItemListener(new SmartGatingPanel_ScanEORCheckBox_itemAdapter(
						this));
		ScanEORCheckBox.setText("<html>Scan to End<br>of Record</html>");
		ScanEORCheckBox.setForeground(Color.white);
		ScanEORCheckBox.setName("ScanEORCheckBox");
		ScanEORCheckBox.setBackground(getBackground());
		ScanEORCheckBox
				.setToolTipText("");
		ScanEORCheckBox.setSelected(true);

		this.add(gatingOffButton, null);
		this.add(cursorsButton, null);
		this.add(customButton, null);
		this.add(customPanel, null);
		customPanel.add(clockRecoveryPanel, null);
		clockRecoveryPanel.add(crStartNumericInput, null);
		clockRecoveryPanel.add(crLengthNumericInput, null);
		clockRecoveryPanel.add(crNoOfScansNumericInput, null);
		clockRecoveryPanel.add(ScanCheckBox, null);
		clockRecoveryPanel.add(ScanEORCheckBox, null);
		clockRecoveryPanel.add(crScanIncrNumericInput, null);
		clockRecoveryPanel.add(crStopValuePanel, null);
		crStopValuePanel.add(crStopValueLabel, null);
		clockRecoveryPanel.add(crStopLabel, null);
		analysisPanel.add(analysisStartNumericInput, null);
		analysisPanel.add(analysisLengthNumericInput, null);
		analysisPanel.add(analysisAlignmentLabel, null);
		analysisPanel.add(analysisAlignmentComboBox, null);
		analysisPanel.add(analysisStopLabel, null);
		analysisPanel.add(analysisStopValuePanel, null);
		analysisStopValuePanel.add(analysisStopValueLabel, null);
		analysisPanel.add(SameCheckBox, null);
		customPanel.add(unitIntevalsComboBox, null);
		customPanel.add(customLabel, null);
		customPanel.add(analysisPanel, null);
		this.add(gatingLabel, null);
		// Grouping happens after all listeners are attached; selecting Off here is programmatic
		// and fires no action event, so the model's gating state is not changed.
		gatingButtonGroup.add(gatingOffButton);
		gatingButtonGroup.add(cursorsButton);
		gatingButtonGroup.add(customButton);
		// Off must be selected before the enable call because scanCheckBoxChangeAdjustments,
		// reached through setClockRecoveryPanelEnabled, reads customButton's selection. Enabling
		// then follows the model's current gating state even though Off is shown; the toggle
		// catches up at the next gatingState event.
		gatingOffButton.setSelected(true);
		setClockRecoveryPanelEnabled(customButton.getActionCommand().equals(
				AnalysisGatingModel.getInstance().getGatingState()));
		// From here on every model property change reaches propertyChange; the knob models were
		// registered earlier in their init methods.
		AnalysisGatingModel.getInstance().addPropertyChangeListener(this);

		// The VGA bounds set above are rescaled only when ScopeInfo reports isXVGADisplay.
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			mapToXGA();
		}
	}

	/**
	 * Choosing Centered in this box also disables the start knob; see
	 * analysisAlignmentComboBox_itemStateChanged.
	 */
	private void initAnalysisAlignmentComboBox() {
		analysisAlignmentComboBox.setName("AnalysisAlignmentComboBox");
		analysisAlignmentComboBox.setBounds(new Rectangle(110, 84, 100, 21));
		analysisAlignmentComboBox
				.addItemListener(new SmartGatingPanel_analysisAlignmentComboBox_itemAdapter(
						this));
		analysisAlignmentComboBox
				.setModel(new javax.swing.DefaultComboBoxModel(
						AnalysisGatingInterface.ALIGNMENT_ARRAY));
	}

	/**
	 * A selection change in this box is sent to the model as the custom gating units.
	 */
	private void initUnitInterfalsComboBox() {
		unitIntevalsComboBox.setName("GatingPanelUnitIntervalsComboBox");
		unitIntevalsComboBox.setBounds(new Rectangle(333, 3, 100, 21));
		unitIntevalsComboBox
				.addItemListener(new SmartGatingPanel_unitIntevalsComboBox_itemAdapter(
						this));
		unitIntevalsComboBox
				.setModel(new javax.swing.DefaultComboBoxModel(
						AnalysisGatingInterface.GATING_UNITS_ARRAY));
	}

	/**
	 * Starts at 1626 and disabled; setAnalysisPanelEnabled and the alignment handler later decide
	 * whether it becomes editable.
	 */
	private void initAnalysisStartNumericInput() {
		analysisStartNumericInput.setName("AnalysisStartNumericInput");
		analysisStartNumericInput.setBounds(new Rectangle(5, 17, 102, 47));
		analysisStartNumericInput.setTitle("Start");
		KnobControllerModel model = new KnobControllerModel();
		model.setMinimumValue(1);
		model.setMaximumValue(50000000);
		model.setResolution(1);
		model.setUnits("");
		model.setValue(1626);
		analysisStartNumericInput.setModel(model);
		analysisStartNumericInput.getModel().addPropertyChangeListener(this);
		analysisStartNumericInput.setDesiredMPKnob(1);
		analysisStartNumericInput.setEnabled(false);
	}

	/**
	 * Starts at 250, so with start 1626 the analysis stop is 1626 + 250 - 1 = 1875.
	 */
	private void initAnalysisLengthNumericInput() {
		analysisLengthNumericInput.setName("AnalysisLengthNumericInput");
		analysisLengthNumericInput.setBounds(new Rectangle(5, 64, 102, 47));
		analysisLengthNumericInput.setTitle("Length");
		KnobControllerModel model = new KnobControllerModel();
		model.setMinimumValue(1);
		model.setMaximumValue(50000000);
		model.setResolution(1);
		model.setUnits("");
		model.setValue(250);
		analysisLengthNumericInput.setModel(model);
		analysisLengthNumericInput.getModel().addPropertyChangeListener(this);
		analysisLengthNumericInput.setDesiredMPKnob(1);
	}

	private void initCrStartNumericInput() {
		crStartNumericInput.setName("crStartNumericInput");
		crStartNumericInput.setBounds(new Rectangle(6, 18, 102, 47));
		crStartNumericInput.setTitle("Start");
		KnobControllerModel model = new KnobControllerModel();
		model.setMinimumValue(1);
		model.setMaximumValue(50000000);
		model.setResolution(1);
		model.setUnits("");
		model.setValue(1);
		crStartNumericInput.setModel(model);
		crStartNumericInput.getModel().addPropertyChangeListener(this);
		crStartNumericInput.setDesiredMPKnob(1);
	}

	/**
	 * Starts at 3500; processNumericValue tells events from this knob apart from the others by
	 * comparing the event source with getModel().
	 */
	private void initCrLengthNumericInput() {
		crLengthNumericInput.setName("crLengthNumericInput");
		crLengthNumericInput.setBounds(new Rectangle(6, 66, 102, 47));
		crLengthNumericInput.setTitle("Length");
		KnobControllerModel model = new KnobControllerModel();
		model.setMinimumValue(1);
		model.setMaximumValue(50000000);
		model.setResolution(1);
		model.setUnits("");
		model.setValue(3500);
		crLengthNumericInput.setModel(model);
		crLengthNumericInput.getModel().addPropertyChangeListener(this);
		crLengthNumericInput.setDesiredMPKnob(1);
	}

	/**
	 * Shows the panel alone in a frame under PhoenixLookAndFeel; if setting the look and feel
	 * fails, the exception is printed and no frame is shown.
	 */
	public static void main(String[] args) {
		try {
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			SmartGatingPanel panel = new SmartGatingPanel();
			JFrame frame = new JFrame();
			frame.setContentPane(panel);
			frame.show();
			frame.pack();
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Events may arrive from any thread. On the event thread they are handled at once; otherwise
	 * they are queued with invokeLater, so widgets are only touched on that thread. Exceptions on
	 * the direct path are printed here, while those from the queued path surface on the event
	 * thread, because this catch has already returned by then.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		try {
			if (null != evt) {
				final PropertyChangeEvent thisEvt = evt;
				if (SwingUtilities.isEventDispatchThread()) {
					processPropertyEvent(thisEvt);
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							processPropertyEvent(thisEvt);
						}
					});
					Thread.yield();
				}
			}
		} catch (Exception exc) {
			System.out.println(getClass().getName() + ".propertyChange:");
			exc.printStackTrace();
		}
	}

	private void processPropertyEvent(PropertyChangeEvent evt) {
		String propName;
		String strValue;
		if (evt != null) {
			propName = evt.getPropertyName();
			// The knob models fire value events, and processNumericValue picks the knob by event
			// source; every other name is handled as a model property below.
			if (propName.equals("value")) {
				processNumericValue(evt);
			} else if ("gatingState".equals(propName)) {
				// Matched case-insensitively; any value other than Cursors or Custom selects Off.
				// The toggle is selected before the enable call because
				// scanCheckBoxChangeAdjustments reads customButton's selection.
				strValue = (String) evt.getNewValue();
				if (strValue.equalsIgnoreCase("Cursors")) {
					cursorsButton.setSelected(true);
					setClockRecoveryPanelEnabled(false);
				} else if (strValue.equalsIgnoreCase("Custom")) {
					customButton.setSelected(true);
					setClockRecoveryPanelEnabled(true);
					// setClockRecoveryPanelEnabled(true) has already applied the model's analysis
					// state; this call requests true again, which setAnalysisPanelEnabled still
					// narrows to false while SameCheckBox is checked.
					setAnalysisPanelEnabled(true);
				} else {
					gatingOffButton.setSelected(true);
					setClockRecoveryPanelEnabled(false);
				}

			} else if ("customGatingUnits"
					.equals(propName)) {
				String gateUnits = (String) evt.getNewValue();
				unitIntevalsComboBox.setSelectedItem(gateUnits);

			} else if ("crWindowStart".equals(propName)) {
				// Window positions arrive as Integer and are widened to double for the knob; the
				// stop label is then recomputed from the model, not from the knob.
				double value = ((Integer) evt.getNewValue()).doubleValue();
				crStartNumericInput.getModel().setValue(value);
				updateCrStopTextField();
			} else if ("crWindowLength".equals(propName)) {
				double value = ((Integer) evt.getNewValue()).doubleValue();
				crLengthNumericInput.getModel().setValue(value);
				updateCrStopTextField();
			} else if ("analysisWindowStart"
					.equals(propName)) {
				double value = ((Integer) evt.getNewValue()).doubleValue();
				analysisStartNumericInput.getModel().setValue(value);
				updateAnalysisStopTextField();
			} else if ("analysisWindowLength"
					.equals(propName)) {
				double value = ((Integer) evt.getNewValue()).doubleValue();
				analysisLengthNumericInput.getModel().setValue(value);
				updateAnalysisStopTextField();
			} else if ("analysisWindowAlignment"
					.equals(propName)) {
				String alignmentValue = (String) evt.getNewValue();
				analysisAlignmentComboBox.setSelectedItem(alignmentValue);
			} else if ("analysisWindowState"
					.equals(propName)) {

				boolean state = ((Boolean) evt.getNewValue()).booleanValue();

				// false means the analysis window follows the CR window, so the Same box is
				// checked. When true, the controls open only if the gating state equals
				// customButton's action command exactly, unlike the case-insensitive match used
				// for gatingState.
				if (state == false) {
					SameCheckBox.setSelected(true);
					setAnalysisPanelEnabled(false);
				} else {
					SameCheckBox.setSelected(false);
					setAnalysisPanelEnabled(AnalysisGatingModel
							.getInstance()
							.getGatingState()
							.equals(customButton.getActionCommand()));
				}
			} else if ("NoOfScans"
					.equals(propName)) {
				// Scan settings update only their knob; no stop label depends on them.
				int value = ((Integer) evt.getNewValue()).intValue();
				crNoOfScansNumericInput.getModel().setValue(value);
			} else if ("ScanIncrement"
					.equals(propName)) {
				int value = ((Integer) evt.getNewValue()).intValue();
				crScanIncrNumericInput.getModel().setValue(value);
			} else if ("ScansToEndOFRecord".equals(propName)) {

				// Setting the box fires its item listener, which sends the same state back through
				// setScanToEOR.
				boolean state = ((Boolean) evt.getNewValue()).booleanValue();
				ScanEORCheckBox.setSelected(state);
			} else if ("ScanState".equals(propName)) {

				// Action listeners do not fire on setSelected, so this state is not echoed to the
				// model; the adjustment call re-derives the scan sub-controls.
				boolean state = ((Boolean) evt.getNewValue()).booleanValue();
				ScanCheckBox.setSelected(state);
				this.scanCheckBoxChangeAdjustments();
			}
		}
	}

	/**
	 * Each knob value arrives as a Double, and intValue truncates it, so 3500.9 becomes 3500. A
	 * cast failure or a model exception is printed and not rethrown.
	 */
	private void processNumericValue(PropertyChangeEvent evt) {
		try {

			AnalysisGatingModel model = AnalysisGatingModel.getInstance();
			int value;
			if (evt.getSource() == crLengthNumericInput.getModel()) {

				value = ((Double) evt.getNewValue()).intValue();
				model.setCrWindowLength(value);
				updateCrStopTextField();
			} else if (evt.getSource() == crStartNumericInput.getModel()) {

				value = ((Double) evt.getNewValue()).intValue();
				model.setCrWindowStart(value);
				updateCrStopTextField();
			} else if (evt.getSource() == analysisLengthNumericInput.getModel()) {

				value = ((Double) evt.getNewValue()).intValue();
				model.setAnalysisWindowLength(value);
				updateAnalysisStopTextField();
			} else if (evt.getSource() == analysisStartNumericInput.getModel()) {
				value = ((Double) evt.getNewValue()).intValue();
				model.setAnalysisWindowStart(value);
				updateAnalysisStopTextField();
			} else if (evt.getSource() == crNoOfScansNumericInput.getModel()) {
				value = ((Double) evt.getNewValue()).intValue();
				model.setAnalysisWindowNoOfScan(value);
			} else if (evt.getSource() == crScanIncrNumericInput.getModel()) {
				value = ((Double) evt.getNewValue()).intValue();
				model.setAnalysisWindowScanIncr(value);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

	/**
	 * Stop is inclusive: start 1626 and length 250 give 1626 + 250 - 1 = 1875. Both values are
	 * read back from the model, so the label shows what the model holds rather than the raw knob
	 * value.
	 */
	private void updateAnalysisStopTextField() {
		AnalysisGatingModel model = AnalysisGatingModel.getInstance();
		int stopValue = model.getAnalysisWindowLength()
				+ model.getAnalysisWindowStart() - 1;
		analysisStopValueLabel.setText(getEngFormatFor(Integer
				.toString(stopValue)));
	}

	/**
	 * Start 1 and length 3500 give a stop of 3500; a length of 1 makes stop equal start.
	 */
	private void updateCrStopTextField() {
		AnalysisGatingModel model = AnalysisGatingModel.getInstance();
		int stopValue = model.getCrWindowLength() + model.getCrWindowStart()
				- 1;
		crStopValueLabel.setText(getEngFormatFor(Integer.toString(stopValue)));
	}

	/**
	 * Reduces the formatter's text to a compact engineering string and re-attaches any trailing
	 * letter as the suffix. For a formatter result of 3.50000k this yields 3.5k; for 3.00000k the
	 * trim loop stops on the point and yields 3k.
	 */
	private String getEngFormatFor(String intString) {
		String srcString = intString;
		NumberToScientificFormatter formatter = new NumberToScientificFormatter();
		formatter.setValueToConvert(Double.valueOf(intString));
		formatter.setNumberOfDigits(6);
		srcString = formatter.stringForValue();

		String procString;
		String units = "";
		char letter = srcString.charAt(srcString.length() - 1);

		if (Character.isLetter(letter)) {
			units = units + srcString.charAt(srcString.length() - 1);
			procString = srcString.substring(0, srcString.length() - 1);
		} else {
			procString = srcString;
		}

		// When the text contains two consecutive spaces, its first two characters are removed.
		if (procString.indexOf("  ") >= 0) {
			procString = procString.substring(2);
		}

		int i = procString.length() - 1;

		// The index never drops below 1, so trimming keeps at least two characters; if the last
		// kept character is the decimal point, l = i excludes it as well.
		while ((i > 1) && (procString.charAt(i) == '0')) {
			i--;
		}

		int l;
		if (procString.charAt(i) == '.') {
			l = i;
		} else {
			l = i + 1;
		}

		String engString = procString.substring(0, l);
		engString = engString + units;

		return engString;

	}

	/**
	 * The button's action command is never set, so Swing supplies its text, Off, as the gating
	 * state.
	 */
	void gatingOffButton_actionPerformed(ActionEvent e) {
		try {
			AnalysisGatingModel.getInstance().setGatingState(
					gatingOffButton.getActionCommand());
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Only the model is changed here; enable states follow when the model fires gatingState back
	 * through processPropertyEvent.
	 */
	void cursorsButton_actionPerformed(ActionEvent e) {
		try {
			AnalysisGatingModel.getInstance().setGatingState(
					cursorsButton.getActionCommand());
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * The literal Custom equals customButton's action command, which processPropertyEvent and
	 * setAnalysisPanelEnabled compare against.
	 */
	void customButton_actionPerformed(ActionEvent e) {
		try {
			AnalysisGatingModel.getInstance().setGatingState(
					"Custom");
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Yes selects same-as-CR, stored as analysis window state false.
	 */
	void yesButton_actionPerformed(ActionEvent e) {
		try {
			AnalysisGatingModel.getInstance().setAnalysisWindowState(false);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * No gives the analysis window its own settings, stored as state true.
	 */
	void noButton_actionPerformed(ActionEvent e) {
		try {
			AnalysisGatingModel.getInstance().setAnalysisWindowState(true);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Only SELECTED events are forwarded, so the DESELECTED event for the previous item is ignored
	 * and each change sends one value.
	 */
	void unitIntevalsComboBox_itemStateChanged(ItemEvent e) {
		try {
			if (ItemEvent.SELECTED == e.getStateChange()) {
				AnalysisGatingModel.getInstance().setCustomGatingUnits(
						(String) e.getItem());
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Besides storing the alignment, choosing Centered disables the start knob and any other item
	 * enables it; setAnalysisPanelEnabled applies the same Centered rule together with the Same
	 * box.
	 */
	void analysisAlignmentComboBox_itemStateChanged(ItemEvent e) {
		try {
			if (ItemEvent.SELECTED == e.getStateChange()) {
				String item = (String) e.getItem();
				AnalysisGatingModel.getInstance().setAnalysisWindowAlignment(
						item);
				boolean enable = "Centered".equals(item) == false;
				analysisStartNumericInput.setEnabled(enable);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	private void setClockRecoveryPanelEnabled(boolean enable) {
		unitIntevalsComboBox.setEnabled(enable);
		crLengthNumericInput.setEnabled(enable);
		crStartNumericInput.setEnabled(enable);
		// SameCheckBox must change before setAnalysisPanelEnabled runs below, because that method
		// reads SameCheckBox.isEnabled.
		SameCheckBox.setEnabled(enable);
		ScanCheckBox.setEnabled(enable);
		ScanEORCheckBox.setEnabled(enable);
		// This overrides the ScanEORCheckBox setting two lines up: that box stays enabled only
		// while scan is checked and Smart Gating is selected.
		this.scanCheckBoxChangeAdjustments();
		// When enabled, the model's stored analysis state decides, and the narrowed result may be
		// written back to the model.
		if (enable == true) {
			setAnalysisPanelEnabled(AnalysisGatingModel.getInstance()
					.getAnalysisWindowState());
		} else {
			setAnalysisPanelEnabled(false);
		}

	}

	/**
	 * The requested state is narrowed: the analysis controls are live only while SameCheckBox is
	 * enabled and unchecked. The narrowed value is written back through setAnalysisWindowState
	 * only while SameCheckBox is enabled, so Off or Cursors gating keeps the model's state.
	 */
	private void setAnalysisPanelEnabled(boolean enable) {
		enable = enable && SameCheckBox.isEnabled()
				&& (SameCheckBox.isSelected() == false);
		analysisAlignmentComboBox.setEnabled(enable);
		analysisLengthNumericInput.setEnabled(enable);
		if (SameCheckBox.isEnabled()) {
			AnalysisGatingModel.getInstance().setAnalysisWindowState(enable);
		}

		// Start needs one more condition than length: the model must not report a centered
		// analysis window.
		boolean enableStart = !AnalysisGatingModel.getInstance()
				.isAnalysisWindowCentered() && !SameCheckBox.isSelected()
				&& SameCheckBox.isEnabled();
		analysisStartNumericInput.setEnabled(enableStart);

	}

	/**
	 * Every absolutely placed component must be listed here, or it keeps its VGA bounds.
	 * Containers, labels, toggles and checkboxes use the panel mapping, combo boxes and numeric
	 * inputs use the button mapping, and both border titles get a larger font.
	 */
	private void mapToXGA() {
		DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
		dsm.mapPanelBoundsVGAToXGA(this);
		dsm.mapPanelBoundsVGAToXGA(this.customPanel);
		dsm.mapPanelBoundsVGAToXGA(this.clockRecoveryPanel);
		dsm.mapPanelBoundsVGAToXGA(this.analysisPanel);
		dsm.mapPanelBoundsVGAToXGA(this.crStopValuePanel);
		dsm.mapPanelBoundsVGAToXGA(this.analysisStopValuePanel);
		dsm.mapPanelBoundsVGAToXGA(this.gatingLabel);
		dsm.mapPanelBoundsVGAToXGA(this.customLabel);
		dsm.mapPanelBoundsVGAToXGA(this.crStopValueLabel);
		dsm.mapPanelBoundsVGAToXGA(this.crStopLabel);
		dsm.mapPanelBoundsVGAToXGA(this.analysisStopValueLabel);
		dsm.mapPanelBoundsVGAToXGA(this.analysisStopLabel);
		dsm.mapPanelBoundsVGAToXGA(this.analysisAlignmentLabel);
		dsm.mapPanelBoundsVGAToXGA(this.gatingOffButton);
		dsm.mapPanelBoundsVGAToXGA(this.cursorsButton);
		dsm.mapPanelBoundsVGAToXGA(this.customButton);
		dsm.mapButtonBoundsVGAToXGA(this.unitIntevalsComboBox);
		dsm.mapPanelBoundsVGAToXGA(this.SameCheckBox);
		dsm.mapPanelBoundsVGAToXGA(this.ScanEORCheckBox);
		dsm.mapPanelBoundsVGAToXGA(this.ScanCheckBox);
		dsm.mapButtonBoundsVGAToXGA(this.crScanIncrNumericInput);
		dsm.mapButtonBoundsVGAToXGA(this.crNoOfScansNumericInput);
		dsm.mapButtonBoundsVGAToXGA(this.crLengthNumericInput);
		dsm.mapButtonBoundsVGAToXGA(this.crStartNumericInput);
		dsm.mapButtonBoundsVGAToXGA(this.analysisLengthNumericInput);
		dsm.mapButtonBoundsVGAToXGA(this.analysisStartNumericInput);
		dsm.mapButtonBoundsVGAToXGA(this.analysisAlignmentComboBox);
		this.clockRecoveryBorder.setTitleFont(new Font("Arial", 1, 14));
		this.analysisBorder.setTitleFont(new Font("Arial", 1, 14));
	}

	/**
	 * Runs only on user clicks; any exception from the model is ignored.
	 */
	private void ScanCheckBox_actionPerformed(ActionEvent e) {
		try {
			AnalysisGatingModel.getInstance().setScanEnabled(
					ScanCheckBox.isSelected());
		} catch (Exception exc) {
		}
	}

	/**
	 * Checked stores state false and unchecked stores true; the widgets change only when the model
	 * fires analysisWindowState back.
	 */
	private void SameCheckBox_actionPerformed(ActionEvent e) {
		if (SameCheckBox.isSelected()) {
			try {
				AnalysisGatingModel.getInstance().setAnalysisWindowState(false);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		} else {
			try {
				AnalysisGatingModel.getInstance().setAnalysisWindowState(true);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}

	/**
	 * The scan sub-controls are live only while scan is checked and Smart Gating is selected,
	 * whatever enable value a caller gave ScanEORCheckBox just before.
	 */
	private void scanCheckBoxChangeAdjustments() {
		boolean enable = ScanCheckBox.isSelected() && customButton.isSelected();
		ScanEORCheckBox.setEnabled(enable);
		crScanIncrNumericInput.setEnabled(enable);
		crNoOfScansNumericInput.setEnabled(enable);
	}

	/**
	 * Any state other than DESELECTED is sent as true. Programmatic setSelected calls also land
	 * here, so model-driven changes are echoed back through setScanToEOR.
	 */
	void ScanEORCheckBox_itemStateChanged(ItemEvent e) {
		try {
			boolean state = e.getStateChange() != ItemEvent.DESELECTED;
			AnalysisGatingModel.getInstance().setScanToEOR(state);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}
