/*
 * Walks the Setup Wizard dialog opened from the Measurements menu. It clicks buttons by their
 * text, makes selections in the step's combo, identifies each step by the class name of the
 * wizard's current panel, and checks the models and measurements that the Run button configures.
 * The wizard field is set by open and used by every helper, so each test opens the wizard first.
 * The After method closes dialogs, so the next test opens a fresh wizard.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasParamsModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisPlotModel;
import tek.apps.dso.sda.SerialAnalysis.model.InputsModel;
import tek.apps.dso.sda.SerialAnalysis.model.ProbeModel;
import tek.apps.dso.sda.SerialAnalysis.ui.wizard.WizardMasterPanel;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;

public class WizardTest {
    private JDialog wizard;

    @BeforeClass
    public static void startHost() throws Exception {
        HostFixture.start(false);
    }

    @After
    public void close() throws Exception {
        HostFixture.closeDialogs();
    }

    /** Opens Measurements > Wizard... */
    private void open() throws Exception {
        HostFixture.click("Measurements", "Wizard...");
        wizard = HostFixture.dialogs("Setup Wizard").get(0);
    }

    private AbstractButton find(final String text) throws Exception {
        return HostFixture.onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                return HostFixture.button(wizard.getContentPane(), text);
            }
        });
    }

    private void press(String... texts) throws Exception {
        for (int i = 0; i < texts.length; i++) {
            // Each button is looked up just before its click, since the previous click may have
            // changed the step shown.
            final AbstractButton button = find(texts[i]);
            HostFixture.onEdt(new Runnable() {
                public void run() {
                    button.doClick(0);
                }
            });
        }
    }

    private static JComboBox combo(Container root) {
        for (int i = 0; i < root.getComponentCount(); i++) {
            Component c = root.getComponent(i);
            // The search is depth-first and returns the first combo in child order, or null when
            // there is none.
            JComboBox found = c instanceof JComboBox ? (JComboBox) c : c instanceof Container ? combo((Container) c) : null;
            if (null != found) {
                return found;
            }
        }
        return null;
    }

    /** Selects the item in the combo of the step shown. */
    private void choose(final String item) throws Exception {
        HostFixture.onEdt(new Runnable() {
            public void run() {
                combo(wizard.getContentPane()).setSelectedItem(item);
            }
        });
    }

    private static String currentStep() throws Exception {
        return HostFixture.onEdt(new Callable<String>() {
            public String call() {
                return WizardMasterPanel.getInstance().getCurrentPanel().getClass().getSimpleName();
            }
        });
    }

    private void run() throws Exception {
        press("Run");
        SdaAlgorithm eyeWidth = (SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed("Eye Width");
        // Waits up to 100 × 50 ms, about 5 s, for Eye Width to leave its reset state, that is for
        // results to arrive, then settles.
        for (int i = 0; i < 100 && eyeWidth.isReset(); i++) {
            Thread.sleep(50);
        }
        HostFixture.settle();
    }

    @Test
    public void walkingTheSevenStepsAndRunConfiguresTheModuleAndRuns() throws Exception {
        HostFixture.write(new File(HostFixture.base, "input/measurements.txt"),
                "acquisition\nEye Width = 3.8e-10\nTIE Jitter = 1e-12 3e-12\n");
        open();
        choose("Differential");
        // From step one: Next to the source step, then Next twice to the category step, where
        // Amplitude is unticked. The "No" answers pass the two following steps, and the last Next
        // reaches the plots step, the seventh step.
        press("Next >", "Next >", "Next >", "Amplitude", "Next >", "No", "Next >", "No", "Next >");
        assertEquals("WizardPlotsPanel", currentStep());
        // Next is disabled on the last step.
        assertFalse(find("Next >").isEnabled());
        run();

        assertTrue(HostFixture.dialogs("Setup Wizard").isEmpty());
        assertEquals("Differential", ProbeModel.getInstance().getProbeType());
        assertEquals("Ch1", InputsModel.getInstance().getDifferentialChannelSource());
        assertEquals("PLL: Standard BW", AnalysisMeasParamsModel.getInstance().getClockRecoveryAlgo());
        assertEquals("Arbitrary", AnalysisMeasParamsModel.getInstance().getPatternMethod());
        SdaMeasurement meas = SdaMeasurement.getInstance();
        assertTrue(meas.isActiveAlgorithm(meas.getAlgorithmNamed("Eye Width")));
        assertTrue(meas.isActiveAlgorithm(meas.getAlgorithmNamed("Jitter @ BER")));
        // Untick of Amplitude left High Amplitude inactive, while the Timing and Jitter@BER
        // measurements remain active.
        assertFalse(meas.isActiveAlgorithm(meas.getAlgorithmNamed("High Amplitude")));
        String[] table = { "Eye Width", "Eye Diagram", "TIE Jitter", "Spectrum", "TIE Jitter", "Histogram",
                "Jitter @ BER", "Bathtub Curve" };
        for (int i = 0; i < table.length; i++) {
            // The list is read row by row: i / 2 is the row and i % 2 the column, so i = 3 checks
            // row 1, column 1 for "Spectrum".
            assertEquals(table[i], AnalysisPlotModel.getInstance().getPlotTableItemAt(i / 2, i % 2));
        }
        assertEquals("On", AnalysisPlotModel.getInstance().getPlotsState());
        SdaAlgorithm tie = (SdaAlgorithm) meas.getAlgorithmNamed("TIE Jitter");
        // The two TIE Jitter values, 1e-12 and 3e-12, give a mean of 2e-12.
        assertEquals(2e-12, ((Double) tie.getResults().getAllResult("Mean")).doubleValue(), 1e-20);
        assertFalse(HostFixture.console().contains("Exception"));
    }

    @Test
    public void eachProbeTypeLeadsToItsSourceStepAndTheWizardReopensOnStepOne() throws Exception {
        open();
        press("Next >");
        assertEquals("WizardSrcSingleEndedlPanel", currentStep());
        press("< Back");
        assertEquals("WizardProbeTypePanel", currentStep());
        choose("Differential");
        press("Next >");
        assertEquals("WizardSrcDifferentialPanel", currentStep());
        press("Cancel");
        assertTrue(HostFixture.dialogs("Setup Wizard").isEmpty());

        open();
        assertEquals("WizardProbeTypePanel", currentStep());
        assertFalse(find("< Back").isEnabled());
        press("Next >");
        // Next reaches the single-ended source step again, so the earlier Differential choice was
        // not kept.
        assertEquals("WizardSrcSingleEndedlPanel", currentStep());
    }

    @Test
    public void withNoCategoryNeitherNextNorBackIsEnabled() throws Exception {
        open();
        // Unticking all four categories leaves none selected.
        press("Next >", "Next >", "Next >", "Timing", "Amplitude", "TIE Jitter", "Jitter@BER");
        assertFalse(find("Next >").isEnabled());
        assertFalse(find("< Back").isEnabled());
        press("TIE Jitter");
        assertTrue(find("Next >").isEnabled());
        assertTrue(find("< Back").isEnabled());
    }

    @Test
    public void jitterAtBerOffAndOnAgainKeepsTheBathtubPlot() throws Exception {
        open();
        press("Next >", "Next >", "Next >", "Jitter@BER");
        AbstractButton bathtub = HostFixture.button(WizardMasterPanel.getInstance().getWizardPlotsPanel(),
                "Bathtub Curve (Jitter@BER)");
        // While Jitter@BER is off, its bathtub plot box is disabled and unticked; ticking
        // Jitter@BER again re-enables and re-ticks it.
        assertFalse(bathtub.isEnabled() || bathtub.isSelected());
        press("Jitter@BER");
        assertTrue(bathtub.isEnabled() && bathtub.isSelected());
        press("Next >", "No", "Next >", "No", "Next >");
        run();
        assertEquals("Jitter @ BER", AnalysisPlotModel.getInstance().getPlotTableItemAt(3, 0));
        assertEquals("Bathtub Curve", AnalysisPlotModel.getInstance().getPlotTableItemAt(3, 1));
    }

    @Test
    public void oneOfTheFourPlotsIsEnoughToTurnThePlotsOn() throws Exception {
        open();
        // Three of the four plot boxes are unticked, leaving Eye Diagram alone.
        press("Next >", "Next >", "Next >", "Next >", "No", "Next >", "No", "Next >",
                "Spectrum (TIE Jitter)", "Jitter Histogram (TIE Jitter)", "Bathtub Curve (Jitter@BER)");
        run();
        assertEquals("Eye Diagram", AnalysisPlotModel.getInstance().getPlotTableItemAt(0, 1));
        assertEquals("On", AnalysisPlotModel.getInstance().getPlotsState());
    }

    @Test
    public void aReferenceSourceForcesNoScaleAutoset() throws Exception {
        open();
        press("Next >");
        choose("Ref1, Ref2");
        press("Next >", "Next >", "Next >");
        assertEquals("WizardAutosetSrcScalesPanel", currentStep());
        // With a reference source, "Yes  (recommended)" is disabled and "No" is already selected.
        assertFalse(find("Yes  (recommended)").isEnabled());
        assertTrue(find("No").isSelected());
    }
}
