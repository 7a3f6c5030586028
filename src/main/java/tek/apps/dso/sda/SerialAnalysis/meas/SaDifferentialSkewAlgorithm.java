package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.DifferentialSkewAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from DifferentialSkewAlgorithm.
 */
public class SaDifferentialSkewAlgorithm extends DifferentialSkewAlgorithm
{
    public SaDifferentialSkewAlgorithm(AbstractMeasurement measurement)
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
        return "Differential Skew";
    }
}
