// Stand-in for the host's measurement parameters interface (tek.apps.dso.sda.interfaces.AnalysisMeasParamsInterface).
package tek.apps.dso.sda.interfaces;

import java.beans.PropertyChangeListener;

public interface AnalysisMeasParamsInterface {
    void addPropertyChangeListener(PropertyChangeListener l);

    void addPropertyChangeListener(String property, PropertyChangeListener l);

    int getBERExponent();

    String getClockRecoveryAlgo();

    double getLoopBandwidthLevel();

    double getNominalDataRate();

    int getPatternLength();

    String getPatternType();

    String getSerialStandard();

    void setBERExponent(int exponent);

    void setClockRecoveryAlgo(String algo);

    void setLoopBandwidthLevel(double level);

    void setNominalDataRate(double rate);

    void setNominalDataRateEnabled(boolean enabled);

    void setPatternLength(int length);

    void setPatternMethod(String method);

    void setPatternType(String type);

    void setPllDampingRatio(double ratio);

    void setPllOrder(String order);

    void setRjDjPopulation(int population);

    void setSerialStandard(String standard);

    void setWindowLength(int length);
}
