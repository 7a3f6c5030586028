/*
 * Declares the state of measurement limit checking and the path of the limits file. Only the state
 * has a property name constant, LIMITS_STATE. SADefaultValues holds the matching "Off" and
 * limits.lim defaults.
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

import tek.apps.dso.sda.interfaces.RTEPropertySupportInterface;

public interface AnalysisMeasLimitsInterface
   extends RTEPropertySupportInterface
{
   ///////////////////////////////////////
   // Properties
   ///////////////////////////////////////   
   public final static String LIMITS_STATE = "limitsState";      
   
   public void setLimitsState(String state);
   public String getLimitsState();
   
   public void setLimitsFilename(String filename);
   public String getLimitsFilename();
}//end interface
