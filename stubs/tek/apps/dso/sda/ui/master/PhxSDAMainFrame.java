// Stand-in for the host's main window (tek.apps.dso.sda.ui.master.PhxSDAMainFrame).
package tek.apps.dso.sda.ui.master;

import javax.swing.JFrame;

/** The host window: its root pane is PhxSDAMain and its content the SDAMasterPanel. */
public class PhxSDAMainFrame extends JFrame {
    private static PhxSDAMainFrame instance;

    private PhxSDAMainFrame() {
        super("Serial Data Analysis");
        setRootPane(PhxSDAMain.getPhxSDAMain());
        setContentPane(SDAMasterPanel.getSDAMasterPanel());
        setJMenuBar(SDAMasterPanel.getSDAMasterPanel().getMenuBar());
    }

    public static synchronized PhxSDAMainFrame getSDAMainFrame() {
        if (instance == null) {
            instance = new PhxSDAMainFrame();
        }
        return instance;
    }
}
