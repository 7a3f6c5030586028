package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.BathTubCurveInterface;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.util.MatlabEventQueue;

import tekjava2matlab.TekJava2MATLAB;

/**
 * Holds the settings of one bathtub plot, identified by its plot number. Scale changes are pushed
 * to MATLAB on a queue rather than inline.
 */
public class BathTubCurveModel implements BathTubCurveInterface {
    /**
     * This is the scale type for the bathtub curve.  Possible values are linear and log,.
     * The default is log
     */
    public static final String BATHTUB_SCALE_TYPE = "BathtubScaleType";
    /**
     * Scale type of the yAxis.  This should be log or linear
     *
     * Default is log
     */
    private String scaleType = "Log";
    /**
     * PropertyChangeSupport used for doing all sorts of property changes handling
     */
    private PropertyChangeSupport pcs = null;
    /**
     * Plot number for this instance
     */
    private int plotNumber = 0;

    /**
     * Constructor used to pass in the plot number
     * @param plotNumber The plot number of this model
     */
    public BathTubCurveModel(int plotNumber) {
        // The plot number must be set first because the queued MATLAB command includes it.
        setPlotNumber(plotNumber);
        sendConfigToMatlab();
    }

    /**
     * Used to get the plot number of this model object.  Each plot should have a different plot number
     * @return The plot number of this model
     */
    public synchronized int getPlotNumber() { return plotNumber; }
    /**
     * Used to set the plot number of this model object.  Each plot should have a different plot number
     * @param plotNumber Value to set the plot number to
     */
    public synchronized void setPlotNumber(int plotNumber) { this.plotNumber = plotNumber; }

    /**
     * This is the scale type for the bathtub curve.  Possible values are linear and log,.
     * The default is log
     *
     * Used to set the scale type
     *
     * @param scaleType Value of the scaleType.  Valid Vlues are Log and Linear
     */
    public synchronized void setScaleType(String scaleType) {
        // Null is ignored and the comparison is case-sensitive. The value is not checked against
        // Log or Linear. Listeners and MATLAB are updated only on an actual change.
        if (null != scaleType && this.scaleType.equals(scaleType) == false) {
            String oldValue = this.scaleType;
            this.scaleType = scaleType;
            getPcs().firePropertyChange(BathTubCurveModel.BATHTUB_SCALE_TYPE, oldValue, this.scaleType);
            sendConfigToMatlab();
        }
    }

    /**
     * This is the scale type for the bathtub curve.  Possible values are linear and log,.
     * The default is log
     *
     *
     * @return The value of the scaleType, Possible values are Log and Linear
     */
    public synchronized String getScaleType() {return scaleType;}

    /**
     * This will give the Family of the plot.  This information is used to communicate
     * with MATLAB
     *
     * @return The plot family
     */
    public synchronized String getPlotType()  { return "Bathtub Curve"; }

