package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.LowVoltageAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from LowVoltageAlgorithm.
 */
public class SaLowVoltageAlgorithm extends LowVoltageAlgorithm
{
    public SaLowVoltageAlgorithm(AbstractMeasurement measurement)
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
        return "Low Amplitude";
    }
}
