// Stand-in for the host's gating model (tek.apps.dso.sda.model.GatingModel).
package tek.apps.dso.sda.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.AnalysisGatingInterface;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

/**
 * The gating state (Off, Cursors, Custom), the clock recovery window and the analysis window,
 * in the gating units. Each setter fires its property with the boxed value.
 */
public class GatingModel implements AnalysisGatingInterface, SaveRecallObject, SaveRecallIniFormatInterface {
    private static final String[] KEYS = { "gatingState", "customGatingUnits", "crWindowStart", "crWindowLength",
            "analysisWindowState", "analysisWindowAlignment", "analysisWindowStart", "analysisWindowLength",
            "ScanState", "NoOfScans", "ScanIncrement", "ScansToEndOFRecord" };
    private static final String[] DEFAULTS = { "Off", "UI", "1", "3500", "false", "Centered", "1626", "250",
            "false", "1", "1", "false" };
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final Object[] values = new Object[KEYS.length];

    public GatingModel() {
        for (int i = 0; i < KEYS.length; i++) {
            values[i] = parse(i, DEFAULTS[i]);
        }
    }

    private static Object parse(int key, String text) {
        String d = DEFAULTS[key];
        if (d.equals("true") || d.equals("false")) {
            return Boolean.valueOf(text);
        }
        if (Character.isDigit(d.charAt(0))) {
            return Integer.valueOf(text.trim());
        }
        return text;
    }

    private int index(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return i;
            }
        }
        throw new IllegalArgumentException(key);
    }

    private synchronized Object get(String key) {
        return values[index(key)];
    }

    private void set(String key, Object value) {
        Object old;
        synchronized (this) {
            old = values[index(key)];
            values[index(key)] = value;
        }
        pcs.firePropertyChange(key, old, value);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    public String getGatingState() {
        return (String) get("gatingState");
    }

    public void setGatingState(String state) {
        set("gatingState", state);
    }

    public String getCustomGatingUnits() {
        return (String) get("customGatingUnits");
    }

    public void setCustomGatingUnits(String units) {
        set("customGatingUnits", units);
    }

    public int getCrWindowStart() {
        return ((Integer) get("crWindowStart")).intValue();
    }

    public void setCrWindowStart(int start) {
        set("crWindowStart", Integer.valueOf(start));
    }

    public int getCrWindowLength() {
        return ((Integer) get("crWindowLength")).intValue();
    }

    public void setCrWindowLength(int length) {
        set("crWindowLength", Integer.valueOf(length));
    }

    /** false when the analysis window is the clock recovery window. */
    public boolean getAnalysisWindowState() {
        return ((Boolean) get("analysisWindowState")).booleanValue();
    }

    public void setAnalysisWindowState(boolean state) {
        set("analysisWindowState", Boolean.valueOf(state));
    }

    public String getAnalysisWindowAlignment() {
        return (String) get("analysisWindowAlignment");
    }

    public void setAnalysisWindowAlignment(String alignment) {
        set("analysisWindowAlignment", alignment);
    }

    public boolean isAnalysisWindowCentered() {
        return "Centered".equals(getAnalysisWindowAlignment());
    }

    public int getAnalysisWindowStart() {
        return ((Integer) get("analysisWindowStart")).intValue();
    }

    public void setAnalysisWindowStart(int start) {
        set("analysisWindowStart", Integer.valueOf(start));
    }

    public int getAnalysisWindowLength() {
        return ((Integer) get("analysisWindowLength")).intValue();
    }

    public void setAnalysisWindowLength(int length) {
        set("analysisWindowLength", Integer.valueOf(length));
    }

    public void setScanEnabled(boolean enabled) {
        set("ScanState", Boolean.valueOf(enabled));
    }

    public void setAnalysisWindowNoOfScan(int scans) {
        set("NoOfScans", Integer.valueOf(scans));
    }

    public void setAnalysisWindowScanIncr(int increment) {
        set("ScanIncrement", Integer.valueOf(increment));
    }

    public void setScanToEOR(boolean toEndOfRecord) {
        set("ScansToEndOFRecord", Boolean.valueOf(toEndOfRecord));
    }

    public synchronized String toString() {
        StringBuffer text = new StringBuffer("[GatingModel]").append(SdaSaveRecallDispatcher.LINE_END);
        for (int i = 0; i < KEYS.length; i++) {
            text.append(KEYS[i]).append('=').append(values[i]).append(SdaSaveRecallDispatcher.LINE_END);
        }
        return text.toString();
    }

    public void saveToStream(DataOutputStream out) {
        SdaSaveRecallDispatcher.write(out, toString());
    }

    public void recallFromReader(BufferedReader in) {
        SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
        if (!dispatcher.isSection(in, "GatingModel")) {
            return;
        }
        Properties recalled = new Properties();
        for (int i = 0; i < KEYS.length; i++) {
            recalled.setProperty(KEYS[i], dispatcher.getStringFromReader(in));
        }
        loadProperties(recalled);
    }

    public String defaultSettingString() {
        StringBuffer text = new StringBuffer("[GatingModel]").append(SdaSaveRecallDispatcher.LINE_END);
        for (int i = 0; i < KEYS.length; i++) {
            text.append(KEYS[i]).append('=').append(DEFAULTS[i]).append(SdaSaveRecallDispatcher.LINE_END);
        }
        return text.toString();
    }

    public void setDefaultProperties(Properties properties) {
        for (int i = 0; i < KEYS.length; i++) {
            properties.setProperty(KEYS[i], DEFAULTS[i]);
        }
    }

    public synchronized void setProperties(Properties properties) {
        for (int i = 0; i < KEYS.length; i++) {
            properties.setProperty(KEYS[i], String.valueOf(values[i]));
        }
    }

    public void loadProperties(Properties properties) {
        for (int i = 0; i < KEYS.length; i++) {
            String text = properties.getProperty(KEYS[i]);
            if (null != text) {
                set(KEYS[i], parse(i, text));
            }
        }
    }
}
