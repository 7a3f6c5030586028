/*
 * Holds the state of one time-trend plot, its plot number and a waveform overlay state string, and
 * keeps a MATLAB plot in step with it. Each real change of the overlay state fires a property
 * change event and queues a plotSDA 'config' command on the MATLAB event queue. That command reads
 * the current values only when it runs. The same two values are written to and read from
 * Properties, under keys ending in the plot number, and to and from a text stream as a "[Trend]"
 * section. Most exceptions are caught and printed rather than passed on.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.TrendInterface;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.util.MatlabEventQueue;

import tekjava2matlab.TekJava2MATLAB;

public class TrendModel implements TrendInterface
{
	public static final String WAVEFORM_OVERLAY_STATE = "OverlayState";

	/**
	 * Starts as "Off", and the setter never stores null, so calling equals on this field does not
	 * meet a null receiver.
	 */
	private String overlayState = "Off";

	private PropertyChangeSupport pcs = null;
	/**
	 * Created lazily on first use, so the listener methods and event firing work whenever they are
	 * first called.
	 */
	private final PropertyChangeSupport getPcs()
	{
		if (null == pcs)
			pcs = new PropertyChangeSupport(this);
		return pcs;
	}

	public TrendModel(int plotNumber)
	{
		setPlotNumber(plotNumber);

		// Queues an initial config so the MATLAB plot matches the default state before any change
		// is made.
		sendConfigToMatlab();
	}

	private int plotNumber = 0;
	public synchronized int getPlotNumber()
	{
		return plotNumber;
	}
	public synchronized void setPlotNumber(int newValue)
	{
		plotNumber = newValue;
	}

	public synchronized void setWaveformOverlayState(String value)
	{
		// Null and unchanged values are ignored, so no event fires and no MATLAB command is
		// queued; for example, setting "Off" on a new model does nothing.
		if(value != null && !overlayState.equals(value))
		{
			String old = overlayState;
			overlayState = value;
			
			getPcs().firePropertyChange(WAVEFORM_OVERLAY_STATE, old, overlayState);
			sendConfigToMatlab();
		}
	}

	public synchronized String getWaveformOverlayState()
	{
		return overlayState;
	}

	public synchronized String getPlotType()
	{
		return "Time Trend";
	}

	public synchronized void addPropertyChangeListener(String name, PropertyChangeListener listener)
	{
		try
		{
			getPcs().addPropertyChangeListener(name, listener);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public synchronized void removePropertyChangeListener(String name, PropertyChangeListener listener)
	{
		getPcs().removePropertyChangeListener(name, listener);
	}
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		try
		{
			getPcs().addPropertyChangeListener(listener);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		getPcs().removePropertyChangeListener(listener);
	}
	
	private void sendConfigToMatlab()
	{
		// The Runnable calls the synchronized getters when it runs, not when it is queued, so it
		// sends the then-current state and waits for any synchronized call already running on this
		// model.
		MatlabEventQueue.invokeLater(
			this,
			new Runnable()
			{
				public void run()
				{
					try
					{
						// For example, plot number 2 and state "On" give plotSDA('config', 2,
						// 'Time Trend',{'waveformOverlayState', 'On'}).
						String stringBuf =
							"plotSDA('config', "
								+ getPlotNumber()
								+ ", '"
								+ getPlotType()
								+ "',"
								+ "" + getConfigList() + ")";
						SDAApp.printlnDEBUG(
							this.getClass().getName()
								+ ".sendValuesToMatlab: \r\n"
								+ stringBuf);
						TekJava2MATLAB.getInstance().engEvalString(stringBuf);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

			});
		Thread.yield();
	}

	private String getConfigList()
	{
		 
		String stringBuf =
			"{'waveformOverlayState', '"
				+ toMatlabStringContent(getWaveformOverlayState())
				+ "'}";
		 
		return stringBuf;
	}

	private static String toMatlabStringContent(String value)
	{
		// MATLAB string literals write one quote as two, so it's becomes it''s and the value
		// cannot end the literal early.
		return value.replaceAll("'", "''");
	}

	public synchronized String defaultSettingString()
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[Trend]");
		buffer.append(Constants.LINE_SEPARATOR);
		
		buffer.append("PlotNumber=");
		buffer.append(getPlotNumber());
		buffer.append(Constants.LINE_SEPARATOR);
		
		buffer.append("waveformOverlayState=");
		buffer.append(getWaveformOverlayState());
		buffer.append(Constants.LINE_SEPARATOR);

		return buffer.toString();
	}

	public synchronized void setDefaultProperties(Properties prop)
	{
		//Trend: save current plotNumber and overlay state
		try
		{
			// The key includes the plot number, so plot 3 writes TrendPlotNumber3 and
			// TrendWaveformOverlayState3, and several plots can share one Properties object.
			prop.setProperty("TrendPlotNumber" + getPlotNumber(), Integer.toString(getPlotNumber()));

			prop.setProperty("TrendWaveformOverlayState" + getPlotNumber(), getWaveformOverlayState());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public synchronized void setProperties(Properties prop)
	{
		try
		{
			prop.setProperty("TrendPlotNumber" + getPlotNumber(), Integer.toString(getPlotNumber()));
			prop.setProperty("TrendWaveformOverlayState" + getPlotNumber(), getWaveformOverlayState());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public synchronized void  loadProperties(Properties prop)
	{
		try
		{
			// Looks up keys for the current plot number, so the model must already carry the
			// number it was saved under. A missing key makes parseInt throw, and the overlay state
			// is then not loaded.
			setPlotNumber(Integer.parseInt(prop.getProperty("TrendPlotNumber" + getPlotNumber())));
			setWaveformOverlayState(prop.getProperty("TrendWaveformOverlayState" + getPlotNumber()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Produces the same text as defaultSettingString; saveToStream writes it, and recallFromReader
	 * reads it back.
	 */
	public synchronized String toString()
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[Trend]");
		buffer.append(Constants.LINE_SEPARATOR);
		
		buffer.append("PlotNumber=");
		buffer.append(getPlotNumber());
		buffer.append(Constants.LINE_SEPARATOR);
		
		buffer.append("waveformOverlayState=");
		buffer.append(getWaveformOverlayState());
		buffer.append(Constants.LINE_SEPARATOR);
		
		return buffer.toString();
	}

	public synchronized void saveToStream(DataOutputStream buffer )
	{
		try
		{
			buffer.writeBytes(toString());
		}
		catch (Throwable thr)
		{
			thr.printStackTrace();
		}
	}

	public synchronized void recallFromReader(BufferedReader reader)
	{
		try
		{
            String buffer = "";
            try
            {
                // The mark lets the reader step back up to 500 characters, so a line that is not
                // this section's header is put back for the next reader.
                reader.mark(500);
            }
            catch(IOException ex)
            {
                System.err.println("Failed to mark Reader in recallFromReader::Trend \n");
                return;
            }
            try
            {
                buffer = reader.readLine();
            }
            catch (IOException ex1)
            {
                buffer = "";
            }
            // Any line containing "Trend" counts as the header, such as the "[Trend]" line that
            // toString writes.
            if(-1 == buffer.indexOf("Trend"))
            {
                try
                {
                    reader.reset();
                }
                catch (IOException ex2)
                {
                    System.err.println("TrendModel recallFromReader failed to reset Reader \n");
                    return;
                }
            }
            else
            {
            
                SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();

               // Values are read in the order toString wrote them, plot number and then overlay
               // state. A non-numeric number throws, is caught below, and leaves the overlay state
               // unchanged.
               setPlotNumber(new Integer(dispatcher.getStringFromReader(reader)).intValue());

               setWaveformOverlayState(dispatcher.getStringFromReader(reader));
            }

		}
		catch(Throwable thr)
		{
			thr.printStackTrace();
		}
	}
}
