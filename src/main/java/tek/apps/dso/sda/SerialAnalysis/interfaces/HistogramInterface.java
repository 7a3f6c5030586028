/*
 * A plot type with a string vertical axis type and an integer bin resolution, which default to
 * "Linear" and 250.
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

public interface HistogramInterface
   extends PlotTypeInterface
{

   public void setVertAxisType(String axisType);
   public String getVertAxisType();

   public void setBinResolution(int binResolution);
   public int getBinResolution();
}//end interface
