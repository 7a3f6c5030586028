/*
 * Checks the report the host writes when its Report... button is clicked. Scope model and serial
 * number are given as system properties before the host starts, and one acquisition of input
 * values is written. Each test clicks the button and reads data/report.dat back into records. The
 * file starts with an int, expected to be 55, and the UTF module name, followed by records of a
 * short fid, a status byte and a payload. Status 1 marks a valid record and -1 an invalid one that
 * still carries a placeholder payload.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasLimitsModel;
import tek.apps.dso.sda.SerialAnalysis.model.InputsModel;
import tek.apps.dso.sda.SerialAnalysis.model.ProbeModel;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.master.PhxSDAMainFrame;

/** The host's Report... button: the module's report records, read back from the file it writes. */
public class ReportTest {
    /**
     * Fids whose payload is read with readDouble; INTS lists those read with readInt, and every
     * other fid carries a UTF string. A fid in the wrong list shifts the stream and garbles every
     * record after it.
     */
    private static final List<Integer> DOUBLES = Arrays.asList(12, 13, 14, 15, 16, 17, 18, 20, 21, 22, 23, 24, 25, 26, 30);
    private static final List<Integer> INTS = Arrays.asList(694, 695, 696, 697);

    @BeforeClass
    public static void start() throws Exception {
        // The report is expected to echo these values in fids 1 and 3.
        System.setProperty("sda.scope.model", "MDO-7");
        System.setProperty("sda.scope.serial", "SN-42");
        HostFixture.start(false);
        // One acquisition with two samples each of Eye Height and Eye Width. For example, the Eye
        // Height mean (0.40 + 0.42) / 2 = 0.41 appears in the report as 410.0mV, with a population
        // of 2.
        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"), "acquisition\n"
                + "Eye Height = 0.40 0.42\nEye Width = 3.6e-10 3.8e-10\nUnit Interval = 4e-10\n"
                + "Mask UI Count = 1000\nMask Hits = 0\n");
    }

    /** A record: fid, status byte, payload. */
    static class Record {
        /**
         * fid is read as a signed short and status as a signed byte, so a status of -1 stays -1.
         */
        int fid;
        int status;
        Object payload;
    }

    /** Clicks Report... and reads the file back: application number, module name, then the records. */
    static List<Record> report() throws Exception {
        final AbstractButton button = HostFixture.button(PhxSDAMainFrame.getSDAMainFrame(), "Report...");
        SwingUtilities.invokeLater(() -> button.doClick(0));
        HostFixture.settle();
        // Any dialog the report leaves open is closed before the file is opened.
        HostFixture.closeDialogs();
        DataInputStream in = new DataInputStream(new FileInputStream(new File(HostFixture.base, "data/report.dat")));
        assertEquals(55, in.readInt());
        assertEquals("SerialAnalysis", in.readUTF());
        List<Record> records = new ArrayList<Record>();
        // Reads until the file stream reports no bytes left; a truncated last record makes the
        // read throw EOFException.
        while (in.available() > 0) {
            Record r = new Record();
            r.fid = in.readShort();
            r.status = in.readByte();
            // The stream carries no type tag, so the read method is chosen from the fid before any
            // payload byte is read.
            r.payload = DOUBLES.contains(r.fid) ? in.readDouble() : INTS.contains(r.fid) ? (Object) in.readInt() : in.readUTF();
            records.add(r);
        }
        in.close();
        return records;
    }

    /** The last record with the fid, as "status payload". */
    static String at(List<Record> records, int fid) {
        // Every record is scanned and a later match replaces an earlier one, so the last record
        // with the fid wins; null means the fid never appeared. Status and payload are joined by
        // one space, so a payload that starts with spaces keeps them, as in "1  410.0mV".
        String found = null;
        for (Record r : records) {
            found = r.fid == fid ? r.status + " " + r.payload : found;
        }
        return found;
    }

    @Test
    public void reportAfterARunHoldsTheConfigurationThePlotAndTheRunsValues() throws Exception {
        MeasurementsTest.runOnce();
        List<Record> records = report();
        // The configuration records must come first, in exactly this fid order, ending with fid
        // 39.
        int[] config = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 20, 21, 22, 23, 24, 25, 26, 28,
                29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 692, 693, 694, 695, 696, 697, 698, 699, 700, 701, 702, 703,
                704, 705, 706, 39 };
        for (int i = 0; i < config.length; i++) {
            assertEquals(config[i], records.get(i).fid);
        }
        assertEquals("1 MDO-7", at(records, 1));
        assertEquals("1 SN-42", at(records, 3));
        assertEquals("1 Differential", at(records, 5));
        assertEquals("1 C:\\TekApplications\\tdsrt-eye\\images\\SerialAnalysis\\Summary.jpg", at(records, 39));
        assertTrue(HostFixture.console().contains("MATLAB: plotSDA('report','SerialAnalysis')"));
        // Eye Height: This Acq and All Acqs means, All Acqs population, This Acq mask UI count, and its
        // mask hits (none) against 0
        assertEquals("1  410.0mV", at(records, 44));
        assertEquals("1  410.0mV", at(records, 45));
        assertEquals("1  2", at(records, 65));
        assertEquals("1  1.000kV", at(records, 707));
        assertEquals("1 0", at(records, 713));
        assertEquals("1 Pass", at(records, 714));
        // Matches the mean Eye Width over the Unit Interval: (3.6e-10 + 3.8e-10) / 2 = 3.7e-10,
        // and 3.7e-10 / 4e-10 = 0.925 UI.
        assertEquals("1  925.0mUI", at(records, 261));
    }

    @Test
    public void invalidRecordsStillCarryTheirPlaceholders() throws Exception {
        // No run is made first; these fids are expected to be invalid, carrying a string
        // placeholder or, for the int fid 694, the value 1111.
        List<Record> records = report();
        assertEquals("-1 Garbage String", at(records, 693));
        assertEquals("-1 1111", at(records, 694));
        assertEquals("-1 Garbage String", at(records, 8));
    }

    @Test
    public void singleEndedProbeValidatesTheSingleEndedFidsInsteadOfTheDifferentialOnes() throws Exception {
        // The active algorithms are saved because switching the probe changes them; the finally
        // block restores the probe and each saved algorithm for later tests.
        final Object[] active = SdaMeasurement.getInstance().getActiveAlgorithms().toArray();
        HostFixture.onEdt(() -> ProbeModel.getInstance().setProbeType("Single Ended"));
        try {
            List<Record> records = report();
            String[] sources = InputsModel.getInstance().getDPlusMinusSrcArrayForCombinedSource();
            // Under Single Ended, fids 6 and 7 become invalid while fids 8 to 10 carry the source
            // type and the two sources from InputsModel.
            assertEquals("-1 Garbage String", at(records, 6));
            assertEquals("-1 Garbage String", at(records, 7));
            assertEquals("1 " + InputsModel.getInstance().getSourceType(), at(records, 8));
            assertEquals("1 " + sources[0], at(records, 9));
            assertEquals("1 " + sources[1], at(records, 10));
        } finally {
            HostFixture.onEdt(() -> {
                ProbeModel.getInstance().setProbeType("Differential");
                for (Object algorithm : active) {
                    SdaMeasurement.getInstance().activateAlgorithm(((SdaAlgorithm) algorithm).getName());
                }
            });
        }
    }

    @Test
    public void limitsColumnsCarryTheLimitsAndTheStatusWithLimitsOn() throws Exception {
        File limits = new File(HostFixture.base, "limits.csv");
        // Eye Width gets only a lower limit of 3.8e-10, so the report shows its missing upper as
        // ---.
        HostFixture.write(limits, "Version,1.0\nEye Height,Mean,0.35,0.5\nEye Width,Min,3.8e-10\n");
        HostFixture.onEdt(() -> {
            AnalysisMeasLimitsModel.getInstance().setLimitsFilename(limits.getPath());
            AnalysisMeasLimitsModel.getInstance().setLimitsState("On");
        });
        MeasurementsTest.runOnce();
        List<Record> records = report();
        // Eye Height's mean of 0.41 lies inside 0.35 to 0.5, so it passes. Eye Width's 925.0mUI is
        // below the 950.0mUI lower limit (3.8e-10 / 4e-10), so it fails.
        assertEquals("1   350.0mV,  500.0mV", at(records, 46));
        assertEquals("1 PASS", at(records, 47));
        assertEquals("1   950.0mUI,       ---      ", at(records, 274));
        assertEquals("1 FAIL", at(records, 275));
    }
}
