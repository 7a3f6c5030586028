/*
 * Holds the starting values for serial analysis settings: source and population, measurement clock
 * and pattern, reference levels, logging, mask and limits files, and per-plot options. Many
 * defaults point at SAConstants members and so stay equal to the choice strings, while others
 * repeat the text as literals. File locations are built from the Constants and SAConstants
 * folders.
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

import tek.apps.dso.sda.interfaces.Constants;

/**
 * This interface contains some defaults for Serial Analysis
 */
public interface SADefaultValues
{
   public final static String DEFAULT_SOURCE_TYPE = SAConstants.SOURCE_TYPE_LIVE;
   public final static int DEFAULT_VIRTUAL_SOURCE_TYPE = 0;
   public final static String DEFAULT_GATING_STATE = "Off";
   public final static String DEFAULT_POPULATION_STATE = "Off";
   public final static String DEFAULT_POPULATION_LIMIT_BY = SAConstants.LIMIT_BY_ACQ;
   public final static long DEFAULT_POPULATION_LIMIT = 1000L;

   /**
    * The clock method, standard and pattern defaults point at SAConstants entries: PLL standard
    * BW, the PCI-E row and CJTPAT.
    */
   public final static String DEFAULT_MEAS_CLOCK_METHOD = SAConstants.CLK_ALGO_PLL_STD_BW;
   public final static String DEFAULT_MEAS_STANDARD = SAConstants.SD_STAND_PCI_E;
   public final static String DEFAULT_MEAS_PATTERN_TYPE = SAConstants.PATTERN_TYPE_CJTPAT;
   public final static int DEFAULT_MEAS_PATTERN_LENGTH = 2500;

   public final static int DEFAULT_MEAS_BER_EXPONENT = 12;
   public final static double DEFAULT_MEAS_LOOP_BW = 15.0e6;
   
   public final static String DEFAULT_SOURCE = "Ch1";

   /**
    * Reference levels span -10 to 10 in steps of 0.001, which gives 20000 steps and 20001 settable
    * values.
    */
   public final static double REF_LEV_MAX_VALUE = 10.0;
   public final static double REF_LEV_MIN_VALUE = -10.0;
   public final static double REF_LEV_RESOLUTION = 0.001;

   /**
    * The absolute defaults put mid at 0.0, halfway between low -0.2 and high 0.2, with 0.03 of
    * hysteresis.
    */
   public final static double DEFAULT_HIGH_LEVEL = 0.2;
   public final static double DEFAULT_MID_LEVEL = 0.0;
   public final static double DEFAULT_LOW_LEVEL = -0.2;
   public final static double DEFAULT_HYSTERESIS = 0.03;

   /**
    * The percent defaults keep low 20 below mid 50 below high 80. A byte can hold each of them,
    * since all are under 127.
    */
   public final static byte DEFAULT_VREF_MID_PERCENT = 50;
   public final static byte DEFAULT_VREF_LOW_PERCENT = 20;
   public final static byte DEFAULT_VREF_HIGH_PERCENT = 80;
   public final static byte DEFAULT_HYSTERESIS_PERCENT = 1;

   public final static String DEFAULT_REF_LEVEL_AUTOSET_METHOD = SAConstants.REF_LEVEL_AUTOSET_AUTO;

   public final static String DEFAULT_LOG_WC_STATE = "Off";
   /**
    * Becomes SA_MODULE_FOLDER + SEPARATOR + "waveforms".
    */
   public final static String DEFAULT_LOG_WC_DIR = SAConstants.SA_MODULE_FOLDER
         + Constants.SEPARATOR + "waveforms";

   /**
    * The default mask file is DEFAULT_MASK_FILE_DIR + SEPARATOR + "user" + ".msk"; with a
    * SEPARATOR of "/", that is masks/user.msk under APP_ROOT_USER_DIR.
    */
   public final static String DEFAULT_MASK_FILE_DIR = Constants.APP_ROOT_USER_DIR +
         Constants.SEPARATOR + "masks";
   public final static String MASK_FILENAME_EXT = ".msk";
   public final static String DEFAULT_MASK_FILENAME = DEFAULT_MASK_FILE_DIR +
         Constants.SEPARATOR + "user" + MASK_FILENAME_EXT;

   public final static String DEFAULT_LIMITS_STATE = "Off";
   /**
    * Limits files live in SA_MODULE_FOLDER + SEPARATOR + "limits", and the default file adds
    * "limits.lim" to that folder.
    */
   public final static String DEFAULT_LIMITS_FOLDER = SAConstants.SA_MODULE_FOLDER +
         Constants.SEPARATOR + "limits";
   public final static String DEFAULT_LIMITS_FILENAME = DEFAULT_LIMITS_FOLDER +
         Constants.SEPARATOR + "limits.lim";
   public final static String DEFAULT_LIMITS_EDITOR_FILE_TYPE = SAConstants.LIMITS_EDITOR_TYPE_CURRENT;
   public final static String DEFAULT_PROBETYPE = SAConstants.SA_PROBE_DIFF;

   // Plot Defaults
   public final static String DEFAULT_PLOT_STATE = "On";
   public final static String DEFAULT_PLOT_REP_RENDERING = "On";

   // Eye diagram default parameters
   public final static String DEFAULT_EYE_BIT_TYPE = SAConstants.EYE_BIT_TYPE_ALL;
   public final static String DEFAULT_EYE_MASK_DISPLAY_STATE = "Off";

   // Histogram Defaults
   public final static String DEFAULT_HIST_VERT_AXIS = "Linear";
   public final static int DEFAULT_HIST_BIN_RESOLUTION = 250;

   // Trend plot defaults
   public final static String DEFAULT_WAVEFORM_OVERLAY_STATE = "Off";

   // Bathtub plot defaults
   public final static String DEFAULT_BATHTUB_SCALE = "Log";

   // Spectrum Analyzer plot defaults
   public final static String DEFAULT_SPECTRUM_VERT_SCALE_TYPE = "Linear";
   public final static String DEFAULT_SPECTRUM_HORIZ_SCALE_TYPE = "Linear";

   public final static boolean DEFAULT_DISP_AUTOSET_SUMMARY_STATE = true;

   public final static boolean DEFAULT_RISE_FALL_TRANS_BITS = false;
   public final static boolean DEFAULT_AMPLITUDE_TRANS_BITS = false;

   public final static String DEFAULT_PATTERN_METHOD = "Repeating";
   public final static int DEFAULT_WINDOW_LENGTH = 5;
   public final static int DEFAULT_ARBITRARY_POPULATION = 100;

   /**
    * Equals the PCI-E baud rate in SAConstants.SD_STANDARDS, 2.500e9, held here as a double rather
    * than as text.
    */
   public final static double DEFAULT_NOMINAL_BIT_RATE = 2.5e9;
   public final static boolean DEFAULT_NOMINAL_BIT_RATE_STATE = false;

   public final static String DEFAULT_PLL_ORDER = "First";
   public final static double DEFAULT_PLL_DAMPING_RATIO = 0.7;

} // end interface
