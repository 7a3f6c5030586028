// Stand-in for the host's welcome dialog interface (tek.apps.dso.sda.interfaces.WelcomeDialogInterface).
package tek.apps.dso.sda.interfaces;

import javax.swing.JDialog;

/** A module that shows a dialog when the host starts. */
public interface WelcomeDialogInterface {
    JDialog getWelcomeDialog();
}
