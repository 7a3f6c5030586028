/*
 * Binds EyeOpenAlgorithm to a measurement; the constructor only forwards the measurement, and
 * nothing is overridden.
 */
package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.EyeOpenAlgorithm;
import tek.dso.meas.AbstractMeasurement;

public class SaEyeOpenAlgorithm extends EyeOpenAlgorithm
{
    public SaEyeOpenAlgorithm(AbstractMeasurement measurement)
    {
        super(measurement);
    }
}
