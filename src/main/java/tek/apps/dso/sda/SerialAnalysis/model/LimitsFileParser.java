package tek.apps.dso.sda.SerialAnalysis.model;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.swing.support.MsgBoxWorker;

public class LimitsFileParser
{
    private static LimitsFileParser fieldLimitsFileParser = null;

    /**
     * Measurement names accepted in a limits file, compared ignoring case.
     */
    private static  String [] validMeas = {
        "Eye Height",
        "Eye Height Non-Transition Bits",
        "Eye Height Transition Bits",
        "Eye Width",
        "Rise Time",
        "Fall Time",
        "Unit Interval",
        "Bit Rate",
        "Differential Skew",
        "Differential Amplitude",
        "High Amplitude",
        "Low Amplitude",
        "CM Voltage",
        "AC CM Voltage",
        "De-Emphasis",
        "Eye Opening",
        "Total Jitter",
        "Deterministic Jitter",
        "TIE Jitter"
    };
    private String[] validMeasDiplayNames = null;
    private String version = "1.0";

    private boolean isOptionEnabled=false;

    private LimitsFileParser() { }

    public static synchronized LimitsFileParser getLimitsFileParser()
    {
        if(fieldLimitsFileParser==null) fieldLimitsFileParser=new LimitsFileParser();
        return fieldLimitsFileParser;
    }

    public static String[] getValidMeas() { return validMeas; }
	public static boolean isValidMeas(String displayName)
	{
		boolean isValid = false;
		for (int i = 0; i < validMeas.length; i++)
		{
			if (displayName.equalsIgnoreCase(validMeas[i]))
			{
				isValid = true;
				break;
			}
		}
		return isValid;
	}

	/**
	 * Built once and cached. Only names with a registered algorithm are kept, so measurements
	 * registered after the first call are left out. Counting first sizes the array without gaps.
	 */
	public String[] getValidMeasDisplayNames()
	{
		// built lazily because the measurement map may not yet be
		// populated when this class is constructed
		if (null == validMeasDiplayNames)
		{
		// Find out how many meas display names there actually are
		SdaMeasurement measMap = SdaMeasurement.getInstance();
		int ttlValidMeas = 0;
		for (int i = 0; i < validMeas.length; i++)
		{
			if (null != measMap.getAlgorithmNamed(validMeas[i]))
			{
				ttlValidMeas++;
			}
		}
		validMeasDiplayNames = new String[ttlValidMeas];
		int j = 0;
		for (int i = 0; i < validMeas.length; i++)
		{
				SdaAlgorithm algorithm = (SdaAlgorithm) measMap.getAlgorithmNamed(validMeas[i]);
				if (null != algorithm)
				{
					validMeasDiplayNames[j++] = algorithm.getDisplayName();
				}
		}
		}
		return validMeasDiplayNames;
	}


