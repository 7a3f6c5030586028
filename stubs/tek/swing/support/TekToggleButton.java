// Stand-in for the host widget library's toggle button (tek.swing.support.TekToggleButton), on plain Swing.
package tek.swing.support;

import javax.swing.JToggleButton;

public class TekToggleButton extends JToggleButton {
    public TekToggleButton() {
        super();
    }

    /** Two-line caption. */
    public void setText(String line1, String line2) {
        setText(twoLines(line1, line2));
    }

    static String twoLines(String line1, String line2) {
        return "<html><center>" + line1 + "<br>" + line2 + "</center></html>";
    }
}
