// Stand-in for the host's composite algorithm (tek.apps.dso.sda.meas.CompositeAlgorithm): runs every active measurement on an acquisition.
package tek.apps.dso.sda.meas;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;
import java.util.Map;

/**
 * Fires "allExecuteComplete" after each acquisition that every active measurement has taken,
 * with the number of acquisitions since the last reset, and "reset" when the results are reset.
 */
public class CompositeAlgorithm extends SdaAlgorithm {
    public static final String NAME = "Composite Algorithm";
    private static CompositeAlgorithm instance;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private int executions = 0;
    private boolean reset = true;

    public CompositeAlgorithm() {
        super(null);
    }

    public static synchronized CompositeAlgorithm getInstance() {
        if (instance == null) {
            instance = new CompositeAlgorithm();
        }
        return instance;
    }

    public String getName() {
        return NAME;
    }

    public void execute(Map acquisition) {
        SdaMeasurement measurement = SdaMeasurement.getInstance();
        for (Iterator i = measurement.getActiveAlgorithms().iterator(); i.hasNext();) {
            ((SdaAlgorithm) i.next()).execute(acquisition);
        }
        executions++;
        reset = false;
        pcs.firePropertyChange("allExecuteComplete", null, Integer.valueOf(executions));
    }

    /** Clears the results of every available measurement. */
    public void reset() {
        for (Iterator i = SdaMeasurement.getInstance().getAvailableAlgorithms().values().iterator(); i.hasNext();) {
            ((SdaAlgorithm) i.next()).reset();
        }
        reset = true;
        executions = 0;
        pcs.firePropertyChange("reset", null, Boolean.TRUE);
    }

    /** The number of acquisitions since the start or the last reset. */
    public int getExecutions() {
        return executions;
    }

    /** True until an acquisition has been executed since the start or the last reset. */
    public boolean isReset() {
        return reset;
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener l) {
        pcs.addPropertyChangeListener(property, l);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener l) {
        pcs.removePropertyChangeListener(property, l);
    }
}
