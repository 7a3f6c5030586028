package tek.apps.dso.sda.SerialAnalysis.ui.results;

import javax.swing.table.DefaultTableModel;

public class ResultTableModel extends DefaultTableModel
{
    /*
     * The backing store for the model.
     */
    Object [][] data;
     
    
    /**
     * This array holds 20 rows by 3 columns. getValueAt reads from it, not from the inherited
     * DefaultTableModel storage.
     */
    public ResultTableModel()
    {
        data = new Object [20]	            
        	[3];
    }



    public ResultTableModel(Object [] columnNames, int rowCnt) throws Exception
    {
        super(columnNames, rowCnt);
        try
        {
            data = new Object [getRowCount()]
                             [getColumnCount()];	            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
  

    /**
     Constructor of ResultTableModel
     @param rowCount number of rows
     @param columnCount number of columns
     */
    public ResultTableModel(int rowCount, int columnCount)
    {
        super(rowCount, columnCount);
        data = new Object[getRowCount()]
                          [getColumnCount()];
    }
    
    
   /**
    Gets the value at a cell.
    @param row the row whose value is to be looked up
    @param column the column whose value is to be looked up
    @return the value at the specified cell
    */
    public Object getValueAt(int row, int column)
    {
        // An index outside the array prints a stack trace and yields null rather than throwing to
        // the table.
        try
        {
            return data[row][column];
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
