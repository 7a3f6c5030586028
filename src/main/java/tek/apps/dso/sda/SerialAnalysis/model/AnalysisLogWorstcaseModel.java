/*
 * Saves the scope's source waveforms to disk whenever worst-case logging is not "Off" and the
 * composite algorithm reports "allExecuteComplete"; one shared instance does all the work. For
 * each active measurement whose max or min result changed, it builds file names, stores them in a
 * 20-by-6 table that fires a change event for each updated cell, and asks the scope over GPIB to
 * save each source. A source already saved in the same pass is copied from its first file instead
 * of being saved again. After the pass the table is written to a CSV file in the log folder. Most
 * save, copy or bus failures turn logging off, and many also stop the sequencer. The state and
 * folder persist through properties or a text section, and a purge deletes the logged files.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.awt.EventQueue;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Properties;

import javax.swing.JOptionPane;

import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.AnalysisLogWorstcaseInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SADefaultValues;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ModuleModel;
import tek.apps.dso.sda.ui.util.StickyMsgBox;
import tek.apps.dso.sda.util.ErrorLookupTable;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

/**
 * Implements four interfaces. It persists its state through properties and through a text section,
 * and it listens for property changes so it can react to the end of each measurement pass.
 */
public class AnalysisLogWorstcaseModel implements AnalysisLogWorstcaseInterface, SaveRecallObject, PropertyChangeListener, SaveRecallIniFormatInterface
{
	/**
	 * Property names fired to listeners. The first two also serve as keys in saved settings.
	 * WORSTCASE_FILENAMES_UPDATED carries the Point of the changed table cell.
	 */
	public static final String WORSTCASE_STATE = "logWorstcaseState";
	public static final String WORSTCASE_DIR = "logWorstcaseDirectory";
	public static final String WORSTCASE_FILENAMES_UPDATED = "FileNamesUpdated";

    /**
     * Any value other than "Off" turns logging on. Both the event handler and writeWfmToFile
     * compare against "Off" only.
     */
    private String logWorstcaseState = "Off";
    private String logWorstcaseDirectory = SADefaultValues.DEFAULT_LOG_WC_DIR;
    private final String logWorstcaseCsvFile = "worstCaseTable.csv";

    // table used to hold files written to disk
    public static final int NUM_ROWS = 20;
    public static final int NUM_COLS = 6;
    /**
     * Rows are measurements in the order of the active algorithm list. The columns match
     * COLUMN_NAME_ARRAY: name, sources, then the max and min file base names for source 1 and
     * source 2.
     */
    private String[][] fileNamesTable = new String[NUM_ROWS][NUM_COLS];

    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static AnalysisLogWorstcaseModel instance = null;

	// The column names in the table
	public static final Object[] COLUMN_NAME_ARRAY =
		{ "Measurement", "Source(s)", "Max Wfm (Src1)", "Min Wfm (Src1)", "Max Wfm (Src2)", "Min Wfm (Src2)" };

    // For PropertyChanges
    private PropertyChangeSupport pcs = null;

    /**
     * WFM is the extension added to every saved file. MAX and MIN are passed to isAllResultChanged
     * and also become part of the file names.
     */
    public static final String WFM = ".wfm";
    public static final String MAX = "Max";
    public static final String MIN = "Min";


// Hashtable used to cache worst case waveforms already written to disk.
    private Hashtable hashTable = new Hashtable();

// Object used to filter files to wfm files
    private FilenameFilter filenameFilter = null;

