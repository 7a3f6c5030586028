// Stand-in for the host's master panel (tek.apps.dso.sda.ui.master.SDAMasterPanel): menu bar, application panel and status line.
package tek.apps.dso.sda.ui.master;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekMenuBar;
import tek.util.swing.DisplaySizeMapper;

public class SDAMasterPanel extends JPanel {
    private static SDAMasterPanel instance;
    private final TekMenuBar menuBar = new TekMenuBar();
    /** The module's pages keep their own bounds here, as on the scope's screen. */
    private final JPanel applicationPanel = new JPanel(null);

    private SDAMasterPanel() {
        super(new BorderLayout());
        applicationPanel.setPreferredSize(new Dimension(524, 216));
        if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
            DisplaySizeMapper.getDisplaySizeMapper().mapPanelPreferredSizeVGAToXGA(applicationPanel);
        }
        add(applicationPanel, BorderLayout.CENTER);
        add(StatusPanel.getInstance(), BorderLayout.SOUTH);
    }

    public static synchronized SDAMasterPanel getSDAMasterPanel() {
        if (instance == null) {
            instance = new SDAMasterPanel();
        }
        return instance;
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }

    /** The panel in which the loaded module shows its pages. */
    public JPanel getApplicationSpecificJPanel() {
        return applicationPanel;
    }

    public void setActiveAppComponent(Component component) {
        applicationPanel.revalidate();
        applicationPanel.repaint();
    }
}
