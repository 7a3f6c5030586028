// Stand-in for the host's CSV file filter (tek.apps.dso.sda.ui.util.CSVFileFilter).
package tek.apps.dso.sda.ui.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class CSVFileFilter extends FileFilter {
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".csv");
    }

    public String getDescription() {
        return "CSV files (*.csv)";
    }
}
