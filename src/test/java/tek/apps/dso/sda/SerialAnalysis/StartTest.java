/*
 * Starts the host and checks the application's navigation. It verifies the five menus in order,
 * that each menu path puts the expected panel class in the application area, and that the Wizard,
 * About and Help items open their windows or start their help batch files. The panel and window
 * checks end by requiring a console with no "Exception" in it.
 */
package tek.apps.dso.sda.SerialAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JMenuBar;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SerialAnalysis.ui.logs.WorstCaseLoggingPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.ConfigBasePanel;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.LimitsPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.plots.PlotSelectPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.results.ResultsDetailPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.results.ResultsSummaryPanel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;

public class StartTest {
    @BeforeClass
    public static void startHost() throws Exception {
        HostFixture.start(false);
    }

    @Test
    public void menusReachTheHostMenuBar() throws Exception {
        JMenuBar bar = SDAMasterPanel.getSDAMasterPanel().getMenuBar();
        String[] expected = { "Measurements", "Plots", "Results", "Log", "Help" };
        // The count is checked first, so a missing or extra menu fails before any names are
        // compared.
        assertEquals(expected.length, bar.getMenuCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], bar.getMenu(i).getText());
        }
    }

    @Test
    public void eachMenuItemShowsItsPanel() throws Exception {
        // Each entry pairs a menu path with a panel class. The Configure items share one class,
        // and so do the two Plots items, so the class check alone does not tell those pages apart.
        Object[][] pages = {
                { new String[] { "Measurements", "Select" }, SelectAreaPanel.class },
                { new String[] { "Measurements", "Configure", "Source" }, ConfigBasePanel.class },
                { new String[] { "Measurements", "Configure", "Ref Levels" }, ConfigBasePanel.class },
                { new String[] { "Measurements", "Configure", "Smart Gating" }, ConfigBasePanel.class },
                { new String[] { "Measurements", "Configure", "Clock Recovery" }, ConfigBasePanel.class },
                { new String[] { "Measurements", "Configure", "Jitter" }, ConfigBasePanel.class },
                { new String[] { "Measurements", "Configure", "Population" }, ConfigBasePanel.class },
                { new String[] { "Measurements", "Configure", "General Config" }, ConfigBasePanel.class },
                { new String[] { "Measurements", "Limits" }, LimitsPanel.class },
                { new String[] { "Plots", "Select" }, PlotSelectPanel.class },
                { new String[] { "Plots", "Config" }, PlotSelectPanel.class },
                { new String[] { "Results", "Summary" }, ResultsSummaryPanel.class },
                { new String[] { "Results", "Details" }, ResultsDetailPanel.class },
                { new String[] { "Log", "Worst Case", "Configure" }, WorstCaseLoggingPanel.class },
                { new String[] { "Log", "Worst Case", "File Names" }, WorstCaseLoggingPanel.class } };
        for (int i = 0; i < pages.length; i++) {
            // The cast lets the menu path be passed as the varargs array that click takes.
            HostFixture.click((String[]) pages[i][0]);
            Component shown = HostFixture.appPanel();
            assertNotNull(shown);
            assertEquals(pages[i][1], shown.getClass());
        }
        assertFalse(HostFixture.console().contains("Exception"));
    }

    @Test
    public void wizardAndHelpItemsOpenTheirWindows() throws Exception {
        HostFixture.click("Measurements", "Wizard...");
        assertEquals(1, HostFixture.dialogs("Wizard").size());
        // Dialogs are closed between checks, so each count of 1 refers to the window just opened.
        HostFixture.closeDialogs();
        HostFixture.click("Help", "About RT-Eye");
        assertEquals(1, HostFixture.dialogs("About").size());
        HostFixture.closeDialogs();
        String[] help = { "Help Topics", "PDF Help", "Quick Start Guide" };
        for (int i = 0; i < help.length; i++) {
            HostFixture.click("Help", help[i]);
        }
        // Each help item is checked by the console naming the batch file it starts.
        assertTrue(HostFixture.console().contains("StartRTEWinHelp.bat"));
        assertTrue(HostFixture.console().contains("StartRTEPdfHelp.bat"));
        assertTrue(HostFixture.console().contains("StartQuickstartPdfHelp.bat"));
        HostFixture.closeDialogs();
        assertFalse(HostFixture.console().contains("Exception"));
    }
}
