/*
 * Shows a table that summarises serial-analysis measurement results in one of two views. The first
 * view gives each measurement's mean, min, max and pk-pk with an overall PASS/FAIL. The second
 * gives one row per limited statistic with its value, lower and upper limits and status.
 * Property-change events from the measurement, composite-algorithm, sequencer, limits and format
 * models are moved onto the Swing event thread, and most of them cause a full rebuild of the table
 * from the active algorithm list. The view combo swaps which of two fixed-size table models is
 * attached, and each rebuild writes into whichever one is current. Buttons export the current
 * table to CSV, switch to the detail panel and redraw the plots.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.results;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasLimitsModel;
import tek.apps.dso.sda.SerialAnalysis.model.LimitsData;
import tek.apps.dso.sda.SerialAnalysis.model.MeasurementsLimits;
import tek.apps.dso.sda.SerialAnalysis.model.ModuleSettingsModel;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.SerialAnalysisModuleLoader;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.CSVFileFilter;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

/**
 * Single shared panel, obtained through getResultsSummaryPanel. It subscribes to limits-state and
 * time-units events for its whole life, and to measurement, composite-algorithm and sequencer
 * events only through setListenerActive.
 */
public class ResultsSummaryPanel extends JPanel implements java.beans.PropertyChangeListener {
		/**
		 * Set to one of the two models below by the view combo. It is the target of every rebuild,
		 * of clearing and of the CSV export.
		 */
		private SummaryTableModel summaryModel = null;
		private SummaryTableModel statsSummaryModel = null;
		private SummaryTableModel limitsSummaryModel = null;
		private TekBlueWindowControlPushButton ivjCSVButton = null;
		private TekBlueWindowControlPushButton ivjDetailsButton = null;
		private TekBlueWindowControlPushButton showPlotButton = null;
		private static ResultsSummaryPanel resultsSummaryPanel = null;
		private TekLabelledComboBox unitsCombo = new TekLabelledComboBox();
		private JPanel tablePanel = new JPanel();
		private JScrollPane resultsSummaryScrollPane = new JScrollPane();
		private JTable summaryLimitsTable = new JTable();
		private TekLabel summaryLabel = new TekLabel();
		private JComboBox summaryCombo = new JComboBox();
		/**
		 * Records whether the measurement, composite-algorithm and sequencer listeners are
		 * registered, so setListenerActive adds or removes them only when the state changes.
		 */
		private boolean listenerActive = false;
		private static final String [] limitColumnNames = {"Measurement","Statistic","Value","Lower Lim","Upper Lim","Status"};
		private static final String [] statsColumnNames = {"Measurement","Mean","Min","Max","Pk-Pk","Status"};
		/**
		 * Header names of the current view. They are used for the CSV header row and to find table
		 * columns by name in updateColWidths, so this must always be switched together with
		 * summaryModel.
		 */
		private String [] columnNames = statsColumnNames;
		private static final int col_Meas = 0;
		private static final int col_Status = 5;
		private static final int col_AllMean = 1;
		private static final int col_AllMin = 2;
		private static final int col_AllMax = 3;
		private static final int col_AllPkPk = 4;
		private static final int col_LimStat = 1;
		private static final int col_LimValue = 2;
		private static final int col_LimLimit = 3;
		private static final int col_LimMaxLimit = 4;
		/**
		 * Kept as one instance so removeItem can find it again. The object from makeObj has only
		 * identity equality, so a new object with the same text would not match.
		 */
		private Object limitsComboItem = makeObj("Limits Status");
		/**
		 * Maps an algorithm name, compared ignoring case, to a shorter label for the Measurement
		 * column. For example "Total Jitter" shows as "Jitter: Total (TJ)", and unlisted
		 * algorithms use their display name.
		 */
		private String [][] shortNames = {   {"Differential Amplitude",   "Diff Amplitude"}
									        ,{"Differential Peak Voltage","Diff Peak Voltage"}
									        ,{"Differential Voltage"     ,"Diff Voltage"}

									        ,{"Eye Height"               ,"Eye H: All Bits"}
									        ,{"Eye Height Non-Transition Bits","Eye H: Non-Tr Bits"}
									        ,{"Eye Height Transition Bits","Eye H: Trans Bits"}

									        ,{"Eye Opening"              ,"Jitter: Eye Opening"}
									        ,{"Deterministic Jitter"           ,"Jitter: Determ (DJ)"}
									        ,{"Total Jitter"             ,"Jitter: Total (TJ)"}
											};
		/**
		 * Folder the CSV chooser opens in. It is replaced by the chooser's directory after each
		 * export that reaches the write step.
		 */
		private String currentCsvDirectory = SAConstants.SA_DATA_FOLDER;
		/**
		 * Stands in for an inactive limit when both limits share one cell, keeping the "lower,
		 * upper" layout readable.
		 */
		private static final String BIGPAD = "      ---      ";
		private static final String PAD = "";
/**
 * ResultsSummaryPanel constructor.
 */
public ResultsSummaryPanel() {
	super();
	try {
		// jbInit places the components and initialize then builds the models and listeners. An
		// exception from either is printed and the panel is left as far as it got.
		jbInit();
		initialize();
	} catch (Exception e) {
		e.printStackTrace();
	}		
}
/**
 * Return the CSVButton property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getIvjCSVButton() {
	// Created on the first call only. jbInit calls this, which sets the field that
	// disableDuringSequencing and mapToXGA later use directly.
	if (ivjCSVButton == null) {
		ivjCSVButton = new TekBlueWindowControlPushButton();
		ivjCSVButton.setName("SummaryCSVButton");
		ivjCSVButton.setText("CSV Export");
		ivjCSVButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				ivjCSVButton_actionPerformed(event);
			}
		});
		ivjCSVButton.setBounds(new Rectangle(445, 62, 60, 30));
		// This two-argument call overrides the single caption set a few lines above.
		ivjCSVButton.setText("Export","To CSV");
	}
	return ivjCSVButton;
}
/**
 * Return the DetailsButton property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getIvjDetailsButton() {
	if (ivjDetailsButton == null) {
		ivjDetailsButton = new TekBlueWindowControlPushButton();
		ivjDetailsButton.setName("DetailsButton");
		ivjDetailsButton.setText("Details");
		ivjDetailsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				ivjDetailsButton_actionPerformed(event);
			}
		});
		ivjDetailsButton.setBounds(new Rectangle(445, 104, 60, 30));
	}
	return ivjDetailsButton;
}
/**
 * Return the ShowPlotButton property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getShowPlotButton() {
	if (showPlotButton == null) {
		showPlotButton = new TekBlueWindowControlPushButton();
		showPlotButton.setName("SummaryShowPlotButton");
		showPlotButton.setToolTipText("");
		showPlotButton.setText("Show Plot");
		showPlotButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				showPlotButton_actionPerformed(event);
			}
		});
		showPlotButton.setBounds(new Rectangle(445, 20, 60, 30));
	}
	return showPlotButton;
}
/**
 * Sets up the table models, the combo boxes and the model listeners.
 */
private void initialize() {
	try {
    	// Both models are built while columnNames still holds the stats header, and the model
    	// takes its column count from columnNames at construction. Each model therefore has six
    	// columns.
    	limitsSummaryModel = new SummaryTableModel (limitColumnNames);
    	statsSummaryModel = new SummaryTableModel (statsColumnNames);
    	columnNames = statsColumnNames;
    	summaryModel = statsSummaryModel;
		initializeSummaryLimitsTable();
		// Items and the initial selection are set before the action listener is attached, so they
		// do not trigger a rebuild.
		unitsCombo.getComboBox().addItem("Unit Interval");
		unitsCombo.getComboBox().addItem("Seconds");
		unitsCombo.getComboBox().setSelectedItem("Unit Interval");
		unitsCombo.getComboBox().addActionListener ( new UnitsComboEventListener());
		// The format model is set to the same units before this panel subscribes, so this initial
		// set is not delivered back here as an event.
		ResultsFormatModel.getInstance().setTimeUnitsType("Unit Interval");
		ResultsFormatModel.getInstance().addPropertyChangeListener("timeUnitsType",this);
		// The stats view is the only item at first. The limits item is added when the limits model
		// reports "On".
		summaryCombo.addItem(makeObj("All Stats"));
		summaryCombo.setSelectedItem("All Stats");
		summaryCombo.addActionListener(new ViewComboEventListener());
		// Registered for the life of the panel, unlike the listeners switched by
		// setListenerActive.
		AnalysisMeasLimitsModel.getInstance().addPropertyChangeListener (
														"limitsState",this);
	} catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Attaches the current summary model to the table.
 */
private void initializeSummaryLimitsTable() {
	try {
   		// The table is disabled so it takes no user input. Header resizing and reordering are off
   		// because widths are set in code and columns are looked up by header name.
   		summaryLimitsTable.setModel(summaryModel);
   		summaryLimitsTable.setEnabled(false);
		summaryLimitsTable.setName("SA Summary Table");
		summaryLimitsTable.getTableHeader().setResizingAllowed(false);
		summaryLimitsTable.getTableHeader().setReorderingAllowed(false);
    	
	} catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Shows the menu path of this panel in the status panel.
 */
public synchronized void updateMenuLabelText() {
	StatusPanel.getInstance().setMenuLabelText("Menu: Results->Summary");
}
/**
 * Lays out the components of the panel.
 */
private void jbInit() throws Exception {
	this.setName("ResultsSummaryPanel");
	// Absolute layout: every component gets explicit bounds in VGA pixels, and mapToXGA scales
	// them afterwards on larger displays.
	this.setLayout(null);
	this.setSize(new java.awt.Dimension(524,216));

	unitsCombo.setTitle("Time Units");
	unitsCombo.setName("SA Summary Units Combo");
	unitsCombo.setBounds(new Rectangle(425, 145, 94, 47));
	tablePanel.setBounds(new Rectangle(3, 34, 420, 160));

	tablePanel.setLayout(null);
	resultsSummaryScrollPane.setBounds(new Rectangle(4, 4, 412, 153));
	// 4 is SwingConstants.RIGHT, so the label text ends next to the view combo.
	summaryLabel.setHorizontalAlignment(4);
	summaryLabel.setText("Result Summary: Select View");
	summaryLabel.setBounds(new Rectangle(73, 9, 202, 16));

	summaryCombo.setBounds(new Rectangle(281, 7, 130, 20));
	summaryCombo.setName("SA summaryCombo");
	summaryCombo.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent event){
			SummaryCombo_itemStateChanged(event);
		}
	});
	// The buttons are created through their getters here, which is what sets the button fields.
	this.add(getShowPlotButton(), null);
	this.add(getIvjCSVButton(), null);
	this.add(getIvjDetailsButton(), null);
	this.add(unitsCombo, null);
	this.add(tablePanel, null);
	tablePanel.add(resultsSummaryScrollPane, null);
	resultsSummaryScrollPane.getViewport().add(summaryLimitsTable, null);
	this.add(summaryCombo, null);
	this.add(summaryLabel, null);
	
