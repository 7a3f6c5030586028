/*
 * Gathers the string labels, lookup tables and folder paths that the serial analysis interfaces
 * share. Most members are selection or display strings. SD_STANDARDS and PATTERN_TYPES are tables
 * of strings read through the column index constants declared after each table, so their numeric
 * cells must be parsed by the reader. Folder paths are built by joining Constants directories with
 * Constants.SEPARATOR. Fields set from literals are compile-time constants, so Java copies them
 * into each class that reads them, and those classes need recompiling when a value changes.
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

import tek.apps.dso.sda.interfaces.Constants;

/**
 * This interface contains a few constant definitions for this module
 */
public interface SAConstants
{
   ////////////////////
   // Probe type strings
   ///////////////////
   public static final String SA_PROBE_DIFF  = "Differential";
   /**
    * Probe type names; SADefaultValues uses the differential one as DEFAULT_PROBETYPE.
    */
   public static final String SA_PROBE_SE    = "Single Ended";

   ////////////////////
   // Source type strings
   ///////////////////
   public static final String SOURCE_TYPE_LIVE  = "Live";
   /**
    * Where the analyzed waveform comes from; DEFAULT_SOURCE_TYPE is Live.
    */
   public static final String SOURCE_TYPE_REF  = "Ref";
   public static final String SOURCE_TYPE_FILE  = "File";

   ////////////////////////
   // Pattern limit types
   ////////////////////////
   public static final String LIMIT_BY_UI          = "UI";
   /**
    * Units for limiting the analyzed population; SADefaultValues pairs LIMIT_BY_ACQ with a
    * DEFAULT_POPULATION_LIMIT of 1000.
    */
   public static final String LIMIT_BY_TIME        = "Time";
   public static final String LIMIT_BY_SAMPLES     = "Samples";
   public static final String LIMIT_BY_EDGES       = "Edges";
   public static final String LIMIT_BY_ACQ         = "Acquisitions";
   public static final String LIMIT_BY_MEAS        = "Measurement";

   ////////////////////////////
   // Measurement clock methods
   ////////////////////////////
   public static final String CLK_ALGO_MEAN        = "Const Clk: Mean";
   public static final String CLK_ALGO_MEDIAN      = "Const Clk: Median";
   public static final String CLK_ALGO_PLL_STD_BW  = "PLL: Standard BW";
   public static final String CLK_ALGO_PLL_USER_BW = "PLL: User BW";

   /**
    * Clock method choices in this order; DEFAULT_MEAS_CLOCK_METHOD is the third entry, index 2,
    * "PLL: Standard BW".
    */
   public static final String[] CLK_ALGOS =
   {
      CLK_ALGO_MEAN, CLK_ALGO_MEDIAN,
      CLK_ALGO_PLL_STD_BW, CLK_ALGO_PLL_USER_BW
   };

   ////////////////////////////
   // Serial Data Standards
   ///////////////////////////

   public final static String SD_STAND_IBA2500 = "IBA2500 : 2.5G";
   /**
    * Each label reads NAME : rate, and the rate after the colon is shorthand for the baud column
    * of its SD_STANDARDS row, for example "OC3 : 155M" with "155.0e6".
    */
   public final static String SD_STAND_PCI_E = "PCI-E : 2.5G";
   public final static String SD_STAND_FC133 = "FC133 : 132.8M";
   public final static String SD_STAND_FC266 = "FC266 : 265.6M";
   public final static String SD_STAND_FC531 = "FC531 : 531.2M";
   public final static String SD_STAND_FC1063 = "FC1063 : 1.063G";
   public final static String SD_STAND_FC2125 = "FC2125 : 2.125G";
   public final static String SD_STAND_SERATAG1 = "SerATAG1 : 1.5G";
   public final static String SD_STAND_SERATAG2 = "SerATAG2 : 3.0G";
   public final static String SD_STAND_SERATAG3 = "SerATAG3 : 6.0G";
   public final static String SD_STAND_USB_FS = "USB FS : 12M";
   public final static String SD_STAND_USB_HS = "USB HS : 480M";
   public final static String SD_STAND_1394B_S400B = "1394b S400b : 491.5M";
   public final static String SD_STAND_1394B_S800B = "1394b S800b : 983.0M";
   public final static String SD_STAND_1394B_S1600B = "1394b S1600b : 1.966G";
   public final static String SD_STAND_GB_ETHERNET = "GB Ethernet : 1.25G";
   public final static String SD_STAND_100BASET = "100BaseT : 125M";
   public final static String SD_STAND_OC1 = "OC1 : 51.8M";
   public final static String SD_STAND_OC3 = "OC3 : 155M";
   public final static String SD_STAND_OC12 = "OC12 : 622M";
   public final static String SD_STAND_OC48 = "OC48 : 2.488G";
   public final static String SD_STAND_FC4250 = "FC4250 : 4.25G";
   public final static String SD_STAND_FC8500 = "FC8500 : 8.5G";
   public final static String SD_STAND_PCI_E_GEN2 = "PCI_E_GEN2 : 5.0G";
   public final static String SD_STAND_IBA_GEN2 = "IBA_GEN2 : 5.0G";
   public final static String SD_STAND_FBD1 = "FBD1 : 3.2G";
   public final static String SD_STAND_FBD2 = "FBD2 : 4.0G";
   public final static String SD_STAND_FBD3 = "FBD3 : 4.8G";

