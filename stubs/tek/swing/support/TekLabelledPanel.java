// Stand-in for the host widget library's titled panel (tek.swing.support.TekLabelledPanel), on plain Swing.
package tek.swing.support;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TekLabelledPanel extends JPanel {
    public void setTitle(String title) {
        setBorder(BorderFactory.createTitledBorder(title));
    }
}
