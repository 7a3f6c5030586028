// Stand-in for the host's "Eye Width" measurement (tek.apps.dso.sda.meas.EyeWidthAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class EyeWidthAlgorithm extends SdaAlgorithm {
    public EyeWidthAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Eye Diagram", "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "Eye Width";
    }
}
