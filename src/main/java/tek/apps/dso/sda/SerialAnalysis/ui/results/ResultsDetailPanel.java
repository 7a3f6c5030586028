package tek.apps.dso.sda.SerialAnalysis.ui.results;

import java.awt.Component;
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
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import tek.apps.dso.sda.SerialAnalysis.interfaces.AnalysisMeasLimitsInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasLimitsModel;
import tek.apps.dso.sda.SerialAnalysis.model.LimitsData;
import tek.apps.dso.sda.SerialAnalysis.model.MeasurementsLimits;
import tek.apps.dso.sda.SerialAnalysis.model.ModuleSettingsModel;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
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
import tek.swing.support.TekLabelledComboBoxListener;
import tek.util.swing.DisplaySizeMapper;

/**
 * Shows one selected measurement's statistics, limits and PASS/FAIL status in a fixed 12-row
 * table. Also exports every active measurement to CSV. Measurement and limit events arrive only
 * while setListenerActive(true) is in effect; time-unit events are always received.
 */
public class ResultsDetailPanel extends JPanel implements PropertyChangeListener {

  //User interface controls
  private TekBlueWindowControlPushButton csvButton = null;
  private TekBlueWindowControlPushButton showPlotButton = null;
  private TekBlueWindowControlPushButton summaryButton = null;
  private static ResultsDetailPanel resultsDetailPanel = null;
  private TekLabelledComboBox unitsCombo = new TekLabelledComboBox();
  private JScrollPane resultsDetailScrollPane = new JScrollPane();
  private JTable resultsDetailTable = new JTable();
  private boolean listenerActive = false;
  private Hashtable measCodes = new Hashtable();
  private DetailsResultTableModel tableModel = new DetailsResultTableModel();
  private JComboBox measurementCombo = new JComboBox();
  private TekLabel detailsLabel = new TekLabel();

  //Declare the table column values
  private final static String[] columnNames = new String[]{"Result, Statistic", "This Acq", "All Acqs", "Lower Lim", "Upper Lim", "Status"};

  // Index of columns to make for locating the values
  private static final int col_RowLabel = 0;
  private static final int col_Current = 1;
  private static final int col_AllStat = 2;
  private static final int col_Limit = 3;
  private static final int col_MaxLimit = 4;
  private static final int col_Status = 5;

  //Saves the status of execution complete
  private boolean isExecutionComplete = false;

  //Used for internal data handling
  private String currentCsvDirectory = SAConstants.SA_DATA_FOLDER;
  private static final String BIGPAD = "      ---      ";
  private static final String PAD = "";
  private static final int PADLENGTH = PAD.length();

  /**
   * Shown in This Acq for statistics that have no current value.
   */
  private static final String NA = "         -";
  private static final String BLANK = "";
  private static final String SPACE = " ";

  //constant used for writing the CSV output
  private static final String DELIM = ",";

  private static final String PASS = "PASS";
  private static final String FAIL = "FAIL";
  /**
   * Leading space matches the single space that starts every status and label cell.
   */
  private static final String ZERO = " 0";
  private static final String ATBER = " @ BER";

  //constants for jitter A & B results
  private static final String INDENT = "  ";
  /**
   * Nine row labels. The last entry is a footnote for the * and ** markers, not a result.
   */
  private static final String[] JITTER_RESULT_NAMES =
    new String[]{"Eye Opening @ BER",
                 "Total Jitter @ BER *",
                 INDENT + "Random **",
                 INDENT + "Deterministic *",
                 INDENT + INDENT + "Data Dependent *",
                 INDENT + INDENT + "Periodic *",
                 INDENT + INDENT + "Duty Cycle *",
                 "Population",
                 "* Pk-Pk, ** RMS"};

