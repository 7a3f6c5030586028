// Stand-in for the host's probe interface (tek.apps.dso.sda.interfaces.ProbeInterface).
package tek.apps.dso.sda.interfaces;

import java.beans.PropertyChangeListener;

public interface ProbeInterface {
    void addPropertyChangeListener(PropertyChangeListener l);

    void removePropertyChangeListener(PropertyChangeListener l);

    void addPropertyChangeListener(String property, PropertyChangeListener l);

    String getProbeType();
}
