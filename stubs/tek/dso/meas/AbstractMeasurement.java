// Stand-in for the host's measurement base (tek.dso.meas.AbstractMeasurement): the algorithms it offers, by display name.
package tek.dso.meas;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Iterator;

public abstract class AbstractMeasurement {
    protected final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /** Available algorithms keyed by display name. */
    protected final Hashtable algorithms = new Hashtable();

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener l) {
        pcs.addPropertyChangeListener(property, l);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener l) {
        pcs.removePropertyChangeListener(property, l);
    }

    /** The available algorithm with this name, or null. */
    public synchronized MeasurementAlgorithm getAlgorithmNamed(String name) {
        for (Iterator i = algorithms.values().iterator(); i.hasNext();) {
            MeasurementAlgorithm a = (MeasurementAlgorithm) i.next();
            if (a.getName().equals(name)) {
                return a;
            }
        }
        return null;
    }
}
