/*
 * Keeps the enableWCLScanMode flag, default true, and publishes its changes to listeners through a
 * lazily built PropertyChangeSupport. The flag travels in two formats: a bracketed text section
 * that saveToStream writes from toString and recallFromReader reads back, and java.util.Properties
 * entries filled by setProperties or setDefaultProperties and applied by loadProperties. Both
 * recall and property loading go through setEnableWCLScanMode, so they notify listeners in the
 * same way as a direct change.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.AnalysisGeneralConfigInterface;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

public class AnalysisGeneralConfigModel implements AnalysisGeneralConfigInterface, SaveRecallObject, SaveRecallIniFormatInterface
{
  /**
   * Default true; defaultSettingString and setDefaultProperties write the same default, so the
   * three must change together.
   */
  private boolean enableWCLScanMode = true;
  private static AnalysisGeneralConfigModel instance = null;
  private PropertyChangeSupport pcs = null;

  public boolean isEnableWCLScanMode()
  {
    return enableWCLScanMode;
  }

  public void setEnableWCLScanMode(boolean enableWCLScanMode)
  {
    boolean oldValue = this.enableWCLScanMode;
    this.enableWCLScanMode = enableWCLScanMode;
    // Listeners must register under "EnableWCLScanMode", with a capital E, not under the save key;
    // PropertyChangeSupport skips the event when old and new values are equal, so only real
    // changes are heard.
    getPcs().firePropertyChange("EnableWCLScanMode", new Boolean(oldValue), new Boolean(enableWCLScanMode));
  }

  public static synchronized AnalysisGeneralConfigModel getInstance()
  {
    if (null == instance)
    {
      instance = new AnalysisGeneralConfigModel();
    }
    return instance;
  }

  /**
   * Built on first use, so listener registration and change events work without any constructor
   * creating it.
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
   * Reads the section that saveToStream writes. A line that is not this model's header is given
   * back to the reader, so the next object of the list can read it.
   *
   * @param bufferedReader a BufferedReader containing saved settings
   */
  public synchronized void recallFromReader(BufferedReader bufferedReader)
  {
    String line = null;
    try
    {
      // The mark must come before readLine so that reset can rewind to the start of the header
      // line; it stays valid for 500 characters.
      bufferedReader.mark(500);
      line = bufferedReader.readLine();
      // Matching is by substring, so any line containing the class name counts as the header; a
      // null line means the input has ended.
      if (null == line || -1 == line.indexOf("AnalysisGeneralConfigModel"))
      {
        bufferedReader.reset();
        return;
      }
    }
    catch (IOException e)
    {
      // An IOException from mark, readLine or reset ends the recall and leaves the flag unchanged.
      System.err.println("recallFromReader::AnalysisGeneralConfigModel failed to read Reader" + Constants.LINE_SEPARATOR);
      return;
    }
    SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
    // Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" enables scan mode
    // while "yes" or "1" turn it off.
    setEnableWCLScanMode(Boolean.valueOf(dispatcher.getStringFromReader(bufferedReader)).booleanValue());
  }

  /**
  * Writes toString(), the header and the enableWCLScanMode line.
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

  public synchronized String toString()
  {
    return "[AnalysisGeneralConfigModel]" + Constants.LINE_SEPARATOR
        + "enableWCLScanMode=" + isEnableWCLScanMode() + Constants.LINE_SEPARATOR;
  }

  /**
   * The save format with the default values; these match setDefaultProperties.
   */
  public synchronized String defaultSettingString()
  {
    return "[AnalysisGeneralConfigModel]" + Constants.LINE_SEPARATOR
        + "enableWCLScanMode=" + true + Constants.LINE_SEPARATOR;
  }

  public synchronized void loadProperties(Properties p)
  {
    try
    {
      // A missing key gives null, and Boolean.valueOf(null) is false, so loading Properties
      // without this key turns scan mode off rather than keeping it.
      setEnableWCLScanMode(Boolean.valueOf(p.getProperty("enableWCLScanMode")).booleanValue());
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
      // Stored as "true" or "false", the form loadProperties parses back.
      p.setProperty("enableWCLScanMode", Boolean.toString(isEnableWCLScanMode()));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void setDefaultProperties(Properties p)
  {
    try
    {
      p.setProperty("enableWCLScanMode", Boolean.toString(true));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
