// Stand-in for the host's measurement selection (tek.apps.dso.sda.meas.SdaMeasurement): the available and the active algorithms.
package tek.apps.dso.sda.meas;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.dso.meas.AbstractMeasurement;
import tek.dso.meas.MeasurementAlgorithm;
import tek.util.SaveRecallObject;

/**
 * Modules add their algorithms here. Activating or deactivating one by name fires
 * "measurementActivated" or "measurementDeactivated" with the name as the new value. The
 * selected algorithm is the one the sequencer runs: the composite algorithm, or the host's Ref
 * Levels algorithm during a ref-level autoset.
 */
public class SdaMeasurement extends AbstractMeasurement implements AlgorithmSelectionInterface, SaveRecallObject {
    private static SdaMeasurement instance;
    private final List active = Collections.synchronizedList(new ArrayList());
    private final MeasurementAlgorithm[] hostAlgorithms = { CompositeAlgorithm.getInstance(), new RefLevelsAlgorithm() };
    private MeasurementAlgorithm selected = hostAlgorithms[0];

    private SdaMeasurement() {
    }

    public static synchronized SdaMeasurement getInstance() {
        if (instance == null) {
            instance = new SdaMeasurement();
        }
        return instance;
    }

    public static AlgorithmSelectionInterface getSelectionInstance() {
        return getInstance();
    }

    public synchronized void addAlgorithm(MeasurementAlgorithm algorithm) {
        algorithms.put(algorithm.getDisplayName(), algorithm);
    }

    public synchronized void removeAlgorithm(MeasurementAlgorithm algorithm) {
        algorithms.remove(algorithm.getDisplayName());
        active.remove(algorithm);
    }

    public void activateAlgorithm(String name) {
        MeasurementAlgorithm algorithm = getAlgorithmNamed(name);
        if (null == algorithm) {
            System.out.println("SdaMeasurement: no measurement named " + name);
            return;
        }
        if (!active.contains(algorithm)) {
            active.add(algorithm);
            pcs.firePropertyChange("measurementActivated", null, name);
        }
    }

    public void deactivateAlgorithm(String name) {
        MeasurementAlgorithm algorithm = getAlgorithmNamed(name);
        if (null != algorithm && active.remove(algorithm)) {
            pcs.firePropertyChange("measurementDeactivated", null, name);
        }
    }

    public void deactivateAllActiveAlgorithms() {
        Object[] all = active.toArray();
        for (int i = 0; i < all.length; i++) {
            deactivateAlgorithm(((MeasurementAlgorithm) all[i]).getName());
        }
    }

    public boolean isActiveAlgorithm(MeasurementAlgorithm algorithm) {
        return active.contains(algorithm);
    }

    /** The active algorithms, in the order they were activated. */
    public List getActiveAlgorithms() {
        return active;
    }

    /** The available algorithms, a Hashtable keyed by display name. */
    public Map getAvailableAlgorithms() {
        return algorithms;
    }

    public MeasurementAlgorithm getAlgorithmByDisplayName(String displayName) {
        return (MeasurementAlgorithm) algorithms.get(displayName);
    }

    public synchronized MeasurementAlgorithm getAlgorithm() {
        return selected;
    }

    public synchronized void selectAlgorithmNamed(String name) {
        for (int i = 0; i < hostAlgorithms.length; i++) {
            if (hostAlgorithms[i].getName().equals(name)) {
                selected = hostAlgorithms[i];
                return;
            }
        }
        MeasurementAlgorithm algorithm = getAlgorithmNamed(name);
        if (null != algorithm) {
            selected = algorithm;
        }
    }

    /** Saves the names of the active measurements. */
    public void saveToStream(DataOutputStream out) {
        SdaSaveRecallDispatcher.write(out, toString());
    }

    public String toString() {
        StringBuffer text = new StringBuffer("[SdaMeasurement]").append(Constants.LINE_SEPARATOR);
        Object[] all = active.toArray();
        text.append("ActiveCount=").append(all.length).append(Constants.LINE_SEPARATOR);
        for (int i = 0; i < all.length; i++) {
            text.append("Active=").append(((MeasurementAlgorithm) all[i]).getName()).append(Constants.LINE_SEPARATOR);
        }
        return text.toString();
    }

    public void recallFromReader(BufferedReader in) {
        SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
        if (!dispatcher.isSection(in, "SdaMeasurement")) {
            return;
        }
        int count = (int) dispatcher.getDoubleFromReader(in);
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = dispatcher.getStringFromReader(in);
        }
        deactivateAllActiveAlgorithms();
        for (int i = 0; i < count; i++) {
            activateAlgorithm(names[i]);
        }
    }
}
