/*
 * Provides one shared table model with a single "Measurements" column and six rows of strings,
 * kept in its own array instead of the DefaultTableModel storage. getMeasTableModel creates the
 * instance on first call, and setValueAt stores a value's string form and notifies listeners for
 * that cell.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import javax.swing.table.DefaultTableModel;

public class MeasTableModel extends DefaultTableModel
{
  private static MeasTableModel fieldMeasTableModel = null;

  int cols = 1;
  int rows = 6;

  String[][] data = new String[6][1];

  private MeasTableModel()
  {
    super();
  }
  public int getColumnCount()
  {
    return(cols);
  }
  public String getColumnName(int columnIndex)
  {
    return( "Measurements");
  }
  static public MeasTableModel getMeasTableModel()
  {
    if(fieldMeasTableModel == null )
    {
        fieldMeasTableModel =  new MeasTableModel();
    }
    return(fieldMeasTableModel);
  }
  public int getRowCount()
  {
    return(rows);
  }
  public Object getValueAt(int row, int column)
  {
    return(data[row][column]);
  }
  public void setValueAt(Object value, int row, int column)
  {
   // A null value throws here because toString is called on it.
   data[row][column] = value.toString();
   fireTableCellUpdated(row, column);
  }
}
