// Stand-in for the host's results formatting (tek.apps.dso.sda.model.ResultsFormatModel): table cell text, times in seconds or unit intervals.
package tek.apps.dso.sda.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.util.DigitLimitedNumberFormatter;

/**
 * With "Unit Interval" chosen, times (units "s") are shown divided by the unit interval of the
 * last acquisition: the mean of its Unit Interval values, else one over the mean of its Bit Rate
 * values. Without either, times stay in seconds.
 */
public class ResultsFormatModel {
    public static final String UNIT_INTERVAL = "Unit Interval";
    private static ResultsFormatModel instance;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final DigitLimitedNumberFormatter formatter = new DigitLimitedNumberFormatter();
    private String timeUnitsType = UNIT_INTERVAL;
    private double unitInterval = Double.NaN;

    public static synchronized ResultsFormatModel getInstance() {
        if (instance == null) {
            instance = new ResultsFormatModel();
        }
        return instance;
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener l) {
        pcs.addPropertyChangeListener(property, l);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener l) {
        pcs.removePropertyChangeListener(property, l);
    }

    public void setTimeUnitsType(String type) {
        String old = timeUnitsType;
        timeUnitsType = type;
        pcs.firePropertyChange("timeUnitsType", old, type);
    }

    public boolean isUnitsUI() {
        return UNIT_INTERVAL.equals(timeUnitsType);
    }

    /** Takes the unit interval of the last acquisition. */
    public synchronized void init() {
        Map acquisition = ScopeProxyRegistry.getRegistry().getLastAcquisition();
        if (null == acquisition) {
            return;
        }
        double ui = mean((double[]) acquisition.get("Unit Interval"));
        if (Double.isNaN(ui)) {
            ui = 1 / mean((double[]) acquisition.get("Bit Rate"));
        }
        if (!Double.isNaN(ui) && !Double.isInfinite(ui)) {
            unitInterval = ui;
        }
    }

    private static double mean(double[] values) {
        if (null == values || 0 == values.length) {
            return Double.NaN;
        }
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
        }
        return sum / values.length;
    }

    public synchronized String getCellStrForDouble(double value, String units) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "";
        }
        if ("s".equalsIgnoreCase(units) && isUnitsUI() && !Double.isNaN(unitInterval)) {
            return " " + formatter.stringForValue(value / unitInterval) + "UI";
        }
        return " " + formatter.stringForValue(value) + units;
    }

    public String getCellStrForObject(Object value, String units) {
        if (value instanceof Boolean) {
            return getCellStrForBoolean(((Boolean) value).booleanValue());
        } else if (value instanceof Integer || value instanceof Long) {
            return " " + value;
        } else if (value instanceof Double) {
            return getCellStrForDouble(((Double) value).doubleValue(), units);
        }
        return null == value ? "" : value.toString();
    }

    public String getCellStrForInt(int value) {
        return " " + value;
    }

    public String getCellStrForBoolean(boolean passed) {
        return passed ? " PASS" : " FAIL";
    }
}
