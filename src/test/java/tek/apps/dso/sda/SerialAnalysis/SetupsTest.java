/*
 * Checks MyTest save and recall, and the module's default setup, through the Measurements menu and
 * the models' own setters. Each object in the module's save/recall list is serialized to a string,
 * so a whole setup can be compared before saving and after recalling. The tests also run an
 * acquisition from the input file, or read console messages, to show that a recall happened or was
 * refused.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisAutosetModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisGeneralConfigModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasLimitsModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasParamsModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisPlotModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisPopulationModel;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.interfaces.DefaultValues;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.util.ErrorLookupTable;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

public class SetupsTest {
    /**
     * The MyTest.ini file in the default MyTest directory; each test deletes it first, so no
     * earlier save is carried over.
     */
    private static File MY_TEST;

    @BeforeClass
    public static void startHost() throws Exception {
        HostFixture.start(false);
        MY_TEST = new File(DefaultValues.MYTEST_DIRECTORY, "MyTest.ini");
    }

    /** What each object of the save/recall list writes, in list order. */
    private static List<String> sections() {
        List<String> sections = new ArrayList<String>();
        for (Iterator i = SerialAnalysisModule.getInstance().getSaveRecallList().iterator(); i.hasNext();) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ((SaveRecallObject) i.next()).saveToStream(new DataOutputStream(bytes));
            // Bytes are decoded with the platform default charset; only equality between two
            // snapshots matters here.
            sections.add(bytes.toString());
        }
        return sections;
    }

    private static AnalysisPopulationModel population() {
        return AnalysisPopulationModel.getInstance();
    }

    @Test
    public void saveMyTestThenRunMyTestBringsEveryModelBackAndRuns() throws Exception {
        // The single Rise Time value of 2e-10 s is later expected as the mean, which shows the
        // recalled setup actually ran.
        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"), "acquisition\nRise Time = 2e-10\n");
        MY_TEST.delete();
        SdaMeasurement.getInstance().activateAlgorithm("Rise Time");
        AnalysisPlotModel.getInstance().setPlotTableItemAt("Rise Time", 0, 0);
        AnalysisPlotModel.getInstance().setPlotTableItemAt("Time Trend", 0, 1);
        // Each setter here moves a model away from its default, so a recall that left defaults in
        // place would show up in the comparison.
        AnalysisMeasParamsModel.getInstance().setPatternLength(1234);
        population().setPopulationLimitState("On");
        population().setPopulationLimitValue(500);
        AnalysisAutosetModel.getInstance().setDisplaySummaryPreferred(false);
        AnalysisGeneralConfigModel.getInstance().setEnableWCLScanMode(false);
        SDAApp.getApplication().getAutoRefLevelModel().setLevel(0, 80);
        HostFixture.settle();
        // The snapshot is taken after settling, so pending model updates are included.
        List<String> saved = sections();
        HostFixture.click("Measurements", "Save MyTest");
        assertTrue(MY_TEST.exists());

        SerialAnalysisModule.getInstance().loadDefaults();
        SdaMeasurement.getInstance().deactivateAllActiveAlgorithms();
        HostFixture.settle();
        // A population limit of 1000 instead of the 500 set above shows the defaults took effect
        // before the recall.
        assertEquals(1000, population().getPopulationLimitValue());
        HostFixture.click("Measurements", "Run MyTest");
        HostFixture.waitUntilReady();

        List<String> recalled = sections();
        // The loop is bounded by the saved list: the recall must produce the same sections in the
        // same order.
        for (int i = 0; i < saved.size(); i++) {
            assertEquals(saved.get(i), recalled.get(i));
        }
        SdaAlgorithm rise = (SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed("Rise Time");
        assertEquals(2e-10, ((Double) rise.getResults().getCurrentResult("Mean")).doubleValue(), 1e-20);
        assertFalse(HostFixture.console().contains("Exception"));
    }

    @Test
    public void runMyTestFromTheDefaultLimitsFileKeepsLimitsOnWithTheSavedFile() throws Exception {
        final File limits = new File(HostFixture.base, "mine.lim");
        HostFixture.write(limits, "Version,1.0\nEye Width,Min,3.8e-10\n");
        final AnalysisMeasLimitsModel model = AnalysisMeasLimitsModel.getInstance();
        HostFixture.onEdt(new Runnable() {
            public void run() {
                model.setLimitsFilename(limits.getPath());
                model.setLimitsState("On");
            }
        });
        MY_TEST.delete();
        HostFixture.click("Measurements", "Save MyTest");
        // on the event thread, where a message about the default limits file cannot block the test
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SerialAnalysisModule.getInstance().loadDefaults();
            }
        });
        HostFixture.settle();
        HostFixture.click("Measurements", "Run MyTest");
        HostFixture.waitUntilReady();
        HostFixture.closeDialogs();
        // The limits stay On, with the saved file name, even though the defaults ran between the
        // save and the run.
        assertEquals("On", model.getLimitsState());
        assertEquals(limits.getPath(), model.getLimitsFilename());
    }

    @Test
    public void aFileThatFailsItsCheckIsNotRecalled() throws Exception {
        MY_TEST.delete();
        population().setPopulationLimitValue(700);
        HostFixture.click("Measurements", "Save MyTest");
        // ISO-8859-1 decodes each byte to exactly one character, so any file bytes can be read and
        // edited as text.
        String text = new String(Files.readAllBytes(MY_TEST.toPath()), "ISO-8859-1");
        HostFixture.write(MY_TEST, text.replace("populationLimit=700", "populationLimit=800"));
        // 900 differs from both the saved 700 and the edited 800, so any recall at all would
        // change it.
        population().setPopulationLimitValue(900);
        HostFixture.click("Measurements", "Run MyTest");
        assertTrue(HostFixture.console().contains(ErrorLookupTable.getErrorString("E109")));
        // The value is still 900, so the file that failed its check (E109 on the console) was not
        // applied.
        assertEquals(900, population().getPopulationLimitValue());
        HostFixture.closeDialogs();
    }

    @Test
    public void runMyTestWithoutAFileAsksForOne() throws Exception {
        MY_TEST.delete();
        HostFixture.click("Measurements", "Run MyTest");
        assertTrue(HostFixture.console().contains("[Warning] MyTest not found, please save a test."));
        HostFixture.closeDialogs();
    }

    @Test
    public void theDefaultSetupPutsEveryModelBackToItsDefaults() throws Exception {
        population().setPopulationLimitValue(300);
        AnalysisGeneralConfigModel.getInstance().setEnableWCLScanMode(false);
        AnalysisMeasParamsModel.getInstance().setBERExponent(9);
        SerialAnalysisModule.getInstance().loadDefaults();
        HostFixture.settle();
        for (Iterator i = SerialAnalysisModule.getInstance().getSaveRecallList().iterator(); i.hasNext();) {
            Object model = i.next();
            if (model instanceof SaveRecallIniFormatInterface) {
                Properties defaults = new Properties();
                ((SaveRecallIniFormatInterface) model).setDefaultProperties(defaults);
                Properties now = new Properties();
                ((SaveRecallIniFormatInterface) model).setProperties(now);
                // Only the keys a model reports as defaults are compared; models without
                // SaveRecallIniFormatInterface are skipped.
                for (Iterator keys = defaults.keySet().iterator(); keys.hasNext();) {
                    Object key = keys.next();
                    assertEquals(model.getClass().getSimpleName() + " " + key, defaults.get(key), now.get(key));
                }
            }
        }
    }
}
