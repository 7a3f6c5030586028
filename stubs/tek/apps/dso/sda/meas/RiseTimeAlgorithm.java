// Stand-in for the host's "Rise Time" measurement (tek.apps.dso.sda.meas.RiseTimeAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class RiseTimeAlgorithm extends SdaAlgorithm {
    public RiseTimeAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "Rise Time";
    }
}
