// Stand-in for the host's main component (tek.apps.dso.sda.ui.master.PhxSDAMain): the root pane of the host window, so its parent is that window.
package tek.apps.dso.sda.ui.master;

import javax.swing.JRootPane;

import tek.apps.dso.sda.ui.util.SuperGlasspane;

public class PhxSDAMain extends JRootPane {
    private static PhxSDAMain instance;

    private PhxSDAMain() {
        setGlassPane(SuperGlasspane.getSuperGlassPane());
    }

    public static synchronized PhxSDAMain getPhxSDAMain() {
        if (instance == null) {
            instance = new PhxSDAMain();
        }
        return instance;
    }
}