   public final static String SD_STAND_XAUI = "XAUI : 3.125G";
   public final static String SD_STAND_XAUI_GEN2 = "XAUI_GEN2 : 6.25G";

   public final static String SD_STAND_SAS15 = "SAS15 : 1.5G";
   public final static String SD_STAND_SAS3 = "SAS3 : 3.0G";
   public final static String SD_STAND_SAS6 = "SAS6 : 6.0G";

   public final static String SD_STAND_RIO125 = "RIO125 : 1.25G";
   public final static String SD_STAND_RIO250 = "RIO250 : 2.5G";
   public final static String SD_STAND_RIO3125 = "RIO3125 : 3.125G";

   // Each row: label, baud rate, loop bandwidth
   public final static String[][] SD_STANDARDS =
   {
      {SD_STAND_PCI_E, "2.500e9", "1.500e6"},
      {SD_STAND_100BASET, "125.0e6", "75.00e3"},
      {SD_STAND_1394B_S400B, "491.5e6", "294.9e3"},
      {SD_STAND_1394B_S800B, "983.0e6", "589.8e3"},
      {SD_STAND_1394B_S1600B, "1.966e9", "1.180e6"},
      {SD_STAND_FC133, "132.8e6", "79.68e3"},
      {SD_STAND_FC266, "265.6e6", "159.4e3"},
      {SD_STAND_FC531, "531.2e6", "318.7e3"},
      {SD_STAND_FC1063, "1.063e9", "637.8e3"},
      {SD_STAND_FC2125, "2.125e9", "1.275e6"},
      {SD_STAND_FC4250, "4.25E+09", "2.55E+06"},
      {SD_STAND_FC8500, "8.50E+09", "5.10E+06"},
      {SD_STAND_FBD1, "3.20E+09", "1.920E+06"},
      {SD_STAND_FBD2, "4.00E+09", "2.400E+06"},
      {SD_STAND_FBD3, "4.80E+09", "2.88E+06"},
      {SD_STAND_GB_ETHERNET, "1.250e9", "750.0e3"},
      {SD_STAND_IBA2500, "2.500e9", "1.500e6"},
      {SD_STAND_IBA_GEN2, "5.00E+09", "3.00E+06"},
      {SD_STAND_OC1, "51.8e06", "31.08e3"},
      {SD_STAND_OC3, "155.0e6", "93.00e3"},
      {SD_STAND_OC12, "622.0e6", "373.2e3"},
      {SD_STAND_OC48, "2.488e9", "1.493e6"},
      {SD_STAND_PCI_E_GEN2, "5.00E+09", "3.00E+06"},
      {SD_STAND_RIO125, "1.25E+09", "7.50E+05"},
      {SD_STAND_RIO250, "2.50E+09", "1.50E+06"},
      {SD_STAND_RIO3125, "3.125E+09", "1.875E+06"},
      {SD_STAND_SAS3, "3.00E+09", "1.80E+06"},
      {SD_STAND_SAS6, "6.00E+09", "3.60E+06"},
      {SD_STAND_SAS15, "1.50E+09", "9.00E+05"},
      {SD_STAND_SERATAG1, "1.500e9", "900.0e3"},
      {SD_STAND_SERATAG2, "3.000e9", "1.800e6"},
      {SD_STAND_SERATAG3, "6.000e9", "3.600e6"},
      {SD_STAND_USB_FS, "12.00e6", "7.200e3"},
      {SD_STAND_USB_HS, "480.0e6", "288.0e3"},
      {SD_STAND_XAUI, "3.125E+09", "1.875E+06"},
      {SD_STAND_XAUI_GEN2, "6.25E+09", "3.75E+06"},
   };

   /**
    * Column indexes into an SD_STANDARDS row; for example, SD_STANDARDS[0][SD_STAND_BAUD] is
    * "2.500e9". Each of the 36 label constants above has exactly one row. Rows mix notations such
    * as "2.500e9" and "4.25E+09", and Double.parseDouble accepts both. In every row the loop
    * bandwidth is the baud rate divided by about 1667; for example, 2.5e9 / 1.5e6 ≈ 1666.7.
    */
   public static final int SD_STAND_LABEL = 0;
   public static final int SD_STAND_BAUD  = 1;
   public static final int SD_STAND_BW    = 2;

   /**
    * Pattern names; two of the labels carry a prefix that their constant names lack: "PCE - CTP"
    * and "FBD - IBIST".
    */
   public static final String PATTERN_TYPE_B2BTS1 = "B2BTS1";
   public static final String PATTERN_TYPE_CTP = "PCE - CTP";
   public static final String PATTERN_TYPE_CJTPAT = "CJTPAT";
   public static final String PATTERN_TYPE_CRPAT = "CRPAT";
   public static final String PATTERN_TYPE_CSPAT = "CSPAT";
   public static final String PATTERN_TYPE_IBIST = "FBD - IBIST";
   public static final String PATTERN_TYPE_CUSTOM = "Custom";

