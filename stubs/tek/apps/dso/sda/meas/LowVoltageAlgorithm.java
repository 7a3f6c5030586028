// Stand-in for the host's "Low Voltage" measurement (tek.apps.dso.sda.meas.LowVoltageAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class LowVoltageAlgorithm extends SdaAlgorithm {
    public LowVoltageAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "V", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "Low Voltage";
    }
}
