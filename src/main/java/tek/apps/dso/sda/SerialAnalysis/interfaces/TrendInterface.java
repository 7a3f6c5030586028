/*
 * A plot type adding one string setting, the waveform overlay state, with a default of "Off".
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

public interface TrendInterface 
   extends PlotTypeInterface
{   
   public void setWaveformOverlayState(String state);
   
   public String getWaveformOverlayState();
}
