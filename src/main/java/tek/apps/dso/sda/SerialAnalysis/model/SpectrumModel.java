/*
 * Models one spectrum plot's horizontal and vertical axis scale types, tagged with the number of
 * the plot it occupies. Each real change to a scale type fires a property change and queues a
 * plotSDA('config', ...) command for the MATLAB engine. Construction queues the same command, so
 * the plot starts out with the defaults. State is saved and restored through Properties keys
 * suffixed with the plot number and through a "[Spectrum]" text section. Both restore paths reuse
 * the setters, so recalled values that differ are also sent to MATLAB.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SpectrumInterface;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.util.MatlabEventQueue;

import tekjava2matlab.TekJava2MATLAB;

public class SpectrumModel implements SpectrumInterface {

    /**
     * Event names for the two scale types; listeners can subscribe to either by name.
     */
    public static final String SPECTRUM_HORIZ_SCALE_TYPE = "HorizAxisScaleType";
    public static final String SPECTRUM_VERT_SCALE_TYPE = "VertzAxisScaleType";

    private String vertScaleType = "Linear";
    private String horizScaleType = "Linear";

    private PropertyChangeSupport pcs = null;
    /**
     * Used both in the MATLAB command and as the suffix of every Properties key.
     */
    private int plotNumber = 0;

    /**
     * The plot number is set before the command is queued, and the command itself reads the number
     * only when it runs.
     */
    public SpectrumModel(final int plotNumber){
        this.setPlotNumber(plotNumber);
        sendConfigToMatlab();
    }

    public synchronized int getPlotNumber(){
        return this.plotNumber;
    }

    public synchronized void setPlotNumber(final int plotNumber){
        this.plotNumber = plotNumber;
    }

    /**
     * Null and unchanged values are ignored, so no event and no MATLAB command go out for them.
     */
    public synchronized void setVertScaleType(final String vertScaleType){
        if (null != vertScaleType && !this.vertScaleType.equals(vertScaleType)) {
            final String oldVertScaleType = this.vertScaleType;
            this.vertScaleType = vertScaleType;
            getPcs().firePropertyChange(
                    SPECTRUM_VERT_SCALE_TYPE,
                    oldVertScaleType,
                    this.vertScaleType);
            sendConfigToMatlab();
        }
    }

    public synchronized void setHorizScaleType(final String horizScaleType){
        if (null != horizScaleType && !this.horizScaleType.equals(horizScaleType)) {
            final String oldHorizScaleType = this.horizScaleType;
            this.horizScaleType = horizScaleType;
            getPcs().firePropertyChange(
                    SPECTRUM_HORIZ_SCALE_TYPE,
                    oldHorizScaleType,
                    this.horizScaleType);
            sendConfigToMatlab();
        }
    }


    public synchronized String getVertScaleType(){
        return this.vertScaleType;
    }

    public synchronized String getHorizScaleType(){
        return this.horizScaleType;
    }

    public synchronized String getPlotType(){
        return "Spectrum";
    }

    public synchronized void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener){
        try {
            getPcs().addPropertyChangeListener(propertyName, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener){
        getPcs().removePropertyChangeListener(propertyName, listener);
    }

    public synchronized void addPropertyChangeListener(final PropertyChangeListener listener){
        try {
            getPcs().addPropertyChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void removePropertyChangeListener(final PropertyChangeListener listener){
        getPcs().removePropertyChangeListener(listener);
    }

    private final PropertyChangeSupport getPcs(){
        if (null == pcs) {
            pcs = new PropertyChangeSupport(this);
        }
        return pcs;
    }

    /**
     * The command is built inside run, so it uses the plot number and scale types current when the
     * queue runs it, not when it was queued. With plot 2 and both scales Linear it evaluates
     * plotSDA('config', 2, 'Spectrum',{'horizontalScaleType', 'Linear'; 'verticalScaleType',
     * 'Linear'}). Failures are printed and do not reach the caller.
     */
    private void sendConfigToMatlab(){
        MatlabEventQueue.invokeLater(this, new Runnable(){
            public void run(){
                try {
                    final StringBuffer buffer = new StringBuffer();
                    buffer.append("plotSDA('config', ");
                    buffer.append(getPlotNumber());
                    buffer.append(", '");
                    buffer.append(getPlotType());
                    buffer.append("',");
                    buffer.append(getConfigList());
                    buffer.append(")");
                    final String command = buffer.toString();
                    SDAApp.printlnDEBUG(getClass().getName() + ".sendValuesToMatlab: \r\n" + command);
                    TekJava2MATLAB.getInstance().engEvalString(command);
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
            }
        });
        // Only a hint to the scheduler that lets other threads run; it does not wait for the
        // command.
        Thread.yield();
    }

    /**
     * Builds a two-row cell of name/value pairs, with each value escaped by toMatlabStringContent
     * so it stays inside its quotes.
     */
    private String getConfigList(){
        final StringBuffer buffer = new StringBuffer();
        buffer.append("{'horizontalScaleType', '");
        buffer.append(toMatlabStringContent(getHorizScaleType()));
        buffer.append("'; ");
        buffer.append("'verticalScaleType', '");
        buffer.append(toMatlabStringContent(getVertScaleType()));
        buffer.append("'}");
        return buffer.toString();
    }

    /**
     * Doubles every single quote, which is how MATLAB writes a quote inside a quoted string, and
     * drops CR and LF. For example, it's becomes it''s, and null gives an empty string.
     */
    private static String toMatlabStringContent(final String value){
        final StringBuffer buffer = new StringBuffer();
        if (null != value) {
            for (int i = 0; i < value.length(); i++) {
                final char c = value.charAt(i);
                if ('\'' == c) {
                    buffer.append("''");
                } else if ('\r' != c && '\n' != c) {
                    buffer.append(c);
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Writes the current values rather than fixed defaults, with each line ended by
     * LINE_SEPARATOR.
     */
    public synchronized String defaultSettingString(){
        String result = "[Spectrum]" + Constants.LINE_SEPARATOR;
        result += "PlotNumber=" + getPlotNumber() + Constants.LINE_SEPARATOR;
        result += "VerticalScaleType=" + getVertScaleType() + Constants.LINE_SEPARATOR;
        result += "HorizScaleType=" + getHorizScaleType() + Constants.LINE_SEPARATOR;
        return result;
    }

    /**
     * Writes the same entries as setProperties: the current values under keys ending in the plot
     * number, so plot 1 gives SpectrumPlotNumber1=1.
     */
    public synchronized void setDefaultProperties(final Properties properties){
        try {
            properties.setProperty("SpectrumPlotNumber" + getPlotNumber(), Integer.toString(getPlotNumber()));
            properties.setProperty("SpectrumVerticalScaleType" + getPlotNumber(), getVertScaleType());
            properties.setProperty("SpectrumHorizScaleType" + getPlotNumber(), getHorizScaleType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void setProperties(final Properties properties){
        try {
            properties.setProperty("SpectrumPlotNumber" + getPlotNumber(), Integer.toString(getPlotNumber()));
            properties.setProperty("SpectrumVerticalScaleType" + getPlotNumber(), getVertScaleType());
            properties.setProperty("SpectrumHorizScaleType" + getPlotNumber(), getHorizScaleType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void loadProperties(final Properties properties){
        try {
            // The key suffix is the current plot number, and setProperties stores a number equal
            // to its suffix, so the next two lookups use the same suffix. A missing key makes
            // parseInt fail, and the catch then skips both scale types. A missing scale-type key
            // yields null, which the setters ignore.
            this.setPlotNumber(Integer.parseInt(properties.getProperty("SpectrumPlotNumber" + getPlotNumber())));
            this.setVertScaleType(properties.getProperty("SpectrumVerticalScaleType" + getPlotNumber()));
            this.setHorizScaleType(properties.getProperty("SpectrumHorizScaleType" + getPlotNumber()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String toString(){
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append( "[Spectrum]" );
        stringBuffer.append( Constants.LINE_SEPARATOR );
        stringBuffer.append("PlotNumber=");
        stringBuffer.append(getPlotNumber());
        stringBuffer.append(Constants.LINE_SEPARATOR);
        stringBuffer.append("VerticalScaleType=");
        stringBuffer.append(getVertScaleType());
        stringBuffer.append(Constants.LINE_SEPARATOR);
        stringBuffer.append("HorizScaleType=");
        stringBuffer.append(getHorizScaleType());
        stringBuffer.append(Constants.LINE_SEPARATOR);
        return stringBuffer.toString();
    }

    public synchronized void saveToStream(final DataOutputStream stream){
        try {
            stream.writeBytes(toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a section only when its first line contains Spectrum. It then reads the plot number,
     * vertical scale type and horizontal scale type in that order, the order in which toString
     * writes them.
     */
    public synchronized void recallFromReader(final BufferedReader reader){
        try {
            String read = "";
            try {
                reader.mark(500);
            } catch (IOException e1) {
                System.err.println("Failed to mark Reader in recallFromReader::Spectrum \n");
                return;
            }
            try {
                read = reader.readLine();
            } catch (IOException e) {
                read = "";
            }
            if (-1 == read.indexOf("Spectrum")) {
                try {
                    reader.reset();
                } catch (IOException e) {
                    System.err.println("SpectrumModel recallFromReader failed to reset Reader \n");
                }
            } else {
                final SdaSaveRecallDispatcher sdaSaveRecallDispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
                // A value that is not an integer throws here, before either scale type is read,
                // and the outer catch prints it.
                this.setPlotNumber(new Integer(sdaSaveRecallDispatcher.getStringFromReader(reader)).intValue());
                this.setVertScaleType(sdaSaveRecallDispatcher.getStringFromReader(reader));
                this.setHorizScaleType(sdaSaveRecallDispatcher.getStringFromReader(reader));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}//end of class
