// Stand-in for the host's "Eye Height Transition Bits" measurement (tek.apps.dso.sda.meas.EyeHeightTranbitAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class EyeHeightTranbitAlgorithm extends SdaAlgorithm {
    public EyeHeightTranbitAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "V", new String[] { "Eye Diagram", "Histogram", "Time Trend" }, MASK_COUNTS);
    }

    public String getName() {
        return "Eye Height Transition Bits";
    }
}
