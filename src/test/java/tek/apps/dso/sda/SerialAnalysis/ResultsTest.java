/*
 * Drives the Results > Summary and Details panels through their Swing components after the host
 * starts and one acquisition runs from a measurement input file. The helpers read a JTable into
 * "|"-joined rows, pick combo items and units, and click the CSV export buttons while answering
 * the file chooser and the replace question. Both panels are singletons and share one unit choice.
 * The one test that activates another measurement runs the class's setup again before it ends, so
 * the other tests' expected statistics stay those worked out from the input file.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasLimitsModel;
import tek.apps.dso.sda.SerialAnalysis.ui.results.ResultsDetailPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.results.ResultsSummaryPanel;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.swing.support.TekLabelledComboBox;

/** Results > Summary and Details after a run of one acquisition (so every run gives the same stats). */
public class ResultsTest {
    /**
     * The input gives two values each for Eye Height (0.40 and 0.42 V) and Eye Width (360 and 380
     * ps), so every statistic has a fixed expected value: for example a 410 mV mean and a 20 mV
     * peak-to-peak for Eye Height.
     */
    @BeforeClass
    public static void startAndRun() throws Exception {
        HostFixture.start(false);
        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"), "acquisition\n"
                + "Eye Height = 0.40 0.42\nEye Width = 3.6e-10 3.8e-10\nUnit Interval = 4e-10\n"
                + "Mask UI Count = 1000\nMask Hits = 3\n"
                + "Jitter @ BER = 3e-10 8e-11 2e-12 6e-11 2e-11 1.7e-11 1.4e-11\n");
        MeasurementsTest.runOnce();
    }

    /** The table's non-blank rows, each as its cells joined by "|". */
    static List<String> rows(final Container panel, final String table) throws Exception {
        return HostFixture.onEdt(() -> {
            JTable t = (JTable) HostFixture.named(panel, table);
            List<String> rows = new ArrayList<String>();
            // The loop stops at the first row whose first cell is blank after trimming, so the
            // padding rows of a fixed-size table are left out; any rows after such a gap are not
            // read either.
            for (int r = 0; r < t.getRowCount() && !"".equals(String.valueOf(t.getValueAt(r, 0)).trim()); r++) {
                StringBuilder row = new StringBuilder();
                for (int c = 0; c < t.getColumnCount(); c++) {
                    // Cells are trimmed and joined with no separator before the first one, so an
                    // All Stats row reads like "Eye Width|370.0ps|360.0ps|380.0ps|20.00ps|"
                    // followed by its status cell.
                    row.append(c > 0 ? "|" : "").append(String.valueOf(t.getValueAt(r, c)).trim());
                }
                rows.add(row.toString());
            }
            return rows;
        });
    }

    static boolean has(List<String> rows, String start) {
        // Matching on a prefix lets assertions ignore the trailing columns, such as the status
        // cell.
        return rows.stream().anyMatch(row -> row.startsWith(start));
    }

    static void select(final JComboBox combo, final Object item) throws Exception {
        HostFixture.onEdt(() -> combo.setSelectedItem(item));
        // Settling after the selection lets the panel's listeners refresh the table before a
        // caller reads it.
        HostFixture.settle();
    }

    /** Chooses the Summary view; its items are matched by their text. */
    static void view(Container summary, String text) throws Exception {
        JComboBox combo = (JComboBox) HostFixture.named(summary, "SA summaryCombo");
        // If no item's text equals the given text, nothing is selected and the view stays as it
        // was.
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (text.equals(combo.getItemAt(i).toString())) {
                select(combo, combo.getItemAt(i));
            }
        }
    }

    static JComboBox units(Container panel, String name) {
        // The units control is a TekLabelledComboBox, so the selection is made on the JComboBox it
        // wraps.
        return ((TekLabelledComboBox) HostFixture.named(panel, name)).getComboBox();
    }

    @Test
    public void summaryShowsTheStatisticsOfTheRun() throws Exception {
        HostFixture.click("Results", "Summary");
        ResultsSummaryPanel summary = ResultsSummaryPanel.getResultsSummaryPanel();
        view(summary, "All Stats");
        // Seconds is chosen so that values read in mV and ps: the mean of 0.40 and 0.42 V is 0.41
        // V, shown as "410.0mV", and the peak-to-peak is 0.02 V, shown as "20.00mV".
        select(units(summary, "SA Summary Units Combo"), "Seconds");
        List<String> rows = rows(summary, "SA Summary Table");
        assertTrue(rows.toString(), has(rows, "Eye H: All Bits|410.0mV|400.0mV|420.0mV|20.00mV|"));
        assertTrue(rows.toString(), has(rows, "Eye Width|370.0ps|360.0ps|380.0ps|20.00ps|"));
        // Four rows means four active measurements, the same four names the details export checks.
        assertEquals(4, rows.size());
    }

    @Test
    public void detailsListsTheMeasurementsActiveBeforeItListenedAndShowsTheRun() throws Exception {
        HostFixture.click("Results", "Details");
        ResultsDetailPanel details = ResultsDetailPanel.getResultsDetailPanel();
        JComboBox combo = (JComboBox) HostFixture.named(details, "measurementCombo");
        // The combo holds four items: Eye Width, Eye Height, and the Non-Transition Bits and
        // Transition Bits forms of Eye Height.
        assertEquals(4, combo.getItemCount());
        select(combo, "Eye Height");
        List<String> rows = rows(details, "SA Detail Table");
        // With one acquisition, the current column and the all-acquisitions column agree at
        // 410.0mV.
        assertTrue(rows.get(0), rows.get(0).startsWith("Value, Mean|410.0mV|410.0mV|"));
        // Population shows "-" for the current acquisition and 2 overall, matching the two Eye
        // Height values in the input.
        assertTrue(rows.get(5).startsWith("Population|-|2|"));
        // the mask counts: this acquisition's, then all acquisitions'
        assertTrue(rows.get(6).startsWith("Mask UI Count|1000|1000|"));
        assertTrue(rows.get(7).startsWith("Mask Hits|3|3|"));
    }

    @Test
    public void detailsShowsEachJitterComponentOnItsOwnRow() throws Exception {
        HostFixture.onEdt(() -> SdaMeasurement.getInstance().activateAlgorithm("Jitter @ BER"));
        // A second run is needed so that the newly activated Jitter @ BER has results to show.
        MeasurementsTest.runOnce();
        HostFixture.click("Results", "Details");
        ResultsDetailPanel details = ResultsDetailPanel.getResultsDetailPanel();
        select(units(details, "SA Detail Units Combo"), "Seconds");
        select((JComboBox) HostFixture.named(details, "measurementCombo"), "Jitter @ BER");
        List<String> rows = rows(details, "SA Detail Table");
        // The sixth and seventh Jitter @ BER input values, 1.7e-11 and 1.4e-11 s, appear as
        // 17.00ps and 14.00ps.
        assertTrue(rows.toString(), has(rows, "Periodic *|17.00ps|17.00ps|"));
        assertTrue(rows.toString(), has(rows, "Duty Cycle *|14.00ps|14.00ps|"));
        // the row labelled Periodic shows the value the measurement calls Periodic
        ResultsInterface jitter = ((SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed("Jitter @ BER")).getResults();
        assertEquals(Double.valueOf(1.7e-11), jitter.getCurrentResult("Periodic"));
        // back to the class's run without Jitter @ BER
        HostFixture.onEdt(() -> SdaMeasurement.getInstance().deactivateAlgorithm("Jitter @ BER"));
        // The reset comes before the rerun so that the all-acquisitions statistics checked by
        // other tests cover one acquisition again.
        SDAApp.getApplication().getSdaSequencer().resetMeasurement();
        MeasurementsTest.runOnce();
    }

    @Test
    public void unitsChosenOnOnePanelSwitchBoth() throws Exception {
        ResultsSummaryPanel summary = ResultsSummaryPanel.getResultsSummaryPanel();
        ResultsDetailPanel details = ResultsDetailPanel.getResultsDetailPanel();
        view(summary, "All Stats");
        select((JComboBox) HostFixture.named(details, "measurementCombo"), "Eye Width");
        select(units(details, "SA Detail Units Combo"), "Seconds");
        // A unit picked on Details shows on Summary, so the two combos stay in step.
        assertEquals("Seconds", units(summary, "SA Summary Units Combo").getSelectedItem());
        assertTrue(has(rows(summary, "SA Summary Table"), "Eye Width|370.0ps|360.0ps|380.0ps|20.00ps|"));

        // Unit Interval divides by the run's own unit interval, 4e-10 s
        select(units(summary, "SA Summary Units Combo"), "Unit Interval");
        assertEquals("Unit Interval", units(details, "SA Detail Units Combo").getSelectedItem());
        // Worked out from the input: 370 ps / 400 ps = 0.925 UI = 925.0mUI; 360 ps gives 900, 380
        // ps gives 950, and the 20 ps peak-to-peak gives 50.00mUI.
        assertTrue(has(rows(summary, "SA Summary Table"), "Eye Width|925.0mUI|900.0mUI|950.0mUI|50.00mUI|"));
        assertTrue(rows(details, "SA Detail Table").get(0).startsWith("Mean|925.0mUI|925.0mUI|"));
    }

    @Test
    public void limitsStatusPassesInsideTheLimitsAndCountsMaskHitsAgainstZero() throws Exception {
        File limits = new File(HostFixture.base, "limits.csv");
        // Each limits row holds the measurement, the statistic, the lower limit and the upper
        // limit; Eye Width Min has only a lower limit, so its upper-limit cell stays blank.
        HostFixture.write(limits, "Version,1.0\nEye Height,Mean,0.35,0.5\nEye Height,Max,0,0.42\nEye Width,Min,3.8e-10\n");
        final AnalysisMeasLimitsModel model = AnalysisMeasLimitsModel.getInstance();
        HostFixture.onEdt(() -> {
            model.setLimitsFilename(limits.getPath());
            model.setLimitsState("On");
        });
        ResultsSummaryPanel summary = ResultsSummaryPanel.getResultsSummaryPanel();
        select(units(summary, "SA Summary Units Combo"), "Seconds");
        view(summary, "Limits Status");
        List<String> rows = rows(summary, "SA Summary Table");
        assertTrue(rows.toString(), rows.contains("Eye H: All Bits|Mean|410.0mV|350.0mV|500.0mV|PASS"));
        // a value equal to its limit passes
        assertTrue(rows.toString(), rows.contains("Eye H: All Bits|Max|420.0mV||420.0mV|PASS"));
        // The 360 ps minimum is below the 380 ps lower limit, so it fails.
        assertTrue(rows.toString(), rows.contains("Eye Width|Min|360.0ps|380.0ps||FAIL"));
        // The 3 mask hits are checked against an upper limit of 0 even though the limits file has
        // no Mask Hits row, so they fail.
        assertTrue(rows.toString(), rows.contains("Eye H: All Bits|Mask Hits|3||0|FAIL"));
    }

    /** Clicks the panel's export button and chooses the file; answers the replace question when given an answer. */
    static void export(Container panel, String button, File file, String answer) throws Exception {
        final AbstractButton export = (AbstractButton) HostFixture.named(panel, button);
        // The click is queued rather than waited on, so the test thread stays free to find and
        // answer the file chooser that the click opens.
        SwingUtilities.invokeLater(() -> export.doClick(0));
        final JFileChooser chooser = (JFileChooser) waitFor(JFileChooser.class);
        HostFixture.onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        HostFixture.settle();
        if (null != answer) {
            // Only the first open dialog titled "RT-Eye Warning" is answered.
            final AbstractButton b = HostFixture.button(HostFixture.dialogs("RT-Eye Warning").get(0), answer);
            HostFixture.onEdt(() -> b.doClick(0));
            HostFixture.settle();
        }
    }

    /** Exports twice to the same file, answering OK to the replace question, and reads the file. */
    static String exportTwice(final Container panel, String button, File file) throws Exception {
        export(panel, button, file, null);
        export(panel, button, file, "OK");
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    static Component waitFor(Class<?> type) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 s in all. Only the direct children of each
        // dialog's content pane are checked, not nested components.
        for (int t = 0; t < 100; t++) {
            for (JDialog dialog : HostFixture.dialogs("")) {
                for (Component c : dialog.getContentPane().getComponents()) {
                    if (type.isInstance(c)) {
                        return c;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void summaryExportWritesTheViewAndReplacesTheFile() throws Exception {
        ResultsSummaryPanel summary = ResultsSummaryPanel.getResultsSummaryPanel();
        select(units(summary, "SA Summary Units Combo"), "Seconds");
        view(summary, "All Stats");
        String csv = exportTwice(summary, "SummaryCSVButton", new File(HostFixture.base, "summary.csv"));
        // Splitting on "\r?\n" accepts both Windows and Unix line endings.
        String[] lines = csv.split("\r?\n");
        assertTrue(lines[0].startsWith("All Stats,"));
        // Names are quoted and each row ends with a comma; the value cells below also carry a
        // leading space inside their quotes.
        assertEquals("\"Measurement\",\"Mean\",\"Min\",\"Max\",\"Pk-Pk\",\"Status\",", lines[1]);
        assertTrue(csv.contains("\" Eye Width\",\" 370.0ps\",\" 360.0ps\",\" 380.0ps\",\" 20.00ps\","));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the "All
        // Stats," headers. A count of 1 shows the second export replaced the file rather than
        // adding to it.
        assertEquals(1, csv.split("All Stats,", -1).length - 1);
    }

    @Test
    public void detailsExportWritesEveryActiveMeasurementAndReplacesTheFile() throws Exception {
        HostFixture.click("Results", "Details");
        ResultsDetailPanel details = ResultsDetailPanel.getResultsDetailPanel();
        select(units(details, "SA Detail Units Combo"), "Seconds");
        String csv = exportTwice(details, "DetailsCSVButton", new File(HostFixture.base, "details.csv"));
        List<String> lines = Arrays.asList(csv.split("\r?\n"));
        for (String name : new String[] { "Eye Width", "Eye Height", "Eye Height Non-Transition Bits", "Eye Height Transition Bits" }) {
            // Each measurement name must start exactly one line, which again shows the file was
            // replaced.
            assertEquals(name, 1, lines.stream().filter(line -> line.startsWith(name + ",")).count());
        }
        assertTrue(csv.contains("\" Mean\",\" 370.0ps\",\" 370.0ps\","));
    }

    @Test
    public void bothExportsAskBeforeReplacingTheFileOfANameTypedWithoutCsv() throws Exception {
        File kept = new File(HostFixture.base, "kept.csv");
        HostFixture.write(kept, "kept\n");
        // The name is typed without ".csv", yet the replace question still concerns kept.csv;
        // answering Cancel on both panels must leave its text untouched.
        export(ResultsSummaryPanel.getResultsSummaryPanel(), "SummaryCSVButton", new File(HostFixture.base, "kept"), "Cancel");
        export(ResultsDetailPanel.getResultsDetailPanel(), "DetailsCSVButton", new File(HostFixture.base, "kept"), "Cancel");
        assertEquals("kept\n", new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
    }
}