   // Each row: label, pattern length
   public static final String[][] PATTERN_TYPES =
   {
      {PATTERN_TYPE_B2BTS1, "320"},
      {PATTERN_TYPE_CJTPAT, "2640"},
      {PATTERN_TYPE_CRPAT, "2280"},
      {PATTERN_TYPE_CSPAT, "20840"},
      {PATTERN_TYPE_CTP, "640"},
      {PATTERN_TYPE_IBIST, "540"},
      {PATTERN_TYPE_CUSTOM, "10"}
   };

   /**
    * Column indexes into a PATTERN_TYPES row; PATTERN_TYPES[1][PATTERN_TYPE_LENGTH] is "2640", the
    * CJTPAT length, held as text. The Custom row comes last, with a length of "10".
    */
   public static final int PATTERN_TYPE_LABEL = 0;
   public static final int PATTERN_TYPE_LENGTH = 1;

   /**
    * Which file the limits editor works on; DEFAULT_LIMITS_EDITOR_FILE_TYPE is Current.
    */
   public final static String LIMITS_EDITOR_TYPE_NEW = "New";
   public final static String LIMITS_EDITOR_TYPE_CURRENT = "Current";

   /**
    * SERIAL_ANALYSIS also serves as the module's folder name in the paths below.
    */
   public final static String SERIAL_ANALYSIS = "SerialAnalysis";
   public final static String VDIFF = "VDiff";
   public final static String NONE = "None";

   /**
    * Eye bit type names; EyeDiagramInterface.BIT_TYPE_ARRAY lists them with All first.
    */
   public final static String EYE_BIT_TYPE_TRANSITION = "Transition";
   public final static String EYE_BIT_TYPE_NON_TRANSITION = "Non Transition";
   public final static String EYE_BIT_TYPE_ALL = "All";

   /**
    * Labels for the results summary views: limits status, current statistics and statistics over
    * all acquisitions.
    */
   public final static String RESULTS_SUMMARY_LIMITS = "Limits Status";
   public final static String RESULTS_SUMMARY_CURRENT_ACQ = "Current Stats";
   public final static String RESULTS_SUMMARY_ALL_ACQ = "All Stats";

   /**
    * Scale names. The histogram, bathtub and spectrum defaults in SADefaultValues repeat this text
    * as separate literals, so a change here does not reach them.
    */
   public final static String LINEAR = "Linear";
   public final static String LOG = "Log";

   /**
    * Reference level autoset methods; DEFAULT_REF_LEVEL_AUTOSET_METHOD is Auto.
    */
   public final static String REF_LEVEL_AUTOSET_AUTO = "Auto";
   public final static String REF_LEVEL_AUTOSET_LOW_HIGH = "Low High";
   public final static String REF_LEVEL_AUTOSET_MIN_MAX = "Min Max";

   /**
    * Resolves to APP_MODULE_DIR + SEPARATOR + "SerialAnalysis". The setup and data folders here,
    * and the limits and waveform log folders in SADefaultValues, are all built on it.
    */
   public final static String SA_MODULE_FOLDER = Constants.APP_MODULE_DIR +
         Constants.SEPARATOR + SERIAL_ANALYSIS;

   /**
    * Rooted at APP_ROOT_DATA_DIR with a literal "modules" step instead of APP_MODULE_DIR, so it
    * forms a separate tree from SA_MODULE_FOLDER unless those Constants paths coincide.
    */
   public final static String SA_MODULE_DATA_FOLDER = Constants.APP_ROOT_DATA_DIR +
         Constants.SEPARATOR + "modules" + Constants.SEPARATOR + SERIAL_ANALYSIS;

   /**
    * Becomes APP_MODULE_DIR + SEPARATOR + "SerialAnalysis" + SEPARATOR + "setup"; SA_DATA_FOLDER
    * below takes the same form, ending in "data".
    */
   public final static String SA_SETUP_FOLDER = SA_MODULE_FOLDER +
         Constants.SEPARATOR + "setup";

   public final static String SA_DATA_FOLDER = SA_MODULE_FOLDER +
         Constants.SEPARATOR + "data";

   /**
    * Aliases of the shared filter folders in Constants, so they follow any change made there.
    */
   public final static String SA_FILTER_FOLDER = Constants.FILTER_FOLDER;
   public final static String SA_FILTER_EXE_FOLDER = Constants.FILTER_EXE_FOLDER;

   /**
    * A bare file name with no folder part.
    */
   public final static String WAVEFORM_FILTER_NAME = "wdmFilter.dll";
   
   /**
    * Pattern method names; DEFAULT_PATTERN_METHOD in SADefaultValues repeats "Repeating" as its
    * own literal.
    */
   public final static String ARBITRARY_PATTERN = "Arbitrary";
   public final static String REPEATING_PATTERN = "Repeating";
}//end interface
