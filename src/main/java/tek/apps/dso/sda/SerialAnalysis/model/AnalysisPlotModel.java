/*
 * Holds the four-row plot table (column 0 a measurement name, column 1 a plot type) as a single
 * shared instance, and turns plot requests into plotSDA commands run on the MATLAB event queue.
 * Every public action goes through runPlotSDA, which uses the event, plotState, the table contents
 * and whether results exist to choose between queueing a command, showing a message box, or doing
 * nothing. Table edits go through setPlotTableItemAt, which makes PlotController build or swap the
 * per-row plot model and then notifies listeners. toString and recallFromReader share one line
 * order: header, plotState, then for each row Col0 and Col1, with each plot's own section placed
 * right after its Col1 line.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.PlotTypeInterface;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.PlotsInterface;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.util.MatlabEventQueue;
import tek.swing.support.MsgBoxWorker;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

import tekjava2matlab.TekJava2MATLAB;

/**
 * Implements both Properties-based and ini-text save/recall, so the same table can be stored
 * through setProperties/loadProperties or toString/recallFromReader.
 */
public class AnalysisPlotModel implements PlotsInterface, SaveRecallObject, SaveRecallIniFormatInterface
{
	/**
	 * Property name fired by setPlotsState and setPlotsStateRegardless with the old and new
	 * "On"/"Off" strings.
	 */
	public static String PLOT_STATE = "PlotState";
	public static String RT_EYE_STATE = "RTEyeState";
	/**
	 * Property name fired by setPlotTableItemAt; its old and new values are Vectors of the form
	 * [value, row, col].
	 */
	public static String PLOT_TABLE_MODIFIED = "PlotTableModified";

	/**
	 * Only ever set to "On" or "Off", because both setters reject any other value.
	 */
	private String plotState = "On";

	/**
	 * Created lazily by getInstance.
	 */
	private static AnalysisPlotModel plotModel = null;
    private PropertyChangeSupport pcs = null;

	private static boolean performingDefault = false;
	private Properties localDefaultProperties = null;

	/**
	 * Indexed [row 0..3][col 0..1]; initialize fills every cell with "None" so equals() on a cell
	 * never meets null.
	 */
	private String[][] plotTable = new String[4][2];
	/**
	 * True until a command other than "off" or "clear" is queued; while true, a "clear" request
	 * sends nothing.
	 */
	private boolean plotEmpty = true;
	private boolean repRenderingState = true;

	private void setPlotEmpty(boolean newValue)
	{
		plotEmpty = newValue;
	}

	private boolean isPlotEmpty()
	{
		return plotEmpty;
	}
	    
