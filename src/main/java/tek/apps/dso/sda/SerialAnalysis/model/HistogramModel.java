package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.HistogramInterface;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.util.MatlabEventQueue;

import tekjava2matlab.TekJava2MATLAB;

//******************************************************************************
/**
 * Model class for the histogram settings
 *
 */
//******************************************************************************
public class HistogramModel implements HistogramInterface
{

	//**************************************************************************
	/**
	 * The key for the Histogram Vertical Axis properties
	 */
	//**************************************************************************
	public final static String HIST_VERT_AXIS_TYPE = "HistogramVertAxisType";

	//**************************************************************************
	/**
	 * Type of how the vertical axis is to be drawn
	 */
	//**************************************************************************
	private String histVertAxisType = "Linear";

	//**************************************************************************
	/**
	 * The key for the Histogram Bin Resolution properties
	 */
	//**************************************************************************
	public final static String HIST_BIN_RESOLUTION = "HistogramBinResolution";

	//**************************************************************************
	/**
	 * The number of bins in the histogram
	 */
	//**************************************************************************
	private int histBinResolution = 250;

	// PropertyChangeSupport helper
	private PropertyChangeSupport pcs = null;

	// Which plot does this describe
	private int plotNumber = 0;

	/**
	 * Constructor.  Send default values to Matlab.
	 */
	public HistogramModel(int plotNumber)
	{
		// The plot number must be set first because the queued Matlab command reads it when the
		// command runs.
		setPlotNumber(plotNumber);
		sendConfigToMatlab();
	} 


	/**
	 * Return the plot this describes.
	 */
	public synchronized int getPlotNumber()
	{
		return plotNumber;
	}

	/**
	 * set the plot this describes
	 */
	public synchronized void setPlotNumber(int plotNumber)
	{
		this.plotNumber = plotNumber;
	}

	/** 
	 * Set the vertical axis type, notify listeners and
	 * send the new configuration to Matlab.
	 * This method is synchronized. 
	 */
	public synchronized void setVertAxisType(String histVertAxisType)
	{
		// A null or unchanged type is ignored, so no event fires and nothing is sent to Matlab.
		if (null != histVertAxisType &&
			!histVertAxisType.equals(this.histVertAxisType))
		{
			String oldVertAxisType = this.histVertAxisType;
			this.histVertAxisType = histVertAxisType;
			// Listeners are notified while this object's lock is held, and before the Matlab
			// update is queued.
			getPcs().firePropertyChange(HIST_VERT_AXIS_TYPE, 
										oldVertAxisType, 
										histVertAxisType);
			sendConfigToMatlab();
		}
	}

	/** 
	 * Get the vertical axis type.
	 * This method is synchronized. 
	 */
	public synchronized String getVertAxisType()
	{
		return histVertAxisType;
	}


	/** 
	 * Set the bin resolution, notify listeners and
	 * send the new configuration to Matlab.
	 * This method is synchronized. 
	 */
	public synchronized void setBinResolution(int histBinResolution)
	{
		// Only a changed value notifies and resends. The value is not range checked, so zero or
		// negative counts pass through.
		if (histBinResolution != this.histBinResolution)
		{
			int oldBinResolution = this.histBinResolution;
			this.histBinResolution = histBinResolution;
			getPcs().firePropertyChange(HIST_BIN_RESOLUTION, 
										new Integer(oldBinResolution),
										new Integer(this.histBinResolution));
			sendConfigToMatlab();
		}
	}

	/** 
	 * Get the bin resolution.
	 * This method is synchronized. 
	 */
	public synchronized int getBinResolution()
	{
		return histBinResolution;
	}

	public synchronized String getPlotType()
	{
		return "Histogram";
	}

