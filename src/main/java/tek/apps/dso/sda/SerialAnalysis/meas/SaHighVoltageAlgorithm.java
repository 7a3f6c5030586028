package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.HighVoltageAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from HighVoltageAlgorithm.
 */
public class SaHighVoltageAlgorithm extends HighVoltageAlgorithm
{
    public SaHighVoltageAlgorithm(AbstractMeasurement measurement)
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
        return "High Amplitude";
    }
}
