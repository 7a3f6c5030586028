// Stand-in for the host's autoset model (tek.apps.dso.sda.model.AutosetModel): the scope stand-in's autoset on the live input signals.
package tek.apps.dso.sda.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.StringReader;
import java.util.Properties;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.AutosetInterface;
import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.tds.proxies.MeasurementSystemProxy;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

/**
 * Vertical autoset sets each live source's scale so that its signal spans six of the eight
 * divisions; horizontal autoset takes the whole input signal as the record. The settings are
 * kept in the save format of the subclass (defaultSettingString, toString, recallFromReader).
 */
public class AutosetModel implements AutosetInterface, SaveRecallObject, SaveRecallIniFormatInterface {
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    protected PropertyChangeSupport getPcs() {
        return pcs;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    /** The live sources of the active module, or none for reference and file sources. */
    private String[] liveSources() {
        InputsInterface inputs = ModuleModel.getInstance().getActiveModule().getInputsInterface();
        if (!"Live".equals(inputs.getSourceType())) {
            System.out.println("Autoset: the source is " + inputs.getSourceType() + ", not a live channel; nothing to set.");
            return new String[0];
        }
        return inputs.isSingleEnded() ? inputs.getDPlusMinusSrcArrayForCombinedSource()
                : new String[] { inputs.getDifferentialChannelSource() };
    }

    public void doVerticalScaleAutoset() {
        String[] sources = liveSources();
        ScopeProxyRegistry scope = ScopeProxyRegistry.getRegistry();
        for (int i = 0; i < sources.length; i++) {
            double[] signal = scope.readSignal(sources[i]);
            if (null == signal || 0 == signal.length) {
                scope.queueError(2225, "Autoset: no signal on " + sources[i]);
                continue;
            }
            double scale = MeasurementSystemProxy.measure("PK2PK", signal) / 6;
            scope.setScale(sources[i], scale);
            System.out.println("Autoset: " + sources[i] + " vertical scale " + scale + " V/div");
        }
    }

    public void doHorizontalResolutionAutoset() {
        String[] sources = liveSources();
        ScopeProxyRegistry scope = ScopeProxyRegistry.getRegistry();
        for (int i = 0; i < sources.length; i++) {
            int length = scope.getWfmpreSystemProxy().getRecordLength(sources[i]);
            System.out.println("Autoset: " + sources[i] + " record of " + length + " samples");
        }
    }

    public void doVerticalAndHorizontalAutoset() {
        doVerticalScaleAutoset();
        doHorizontalResolutionAutoset();
    }

    public String defaultSettingString() {
        return "[AutosetModel]\r\n";
    }

    public String toString() {
        return defaultSettingString();
    }

    public void saveToStream(DataOutputStream out) {
        SdaSaveRecallDispatcher.write(out, toString());
    }

    public void recallFromReader(BufferedReader in) {
    }

    public void setDefaultProperties(Properties properties) {
        readLines(defaultSettingString(), properties);
    }

    public void setProperties(Properties properties) {
        readLines(toString(), properties);
    }

    /** Recalls the properties through recallFromReader, in the order of the save format. */
    public void loadProperties(Properties properties) {
        String[] lines = defaultSettingString().split("\r?\n");
        StringBuffer text = new StringBuffer(lines[0]).append("\r\n");
        for (int i = 1; i < lines.length; i++) {
            String key = lines[i].substring(0, lines[i].indexOf('='));
            text.append(key).append('=').append(properties.getProperty(key)).append("\r\n");
        }
        recallFromReader(new BufferedReader(new StringReader(text.toString())));
    }

    private static void readLines(String text, Properties properties) {
        String[] lines = text.split("\r?\n");
        for (int i = 1; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            if (eq > 0) {
                properties.setProperty(lines[i].substring(0, eq), lines[i].substring(eq + 1));
            }
        }
    }
}
