// Stand-in for the host's "DC Common Mode" measurement (tek.apps.dso.sda.meas.DcCommonModeAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class DcCommonModeAlgorithm extends SdaAlgorithm {
    public DcCommonModeAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "V", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "DC Common Mode";
    }
}