	// Runs after every component has its bounds, since the mapper rescales the bounds already set.
	if (ScopeInfo.getScopeInfo().isXVGADisplay())
		mapToXGA();
}
/**
 * Returns the shared instance of the panel.
 * @return ResultsSummaryPanel
 */
public static ResultsSummaryPanel getResultsSummaryPanel() {
	
	// create a single shared instance
	if (resultsSummaryPanel == null) {
	    // Created on the first call; later calls return the same panel.
	    resultsSummaryPanel = new ResultsSummaryPanel();
	}
	return resultsSummaryPanel;
}
/**
 * Switches the application area to the results detail panel.
 */
void ivjDetailsButton_actionPerformed(ActionEvent event) {
	// Replaces the contents of the master panel's application area with the detail panel, makes
	// that panel the active component and updates the status menu text; repaint shows the change.
	JPanel applicationSpecificJPanel =
			SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();
	applicationSpecificJPanel.removeAll();
	applicationSpecificJPanel.add( ResultsDetailPanel.getResultsDetailPanel());
	ResultsDetailPanel.getResultsDetailPanel().updateMenuLabelText();
	SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent (
	ResultsDetailPanel.getResultsDetailPanel());
	applicationSpecificJPanel.repaint();
}
/**
 * Handle change events from any of the things we might be listening to.
 */
