// Stand-in for the host's About box (tek.apps.dso.sda.ui.master.AboutPanel).
package tek.apps.dso.sda.ui.master;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import tek.swing.support.ScopeInfo;

public class AboutPanel extends JDialog {
    private static AboutPanel instance;

    private AboutPanel() {
        super(PhxSDAMainFrame.getSDAMainFrame(), "About", false);
        ScopeInfo scope = ScopeInfo.getScopeInfo();
        add(new JLabel("<html>Serial Data Analysis host (stand-in)<br>Scope: " + scope.getScopeModel()
                + ", firmware " + scope.getFirmwareVersion() + "</html>", SwingConstants.CENTER));
        setSize(320, 120);
        setLocationRelativeTo(getOwner());
    }

    public static synchronized AboutPanel getAboutPanel() {
        if (instance == null) {
            instance = new AboutPanel();
        }
        return instance;
    }
}
