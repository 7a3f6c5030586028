// Stand-in for the host's "Bit Rate" measurement (tek.apps.dso.sda.meas.BitRateAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class BitRateAlgorithm extends SdaAlgorithm {
    public BitRateAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "b/s", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "Bit Rate";
    }
}
