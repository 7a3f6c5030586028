// Stand-in for the host's help launcher (tek.swing.support.HelpLauncher): no help files ship, so it reports what it would open.
package tek.swing.support;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class HelpLauncher {
    public static void displayHelpWindow(final String batchFile) {
        System.out.println("Help: would run " + batchFile);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane pane = new JOptionPane("No help files are installed here.\nThe host would run " + batchFile + ".",
                        JOptionPane.INFORMATION_MESSAGE);
                javax.swing.JDialog box = pane.createDialog(null, "Help");
                box.setModal(false);
                box.setVisible(true);
            }
        });
    }
}
