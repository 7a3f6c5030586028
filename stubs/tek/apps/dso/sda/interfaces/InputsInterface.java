// Stand-in for the host's signal inputs interface (tek.apps.dso.sda.interfaces.InputsInterface).
package tek.apps.dso.sda.interfaces;

import java.beans.PropertyChangeListener;

public interface InputsInterface {
    void addPropertyChangeListener(PropertyChangeListener l);

    void removePropertyChangeListener(PropertyChangeListener l);

    String getDMinusFileName();

    String getDPlusFileName();

    String[] getDPlusMinusSrcArrayForCombinedSource();

    String getDPlusSource();

    String getDifferentialChannelSource();

    String getDifferentialFileName();

    String getSEDPlusDMinusChannelsSourceString();

    String getSourceType();

    boolean isSingleEnded();

    void setDMinusFileName(String name);

    void setDPlusFileName(String name);

    void setDifferentialChannelSource(String source);

    void setDifferentialFileName(String name);

    void setSEDPlusDMinusChannelsSourceString(String sources);

    void setSourceType(String type);
}
