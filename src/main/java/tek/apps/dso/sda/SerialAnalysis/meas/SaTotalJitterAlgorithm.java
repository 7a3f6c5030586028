/*
 * Binds TotalJitterAlgorithm to a measurement; the constructor only forwards the measurement, and
 * nothing is overridden.
 */
package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.TotalJitterAlgorithm;
import tek.dso.meas.AbstractMeasurement;

public class SaTotalJitterAlgorithm extends TotalJitterAlgorithm
{
    public SaTotalJitterAlgorithm(AbstractMeasurement measurement)
    {
        super(measurement);
    }
}
