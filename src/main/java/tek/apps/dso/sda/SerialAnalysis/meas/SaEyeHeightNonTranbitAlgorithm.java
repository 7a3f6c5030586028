/*
 * Binds EyeHeightNonTranbitAlgorithm to a measurement; the constructor only passes the measurement
 * to the parent, and nothing is overridden.
 */
package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.EyeHeightNonTranbitAlgorithm;
import tek.dso.meas.AbstractMeasurement;

public class SaEyeHeightNonTranbitAlgorithm extends EyeHeightNonTranbitAlgorithm
{
    public SaEyeHeightNonTranbitAlgorithm(AbstractMeasurement measurement)
    {
        super(measurement);
    }
}
