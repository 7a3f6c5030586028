// Stand-in for the host's "RjDj Separation" measurement (tek.apps.dso.sda.meas.RjDjSeparation).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class RjDjSeparation extends SdaAlgorithm {
    public RjDjSeparation(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Bathtub Curve" }, NO_EXTRAS);
    }

    public String getName() {
        return "RjDj Separation";
    }
}
