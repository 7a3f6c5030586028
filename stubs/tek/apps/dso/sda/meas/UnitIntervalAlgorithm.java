// Stand-in for the host's "Unit Interval" measurement (tek.apps.dso.sda.meas.UnitIntervalAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class UnitIntervalAlgorithm extends SdaAlgorithm {
    public UnitIntervalAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "Unit Interval";
    }
}
