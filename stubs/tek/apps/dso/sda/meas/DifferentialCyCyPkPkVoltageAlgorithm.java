// Stand-in for the host's "Differential Cycle Pk-Pk Voltage" measurement (tek.apps.dso.sda.meas.DifferentialCyCyPkPkVoltageAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class DifferentialCyCyPkPkVoltageAlgorithm extends SdaAlgorithm {
    public DifferentialCyCyPkPkVoltageAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "V", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "Differential Cycle Pk-Pk Voltage";
    }
}
