// Stand-in for the host's "Eye Height Non-Transition Bits" measurement (tek.apps.dso.sda.meas.EyeHeightNonTranbitAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class EyeHeightNonTranbitAlgorithm extends SdaAlgorithm {
    public EyeHeightNonTranbitAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "V", new String[] { "Eye Diagram", "Histogram", "Time Trend" }, MASK_COUNTS);
    }

    public String getName() {
        return "Eye Height Non-Transition Bits";
    }
}
