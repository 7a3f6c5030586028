// Stand-in for the host's "Differential Skew" measurement (tek.apps.dso.sda.meas.DifferentialSkewAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class DifferentialSkewAlgorithm extends SdaAlgorithm {
    public DifferentialSkewAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "Differential Skew";
    }
}
