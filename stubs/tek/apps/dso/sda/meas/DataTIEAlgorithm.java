// Stand-in for the host's "TIE" measurement (tek.apps.dso.sda.meas.DataTIEAlgorithm).
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class DataTIEAlgorithm extends SdaAlgorithm {
    public DataTIEAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", new String[] { "Spectrum", "Histogram", "Time Trend" }, NO_EXTRAS);
    }

    public String getName() {
        return "TIE";
    }
}
