// Stand-in for the host widget library's push button (tek.swing.support.TekPushButton), on plain Swing.
package tek.swing.support;

import javax.swing.JButton;

public class TekPushButton extends JButton {
    public TekPushButton() {
        super();
    }

    public TekPushButton(String text) {
        super(text);
    }

    /** Two-line caption. */
    public void setText(String line1, String line2) {
        setText(TekToggleButton.twoLines(line1, line2));
    }
}