public void propertyChange(final PropertyChangeEvent evt) {
	try {
		// Events can arrive on worker threads, but the table and combos are Swing state. Handling
		// is therefore queued to the event dispatch thread, or done at once when already on it.
		if (null != evt) {
			final PropertyChangeEvent thisEvt = evt;
			if (SwingUtilities.isEventDispatchThread()) {
				processPropertyEvent (thisEvt);
			} else {
				SwingUtilities.invokeLater(new Runnable() {
				 	public void run() {
						processPropertyEvent (thisEvt);
				 	}
				});
				// Gives other threads, including the event thread, a chance to run after the event
				// is queued.
				Thread.yield();
			}			
		}
	} catch (Exception e) {
		System.out.println(
				getClass().getName() + ".propertyChange:");		
	}
}
/**
 * Handle change events on the event dispatch thread.
 */
private void processPropertyEvent(PropertyChangeEvent evt) {
	try {
		// Events without a property name cannot be matched and are ignored.
		if (null == evt || null == evt.getPropertyName()) {
			return;
		}
		
		String strEvent = evt.getPropertyName();
		
		// Completion, reset, activation and deactivation all change what the table should show, so
		// each leads to a full rebuild.
		if ( strEvent.equals("allExecuteComplete")) {
			updateSummaryResults();
		} else if (strEvent.equals("reset")) {	// measurement reset
			updateSummaryResults();
		} else if (strEvent.equals("measurementDeactivated")){	// measurement algorithms
			updateSummaryResults();
		} else if (strEvent.equals("measurementActivated")){	// measurement algorithms
			updateSummaryResults();
		} else if (strEvent.equals("timeUnitsType")) {			// time units type
			// Keeps the units combo in step with units changed elsewhere. If this changes the
			// selection, the combo's own listener runs too, and it unsubscribes this panel while
			// setting the units, so no further timeUnitsType event comes back here.
			String newUnits = (String) evt.getNewValue();
			unitsCombo.getComboBox().setSelectedItem(newUnits);
			updateSummaryResults();
		} else if (strEvent.equals("sequencerState")) {
			// When sequencing starts, this panel is loaded into view unless the current algorithm
			// is named "Ref Levels" or the summary or detail panel is already showing.
			if (((String) evt.getNewValue()).equals("Sequencing")) {
				if (! "Ref Levels".equals(SdaMeasurement.getInstance().getAlgorithm().getName()) && 
					! this.isShowing() && 
					! ResultsDetailPanel.getResultsDetailPanel().isShowing()) {
					SerialAnalysisModuleLoader.getSerialAnalysisModuleLoader().loadPanel(this);	
				}
			}
		} else if (strEvent.equals("limitsState")) {
			// The limits view is offered only while limits are "On". The same object is added and
			// removed; see limitsComboItem.
			if (((String) evt.getNewValue()).equals("On")) {
				summaryCombo.addItem(limitsComboItem);		
			} else {
				summaryCombo.removeItem(limitsComboItem);		
			}
			updateSummaryResults(); 
		}
	} catch (Exception e2) {
		System.err.println("Exception \n");
		e2.printStackTrace();
	}				
}
/**
 * Refills the summary table for the selected view.
 */
private void updateSummaryResults() {
	// Each rebuild starts from an empty table, so rows from an earlier, longer result set do not
	// remain.
	clearResultsSummarylTable();
	
	// get active measurements in execution order
	List active = SdaMeasurement.getInstance().getActiveAlgorithms(); 
	// A null list is reported. Both a null and an empty list leave the table cleared.
	if ( null == active) {
		System.err.println ("\n>>>>> ERROR: updateSummaryResults(): null Active meas\n");
		return;
	}
	if (SdaMeasurement.getInstance().getActiveAlgorithms().isEmpty()) {
		return;
	}
									// get an iterator thru active algos
	ListIterator it = active.listIterator(); 
	// Iteration runs over this snapshot, so the rows reflect the active list as it stood at this
	// moment.
	List copyList = new LinkedList(); 	// move active algos to a new iterator
	while (it.hasNext()) {
		copyList.add(it.next());
	}
	// The format model is initialised before the fill methods produce any cell text.
	ResultsFormatModel.getInstance().init();
	ListIterator iterator = copyList.listIterator();
	// The text of the selected item picks the fill method. Any other text leaves the table
	// cleared.
	String view = summaryCombo.getSelectedItem().toString();
	if (view.equalsIgnoreCase("Limits Status")) {
		updateLimitsSummaryResults(iterator);
	} else if (view.equalsIgnoreCase("All Stats")) {
		updateAllSummaryResults(iterator);
	}
	// Column widths are recomputed from the new cell contents.
	updateColWidths(summaryLimitsTable);
	repaint();
}
/**
 * Fills the table with one row per limited measurement statistic.
 */
