/*
 * Binds EyeWidthAlgorithm to a measurement; the constructor only forwards the measurement, and
 * nothing is overridden.
 */
package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.EyeWidthAlgorithm;
import tek.dso.meas.AbstractMeasurement;

public class SaEyeWidthAlgorithm extends EyeWidthAlgorithm
{
    public SaEyeWidthAlgorithm(AbstractMeasurement measurement)
    {
        super(measurement);
    }
}
