/*
 * Describes one measurement limit: an upper bound, a lower bound, or both. Flags record which
 * bounds are in force, and a text form holds the definition. Bounds that are never set stay at
 * positive or negative infinity. The static table maps a statistic name to the kind of limit it
 * implies.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;

/*

 "Mean" implies a Upper & lower limit
 "StdDev" implies a Upper limit
 "Min" implies a lower limit
 "Max" implies a Upper limit
 "Pk-Pk" implies a Upper limit

 All stats not explicitly mentioned above imply no limit
*/

public class MeasurementsLimits implements MeasurementLimitsInterface
{
    /**
     * Unset bounds stay infinite and their active flags stay false, so getUpper and getLower
     * return infinity for a side that was never set.
     */
    private double upper = Double.POSITIVE_INFINITY;
    private double lower = Double.NEGATIVE_INFINITY;
    private String type = "";
    private boolean upperActive = false;
    private boolean lowerActive = false;
    private String asStr="";

    private static MeasurementsLimits measurementsLimits = null;
    /**
     * Looked up ignoring case by getLimitTypeForStat. Any statistic not listed maps to no limit
     * type.
     */
    private static String [] [] impliedLimitTypeForStat = {
        { "Mean", "Upper_Lower" },
        { "StdDev", "Upper" },
        { "Min", "Lower" },
        { "Max", "Upper" },
        { "Pk-Pk", "Upper" }
    };

    public MeasurementsLimits(){}


    public MeasurementsLimits(String typeStr, double val)
    {
        boolean validType = true;
        // Accepts only the exact strings "Upper" or "Lower". For example, ("Upper", 0.5) gives
        // upper 0.5 and the text "Upper,0.5". Any other type leaves the type and text empty and
        // both flags false.
        if (typeStr.equals("Upper")) { upper = val; upperActive = true; }
        else if (typeStr.equals("Lower")) {lower = val; lowerActive = true; }
        else validType = false;
        if (validType)
        {
            type = typeStr;
            asStr = new StringBuffer(typeStr).append(",").append(val).toString();
        }
    }


    public MeasurementsLimits(String typeStr, double val, double val2)
    {
        // Accepts only "Upper_Lower"; any other type leaves the object in its default state.
        // Values given in descending order are swapped, so (3.0, 1.0) gives lower 1.0 and upper
        // 3.0, with the text "Upper_Lower,1.0,3.0".
        if (typeStr.equals("Upper_Lower"))
        {
            // order the limit values
            if (val2 >= val)
            {
               upper = val2;
               lower = val;
            }
            else
            {
               lower = val2;
               upper = val;
            }

            type = typeStr;
            upperActive = true;
            lowerActive = true;
            // lower limit first, then upper
            asStr = new StringBuffer(typeStr).append(",").append(lower).append(",").append(upper).toString();
        }
    }
    public double getLower() { return lower; }
    public double getUpper() { return upper;}
    public String getType() { return type;}

    public static String getLimitTypeForStat(String stat)
    {
        // Returns an empty string, not null, for an unknown statistic. For example, "stddev"
        // returns "Upper", and "Median" returns "".
        String typ = "";
        for (int i=0; i<impliedLimitTypeForStat.length; i++)
            if (stat.equalsIgnoreCase(impliedLimitTypeForStat[i][0]))
            {
                typ = impliedLimitTypeForStat[i][1];
                break;
            }
        return typ;
    }



    public String getMeasLimitDefStr() { return asStr; }
    public boolean isLowerActive() { return lowerActive; }

    public boolean isUpperActive() { return upperActive; }
    public boolean areBothActive() { return upperActive && lowerActive; }

    /**
     * Shared instance built with the no-argument constructor, so it has no active limits and an
     * empty type.
     */
    public static synchronized MeasurementsLimits getMeasurementsLimits()
    {
        if (null == measurementsLimits)
        {
            measurementsLimits = new MeasurementsLimits();
        }
        return measurementsLimits;
    }
}