private void updateLimitsSummaryResults(ListIterator iterator) {
	// Limits are looked up by the test point concatenated with the algorithm name, and then by
	// statistic name.
	String testPoint = ModuleSettingsModel.getInstance().getTestPoint();
	LimitsData limitsData = LimitsData.getLimitsData();
	ResultsFormatModel fmt = ResultsFormatModel.getInstance(); 
	int summaryResultRow = 0;
	StringBuffer measName = new StringBuffer();	// measurement name to display
	StringBuffer measLimName = new StringBuffer();	// statistic name to display
	StringBuffer valueText = new StringBuffer();
	StringBuffer limitText = new StringBuffer();
	StringBuffer maxLimitText = new StringBuffer();
	StringBuffer statusText = new StringBuffer();

	boolean firstPass = true;
	while (iterator.hasNext()) {
        SdaAlgorithm algorithm = (SdaAlgorithm) iterator.next();
        
        ResultsInterface result = algorithm.getResults();
        // A missing result stops the whole fill, so later algorithms get no rows.
        if (null == result) {				// no results
        	System.err.println("ERROR: Results missing for "+
        						algorithm.getName()+")");
        	return;
        }
		// Algorithms whose results report isAllResultsActive as false get no rows.
		if ( ! result.isAllResultsActive()) {
			continue;
		}
		// look for data at copy/channel/algo:meas/meas
		boolean noData = result.isPopulationZero();
		String testPointAlgo = testPoint + algorithm.getName();
        String algoUnits = result.getUnits();
        String allNames[] = result.getAllNames();
        Object allResults[] = result.getAllResults();
        int total= allNames.length;
        // Adds one row per statistic that has limits, plus the Mask Hits statistic even without
        // limits. Rows past the model's 30th are dropped by its setValueAt.
        for (int i = 0; i < total; i++) {
			boolean maskHits = false;
        	String algoAllName = allNames[i];
			MeasurementsLimits limits = (MeasurementsLimits)
				limitsData.getLimitsForMeasStat(testPointAlgo,algoAllName);

			// Mask Hits counts as no data when the Mask UI Count result is zero, even if the
			// population is not zero. This blanks its value and status.
			if (algoAllName.equalsIgnoreCase("Mask Hits")) {
				maskHits = true;	// always create soft limits for mask hits
				if ( ! noData) {
					double maskHits2 = ((Double) result.getAllResult("Mask UI Count")).intValue();
					noData = ( 0 == (int) maskHits2 );
				}
			}
			if (null != limits || maskHits) { // summary meas
				// The measurement and statistic cells start with a space, matching the stats view.
				measName.append(" ");
				measLimName.append(" ");
				valueText.append(PAD);
				limitText.append(PAD);
				maxLimitText.append(PAD);
				statusText.append(PAD);

				String summaryAlgoName = getSummaryNameForAlgoName(algorithm);
				measName.append(summaryAlgoName);
				measLimName.append(algoAllName);
				// process results display
				double valueNum = 0;
				int valueInt = 0;
				String valueResult;
				// With limits, the value is formatted as a double in the algorithm's units.
				// Without limits (Mask Hits), it is truncated to an int and left blank when there
				// is no data.
				if (null != limits) {
					valueNum = ((Double) allResults[i]).doubleValue();
					valueResult = 
						fmt.getCellStrForDouble(valueNum,algoUnits);
				} else {	// process int, e.g. mask hits no limits,
					valueInt = (int) (
						(Double) allResults[i]).doubleValue();
					if ( ! noData) { 
						valueResult = fmt.getCellStrForInt(valueInt);
					} else {
						valueResult = PAD;
					}
				}
				// With no data, the value and status cells stay empty, but the name and limit
				// cells are still filled.
				if ( ! noData) { 
					valueText.append(valueResult);
				}
				// A row passes unless an active limit is crossed, and a value equal to a limit
				// passes. For example, with lower 1.0 a value of 0.8 gives 0.8 < 1.0 and FAIL,
				// while 1.0 gives PASS.
				boolean passed = true;
				if (null != limits) {
					// With six columns, the lower and upper limits go into their own cells, and an
					// inactive limit leaves its cell empty.
					if (6 == summaryModel.getColumnCount()) {	// separate lower and upper limit columns
						if (limits.isLowerActive()) {
							double lowerLimit = limits.getLower();
							limitText.append(fmt.getCellStrForDouble(lowerLimit,algoUnits));
							if (valueNum < lowerLimit)
											passed = false;
						}
						if (limits.isUpperActive()) {
							double lowerLimit = limits.getUpper();
							maxLimitText.append(fmt.getCellStrForDouble(lowerLimit,algoUnits));
							if (valueNum > lowerLimit)
									passed = false;
						}
						
					} else {										// both limits in one column
						if (limits.isLowerActive()) {
							double lowerLimit = limits.getLower();
							limitText.append(fmt.getCellStrForDouble(lowerLimit,algoUnits));
							if (valueNum < lowerLimit)
								passed = false;
						} else if (limits.isUpperActive()) {
							limitText.append(BIGPAD);	// extra chars on limit only
							if ((algoUnits.equalsIgnoreCase("s")) &&
								 ResultsFormatModel.getInstance().isUnitsUI())
								limitText.append(" ").append(" "); // unit interval
						}
						
						limitText.append(",").append(" ");
						
						if (limits.isUpperActive()) {
							double lowerLimit = limits.getUpper();
							limitText.append(fmt.getCellStrForDouble(lowerLimit,algoUnits));
							if (valueNum > lowerLimit)
									passed = false;
						} else if (limits.isLowerActive()) {
							limitText.append(BIGPAD);	// extra chars when one limit
						}
					}
				} else {
					// Mask Hits without limits shows an upper limit of 0, and any hit count above
					// zero fails.
					if (6 == summaryModel.getColumnCount())
						maxLimitText.append(" 0");	// special case for mask hits
					else
						limitText.append(BIGPAD).append(", 0");// special case for mask hits
					// if mask hits exist, then pass == FALSE
					if ( ! noData && valueInt > 0) { 	
						passed = false;
					}
				}
				if ( ! noData) {
					statusText.append(fmt.getCellStrForBoolean(passed));
				}
				// set summary display table values
				summaryModel.setValueAt(measName.toString(),summaryResultRow,0);
				summaryModel.setValueAt(measLimName.toString(),summaryResultRow,1);
				summaryModel.setValueAt(valueText.toString(),summaryResultRow,2);
				summaryModel.setValueAt(limitText.toString(),summaryResultRow,3);
				if (6 == summaryModel.getColumnCount())
					summaryModel.setValueAt(maxLimitText.toString(),summaryResultRow,4);
				summaryModel.setValueAt(statusText.toString(),summaryResultRow,5);
				// The buffers are reused for the next row, so they are cleared after each write.
				measName.setLength(0);
				measLimName.setLength(0);
				valueText.setLength(0);
				limitText.setLength(0);
				maxLimitText.setLength(0);
				statusText.setLength(0);
				summaryResultRow++;
			}// algos selected for summary display
        }// process each algo meas and meas stat
	}// process all active meas algos
}
/**
 * Fills the table with one row of statistics per measurement.
 */
