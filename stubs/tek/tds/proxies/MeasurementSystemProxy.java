// Stand-in for the oscilloscope's measurement system (tek.tds.proxies.MeasurementSystemProxy): immediate measurements on a source's input signal.
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Measures PK2PK, MAXIMUM, MINIMUM, HIGH and LOW (the mean of the samples above, or below, the
 * middle of the range). A source without a signal gives error 2225 and the scope's "no value".
 */
public class MeasurementSystemProxy implements MeasurementSystemInterface {
    private final GpibDevice device;
    private String source = "Ch1";
    private String type = "PK2PK";

    public MeasurementSystemProxy(GpibDevice device) {
        this.device = device;
    }

    public GpibDevice getDevice() {
        return device;
    }

    public void setImmediateSource1(String source) {
        this.source = source;
    }

    public void setImmediateType(String type) {
        this.type = type;
    }

    public double getImmediateValue() {
        ScopeProxyRegistry scope = ScopeProxyRegistry.getRegistry();
        double[] signal = scope.readSignal(source);
        if (null == signal || 0 == signal.length) {
            scope.queueError(2225, "Measurement error, no waveform to measure in " + source);
            return ScopeProxyRegistry.NO_VALUE;
        }
        return measure(type, signal);
    }

    public static double measure(String type, double[] signal) {
        double min = signal[0];
        double max = signal[0];
        for (int i = 1; i < signal.length; i++) {
            min = Math.min(min, signal[i]);
            max = Math.max(max, signal[i]);
        }
        if (type.equalsIgnoreCase("MAXIMUM")) {
            return max;
        } else if (type.equalsIgnoreCase("MINIMUM")) {
            return min;
        } else if (type.equalsIgnoreCase("PK2PK")) {
            return max - min;
        } else if (type.equalsIgnoreCase("HIGH") || type.equalsIgnoreCase("LOW")) {
            boolean high = type.equalsIgnoreCase("HIGH");
            double middle = (min + max) / 2;
            double sum = 0;
            int count = 0;
            for (int i = 0; i < signal.length; i++) {
                if (high ? signal[i] >= middle : signal[i] <= middle) {
                    sum += signal[i];
                    count++;
                }
            }
            return sum / count;
        }
        ScopeProxyRegistry.getRegistry().queueError(2200, "Execution error: unknown measurement " + type);
        return ScopeProxyRegistry.NO_VALUE;
    }
}
