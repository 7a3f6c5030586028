// Stand-in for the host's "Total Jitter" measurement (tek.apps.dso.sda.meas.TotalJitterAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class TotalJitterAlgorithm extends SdaAlgorithm {
    public TotalJitterAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Bathtub Curve" }, NO_EXTRAS);
    }

    public String getName() {
        return "Total Jitter";
    }
}
