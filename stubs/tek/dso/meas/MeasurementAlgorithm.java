// Stand-in for the host's measurement algorithm base (tek.dso.meas.MeasurementAlgorithm).
package tek.dso.meas;

public abstract class MeasurementAlgorithm {
    private AbstractMeasurement measurement;

    public MeasurementAlgorithm() {
    }

    public MeasurementAlgorithm(AbstractMeasurement measurement) {
        this.measurement = measurement;
    }

    public abstract String getName();

    /** The name shown to the user; the same as the name unless a subclass says otherwise. */
    public String getDisplayName() {
        return getName();
    }

    public AbstractMeasurement getMeasurement() {
        return measurement;
    }

    public String toString() {
        return getDisplayName();
    }
}
