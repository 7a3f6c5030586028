// Stand-in for the host widget library's menu item (tek.swing.support.TekMenuItem), on plain Swing.
package tek.swing.support;

import javax.swing.JMenuItem;

public class TekMenuItem extends JMenuItem {
    public TekMenuItem(String text) {
        super(text);
    }
}
