/*
 * A plot type whose one added setting is a string scale type; DEFAULT_BATHTUB_SCALE is "Log".
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

public interface BathTubCurveInterface 
   extends PlotTypeInterface
{

   public void setScaleType(String scaleType);
   
   public String getScaleType();      
}
