// Stand-in for the host's reference levels interface (tek.apps.dso.sda.interfaces.RefLevelsInterface).
package tek.apps.dso.sda.interfaces;

import java.beans.PropertyChangeListener;

public interface RefLevelsInterface {
    void addPropertyChangeListener(PropertyChangeListener l);

    void removePropertyChangeListener(PropertyChangeListener l);

    void addPropertyChangeListener(String property, PropertyChangeListener l);

    void doAutoset();

    /** Called by the host's Ref Levels algorithm during the autoset's acquisition. */
    void refLevelAutosetDiff(String source);

    /** Called by the host's Ref Levels algorithm during the autoset's acquisition. */
    void refLevelAutosetSingleEnded(String dPlusSource, String dMinusSource);

    double getFallHighRefLevel();

    double getFallLowRefLevel();

    double getFallMidRefLevel();

    double getHysteresisLevel();

    double getRiseHighRefLevel();

    double getRiseLowRefLevel();

    double getRiseMidRefLevel();

    int getVirtualSourceType();

    void setFallHighRefLevel(double level);

    void setFallLowRefLevel(double level);

    void setFallMidRefLevel(double level);

    void setHysteresisLevel(double level);

    void setMidRefLevelZero(boolean zero);

    void setRiseHighRefLevel(double level);

    void setRiseLowRefLevel(double level);

    void setRiseMidRefLevel(double level);

    void setVirtualSourceType(int type);
}