  /**
   * Errors during setup are printed, not thrown, so a panel is always returned even if only partly
   * built.
   */
  public ResultsDetailPanel() {
    try {
      jbInit();
      initialize();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initialize() {
    resultsDetailTable.setModel(tableModel);
    // The table only displays results; disabling it blocks editing and selection.
    resultsDetailTable.setEnabled(false);
    resultsDetailTable.setName("SA Detail Table");

    //Do not allow reordering or resizing of columns
    resultsDetailTable.getTableHeader().setResizingAllowed(false);
    resultsDetailTable.getTableHeader().setReorderingAllowed(false);

    //Resizing a column adjusts the subsequent columns
    resultsDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

    unitsCombo.getComboBox().addItem("Unit Interval");
    unitsCombo.getComboBox().addItem("Seconds");

    //Default units are UI
    unitsCombo.getComboBox().setSelectedItem("Unit Interval");
    // Registered after the default selection so the setup does not push a change into the model.
    unitsCombo.getComboBox().addActionListener(new UnitsComboEventListener());

    // Makes the shared model match the combo default. This is done before this panel registers
    // below, so it gets no event for its own initial setting.
    ResultsFormatModel.getInstance().setTimeUnitsType("Unit Interval");

    ResultsFormatModel.getInstance().addPropertyChangeListener("timeUnitsType", this);
  }

  // will set the current main menu.
  synchronized public void updateMenuLabelText() {
    //updates the statusPanel menu line
    StatusPanel.getInstance().setMenuLabelText("Menu: Results->Details");
  }

  //Component initialization
  private void jbInit() throws Exception {
    try {
      setName("ResultsDetailsPanel");
      setLayout(null);
      setSize(new Dimension(524, 197));
      unitsCombo.setTitle("Time Units");
      unitsCombo.setName("SA Detail Units Combo");
      unitsCombo.setToolTipText("");
      unitsCombo.setBounds(new Rectangle(425, 145, 94, 47));
      unitsCombo.addTekLabelledComboBoxListener(new TekLabelledComboBoxListener() {
        public void actionPerformed(EventObject e) {
          unitsCombo_actionPerformed(e);
        }
      });
      resultsDetailScrollPane.setBounds(new Rectangle(7, 38, 412, 153));
      measurementCombo.setName("measurementCombo");
      measurementCombo.setBounds(new Rectangle(234, 7, 177, 20));
      measurementCombo.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          MeasurementCombo_itemStateChanged(e);
        }
      });
      detailsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      detailsLabel.setText("Result Details: Select Measurement");
      detailsLabel.setBounds(new Rectangle(23, 9, 207, 17));
      add(getShowPlotButton(), null);
      add(getCsvButton(), null);
      add(getSummaryButton(), null);
      add(unitsCombo, null);
      add(resultsDetailScrollPane, null);
      add(measurementCombo, null);
      add(detailsLabel, null);
      resultsDetailScrollPane.getViewport().add(resultsDetailTable, null);
      // Runs after every bound above has been set, since the mapping is applied to those bounds.
      if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
        mapToXGA();
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  //create the CSV export button item
  private TekBlueWindowControlPushButton getCsvButton() {
    if (csvButton == null) {
      try {
        csvButton = new TekBlueWindowControlPushButton();
        csvButton.setName("DetailsCSVButton");
        csvButton.setBounds(new java.awt.Rectangle(445, 62, 60, 30));
        csvButton.setText("CSV Export");
        csvButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
            csvButton_actionPerformed(e);
          }
        });
        csvButton.setText("Export", "To CSV");
      } catch (Exception excp) {
        excp.printStackTrace();
      }
    }
    return csvButton;
  }

  //create a showPlot button item
  private TekBlueWindowControlPushButton getShowPlotButton() {
    if (showPlotButton == null) {
      try {
        showPlotButton = new TekBlueWindowControlPushButton();
        showPlotButton.setName("ShowPlotButton");
        showPlotButton.setText("Show Plot");
        showPlotButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
            showPlotButton_actionPerformed(e);
          }
        });
        showPlotButton.setBounds(new java.awt.Rectangle(445, 20, 60, 30));
      } catch (Exception excp) {
        excp.printStackTrace();
      }
    }
    return showPlotButton;
  }

  //create a summary button item
  private TekBlueWindowControlPushButton getSummaryButton() {
    if (summaryButton == null) {
      try {
        summaryButton = new TekBlueWindowControlPushButton();
        summaryButton.setName("SummaryButton");
        summaryButton.setText("Summary");
        summaryButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
            summaryButton_actionPerformed(e);
          }
        });
        summaryButton.setBounds(new java.awt.Rectangle(445, 104, 60, 30));
      } catch (Exception excp) {
        excp.printStackTrace();
      }
    }
    return summaryButton;
  }

  /**
   * Returns a instance of this panel
   *
   * @return
   */
  public static ResultsDetailPanel getResultsDetailPanel() {
    // Created on first call; later calls return the same panel.
    if (resultsDetailPanel == null) {
      try {
        resultsDetailPanel = new ResultsDetailPanel();
      } catch (Exception excp) {
        excp.printStackTrace();
      }
    }
    return resultsDetailPanel;
  }

  void summaryButton_actionPerformed(ActionEvent e) {
    try {
      //display the ResultsSummaryPanel in the single main panel
      JPanel singleMainPanel = SDAMasterPanel.getSDAMasterPanel()
          .getApplicationSpecificJPanel();
      // The single main panel holds one page at a time, so it is emptied before the summary is
      // added.
      singleMainPanel.removeAll();
      singleMainPanel.add(ResultsSummaryPanel.getResultsSummaryPanel());

      ResultsSummaryPanel.getResultsSummaryPanel().updateMenuLabelText();

      // set a new active master component
      SDAMasterPanel.getSDAMasterPanel()
          .setActiveAppComponent(ResultsSummaryPanel.getResultsSummaryPanel());

      singleMainPanel.repaint();
    } catch (Exception excp) {
      excp.printStackTrace();
    }
  }

  void MeasurementCombo_itemStateChanged(ItemEvent e) {
     String measCode = null;
    try {
      // A selection change delivers DESELECTED for the old item before SELECTED for the new one.
      // Clearing here leaves the table blank if no new selection follows.
      if (e.getStateChange() == ItemEvent.DESELECTED) {
        clearResultsDetailTable();
        updateUI();
        return;
      }

      //If an dirty item has been entered by the user i.e. the user has manually typed
      //an entry into this combo box, then no item will be selected from the list.
      //So the item returned by the MeasurementCombo_itemStateChanged will be the last
      //selected item on top of the list. So we can safely return here.
      if (!(measCodes.containsKey((String)e.getItem()))) {
        return;
      }

      measCode = (String)measCodes.get((String)e.getItem());

      //The following conditions can occur on sequencing of module.
      //Returns when the measurement is not selected, selected measurement is not in hashtable or measurement code is none
      if (null == measCode || measCode.equals("None")) {
        return;
      }

      try {
        updateDetailResults();
      } catch (Exception ex) {
        System.err.println(getClass().getName() +
                           ".MeasurementCombo_itemStateChanged: Error in displaying the results");
        ex.printStackTrace();
      }
    } catch (Exception excp) {
      excp.printStackTrace();
    }
  }

  //Activates and deactivates the listeners
  //@param activate boolean
  public void setListenerActive(boolean active) {
    try {
      // Repeated calls with the same state do nothing, so no listener is ever registered twice.
      // The flag is set only after every add or remove has run.
      if (listenerActive == active) {
        return;
      }

      SdaMeasurement smObj = SdaMeasurement.getInstance();
      CompositeAlgorithm cAlgo = CompositeAlgorithm.getInstance();
      AnalysisMeasLimitsInterface amlm = AnalysisMeasLimitsModel.getInstance();

      if (active) {
        // Set the listeners active
        smObj.addPropertyChangeListener("measurementActivated", this);
        smObj.addPropertyChangeListener("measurementDeactivated", this);
        cAlgo.addPropertyChangeListener("allExecuteComplete", this);
        cAlgo.addPropertyChangeListener("reset", this);
        amlm.addPropertyChangeListener("limitsState", this);

        //Measurements made active before this panel listened fired no event here, add them now
        Object[] activeAlgos = smObj.getActiveAlgorithms().toArray();
        for (int i = 0; i < activeAlgos.length; i++) {
          propertyChange(new PropertyChangeEvent(smObj, "measurementActivated", null,
              ((SdaAlgorithm)activeAlgos[i]).getName()));
        }
      } else {
        //Set the listenters inactive
        smObj.removePropertyChangeListener("measurementActivated", this);
        smObj.removePropertyChangeListener("measurementDeactivated", this);
        cAlgo.removePropertyChangeListener("allExecuteComplete", this);
        cAlgo.removePropertyChangeListener("reset", this);
        amlm.removePropertyChangeListener("limitsState", this);
      }
      listenerActive = active;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //Returns true if the property listener active state
  //else false is returned
  //@return boolean
  public boolean isListenerActive() {
    return listenerActive;
  }

  //Updates the combobox when new measurements are added
  //or deleted in the Algorithms tab in SDA Master window
  //@param evt PropertyChangeEvent
  public void propertyChange(PropertyChangeEvent evt) {
    try {
      if (null != evt) {
        final PropertyChangeEvent thisEvt = evt;

        // Events can come from non-UI threads; all table and combo changes are handed to the event
        // dispatch thread.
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
    } catch (Exception ex) {
      System.out.println(getClass().getName() + ".propertyChange:");
    }
  }

  //This method actually process the property events
  private void processPropertyEvent(PropertyChangeEvent evt) {
    try {
      if (null == evt || null == evt.getPropertyName()) {
        return;
      }

      String propertyName = evt.getPropertyName();
      if (propertyName.equals("measurementActivated")) {
        String id = null;
        //Get the message object from the Event
        id = (String)evt.getNewValue();

        //null will be returned if a measurement is getting removed from the
        //SdaMeasurement as an active measurement -
        //but that measurement was not yet added to the active measurements.
        //If this null is not checked, then later on processCallback type function in this
        //module will get null on calling .getData() from the returned alg object
        //from getAlgorithm
        if (null == SdaMeasurement.getInstance().getAlgorithmNamed(id)) {
          return;
        }

        //Get the algorithm's display name as the name of the measurement
        String algoName = ( (SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed(
            id)).getDisplayName();

        if (!measCodes.containsKey(algoName)) {
          measurementCombo.addItem(algoName);
          measurementCombo.setEnabled(true);
          // Selecting the new item fires itemStateChanged before measCodes holds the name, so that
          // handler returns early. That is why the explicit updateDetailResults below runs after
          // the put.
          measurementCombo.setSelectedIndex(measurementCombo.getItemCount() -
              1);

          //Add the measurement to the Hashtable
          measCodes.put(algoName, id);

          //since there has been new measurement added,reset this boolean
          isExecutionComplete = false;

          updateDetailResults();
        }
        return;
      }
      if (propertyName.equals("measurementDeactivated")) {
        String id = null;
        //Get the message object from the Event
        id = (String)evt.getNewValue();

        //null will be returned if a measurement is getting removed from the
        //SdaMeasurement as an active measurement -
        //but that measurement was not yet added to the active measurements.
        //If this null is not checked, then later on processCallback type function in this
        //module will get null on calling .getData() from the returned alg object
        //from getAlgorithm
        if (null == SdaMeasurement.getInstance().getAlgorithmNamed(id)) {
          return;
        }

        //Get the algorithm's display name as the name of the measurement
        String algoName = ( (SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed(
            id)).
            getDisplayName();

        if (measCodes.containsKey(algoName)) {
          //Remove the measurement from the measurementCombo
          measurementCombo.removeItem(algoName);
          if (0 == measurementCombo.getItemCount()) {
            measurementCombo.setEnabled(false);
          }

          measCodes.remove(algoName);

          updateDetailResults();
        }
        return;
      }
      if (propertyName.equals("allExecuteComplete")) {
        try {
          //Set this boolean to true from false indicating that execution has been completed
          isExecutionComplete = true;
          updateDetailResults();
        } catch (Exception ex) {
          System.err.println(getClass().getName() +
                             ".processPropertyEvent: Error in displaying the results");
          ex.printStackTrace();
        }
        return;
      }
      if (propertyName.equals("reset")) {
        updateDetailResults();
        return;
      }
      // A change made elsewhere is shown in the combo, then the table is reformatted in the new
      // units.
      if (propertyName.equals("timeUnitsType")) {
        String timeUnitsType = (String)evt.getNewValue();
        unitsCombo.getComboBox().setSelectedItem(timeUnitsType);
        updateDetailResults();
        return;
      }
      if (propertyName.equals("limitsState")) {
        updateDetailResults();
        return;
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //This performs the actual update of detail results
  private void updateDetailResults() {
    String measName = (String)measurementCombo.getSelectedItem();
    if (null == measName) {
      clearResultsDetailTable();
      updateUI();
      return;
    }

    //Obtain the alg with the selected name from the SDA meas class
    SdaAlgorithm selAlg = (SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmByDisplayName(
        measName);
    if (null == selAlg) {
      clearResultsDetailTable();
      updateUI();
      return;
    }

    //Get the selected algorithms's result, this is same as the SdaResults
    //object from the SDA module
    ResultsInterface selAlgResults = selAlg.getResults();

    //Initializes the results number formatting
    ResultsFormatModel.getInstance().init();

    // Clearing first removes rows left over from a measurement that had more rows than this one.
    clearResultsDetailTable();
    updateTableStatNamesAndLimits(selAlgResults);

    //if the results have been reset, show a zero population
    if (selAlgResults.isReset()) {
      updateTableForZeroPop(selAlgResults);
    } else {
      updateTableStatsAndStatus(selAlgResults);
    }

    //Update the table
    updateUI();
    updateColWidths(resultsDetailTable);

    validate();
    repaint();
  }

  //Update the result colum and limits values
  private void updateTableStatNamesAndLimits(ResultsInterface selAlgResults) {
    int allLen = 0;
    int currentLen = 0;
    int meanNameIndex = -1;
    String[] allResNames = null;
    String[] currentResNames = null;
    StringBuffer sBuff = null;
    StringBuffer sBuf1 = null;
    StringBuffer sBuf2 = null;

    MeasurementsLimits currentLimits = null;

    //Get the selected algorithm's results name, since this is not necessarily the
    //same value as the getDisplayName() call on the algorithm
    String selectedAlgResultsName = selAlgResults.getParent().getName();

    allResNames = selAlgResults.getAllNames();
    allLen = (selAlgResults.isAllResultsActive()) ? ResultsInterface.STATS.
        length : 0;

    ResultsFormatModel fModel = ResultsFormatModel.getInstance();

    meanNameIndex = -1;
    //If current statistics are NOT enabled
    if (!selAlgResults.isCurrentStats()) {
      //This is an special case for the measurement - Jitter @ BER
      if (selectedAlgResultsName.equalsIgnoreCase("Jitter @ BER")) {
        currentResNames = JITTER_RESULT_NAMES;
        allLen = 0;
      } else {
        currentResNames = selAlgResults.getCurrentNames();
      }
      currentLen = currentResNames.length;
      meanNameIndex = selAlgResults.getIndexOfStatNamed("Mean");
    }

    //Row index of 0 for the first row
    int rowNo = 0;

    //Indices for all the names
    int aIndex = 0;
    int cIndex = 0;
    sBuff = new StringBuffer().append(SPACE);
    sBuf1 = new StringBuffer().append(BLANK);
    sBuf2 = new StringBuffer().append(BLANK);

    //U for units
    String U = selAlgResults.getUnits();

    //current test point that has been selected
    String testPoint = ModuleSettingsModel.getInstance().getTestPoint();

    //Limits for the selected algo that has been set on the Algorithms tab
    LimitsData limitsData = LimitsData.getLimitsData();

    // Builds one row per pass. All-stat names come first (rows 0 to allLen-1), then the remaining
    // current names. When aIndex reaches the mean row, the current name is put in front, e.g.
    // current "Value" with all-stat "Mean" gives " Value, Mean". Each current name is still used
    // only once, because cIndex advances.
    while (aIndex < allLen || cIndex < currentLen) {
      /**
       * The row of the mean also carries the current statistic name.
       */

      //Print All names
      if (aIndex < allLen) {
        String name = allResNames[aIndex];

        //If mean Name Index is same then append the current stat name also
        //to hold the existing behaviour.
        if ( (aIndex == meanNameIndex) && (cIndex < currentLen)) {
          sBuff.append(currentResNames[cIndex]);
          sBuff.append(DELIM);
          sBuff.append(SPACE);
          cIndex++;
        }

        sBuff.append(name);

        currentLimits = (MeasurementsLimits)limitsData.getLimitsForMeasStat(
            testPoint + selectedAlgResultsName, allResNames[aIndex]);

        if (null != currentLimits) {
          // With six columns the lower limit goes to Lower Lim and the upper to Upper Lim. An
          // inactive bound leaves its cell empty.
          if (6 == tableModel.getColumnCount()) {
            if (currentLimits.isLowerActive()) {
              sBuf1.append(fModel.getCellStrForDouble(currentLimits.getLower(), U));
            }
            if (currentLimits.isUpperActive()) {
              sBuf2.append(fModel.getCellStrForDouble(currentLimits.getUpper(), U));
            }
          } else {

            if (currentLimits.isLowerActive()) {
              sBuf1.append(fModel.getCellStrForDouble(currentLimits.getLower(), U));
            } else if (currentLimits.isUpperActive()) {
              sBuf1.append(BIGPAD);

              //This is to solve the problem of the magic number for the units string length
              if (U.equalsIgnoreCase("s") &&
                  ResultsFormatModel.getInstance().isUnitsUI()) {
                sBuf1.append(SPACE).append(SPACE); //to compensate for the magic number
              }
            }

            sBuf1.append(DELIM).append(SPACE);

            if (currentLimits.isUpperActive()) {
              sBuf1.append(fModel.getCellStrForDouble(currentLimits.getUpper(), U));
            } else if (currentLimits.isLowerActive()) {
              sBuf1.append(BIGPAD);
            }
          }
        }
        aIndex++;
      } else {
        sBuff.append(currentResNames[cIndex]);

        //if the statistic is Mask hits and the limits state has been set to on
        if ( (currentResNames[cIndex].equalsIgnoreCase("Mask Hits")) &&
            (AnalysisMeasLimitsModel.getInstance().getLimitsState().equals(
            "On"))) {
          if (6 == tableModel.getColumnCount()) {
            sBuf2.append(ZERO);
          } else {
            sBuf1.append(BIGPAD).append(DELIM).append(ZERO);
          }
        }
        cIndex++;
      }

      /**
       * Update the rows of the table only while they are within the table
       */
      if (rowNo < tableModel.getRowCount()) {
        tableModel.setValueAt(sBuff.toString(), rowNo, col_RowLabel);
        tableModel.setValueAt(sBuf1.toString(), rowNo, col_Limit);
        if (6 == tableModel.getColumnCount()) {
          tableModel.setValueAt(sBuf2.toString(), rowNo, col_MaxLimit);
        }
      }
      // reset
      sBuff.setLength(SPACE.length());
      sBuf1.setLength(PADLENGTH);
      sBuf2.setLength(PADLENGTH);

      //Update the rows
      rowNo++;
    }
  }

  //Update the status and results table for population = 0.
  private void updateTableForZeroPop(ResultsInterface selAlgResults) {
    //Population is always zero for such a case, we will fill zeroes from
    //the population statistic and blanks for all other statistics
    int popIndex = selAlgResults.getIndexOfStatNamed("Population");

    //Fill the blanks in table
    for (int rowNum = 0; rowNum < tableModel.getRowCount(); rowNum++) {
      tableModel.setValueAt(BLANK, rowNum, col_Current);
      tableModel.setValueAt(BLANK, rowNum, col_AllStat);
    }

    //Fill pop fields to zero
    if (selAlgResults.isCurrentStats()) {
      tableModel.setValueAt(ZERO, popIndex, col_Current);
    }

    if (selAlgResults.isAllResultsActive()) {
      tableModel.setValueAt(ZERO, popIndex, col_AllStat);
    }
  }

  //Update the staus and results table
  private void updateTableStatsAndStatus(ResultsInterface selAlgResults) {
    //Get the selected algorithm's results name, since this is not necessarily the
    //same value as the getDisplayName() call on the algorithm
    String selectedAlgResultsName = selAlgResults.getParent().getName();

    if (selectedAlgResultsName.equalsIgnoreCase("Jitter @ BER")) {
      updateTableStatsAndStatusForJitter(selAlgResults);
    } else {
      String[] allNames = selAlgResults.getAllNames();
      Object[] allResults = selAlgResults.getAllResults();
      Object[] currentResults = selAlgResults.getCurrentResults();

      //current test point that has been selected
      String testPoint = ModuleSettingsModel.getInstance().getTestPoint();

      //Limits for the selected algo that has been set on the Algorithms tab
      LimitsData limitsData = LimitsData.getLimitsData();

      MeasurementsLimits currentLimits = null;
      ResultsFormatModel fModel = ResultsFormatModel.getInstance();

      int currentIndex = 0;
      int meanIndex = -1;
      int allIndex = 0;
      int rowNum = 0;
      String units = null;
      String measStatus = PASS;
      StringBuffer sBf = new StringBuffer().append(BLANK);
      StringBuffer sBf2 = new StringBuffer().append(BLANK);
      StringBuffer statBuff = new StringBuffer().append(BLANK);



      if (!selAlgResults.isCurrentStats()) {
        meanIndex = selAlgResults.getIndexOfStatNamed("Mean");
      }

      units = selAlgResults.getUnits();
      rowNum = 0;
      currentIndex = 0;
      //Print All names
      allIndex = (selAlgResults.isAllResultsActive()) ? ResultsInterface.
          STATS.length : 0;

      // One row per entry of ResultsInterface.STATS. When isCurrentStats() is false, the This Acq
      // column shows currentResults[0] only on the Mean row and NA elsewhere. When it is true, row
      // i shows currentResults[i], so currentResults must hold at least STATS.length entries.
      for (int i = 0; i < allIndex; i++) {
        if (!selAlgResults.isCurrentStats()) {
          //Add the current mean; do not add mean twice.Add spaces for the other names in the current,else blanks
          if (i == meanIndex) {
            sBf.append(fModel.getCellStrForObject(currentResults[0], units));
          } else {
            sBf.append(NA);
          }
        } else {
          sBf.append(fModel.getCellStrForObject(currentResults[i], units));
        }

        sBf2.append(fModel.getCellStrForObject(allResults[i], units));

        //Add the staus line
        if ((AnalysisMeasLimitsModel.getInstance().getLimitsState()
             .equals("On"))) {
          currentLimits = (MeasurementsLimits)limitsData.
              getLimitsForMeasStat(testPoint + selectedAlgResultsName,
                                   allNames[i]);

          if (null != currentLimits) {
            // The status compares the all-acquisition value, not this acquisition. allResults[i]
            // must be a Double whenever limits exist for it. Any other type throws
            // ClassCastException, which stops the rest of the table update.
            double allResult = ( (Double)allResults[i]).doubleValue();
            // Each active bound is checked on its own, and failing either one gives FAIL. E.g.
            // lower 1.0, upper 2.0, value 2.5 gives " FAIL"; with only the lower bound active, 2.5
            // gives " PASS".
            measStatus = PASS;
            if (currentLimits.isLowerActive()) {
              if (allResult < currentLimits.getLower()) {
                measStatus = FAIL;
              }
            }
            if (currentLimits.isUpperActive()) {
              if (allResult > currentLimits.getUpper()) {
                measStatus = FAIL;
              }
            }
            statBuff.append(SPACE).append(measStatus);
          }
        }

        tableModel.setValueAt(sBf.toString(), rowNum, col_Current);
        tableModel.setValueAt(sBf2.toString(), rowNum, col_AllStat);
        tableModel.setValueAt(statBuff.toString(), rowNum, col_Status);

        //reset the string buffers
        sBf.setLength(PADLENGTH);
        sBf2.setLength(PADLENGTH);
        statBuff.setLength(PADLENGTH);
        //Update the new row setting
        rowNum++;
      }

      //If there are any other statistics besides the main STATS then add em
      //This can happen in cases of histogram or mask.
      if (!selAlgResults.isCurrentStats() &&
          selAlgResults.getCurrentNames().length > 1) {
        //Add the current results first
        allIndex = selAlgResults.getCurrentNames().length;
        currentIndex = (selAlgResults.isAllResultsActive()) ? 1 : 0;
        String[] names = selAlgResults.getCurrentNames();
        for (int i = currentIndex; i < allIndex; i++) {
          //This is actually the mask hits percent case
          if (names[i].startsWith("Mask")) {
            //Dont do the updating for mask if there are no UI's
            if (0 < ( (Double)selAlgResults.getCurrentResult("Mask UI Count")).
                intValue()) {
              sBf.append(fModel.getCellStrForInt( ( (Double)
                                                    currentResults[i]).intValue()));
            }
          }
          //Other cases for example histogram
          else {
            sBf.append(fModel.getCellStrForObject(currentResults[i], units));
          }

          //Add the staus line
          tableModel.setValueAt(sBf.toString(), rowNum, col_Current);
          sBf.setLength(PADLENGTH);

          tableModel.setValueAt(NA, rowNum, col_AllStat);

          //Set the default blank text for the staus line
          tableModel.setValueAt(BLANK, rowNum, col_Status);

          //Update the new row setting
          rowNum++;
        }

        //And then add the all results
        //If there are any more stats than what we are display from the main stats
        // then this loop will kick in.this will be true only in case of histogram and mask
        if (selAlgResults.isAllResultsActive() &&
            ResultsInterface.STATS.length < selAlgResults.getAllNames()
            .length) {

          //The extra all results start right after the main stats rows
          rowNum = ResultsInterface.STATS.length;

          int allLength = selAlgResults.getAllNames().length;
          for (int i = ResultsInterface.STATS.length; i < allLength; i++) {
            //This is actually the mask hits percent case
            if (allNames[i].startsWith("Mask")) {
              //Dont do the updating for mask if there are no UI's
              if (0 <
                  ( (Double)selAlgResults.getCurrentResult("Mask UI Count")).
                  intValue()) {
                sBf2.append(fModel.getCellStrForInt(( (Double)allResults[i]).
                    intValue()));

                //Mask hits pass only when there are no hits
                if (allNames[i].equalsIgnoreCase("Mask Hits") && (AnalysisMeasLimitsModel.getInstance().getLimitsState().equals("On"))) {
                  if (0 == ( (Double)allResults[i]).intValue()) {
                    statBuff.append(SPACE).append(PASS);
                  } else {
                    statBuff.append(SPACE).append(FAIL);
                  }
                }
              }
            }
            //Other cases for example histogram
            else {
              sBf2.append(fModel.
                          getCellStrForInt(( (Double)allResults[i]).intValue()));
            }

            //Add the staus line
            tableModel.setValueAt(sBf2.toString(), rowNum, col_AllStat);
            tableModel.setValueAt(statBuff.toString(), rowNum, col_Status);

            sBf2.setLength(PADLENGTH);
            statBuff.setLength(PADLENGTH);
            //Update the new row setting
            rowNum++;
          }
        }
      }
    }
  }


  //This will update the results table and the status table for jitter @ BER jtt.
  private void updateTableStatsAndStatusForJitter(ResultsInterface selAlgResults) {
    String[] allNames = null;
    Object[] allResults = null;
    Object[] currentResults = null;
    int rowNum = 0;
    int meanIndex = -1;
    String units = null;
    StringBuffer sBf = new StringBuffer().append(BLANK);
    StringBuffer sBf2 = new StringBuffer().append(BLANK);
    StringBuffer statBuff = new StringBuffer().append(BLANK);
    Long newLongResTime = null;

    try {
      //Get the selected algorithm's results name, since this is not necessarily the
      //same value as the getDisplayName() call on the algorithm
      String selectedAlgResultsName = selAlgResults.getParent().getName();
      allNames = selAlgResults.getAllNames();
      allResults = selAlgResults.getAllResults();
      currentResults = selAlgResults.getCurrentResults();

      //current test point that has been selected
      String testPoint = ModuleSettingsModel.getInstance().getTestPoint();

      //Limits for the selected algo that has been set on the Algorithms tab
      LimitsData limitsData = LimitsData.getLimitsData();

      MeasurementsLimits currentLimits = null;
      ResultsFormatModel fModel = ResultsFormatModel.getInstance();

      if (!selAlgResults.isCurrentStats()) {
        meanIndex = selAlgResults.getIndexOfStatNamed("Mean");
      }

      units = selAlgResults.getUnits();
      rowNum = 0;
      //Print All names
      int allIndex = currentResults.length;

      // Jitter @ BER writes one row per current result. currentResults, allResults and allNames
      // are read at the same index, so allResults and allNames must be at least as long as
      // currentResults.
      for (int i = 0; i < allIndex; i++) {
        //Add the all stat results
        sBf.append(fModel.getCellStrForObject(currentResults[i], units));
        sBf2.append(fModel.getCellStrForObject(allResults[i], units));

        //Add the staus line
        if ((AnalysisMeasLimitsModel.getInstance().getLimitsState()
             .equals("On"))) {
          currentLimits = (MeasurementsLimits)limitsData.
              getLimitsForMeasStat(testPoint + selectedAlgResultsName,
                                   allNames[i]);

          if (null != currentLimits) {
            double allResult = ( (Double)allResults[i]).doubleValue();
            String measStat = PASS;
            if (currentLimits.isLowerActive()) {
              if (allResult < currentLimits.getLower()) {
                measStat = FAIL;
              }
            }
            if (currentLimits.isUpperActive()) {
              if (allResult > currentLimits.getUpper()) {
                measStat = FAIL;
              }
            }
            statBuff.append(SPACE).append(measStat);
          }
        }

        tableModel.setValueAt(sBf.toString(), rowNum, col_Current);
        tableModel.setValueAt(sBf2.toString(), rowNum, col_AllStat);
        tableModel.setValueAt(statBuff.toString(), rowNum, col_Status);

        //reset the string buffers
        sBf.setLength(PADLENGTH);
        sBf2.setLength(PADLENGTH);
        statBuff.setLength(PADLENGTH);
        //Update the new row setting
        rowNum++;
      }//end for loop for all results

      //place holder for population column row
      sBf2.setLength(PADLENGTH);

      //sbf2 will hold the iteration number i.e. the population
      //this can be Long or can be a double cast it and give it
      if (allResults[allResults.length - 1] instanceof Long) {
        newLongResTime = (Long)allResults[allResults.length - 1];
      } else if (allResults[allResults.length - 1] instanceof Double) {
        newLongResTime = new Long(( (Double)allResults[allResults.length - 1]).longValue());
      }

      sBf2.append(fModel.getCellStrForObject(newLongResTime, ""));
      tableModel.setValueAt(sBf2.toString(), rowNum, col_AllStat);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //This method gets trigerred when the CSV button is pressed
  private void csvButton_actionPerformed(ActionEvent e) {
    try {
      //First save the text file to file
      PrintWriter printOut = null;
      JFileChooser chooser = null;

      //Get the selected text
      String selMeas = (String)measurementCombo.getSelectedItem();

      chooser = new JFileChooser();
      chooser.setFileFilter(new CSVFileFilter());
      chooser.setAcceptAllFileFilterUsed(true);
      chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      chooser.setCurrentDirectory(new File(currentCsvDirectory));
      chooser.setSelectedFile(new File(currentCsvDirectory + Constants.SEPARATOR + "SerialAnalysisMeasDetails" + ".csv"));

      if (chooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
        return;
      }

      try {
        String fileName = chooser.getSelectedFile().getAbsolutePath();
        // The extension is added before the check below, so the file asked about is the one
        // written to.
        if (!fileName.toLowerCase().endsWith(".csv")) {
          fileName = fileName + ".csv";
        }
        File saveToFile = new File(fileName);

        //Check if file already exists and get permission to overwrite the same
        boolean fileWriteFlag = true;
        if (saveToFile.exists()) {
          int sel = JOptionPane.showConfirmDialog(this,
                                                  "Do you want to replace file " +
                                                  saveToFile.getName() + "?",
                                                  "RT-Eye Warning",
                                                  JOptionPane.OK_CANCEL_OPTION);
          if (sel != JOptionPane.OK_OPTION) {
            fileWriteFlag = false;
          }
        }

        if (fileWriteFlag) {
          printOut = new PrintWriter(new BufferedWriter(new FileWriter(
              fileName)));
          SdaAlgorithm currentAlg = null;
          Object[] allActiveAlgos = SdaMeasurement.getInstance().
              getActiveAlgorithms().toArray();

          String measurement = "";
          try {
            //For each measurement write the results which include the name of the measurement, the date, and
            //name of the individual elements
            for (int i = 0; i < allActiveAlgos.length; i++) {
              currentAlg = (SdaAlgorithm)allActiveAlgos[i];

              //Set the currently selected Alg to this one so that the getSelectedAlgResults correctly returns the
              //Measurements name
              measurementCombo.setSelectedItem(currentAlg.getDisplayName());
              // Colons in the display name are written as spaces.
              measurement = currentAlg.getDisplayName().replace(':', ' ');

              //Print the name and the date
              printOut.println(measurement + DELIM + (new Date()).toString() +
                               DELIM);

              //Print the measurement results
              for (int col = 0; col < tableModel.getColumnCount(); col++) {
                printOut.print("\"" + tableModel.getColumnName(col) + "\"" + DELIM);
              }
              printOut.println();

              int k = 0;
              boolean done = false;
              for (k = 0; k < tableModel.getRowCount(); k++) {
                for (int col = 0; col < tableModel.getColumnCount(); col++) {
                  //if not even one characters is set up we need to skip the row.
                  //Main menu if it comes then dont print the bad ones..i.e. the row
                  //in which one of the rows is blank
                  if (0 == col && (null == tableModel.getValueAt(k, col) ||
                                   "".equals( ( (String)tableModel.getValueAt(k,
                      col)).trim()))) {
                    done = true;
                    break;
                  }

                  // An empty cell is still written as a bare delimiter so every column stays in
                  // place. Each line ends with a trailing comma.
                  if (null != tableModel.getValueAt(k, col) &&
                      !"".equals( ( (String)tableModel.getValueAt(k, col)).
                                 trim())) {
                    printOut.print("\"" + tableModel.getValueAt(k, col) + "\"" +
                                   DELIM);
                  } else {
                    printOut.print(DELIM);
                  }
                }
                if (done) {
                  break;
                }
                printOut.println();
              } //while more rows to write
              printOut.println();
            } //while more algorithms to write

            //Revert the selected item back to its original selection
            measurementCombo.setSelectedItem(selMeas);

            //Save the directory only if it is successful
            currentCsvDirectory = chooser.getCurrentDirectory().
                getAbsolutePath();

          } //end of try for inner while loops
          finally {
            //Close and clean the Print Writer
            printOut.flush();
            printOut.close();
          }
          if (printOut.checkError()) {
            throw new IOException("Error writing file: " + fileName);
          }
        }
      }
      catch (Exception exp) {
        exp.printStackTrace();
        JOptionPane.showMessageDialog(this,
                                      "Error in saving file: " +
                                      chooser.getSelectedFile().toString(),
                                      "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // clears all the cells of the results table
  private void clearResultsDetailTable() {
    for (int row = 0; row < tableModel.getRowCount(); row++) {
      for (int col = 0; col < tableModel.getColumnCount(); col++) {
        tableModel.setValueAt(BLANK, row, col);
      }
    }
  }

  private void unitsCombo_actionPerformed(EventObject e) {
    updateDetailResults();
  }

  //This will open the base class popup for plots module
  private void showPlotButton_actionPerformed(ActionEvent e) {
    //Bring to front the plots screen
    SerialAnalysisModule.getInstance().getPlotInterface().setPlotsState("Off");
    SerialAnalysisModule.getInstance().getPlotInterface().setPlotsState("On");
  }

  //Updates the column widths
  //@param table JTable
  private void updateColWidths(JTable table) {
    TableColumn tableColumn = null;
    int width = 75;
    int wd = width;

    // Columns are looked up by their header text from columnNames, which is also what the model
    // reports as column names.
    for (int i = columnNames.length - 1; i > -1; i--) {
      tableColumn = table.getColumn(columnNames[i]);
      wd = getPreferredWidthForColumn(table, tableColumn);
      tableColumn.setPreferredWidth(wd);
      tableColumn.setWidth(wd);
    }
  }


  //Returns the preferred column width
  //@param table JTable
  //@param c TableColumn
  public int getPreferredWidthForColumn(JTable table, TableColumn c) {
    // Uses the larger of header and cell width. E.g. header text 60 px gives 64; cells at most 40
    // px count as 50; the column becomes 64.
    int hdrWidth = columnHeaderWidth(table, c);
    int cellWidth = widestCellInColumn(table, c);
    return (hdrWidth > cellWidth ? hdrWidth : cellWidth);
  }

  private int columnHeaderWidth(JTable table, TableColumn col) {
    int width = 75;

    try {
      TableCellRenderer renderer = col.getHeaderRenderer();
      if (null == renderer) {
        renderer = table.getTableHeader().getDefaultRenderer();
      }
      if (null != renderer) {
        Component comp = renderer
            .getTableCellRendererComponent(table, col.getHeaderValue(),
                                           false, false, 0, 0);
        // Adds 4 px to the header's preferred width. If no header renderer is found, 75 is used.
        width = comp.getPreferredSize().width + 4;
      } else {
        System.err.println("columnHeaderWidth: col renderer is null");
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return width;
  }

  private int widestCellInColumn(JTable table, TableColumn col) {
    // Starting at 50 makes 50 px the minimum cell width even for an empty column.
    int w, rows, hdr, row, max = 50;
    Component c;

    try {
      TableCellRenderer renderer = null;
      hdr = col.getModelIndex();
      rows = table.getRowCount();

      for (row = 0; row < rows; row++) {
        renderer = table.getCellRenderer(row, hdr);
        c = renderer.
            getTableCellRendererComponent(table, table.getValueAt(row, hdr),
            false, false, row, hdr);
        w = c.getPreferredSize().width;
        max = (w > max ? w : max);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return max;
  }


  /**
   * Disable buttons which are not used during that  part of the sequencing
   */
  public void disableDuringSequencing() {
    // Both buttons exist once the constructor has run, since jbInit creates them.
    csvButton.setEnabled(false);
    showPlotButton.setEnabled(false);
  }

  /**
   * Enables the buttons after sequencing had been stopped
   */
  public void enableAfterSequencing() {
    csvButton.setEnabled(true);
    showPlotButton.setEnabled(true);
  }

  /**
   * Maps the panel design from VGA to XGA display
   */
  private void mapToXGA() {
    DisplaySizeMapper xlate = DisplaySizeMapper.getDisplaySizeMapper();
    xlate.mapPanelBoundsVGAToXGA(this);
    xlate.mapPanelBoundsVGAToXGA(detailsLabel);
    xlate.mapPanelBoundsVGAToXGA(resultsDetailScrollPane);
    xlate.mapPanelBoundsVGAToXGA(resultsDetailTable);

    // the SDA Buttons
    xlate.mapButtonBoundsVGAToXGA(csvButton);
    xlate.mapButtonBoundsVGAToXGA(showPlotButton);
    xlate.mapButtonBoundsVGAToXGA(summaryButton);
    xlate.mapPanelBoundsVGAToXGA(unitsCombo);
    xlate.mapPanelBoundsVGAToXGA(measurementCombo);

    //Add for missing rows displaing in XGA view
    resultsDetailTable.setRowHeight(22);
  }

  /**
   * Tester to display only this panel
   *
   * @param s String[]
   */
  public static void main(String s[]) {
    try {
      // set the look and feel to match the ui manager
      UIManager.getLookAndFeel();
      UIManager.setLookAndFeel(new PhoenixLookAndFeel());

      // create our test frame to show the window
      JFrame frame = new JFrame();
      ResultsDetailPanel resDetails = ResultsDetailPanel.getResultsDetailPanel();

      // setup frame
      frame.setContentPane(resDetails);
      frame.setSize(resDetails.getSize());
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      });

      // compute the minimum size based on the resized frame
      frame.show();
      Insets ins = frame.getInsets();
      Dimension minimumSize =
          new Dimension(frame.getWidth() + ins.left + ins.right,
                        frame.getHeight() + ins.top + ins.bottom);
      frame.setSize(minimumSize);

      // display the test frame
      frame.setVisible(true);

    } catch (Throwable t) {
      t.printStackTrace(System.out);
    }
  }

  //This class provides the implementation of the interface ActionListener
  //It is used in the JComboBox for unitsCombo control.
  private class UnitsComboEventListener
      implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      if (e.getSource().equals(unitsCombo.getComboBox())) {

        String item = (String)unitsCombo.getComboBox().getSelectedItem();

        ResultsFormatModel fModel = ResultsFormatModel.getInstance();

        //Since this is a change thru locally from this UI class only , dont wanna act on this change
        fModel.removePropertyChangeListener("timeUnitsType",
                                            ResultsDetailPanel.this);

        // While this panel is detached, the model's change does not come back through
        // processPropertyEvent. Otherwise the combo would be set again and the table redrawn
        // twice.
        fModel.setTimeUnitsType(item);

        fModel.addPropertyChangeListener("timeUnitsType",
                                         ResultsDetailPanel.this);
        updateDetailResults();
      }
    }
  }

  private class DetailsResultTableModel
      extends DefaultTableModel {

    /**
     * The table always has 12 rows; statistics that would land past the last row are never shown
     * or exported.
     */
    final int NO_OF_ROWS = 12;
    final int NO_OF_COLS = columnNames.length;

    /**
     * Cells live in this fixed array, not in the superclass storage; getValueAt and setValueAt
     * only touch this array.
     */
    Object[][] data = new Object[NO_OF_ROWS][NO_OF_COLS];

    public DetailsResultTableModel() {
      super();
    }

    public int getColumnCount() {
      return NO_OF_COLS;
    }

    public int getRowCount() {
      return NO_OF_ROWS;
    }

    public String getColumnName(int column) {
      return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
      return data[row][column];
    }

    /**
     * Writes outside the 12 x 6 grid are dropped without error, so callers may pass row -1 or rows
     * past 11. Nothing here fires a table event, so callers must call updateUI or repaint before
     * new values show.
     */
    public void setValueAt(Object value, int row, int column) {
      if ( (NO_OF_ROWS > row) && (-1 < row) && (NO_OF_COLS > column) && (-1 < column)) {
        data[row][column] = value;
      }
    }
  }
}
