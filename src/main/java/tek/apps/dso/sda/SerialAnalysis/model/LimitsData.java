/*
 * Stores measurement limits in one shared table, keyed by measurement display name and statistic,
 * together with a mask file name. The limits file parser clears this table and fills it.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.util.Hashtable;

import tek.apps.dso.sda.interfaces.LimitsInterface;
import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;

/**
 * this class is the "Holder Of data" for measurement limits
 * and mask file name
 */

public class LimitsData implements LimitsInterface
{
	//key is meas_name(display name), meas_stat
	Hashtable ht = new Hashtable();
	/**
	 * Stays null until setMaskFileName is called.
	 */
	String maskFileName =  null;

    private static LimitsData fieldLimitsData = null;
    /**
     * Joins the two parts of a table key. For example, "Eye Width" and "Mean" become the key "Eye
     * Width,Mean".
     */
    final static String DELIM = ",";

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static LimitsData getLimitsData()
    {
        if (fieldLimitsData == null) fieldLimitsData = new LimitsData();
        return fieldLimitsData;
    }

    private LimitsData() {}

    public synchronized MeasurementLimitsInterface getLimitsForMeasStat(String measDispName, String measStat)
    {
	    String key = measDispName + DELIM + measStat;
		// Returns null when no limits were stored for this name and statistic pair.
		MeasurementsLimits ml = (MeasurementsLimits)ht.get(key);
		return ml;
	}

    public synchronized void addLimitsForMeasStat(String measDispName, String measStat,
                                                MeasurementsLimits limits)
    {
    	String key = measDispName + DELIM + measStat;
		// A second add for the same pair replaces the earlier limits.
		ht.put(key, limits);
	}

    public synchronized void clearTable()
    {
    	ht.clear();
	}

    public synchronized String getMaskFileName()
    {
    	return maskFileName;
	}
    public synchronized void setMaskFileName(String maskFileName)
    {
    	this.maskFileName = maskFileName;
	}

	/**
	 * These limits file name and limits state accessors keep no state. The getters always return
	 * an empty string, and the setters ignore their argument.
	 */
	public synchronized String getLimitsFilename() {
    	return "";
	}
    public synchronized void setLimitsFilename(String s) {}

	public synchronized void setLimitsState(String s) { }
	public synchronized String getLimitsState() { return "";}

}
