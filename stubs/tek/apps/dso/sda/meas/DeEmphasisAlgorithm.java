// Stand-in for the host's "De-Emphasis" measurement (tek.apps.dso.sda.meas.DeEmphasisAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class DeEmphasisAlgorithm extends SdaAlgorithm {
    public DeEmphasisAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "dB", new String[] { "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "De-Emphasis";
    }
}
