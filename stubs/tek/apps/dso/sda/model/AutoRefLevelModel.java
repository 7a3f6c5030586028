// Stand-in for the host's automatic reference level model (tek.apps.dso.sda.model.AutoRefLevelModel): the levels as percentages of the signal span.
package tek.apps.dso.sda.model;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

public class AutoRefLevelModel implements SaveRecallObject, SaveRecallIniFormatInterface {
    public static final String[] KEYS = { "RiseHigh", "RiseMid", "RiseLow", "FallHigh", "FallMid", "FallLow", "Hysteresis" };
    private static final double[] DEFAULTS = { 90, 50, 10, 90, 50, 10, 5 };
    private final double[] levels = (double[]) DEFAULTS.clone();

    public synchronized double getLevel(int index) {
        return levels[index];
    }

    public synchronized void setLevel(int index, double percent) {
        levels[index] = percent;
    }

    public double getRiseHighLevel() {
        return getLevel(0);
    }

    public double getRiseMidLevel() {
        return getLevel(1);
    }

    public double getRiseLowLevel() {
        return getLevel(2);
    }

    public double getFallHighLevel() {
        return getLevel(3);
    }

    public double getFallMidLevel() {
        return getLevel(4);
    }

    public double getFallLowLevel() {
        return getLevel(5);
    }

    public double getHysteresis() {
        return getLevel(6);
    }

    public synchronized String toString() {
        StringBuffer text = new StringBuffer("[AutoRefLevelModel]").append(SdaSaveRecallDispatcher.LINE_END);
        for (int i = 0; i < KEYS.length; i++) {
            text.append(KEYS[i]).append('=').append(levels[i]).append(SdaSaveRecallDispatcher.LINE_END);
        }
        return text.toString();
    }

    public void saveToStream(DataOutputStream out) {
        SdaSaveRecallDispatcher.write(out, toString());
    }

    public void recallFromReader(BufferedReader in) {
        SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
        if (dispatcher.isSection(in, "AutoRefLevelModel")) {
            for (int i = 0; i < KEYS.length; i++) {
                setLevel(i, dispatcher.getDoubleFromReader(in));
            }
        }
    }

    public String defaultSettingString() {
        StringBuffer text = new StringBuffer("[AutoRefLevelModel]").append(SdaSaveRecallDispatcher.LINE_END);
        for (int i = 0; i < KEYS.length; i++) {
            text.append(KEYS[i]).append('=').append(DEFAULTS[i]).append(SdaSaveRecallDispatcher.LINE_END);
        }
        return text.toString();
    }

    public void setDefaultProperties(Properties properties) {
        for (int i = 0; i < KEYS.length; i++) {
            properties.setProperty(KEYS[i], String.valueOf(DEFAULTS[i]));
        }
    }

    public synchronized void setProperties(Properties properties) {
        for (int i = 0; i < KEYS.length; i++) {
            properties.setProperty(KEYS[i], String.valueOf(levels[i]));
        }
    }

    public void loadProperties(Properties properties) {
        for (int i = 0; i < KEYS.length; i++) {
            setLevel(i, Double.parseDouble(properties.getProperty(KEYS[i])));
        }
    }
}
