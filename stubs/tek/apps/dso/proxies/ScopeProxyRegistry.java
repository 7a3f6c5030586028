// Stand-in for the oscilloscope (tek.apps.dso.proxies.ScopeProxyRegistry): its proxies read the input files that a setting names.
package tek.apps.dso.proxies;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.util.RemoteVariableAccessor;
import tek.tds.proxies.MeasurementSystemProxy;

/**
 * The scope is not rebuilt. The folder named by the system property sda.scope.input (default
 * "input" in the base folder) holds what it would measure:
 * - Ch1.dat ... Ch4.dat, Ref1.dat ... Ref4.dat: each source's signal, raw little-endian doubles;
 * - measurements.txt: per acquisition, the values each measurement gives (format in the README).
 * Errors go to a queue that the event dispatcher proxy reads, as the scope's event queue does.
 */
public class ScopeProxyRegistry {
    /** The value a scope returns for a measurement it could not make. */
    public static final double NO_VALUE = 9.91E37;
    private static ScopeProxyRegistry registry;

    private final GpibDevice gpibDevice = new GpibDevice();
    private final LinkedList errors = new LinkedList();
    private final Map scales = new HashMap();
    private final Map sourcesOn = new HashMap();
    private final MeasurementSystemProxy measurementSystem = new MeasurementSystemProxy(gpibDevice);
    private int numAcq = 0;
    private int nextBlock = 0;
    private String repetState = "0";
    private String stopCondition = "RUNSTOP";
    private Map lastAcquisition = null;

    public static synchronized ScopeProxyRegistry getRegistry() {
        if (registry == null) {
            registry = new ScopeProxyRegistry();
        }
        return registry;
    }

    public static File getInputFolder() {
        return new File(System.getProperty("sda.scope.input", Constants.BASE_DIR + File.separator + "input"));
    }

    /** The signal of a source (Ch1, Ref2, ...) from its input file, or null when there is none. */
    public double[] readSignal(String source) {
        File file = new File(getInputFolder(), source + ".dat");
        if (!file.isFile()) {
            return null;
        }
        try {
            return readSamples(file);
        } catch (IOException e) {
            return null;
        }
    }

