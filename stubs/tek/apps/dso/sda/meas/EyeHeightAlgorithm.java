// Stand-in for the host's "Eye Height" measurement (tek.apps.dso.sda.meas.EyeHeightAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class EyeHeightAlgorithm extends SdaAlgorithm {
    private String bitType = "All";

    public EyeHeightAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "V", new String[] { "Eye Diagram", "Histogram", "Time Trend" }, MASK_COUNTS);
    }

    public String getName() {
        return "Eye Height";
    }

    /** Which bits the eye is measured on: All, Transition or Non-Transition. */
    public void setBitType(String bitType) {
        this.bitType = bitType;
    }
}
