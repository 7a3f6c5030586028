// Stand-in for the host widget library's menu (tek.swing.support.TekMenu), on plain Swing.
package tek.swing.support;

import javax.swing.JMenu;

public class TekMenu extends JMenu {
    public TekMenu(String text) {
        super(text);
    }
}
