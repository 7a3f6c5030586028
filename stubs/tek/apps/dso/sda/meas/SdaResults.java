// Stand-in for the host's measurement results (tek.apps.dso.sda.meas.SdaResults): statistics of the values each acquisition gives.
package tek.apps.dso.sda.meas;

import java.util.Arrays;

import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.dso.meas.MeasurementAlgorithm;

/**
 * STATS of this acquisition ("current") and of all acquisitions since the last reset ("all"),
 * followed by the algorithm's extra counts (the mask counts of the eye measurements), which add
 * up over the acquisitions. With extra counts, this acquisition is one value, its mean, followed
 * by its counts, as the module's Details and report read them. Population is a Long, every other
 * value a Double; a statistic of no values is NaN.
 */
public class SdaResults implements ResultsInterface {
    private final MeasurementAlgorithm parent;
    private final String units;
    private final String[] names;
    private final Object[] current;
    private final Object[] all;
    private final boolean[] changed;
    private boolean reset = true;
    private long count;
    private double sum;
    private double sumOfSquares;
    private double min;
    private double max;

    public SdaResults(MeasurementAlgorithm parent, String units, String[] extraNames) {
        this.parent = parent;
        this.units = units;
        names = new String[STATS.length + extraNames.length];
        System.arraycopy(STATS, 0, names, 0, STATS.length);
        System.arraycopy(extraNames, 0, names, STATS.length, extraNames.length);
        current = new Object[names.length];
        all = new Object[names.length];
        changed = new boolean[names.length];
        reset();
    }

    public synchronized void reset() {
        reset = true;
        count = 0;
        sum = 0;
        sumOfSquares = 0;
        min = Double.POSITIVE_INFINITY;
        max = Double.NEGATIVE_INFINITY;
        fillStats(current, new double[0]);
        fillStats(all, new double[0]);
        for (int i = STATS.length; i < names.length; i++) {
            current[i] = Double.valueOf(0);
            all[i] = Double.valueOf(0);
        }
        Arrays.fill(changed, false);
    }

    /** Adds one acquisition: its values (null when it gave none) and its extra counts by name. */
    public synchronized void add(double[] values, java.util.Map extras) {
        Object[] before = (Object[]) all.clone();
        if (null == values) {
            values = new double[0];
        }
        fillStats(current, values);
        for (int i = 0; i < values.length; i++) {
            count++;
            sum += values[i];
            sumOfSquares += values[i] * values[i];
            min = Math.min(min, values[i]);
            max = Math.max(max, values[i]);
        }
        if (count > 0) {
            double mean = sum / count;
            all[0] = Double.valueOf(mean);
            all[1] = Double.valueOf(Math.sqrt(Math.max(0, sumOfSquares / count - mean * mean)));
            all[2] = Double.valueOf(max);
            all[3] = Double.valueOf(min);
            all[4] = Double.valueOf(max - min);
        }
        all[5] = Long.valueOf(count);
        for (int i = STATS.length; i < names.length; i++) {
            double[] extra = null == extras ? null : (double[]) extras.get(names[i]);
            double value = null == extra || 0 == extra.length ? 0 : extra[0];
            current[i] = Double.valueOf(value);
            all[i] = Double.valueOf(((Double) all[i]).doubleValue() + value);
        }
        for (int i = 0; i < names.length; i++) {
            changed[i] = !all[i].equals(before[i]);
        }
        reset = false;
    }

    private static void fillStats(Object[] target, double[] values) {
        double s = 0;
        double sq = 0;
        double lo = Double.POSITIVE_INFINITY;
        double hi = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < values.length; i++) {
            s += values[i];
            sq += values[i] * values[i];
            lo = Math.min(lo, values[i]);
            hi = Math.max(hi, values[i]);
        }
        double n = values.length;
        double mean = n > 0 ? s / n : Double.NaN;
        target[0] = Double.valueOf(mean);
        target[1] = Double.valueOf(n > 0 ? Math.sqrt(Math.max(0, sq / n - mean * mean)) : Double.NaN);
        target[2] = Double.valueOf(n > 0 ? hi : Double.NaN);
        target[3] = Double.valueOf(n > 0 ? lo : Double.NaN);
        target[4] = Double.valueOf(n > 0 ? hi - lo : Double.NaN);
        target[5] = Long.valueOf(values.length);
    }

    public String[] getAllNames() {
        return (String[]) names.clone();
    }

    public synchronized Object getAllResult(String name) {
        int i = getIndexOfStatNamed(name);
        return i < 0 ? null : all[i];
    }

    public synchronized Object[] getAllResults() {
        return (Object[]) all.clone();
    }

    public String[] getCurrentNames() {
        if (isCurrentStats()) {
            return getAllNames();
        }
        String[] layout = valueAndExtras(names);
        layout[0] = "Value";
        return layout;
    }

    public synchronized Object getCurrentResult(String name) {
        int i = Arrays.asList(getCurrentNames()).indexOf(name);
        return i < 0 ? null : getCurrentResults()[i];
    }

    public synchronized Object[] getCurrentResults() {
        return isCurrentStats() ? (Object[]) current.clone() : valueAndExtras(current);
    }

    /** The first entry (the mean) and the extra counts. */
    private <T> T[] valueAndExtras(T[] stats) {
        T[] layout = Arrays.copyOf(stats, 1 + names.length - STATS.length);
        System.arraycopy(stats, STATS.length, layout, 1, layout.length - 1);
        return layout;
    }

    public int getIndexOfStatNamed(String name) {
        return Arrays.asList(names).indexOf(name);
    }

    public MeasurementAlgorithm getParent() {
        return parent;
    }

    public String getUnits() {
        return units;
    }

    /** Whether the last acquisition changed this all-acquisition statistic. */
    public synchronized boolean isAllResultChanged(String name) {
        int i = getIndexOfStatNamed(name);
        return i >= 0 && changed[i];
    }

    public boolean isAllResultsActive() {
        return true;
    }

    /** False for a measurement with extra counts. */
    public boolean isCurrentStats() {
        return names.length == STATS.length;
    }

    public synchronized boolean isPopulationZero() {
        return 0 == count;
    }

    public synchronized boolean isReset() {
        return reset;
    }
}
