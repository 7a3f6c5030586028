/*
 * Holds one shared set of serial-analysis measurement settings and tells registered listeners
 * about each change. These settings are the loop bandwidth, the clock recovery method, the serial
 * standard, the pattern, the BER exponent, the transition-bit filters, the pattern method, the
 * window length, the population, the nominal rate and the PLL settings. Every setter compares the
 * old and new values and fires a PropertyChangeEvent only on a real change, all under the instance
 * lock. Changing the serial standard or the pattern type also refreshes derived values from the
 * SAConstants tables before the event fires. Settings move through a Properties object (fifteen
 * values) or a text section written by toString and read back by recallFromReader (eight values,
 * in fixed order).
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.AnalysisMeasParamsInterface;
import tek.apps.dso.sda.interfaces.Constants;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

/**
 * getInstance hands out a single lazily created instance, and the constructor is private. Events
 * fire from inside synchronized setters, so each listener runs on the caller's thread while this
 * object's lock is held.
 */
public class AnalysisMeasParamsModel implements AnalysisMeasParamsInterface, SaveRecallObject,  SaveRecallIniFormatInterface
{
    //The value of loop bandwidth being currently used
    public static final String LOOP_BW = "loopBandwidth";
    /**
     * The default 1.5E07 is repeated as a literal in defaultSettingString and
     * setDefaultProperties, so changing it here alone makes recalled defaults differ from a fresh
     * instance.
     */
    private double loopBandwidth = 1.5E07;


    /**
     * These constants are event names only. The Properties keys and text-section keys used for
     * save and recall are separate literal strings, so renaming a constant does not change stored
     * data.
     */
    public static final String CLOCK_RECOVERY_ALGO = "ClockRecoveryAlgo";
    private String clockRecoveryAlgo = "PLL: Standard BW";

    public static final String SERIAL_STANDARD = "SerialStandard";
    /**
     * For the derived baud and loop bandwidth to be filled, the name must match the first column
     * of a row in SAConstants.SD_STANDARDS, ignoring case. In Properties it is stored under the
     * key clockRecoveryAlgoBase.
     */
    private String standard = "PCI-E : 2.5G";

    //The attributes listed below are taken (looked up) from other constants or attributes
    //and kept here for quick access
    private double standardBaud = 0;
    /**
     * Both derived values start at 0. After any match they keep the last matched row's values,
     * because a lookup that finds no row does not clear them.
     */
    private double standardLoopBW = 0;

    //The value of pattern type being currently used
    public static final String PATTERN_TYPE = "PatternType";
    /**
     * The name is looked up in SAConstants.PATTERN_TYPES to fill patternTypeLength. The
     * user-chosen patternLength is separate from that table value.
     */
    private String patternType = "CJTPAT";

    //The length of the pattern being used
    private int patternTypeLength = 0;

    //user may choose the length of stream
    public static final String PATTERN_LENGTH = "PatternLength";
    //the value of pattern length being currently used
    private int patternLength = 2500;

    public static final String BER_EXPONENT = "BERExponent";
    /**
     * The field is an int exponent but is published to listeners as a Double.
     */
    private int BERExponent = 12;

    //Whether or not to use transitional bits only
    public static final String RISE_FALL_TRANS_BITS = "riseFallTransitionBitsOnly";
    /**
     * Both transition flags fire through the boolean overload of firePropertyChange, so listeners
     * receive Boolean values.
     */
    private boolean riseFallTransitionBitsOnly = false;
    public static final String AMPLITUDE_TRANS_BITS = "amplitudeTransitionBitsOnly";
    private boolean amplitudeTransitionBitsOnly = false;

    /**
     * Created on first use by getPcs rather than in the constructor, so it must always be reached
     * through getPcs.
     */
    private PropertyChangeSupport pcs = null;

    /**
     * Filled by getInstance under the class lock.
     */
    private static AnalysisMeasParamsModel instance = null;


    /**
     * Specifies whether the current pattern is a repeating pattern or a pseudo random (PN) pattern
     * Default pattern method is Repeating
     */
    private String patternMethod = "Repeating";
    /**
     * Specifies the parallelism of the deserialiser for diagnosis with the waveform overlay
     */
    private int windowLength = 5;
    /**
     * Specifies the minimum population count for statistical estimation to estimate the eye height and eye width
     */
    private int rjDjPopulation = 100;

