package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.util.Properties;

import tek.apps.dso.sda.SerialAnalysis.interfaces.PlotTypeInterface;

//************************************************************
/**
 * A Null object that can be used in case the actual PlotType
 * is unknown
 *
 */
//************************************************************
public class NullPlotType implements PlotTypeInterface
{

	/**
	 * Reports None and plot 0 so callers need no null checks when the plot type is unknown. Every
	 * save and load method does nothing, and defaultSettingString is empty, so nothing is written.
	 */
	public String getPlotType()
	{
		return "None";
	}

	public int getPlotNumber()
	{
		return 0;
	}
	
	/**
	 * Ignores the number, so getPlotNumber always returns 0.
	 */
	public void setPlotNumber(int plotNum)
	{
	}

	
	/**
	 * add a PropertyChangeListener for the given property
	 */
	public void addPropertyChangeListener(String property,
										  PropertyChangeListener pListener){ /* empty */ }

	/**
	 * add a PropertyChangeListener for all properties
	 */
	public void addPropertyChangeListener(PropertyChangeListener pListener) { /* empty */ }

	/**
	 * remove a PropertyChangeListener for the given property
	 */
	public void removePropertyChangeListener(String property,
											 PropertyChangeListener pListener){ /* empty */ }

	/**
	 * remove a PropertyChangeListener for all properties
	 */
	public void removePropertyChangeListener(PropertyChangeListener pListener) { /* empty */ }

	/**
	 * Returns a String representing the Constructor State of this Object
	 * that should be used to create the settings file.
	 * @return a String representing the Constructor State
	 */
	public String defaultSettingString() { return ""; }

 	/**
	 * Writes the default Constructor parameters into the
	 * supplied Properties object.
	 */
	public synchronized void setDefaultProperties(Properties allProperties) { /* empty */ }

	/**
	 * Writes the current settings into the supplied Properties object.
	 */
	public synchronized void setProperties(Properties sdaSettings) { /* empty */ }

	/**
	 * loads the settings from a Properties object
	 */
	public synchronized void loadProperties(Properties p) { /* empty */ }

	/**
	 * Save the settings to the supplied DataOutputStream
	 * as the session is being saved.<br>
	 */
	public void saveToStream(DataOutputStream fileWriter) { /* empty */ }

	/**
	 * Recall the settings from the supplied BufferedReader
	 * as a saved session is being recalled.<br>
	 */
	public void recallFromReader(BufferedReader fileReader) { /* empty*/ }
	
	

}
