// Stand-in for the host's measurement results interface (tek.apps.dso.sda.interfaces.ResultsInterface).
package tek.apps.dso.sda.interfaces;

import tek.dso.meas.MeasurementAlgorithm;

/**
 * The statistics of one measurement: "current" for the last acquisition, "all" for every
 * acquisition since the last reset.
 */
public interface ResultsInterface {
    String[] STATS = { "Mean", "StdDev", "Max", "Min", "Pk-Pk", "Population" };

    String[] getAllNames();

    Object getAllResult(String name);

    Object[] getAllResults();

    String[] getCurrentNames();

    Object getCurrentResult(String name);

    Object[] getCurrentResults();

    int getIndexOfStatNamed(String name);

    MeasurementAlgorithm getParent();

    String getUnits();

    boolean isAllResultChanged(String name);

    boolean isAllResultsActive();

    boolean isCurrentStats();

    boolean isPopulationZero();

    boolean isReset();
}
