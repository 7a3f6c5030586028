/*
 * Holds the one shared population-limit setting: whether a limit is on, how large it is, and
 * whether it counts acquisitions or measurements. Every getter and setter is synchronized on the
 * instance, and each setter fires a property change event only when the new value differs from the
 * stored one. The same three keys are copied to and from a Properties object, and to and from a
 * text stream as a bracketed header followed by key=value lines in the fixed order state, limit,
 * limit-by, which recallFromReader reads back in that same order.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.AnalysisPopulationInterface;
import tek.apps.dso.sda.interfaces.Constants;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

public class AnalysisPopulationModel implements AnalysisPopulationInterface,
        SaveRecallObject, SaveRecallIniFormatInterface {
	public static final String LIMIT_STATE = "populationLimitState";
	public static final String POPULATION_LIMIT = "populationLimit";
	public static final String LIMIT_BY = "populationLimitby";

	private String populationLimitState = "Off";
	private long populationLimit = 1000;
	private String populationLimitby = "Acquisitions";
	private static AnalysisPopulationModel instance = null;
	private PropertyChangeSupport pcs = null;

	/**
	 * These are the only values setPopulationLimitby accepts; any other string leaves the field
	 * unchanged and prints a stack trace.
	 */
	public static final ArrayList VALID_LIMIT_BY_LIST = new ArrayList(2);
	static {
		VALID_LIMIT_BY_LIST.add("Acquisitions");
		VALID_LIMIT_BY_LIST.add("Measurement");
	}

	private AnalysisPopulationModel() {
		super();
	}

	public synchronized void setPopulationLimitState(String value) {
		// A null value throws NullPointerException here, while any non-null string is stored, even
		// though isMeasPopulationLimitActive only recognizes "On".
		if (value.equals(populationLimitState) == false) {
			String oldValue = populationLimitState;
			populationLimitState = value;
			getPcs().firePropertyChange(LIMIT_STATE, oldValue, value);
		}
	}

	public synchronized String getPopulationLimitState() {
		return populationLimitState;
	}

	public synchronized void setPopulationLimitValue(long value) {
		if (populationLimit != value) {
			long oldValue = populationLimit;
			populationLimit = value;
			getPcs().firePropertyChange(POPULATION_LIMIT, new Long(oldValue), new Long(value));
		}
	}

	public synchronized long getPopulationLimitValue() {
		return populationLimit;
	}

	/**
	 * The test is case-sensitive and exact: state "On" with limit-by "Measurement" gives true, but
	 * state "on" or limit-by "Acquisitions" gives false.
	 */
	public synchronized boolean isMeasPopulationLimitActive() {
		return populationLimitState.equals("On") &&
			populationLimitby.equals("Measurement");
	}

	public synchronized void setPopulationLimitby(String value) {
		if (value.equals(populationLimitby) == false) {
			if (VALID_LIMIT_BY_LIST.contains(value)) {
				String oldValue = populationLimitby;
				populationLimitby = value;
				getPcs().firePropertyChange(LIMIT_BY, oldValue, value);
			} else {
				new Exception("Unable to set populationLimitBy to " + value).printStackTrace();
			}
		}
	}

	public synchronized String getPopulationLimitby() {
		return populationLimitby;
	}

	/**
	 * Synchronized on the class, so concurrent first calls all receive the same lazily created
	 * instance.
	 */
	public static synchronized AnalysisPopulationModel getInstance() {
		if (null == instance) {
			instance = new AnalysisPopulationModel();
		}
		return instance;
	}

	/**
	 * Only synchronized methods call this, so the lazy creation cannot build two supports for one
	 * instance.
	 */
	private final PropertyChangeSupport getPcs() {
		if (null == pcs) pcs = new PropertyChangeSupport(this);
		return pcs;
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		getPcs().addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		getPcs().removePropertyChangeListener(listener);
	}

	public synchronized void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		getPcs().addPropertyChangeListener(propertyName, listener);
	}

	public synchronized void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		getPcs().removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Writes the hard-coded defaults, which match the field initializers, whatever the current
	 * values are.
	 */
	public synchronized String defaultSettingString() {
		StringBuffer returnVal = new StringBuffer();
		returnVal.append("[AnalysisPopulationModel]");
		returnVal.append(Constants.LINE_SEPARATOR);
		returnVal.append(LIMIT_STATE + "=" + "Off");
		returnVal.append(Constants.LINE_SEPARATOR);
		returnVal.append(POPULATION_LIMIT + "=" + 1000);
		returnVal.append(Constants.LINE_SEPARATOR);
		returnVal.append(LIMIT_BY + "=" + "Acquisitions");
		returnVal.append(Constants.LINE_SEPARATOR);
		return returnVal.toString();
	}

	public synchronized void setDefaultProperties(Properties iniFile) {
		try {
			iniFile.setProperty(LIMIT_STATE, "Off");
			iniFile.setProperty(POPULATION_LIMIT, Long.toString(1000));
			iniFile.setProperty(LIMIT_BY, "Acquisitions");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setProperties(Properties iniFile) {
		try {
			iniFile.setProperty(LIMIT_STATE, getPopulationLimitState());
			iniFile.setProperty(POPULATION_LIMIT, Long.toString(getPopulationLimitValue()));
			iniFile.setProperty(LIMIT_BY, getPopulationLimitby());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The setters run in order and fire events as they go, so a failure stops the remaining steps.
	 * For example, a non-numeric limit makes Long.parseLong throw after the state is applied, and
	 * limit-by is not loaded. A missing state key passes null and aborts all three.
	 */
	public synchronized void loadProperties(Properties iniFile) {
		try {
			setPopulationLimitState(iniFile.getProperty(LIMIT_STATE));
			setPopulationLimitValue(Long.parseLong(iniFile.getProperty(POPULATION_LIMIT)));
			setPopulationLimitby(iniFile.getProperty(LIMIT_BY));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This text is also the saved form, and its header must contain "AnalysisPopulationModel" for
	 * recallFromReader to accept it.
	 */
	public synchronized String toString() {
		StringBuffer returnVal = new StringBuffer();
		returnVal.append("[AnalysisPopulationModel]");
		returnVal.append(Constants.LINE_SEPARATOR);
		returnVal.append(LIMIT_STATE + "=" + getPopulationLimitState());
		returnVal.append(Constants.LINE_SEPARATOR);
		returnVal.append(POPULATION_LIMIT + "=" + getPopulationLimitValue());
		returnVal.append(Constants.LINE_SEPARATOR);
		returnVal.append(LIMIT_BY + "=" + getPopulationLimitby());
		returnVal.append(Constants.LINE_SEPARATOR);
		return returnVal.toString();
	}

	/**
	 * writeBytes keeps only the low byte of each character.
	 */
	public synchronized void saveToStream(DataOutputStream stream) {
		try {
			stream.writeBytes(this.toString());
		} catch (java.io.IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public synchronized void recallFromReader(BufferedReader reader) {
		try {
			// if we don't detect the header, reset the reader so others can pick it up
			reader.mark(500);
		} catch (IOException ioe) {
			// If marking fails, nothing is read, so the reader stays where it was for the next
			// model.
			System.err.println("Failed to mark Reader in recallFromReader::AnalysisPopulationModel" +
					Constants.LINE_SEPARATOR);
			return;
		}

		// Checking for the deliminator to insure that we started
		// at the correct place to read in the parameters.
		String modelLine;
		try {
			modelLine = reader.readLine();
		} catch (IOException ioe) {
			// A read failure is treated as an empty line, so the header test fails and the reader
			// is reset.
			modelLine = "";
		}

		// Resetting to the mark returns the unmatched line to the stream so another model's recall
		// can read it. The 500-character mark limit covers this single line.
		if (modelLine == null || modelLine.indexOf("AnalysisPopulationModel") == -1) {
			try {
				reader.reset();
			} catch (IOException ioErr) {
				System.err.println(
						"recallFromReader::AnalysisPopulationModelInputs failed to reset Reader" + Constants.LINE_SEPARATOR);
			}
			return;
		}

		// The next three values are taken in the order toString wrote them: state, then limit,
		// then limit-by.
		SdaSaveRecallDispatcher saveRecallDispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
		setPopulationLimitState(saveRecallDispatcher.getStringFromReader(reader));
		// Non-numeric text throws NumberFormatException, which this method does not catch, leaving
		// the state already applied and limit-by unread.
		setPopulationLimitValue((new Long(saveRecallDispatcher.getStringFromReader(reader))).longValue());
		setPopulationLimitby(saveRecallDispatcher.getStringFromReader(reader));
	}
}
