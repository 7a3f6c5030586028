package tek.apps.dso.sda.SerialAnalysis.model;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.model.AutosetModel;

/**
 * Autoset model for the serial analysis feature.  Holds whether the Summary box
 * should be displayed.
 */
public class AnalysisAutosetModel extends AutosetModel  
{
	/**
	 * Starts true, which matches the value written by defaultSettingString.
	 */
	private boolean  displaySummaryPreferred = true;
	
    /** The name of the "DisplaySummaryPrefered" property */
	public static final String DISP_SUMMARY_PREF_PROP = "displaySummaryPreferred";
	
    /** The instance variable of this model singleton. */
    private static AnalysisAutosetModel analysisAutosetModel = null;

    /**
     * Singleton-type constructor.
     */
    private AnalysisAutosetModel()
    {
      super();
    }

    /**
     * Gets the instance variable of this model singleton.
     *
     * @return the instance variable of this model singleton
     */
    public static synchronized AnalysisAutosetModel getInstance()
    {
        // Created lazily under the class lock, so concurrent first calls share one instance.
        if (analysisAutosetModel == null)
        {
            analysisAutosetModel = new AnalysisAutosetModel();
        }
        return analysisAutosetModel;
    }

    /**
     * Gets the displaySummaryPreferred flag.
     *
     * @return the displaySummaryPreferred flag
     */
    public  synchronized boolean isDisplaySummaryPreferred()
    {
        return displaySummaryPreferred;
    }
    
    /**
     * Assigns the displaySummaryPreferred flag.
     *
     * @param displaySummaryPreferred a value for whether the Summary box should be displayed
     */
    public  synchronized void setDisplaySummaryPreferred(boolean displaySummaryPreferred)
    {
    	// An event fires only on a real change, so setting the current value notifies nobody.
    	if (displaySummaryPreferred != this.displaySummaryPreferred)
        {
    		boolean oldValue = this.displaySummaryPreferred;
            this.displaySummaryPreferred = displaySummaryPreferred;
            getPcs().firePropertyChange(DISP_SUMMARY_PREF_PROP, oldValue,
                    displaySummaryPreferred);
        }
    }
    
   
    /**
     * Get a String representing the default settings of this object.
     */
    public synchronized String defaultSettingString()
    {
    	StringBuffer settings = new StringBuffer();
    	// The header must contain "AutosetModel", or recallFromReader rewinds and skips the
    	// section.
    	settings.append("[AutosetModel]" + Constants.LINE_SEPARATOR);
    	// The saved key is spelled "Prefered", unlike DISP_SUMMARY_PREF_PROP; the two are separate
    	// strings.
    	settings.append("DisplaySummaryPrefered=" + true + Constants.LINE_SEPARATOR);

    	return settings.toString();    	
    }

    /**
     * A human-readable string describing this object's state.
     *
     * @return a human-readable string describing this object's state
     */
    public synchronized String toString()
    {
    	try {
	
    		boolean  displaySummary = isDisplaySummaryPreferred();

    		StringBuffer settings = new StringBuffer();
    		settings.append("[AutosetModel]" + Constants.LINE_SEPARATOR);
    		settings.append("DisplaySummaryPrefered=" + displaySummary + Constants.LINE_SEPARATOR);

    		return settings.toString();
    	}

    	catch (Exception e)
    	{
    	}
    	// If building the text throws, the result is empty and saveToStream writes nothing.
    	return "";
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
            // writeBytes keeps only the low byte of each char.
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
     * populate this object.
     */
    public synchronized void recallFromReader(BufferedReader bufferedReader)
    {
        boolean isModel = false;
        String line = "";

        //Mark the bufferedReader so that we can reset it if we aren't dealing with the correct model

        try
        {
            // The reset below works only if the header line fits in this 500-char read-ahead.
            bufferedReader.mark(500);
        }
        catch (IOException e)
        {
            System.err.println("Failed to mark Reader in recallFromReader::AutosetModel" + Constants.LINE_SEPARATOR);
            return;
        }

        //Verify that we are dealing with this model....
        try
        {
            // An IOException leaves line empty, so the section is treated as belonging to another
            // model.
            line = bufferedReader.readLine();
        }
        catch (IOException ioe)
        {
        }

        // This is a substring test, so any header line containing "AutosetModel" is accepted.
        if (line == null || -1 == line.indexOf("AutosetModel"))
        {
            try
            {
                // Rewinds to the mark so the next model can read this same header line.
                bufferedReader.reset();
            }
            catch (IOException e)
            {
                System.err.println("recallFromReader::AutosetModel failed to reset Reader" + Constants.LINE_SEPARATOR);
            }
        }
        else   //looks like we are reading in the correct Model
        {
            isModel = true;
        }

        if (!isModel) return;

        // One value follows the header. new Boolean(String) gives true only for "true", ignoring
        // case; any other text turns the summary preference off.
        SdaSaveRecallDispatcher mDispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();

		//read in DisplaySummaryPrefered
        setDisplaySummaryPreferred(new Boolean(mDispatcher.getStringFromReader(bufferedReader)).booleanValue());
    }
}
