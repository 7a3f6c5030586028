// Stand-in for the host widget library's message box worker (tek.swing.support.MsgBoxWorker), on plain Swing.
package tek.swing.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Shows a message in a non-modal box that closes itself after the time-out, and echoes it to
 * the console. Level 11 is a warning, 12 an error, anything else information.
 */
public class MsgBoxWorker {
    private final String message;
    private final String title;
    private final int level;
    private final int timeout;

    public MsgBoxWorker(String message, String title, int level) {
        this(message, title, level, 0);
    }

    public MsgBoxWorker(String message, String title, int level, int timeoutMillis) {
        this.message = message;
        this.title = title;
        this.level = level;
        this.timeout = timeoutMillis;
    }

    public void start() {
        System.out.println("[" + title + "] " + message);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int type = level == 12 ? JOptionPane.ERROR_MESSAGE
                        : level == 11 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
                final JDialog box = new JOptionPane(message, type).createDialog(null, title);
                box.setModal(false);
                box.setVisible(true);
                if (timeout > 0) {
                    Timer timer = new Timer(timeout, new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            box.dispose();
                        }
                    });
                    timer.setRepeats(false);
                    timer.start();
                }
            }
        });
    }
}
