// Stand-in for the host's window creator (tek.apps.dso.sda.ui.master.PhxSDACreator).
package tek.apps.dso.sda.ui.master;

import java.awt.Frame;

public class PhxSDACreator {
    /** The owner of the module's dialogs: the host window. */
    public static Frame getWindowOwner() {
        return PhxSDAMainFrame.getSDAMainFrame();
    }
}
