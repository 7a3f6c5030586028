// Stand-in for the host's "Fall Time" measurement (tek.apps.dso.sda.meas.FallTimeAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class FallTimeAlgorithm extends SdaAlgorithm {
    public FallTimeAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "Fall Time";
    }
}
