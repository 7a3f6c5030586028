/*
 * Runs the Serial Analysis host once for the class and checks worst-case waveform logging end to
 * end, through the GUI or through the log model. startHost writes the Ch1 signal that saved
 * waveforms are compared against. Before each test, clearRuns turns off every active measurement,
 * resets the sequencer's measurement and switches logging Off, so tests don't carry results into
 * one another. Each test then points logging at its own folder, writes one acquisition into
 * measurements.txt and runs a pass. It then checks the folder's files, the CSV table, the File
 * Names table, the GPIB commands on the console or the sequencer's error handling.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisLogWorstcaseModel;
import tek.apps.dso.sda.SerialAnalysis.model.InputsModel;
import tek.apps.dso.sda.SerialAnalysis.model.ProbeModel;
import tek.apps.dso.sda.SerialAnalysis.ui.logs.WorstCaseLoggingPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.meas.SdaMeasurement;

public class WorstCaseLogTest {
    /**
     * The samples written as Ch1.dat; saved .wfm files are compared to these with a delta of 0, so
     * a logged waveform must hold exactly the source's signal.
     */
    private static final double[] CH1 = { 0.1, -0.2, 0.3 };

    /** Not a static field: the model reads the base folder, which start() sets first. */
    private static AnalysisLogWorstcaseModel log() {
        return AnalysisLogWorstcaseModel.getInstance();
    }

    @BeforeClass
    public static void startHost() throws Exception {
        HostFixture.start(false);
        // The input folder must exist first, since writeSamples opens a FileOutputStream there and
        // that fails on a missing folder.
        new File(HostFixture.base, "input").mkdirs();
        ScopeProxyRegistry.writeSamples(new File(HostFixture.base, "input/Ch1.dat"), CH1);
    }

    @Before
    public void clearRuns() {
        // Each test activates its own algorithms, so a measurement left active by an earlier test
        // would add files and break the counts below.
        SdaMeasurement.getInstance().deactivateAllActiveAlgorithms();
        SDAApp.getApplication().getSdaSequencer().resetMeasurement();
        log().setLogWorstcaseState("Off");
    }

    /** Logs into a new folder; one acquisition of these measurement lines is the scope's input. */
    private static File logTo(String folder, String measurements) throws Exception {
        File dir = new File(HostFixture.base, folder);
        dir.mkdirs();
        log().setLogWorstcaseDirectory(dir.getPath());
        log().setLogWorstcaseState("On");
        acquisition(measurements);
        return dir;
    }

    private static void acquisition(String measurements) throws Exception {
        // The "acquisition" line opens the only block, so every acquisition of the run repeats it;
        // "Rise Time = 1e-10 3e-10" gives Rise Time the values 1e-10 and 3e-10.
        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"), "acquisition\n" + measurements);
    }

    private static String[] files(File dir) {
        // The order of list is unspecified, hence the sort; a folder that does not exist gives
        // null, and the sort then throws and fails the test.
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void aRunWithLoggingOnSavesTheWorstCaseWaveformsAndListsThem() throws Exception {
        // This test goes through the GUI instead of logTo: it selects Rise Time by its button,
        // picks the folder in the Configure panel and presses On.
        acquisition("Rise Time = 1e-10 3e-10\n");
        HostFixture.click("Measurements", "Select");
        AbstractButton rise = HostFixture.button(SelectAreaPanel.getSelectAreaPanel(),
                "<html><center>Rise<br>Time</center></html>");
        LimitsTest.press(rise);
        HostFixture.click("Log", "Worst Case", "Configure");
        WorstCaseLoggingPanel panel = WorstCaseLoggingPanel.getInstance();
        File dir = new File(HostFixture.base, "worst case");
        LimitsTest.choose(panel, dir.getPath());
        LimitsTest.press(HostFixture.button(panel, "On"));

        MeasurementsTest.runOnce();
        // Each name is measurement, source, Max or Min, then 1; sorted, "Max" comes before "Min"
        // and the capital R of both comes before the lower-case w of the table.
        assertArrayEquals(new String[] { "Rise TimeCh1Max1.wfm", "Rise TimeCh1Min1.wfm", "worstCaseTable.csv" }, files(dir));
        assertArrayEquals(CH1, ScopeProxyRegistry.readSamples(new File(dir, "Rise TimeCh1Max1.wfm")), 0);
        // The leading newline means a line, the header, comes before the row.
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(dir, "worstCaseTable.csv").toPath()), "UTF-8")
                .contains("\nRise Time,Ch1,Rise TimeCh1Max1,Rise TimeCh1Min1,,,"));
        HostFixture.click("Log", "Worst Case", "File Names");
        JTable table = LimitsTest.find(panel, JTable.class).get(0);
        // The File Names view lists the same names without .wfm; column 1 is not checked.
        assertEquals("Rise Time", table.getValueAt(0, 0));
        assertEquals("Rise TimeCh1Max1", table.getValueAt(0, 2));
        assertEquals("Rise TimeCh1Min1", table.getValueAt(0, 3));
    }

    @Test
    public void onlyAChangedMaximumOrMinimumIsLogged() throws Exception {
        File dir = logTo("changed", "Rise Time = 2e-10 3e-10\n");
        SdaMeasurement.getInstance().activateAlgorithm("Rise Time");
        MeasurementsTest.runOnce();
        // The files of the first pass are deleted so that only files the second pass writes are
        // counted.
        new File(dir, "Rise TimeCh1Max1.wfm").delete();
        new File(dir, "Rise TimeCh1Min1.wfm").delete();

        // The first pass gave a minimum of 2e-10 and a maximum of 3e-10. Here 4e-10 raises the
        // maximum, but 2.5e-10 is not below 2e-10, so only the Max file is expected back.
        acquisition("Rise Time = 2.5e-10 4e-10\n");
        MeasurementsTest.runOnce();
        assertArrayEquals(new String[] { "Rise TimeCh1Max1.wfm", "worstCaseTable.csv" }, files(dir));
    }

    @Test
    public void combinedSingleEndedSourcesStayInTheirOwnColumnOfTheTable() throws Exception {
        File dir = logTo("combined", "Rise Time = 1e-10\n");
        // A second channel signal for the single-ended pair; without it Ch3 would have no waveform
        // to save.
        ScopeProxyRegistry.writeSamples(new File(HostFixture.base, "input/Ch3.dat"), CH1);
        HostFixture.onEdt(() -> ProbeModel.getInstance().setProbeType("Single Ended"));
        try {
            SdaMeasurement.getInstance().activateAlgorithm("Rise Time");
            MeasurementsTest.runOnce();
        } finally {
            // Restored even on failure, since the probe type would otherwise carry into later
            // tests.
            HostFixture.onEdt(() -> ProbeModel.getInstance().setProbeType("Differential"));
        }
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(dir, "worstCaseTable.csv").toPath()), "UTF-8")
                .contains("\nRise Time,\"Ch1, Ch3\",\"Rise TimeCh1, Ch3Max1\",\"Rise TimeCh1, Ch3Min1\","));
    }

    @Test
    public void theScopeSavesASourceOnceInAPassAndTheOtherFilesAreCopies() throws Exception {
        File dir = logTo("copies", "Rise Time = 1e-10\nFall Time = 2e-10\n");
        SdaMeasurement.getInstance().activateAlgorithm("Rise Time");
        SdaMeasurement.getInstance().activateAlgorithm("Fall Time");
        // Only console output after this mark belongs to this pass.
        int before = HostFixture.console().length();
        MeasurementsTest.runOnce();

        String sent = HostFixture.console().substring(before);
        // Equal first and last index means SAVE:WAVEFORM was sent at most once, yet four waveforms
        // are expected.
        assertEquals(sent.indexOf("GPIB: SAVE:WAVEFORM"), sent.lastIndexOf("GPIB: SAVE:WAVEFORM"));
        // Five files: Max and Min for each of the two measurements, plus the table.
        assertEquals(5, files(dir).length);
        assertArrayEquals(CH1, ScopeProxyRegistry.readSamples(new File(dir, "Fall TimeCh1Min1.wfm")), 0);
    }

    @Test
    public void aSourceThatIsNotLiveIsNotLogged() throws Exception {
        File dir = logTo("ref", "Rise Time = 1e-10\n");
        SdaMeasurement.getInstance().activateAlgorithm("Rise Time");
        InputsModel.getInstance().setSourceType("Ref");
        try {
            MeasurementsTest.runOnce();
        } finally {
            InputsModel.getInstance().setSourceType("Live");
        }
        // Not even the table is written for a Ref source.
        assertEquals(0, files(dir).length);
    }

    @Test
    public void purgeAsksThenDeletesTheWaveformsAndTheTable() throws Exception {
        File dir = logTo("purge", "");
        // The upper-case b.WFM checks that purge matches the extension in either case; notes.txt
        // must survive.
        String[] names = { "a.wfm", "b.WFM", "worstCaseTable.csv", "notes.txt" };
        for (int i = 0; i < names.length; i++) {
            HostFixture.write(new File(dir, names[i]), "x");
        }
        HostFixture.click("Log", "Worst Case", "Configure");
        LimitsTest.press(HostFixture.button(WorstCaseLoggingPanel.getInstance(), "Purge"));
        LimitsTest.press(HostFixture.button(HostFixture.dialogs("Select an Option").get(0), "Yes"));
        assertArrayEquals(new String[] { "notes.txt" }, files(dir));
    }

    @Test
    public void aFolderTheScopeCannotWriteStopsLoggingAndTheRun() throws Exception {
        // A regular file stands where the log folder's parent should be, so no waveform can be
        // written under it.
        File notAFolder = new File(logTo("failing", "Rise Time = 1e-10\n"), "file");
        HostFixture.write(notAFolder, "x");
        log().setLogWorstcaseDirectory(new File(notAFolder, "log").getPath());
        SdaMeasurement.getInstance().activateAlgorithm("Rise Time");
        SdaSequencer sequencer = SDAApp.getApplication().getSdaSequencer();
        // In FreeRun the run only stops if the failure stops it, so finding the sequencer Ready
        // shows the error ended the run.
        sequencer.setSequencingMode("FreeRun");
        try {
            MeasurementsTest.runOnce();
        } finally {
            sequencer.setSequencingMode("Single");
        }
        assertEquals("Ready", sequencer.getActiveStateName());
        assertEquals("Off", log().getLogWorstcaseState());
        assertTrue(HostFixture.console().contains("[RT-Eye Error] E702: "));
        // Only E702 is expected; no E704 may follow it.
        assertFalse(HostFixture.console().contains("E704"));
    }
}
