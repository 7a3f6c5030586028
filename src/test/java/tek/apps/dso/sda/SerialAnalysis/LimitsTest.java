/*
 * Drives the Measurements > Limits screens of a host that HostFixture starts once, using real
 * Swing events, and checks what reaches the limits model and LimitsData. Each test writes a limits
 * file under HostFixture.base, sets the limits state to Off, and opens the limits panel through
 * the menu. It then types a path, presses buttons or edits editor rows. Every helper hands its
 * action to the event thread and then calls HostFixture.settle, so assertions come after the
 * action has been handled. The model, LimitsData and the editor frame are singletons that keep
 * their state from one test to the next.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasLimitsModel;
import tek.apps.dso.sda.SerialAnalysis.model.LimitsData;
import tek.apps.dso.sda.SerialAnalysis.model.LimitsFileParser;
import tek.apps.dso.sda.SerialAnalysis.model.MeasurementsLimits;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.LimitsComponent;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.LimitsFrame;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.LimitsPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.LimitsSummaryDialog;

public class LimitsTest {

    /** Not a static field: the model reads the base folder, which start() sets first. */
    private static AnalysisMeasLimitsModel model() {
        // Every call goes through getInstance, so all tests share one model whose state carries
        // over; this is why each test first sets the state to Off.
        return AnalysisMeasLimitsModel.getInstance();
    }

    @BeforeClass
    public static void startHost() throws Exception {
        // The host is started once for the whole class, so panels, frames and written files
        // persist across the tests.
        HostFixture.start(false);
    }

    /**
     * Searches depth-first in getComponents order and collects a match without looking inside it.
     * For example, on a JMenuBar with JMenuItem.class it returns the JMenu objects themselves,
     * because JMenu is a JMenuItem, and never reaches their popup items. Callers that take get(0)
     * or get(2) rely on this order.
     */
    static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        Component[] children = root.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) {
                found.add(type.cast(children[i]));
            } else if (children[i] instanceof Container) {
                found.addAll(find((Container) children[i], type));
            }
        }
        return found;
    }

    /** Types a path into the first chooser field of the container and presses Enter. */
    static void choose(final Container panel, final String path) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            // The text is set and the action posted in one event-thread task, so the field's
            // action listeners see the new path when postActionEvent fires them.
            public void run() {
                JTextField field = find(panel, JTextField.class).get(0);
                field.setText(path);
                field.postActionEvent();
            }
        });
        HostFixture.settle();
    }

    static void press(final AbstractButton button) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // A press time of zero fires the action at once, instead of holding the button
                // pressed for the default interval.
                button.doClick(0);
            }
        });
        HostFixture.settle();
    }

    /** The message of the showing option pane dialog with this title, which is then closed. */
    static String message(String title) throws Exception {
        // Polls up to 40 times, 50 ms apart, for about two seconds, because the dialog may appear
        // only after the queued action has run. Each returned dialog's title is compared again, so
        // only an exact match counts.
        for (int i = 0; i < 40; i++) {
            List<JDialog> dialogs = HostFixture.dialogs(title);
            for (int d = 0; d < dialogs.size(); d++) {
                if (title.equals(dialogs.get(d).getTitle())) {
                    // String.valueOf turns the pane's message object into text, so a non-string
                    // message is compared through its toString.
                    String text = String.valueOf(find(dialogs.get(d), JOptionPane.class).get(0).getMessage());
                    HostFixture.closeDialogs();
                    return text;
                }
            }
            Thread.sleep(50);
        }
        // Reached only when no dialog with this exact title appeared during the whole polling
        // window.
        throw new AssertionError("no dialog " + title);
    }

    static MeasurementsLimits limit(String measurement, String statistic) {
        // Looks up the loaded limits by measurement and statistic name, as written in the file,
        // for example "Eye Height" and "Mean".
        return (MeasurementsLimits) LimitsData.getLimitsData().getLimitsForMeasStat(measurement, statistic);
    }

    private static Container limitsPanel() throws Exception {
        // The panel is opened through the menu so it has been built and is showing before the
        // singleton is fetched.
        HostFixture.click("Measurements", "Limits");
        return LimitsPanel.getLimitsPanel();
    }

    @Test
    public void choosingAFileAndTurningLimitsOnLoadsItsLimits() throws Exception {
        File file = new File(HostFixture.base, "chosen.lim");
        // A comment line and a Version line come before the data. Each data line gives
        // measurement, statistic, lower and upper, so Eye Height Mean runs from 0.40 to 0.45.
        HostFixture.write(file, "// hand written\nVersion,1.0\nEye Height,Mean,0.40,0.45\nRise Time,Max,0,2.5e-10\n");
        // Forced Off so that the On press below is the change under test, whatever an earlier test
        // left behind.
        model().setLimitsState("Off");
        Container panel = limitsPanel();
        choose(panel, file.getPath());
        press(HostFixture.button(panel, "On"));

        assertEquals(file.getPath(), model().getLimitsFilename());
        assertEquals("On", model().getLimitsState());
        MeasurementsLimits mean = limit("Eye Height", "Mean");
        assertEquals(0.40, mean.getLower(), 0);
        assertEquals(0.45, mean.getUpper(), 0);
        assertEquals(2.5e-10, limit("Rise Time", "Max").getUpper(), 0);
        assertFalse(HostFixture.button(panel, "Current").isEnabled());
    }

    @Test
    public void aBadFileIsRefusedAndLimitsStayOff() throws Exception {
        File file = new File(HostFixture.base, "bad.lim");
        // The lower value "low" is not a number. The parse fails on the first line, and the
        // console reports it with Java's number-format message.
        HostFixture.write(file, "Eye Height,Mean,low,0.45\n");
        model().setLimitsState("Off");
        Container panel = limitsPanel();
        choose(panel, file.getPath());
        // The refusal dialog is read and closed before On is pressed; the second error can then be
        // matched on its own.
        assertEquals("Not a valid limits file. Limits would be turned OFF", message("Error"));
        assertTrue(HostFixture.console().contains("at line number 1\n  For input string: \"low\""));

        // Pressing On while the refused file is still the chosen one gives a second error, and the
        // radio selection falls back to Off.
        press(HostFixture.button(panel, "On"));
        assertEquals("Cannot turn the limits ON. Not a valid limits file.", message("Error"));
        assertEquals("Off", model().getLimitsState());
        assertTrue(HostFixture.button(panel, "Off").isSelected());
    }

    private static JMenuItem editorItem(String text) {
        // The top-level entries are the JMenus themselves, as find returns them, so their items
        // are read through getMenuComponents. The cast expects only menus on the bar's top level.
        List<JMenuItem> menus = find(LimitsFrame.getLimitsFrame().getJMenuBar(), JMenuItem.class);
        for (int m = 0; m < menus.size(); m++) {
            Component[] items = ((JMenu) menus.get(m)).getMenuComponents();
            for (int i = 0; i < items.length; i++) {
                if (items[i] instanceof JMenuItem && text.equals(((JMenuItem) items[i]).getText())) {
                    return (JMenuItem) items[i];
                }
            }
        }
        throw new AssertionError("no editor menu item " + text);
    }

    private static List<LimitsComponent> rows() throws Exception {
        // The rows are collected on the event thread and come back in on-screen component order,
        // which the tests index by position.
        return HostFixture.onEdt(new Callable<List<LimitsComponent>>() {
            public List<LimitsComponent> call() {
                return find(LimitsFrame.getLimitsFrame().getContentPane(), LimitsComponent.class);
            }
        });
    }

    @Test
    public void theEditorOpensTheCurrentFileAndSavesAFileThatLoadsAgain() throws Exception {
        File file = new File(HostFixture.base, "current.lim");
        HostFixture.write(file, "Version,1.0\nEye Height,Mean,0.40,0.45\nRise Time,Max,0,2.5e-10\n");
        model().setLimitsState("Off");
        Container panel = limitsPanel();
        choose(panel, file.getPath());
        press(HostFixture.button(panel, "Current"));
        // The two data lines give two editor rows; the Version line gives none.
        assertEquals(2, rows().size());

        // New Limit appends a third row, which is index 2.
        press(editorItem("New Limit"));
        final LimitsComponent added = rows().get(2);
        HostFixture.onEdt(new Runnable() {
            public void run() {
                added.setMeas("Eye Width");
                added.setStat("Min");
                added.setLowerValue(3e-10);
            }
        });
        press(HostFixture.button(LimitsFrame.getLimitsFrame(), "Save As"));
        // Save As opens a dialog titled "Save" that holds a JFileChooser; the selection is
        // approved in code instead of being typed.
        final JFileChooser chooser = find(HostFixture.dialogs("Save").get(0), JFileChooser.class).get(0);
        // The name is given without an extension, and the assertions below expect the editor to
        // write saved.lim.
        final File saved = new File(HostFixture.base, "saved");
        HostFixture.onEdt(new Runnable() {
            public void run() {
                chooser.setSelectedFile(saved);
                chooser.approveSelection();
            }
        });
        HostFixture.settle();

        File written = new File(HostFixture.base, "saved.lim");
        // Besides checking that the written file is valid, the assertions require LimitsData to
        // hold the new Eye Width Min row and the unchanged Eye Height Mean upper after the save.
        assertTrue(LimitsFileParser.getLimitsFileParser().isLimitsFileValid(written.getPath()));
        assertEquals(3e-10, limit("Eye Width", "Min").getLower(), 1e-20);
        assertEquals(0.45, limit("Eye Height", "Mean").getUpper(), 0);

        press(editorItem("Show Summary"));
        JTextArea summary = find(LimitsSummaryDialog.getLimitsSummaryDialog().getContentPane(), JTextArea.class).get(0);
        // The summary lists measurement, statistic and lower value using Java's double formatting,
        // so 3e-10 appears as 3.0E-10.
        assertTrue(summary.getText().contains("Eye Width, Min, 3.0E-10"));
        HostFixture.closeDialogs();
    }

    @Test
    public void validateNamesThePkPkStdDevCondition() throws Exception {
        model().setLimitsState("Off");
        Container panel = limitsPanel();
        // New starts an empty editor, so the three rows added next are indices 0 to 2.
        press(HostFixture.button(panel, "New"));
        press(editorItem("New Limit"));
        // two rows left at None, which Validate passes over
        press(editorItem("New Limit"));
        press(editorItem("New Limit"));
        final List<LimitsComponent> rows = rows();
        HostFixture.onEdt(new Runnable() {
            public void run() {
                rows.get(0).setMeas("Eye Height");
                rows.get(0).setStat("Pk-Pk");
                rows.get(0).setUpperValue(0.1);
                rows.get(1).setMeas("Eye Height");
                rows.get(1).setStat("StdDev");
                rows.get(1).setUpperValue(0.2);
            }
        });
        press(HostFixture.button(LimitsFrame.getLimitsFrame(), "Validate"));
        assertEquals("\nInvalid combination: Lines 1, 2\n    StdDev_Upper < PkPk_Upper Condition failed",
                message("Validation Error"));
    }
}
