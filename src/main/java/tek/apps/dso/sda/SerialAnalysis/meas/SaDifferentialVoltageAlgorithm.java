package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.DifferentialCyCyPkPkVoltageAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; the display name differs from the class name, while all logic comes from
 * DifferentialCyCyPkPkVoltageAlgorithm.
 */
public class SaDifferentialVoltageAlgorithm extends DifferentialCyCyPkPkVoltageAlgorithm
{
    public SaDifferentialVoltageAlgorithm(AbstractMeasurement measurement)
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
        return "Differential Amplitude";
    }
}
