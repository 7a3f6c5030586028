/*
 * Holds the single application-wide probe type and keeps other models in step with it. A change
 * fires a probeType event, resets the measurement sequencer and sets the single-ended flag of
 * InputsModel. The value is saved and restored in two ways: as a "probeType" entry in a Properties
 * object, and as a "[ProbeModel]" section in a text stream. Both restore paths go through
 * setProbeType, so a recalled value that differs triggers the same side effects.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.ProbeInterface;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

public class ProbeModel
implements ProbeInterface, SaveRecallObject, SaveRecallIniFormatInterface {
    /**
     * Property name for change events; listeners can subscribe to it by name.
     */
    public static String PROBE_TYPE = "probeType";
    /**
     * Starts as Differential, the same value that defaultSettingString and setDefaultProperties
     * write.
     */
    private String probeType = "Differential";
    private PropertyChangeSupport pcs = null;

    private static ProbeModel probeModel = null;

    private ProbeModel(){}

    public synchronized static ProbeModel getInstance(){
        if(null == probeModel){
            probeModel = new ProbeModel();
        }
        return probeModel;
    }

    /**
     * Setting the current value again does nothing, so no event fires and the measurement is not
     * reset. Only the exact string "Single Ended" turns the InputsModel single-ended flag on; any
     * other value turns it off.
     */
    public synchronized void setProbeType(String probeType){
        if ( !this.probeType.equals(probeType)) {
            final String oldProbeType = this.probeType;
            this.probeType = probeType;
            getPcs().firePropertyChange(PROBE_TYPE, oldProbeType, this.probeType);
            SDAApp.getApplication().getSdaSequencer().resetMeasurement();
            InputsModel.getInstance().setSingleEnded("Single Ended".equals(this.probeType));
        }
    }

    public synchronized String getProbeType(){
        return this.probeType;
    }

    //Property Change Listeners
    private final PropertyChangeSupport getPcs() {
        if(null == pcs){
            pcs = new PropertyChangeSupport(this);
        }
        return pcs;
    }

    public synchronized void addPropertyChangeListener(final PropertyChangeListener listener){
        getPcs().addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(final PropertyChangeListener listener){
        getPcs().removePropertyChangeListener(listener);
    }

    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener){
        getPcs().addPropertyChangeListener(propertyName, listener);
    }

    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener){
        getPcs().removePropertyChangeListener(propertyName, listener);
    }

    public synchronized String defaultSettingString(){
        String result = "[ProbeModel]" + "\n";
        result += "probeType" + "=" + "Differential" + "\n";
        return result;
    }

    public synchronized void setDefaultProperties(final Properties properties){
        try{
            properties.setProperty("probeType", "Differential");
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public synchronized void setProperties(final Properties properties){
        try{
            properties.setProperty("probeType", getProbeType());
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public synchronized void loadProperties(final Properties properties){
        try{
            // When the key is missing the current type is used as the default, so setProbeType
            // sees no change and skips its side effects.
            setProbeType(properties.getProperty("probeType", getProbeType()));
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Produces the section that recallFromReader reads back: a header line, then probeType=value,
     * both ending in CR LF.
     */
    public synchronized String toString(){
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append( "[ProbeModel]\r\n");
        stringBuffer.append( "probeType=");
        stringBuffer.append( getProbeType() );
        stringBuffer.append( "\r\n" );
        return stringBuffer.toString();
    }

    public synchronized void saveToStream(final DataOutputStream stream){
        try {
            stream.writeBytes(toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a section only when its first line names ProbeModel; otherwise it rewinds so the next
     * object can try the same line.
     */
    public synchronized void recallFromReader(final BufferedReader reader){
        String read = "";
        try {
            // The mark lets up to 500 characters be read before reset still works, which covers
            // the single header line read here.
            reader.mark(500);
        } catch (IOException e1) {
            System.err.println("Failed to mark Reader in recallFromReader::ProbeModel \n");
            return;
        }
        try {
            read = reader.readLine();
        } catch (IOException e) {
            read = "";
        }
        // A null line means end of stream; it rewinds to the mark just as any other non-matching
        // header does.
        if (null == read || -1 == read.indexOf("ProbeModel")) {
            try {
                reader.reset();
            } catch (IOException e) {
                System.err.println("recallFromReader::ProbeModel Inputs failed to reset Reader \n");
            }
        } else {
            // The value after the header goes through setProbeType, so a recalled type also resets
            // the measurement and updates InputsModel.
            setProbeType(SDAApp.getApplication().getSdaSaveRecallDispatcher().getStringFromReader(reader));
        }
    }



}//end of ProbeModel