private void updateAllSummaryResults(ListIterator iterator) {
	String testPoint = ModuleSettingsModel.getInstance().getTestPoint();
	LimitsData limitsData = LimitsData.getLimitsData();
	ResultsFormatModel fmt = ResultsFormatModel.getInstance(); 
	// Unlike the limits view, this view writes one row per algorithm, and rows past the 30th are
	// dropped by the model.
	int summaryResultRow = 0;
	StringBuffer measName = new StringBuffer();	// measurement name to display
	StringBuffer meanText = new StringBuffer();
	StringBuffer minText = new StringBuffer();
	StringBuffer maxText = new StringBuffer();
	StringBuffer pkPkText = new StringBuffer();
	StringBuffer statusText = new StringBuffer();
	boolean firstPass = true;
	// process active algos
	while (iterator.hasNext()) {
        SdaAlgorithm algorithm = (SdaAlgorithm) iterator.next();
        
        ResultsInterface result = algorithm.getResults();
        if (null == result) {				// no results
        	System.err.println("ERROR: Results missing for "+
        						algorithm.getName()+")");
        	return;
        }
		if ( ! result.isAllResultsActive()) {
			continue;
		}
		// The algorithm named "Jitter @ BER" gets no row in this view.
		if (algorithm.getName().equals("Jitter @ BER")) {
			continue;
		}
		String summaryAlgoName = getSummaryNameForAlgoName(algorithm);
		String testPointAlgo = testPoint + algorithm.getName();
        String algoUnits = result.getUnits();
        String allNames[] = result.getAllNames();
        Object allResults[] = result.getAllResults();
        int total= allNames.length;

		measName.append(" ").append(summaryAlgoName);
		// The status becomes 1 on the first statistic that has limits. It becomes -1 on any
		// violation and then stays -1.
		int passFail = 0;	// 0 = unknown, 1 = pass, -1 = fail
		
		// With zero population the row shows only the name, leaving the stats and status empty.
		if ( ! result.isPopulationZero()) {
			for (int i = 0; i < total; i++) {
				String algoAllName = allNames[i];
				// Only Mean, Min, Max and Pk-Pk are shown (case ignored), but every statistic
				// except Population is checked against limits.
				if (algoAllName.equalsIgnoreCase("Population")) {
					// population is neither shown nor checked against limits
				} else if (algoAllName.equalsIgnoreCase("Mean")) {
					meanText.append(fmt.getCellStrForObject(allResults[i],algoUnits));
				} else if (algoAllName.equalsIgnoreCase("Min")) {
					minText.append(fmt.getCellStrForObject(allResults[i],algoUnits));
				} else if (algoAllName.equalsIgnoreCase("Max")) {
					maxText.append(fmt.getCellStrForObject(allResults[i],algoUnits));
				} else if (algoAllName.equalsIgnoreCase("Pk-Pk")) {
					pkPkText.append(fmt.getCellStrForObject(allResults[i],algoUnits));	
				}
				// Once the status is -1, no further limits are checked. For example, Mean within
				// limits sets 1, then Max above its upper limit sets -1, and later statistics are
				// skipped.
				if (0 <= passFail && ! algoAllName.equalsIgnoreCase("Population")) {	// check for failure
					MeasurementsLimits limits = (MeasurementsLimits)
						limitsData.getLimitsForMeasStat(testPointAlgo,algoAllName);
					if (null != limits) {
						if (0 == passFail) {
							passFail = 1;
						}
						double valueNum = ((Double) allResults[i]).doubleValue();
						if (limits.isLowerActive()) {
							double lowerLimit = limits.getLower();
							if (valueNum < lowerLimit)
								passFail = -1;
						}
						if (limits.isUpperActive()) {
							double lowerLimit = limits.getUpper();
							if (valueNum > lowerLimit)
									passFail = -1;
						}
					 }
				 }
				 
        	} // process each algo meas and meas stat
			// If no statistic had limits, the status cell stays empty.
			if (1 == passFail) {
				statusText.append(" ").append("PASS");
			} else if (-1 == passFail) {
				statusText.append(" ").append("FAIL");
			}
		}
		// Cells are written by index: 0 name, 1 mean, 2 min, 3 max, 4 pk-pk, 5 status.
		summaryModel.setValueAt(measName.toString(),summaryResultRow,0);
		summaryModel.setValueAt(meanText.toString(),summaryResultRow,1);
		summaryModel.setValueAt(minText.toString(),summaryResultRow,2);
		summaryModel.setValueAt(maxText.toString(),summaryResultRow,3);
		if (6 == summaryModel.getColumnCount())
			summaryModel.setValueAt(pkPkText.toString(),summaryResultRow,4);
		summaryModel.setValueAt(statusText.toString(),summaryResultRow,5);
		summaryResultRow++;
		measName.setLength(0);
		meanText.setLength(0);
		minText.setLength(0);
		maxText.setLength(0);
		pkPkText.setLength(0);
		statusText.setLength(0);
	}// process all active meas algos
}
/**
 * Empties every cell of the summary table.
 */
