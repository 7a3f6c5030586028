// Stand-in for the host's message box that stays until closed (tek.apps.dso.sda.ui.util.StickyMsgBox).
package tek.apps.dso.sda.ui.util;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import tek.apps.dso.sda.ui.master.PhxSDAMainFrame;

/** One shared message dialog; level 11 is a warning, 12 an error. Shown messages go to the console too. */
public class StickyMsgBox {
    private static StickyMsgBox instance;
    private final JOptionPane pane = new JOptionPane("", JOptionPane.INFORMATION_MESSAGE);
    private JDialog dialog;
    private String title = "";

    public static synchronized StickyMsgBox getInstance() {
        if (instance == null) {
            instance = new StickyMsgBox();
        }
        return instance;
    }

    public void setMessage(String message) {
        pane.setMessage(message);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessageLevel(int level) {
        pane.setMessageType(level == 12 ? JOptionPane.ERROR_MESSAGE
                : level == 11 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
    }

    public JDialog getMsgBox() {
        if (dialog != null) {
            dialog.dispose();
        }
        System.out.println("[" + title + "] " + pane.getMessage());
        dialog = pane.createDialog(PhxSDAMainFrame.getSDAMainFrame(), title);
        dialog.setModal(false);
        return dialog;
    }
}
