package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

/**
 * WizardConstantsInterface defines the separators, selection values and
 * abbreviations shared by the wizard step panels
 */
public interface WizardConstantsInterface {
	/**
	 * These separators join the step summaries; for example, this panel prefixes its choice with
	 * SPACE_SEPARATOR.
	 */
	public final static String COMMA_SEPARATOR = ", ";
	public final static String SPACE_SEPARATOR = " ";
	/**
	 * YES and NO also serve as the values this panel stores in WizardModel through
	 * setAutosetSourceScalesProperty.
	 */
	public final static String YES = "Yes";
	public final static String NO = "No";

	/* Property: stepSelection ... */
	public final static String STEP_SELECTION = "stepSelection";

	/* Category is Timing */
	public final static String TIMING = "Timg";

	/* Category is Amplitude */
	public final static String AMPLITUDE = "Amp";

	/* Parameter is Timing Jitter */
	public final static String TIE_JITTER = "TIEJ";

	/* Parameter is Jitter At BER */
	public final static String JITTER_AT_BER = "J@BER";

	/* Acquisition Mode is Arbitrary Pattern */
	public final static String ARBITRARY = "Arb";

	/* Acquisition Mode is Repeating Pattern */
	public final static String REPEATING = "Rep";
	
	
	/* Pattern length Default Unit is UI */
	public final static String PATTERN_LENGTH_DEFAULT_UNIT = "UI";
	
	/* Pattern length title */
	public final static String PATTERN_LENGTH = "Pattern";	

	/* PL string */
	public final static String PATTERN_LENGTH_EQUALS = "PL = ";
	
	/* Pattern length resolution */
	public final static int PATTERN_LENGTH_RESOLUTION = 1;
	
	/* Pattern length Minimum Value */
	public final static int PATTERN_LENGTH_CALC_POPUP_MIN_VALUE = 1;

	/* Pattern length Maximum Value */
	public final static int PATTERN_LENGTH_CALC_POPUP_MAX_VALUE = 200000;
	
	/* Default value for PATTERN_LENGTH_REPEATING for Repeating Acquisition Mode. */
	public final static int PATTERN_LENGTH_REPEATING_DEFAULT_VALUE = 2500;
		
}
