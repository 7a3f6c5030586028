/*
 * Binds RjDjSeparation to a measurement; the constructor only forwards the measurement, and
 * nothing is overridden.
 */
package tek.apps.dso.sda.SerialAnalysis.meas;

import tek.apps.dso.sda.meas.RjDjSeparation;
import tek.dso.meas.AbstractMeasurement;

public class SaRjDjSeparationAlgorithm extends RjDjSeparation
{
    public SaRjDjSeparationAlgorithm(AbstractMeasurement measurement)
    {
        super(measurement);
    }    
}
