// Stand-in for the host's status line (tek.apps.dso.sda.ui.util.StatusPanel).
package tek.apps.dso.sda.ui.util;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The line under the application panel that names the page on show. */
public class StatusPanel extends JPanel {
    private static StatusPanel instance;
    private final JLabel menuLabel = new JLabel(" ");

    private StatusPanel() {
        super(new BorderLayout());
        add(menuLabel, BorderLayout.WEST);
    }

    public static synchronized StatusPanel getInstance() {
        if (instance == null) {
            instance = new StatusPanel();
        }
        return instance;
    }

    public void setMenuLabelText(String text) {
        menuLabel.setText(text);
    }
}
