/*
 * Writes small limit files under the host's base folder and passes them to the shared
 * LimitsFileParser. The tests check which limits the parser keeps, how it reports a short line,
 * and that a file carrying an OptionNumber is refused. The host is started once for the class
 * first. Results are read back through LimitsTest.limit and LimitsTest.message.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SerialAnalysis.model.LimitsFileParser;
import tek.apps.dso.sda.SerialAnalysis.model.MeasurementsLimits;

public class LimitsFileParserTest {
    /**
     * A single parser instance shared by all tests; each parse replaces what the previous one
     * left.
     */
    private static final LimitsFileParser parser = LimitsFileParser.getLimitsFileParser();

    @BeforeClass
    public static void startHost() throws Exception {
        HostFixture.start(false);
    }

    private static String file(String name, String text) throws Exception {
        File file = new File(HostFixture.base, name);
        HostFixture.write(file, text);
        return file.getPath();
    }

    @Test
    public void readsEachStatisticsLimitTypeAndSkipsWhatItDoesNotKnow() throws Exception {
        // The file mixes a comment, a Version line, a blank line, one line for each of Mean, Min,
        // Max and Population, and an unknown measurement name.
        assertTrue(parser.isLimitsFileValid(file("types.lim", "// comment\nVersion,2.0\n\n"
                + "Eye Height,Mean,0.45,0.40\nEye Height,Min,0.39\nRise Time,Max,1,2.5e-10\n"
                + "Rise Time,Population,5\nNo Such Measurement,Mean,1,2\n")));

        MeasurementsLimits mean = LimitsTest.limit("Eye Height", "Mean");
        // Mean with two values makes both bounds active: 0.45 is the upper and 0.40 the lower.
        assertTrue(mean.areBothActive());
        assertEquals(0.40, mean.getLower(), 0);
        assertEquals(0.45, mean.getUpper(), 0);
        MeasurementsLimits min = LimitsTest.limit("Eye Height", "Min");
        assertTrue(min.isLowerActive() && !min.isUpperActive());
        assertEquals(0.39, min.getLower(), 0);
        MeasurementsLimits max = LimitsTest.limit("Rise Time", "Max");
        assertTrue(max.isUpperActive() && !max.isLowerActive());
        assertEquals(2.5e-10, max.getUpper(), 0);
        // Neither the Population line nor the unknown name may produce a limit.
        assertNull(LimitsTest.limit("Rise Time", "Population"));
        assertNull(LimitsTest.limit("No Such Measurement", "Mean"));
    }

    /**
     * Returns the message of the exception isLimitsFileValid throws, and fails the test if it
     * returns without one.
     */
    private static String error(String path) {
        try {
            parser.isLimitsFileValid(path);
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("no error for " + path);
        return null;
    }

    @Test
    public void tooFewFieldsIsReportedWithItsLineAndDropsEveryLimit() throws Exception {
        String twoFields = file("two.lim", "Eye Height,Mean,0.4,0.5\n// next\nEye Width,Mean\n");
        assertTrue(error(twoFields).endsWith("at line number 3\n  not enough fields"));
        // After the error, the valid Eye Height line before it must not leave a limit behind
        // either.
        assertNull(LimitsTest.limit("Eye Height", "Mean"));

        String upperWithoutItsField = file("upper.lim", "Rise Time,Max,2.5e-10\n");
        // A Max line with only one value is refused, although the Max line in the first test kept
        // just one upper value from two fields.
        assertTrue(error(upperWithoutItsField).endsWith("at line number 1\n  not enough fields"));
    }

    @Test
    public void aFileWithAnOptionNumberIsRefused() throws Exception {
        final String path = file("option.lim", "Version,1.0\nOptionNumber,9\nEye Height,Mean,0.4,0.5\n");
        // The parse runs on its own thread, leaving this thread free to collect the "Error"
        // message before it waits for the result.
        ExecutorService thread = Executors.newSingleThreadExecutor();
        Future<Boolean> valid = thread.submit(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Boolean.valueOf(parser.isLimitsFileValid(path));
            }
        });
        assertEquals("Option Not Enabled. Cannot load this limits file", LimitsTest.message("Error"));
        // The file is reported invalid, and its Eye Height line must not be loaded.
        assertFalse(valid.get().booleanValue());
        assertNull(LimitsTest.limit("Eye Height", "Mean"));
        thread.shutdown();
    }
}
