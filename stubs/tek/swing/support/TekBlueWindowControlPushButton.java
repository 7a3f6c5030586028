// Stand-in for the host widget library's window control button (tek.swing.support.TekBlueWindowControlPushButton).
package tek.swing.support;

public class TekBlueWindowControlPushButton extends TekPushButton {
    public TekBlueWindowControlPushButton() {
        super();
    }
}
