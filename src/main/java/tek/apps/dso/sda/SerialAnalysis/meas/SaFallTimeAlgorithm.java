package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.FallTimeAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from FallTimeAlgorithm.
 */
public class SaFallTimeAlgorithm extends FallTimeAlgorithm
{
    public SaFallTimeAlgorithm(AbstractMeasurement measurement)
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
        return "Fall Time";
    }
}