    /**
     * Opens the given limits file and checks its format.  If the file
     * format is OK for all lines in the limits file, then return true.
     * If the required option is not enabled, return false.
     *
     * if an error occurs, an exception is thrown
     *
     */
    public synchronized boolean  isLimitsFileValid(String fullPath) throws Exception
  {
        /**
         * lets do a syntax check on the file
         * a FileNotFoundException will be generated if the file or directory does not exist.
         */

		// Open the file that is descriptive
		BufferedReader br = null;
		// Counts every line read, including comments and blanks, so error messages report the
		// 1-based line in the file.
		int ln = 0;
		String typ = "";
		String measName = "";
		String measStat = "";
		String upLmtStr = "";
		String loLmtStr = "";
        int fieldCnt = 0;

        /*
            The following tests are performed.
            1. can a limit file be found
            2. is the correct number of fields in file
            3. is the value of the limit a valid number
         */
		try
        {
			// this has to be exactly right or else exception thrown
			br = new BufferedReader(new FileReader(fullPath));
			String s = null;

        	// Earlier limits are dropped before parsing. A missing file throws before this point,
        	// leaving the table as it was. A disabled option returns false with the lines parsed
        	// so far still stored.
        	LimitsData.getLimitsData().clearTable();
			while(true)
			{
 				/*
 				// how the header looks
				Version,1.0
				OptionNumber,9     //note - scope must have Option chosen or file will not load
				//meas name, limit type(mean, stdDev, etc.), limit value(s)
				 */

                ln++;
				s = br.readLine();
				if (s==null) break;

				//check for comments
				if (s.startsWith("//")) continue;
				if (s.trim().equals("")) continue;

				// parse the line
                StringTokenizer st = new StringTokenizer(s, ",", false);
				// StringTokenizer merges adjacent commas, so empty fields are not counted. The
				// count includes the name field.
				fieldCnt = st.countTokens();

				if (s.startsWith("Version"))
				{
					if (st.countTokens() > 1)
					{
						// remove the prefix
						st.nextToken();
						version = st.nextToken();
						version = version.trim();
					}
				}
				else if (s.startsWith("OptionNumber"))
				{
					if (st.countTokens() > 1)
					{
						// remove the prefix
						st.nextToken();
						// The number is not trimmed, so a space after the comma fails the parse
						// and is reported with the line number.
						int optionNumber = Integer.parseInt(st.nextToken());
						isOptionEnabled = ScopeProxyRegistry.getRegistry().
                                                getHardwareAccountantSystemProxy().
                                                isPermanent(optionNumber);
						if(! isOptionEnabled){
							//this kind of error will stop the limitApply method (fatal error!)
							JOptionPane.showMessageDialog(null,
									"Option Not Enabled. Cannot load this limits file",
									"Error",
									JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}
				}
				else
				{
                    if (fieldCnt < 3)
                    {
						// a limit record needs at least name, statistic and value
						throw new Exception("not enough fields");
                    }

					// Meas Name
					measName = st.nextToken().trim();
					// Lines for unrecognised measurements are skipped, not reported.
					if (isValidMeas(measName) == false) continue;

					// Meas Stat
					measStat = st.nextToken().trim();
					// A statistic without an implied limit type gives an empty string and is
					// skipped by the final else below.
					typ = MeasurementsLimits.getLimitTypeForStat(measStat);
					if (typ == null) throw new Exception("unrecognize 2nd field (Statistic)");

					// Lower Limit str (always present)
					loLmtStr = st.nextToken().trim();

					// Upper Limit str (for upper & upperLower limit stats)
                    if ((typ.equalsIgnoreCase("Upper_Lower"))
                            ||
                        (typ.equalsIgnoreCase("Upper"))
                        )
					{
						//if only a little more than 2 tokens, it is not right
						if (fieldCnt < 4) throw new Exception("not enough fields");
						// For Upper types the third field is read but not used, and the limit
						// comes from the fourth. For example, Rise Time,Max,0,1.5e-10 sets an
						// upper limit of 1.5e-10.
						upLmtStr = st.nextToken().trim();
					}

					// Add Limit values
					MeasurementsLimits newLimit = null;
                    // Non-numeric limits throw NumberFormatException and are reported with the
                    // line number.
                    if (typ.equalsIgnoreCase("Upper_Lower"))
						newLimit = new MeasurementsLimits(typ,
                                                          Double.parseDouble(loLmtStr),
                                                          Double.parseDouble(upLmtStr) );
                    else if (typ.equalsIgnoreCase("Lower"))
						newLimit = new MeasurementsLimits(typ, Double.parseDouble(loLmtStr));
                    else if (typ.equalsIgnoreCase("Upper"))
						newLimit = new MeasurementsLimits(typ, Double.parseDouble(upLmtStr));
                    else continue; // statistic without a limit type

					// Stored under the name as written in the file, even though isValidMeas
					// matched it ignoring case. Lookups use the exact name.
					LimitsData.getLimitsData().addLimitsForMeasStat(measName, measStat, newLimit);
				}
			}
		}

		catch (FileNotFoundException nfe) { throw new Exception("Could not find file " + fullPath); }
		catch (Exception e)
		{
            // Any parse error clears the table so no partial set of limits remains. The thrown
            // message names the file and the line.
            LimitsData.getLimitsData().clearTable();
            String msg = "Error occured reading limits file '" + fullPath + "'"
                    + " at line number " + ln + "\n  " +
                   e.getMessage();
			throw new Exception(msg);
		}
		finally
		{
			// be tidy
	        if (null != br) 
	        {
	            // Closing may throw IOException. It passes to the caller through the throws clause
	            // and replaces any exception in flight.
	            br.close();
	            br = null;
	        }
		}

        return true;
    }


    // This determines if the file is opened and parsed correctly
    public boolean validate(String fullPathName)
    {
      // Returns false on any error, after clearing the table and showing the message. A disabled
      // option also gives false.
      boolean b = false;
      try	{ b = isLimitsFileValid(fullPathName); }
      catch (Exception e)
      {
          //get rid of anything that might be already loaded
          LimitsData.getLimitsData().clearTable();
          new MsgBoxWorker(e.getMessage(), "RT-Eye Error", 12, 10000).start();
          Thread.yield();
      }

      return b;
    }

}
