/*
 * Drives the Measurements > Configure pages of the running host through their Swing controls. It
 * checks two directions: each edit must reach the matching singleton model, and each model change
 * must show up again in the controls. tab() reaches a page by clicking its menu item. press, type
 * and choose queue work on the event thread and then let the queue settle. Reference-level tests
 * write raw sample files with signal(), start a run, wait for the sequencer to report Ready, and
 * compare the levels in assertLevels. The host and models are shared by every test in the class,
 * so tests that depend on the probe or source set them first, and several put changed settings
 * back afterwards.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisAutosetModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisGatingModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasParamsModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisPopulationModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisRefLevelsModel;
import tek.apps.dso.sda.SerialAnalysis.model.InputsModel;
import tek.apps.dso.sda.SerialAnalysis.model.ProbeModel;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.ConfigBasePanel;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.util.SuperGlasspane;
import tek.apps.dso.sda.ui.util.TekLabelledNumericInput;
import tek.apps.dso.sda.util.RemoteVariableAccessor;
import tek.swing.support.TekLabelledComboBox;

public class ConfigureTest {
    @BeforeClass
    public static void startHost() throws Exception {
        // Set before startWithFolders, because the host is started only by the first start call in
        // this JVM.
        System.setProperty("tekProgrammable", "true");
        // The "filters" folder must exist so the Input Filter test can write Bessel.filt into it
        // and find it after Update List.
        HostFixture.startWithFolders("filters");
    }

    /** Shows a Configure tab through its menu item and returns the tab's page. */
    private static Container tab(final String item) throws Exception {
        HostFixture.click("Measurements", "Configure", item);
        // The page must be the config panel singleton shown in the application panel, so the name
        // lookups below search the page that is on screen.
        final ConfigBasePanel panel = ConfigBasePanel.getConfigBasePanel();
        assertSame(panel, HostFixture.appPanel());
        return HostFixture.onEdt(new Callable<Container>() {
            public Container call() {
                // Read on the event thread, since Swing components are touched there. The selected
                // tab's title must equal the menu item text, so each menu item both names and
                // selects its tab.
                JTabbedPane tabs = (JTabbedPane) HostFixture.named(panel, "JTabbedPane1");
                assertEquals(item, tabs.getTitleAt(tabs.getSelectedIndex()));
                return (Container) tabs.getSelectedComponent();
            }
        });
    }

    /** Runs on the event thread and waits for the work it queues, without waiting for modal dialogs. */
    private static void user(Runnable work) throws Exception {
        // invokeLater rather than invokeAndWait: if the work opens a modal dialog, the test thread
        // keeps running and can find and press that dialog.
        SwingUtilities.invokeLater(work);
        HostFixture.settle();
    }

    private static void press(final AbstractButton button) throws Exception {
        assertNotNull(button);
        user(new Runnable() {
            public void run() {
                // A zero hold time keeps doClick from sleeping on the event thread.
                button.doClick(0);
            }
        });
    }

    private static void type(final TekLabelledNumericInput input, final String text) throws Exception {
        user(new Runnable() {
            public void run() {
                input.getTextField().setText(text);
                // Firing the action event commits the text as Enter would; the input parses it, so
                // "150m" becomes 0.15 in the Ref Levels test.
                input.getTextField().postActionEvent();
            }
        });
    }

    private static void choose(final JComboBox combo, final Object item) throws Exception {
        user(new Runnable() {
            public void run() {
                combo.setSelectedItem(item);
            }
        });
    }

    private static void waitReady() throws Exception {
        // The pause lets the sequencer leave Ready after a run is started; otherwise
        // waitUntilReady could return at once on the earlier Ready state.
        Thread.sleep(100);
        HostFixture.waitUntilReady();
    }

    /** A two-level signal at low and high with one sample at peak, as raw little-endian doubles. */
    private static File signal(String path, double low, double high, double peak) throws Exception {
        // 400 plateau samples plus one sample for the peak.
        double[] samples = new double[401];
        for (int i = 0; i < 400; i++) {
            // i / 20 alternates every 20 samples: 0-19 low, 20-39 high, and so on, giving ten low
            // and ten high runs.
            samples[i] = (i / 20) % 2 == 0 ? low : high;
        }
        // The last sample is the peak, which may exceed high. In the diff.dat test the peak is 0.6
        // while the expected levels still span -0.4..0.4, so the levels must come from the
        // plateaus and not from the extremes.
        samples[400] = peak;
        File file = new File(HostFixture.base, path);
        // Creates folders such as data/acquisitions or input under the base folder.
        file.getParentFile().mkdirs();
        ScopeProxyRegistry.writeSamples(file, samples);
        return file;
    }

    private static void setFile(Container page, String chooser, final File file) throws Exception {
        // The chooser's first child is taken as its path field. Posting an action on that field is
        // what stores the path in InputsModel.
        final javax.swing.JTextField field = (javax.swing.JTextField) ((Container) HostFixture.named(page, chooser)).getComponent(0);
        user(new Runnable() {
            public void run() {
                field.setText(file.getPath());
                field.postActionEvent();
            }
        });
    }

    private static void assertLevels(double low, double high, double percentHigh) {
        AnalysisRefLevelsModel levels = AnalysisRefLevelsModel.getInstance();
        // Worked example for low -0.4, high 0.4, 90%: span 0.8, rise high 0.32, rise low -0.32,
        // fall high 0.32, hysteresis 0.04, each within 0.006.
        double span = high - low;
        assertEquals(low + percentHigh / 100 * span, levels.getRiseHighRefLevel(), 0.006);
        assertEquals(low + 0.1 * span, levels.getRiseLowRefLevel(), 0.006);
        assertEquals(low + 0.9 * span, levels.getFallHighRefLevel(), 0.006);
        assertEquals(0.05 * span, levels.getHysteresisLevel(), 0.006);
        // The mid level must stay exactly 0, which relies on the Ref Levels test leaving the zero
        // check box set.
        assertEquals(0, levels.getRiseMidRefLevel(), 0);
        // After a run the measurement algorithm must be the composite one again, and the glass
        // pane must be hidden.
        assertSame(CompositeAlgorithm.getInstance(), SdaMeasurement.getInstance().getAlgorithm());
        assertFalse(SuperGlasspane.getSuperGlassPane().isVisible());
    }

    private static void useProbe(String probe) throws Exception {
        HostFixture.click("Measurements", "Select");
        // The probe is chosen on the Select page, so a test calling this leaves the Select page
        // showing.
        choose((JComboBox) HostFixture.named(SelectAreaPanel.getSelectAreaPanel(), "ProbeTypeCombo"), probe);
        assertEquals(probe, ProbeModel.getInstance().getProbeType());
    }

    @Test
    public void sourceTabSetsTheInputsAndFollowsThem() throws Exception {
        useProbe("Differential");
        Container page = tab("Source");
        // Pressing File must switch InputsModel's source type before a file can be set.
        press(HostFixture.button(page, "File"));
        assertEquals("File", InputsModel.getInstance().getSourceType());
        File file = signal("data/acquisitions/source.dat", 0, 1, 1);
        setFile(page, "DiffChooser", file);
        assertEquals(file.getPath(), InputsModel.getInstance().getDifferentialFileName());

        // Changing the model directly on the event thread must move the radio selection to
        // Live/Ref.
        HostFixture.onEdt(new Runnable() {
            public void run() {
                InputsModel.getInstance().setSourceType("Live");
            }
        });
        assertTrue(HostFixture.button(page, "Live/Ref").isSelected());
        choose((JComboBox) HostFixture.named(page, "SADiffCombo"), "Ch2");
        assertEquals("Ch2", InputsModel.getInstance().getDifferentialChannelSource());
        // The test writes the channel's samples to input/Ch2.dat before pressing Vertical Scale.
        signal("input/Ch2.dat", -0.3, 0.3, 0.3);
        press(HostFixture.button(page, "<html><center>Vertical<br>Scale</center></html>"));
        // Expected scale is 0.1: the -0.3..0.3 signal spans 0.6, and 0.6 / 6 = 0.1. The Autoset
        // test below gets 0.9 / 6 the same way.
        assertEquals(0.1, ScopeProxyRegistry.getRegistry().getScale("Ch2"), 1e-12);
    }

    @Test
    public void refLevelsTabSetsTheLevelsAndFollowsThem() throws Exception {
        final AnalysisRefLevelsModel levels = AnalysisRefLevelsModel.getInstance();
        Container page = tab("Ref Levels");
        // "150m" is read as 0.15 by the numeric input.
        type((TekLabelledNumericInput) HostFixture.named(page, "RiseHighInput"), "150m");
        assertEquals(0.15, levels.getRiseHighRefLevel(), 1e-9);
        HostFixture.onEdt(new Runnable() {
            public void run() {
                levels.setFallLowRefLevel(-0.12);
            }
        });
        assertEquals(-0.12, ((TekLabelledNumericInput) HostFixture.named(page, "FallLowInput")).getModel().getValue(), 1e-9);
        // The first press clears the zero-mid setting and enables the mid input. The second press
        // sets it again, which assertLevels in other tests relies on.
        press((AbstractButton) HostFixture.named(page, "ZeroCheckBox"));
        assertFalse(levels.isMidRefLevelZero());
        assertTrue(HostFixture.named(page, "RiseMidInput").isEnabled());
        press((AbstractButton) HostFixture.named(page, "ZeroCheckBox"));
        assertTrue(levels.isMidRefLevelZero());
    }

    @Test
    public void refLevelRunComputesTheLevelsFromAWaveformFile() throws Exception {
        useProbe("Differential");
        Container source = tab("Source");
        press(HostFixture.button(source, "File"));
        setFile(source, "DiffChooser", signal("data/acquisitions/diff.dat", -0.4, 0.4, 0.6));
        // Free-run mode is set before the run so the test can check that the run leaves it
        // unchanged.
        SDAApp.getApplication().getSdaSequencer().setSequencingMode("FreeRun");
        press(HostFixture.button(tab("Ref Levels"), "Run"));
        waitReady();
        assertEquals("FreeRun", SDAApp.getApplication().getSdaSequencer().getSequencingMode());
        // Single is set again because the sequencer is shared by the later tests.
        SDAApp.getApplication().getSdaSequencer().setSequencingMode("Single");
        assertLevels(-0.4, 0.4, 90);
        // 0.4 * 0.9 * 2 - 0.4 = 0.32, the rise-high level from assertLevels, now read from the
        // input control.
        assertEquals(0.4 * 0.9 * 2 - 0.4, ((TekLabelledNumericInput) HostFixture.named(ConfigBasePanel.getConfigBasePanel(),
                "RiseHighInput")).getModel().getValue(), 0.006);
        // The same file is rewritten with a smaller signal; the second run must read the new
        // samples rather than keep the -0.4..0.4 levels.
        signal("data/acquisitions/diff.dat", -0.2, 0.2, 0.2);
        press(HostFixture.button(tab("Ref Levels"), "Run"));
        waitReady();
        assertLevels(-0.2, 0.2, 90);
    }

    @Test
    public void refLevelRunMeasuresALiveChannelWithTheSetupPercentages() throws Exception {
        useProbe("Differential");
        signal("input/Ch3.dat", -0.5, 0.5, 0.5);
        Container source = tab("Source");
        press(HostFixture.button(source, "Live/Ref"));
        choose((JComboBox) HostFixture.named(source, "SADiffCombo"), "Ch3");
        Container page = tab("Ref Levels");
        press(HostFixture.button(page, "Setup"));
        JDialog setup = HostFixture.dialogs("Ref Level Setup").get(0);
        // The spinner at index 1 of the dialog's first panel is set to 80, and the run then gives
        // an 80% rise-high level.
        final javax.swing.JSpinner riseHigh = (javax.swing.JSpinner) ((Container) setup.getContentPane().getComponent(0))
                .getComponent(1);
        user(new Runnable() {
            public void run() {
                riseHigh.setValue(Double.valueOf(80));
            }
        });
        press(HostFixture.button(setup.getContentPane(), "OK"));
        press(HostFixture.button(page, "Run"));
        waitReady();
        // Puts the first setup percentage back to 90 for later tests. The levels checked next were
        // computed at 80 during the run.
        SDAApp.getApplication().getAutoRefLevelModel().setLevel(0, 90);
        assertLevels(-0.5, 0.5, 80);
    }

    @Test
    public void singleEndedFileAutosetMeasuresTheDPlusAndDMinusFiles() throws Exception {
        useProbe("Single Ended");
        Container source = tab("Source");
        press(HostFixture.button(source, "File"));
        // D+ runs 0..0.4 and D- runs 0.1..0.3; their peaks 0.5 and 0.4 do not enter the expected
        // levels.
        setFile(source, "SeDplusChooser", signal("data/acquisitions/dplus.dat", 0, 0.4, 0.5));
        setFile(source, "SEDMinusChooser", signal("data/acquisitions/dminus.dat", 0.1, 0.3, 0.4));
        Container page = tab("Ref Levels");
        press((AbstractButton) HostFixture.named(page, "DPLUS"));
        press(HostFixture.button(page, "Run"));
        waitReady();
        type((TekLabelledNumericInput) HostFixture.named(page, "RiseHighInput"), "150m");
        assertEquals(0.15, AnalysisRefLevelsModel.getInstance().getRiseHighRefLevel(), 1e-9);
        press(HostFixture.button(page, "Differential"));
        useProbe("Differential");
        // After switching back to Differential, the levels must be those of D+ minus D-: low 0 -
        // 0.3 = -0.3 and high 0.4 - 0.1 = 0.3. The typed 150m no longer holds.
        assertLevels(0 - 0.3, 0.4 - 0.1, 90);
    }

    @Test
    public void refLevelAutosetSetRemotelyRuns() throws Exception {
        useProbe("Differential");
        signal("input/Ch4.dat", -0.35, 0.35, 0.35);
        Container source = tab("Source");
        press(HostFixture.button(source, "Live/Ref"));
        choose((JComboBox) HostFixture.named(source, "SADiffCombo"), "Ch4");
        user(new Runnable() {
            public void run() {
                // Setting the remote variable to "Run" starts the same autoset as the Run button.
                // After the run it must read "Ready" again.
                RemoteVariableAccessor.setVariable("refLevelAutoset", "Run");
            }
        });
        waitReady();
        assertLevels(-0.35, 0.35, 90);
        assertEquals("Ready", RemoteVariableAccessor.getVariable("refLevelAutoset"));
        user(new Runnable() {
            public void run() {
                RemoteVariableAccessor.setVariable("refLevelSelect", "Dminus");
            }
        });
        // Selecting Dminus remotely must set virtual source type 2 and select the DMinus button on
        // the page.
        assertEquals(2, AnalysisRefLevelsModel.getInstance().getVirtualSourceType());
        assertTrue(((AbstractButton) HostFixture.named(ConfigBasePanel.getConfigBasePanel(), "DMinus")).isSelected());
        // Selecting Diff again leaves the shared model as the other tests expect it.
        RemoteVariableAccessor.setVariable("refLevelSelect", "Diff");
    }

    @Test
    public void selectPanelAutosetOpensItsSummaryOrRunsAtOnce() throws Exception {
        useProbe("Differential");
        signal("input/Ch1.dat", -0.45, 0.45, 0.45);
        Container source = tab("Source");
        press(HostFixture.button(source, "Live/Ref"));
        choose((JComboBox) HostFixture.named(source, "SADiffCombo"), "Ch1");
        HostFixture.click("Measurements", "Select");
        press(HostFixture.button(SelectAreaPanel.getSelectAreaPanel(), "Autoset"));
        // With the summary preferred, the first Autoset only opens this dialog, which the test
        // then drives.
        JDialog summary = HostFixture.dialogs("Autoset Summary").get(0);
        press(HostFixture.button(summary.getContentPane(), "Do not show this dialog"));
        assertFalse(AnalysisAutosetModel.getInstance().isDisplaySummaryPreferred());
        press(HostFixture.button(summary.getContentPane(), "Configure"));
        assertFalse(summary.isVisible());
        // Configure must hide the summary and leave tab index 1 selected on the config panel.
        assertEquals(1, ((JTabbedPane) HostFixture.named(ConfigBasePanel.getConfigBasePanel(), "JTabbedPane1")).getSelectedIndex());

        HostFixture.click("Measurements", "Select");
        press(HostFixture.button(SelectAreaPanel.getSelectAreaPanel(), "Autoset"));
        // The summary preference was cleared above, so this press runs autoset at once and no
        // dialog appears.
        waitReady();
        assertTrue(HostFixture.dialogs("Autoset Summary").isEmpty());
        // 0.9 / 6 = 0.15, from the -0.45..0.45 span of Ch1.
        assertEquals(0.9 / 6, ScopeProxyRegistry.getRegistry().getScale("Ch1"), 1e-12);
        assertLevels(-0.45, 0.45, 90);
    }

    @Test
    public void smartGatingTabSetsTheGatingStateAndFollowsIt() throws Exception {
        Container page = tab("Smart Gating");
        press((AbstractButton) HostFixture.named(page, "CustomButton"));
        assertEquals("Custom", AnalysisGatingModel.getInstance().getGatingState());
        // The custom window inputs are enabled only in the Custom state and disabled under
        // cursors.
        assertTrue(HostFixture.named(page, "crStartNumericInput").isEnabled());
        press((AbstractButton) HostFixture.named(page, "SameAsCRCheckBox"));
        type((TekLabelledNumericInput) HostFixture.named(page, "crLengthNumericInput"), "2000");
        assertEquals(2000, AnalysisGatingModel.getInstance().getCrWindowLength());
        HostFixture.onEdt(new Runnable() {
            public void run() {
                AnalysisGatingModel.getInstance().setGatingState("cursors");
            }
        });
        assertTrue(((AbstractButton) HostFixture.named(page, "cursorsButton")).isSelected());
        assertFalse(HostFixture.named(page, "crStartNumericInput").isEnabled());
        HostFixture.onEdt(new Runnable() {
            public void run() {
                AnalysisGatingModel.getInstance().setGatingState("Off");
            }
        });
        assertTrue(((AbstractButton) HostFixture.named(page, "gatingOffButton")).isSelected());
        // Returning to Custom must turn on the analysis window and leave Same-as-CR unchecked,
        // even though it was pressed earlier.
        press((AbstractButton) HostFixture.named(page, "CustomButton"));
        assertTrue(AnalysisGatingModel.getInstance().getAnalysisWindowState());
        assertFalse(((AbstractButton) HostFixture.named(page, "SameAsCRCheckBox")).isSelected());
        // Gating is left Off for the rest of the shared host's tests.
        press((AbstractButton) HostFixture.named(page, "gatingOffButton"));
    }

    @Test
    public void clockRecoveryStandardSetsItsBitRate() throws Exception {
        Container page = tab("Clock Recovery");
        choose((JComboBox) HostFixture.named(page, "ClkStdCombo"), "FC2125 : 2.125G");
        AnalysisMeasParamsModel params = AnalysisMeasParamsModel.getInstance();
        assertEquals("FC2125 : 2.125G", params.getSerialStandard());
        // Choosing a standard must set the nominal data rate and the bit-rate input to 2.125e9,
        // within 1.
        assertEquals(2.125e9, params.getNominalDataRate(), 1);
        assertEquals(2.125e9, ((TekLabelledNumericInput) HostFixture.named(page, "bitRateNumericInput")).getModel().getValue(), 1);
    }

    @Test
    public void jitterTabSetsTheBerAndPatternAndFollowsThem() throws Exception {
        Container page = tab("Jitter");
        final AnalysisMeasParamsModel params = AnalysisMeasParamsModel.getInstance();
        type((TekLabelledNumericInput) HostFixture.named(page, "BERInput"), "9");
        assertEquals(9, params.getBERExponent());
        HostFixture.onEdt(new Runnable() {
            public void run() {
                params.setBERExponent(14);
            }
        });
        assertEquals(14, ((TekLabelledNumericInput) HostFixture.named(page, "BERInput")).getModel().getValue(), 0);
        JComboBox patterns = ((TekLabelledComboBox) HostFixture.named(page, "patternComboBox")).getComboBox();
        // The last pattern item is chosen, whatever its text, and the model must report the same
        // object.
        choose(patterns, patterns.getItemAt(patterns.getItemCount() - 1));
        assertEquals(patterns.getSelectedItem(), params.getPatternMethod());
    }

    @Test
    public void populationTabSetsTheLimitAndKeepsOnlyItsUnits() throws Exception {
        Container page = tab("Population");
        final AnalysisPopulationModel population = AnalysisPopulationModel.getInstance();
        press(HostFixture.button(page, "On"));
        assertEquals("On", population.getPopulationLimitState());
        assertTrue(HostFixture.named(page, "PopLimitType").isEnabled());
        choose((JComboBox) HostFixture.named(page, "PopLimitType"), "Measurement");
        type((TekLabelledNumericInput) HostFixture.named(page, "ivjPopNumericInput"), "500");
        assertEquals(500, population.getPopulationLimitValue());
        assertTrue(population.isMeasPopulationLimitActive());
        HostFixture.onEdt(new Runnable() {
            public void run() {
                population.setPopulationLimitValue(200);
                // The model is first set to 200 with "Bits", yet both the model and the combo must
                // still read "Measurement" afterwards.
                population.setPopulationLimitby("Bits");
            }
        });
        assertEquals(200, ((TekLabelledNumericInput) HostFixture.named(page, "ivjPopNumericInput")).getModel().getValue(), 0);
        assertEquals("Measurement", population.getPopulationLimitby());
        assertEquals("Measurement", ((JComboBox) HostFixture.named(page, "PopLimitType")).getSelectedItem());
        press(HostFixture.button(page, "Off"));
        // Turning the limit Off must disable the limit-type combo again.
        assertFalse(HostFixture.named(page, "PopLimitType").isEnabled());
    }

    @Test
    public void generalConfigButtonsSetTheirOwnSettings() throws Exception {
        Container page = tab("General Config");
        final AnalysisMeasParamsModel params = AnalysisMeasParamsModel.getInstance();
        // The page holds the rise/fall button first and the amplitude button last.
        AbstractButton amplitude = (AbstractButton) page.getComponent(5);
        press(amplitude);
        assertTrue(params.isAmplitudeTransitionBitsOnly());
        assertFalse(params.isRiseFallTransitionBitsOnly());
        assertEquals("Yes", amplitude.getText());
        assertEquals("No", ((AbstractButton) page.getComponent(0)).getText());

        // The model values are set before the panel is built, so the new panel's initial button
        // texts are expected to follow the model.
        ConfigBasePanel another = HostFixture.onEdt(new Callable<ConfigBasePanel>() {
            public ConfigBasePanel call() {
                params.setRiseFallTransitionBitsOnly(true);
                params.setAmplitudeTransitionBitsOnly(false);
                ConfigBasePanel panel = new ConfigBasePanel();
                // Two panels writing the channel combos back to the inputs would undo each other.
                InputsModel.getInstance().removePropertyChangeListener(panel);
                return panel;
            }
        });
        // Tab index 6 of the new panel is the General Config page; the amplitude button is at 5
        // and the rise/fall button at 0.
        Container general = (Container) ((JTabbedPane) HostFixture.named(another, "JTabbedPane1")).getComponentAt(6);
        assertEquals("No", ((AbstractButton) general.getComponent(5)).getText());
        assertEquals("Yes", ((AbstractButton) general.getComponent(0)).getText());
    }

    @Test
    public void inputFilterCopiesTheChosenFilterAndNoneDeletesIt() throws Exception {
        File filter = new File(HostFixture.base, "filters/Bessel.filt");
        // The filters folder exists from startWithFolders, so Update List can find this file.
        HostFixture.write(filter, "taps 1 2 1");
        Container page = tab("Input Filter");
        press(HostFixture.button(page, "<html><center>Update<br>List</center></html>"));
        JComboBox filters = ((TekLabelledComboBox) HostFixture.named(page, "filterSelectComboBox")).getComboBox();
        // The list holds "None" first and then the file's name without its .filt extension.
        assertEquals(Arrays.asList("None", "Bessel"), Arrays.asList(filters.getItemAt(0), filters.getItemAt(1)));
        choose(filters, "Bessel");
        File copy = new File(HostFixture.base, "bin/wdmFilter.dll");
        // Choosing a filter must copy its exact bytes to bin/wdmFilter.dll under the base folder.
        assertEquals("taps 1 2 1", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
        choose(filters, "None");
        // Choosing None must delete that copy.
        assertFalse(copy.exists());
    }
}
