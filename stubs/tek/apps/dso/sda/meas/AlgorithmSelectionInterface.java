// Stand-in for the host's algorithm list (tek.apps.dso.sda.meas.AlgorithmSelectionInterface).
package tek.apps.dso.sda.meas;

import tek.dso.meas.MeasurementAlgorithm;

public interface AlgorithmSelectionInterface {
    void addAlgorithm(MeasurementAlgorithm algorithm);

    void removeAlgorithm(MeasurementAlgorithm algorithm);
}