    /**
     * Some stored keys differ from these event names; for example, the Properties key for
     * rjDjPopulation is RjDjPopulation.
     */
    public static final String PATTERN_METHOD = "patternMethod";
    public static final String WINDOW_LENGTH = "windowLength";
    public static final String RJDJ_POPULATION = "rjDjPopulation";

    /**
     * Holds the nominal data rate
     */
    private double nominalDataRate = 2.5E9;

    /**
     * Holds the PLL damping ratio and the PLL order
     */
    private double pllDampingRatio = 0.7;
    /**
     * Starts empty, while setDefaultProperties writes First. Loading defaults into a fresh
     * instance therefore changes it and fires PLL_ORDER.
     */
    private String pllOrder = "";

    /*
     * Indicates whether the nominal data rate will be sent to the scope
     */
    private boolean nominalDataRateEnabled = false;

    /**
     * These values are saved under the Properties keys nominalBitRate and nominalBitRateState
     * rather than under these event names.
     */
    public static final String NOMINAL_DATA_RATE = "nominalDataRate";
    public static final String PLL_DAMPING_RATIO = "pllDampingRatio";
    public static final String PLL_ORDER = "pllOrder";
    public static final String NOMINAL_DATA_RATE_ENABLED = "nominalDataRateEnabled";


    /** use singleton */
    private AnalysisMeasParamsModel()
    {
        //Sets standardBaud, standardLoopBW, and patternTypeLength from the default standard and pattern type
        updateSerialStandardBaudBW();
        // No event fires during construction, and the PropertyChangeSupport is not created yet.
        updatePatternTypeLength();

    }

    /**
     * Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==. So
     * setting NaN twice fires once, and switching 0.0 to -0.0 fires an event.
     */
    public
    synchronized void setLoopBandwidthLevel(double loopBandwidth)
    {
        if( Double.compare(this.loopBandwidth, loopBandwidth ) != 0 )
        {
            // Captured before the assignment so the event carries the real previous value, e.g.
            // 1.5E07 then 2.0E07 fires 1.5E07 -> 2.0E07.
            double oldValue = this.loopBandwidth;

            this.loopBandwidth = loopBandwidth;

            // fire change event
            getPcs().firePropertyChange(LOOP_BW, new Double(oldValue), new Double(loopBandwidth));
        }
    }

    public
    synchronized double getLoopBandwidthLevel()
    {
        return  loopBandwidth;
    }

    /**
     * Synchronized on the class so two concurrent first calls cannot each build an instance. The
     * first call also runs the table lookups in the constructor.
     */
    public static
    synchronized AnalysisMeasParamsModel getInstance()
    {
        if( null == instance )
        {
            instance = new AnalysisMeasParamsModel();
        }

        return instance;
    }

    /**
     * Called only from synchronized methods, so the lazy creation cannot race. It passes this
     * model as the event source.
     */
    private final
    PropertyChangeSupport getPcs()
    {
        if(null == pcs )
            pcs = new PropertyChangeSupport(this);

        return pcs ;
    }

