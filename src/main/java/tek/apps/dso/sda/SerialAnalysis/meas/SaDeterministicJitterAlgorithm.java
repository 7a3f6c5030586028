/*
 * Binds DeterministicJitterAlgorithm to a measurement; the constructor only passes the measurement
 * to the parent, and nothing is overridden.
 */
package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.DeterministicJitterAlgorithm;
import tek.dso.meas.AbstractMeasurement;

public class SaDeterministicJitterAlgorithm extends DeterministicJitterAlgorithm
{
    public SaDeterministicJitterAlgorithm(AbstractMeasurement measurement)
    {
        super(measurement);
    }
}
