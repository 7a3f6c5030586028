/*
 * A plot type with separate vertical and horizontal scale type strings; SADefaultValues sets both
 * to "Linear".
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

public interface SpectrumInterface
   extends PlotTypeInterface
{
   
   public void setVertScaleType(String scaleType);
   
   public void setHorizScaleType(String scaleType);
   
   public String getVertScaleType();
   
   public String getHorizScaleType();
   
}//end interface
