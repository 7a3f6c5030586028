// Stand-in for the host widget library's label (tek.swing.support.TekLabel), on plain Swing.
package tek.swing.support;

import javax.swing.JLabel;

public class TekLabel extends JLabel {
    public TekLabel() {
        super();
    }

    public TekLabel(String text) {
        super(text);
    }

    public void setLabelText(String text) {
        setText(text);
    }
}
