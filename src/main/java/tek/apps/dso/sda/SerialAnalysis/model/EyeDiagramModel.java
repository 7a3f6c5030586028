/*
 * Holds the settings for one eye-diagram plot slot: bit type, mask display state, mask standard,
 * mask type and mask filename. It keeps each value in its allowed set and sends the whole
 * configuration to MATLAB through the MatlabEventQueue after every accepted change. Property
 * changes are announced through a lazily created PropertyChangeSupport. It saves and recalls the
 * same values either as Properties keyed by plot number or as a "[Eye Diagram]" text block. The
 * construction path registers a listener on SdaMeasurement, so the "Jitter @ BER" BERdefender flag
 * is re-sent when that algorithm is switched on or off.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.EyeDiagramInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SADefaultValues;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.util.MatlabEventQueue;

import tekjava2matlab.TekJava2MATLAB;

public class EyeDiagramModel implements EyeDiagramInterface {
	private String bitType = "All";
	private String maskDisplayState = "Off";
	private String maskType = "Receiver R1.1";
	private String maskStandard = "User";

	private PropertyChangeSupport pcs = null;

	private PropertyChangeListener propertyListener = null;

	private int plotNumber = 0;

	private String maskFilename = SADefaultValues.DEFAULT_MASK_FILENAME;

	/**
	 * The allowed bit types, shared by all instances; getBitType and setBitType fall back to "All"
	 * for anything not in this list.
	 */
	private static Vector bitTypeList = new Vector();
	private static final List ibList;
	private static final List pciList;
	/**
	 * Shared across instances so the mask directory and file are only created by the first
	 * constructor call that succeeds.
	 */
	private static boolean isDirCreated = false;

	static {
		//bitType
		bitTypeList.add("All");
		bitTypeList.add("Transition");
		bitTypeList.add("Non Transition");

		// A mask type is accepted if it appears in either the InfiniBand list or the PCI Express
		// list; the standard currently chosen is not checked against it.
		ibList = Arrays.asList(EyeDiagramInterface.INFINIBAND_MASK_TYPE_ARRAY);
		pciList = Arrays.asList(EyeDiagramInterface.PCI_EXPRESS_MASK_TYPE_ARRAY);
	}

	public EyeDiagramModel(int defaultPlotNumber) {
		setPlotNumber(defaultPlotNumber);
		// Pushes the initial defaults to MATLAB for this plot slot before any listener can fire.
		sendConfigToMatlab();
		SdaMeasurement.getInstance().addPropertyChangeListener("measurementActivated",
				getPropertyListener());
		SdaMeasurement.getInstance().addPropertyChangeListener("measurementDeactivated",
				getPropertyListener());

		// Create the mask file and its directory once per session
		if (!isDirCreated) {
			try {
				File file = new File(getMaskFilename());
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdir();
				}

				if (!file.exists()) {
					file.createNewFile();
				}
				isDirCreated = true;
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Removes the same listener object that the constructor added, which works because
	 * getPropertyListener caches it.
	 */
	public void removeMeasListeners() {
		try {
			SdaMeasurement.getInstance().removePropertyChangeListener("measurementActivated",
					getPropertyListener());
			SdaMeasurement.getInstance().removePropertyChangeListener("measurementDeactivated",
					getPropertyListener());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private PropertyChangeListener getPropertyListener() {
		if (null == propertyListener) {
			propertyListener = new java.beans.PropertyChangeListener() {
				public void propertyChange(java.beans.PropertyChangeEvent e) {
					try {
						// Only reacts when the activated or deactivated measurement is "Jitter @
						// BER", because that is the only algorithm whose state feeds
						// getConfigList.
						if (((String) e.getNewValue()).equals("Jitter @ BER")) {
							sendConfigToMatlab();
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			};
		}
		return propertyListener;
	}

	public synchronized String getPlotType() {
		return "Eye Diagram";
	}

	/**
	 * Valid slots are 0 to 4; an out-of-range value is logged with a stack trace and replaced by 0
	 * rather than thrown.
	 */
	public synchronized int getPlotNumber() {
		if (0 > plotNumber || 4 < plotNumber) {
			new Exception(new StringBuffer().append("Plot number ").append(plotNumber).append(" is invalid.").toString()).printStackTrace();
			plotNumber = 0;
		}

		return plotNumber;
	}

	public synchronized void setPlotNumber(int i) {
		if (0 > i || 4 < i) {
			new Exception(new StringBuffer().append("Plot number ").append(i).append(" is invalid.").toString()).printStackTrace();
			i = 0;
		}

		plotNumber = i;
	}

	public synchronized String getBitType() {
		if (!bitTypeList.contains(this.bitType)) {
			new Exception(new StringBuffer().append("bit type ").append(this.bitType).append(" is invalid.").toString()).printStackTrace();
			this.bitType = "All";
		}

		return bitType;
	}

	/**
	 * A null argument is ignored completely, with no event and no MATLAB update; an unknown name
	 * such as "Edges" is stored as "All".
	 */
	public synchronized void setBitType(String newBitType) {
		if (null != newBitType) {
			if (!bitTypeList.contains(newBitType)) {
				new Exception(new StringBuffer().append("bit type ").append(newBitType).append(" is invalid.").toString()).printStackTrace();
				newBitType = "All";
			}

			String oldBitType = this.bitType;
			this.bitType = newBitType;
			getPcs().firePropertyChange("bitType", oldBitType, this.bitType);
			// Sent even when the value did not change; PropertyChangeSupport skips the event when
			// old and new are equal, but MATLAB still receives the configuration.
			sendConfigToMatlab();
		}
	}

	public synchronized String getMaskDisplayState() {
		// The check ignores case, so "on" passes and is stored as given; no stack trace is printed
		// here, unlike in the setter.
		if (!maskDisplayState.equalsIgnoreCase("On") && !maskDisplayState.equalsIgnoreCase("Off")) {
			maskDisplayState = "Off";
		}

		return maskDisplayState;
	}
	
	/**
	 * There is no null check here, so a null argument throws NullPointerException, which callers
	 * such as loadProperties catch.
	 */
	public synchronized void setMaskDisplayState(String maskDisplayState) {
		if (!maskDisplayState.equalsIgnoreCase("On") && !maskDisplayState.equalsIgnoreCase("Off")) {
			new Exception(new StringBuffer().append("Mask display state ").append(maskDisplayState).append(" is invalid.").toString()).printStackTrace();
			maskDisplayState = "Off";
		}

		String oldMaskDisplayState = this.maskDisplayState;
		this.maskDisplayState = maskDisplayState;
		getPcs().firePropertyChange("maskDisplayState", oldMaskDisplayState, this.maskDisplayState);
		sendConfigToMatlab();
	}

	public synchronized String getMaskType() {
		if (!ibList.contains(maskType) && !pciList.contains(maskType)) {
			maskType = "Receiver R1.1";
		}

		return maskType;
	}

	public synchronized void setMaskType(String newMaskType) {
		if (null != newMaskType) {
			if (!ibList.contains(newMaskType) && !pciList.contains(newMaskType)) {
				new Exception(new StringBuffer().append(newMaskType).append(" is an invalid mask type.").toString()).printStackTrace();
				newMaskType = "Receiver R1.1";
			}

			String oldMaskType = this.maskType;
			this.maskType = newMaskType;
			getPcs().firePropertyChange("maskType", oldMaskType, this.maskType);
			sendConfigToMatlab();
		}
	}

	/**
	 * Stores the value with no validation, no event and no MATLAB update, so a value outside both
	 * lists is silently replaced by "Receiver R1.1" the next time getMaskType runs.
	 */
	public synchronized void setMaskTypeNoProperty(String newMaskType) {
		if (null != newMaskType) {
			this.maskType = newMaskType;
		}
	}


	public synchronized String getMaskStandard() {
		if ((!"InfiniBand".equals(maskStandard))
				&& (!"PCI Express".equals(maskStandard))
				&& (!"User".equals(maskStandard))) {
			new Exception(new StringBuffer().append(maskStandard).append(" is not valid.").toString()).printStackTrace();

			// The fallback here is "InfiniBand", while the field's initial value is "User".
			maskStandard = "InfiniBand";
		}

		return maskStandard;
	}
	
	public synchronized void setMaskStandard(String maskStandard) {
		if ((null != maskStandard)) {
			if (("InfiniBand".equals(maskStandard))
					|| ("PCI Express".equals(maskStandard))
					|| ("User".equals(maskStandard))) {
			} else {
				new Exception(new StringBuffer().append(maskStandard).append(" is not valid.").toString()).printStackTrace();
				maskStandard = "InfiniBand";
			}

			String oldMaskStandard = this.maskStandard;
			this.maskStandard = maskStandard;
			getPcs().firePropertyChange("maskStandard", oldMaskStandard, this.maskStandard);
			sendConfigToMatlab();
		}
	}

	public synchronized String getMaskFilename() {
		return maskFilename;
	}

	public synchronized void setMaskFilename(String newMaskFilename) {
		// Nothing happens when the name is unchanged, so recalling the same filename sends no
		// event and no MATLAB update.
		if (!this.maskFilename.equals(newMaskFilename)) {
			String oldMaskFilename = this.maskFilename;
			this.maskFilename = newMaskFilename;
			getPcs().firePropertyChange("maskFilename",
					oldMaskFilename, newMaskFilename);
			sendConfigToMatlab();
		}
	}

	public synchronized void addPropertyChangeListener(String propertyName,
			java.beans.PropertyChangeListener listener) {
		try {
			getPcs().addPropertyChangeListener(propertyName, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void removePropertyChangeListener(String propertyName,
			java.beans.PropertyChangeListener listener) {
		getPcs().removePropertyChangeListener(propertyName, listener);
	}

	public synchronized void addPropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		try {
			getPcs().addPropertyChangeListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void removePropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		getPcs().removePropertyChangeListener(listener);
	}

	/**
	 * Created on first use by any add, remove or fire call.
	 */
	private final PropertyChangeSupport getPcs() {
		if (null == pcs) {
			pcs = new PropertyChangeSupport(this);
		}

		return pcs;
	}

	private void sendConfigToMatlab() {
		// The getters run inside the queued task, so the command reflects the state at the time it
		// runs, not when it was queued; several quick changes each queue a task, but each one
		// sends the latest values.
		MatlabEventQueue.invokeLater(this, new Runnable() {
			public void run() {
				try {
					// Produces, for slot 2 with defaults, a command like plotSDA('config', 2, 'Eye
					// Diagram',{'bitType', 'All'; ... 'BERdefender', 'off'}).
					final String engCmdString = new StringBuffer().append("plotSDA('config', ")
					.append(getPlotNumber()).append(", '").append(getPlotType()).append("',")
					.append(getConfigList()).append(")").toString();

					SDAApp.printlnDEBUG(new StringBuffer().append(getClass().getName()).append(".sendValuesToMatlab: \r\n")
							.append(engCmdString).toString());
					
					TekJava2MATLAB.getInstance().engEvalString(engCmdString);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Gives the MATLAB queue thread a chance to run after the task is queued.
		Thread.yield();
	}
	
	/**
	 * Builds a MATLAB cell array of name/value rows separated by semicolons; BERdefender is "on"
	 * only while the "Jitter @ BER" algorithm is among the active ones.
	 */
	private String getConfigList() {
		SdaMeasurement measurement = SdaMeasurement.getInstance();
		String berdef = null;
		if (measurement.getActiveAlgorithms().contains(measurement.getAlgorithmNamed("Jitter @ BER")))
			berdef = "on";
		else 
			berdef = "off";
		
		return new StringBuffer().append("{'bitType', '").append(getBitType()).append("'; ")
		.append("'maskDisplayState', '").append(getMaskDisplayState()).append("'; ")
		.append("'maskType', '").append(getMaskType()).append("'; ")
		.append("'maskStandard', '").append(getMaskStandard()).append("'; ")
		.append("'maskFilename', '").append(escapeMatlabString(getMaskFilename())).append("'; ")
		.append("'BERdefender', '").append(berdef).append("'}").toString();
	}

	/**
	 * Doubles each single quote so the filename fits inside a MATLAB quoted string, e.g.
	 * C:\a'b.msk becomes C:\a''b.msk.
	 */
	private static String escapeMatlabString(String value) {
		if (null == value) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ('\'' == c) {
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Only the plot number comes from the current state; every other value is the fixed default,
	 * in the same order as toString.
	 */
	public synchronized String defaultSettingString() {
		final String settingString = new StringBuffer()
				.append("[Eye Diagram]").append(Constants.LINE_SEPARATOR).append(
						"PlotNumber=").append(
						plotNumber).append(Constants.LINE_SEPARATOR).append("BitType=")
				.append("All").append(Constants.LINE_SEPARATOR)
				.append("MaskDisplayState=")
				.append("Off").append(Constants.LINE_SEPARATOR).append("MaskStandard=").append("User").append(Constants.LINE_SEPARATOR)
				.append("MaskType=").append(
						"Receiver R1.1").append(Constants.LINE_SEPARATOR).append(
						"MaskFilename=")
						.append(SADefaultValues.DEFAULT_MASK_FILENAME)
				.append(Constants.LINE_SEPARATOR).toString();

		return settingString;
	}

	/**
	 * Keys carry the plot number as a suffix, so slot 3 writes "EyeDiagramBitType3"=All, which
	 * lets several plots share one Properties object.
	 */
	public synchronized void setDefaultProperties(Properties settings) {
		try {
			settings.setProperty(new StringBuffer().append("EyeDiagramPlotNumber")
					.append(getPlotNumber()).toString(), Integer
					.toString(getPlotNumber()));

			settings.setProperty(new StringBuffer().append("EyeDiagramBitType")
					.append(getPlotNumber()).toString(), "All");

			settings.setProperty(new StringBuffer().append(
					"EyeDiagramMaskDisplayState").append(getPlotNumber()).toString(),
					"Off");
			
			settings.setProperty(new StringBuffer().append("EyeDiagramMaskStandard").append(getPlotNumber()).toString(), "User");			

			settings.setProperty(new StringBuffer().append("EyeDiagramMaskType")
					.append(getPlotNumber()).toString(), "Receiver R1.1");

			settings.setProperty(new StringBuffer().append("EyeDiagramMaskFilename")
					.append(getPlotNumber()).toString(),
					SADefaultValues.DEFAULT_MASK_FILENAME);
		} catch (Exception c) {
			c.printStackTrace();
		}
	}

	/**
	 * Values pass through the getters, so anything invalid is normalised before it is written.
	 */
	public synchronized void setProperties(Properties settings) {
		try {
			settings.setProperty(new StringBuffer().append("EyeDiagramPlotNumber")
					.append(getPlotNumber()).toString(), Integer
					.toString(getPlotNumber()));

			settings.setProperty(new StringBuffer().append("EyeDiagramBitType")
					.append(getPlotNumber()).toString(), getBitType());

			settings.setProperty(new StringBuffer().append(
					"EyeDiagramMaskDisplayState").append(getPlotNumber()).toString(),
					getMaskDisplayState());

			settings.setProperty(new StringBuffer().append("EyeDiagramMaskType")
					.append(getPlotNumber()).toString(), getMaskType());

			settings.setProperty(new StringBuffer().append("EyeDiagramMaskStandard")
					.append(getPlotNumber()).toString(), getMaskStandard());

			settings.setProperty(new StringBuffer().append("EyeDiagramMaskFilename")
					.append(getPlotNumber()).toString(), getMaskFilename());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void loadProperties(Properties settings) {
		try {
			// The first key uses the current plot number; each later key uses the number just
			// loaded, so the order of these calls matters. A missing key makes parseInt throw, and
			// nothing else is loaded.
			setPlotNumber(Integer.parseInt(settings.getProperty(new StringBuffer().append("EyeDiagramPlotNumber").append(getPlotNumber()).toString())));
			setBitType(settings.getProperty(new StringBuffer().append("EyeDiagramBitType").append(getPlotNumber()).toString()));
			setMaskDisplayState(settings.getProperty(new StringBuffer().append("EyeDiagramMaskDisplayState").append(getPlotNumber()).toString()));
			// Standard is set before type, and each setter sends its own MATLAB update. A missing
			// display-state value throws inside its setter, which skips every later setting.
			setMaskStandard(settings.getProperty(new StringBuffer().append("EyeDiagramMaskStandard").append(getPlotNumber()).toString()));
			setMaskType(settings.getProperty(new StringBuffer().append("EyeDiagramMaskType").append(getPlotNumber()).toString()));
			setMaskFilename(settings.getProperty(new StringBuffer().append("EyeDiagramMaskFilename").append(getPlotNumber()).toString()));
		} catch (Exception c) {
			c.printStackTrace();
		}
	}

	/**
	 * The line order here is the order recallFromReader reads values back, so the two must change
	 * together.
	 */
	public synchronized String toString() {
		return new StringBuffer().append("[Eye Diagram]").append(Constants.LINE_SEPARATOR)
				.append("PlotNumber=").append(getPlotNumber()).append(Constants.LINE_SEPARATOR)
				.append("BitType=").append(getBitType()).append(Constants.LINE_SEPARATOR)
				.append("MaskDisplayState=").append(getMaskDisplayState()).append(Constants.LINE_SEPARATOR)
				.append("MaskStandard=").append(getMaskStandard()).append(Constants.LINE_SEPARATOR)
				.append("MaskType=").append(getMaskType()).append(Constants.LINE_SEPARATOR)
				.append("MaskFilename=").append(getMaskFilename()).append(Constants.LINE_SEPARATOR).toString();
	}

	public synchronized void saveToStream(DataOutputStream dos) {
		try {
			// writeBytes keeps only the low byte of each character.
			dos.writeBytes(toString());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public synchronized void recallFromReader(BufferedReader br) {
		try {
			try {
				// The mark allows up to 500 characters to be read before reset, enough to un-read
				// the tag line when this block belongs to another plot type.
				br.mark(500);
			} catch (IOException ioe) {
				System.err.println("Failed to mark Reader in recallFromReader::Eye Diagram \n");

				return;
			}

			String readTag = null;
			try {
				readTag = br.readLine();
			} catch (IOException ioe) {
				// A read failure is treated as an empty tag, so the reader is reset and the method
				// returns without changing anything.
				readTag = "";
			}

			// At end of stream readLine returns null, and the indexOf call then throws; the outer
			// Throwable handler prints it.
			if (-1 == readTag.indexOf("Eye Diagram")) {
				try {
					br.reset();
				} catch (IOException ioe) {
					System.err.println("EyeDiagramModel recallFromReader failed to reset Reader \n");
				}

				return;
			} else {
				SdaSaveRecallDispatcher srd = SDAApp.getApplication().getSdaSaveRecallDispatcher();

				//	Read in Settings
				setPlotNumber(new Integer(srd.getStringFromReader(br)).intValue());
				setBitType(srd.getStringFromReader(br));
				setMaskDisplayState(srd.getStringFromReader(br));
				setMaskStandard(srd.getStringFromReader(br));
				setMaskType(srd.getStringFromReader(br));
				setMaskFilename(srd.getStringFromReader(br));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