    /**
     * Any registration failure is printed and swallowed, so callers never see an exception.
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
        try
        {
            getPcs().addPropertyChangeListener(listener);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }

    }

    /**
     * Removes a listener added without a property name; failures are printed, not thrown.
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
        try
        {
            getPcs().removePropertyChangeListener(listener);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }



    /**
     * A listener registered for one name, such as LOOP_BW or SERIAL_STANDARD, hears only that
     * property's changes.
     */
    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        try
        {
            getPcs().addPropertyChangeListener(propertyName, listener);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    /**
     * Must be given the same name used when adding, or the listener stays registered.
     */
    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        try
        {
            getPcs().removePropertyChangeListener(propertyName,listener);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    /**
     * The event fires after the field changes, so a listener calling getClockRecoveryAlgo sees the
     * new value.
     */
    public synchronized void setClockRecoveryAlgo(String algoBase)
    {

        // A null argument, such as a missing key, leaves the method as it is.
        if( null != algoBase && ! clockRecoveryAlgo.equals(algoBase ) )
        {
            String oldValue = clockRecoveryAlgo;

            clockRecoveryAlgo = algoBase;

            // fire change event
            getPcs().firePropertyChange(CLOCK_RECOVERY_ALGO, oldValue, clockRecoveryAlgo);
        }

    }

    public synchronized String getClockRecoveryAlgo()
    {
        return clockRecoveryAlgo;
    }

    // {"standard name", "baudrate", "loopbandwidth"}
    private void updateSerialStandardBaudBW()
    {
        // Scans SD_STANDARDS rows of {name, baud, loop bandwidth} and takes the first name match,
        // ignoring case. For example, a row {"X", "2.5E9", "1.5E6"} gives standardBaud 2.5E9 and
        // standardLoopBW 1.5E6. A non-numeric column throws NumberFormatException to the caller.
        // The method is not synchronized itself and relies on the caller's lock.
        String standardBase = this.getSerialStandard();
        String[] settingString = new String[0];

        for( int nIndex = 0;  nIndex < SAConstants.SD_STANDARDS.length;  nIndex++ )
        {
            settingString = SAConstants.SD_STANDARDS[nIndex];

            if( standardBase.equalsIgnoreCase(settingString[0]))
            {//set the baud and loop bandwith
                standardBaud = Double.parseDouble(settingString[1]);
                standardLoopBW = Double.parseDouble(settingString[2]);
                break;
            }
        }
    }


    /**
     * A null name is ignored. A name with no table row is still stored, but the derived values
     * keep their earlier contents.
     */
    public synchronized void setSerialStandard(String serialStandard)
    {
        if( null != serialStandard && ! standard.equals(serialStandard) )
        {
            String oldValue = standard;
            standard = serialStandard;

            // Runs before the event fires, so listeners reading getSerialStandardBaud or
            // getSerialStandardLoopBW see values for the new standard.
            this.updateSerialStandardBaudBW();

            // fire change event
            getPcs().firePropertyChange(SERIAL_STANDARD, oldValue, standard);
        }
    }

    public synchronized String getSerialStandard()
    {
        return standard;
    }

    /**
     * Returns the table baud for the current standard, or the last matched standard's baud if the
     * current name had no row.
     */
    public synchronized double getSerialStandardBaud()
    {
        return standardBaud;
    }

    public synchronized double getSerialStandardLoopBW()
    {
        return standardLoopBW ;
    }

    /**
     * A null type is ignored, so a missing key on load leaves the pattern as it was.
     */
    public synchronized void setPatternType(String patternType)
    {
        if( null != patternType && ! this.patternType.equals(patternType) )
        {

            String oldValue = this.patternType;
            this.patternType = patternType;

            // Refreshed before the event so listeners see the matching getPatternTypeLength.
            updatePatternTypeLength();

            // fire change event
            getPcs().firePropertyChange(PATTERN_TYPE, oldValue, this.patternType );
        }
    }


    public synchronized String getPatternType()
    {
        return patternType;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //here is the method to control user adjustable pattern length

    public synchronized void setPatternLength(int patternLengthVal )
    {
        // The comparison is on ints, but listeners get Double values, e.g. 2500 to 3000 fires
        // 2500.0 -> 3000.0.
        if( this.patternLength != patternLengthVal )
        {
            double oldValue = this.patternLength;

            this.patternLength = patternLengthVal;

            // fire change event
            getPcs().firePropertyChange(PATTERN_LENGTH, new Double(oldValue), new Double(patternLength));
        }

    }

    public synchronized int getPatternLength()
    {
        return patternLength;
    }


    /**
     * Comes from the PATTERN_TYPES table for the current type, not from setPatternLength.
     */
    public synchronized int getPatternTypeLength()
    {
        return this.patternTypeLength;

    }

    /**
     * Scans PATTERN_TYPES rows of {name, length} and takes the first case-insensitive match. No
     * match leaves the previous length in place, and a non-integer length column throws
     * NumberFormatException to the caller.
     */
    private void updatePatternTypeLength()
    {
        String currentPatternType = this.getPatternType();
        String[] settingString = new String[0];

        for( int nIndex = 0;  nIndex < SAConstants.PATTERN_TYPES.length;  nIndex++ )
        {
            settingString = SAConstants.PATTERN_TYPES[nIndex];

            if( currentPatternType.equalsIgnoreCase(settingString[0]))
            {
                this.patternTypeLength = Integer.parseInt(settingString[1]);
                break;
            }
        }

    }

    /**
     * Listeners receive Double values, e.g. 12 to 15 fires 12.0 -> 15.0.
     */
    public synchronized void setBERExponent(int nExponent)
    {
        if( this.BERExponent != nExponent )
        {
            double oldValue = this.BERExponent;

            this.BERExponent = nExponent;

            // fire change event
            getPcs().firePropertyChange(BER_EXPONENT, new Double(oldValue), new Double(BERExponent));
        }
    }

    public synchronized int getBERExponent()
    {
        return this.BERExponent;
    }

    public synchronized void setRiseFallTransitionBitsOnly(boolean riseFallTransBits)
    {
        //An efficiency check in case the state of riseFallTransitionBitsOnly was the same
        if( riseFallTransBits != this.riseFallTransitionBitsOnly )
        {
            boolean oldValue = this.riseFallTransitionBitsOnly;

            this.riseFallTransitionBitsOnly = riseFallTransBits;

            // fire change event
            getPcs().firePropertyChange( RISE_FALL_TRANS_BITS, oldValue, riseFallTransBits);
        }
    }

    public synchronized boolean isRiseFallTransitionBitsOnly()
    {
        return this.riseFallTransitionBitsOnly;
    }

    public synchronized void setAmplitudeTransitionBitsOnly(boolean amplitudeTransBits)
    {
        //An efficiency check in case the state of amplitudeTransitionBitsOnly was the same
        if( amplitudeTransBits != this.amplitudeTransitionBitsOnly )
        {
            boolean oldValue = this.amplitudeTransitionBitsOnly;

            this.amplitudeTransitionBitsOnly = amplitudeTransBits;

            // fire change event
            getPcs().firePropertyChange( AMPLITUDE_TRANS_BITS, oldValue, amplitudeTransBits);
        }
    }

    /**
     * Saved in both the Properties and the text formats.
     */
    public synchronized boolean isAmplitudeTransitionBitsOnly()
    {
        return this.amplitudeTransitionBitsOnly;
    }


    // SaveRecallObject Interface
    public synchronized String defaultSettingString()
    {
        // Uses the same header and eight-key order as toString, so recallFromReader can read it
        // back. The seven settings carried only in the Properties format are left out.
        return ("[AnalysisMeasParamsModel]" +
                Constants.LINE_SEPARATOR +
                "loopBandwidth=" + 1.5E07 + Constants.LINE_SEPARATOR +
                "clockRecoveryAlgo=" + "PLL: Standard BW" + Constants.LINE_SEPARATOR +
                "clockRecoveryAlgoBase=" + "PCI-E : 2.5G" + Constants.LINE_SEPARATOR +
                "patternType=" + "CJTPAT" + Constants.LINE_SEPARATOR +
                "patternLength=" + 2500 + Constants.LINE_SEPARATOR +
                "BERExponent=" + 12 + Constants.LINE_SEPARATOR +
                "RiseFallTransitionBitsOnly=" + false + Constants.LINE_SEPARATOR +
                "AmplitudeTransitionBitsOnly=" + false + Constants.LINE_SEPARATOR
                );
    }


    /**
     * Sets the default properties to the given Properties object.
     *
     * @param properties Properties object to save the properties in
     */
    public synchronized void setDefaultProperties(Properties properties)
    {
        // Writes literal defaults rather than field values, so the current state has no effect.
        // The keys match those loadProperties reads.
        try
        {

            properties.setProperty("loopBandwidth", Double.toString(1.5E07));
            properties.setProperty("clockRecoveryAlgo", "PLL: Standard BW");
            properties.setProperty("clockRecoveryAlgoBase", "PCI-E : 2.5G");
            properties.setProperty("patternType", "CJTPAT");
            properties.setProperty("patternLength", Integer.toString(2500));
            properties.setProperty("BERExponent", Integer.toString(12));
            properties.setProperty("RiseFallTransitionBitsOnly", Boolean.toString(false));
            properties.setProperty("AmplitudeTransitionBitsOnly", Boolean.toString(false));
            properties.setProperty("patternMethod", "Repeating");
            properties.setProperty("windowLength", Integer.toString(5));
            properties.setProperty("RjDjPopulation", Integer.toString(100));
            properties.setProperty("nominalBitRate", Double.toString(2.5E09));
            properties.setProperty("nominalBitRateState", Boolean.toString(false));
            properties.setProperty("pllOrder", "First");
            properties.setProperty("pllDampingRatio", Double.toString(0.7));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the properties to the current values.
     *
     * @param properties Properties object to set the properties of
     */
    public synchronized void setProperties(Properties properties)
    {
        // Keys must stay identical to those in loadProperties and setDefaultProperties. The key
        // clockRecoveryAlgoBase carries the serial standard, not the clock recovery method.
        try
        {
            properties.setProperty("loopBandwidth", Double.toString(getLoopBandwidthLevel()));
            properties.setProperty("clockRecoveryAlgo", getClockRecoveryAlgo());
            properties.setProperty("clockRecoveryAlgoBase", getSerialStandard());
            properties.setProperty("patternType", getPatternType());
            properties.setProperty("patternLength", Integer.toString(getPatternLength()));
            properties.setProperty("BERExponent", Integer.toString(getBERExponent()));
            properties.setProperty("RiseFallTransitionBitsOnly", Boolean.toString(isRiseFallTransitionBitsOnly()));
            properties.setProperty("AmplitudeTransitionBitsOnly", Boolean.toString(isAmplitudeTransitionBitsOnly()));
            properties.setProperty("patternMethod", getPatternMethod());
            properties.setProperty("windowLength", Integer.toString(getWindowLength()));
            properties.setProperty("RjDjPopulation", Integer.toString(getRjDjPopulation()));
            properties.setProperty("nominalBitRate", Double.toString(getNominalDataRate()));
            properties.setProperty("nominalBitRateState", Boolean.toString(isNominalDataRateEnabled()));
            properties.setProperty("pllOrder", getPllOrder());
            properties.setProperty("pllDampingRatio", Double.toString(getPllDampingRatio()));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
    * Loads the properties into Model elements
    *
    * @param properties Properties that hold the analysis measurement parameters
    */
    public synchronized void loadProperties(Properties properties)
    {
        // Applies values one at a time through the setters, so each change fires its own event at
        // once. A missing numeric key throws on parse and stops the rest, leaving earlier values
        // applied and later ones untouched. A missing boolean key reads as false. A missing string
        // key is ignored by the null checks, or caught inside setPatternMethod and setPllOrder.
        try
        {
            setLoopBandwidthLevel (Double.parseDouble(properties.getProperty("loopBandwidth")));
            setClockRecoveryAlgo(properties.getProperty("clockRecoveryAlgo"));
            // Applied after the clock recovery method, so a CLOCK_RECOVERY_ALGO listener still
            // sees the old standard.
            setSerialStandard(properties.getProperty("clockRecoveryAlgoBase"));
            setPatternType(properties.getProperty("patternType"));
            setPatternLength(Integer.parseInt(properties.getProperty("patternLength")));
            setBERExponent(Integer.parseInt(properties.getProperty("BERExponent")));
            setRiseFallTransitionBitsOnly(Boolean.valueOf(properties.getProperty("RiseFallTransitionBitsOnly")));
            setAmplitudeTransitionBitsOnly(Boolean.valueOf(properties.getProperty("AmplitudeTransitionBitsOnly")));
            setPatternMethod(properties.getProperty("patternMethod"));
            setWindowLength(Integer.parseInt(properties.getProperty("windowLength")));
            setRjDjPopulation(Integer.parseInt(properties.getProperty("RjDjPopulation")));
            setNominalDataRate(Double.parseDouble(properties.getProperty("nominalBitRate")));
            setNominalDataRateEnabled(Boolean.valueOf(properties.getProperty("nominalBitRateState")));
            setPllOrder(properties.getProperty("pllOrder"));
            setPllDampingRatio(Double.parseDouble(properties.getProperty("pllDampingRatio")));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }



    /**
     * Produces a header line and eight key=value lines, each ended by Constants.LINE_SEPARATOR.
     * recallFromReader depends on exactly this order.
     */
    public synchronized String toString()
    {
        return ("[AnalysisMeasParamsModel]" +
                Constants.LINE_SEPARATOR +
                "loopBandwidth=" + getLoopBandwidthLevel()+ Constants.LINE_SEPARATOR +
                "clockRecoveryAlgo=" + getClockRecoveryAlgo() + Constants.LINE_SEPARATOR +
                "clockRecoveryAlgoBase=" + getSerialStandard() + Constants.LINE_SEPARATOR +
                "patternType=" + getPatternType() + Constants.LINE_SEPARATOR +
                "patternLength=" + getPatternLength() + Constants.LINE_SEPARATOR +
                "BERExponent=" + getBERExponent() + Constants.LINE_SEPARATOR +
                "RiseFallTransitionBitsOnly=" + isRiseFallTransitionBitsOnly() + Constants.LINE_SEPARATOR +
                "AmplitudeTransitionBitsOnly=" + isAmplitudeTransitionBitsOnly() + Constants.LINE_SEPARATOR
                );
    }


    public synchronized void saveToStream(DataOutputStream dataOutputStream )
    {
        try
        {
            // DataOutputStream.writeBytes writes only the low eight bits of each char. Write
            // failures are printed rather than passed to the caller.
            dataOutputStream.writeBytes(toString());
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }


    /**
     * Peeks at one line for this section's header and rewinds if it is absent, so another object
     * can read from the same position. Otherwise it reads eight values in toString's order and
     * applies each through its setter, firing events as it goes.
     */
    public synchronized void recallFromReader(BufferedReader bufferedReader )
    {
        String readline = "";

        try
        {
            // The 500-character limit must cover the one line read before a possible reset;
            // BufferedReader may refuse to reset past it.
            bufferedReader.mark(500);
        }
        catch( Exception ex )
        {
            System.err.println( "Failed to mark Reader in recallFromReader::AnalysisMeasParamsModel" + Constants.LINE_SEPARATOR);
            return ;
        }

        try
        {
            readline = bufferedReader.readLine();
        }
        catch( IOException ioe )
        {
            // A read error becomes an empty line, which lacks the header and so takes the reset
            // path.
            readline = "";
        }

        try
        {
            // indexOf matches the header anywhere in the line, so the bracketed form written by
            // toString is accepted.
            if( -1 == readline.indexOf("AnalysisMeasParamsModel"))
            {
                try
                {
                    bufferedReader.reset();
                }
                catch( IOException ioe )
                {
                    System.err.println("recallFromReader::AnalysisMeasParamsModel Inputs failed to reset Reader" + Constants.LINE_SEPARATOR );
                }

                return ;
            }

            // Fetched only after the header check, so other sections never reach the application
            // object.
            SdaSaveRecallDispatcher saveRecallDispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();

            String dataStr = "";

            //LOOP_BW
            dataStr = saveRecallDispatcher.getStringFromReader(bufferedReader);
            // The eight reads must stay in the same order as the lines toString writes; a
            // reordering would put values into the wrong setters.
            this.setLoopBandwidthLevel( Double.valueOf(dataStr));

            //CLOCK_RECOVERY_ALGO
            dataStr = saveRecallDispatcher.getStringFromReader(bufferedReader);
            this.setClockRecoveryAlgo( dataStr);

            //serial standard
            dataStr = saveRecallDispatcher.getStringFromReader(bufferedReader);
            this.setSerialStandard( dataStr);

            //PATTERN_TYPE
            dataStr = saveRecallDispatcher.getStringFromReader(bufferedReader);
            this.setPatternType( dataStr );

            //PATTERN_LENGTH
            dataStr = saveRecallDispatcher.getStringFromReader(bufferedReader);
            // Integer.valueOf throws NumberFormatException for a non-integer string, ending the
            // recall with earlier values already applied.
            this.setPatternLength( Integer.valueOf(dataStr));

            //BER Exponent
            dataStr = saveRecallDispatcher.getStringFromReader(bufferedReader);
            this.setBERExponent(Integer.valueOf(dataStr));

            //RiseFallTransitionBitsOnly
            dataStr = saveRecallDispatcher.getStringFromReader(bufferedReader);
            this.setRiseFallTransitionBitsOnly(Boolean.valueOf(dataStr));

            //AmplitudeTransitionBitsOnly
            dataStr = saveRecallDispatcher.getStringFromReader(bufferedReader);
            this.setAmplitudeTransitionBitsOnly(Boolean.valueOf(dataStr));


        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }

    }


    /**
     * Unlike setClockRecoveryAlgo, null is not filtered first. The equals call on null throws, the
     * exception is printed, and the current value stays.
     */
    public synchronized void setPatternMethod( String patternMethod )
    {
        try
        {
            if( !patternMethod.equals( this.patternMethod ))
            {
                String oldValue = this.patternMethod;
                this.patternMethod = patternMethod;
                getPcs().firePropertyChange(PATTERN_METHOD, oldValue, patternMethod );
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    public synchronized String getPatternMethod()
    {
        return this.patternMethod;
    }

    /**
     * Sets the parallelism of the deserialiser used for diagnosis with the waveform overlay
     * @param windowLength Parallelism of the deserialiser.
     */
    public synchronized void setWindowLength(int windowLength)
    {
        // Listeners receive Double values, e.g. 5 to 8 fires 5.0 -> 8.0.
        if (windowLength != this.windowLength)
        {
            double oldValue = this.windowLength;
            this.windowLength = windowLength;
            getPcs().firePropertyChange(WINDOW_LENGTH, new Double(oldValue), new Double(windowLength));
        }
    }

    /**
     * Gets the parallelism of the deserialiser used for diagnosis with the waveform overlay
     * @return The parallelism of the deserialiser
     */
    public synchronized int getWindowLength()
    {
        return this.windowLength;
    }

    /**
     * Sets the minimum samples to obtain a reliable statistical estimate of the eye height and eye width
     * @param rjDjPopulation Minimum population count.
     */
    public synchronized void setRjDjPopulation(int rjDjPopulation)
    {
        // Like windowLength, the int is published as a Double, e.g. 100 -> 200 fires 100.0 ->
        // 200.0.
        if (rjDjPopulation != this.rjDjPopulation)
        {
            double oldValue = this.rjDjPopulation;
            this.rjDjPopulation = rjDjPopulation;
            getPcs().firePropertyChange(RJDJ_POPULATION, new Double(oldValue), new Double(rjDjPopulation));
        }
    }

    /**
     * Gets the minimum samples to obtain a reliable statistical estimate of the eye height and eye width
     * @return The minimum population count
     */
    public synchronized int getRjDjPopulation()
    {
        return this.rjDjPopulation;
    }

    /**
     * Sets the nominal data rate
     * @param nominalDataRate The nominal data rate
     */
    public synchronized void setNominalDataRate(final double nominalDataRate)
    {
        // Compared with != on the primitive, unlike the Double.compare check used for the loop
        // bandwidth and the damping ratio.
        if (nominalDataRate != this.nominalDataRate)
        {
            double oldValue = this.nominalDataRate;
            this.nominalDataRate = nominalDataRate;
            getPcs().firePropertyChange(NOMINAL_DATA_RATE, new Double(oldValue), new Double(nominalDataRate));
        }
    }

    /**
     * Gets the nominal data rate
     * @return The nominal data rate
     */
    public synchronized double getNominalDataRate()
    {
        return this.nominalDataRate;
    }

    /**
     * Persisted only through Properties, under nominalBitRateState. It is not part of the text
     * section.
     */
    public synchronized void setNominalDataRateEnabled(final boolean nominalDataRateEnabled)
    {
        if (nominalDataRateEnabled != this.nominalDataRateEnabled)
        {
            boolean oldValue = this.nominalDataRateEnabled;
            this.nominalDataRateEnabled = nominalDataRateEnabled;
            getPcs().firePropertyChange(NOMINAL_DATA_RATE_ENABLED, oldValue, nominalDataRateEnabled);
        }
    }

    public synchronized boolean isNominalDataRateEnabled()
    {
        return this.nominalDataRateEnabled;
    }

    public synchronized void setPllDampingRatio(double pllDampingRatio)
    {
        // Double.compare turns 0.7 -> 0.7 into a no-op and treats a repeated NaN as unchanged.
        if (Double.compare(pllDampingRatio, this.pllDampingRatio) != 0)
        {
            double oldValue = this.pllDampingRatio;
            this.pllDampingRatio = pllDampingRatio;
            getPcs().firePropertyChange(PLL_DAMPING_RATIO, new Double(oldValue), new Double(pllDampingRatio));
        }
    }

    public synchronized double getPllDampingRatio()
    {
        return this.pllDampingRatio;
    }

    /**
     * Null is handled like setPatternMethod: the equals call throws inside the try, is printed,
     * and pllOrder stays unchanged.
     */
    public synchronized void setPllOrder( String pllOrder )
    {
        try
        {
            if( !pllOrder.equals( this.pllOrder ))
            {
                String oldValue = this.pllOrder;
                this.pllOrder = pllOrder;
                getPcs().firePropertyChange(PLL_ORDER, oldValue, pllOrder );
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the empty string until it is set; after defaults are loaded it returns First.
     */
    public synchronized String getPllOrder()
    {
        return this.pllOrder;
    }

}
