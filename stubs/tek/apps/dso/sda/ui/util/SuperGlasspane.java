// Stand-in for the host's glass pane (tek.apps.dso.sda.ui.util.SuperGlasspane): blocks input to the host window while shown.
package tek.apps.dso.sda.ui.util;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.KeyAdapter;

import javax.swing.JComponent;

public class SuperGlasspane extends JComponent {
    private static SuperGlasspane instance;

    private SuperGlasspane() {
        addMouseListener(new MouseAdapter() { });
        addKeyListener(new KeyAdapter() { });
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static synchronized SuperGlasspane getSuperGlassPane() {
        if (instance == null) {
            instance = new SuperGlasspane();
        }
        return instance;
    }

    /** true holds back mouse and key input from the window below; false lets it through again. */
    public void dontpassEventsDown(boolean block) {
        setVisible(block);
        if (block) {
            requestFocusInWindow();
        }
    }
}
