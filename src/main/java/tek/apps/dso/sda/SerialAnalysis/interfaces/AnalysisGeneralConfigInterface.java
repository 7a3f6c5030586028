/*
 * Declares one boolean setting, WCL scan mode, with its property name constant and a default of
 * true. It sits on top of RTEPropertySupportInterface, as the worst-case log and limits interfaces
 * here also do.
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

import tek.apps.dso.sda.interfaces.RTEPropertySupportInterface;

public interface AnalysisGeneralConfigInterface
      extends RTEPropertySupportInterface
{
   ///////////////////////////////////////
   // Defaults
   /////////////////////////////////////
   public final static boolean DEFAULT_ENABLE_WCL_SCAN_MODE = true;

   ///////////////////////////////////////
   // Properties
   /////////////////////////////////////
   public final static String ENABLE_WCL_SCAN_MODE = "EnableWCLScanMode";

   public boolean isEnableWCLScanMode();
   public void setEnableWCLScanMode(boolean enable);
}
