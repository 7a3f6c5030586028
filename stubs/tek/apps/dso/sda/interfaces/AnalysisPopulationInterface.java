// Stand-in for the host's population interface (tek.apps.dso.sda.interfaces.AnalysisPopulationInterface).
package tek.apps.dso.sda.interfaces;

import java.beans.PropertyChangeListener;

public interface AnalysisPopulationInterface {
    void addPropertyChangeListener(String property, PropertyChangeListener l);

    String getPopulationLimitState();

    long getPopulationLimitValue();

    String getPopulationLimitby();

    void setPopulationLimitState(String state);

    void setPopulationLimitValue(long value);

    void setPopulationLimitby(String by);
}
