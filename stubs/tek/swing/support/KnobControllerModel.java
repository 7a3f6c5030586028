// Stand-in for the host widget library's knob model (tek.swing.support.KnobControllerModel).
package tek.swing.support;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Holds one bounded numeric value. A change fires "value" with the old and new value as Doubles.
 */
public class KnobControllerModel {
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private double value = 0;
    private double minimum = -Double.MAX_VALUE;
    private double maximum = Double.MAX_VALUE;
    private double resolution = 0;
    private String units = "";

    public KnobControllerModel() {
    }

    public void setMaximumValue(double maximum) {
        this.maximum = maximum;
    }

    public void setMinimumValue(double minimum) {
        this.minimum = minimum;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getUnits() {
        return units;
    }

    /**
     * The value is kept within the bounds and rounded to the resolution; a multiple of it, but for
     * the rounding error of the division, is kept as typed.
     */
    public void setValue(double newValue) {
        double steps = newValue / resolution;
        boolean multiple = Math.abs(steps - Math.rint(steps)) <= 4 * Math.ulp(steps);
        if (resolution > 0 && !multiple) {
            newValue = Math.round(steps) * resolution;
        }
        newValue = Math.max(minimum, Math.min(maximum, newValue));
        double old = value;
        value = newValue;
        pcs.firePropertyChange("value", Double.valueOf(old), Double.valueOf(newValue));
    }

    public double getValue() {
        return value;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }
}
