package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.DeEmphasisAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from DeEmphasisAlgorithm.
 */
public class SaDeEmphasisAlgorithm extends DeEmphasisAlgorithm
{
    public SaDeEmphasisAlgorithm(AbstractMeasurement measurement)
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
        return "De-Emphasis";
    }
}
