// Stand-in for the host's serial data analysis algorithm base (tek.apps.dso.sda.meas.SdaAlgorithm).
package tek.apps.dso.sda.meas;

import java.util.Map;

import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.dso.meas.AbstractMeasurement;
import tek.dso.meas.MeasurementAlgorithm;

/**
 * A measurement. On each acquisition it takes the values that the scope gives under its name
 * and adds them to its results, then runs postExecute.
 */
public abstract class SdaAlgorithm extends MeasurementAlgorithm {
    public static final String[] NO_EXTRAS = {};
    /** In this order: the module's report reads the eye cells by index (UI count, then hits). */
    public static final String[] MASK_COUNTS = { "Mask UI Count", "Mask Hits" };
    private final String[] plotNames;
    private final String units;
    private final String[] extraNames;
    private ResultsInterface results;

    public SdaAlgorithm(AbstractMeasurement measurement) {
        this(measurement, "", new String[0], NO_EXTRAS);
    }

    protected SdaAlgorithm(AbstractMeasurement measurement, String units, String[] plotNames, String[] extraNames) {
        super(measurement);
        this.units = units;
        this.plotNames = plotNames;
        this.extraNames = extraNames;
    }

    /** Created on first use, since the name may come from a subclass. */
    public synchronized ResultsInterface getResults() {
        if (null == results) {
            results = createResults(units, extraNames);
        }
        return results;
    }

    protected ResultsInterface createResults(String units, String[] extraNames) {
        return new SdaResults(this, units, extraNames);
    }

    /** The plot types that fit this measurement. */
    public String[] getPlotNameArray() {
        return plotNames;
    }

    public boolean isReset() {
        return getResults().isReset();
    }

    public void reset() {
        ((SdaResults) getResults()).reset();
    }

    /** Takes this acquisition's values: the measurement name maps to its values. */
    public void execute(Map acquisition) {
        ((SdaResults) getResults()).add((double[]) acquisition.get(getName()), acquisition);
        postExecute();
    }

    protected void postExecute() {
    }
}
