/*
 * Binds EyeHeightTranbitAlgorithm to a measurement; the constructor only hands the measurement to
 * the parent, adding no behavior.
 */
package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.EyeHeightTranbitAlgorithm;
import tek.dso.meas.AbstractMeasurement;

public class SaEyeHeightTranbitAlgorithm extends EyeHeightTranbitAlgorithm
{
    public SaEyeHeightTranbitAlgorithm(AbstractMeasurement measurement)
    {
        super(measurement);
    }
}
