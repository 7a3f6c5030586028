/*
 * Exercises the Measurements > Select panel and the sequencer of a host started once by
 * HostFixture. Buttons are found by component name and clicked on the event thread, and their
 * effect is read from the SdaMeasurement singleton and the algorithms' results. Runs read
 * input/measurements.txt under HostFixture.base, which each test rewrites or deletes before it
 * starts the sequencer. Before each test the probe is set to Differential and every active
 * algorithm is turned off, so each test begins with nothing selected. The button state at start-up
 * is therefore captured in the class setup and kept in a flag.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.model.InputsModel;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.interfaces.AnalysisPopulationInterface;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;

public class MeasurementsTest {
    /**
     * The single SdaMeasurement shared by every test here and by the host's panels.
     */
    private static final SdaMeasurement MEAS = SdaMeasurement.getInstance();
    private static boolean eyeShownAtStart;

    @BeforeClass
    public static void startHost() throws Exception {
        HostFixture.start(false);
        // The Select panel is opened once so that SelectAreaPanel exists before button looks up
        // its named children.
        HostFixture.click("Measurements", "Select");
        eyeShownAtStart = button("DiffEyeButton").isSelected();
    }

    @Test
    public void theButtonsShowTheMeasurementsActiveAtStart() {
        assertTrue(eyeShownAtStart);
    }

    @Test
    public void theMenusAreLockedWhileSequencing() throws Exception {
        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"), "Rise Time = 1e-10\n");
        SDAApp.getApplication().getSdaSequencer().setSequencingMode("FreeRun");
        // In FreeRun the Measurements menu is expected to be disabled while Results stays enabled.
        SDAApp.getApplication().getSdaSequencer().startSequencing();
        HostFixture.settle();
        assertFalse(HostFixture.menuItem("Measurements").isEnabled());
        assertTrue(HostFixture.menuItem("Results").isEnabled());
        SDAApp.getApplication().getSdaSequencer().stopSequencing();
        // The mode goes back to Single and one run completes through runOnce, so the sequencer is
        // at rest again before the menu is checked.
        SDAApp.getApplication().getSdaSequencer().setSequencingMode("Single");
        runOnce();
        assertTrue(HostFixture.menuItem("Measurements").isEnabled());
    }

    @Before
    public void differentialAndEyeOnly() throws Exception {
        // The probe is set first and only then are the algorithms cleared, so nothing stays active
        // whatever the probe switch selects.
        probe("Differential");
        HostFixture.onEdt(new Runnable() {
            public void run() {
                MEAS.deactivateAllActiveAlgorithms();
            }
        });
    }

    private static AbstractButton button(final String name) throws Exception {
        return HostFixture.onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                // Looks the component up by its setName value; when none is found the cast yields
                // null, which the probe test checks for the single-ended button.
                return (AbstractButton) HostFixture.named(SelectAreaPanel.getSelectAreaPanel(), name);
            }
        });
    }

    private static void press(String name) throws Exception {
        final AbstractButton b = button(name);
        HostFixture.onEdt(new Runnable() {
            public void run() {
                b.doClick(0);
            }
        });
        HostFixture.settle();
    }

    private static void probe(final String type) throws Exception {
        HostFixture.onEdt(new Runnable() {
            public void run() {
                ((JComboBox) HostFixture.named(SelectAreaPanel.getSelectAreaPanel(), "ProbeTypeCombo")).setSelectedItem(type);
            }
        });
        HostFixture.settle();
    }

    private static boolean active(String name) {
        // Takes the measurement name, such as "Rise Time", not the button name.
        return MEAS.isActiveAlgorithm(MEAS.getAlgorithmNamed(name));
    }

    static void runOnce() throws Exception {
        // Used by other test classes as well. startSequencing runs in whatever mode is current, so
        // callers set the mode first.
        SDAApp.getApplication().getSdaSequencer().startSequencing();
        HostFixture.waitUntilReady();
    }

    @Test
    public void aSelectedMeasurementTakesEachRunsValues() throws Exception {
        // Each "acquisition" line begins one run's values: the first run gets Rise Time samples
        // 1e-10 and 3e-10, the second gets 5e-10.
        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"),
                "acquisition\nRise Time = 1e-10 3e-10\nacquisition\nRise Time = 5e-10\n");
        press("DiffRiseTimeButton");
        assertTrue(active("Rise Time"));

        runOnce();
        runOnce();
        ResultsInterface results = ((SdaAlgorithm) MEAS.getAlgorithmNamed("Rise Time")).getResults();
        // Current covers the last run only, giving a mean of 5e-10. All runs pool 1e-10, 3e-10 and
        // 5e-10, giving a mean of 3e-10, a Pk-Pk of 5e-10 - 1e-10 = 4e-10 and a population of 3.
        assertEquals(5e-10, ((Double) results.getCurrentResult("Mean")).doubleValue(), 1e-20);
        assertEquals(3e-10, ((Double) results.getAllResult("Mean")).doubleValue(), 1e-20);
        assertEquals(4e-10, ((Double) results.getAllResult("Pk-Pk")).doubleValue(), 1e-20);
        assertEquals(Long.valueOf(3), results.getAllResult("Population"));

        // Pressing the same button again toggles the measurement off.
        press("DiffRiseTimeButton");
        assertFalse(active("Rise Time"));
        assertFalse(HostFixture.console().contains("Exception"));
    }

    @Test
    public void aFreeRunEndsByItselfAtThePopulationLimit() throws Exception {
        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"), "Rise Time = 1e-10\n");
        press("DiffRiseTimeButton");
        AnalysisPopulationInterface population = SerialAnalysisModule.getInstance().getAnalysisPopulationInterface();
        // With the limit at 3 and its state On, FreeRun is expected to stop on its own once the
        // population reaches 3.
        population.setPopulationLimitValue(3);
        population.setPopulationLimitState("On");
        SdaSequencer sequencer = SDAApp.getApplication().getSdaSequencer();
        // Reset first, so population left by earlier tests does not count toward the limit.
        sequencer.resetMeasurement();
        sequencer.setSequencingMode("FreeRun");
        runOnce();
        // The state is captured before stopSequencing, so "Ready" shows that the run had already
        // ended by itself.
        String state = sequencer.getActiveStateName();
        sequencer.stopSequencing();
        // The mode and the limit are put back because the sequencer and the module are shared with
        // later tests.
        sequencer.setSequencingMode("Single");
        population.setPopulationLimitState("Off");
        assertEquals("Ready", state);
        assertTrue(HostFixture.menuItem("Measurements").isEnabled());
        assertEquals(Long.valueOf(3), ((SdaAlgorithm) MEAS.getAlgorithmNamed("Rise Time")).getResults().getAllResult("Population"));
    }

    @Test
    public void aRunWithoutInputMeasuresNothing() throws Exception {
        // With the input file gone the run has no samples, so the results stay at population zero
        // and the console reports it.
        new File(HostFixture.base, "input/measurements.txt").delete();
        press("DiffFallTimeButton");
        ResultsInterface results = ((SdaAlgorithm) MEAS.getAlgorithmNamed("Fall Time")).getResults();
        runOnce();
        assertTrue(results.isPopulationZero());
        assertTrue(HostFixture.console().contains("nothing was measured"));
    }

    @Test
    public void groupButtonsSwitchTheirGroups() throws Exception {
        press("DiffEyeButton");
        // The Eye group button activates these four measurements together.
        String[] eye = { "Eye Width", "Eye Height", "Eye Height Transition Bits", "Eye Height Non-Transition Bits" };
        for (int i = 0; i < eye.length; i++) {
            assertTrue(eye[i], active(eye[i]));
        }
        press("DiffJitterButton");
        String[] jitter = { "Jitter @ BER", "Eye Opening", "Deterministic Jitter", "Total Jitter" };
        for (int i = 0; i < jitter.length; i++) {
            assertTrue(jitter[i], active(jitter[i]));
        }
        // A second press of Eye removes its whole group, while the Jitter selection stays as it
        // was.
        press("DiffEyeButton");
        assertFalse(active("Eye Height"));
        assertTrue(button("DiffJitterButton").isSelected());
        assertFalse(button("DiffEyeButton").isSelected());
    }

    @Test
    public void selectAllActivatesEveryMeasurementOfTheProbe() throws Exception {
        press("selectAllButton");
        // 17 is the count Select All is expected to activate under the Differential probe. CM
        // Voltage is not among them, and group buttons such as DiffLowButton show as selected.
        assertEquals(17, MEAS.getActiveAlgorithms().size());
        assertFalse(active("CM Voltage"));
        assertTrue(button("DiffLowButton").isSelected());
    }

    @Test
    public void switchingTheProbeDropsWhatNoLongerApplies() throws Exception {
        // CMVButton and SERiseTimeButton exist only under Single Ended. Switching back keeps Rise
        // Time, which has a differential button, and drops CM Voltage; the SE button then leaves
        // the panel, so its lookup returns null.
        probe("Single Ended");
        assertTrue(InputsModel.getInstance().isSingleEnded());
        press("CMVButton");
        press("SERiseTimeButton");
        probe("Differential");
        assertFalse(InputsModel.getInstance().isSingleEnded());
        assertFalse(active("CM Voltage"));
        assertTrue(active("Rise Time"));
        assertTrue(button("DiffRiseTimeButton").isShowing());
        assertEquals(null, button("SERiseTimeButton"));
    }
}
