/*
 * Builds a single shared Swing panel with two tabs: a Config tab with On/Off toggle buttons, a log
 * directory chooser and a Purge button, and a File Names tab with a fixed 20-row by 6-column
 * table. The buttons write the logging state into the worst-case interface of
 * SerialAnalysisModule. The panel listens to AnalysisLogWorstcaseModel for directory, state and
 * file-name changes, and copies each change into its widgets. Property events that arrive off the
 * Swing event thread are re-posted to it before they are handled. The constructor runs jbInit,
 * which builds the lazily created widgets, and then initialize, which wires listeners and relies
 * on those widgets already existing.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.logs;

import java.awt.Component;
import java.awt.Point;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import tek.apps.dso.sda.SerialAnalysis.interfaces.SADefaultValues;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisLogWorstcaseModel;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekFileChooserNoLabel;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * This class is the GUI for Log functionality.
 */
public class  WorstCaseLoggingPanel extends javax.swing.JPanel implements PropertyChangeListener
{

	/**
	 * The getters create these four on first call; initialize and mapToXGA read the fields
	 * directly, so they depend on jbInit having already called the getters.
	 */
	private tek.swing.support.TekToggleButton ivjLogOffButton = null;
	private tek.swing.support.TekToggleButton ivjLogOnButton = null;
	private tek.swing.support.TekLabelledPanel ivjDirPanel = null;
	private tek.swing.support.TekFileChooserNoLabel ivjLogDirChooser = null;

	/**
	 * Holds the instance handed out by getInstance; main builds a separate instance of its own.
	 */
	private static tek.apps.dso.sda.SerialAnalysis.ui.logs.WorstCaseLoggingPanel fieldWorstCaseLoggingPanel = null;

