package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.BitRateAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from BitRateAlgorithm.
 */
public class SaBitRateAlgorithm extends BitRateAlgorithm
{
    public SaBitRateAlgorithm(AbstractMeasurement measurement)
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
        return "Bit Rate";
    }
}
