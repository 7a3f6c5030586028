/*
 * Checks the Welcome dialog's startup checkbox and the Preferences window, reading the
 * welcomeAtStartup property that the application writes to data/WelcomeAtStartup.ini. Buttons are
 * clicked by queuing the click on the event thread and then letting the host settle, so a dialog
 * the click opens does not block the test.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisAutosetModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisPlotModel;
import tek.apps.dso.sda.ui.master.PhxSDAMainFrame;
import tek.apps.dso.sda.ui.util.PreferencesFrame;

public class WelcomePreferencesTest {
    @BeforeClass
    public static void startHost() throws Exception {
        HostFixture.start(false);
    }

    private static String welcomeSetting() throws Exception {
        Properties settings = new Properties();
        FileInputStream in = new FileInputStream(new File(HostFixture.base, "data/WelcomeAtStartup.ini"));
        // The file is loaded afresh on each call, so the value reflects the last click.
        settings.load(in);
        in.close();
        return settings.getProperty("welcomeAtStartup");
    }

    private static void press(final AbstractButton button) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick(0);
            }
        });
        HostFixture.settle();
    }

    @Test
    public void theStartKeepsTheWelcomeAwayWhenItsBoxIsUnticked() throws Exception {
        HostFixture.settle();
        // No Welcome dialog at startup matches the unticked box; the test then shows the dialog
        // itself.
        assertTrue(HostFixture.dialogs("Welcome").isEmpty());
        final JDialog welcome = SDAApp.getApplication().getWelcomeDialog();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                welcome.setVisible(true);
            }
        });
        HostFixture.settle();
        AbstractButton box = HostFixture.button(welcome.getContentPane(), "show this dialog at startup");
        assertFalse(box.isSelected());
        press(box);
        // Each click writes the setting at once: first "true", then "false", before the dialog is
        // closed.
        assertEquals("true", welcomeSetting());
        press(box);
        assertEquals("false", welcomeSetting());
        press(HostFixture.button(welcome.getContentPane(), "Cancel"));
        assertTrue(HostFixture.dialogs("Welcome").isEmpty());
    }

    @Test
    public void preferencesShowAndApplyTheirThreeSettings() throws Exception {
        press(HostFixture.button(PhxSDAMainFrame.getSDAMainFrame().getContentPane(), "Preferences..."));
        PreferencesFrame frame = PreferencesFrame.getInstance();
        assertTrue(frame.isShowing());
        AbstractButton welcome = HostFixture.button(frame.getContentPane(), "Show Welcome dialog at startup");
        AbstractButton summary = HostFixture.button(frame.getContentPane(), "Show Autoset Summary dialog when Autoset is selected");
        AbstractButton rendering = HostFixture.button(frame.getContentPane(), "Enable high-performance eye rendering");
        // The boxes are first checked against the models, so that inverting them below has known
        // effects.
        assertEquals(AnalysisAutosetModel.getInstance().isDisplaySummaryPreferred(), summary.isSelected());
        assertEquals(AnalysisPlotModel.getInstance().isRepRendering(), rendering.isSelected());
        // The expected values are recorded before the clicks as the opposite of each box's state;
        // pressing OK applies all three.
        boolean showWelcome = !welcome.isSelected();
        boolean showSummary = !summary.isSelected();
        boolean fastRendering = !rendering.isSelected();
        press(welcome);
        press(summary);
        press(rendering);
        press(HostFixture.button(frame.getContentPane(), "OK"));
        assertFalse(frame.isShowing());
        assertEquals(String.valueOf(showWelcome), welcomeSetting());
        assertEquals(showSummary, AnalysisAutosetModel.getInstance().isDisplaySummaryPreferred());
        assertEquals(fastRendering, AnalysisPlotModel.getInstance().isRepRendering());
        // The pause gives the rendering command time to reach the console, where 1 stands for on
        // and 0 for off.
        Thread.sleep(200);
        assertTrue(HostFixture.console().contains("plotSDA('setRepRendering', " + (fastRendering ? 1 : 0) + ");"));
    }
}
