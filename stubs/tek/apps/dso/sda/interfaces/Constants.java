// Stand-in for the host's constants (tek.apps.dso.sda.interfaces.Constants): every host folder lies under one base folder.
package tek.apps.dso.sda.interfaces;

import java.io.File;

/**
 * The base folder is the system property sda.home, by default "sda-host" in the user's home.
 * The host creates these folders at start.
 */
public interface Constants {
    String BASE_DIR = System.getProperty("sda.home", System.getProperty("user.home") + File.separator + "sda-host");
    String LINE_SEPARATOR = System.getProperty("line.separator");
    String SEPARATOR = File.separator;
    String APP_ROOT_DATA_DIR = BASE_DIR + SEPARATOR + "data";
    String APP_ROOT_USER_DIR = BASE_DIR + SEPARATOR + "user";
    String APP_MODULE_DIR = BASE_DIR + SEPARATOR + "modules";
    String ACQ_DATA_DIRECTORY = APP_ROOT_DATA_DIR + SEPARATOR + "acquisitions";
    String FILTER_FOLDER = BASE_DIR + SEPARATOR + "filters";
    String FILTER_EXE_FOLDER = BASE_DIR + SEPARATOR + "bin";
    /** The command that raises the plot window; the stand-in's plots print to the console, so it does nothing. */
    String PLOT_WIN_POPPER = "true";
}
