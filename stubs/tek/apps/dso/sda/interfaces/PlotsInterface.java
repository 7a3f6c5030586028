// Stand-in for the host's plots interface (tek.apps.dso.sda.interfaces.PlotsInterface).
package tek.apps.dso.sda.interfaces;

import java.beans.PropertyChangeListener;

public interface PlotsInterface {
    void addPropertyChangeListener(String property, PropertyChangeListener l);

    String getPlotTableItemAt(int row, int column);

    String getPlotsState();

    void refreshPlots();

    void setPlotTableItemAt(String item, int row, int column);

    void setPlotsState(String state);

    void updatePlots();
}