    public static double[] readSamples(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            in.close();
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        double[] samples = new double[bytes.length / 8];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = buffer.getDouble();
        }
        return samples;
    }

    public static void writeSamples(File file, double[] samples) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 8).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples.length; i++) {
            buffer.putDouble(samples[i]);
        }
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            out.write(buffer.array());
        } finally {
            out.close();
        }
    }

    /**
     * Takes the next acquisition from measurements.txt: measurement name to its values. After
     * the last acquisition of the file the first comes again. Null when there is no input.
     */
    public synchronized Map acquire() {
        java.util.List blocks = readMeasurementBlocks();
        if (blocks.isEmpty()) {
            lastAcquisition = null;
            return null;
        }
        if (nextBlock >= blocks.size()) {
            nextBlock = 0;
        }
        lastAcquisition = (Map) blocks.get(nextBlock++);
        numAcq++;
        return lastAcquisition;
    }

    /** The values of the last acquisition, or null before the first. */
    public synchronized Map getLastAcquisition() {
        return lastAcquisition;
    }

    private java.util.List readMeasurementBlocks() {
        java.util.List blocks = new java.util.ArrayList();
        File file = new File(getInputFolder(), "measurements.txt");
        if (!file.isFile()) {
            return blocks;
        }
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            try {
                Map block = new LinkedHashMap();
                String line;
                while (null != (line = in.readLine())) {
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("#") || line.startsWith("//")) {
                        continue;
                    }
                    if (line.equalsIgnoreCase("acquisition")) {
                        if (!block.isEmpty()) {
                            blocks.add(block);
                        }
                        block = new LinkedHashMap();
                        continue;
                    }
                    int eq = line.indexOf('=');
                    if (eq < 0) {
                        continue;
                    }
                    String[] fields = line.substring(eq + 1).trim().split("[,\\s]+");
                    double[] values = new double[fields.length];
                    for (int i = 0; i < fields.length; i++) {
                        values[i] = Double.parseDouble(fields[i]);
                    }
                    block.put(line.substring(0, eq).trim(), values);
                }
                if (!block.isEmpty()) {
                    blocks.add(block);
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.out.println("Scope: cannot read " + file + ": " + e.getMessage());
            blocks.clear();
        }
        return blocks;
    }

    public synchronized void queueError(int code, String text) {
        System.out.println("Scope error " + code + ": " + text);
        errors.add(Integer.valueOf(code));
    }

    public GpibDevice getGpibDevice() {
        return gpibDevice;
    }

    public MeasurementSystemInterface getMeasurementSystemProxy() {
        return measurementSystem;
    }

    public EventDispatcherProxy getEventDispatcherProxy() {
        return new EventDispatcherProxy() {
            public boolean isError() {
                synchronized (ScopeProxyRegistry.this) {
                    return !errors.isEmpty();
                }
            }

            public int readError() {
                synchronized (ScopeProxyRegistry.this) {
                    return errors.isEmpty() ? 0 : ((Integer) errors.removeFirst()).intValue();
                }
            }
        };
    }

    public ApplicationBridgeProxy getApplicationBridgeProxy() {
        return new ApplicationBridgeProxy() {
            public void setVariableToValue(String variable, String value) {
                RemoteVariableAccessor.storeVariable(variable, value);
            }
        };
    }

    public HardwareAccountantSystemProxy getHardwareAccountantSystemProxy() {
        return new HardwareAccountantSystemProxy() {
            /** No hardware option is installed on the stand-in. */
            public boolean isPermanent(int option) {
                return false;
            }
        };
    }

    public AcquisitionSystemInterface getAcquisitionSystemProxy() {
        return new AcquisitionSystemInterface() {
            public int getNumAcq() {
                synchronized (ScopeProxyRegistry.this) {
                    return numAcq;
                }
            }

            public String getRepetState() {
                return repetState;
            }

            public void setRepetState(String state) {
                repetState = state;
            }

            public void setStopCondition(String condition) {
                stopCondition = condition;
            }

            /** RUN in single-sequence mode takes one acquisition. */
            public void setAcquisitionState(String state) {
                if ("RUN".equalsIgnoreCase(state) && "SEQUENCE".equalsIgnoreCase(stopCondition)) {
                    acquire();
                }
            }
        };
    }

    public VerticalSystemInterface getVerticalSystemProxy() {
        return new VerticalSystemInterface() {
            public double getScaleForChannel(String channel) {
                return getScale(channel);
            }
        };
    }

    /** Volts per division; 1 V until an autoset sets it. */
    public synchronized double getScale(String source) {
        Double scale = (Double) scales.get(source);
        return scale == null ? 1.0 : scale.doubleValue();
    }

    public synchronized void setScale(String source, double scale) {
        scales.put(source, Double.valueOf(scale));
    }

    public WaveformAccessInterface getWaveformAccessProxy() {
        return new WaveformAccessInterface() {
            public boolean isSourceOn(String source) {
                synchronized (ScopeProxyRegistry.this) {
                    return source.startsWith("Ch") || sourcesOn.containsKey(source);
                }
            }

            public boolean isSourceReference(String source) {
                return source.startsWith("Ref");
            }

            /** A reference with no saved signal cannot be shown. */
            public void turnOnSource(String source) throws SourceInvalidException {
                if (!source.matches("(Ch|Ref|Math)[1-4]") || (source.startsWith("Ref") && null == readSignal(source))) {
                    throw new SourceInvalidException(source);
                }
                synchronized (ScopeProxyRegistry.this) {
                    sourcesOn.put(source, Boolean.TRUE);
                }
            }
        };
    }

    public WfmpreSystemInterface getWfmpreSystemProxy() {
        return new WfmpreSystemInterface() {
            /** The trigger point: the stand-in's records start at the trigger. */
            public double getPt_off(String source) {
                return 0;
            }

            public int getRecordLength(String source) {
                double[] signal = readSignal(source);
                return signal == null ? 0 : signal.length;
            }

            public void setDataStart(int start) {
            }
        };
    }

    public static interface EventDispatcherProxy {
        boolean isError();

        int readError();
    }

    public static interface ApplicationBridgeProxy {
        void setVariableToValue(String variable, String value);
    }

    public static interface HardwareAccountantSystemProxy {
        boolean isPermanent(int option);
    }
}
