// Stand-in for the host's "Jitter @ BER" measurement (tek.apps.dso.sda.meas.JitterAlgorithm).
package tek.apps.dso.sda.meas;

import java.util.Map;

import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.dso.meas.AbstractMeasurement;

/**
 * Each acquisition gives one value per jitter component, in the order of COMPONENTS. Current
 * results are this acquisition's components; all results their means over the acquisitions,
 * then the number of acquisitions.
 */
public class JitterAlgorithm extends SdaAlgorithm {
    public static final String[] COMPONENTS = { "Eye Opening @ BER", "Total Jitter @ BER", "Random",
            "Deterministic", "Data Dependent", "Periodic", "Duty Cycle" };

    public JitterAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Bathtub Curve" }, NO_EXTRAS);
    }

    public String getName() {
        return "Jitter @ BER";
    }

    protected ResultsInterface createResults(String units, String[] extraNames) {
        return new ComponentResults(this, units);
    }

    /** Results laid out by jitter component instead of by statistic. */
    static class ComponentResults extends SdaResults {
        private final Object[] current = new Object[COMPONENTS.length];
        private final double[] sums = new double[COMPONENTS.length];
        private long acquisitions;
        private boolean[] changed = new boolean[COMPONENTS.length + 1];

        ComponentResults(JitterAlgorithm parent, String units) {
            super(parent, units, NO_EXTRAS);
            clear();
        }

        private void clear() {
            java.util.Arrays.fill(current, Double.valueOf(Double.NaN));
            java.util.Arrays.fill(sums, 0);
            acquisitions = 0;
        }

        public synchronized void reset() {
            super.reset();
            if (null != sums) {
                clear();
            }
        }

        public synchronized void add(double[] values, Map extras) {
            super.add(values, extras);
            Object[] before = getAllResults();
            if (null != values && values.length >= COMPONENTS.length) {
                acquisitions++;
                for (int i = 0; i < COMPONENTS.length; i++) {
                    current[i] = Double.valueOf(values[i]);
                    sums[i] += values[i];
                }
            } else {
                java.util.Arrays.fill(current, Double.valueOf(Double.NaN));
            }
            Object[] after = getAllResults();
            for (int i = 0; i < after.length; i++) {
                changed[i] = !after[i].equals(before[i]);
            }
        }

        public String[] getAllNames() {
            String[] names = new String[COMPONENTS.length + 1];
            System.arraycopy(COMPONENTS, 0, names, 0, COMPONENTS.length);
            names[COMPONENTS.length] = "Population";
            return names;
        }

        public String[] getCurrentNames() {
            return (String[]) COMPONENTS.clone();
        }

        public synchronized Object[] getAllResults() {
            Object[] all = new Object[COMPONENTS.length + 1];
            for (int i = 0; i < COMPONENTS.length; i++) {
                all[i] = Double.valueOf(acquisitions > 0 ? sums[i] / acquisitions : Double.NaN);
            }
            all[COMPONENTS.length] = Long.valueOf(acquisitions);
            return all;
        }

        public synchronized Object[] getCurrentResults() {
            return (Object[]) current.clone();
        }

        public int getIndexOfStatNamed(String name) {
            return java.util.Arrays.asList(getAllNames()).indexOf(name);
        }

        public synchronized Object getAllResult(String name) {
            int i = getIndexOfStatNamed(name);
            return i < 0 ? null : getAllResults()[i];
        }

        public synchronized Object getCurrentResult(String name) {
            int i = java.util.Arrays.asList(COMPONENTS).indexOf(name);
            return i < 0 ? null : current[i];
        }

        public synchronized boolean isAllResultChanged(String name) {
            int i = getIndexOfStatNamed(name);
            return i >= 0 && changed[i];
        }

        public boolean isCurrentStats() {
            return false;
        }

        public synchronized boolean isPopulationZero() {
            return 0 == acquisitions;
        }
    }
}
