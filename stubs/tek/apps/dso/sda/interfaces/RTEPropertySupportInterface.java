// Stand-in for the host's property support interface (tek.apps.dso.sda.interfaces.RTEPropertySupportInterface).
package tek.apps.dso.sda.interfaces;

import java.beans.PropertyChangeListener;

public interface RTEPropertySupportInterface {
    void addPropertyChangeListener(String property, PropertyChangeListener l);

    void removePropertyChangeListener(String property, PropertyChangeListener l);
}
