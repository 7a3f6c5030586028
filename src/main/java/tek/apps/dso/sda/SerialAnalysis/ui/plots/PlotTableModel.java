/*
 * Read-only table model with a fixed four rows and two columns, Measurement and Subplot, whose
 * cells start null; the counts come from the constants, not from the stored rows.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.plots;

import javax.swing.table.DefaultTableModel;

public class PlotTableModel extends DefaultTableModel
{
    static Object columnNames[] = {"Measurement", "Subplot"};
    final static int NO_OF_ROWS = 4, NO_OF_COLS = 2;
    static Object data[][] = new Object[NO_OF_ROWS][NO_OF_COLS];

    
    public PlotTableModel()
    {
        super(data, columnNames);
    }


    public int getColumnCount()
    {
        return NO_OF_COLS;
    }


    public int getRowCount()
    {
        return NO_OF_ROWS;
    }


    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

}
