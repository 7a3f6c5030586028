// Stand-in for the oscilloscope's acquisition system proxy (tek.apps.dso.proxies.AcquisitionSystemInterface).
package tek.apps.dso.proxies;

public interface AcquisitionSystemInterface {
    int getNumAcq();

    String getRepetState();

    void setAcquisitionState(String state);

    void setRepetState(String state);

    void setStopCondition(String condition);
}
