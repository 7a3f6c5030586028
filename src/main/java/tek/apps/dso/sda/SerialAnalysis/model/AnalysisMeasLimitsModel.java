/*
 * Holds the measurement limits switch, kept as either "On" or "Off", and the limits file name, and
 * announces each change to property change listeners. A single lazily created instance is handed
 * out by getInstance. The values are saved as a text section from toString, one header then state
 * and file name lines, which recallFromReader reads back in that same order; they also move
 * through java.util.Properties under the LIMITS_STATE and LIMITS_FILE_NAME keys. All public
 * instance methods synchronize on the instance, so reads and writes of the two fields do not
 * interleave.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.AnalysisMeasLimitsInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SADefaultValues;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

public class AnalysisMeasLimitsModel implements AnalysisMeasLimitsInterface, SaveRecallObject, SaveRecallIniFormatInterface
{

  /**
   * These strings serve both as event names and as Properties keys, and they match the keys in the
   * saved text.
   */
  public static final String LIMITS_STATE = "limitsState";
  public static final String LIMITS_FILE_NAME = "limitsFileName";

  /**
   * Starts "Off", matching defaultSettingString and setDefaultProperties.
   */
  private String limitsState = "Off";
  private String limitsFilename = SADefaultValues.DEFAULT_LIMITS_FILENAME;
  private static AnalysisMeasLimitsModel instance = null;
  private PropertyChangeSupport pcs = null;

  /**
   * Private, so getInstance is the only way to obtain an instance.
   */
  private AnalysisMeasLimitsModel()
  {
  }

  public synchronized void setLimitsState(String state)
  {
    // Only the exact, case-sensitive "On" enables limits; "on", "ON" or any other text becomes
    // "Off". A null state throws NullPointerException here.
    if (!state.equals("On"))
    {
      state = "Off";
    }

    // Compares after normalizing, so setting "off" while already "Off" sends no event.
    if (!limitsState.equals(state))
    {
      String oldState = limitsState;
      limitsState = state;
      getPcs().firePropertyChange(LIMITS_STATE, oldState, limitsState);
    }
  }

  public synchronized String getLimitsState()
  {
    return limitsState;
  }

  public synchronized void setLimitsFilename(String name)
  {
    // A null field is replaced by the default without an event, and that default then serves as
    // the old value in the comparison and event below.
    if (limitsFilename == null)
    {
      limitsFilename = SADefaultValues.DEFAULT_LIMITS_FILENAME;
    }

    // A null name never equals the current non-null value, so it is stored and announced; the next
    // call then restores the default as described above.
    if (!limitsFilename.equals(name))
    {
      String oldFileName = limitsFilename;
      limitsFilename = name;
      getPcs().firePropertyChange(LIMITS_FILE_NAME, oldFileName, limitsFilename);
    }
  }

  public synchronized String getLimitsFilename()
  {
    return limitsFilename;
  }

  /**
   * Synchronized on the class so that two first callers cannot each create an instance.
   */
  public static synchronized AnalysisMeasLimitsModel getInstance()
  {
    if (null == instance)
    {
      instance = new AnalysisMeasLimitsModel();
    }
    return instance;
  }

  /**
   * Created on first use rather than at construction.
   */
  private PropertyChangeSupport getPcs()
  {
    if (null == pcs)
    {
      pcs = new PropertyChangeSupport(this);
    }
    return pcs;
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    getPcs().addPropertyChangeListener(listener);
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    getPcs().removePropertyChangeListener(listener);
  }

  public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    getPcs().addPropertyChangeListener(propertyName, listener);
  }

  public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    getPcs().removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Get a String representing the default settings of this object.
   */
  public synchronized String defaultSettingString()
  {
    StringBuffer buf = new StringBuffer();
    // Lines end in "\n" here and in "\r\n" in toString; BufferedReader.readLine accepts both, so
    // either text recalls the same way.
    buf.append("[AnalysisMeasLimitsModel]\n");
    buf.append("limitsState" + "=" + "Off" + "\n");
    buf.append("limitsFileName" + "=" + SADefaultValues.DEFAULT_LIMITS_FILENAME + "\n");

    return buf.toString();
  }

  public synchronized void setDefaultProperties(Properties p)
  {
    try
    {
      p.setProperty(LIMITS_STATE, "Off");
      p.setProperty(LIMITS_FILE_NAME, SADefaultValues.DEFAULT_LIMITS_FILENAME);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void setProperties(Properties p)
  {
    try
    {
      p.setProperty(LIMITS_STATE, getLimitsState());
      p.setProperty(LIMITS_FILE_NAME, getLimitsFilename());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void loadProperties(Properties p)
  {
    try
    {
      // If the state key is missing, setLimitsState throws on the null, the catch below prints it,
      // and setLimitsFilename is never reached, leaving both values as they were.
      setLimitsState(p.getProperty(LIMITS_STATE));
      // With the state key present but no file name key, null is passed and setLimitsFilename
      // stores it.
      setLimitsFilename(p.getProperty(LIMITS_FILE_NAME));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * A human-readable string describing this object's state.
   *
   * @return a human-readable string describing this object's state
   */
  public synchronized String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("[AnalysisMeasLimitsModel]\r\n");
    buf.append("limitsState" + "=" + getLimitsState() + "\r\n");
    buf.append("limitsFileName" + "=" + getLimitsFilename() + "\r\n");

    return buf.toString();
  }

  /**
   * This method saves the current state of this object out to a passed in DataOutputStream.
   *
   * @param dataOutputStream the DataOutputStream that we are writing to
   */
  public synchronized void saveToStream(DataOutputStream dataOutputStream)
  {
    try
    {
      dataOutputStream.writeBytes(toString());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * This method recalls a models attributes by reading them from a BufferedReader.
   *
   * @param bufferedReader a BufferedReader containing the data required to
   *                       populate this object.
   */
  public synchronized void recallFromReader(BufferedReader bufferedReader)
  {
    boolean isModel = false;
    String line = "";

    //Mark the bufferedReader so that we can reset it if we aren't dealing with the correct model

    try
    {
      // The mark lets reset rewind to the start of the header line when that line belongs to
      // another model; it holds for 500 characters.
      bufferedReader.mark(500);
    }
    catch (IOException e)
    {
      System.err.println("Failed to mark Reader in recallFromReader::AnalysisMeasLimitsModel \n");
      return;
    }

    //Verify that we are dealing with this model....
    try
    {
      line = bufferedReader.readLine();
    }
    catch (IOException ioe)
    {
    }

    // A failed readLine leaves line at its initial value, which lacks the class name, so it is
    // treated like a foreign header and the reader is rewound; null means the input has ended.
    if (null == line || -1 == line.indexOf("AnalysisMeasLimitsModel"))
    {
      try
      {
        bufferedReader.reset();
      }
      catch (IOException e)
      {
        System.err.println("recallFromReader::AnalysisMeasLimitsModel Inputs failed to reset Reader \n");
      }
    }

    else   //looks like we are reading in the correct Model
    {
      isModel = true;
    }

    // Nothing more is read unless the header matched, so a foreign section stays intact for the
    // next model.
    if (!isModel) return;

    // The values are read in the order toString writes them, state then file name; swapping them
    // would put the file name through setLimitsState, which would turn it into "Off".
    SdaSaveRecallDispatcher mDispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();

    //Read in the different values
    setLimitsState(mDispatcher.getStringFromReader(bufferedReader));
    setLimitsFilename(mDispatcher.getStringFromReader(bufferedReader));
  }
}
