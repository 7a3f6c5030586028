/*
 * Sets a measurement type, selects or deselects measurements one key at a time, or clears every
 * selection at once.
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

public interface MeasSelectionInterface
{
  public void setMeasType(String type);  
  public String getMeasType();

  public void selectMeasWithKey(String key);
  public void deselectMeasWithKey(String key);

  public void deselectAllMeas();
}//end interface
