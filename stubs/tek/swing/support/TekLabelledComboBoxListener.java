// Stand-in for the host widget library's combo listener (tek.swing.support.TekLabelledComboBoxListener).
package tek.swing.support;

import java.util.EventListener;
import java.util.EventObject;

public interface TekLabelledComboBoxListener extends EventListener {
    void actionPerformed(EventObject e);
}
