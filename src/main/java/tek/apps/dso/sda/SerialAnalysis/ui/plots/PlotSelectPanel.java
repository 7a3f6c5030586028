/*
 * Lets the user pick, for each of four subplot rows, a measurement and a plot type, and keeps
 * those choices in step with a 4-by-2 plot table (column 0 measurement, column 1 plot type) held
 * by AnalysisPlotModel. User picks in the combo boxes are written to that table through the
 * SerialAnalysisModule plot interface. Table, plot-state and algorithm activation events come back
 * through propertyChange, which moves them onto the Swing event thread before processPropertyEvent
 * updates the combos. Each combo's own item listener is detached while items are added or removed,
 * so list edits are not written back as user picks. The panel is shared through
 * getPlotSelectPanel, listens to the plot model from construction, and listens to SdaMeasurement
 * only after setListenerActive(true).
 */
package tek.apps.dso.sda.SerialAnalysis.ui.plots;

import java.awt.Color;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tek.apps.dso.sda.SerialAnalysis.model.AnalysisPlotModel;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.SerialAnalysisModuleLoader;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Panel for selecting the measurement and plot type of each subplot
 * and for configuring the plots.
 **/
public class PlotSelectPanel extends JPanel  implements PropertyChangeListener
{
    /**
     * Created lazily by getPlotOffButton, which jbInit calls, so this field and the On button
     * field are non-null by the time initialize groups them.
     */
    private TekToggleButton ivjPlotOffButton = null;
    private TekToggleButton ivjPlotOnButton = null;
    /**
     * Backing field for the shared instance handed out by getPlotSelectPanel.
     */
    private static PlotSelectPanel fieldPlotSelectPanel = null;
    private TekLabel ivjDefPlot1Lbl = null;
    private TekPushButton plotRefreshButton = null;
    /**
     * Holds the four subplot rows: measurement combos at x=2 and plot-type combos at x=140, at
     * y=24, 48, 73 and 97 for rows one to four.
     */
    private JPanel PlotsMapPanel = new JPanel();
    private JComboBox MeasTwoCombo = new JComboBox();
    private JComboBox PlotTwoCombo = new JComboBox();
    private JComboBox PlotOneCombo = new JComboBox();
    private JComboBox MeasOneCombo = new JComboBox();
    private JComboBox MeasThreeCombo = new JComboBox();
    private JComboBox PlotThreeCombo = new JComboBox();
    private JComboBox PlotFourCombo = new JComboBox();
    private JComboBox MeasFourCombo = new JComboBox();
    private TekLabel MeasLabel = new TekLabel();
    private TekLabel SubplotLabel = new TekLabel();
    private Border border = null;
    private TekBlueWindowControlPushButton SelectButton = new TekBlueWindowControlPushButton();
    private JTabbedPane plotTabbedPane = new JTabbedPane();
    private JPanel CreatePage = new JPanel();
    private TekLabelledPanel PlotsLabelledPanel = new TekLabelledPanel();
    private JPanel ConfigurePage = new JPanel();
    /**
     * The shared PlotConfig instance, placed on the Configure tab by initialize.
     */
    private PlotConfig configPanel = null;
    /**
     * Tracks registration with SdaMeasurement only; the AnalysisPlotModel listener is added
     * separately in initialize.
     */
    private boolean listenerActive = false;	// used to activate/deactivate listening to model

	// key = displayed name of algorithm, value = short name of algorithm
	private Hashtable measCodes = new Hashtable();

    /**
     * Titled box that holds only the Refresh button.
     */
    private TekLabelledPanel RefreshPanel = new TekLabelledPanel();

    /**
     * Slot i holds the combo for subplot row i, which is also row i of the plot table; initialize
     * fills these so handlers can work by row index.
     */
    private JComboBox[] measComboBoxTable = new JComboBox[4];
    private JComboBox[] plotComboBoxTable = new JComboBox[4];
    /**
     * Paired by index with the combo arrays so code can detach and reattach exactly the listener
     * that belongs to a given combo.
     */
    private ItemListener[] measComboItemListenerTable = new ItemListener [4];
    private ItemListener[] plotComboItemListenerTable = new ItemListener [4];


