/*
 * Eye height algorithm that, on each postExecute, sets its bit type to "Transition" before the
 * parent's post-processing runs with that value already set.
 */
package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.EyeHeightAlgorithm;
import tek.dso.meas.AbstractMeasurement;

public class SaEyeHeightAlgorithm extends EyeHeightAlgorithm
{
    public SaEyeHeightAlgorithm(AbstractMeasurement measurement)
    {
        super(measurement);
    }

    public void postExecute()
    {
        setBitType("Transition");
        super.postExecute();
    }
}