private void clearResultsSummarylTable() {
    int r, c;
    // Walks the full fixed grid of 30 rows by the model's column count.
    for (r=0; r < summaryModel.getRowCount(); r++) {
       for (c=0; c < summaryModel.getColumnCount(); c++) {
       		summaryModel.setValueAt("",r,c);
       }
    }
    // The model's setValueAt fires no table events, so the display is refreshed by the panel here
    // and by repaint after the refill.
    updateUI();	// update display
}
/**
 * Returns the short summary name for an algorithm, or its display name.
 */
private String getSummaryNameForAlgoName (SdaAlgorithm algorithm) {
	String summaryAlgoName = algorithm.getDisplayName();
	String algoName = algorithm.getName();
	for (int i = 0; i < shortNames.length; i++) {
		// The first case-insensitive match wins; without a match, the algorithm's display name is
		// kept.
		if (algoName.equalsIgnoreCase(shortNames[i][0])) {
			summaryAlgoName = shortNames [i][1];
			break;
		} 
	}
	return summaryAlgoName;
}
/**
 * Exports the summary table to a CSV file.
 */
void ivjCSVButton_actionPerformed(java.awt.event.ActionEvent event) {
	int row,col; // For use in the for loops
	
	try {

		// The view name, with colons turned into spaces, is both the default file name and the
		// first field of the file.
		String csvHeader = summaryCombo.getSelectedItem().toString().replace(':',' ');
			
		
		//Bring up filechooser
		JFileChooser f = new JFileChooser();
		
		f.setFileFilter(new CSVFileFilter());
		f.setAcceptAllFileFilterUsed(true);
		// Allowing directories lets the user move through folders in the save dialog.
		f.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
	
		f.setCurrentDirectory(new File(currentCsvDirectory));
		f.setSelectedFile(
			new File(currentCsvDirectory + Constants.SEPARATOR + csvHeader + ".csv"));

		int retval = f.showSaveDialog(this);

		// Any result other than Cancel continues with the chooser's selected file.
		if (retval ==JFileChooser.CANCEL_OPTION){
			return;			
		}

		try {

			// Add .csv extension to file if necessary
			String path = f.getSelectedFile().getAbsolutePath();
			// For example, "report" becomes "report.csv", while "DATA.CSV" is kept because the
			// check ignores case.
			if (!path.toLowerCase().endsWith(".csv")) 
				path += ".csv";
			File csvFile = new File(path);
		
			boolean saveFile = true;
			// An existing file is replaced only after the user confirms with OK.
			if (csvFile.exists()) {
				String msg = "Do you want to replace file " + csvFile.getName() + "?";
				int selOption = JOptionPane.showConfirmDialog (this, msg, "RT-Eye Warning", 
					JOptionPane.OK_CANCEL_OPTION);
				if (selOption != JOptionPane.OK_OPTION) { 
					saveFile = false;	// do nothing
				}
			}
			if (saveFile == true) { 
				PrintWriter pw =
					new PrintWriter(
					    new BufferedWriter(
					        new FileWriter(path)));

				try {
					// print Header Information
					pw.println(csvHeader +","+ new Date().toString()+",");
					for (col = 0; col < columnNames.length; col++) {
						pw.print("\"" + columnNames[col] + "\"" + ",");
					}
					pw.println();
					// print Data
					boolean parmListRows = false;
					for (row= 0; row < summaryModel.getRowCount(); row++) {
						for (col= 0; col < summaryModel.getColumnCount(); col++) {
							// Rows are filled from the top, so the first row with an empty name
							// marks the end of the data and stops the export.
							if (0 == col && (null == summaryModel.getValueAt(row,col) || "".equals(((String) summaryModel.getValueAt(row,col)).trim())) ) { 
								parmListRows = true; // stops on first empty col 0 row
								break;
							}
							if (null != summaryModel.getValueAt(row,col) && !"".equals(((String) summaryModel.getValueAt(row,col)).trim())) {
								pw.print("\"" + summaryModel.getValueAt(row,col) + "\"" + ",");		
							} else {
								pw.print(",");
							}
							
						}
						if (parmListRows) {	// stop on empty col 0 rows			
							break;
						}
						pw.println();					
					}
					
					// blank line after the data
					pw.println();
					
					//	Keep the latest directory for future searches
					currentCsvDirectory = f.getCurrentDirectory().getAbsolutePath();

				} finally {
					
					//	flush file stream
					pw.flush();
					pw.close();
				}
				// PrintWriter does not throw on write errors. checkError reports them, and the
				// IOException raised here leads to the error dialog below.
				if (pw.checkError()) {
					throw new IOException("Error writing file: " + path);
				}
			}

		} catch (Exception err) {
			err.printStackTrace();
			JOptionPane.showMessageDialog(this,"Error in saving file: "+f.getSelectedFile().toString(),"Error",JOptionPane.ERROR_MESSAGE);
		}
  } catch (Exception e) {
    e.printStackTrace();
  } 
}
/**
 * Set the flag that indicates whether or not this
 * property change listener is listening to property change
 * events.
 * @param flag boolean
 */
