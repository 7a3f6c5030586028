package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.AcCommonModeAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from AcCommonModeAlgorithm.
 */
public class SaAcCommonModeAlgorithm extends AcCommonModeAlgorithm
{
    public SaAcCommonModeAlgorithm(AbstractMeasurement measurement)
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
        return "AC CM Voltage";
    }
}
