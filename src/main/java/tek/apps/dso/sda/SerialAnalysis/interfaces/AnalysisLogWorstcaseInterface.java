/*
 * Declares the worst-case logging settings: a state string and a directory string, a purge
 * operation, and a two-dimensional table of file names. SADefaultValues holds matching defaults:
 * "Off" and a waveforms folder.
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

import tek.apps.dso.sda.interfaces.RTEPropertySupportInterface;

public interface AnalysisLogWorstcaseInterface
   extends RTEPropertySupportInterface
{
   public void setLogWorstcaseState(String state);
   public String getLogWorstcaseState();

   public void setLogWorstcaseDirectory(String state);
   public String getLogWorstcaseDirectory();

   public void purge();

   public String[][] getFileNamesTableData();
}
