package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.DataTIEAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from DataTIEAlgorithm.
 */
public class SaDataTIEAlgorithm extends DataTIEAlgorithm
{
    public SaDataTIEAlgorithm(AbstractMeasurement measurement)
    {
        super(measurement);
    }

    /**
     * Returns name of the Algorithm.
     *
     * @return The name of the Algorithm
     */
    public String getName()
    {
        return "TIE Jitter";
    }
}