    /**
     * Adds a PropertyChangeLister to this object.
     * @param propertyName name of the property you are interested in listening for
     * @param listener The new PropertyChangeListener
     */
    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        try {
            getPcs().addPropertyChangeListener(propertyName, listener);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a PropertyChangeListener from this object.
     * @param propertyName name of the property you are interested in listening for
     * @param listener The new PropertyChangeListener
     */
    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        getPcs().removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Adds a PropertyChangeLister to this object.
     * @param listener The new PropertyChangeListener
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        try {
            getPcs().addPropertyChangeListener(listener);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a PropertyChangeListener from this object.
     * @param listener The new PropertyChangeListener
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        getPcs().removePropertyChangeListener(listener);
    }

    /**
     * Used to lazy load the PropertyChangeSupport
     * @return The PropertyChangeSupport for this object.
     */
    private final PropertyChangeSupport getPcs() {
        if (null == pcs) pcs = new PropertyChangeSupport(this);
        return pcs;
    }

    /**
     * Sends the config information to Matlab.
     */
    private void sendConfigToMatlab() {
        // The command is built when the task runs, not when it is queued, so it sends the values
        // current at that time. With plot 0 and Log it is plotSDA('config', 0, 'Bathtub
        // Curve',{'scaleType', 'Log'}).
        MatlabEventQueue.invokeLater(this, new Runnable() {
            public void run() {
                try {
                    String matlabCommand = "plotSDA('config', " + getPlotNumber() + ", '" +
                            getPlotType() + "'," + getConfigList() + ")";
                    SDAApp.printlnDEBUG(getClass().getName() +
                            ".sendValuesToMatlab: \r\n" + matlabCommand);
                    // Failures are only printed; the model keeps the new scale even if MATLAB
                    // rejects it.
                    TekJava2MATLAB.getInstance().engEvalString(matlabCommand);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        // Yield is only a scheduling hint; this method does not wait for the command to run.
        Thread.yield();
    }

    /**
     * Gets the config list for sending to Matlab
     * @return The config list
     */
    private String getConfigList() {
        StringBuffer configList = new StringBuffer();
        // The scale is escaped so an embedded quote cannot end the MATLAB literal early.
        configList.append("{'scaleType', '" + toMatlabLiteral(getScaleType()) + "'}");
        return configList.toString();
    }

    /**
     * Formats a value as the content of a single quoted MATLAB string literal.
     * @param value The value to format
     * @return The value with quotes doubled and line breaks replaced
     */
    private static String toMatlabLiteral(String value) {
        // Null becomes an empty literal. Quotes are doubled and line breaks become spaces so the
        // literal stays on one line, e.g. a'b + newline + c becomes a''b c.
        if (null == value) return "";
        return value.replace("'", "''").replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * This string represents the default settings for the bathtub curve model.
     * It has the following format
     *
     * [BathTubCurve]
     * PlotNumber=0
     * scaleType=Log
     *
     *
     * The first line serves as the header.
     *
     *
     * @return The default settings for this Object
     */
    public synchronized String defaultSettingString() {
        // This uses the current plot number and scale rather than fixed defaults.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[BathTubCurve]");
        buffer.append(Constants.LINE_SEPARATOR);
        buffer.append("PlotNumber=" + getPlotNumber());
        buffer.append(Constants.LINE_SEPARATOR);
        buffer.append("scaleType=" + getScaleType());
        buffer.append(Constants.LINE_SEPARATOR);
        return buffer.toString();
    }

    /**
     * This string represents the default settings for the bathtub curve model.
     * It has the following format
     *
     * BathTubCurveScaleType0=Log
     * BathTubCurvePlotNumber0=0
     *
     * This information will be saved to the properties for the sda instance.
     *
     * @param defaultProperties  The properties for the SDA app
     */
    public synchronized void setDefaultProperties(Properties defaultProperties) {
        try {
            // The plot-number suffix lets several plots share one Properties object, e.g. plot 2
            // uses BathTubCurveScaleType2.
            defaultProperties.setProperty("BathTubCurvePlotNumber" + getPlotNumber(), Integer.toString(getPlotNumber()));
            defaultProperties.setProperty("BathTubCurveScaleType" + getPlotNumber(), getScaleType());
        } catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * This string represents the settings for the bathtub curve model.
     * It has the following format
     *
     * BathTubCurveScaleType0=Log
     * BathTubCurvePlotNumber0=0
     *
     * This information will be saved to the properties for the sda instance.
     *
     * @param properties  The properties for the SDA app
     */
    public synchronized void setProperties(Properties properties) {
        try {
            properties.setProperty("BathTubCurvePlotNumber" + getPlotNumber(), Integer.toString(getPlotNumber()));
            properties.setProperty("BathTubCurveScaleType" + getPlotNumber(), getScaleType());
        } catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * This string represents the settings for the bathtub curve model.
     * It has the following format
     *
     * BathTubCurveScaleType0=Log
     * BathTubCurvePlotNumber0=0
     *
     * This information will be loaded from the properties for the sda instance.
     *
     * @param properties  The properties for the SDA app
     */
    public synchronized void loadProperties(Properties properties) {
        try {
            // The key is built from the current plot number before the loaded value replaces it.
            // The scale key below then uses the loaded number. A missing key throws
            // NumberFormatException, which is caught, and the scale is then not loaded.
            setPlotNumber(Integer.parseInt(properties.getProperty("BathTubCurvePlotNumber" + getPlotNumber())));
            setScaleType(properties.getProperty("BathTubCurveScaleType" + getPlotNumber()));
        } catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * This string represents the settings for the bathtub curve model.
     * It has the following format
     *
     * [BathTubCurve]
     * PlotNumber=0
     * scaleType=Log
     *
     *
     * The first line serves as the header.
     *
     *
     * @return The settings for this Object
     */
    public synchronized String toString() {
        // This text is also the save format. recallFromReader needs "BathTubCurve" in the header
        // and reads PlotNumber and then scaleType in this order.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[BathTubCurve]");
        buffer.append(Constants.LINE_SEPARATOR);
        buffer.append("PlotNumber=" + getPlotNumber());
        buffer.append(Constants.LINE_SEPARATOR);
        buffer.append("scaleType=" + getScaleType());
        buffer.append(Constants.LINE_SEPARATOR);
        return buffer.toString();
    }

    /**
     * Used to get the dump data on this model to a DataOutputSteam.
     * Use toString.
     *
     * @param out stream to content to
     */
    public synchronized void saveToStream(DataOutputStream out) {
        try {
            // writeBytes keeps only the low byte of each character.
            out.writeBytes(this.toString());
        } catch(Throwable e) { e.printStackTrace(); }
    }

    /**
     * Used to set the data for this model on from a BufferReader.
     * The first line should be the built string.
     *
     *
     * @param in Stream to load new values from
     */
    public synchronized void recallFromReader(BufferedReader in) {
        try {
            // if we don't detect the header, reset the reader so others can pick it up
            try {
                // The header line must fit within 500 characters, or the reset below can fail.
                in.mark(500);
            } catch(IOException ioe) {
                System.err.println("Failed to mark Reader in recallFromReader::BathTubCurveModel \n");
                return;
            }

            // Checking for the deliminator to insure that we started
            // at the correct place to read in the parameters.
            String modelLine = "";
            try {
                modelLine = in.readLine();
            } catch(IOException ioe) {}

            // Any line containing "BathTubCurve" is accepted as the header. On IO failure
            // modelLine stays empty, so the reader is rewound for the next model.
            if (0 > modelLine.indexOf("BathTubCurve")) {
                try {
                    in.reset();
                } catch (IOException ex1) {System.err.println("BathTubCurveModel recallFromReader failed to reset Reader \n");}
                return;
            }

            SdaSaveRecallDispatcher saveRecallDispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();

            // Changing the plot number sends nothing to MATLAB; only a changed scale does. A
            // non-numeric value is caught below, and the scale line is then not read.
            setPlotNumber(new Integer(saveRecallDispatcher.getStringFromReader(in)).intValue());
            setScaleType(saveRecallDispatcher.getStringFromReader(in));
        } catch(Throwable e) { e.printStackTrace(); }
    }
}
