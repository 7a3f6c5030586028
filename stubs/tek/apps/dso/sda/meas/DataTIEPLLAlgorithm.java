// Stand-in for the host's "TIE PLL" measurement (tek.apps.dso.sda.meas.DataTIEPLLAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class DataTIEPLLAlgorithm extends SdaAlgorithm {
    public DataTIEPLLAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Spectrum", "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "TIE PLL";
    }
}