    /**
     * Registers for "allExecuteComplete" so each finished measurement pass can trigger logging. It
     * also makes sure the default log folder exists. A failed mkdir is only reported on stderr; it
     * does not stop construction.
     */
    private AnalysisLogWorstcaseModel()
    {
		CompositeAlgorithm.getInstance().addPropertyChangeListener("allExecuteComplete", this);

        // create the default data directory if it does not exist
        try
        {
            File defaultDir = new File(SADefaultValues.DEFAULT_LOG_WC_DIR);
            if (!defaultDir.exists())
            {
                if(!defaultDir.mkdir())
                    System.err.println(this.getClass().getName() + ".<init>: " +
                        "unable to create " + defaultDir.getAbsolutePath());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

// Setter for logging the worst cases
    public synchronized void setLogWorstcaseState(String choice)
    {
        // Fires WORSTCASE_STATE only when the value really changes. Failure paths call this with
        // "Off" so the UI sees logging switch off.
        if (!logWorstcaseState.equals(choice))
        {
            String old = logWorstcaseState;
            logWorstcaseState = choice;
            getPcs().firePropertyChange(WORSTCASE_STATE, old, logWorstcaseState);
        }
    }

    // Getter for worst case logging
    public synchronized String getLogWorstcaseState()
    {
        return logWorstcaseState;
    }

// Setter for the worst case logging directory
    public synchronized void setLogWorstcaseDirectory(String name)
    {
        // Same pattern as the state setter, firing WORSTCASE_DIR. The new folder is not created
        // here; writeWfmToFile creates it on first use.
        if (!logWorstcaseDirectory.equals(name))
        {
            String old = logWorstcaseDirectory;
            logWorstcaseDirectory = name;
            getPcs().firePropertyChange(WORSTCASE_DIR, old, name);
        }
    }

    // Getter for the worst case logging directory
    public synchronized String getLogWorstcaseDirectory()
    {
        return logWorstcaseDirectory;
    }

    // Getter for worst case logging csv file name
    private String getLogWorstcaseCsvFile()
    {
        return logWorstcaseCsvFile;
    }

    /**
     * Synchronized on the class, so concurrent first calls still build only one instance.
     */
    public static synchronized AnalysisLogWorstcaseModel getInstance()
    {
        if (null == instance)
            instance = new AnalysisLogWorstcaseModel();
        return instance;
    }

    /**
     * Created on first use. All listener registration and firing goes through this one support
     * object.
     */
    private final PropertyChangeSupport getPcs()
    {
        if (null == pcs)
            pcs = new PropertyChangeSupport(this);
        return pcs;
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener a)
    {
        getPcs().addPropertyChangeListener(a);
    }
    public synchronized void removePropertyChangeListener(PropertyChangeListener a)
    {
        getPcs().removePropertyChangeListener(a);
    }
/* These methods use PropertyNames and will fire only if:
a is not null, and
a)   if PropertyChange() is called with a null name; or
b)  the call to PropertyChange() gives a name equal to the one registered under
    (per above the PropertyName is not null)
*/
    public synchronized void addPropertyChangeListener(String s, PropertyChangeListener a)
    {
        getPcs().addPropertyChangeListener(s, a);
    }
    public synchronized void removePropertyChangeListener(String s, PropertyChangeListener a)
    {
        getPcs().removePropertyChangeListener(s, a);
    }

////////////////////////////////////////////////////////////////////////////
/////////////////  Persistence methods from here onwards  //////////////////
////////////////////////////////////////////////////////////////////////////


    public synchronized String defaultSettingString()
    {
        // Default section text. It uses "\n" line ends, while toString uses "\r\n".
        return "[AnalysisLogWorstcaseModel]\n" +
            WORSTCASE_STATE + "=" + "Off" + "\n" +
            WORSTCASE_DIR + "=" + SADefaultValues.DEFAULT_LOG_WC_DIR + "\n";
    }

    public synchronized void setDefaultProperties(Properties properties)
    {
        try
        {
            properties.setProperty(WORSTCASE_STATE, "Off");
            properties.setProperty(WORSTCASE_DIR, SADefaultValues.DEFAULT_LOG_WC_DIR);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies the current state and folder into the given properties under the same keys that
     * loadProperties reads.
     */
    public synchronized void setProperties(Properties properties)
    {
        try
        {
            properties.setProperty(WORSTCASE_STATE, getLogWorstcaseState());
            properties.setProperty(WORSTCASE_DIR, getLogWorstcaseDirectory());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Applies the saved state and folder, then resets every table cell to the empty string. The
     * loop fires one WORSTCASE_FILENAMES_UPDATED event per cell (120 in all), so views clear each
     * cell. Any exception is printed and swallowed.
     */
    public synchronized void loadProperties(Properties properties)
    {
        try
        {
            setLogWorstcaseState((String)properties.getProperty(WORSTCASE_STATE));
            setLogWorstcaseDirectory((String)properties.getProperty(WORSTCASE_DIR));

			// blank out the file names table
			fileNamesTable = new String [NUM_ROWS][NUM_COLS];
			for (int row = 0; row < NUM_ROWS; row++)
			{
				for (int col = 0; col < NUM_COLS; col++)
				{
					setTableCellValue("", row, col);
				}
			}
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Section header followed by state and folder, in the order recallFromReader reads them back.
     */
    public synchronized String toString()
    {
        return "[AnalysisLogWorstcaseModel]\r\n" +
            WORSTCASE_STATE + "=" + getLogWorstcaseState() + "\r\n" +
            WORSTCASE_DIR + "=" + getLogWorstcaseDirectory() + "\r\n";
    }

	public synchronized void saveToStream(DataOutputStream dataOutputStream)
	{
		try
		{
			dataOutputStream.writeBytes(toString());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

    /**
     * The mark lets the reader rewind when the next line is not this model's section header. That
     * way another section's first line is not consumed. 500 is the read-ahead limit for that
     * single line.
     */
    public synchronized void recallFromReader(BufferedReader bufferedReader)
    {
        String fileLineRead;
        try
        {
            bufferedReader.mark(500);
        } catch (IOException e)
        {
            System.err.println("Failed to mark Reader in recallFromReader::AnalysisLogWorstcaseModel \n");
            return;
        }

        try
        {
            fileLineRead = bufferedReader.readLine();
        } catch (IOException e)
        {
            fileLineRead = "";
        }

        // Null covers end of input; a failed read gives an empty string. Both cases rewind and
        // leave the settings unchanged.
        if (null == fileLineRead || -1 == fileLineRead.indexOf("AnalysisLogWorstcaseModel"))
        {
            try
            {
                bufferedReader.reset();
            } catch (IOException e)
            {
                System.err.println("recallFromReader::AnalysisLogWorstcaseModel Inputs failed to reset Reader \n");
            }
        }
        else
        {
			SdaSaveRecallDispatcher dispatch = SDAApp.getApplication().getSdaSaveRecallDispatcher();
            // The values are read in the order toString writes them: state first, then folder.
            setLogWorstcaseState(dispatch.getStringFromReader(bufferedReader));
            setLogWorstcaseDirectory(dispatch.getStringFromReader(bufferedReader));

			// blank out the file names table
			fileNamesTable = new String [NUM_ROWS][NUM_COLS];
			for (int row = 0; row < NUM_ROWS; row++)
			{
				for (int col = 0; col < NUM_COLS; col++)
				{
					setTableCellValue("", row, col);
				}
			}
        }
    }

    /**
     * Off the event dispatch thread no dialog is shown and choice stays 0, so the files are
     * deleted without asking. Only a return of 0 deletes; every other answer returns without
     * changes.
     */
    public synchronized void purge()
    {
        // ask for confirmation only when called from the event dispatch thread
        int choice = 0;
        if (EventQueue.isDispatchThread())
        {
            choice = JOptionPane.showConfirmDialog(
			null, "Purge all *.wfm  and " + logWorstcaseCsvFile + " in folder \n" + logWorstcaseDirectory + "?");
        }
        switch (choice)
        {
            // ok selected
            case 0:
                deleteFiles();
                break;
            // cancel selected
            case 1:
                return;
            // close button clicked
            case 2:
                return;
            default:
                return;
        }
    }

    /**
     * Deletes every file in the log folder whose name ends in .wfm in any letter case, plus the
     * CSV table. It then replaces the file-name table with a fresh array of nulls. That
     * replacement fires no change event. Nothing happens if the folder path is not a directory.
     */
    private void deleteFiles()
    {
        File dir = new File(logWorstcaseDirectory);
        if (dir.isDirectory())
        {
            File[] paths = dir.listFiles(getFilenameFilter());
            for (int i=0; i<paths.length; i++)
            {
                paths[i].delete();
            }

            File fpath = new File(dir + Constants.SEPARATOR + getLogWorstcaseCsvFile());
            fpath.delete();
			fileNamesTable = new String [NUM_ROWS][NUM_COLS];

        }
    }

    /**
     * setTableCellValue
     *
     * Used to store names of files being written to disk in a table
     * A property change will indicate when the table is updated
     */
    private void setTableCellValue(String name, int row, int col)
    {
        // A null cell always counts as changed. The event's old value is null, so
        // PropertyChangeSupport fires it even when the same Point is sent again. Listeners receive
        // row as Point.x and column as Point.y.
        if (fileNamesTable[row][col] == null || !fileNamesTable[row][col].equals(name))
        {
            fileNamesTable[row][col] = name;
            Point p = new Point(row, col);
            getPcs().firePropertyChange(WORSTCASE_FILENAMES_UPDATED, null, p);
        }
    }

	/**
	 * Returns the live array field itself, so callers see later updates, and any change they make
	 * goes straight into the model.
	 */
	public synchronized String [][]getFileNamesTableData()
	{
		return fileNamesTable;
	}

	/**
	 * writeWfmToFile
	 *
	 * Write the waveform from the scope source to the file fileBaseName on the scope.
	 * If the waveform was saved before, later occurrences are copied from the one
	 * already written to disk.
	 *
	 * @param source the source to save to a file
	 * @param fileBaseName the name of the file to save the source as
	 */
	private void writeWfmToFile(String source, String fileBaseName)
	{
        // The whole body runs only while logging is not "Off". Once an earlier failure has
        // switched it off, later calls in the same pass do nothing.
        try
        {
		if (! logWorstcaseState.equals("Off"))
		{
            String filePathString = "";

			File file = new File(logWorstcaseDirectory);
			if (!file.exists())
			{
				System.err.println(this.getClass().getName() + ".writeWfmToFile: " +
				"creating folder " + logWorstcaseDirectory);
			try {
                file.mkdir();
			} catch (Exception e) {
                 setLogWorstcaseState("Off");
                 throw e;
                }
			}
			// add a separator only if the directory does not already end with one
			if (logWorstcaseDirectory.endsWith(File.separator))
				filePathString = logWorstcaseDirectory + fileBaseName + WFM;
			else
				filePathString = logWorstcaseDirectory + File.separator + fileBaseName + WFM;

			// choose between saving over gpib or copying existing waveform file
			if (!hashTable.containsKey(source))
			{
// Quote the file path in case it contains white spaces.
				try
				{
                String cmd = "SAVE:WAVEFORM " + source + "," + "\"" + filePathString+ "\"";
                ScopeProxyRegistry.getRegistry().getGpibDevice().send(cmd);
				// Allows up to 500 seconds of BUSY? polling. The error queue is checked before the
				// result is examined, so a file error throws and is handled by the catches below,
				// whatever the wait returned.
				int timeout = waitUntilDone(500);
                checkFileErrors();
				// Result 1 means the scope never stopped being busy or the wait was interrupted.
				// This is the only wait result that shows a warning and stops the sequencer.
				// Results 2 and above only switch logging off.
				if ( 1 == timeout)
                {
                   setLogWorstcaseState("Off");
                   StickyMsgBox msgBox = StickyMsgBox.getInstance();
                   /*W701 File write failure*/
                   msgBox.setMessage(ErrorLookupTable.getWarningString("W701") + " " + source + " to " + fileBaseName + WFM);
                   msgBox.setTitle("RT-Eye Warning");
                   msgBox.setMessageLevel(11);
                   msgBox.getMsgBox().setVisible(true);
				   System.out.println(this.getClass().getName() + ".writeWfmToFile(): " +
					"Scope still BUSY. Sequencing Stopped.");
                   SDAApp.getApplication().getSdaSequencer().stopSequencing();
			    }
				else if ( 2 == timeout)
                {
                   setLogWorstcaseState("Off");
				   System.out.println(this.getClass().getName() + ".writeWfmToFile(): " +
					"timed out while saving. Worstcase logging stopped.");
			    }
                else if (2 < timeout)
                {
                   setLogWorstcaseState("Off");
				   System.out.println(this.getClass().getName() + ".writeWfmToFile(): " +
					"failed due to GPIB problem. Worstcase logging stopped.");
			    }
                else
                {
// check if the file was actually written to disk
                 if (new File(filePathString).canRead())
                 {
                // put wfm save path and file in HashTable
                  hashTable.put(source, filePathString);
                 }
                 else
                 {
                    System.err.println(this.getClass().getName() + ".writeWfmToFile: unable to write " + filePathString);
                    StickyMsgBox msgBox = StickyMsgBox.getInstance();
                   /*W701 File write failure*/
                     msgBox.setMessage(ErrorLookupTable.getWarningString("W701") + " " + source + " to " + fileBaseName + WFM);
                     msgBox.setTitle("RT-Eye Warning");
                     msgBox.setMessageLevel(11);
                     msgBox.getMsgBox().setVisible(true);
                     SDAApp.getApplication().getSdaSequencer().stopSequencing();
                 }
                }
				}
				catch (java.io.FileNotFoundException e)
				{
					e.printStackTrace();
					setLogWorstcaseState("Off");
					System.out.println("File not found, stopping sequencer.");
					SDAApp.getApplication().getSdaSequencer().stopSequencing();
					// Sequencing is stopped in every case. The error box appears only in "FreeRun"
					// mode.
					if (SDAApp.getApplication().getSdaSequencer().getSequencingMode().equals("FreeRun"))
					{
						/*E702: File not found*/
						StickyMsgBox msgBox = StickyMsgBox.getInstance();
						msgBox.setMessage("E702: " + ErrorLookupTable.getErrorString("E702"));
						msgBox.setTitle("RT-Eye Error");
						msgBox.setMessageLevel(12);
						msgBox.getMsgBox().setVisible(true);
					}
				}
				catch (java.io.IOException e)
				{
					e.printStackTrace();
					setLogWorstcaseState("Off");
					System.out.println("I/O Error, stopping sequencer.");
					SDAApp.getApplication().getSdaSequencer().stopSequencing();
					if (SDAApp.getApplication().getSdaSequencer().getSequencingMode().equals("FreeRun"))
					{
						/*E703: I/O Error*/
						StickyMsgBox msgBox = StickyMsgBox.getInstance();
						msgBox.setMessage("E703: " + ErrorLookupTable.getErrorString("E703"));
						msgBox.setTitle("RT-Eye Error");
						msgBox.setMessageLevel(12);
						msgBox.getMsgBox().setVisible(true);
					}
				}
			}
			else // file was saved, now just copy it to a different name
			{

	     		// Copies the cached file to the new name instead of saving over GPIB again. If the
	     		// cached file has vanished, the failure is only printed and no file is written for
	     		// this name.
	     		try
                {

             	String path = (String)hashTable.get(source);
             	File oldFile = new File(path);
                if (oldFile.exists())
                {
                 copyWfmFromFile(path, filePathString);
                }
                else
                {
                    System.err.println(this.getClass().getName() + ".writeWfmToFile: unable to locate " + path + " even though it was found in the table.");
                }
                }
        		catch (Exception e)
        		{
                 setLogWorstcaseState("Off");
        		 System.err.println("Exception in copying the waveforms :\n" + e);
        		 System.out.println("Stopping Sequencing!");
        		 e.printStackTrace();
        		 SDAApp.getApplication().getSdaSequencer().stopSequencing();
        		}
            }
		}
        }
        catch (Exception e)
        {
			e.printStackTrace();
            setLogWorstcaseState("Off");
            System.out.println("Unable to write worstcase file, stopping sequencer.");
            SDAApp.getApplication().getSdaSequencer().stopSequencing();
			/* E704 - Unable to copy worst case file*/
			StickyMsgBox msgBox = StickyMsgBox.getInstance();
			msgBox.setMessage(ErrorLookupTable.getErrorString("E704"));
			msgBox.setTitle("RT-Eye Error");
			msgBox.setMessageLevel(12);
			msgBox.getMsgBox().setVisible(true);
        }
	}

	/**
	 * Open, read and write failures are handled here: logging goes off and the sequencer stops.
	 * Only exceptions from the close calls in finally reach the caller. The output stream is
	 * opened first, so the target file is created or truncated before the source is opened.
	 */
	private void copyWfmFromFile(String fromFileName, String toFileName)
	throws IOException
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(toFileName);
            fis = new FileInputStream(fromFileName);
            byte[] buf = new byte[100000]; // faster to read in chunks than byte-by-byte
            int numRead = 0;
			// Reads in chunks until read returns -1 at end of file. It yields after each chunk so
			// other threads can run during large copies.
			while ((numRead = fis.read(buf)) > 0)
			{
				fos.write(buf, 0, numRead);
				Thread.yield();
			}
		}
        catch (java.io.FileNotFoundException e)
        {
            System.out.println(this.getClass().getName() + ".copyWfmFromFile: Stopping Sequencing! " + e.getMessage());
            e.printStackTrace();
            setLogWorstcaseState("Off");
            SDAApp.getApplication().getSdaSequencer().stopSequencing();
            String msg = "Worst Case Logging: File " + fromFileName + " not found/read only. Logging and Sequencing Stopped.";
            StickyMsgBox msgBox = StickyMsgBox.getInstance();
            msgBox.setMessage(msg);
            msgBox.setTitle("RT-Eye Error");
            msgBox.setMessageLevel(12);
            msgBox.getMsgBox().setVisible(true);
        }
        catch (java.io.IOException e)
        {
            System.out.println(this.getClass().getName() + ".copyWfmFromFile: Stopping Sequencing! " + e.getMessage());
            e.printStackTrace();
            setLogWorstcaseState("Off");
            SDAApp.getApplication().getSdaSequencer().stopSequencing();
            String msg = "Worst Case Logging:  File IO problem. Logging and Sequencing Stopped.";
            StickyMsgBox msgBox = StickyMsgBox.getInstance();
            msgBox.setMessage(msg);
            msgBox.setTitle("RT-Eye Error");
            msgBox.setMessageLevel(12);
            msgBox.getMsgBox().setVisible(true);
        }
        catch (Throwable e)
        {
            setLogWorstcaseState("Off");
            e.printStackTrace();
            System.out.println("Stopping Sequencing! " +  e.getMessage());
            SDAApp.getApplication().getSdaSequencer().stopSequencing();
        }
        finally
		{
			if (fis != null)
				fis.close();
			if (fos != null)
				fos.close();
		}
	}

    /**
     * waitUntilDone
     *
     * Polls the scope with BUSY? until it is no longer busy or the time runs out.
     * Returns 0 when done, 1 when still busy, 2 on a GPIB timeout and 3 on a bad reply.
     */
    private int waitUntilDone(int timeoutSeconds)
    {
        // Starts at 1 (busy). If the deadline passes before any reply, or the lock or device
        // lookup throws, 1 is returned, and the caller treats that as still busy.
        int doneValue = 1; //1 is busy
        try
		{
        // Holds the device's monitor for the whole poll so other code locking the same device
        // cannot interleave commands with the BUSY? queries.
        synchronized (ScopeProxyRegistry.getRegistry().getGpibDevice())
        {
            GpibDevice gpib = ScopeProxyRegistry.getRegistry().getGpibDevice();
            String reply = "";
            int savedTimeout = gpib.getTimeout();
            // The device timeout is set to 16 only for the polling and is restored afterwards, on
            // the normal path.
            gpib.setTimeout(16);
            // Example: 500 seconds gives a 500000 ms deadline. With a 5 second sleep after each
            // busy reply, that allows about 100 polls.
            long timeMillis = timeoutSeconds * 1000;
            long endTime = System.currentTimeMillis() + timeMillis;
            // The loop continues only while the result is 1 or 2. Setting 3 and calling continue
            // therefore ends the loop on its next test, while a GPIB timeout (2) is retried until
            // the deadline.
            while ((endTime > System.currentTimeMillis())
                   && ((1 == doneValue) || (2 == doneValue)))
            {
                try
                {
                    reply = gpib.getReplyForQuery("BUSY?");

                    if (null == reply)
                    {
                        doneValue = 3;
                        System.out.println(this.getClass().getName() +
                            ".waitUntilDone: " +
                            "\n\tgetReplyForQuery(\"BUSY?\") returned null");
                        continue;
                    } else if (reply.equals("1"))
                    {
                        doneValue = 1;
                    } else if (reply.equals("0"))
                    {
                        doneValue = 0;
                        break;
                    } else
                    {
                        doneValue = 3;
                        System.out.println(this.getClass().getName() +
                            ".waitUntilDone: unexpected response to BUSY?: " +
                            reply);
                        continue;
                    }
                    // a "busy" response came back
                    try
                    {
                        // Sleeps 5 seconds only after a "1" reply. An interrupt ends polling with
                        // the result still 1.
                        Thread.sleep(5000L, 1);
                    } catch (InterruptedException ie)
                    {
                        break;
                    }
                } catch (GpibTimeoutException gte)
                {
		    	doneValue = 2;
                    System.out.println(this.getClass().getName() +
                        ".waitUntilDone: GpibTimeoutException: " +
                        gte.getMessage());
                }
            }

            gpib.setTimeout(savedTimeout);
			return doneValue;
         }
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return doneValue;
    }

    /**
     * Drains the scope's error queue until isError is false. 256 maps to FileNotFoundException and
     * the other codes from 250 to 259 map to IOException. The 256 test must come first because 256
     * falls inside that range. Any other code is read and discarded.
     */
    private void checkFileErrors()
    throws java.io.FileNotFoundException, java.io.IOException
    {
        int numErrors = 0;
        while (ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
        {
        	int eval = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
			if (256 == eval) // file not found
			{
			throw new java.io.FileNotFoundException();
			}
			else if (eval >= 250 && eval < 260) // I/O error
			{
			throw new java.io.IOException();
			}
        }
    }

	/**
	 * Runs one logging pass over the active algorithms. Each algorithm takes the next table row,
	 * starting at 0. Results are checked separately for a new max and a new min, and only changed
	 * ones save waveforms. Any exception is printed and ends the pass early.
	 */
	private void generateWorstCaseWfms()
	{
		try
		{
			ListIterator it = SdaMeasurement.getInstance().getActiveAlgorithms().listIterator();
			String src = "";
			String combinedSrc = "";
			String[] srcs = null;
			// Clearing the cache makes the first waveform of each source in this pass come fresh
			// from the scope rather than from a file saved in an earlier pass.
			hashTable.clear();

			InputsInterface inputsModule = ModuleModel.getInstance().getActiveModule().getInputsInterface();

			// Worst case logging is only supported for live sources
			if (inputsModule.getSourceType().equals("Live"))
			{
				// single ended sources
				if (inputsModule.isSingleEnded())
				{
					// A single-ended input needs at least two entries from this call. The first
					// becomes source 1, and the second becomes combinedSrc with a ", " prefix.
					// Otherwise src stays empty and the file names carry no source.
					srcs = inputsModule.getDPlusMinusSrcArrayForCombinedSource();
					if (null != srcs && 1 < srcs.length)
					{
                        src = srcs[0];
					    combinedSrc = ", " + srcs[1];
                    }
                    else
                    {
                        System.out.println(this.getClass().getName() + ".generateWorstCaseWfms: " +
                            "\n\tSingle Ended sources not found.");
                    }
				}
				else
				{
					src = inputsModule.getDifferentialChannelSource(); // SRC1 for differential
				}

				String maxCombinedSrc1 = "", maxCombinedSrc2 = "", minCombinedSrc1 = "", minCombinedSrc2 = "";
				for (int row=0; it.hasNext(); row++)
				{
					SdaAlgorithm algo = (SdaAlgorithm) it.next();
					ResultsInterface result = algo.getResults();
					setTableCellValue(algo.getName(), row, 0);
					setTableCellValue(src + combinedSrc, row, 1);

					StringBuffer maxBuf = new StringBuffer();
					maxBuf.append(algo.getName());
					if (result.isAllResultChanged(MAX))
					{
                        if (combinedSrc.equals("")) // single source
                        {
                            // Example: algorithm "TIE" on source "CH1" gives "TIECH1Max".
                            // Appending the int 1 gives "TIECH1Max1", stored in column 2 and saved
                            // as TIECH1Max1.wfm.
                            maxCombinedSrc1 = maxBuf.append(src).append(MAX).toString();
                            setTableCellValue(maxCombinedSrc1 + 1, row, 2);
                            writeWfmToFile(src, maxCombinedSrc1 + 1);
                        }
                        else    // combined source
                        {
						    // Example: "TIE" on "CH1" with ", CH2" gives "TIECH1, CH2Max". Source
						    // 1 is saved as "TIECH1, CH2Max1" (column 2) and source 2 as "TIECH1,
						    // CH2Max2" (column 4). The SAVE command quotes the path, so the space
						    // is accepted.
						    maxCombinedSrc1 = maxBuf.append(src).append(combinedSrc).append(MAX).toString();
					    	setTableCellValue(maxCombinedSrc1 + 1, row, 2);
					    	maxCombinedSrc2 = maxCombinedSrc1 + 2;
					    	setTableCellValue(maxCombinedSrc2, row, 4);
                       		writeWfmToFile(srcs[0], maxCombinedSrc1 + 1);
                       		writeWfmToFile(srcs[1], maxCombinedSrc2);
                        }
					}

					StringBuffer minBuf = new StringBuffer();
					minBuf.append(algo.getName());
					if (result.isAllResultChanged(MIN))
					{
                        if (combinedSrc.equals("")) // single source
                        {
                            // Same naming as the max branch, with "Min". The min files go in
                            // column 3, and for a second source in column 5.
                            minCombinedSrc1 = minBuf.append(src).append(MIN).toString();
                            setTableCellValue(minCombinedSrc1 + 1, row, 3);
                            writeWfmToFile(src, minCombinedSrc1 + 1);
                        }
                        else    // combined source
                        {
						    minCombinedSrc1 = minBuf.append(src).append(combinedSrc).append(MIN).toString();
					    	setTableCellValue(minCombinedSrc1 + 1, row, 3);
					    	minCombinedSrc2 = minCombinedSrc1 + 2;
					    	setTableCellValue(minCombinedSrc2, row, 5);
                       		writeWfmToFile(srcs[0], minCombinedSrc1 + 1);
                       		writeWfmToFile(srcs[1], minCombinedSrc2);
                        }
					}
					Thread.yield();
				}
				// Written only for live sources, after all rows are updated, so the CSV reflects
				// this pass's names.
				writeTableToFile();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Synchronized, so the whole logging pass, including GPIB waits of up to 500 seconds per save,
     * runs while holding this model's lock. Getters and setters called from other threads block
     * until the pass ends.
     */
    public synchronized void propertyChange(PropertyChangeEvent e)
    {
        if (e.getPropertyName().equals("allExecuteComplete") &&
        	!getLogWorstcaseState().equals("Off"))
        {
		 generateWorstCaseWfms();
        }
    }

    private void writeTableToFile()
    {
    	try
    	{
    		String[][] tableData = getFileNamesTableData();
			if (null != tableData && null != tableData[0])
    		{
    			// Any ':' in the CSV name is replaced with a space. The file is created or
    			// overwritten in the current log folder.
    			String fName = getLogWorstcaseCsvFile().replace(':',' ');
    			PrintWriter outFile = new PrintWriter(
    				new BufferedWriter(new FileWriter(getLogWorstcaseDirectory() + Constants.SEPARATOR + fName)));
						try
						{
							int i, j;
							// Each header name is followed by a comma, so every line ends with a
							// trailing comma.
							for (i = 0; i < COLUMN_NAME_ARRAY.length; i++)
							{
								outFile.print(COLUMN_NAME_ARRAY[i] + ",");
							}
							outFile.println();

							for (i = 0; i < tableData.length; i++)
							{
								for (j = 0; j < tableData[0].length; j++)
								{
									// A row whose first cell is null writes no fields, leaving an
									// empty line. Cells cleared to "" by a recall still write as
									// empty fields.
									if (j == 0 && tableData[i][j]== null)
									{
										break;
									}
									if (tableData[i][j] == null)
									{
										outFile.print(",");
									}
									else if (-1 == tableData[i][j].indexOf(','))
									{
										outFile.print(tableData[i][j] + ",");
									}
									else
									{
										// A cell with a comma, such as the combined sources
										// "CH1, CH2", is quoted so it stays one field.
										outFile.print("\"" + tableData[i][j] + "\",");
									}
								}
								outFile.println();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						finally
						{
							outFile.flush();
							outFile.close();
						}

    		}
    	}
    	catch (IOException ioe)
    	{
    		ioe.printStackTrace();
    	}
    }

    /**
     * Created once and reused for every purge.
     */
    private FilenameFilter getFilenameFilter()
    {
        if (null == filenameFilter)
        {
            filenameFilter = new WfmFilenameFilter();
        }
        return filenameFilter;
    }

	/**
	 * WfmFilenameFilter
	 *
	 * The filename filter is used to select files with the .wfm extension
	 */
    private class WfmFilenameFilter implements FilenameFilter
    {
        public static final String WFM_EXT = ".wfm";

        /**
         * Matches by suffix in any letter case, so both "a.WFM" and "a.wfm" are selected for
         * deletion.
         */
        public boolean accept(File dir, String name)
        {
            return name.toLowerCase().endsWith(WFM_EXT);
        }
    }
}
