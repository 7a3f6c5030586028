// Stand-in for the host's "Eye Opening" measurement (tek.apps.dso.sda.meas.EyeOpenAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class EyeOpenAlgorithm extends SdaAlgorithm {
    public EyeOpenAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Bathtub Curve" }, NO_EXTRAS);
    }

    public String getName() {
        return "Eye Opening";
    }
}
