// Stand-in for the host's preferences window (tek.apps.dso.sda.ui.util.PreferencesFrame), which holds the loaded module's preferences panel.
package tek.apps.dso.sda.ui.util;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

import tek.apps.dso.sda.interfaces.PreferencesPanelInterface;

public class PreferencesFrame extends JFrame {
    private static PreferencesFrame instance;

    private PreferencesFrame() {
        super("Preferences");
        getContentPane().setLayout(new BorderLayout());
    }

    public static synchronized PreferencesFrame getInstance() {
        if (instance == null) {
            instance = new PreferencesFrame();
        }
        return instance;
    }

    /** Shows the module's panel, filled from its models. */
    public void showPanel(JPanel panel) {
        getContentPane().removeAll();
        getContentPane().add(panel, BorderLayout.CENTER);
        if (panel instanceof PreferencesPanelInterface) {
            ((PreferencesPanelInterface) panel).updatePreferencesPanel();
        }
        pack();
        setFrameVisible(true);
    }

    public void setFrameVisible(boolean visible) {
        setVisible(visible);
    }
}
