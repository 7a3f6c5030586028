// Stand-in for the host's "Deterministic Jitter" measurement (tek.apps.dso.sda.meas.DeterministicJitterAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class DeterministicJitterAlgorithm extends SdaAlgorithm {
    public DeterministicJitterAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Bathtub Curve" }, NO_EXTRAS);
    }

    public String getName() {
        return "Deterministic Jitter";
    }
}
