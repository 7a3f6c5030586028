// Stand-in for the host's signal inputs model (tek.apps.dso.sda.model.AbstractInputsModel).
package tek.apps.dso.sda.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

/**
 * Where the signal comes from: a Live or Ref source (one differential channel, or a "D+, D-"
 * channel pair when single ended) or waveform files. Each setter fires its property.
 */
public abstract class AbstractInputsModel implements InputsInterface, SaveRecallObject, SaveRecallIniFormatInterface {
    private static final String[] KEYS = { "singleEnded", "sourceType", "differentialChannelSource",
            "dPlusMinusChannelSource", "differentialFileName", "dPlusFileName", "dMinusFileName" };
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final Properties values = new Properties();

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    private synchronized String get(String key) {
        return values.getProperty(key);
    }

    private void set(String key, String value) {
        String old;
        synchronized (this) {
            old = values.getProperty(key);
            values.setProperty(key, value);
        }
        pcs.firePropertyChange(key, old, value);
    }

    public boolean isSingleEnded() {
        return Boolean.valueOf(get("singleEnded")).booleanValue();
    }

    public void setSingleEnded(boolean singleEnded) {
        String old = get("singleEnded");
        synchronized (this) {
            values.setProperty("singleEnded", String.valueOf(singleEnded));
        }
        pcs.firePropertyChange("singleEnded", null == old ? null : Boolean.valueOf(old), Boolean.valueOf(singleEnded));
    }

    public String getSourceType() {
        return get("sourceType");
    }

    public void setSourceType(String type) {
        set("sourceType", type);
    }

    public String getDifferentialChannelSource() {
        return get("differentialChannelSource");
    }

    public void setDifferentialChannelSource(String source) {
        set("differentialChannelSource", source);
    }

    public String getSEDPlusDMinusChannelsSourceString() {
        return get("dPlusMinusChannelSource");
    }

    public void setSEDPlusDMinusChannelsSourceString(String sources) {
        set("dPlusMinusChannelSource", sources);
    }

    /** The "D+, D-" pair split in two. */
    public String[] getDPlusMinusSrcArrayForCombinedSource() {
        String[] pair = getSEDPlusDMinusChannelsSourceString().split(",");
        return new String[] { pair[0].trim(), pair.length > 1 ? pair[1].trim() : null };
    }

    public String getDPlusSource() {
        return getDPlusMinusSrcArrayForCombinedSource()[0];
    }

    public String getDifferentialFileName() {
        return get("differentialFileName");
    }

    public void setDifferentialFileName(String name) {
        set("differentialFileName", name);
    }

    public String getDPlusFileName() {
        return get("dPlusFileName");
    }

    public void setDPlusFileName(String name) {
        set("dPlusFileName", name);
    }

    public String getDMinusFileName() {
        return get("dMinusFileName");
    }

    public void setDMinusFileName(String name) {
        set("dMinusFileName", name);
    }

    public String toString() {
        StringBuffer text = new StringBuffer("[InputsModel]").append(SdaSaveRecallDispatcher.LINE_END);
        for (int i = 0; i < KEYS.length; i++) {
            text.append(KEYS[i]).append('=').append(get(KEYS[i])).append(SdaSaveRecallDispatcher.LINE_END);
        }
        return text.toString();
    }

    public void saveToStream(DataOutputStream out) {
        SdaSaveRecallDispatcher.write(out, toString());
    }

    /** Reads the section that saveToStream wrote; the single-ended flag first, as the probe sets it. */
    public void recallFromReader(BufferedReader in) {
        SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
        if (!dispatcher.isSection(in, "InputsModel")) {
            return;
        }
        Properties recalled = new Properties();
        for (int i = 0; i < KEYS.length; i++) {
            recalled.setProperty(KEYS[i], dispatcher.getStringFromReader(in));
        }
        loadProperties(recalled);
    }

    /** The defaults are the settings the module's inputs model had when it was made. */
    private Properties defaults;

    public synchronized String defaultSettingString() {
        keepDefaults();
        StringBuffer text = new StringBuffer("[InputsModel]").append(SdaSaveRecallDispatcher.LINE_END);
        for (int i = 0; i < KEYS.length; i++) {
            text.append(KEYS[i]).append('=').append(defaults.getProperty(KEYS[i])).append(SdaSaveRecallDispatcher.LINE_END);
        }
        return text.toString();
    }

    private synchronized void keepDefaults() {
        if (null == defaults) {
            defaults = (Properties) values.clone();
        }
    }

    public void setDefaultProperties(Properties properties) {
        keepDefaults();
        properties.putAll(defaults);
    }

    public void setProperties(Properties properties) {
        synchronized (this) {
            properties.putAll(values);
        }
    }

    public void loadProperties(Properties properties) {
        keepDefaults();
        setSingleEnded(Boolean.valueOf(properties.getProperty("singleEnded")).booleanValue());
        for (int i = 1; i < KEYS.length; i++) {
            String value = properties.getProperty(KEYS[i]);
            if (null != value) {
                set(KEYS[i], value);
            }
        }
    }
}
