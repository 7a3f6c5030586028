package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;

public class MeasurementsTest {
    @BeforeClass
    public static void startHost() throws Exception {
        HostFixture.start(false);
    }

    private static AbstractButton selectButton(final String text) throws Exception {
        return HostFixture.onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                return HostFixture.button(SelectAreaPanel.getSelectAreaPanel(), text);
            }
        });
    }

    static void runOnce() throws Exception {
        SDAApp.getApplication().getSdaSequencer().startSequencing();
        for (int i = 0; i < 100 && !"Ready".equals(SDAApp.getApplication().getSdaSequencer().getActiveStateName()); i++) {
            Thread.sleep(50);
        }
        HostFixture.settle();
    }

    @Test
    public void selectingAButtonActivatesItsMeasurementAndARunMeasuresIt() throws Exception {
        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"),
                "acquisition\nRise Time = 1e-10 3e-10\nacquisition\nRise Time = 5e-10\n");
        HostFixture.click("Measurements", "Select");
        final AbstractButton rise = selectButton("<html><center>Rise<br>Time</center></html>");
        HostFixture.onEdt(new Runnable() {
            public void run() {
                rise.doClick(0);
            }
        });
        SdaMeasurement meas = SdaMeasurement.getInstance();
        SdaAlgorithm algorithm = (SdaAlgorithm) meas.getAlgorithmNamed("Rise Time");
        assertTrue(meas.isActiveAlgorithm(algorithm));

        runOnce();
        runOnce();
        ResultsInterface results = algorithm.getResults();
        assertEquals(5e-10, ((Double) results.getCurrentResult("Mean")).doubleValue(), 1e-20);
        assertEquals(3e-10, ((Double) results.getAllResult("Mean")).doubleValue(), 1e-20);
        assertEquals(4e-10, ((Double) results.getAllResult("Pk-Pk")).doubleValue(), 1e-20);
        assertEquals(Long.valueOf(3), results.getAllResult("Population"));
        assertFalse(HostFixture.console().contains("Exception"));
    }
}
