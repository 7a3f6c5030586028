// Stand-in for the host widget library's menu bar (tek.swing.support.TekMenuBar), on plain Swing.
package tek.swing.support;

import javax.swing.JMenuBar;

public class TekMenuBar extends JMenuBar {
    /** The host draws its cup logo in the bar; there is no logo here. */
    public void setCupVisible(boolean visible) {
    }
}