    /**
     * Results count as available unless the current algorithm reports it has been reset.
     */
    private boolean isResultsAvailable()
    {
        SdaAlgorithm measurement = 
            (SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithm();

        return !(measurement.isReset());
    }
    
	/**
	 * Maps an event to a plotSDA command. "off", "clear" and the rep-rendering events ignore
	 * plotState; any other event acts only while plotState is "On". For example, "update" with
	 * plots selected and results present gives plotSDA('update',<plot list>);. "refresh" after
	 * results were reset gives only a message box. "on" with no plots selected also gives a
	 * message box.
	 */
	private void runPlotSDA(String event)
	{
		try {
			String sdaEvent = "";
			String message = "";			
			
			if (event.equals("off"))
				sdaEvent = "off";

			else if (event.equals("clear"))
			{
				// Clearing an empty plot is skipped, and the empty sdaEvent means nothing is
				// queued.
				if (isPlotEmpty())
					;
				else
					sdaEvent = "clear";
			}
			
			else if (event.equals("setRepRenderingOn"))
			{
				sdaEvent = "setRepRendering";
			}

			else if (event.equals("setRepRenderingOff"))
			{
				sdaEvent = "setRepRendering";
			}

			else if (plotState.equals("On"))
			{
				if (!isAnyPlots())
				{
					if (event.equals("on"))
						message = "No plots are selected.  Unable to display plots.";
				}

				else if (isResultsAvailable())
					sdaEvent = event;

				else if (event.equals("refresh"))
					message = "Measurement results are cleared.  Unable to update/refresh plots.";
			}


			// An empty sdaEvent means no command; a message may still be shown below.
			if (0 < sdaEvent.length())
			{
				final String matlabCommand;
				// "off" carries no plot list, and rep rendering carries 1 or 0 instead of the
				// list; every other event sends the current plot list from PlotController.
				if (sdaEvent.equals("off"))
					matlabCommand = "plotSDA('"+sdaEvent+"')";

				else if (sdaEvent.equals("setRepRendering"))
				{
					if (event.equals("setRepRenderingOn"))
						matlabCommand = 
								"plotSDA('"+sdaEvent+"', 1);";
					else
						matlabCommand = 
								"plotSDA('"+sdaEvent+"', 0);";
				}

				else
					matlabCommand = 
						"plotSDA('"+sdaEvent+"',"+getPlotList()+");";

                
                // The command string is fixed now but runs later on the MATLAB queue, which opens
                // the engine if it is not open yet. plotState is read again when the command runs,
                // so the window is raised only if plots are still on by then.
                MatlabEventQueue.invokeLater(this, new Runnable() {
                    public void run() {
                		try {
                			TekJava2MATLAB m =
                				TekJava2MATLAB.getInstance();
                			if (!m.isEngOpen())
                				m.engOpen();
                			m.engEvalString(matlabCommand);

                            if (getPlotsState().equals("On"))
                                bringToFront();
                		}
                		catch (Exception e) {
                			e.printStackTrace();
                		}
                    }
                    
                });
                // Gives the queue's thread a chance to pick up the new task before this method
                // goes on.
                Thread.yield();
        			
				// The empty flag changes as soon as the command is queued, not when MATLAB
				// finishes; "off" leaves it as it was.
				if (sdaEvent.equals("clear"))
					setPlotEmpty(true);
				else if (! sdaEvent.equals("off"))
					setPlotEmpty(false);

			}

			if (0 < message.length())
			{
                
				// The last argument grows with the message; for the 48-character "No plots are
				// selected..." text it is 1000 + 40*48 = 2920.
				MsgBoxWorker worker =	new MsgBoxWorker(
					message, 
					"Information",
					10, 
					1000 +
					40*
					message.length());
				worker.start();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
      
	} //	runPlotSDA

    /**
     * Starts the external command in Constants.PLOT_WIN_POPPER; an IOException is only printed.
     */
    synchronized public void bringToFront() 
    {
        try {
            Runtime.getRuntime().exec(Constants.PLOT_WIN_POPPER);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
    }
    
	/**
	 * Ignores anything but "On"/"Off" and ignores a repeat of the current value, so a listener
	 * that sets the same state again ends the chain. It queues "off" or "on" first, then fires
	 * PLOT_STATE.
	 */
	synchronized public void setPlotsState(String newState)
	{
		//	Prevent from getting into an infinite loop!
		if ((newState.equals("Off")  || newState.equals("On")) && 
					! plotState.equals(newState))
		{
			String oldState = plotState;
			plotState = newState;


			if (newState.equals("Off"))
				runPlotSDA("off");
			else
				runPlotSDA("on");
				
            getPcs().firePropertyChange(AnalysisPlotModel.PLOT_STATE, oldState, plotState);			

		}
		
	} //	setPlotsState

	/**
	 * Same checks and event as setPlotsState but queues no MATLAB command; used while loading or
	 * recalling settings, so restoring the state does not itself draw or close plots.
	 */
	private void setPlotsStateRegardless(String newState)
	{
		//	Prevent from getting into an infinite loop!
		if ((newState.equals("Off") || newState.equals("On")) && 
					! plotState.equals(newState))
		{
			String oldState = plotState;
			plotState = newState;
			
            getPcs().firePropertyChange(AnalysisPlotModel.PLOT_STATE, oldState, plotState);			
		}
	} //	setPlotsStateRegardless

	synchronized public String getPlotsState()
	{
		return plotState;
	}

	/**
	 * Gives a message box instead of a command if measurement results have been reset.
	 */
	public void refreshPlots()
	{
		runPlotSDA("refresh");
	}

	synchronized public void updatePlots()
	{
		runPlotSDA("update");		
	}

	synchronized public void clearPlots()
	{
		runPlotSDA("clear");
	}

	//---------------------------------------------------------------------
	//---------------------------------------------------------------------
	//
	//	Property change listener support
	//
	//---------------------------------------------------------------------
	//---------------------------------------------------------------------
	private final PropertyChangeSupport getPcs() {
		// The support object is created on first use and shared by every listener method below.
		if (null == pcs)
			pcs = new PropertyChangeSupport(this);
		return pcs;
	}
	
	public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
		getPcs().addPropertyChangeListener(l);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
        getPcs().removePropertyChangeListener(l);
    }

	public synchronized void addPropertyChangeListener(String propName,
												PropertyChangeListener l) {
		getPcs().addPropertyChangeListener(propName, l);
	}

	public synchronized void removePropertyChangeListener(String propName,
												PropertyChangeListener l) {
        getPcs().removePropertyChangeListener(propName, l);
    }


	//---------------------------------------------------------------------
	//---------------------------------------------------------------------
	private AnalysisPlotModel()
	{
		//	Initialize
		initialize();

	} //	AnalysisPlotModel

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized AnalysisPlotModel getInstance()
	{
		if (null == plotModel)
			plotModel = new AnalysisPlotModel();
		return plotModel;

	} //	getInstance


	private void initialize()
	{

		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 2; j++)
				plotTable[i][j] = "None";

	} //	initialize

	/**
	 * Builds the factory-default ini section. A throwaway EyeDiagramModel(1) supplies the eye
	 * settings, and its measurement listeners are removed so it does not stay registered. The eye
	 * section is placed right after Row0Col1=Eye Diagram, which is where recallFromReader expects
	 * a plot's own section.
	 */
	synchronized public String defaultSettingString()
	{
		StringBuffer defaultStringBuffer = new StringBuffer();
        
        EyeDiagramModel eyeDiagramModel1 = new EyeDiagramModel(1);
		
		StringBuffer eyePlotSettings = new StringBuffer(
            eyeDiagramModel1.defaultSettingString()
        );
        eyeDiagramModel1.removeMeasListeners();        
        eyeDiagramModel1 = null;

		performingDefault = true;
		
		//	the settings of eye1 (curently active) are appended after the overall
		//		Plot State
		defaultStringBuffer.append(		
				"[AnalysisPlotModel]"+
												Constants.LINE_SEPARATOR+
			"plotState"+"="+"On"+Constants.LINE_SEPARATOR+
			"Row0"+"Col0"+"="+"Eye Width"+Constants.LINE_SEPARATOR+
			"Row0"+"Col1"+"="+"Eye Diagram"+Constants.LINE_SEPARATOR
			);
		
		// The final blank line ends the section; recallFromReader reads it with its last readLine.
		defaultStringBuffer.append(eyePlotSettings+
			"Row1"+"Col0"+"="+"None"+Constants.LINE_SEPARATOR+
			"Row1"+"Col1"+"="+"None"+Constants.LINE_SEPARATOR+
			
			"Row2"+"Col0"+"="+"None"+Constants.LINE_SEPARATOR+
			"Row2"+"Col1"+"="+"None"+Constants.LINE_SEPARATOR+
			
			"Row3"+"Col0"+"="+"None"+Constants.LINE_SEPARATOR+
			"Row3"+"Col1"+"="+"None"+Constants.LINE_SEPARATOR+
			

			//	tail required for saveToIni()
			Constants.LINE_SEPARATOR
			);

		eyePlotSettings = null;

		return defaultStringBuffer.toString();
	}

	/**
	 * Writes the default keys into the caller's Properties and keeps a reference to that object,
	 * which loadProperties later hands to each row's plot model.
	 */
	synchronized public void setDefaultProperties(Properties props)
	{
		try {

			props.setProperty("plotState", "On");
			props.setProperty("plotRepRendering", "On");
					
				props.setProperty("Row0"+"Col0",
										"Eye Width");
				props.setProperty("Row0"+"Col1",
										"Eye Diagram");
				
				props.setProperty("Row1"+"Col0",
										"None");
				props.setProperty("Row1"+"Col1",
										"None");

				props.setProperty("Row2"+"Col0",
										"None");
				props.setProperty("Row2"+"Col1",
										"None");

				props.setProperty("Row3"+"Col0",
										"None");
				props.setProperty("Row3"+"Col1",
										"None");

		
			setLocalDefaultProperties(props);

		}
		catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Stores plotState, rep rendering and every table cell. For a Col1 entry other than "None",
	 * the row's plot model from PlotController also adds its own keys to the same Properties.
	 */
	synchronized public void setProperties(Properties props)
	{
		try {

			props.setProperty("plotState", getPlotsState());
			props.setProperty("plotRepRendering", (isRepRendering()) ? "On" : "Off");

			PlotTypeInterface plotModel = null;
			String plotType = null;

			StringBuffer plotSettingString = new StringBuffer();
			
			for (int row = 0; row < 4; row++)
				for (int col = 0; col < 2; col++)
				{
					plotType = getPlotTableItemAt(row, col);

					if (0 == col)
						props.setProperty("Row"+row+"Col0", 
							getPlotTableItemAt(row, col));

					else if (1 == col)
					{
						if (plotType.equals("None"))
						{
							plotSettingString.append(
								"Row"+row+"Col1"+"="+
								getPlotTableItemAt(row, col) +
								Constants.LINE_SEPARATOR
							);

					
							props.setProperty("Row"+row+"Col1", "None");
						}


						else
						{
							plotModel = PlotController.getInstance().getPlot(row);

							props.setProperty("Row"+row+"Col1",
												getPlotTableItemAt(row, col));
						
							plotModel.setProperties(props);
						}

					}
				}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters here. The state is restored without a MATLAB command, then rep rendering is
	 * applied, which does queue one. Next every cell is set, creating fresh plot models. Only
	 * after that does each model get the stored defaults and then its saved keys. If
	 * "plotRepRendering" is missing, equals() on null throws, the catch prints it, and the table
	 * is left unchanged.
	 */
	synchronized public void loadProperties(Properties props)
	{
		try {
			String listenerKeyStr = null;
			PlotTypeInterface plotModel = null;

			setPlotsStateRegardless(props.getProperty("plotState"));
			setRepRendering(props.getProperty("plotRepRendering").equals("On"));
							
			for (int row = 0; row < 4; row++)
				for (int col = 0; col < 2; col++)
				{
					// A missing key gives null, which setPlotTableItemAt ignores, so that cell
					// keeps its current value.
					setPlotTableItemAt(props.getProperty("Row"+row+"Col"+col), 
												row, col);
				}

			try {
				// Short pause after the table edits, before the plot models created by them are
				// configured.
				Thread.sleep(100);
			}
			catch (InterruptedException e) {
			}

			for (int row = 0; row < 4; row++)
				for (int col = 0; col < 2; col++)
				{
					if (1 == col)
					{						
						//	Initialize all required default properties for all Plots
						//		prior to recalling them since recalling plots will 
						//		cause the default properties to be overwritten.
						plotModel = PlotController.getInstance().getPlot(row);						
						plotModel.setDefaultProperties(getLocalDefaultProperties());

						//	Load plot properties
						if (null != plotModel)
						{
							plotModel.loadProperties(props);
						}
					}			
				}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	} //	loadProperties

	/**
	 * Writes the ini section in the order recallFromReader reads it. Unlike setProperties, it does
	 * not write rep rendering.
	 */
	synchronized public String toString()
	{
		StringBuffer strBuffer = new StringBuffer();
		StringBuffer plotSettingString = null;

		PlotTypeInterface plotModel = null;
		String plotType = null;
		
		strBuffer.append(
			"[AnalysisPlotModel]"+Constants.LINE_SEPARATOR+
			"plotState"+"="+getPlotsState()+Constants.LINE_SEPARATOR
			);

		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 2; col++)
			{
				// A Col1 value that is none of "None" and the six named plot types adds no Col1
				// line at all.
				plotType = getPlotTableItemAt(row, col);
			
				if (0 == col)
					strBuffer.append("Row"+row+"Col0"+"="+
							getPlotTableItemAt(row, col) +
							Constants.LINE_SEPARATOR);

				else if (1 == col)
				{
					//	Append StringBuffer data to Master StringBuffer
					if (plotType.equals("None"))
					{
						strBuffer.append(
							"Row"+row+"Col1"+"="+
							getPlotTableItemAt(row, col) +
							Constants.LINE_SEPARATOR
						);
					}

					else if (plotType.equals("Histogram"))
					{
						plotModel = PlotController.getInstance().getPlot(row);

						//	Append to Master StringBuffer
						strBuffer.append(
							"Row"+row+"Col1"+"="+
									getPlotTableItemAt(row, col) +
									Constants.LINE_SEPARATOR
									);

						// The plot's own section follows directly after its Col1 line.
						strBuffer.append(plotModel.toString());		
					}

					else if (plotType.equals("Bathtub Curve"))
					{
						plotModel = PlotController.getInstance().getPlot(row);

						//	Append to Master StringBuffer
						strBuffer.append(
							"Row"+row+"Col1"+"="+
									getPlotTableItemAt(row, col) +
									Constants.LINE_SEPARATOR
									);
						
						strBuffer.append(plotModel.toString());		
					}

					else if (plotType.equals("Time Trend"))
					{
						plotModel = PlotController.getInstance().getPlot(row);
						
						//	Append to Master StringBuffer
						strBuffer.append(
							"Row"+row+"Col1"+"="+
									getPlotTableItemAt(row, col) +
									Constants.LINE_SEPARATOR
									);

						strBuffer.append(plotModel.toString());		
					}
					
					else if (plotType.equals("Waveform"))
					{
						plotModel = PlotController.getInstance().getPlot(row);
						
						//	Append to Master StringBuffer
						strBuffer.append(
							"Row"+row+"Col1"+"="+
									getPlotTableItemAt(row, col) +
									Constants.LINE_SEPARATOR
									);

						strBuffer.append(plotModel.toString());		
					}

					else if (plotType.equals("Spectrum"))
					{
						plotModel = PlotController.getInstance().getPlot(row);
						
						//	Append to Master StringBuffer
						strBuffer.append(
							"Row"+row+"Col1"+"="+
									getPlotTableItemAt(row, col) +
									Constants.LINE_SEPARATOR
									);

						strBuffer.append(plotModel.toString());		
					}

					else if (plotType.equals("Eye Diagram"))
					{
						plotModel = PlotController.getInstance().getPlot(row);

						//	Append to Master StringBuffer
						strBuffer.append(
							"Row"+row+"Col1"+"="+
									getPlotTableItemAt(row, col) +
									Constants.LINE_SEPARATOR
									);

						strBuffer.append(plotModel.toString());		
					}
				}
			} //	end for (int col = 0; ...)
		
		// Blank line that ends the section.
		strBuffer.append(Constants.LINE_SEPARATOR);

		return strBuffer.toString();
	}


	synchronized public void saveToStream(DataOutputStream dataOutputStream)
	{
		try {
			// writeBytes keeps only the low byte of each character.
			dataOutputStream.writeBytes(this.toString());
		}
		catch (IOException e) {
			e.printStackTrace();
		}

	} //	saveToStream


	//	Recall Section Implementation
	synchronized public void recallFromReader(BufferedReader bufferedReader)
	{
		String recalledLine = "";
		int headerIndex = 0;

		try {
			// The mark lets the reader be put back if the first line read is not this section's
			// header; the limit is 500 characters.
			bufferedReader.mark(500);
		}
		catch (IOException e) {
			System.err.println("Failed to mark Reader in recallFromReader::AnalysisPlotModel \n");
			return;
		}
	
		try {
			recalledLine = bufferedReader.readLine();
		}
		catch (IOException e) {
			recalledLine = "";
		}
		// At end of stream or under another section's header, the reader is reset and the table is
		// left as it was.
		if (null == recalledLine || -1 == recalledLine.indexOf("AnalysisPlotModel"))
		{
			try {
				//	mark() and reset() used since readLine() was called once
				//		in order to read one line in search for the needed
				//		Header key for this object
				bufferedReader.reset();
			}
			catch (IOException e) {
				System.err.println(
					"recallFromReader::AnalysisPlotModel Inputs failed to reset Reader \n");
			}
			
				return;
		}


		SdaSaveRecallDispatcher saveRecallDispatcher = 
					SDAApp.getApplication().getSdaSaveRecallDispatcher();


		////////////////////////////////////////////////////////////////////
		//	Read the whole summary table
		PlotTypeInterface plotModel = null;
		String plotType = "";
		
		// Values are taken one per line in toString's order: the state first, then Col0 and Col1
		// for each row.
		this.setPlotsStateRegardless(saveRecallDispatcher.getStringFromReader(bufferedReader));

		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 2; col++)
			{
				plotType = saveRecallDispatcher.getStringFromReader(bufferedReader);
				


				// Setting the Col1 type first creates a fresh model for the row, and that model
				// then reads its own section from the reader.
				this.setPlotTableItemAt(plotType, row, col);
				
				// Brief pause after each table change
				try {
					Thread.sleep(10);
				}
				catch (InterruptedException e) {
				}

				// Only these six types have their own section after the Col1 line; "None" and
				// unknown types read nothing more.
				if (col == 1)
				{
					if (plotType.equals("Histogram"))
					{

						PlotTypeInterface model = 
							PlotController.getInstance().getPlot(row);
						model.recallFromReader(bufferedReader);

					}

					else if (plotType.equals("Bathtub Curve"))
					{
						PlotTypeInterface model = 
							PlotController.getInstance().getPlot(row);
						model.recallFromReader(bufferedReader);
					}

					else if (plotType.equals("Time Trend"))
					{
						PlotTypeInterface model = 
							PlotController.getInstance().getPlot(row);
							model.recallFromReader(bufferedReader);
					}


					else if (plotType.equals("Waveform"))
					{
						PlotTypeInterface model = 
							PlotController.getInstance().getPlot(row);
							model.recallFromReader(bufferedReader);
					}

					else if (plotType.equals("Spectrum"))
					{
						PlotTypeInterface model = 
							PlotController.getInstance().getPlot(row);
							model.recallFromReader(bufferedReader);
					}

					else if (plotType.equals("Eye Diagram"))
					{

						PlotTypeInterface model = 
							PlotController.getInstance().getPlot(row);
						model.recallFromReader(bufferedReader);
					}
				}
			}


		try {
			// Consumes the blank line that ends the section.
			bufferedReader.readLine();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

	} //	recallFromReader


	/**
	 * A null value is ignored, and setting the current value again does nothing: no new model and
	 * no event. Col0 passes the measurement name to PlotController. Col1 installs a new model
	 * numbered 1+row, so row 0 gets model 1, and "Waveform" also builds a TrendModel. An
	 * unrecognised type is still stored and fired, but the row's model is not replaced. Indexes
	 * outside 0..3 and 0..1 throw.
	 */
	synchronized public void setPlotTableItemAt(String newValue, int row, int col)
	{
		Integer integer;
		String oldValue = plotTable[row][col];

		if (newValue == null)
			return;

		if (! oldValue.equals(newValue))
		{
			plotTable[row][col] = newValue;

			// Old and new values carry the cell position, so listeners can tell which cell
			// changed, for example old ["None",2,1] and new ["Histogram",2,1].
			Vector oldValues = new Vector();
			oldValues.add(oldValue);
			oldValues.add(new Integer(row));
			oldValues.add(new Integer(col));

			Vector newValues = new Vector();
			newValues.add(newValue);
			newValues.add(new Integer(row));
			newValues.add(new Integer(col));

			if (0 == col)
				setNewMeasAt(newValue, row);
			
			else if (1 == col)
			{			
				if (newValue.equals("None"))
					setNewPlotObjectAt(PlotController.NULL_PLOT, row);

				else if (newValue.equals("Histogram"))
				{
					setNewPlotObjectAt(new HistogramModel(1+row), row);
				}
			
				else if (newValue.equals("Bathtub Curve"))
				{
					setNewPlotObjectAt(new BathTubCurveModel(1+row), row);
				}
			
				else if (newValue.equals("Time Trend"))
				{
					setNewPlotObjectAt(new TrendModel(1+row), row);
				}
		
				else if (newValue.equals("Waveform"))
				{
					setNewPlotObjectAt(new TrendModel(1+row), row);
				}
		
				else if (newValue.equals("Spectrum"))
				{
					setNewPlotObjectAt(new SpectrumModel(1+row), row);
				}
					
				else if (newValue.equals("Eye Diagram"))
				{
                    setNewPlotObjectAt(new EyeDiagramModel(1+row), row);
				}

			}
		

			PropertyChangeListener gotDataChange = null;
			getPcs().firePropertyChange(PLOT_TABLE_MODIFIED, oldValues, newValues);
		}
	}

	synchronized public String getPlotTableItemAt(int row, int col)
	{
		return plotTable[row][col];

	}

	private void setNewPlotObjectAt(PlotTypeInterface newVal, int plotCounterNo)
	{
		PlotController.getInstance().
				setPlot(plotCounterNo, newVal);

	} //setNewPlotObjectAt
		

	private void setNewMeasAt(String newValue, int plotCounterNo)
	{
		PlotController.getInstance().
					setMeas(plotCounterNo, newValue);

	}
		

	/**
	 * This list is placed inside every plotSDA command except "off" and rep rendering.
	 */
	public String getPlotList()
	{
		return 
			PlotController.getInstance().
				getPlotList();		

	} //	getPlotList

	private boolean isAnyPlots()
	{
		return
			PlotController.getInstance().isAnyPlots();
	}


    synchronized public String getPlotConfig()
    {
        return PlotController.getInstance().getPlotConfig();
    }


	private Properties getLocalDefaultProperties()
	{
		return localDefaultProperties;
	}

	private void setLocalDefaultProperties(Properties newLocalDefaultProperties)
	{
		localDefaultProperties = newLocalDefaultProperties;
	}

	/**
	 * The command is queued whatever plotState is, and the flag is recorded after the request.
	 * isRepRendering therefore reports the requested value, not confirmation from MATLAB.
	 */
	public void setRepRendering(boolean state)
	{
		if (state)
		{
			runPlotSDA("setRepRenderingOn");		
		}
		else
		{
			runPlotSDA("setRepRenderingOff");		
		}

		repRenderingState = state;

	} //setRepRendering
	
	public boolean isRepRendering()
	{
		return repRenderingState;

	} //isRepRendering

}