	/** 
	 * Add the specified listener to this Object's PropertyChangeSupport
	 * This method is synchronized. 
	 */
	public synchronized void addPropertyChangeListener(String property,
													   PropertyChangeListener pListener)
	{
		try
		{
			getPcs().addPropertyChangeListener(property, pListener);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** 
	 * Remove the specified listener from this Object's PropertyChangeSupport
	 * This method is synchronized. 
	 */
	public synchronized void removePropertyChangeListener(String property,
														  PropertyChangeListener pListener)
	{
		getPcs().removePropertyChangeListener(property, pListener);
	}

	/** 
	 * Add the specified listener to this Object's PropertyChangeSupport
	 * This method is synchronized. 
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener pListener)
	{
		try
		{
			getPcs().addPropertyChangeListener(pListener);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** 
	 * Remove the specified listener from this Object's PropertyChangeSupport
	 * This method is synchronized. 
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener pListener)
	{
		getPcs().removePropertyChangeListener(pListener);
	}

	/**
	 * This Module's PropertyChangeSupport. Useful for others who might want to 
	 * register for PropertyChange notifications from this Object.
	 */
	private final PropertyChangeSupport getPcs()
	{
		// Created on first use. Every caller is synchronized on this object, so only one instance
		// is made.
		if (null == pcs)
		{
			pcs = new PropertyChangeSupport(this);
		}
		return pcs;
	}


	/**
	 * The Runnable calls the getters when the queue runs it, so it sends the values current at
	 * that time rather than at the time of this call.
	 */
	private void sendConfigToMatlab() 
	{
		// send our new properties to Matlab via Events to the 
		// IO thread for Matlab in order to prevent spinning
		// of too many events on the Event thread.
		MatlabEventQueue.invokeLater( this, new Runnable()
		{
			public void run()
			{
				try
				{
					// The new properties as a string in cell array format.
					// e.g. plotSDA('config', 1, 'Histogram',{'binResolution', 500; 'verticalAxisType', 'Linear'})
					String configString = new StringBuffer("plotSDA('config', ")
							.append(getPlotNumber())
							.append(", '")
							.append(getPlotType())
							.append("',")
							.append(getConfigList())
							.append(")").toString();

					SDAApp.printlnDEBUG(new StringBuffer(this.getClass().getName())
										.append(".sendValuesToMatlab: \r\n")
										.append(configString).toString()  );

					// Exceptions from the Matlab engine are only printed, and the model keeps its
					// new values either way.
					TekJava2MATLAB.getInstance().engEvalString(configString);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		// Gives the Matlab queue thread a chance to run; it does not wait for the command to
		// finish.
		Thread.yield();

	}

	/**
	 * Builds the cell array argument. For example, resolution 250 and type Linear give
	 * {'binResolution', 250; 'verticalAxisType', 'Linear'}.
	 */
	private String getConfigList()
	{
		StringBuffer configList = new StringBuffer("{") 
				// Bin Resolution
				.append("'").append("binResolution").append("',")
				.append(" ").append(this.getBinResolution()).append("; ")
				
				// Vertical Axis
				.append("'").append("verticalAxisType").append("', ")
				.append(toMatlabCharLiteral(this.getVertAxisType()))
				
				.append("}");
		
		return configList.toString();
	}

	/**
	 * Formats the given text as a MATLAB character array literal.
	 */
	private static String toMatlabCharLiteral(String value)
	{
		// Quotes are doubled, and characters below space become char(n) pieces joined inside
		// brackets. For example, a'b gives 'a''b', and a, newline, b gives ['a' char(10) 'b']. The
		// value must not be null; setVertAxisType never stores null.
		StringBuffer literal = new StringBuffer("'");
		boolean concatenated = false;
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if ('\'' == c)
			{
				literal.append("''");
			}
			else if (c < ' ')
			{
				literal.append("' char(").append((int) c).append(") '");
				concatenated = true;
			}
			else
			{
				literal.append(c);
			}
		}
		literal.append("'");
		return concatenated ? "[" + literal.toString() + "]" : literal.toString();
	}

	//**************************************************************************
	/**
	 * Returns a String representing the Contructor State of this Object
	 * that should be used to create the settings file.
	 * @return a String representing the Contructor State
	 */
	//**************************************************************************
	public synchronized String defaultSettingString()
	{
		// Same layout as toString, so a settings file and a saved session share one format.
		StringBuffer histSettings = new StringBuffer("[Histogram]")
			.append(Constants.LINE_SEPARATOR)
			.append("PlotNumber").append("=").append(getPlotNumber()).append(Constants.LINE_SEPARATOR)
			.append("verticalAxisType").append("=")
			.append(getVertAxisType()).append(Constants.LINE_SEPARATOR)
			.append("binResolution").append("=")
			.append(getBinResolution()).append(Constants.LINE_SEPARATOR);

		return histSettings.toString();
	}


	/**
	 * Writes the default Constructor parameters of this histogram
	 * into the supplied Properties object.
	 */
	public synchronized void setDefaultProperties(Properties defaultSettings) 
	{
		try
		{
			// Keys end with the plot number, so several histograms can share one Properties
			// object. For example, plot 1 gives HistogramPlotNumber1 and HistogramBinResolution1.
			defaultSettings.setProperty("HistogramPlotNumber" + getPlotNumber(), 
										Integer.toString(getPlotNumber()));

			defaultSettings.setProperty("HistogramVerticalAxisType" + getPlotNumber(),
										getVertAxisType());

			defaultSettings.setProperty(HistogramModel.HIST_BIN_RESOLUTION + getPlotNumber(),
										Integer.toString(getBinResolution()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes the current settings of this histogram
	 * into the supplied Properties object.
	 */
	public synchronized void setProperties(Properties customSettings) 
	{
		try
		{
			customSettings.setProperty("HistogramPlotNumber" + getPlotNumber(), 
									   Integer.toString(getPlotNumber()));

			customSettings.setProperty("HistogramVerticalAxisType" + getPlotNumber(),
									   getVertAxisType());

			customSettings.setProperty(HistogramModel.HIST_BIN_RESOLUTION + getPlotNumber(),
									   Integer.toString(getBinResolution()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Takes the large Properties object for the SDA settings properties
	 * and pulls the keys/values out that describes the application settings. 
	 */
	public synchronized void loadProperties(Properties customSettings) 
	{
		try
		{
			String propertyValue = "";

			// The plot number is read using the current number as key suffix, and the later keys
			// use the value just loaded. A missing or non-numeric entry throws, is printed, and
			// skips the remaining settings.
			setPlotNumber(Integer.parseInt(customSettings.getProperty("HistogramPlotNumber" + getPlotNumber()) ) );

			propertyValue = customSettings.getProperty("HistogramVerticalAxisType" + getPlotNumber()); 
			// A missing type arrives as null and is ignored by setVertAxisType.
			setVertAxisType(propertyValue);

			propertyValue = customSettings.getProperty(HistogramModel.HIST_BIN_RESOLUTION + getPlotNumber()); 
			setBinResolution( Integer.parseInt(propertyValue) );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	//**************************************************************************
	/**
	 * Returns a String representing the State of this Object
	 * that should be used to regenerate the state of this 
	 * Object from a file. This is used to generate the saved
	 * session file.
	 * @return a String representing the State
	 */
	//**************************************************************************
	public synchronized String toString()
	{
		StringBuffer saveString = new StringBuffer("[Histogram]")
			.append(Constants.LINE_SEPARATOR)
			.append("PlotNumber").append("=").append(getPlotNumber()).append(Constants.LINE_SEPARATOR)
			.append("verticalAxisType").append("=")
			.append(getVertAxisType()).append(Constants.LINE_SEPARATOR)
			.append("binResolution").append("=")
			.append(getBinResolution()).append(Constants.LINE_SEPARATOR);

		return saveString.toString();
	}

	//***************************************************************************
	/**
	 * Save the histogram settings to the supplied DataOutputStream
	 * as the session is being saved.<br>
	 */
	//***************************************************************************
	public synchronized void saveToStream(DataOutputStream fileWriter)
	{
		try
		{
			fileWriter.writeBytes(toString());
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	} 


	//***************************************************************************
	/**
	 * Recall the settings from the supplied BufferedReader
	 * as a saved session is being recalled.<br>
	 */
	//***************************************************************************
	public synchronized void recallFromReader(BufferedReader fileReader)
	{
		// The section is read only if the next line names Histogram. Otherwise the reader is reset
		// so the next model can read the same line. The mark allows up to 500 characters before
		// the reset.
		try
		{
			int testHistLabel = 0;
			String minLabel = null;
			try
			{
				// Mark this spot in case this is not a Histogram label.
				fileReader.mark(500);
			}
			catch (IOException ioe)
			{
				System.err.println("Failed to mark Reader in recallFromReader::Histogram \n");
				return;
			}

			try
			{
				minLabel = fileReader.readLine();
			}
			catch(IOException ioe)
			{
				// treat an unreadable line as empty
				minLabel="";
			}
			// Any line containing Histogram matches, such as the [Histogram] header written by
			// toString.
			testHistLabel = minLabel.indexOf("Histogram");

			// if this is not the Histogram section, rewind the reader
			if( -1 == testHistLabel )
			{
				try
				{
					fileReader.reset();
				}
				catch (IOException ioe)
				{
					System.err.println("HistogramModel recallFromReader failed to reset Reader \n");
				}
			}
			else
			{
				// These settings were written in a standard Java Properties style
				// so we will have to step through them one line at a time.
				SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
			
				// read back and apply each parameter
				String plotNumberStr = dispatcher.getStringFromReader(fileReader);
				// Values are read in the order toString writes them: plot number, vertical axis
				// type, then bin resolution.
				setPlotNumber(new Integer(plotNumberStr).intValue());
				
				String verticalAxisType = dispatcher.getStringFromReader(fileReader);
				setVertAxisType(verticalAxisType);

				String binResolution		= dispatcher.getStringFromReader(fileReader);
				setBinResolution( (new Integer(binResolution)).intValue() );
			}
		} 
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}





}
