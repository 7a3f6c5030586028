/*
 * Plot type objects combine save/recall, as an object and in INI format, with java.beans change
 * listeners. The plot type string can only be read, while the plot number can be reassigned.
 * Listeners can be added or removed either for one named property or for all properties.
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

import java.beans.PropertyChangeListener;

import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

/**
 * This interface describes the behavior of serial analysis plot type sub-property
 * objects.
 */
public interface PlotTypeInterface
   extends SaveRecallObject,
           SaveRecallIniFormatInterface
{

   public String getPlotType();

   public int getPlotNumber();
   public void setPlotNumber(int newNumber);

   public void addPropertyChangeListener(String property, PropertyChangeListener listener);
   public void addPropertyChangeListener(PropertyChangeListener listener);
   public void removePropertyChangeListener(String property, PropertyChangeListener listener);
   public void removePropertyChangeListener(PropertyChangeListener listener);
   
}//end interface
