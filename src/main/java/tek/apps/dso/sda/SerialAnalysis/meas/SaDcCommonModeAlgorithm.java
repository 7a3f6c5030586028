package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.DcCommonModeAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from DcCommonModeAlgorithm.
 */
public class SaDcCommonModeAlgorithm extends DcCommonModeAlgorithm
{
    public SaDcCommonModeAlgorithm(AbstractMeasurement measurement)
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
        return "CM Voltage";
    }
}
