package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.DataTIEPLLAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from DataTIEPLLAlgorithm.
 */
public class SaDataTIEPLLAlgorithm extends DataTIEPLLAlgorithm
{
    public SaDataTIEPLLAlgorithm(AbstractMeasurement measurement)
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
        return "Data TIE PLL";
    }
}
