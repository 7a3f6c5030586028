// Stand-in for the host widget library's dialog (tek.swing.support.TekJDialog), on plain Swing.
package tek.swing.support;

import java.awt.Frame;

import javax.swing.JDialog;

public class TekJDialog extends JDialog {
    public TekJDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }
}
