/*
 * Tests the Plots > Select and Config screens. Rows of measurement and plot-type combo boxes are
 * set on the event thread, and the effects are read from AnalysisPlotModel's table, from
 * PlotController's plot model for each row, and from the plot commands the host echoes to its
 * console. Every change ends with matlab() before anything is read. Row indices run from 0 to 3,
 * while the combo names use One to Four and the console commands count plots from 1. The plot
 * model and the measurement singleton keep their rows and states between tests.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SerialAnalysis.model.AnalysisPlotModel;
import tek.apps.dso.sda.SerialAnalysis.model.EyeDiagramModel;
import tek.apps.dso.sda.SerialAnalysis.model.HistogramModel;
import tek.apps.dso.sda.SerialAnalysis.model.PlotController;
import tek.apps.dso.sda.SerialAnalysis.ui.plots.PlotConfig;
import tek.apps.dso.sda.SerialAnalysis.ui.plots.PlotSelectPanel;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.util.MatlabEventQueue;

public class PlotsTest {
    /**
     * Maps a row index to the word used in combo names, so row 0 uses MeasOneCombo and
     * PlotOneCombo.
     */
    private static final String[] ROWS = { "One", "Two", "Three", "Four" };
    private static final AnalysisPlotModel PLOTS = AnalysisPlotModel.getInstance();

    @BeforeClass
    public static void startHost() throws Exception {
        HostFixture.start(false);
    }

    private static JComboBox combo(Container root, String name) {
        // Searches depth-first by component name. The first match in child order wins, and null is
        // returned when no combo has that name.
        for (int i = 0; i < root.getComponentCount(); i++) {
            Component c = root.getComponent(i);
            JComboBox found = c instanceof JComboBox && name.equals(c.getName()) ? (JComboBox) c
                    : c instanceof Container ? combo((Container) c, name) : null;
            if (null != found) {
                return found;
            }
        }
        return null;
    }

    /** Chooses the measurement and the plot type of a row of Plots > Select. */
    private static void choose(final int row, final String meas, final String plot) throws Exception {
        HostFixture.onEdt(new Runnable() {
            public void run() {
                combo(PlotSelectPanel.getPlotSelectPanel(), "Meas" + ROWS[row] + "Combo").setSelectedItem(meas);
                // A null plot leaves the plot combo untouched; this is used when choosing None.
                if (null != plot) {
                    combo(PlotSelectPanel.getPlotSelectPanel(), "Plot" + ROWS[row] + "Combo").setSelectedItem(plot);
                }
            }
        });
        matlab();
    }

    private static void press(final Container root, final String... texts) throws Exception {
        HostFixture.onEdt(new Runnable() {
            public void run() {
                // All buttons are clicked in order within one event-thread task, so "Off", "On",
                // "Refresh", or "3" then "Log", reach the panel in that sequence.
                for (int i = 0; i < texts.length; i++) {
                    HostFixture.button(root, texts[i]).doClick(0);
                }
            }
        });
        matlab();
    }

    /** Waits until MATLAB has run every command queued so far. */
    private static void matlab() throws Exception {
        // settle runs first, so Swing handlers have queued their commands before the empty task is
        // placed behind them.
        HostFixture.settle();
        MatlabEventQueue.invokeAndWait(null, new Runnable() {
            public void run() {
            }
        });
    }

    private static String row(final int row) throws Exception {
        return HostFixture.onEdt(new Callable<String>() {
            public String call() {
                Container panel = PlotSelectPanel.getPlotSelectPanel();
                // Both combos are read on the event thread and joined as "measurement / plot"; a
                // null selection prints as "null".
                return combo(panel, "Meas" + ROWS[row] + "Combo").getSelectedItem() + " / "
                        + combo(panel, "Plot" + ROWS[row] + "Combo").getSelectedItem();
            }
        });
    }

    @Test
    public void choosingAMeasurementAndAPlotTypeCreatesThePlot() throws Exception {
        HostFixture.click("Plots", "Select");
        // Row 0 holds Eye Width and Eye Diagram from the host's start-up state.
        assertEquals("Eye Width / Eye Diagram", row(0));
        choose(1, "Eye Height", "Histogram");
        JComboBox types = combo(PlotSelectPanel.getPlotSelectPanel(), "PlotTwoCombo");
        // After Eye Height is chosen, the plot-type combo of row index 1 offers four types, with
        // Time Trend last.
        assertEquals(4, types.getItemCount());
        assertEquals("Time Trend", types.getItemAt(3));
        // Column 0 of the table holds the row's measurement and column 1 its plot type.
        assertEquals("Eye Height", PLOTS.getPlotTableItemAt(1, 0));
        assertTrue(PlotController.getInstance().getPlot(1) instanceof HistogramModel);
        // The config command numbers plots from 1, so row index 1 appears as plot 2.
        assertTrue(HostFixture.console().contains(
                "MATLAB: plotSDA('config', 2, 'Histogram',{'binResolution', 250; 'verticalAxisType', 'Linear'})"));
    }

    @Test
    public void aConfigChangeReachesItsModelAndMatlab() throws Exception {
        HostFixture.click("Plots", "Select");
        choose(2, "Eye Width", "Histogram");
        HostFixture.click("Plots", "Config");
        // On the Config screen "3" picks plot 3, which is row index 2 chosen above, and "Log" sets
        // its vertical axis.
        press(PlotConfig.getInstance(), "3", "Log");
        assertEquals("Log", ((HistogramModel) PlotController.getInstance().getPlot(2)).getVertAxisType());
        assertTrue(HostFixture.console().contains(
                "MATLAB: plotSDA('config', 3, 'Histogram',{'binResolution', 250; 'verticalAxisType', 'Log'})"));
    }

    @Test
    public void noneOrDeactivatingTheMeasurementClearsItsRow() throws Exception {
        choose(3, "Eye Height Transition Bits", "Time Trend");
        // Choosing None clears the plot type and puts the shared NULL_PLOT instance back for the
        // row.
        choose(3, "None", null);
        assertEquals("None", PLOTS.getPlotTableItemAt(3, 1));
        assertSame(PlotController.NULL_PLOT, PlotController.getInstance().getPlot(3));

        choose(3, "Eye Height Non-Transition Bits", "Eye Diagram");
        // Deactivating the measurement in the model, not on the panel, must still clear both table
        // columns and both combos and remove the name from the Meas combo's list. It is activated
        // again at the end for later tests.
        SdaMeasurement.getInstance().deactivateAlgorithm("Eye Height Non-Transition Bits");
        matlab();
        assertEquals("None", PLOTS.getPlotTableItemAt(3, 0));
        assertEquals("None", PLOTS.getPlotTableItemAt(3, 1));
        assertEquals("None / None", row(3));
        assertEquals(-1, ((javax.swing.DefaultComboBoxModel) combo(PlotSelectPanel.getPlotSelectPanel(),
                "MeasFourCombo").getModel()).getIndexOf("Eye Height Non-Transition Bits"));
        SdaMeasurement.getInstance().activateAlgorithm("Eye Height Non-Transition Bits");
    }

    @Test
    public void displayOnOffAndRefreshSendTheirCommandsOnceThereAreResults() throws Exception {
        HostFixture.click("Plots", "Select");
        Container panel = PlotSelectPanel.getPlotSelectPanel();
        choose(0, "Eye Width", "Eye Diagram");
        // Before any run the results are empty, so Refresh only logs an information line.
        press(panel, "Refresh");
        assertTrue(HostFixture.console().contains(
                "[Information] Measurement results are cleared.  Unable to update/refresh plots."));

        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"), "acquisition\nEye Width = 3.8e-10\n");
        MeasurementsTest.runOnce();
        // After one acquisition, each of Off, On and Refresh sends its command carrying the row
        // list of measurement and plot type.
        press(panel, "Off", "On", "Refresh");
        String console = HostFixture.console();
        assertTrue(console.contains("MATLAB: plotSDA('off')"));
        assertTrue(console.contains("MATLAB: plotSDA('on',{'Eye Width','Eye Diagram';"));
        assertTrue(console.contains("MATLAB: plotSDA('refresh',{'Eye Width','Eye Diagram';"));
        assertEquals("On", PLOTS.getPlotsState());
    }

    @Test
    public void eachAcquisitionUpdatesThePlotsWhileTheyAreOn() throws Exception {
        choose(0, "Eye Width", "Eye Diagram");
        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"), "acquisition\nEye Width = 3.8e-10\n");
        // Only the start of the command is matched, because the row list follows it.
        String update = "MATLAB: plotSDA('update',{'Eye Width','Eye Diagram';";
        PLOTS.setPlotsState("On");
        MeasurementsTest.runOnce();
        matlab();
        String console = HostFixture.console();
        assertTrue(console.contains(update));

        // With plots Off a run must send no update; only the console text added since the first
        // snapshot is searched.
        PLOTS.setPlotsState("Off");
        MeasurementsTest.runOnce();
        matlab();
        PLOTS.setPlotsState("On");
        assertFalse(HostFixture.console().substring(console.length()).contains(update));
    }

    @Test
    public void thePlotTableIsSavedAndReadBack() throws Exception {
        choose(3, "Eye Height Transition Bits", "Eye Diagram");
        ((EyeDiagramModel) PlotController.getInstance().getPlot(3)).setBitType("Transition");
        // toString serialises the plot table and the row settings. Feeding the same text to
        // recallFromReader and getting equal output back shows that nothing was lost.
        String saved = PLOTS.toString();
        // The row is cleared so that the recall has to restore it.
        choose(3, "None", null);

        PLOTS.recallFromReader(new BufferedReader(new StringReader(saved)));
        matlab();
        assertEquals("Eye Height Transition Bits", PLOTS.getPlotTableItemAt(3, 0));
        assertEquals("Transition", ((EyeDiagramModel) PlotController.getInstance().getPlot(3)).getBitType());
        assertEquals("Eye Height Transition Bits / Eye Diagram", row(3));
        assertEquals(saved, PLOTS.toString());
    }

    @Test
    public void aRowShowsTheDisplayNameOfAMeasurementActivatedAfterTheTableNamesIt() throws Exception {
        // An algorithm whose name and display name differ, added to the shared SdaMeasurement.
        SdaAlgorithm named = new SdaAlgorithm(SdaMeasurement.getInstance()) {
            public String getName() {
                return "Short";
            }

            public String getDisplayName() {
                return "Long Name";
            }
        };
        SdaMeasurement.getInstance().addAlgorithm(named);
        // The table names the row by its short name before the algorithm is active.
        PLOTS.setPlotTableItemAt("Short", 3, 0);
        SdaMeasurement.getInstance().activateAlgorithm("Short");
        matlab();
        // The combo shows the display name, while the table keeps the short name.
        assertEquals("Long Name", combo(PlotSelectPanel.getPlotSelectPanel(), "MeasFourCombo").getSelectedItem());
        assertEquals("Short", PLOTS.getPlotTableItemAt(3, 0));
        SdaMeasurement.getInstance().deactivateAlgorithm("Short");
        assertFalse(HostFixture.console().contains("Exception"));
    }
}