    /**
     * Kept in a named field, like the other seven listeners, so the same instance can later be
     * removed and added back; it forwards to the handler for row 0.
     */
    private ItemListener measOneComboItemListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent item)
        {
            MeasOneCombo_itemStateChanged(item);
        }
    };

    private ItemListener measTwoComboItemListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent item)
        {
            MeasTwoCombo_itemStateChanged(item);
        }
    };

    private ItemListener measThreeComboItemListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent item)
        {
            MeasThreeCombo_itemStateChanged(item);
        }
    };

    private ItemListener measFourComboItemListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent item)
        {
            MeasFourCombo_itemStateChanged(item);
        }
    };

    private ItemListener plotOneComboItemListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent item)
        {
            PlotOneCombo_itemStateChanged(item);
        }
    };

    private ItemListener plotTwoComboItemListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent item)
        {
            PlotTwoCombo_itemStateChanged(item);
        }
    };

    private ItemListener plotThreeComboItemListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent item)
        {
            PlotThreeCombo_itemStateChanged(item);
        }
    };

    private ItemListener plotFourComboItemListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent item)
        {
            PlotFourCombo_itemStateChanged(item);
        }
    };


    /**
     * PlotSelectPanel constructor
     */
    public PlotSelectPanel()
    {
        super();

        // jbInit must come first: initialize places the combos and On/Off buttons into arrays and
        // a ButtonGroup, and those components are built and registered in jbInit.
        jbInit();
        initialize();
    }

    /**
     * PlotSelectPanel constructor
     * @params java.awt.LayoutManager layout
     */
    private PlotSelectPanel(LayoutManager layout)
    {
        // Builds only a bare JPanel; neither jbInit nor initialize runs, so no components,
        // listeners or model registration are set up.
        super(layout);
    }

    /**
     * PlotSelectPanel constructor
     * @params java.awt.LayoutManager layout, boolean isDoubleBuffered
     */
    private PlotSelectPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
    }

    /**
     * PlotSelectPanel constructor
     * @params boolean isDoubleBuffered
     */
    private PlotSelectPanel(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
    }

    /**
     *  Return the DefPlot1Lbl property value.
     * @return tek.swing.support.TekLabel
     */
    private TekLabel getDefPlot1Lbl()
    {
        // Created only on the first call; later calls return the same label.
        if(ivjDefPlot1Lbl == null)
        {
            try
            {
                ivjDefPlot1Lbl = new TekLabel();
                ivjDefPlot1Lbl.setName("DefPlot1Lbl");
                ivjDefPlot1Lbl.setToolTipText("");
                ivjDefPlot1Lbl.setText("Select Subplot");
                // Absolute bounds, because CreatePage uses a null layout; mapToXGA rescales them
                // on XGA displays.
                ivjDefPlot1Lbl.setBounds(new Rectangle(2, 9, 90, 14));
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }

        return ivjDefPlot1Lbl;
    }

    /**
     *  Return the PlotOffButton property value.
     * @return tek.swing.support.TekToggleButton
     */
    private TekToggleButton getPlotOffButton()
    {
        // Created only on the first call; the action listener forwards clicks to the handler that
        // sets the plots state to "Off".
        if (ivjPlotOffButton == null)
        {
            try
            {
                ivjPlotOffButton = new TekToggleButton();
                ivjPlotOffButton.setName("PlotOffButton");
                ivjPlotOffButton.setText("Off");
                // Sits below the On button (y 56 versus 20) inside PlotsLabelledPanel.
                ivjPlotOffButton.setBounds(new Rectangle(21, 56, 60, 30));
                ivjPlotOffButton.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        ivjPlotOffButton_actionPerformed(e);
                    }
                });

            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }

        return ivjPlotOffButton;
    }

    /**
     *  Return the PlotOnButton property value.
     * @return tek.swing.support.TekToggleButton
     */
    private TekToggleButton getPlotOnButton()
    {
        if (ivjPlotOnButton == null)
        {
            try
            {
                ivjPlotOnButton = new TekToggleButton();
                ivjPlotOnButton.setName("PlotOnButton");
                ivjPlotOnButton.setText("On");
                ivjPlotOnButton.setBounds(new Rectangle(21, 20, 60, 30));
                ivjPlotOnButton.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        ivjPlotOnButton_actionPerformed(e);
                    }
                });

            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }

        return ivjPlotOnButton;
    }

    /**
     * Returns the shared instance of this panel, creating it on first use.
     */
    public static PlotSelectPanel getPlotSelectPanel()
    {
        // The first call constructs the panel, which also registers it with the plot model; later
        // calls return that same instance.
        if (fieldPlotSelectPanel == null)
        {
            fieldPlotSelectPanel = new PlotSelectPanel();
        }

        return fieldPlotSelectPanel;
    }

    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception)
    {
        // Only prints the stack trace to standard output; the caller's remaining steps inside its
        // try block are skipped.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Updates the status panel menu text for the selected tab.
     */
    public void updateMenuLabelText()
    {
        // Tab index 0 is the Select page and any other index is the Configure page.
        if (plotTabbedPane.getSelectedIndex() == 0)
            StatusPanel.getInstance().setMenuLabelText("Menu: Plots->Select");
        else
            StatusPanel.getInstance().setMenuLabelText("Menu: Plots->Config");
    }

    /**
     * Initializes connections
     */
    private void jbInit()
    {
        try
        {

            //  Add the None item to each of the Meas Combo's

            MeasOneCombo.addItem("None");
            // "None" becomes index 0 in all eight combos before any item listener is attached, so
            // adding it writes nothing back; clearCombo always keeps index 0, so "None" survives
            // every clear.
            MeasTwoCombo.addItem("None");
            MeasThreeCombo.addItem("None");
            MeasFourCombo.addItem("None");

            //  Add the None item to each of the Plot Combo's

            PlotOneCombo.addItem("None");
            PlotTwoCombo.addItem("None");
            PlotThreeCombo.addItem("None");
            PlotFourCombo.addItem("None");

			plotRefreshButton = new TekPushButton();

            // White one-pixel outline drawn around the subplot map.
            border = BorderFactory.createLineBorder(Color.white,1);
            setName("PlotSelectPanel");
            setToolTipText("");
            // Null layout: every child is placed by setBounds, which is what mapToXGA relies on
            // when rescaling.
            setLayout(null);
            setBounds(new Rectangle(0, 0, 524, 197));

            // Same coordinates as the On button, but relative to RefreshPanel rather than
            // PlotsLabelledPanel.
            plotRefreshButton.setBounds(new Rectangle(21, 20, 60, 30));
            plotRefreshButton.setName("plotRefreshButton");
            plotRefreshButton.setText("Refresh");

            plotRefreshButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    plotRefreshButton_actionPerformed(e);
                }
            });
            plotRefreshButton.setName("PlotRefreshButton");
            plotRefreshButton.setToolTipText("");

            PlotsMapPanel.setBorder(border);
            PlotsMapPanel.setBounds(new Rectangle(6, 28, 243, 120));
            PlotsMapPanel.setName("PlotsMapPanel");
            PlotsMapPanel.setLayout(null);
            // Each combo gets its own listener from the field set above, matching the pairing that
            // initialize stores in the listener arrays.
            MeasTwoCombo.setBounds(new Rectangle(2, 48, 138, 20));
            MeasTwoCombo.addItemListener(measTwoComboItemListener);
            MeasTwoCombo.setName("MeasTwoCombo");
            PlotTwoCombo.setBounds(new Rectangle(140, 48, 101, 20));
            PlotTwoCombo.addItemListener(plotTwoComboItemListener);
            PlotTwoCombo.setName("PlotTwoCombo");
            PlotOneCombo.setBounds(new Rectangle(140, 24, 101, 20));
            PlotOneCombo.addItemListener(plotOneComboItemListener);
            PlotOneCombo.setName("PlotOneCombo");
            MeasOneCombo.setBounds(new Rectangle(2, 24, 138, 20));
            MeasOneCombo.addItemListener(measOneComboItemListener);
            MeasOneCombo.setName("MeasOneCombo");
            MeasThreeCombo.setBounds(new Rectangle(2, 73, 138, 20));
            MeasThreeCombo.addItemListener(measThreeComboItemListener);
            MeasThreeCombo.setName("MeasThreeCombo");
            PlotThreeCombo.setBounds(new Rectangle(140, 73, 101, 20));
            PlotThreeCombo.addItemListener(plotThreeComboItemListener);
            PlotThreeCombo.setName("PlotThreeCombo");
            PlotFourCombo.setBounds(new Rectangle(140, 97, 101, 20));
            PlotFourCombo.addItemListener(plotFourComboItemListener);
            PlotFourCombo.setName("PlotFourCombo");
            MeasFourCombo.setBounds(new Rectangle(2, 97, 138, 20));
            MeasFourCombo.addItemListener(measFourComboItemListener);
            MeasFourCombo.setName("MeasFourCombo");
            MeasLabel.setBorder(BorderFactory.createRaisedBevelBorder());
            MeasLabel.setText("Measurement");
            MeasLabel.setBounds(new Rectangle(2, 3, 138, 18));
            MeasFourCombo.setName("MeasFourCombo");
            SubplotLabel.setBorder(BorderFactory.createRaisedBevelBorder());
            SubplotLabel.setText("Plot Type");
            SubplotLabel.setBounds(new Rectangle(140, 3, 100, 18));
            SubplotLabel.setName("SubplotLabel");
            SelectButton.setBounds(new Rectangle(441, 114, 60, 30));
            SelectButton.setName("SelectButton");
            SelectButton.setText("Select");
            // The two-string setText may throw; the exception is ignored and the plain "Select"
            // text set just above stays on the button.
            try
            {
		        SelectButton.setText("Select","Meas");
		    }
		    catch(Exception e)
		    {}
            // Select switches the module display to the measurement selection area.
            SelectButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    SelectButton_actionPerformed(e);
                }
            });

            // Fills most of the 524 by 197 panel bounds set above.
            plotTabbedPane.setName("PlotTabbedPanel");
            plotTabbedPane.setBounds(new Rectangle(5, 1, 510, 192));
            CreatePage.setLayout(null);

            PlotsLabelledPanel.setName("PlotsLabelledPanel");
            PlotsLabelledPanel.setBounds(new Rectangle(264, 26, 103, 98));
            PlotsLabelledPanel.setTitle("Plots Display");
            PlotsLabelledPanel.setLayout(null);

            CreatePage.setName("SelectPage");
            ConfigurePage.setLayout(null);

            ConfigurePage.setName("ConfigurePage");
            RefreshPanel.setBounds(new Rectangle(377, 26, 103, 63));
            RefreshPanel.setTitle("Plots");
            RefreshPanel.setLayout(null);

            PlotsMapPanel.add(MeasLabel, null);
            PlotsMapPanel.add(SubplotLabel, null);
            PlotsMapPanel.add(PlotOneCombo, null);
            PlotsMapPanel.add(MeasOneCombo, null);
            PlotsMapPanel.add(MeasTwoCombo, null);
            PlotsMapPanel.add(PlotTwoCombo, null);
            PlotsMapPanel.add(PlotThreeCombo, null);
            PlotsMapPanel.add(MeasThreeCombo, null);
            PlotsMapPanel.add(MeasFourCombo, null);
            PlotsMapPanel.add(PlotFourCombo, null);

            CreatePage.add(SelectButton, null);

            // Calling the getters here creates both toggle buttons, which initialize later needs.
            PlotsLabelledPanel.add(getPlotOffButton(), null);
            PlotsLabelledPanel.add(getPlotOnButton(), null);

            CreatePage.add(RefreshPanel, null);
            RefreshPanel.add(plotRefreshButton, null);

            CreatePage.add(PlotsLabelledPanel, null);
            CreatePage.add(getDefPlot1Lbl(), null);
			CreatePage.add(PlotsMapPanel, null);

            add(plotTabbedPane, null);
            // Tab order fixes the indexes used everywhere else: 0 is Select, 1 is Configure.
            plotTabbedPane.add(CreatePage, "Select");
            plotTabbedPane.add(ConfigurePage, "Configure");

            // The show methods call setSelectedIndex with the index already selected; the
            // selection model only notifies when the index differs, so this does not loop, and it
            // refreshes the menu text on each tab switch.
            plotTabbedPane.addChangeListener(new ChangeListener()
                {
                    public void stateChanged(ChangeEvent e)
                    {
                        if (plotTabbedPane.getSelectedIndex() == 0)
                            showCreatePage();
                        else if (plotTabbedPane.getSelectedIndex() == 1)
                            showConfigPage();
                    }
                });

        }
        catch (Throwable exception)
        {
            // Any failure ends the build at that step; components added before it remain.
            handleException(exception);
        }

    }

    /**
     * Initialize the new panel.
     */
    private void initialize()
    {

        //  Add components to arrays for easier manipulation

        //  Measurement Select Comboboxes

        measComboBoxTable[0] = MeasOneCombo;
        // Array slot equals plot-table row, so row 1 of the table is always driven by MeasTwoCombo
        // and PlotTwoCombo.
        measComboBoxTable[1] = MeasTwoCombo;
        measComboBoxTable[2] = MeasThreeCombo;
        measComboBoxTable[3] = MeasFourCombo;

        //  Plot Type Select Comboboxes

        plotComboBoxTable[0] = PlotOneCombo;
        plotComboBoxTable[1] = PlotTwoCombo;
        plotComboBoxTable[2] = PlotThreeCombo;
        plotComboBoxTable[3] = PlotFourCombo;

        //  Listeners for the Measurement Select Comboboxes

        measComboItemListenerTable[0] = measOneComboItemListener;
        measComboItemListenerTable[1] = measTwoComboItemListener;
        measComboItemListenerTable[2] = measThreeComboItemListener;
        measComboItemListenerTable[3] = measFourComboItemListener;

        //  Listeners for the Plot Type Select Comboboxes

        plotComboItemListenerTable[0] = plotOneComboItemListener;
        plotComboItemListenerTable[1] = plotTwoComboItemListener;
        plotComboItemListenerTable[2] = plotThreeComboItemListener;
        plotComboItemListenerTable[3] = plotFourComboItemListener;

		// The Configure tab shows the shared PlotConfig panel rather than a new one.
		configPanel = PlotConfig.getInstance();
		ConfigurePage.add(configPanel);

		/* set the default view to selection page */
        plotTabbedPane.setSelectedIndex(0);

        // The group makes On and Off mutually exclusive, so setting one selected in
        // processPropertyEvent clears the other.
        ButtonGroup group = new ButtonGroup();
        group.add(ivjPlotOffButton);
        group.add(ivjPlotOnButton);

        // plots start in the On state
        String defaultPlotsState = "On";
        // The default is the literal "On", so the On branch runs; setSelected fires no
        // ActionEvent, so the plot interface is not told about this initial state.
        if (defaultPlotsState.equals("Off"))
            ivjPlotOffButton.setSelected(true);
        else
            ivjPlotOnButton.setSelected(true);

		// start listening to model
		AnalysisPlotModel.getInstance().addPropertyChangeListener(this);

		/*-- if XVGA, map to it --*/
		if (ScopeInfo.getScopeInfo().isXVGADisplay() == true)
			mapToXGA();

    }

    /**
    * De/activates listening to the measurement model
    */
    public void setListenerActive(boolean makeActive)
    {
        // Failures from the measurement model are printed and the flag is left as it was.
        try
        {
            // Repeated calls with the current state do nothing, which keeps this panel from being
            // registered with SdaMeasurement twice.
            if (makeActive != listenerActive)
            {
                // SdaMeasurement is the source of "measurementActivated" and
                // "measurementDeactivated" events once this panel is registered.
                SdaMeasurement meas = SdaMeasurement.getInstance();
                if (makeActive)
                {
                    // show the algorithms activated and the plot table filled before this panel listened
                    Object[] active = meas.getActiveAlgorithms().toArray();
                    // Replays each already active algorithm as a synthetic activation event, so
                    // the combos gain their display names before live events start arriving.
                    for (int i = 0; i < active.length; i++)
                        processPropertyEvent(new PropertyChangeEvent(meas, "measurementActivated", null, ((SdaAlgorithm)active[i]).getName()));
                    // Replays all 8 table cells in the same [value, row, column] vector form as
                    // live table events, for example row 2 column 1 becomes [plot type, 2, 1] and
                    // selects that type in PlotThreeCombo; null cells are skipped by
                    // processPropertyEvent.
                    for (int row = 0; row < 4; row++)
                        for (int col = 0; col < 2; col++)
                        {
                            Vector cell = new Vector();
                            cell.add(AnalysisPlotModel.getInstance().getPlotTableItemAt(row, col));
                            cell.add(new Integer(row));
                            cell.add(new Integer(col));
                            processPropertyEvent(new PropertyChangeEvent(this, AnalysisPlotModel.PLOT_TABLE_MODIFIED, null, cell));
                        }
                    // Registered only after the replay, so the combos are already filled when the
                    // first live event arrives.
                    meas.addPropertyChangeListener(this);
                }
                else
                    meas.removePropertyChangeListener(this);

                // Updated only when no exception was thrown above.
                listenerActive = makeActive;

            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Reports the SdaMeasurement registration state set by setListenerActive.
     */
    public boolean isListenerActive()
    {
        return listenerActive;
    }

    /**
     *
     * @param e ActionEvent
     *
     * This listener handles the Plot On Button event
     */

    private void ivjPlotOnButton_actionPerformed(ActionEvent e)
    {
        // Set Plots State to On
        SerialAnalysisModule.getInstance().getPlotInterface().setPlotsState("On");
    }

    /**
     *
     * @param e ActionEvent
     *
     * This listener handles the Plot Off Button event
     */

    private void ivjPlotOffButton_actionPerformed(ActionEvent e)
    {
        // Set Plots State to Off
        SerialAnalysisModule.getInstance().getPlotInterface().setPlotsState("Off");
    }



    /**
     *
     * @param e ActionEvent
     *
     * This listener handles the Plot Refresh Button events
     */

    private void plotRefreshButton_actionPerformed(ActionEvent e)
    {
        // Refresh Plots
        SerialAnalysisModule.getInstance().getPlotInterface().refreshPlots();
    }

	/* listens to algorithm activations/deactivations and plot table changes; handles them on the event dispatch thread */
    public void propertyChange(final PropertyChangeEvent evt)
    {
        // Model events can come from any thread, and Swing components must be changed on the event
        // dispatch thread.
        try
        {
			if (null != evt)
			{
				final PropertyChangeEvent thisEvt = evt;

                // On the event thread the event is handled at once; otherwise it is queued and
                // handled later, in posting order.
                if (true == SwingUtilities.isEventDispatchThread())
                    processPropertyEvent(thisEvt);
                else
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            processPropertyEvent(thisEvt);
                        }
                    })  ;
                    // Gives up the current time slice after queueing; the event is still handled
                    // asynchronously.
                    Thread.yield();
                }
            }
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".propertyChange:");
            handleException(e);
        }
    }

    /**
     * Dispatches by property name: plot state, algorithm activation, deactivation, module
     * unloading and plot-table changes; other names are ignored, and exceptions are printed
     * without ending the event.
     */
    private void processPropertyEvent(final PropertyChangeEvent theEvent)
    {
		try
		{
            // Events with a null property name are ignored.
            if ((null != theEvent) && (null != theEvent.getPropertyName()))
            {
                String evtName = theEvent.getPropertyName();

                // Exactly "Off" selects the Off button; any other value selects On, and a
                // non-String value fails the cast and is caught below.
                if (evtName.equals(AnalysisPlotModel.PLOT_STATE))
                {
                    //  Set the Plot Active/InActive Radio on the panel


                    if (((String)theEvent.getNewValue()).equals("Off"))
                    { // Plot inactive
                        ivjPlotOffButton.setSelected(true);
                    }

                    else // Plot is Active
                    {

                        ivjPlotOnButton.setSelected(true);
                    }
                }

                else if (evtName.equals("measurementActivated"))
                {
                    // The event's new value is the algorithm's name; the combos show its display
                    // name instead.
                    SdaMeasurement sdaMeas = SdaMeasurement.getInstance();
                    String activatedName = (String)theEvent.getNewValue();
                    SdaAlgorithm alg = (SdaAlgorithm)sdaMeas.getAlgorithmNamed(activatedName);

                    if (null != alg)
                    {
						String displayName = alg.getDisplayName();
						// Records display name to algorithm name so a pick in a measurement combo
						// can be written back as the algorithm name; a repeated activation
						// overwrites the entry.
						measCodes.put(displayName, activatedName);						
						
						// MeasOneCombo stands in for all four combos, since every add and remove
						// in this file touches the four together, so they hold the same items.
						DefaultComboBoxModel cboModel = (DefaultComboBoxModel)MeasOneCombo.getModel();
						int cboIndex = cboModel.getIndexOf(displayName);

						// A negative index means the display name is not yet listed; for example,
						// after two activations of the same algorithm it is added only once to
						// each combo.
						if (0 > cboIndex)
						{
							for (int i = 0; i < measComboBoxTable.length; i++)
							{
								//  Remove the item listener while modifying the combobox
								measComboBoxTable[i].removeItemListener(measComboItemListenerTable[i]);

								//  Add the name of the activated measurement to the combo box
								measComboBoxTable[i].addItem(displayName);

								//  Re-add the item listener
								measComboBoxTable[i].addItemListener(measComboItemListenerTable[i]);
							}
						}
						
						//  Become in tune with the other MVC Appliances

                		Thread.yield();

                		// This resyncs every row from plot table column 0 (measurement, selected by
                		// its display name) and column
                		// 1 (plot type). JComboBox only changes selection when the value equals an
                		// item already in the list; otherwise the current selection stays.
                		// Listeners are attached, so any change here is written back through the
                		// plot interface.
                		for (int i = 0; i < measComboBoxTable.length; i++)
						{
							// Column 0 holds an algorithm name, which is converted to its display
							// name before selecting.
							String measItem = AnalysisPlotModel.getInstance().getPlotTableItemAt(i, 0);

							if(null != measItem)
							{
								SdaAlgorithm rowAlg = (SdaAlgorithm)sdaMeas.getAlgorithmNamed(measItem);
								// When no algorithm has that name, the raw value is used, so
								// "None" still selects index 0.
								measComboBoxTable[i].setSelectedItem(null != rowAlg ? rowAlg.getDisplayName() : measItem);
							}

							String plotItem = AnalysisPlotModel.getInstance().getPlotTableItemAt(i,1);
							if (null != plotItem)
								plotComboBoxTable[i].setSelectedItem(plotItem);
							else
								System.out.println(getClass().getName() + ".processPropertyEvent: value for col 1 is null");
						}
			 		}
				}
			 	else if (evtName.equals("measurementDeactivated"))
				{
				    //  Find the algorithm that is being removed from
					// the measurement module

                    SdaMeasurement sm = SdaMeasurement.getInstance();
                    // Deactivation also carries the algorithm name as the new value.
                    String algorithmName = (String)theEvent.getNewValue();
                    SdaAlgorithm sa = (SdaAlgorithm)sm.getAlgorithmNamed(algorithmName);

			    	if (null != sa)
                    {
                    	String deactivatedName = sa.getDisplayName();

						for (int i = 0; i < measComboBoxTable.length; i++)
						{
 							// A combo showing the removed measurement is first switched to "None"
 							// while its listener is attached, so "None" is written back for that
 							// row; only then is the item removed with the listener detached.
 							if (measComboBoxTable[i].getSelectedItem().equals(deactivatedName) )
								measComboBoxTable[i].setSelectedItem("None");

							measComboBoxTable[i].removeItemListener(measComboItemListenerTable[i]);
							measComboBoxTable[i].removeItem(deactivatedName);
							measComboBoxTable[i].addItemListener(measComboItemListenerTable[i]);
						}
						// Later picks of this display name no longer map to an algorithm name, so
						// processMeasComboItemEvent writes nothing for them.
						measCodes.remove(deactivatedName);
                    }
                }
				else if (evtName.equals("moduleUnloading"))
				{
					/* clear the combo's */
					clearCombo(MeasOneCombo);
					// Leaves each combo holding only "None"; the plot combo listeners stay
					// attached during these clears.
					clearCombo(MeasTwoCombo);
					clearCombo(MeasThreeCombo);
					clearCombo(MeasFourCombo);
					measCodes.clear();
					
					clearCombo(PlotOneCombo);
					clearCombo(PlotTwoCombo);
					clearCombo(PlotThreeCombo);
					clearCombo(PlotFourCombo);
					
				}
                else if(evtName.equals(AnalysisPlotModel.PLOT_TABLE_MODIFIED))
                {
                    // Expected form is [value, row as Integer, column as Integer].
                    Vector applicableData = (Vector)theEvent.getNewValue();

                    //  Recreate the Vector.  This removes outer null
                    //  entries remaining from cleared model data
                    applicableData.trimToSize();

                    //  Make sure the Name Vector is valid
                    //  and it has valid size
                    if (applicableData.elementAt(0) != null && applicableData.size() == 3)
                    {
                        //  Stop listening for table model changes while
                        //  Dealing with GUI components
                        AnalysisPlotModel.getInstance().removePropertyChangeListener(this);

                        String algorithmName = (String) applicableData.elementAt(0); //algorithm name
                        // Row must be 0 to 3 to index the combo arrays; otherwise the exception is
                        // caught and printed below.
                        int index		= ((Integer)applicableData.elementAt(1)).intValue();
                        int columnIndex	= ((Integer)applicableData.elementAt(2)).intValue();

                        // A new measurement in column 0 means the row's plot types must be rebuilt
                        // for that algorithm.
                        if (columnIndex == 0)
                        { // algorithm name col

                            // remove all plot items
                            clearCombo(plotComboBoxTable[index]);
                            // Re-enabled here because a previous algorithm with no plot names may
                            // have disabled it.
                            plotComboBoxTable[index].setEnabled(true);

                            // "None" is a literal item in every combo, so it selects directly
                            // without a lookup.
                            if (algorithmName.equals("None") )
                            {

                                measComboBoxTable[index].setSelectedItem(algorithmName);
								plotComboBoxTable[index].setSelectedItem("None");
                            }

                            else
                            {

                                SdaMeasurement meas = SdaMeasurement.getInstance();
                                // The table holds algorithm names, while the combo lists display
                                // names.
                                SdaAlgorithm algo = (SdaAlgorithm)meas.getAlgorithmNamed(algorithmName);

                                if (null != algo)
                                {

                                    String displayToSelect = algo.getDisplayName();

                                    measComboBoxTable[index].setSelectedItem(displayToSelect);

                                    String[] plotNames = algo.getPlotNameArray();

                                    if(plotNames != null)
                                    {
										// Plot names are added with the row's plot listener
										// detached, so filling the list writes nothing back.
										plotComboBoxTable[index].removeItemListener(plotComboItemListenerTable[index]);
                                        for (int i=0;i<plotNames.length;i++)
                                        	plotComboBoxTable[index].addItem(plotNames[i]);
                                        plotComboBoxTable[index].addItemListener( plotComboItemListenerTable[index]);
                                        // Called with the listener attached, so if this changes
                                        // the selection the listener writes "None" into column 1
                                        // for this row.
                                        plotComboBoxTable[index].setSelectedItem("None");

                                    }
                                    else
                                    {
                                        plotComboBoxTable[index].setSelectedItem("None");
                                        // With no plot names the combo keeps only "None" and is
                                        // disabled.
                                        plotComboBoxTable[index].setEnabled(false);
                                    }
                                }
                                else
                                { // display name not found, so the SdaAlgorithm is not in meas model

                                    // setSelectedItem changes the selection only when the value
                                    // equals an item already in the list; otherwise the current
                                    // selection stays.
                                    measComboBoxTable[index].setSelectedItem("Eye Width");
                                    plotComboBoxTable[index].setSelectedItem("Eye Diagram");
                                }
                            }

                        }

                        else if(columnIndex == 1)
                        { // plot type col
                            // get the plot type
                            String plotType = (String)applicableData.elementAt(0);
                            plotComboBoxTable[index].setSelectedItem(plotType);

                        }

                        // start listening to changes
                        AnalysisPlotModel.getInstance().addPropertyChangeListener(this);
                    }

                    //  Show the updated view to the user

                    this.validate();
                    this.repaint();
                }
            }
        }
		catch(Exception e)
    	{
       		e.printStackTrace();
    	}
    }


    /**
     *
     * @param e  ActionEvent
     * Listener that handles requests to show the measurement select screen
     */
    private void SelectButton_actionPerformed(ActionEvent e)
    {
        // Loads the shared measurement selection panel through the module loader, then updates the
        // menu text for that panel.
        SerialAnalysisModuleLoader.getSerialAnalysisModuleLoader().loadPanel(SelectAreaPanel.getSelectAreaPanel());
	    SelectAreaPanel.getSelectAreaPanel().updateMenuLabelText();

    }

    /**
     * The tab change listener also calls this; the repeat setSelectedIndex fires nothing, so the
     * menu text is updated each time.
     */
    public void showCreatePage()
    {
        plotTabbedPane.setSelectedIndex(0);
        updateMenuLabelText();
    }

    public void showConfigPage()
    {
        plotTabbedPane.setSelectedIndex(1);
        updateMenuLabelText();
    }

    /**
     *
     *
     * @param item ItemEvent
     */
    private void MeasOneCombo_itemStateChanged(ItemEvent item)
    {
        //  If a valid item was Selected
        if (ItemEvent.SELECTED == item.getStateChange())
            processMeasComboItemEvent(item,0);

    }

    /**
     *
     *
     * @param item ItemEvent
     */
    private void MeasTwoCombo_itemStateChanged(ItemEvent item)
    {
        // Only SELECTED events are handled; the DESELECTED event fired for the old item is
        // ignored, so each change writes once.
        if (ItemEvent.SELECTED == item.getStateChange())
            processMeasComboItemEvent(item,1);
    }

    /**
     *
     *
     * @param item ItemEvent
     */
    private void MeasThreeCombo_itemStateChanged(ItemEvent item)
    {
        if (ItemEvent.SELECTED == item.getStateChange())
            processMeasComboItemEvent(item,2);
    }

    /**
     *
     *
     * @param item ItemEvent
     */
    private void MeasFourCombo_itemStateChanged(ItemEvent item)
    {
        if (ItemEvent.SELECTED == item.getStateChange())
            processMeasComboItemEvent(item,3);
    }

    /**
     * A method to simplify the logic of processing events for the
     * Measurement Selection Comboboxes
     *
     * @param item
     * @param index
     */
    private void processMeasComboItemEvent(ItemEvent item,int index)
    {
        // Converts the picked display name to the algorithm name before writing it to column 0 of
        // this row; for example, if activation stored display name D for algorithm A, picking D
        // writes A.
        String selName = (String) item.getItem();

        // provide none-handling here...
        if (selName.equals("None"))
        	SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt(selName,index,0);
        else
        {
			// Names missing from measCodes, such as one left after its deactivation, write
			// nothing.
			if (measCodes.containsKey(selName))
			{
				String codeName = (String)measCodes.get(selName);
            	SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt(codeName,index,0);
        	}
    	}
    }

    /**
     *
     *
     * @param item ItemEvent
     */

    private void PlotOneCombo_itemStateChanged(ItemEvent item)
    {
        // Plot-type combos write their text as is to column 1, at a row fixed per combo.
        if (ItemEvent.SELECTED == item.getStateChange())
        	SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt((String) item.getItem(), 0, 1);
    }

    /**
     *
     *
     * @param item ItemEvent
     * Listen for selection of items in the Plot Select Combo Box Two
     */

    private void PlotTwoCombo_itemStateChanged(ItemEvent item)
    {
        if (ItemEvent.SELECTED == item.getStateChange())
            SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt((String) item.getItem(), 1, 1);
    }

    /**
     *
     *
     * @param item ItemEvent
     * Listen for selection of items in the Plot Select Combo Box Three
     */

    private void PlotThreeCombo_itemStateChanged(ItemEvent item)
    {
        if (ItemEvent.SELECTED == item.getStateChange())
            SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt((String) item.getItem(), 2, 1);
    }

    /**
     *
     *
     * @param item ItemEvent
     */

    private void PlotFourCombo_itemStateChanged(ItemEvent item)
    {
        if (ItemEvent.SELECTED == item.getStateChange())
            SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt((String) item.getItem(), 3, 1);
    }

    // removes every item except the first ("None")
    private void clearCombo(JComboBox combo)
    {
		// Walks down from the last index to 1; with 4 items it removes indexes 3, 2 and 1, leaving
		// "None".
		for (int i = combo.getItemCount()-1; i > 0; i--)
			combo.removeItemAt(i);
		// More than one remaining item means the loop did not clear the list, which is printed.
		if (combo.getItemCount() > 1)
			System.out.println(getClass().getName() + ".clearCombo: combo size is now " + combo.getItemCount());
	}

	/**
     * Maps VGA bounds to XVGA bounds for all components of this panel
     */
	private void mapToXGA()
    {
		// Every component placed with setBounds is rescaled, including this panel itself.
		DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();

        dsm.mapPanelBoundsVGAToXGA(this);

		dsm.mapPanelBoundsVGAToXGA(ivjDefPlot1Lbl);
		dsm.mapPanelBoundsVGAToXGA(ivjPlotOffButton);
		dsm.mapPanelBoundsVGAToXGA(ivjPlotOnButton);
		dsm.mapPanelBoundsVGAToXGA(MeasFourCombo);
		dsm.mapPanelBoundsVGAToXGA(MeasLabel);
		dsm.mapPanelBoundsVGAToXGA(MeasOneCombo);
		dsm.mapPanelBoundsVGAToXGA(MeasThreeCombo);
		dsm.mapPanelBoundsVGAToXGA(MeasTwoCombo);
		dsm.mapPanelBoundsVGAToXGA(PlotFourCombo);
		dsm.mapPanelBoundsVGAToXGA(PlotOneCombo);
		dsm.mapPanelBoundsVGAToXGA(plotRefreshButton);
		dsm.mapPanelBoundsVGAToXGA(PlotsLabelledPanel);
		dsm.mapPanelBoundsVGAToXGA(PlotsMapPanel);
		dsm.mapPanelBoundsVGAToXGA(plotTabbedPane);
		dsm.mapPanelBoundsVGAToXGA(PlotThreeCombo);
		dsm.mapPanelBoundsVGAToXGA(PlotTwoCombo);
		dsm.mapPanelBoundsVGAToXGA(RefreshPanel);
		// The Select button goes through the button mapping, unlike the other components.
		dsm.mapButtonBoundsVGAToXGA(SelectButton);
		dsm.mapPanelBoundsVGAToXGA(SubplotLabel);


	}

	/**
     * main routine for testing
     */
    public static void main(String[] argv)
    {
		// Standalone launcher that shows the shared panel in its own frame and exits when the
		// window closes.
		try
		{
			UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

			JFrame frame = new JFrame();

			PlotSelectPanel panel = PlotSelectPanel.getPlotSelectPanel();
			frame.setContentPane(panel);
			frame.setSize(panel.getSize());

			frame.addWindowListener(new WindowAdapter()
			{
	    		public void windowClosing(WindowEvent e)
				{
		    		System.exit(0);
				}
	        });

	    	frame.show();

	    	// Insets are known once the frame is shown; growing the frame by them keeps the
	    	// content area at the panel's size, for example 524 by 197 with insets 4, 4, 23, 4
	    	// becomes 532 by 224.
	    	Insets insets = frame.getInsets();

	    	frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);

			frame.setVisible(true);

    	} catch (Throwable exception)
    	{
       		exception.printStackTrace(System.out);
    	}
	}

}