public void setListenerActive(boolean flag) {
	try {
		// Acting only on a change of state keeps each listener registered at most once.
		if (flag != listenerActive) {
			SdaMeasurement sdaMeasurement = SdaMeasurement.getInstance();
			CompositeAlgorithm compositeAlgo = CompositeAlgorithm.getInstance();
			
			if (flag) {
				sdaMeasurement.addPropertyChangeListener("measurementActivated",this);
				sdaMeasurement.addPropertyChangeListener("measurementDeactivated",this);
				compositeAlgo.addPropertyChangeListener("allExecuteComplete",this);
				compositeAlgo.addPropertyChangeListener("reset",this);
				// The sequencer listener receives every property, and processPropertyEvent picks
				// out the ones it handles.
				SDAApp.getApplication().getSdaSequencer().addPropertyChangeListener(this);
			
			} else {
				sdaMeasurement.removePropertyChangeListener("measurementActivated",this);
				sdaMeasurement.removePropertyChangeListener("measurementDeactivated",this);
				compositeAlgo.removePropertyChangeListener("allExecuteComplete",this); 
				compositeAlgo.removePropertyChangeListener("reset",this);
				SDAApp.getApplication().getSdaSequencer().removePropertyChangeListener(this);
			}
			listenerActive = flag;
		}		

	} catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Return the ListenerActive flag.
 * @return boolean
 */
public boolean isListenerActive() {
	return this.listenerActive;
}
//*****************************************************************
// SUMMARY TABLE
//*****************************************************************
/**
 * Fixed size table model for the summary table.
 */
private class SummaryTableModel extends DefaultTableModel{
	/**
	 * Fixed at 30 rows. Cells live in this array rather than in DefaultTableModel's own storage,
	 * and writes fire no table events.
	 */
	final int NO_OF_ROWS = 30;
	/**
	 * Read from the enclosing panel's columnNames at the moment the model is built.
	 */
	final int NO_OF_COLS = columnNames.length;

	Object[][] data = new Object[NO_OF_ROWS][NO_OF_COLS];
	String [] myColumnNames;
	public SummaryTableModel (String [] names) {
		super();
		this.myColumnNames = names;
	}
	/**
	 * get the number of columns.
	 */
	public int getColumnCount(){
		return NO_OF_COLS;
	}
	/**
	 * get the number of rows.
	 */
	public int getRowCount(){
		return NO_OF_ROWS;
	}
	/**
	 * get the column name.
	 */
	public String getColumnName(int col){
		String retString = "";
		// Indexes past the end give an empty name, and an index the array rejects is caught and
		// also gives an empty name.
		if (col < NO_OF_COLS){
			try{
				retString = myColumnNames[col];
			}catch (Exception e){}
		}
		return retString;
	}
	/**
	 * get the Value at row, col.
	 */
	public Object getValueAt(int row, int col){
		Object retObj = null;
		// Cells outside the grid read as null.
		if (row < NO_OF_ROWS && col < NO_OF_COLS){
			try{
				retObj = data[row][col];
			}catch (Exception e){}
		}
		return retObj;
	}
	/**
	 * set the Value at row, col to v.
	 */
	public void setValueAt(Object v, int row, int col){
		// Writes outside the grid are ignored, which is how rows beyond the 30th are dropped.
		if (row < NO_OF_ROWS && col < NO_OF_COLS){
			if (data == null) { return; };
			data[row][col] = v;
		}
	}
}
/**
 * Switches the table between the limits and the statistics view.
 */
private class ViewComboEventListener implements ActionListener {
	public void actionPerformed(ActionEvent e) { 
		// Swaps columnNames and summaryModel together, reattaches the model to the table and
		// rebuilds, since the other model's cells may be stale.
		if (e.getSource().equals(ResultsSummaryPanel.this.summaryCombo)) {
	        if (ResultsSummaryPanel.this.summaryCombo.getSelectedItem().toString().equalsIgnoreCase("Limits Status")) {
	        	columnNames = limitColumnNames;
	        	summaryModel = limitsSummaryModel; 
	        } else {
	        	columnNames = statsColumnNames;
	        	summaryModel = statsSummaryModel; 
	        	
	        }
			initializeSummaryLimitsTable();
	        ResultsSummaryPanel.this.updateSummaryResults();
		}
	}
}
/**
 * Passes the selected time units to the results format model.
 */
private class UnitsComboEventListener implements ActionListener {
	public void actionPerformed(ActionEvent e) { 
		if (e.getSource().equals(ResultsSummaryPanel.this.unitsCombo.getComboBox())) {
	        String newUnits = (String) ResultsSummaryPanel.this.unitsCombo.getComboBox().getSelectedItem();
	    	ResultsFormatModel rfm = ResultsFormatModel.getInstance();
	    	// This panel is unsubscribed while setting the units, so the change made here does not
	    	// return as a timeUnitsType event; the rebuild below is done directly instead.
	    	rfm.removePropertyChangeListener("timeUnitsType",ResultsSummaryPanel.this); 
	        rfm.setTimeUnitsType(newUnits);
	    	rfm.addPropertyChangeListener("timeUnitsType",ResultsSummaryPanel.this); 
	        ResultsSummaryPanel.this.updateSummaryResults();
		}
	}
}
/**
 * SummaryCombo_itemStateChanged	 Code not used
 */
private void SummaryCombo_itemStateChanged(java.awt.event.ItemEvent event) {
}
/**
 * Redisplays the plots by turning them off and on again.
 */
private void showPlotButton_actionPerformed(java.awt.event.ActionEvent event) {
	   // Setting the plots off and then on again makes the plot interface draw them anew.
	   SerialAnalysisModule.getInstance().getPlotInterface().setPlotsState("Off");
	   SerialAnalysisModule.getInstance().getPlotInterface().setPlotsState("On");
}
/**
 * Returns a combo item whose text is the given string.
 */
private Object makeObj(final String item) {
  // JComboBox shows an item through toString, so this object displays as the given text while
  // keeping identity equality.
  return new Object() { public String toString() { return item; } };
}
/**  
 * disable
 */
public void disableDuringSequencing() {
	// The button fields are set during construction by jbInit. The Details button stays enabled.
	ivjCSVButton.setEnabled(false);
	showPlotButton.setEnabled(false);
}
/**   
 * enable
 */
public void enableAfterSequencing() {
	ivjCSVButton.setEnabled(true);
	showPlotButton.setEnabled(true);
}
/**
 * Scales the components for an XGA display.
 */
private void mapToXGA() {
  // Each component's VGA bounds are rescaled; the table also gets a taller row height for the
  // larger display.
  DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
  mapper.mapPanelBoundsVGAToXGA(this);
  mapper.mapPanelBoundsVGAToXGA(resultsSummaryScrollPane);
  mapper.mapPanelBoundsVGAToXGA(tablePanel);
  mapper.mapPanelBoundsVGAToXGA(summaryLimitsTable);
  mapper.mapPanelBoundsVGAToXGA(summaryLabel);
  mapper.mapButtonBoundsVGAToXGA(ivjCSVButton);
  mapper.mapButtonBoundsVGAToXGA(ivjDetailsButton);
  mapper.mapButtonBoundsVGAToXGA(showPlotButton);	
  mapper.mapPanelBoundsVGAToXGA(unitsCombo);
  mapper.mapPanelBoundsVGAToXGA(summaryCombo);
  summaryLimitsTable.setRowHeight(22);
}
/**
 * Sizes each column to its header or widest cell.
 */
private void updateColWidths (JTable table) {
	TableColumn col;
	TableCellRenderer renderer = null;
	int width = 75;

	// Columns are found by header name, so columnNames must match the attached model's headers.
	// Each column gets the larger of its header width and its widest cell.
	for (int i= columnNames.length - 1; i > -1; i--) {
		col = table.getColumn(columnNames[i]);
		//  checking headers widths
		width = getPreferredWidthForColumn (table, col);
		col.setPreferredWidth(width);
		col.setWidth(width);
	}
}
/**
 * Returns the larger of the header width and the widest cell.
 */
private int getPreferredWidthForColumn (JTable table, TableColumn col) {
	int hw = columnHeaderWidth(table,col);
	int cw = widestCellInColumn(table,col);
	return hw > cw ? hw : cw;
}
/**
 * Returns the preferred width of the column header.
 */
private int columnHeaderWidth(JTable table, TableColumn col) {
    // Falls back to 75 if the renderer is missing or fails. The added 4 pixels give the header
    // text some margin.
    int width = 75;   // default value 
    try {
        TableCellRenderer renderer = col.getHeaderRenderer();
        if (null == renderer)
        		renderer = table.getTableHeader().getDefaultRenderer();
        if (null != renderer) {
        	width = renderer.getTableCellRendererComponent(
								table, col.getHeaderValue(), false, false, 0, 0
								).getPreferredSize().width + 4;
        } else {
        	System.err.println ("columnHeaderWidth: col renderer is null");
        }
    } catch (Exception e) {
    	e.printStackTrace();
    }
    return width;
}
/**
 * Returns the preferred width of the widest cell in the column.
 */
private int widestCellInColumn (JTable table, TableColumn col)  {
    // Starts at 50, so no column is sized narrower than that by its cells. All 30 rows are
    // measured, including empty ones.
    int maxwidth = 50;   // initial default value 
    int cw = 0;
    try {
    	int modelCol = col.getModelIndex();
		for (int row=0; row < table.getRowCount(); row++) {
			cw =  table.getCellRenderer(row,modelCol).
					getTableCellRendererComponent(table,
						table.getValueAt(row,modelCol), false, false,
								row, modelCol
							).getPreferredSize().width;
			maxwidth = cw > maxwidth ? cw : maxwidth;
		}
    }  catch (Exception e) {
    	e.printStackTrace();
    }
    return maxwidth;
}
/**
 * Shows the panel in a frame of its own.
 */
public static void main(java.lang.String[] args) {
	/* Bring up Components in a JFrame */
	try {
		// Standalone entry point that shows the shared panel in its own frame with the platform's
		// look and feel.
		UIManager.getLookAndFeel();
		UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		JFrame frame = new JFrame();
		
		ResultsSummaryPanel summaryPanel = getResultsSummaryPanel();

		frame.setContentPane(summaryPanel);
		frame.setSize(summaryPanel.getSize());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { System.exit(0); };
		});
		// The frame is shown first so its insets are known, then enlarged by them so the content
		// area matches the panel size.
		frame.show();
		Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight()
				+ insets.top + insets.bottom);
		frame.setVisible(true);
		
	} catch (Throwable exception) {
		exception.printStackTrace(System.out);
	}
	
}
}
