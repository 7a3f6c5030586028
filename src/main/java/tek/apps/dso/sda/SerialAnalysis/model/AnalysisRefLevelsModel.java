/*
 * Holds the rise, fall and hysteresis reference levels for serial analysis in a lazily created
 * singleton, keeping three entries per level indexed by a virtual source type, which
 * propertyChange selects by mapping Diff, Dplus and Dminus to 0, 1 and 2. Levels are typed in,
 * loaded from Properties or a save stream, or computed by an autoset. doAutoset starts the
 * sequencer with the "Ref Levels" algorithm and waits for its state to leave "Sequencing".
 * refLevelAutosetDiff and refLevelAutosetSingleEnded measure high and low (or maximum and
 * minimum), either live on the scope or from a histogram of a waveform file, and calculateLevels
 * turns the result into levels using the AutoRefLevelModel percentages. Setters announce changes
 * through a PropertyChangeSupport, and remote clients drive refLevelSelect and refLevelAutoset
 * through propertyChange.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.SourceInvalidException;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.apps.dso.proxies.WaveformAccessInterface;
import tek.apps.dso.proxies.WfmpreSystemInterface;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.apps.dso.sda.interfaces.RefLevelsInterface;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.AutoRefLevelModel;
import tek.apps.dso.sda.model.ModuleModel;
import tek.apps.dso.sda.ui.util.SuperGlasspane;
import tek.apps.dso.sda.util.ErrorLookupTable;
import tek.apps.dso.sda.util.RemoteVariableAccessor;
import tek.apps.dso.sda.util.WdmAccessor;
import tek.apps.dso.sda.util.WdmInterface;
import tek.swing.support.MsgBoxWorker;
import tek.tds.proxies.MeasurementSystemProxy;
import tek.util.Programmable;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

public class AnalysisRefLevelsModel implements RefLevelsInterface,
	SaveRecallObject, Programmable, PropertyChangeListener,
	SaveRecallIniFormatInterface {
	private int virtualSourceType = -1;
	private VerticalSystemInterface vertProxy;
	private WaveformAccessInterface aWfmProxy;
	private AcquisitionSystemInterface aAcqProxy = null;
	/**
	 * Property name fired by setMidRefLevelZero, and the key used for the flag in Properties and
	 * in the saved text sections.
	 */
	public final static String MIDREFLEVELZERO = "midRefLevelZero";

	/**
	 * Each array holds one entry per virtual source type, 0 to 2. setDefaultProperties,
	 * setProperties and loadProperties size their loops by hysteresisLevel.length, so all seven
	 * arrays must keep the same length.
	 */
	private double[] riseHighRefLevel = new double[3]; 
	private double[] riseMidRefLevel = new double[3];
	private double[] riseLowRefLevel = new double[3];
	private double[] fallHighRefLevel = new double[3];
	private double[] fallMidRefLevel = new double[3];
	private double[] fallLowRefLevel = new double[3];
	private double[] hysteresisLevel = new double[3];
	/**
	 * Chooses the branch taken after the source checks in refLevelAutosetDiff and
	 * refLevelAutosetSingleEnded: "Auto" and "Low High" are matched exactly, and any other value
	 * falls through to the min/max method.
	 */
	private String refLevelAutosetMethodAll="Auto"; //Auto, Low High, Min Max

	/**
	 * Created on first call to getInstance.
	 */
	private static AnalysisRefLevelsModel instance = null;
	private PropertyChangeSupport pcs = null;

	/**
	 * Maps a waveform file name to its four-element result from calculateHistogram (minimum,
	 * maximum, low peak, high peak). doAutoset empties it.
	 */
	private Hashtable alreadyCalculatedFiles = new Hashtable();
	/**
	 * Array index that every setter writes. It starts at 0, the same value initializeArrays gives
	 * virtualSourceType.
	 */
	private int autosetVirtualSourceType=0;
	/**
	 * Sequencer mode saved by doAutoset before it may switch to "Single", so that
	 * recoverStateAfterAutoset can put it back.
	 */
	private String selectedSequenceMode = "";
	/**
	 * Record length above which an autoset measures only a window of the record. It is used both
	 * for the cursor gate width and for the file acquisition range in doAutoset.
	 */
	public final int AUTOSET_REC_LENGTH_LIMIT = 10000;
	
	/**
	 * While true, both mid-level setters store 0 whatever value they are given.
	 */
	private boolean midRefLevelZero = true;
	private MeasurementSystemInterface aMeasProxy;
	/**
	 * sourceName1, sourceName2 and isDifferential are set by the refLevelAutoset entry methods and
	 * read later by the measurement methods. Because of this shared state, those entry methods
	 * must run before refLevelAutosetAuto, LowHigh or MinMax.
	 */
	private String sourceName1 = null;
	private String sourceName2 = null;
	private boolean isDifferential = true;
	/**
	 * Last non-null source passed to getMeasurementValue. A later call with a null source measures
	 * this one.
	 */
	private String sourceName=null;

	/**
	 * Fetches the vertical proxy once and caches it. If the lookup throws, the field stays null
	 * and the lookup is tried again on the next call.
	 */
	private VerticalSystemInterface getVertProxy() {
		if (null == vertProxy) {
			try {
				vertProxy = ScopeProxyRegistry.getRegistry()
						.getVerticalSystemProxy();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return vertProxy;
	}

	/**
	 * Sets virtualSourceType to 0 directly, so no virtualSourceType event fires, and fills every
	 * entry with the defaults that defaultSettingString and setDefaultProperties also write.
	 */
	private void initializeArrays() {
		String sourceType = "Differential";
		if (sourceType.equals("Differential")) {
			virtualSourceType = 0;
		} else if (sourceType.equals("Single Ended")) {
			virtualSourceType = 1;
		}
		for(int i = 0; i < 3; ++ i) {
			riseHighRefLevel[i] = 0.2; 
			riseMidRefLevel[i] = 0.0;
			riseLowRefLevel[i] = -0.2;
			fallHighRefLevel[i] = 0.2;
			fallMidRefLevel[i] = 0.0;
			fallLowRefLevel[i] = -0.2;
			hysteresisLevel[i] = 0.03;    
		}
	}
	
	private WaveformAccessInterface getWfmProxy() {
		if (null == aWfmProxy) {
			try {
				aWfmProxy = ScopeProxyRegistry.getRegistry()
						.getWaveformAccessProxy();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return aWfmProxy;
	}

	/**
	 * Returns false only when the user declines the dialog or a call throws. If the measured
	 * peak-to-peak is below the channel scale but the caller is not on the event dispatch thread,
	 * no dialog appears and the result is true.
	 */
	private boolean isAmplitudeOK(String sourceStr) {
		try {
			double measuredAmp;
			double recommendedAmp;
			// Holds the measurement device's lock so the source, type and value calls are not
			// interleaved with other users of the immediate measurement.
			synchronized (((MeasurementSystemProxy) this.getAMeasProxy())
					.getDevice()) {
				this.getAMeasProxy().setImmediateSource1(sourceStr);
				this.getAMeasProxy().setImmediateType("PK2PK");
				measuredAmp = this.getAMeasProxy().getImmediateValue();
				recommendedAmp = this.getVertProxy()
						.getScaleForChannel(sourceStr);
				// Empties the instrument error queue so that errors left by this measurement are
				// not read later by getErrorCode.
				while (ScopeProxyRegistry.getRegistry()
						.getEventDispatcherProxy().isError()) {
					ScopeProxyRegistry.getRegistry().getEventDispatcherProxy()
							.readError();
				}
			}
			// Compares peak-to-peak against one vertical division. For example, 0.15 measured on a
			// channel at 0.2 per division counts as low, and the user is asked whether to
			// continue.
			if (measuredAmp < recommendedAmp) {
				if (SwingUtilities.isEventDispatchThread()){
				if (JOptionPane
						.showConfirmDialog(
										null,
							
						new StringBuffer()
								.append("The amplitude of ")
								.append(
										sourceStr)
								.append(
										" is low. Ref Levels will be of low quality. \n                       Do you wish to continue?")
								.toString(),
						"Low Amplitude Confirmation Dialog",
						JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
					return false;
				}
				}
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Private so that getInstance is the only way to create the model.
	 */
	private AnalysisRefLevelsModel() {
		try {
			// Registers with the remote variable dispatcher only when the tekProgrammable system
			// property exists. This lets remote clients reach the names from submitPropertyNames.
			if (null != System.getProperties().getProperty("tekProgrammable")) {
				RemoteVariableAccessor.getDispatcher()
						.addProgrammable(this);
			}
			getPcs().firePropertyChange("refLevelSelect",
					null, "Diff");
			// Publishes the initial "Ready" state of the remote autoset variable. propertyChange
			// sets it back to this value after each request.
			ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy()
					.setVariableToValue(
							"refLevelAutoset",
							"Ready");
			initializeArrays();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setters write the entry at autosetVirtualSourceType, while getters read at
	 * virtualSourceType. setVirtualSourceType keeps the two equal; only doAutoset moves the write
	 * index alone, to 0, until the autoset ends.
	 */
	public synchronized void setRiseHighRefLevel(double newHighRefLevel) {
		try {
			// The old value is read from the write index, so the event reports the entry being
			// replaced, not the one getters currently show.
			double oldHighRefLevel = riseHighRefLevel[autosetVirtualSourceType];
			riseHighRefLevel[autosetVirtualSourceType] = newHighRefLevel;
			getPcs().firePropertyChange(
					"riseTimeHighRefLevel",
					new Double(oldHighRefLevel),
					new Double(newHighRefLevel));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The catch returns 0.0 while virtualSourceType is outside 0 to 2, for example the initial -1,
	 * rather than letting the index error escape. The other getters do the same.
	 */
	public synchronized double getRiseHighRefLevel() {
		try {
			return riseHighRefLevel[this.getVirtualSourceType()];
		} catch (Exception e) {
			return 0.0;
		}
	}

	public void setRiseMidRefLevel(double newMidRefLevel) {
		try {
			double newMidRefLevel2 = newMidRefLevel;
			// The zero flag overrides the argument. The event then reports 0 as the new value, not
			// the value passed in.
			if (this.isMidRefLevelZero())
				newMidRefLevel2 = 0;
			double oldMidRefLevel = riseMidRefLevel[autosetVirtualSourceType];
			riseMidRefLevel[autosetVirtualSourceType] = newMidRefLevel2;
			getPcs().firePropertyChange(
					"riseTimeMidRefLevel",
					new Double(oldMidRefLevel),
					new Double(newMidRefLevel2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized boolean isMidRefLevelZero() {
		return midRefLevelZero;
	}

	/**
	 * Turning the flag on also zeroes both mid levels at the current write index. Turning it off
	 * leaves the stored values at 0 until new ones are set. An unchanged value fires nothing.
	 */
	public synchronized void setMidRefLevelZero(boolean midRefLevelZero) {
		boolean oldMidRefLevelZero = this.midRefLevelZero;
		if (oldMidRefLevelZero != midRefLevelZero) {
			this.midRefLevelZero = midRefLevelZero;
			if (this.midRefLevelZero) {
				this.setFallMidRefLevel(0);
				this.setRiseMidRefLevel(0);
			}
				
			getPcs()
					.firePropertyChange(MIDREFLEVELZERO,
							new Boolean(oldMidRefLevelZero),
							new Boolean(this.midRefLevelZero));
		}
	}

	public synchronized double getRiseMidRefLevel() {
		try {
			return riseMidRefLevel[this.getVirtualSourceType()];
		} catch (Exception e) {
			return 0.0;
		}
	}

	public synchronized void setRiseLowRefLevel(double newLowRefLevel) {
		double oldLowRefLevel = riseLowRefLevel[autosetVirtualSourceType];
		riseLowRefLevel[autosetVirtualSourceType] = newLowRefLevel;
		getPcs().firePropertyChange(
				"riseTimeLowRefLevel",
				new Double(oldLowRefLevel),
				new Double(newLowRefLevel));
	}

	public synchronized double getRiseLowRefLevel() {
		try {
			return riseLowRefLevel[this.getVirtualSourceType()];
		} catch (Exception e) {
			return 0.0;
		}
	}

	public synchronized void setFallHighRefLevel(double newHighRefLevel) {
		double oldHighRefLevel = fallHighRefLevel[autosetVirtualSourceType];
		// Unlike the other setters, this one writes and fires only when the value differs. An
		// equal value leaves the array untouched.
		if (newHighRefLevel != oldHighRefLevel) {
			fallHighRefLevel[autosetVirtualSourceType] = newHighRefLevel;
			getPcs().firePropertyChange(
					"fallTimeHighRefLevel",
					new Double(oldHighRefLevel),
					new Double(newHighRefLevel));
		}
	}

	public synchronized double getFallHighRefLevel() {
		try {
			return fallHighRefLevel[this.getVirtualSourceType()];
		} catch (Exception e) {
			return 0.0;
		}
	}

	public synchronized void setFallMidRefLevel(double newMidRefLevel) {
		try {
			double newMidRefLevel2 = newMidRefLevel;
			if (this.isMidRefLevelZero())
				newMidRefLevel2 = 0;
			double oldMidRefLevel = fallMidRefLevel[autosetVirtualSourceType];
			fallMidRefLevel[autosetVirtualSourceType] = newMidRefLevel2;
			getPcs().firePropertyChange(
					"fallTimeMidRefLevel",
					new Double(oldMidRefLevel),
					new Double(newMidRefLevel2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized double getFallMidRefLevel() {
		try {
			return fallMidRefLevel[this.getVirtualSourceType()];
		} catch (Exception e) {
			return 0.0;
		}
	}

	public synchronized void setFallLowRefLevel(double newLowRefLevel) {
		double oldLowRefLevel = fallLowRefLevel[autosetVirtualSourceType];
		fallLowRefLevel[autosetVirtualSourceType] = newLowRefLevel;
		getPcs().firePropertyChange(
				"fallTimeLowRefLevel",
				new Double(oldLowRefLevel),
				new Double(newLowRefLevel));
	}

	public synchronized double getFallLowRefLevel() {
		try {
			return fallLowRefLevel[this.getVirtualSourceType()];
		} catch (Exception e) {
			return 0.0;
		}
	}

	/**
	 * Stores a span, not an absolute level; calculateLevels derives it from the high-low
	 * difference alone.
	 */
	public synchronized void setHysteresisLevel(double newHysteresisLevel) {
		double oldHysteresisLevel = hysteresisLevel[autosetVirtualSourceType];
		hysteresisLevel[autosetVirtualSourceType] = newHysteresisLevel;
		getPcs().firePropertyChange(
				"hysteresisLevel",
				new Double(oldHysteresisLevel),
				new Double(newHysteresisLevel));
	}

	public synchronized double getHysteresisLevel() {
		try {
			return hysteresisLevel[this.getVirtualSourceType()];
		} catch (Exception e) {
			return 0.0;
		}
	}

	/**
	 * Synchronized on the class, so two threads calling it at the same time still get one
	 * instance.
	 */
	public synchronized static AnalysisRefLevelsModel getInstance() {
		if (null == instance) {
			instance = new AnalysisRefLevelsModel();
		}
		return instance;
	}

	/**
	 * Created on first use, so listeners added before any property fires still go to the single
	 * support object.
	 */
	private final PropertyChangeSupport getPcs() {
		if (null == pcs) {
			pcs = new PropertyChangeSupport(this);
		}
		return pcs;
	}

	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		try {
			getPcs().addPropertyChangeListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		try {
			getPcs().removePropertyChangeListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param propid,
	 *            the property we want to listen to
	 * @param listener
	 */
	public synchronized void addPropertyChangeListener(String propid,
			PropertyChangeListener listener) {
		try {
			getPcs().addPropertyChangeListener(propid, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param propid,
	 *            the property we no longer want to listen to
	 * @param listener
	 */
	public synchronized void removePropertyChangeListener(String propid,
			PropertyChangeListener listener) {
		try {
			getPcs().removePropertyChangeListener(propid, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized String toString() {
		StringBuffer propertyValue = new StringBuffer();
		propertyValue.append("[AnalysisRefLevelsModel]" + "\n"
				+ "riseHighRefLevel = " + riseHighRefLevel
				+ "\n" + "riseMidRefLevel = " + riseMidRefLevel
				+ "\n" + "riseLowRefLevel = " + riseLowRefLevel
				+ "\n" + "fallHighRefLevel = " + fallHighRefLevel
				+ "\n" + "fallMidRefLevel = " + fallMidRefLevel
				+ "\n" + "fallLowRefLevel = " + fallLowRefLevel
				+ "\n" + "hysteresisLevel = " + hysteresisLevel);

		return propertyValue.toString();

	}

	/* (non-Javadoc)
	 * @see tek.util.SaveRecallIniFormatInterface#defaultSettingString()
	 */
	public synchronized String defaultSettingString() {

		// Gives the defaults for one unindexed section, the same layout toString1 writes, and not
		// the per-index keys used by setDefaultProperties.
		StringBuffer propertyValue = new StringBuffer();
		propertyValue.append("[AnalysisRefLevelsModel]");
		propertyValue.append(Constants.LINE_SEPARATOR);
		propertyValue.append(MIDREFLEVELZERO);
		propertyValue.append("=");
		propertyValue.append(true);
		propertyValue.append(Constants.LINE_SEPARATOR);
		propertyValue.append("riseHighRefLevel");
		propertyValue.append("=");
		propertyValue.append(0.2);
		propertyValue.append("\n");
		propertyValue.append("riseMidRefLevel");
		propertyValue.append("=");
		propertyValue.append(0.0);
		propertyValue.append("\n");
		propertyValue.append("riseLowRefLevel");
		propertyValue.append("=");
		propertyValue.append(-0.2);
		propertyValue.append("\n");
		propertyValue.append("fallHighRefLevel");
		propertyValue.append("=");
		propertyValue.append(0.2);
		propertyValue.append("\n");
		propertyValue.append("fallMidRefLevel");
		propertyValue.append("=");
		propertyValue.append(0.0);
		propertyValue.append("\n");
		propertyValue.append("fallLowRefLevel");
		propertyValue.append("=");
		propertyValue.append(-0.2);
		propertyValue.append("\n");
		propertyValue.append("hysteresisLevel");
		propertyValue.append("=");
		propertyValue.append(.03);
		propertyValue.append(Constants.LINE_SEPARATOR);
		
		return propertyValue.toString();
		
	}

	/* (non-Javadoc)
	 * @see tek.util.SaveRecallIniFormatInterface#setDefaultProperties(java.util.Properties)
	 */
	public synchronized void setDefaultProperties(Properties properties) {
		try {
			// The flag key carries no index because one flag covers all three entries.
			properties.setProperty(MIDREFLEVELZERO, Boolean.toString(true));

			for(int idx = 0; idx < this.hysteresisLevel.length; ++ idx) {
				// Switching the index here has no effect on the default values written. It only
				// fires virtualSourceType events and leaves index 0 selected after the loop.
				this.setVirtualSourceType(idx);
				properties.setProperty("riseHighRefLevel" + idx, 
										Double.toString(0.2));
				properties.setProperty("riseMidRefLevel" + idx, 
										Double.toString(0.0));
				properties.setProperty("riseLowRefLevel" + idx, 
										Double.toString(-0.2));
				properties.setProperty("fallHighRefLevel" + idx, 
										Double.toString(0.2));
				properties.setProperty("fallMidRefLevel" + idx, 
										Double.toString(0.0));
				properties.setProperty("fallLowRefLevel" + idx, 
										Double.toString(-0.2));
				properties.setProperty("hysteresisRefLevel" + idx, 
										Double.toString(0.03));
			}
            // Leaves the differential entry selected whatever was selected before the call.
            this.setVirtualSourceType(0);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see tek.util.SaveRecallIniFormatInterface#setProperties(java.util.Properties)
	 */
	public synchronized void setProperties(Properties properties) {
		try {
			// Writes keys named for the level plus the index, for example riseHighRefLevel0 to
			// riseHighRefLevel2. Hysteresis uses hysteresisRefLevel, and loadProperties must read
			// the same names.
			properties.setProperty(MIDREFLEVELZERO, Boolean.toString(this
					.isMidRefLevelZero()));
			for(int idx = 0; idx < this.hysteresisLevel.length; ++ idx) {
				// Each getter reads at virtualSourceType, so the index is stepped before the seven
				// values of each entry are read.
				this.setVirtualSourceType(idx);
				properties.setProperty("riseHighRefLevel" + idx, 
										Double.toString(this
										.getRiseHighRefLevel()));
				properties.setProperty("riseMidRefLevel" + idx, 
										Double.toString(this
										.getRiseMidRefLevel()));
				properties.setProperty("riseLowRefLevel" + idx, 
										Double.toString(this
										.getRiseLowRefLevel()));
				properties.setProperty("fallHighRefLevel" + idx, 
										Double.toString(this
										.getFallHighRefLevel()));
				properties.setProperty("fallMidRefLevel" + idx, 
										Double.toString(this
										.getFallMidRefLevel()));
				properties.setProperty("fallLowRefLevel" + idx, 
										Double.toString(this
										.getFallLowRefLevel()));
				properties.setProperty("hysteresisRefLevel" + idx, 
										Double.toString(this
										.getHysteresisLevel()));
			}
            // After the save, the selection is index 0 rather than the one active before.
            this.setVirtualSourceType(0);  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see tek.util.SaveRecallIniFormatInterface#loadProperties(java.util.Properties)
	 */
	public synchronized void loadProperties(Properties properties) {
		try {
			// Loaded before the levels so the mid-level setters below apply the zero rule from the
			// file. A missing key gives null, which Boolean.valueOf turns into false.
			this.setMidRefLevelZero(Boolean.valueOf(properties
					.getProperty(MIDREFLEVELZERO)));

			for(int idx = 0; idx < this.hysteresisLevel.length; ++ idx) {
				// setVirtualSourceType also moves the write index, so the setters below fill entry
				// idx. If a key is missing, parseDouble throws, the catch stops the load, and
				// later entries keep their old values while the selection stays at idx.
				this.setVirtualSourceType(idx);
				this.setRiseHighRefLevel(Double.parseDouble(properties
						.getProperty("riseHighRefLevel" + idx)));
				this.setRiseMidRefLevel(Double.parseDouble(properties
						.getProperty("riseMidRefLevel" + idx)));
				this.setRiseLowRefLevel(Double.parseDouble(properties
						.getProperty("riseLowRefLevel" + idx)));
				this.setFallHighRefLevel(Double.parseDouble(properties
						.getProperty("fallHighRefLevel" + idx)));
				this.setFallMidRefLevel(Double.parseDouble(properties
						.getProperty("fallMidRefLevel" + idx)));
				this.setFallLowRefLevel(Double.parseDouble(properties
						.getProperty("fallLowRefLevel" + idx)));
				this.setHysteresisLevel(Double.parseDouble(properties
						.getProperty("hysteresisRefLevel" + idx)));
			}
            // Leaves the differential entry selected after a successful load.
            this.setVirtualSourceType(0);  
        } catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes only the entry at the current virtualSourceType, in the same order recallFromReader
	 * reads it back: flag first, then the six levels, then hysteresis.
	 */
	public synchronized String toString1() {
		StringBuffer propertyValue = new StringBuffer();

		propertyValue.append("[AnalysisRefLevelsModel]");
		propertyValue.append("\r\n");
		propertyValue.append(MIDREFLEVELZERO);
		propertyValue.append("=");
		propertyValue.append(this.isMidRefLevelZero());
		propertyValue.append(Constants.LINE_SEPARATOR);
		propertyValue.append("riseHighRefLevel");
		propertyValue.append("=");
		propertyValue.append(this.getRiseHighRefLevel());
		propertyValue.append("\r\n");
		propertyValue.append("riseMidRefLevel");
		propertyValue.append("=");
		propertyValue.append(this.getRiseMidRefLevel());
		propertyValue.append("\r\n");
		propertyValue.append("riseLowRefLevel");
		propertyValue.append("=");
		propertyValue.append(this.getRiseLowRefLevel());
		propertyValue.append("\r\n");
		propertyValue.append("fallHighRefLevel");
		propertyValue.append("=");
		propertyValue.append(this.getFallHighRefLevel());
		propertyValue.append("\r\n");
		propertyValue.append("fallMidRefLevel");
		propertyValue.append("=");
		propertyValue.append(this.getFallMidRefLevel());
		propertyValue.append("\r\n");
		propertyValue.append("fallLowRefLevel");
		propertyValue.append("=");
		propertyValue.append(this.getFallLowRefLevel());
		propertyValue.append("\r\n");
		propertyValue.append("hysteresisLevel");
		propertyValue.append("=");
		propertyValue.append(this.getHysteresisLevel());
		propertyValue.append(Constants.LINE_SEPARATOR);

		return propertyValue.toString();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see tek.util.SaveRecallObject#saveToStream(java.io.DataOutputStream)
	 */
	public synchronized void saveToStream(DataOutputStream out) {

		try {
			// writeBytes keeps only the low byte of each char, which is enough for this ASCII
			// text.
			out.writeBytes(this.toString1());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see tek.util.SaveRecallObject#recallFromReader(java.io.BufferedReader)
	 */
	public synchronized void recallFromReader(BufferedReader reader) {

		String recAnalysisRefLevelsModelLine;

		try {

			// The 500-character mark lets the header line be given back when this section is not
			// next in the stream.
			reader.mark(500);
		} catch (Exception e) {

			System.err
					.println("Failed to mark Reader in recallFromReader::AnalysisRefLevelsModelInputsParameters \n");

			return;

		}

		try {

			// If the read fails, the empty string does not contain the section name, so the reader
			// is reset below. A null line at end of stream throws in the check below and is caught
			// by the outer catch.
			recAnalysisRefLevelsModelLine = reader.readLine();

		} catch (IOException e2) {

			recAnalysisRefLevelsModelLine = "";

		}

		try {
				// Any line containing the class name counts as this section's header.
				if (-1 == recAnalysisRefLevelsModelLine
						.indexOf("AnalysisRefLevelsModel"))

				{
					try {

						// Puts the header line back so the next save/recall object can test it.
						reader.reset();

					} catch (IOException e) {

						System.err
								.println("recallFromReader::AnalysisRefLevelsModelInputs failed to reset Reader \n");
					}

				} else

				{
					SdaSaveRecallDispatcher dispatcher = SDAApp
						.getApplication().getSdaSaveRecallDispatcher();

					// Values are read in the order toString1 writes them. They go to the entry at
					// autosetVirtualSourceType, and the mid levels are forced to 0 if the flag
					// just read is true.
					this.setMidRefLevelZero(new Boolean(dispatcher.getStringFromReader(reader))
							.booleanValue());

					this.setRiseHighRefLevel(new Double(dispatcher.getDoubleFromReader(reader))
							.doubleValue());

					this.setRiseMidRefLevel(new Double(dispatcher.getDoubleFromReader(reader))
							.doubleValue());

					this.setRiseLowRefLevel(new Double(dispatcher.getDoubleFromReader(reader))
							.doubleValue());

					this.setFallHighRefLevel(new Double(dispatcher.getDoubleFromReader(reader))
							.doubleValue());

					this.setFallMidRefLevel(new Double(dispatcher.getDoubleFromReader(reader))
							.doubleValue());

					this.setFallLowRefLevel(new Double(dispatcher.getDoubleFromReader(reader))
							.doubleValue());

					this.setHysteresisLevel(new Double(dispatcher.getDoubleFromReader(reader))
							.doubleValue());

				}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * For a differential autoset: records the source, then, unless the input is a file, makes sure
	 * the channel is displayed and has enough amplitude, and starts a single sequence acquisition
	 * if needed. It then runs the measurement method named by refLevelAutosetMethodAll. Any failed
	 * check returns before levels change.
	 */
	public synchronized void refLevelAutosetDiff(String source1) {
		sourceName1 = source1;
		isDifferential = true;
		try {
			if (!SerialAnalysisModule.getInstance().getInputsInterface()
					.getSourceType().equals("File")) {

				if (!ensureSourceOn(sourceName1)) {
					return;
				}

				if (!isAmplitudeOK(sourceName1)) {
					return;
				}

				// A single acquisition is started only when the source is a live channel and no
				// acquisition has yet been taken. A reference waveform or an existing acquisition
				// is measured as it is.
				if (getWfmProxy().isSourceReference(sourceName1)
						|| 0 != this.getAcqProxy().getNumAcq()) {

				} else {

					// use single acq mode
					this.getAcqProxy().setStopCondition("SEQUENCE");
					this.getAcqProxy().setAcquisitionState("RUN");
				}

			}
			// ***************************************************************
			// Logic to Select Autoset Method.
			// ***************************************************************
			if (refLevelAutosetMethodAll.equals("Auto"))
				refLevelAutosetAuto();
			else if (refLevelAutosetMethodAll.equals("Low High")) 
				refLevelAutosetLowHigh();
			else
				refLevelAutosetMinMax();
			

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as refLevelAutosetDiff, but both D+ and D- are checked. Either source failing the
	 * on or amplitude check stops the autoset.
	 */
	public synchronized void refLevelAutosetSingleEnded(String source1, String source2) {
		sourceName1 = source1;
		sourceName2 = source2;
		isDifferential = false;
		try {
			if (!SerialAnalysisModule.getInstance().getInputsInterface()
					.getSourceType().equals("File")) {

				if (!ensureSourceOn(sourceName1)) {
						return;
				}
				if (!ensureSourceOn(sourceName2)) {
						return;
				}

				if (!isAmplitudeOK(sourceName1)) {
					return;
				}
				if (!isAmplitudeOK(sourceName2)) {
					return;
				}

				// if repet is ON, set it OFF.
				if (this.getAcqProxy().getRepetState().equalsIgnoreCase("1"))
					this.getAcqProxy().setRepetState("0");

				// Starts a single sequence only when neither source is a reference and no
				// acquisition exists yet.
				if (getWfmProxy().isSourceReference(sourceName1)
						|| getWfmProxy().isSourceReference(sourceName2)
						|| 0 != this.getAcqProxy().getNumAcq()) {

				} else {

					// use single acq mode
					this.getAcqProxy().setStopCondition("SEQUENCE");
					this.getAcqProxy().setAcquisitionState("RUN");
				}

			}
			// ***************************************************************
			// Logic to Select Autoset Method.
			// ***************************************************************
			if (refLevelAutosetMethodAll.equals("Auto"))
				refLevelAutosetAuto();
			else if (refLevelAutosetMethodAll.equals("Low High")) 
				refLevelAutosetLowHigh();
			else
				refLevelAutosetMinMax();
			

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the measurement method from the last code drained from the instrument error queue:
	 * 2225 ends the autoset with no change, 542 selects min/max, and any other code, including 0,
	 * selects low/high.
	 */
	public synchronized void refLevelAutosetAuto() {
		int status = 0;
		try {
			status = getErrorCode(sourceName1) ;
			// For single-ended input, the queue is read again only when the first read found no
			// error.
			if (status == 0 && !isDifferential)
				status = getErrorCode(sourceName2);
			if (status == 2225){
				return;
			}else if (status == 542){
				refLevelAutosetMinMax();
				return;
			}
			else{
				refLevelAutosetLowHigh();
				return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	} // end of refLevelAutosetAuto

	/**
	 * For differential input, the levels come from HIGH and LOW of one source. For single-ended
	 * input, the differential swing is built from both. For example, D+ HIGH 0.4 and LOW 0.0 with
	 * D- HIGH 0.4 and LOW 0.0 give high 0.4 - 0.0 = 0.4 and low 0.0 - 0.4 = -0.4.
	 */
	public synchronized void refLevelAutosetLowHigh() {
		int status = 0;
		try {
			double highLevel = 0;
			double lowLevel = 0;

			synchronized (((MeasurementSystemProxy) this.getAMeasProxy())
					.getDevice()) {

				// The error codes read after this call are checked against 2225, which ends the
				// autoset before any level is written.
				highLevel = getMeasurementValue("HIGH", sourceName1) ;
				while (ScopeProxyRegistry.getRegistry()
						.getEventDispatcherProxy().isError())
					status = ScopeProxyRegistry.getRegistry()
							.getEventDispatcherProxy().readError();
				if (status == 2225){
					return;
				}
				// A null source reuses the one just measured, so LOW comes from sourceName1.
				lowLevel = getMeasurementValue("LOW", null);
		
				if (!isDifferential) {
					double highLevel2 = getMeasurementValue("HIGH", sourceName2) ;
					
					while (ScopeProxyRegistry.getRegistry()
							.getEventDispatcherProxy().isError())
						status = ScopeProxyRegistry.getRegistry()
								.getEventDispatcherProxy().readError();
					if (status == 2225){
						return;
					}
					// LOW with a null source now reads sourceName2, the last source measured. The
					// order of these two lines matters because lowLevel must take highLevel2
					// before highLevel is reused.
					highLevel -= getMeasurementValue("LOW", null);
					lowLevel -= highLevel2;
				}
			}	
			// Runs after the device lock is released. The level setters do not touch the
			// instrument.
			calculateLevels(highLevel, lowLevel);
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same structure as refLevelAutosetLowHigh, but it uses the absolute MAXIMUM and MINIMUM,
	 * including any overshoot, in place of the HIGH and LOW levels.
	 */
	public synchronized void refLevelAutosetMinMax() {
		try {
			double maxLevel = 0;
			double minLevel = 0;

			synchronized (((MeasurementSystemProxy) this.getAMeasProxy())
					.getDevice()) {

				maxLevel = getMeasurementValue("MAXIMUM", sourceName1) ;
				int status = 0;
				while (ScopeProxyRegistry.getRegistry()
						.getEventDispatcherProxy().isError())
					status = ScopeProxyRegistry.getRegistry()
							.getEventDispatcherProxy().readError();
				if (status == 2225){
					return;
				}

				// Null source: the minimum is taken on sourceName1, the source just measured.
				minLevel = getMeasurementValue("MINIMUM", null);

				if (!isDifferential) {
					double maxLevel2 = getMeasurementValue("MAXIMUM", sourceName2) ;
					while (ScopeProxyRegistry.getRegistry()
							.getEventDispatcherProxy().isError())
						status = ScopeProxyRegistry.getRegistry()
								.getEventDispatcherProxy().readError();
					if (status == 2225){
						return;
					}
					// For single-ended input: max = max(D+) - min(D-) and min = min(D+) - max(D-).
					maxLevel -= getMeasurementValue("MINIMUM", null);
					minLevel -= maxLevel2;
				}
			}
			calculateLevels(maxLevel, minLevel);
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/*****************************************************************
	Calculate the ref levels from the measured low and high values
	using the percentages of the auto ref level model.
	*****************************************************************/
	private void calculateLevels(double high, double low) {		
		// Each level is low plus a percentage of the span. With high 0.4, low -0.4 and a 90
		// percent rise high, the level is -0.4 + 0.9 * 0.8 = 0.32, and a 50 percent mid level
		// gives 0.0. The setters write at autosetVirtualSourceType, which is index 0 during
		// doAutoset.
		try {
			AutoRefLevelModel refLevelModel = SDAApp.getApplication()
											.getAutoRefLevelModel();
			this.setRiseHighRefLevel(low + (refLevelModel
							.getRiseHighLevel() / 100.0)
							* (high - low));
			this.setRiseMidRefLevel(low + (refLevelModel.getRiseMidLevel() / 100.0)
							* (high - low));
			this.setRiseLowRefLevel(low + (refLevelModel.getRiseLowLevel() / 100.0)
							* (high - low));
			this.setFallHighRefLevel(low + (refLevelModel
							.getFallHighLevel() / 100.0)
							* (high - low));
			this.setFallMidRefLevel(low + (refLevelModel.getFallMidLevel() / 100.0)
							* (high - low));
			this.setFallLowRefLevel(low + (refLevelModel.getFallLowLevel() / 100.0)
							* (high - low));
			// Hysteresis has no low offset: with the same 0.8 span, a 5 percent setting stores
			// 0.04.
			this.setHysteresisLevel((refLevelModel.getHysteresis() / 100.0)
							* (high - low));
		} catch (Throwable e) { 
			e.printStackTrace();
		}
				
	}
	
	/**
	 * Cached like the other proxies. It is cast to MeasurementSystemProxy elsewhere to reach the
	 * device used as a lock.
	 */
	private MeasurementSystemInterface getAMeasProxy() {
		if (null == aMeasProxy) {
			try {
				aMeasProxy = ScopeProxyRegistry.getRegistry()
						.getMeasurementSystemProxy();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return aMeasProxy;
	}

	/**
	 * Returns true when the source is already displayed or can be turned on. A
	 * SourceInvalidException shows a timed message box and returns false, and any other failure
	 * returns false without a message.
	 */
	private boolean ensureSourceOn(String sourceStr) {
		try {
			// to check if the source is visible
			if (getWfmProxy().isSourceOn(sourceStr))
			{
				return true;
			} else {
				try {
					getWfmProxy()
							.turnOnSource(
									sourceStr);
					return true;
				} catch (SourceInvalidException sie) {
					new MsgBoxWorker(sourceStr + " cannot be turned On.",
							"RT-Eye Error", 10000).start();
					// Gives the message box thread a chance to run before the autoset is
					// abandoned.
					Thread.yield();
					return false;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Drains the whole error queue under the device lock and returns the last code read, or 0 when
	 * the queue was empty. The source argument is not used in the result.
	 */
	private int getErrorCode(String source) {
		int status = 0;
		synchronized (((MeasurementSystemProxy) this.getAMeasProxy())
				.getDevice()) {
			while (ScopeProxyRegistry.getRegistry().getEventDispatcherProxy()
					.isError()) {
				status = ScopeProxyRegistry.getRegistry()
						.getEventDispatcherProxy().readError();
			}
			return status;
		}
	}

	/**
	 * A null sourceName reuses the name stored by the last non-null call, and a non-null one
	 * replaces it. With a file source the differential file is read, or for single-ended input
	 * the D- file for sourceName2 and the D+ file otherwise, with ".dat" appended when missing.
	 */
	private double getMeasurementValue(String measTypeStr, String sourceName) {
		// The remembered name is what lets callers pass null for the second measurement on the
		// same source.
		if (null == sourceName){
			sourceName = this.sourceName;
		}
		else{
			this.sourceName = sourceName;
		}

		// The source type is read from the SerialAnalysisModule inputs at each call, so file and
		// live measurements are decided per measurement.
		if ("File".equals(SerialAnalysisModule.getInstance().getInputsInterface()
				.getSourceType()))
		{
			InputsInterface inputs = SerialAnalysisModule.getInstance().getInputsInterface();
			// The file is chosen by comparing against sourceName2, so a single-ended autoset must
			// have set sourceName2 before measuring D-.
			String fileName = isDifferential ? inputs.getDifferentialFileName()
				: sourceName.equals(sourceName2) ? inputs.getDMinusFileName() : inputs.getDPlusFileName();
			String fileStr = null;
			try {
				// If readFromWfmFile throws, fileStr stays null and the endsWith call below throws
				// to the caller, whose catch ends that autoset step.
				fileStr = WdmAccessor.getInstance().readFromWfmFile(fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!fileStr.endsWith(".dat"))
				fileStr = new StringBuffer().append(fileStr).append(".dat")
						.toString();
			return getMeasuremntValueForFile(measTypeStr, fileStr);

		} else {
			// Live measurements use the scope's immediate measurement: set the source and type,
			// then read the value.
			getAMeasProxy().setImmediateSource1(sourceName);
			getAMeasProxy().setImmediateType(measTypeStr);
			return getAMeasProxy().getImmediateValue();
		}

	}
	
	// 0 = minimum
	// 1 = maximum
	// 2 = low
	// 3 = high
	private double getMeasuremntValueForFile(String measTypeStr, String aFileName) {
		// results are cached per file name
		Object value = alreadyCalculatedFiles.get(aFileName);
		// Results are cached per file name for one autoset; doAutoset empties the cache, so a file
		// rewritten under the same name is read again.
		if (value != null)
			return this.getValueFor((double[]) value, measTypeStr);
		else
		{
			// The histogram is built once per file. Later requests for another of the four values
			// read the cached array instead of the file.
			double[] values = this.calculateHistogram(readDoubleFromFile(aFileName));
			alreadyCalculatedFiles.put(aFileName, values);
			return getValueFor(values, measTypeStr);
		}
		
	}

	/**
	 * The indexes follow the array built by calculateHistogram: minimum, maximum, low peak, high
	 * peak.
	 */
	private double getValueFor(double[] values, String measTypeStr) {
		if (measTypeStr.equals("MINIMUM"))
			return values[0]; 
		if (measTypeStr.equals("MAXIMUM"))
			return values[1]; 
		if (measTypeStr.equals("LOW"))
			return values[2]; 
		if (measTypeStr.equals("HIGH"))
			return values[3]; 
		// An unknown type gives -1, which the caller cannot tell apart from a real measurement of
		// -1.
		return -1;
	} 

	/**
	 * Reads the file as a flat run of 8-byte little-endian doubles.
	 */
	public static double[] readDoubleFromFile(String fileName) {
		double[] data = null;
		try {
			DataInputStream dis = null;
			File file = new File(fileName);
			// A length that is not a multiple of 8 drops the trailing bytes. For example, 8005
			// bytes gives 1000 samples.
			int counter = (int) (file.length() / 8L);
			byte[] b = new byte[8];
			try {
				// A missing file has length 0, so this gives an empty array rather than null.
				data = new double[counter];
				dis = new DataInputStream(new FileInputStream(file));
				for (int i = 0; i < counter; i++) {
					// The same 8-byte buffer is reused for each sample.
					dis.read(b);
					data[i] = convertToDoubleFromBytes(b);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Returns {min, max, lowPeak, highPeak}. The data must hold at least one sample, because
	 * minMax is built only for a non-empty array.
	 */
	private static double[] calculateHistogram(double[] data) {
		double[] minMax = null;
		if (0 < data.length) {
			double min = data[0];
			double max = data[0];

			// The else-if is safe because a point below min cannot also be above max once both
			// start at data[0].
			for (int counter = 1; counter < data.length; counter++) {
				double dataPoint = data[counter];
				if (dataPoint < min)
					min = dataPoint;
				else if (dataPoint > max)
					max = dataPoint;
			}
			minMax = new double[] { min, max };
		}
		// Uses 255 buckets between the minimum and the maximum.
		double[] highLow = calculateHighLow(data, minMax[0], minMax[1], 255); 
		minMax=new double[] {minMax[0], minMax[1], highLow[0], highLow[1]}; 
		return minMax;
	}

	// returns the low and high histogram peaks
	private static double[] calculateHighLow(double[] data, double min, double max, int buckets) {
		// Bucket width. For example, min -0.4 and max 0.4 give 0.8 / 255, about 0.00314.
		double resolution = (max - min)/buckets;
		double offset = min;
		// One extra slot because the maximum maps exactly to index buckets. When max equals min,
		// resolution is 0, every index is 0/0 = NaN cast to 0, and all points fall into bucket 0.
		int[] histogram = new int[buckets+1];
		for (int counter = 0; counter < data.length; counter++) {
			double dataPoint = data[counter];
			// Truncation puts each point in the bucket whose lower edge is at or below it.
			histogram[ (int) ((dataPoint-offset) / resolution)] += 1; 
		}
		//find the most populated bucket in each half
		int[] topIndex = new int[] {
			findMax(histogram, 0, buckets/2), 
			findMax(histogram, buckets/2+1, buckets+1)	
		};		
		// With 255 buckets the lower peak is searched in indexes 0 to 126 and the upper in 128 to
		// 255, the maximum's slot included. Each result is the lower edge of its bucket,
		// index * resolution + min.
		double[] highLow=new double[2]; 
		highLow[0] = topIndex[0] * resolution + offset;			
		highLow[1] = topIndex[1] * resolution + offset;
		return highLow;
	}	

	/**
	 * Returns the first index in [start, end) with the largest count, so ties go to the lowest
	 * index. An empty range returns -1. An all-zero range returns start, because 0 beats the
	 * initial -1.
	 */
	private static int findMax(int[] histogram, int start, int end) {
		if (0 < histogram.length) {
			int maxIndex = -1;
			int maxVal= -1;
			for (int counter = start; counter < end; counter++) {
				if (histogram[counter] > maxVal) {
					maxVal = histogram[counter];
					maxIndex = counter;
				}
			}
			return maxIndex; 
		}
		return -1;
	}

	// bytes are little-endian
	public static double convertToDoubleFromBytes(byte[] b) throws Exception {
		// b[0] is the least significant byte. Each lower byte is masked after shifting because
		// widening a negative byte to long copies its sign into the upper bits; (byte) 0x80 would
		// otherwise set every bit above bit 7. b[7] needs no mask, since shifting by 56 pushes the
		// sign copies out.
		long value = ((long) b[7] << 56)
				| (((long) b[6] << 48) & 0xff000000000000L)
				| (((long) b[5] << 40) & 0xff0000000000L)
				| (((long) b[4] << 32) & 0xff00000000L)
				| (((long) b[3] << 24) & 0xff000000L)
				| (((long) b[2] << 16) & 0xff0000L)
				| (((long) b[1] << 8) & 0xff00L)
				| (b[0] & 0xffL);
		return Double.longBitsToDouble(value);
	}

	/**
	 * Changes both the read and write indexes together and fires virtualSourceType with the old
	 * and new ints. An equal value does nothing, which leaves the write index where it is.
	 */
	public synchronized void setVirtualSourceType(int newVirtualSourceType) {

		if (newVirtualSourceType != virtualSourceType) {
			int oldVirtualSourceType = virtualSourceType;
			virtualSourceType = newVirtualSourceType;
			autosetVirtualSourceType = virtualSourceType;
			
			getPcs().firePropertyChange("virtualSourceType",
					oldVirtualSourceType,
					virtualSourceType);
		}
	}

	public synchronized int getVirtualSourceType() {
		return virtualSourceType;
	}

	public synchronized void doAutoset() {
		try {
			boolean okToStartSequencing = true;
			// Blocks user input through the glass pane while the autoset runs. Every path that
			// ends the autoset must unblock it, and recoverStateAfterAutoset does this.
			SuperGlasspane.getSuperGlassPane().dontpassEventsDown(true);
			// Emptying the cache makes this autoset read each file again.
			alreadyCalculatedFiles.clear();
			// Levels computed by this autoset are written to the differential entry, index 0,
			// whatever source type is selected for display, until the autoset ends.
			autosetVirtualSourceType = 0;
			// These two calls write 0 at index 0 before the new levels are measured.
			this.setRiseMidRefLevel(0);
			this.setFallMidRefLevel(0);

			// Inputs come from the active module here, while the measurement methods use
			// SerialAnalysisModule's inputs.
			InputsInterface inputsModel = ModuleModel.getInstance()
					.getActiveModule().getInputsInterface();
			boolean isFile = inputsModel.getSourceType().equals(
					"File");
			String sourceName;
			WfmpreSystemInterface wfmProxy = ScopeProxyRegistry.getRegistry()
					.getWfmpreSystemProxy();
			// For a live source, the D+ channel or the differential channel is checked and a
			// measurement gate is set from its record length.
			if (!isFile) {
				sourceName = null;
				if (inputsModel.isSingleEnded()) {
					sourceName = inputsModel.getDPlusSource();
				} else {
					sourceName = inputsModel.getDifferentialChannelSource();
				}
				// If the source cannot be turned on, sequencing is skipped and the else branch
				// below restores the state.
				if (this.ensureSourceOn(sourceName)) {
					this.setCursorGateParameters(wfmProxy
							.getRecordLength(sourceName), sourceName);
				} else {
					okToStartSequencing = false;
				}
			} else {

				WdmInterface wdmAccessor = WdmAccessor.getInstance();
				int currentRecordLength = 0;
				if (inputsModel.isSingleEnded()) {
					currentRecordLength = wdmAccessor
						.getRecordLengthForFile(inputsModel.getDPlusFileName());
				} else {
					currentRecordLength = wdmAccessor
						.getRecordLengthForFile(inputsModel.getDifferentialFileName());
				}
				// A record length of -1 means the file could not be read. An error box is shown
				// and sequencing is skipped.
				if (currentRecordLength == -1) {
					(new MsgBoxWorker(ErrorLookupTable.getErrorString("E806"),
							"RT-Eye Error", 12, 10000)).start();
					Thread.yield();
					okToStartSequencing = false;
				} else {
					// Percentage of the file to acquire, so that about 10000 points are used. A
					// 40000-point file gives 10000 / 40000 * 100 = 25, and a 5000-point file gives
					// 200, which is capped to 100.
					double range = ((double) AUTOSET_REC_LENGTH_LIMIT)
							/ currentRecordLength * 100;
					if (range > 100){
						range = 100d;
					}
					wdmAccessor.setAcquisitionRange(0, range);
				}

			}

			// Sequencing can only start once the algorithm is switched. The listener is then
			// registered before startSequencing, so that the sequencerState change that ends the
			// run reaches propertyChange.
			if (okToStartSequencing) {

				SdaSequencer sequencer = SDAApp.getApplication()
						.getSdaSequencer();

				// set Algorithm to RefLevels
				SdaMeasurement.getInstance().selectAlgorithmNamed(
						"Ref Levels");

				// store sequencing mode & change state to Single.
				selectedSequenceMode = sequencer.getSequencingMode();

				// change to single mode if free run
				if ("FreeRun".equals(selectedSequenceMode)) {
					// A free-running sequencer would not stop on its own, so it is switched to a
					// single run. recoverStateAfterAutoset restores the saved mode.
					sequencer
							.setSequencingMode("Single");
				}

				sequencer.addPropertyChangeListener(this);
				// The in-progress flag is set before sequencing starts, and
				// recoverStateAfterAutoset clears it.
				sequencer.getSdaSequencingState().setAutosetInProgress(true);
				sequencer.startSequencing();
			} else {
				// Without sequencing, no sequencerState event will arrive, so the write index and
				// glass pane are restored here directly.
				autosetVirtualSourceType = virtualSourceType;
				SuperGlasspane.getSuperGlassPane().dontpassEventsDown(false);
			}
		} catch (Exception e) {
			// Any exception undoes the mode, algorithm, listener and glass-pane changes made so
			// far.
			recoverStateAfterAutoset();
			e.printStackTrace();
		}

	} // end of doAutoset

	/**
	 * Sets the acquisition range, as percentages of the record, used for the autoset measurement.
	 * User cursors take priority. Otherwise a short record uses the whole range and a long one
	 * uses a window centred on the point offset.
	 */
	private void setCursorGateParameters(int newRecordLength, String sourceName) {
		try {
			WfmpreSystemInterface wfmPreProxy = ScopeProxyRegistry
					.getRegistry().getWfmpreSystemProxy();
			SdaSequencer sequencer = SDAApp
					.getApplication().getSdaSequencer();
			WdmInterface wdmInterface = WdmAccessor.getInstance();
			double startGatePosition = 0;
			double stopGatePosition = 100;
			// With no cursors and a record of 10000 points or fewer, the range stays 0 to 100.
			if (!sequencer.getSdaSequencingState().isCursorsOn()) {
				if (newRecordLength > AUTOSET_REC_LENGTH_LIMIT) {
					// Window width as a percentage holding about 10000 points. A 100000-point
					// record gives 100 / 10 = 10.
					double cursorSpace = 100d/(newRecordLength/ (double) AUTOSET_REC_LENGTH_LIMIT);
					wfmPreProxy.setDataStart(0);
					// Point offset as a percentage of the record. With pt_off 50000 of 100000 this
					// is 50, giving a window from 45 to 55.
					double ptoff = 100.0 * wfmPreProxy.getPt_off(sourceName)
							/ newRecordLength;
					// The window is clamped to stay inside the record. pt_off 1000 of 100000 gives
					// 1 - 5 = -4, clamped to 0, so the window is 0 to 10.
					startGatePosition = ptoff - cursorSpace/2;
					if (startGatePosition < 0)
						startGatePosition = 0;
					else if (startGatePosition > 100 - cursorSpace)
						startGatePosition = 100 - cursorSpace;
					stopGatePosition = startGatePosition + cursorSpace;
				}
			} else {
				// With cursors on, the position gate's start and stop are used unchanged.
				startGatePosition = SDAApp.getApplication().getPositionGate()
						.getStartPosition();
				stopGatePosition = SDAApp.getApplication().getPositionGate()
						.getStopPosition();
			}
			// A failure in any step above triggers the same recovery as doAutoset's catch.
			wdmInterface.setAcquisitionRange(startGatePosition, stopGatePosition);
		} catch (Exception e) {
			this.recoverStateAfterAutoset();
			e.printStackTrace();
		}

	}

	/**
	 * Serves both remote variable changes (refLevelSelect, refLevelAutoset) and the sequencer's
	 * events while an autoset is registered. Events are ignored unless the serial analysis module
	 * is active.
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		try {
			String propName = pce.getPropertyName();

			// check to see if we are the current module. if Not return
			if (!ModuleModel.getInstance().getActiveModuleName().equals(
					SerialAnalysisModule.getInstance().getModuleName())) {
				// A sequencerState event that arrives while another module is active is dropped
				// too, so recovery does not run for it.
				return;
			}

			// do nothing unless we got a known propname
			if (null == propName || propName.equals(""))
				return;
			else if (propName.equals("refLevelSelect")) {
				// The index is set through the module's RefLevelsInterface, and the name is then
				// fired again with a null old value, so that the support delivers it even when the
				// value repeats. An unrecognised name changes no index but is still fired.
				String newValue = (String) pce.getNewValue();
				if (null != newValue && !newValue.equals("")) {
					if (newValue.equals("Diff")) {
						SerialAnalysisModule.getInstance()
								.getRefLevelsInterface().setVirtualSourceType(
										0);
					} else if (newValue.equals("Dplus")) {
						SerialAnalysisModule.getInstance()
								.getRefLevelsInterface().setVirtualSourceType(
										1);
					} else if (newValue.equals("Dminus")) {
						SerialAnalysisModule.getInstance()
								.getRefLevelsInterface().setVirtualSourceType(
										2);
					}
					getPcs().firePropertyChange(
							"refLevelSelect", null,
							newValue);
				}
			} else if (propName.equals("refLevelAutoset")) {
				String newValue = (String) pce.getNewValue();

				if (null != newValue && !newValue.equals("") ) {
					// Only "Run" starts an autoset. Any non-empty value then resets the remote
					// variable to "Ready", so the same request can be sent again.
					if (newValue.equals("Run")) {
						this.doAutoset();
					}
					ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy()
						.setVariableToValue(
								"refLevelAutoset",
								"Ready");

				}
			} else if (propName.equals("sequencerState")) {
				String newValue = (String) pce.getNewValue();
				// Any state other than "Sequencing", including null, ends the autoset.
				if (!"Sequencing"
						.equals(newValue)) {
					this.recoverStateAfterAutoset();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Undoes what doAutoset set up: clears the in-progress flag, points the write index back at
	 * the selected entry, restores the saved sequencer mode, switches back to the "Composite
	 * Algorithm", stops listening to the sequencer and re-enables input.
	 */
	private void recoverStateAfterAutoset() {
		try {
			SdaSequencer sequencer = SDAApp.getApplication()
					.getSdaSequencer();
			sequencer.getSdaSequencingState().setAutosetInProgress(false);
			// Computed levels stay in entry 0, and later setters again write to the entry the
			// getters read.
			autosetVirtualSourceType = virtualSourceType;

			// restore sequencing mode
			if (!sequencer.getSequencingMode().equals(selectedSequenceMode)) {
				// Only set when it differs, so no mode change reaches the sequencer for an
				// unchanged mode.
				sequencer.setSequencingMode(selectedSequenceMode);
			}

			// select analysis algorithm
			SdaMeasurement.getInstance().selectAlgorithmNamed(
					"Composite Algorithm");

			// Removing the listener means later state changes, such as the next normal run, do not
			// call recovery again.
			sequencer.removePropertyChangeListener(this);

			// Done last so input stays blocked until every other step above has run.
			SuperGlasspane.getSuperGlassPane().dontpassEventsDown(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}// end of recoverStateAfterAutoset

	/* (non-Javadoc)
	 * @see tek.util.Programmable#submitPropertyNames()
	 */
	public Vector submitPropertyNames() {
		// These two names are the remote properties that propertyChange handles. Its
		// sequencerState branch is fed by the sequencer, not by this list.
		Vector names = new Vector();
		names.addElement("refLevelSelect");
		names.addElement("refLevelAutoset");
		return names;
	}

	/**
	 * Cached like the other proxies. A failed lookup leaves null, and callers then throw inside
	 * their own catch blocks.
	 */
	private AcquisitionSystemInterface getAcqProxy() {
		if (null == aAcqProxy) {
			try {
				aAcqProxy = ScopeProxyRegistry.getRegistry()
						.getAcquisitionSystemProxy();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return aAcqProxy;
	}

}