	private javax.swing.JTabbedPane logTabbedPane = new javax.swing.JTabbedPane();
	private javax.swing.JPanel logFileNamePage = new javax.swing.JPanel();
	private javax.swing.JPanel logConfigPage = new javax.swing.JPanel();
	private tek.swing.support.TekLabelledPanel logOnOffPanel = new tek.swing.support.TekLabelledPanel();
	/**
	 * Fixed-size model whose row and column counts come from NO_OF_ROWS and NO_OF_COLS rather than
	 * from stored data.
	 */
	private LogFileNamesTableModel tableModel = new LogFileNamesTableModel();
	private javax.swing.JTable logTable = new javax.swing.JTable();
	private javax.swing.JScrollPane logScrollPane = new javax.swing.JScrollPane();
	private tek.swing.support.TekPushButton purgeButton = new tek.swing.support.TekPushButton();
	private TekLabelledPanel logFilePanel = new tek.swing.support.TekLabelledPanel();
	private TekLabel dirSelectLabel = new tek.swing.support.TekLabel();
	private TekLabel purgeLabel = new tek.swing.support.TekLabel();
	/**
	 * The table model reports these sizes, and PurgeButton_actionPerformed clears exactly this
	 * grid: 20 x 6 = 120 cells.
	 */
	private static final int NO_OF_COLS = 6;
	private static final int NO_OF_ROWS = 20;
	/**
	 * updateColWidths looks up each TableColumn by these names, so they must match the names the
	 * table model returns as headers.
	 */
	final Object[] columnNames = AnalysisLogWorstcaseModel.COLUMN_NAME_ARRAY;
	/**
	 * Creates the panel; use getInstance() for the shared instance.
	 */
	private  WorstCaseLoggingPanel()
	{
		super();
		try {
		    // jbInit must come first: initialize adds ivjLogOnButton and ivjLogOffButton to a
		    // ButtonGroup and selects one, and those fields are only set by the getters that
		    // jbInit calls.
		    jbInit();
			initialize();
		} catch (Exception ex) {
			// The exception is only printed, so the caller still gets a panel, possibly partly
			// built.
			handleException(ex);
		}
	}
	/**
	 * Return the panel holding the log options.
	 *
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getDirPanel()
	{
		// Created once; later calls return the same panel, which places logFilePanel and
		// logOnOffPanel by the absolute bounds jbInit gives them.
		if (ivjDirPanel == null)
		{
			try
			{
				ivjDirPanel = new tek.swing.support.TekLabelledPanel();
				ivjDirPanel.setName("DirPanel");
				ivjDirPanel.setLayout(null);
				ivjDirPanel.setBounds( new java.awt.Rectangle(1, 1, 505, 159) );
				ivjDirPanel.setTitle("Worst Case Waveforms");
				ivjDirPanel.add(logFilePanel, null);
				ivjDirPanel.add(logOnOffPanel, null);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjDirPanel;
	}
	/**
	 * Return the log directory chooser.
	 * @return tek.swing.support.TekFileChooserNoLabel
	 */
	private TekFileChooserNoLabel getLogDirChooser()
	{
		if (ivjLogDirChooser == null)
		{
			try
			{
				ivjLogDirChooser = new tek.swing.support.TekFileChooserNoLabel();
				ivjLogDirChooser.setType(1);
				ivjLogDirChooser.setName("LogDirChooser");
				// Both the browse start path and the visible text begin at the default worst-case
				// log directory; a later logWorstcaseDirectory event overwrites both.
				ivjLogDirChooser.setInitialDirPath(SADefaultValues.DEFAULT_LOG_WC_DIR);
				ivjLogDirChooser.textFieldSetText(SADefaultValues.DEFAULT_LOG_WC_DIR);
				ivjLogDirChooser.setBounds(new java.awt.Rectangle(9, 29, 249, 33));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLogDirChooser;
	}
	/**
	 * Return the LOGOFFButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getLogOffButton()
	{
		if (ivjLogOffButton == null)
		{
			try
			{
				ivjLogOffButton = new tek.swing.support.TekToggleButton();
				ivjLogOffButton.setName("LogOffButton");
				ivjLogOffButton.setText("Off");
				ivjLogOffButton.setBounds(new java.awt.Rectangle(84, 28, 60, 30));
				// A click sends "Off" to the module; the button group keeps only one toggle
				// selected, and the model's logWorstcaseState event selects the matching button
				// again.
				ivjLogOffButton.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						ivjLogOffButton_actionPerformed(e);
					}
				});
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLogOffButton;
	}
	/**
	 * Return the LOGONButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getLogOnButton()
	{
		if (ivjLogOnButton == null)
		{
			try
			{
				ivjLogOnButton = new tek.swing.support.TekToggleButton();
				ivjLogOnButton.setName("LogOnButton");
				ivjLogOnButton.setText("On");
				ivjLogOnButton.setBounds(new java.awt.Rectangle(12, 28, 60, 30));
				ivjLogOnButton.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						ivjLogOnButton_actionPerformed(e);
					}
				});
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLogOnButton;
	}

	/**
	 * Called from setTabIndex each time a valid tab is selected, so the status bar shows this menu
	 * path whichever tab is open.
	 */
	private void updateMenuLabelText()
	{
		StatusPanel.getInstance().setMenuLabelText("Menu: Log->Worst Case");
	}

	/**
	 * Return the Singleton instance.
	 * @return tek.apps.dso.sda.SerialAnalysis.ui.logs.WorstCaseLoggingPanel
	 */
	public static WorstCaseLoggingPanel getInstance()
	{
		// The first call builds the panel, which also registers it as a listener on the model;
		// every later call returns that same object.
		if (fieldWorstCaseLoggingPanel == null)
		{
			fieldWorstCaseLoggingPanel = new WorstCaseLoggingPanel();
		}
		return fieldWorstCaseLoggingPanel;
	}

	/**
	 * handle the exception.
	 *
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
		// Prints the trace to standard output and returns; callers carry on after the failed step.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Initialize the class.
	 * @exception java.lang.Exception
	 */
	private void jbInit() throws java.lang.Exception
	{
		try
		{
			setName("WorstCaseLoggingPanel");
			// With a null layout, every child is placed by the absolute bounds set below, and
			// mapToXGA rescales those bounds.
			setLayout(null);
			setSize(new java.awt.Dimension(524, 197));

			// the log tabbed pane
			logTabbedPane.setBounds( new java.awt.Rectangle(6, 4, 512, 188) );

			// the FileNames page
			logFileNamePage.setName("FileNamePage");
			logFileNamePage.setLayout(null);

			// the Config page
			logConfigPage.setName("LogConfigPage");
			logConfigPage.setLayout(null);

			// the panel containing the buttons - Log On,  Log Off
			logOnOffPanel.setName("LogOnOffPanel");
			logOnOffPanel.setBounds(new java.awt.Rectangle(12, 18, 165, 79));
			logOnOffPanel.setTitle("Log");
			logOnOffPanel.setLayout(null);

			// file names table - the model already been initialised
			logTable.setName("WC LogTable");
			// The model must be set before updateColWidths runs, because that method finds each
			// column by the header name the model supplies.
			logTable.setModel(tableModel);

			// scroll pane into which the table goes
			logScrollPane.setName("LogScrollPane");
			logScrollPane.setBounds(new java.awt.Rectangle(2, 4, 502, 152));

			// the purge button
			purgeButton.setBounds(new java.awt.Rectangle(10, 83, 60, 30));
			purgeButton.setName("PurgeButton");
			purgeButton.setText("Purge");
			purgeButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					PurgeButton_actionPerformed(e);
				}
			}
			);

			// the panel for the log dir file chooser
			logFilePanel.setName("LogFilePanel");
			logFilePanel.setTitle("Log Directory");
			logFilePanel.setBounds(new java.awt.Rectangle(181, 18, 299, 125));
			logFilePanel.setLayout(null);

			// dir select lable
			dirSelectLabel.setFont(new java.awt.Font("Dialog", 1, 12));
			dirSelectLabel.setName("DirSelectLabel");
			dirSelectLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			dirSelectLabel.setText("Select");
			dirSelectLabel.setBounds(new java.awt.Rectangle(10, 14, 47, 16));

			// purge label
			purgeLabel.setFont(new java.awt.Font("Dialog", 1, 12));
			purgeLabel.setName("PurgeLabel");
			purgeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			purgeLabel.setText("Purge the log files in the selected directory");
			purgeLabel.setBounds(new java.awt.Rectangle(10, 64, 252, 17));

			// add the tabbed pane to the panel
			add(logTabbedPane, null);

			// add the config tab
			logTabbedPane.add(logConfigPage,  "Config");
			// Tab 0 is Config and tab 1 is File Names, from the order of the add calls. Routing a
			// click through setTabIndex refreshes the status label. The default selection model
			// fires no event when setSelectedIndex gets the index that is already selected, so
			// this does not loop.
			logTabbedPane.addChangeListener(new javax.swing.event.ChangeListener()
			{
				public void stateChanged(javax.swing.event.ChangeEvent e)
				{
					if (logTabbedPane.getSelectedIndex() == 0)
					{
						setTabIndex(0);
					}
					if (logTabbedPane.getSelectedIndex() == 1)
					{
						setTabIndex(1);
					}

				}
			});
			// The Config tab is added before File Names, which gives it index 0; the change
			// listener and setTabIndex depend on that order.
			logConfigPage.add(getDirPanel(), null);

			// add the names tab
			logTabbedPane.add(logFileNamePage,  "File Names");
			logFileNamePage.add(logScrollPane, null);
			// The table goes into the scroll pane's viewport, so the scroll pane shows its header
			// and scrolls the 20 rows.
			logScrollPane.getViewport().add(logTable, null);

			logOnOffPanel.add(getLogOnButton(), null);
			logOnOffPanel.add(getLogOffButton(), null);
			logFilePanel.add(getLogDirChooser(), null);
			logFilePanel.add(dirSelectLabel, null);
			logFilePanel.add(purgeLabel, null);
			logFilePanel.add(purgeButton, null);

			// Runs last because mapToXGA reads the component fields directly and rescales every
			// bound set above; on other displays the original sizes stay.
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
				mapToXGA();

		}
		catch (java.lang.Throwable exception)
		{
			handleException(exception);
		}
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			javax.swing.UIManager.getLookAndFeel();
			// The look and feel is set before any component is built, so the new components take
			// it up.
			javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());


			javax.swing.JFrame frame = new javax.swing.JFrame();
			WorstCaseLoggingPanel aWorstCaseLoggingPanel;
			aWorstCaseLoggingPanel = new WorstCaseLoggingPanel();
			frame.setContentPane(aWorstCaseLoggingPanel);
			frame.setSize(aWorstCaseLoggingPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					System.exit(0);
				}
			}
			);
			// The frame is first sized to the panel (524 x 197). Its insets are known only once it
			// is shown, so it is then grown by the border sizes to keep the content area at the
			// panel's size.
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	void ivjLogOnButton_actionPerformed(java.awt.event.ActionEvent e)
	{
		// Only the module's state is changed here; the On button's selection comes from the button
		// group and from the later logWorstcaseState event.
		SerialAnalysisModule.getInstance().getAnalysisLogWorstcaseInterface().setLogWorstcaseState("On");
	}

	void ivjLogOffButton_actionPerformed(java.awt.event.ActionEvent e)
	{
		SerialAnalysisModule.getInstance().getAnalysisLogWorstcaseInterface().setLogWorstcaseState("Off");
	}

	/**
	 * Purges the log files and clears the file names table.
	 */
	void PurgeButton_actionPerformed(java.awt.event.ActionEvent e)
	{
		// The model purges first, then all 120 cells are set to null one by one; a failure on one
		// cell is printed and the loop goes on to the next cell.
		AnalysisLogWorstcaseModel.getInstance().purge();
		for (int row = 0;  row < NO_OF_ROWS;   ++row)
		{
			for (int col = 0;  col < NO_OF_COLS;  ++col)
			{
				try
				{
					logTable.setValueAt(null, row, col);
				}
				catch (Exception exc)
				{
					exc.printStackTrace();
				}
			}
		}
	}

	/**
	 * PropertyChange function
	 * @param evt java.beans.PropertyChangeEvent
	 */
	//*************************************************************************
	public void propertyChange(final java.beans.PropertyChangeEvent evt)
	//*************************************************************************
	{
		try
		{
			// A null event is ignored.
			if (null != evt)
			{
				final java.beans.PropertyChangeEvent thisEvt = evt;
				// On the event thread the event is handled at once. From any other thread it is
				// queued with invokeLater, so widgets are touched only on the event thread. In
				// that case the widgets may not be updated yet when this method returns; yield
				// only gives other threads a chance to run.
				if (javax.swing.SwingUtilities.isEventDispatchThread())
				{
					processPropertyEvent(thisEvt);
				}
				else
				{
					javax.swing.SwingUtilities.invokeLater( new Runnable()
					{
						//*****************************
						public void run()
						//*****************************
						{
							processPropertyEvent(thisEvt);
						}
					});
					java.lang.Thread.yield();
				}
			}
		}
		catch (Exception exception)
		{
			System.out.println(getClass().getName() + ".propertyChange:");
			handleException(exception);
		}
	}

	private void processPropertyEvent(java.beans.PropertyChangeEvent evt)
	{
		String propName = evt.getPropertyName();
		// Events with a null or empty property name are dropped.
		if ((propName != null) && (!propName.equals("")))
		{
			// the directory text in the chooser has changed
			if (propName.equals("textChanged"))
			{
				// textChanged comes from the chooser, which initialize registers for all of its
				// properties. A missing directory is created, then the path is passed to the
				// model. If the model reports logWorstcaseDirectory, the branch below refreshes
				// the chooser. On any exception (a null path makes the File constructor throw) the
				// model gets the old path back.
				String dirPath = (String) evt.getNewValue();
				// Now we need to actually create the directory.
				try
				{
					java.io.File dir = new java.io.File(dirPath);
					if (!(dir.exists()))
						dir.mkdirs();
					AnalysisLogWorstcaseModel.getInstance().setLogWorstcaseDirectory(dirPath);
				}
				catch (Exception ex)
				{
					System.err.println(getClass().getName()+".processPropertyEvent: Error in setting the directory");
					ex.printStackTrace();
					AnalysisLogWorstcaseModel.getInstance().setLogWorstcaseDirectory((String) evt.getOldValue());
				}
			}
			// Now if the logging directory has been changed.
			if (propName.equals("logWorstcaseDirectory"))
			{
				try
				{
					// Shows the new path in the chooser. A path that is neither a directory nor an
					// existing file is created as a directory. The chooser's start path becomes
					// the absolute path, and its chosen file becomes the last path part, so a path
					// ending in wc sets "wc".
					String dirPath = (String) evt.getNewValue();
					getLogDirChooser().textFieldSetText(dirPath);

					java.io.File file = new java.io.File(dirPath);
					if (!file.isDirectory())
					{
						if (!(file.exists()))
						{
							file.mkdirs();
						}
					}
					getLogDirChooser().setInitialDirPath(file.getAbsolutePath());
					ivjLogDirChooser.setFileChosen(file.getName());
					getLogDirChooser().repaint();
				}
				catch (Exception ex)
				{
					System.err.println(getClass().getName()+".processPropertyEvent: Error in setting the directory");
					ex.printStackTrace();
					AnalysisLogWorstcaseModel.getInstance().setLogWorstcaseDirectory((String) evt.getOldValue());
				}
			}
			else if (propName.equals("logWorstcaseState"))
			{
				// "On" selects the On button and "Off" selects the Off button; the button group
				// clears the other one. Any other value is reported on standard error, and the
				// selection stays as it was.
				String state = (String) evt.getNewValue();
				state.trim();
				if (state.equals("On"))
					ivjLogOnButton.setSelected(true);
				else if (state.equals("Off"))
					ivjLogOffButton.setSelected(true);
				else
					System.err.println("Erro in setting the log state");
			}
			else if (propName.equals("FileNamesUpdated"))
			{
				// The event's new value is a Point whose x is the row and y the column of the
				// changed cell. For Point(3, 2), only cell [3][2] is copied from the model's table
				// data. Widths are then recomputed, because the new name may be wider than the
				// column.
				AnalysisLogWorstcaseModel logData = AnalysisLogWorstcaseModel.getInstance();
				Point point = (Point) evt.getNewValue();
				int row = point.x;
				int col = point.y;
				logTable.setValueAt(logData.getFileNamesTableData()[row][col], row, col);
				updateColWidths(logTable);
				this.validate();
				repaint();
			}
		}
	}

	/**
	 * Initialize the main panel.
	 */
	private void initialize()
	{
		// The model registrations cover only these three property names, but the chooser
		// registration covers all of the chooser's properties, textChanged included.
		AnalysisLogWorstcaseModel.getInstance().addPropertyChangeListener("logWorstcaseDirectory", this);
		AnalysisLogWorstcaseModel.getInstance().addPropertyChangeListener("logWorstcaseState", this);
		AnalysisLogWorstcaseModel.getInstance().addPropertyChangeListener("FileNamesUpdated", this);
		this.getLogDirChooser().addPropertyChangeListener(this);

		// Grouping makes On and Off mutually exclusive, so selecting one in the event handler
		// deselects the other.
		javax.swing.ButtonGroup logButtonGrp = new javax.swing.ButtonGroup();
		logButtonGrp.add(ivjLogOnButton);
		logButtonGrp.add(ivjLogOffButton);

		// The panel starts with Off selected until the model reports a logWorstcaseState.
		String state = "Off";
		if (state.equals("On"))
			ivjLogOnButton.setSelected(true);
		else
			ivjLogOffButton.setSelected(true);

		// force the table header to be unchangeable
		logTable.getTableHeader().setReorderingAllowed(false);

		// With reordering and resizing turned off, column order and widths come only from
		// updateColWidths. Reordering being off also keeps view and model column indexes equal,
		// which widestCellInColumn relies on.
		logTable.getTableHeader().setResizingAllowed(false);

		// necessary to make the table non auto resize - default is to auto resize - which is not what we want
		logTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

		// disable the table
		logTable.setEnabled(false);

		// The scroll pane takes the panel's background, so the area below the last row matches the
		// panel.
		logScrollPane.setBackground( getBackground() );
		// Now set the appropriate column widths
		updateColWidths(logTable);
	}

	/**
	 * setTabIndex
	 * @param index int
	 */
	//*********************************************************
	public void setTabIndex(int index)
	//*********************************************************
	{
		// Indexes outside 0 to tabCount-1 are ignored; a valid index selects the tab and refreshes
		// the status bar.
		if ( 0 <= index  &&  index < logTabbedPane.getTabCount() )
		{
				logTabbedPane.setSelectedIndex(index);
				updateMenuLabelText();
		}
	}


	/**
	 * Row and column counts are fixed by the constants rather than by stored data, and header
	 * names come from the model's column name array.
	 */
	private static class LogFileNamesTableModel extends DefaultTableModel
	{
		final Object[] columnNames = AnalysisLogWorstcaseModel.COLUMN_NAME_ARRAY;

		//*************************************************
		LogFileNamesTableModel()
		//*************************************************
		{
		}

		//*******************************************************************************
		/**
		 * getColumnName
		 * @param columnIndex int
		 * @return String
		 */
		public String getColumnName(int columnIndex)
		//*******************************************************************************
		{
			// columnIndex must lie inside COLUMN_NAME_ARRAY, and the entry must be a String for
			// the cast to work.
			return (String) columnNames[columnIndex];
		}


		//*************************************************
		public int getColumnCount()
		//*************************************************
		{
			return NO_OF_COLS;
		}


		//*************************************************
		public int getRowCount()
		//*************************************************
		{
			return NO_OF_ROWS;
		}


	}

	/**
	 * For each header, the width is the larger of the header width and the widest cell, with a
	 * minimum of 75. On an XVGA display the preferred and current widths are scaled by 1.6 and the
	 * minimum becomes 120. For example, 90 becomes 144. A computed 60 gives 96, and the 120
	 * minimum then wins. If a name is missing, getColumn throws IllegalArgumentException, so the
	 * model must already be set.
	 */
	private void updateColWidths(JTable table)
	{
		//
		// Note that the model must be set before calling this
		//
		final int COL_WIDTH = 75;
		TableColumn col = null;
		int colPrefW = COL_WIDTH;

		for (int i = 0; i < columnNames.length; i++)
		{
			col = table.getColumn(columnNames[i]);
			colPrefW = getPreferredWidthForColumn(table, col);

			col.setPreferredWidth(colPrefW);

			col.setMinWidth(COL_WIDTH);
			col.setWidth(colPrefW);

			if (ScopeInfo.getScopeInfo().isXVGADisplay())
			{
				col.setPreferredWidth( (int) (colPrefW * 1.6));
				col.setMinWidth(120);
				col.setWidth( (int) (colPrefW * 1.6));
			}
		}
	}

	/**
	 * Returns whichever is wider, the rendered header or the widest rendered cell; a 64-pixel
	 * header with 56-pixel cells gives 64.
	 */
	public int getPreferredWidthForColumn(JTable table,  TableColumn col)
	{
		int headerW = 0;
		int dataW = 0;
		int prefW = 0;

		//
		// Note: In order to find the preferred width of the column
		// you effectively have to find the widest cell in the column
		// (i.e. using the custom cell renderers for all cells) and do
		// a quick comparison with the header width before returning
		// the largest of the two
		//
		 headerW = columnHeaderWidth(table,  col);
		 dataW = widestCellInColumn(table,  col);

		// but you only need to check if the data width is wider than the header
		prefW =  (headerW > dataW ? headerW : dataW);

		return prefW;
	}


	/**
	 * Uses the column's own header renderer, or the table header's default one, and adds 4 pixels
	 * of padding; a 60-pixel label gives 64. With no renderer, or on an exception, the width stays
	 * at 75.
	 */
	private int columnHeaderWidth(JTable table,  TableColumn col)
	{
		final int DEFAULT_WIDTH = 75;

		int headerW = DEFAULT_WIDTH;
		TableCellRenderer rend = null;
		Component c = null;

		try
		{
			// first get the renderer and check its not null
			rend = col.getHeaderRenderer();
			if (null == rend)
				rend = table.getTableHeader().getDefaultRenderer();

			if (null != rend)
			{
				// then use the renderer to get the renderer component,
				// which will be a label for headers
				c = rend.getTableCellRendererComponent(table,
						col.getHeaderValue(), false,  false,  0,  0);

				// and get the preferred width of the component
				// add some padding to compensate for the scope display margins
				headerW = c.getPreferredSize().width + 4;
			}
			else
			{
				System.err.println("columnHeaderWidth: col renderer is null");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return headerW;
	}

	/**
	 * Starting at 50 means even an empty column reports at least 50 + 6 = 56. Each of the 20 rows
	 * is rendered with its current value, and the widest is kept. An exception stops the scan but
	 * keeps the widest found so far. The model index doubles as the view column here, which holds
	 * only because reordering is disabled.
	 */
	private int widestCellInColumn(JTable table,  TableColumn col)
	{
		final int DEFAULT_WIDTH = 50;

		int colModelIndex;
		int prefW = DEFAULT_WIDTH;
		int maxW = DEFAULT_WIDTH;
		TableCellRenderer rend = null;
		Component comp = null;

		try
		{
			// get the column index
			colModelIndex = col.getModelIndex();

			for (int i = 0; i < table.getRowCount(); i++)
			{
				rend = table.getCellRenderer(i,  colModelIndex);
				comp = rend.getTableCellRendererComponent(table,
											table.getValueAt(i,  colModelIndex),
											false,  false,  i,  colModelIndex);

				// keep the widest rendered cell
				prefW = comp.getPreferredSize().width;
				maxW = ( prefW > maxW ? prefW : maxW );
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// this adds a little padding, to compensate for the scope display margins - 3 on either side
		return maxW + 6;
	}

	/***
	* void mapToXGA()
	*
	* Remap everything on this panel to display properly on an XGA display.
	*
	***/
	private void mapToXGA()
	{
		// Panels and labels go through the panel mapper, while the chooser and buttons go through
		// the button mapper. ivjDirPanel must already exist, which holds because jbInit calls
		// getDirPanel before this. The row height is then raised to 22 for the larger display.
		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		// panels
		mapper.mapPanelBoundsVGAToXGA( this );
		mapper.mapPanelBoundsVGAToXGA( logTabbedPane );
		mapper.mapPanelBoundsVGAToXGA( ivjDirPanel );
		mapper.mapPanelBoundsVGAToXGA( logFileNamePage );
		mapper.mapPanelBoundsVGAToXGA( logConfigPage );
		mapper.mapPanelBoundsVGAToXGA( logOnOffPanel );
		mapper.mapPanelBoundsVGAToXGA( logTable );
		mapper.mapPanelBoundsVGAToXGA( logScrollPane );
		mapper.mapPanelBoundsVGAToXGA( logFilePanel );
		mapper.mapPanelBoundsVGAToXGA( dirSelectLabel );
		mapper.mapPanelBoundsVGAToXGA( purgeLabel );

		// and buttons
		mapper.mapButtonBoundsVGAToXGA( this.getLogDirChooser() );
		mapper.mapButtonBoundsVGAToXGA( ivjLogOffButton );
		mapper.mapButtonBoundsVGAToXGA( ivjLogOnButton );
		mapper.mapButtonBoundsVGAToXGA( purgeButton );

		logTable.setRowHeight(22);


	}

}
