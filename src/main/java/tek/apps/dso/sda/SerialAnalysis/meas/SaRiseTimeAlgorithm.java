package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.RiseTimeAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from RiseTimeAlgorithm.
 */
public class SaRiseTimeAlgorithm extends RiseTimeAlgorithm
{
    public SaRiseTimeAlgorithm(AbstractMeasurement measurement)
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
        return "Rise Time";
    }
}
