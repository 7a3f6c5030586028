package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.JitterAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Overrides only getName; all measurement logic is inherited from JitterAlgorithm.
 */
public class SaJitterAlgorithm extends JitterAlgorithm
{
    public SaJitterAlgorithm(AbstractMeasurement measurement)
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
        return "Jitter @ BER";
    }
}
