package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.UnitIntervalAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from UnitIntervalAlgorithm.
 */
public class SaUnitIntervalAlgorithm extends UnitIntervalAlgorithm
{
    public SaUnitIntervalAlgorithm(AbstractMeasurement measurement)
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
        return "Unit Interval";
    }
}
