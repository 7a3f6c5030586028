/*
 * Serves as the single model object for the serial analysis module: it collects the per-panel
 * sub-models for save and recall, registers and removes the module's measurement algorithms, and
 * writes configuration and result data into a byte stream as fid-tagged records. Each record is a
 * short fid, a status byte (1 valid, -1 invalid) and a string, double or int payload written
 * through ByteBreaker. fillModuleDataToByteStream drives the export: configuration records first,
 * then the summary plot record (running a MATLAB plot command first when plots are on), then
 * detail records for each active measurement. The first addAlgorithms call in the process
 * activates four default eye measurements, and removeAlgorithms notifies MODULE_UNLOADING
 * listeners before deactivating and unregistering the same cached algorithm instances.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.AnalysisGeneralConfigInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.AnalysisLogWorstcaseInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.AnalysisMeasLimitsInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.PlotTypeInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.apps.dso.sda.SerialAnalysis.meas.SaAcCommonModeAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaBitRateAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaDataTIEAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaDcCommonModeAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaDeEmphasisAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaDeterministicJitterAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaDifferentialSkewAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaDifferentialVoltageAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaEyeHeightAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaEyeHeightNonTranbitAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaEyeHeightTranbitAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaEyeOpenAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaEyeWidthAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaFallTimeAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaHighVoltageAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaJitterAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaLowVoltageAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaRiseTimeAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaTotalJitterAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.meas.SaUnitIntervalAlgorithm;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.SerialAnalysisWelcomeDialog;
import tek.apps.dso.sda.SerialAnalysis.ui.results.ResultsDetailPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.results.ResultsSummaryPanel;
import tek.apps.dso.sda.interfaces.AnalysisGatingInterface;
import tek.apps.dso.sda.interfaces.AnalysisMeasParamsInterface;
import tek.apps.dso.sda.interfaces.AnalysisPopulationInterface;
import tek.apps.dso.sda.interfaces.AutosetInterface;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.apps.dso.sda.interfaces.LimitsInterface;
import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;
import tek.apps.dso.sda.interfaces.ModuleSettingsInterface;
import tek.apps.dso.sda.interfaces.PlotsInterface;
import tek.apps.dso.sda.interfaces.ProbeInterface;
import tek.apps.dso.sda.interfaces.RefLevelsInterface;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.interfaces.WelcomeDialogInterface;
import tek.apps.dso.sda.meas.AlgorithmSelectionInterface;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.AbstractModule;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.rg.ByteBreaker;
import tek.apps.dso.sda.ui.master.PhxSDACreator;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.util.MatlabEventQueue;
import tek.dso.meas.MeasurementAlgorithm;
import tek.swing.support.HelpLauncher;
import tek.swing.support.ScopeInfo;
import tek.util.DigitLimitedNumberFormatter;
import tek.util.NumberToScientificFormatter;

import tekjava2matlab.TekJava2MATLAB;

/**
 *  This is the main model Class for the DSO Serial Analysis App . This Model
 *  would consist of all the sub -models of each panel in the Serial Analysis
 *  Module GUI .
 */

