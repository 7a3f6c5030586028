// Stand-in for the host's "High Voltage" measurement (tek.apps.dso.sda.meas.HighVoltageAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class HighVoltageAlgorithm extends SdaAlgorithm {
    public HighVoltageAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "V", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "High Voltage";
    }
}
