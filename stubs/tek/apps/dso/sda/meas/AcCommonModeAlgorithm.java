// Stand-in for the host's "AC Common Mode" measurement (tek.apps.dso.sda.meas.AcCommonModeAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class AcCommonModeAlgorithm extends SdaAlgorithm {
    public AcCommonModeAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "V", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "AC Common Mode";
    }
}