public class SerialAnalysisModule extends AbstractModule implements
		WelcomeDialogInterface {
	/**
	 * Created lazily by getDigitFormatter and reused for every numeric table cell formatted by
	 * getCellStrForDouble.
	 */
	private DigitLimitedNumberFormatter digitFormatter = null;
	/**
	 * Text written by sendModuleNameToRG; it stays empty until setModuleName is called.
	 */
	private String moduleName = "";

	/**
	 * The one instance, created lazily by getInstance; the private constructor means every caller
	 * shares it and the sub-model list built in initialize.
	 */
	private static SerialAnalysisModule serialAnalysisModule = null; // instance

	// of
	// SerialAnalysisModule

	private Vector saveRecallList = null; /*
											 * this is the list of the
											 * SaveableRecallable objects ie
											 * model, whose State has to be saved
											 * if a save Recall is requested
											 */

	private File directory = null;

	// ---------------------Constants----------------------------------------

	public static final String MODULE_VERSION_PROPERTY = "realtimeeye.version";

	/**
	 * Property name fired by removeAlgorithms so listeners added through addPropertyChangeListener
	 * can react before the measurements are deactivated and unregistered.
	 */
	public static final String MODULE_UNLOADING = "moduleUnloading";

	/**
	 * Value handed out by getAppNumber.
	 */
	public static final int APP_NUMBER = 55;

	/**
	 * Command string evaluated through the MATLAB bridge by domatlabActivites, only when the plot
	 * interface reports plots as On.
	 */
	private static final String plotCommand = "plotSDA('report','SerialAnalysis')";

	private boolean modulePermanent = false;

	// Listener support
	private PropertyChangeSupport pcs = null;

	/**
	 * Holds the algorithm instances built by getAlgorithmList; addAlgorithms and removeAlgorithms
	 * both iterate this same list, so removal targets exactly the objects that were registered.
	 */
	private JFrame pdfHelpFrame = null;

	private ArrayList algorithmList = null;

	// constants for RG data to be put
	private byte status_Valid = 1;

	/**
	 * Status bytes written right after each fid: status_Valid (1) marks a usable payload, this
	 * value (-1) marks a record whose payload is only filler.
	 */
	private byte status_Invalid = -1;

	/**
	 * Filler payload for string records that do not apply, so each fid is still followed by a
	 * status byte and a string of the same record shape.
	 */
	private String garbageString = "Garbage String";

	/**
	 * Cell text used for empty statistic, status and limits cells in the detail results.
	 */
	private String DASH = " ~ ";

	/**
	 * Filler payload for the int-valued gating records (window length and start) when gating is
	 * not Cursors or the analysis window is off.
	 */
	private int garbageInt = 1111;

	/**
	 * True until loadDefaults finishes without an exception; read through isInitialLoad.
	 */
	private boolean initialLoad = true;

	// _________fid List For Configuration Data______________
	private short[] SAConfigFidList = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13,
			14, 15, 16, 17, 18, 20, 21, 22, 23, 24, 25, 26, 28, 29, 30, 31, 32,
			33, 34, 35, 36, 37, 38, 692, 693, 694, 695, 696, 697, 698, 699,
			700, 701, 702, 703, 704, 705, 706 };

	/**
	 * Fid of the single summary-plot record written by fillSummaryPlotImageToRG; it is not in
	 * SAConfigFidList, so the configuration switch never handles it.
	 */
	private short plotFID = 39;

	// _________fid List For Detail Results______________
	private short[] SADiffVoltageFIDList = { 452, 453, 454, 455, 456, 457, 458,
			459, 460, 461, 462, 463, 464, 465, 466, 467, 468, 469, 470, 471,
			472, 473, 474, 475 };

	/**
	 * Each detail-result list is read in groups of four, one group per statistic row: offset 0 is
	 * the current-population cell, 1 the all-population cell, 2 the limits cell and 3 the status
	 * cell. Six rows use indexes 0 to 23, which fills a 24-entry list exactly.
	 */
	private short[] SAHighAmplitudeFIDList = { 476, 477, 478, 479, 480, 481,
			482, 483, 484, 485, 486, 487, 488, 489, 490, 491, 492, 493, 494,
			495, 496, 497, 498, 499 };

	private short[] SALowAmplitudeFIDList = { 500, 501, 502, 503, 504, 505,
			506, 507, 508, 509, 510, 511, 512, 513, 514, 515, 516, 517, 518,
			519, 520, 521, 522, 523 };

	private short[] SADeEmphasisFIDList = { 572, 573, 574, 575, 576, 577, 578,
			579, 580, 581, 582, 583, 584, 585, 586, 587, 588, 589, 590, 591,
			592, 593, 594, 595 };

	private short[] SACMVoltageFIDList = { 524, 525, 526, 527, 528, 529, 530,
			531, 532, 533, 534, 535, 536, 537, 538, 539, 540, 541, 542, 543,
			544, 545, 546, 547 };

	private short[] SAACCMVoltageFIDList = { 548, 549, 550, 551, 552, 553,
			554, 555, 556, 557, 558, 559, 560, 561, 562, 563, 564, 565, 566,
			567, 568, 569, 570, 571 };

	/**
	 * The three eye-height lists carry eight more fids, indexes 24 to 31, which only the extra
	 * eye-height block in updateDetailResults writes.
	 */
	private short[] SAEyeHeightFIDList = { 44, 45, 46, 47, 48, 49, 50, 51, 52,
			53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 707,
			708, 709, 710, 711, 712, 713, 714 };

	private short[] SAEyeHeightTFIDList = { 68, 69, 70, 71, 72, 73, 74, 75, 76,
			77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 715,
			716, 717, 718, 719, 720, 721, 722 };

	private short[] SAEyeHeightNTFIDList = { 92, 93, 94, 95, 96, 97, 98, 99,
			100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112,
			113, 114, 115, 723, 724, 725, 726, 727, 728, 729, 730 };

	private short[] SAEyeWidthFIDList = { 260, 261, 262, 263, 264, 265, 266,
			267, 268, 269, 270, 271, 272, 273, 274, 275, 276, 277, 278, 279,
			280, 281, 282, 283 };

	private short[] SARiseTimeFIDList = { 284, 285, 286, 287, 288, 289, 290,
			291, 292, 293, 294, 295, 296, 297, 298, 299, 300, 301, 302, 303,
			304, 305, 306, 307 };

	private short[] SAFallTimeFIDList = { 308, 309, 310, 311, 312, 313, 314,
			315, 316, 317, 318, 319, 320, 321, 322, 323, 324, 325, 326, 327,
			328, 329, 330, 331 };

	private short[] SAUnitIntervalFIDList = { 332, 333, 334, 335, 336, 337,
			338, 339, 340, 341, 342, 343, 344, 345, 346, 347, 348, 349, 350,
			351, 352, 353, 354, 355 };

	private short[] SABitRateFIDList = { 380, 381, 382, 383, 384, 385, 386,
			387, 388, 389, 390, 391, 392, 393, 394, 395, 396, 397, 398, 399,
			400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412,
			413, 414, 415, 416, 417, 418, 419, 420, 421, 422, 423, 424, 425,
			426, 427 };

	private short[] SADifferentialSkewFIDList = { 428, 429, 430, 431, 432,
			433, 434, 435, 436, 437, 438, 439, 440, 441, 442, 443, 444, 445,
			446, 447, 448, 449, 450, 451 };

	private short[] SADataTIEFIDList = { 644, 645, 646, 647, 648, 649, 650,
			651, 652, 653, 654, 655, 656, 657, 658, 659, 660, 661, 662, 663,
			664, 665, 666, 667 };

	private short[] SAJitterEyeOpenFIDList = { 596, 597, 598, 599, 600, 601,
			602, 603, 604, 605, 606, 607, 608, 609, 610, 611, 612, 613, 614,
			615, 616, 617, 618, 619 };

	private short[] SAJitterTJFIDList = { 620, 621, 622, 623, 624, 625, 626,
			627, 628, 629, 630, 631, 632, 633, 634, 635, 636, 637, 638, 639,
			640, 641, 642, 643 };

	private short[] SAJitterDJFIDList = { 668, 669, 670, 671, 672, 673, 674,
			675, 676, 677, 678, 679, 680, 681, 682, 683, 684, 685, 686, 687,
			688, 689, 690, 691 };

	// set once the default measurements have been activated
	private static boolean initialized = false;

	private NumberToScientificFormatter numFormatter = null;

	// ---------------------Table formatting strings----------------------------

	private static final String BIGPAD = "      ---      ";

	/**
	 * PAD is empty, so PADLENGTH is 0 and setLength(PADLENGTH) in the table writers empties a
	 * buffer completely between rows.
	 */
	private static final String PAD = "";

	private static final int PADLENGTH = PAD.length();

	private static final String BLANK = "";

	/**
	 * Leading pad for the limits cell text; updateLimitsColumn truncates its buffer back to this
	 * length so each row keeps the one space.
	 */
	private static final String SPACE = " ";

	private static final String DELIM = ",";

	/**
	 * PASS and FAIL are the texts getCellStrForBoolean returns for true and false.
	 */
	private static final String PASS = "PASS";

	private static final String FAIL = "FAIL";

	private static final String ZERO = "0";

	private static final String GE = ">=";

	private static final String LE = "<=";

	private static final String WHAT = "?";

	private static final String ATBER = " @ BER";

	private static final String INDENT = "   ";

	/**
	 * Written by getCellStrForDouble for any value whose magnitude is below 1e-100 instead of
	 * formatting it.
	 */
	private final String DOUBLEZERO = " 0.0000";

	private static final String[] JITTER_RESULT_NAMES = { "Eye Opening @ BER",
			"Total Jitter @ BER*", "   Random **", "   Deterministic*",
			"      Data Dependent*", "      Duty Cycle*", "      Periodic*",
			"* Pk-Pk, ** RMS" };

	private static final int col_RowLabel = 0;

	private static final int col_Current = 1;

	private static final int col_AllStat = 2;

	private static final int col_Limit = 3;

	private static final int col_MaxLimit = 4;

	private static final int col_Status = 5;

	// ------------------Methods------------------------

	/**
	 * private Constructor : Forces SerialAnalysisModule to be a singleton
	 */
	private SerialAnalysisModule() {
		// All set-up happens in initialize, which runs once because the instance is created only
		// once.
		initialize();
	} // private Constructor

	/**
	 * Builds the save/recall list from the sub-model singletons and application-wide objects in a
	 * fixed order and stores it with setSaveRecallList. Any exception is printed and swallowed, so
	 * a failure while fetching one entry leaves the list holding only the entries added before it,
	 * and construction still completes.
	 */
	private void initialize() {

		try {

			// adding to the Saveable Recallable List
			saveRecallList = new Vector();
			// The field is assigned before the entries are added, so even if a later add fails the
			// partly filled Vector is what getSaveRecallList returns.
			saveRecallList.addElement((Object) (SdaMeasurement.getInstance()));
			saveRecallList.addElement((Object) ProbeModel.getInstance());
			saveRecallList.addElement((Object) InputsModel.getInstance());
			saveRecallList
					.addElement((Object) AnalysisGatingModel.getInstance());
			saveRecallList
					.addElement((Object) AnalysisLogWorstcaseModel.getInstance());
			saveRecallList
					.addElement((Object) AnalysisMeasLimitsModel.getInstance());
			saveRecallList
					.addElement((Object) AnalysisMeasParamsModel.getInstance());
			saveRecallList
					.addElement((Object) AnalysisPopulationModel.getInstance());
			saveRecallList
					.addElement((Object) AnalysisRefLevelsModel.getInstance());
			// The auto reference level model, sequencer and report objects come from SDAApp rather
			// than a model singleton, so SDAApp.getApplication() must already return the
			// application when this module is first created.
			saveRecallList.addElement((Object) (SDAApp.getApplication()
					.getAutoRefLevelModel())); /* Auto Ref Levels Model */
			saveRecallList
					.addElement((Object) AnalysisAutosetModel.getInstance());
			saveRecallList
					.addElement((Object) AnalysisPlotModel.getInstance());
			saveRecallList.addElement((Object) SDAApp.getApplication()
					.getSdaSequencer());
			saveRecallList.addElement((Object) SDAApp.getApplication()
					.getReportInterface());
			saveRecallList
					.addElement((Object) AnalysisGeneralConfigModel.getInstance());

			// Register as a SaveableRecallable instance

			this.setSaveRecallList(saveRecallList);

			// Populate the algorithm list
			getAlgorithmDirectory();
		} catch (Exception e) {
			e.printStackTrace();
		} // catch
	} // initialize()

	/**
	 * public Methods: static method to get the instance of SerialAnalysisModule
	 * that allows only one instance to be created
	 */
	public static synchronized SerialAnalysisModule getInstance() {
		// The check and the creation both run inside a static synchronized method, so concurrent
		// first calls still produce a single instance.
		if (null == serialAnalysisModule) {
			serialAnalysisModule = new SerialAnalysisModule(); // creating an
			// instance
		} // if
		return (serialAnalysisModule);
	} // getInstance

	public synchronized String getModuleName() {
		return this.moduleName;
	}

	public synchronized void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * gets the RefLevelsInterface from RefLevelsModel
	 */
	public synchronized RefLevelsInterface getRefLevelsInterface() {
		// Returns the same AnalysisRefLevelsModel singleton as getRefLevelsModel; the reference
		// levels written for fids 12 to 18 are read through it.
		return (RefLevelsInterface) (getRefLevelsModel());
	}

	/**
	 * gets the RefLevelsModel Class that can provide additional methods not
	 * available in Interface
	 */
	public synchronized RefLevelsInterface getRefLevelsModel() {
		return AnalysisRefLevelsModel.getInstance();
	}

	/**
	 * returns instance of ModuleSettingsModel for the rg mailboxes
	 */
	public synchronized ModuleSettingsInterface getModuleSettingsInterface() {
		return ModuleSettingsModel.getInstance();
	}

	/**
	 * fillyNeededData for the Result Format Panel as per the Data Model of the
	 * RG Library ,
	 */
	private synchronized void fillConfigDataToRG(ByteArrayOutputStream stream)
			throws IOException {

		// ------------Get Values -------------------------
		getRefLevelsInterface().getVirtualSourceType();

		// Writes one record per SAConfigFidList entry in list order: the fid as a short, a status
		// byte, then a payload whose type depends on the fid. Every listed fid has a case that
		// writes both a status and a payload, even when the value does not apply. An IOException
		// ends the loop and is only printed, leaving the stream partly written.
		try {

			for (int i = 0; i < SAConfigFidList.length; i++) {

				// The fid goes out before the switch, so each case adds only its status byte and
				// payload.
				ByteBreaker.getByteBreaker().writeShortToByteStream(
						SAConfigFidList[i], stream);
				switch (SAConfigFidList[i]) {

				case 1: // fid for Scope Model
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							ScopeInfo.getScopeInfo().getScopeModel(), stream);
					break;
				case 2: // fid for Scope FW Version/
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							ScopeInfo.getScopeInfo().getFirmwareVersion(),
							stream);
					break;
				case 3: // fid for Scope Serial Number
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							ScopeInfo.getScopeInfo().getScopeSerialNumber(),
							stream);
					break;
				// Module version text comes from getVersion in the parent module class, which
				// draws on the properties loaded by getVersionProperties.
				case 4: // fid for SerialAnalysisVersion
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							this.getVersion(), stream);

					break;
				// Probe type is read here through getProbeInterface; fids 6 to 10 compare the same
				// ProbeModel value against Differential or Single Ended to decide whether they
				// apply.
				case 5: // fid for Probe Type
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							this.getProbeInterface().getProbeType(), stream);
					break;
				// Source type for a differential probe is marked valid only when a source type is
				// set; otherwise the record is invalid with filler. Fid 8 instead marks the record
				// valid and writes filler when the source type is null.
				case 6: // fid for Source Type (Differential)
					if (ProbeModel.getInstance().getProbeType().equals(
							"Differential")) {
						if (this.getInputsInterface().getSourceType() != null) {
							stream.write(status_Valid);
							ByteBreaker.getByteBreaker()
									.writeStringToByteStream(
											this.getInputsInterface()
													.getSourceType(), stream);
						} // if
						else {
							stream.write(status_Invalid);
							ByteBreaker.getByteBreaker()
									.writeStringToByteStream(garbageString,
											stream);
						} // else
					} // if
					else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeStringToByteStream(
								garbageString, stream);
					} // else
					break;
				// For a differential probe the status is valid in every branch; the payload is the
				// differential channel for Live, the differential file name for File, and filler
				// for any other source type, including null.
				case 7: // fid for Channel Source Selected
					if (ProbeModel.getInstance().getProbeType().equals(
							"Differential")) {
						stream.write(status_Valid);
						if ("Live".equals(this.getInputsInterface()
								.getSourceType())) {

							ByteBreaker.getByteBreaker()
									.writeStringToByteStream(
											this.getInputsInterface()
													.getDifferentialChannelSource(),
											stream);
						} // if
						else if ("File".equals(this.getInputsInterface()
								.getSourceType())) {
							ByteBreaker.getByteBreaker()
									.writeStringToByteStream(
											this.getInputsInterface()
													.getDifferentialFileName(),
											stream);
						} // else if
						else {
							ByteBreaker.getByteBreaker()
									.writeStringToByteStream(garbageString,
											stream);
						} // else
					} // if
					else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeStringToByteStream(
								garbageString, stream);
					} // else
					break;
				case 8: // fid for Source Type (Single Ended)
					if (ProbeModel.getInstance().getProbeType().equals(
							"Single Ended")) {
						stream.write(status_Valid);
						if (this.getInputsInterface().getSourceType() != null) {
							ByteBreaker.getByteBreaker()
									.writeStringToByteStream(
											this.getInputsInterface()
													.getSourceType(), stream);
						} // if
						else {
							ByteBreaker.getByteBreaker()
									.writeStringToByteStream(garbageString,
											stream);
						} // else
					} // if
					else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeStringToByteStream(
								garbageString, stream);
					} // else
					break;
				// D+ name for a single-ended probe: Live and Ref sources take element 0 of the
				// combined source array, File sources take the D+ file name, and a null name or
				// any other source type writes filler under a valid status. Fid 10 mirrors this
				// with element 1 and the D- file name.
				case 9: // fid for D+ Source Name
					if (ProbeModel.getInstance().getProbeType().equals(
							"Single Ended")) {
						stream.write(status_Valid);
						if ("Live".equals(this.getInputsInterface()
								.getSourceType())
								|| "Ref".equals(this.getInputsInterface()
										.getSourceType())) {
							String[] sourceNames = this
									.getInputsInterface()
									.getDPlusMinusSrcArrayForCombinedSource();
							if (sourceNames[0] != null) {
								ByteBreaker.getByteBreaker()
										.writeStringToByteStream(sourceNames[0],
												stream);
							} else {
								ByteBreaker.getByteBreaker()
										.writeStringToByteStream(garbageString,
												stream);
							}
						} else if ("File".equals(this.getInputsInterface()
								.getSourceType())) {
							String fileName = this.getInputsInterface()
									.getDPlusFileName();
							if (fileName != null)
								ByteBreaker.getByteBreaker()
										.writeStringToByteStream(fileName,
												stream);
							else
								ByteBreaker.getByteBreaker()
										.writeStringToByteStream(garbageString,
												stream);
						} else {
							ByteBreaker.getByteBreaker()
									.writeStringToByteStream(garbageString,
											stream);
						}
					} // if
					else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeStringToByteStream(
								garbageString, stream);
					} // else
					break;
				case 10: // fid for D- Source Name
					if (ProbeModel.getInstance().getProbeType().equals(
							"Single Ended")) {
						stream.write(status_Valid);
						if ("Live".equals(this.getInputsInterface()
								.getSourceType())
								|| "Ref".equals(this.getInputsInterface()
										.getSourceType())) {
							String[] sourceNames = this
									.getInputsInterface()
									.getDPlusMinusSrcArrayForCombinedSource();
							if (sourceNames[1] != null) {
								ByteBreaker.getByteBreaker()
										.writeStringToByteStream(sourceNames[1],
												stream);
							} else {
								ByteBreaker.getByteBreaker()
										.writeStringToByteStream(garbageString,
												stream);
							}
						} else if ("File".equals(this.getInputsInterface()
								.getSourceType())) {
							String fileName = this.getInputsInterface()
									.getDMinusFileName();
							if (fileName != null)
								ByteBreaker.getByteBreaker()
										.writeStringToByteStream(fileName,
												stream);
							else
								ByteBreaker.getByteBreaker()
										.writeStringToByteStream(garbageString,
												stream);
						} else {
							ByteBreaker.getByteBreaker()
									.writeStringToByteStream(garbageString,
											stream);
						}
					} // if
					else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeStringToByteStream(
								garbageString, stream);
					} // else
					break;

				// Fids 12 to 18 copy the manually set reference levels and hysteresis as doubles,
				// read from the reference levels model.
				case 12: // fid for Rise High Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							this.getRefLevelsInterface().getRiseHighRefLevel(),
							stream);
					break;

				case 13: // fid for Rise Mid Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							this.getRefLevelsInterface().getRiseMidRefLevel(),
							stream);
					break;

				case 14: // fid for Rise Low Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							this.getRefLevelsInterface().getRiseLowRefLevel(),
							stream);
					break;

				case 15: // fid for Fall High Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							this.getRefLevelsInterface()
									.getFallHighRefLevel(), stream);
					break;

				case 16: // fid for Fall Mid Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							this.getRefLevelsInterface().getFallMidRefLevel(),
							stream);
					break;

				case 17: // fid for Fall Low Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							this.getRefLevelsInterface().getFallLowRefLevel(),
							stream);
					break;

				case 18: // fid for Hysteresis Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							this.getRefLevelsInterface().getHysteresisLevel(),
							stream);
					break;

				// Fids 20 to 26 send the same seven values from the application's automatic
				// reference level model, which initialize also places in the save/recall list.
				case 20: // fid for Auto Rise High Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							SDAApp.getApplication().getAutoRefLevelModel()
									.getRiseHighLevel(), stream);
					break;

				case 21: // fid for Auto Rise Mid Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							SDAApp.getApplication().getAutoRefLevelModel()
									.getRiseMidLevel(), stream);
					break;

				case 22: // fid for Auto Rise Low Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							SDAApp.getApplication().getAutoRefLevelModel()
									.getRiseLowLevel(), stream);
					break;

				case 23: // fid for Auto Fall High Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							SDAApp.getApplication().getAutoRefLevelModel()
									.getFallHighLevel(), stream);
					break;

				case 24: // fid for Auto Fall Mid Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							SDAApp.getApplication().getAutoRefLevelModel()
									.getFallMidLevel(), stream);
					break;

				case 25: // fid for Auto Fall Low Ref Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							SDAApp.getApplication().getAutoRefLevelModel()
									.getFallLowLevel(), stream);
					break;

				case 26: // fid for Auto Hysteresis Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							SDAApp.getApplication().getAutoRefLevelModel()
									.getHysteresis(), stream);
					break;

				// Fids 28 to 33 read the measurement parameters model; this.getInstance() returns
				// this same singleton, so the calls go to the same model as
				// getAnalysisMeasParamsInterface.
				case 28: // fid for Clock Recovery Algo
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							this.getInstance().getAnalysisMeasParamsInterface()
									.getClockRecoveryAlgo(), stream);
					break;

				case 29: // fid for Serial Standard
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							this.getInstance().getAnalysisMeasParamsInterface()
									.getSerialStandard(), stream);
					break;

				case 30: // fid for Loop Bandwidth Level
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeDoubleToByteStream(
							this.getInstance().getAnalysisMeasParamsInterface()
									.getLoopBandwidthLevel(), stream);
					break;

				// BER is held as an exponent and sent as text: an exponent of 12 becomes the
				// string 1e-12.
				case 31: // fid for BER
					stream.write(status_Valid);
					int exp = this.getInstance()
							.getAnalysisMeasParamsInterface().getBERExponent();
					String ber = "1e-" + Integer.toString(exp);
					ByteBreaker.getByteBreaker().writeStringToByteStream(ber,
							stream);
					break;
				case 32: // fid for pattern type
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							this.getInstance().getAnalysisMeasParamsInterface()
									.getPatternType(), stream);
					break;
				// Pattern length here and the population limit value at fid 36 are sent as decimal
				// strings rather than binary numbers.
				case 33: // fid for Pattern Length
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							Integer
									.toString(this.getInstance()
											.getAnalysisMeasParamsInterface()
											.getPatternLength()), stream);
					break;

				// Fids 34 to 38 take population limit settings and worst-case logging settings
				// from their models, always marked valid.
				case 34: // fid for Population Limit State
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							this.getInstance().getAnalysisPopulationInterface()
									.getPopulationLimitState(), stream);

					break;
				case 35: // fid for Limit by
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							this.getInstance().getAnalysisPopulationInterface()
									.getPopulationLimitby(), stream);

					break;
				case 36: // fid for Limit Value
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							Long.toString(this.getInstance()
									.getAnalysisPopulationInterface()
									.getPopulationLimitValue()), stream);
					break;
				case 37: // fid for Log Worst Case State
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							this.getInstance()
									.getAnalysisLogWorstcaseInterface()
									.getLogWorstcaseState(), stream);
					break;
				case 38: // fid for Log Worst Case Directory
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							this.getInstance()
									.getAnalysisLogWorstcaseInterface()
									.getLogWorstcaseDirectory(), stream);
					break;

				// Fids 692 to 698 describe gating. 693 to 695 are valid only when the gating state
				// equals Cursors; 696 to 698 also need the analysis window state to be true.
				// Invalid int records carry garbageInt and invalid string records carry
				// garbageString.
				case 692: // fid for Gating State
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							(AnalysisGatingModel.getInstance()).getGatingState(),
							stream);
					break;

				case 693: // fid for Measurement Units for gating
					if (AnalysisGatingModel.getInstance().getGatingState()
							.equals("Cursors")) {
						stream.write(status_Valid);
						ByteBreaker.getByteBreaker()
								.writeStringToByteStream(
										(AnalysisGatingModel.getInstance())
												.getCustomGatingUnits(),
										stream);
					} else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeStringToByteStream(
								garbageString, stream);
					}
					break;

				case 694: // fid for cr window Length
					if (AnalysisGatingModel.getInstance().getGatingState()
							.equals("Cursors")) {
						stream.write(status_Valid);
						ByteBreaker.getByteBreaker().writeIntToByteStream(
								(AnalysisGatingModel.getInstance())
										.getCrWindowLength(), stream);
					} else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeIntToByteStream(
								garbageInt, stream);

					}
					break;

				case 695: // fid for cr window Start
					if (AnalysisGatingModel.getInstance().getGatingState()
							.equals("Cursors")) {
						stream.write(status_Valid);
						ByteBreaker.getByteBreaker().writeIntToByteStream(
								(AnalysisGatingModel.getInstance())
										.getCrWindowStart(), stream);
					} else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeIntToByteStream(
								garbageInt, stream);
					}
					break;

				case 696: // fid for analysis window Length
					if (AnalysisGatingModel.getInstance().getGatingState()
							.equals("Cursors")
							&& AnalysisGatingModel.getInstance()
									.getAnalysisWindowState()) {
						stream.write(status_Valid);
						ByteBreaker.getByteBreaker().writeIntToByteStream(
								(AnalysisGatingModel.getInstance())
										.getAnalysisWindowLength(), stream);
					} else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeIntToByteStream(
								garbageInt, stream);
					}
					break;

				case 697: // fid for analysis window start

					if (AnalysisGatingModel.getInstance().getGatingState()
							.equals("Cursors")
							&& AnalysisGatingModel.getInstance()
									.getAnalysisWindowState()) {
						stream.write(status_Valid);
						ByteBreaker.getByteBreaker().writeIntToByteStream(
								(AnalysisGatingModel.getInstance())
										.getAnalysisWindowStart(), stream);
					} else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeIntToByteStream(
								garbageInt, stream);
					}
					break;

				case 698: // fid for the Analysis window Alignment
					if (AnalysisGatingModel.getInstance().getGatingState()
							.equals("Cursors")
							&& AnalysisGatingModel.getInstance()
									.getAnalysisWindowState()) {
						stream.write(status_Valid);
						ByteBreaker.getByteBreaker().writeStringToByteStream(
								(AnalysisGatingModel.getInstance())
										.getAnalysisWindowAlignment(), stream);
					} else {
						stream.write(status_Invalid);
						ByteBreaker.getByteBreaker().writeStringToByteStream(
								garbageString, stream);
					}
					break;

				// Plot rows 0 to 3 map to fid pairs 699/700, 701/702, 703/704 and 705/706. The
				// first fid of a pair joins the row's column 0 and column 1 text with a dash, so
				// values X and Y give "X- Y".
				case 699: {// fid for Plot 1
					stream.write(status_Valid);

					String list = getPlotInterface().getPlotTableItemAt(0, 0)
							+ "- " + getPlotInterface().getPlotTableItemAt(0, 1);
					ByteBreaker.getByteBreaker().writeStringToByteStream(list,
							stream);

					break;
				}
				// The second fid of each pair sends that plot's configuration text, chosen by the
				// plot name in table column 1 together with the plot object PlotController holds
				// at the same index; for an unrecognised name getPlotConfigDetailsForPlot returns
				// null.
				case 700: {// fid for Plot 1 Config File
					stream.write(status_Valid);

					String list = getPlotConfigDetailsForPlot(
							AnalysisPlotModel.getInstance().getPlotTableItemAt(
									0, 1), PlotController.getInstance()
									.getPlot((short) 0));
					System.out.println("List is " + list);
					ByteBreaker.getByteBreaker()
							.writeStringToByteStream(list, stream);
					break;
				}
				case 701: {// fid for Plot 2
					stream.write(status_Valid);

					String list = getPlotInterface().getPlotTableItemAt(1, 0)
							+ "- " + getPlotInterface().getPlotTableItemAt(1, 1);
					ByteBreaker.getByteBreaker().writeStringToByteStream(list,
							stream);

					break;
				}
				case 702: {// fid for Plot 2 Config File
					stream.write(status_Valid);

					String list = getPlotConfigDetailsForPlot(
							AnalysisPlotModel.getInstance().getPlotTableItemAt(
									1, 1), PlotController.getInstance()
									.getPlot((short) 1));

					ByteBreaker.getByteBreaker()
							.writeStringToByteStream(list, stream);
					break;
				}

				case 703: {// fid for Plot 3
					stream.write(status_Valid);

					String list = getPlotInterface().getPlotTableItemAt(2, 0)
							+ "- " + getPlotInterface().getPlotTableItemAt(2, 1);
					ByteBreaker.getByteBreaker().writeStringToByteStream(list,
							stream);
					break;

				}
				case 704: {// fid for Plot 3 Config File
					stream.write(status_Valid);

					String list = getPlotConfigDetailsForPlot(
							AnalysisPlotModel.getInstance().getPlotTableItemAt(
									2, 1), PlotController.getInstance()
									.getPlot((short) 2));

					ByteBreaker.getByteBreaker()
							.writeStringToByteStream(list, stream);
					break;
				}
				case 705: {// fid for Plot 4
					stream.write(status_Valid);

					String list = getPlotInterface().getPlotTableItemAt(3, 0)
							+ "- " + getPlotInterface().getPlotTableItemAt(3, 1);
					ByteBreaker.getByteBreaker().writeStringToByteStream(list,
							stream);
					break;

				}
				case 706: {// fid for Plot 4 Config File
					stream.write(status_Valid);

					String list = getPlotConfigDetailsForPlot(
							AnalysisPlotModel.getInstance().getPlotTableItemAt(
									3, 1), PlotController.getInstance()
									.getPlot((short) 3));

					ByteBreaker.getByteBreaker()
							.writeStringToByteStream(list, stream);
					break;
				}
				// Reached only if SAConfigFidList gains a fid without a case here; nothing follows
				// the fid in that case, so the record would have no status byte or payload.
				default:
					System.out.println("This Should not be printed");
					System.out.println("Error in Serial Analysis fid's");
					break; // default

				} // switch

			} // for
		} // try

		catch (IOException ex) {
			System.out.println("This SHould not be printed");
			System.out
					.println(" IO Exception in Serial Analysis fillModuleDataToByteStream ");
		} // catch

	} // fillConfigDataToRG

	/**
	 * fillyNeededData for the Summary Panel as per the Data Model of the RG
	 * Library -To interface with PHX-RG System
	 */
	public synchronized void fillModuleDataToByteStream(
			java.io.ByteArrayOutputStream stream) {

		// Builds the whole export. The summary image file is removed first, so when plots are off
		// the path named by the plot record does not still hold an image from an earlier export.
		// Then the configuration records, the summary plot record and the detail records of each
		// active measurement are written, in that order.
		try {
			File file = new File(
					"C:\\TekApplications\\tdsrt-eye\\images\\SerialAnalysis\\Summary.jpg");
			if (file.exists()) {
				file.delete();
			} // if

			fillConfigDataToRG(stream);
			fillSummaryPlotImageToRG(stream);

			// Each measurement is looked up by display name in the available-algorithm table and
			// written only if that same object is in the active list. Measurements go out in this
			// fixed order, not in activation order, and each gets its own fid list, which fixes
			// where its cells land.
			List aList = (List) SdaMeasurement.getInstance()
					.getActiveAlgorithms();
			Hashtable algorithmSet = (Hashtable) SdaMeasurement.getInstance()
					.getAvailableAlgorithms();

			SdaAlgorithm eyeHeightAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Eye Height");
			if (aList.contains(eyeHeightAlgorithm)) {
				// Eye Height and its transition and non-transition variants use the 32-entry lists
				// because updateDetailResults writes eight extra records for them.
				updateDetailResults(eyeHeightAlgorithm, stream, SAEyeHeightFIDList);
			} // if eyeHeight

			SdaAlgorithm eyeHeightTransitionAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Eye Height Transition Bits");
			if (aList.contains(eyeHeightTransitionAlgorithm)) {
				updateDetailResults(eyeHeightTransitionAlgorithm, stream,
						SAEyeHeightTFIDList);
			} // if eyeHeightTransition

			SdaAlgorithm eyeHeightNonTransitionAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Eye Height Non-Transition Bits");
			if (aList.contains(eyeHeightNonTransitionAlgorithm)) {
				updateDetailResults(eyeHeightNonTransitionAlgorithm, stream,
						SAEyeHeightNTFIDList);
			} // if eyeHeightNonTransition

			SdaAlgorithm eyeWidthAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Eye Width");
			if (aList.contains(eyeWidthAlgorithm)) {
				updateDetailResults(eyeWidthAlgorithm, stream,
						SAEyeWidthFIDList);
			} // if eyeWidth

			SdaAlgorithm riseTimeAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Rise Time");
			if (aList.contains(riseTimeAlgorithm)) {
				updateDetailResults(riseTimeAlgorithm, stream, SARiseTimeFIDList);
			} // if riseTime

			SdaAlgorithm fallTimeAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Fall Time");
			if (aList.contains(fallTimeAlgorithm)) {
				updateDetailResults(fallTimeAlgorithm, stream, SAFallTimeFIDList);
			} // if fallTime

			SdaAlgorithm unitIntervalAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Unit Interval");
			if (aList.contains(unitIntervalAlgorithm)) {
				updateDetailResults(unitIntervalAlgorithm, stream, SAUnitIntervalFIDList);
			} // if unitInterval

			SdaAlgorithm bitRateAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Bit Rate");
			if (aList.contains(bitRateAlgorithm)) {
				updateDetailResults(bitRateAlgorithm, stream, SABitRateFIDList);
			} // if bitRate

			SdaAlgorithm differentialSkewAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Differential Skew");
			if (aList.contains(differentialSkewAlgorithm)) {
				updateDetailResults(differentialSkewAlgorithm, stream,
						SADifferentialSkewFIDList);
			} // if differentialSkew

			SdaAlgorithm differentialAmplitudeAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Differential Amplitude");
			if (aList.contains(differentialAmplitudeAlgorithm)) {
				updateDetailResults(differentialAmplitudeAlgorithm, stream,
						SADiffVoltageFIDList);
			} // if differentialAmplitude

			SdaAlgorithm highAmplitudeAlgorithm = (SdaAlgorithm) algorithmSet
					.get("High Amplitude");
			if (aList.contains(highAmplitudeAlgorithm)) {
				updateDetailResults(highAmplitudeAlgorithm, stream,
						SAHighAmplitudeFIDList);
			} // if highAmplitude

			SdaAlgorithm lowAmplitudeAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Low Amplitude");
			if (aList.contains(lowAmplitudeAlgorithm)) {
				updateDetailResults(lowAmplitudeAlgorithm, stream,
						SALowAmplitudeFIDList);
			} // if lowAmplitude

			SdaAlgorithm cmVoltageAlgorithm = (SdaAlgorithm) algorithmSet
					.get("CM Voltage");
			if (aList.contains(cmVoltageAlgorithm)) {
				updateDetailResults(cmVoltageAlgorithm, stream, SACMVoltageFIDList);
			} // if cmVoltage

			SdaAlgorithm acCMVoltageAlgorithm = (SdaAlgorithm) algorithmSet
					.get("AC CM Voltage");
			if (aList.contains(acCMVoltageAlgorithm)) {
				updateDetailResults(acCMVoltageAlgorithm, stream,
						SAACCMVoltageFIDList);
			} // if acCMVoltage

			SdaAlgorithm deEmphasisAlgorithm = (SdaAlgorithm) algorithmSet
					.get("De-Emphasis");
			if (aList.contains(deEmphasisAlgorithm)) {
				updateDetailResults(deEmphasisAlgorithm, stream, SADeEmphasisFIDList);
			} // if deEmphasis

			SdaAlgorithm jitterAtBERAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Jitter @ BER");
			if (aList.contains(jitterAtBERAlgorithm)) {
			} // if jitterAtBER

			SdaAlgorithm totalJitterAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Total Jitter");
			if (aList.contains(totalJitterAlgorithm)) {
				updateDetailResults(totalJitterAlgorithm, stream, SAJitterTJFIDList);
			} // if totalJitterAlgorithm

			SdaAlgorithm eyeOpeningAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Eye Opening");
			if (aList.contains(eyeOpeningAlgorithm)) {
				updateDetailResults(eyeOpeningAlgorithm, stream,
						SAJitterEyeOpenFIDList);
			} // if eyeOpeningAlgorithm

			SdaAlgorithm deterministicJitterAlgorithm = (SdaAlgorithm) algorithmSet
					.get("Deterministic Jitter");
			if (aList.contains(deterministicJitterAlgorithm)) {
				updateDetailResults(deterministicJitterAlgorithm, stream,
						SAJitterDJFIDList);
			} // if deterministicJitterAlgorithm

			SdaAlgorithm tieJitterAlgorithm = (SdaAlgorithm) algorithmSet
					.get("TIE Jitter");
			if (aList.contains(tieJitterAlgorithm)) {
				updateDetailResults(tieJitterAlgorithm, stream, SADataTIEFIDList);
			} // if tieJitterAlgorithm

		} catch (IOException ignore) {
		} // catch
	} // fillModuleData

	/**
	 * gets the AutosetInterface from AnalysisAutoSetModel
	 */
	public synchronized AutosetInterface getAnalysisAutosetInterface() {
		return (AutosetInterface) (AnalysisAutosetModel.getInstance());
	} // getAnalysisAutosetInterface()

	/**
	 * gets the AnalysisGatingInterface from AnalysisGatingModel
	 */
	public synchronized AnalysisGatingInterface getGatingInterface() {
		return (AnalysisGatingInterface) (AnalysisGatingModel.getInstance());
	} // getGatingInterface()

	/**
	 * Gets the MeasurementLimitsInterface from MeasurementsLimits public
	 * 
	 * @return LimitsInterface -- MeasurementLimitsInterface pointed at
	 *         MeasurementsLimits
	 */
	public MeasurementLimitsInterface getMeasurementLimitsInterface() {
		// Returns the MeasurementsLimits singleton; unlike most getters here it is not
		// synchronized on the module.
		return (MeasurementsLimits.getMeasurementsLimits());
	} // getMeasurementLimitsInterface

	/**
	 * gets the AnalysisPopulationInterface from AnalysisPopulationModel
	 */
	public synchronized AnalysisPopulationInterface getAnalysisPopulationInterface() {
		return (AnalysisPopulationInterface) (AnalysisPopulationModel
				.getInstance());
	} // getAnalysisPopulationInterface()

	/**
	 * gets the AnalysisGeneralConfigInterface from
	 * AnalysisGeneralConfigModel
	 */
	public synchronized AnalysisGeneralConfigInterface getAnalysisGeneralConfigInterface() {
		return (AnalysisGeneralConfigInterface) (AnalysisGeneralConfigModel
				.getInstance());
	} // getAnalysisGeneralConfigInterface()

	/**
	 * gets the AnalysisMeasParamsInterface from AnalysisMeasParamsModel
	 */
	public synchronized AnalysisMeasParamsInterface getAnalysisMeasParamsInterface() {
		return (AnalysisMeasParamsInterface) (AnalysisMeasParamsModel
				.getInstance());
	} // getAnalysisMeasParamsInterface()

	/**
	 * gets the AnalysisMeasParamsInterface from AnalysisMeasParamsModel
	 */
	public synchronized AnalysisMeasParamsInterface getMeasParamsInterface() {
		// Same object as getAnalysisMeasParamsInterface, the AnalysisMeasParamsModel singleton.
		return getAnalysisMeasParamsInterface();
	} // getMeasParamsInterface()

	/**
	 * gets the getAnalysisLogWorstcaseInterface from
	 * AnalysisLogWorstcaseModel
	 */
	public synchronized AnalysisLogWorstcaseInterface getAnalysisLogWorstcaseInterface() {
		return (AnalysisLogWorstcaseInterface) (AnalysisLogWorstcaseModel
				.getInstance());
	} // getAnalysisLogWorstcaseInterface()

	/**
	 * gets the AnalysisMeasLimitsInterface from AnalysisMeasLimitsModel
	 */
	public synchronized AnalysisMeasLimitsInterface getAnalysisMeasLimitsInterface() {
		return (AnalysisMeasLimitsInterface) (AnalysisMeasLimitsModel
				.getInstance());
	} // getAnalysisMeasLimitsInterface()

	public synchronized LimitsInterface getLimitsInterface() {
		// LimitsData is also where updateLimitsColumn and updateTableStatsAndStatus look up
		// per-statistic limits, so limits set through this interface show up in the exported
		// limits and status cells.
		return LimitsData.getLimitsData();
	} // getLimitsInterface

	/**
	 * returns instance of ProbeModel for fetching details of probes
	 */
	public synchronized ProbeInterface getProbeInterface() {
		return ProbeModel.getInstance();

	} // getProbeInterface()

	/**
	 * returns instance of AnalysisPlotModel for fetching details of plots
	 */
	public synchronized PlotsInterface getPlotInterface() {
		return AnalysisPlotModel.getInstance();

	} // getPlotInterface()

	/**
	 * getSaveRecallList public
	 * 
	 * @return Vector
	 */
	public synchronized Vector getSaveRecallList() {
		// Returns the Vector built in initialize itself, not a copy, so changes a caller makes
		// alter what is saved and recalled.
		return saveRecallList;
	} // getSaveRecallList()

	/**
	 * setSaveRecallList public
	 * 
	 * @param vector
	 *            Vector
	 */
	public synchronized void setSaveRecallList(Vector vector) {
		saveRecallList = vector;
	} // setSaveRecallList(Vector vector)

	public synchronized InputsInterface getInputsInterface() {
		return (InputsInterface) (InputsModel.getInstance());
	} // getInputsInterface()

	/**
	 * getDirectory Class: SerialAnalysisModule public
	 * 
	 * @return File
	 */
	public synchronized File getDirectory() {
		return directory;
	} // getDirectory()

	/**
	 * setDirectory Class: SerialAnalysisModule public
	 * 
	 * @param file
	 *            File
	 */
	public synchronized void setDirectory(File file) {
		directory = file;
	} // setDirectory(File file)

	/**
	 * @see tek.apps.dso.sda.model.AbstractModule#getVersionProperties()
	 */
	@Override
	protected Properties getVersionProperties() {
		// Loads the version properties once and caches them in versionProperties; if loading
		// throws, the error is printed, null is returned and the next call tries again.
		if (null == this.versionProperties) {
			try {
				versionProperties = getVersionProperties(MODULE_VERSION_PROPERTY);
			} catch (Throwable throwable) {
				// for some reason, loading the Properties failed
				System.err
						.println(this.getClass().getName()
								+ ".getVersionProperties():  "
								+ "unable to load \"version.ini\" file");
			} // catch
		} // if
		return this.versionProperties;
	} // getVersionProperties()

	/**
	 * The property name to query within the loaded version Properties for the
	 * the current version of this module
	 * 
	 * @return String The property name of the current version of this module
	 */
	public synchronized String getVersionPropertyName() {
		return MODULE_VERSION_PROPERTY;
	} // getVersionPropertyName()

	/**
	 * To populate the list with the Measurements to select from
	 */
	public synchronized void addAlgorithms(SdaMeasurement meas) {

		// Every call registers each cached algorithm with the shared selection list. Only the
		// first call in the process, tracked by the static initialized flag, activates the four
		// eye measurements and loads default plot properties.
		try {

			ArrayList algorithms = getAlgorithmList(meas);
			AlgorithmSelectionInterface list = SdaMeasurement
					.getSelectionInstance();

			ListIterator li = algorithms.listIterator();

			while (li.hasNext())
				list.addAlgorithm((MeasurementAlgorithm) li.next());

			// Because initialized is static, creating a new SdaMeasurement later does not
			// reactivate the defaults.
			if (!initialized) {

				meas.activateAlgorithm("Eye Width");
				meas.activateAlgorithm("Eye Height");
				meas.activateAlgorithm("Eye Height Non-Transition Bits");
				meas.activateAlgorithm("Eye Height Transition Bits");

				initialized = true;// Do this only once.
				Thread.yield();

				// The empty Properties object is filled with the plot model's defaults and then
				// loaded back, so the plot model starts from its default settings.
				Properties prop = new Properties();
				AnalysisPlotModel.getInstance().setDefaultProperties(prop);
				AnalysisPlotModel.getInstance().loadProperties(prop);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To remove the Measurements on module unload
	 */
	public synchronized void removeAlgorithms(SdaMeasurement meas) {
	
		try {

			// The old value is null and the new value a fresh Object, so PropertyChangeSupport
			// always delivers the event instead of suppressing it as an unchanged value.
			getPcs().firePropertyChange(MODULE_UNLOADING, null, new Object());
			// Need to allow listeners to get the property change and act
			// on it.
			try {
				Thread.sleep(20);
			} catch (InterruptedException ie) {
			} // catch

			// Active measurements are deactivated before their algorithms leave the selection
			// list.
			meas.deactivateAllActiveAlgorithms();

			// getAlgorithmList returns the cached list, so these are the same instances that
			// addAlgorithms registered.
			ArrayList algorithms = getAlgorithmList(meas);
			AlgorithmSelectionInterface list = SdaMeasurement.getSelectionInstance();
			ListIterator li = algorithms.listIterator();
			MeasurementAlgorithm measurementAlgorithm = null;
			while (li.hasNext()) {
				measurementAlgorithm = (MeasurementAlgorithm) li.next();
				list.removeAlgorithm(measurementAlgorithm);
			} // while
		} // try

		catch (Exception e) {
			e.printStackTrace();
		} // catch
	}

	/**
	 * Creates the twenty algorithm instances once, bound to the parent passed on that first call;
	 * later calls return the cached list whatever parent they pass.
	 */
	private ArrayList getAlgorithmList(SdaMeasurement parent) {
		if (null == algorithmList) {
			algorithmList = new ArrayList();
			
			algorithmList.add(new SaAcCommonModeAlgorithm(parent));
			algorithmList.add(new SaBitRateAlgorithm(parent));
			algorithmList.add(new SaDataTIEAlgorithm(parent));
			algorithmList.add(new SaDcCommonModeAlgorithm(parent));
			algorithmList.add(new SaDeEmphasisAlgorithm(parent));
			algorithmList.add(new SaDifferentialSkewAlgorithm(parent));
			algorithmList.add(new SaDifferentialVoltageAlgorithm(parent));
			algorithmList.add(new SaEyeHeightAlgorithm(parent));
			algorithmList.add(new SaEyeHeightNonTranbitAlgorithm(parent));
			algorithmList.add(new SaEyeHeightTranbitAlgorithm(parent));
			algorithmList.add(new SaEyeWidthAlgorithm(parent));
			algorithmList.add(new SaFallTimeAlgorithm(parent));
			algorithmList.add(new SaHighVoltageAlgorithm(parent));
			algorithmList.add(new SaJitterAlgorithm(parent));
			algorithmList.add(new SaEyeOpenAlgorithm(parent));
			algorithmList.add(new SaDeterministicJitterAlgorithm(parent));
			algorithmList.add(new SaTotalJitterAlgorithm(parent));
			algorithmList.add(new SaLowVoltageAlgorithm(parent));
			algorithmList.add(new SaRiseTimeAlgorithm(parent));
			algorithmList.add(new SaUnitIntervalAlgorithm(parent));
		}
		return algorithmList;
	}

	/**
	 * startWinHelp
	 */
	public synchronized void startWinHelp() {

		// Each help method passes a batch file name to HelpLauncher; any exception it throws is
		// printed and not rethrown to the caller.
		try {

			HelpLauncher.displayHelpWindow("StartRTEWinHelp.bat");
		} // try

		catch (Exception e) {

			System.err.println("Error in running StartRTEWinHelp.bat !");
			e.printStackTrace();

		} // catch

	} // startWinHelp()

	/**
	 * startPDFHelp
	 */
	public synchronized void startPDFHelp() {

		try {

			HelpLauncher.displayHelpWindow("StartRTEPdfHelp.bat");
		} // try

		catch (Exception e) {

			System.err.println("Error in running StartRTEPdfHelp.bat");
			e.printStackTrace();

		} // catch

	} // startPDFHelp()

	/**
	 * startQuickStartGuide
	 */
	public synchronized void startQuickStartGuide() {

		try {

			HelpLauncher.displayHelpWindow("StartQuickstartPdfHelp.bat");
		} // try
		catch (Exception e) {
			System.err.println("Error in running StartQuickstartPdfHelp.bat!");
			e.printStackTrace();

		} // catch
	} // startQuickStartGuide()

	/**
	 * Listener registration goes to the lazily created PropertyChangeSupport; listening for
	 * MODULE_UNLOADING is how other code hears about removeAlgorithms.
	 */
	public synchronized void addPropertyChangeListener(String propertyName,
			PropertyChangeListener pcl) {
		getPcs().addPropertyChangeListener(propertyName, pcl);
	} // addPropertyChangeListener(String propertyName, PropertyChangeListener
		// pcl)

	public synchronized void removePropertyChangeListener(String propertyName,
			PropertyChangeListener pcl) {
		getPcs().removePropertyChangeListener(propertyName, pcl);
	} // removePropertyChangeListener(String propertyName, PropertyChangeListener
		// pcl)

	public synchronized void addPropertyChangeListener(PropertyChangeListener pcl) {
		getPcs().addPropertyChangeListener(pcl);
	} // addPropertyChangeListener(PropertyChangeListener pcl)

	public synchronized void removePropertyChangeListener(PropertyChangeListener pcl) {
		getPcs().removePropertyChangeListener(pcl);
	} // removePropertyChangeListener(PropertyChangeListener pcl)

	/**
	 * Created on first use with this module as the event source; every caller here is synchronized
	 * on the module, so two threads cannot create separate supports.
	 */
	private final PropertyChangeSupport getPcs() {
		if (null == pcs) {
			pcs = new PropertyChangeSupport(this);
		} // if
		return pcs;
	} // getPcs()

	/**
	 * fills the Name of the Module into the RG stream
	 */

	public synchronized void sendModuleNameToRG(ByteArrayOutputStream stream) {

		try {

			// Only the module name string is written, with no fid or status byte, unlike the
			// configuration and result records.
			String virtualSourceName = getModuleName();

			ByteBreaker.getByteBreaker().writeStringToByteStream(
					virtualSourceName, stream);
		}// try

		catch (IOException ignore) { /* catch nothing */
		}// catch

	}

	/**
	 * Returns the Device ID. Currently a single space
	 */

	public synchronized String getDeviceID() {
		// Always a single space, and setDeviceID does not change it.
		return (" ");
	}

	/**
	 * Set the Device ID. Currently does nothing
	 */
	public synchronized void setDeviceID(String deviceID) {

	}

	/*
	 * Filling up the Results Details for each measurements for Population Zero
	 */
	private void updateTableForZeroPop(ResultsInterface resultsInterface,
			ByteArrayOutputStream stream, short[] FIDList) {
		resultsInterface.getParent().getName();
		resultsInterface.getIndexOfStatNamed("Population");
		// With zero population every row gets dashes. Steps 4, 8, 12, 16 and 20 fill offsets 0, 1
		// and 3 of rows 1 to 5 (current, all and status cells). Row 0 is filled below, and each
		// row's limits cell at offset 2 comes from updateLimitsColumn.
		for (int cell = 4; cell <= 21; cell = cell + 4) {
			try {
				ByteBreaker.getByteBreaker().writeShortToByteStream(
						FIDList[cell], stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,
						stream);
				ByteBreaker.getByteBreaker().writeShortToByteStream(
						FIDList[cell + 1], stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,
						stream);
				ByteBreaker.getByteBreaker().writeShortToByteStream(
						FIDList[cell + 3], stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,
						stream);
			} // try
			catch (IOException ignore) {
			} // catch
		}// for

		// Row 0's current cell is 0 when current statistics are shown and a dash otherwise.
		if (resultsInterface.isCurrentStats()) {
			try {
				ByteBreaker.getByteBreaker().writeShortToByteStream(
						FIDList[0], stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream("0",
						stream);
			} // try
			catch (IOException ioe) {
				System.out
						.println(" No way to recover this situation");
				System.out
						.println(" Error in filling cell 0,0 in Result Details for Measurement"
								+ resultsInterface.getParent().getName());

			} // catch

		}// if

		else {
			try {
				ByteBreaker.getByteBreaker().writeShortToByteStream(
						FIDList[0], stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,
						stream);
			} // try
			catch (IOException ioe) {
				System.out
						.println(" No way to recover this situation");
				System.out
						.println(" Error in filling cell 0,0 in Result Details for Measurement"
								+ resultsInterface.getParent().getName());

			} // catch
		}// else

		// Row 0's all-population cell follows isAllResultsActive the same way: 0 when active, a
		// dash when not.
		if (resultsInterface.isAllResultsActive()) {
			try {
				ByteBreaker.getByteBreaker().writeShortToByteStream(
						FIDList[1], stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream("0",
						stream);
			} // try
			catch (IOException ioe) {
				System.out
						.println(" No way to recover this situation");
				System.out
						.println(" Error in filling cell 0,1 in Result Details for Measurement"
								+ resultsInterface.getParent().getName());

			} // catch

		}// if

		else {
			try {
				ByteBreaker.getByteBreaker().writeShortToByteStream(
						FIDList[1], stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,
						stream);
			} // try
			catch (IOException ioe) {
				System.out
						.println(" No way to recover this situation");
				System.out
						.println(" Error in filling cell 0,1 in Result Details for Measurement"
								+ resultsInterface.getParent().getName());

			} // catch

		}// else

		// Row 0's status cell is always a dash for a zero population, since no result exists to
		// test against the limits.
		try {
			ByteBreaker.getByteBreaker().writeShortToByteStream(FIDList[3],
					stream);
			stream.write(status_Valid);
			ByteBreaker.getByteBreaker().writeStringToByteStream(DASH, stream);
		} // try
		catch (IOException ignore) {
		} // catch

	}

	/**
	 * Writes six statistic rows for a measurement with a non-zero population. For row g it writes
	 * records at offsets 4g, 4g+1 and 4g+3: the current cell, the all-population cell and a PASS,
	 * FAIL or dash status. The all-results names and values must hold at least six entries.
	 */
	private void updateTableStatsAndStatus(ResultsInterface resultsInterface,
			ByteArrayOutputStream stream, short[] FIDList) {

		// ======================Get Names and Results of the
		// Algorithm====================================

		String measurementName = resultsInterface.getParent().getName();
		String[] allnames = resultsInterface.getAllNames();
		Object[] allResult = resultsInterface.getAllResults();

		int column_Mean_General = -1;
		ResultsFormatModel resultsFormatModel = ResultsFormatModel
				.getInstance();

		// ---------------------Fill status
		// array---------------------------------------

		// Setting Mean in case of All Stats
		if (!resultsInterface.isCurrentStats()) {
			// With current statistics off, only the row at the index of the all-stat named Mean
			// shows a current value, taken from currentResults[0]. If Mean is at index 2, row 2
			// shows currentResults[0] and rows 0, 1, 3, 4 and 5 show dashes.
			column_Mean_General = resultsInterface
					.getIndexOfStatNamed("Mean");
		}

		Object[] currentResults = resultsInterface.getCurrentResults();

		// ---------- Preliminary Number Crunching---------------------------

		String units = resultsInterface.getUnits();

		LimitsData limitData = LimitsData.getLimitsData();
		MeasurementsLimits measResultLimit = null;

		// -------------Handling the Initial String---------------------

		StringBuffer genPopBuffer = new StringBuffer(PAD);
		StringBuffer allPopBuffer = new StringBuffer(PAD);
		StringBuffer limitBuffer = new StringBuffer(PAD);

		int cell = 0;
		int statusIndex = 0;

		int start = 0;
		int end = 0;

		start = 0;
		if (resultsInterface.isAllResultsActive()) {
			end = allnames.length;
		}
		int g = 0;

		while (g < 6) {

			// Fill General Results
			if (!resultsInterface.isCurrentStats()) {
				if (g == column_Mean_General)
					genPopBuffer.append(resultsFormatModel
							.getCellStrForObject(currentResults[0], units));
				else
					genPopBuffer.append(DASH);

			} // if
			else {
				// With current statistics on, row g takes currentResults[g], so the current array
				// must also hold six entries.
				genPopBuffer.append(resultsFormatModel.getCellStrForObject(
						currentResults[g], units));
			}// else

			// Fill All Results
			allPopBuffer.append(resultsFormatModel.getCellStrForObject(
					allResult[g], units));

			// Fill Status from Limit Manager
			measResultLimit = (MeasurementsLimits) limitData
					.getLimitsForMeasStat(measurementName, allnames[g]);

			// Status is PASS unless an active lower limit lies above the value or an active upper
			// limit lies below it. With lower 0.1 and upper 0.5 both active, 0.6 gives FAIL and
			// 0.3 gives PASS. No limits entry gives a dash.
			if (null != measResultLimit) {
				// The all-population value is cast to Double here, so a statistic with limits set
				// must hold a Double.
				double resultValue = ((Double) allResult[g]).doubleValue();
				boolean result = true;
				if (measResultLimit.isLowerActive()) {
					if (resultValue < measResultLimit.getLower()) {
						result = false;
					}// if
				}// if
				if (measResultLimit.isUpperActive()) {
					if (resultValue > measResultLimit.getUpper()) {
						result = false;
					}// if
				}// if
				if (result) {
					limitBuffer.append("PASS");
				}// if
				else {
					limitBuffer.append("FAIL");
				}// else
			}// if
			else {
				limitBuffer.append(DASH);
			}// else

			//
			// Put the results in Rais-Graf
			try {
				// The three records of a row are written in current, all, status order; an
				// IOException skips the rest of that row only, and the loop continues with the
				// next.
				ByteBreaker.getByteBreaker().writeShortToByteStream(
						FIDList[statusIndex], stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(
						genPopBuffer.toString(), stream);

				ByteBreaker.getByteBreaker().writeShortToByteStream(
						FIDList[statusIndex + 1], stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(
						allPopBuffer.toString(), stream);

				ByteBreaker.getByteBreaker().writeShortToByteStream(
						FIDList[statusIndex + 3], stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(
						limitBuffer.toString(), stream);

			} // try
			catch (IOException ignore) {
				System.out
						.println("Error in filling data to RG for mesurement"
								+ measurementName);
			}// catch

			// Reset the buffers for the next row
			genPopBuffer.setLength(PADLENGTH);
			allPopBuffer.setLength(PADLENGTH);
			limitBuffer.setLength(PADLENGTH);

			cell++;
			g++;

			// Moving by four steps to the next row's group of fids.
			statusIndex = statusIndex + 4;

		}

		if (!resultsInterface.isCurrentStats()) {
			int stat = 0;
			if (resultsInterface.isAllResultsActive()) {
				stat = 1; // skip the first current stat
			} // if
			String[] statNames = resultsInterface.getCurrentNames();
			int length = statNames.length;
			for (int i = stat; i < length; i++) {
				genPopBuffer.append(getCellStrForObject(currentResults[i],
						units));

				genPopBuffer.setLength(PADLENGTH);

				cell++;
			} // for

		} // if

	}

	/**
	 * Writes the limits cell, offset 4r+2, for each all-results row r, but only when all results
	 * are active; otherwise end stays 0 and no limits record is written for the measurement.
	 */
	private void updateLimitsColumn(ResultsInterface resultsInterface,
			ByteArrayOutputStream stream, short[] FIDList) {
		StringBuffer stringBuffer;

		ResultsFormatModel rFMInstance = ResultsFormatModel.getInstance();

		String measurementName = resultsInterface.getParent().getName();

		String[] allNames = resultsInterface.getAllNames();

		// --------------------- determine populations ----------------
		int start = 0;
		int end = 0;
		if (resultsInterface.isAllResultsActive()) {
			end = allNames.length;
		} // if

		// ---------- Preliminary Number Crunching---------------------------
		String units = resultsInterface.getUnits();

		// --------------------- retrieve current limits ----------------
		LimitsData limitData = LimitsData.getLimitsData();
		MeasurementsLimits measResultLimit = null;

		// --------------------- populate the table ----------------
		int stat = start;
		stringBuffer = new StringBuffer();
		// The cell text starts with a single space, and each row's buffer is cut back to that
		// space after it is written.
		stringBuffer.append(SPACE); /* pad the first column a bit */

		int cell = 0;
		int statusIndex = 2;

		while (stat < end) {
			start = 0;
			measResultLimit = (MeasurementsLimits) limitData
					.getLimitsForMeasStat(measurementName, allNames[stat]);

			if (null != measResultLimit) {

				// Builds " lower, upper". With only one bound active the missing side gets BIGPAD,
				// and with neither active the text is just the leading space, the comma and a
				// space. For example, only a lower limit gives the lower value, a comma and space,
				// then BIGPAD.
				if (measResultLimit.isLowerActive()) {

					stringBuffer.append(rFMInstance.getCellStrForDouble(
							measResultLimit.getLower(), units));

				} // if
				else if (true == measResultLimit.isUpperActive()) {
					// BIGPAD is used only when the other bound is active, so a one-sided limit
					// still shows both positions.
					stringBuffer.append(BIGPAD);
				} // else if
				// NO LIMITS
				stringBuffer.append(DELIM).append(SPACE);
				if (true == measResultLimit.isUpperActive()) {
					stringBuffer.append(rFMInstance.getCellStrForDouble(
							measResultLimit.getUpper(), units));

				} // if
				else if (measResultLimit.isLowerActive()) {
					stringBuffer.append(BIGPAD);
				} // else if

				// Put the results in Rais-Graf
				try {
					ByteBreaker.getByteBreaker().writeShortToByteStream(
							FIDList[statusIndex], stream);
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(
							stringBuffer.toString(), stream);

				} // try
				catch (IOException ignore) {

					System.out
							.println("Error in filling Limits column for "
									+ resultsInterface.getParent().getName());
				}// catch

			} // if there are limits
			else /* if( null == measResultLimit ) */{

				// Put the results in Rais-Graf
				try {
					ByteBreaker.getByteBreaker().writeShortToByteStream(
							FIDList[statusIndex], stream);
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,
							stream);

				} // try
				catch (IOException ignore) {
					System.out
							.println("Error in filling Limits column for "
									+ resultsInterface.getParent().getName());
				}// catch

			}

			// move to next location
			statusIndex += 4;
			// The stat index and the fid offset advance together, so row r always lands at offset
			// 4r+2.
			stat++;
			stringBuffer.setLength(SPACE.length());
			cell++;

		} // while

	}

	/**
	 * Formats one number with its units: magnitudes below 1e-100 become DOUBLEZERO, positive
	 * values get a leading space, then comes the digit-limited formatter's text and a unit suffix.
	 */
	private String getCellStrForDouble(final double value, String units) {
		DigitLimitedNumberFormatter dlnf = getDigitFormatter();
		StringBuffer stringBuffer = new StringBuffer(12);

		// Units equal to s, in any case, get the suffix UI; any other units string is appended as
		// given.
		if (units.equalsIgnoreCase("s")) {
			double IntConversion = 1.0;
			if (Math.abs(value) < 1.0E-100) {
				stringBuffer.append(DOUBLEZERO);
			} else {
				if (value > 0.0) {
					stringBuffer.append(" ");

				}
				stringBuffer.append(dlnf.stringForValue(IntConversion * value));
			}
			stringBuffer.append("UI");

		} else {
			if (Math.abs(value) < 1.0E-100) {
				stringBuffer.append(DOUBLEZERO);
			} else {
				if (value > 0.0) {
					stringBuffer.append(SPACE);
				}// if
				stringBuffer.append(dlnf.stringForValue(value));
			}// else

			stringBuffer.append(units);

		}

		return stringBuffer.toString();
	}// getCellStrForDouble

	/**
	 * Booleans become PASS or FAIL, Integers get a leading space, finite Doubles go through
	 * getCellStrForDouble, and NaN or infinite Doubles give an empty string. Any other object uses
	 * its own toString.
	 */
	private String getCellStrForObject(Object value, String units) {
		String text = "";
		if (value instanceof Boolean) {
			Boolean flag = ((Boolean) value);
			text = getCellStrForBoolean(flag.booleanValue());
		} // if
		else if (value instanceof Integer) {
			text = new StringBuffer().append(SPACE).append(value.toString())
					.toString();
		} // else if
		else if (value instanceof Double) {
			Double dValue = (Double) value;
			if ((false == dValue.isNaN()) && (false == dValue.isInfinite())) {
				text = getCellStrForDouble(dValue.doubleValue(), units);
			} // if
		} // else if
		else /* use the toString() method of the next object */{
			text = value.toString();
		} // else
		return text;
	}

	/**
	 * returns the string representation (PASS / FAIL) of the specified boolean
	 */
	private String getCellStrForBoolean(boolean value) {
		String text = PASS;
		if (false == value) {
			text = FAIL;
		} // else
		return text;
	}

	/**
	 * Filling up the Results Details for each measurement; the Eye-Height,
	 * Eye-Height-Transition and Eye-Height-NonTransition measurements get
	 * additional cells
	 */
	private void updateDetailResults(SdaAlgorithm algorithm,
			ByteArrayOutputStream stream, short[] FIDList) {
		// Limits are written first, then either the zero-population dashes or the full statistic
		// rows, so each measurement's limits records come before its statistic records in the
		// stream.
		ResultsInterface resultsInterface;
		resultsInterface = algorithm.getResults();

		updateLimitsColumn(resultsInterface, stream, FIDList);
		if (resultsInterface.isPopulationZero()) {
			updateTableForZeroPop(resultsInterface, stream, FIDList);
		} // if
		else {
			updateTableStatsAndStatus(resultsInterface, stream, FIDList);
		} // else

		// =============== Eye-Height & Eye-Height Transition / Non Transition
		// ==================
		String algorithmName = algorithm.getName();
		// The three eye-height measurements get eight more records at list indexes 24 to 31.
		// Indexes 26 and 27 get dashes, 30 gets 0, 24 and 28 take current results 1 and 2, 25 and
		// 29 take all results 6 and 7. Index 31 is Pass when all result 7 parses to exactly zero
		// and Fail otherwise.
		if (algorithmName.equals("Eye Height")
				|| algorithmName.equals("Eye Height Transition Bits")
				|| algorithmName.equals("Eye Height Non-Transition Bits")) {

			try {

				ByteBreaker.getByteBreaker().writeShortToByteStream(FIDList[26],
						stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,
						stream);

				ByteBreaker.getByteBreaker().writeShortToByteStream(FIDList[27],
						stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,
						stream);

				ByteBreaker.getByteBreaker().writeShortToByteStream(FIDList[30],
						stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream("0", stream);

				// These lookups need at least three current results and eight all results for the
				// eye-height measurements.
				String units = resultsInterface.getUnits();
				Object[] currentResult = resultsInterface.getCurrentResults();
				Object[] allResult = resultsInterface.getAllResults();

				String outer1 = getCellStrForObject(currentResult[1], units);
				String outer2 = getCellStrForObject(currentResult[2], units);

				String upper = getCellStrForObject(allResult[6], units);
				String lower = getCellStrForObject(allResult[7], units);

				ByteBreaker.getByteBreaker().writeShortToByteStream(FIDList[24],
						stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(outer1,
						stream);

				ByteBreaker.getByteBreaker().writeShortToByteStream(FIDList[28],
						stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(outer2,
						stream);

				ByteBreaker.getByteBreaker().writeShortToByteStream(FIDList[25],
						stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(upper,
						stream);

				ByteBreaker.getByteBreaker().writeShortToByteStream(FIDList[29],
						stream);
				stream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(lower,
						stream);

				// The value is parsed from its toString text, so any result object whose text is a
				// number works here.
				double eyeHeightVertical = Double.parseDouble(allResult[7]
						.toString());

				// comparison with 0

				if (eyeHeightVertical == 0) {
					ByteBreaker.getByteBreaker().writeShortToByteStream(
							FIDList[31], stream);
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream("Pass",
							stream);
				} // if

				else {
					ByteBreaker.getByteBreaker().writeShortToByteStream(
							FIDList[31], stream);
					stream.write(status_Valid);
					ByteBreaker.getByteBreaker().writeStringToByteStream("Fail",
							stream);
				} // else

			} // try

			catch (IOException e) {

			} // catch

		} // if

	}

	/*
	 * This method returns the configuration details for each plot on screen or
	 * the plot type selected for each table
	 */
	private String getPlotConfigDetailsForPlot(String plotName, PlotTypeInterface pt) {

		// Picks the plot model class by plot name and returns that model's toString text; None
		// gives "No Plot Selected" and any other name returns null. The plot object passed in must
		// be of the class the name implies, or the cast throws ClassCastException.
		String returnVal = null;

		if (plotName.equals("None")) 
			return "No Plot Selected";
		
		if (plotName.equals("Histogram")) 
			return ((HistogramModel) pt).toString();
		
		if (plotName.equals("Eye Diagram")) 
			return ((EyeDiagramModel) pt).toString();
		
		if (plotName.equals("Bathtub Curve")) 
			return ((BathTubCurveModel) pt).toString();
		
		if (plotName.equals("Spectrum")) 
			return ((SpectrumModel) pt).toString();
		
		if (plotName.equals("Time Trend")) 
			return ((TrendModel) pt).toString();
		
		return returnVal;

	}// getPlotConfigDetailsForPlot

	/**
	 * Returns the final decision on whether the module is permanent so it
	 * should not be unloaded from the application
	 * 
	 * @return - boolean - Whether the module is permanent
	 */

	public synchronized boolean isModulePermanent() {
		// Reports the module as permanent unconditionally.
		return true;
	}

	/**
	 * Returns whether performing vertical autoset on closing of Auto Ref Level
	 * model is needed. Returns false for Serial Analysis.
	 */
	public boolean isVerticalAutosetRequired() {

		return false;
	}

	/*
	 * This method fills the Cumulative Plot File Name
	 */
	private void fillSummaryPlotImageToRG(ByteArrayOutputStream stream)
			throws IOException {
		// Writes one record at plotFID: status 1 when the plot interface reports On, after running
		// the MATLAB plot command, and -1 otherwise. The payload is always the fixed summary image
		// path, so only the status byte tells whether an image was requested.
		int plotStatus = -1;
		// Plugin for Matlab
		if (this.getPlotInterface().getPlotsState().equals("On")) {
			plotStatus = 1;
			// run matlab plotting command.
			domatlabActivites(stream);
		}
		ByteBreaker.getByteBreaker().writeShortToByteStream(plotFID, stream);
		stream.write(plotStatus);
		ByteBreaker
				.getByteBreaker()
				.writeStringToByteStream(
						"C:\\TekApplications\\tdsrt-eye\\images\\SerialAnalysis\\Summary.jpg",
						stream);
	}

	private void domatlabActivites(ByteArrayOutputStream stream)
			throws IOException {

		// invoking matlab commands on the Matlab event queue
		Runnable doMatlab = new Runnable() {
			@Override
			public void run() {

				try {
					System.out.println("Executing matlab command  "
							+ SerialAnalysisModule.plotCommand);
					TekJava2MATLAB bridge = null;
					bridge = TekJava2MATLAB.getInstance();
					// The MATLAB engine is opened on demand, only when the bridge reports it is
					// not open yet.
					if (!(bridge.isEngOpen()))
						bridge.engOpen();
					// Any exception while opening the engine or evaluating the command is printed
					// inside run and does not reach the export.
					bridge.engEvalString(SerialAnalysisModule.plotCommand);
				} catch (Exception ex) {
					ex.printStackTrace();
				} // catch
			} // method run()
		}; // anonymous Runnable

		// invokeAndWait blocks until the Runnable has run on the MATLAB event queue, so the
		// command has been evaluated before the plot record is written. Interrupt or invocation
		// errors are printed and the export carries on.
		try {
			MatlabEventQueue.invokeAndWait(this, doMatlab);
		} // try
		catch (InvocationTargetException ie) {
			ie.printStackTrace();
		} // catch
		catch (InterruptedException ie) {
			ie.printStackTrace();
		} // catch
		Thread.yield();

	} // domatlabActivites

	public boolean isInitialLoad() {
		return initialLoad;
	}

	public void loadDefaults() {
		// Resets the module: deletes SerialAnalysis.ini from the module's setup folder under the
		// application module directory, then has the save/recall dispatcher recall the Default
		// state. initialLoad turns false only when the recall returns without an exception.
		try {
			// File with name 'SerialAnalysis.ini' holds the stored UI values
			File defaultValuesFile = new File(new StringBuffer()
					.append(Constants.APP_MODULE_DIR)
					.append(Constants.SEPARATOR).append("SerialAnalysis")
					.append(Constants.SEPARATOR).append("setup").append(
							Constants.SEPARATOR).append("SerialAnalysis.ini")
					.toString());

			// A failed delete only prints a warning; the default recall still runs.
			if ((defaultValuesFile.exists()) && (!defaultValuesFile.delete())) {
				// warn
				System.out.println(new StringBuffer().append(this.getClass()
						.getName()).append(".loadDefaults: deletion of ")
						.append("SerialAnalysis.ini").append(" failed")
						.toString());
			} // if

			SDAApp.getApplication().getSdaSaveRecallDispatcher().setRecallName(
					"Default");
			SDAApp.getApplication().getSdaSaveRecallDispatcher()
					.recallDefaultState();
			initialLoad = false;
		} // try
		catch (Exception e) {
			e.printStackTrace();
		} // catch
	}// loadDefaults

	public synchronized String getRecentFilesFilename() {
		// Path is the module folder joined with RF_Properties.txt using the platform file
		// separator.
		String fileName = SAConstants.SA_MODULE_FOLDER + File.separator
				+ "RF_Properties.txt";

		return fileName;
	}

	@Override
	public void disableComponentsForSequencing() {

		// Every menu except the one titled Results is disabled, then both results panels get their
		// own sequencing hooks.
		for (int i = 0; i < SDAMasterPanel.getSDAMasterPanel().getMenuBar()
				.getMenuCount(); i++) {
			JMenu sdaMenu = SDAMasterPanel.getSDAMasterPanel().getMenuBar()
					.getMenu(i);
			if (!sdaMenu.getText().equals("Results")) {
				sdaMenu.setEnabled(false);
			}
		}
		ResultsDetailPanel.getResultsDetailPanel().disableDuringSequencing();
		ResultsSummaryPanel.getResultsSummaryPanel().disableDuringSequencing();
	}

	@Override
	public void enableComponentsAfterSequencing() {

		// Re-enables every menu, including any that some other code had disabled before sequencing
		// began, then restores both results panels.
		for (int i = 0; i < SDAMasterPanel.getSDAMasterPanel().getMenuBar()
				.getMenuCount(); i++) {
			JMenu sdaMenu = SDAMasterPanel.getSDAMasterPanel().getMenuBar()
					.getMenu(i);
			sdaMenu.setEnabled(true);
		}
		
		ResultsDetailPanel.getResultsDetailPanel().enableAfterSequencing();
		ResultsSummaryPanel.getResultsSummaryPanel().enableAfterSequencing();
	}

	/**
	 * Method implementation for the WelcomeDialogInterface
	 */
	public String getRGDefaultStringForTheModule() {
		// This module supplies no default string, so null is returned.
		return null;
	}

	/*
	 * Create a DigitLimitedNumberFormatter for formatting table cells
	 */
	private DigitLimitedNumberFormatter getDigitFormatter() {
		// Created on first use and reused afterwards.
		if (null == digitFormatter) {
			digitFormatter = new DigitLimitedNumberFormatter();
		} // if
		return digitFormatter;
	}

	private SerialAnalysisWelcomeDialog serialAnalysisWelcomeDialog = null;

	/**
	 * Returns the Welcome Dialog of this module
	 */
	public JDialog getWelcomeDialog() {
		// Built on the first request with PhxSDACreator's window owner and returned again on later
		// calls, so the same dialog object is reused.
		if (null == serialAnalysisWelcomeDialog) {
			serialAnalysisWelcomeDialog = new SerialAnalysisWelcomeDialog(
					PhxSDACreator.getWindowOwner(), "RT-Eye Welcome", true);
		} // if
		return serialAnalysisWelcomeDialog;
	}

	/**
	 * Returns the App Number to be passed to the RG library
	 * 
	 * @return int -- App Number (55)
	 */
	public int getAppNumber() {
		// Returns APP_NUMBER.
		return APP_NUMBER;
	}

} // SerialAnalysisModule
