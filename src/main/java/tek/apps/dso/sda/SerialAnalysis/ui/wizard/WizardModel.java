/*
 * Holds the choices made in the serial analysis setup wizard in one shared object and, when asked,
 * pushes them into the analysis models and starts a single measurement run. The protected setters
 * store each choice without validating it or firing events, so a stored value has no effect until
 * updateRtEyeModelAndSequence runs. That method applies the settings in a fixed order: probe type,
 * source channels, clock recovery and standard, measurement categories, then the plot layout. It
 * then starts the sequencer and closes the wizard and welcome dialog. If a reference level autoset
 * is requested, the object listens to the sequencer and starts the run only after the sequencer
 * leaves the "Sequencing" state. Each step catches its own exceptions, prints them and returns, so
 * one failing step does not stop the steps after it.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisMeasParamsModel;
import tek.apps.dso.sda.SerialAnalysis.model.InputsModel;
import tek.apps.dso.sda.SerialAnalysis.model.ProbeModel;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.util.swing.SwingWorker;

/**
 * Implements PropertyChangeListener only to hear the sequencer's "sequencerState" changes after a
 * reference level autoset, as handled in propertyChange.
 */
public class WizardModel implements PropertyChangeListener
{
  /**
   * Created lazily by getInstance and shared by every caller; it is never reset, so the wizard's
   * choices remain after the wizard closes.
   */
  private static WizardModel instance = null;
  /**
   * Compared against exactly "Differential" and "Single Ended"; any other value, including the
   * initial null, selects no source channels and adds no single-ended-only measurements.
   */
  private String probeType = null;
  private String measSrcSingleEnded = null;
  private String measSrcDifferential = null;
  private String standard = null;
  /**
   * Enables the timing measurement group in setCategoryMeasurementsInRteModel.
   */
  private boolean timming = false;
  private boolean amplitude = false;
  private boolean tieJitter = false;
  private boolean jitterAtBer = false;
  /**
   * Read only when jitterAtBer is true; it takes precedence over repeating if both are set.
   */
  private boolean arbitrary = false;
  /**
   * Read only when jitterAtBer is true and arbitrary is false; if both flags are false, the
   * pattern method is left unchanged.
   */
  private boolean repeating = false;
  /**
   * Passed on only in the repeating-pattern branch; stays 0 if the wizard never sets it.
   */
  private int patternLength = 0;
  /**
   * Only the exact, case-sensitive string "Yes" triggers the vertical and horizontal autoset; null
   * or any other text skips it.
   */
  private String autosetSourceScales = null;
  /**
   * Exactly "Yes" picks the autoset-then-listen path in startSequencerThread; any other value
   * starts the run at once.
   */
  private String autosetSourceRefLevel = null;
  /**
   * Each of the four plot flags controls one row of the plot table in setSelectedPlotsInRteModel.
   */
  private boolean eyeDiagramPlotProperty = false;
  private boolean tieJitterSpectrumPlotProperty = false;
  private boolean jitterAtBerBathtubCurvePlotProperty = false;
  private boolean tieJitterHistogramPlotProperty = false;
  
  /**
   *  Private singleton constructor for the WizardModel class.
   */
  private WizardModel()
  {
     try
     {
        jbInit();
     }
     catch (Exception e)
     {
        e.printStackTrace();
     }
  }

  /**
   * Access method for the singleton WizardModel instance.
   * 
   * @return the WizardModel instance.
   */
  public static synchronized WizardModel getInstance()
  {
     // Because the method is synchronized, two threads calling it at once cannot both see null and
     // build two instances; every call after the first returns the same object.
     if (null == instance)
     {
        instance = new WizardModel();
     }
     return instance;
  }

  /**
   * jbInit() method.
   * 
   * @throws Exception
   */
  private void jbInit() throws Exception
  { try
    { 
      // Runs every setter with the field's initial value, so a new instance starts with null
      // strings, false flags and a pattern length of 0.
      initializeWizardModelProperties();
    }
    catch(Exception e)
	  {
      System.out.println(getClass().getName()+".jbInit(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  /**
   * Initialize WizardModel properties class attributes
   */
  private void initializeWizardModelProperties() 
  { try
    { setProbeTypeProperty(probeType);
      setMeasSrcSingleEndedProperty(measSrcSingleEnded);
      setMeasSrcDifferentialProperty(measSrcDifferential);
      setStandardProperty(standard);
      setTimmingProperty(timming);
      setAmplitudeProperty(amplitude);
      setTieJitterProperty(tieJitter);
      setJitterAtBerProperty(jitterAtBer);
      setArbitraryProperty(arbitrary);
      setRepeatingProperty(repeating);
      setAutosetSourceScalesProperty(autosetSourceScales);
      // Pattern length starts at 0 here, which is what the repeating branch sends if no later
      // value is stored.
      setPatternLenghtProperty(patternLength);
      setAutosetSourceRefLevelProperty(autosetSourceRefLevel);
      setEyeDiagramPlotProperty(eyeDiagramPlotProperty); 
      setTieJitterSpectrumPlotProperty(tieJitterSpectrumPlotProperty);
      setTieJitterHistogramPlotProperty(tieJitterHistogramPlotProperty);
      setJitterAtBerBathtubCurvePlotProperty(jitterAtBerBathtubCurvePlotProperty);
    }
    catch(Exception e)
	  {
      System.out.println(getClass().getName()+".initializeWizardModelProperties(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  /**
   * Use properties to update RtEye Model and startup sequencer thread. 
   */
  public void updateRtEyeModelAndSequence()
  { 
    // The order matters: the probe type goes to ProbeModel before the sources, and the sources and
    // standard are set before the measurements. All of this is finished before
    // startSequencerThread starts an autoset or run. The helper methods catch their own
    // exceptions, so the wizard still exits even if one of them fails.
    try
    { setProbeTypeInRteModel();
      setSourceModelInRteModel();
      setClockRecoveryStandardInRteModel();
      setCategoryMeasurementsInRteModel();
      setSelectedPlotsInRteModel();
      startSequencerThread();
      // The wizard closes as soon as the run is started or queued; the run itself happens on a
      // SwingWorker thread or after propertyChange sees the sequencer stop.
      WizardMasterDialog.getInstance().exitWizard();
      // The welcome dialog may be absent, so it is disposed only when the application returns one.
      if(SDAApp.getApplication().getWelcomeDialog() != null)
        SDAApp.getApplication().getWelcomeDialog().dispose();
    }
    catch(Exception e)
    { System.out.println(getClass().getName()+".updateRtEyeModelAndSequence(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }  

  /**
   * Sets the selected plots in the RtEye Model. 
   */
  private void setSelectedPlotsInRteModel()
  {    
	  // Plots are turned off first and turned back on by updatePlotsDisplayButtonState only after
	  // all four table rows are written. Rows are 0 eye, 1 spectrum, 2 histogram, 3 bathtub;
	  // column 0 names the measurement and column 1 the plot type. Example: with only the
	  // histogram selected, rows 0, 1 and 3 get "None"/"None", row 2 gets "TIE
	  // Jitter"/"Histogram", and the plots state ends as "On".
	  try 
      {
         // Reset All Plots
          SerialAnalysisModule.getInstance().getPlotInterface().setPlotsState("Off");
          
          // Both branches write both cells, so a row filled by an earlier wizard pass is cleared
          // to "None" when its plot is no longer selected.
          if(isEyeDiagramPlotPropery())
          {
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("Eye Width",0,0);
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("Eye Diagram",0,1);
          }
          else
          {
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("None",0,0);
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("None",0,1);            
          }
          if(isTieJitterSpectrumPlotProperty())
          {
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("TIE Jitter",1,0);
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("Spectrum",1,1);
          }
          else
          {
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("None",1,0);
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("None",1,1);            
          }
          if(isTieJitterHistogramPlotPropery())
          {
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("TIE Jitter",2,0);
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("Histogram",2,1);
          }
          else
          {
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("None",2,0);
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("None",2,1);            
          }
          if(isJitterAtBerBathtubCurvePlotPropery())
          {
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("Jitter @ BER",3,0);
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("Bathtub Curve",3,1);              
          }              
          else
          {
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("None",3,0);
              SerialAnalysisModule.getInstance().getPlotInterface().setPlotTableItemAt("None",3,1);            
          }        
          updatePlotsDisplayButtonState();
      }
      catch(Exception e)
      { System.out.println(getClass().getName()+".setSelectedPlotsInRteModel(): "+System.getProperty("line.separator")+e.getMessage());    
        handleException(e);
      }
  }


  /**
   * Update state of Plots Display button.
   */
  private void updatePlotsDisplayButtonState()
  {    
    try
    {
		// Plots are switched on when at least one of the four plots is selected. With all four
		// deselected, they stay off.
		if (isEyeDiagramPlotPropery()
		   || isTieJitterSpectrumPlotProperty()
		   || isTieJitterHistogramPlotPropery()
		   || isJitterAtBerBathtubCurvePlotPropery())
		{
		// Reached when any one of the four flags is true; it must run after the table rows are
		// filled, which is why setSelectedPlotsInRteModel calls it last.
		SerialAnalysisModule.getInstance().getPlotInterface().setPlotsState("On");
		}
		else
		{
		SerialAnalysisModule.getInstance().getPlotInterface().setPlotsState("Off");
		}     
    }
    catch(Exception e)
    { System.out.println(getClass().getName()+".updatePlotsDisplayButtonState(): "+System.getProperty("line.separator")+e.getMessage());    
        handleException(e);
    }
  }

/**
   * Autoset source in RtEye Model.
   */
  private void AutosetSourceInRteModel()
  {    
    try
    {
       
		// This repeats the "Yes" check made by startSequencerThread, so a direct call does nothing
		// unless scale autoset was chosen.
		if ("Yes".equals(getAutosetSourceScalesProperty()))
		{
		    // Runs before any reference level autoset or sequencer run, because
		    // startSequencerThread calls this method first.
		    SerialAnalysisModule.getInstance().getAnalysisAutosetInterface().doVerticalAndHorizontalAutoset();
		}
    }
    catch(Exception e)
    { System.out.println(getClass().getName()+".autosetSourceInRteModel(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }  

  /**
   * Starts the reference level autoset. startSequencerThread registers this object as a sequencer
   * listener before calling it, so the state change after the autoset starts the single run in
   * propertyChange.
   */
  private void AutosetRefLevelsInRteModel()
  {    
    try
    {
          SerialAnalysisModule.getInstance().getRefLevelsInterface().doAutoset();
    }
    catch(Exception e)
    { System.out.println(getClass().getName()+".AutosetRefLevelsInRteModel(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }


  /**
   * Sets active measurement categories in the RtEye Model. 
   */
  private void setCategoryMeasurementsInRteModel()
  {    
    try 
    { // Use model measurement interface to activate and deactivate specific measurements.
      // All algorithms are deactivated first, so measurements from an earlier wizard pass do not
      // stay active; only the groups flagged now are switched on.
      InputsModel.getInstance().setSourceType("Live"); 
      // Deactivate categories 
      SdaMeasurement.getInstance().deactivateAllActiveAlgorithms();
      // activate measurements selected. 
      if(isTimmingProperty() == true)
      {
        // Timing group: eight algorithms in all, plus "Differential Skew" when the probe type is
        // exactly "Single Ended".
        SdaMeasurement.getInstance().activateAlgorithm("Eye Width");
        SdaMeasurement.getInstance().activateAlgorithm("Eye Height");
        SdaMeasurement.getInstance().activateAlgorithm("Eye Height Non-Transition Bits");
        SdaMeasurement.getInstance().activateAlgorithm("Eye Height Transition Bits");
        SdaMeasurement.getInstance().activateAlgorithm("Rise Time");
        SdaMeasurement.getInstance().activateAlgorithm("Fall Time");
        SdaMeasurement.getInstance().activateAlgorithm("Unit Interval");
        SdaMeasurement.getInstance().activateAlgorithm("Bit Rate");
        if ("Single Ended".equals(getProbeTypeProperty()))
         SdaMeasurement.getInstance().activateAlgorithm("Differential Skew");
      }      
      if(isAmplitudeProperty() == true)
      { SdaMeasurement.getInstance().activateAlgorithm("Differential Amplitude");    
        SdaMeasurement.getInstance().activateAlgorithm("High Amplitude");
        SdaMeasurement.getInstance().activateAlgorithm("Low Amplitude");
        SdaMeasurement.getInstance().activateAlgorithm("De-Emphasis");
        if ("Single Ended".equals(getProbeTypeProperty()))
        {
          SdaMeasurement.getInstance().activateAlgorithm("CM Voltage");
          SdaMeasurement.getInstance().activateAlgorithm("AC CM Voltage");
        }
      }
      // The TIE jitter flag activates just this one algorithm.
      if(isTieJitterProperty() == true)
        SdaMeasurement.getInstance().activateAlgorithm("TIE Jitter"); 
      
      if(isJitterAtBerProperty() == true)
      {
    	  // Along with its four algorithms, the Jitter @ BER group is the only one that also sets
    	  // pattern analysis parameters.
    	  SdaMeasurement.getInstance().activateAlgorithm("Jitter @ BER");
    	  SdaMeasurement.getInstance().activateAlgorithm("Eye Opening");
    	  SdaMeasurement.getInstance().activateAlgorithm("Deterministic Jitter");
    	  SdaMeasurement.getInstance().activateAlgorithm("Total Jitter");
    	  
    	  // Arbitrary: window length 5, population limit 1000 and BER exponent 12. Repeating: a
    	  // "Custom" pattern of patternLength bits and BER exponent 12. If neither flag is set,
    	  // the earlier pattern settings stay as they were.
    	  if(isArbitraryProperty() == true)
    	  { 
    	     SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setPatternMethod("Arbitrary");
    	     SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setWindowLength(5);
    	     SerialAnalysisModule.getInstance().getAnalysisPopulationInterface().setPopulationLimitValue(1000L);
    	     SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setBERExponent(12);
    	  }
    	  else if(isRepeatingProperty() == true)
    	  {
    	     SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setPatternMethod("Repeating"); 
    	     SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setPatternType("Custom");
    	     // Sends the stored pattern length unchanged; a pattern length that was never set
    	     // sends 0.
    	     SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setPatternLength(getPatternLengthProperty());
    	     SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setBERExponent(12);
    	  }
      }
    }      
    catch(Exception e)
    { System.out.println(getClass().getName()+".setCategoryMeasurementsInRteModel(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }  
        
  /**
   * Set clock recovery and serial standard settings in RtEye Model. 
   */
  private void setClockRecoveryStandardInRteModel()
  {    
    try
    { // Configure Clock Recovery Method and Serial Standard settings in Analysis Parameters Model
      // Clock recovery is always fixed to the standard-bandwidth PLL of first order with the
      // nominal data rate disabled; only the serial standard comes from the wizard, and it is null
      // if never set.
      AnalysisMeasParamsModel.getInstance().setClockRecoveryAlgo("PLL: Standard BW"); 
      SerialAnalysisModule.getInstance().getAnalysisMeasParamsInterface().setNominalDataRateEnabled(false);
      AnalysisMeasParamsModel.getInstance().setPllOrder("First");
      AnalysisMeasParamsModel.getInstance().setSerialStandard(getStandardProperty());
    }
    catch(Exception e)
    { System.out.println(getClass().getName()+".setClockRecoveryStandardInRteModel(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }    

  /**
   * Set source channnels in RTE Model.
   */
  private void setSourceModelInRteModel()
  {    
    try
    { // Use live sources and set the channels for the selected probe type
      InputsModel.getInstance().setSourceType("Live");

      // The probe type string selects which inputs setter receives which source string. The
      // single-ended choice is passed as one string to the D+/D- channel setter. For any other
      // probe type the channel sources are left as they were.
      if ("Differential".equals(getProbeTypeProperty()))
        SerialAnalysisModule.getInstance().getInputsInterface().setDifferentialChannelSource(getMeasSrcDifferentialProperty());
      else if ("Single Ended".equals(getProbeTypeProperty()))
        SerialAnalysisModule.getInstance().getInputsInterface().setSEDPlusDMinusChannelsSourceString(getMeasSrcSingleEndedProperty());
    }
    catch(Exception e)
    { System.out.println(getClass().getName()+".setSrcModelInRteModel(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  /**
   * Set probe type in RTE Model.
   */
  private void setProbeTypeInRteModel()
  {    
    try
    { // Use global Probe Model to specify Probe Type
      // The stored string is passed on as is, null included.
      ProbeModel.getInstance().setProbeType(getProbeTypeProperty());
    }
    catch(Exception e)
    { System.out.println(getClass().getName()+".setProbeTypeInRteModel(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }  

  /**
   * There are two paths. With reference level autoset set to "Yes", the run starts later in
   * propertyChange. Otherwise a SwingWorker sets "Single" mode and starts sequencing at once. Any
   * scale autoset runs first on both paths.
   */
  private void startSequencerThread()
  { // Start sequencing the RTE Model after configuring all the panel values above.

    if ("Yes".equals(getAutosetSourceScalesProperty()))
    {
       AutosetSourceInRteModel();
    }
    
    if ("Yes".equals(getAutosetSourceRefLevelProperty()))
    {      
        // The listener is registered before the autoset starts so that a state change fired during
        // it is not missed.
        SDAApp.getApplication().getSdaSequencer().addPropertyChangeListener(this) ;    
        AutosetRefLevelsInRteModel(); 
    }
    else
    {
        // Start Sequencer thread to update measurements. 
        SwingWorker worker = new SwingWorker() 
     	{ public Object construct()
          { SDAApp.getApplication().getSdaSequencer().setSequencingMode("Single");
            SDAApp.getApplication().getSdaSequencer().startSequencing();
            return null;
          }
        };
        // Sequencing runs on the worker's thread, so this method returns without waiting for the
        // run to finish.
        worker.start();
        // Yielding only hints that the worker may run before the wizard closes; it does not
        // guarantee the order.
        Thread.yield();
    }
  }
  
  /**
   * Plain accessors with no side effects; the methods above read wizard state only through them.
   */
  protected String getProbeTypeProperty() { return probeType; }
  protected String getMeasSrcSingleEndedProperty() { return measSrcSingleEnded; }
  protected String getMeasSrcDifferentialProperty() { return measSrcDifferential; }
  protected String getStandardProperty() { return standard; }
  protected boolean isTimmingProperty() { return timming; }
  protected boolean isAmplitudeProperty() { return amplitude; }
  protected boolean isTieJitterProperty() { return tieJitter; }
  protected boolean isJitterAtBerProperty() { return jitterAtBer; }
  protected boolean isArbitraryProperty() { return arbitrary; }
  protected boolean isRepeatingProperty() { return repeating; }
  protected int getPatternLengthProperty() { return patternLength; }
  protected String getAutosetSourceScalesProperty() { return autosetSourceScales; }
  protected String getAutosetSourceRefLevelProperty() { return autosetSourceRefLevel; }  
  protected boolean isEyeDiagramPlotPropery() { return eyeDiagramPlotProperty; }  
  protected boolean isTieJitterSpectrumPlotProperty() { return tieJitterSpectrumPlotProperty; } 
  protected boolean isJitterAtBerBathtubCurvePlotPropery() { return jitterAtBerBathtubCurvePlotProperty;  }
  protected boolean isTieJitterHistogramPlotPropery() { return tieJitterHistogramPlotProperty; }
  /**
   * Each setter only assigns its field, so a change takes effect only at the next
   * updateRtEyeModelAndSequence.
   */
  protected void setProbeTypeProperty(String probeType) 
  { try
    { this.probeType = probeType;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setProbeTypeProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  protected void setMeasSrcSingleEndedProperty(String measSrcSingleEnded) 
  { try
    { this.measSrcSingleEnded = measSrcSingleEnded;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setMeasSrcSingleEndedProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  protected void setMeasSrcDifferentialProperty(String measSrcDifferential) 
  { try
    { this.measSrcDifferential = measSrcDifferential;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setMeasSrcDifferentialProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  protected void setStandardProperty(String standard) 
  { try
    { this.standard = standard;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setStandardProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  protected void setTimmingProperty(boolean timming) 
  { try
    { this.timming = timming;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setTimmingProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  protected void setAmplitudeProperty(boolean amplitude) 
  { try
    { this.amplitude = amplitude;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setAmplitudeProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  protected void setTieJitterProperty(boolean tieJitter) 
  { try
    { this.tieJitter = tieJitter;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setTieJitterProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  protected void setJitterAtBerProperty(boolean jitterAtBer) 
  { try
    { this.jitterAtBer = jitterAtBer;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setJitterAtBerProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  protected void setArbitraryProperty(boolean arbitrary) 
  { try
    { this.arbitrary = arbitrary;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setArbitraryProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  protected void setRepeatingProperty(boolean repeating) 
  { try
    { this.repeating = repeating;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setRepeatingProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  /**
   * Stores the value read only by the repeating-pattern branch; no range is checked, so 0 or a
   * negative number is passed on as given.
   */
  protected void setPatternLenghtProperty(int arg) 
  { try
    { this.patternLength = arg;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setPatternLenghtProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }
 
  /**
   * Compared against the exact string "Yes" in both startSequencerThread and
   * AutosetSourceInRteModel.
   */
  protected void setAutosetSourceScalesProperty(String autosetSourceScales) 
  { try
    { this.autosetSourceScales = autosetSourceScales;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setAutosetSourceScalesProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

  /**
   * Only "Yes" selects the listener-driven start; any other value starts the run directly.
   */
  protected void setAutosetSourceRefLevelProperty(String autosetSourceRefLevel) 
  { try
    { this.autosetSourceRefLevel = autosetSourceRefLevel;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setAutosetSourceRefLevelProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }
   
  protected void setEyeDiagramPlotProperty(boolean arg) 
  { try
	{ this.eyeDiagramPlotProperty  = arg;
	}
	catch (Exception e) 
	{ System.out.println(getClass().getName()+".setEyeDiagramPlotProperty(): "+System.getProperty("line.separator")+e.getMessage());    
		handleException(e);
	}
	}
  
  protected void setTieJitterSpectrumPlotProperty(boolean arg) 
  { try
	  { this.tieJitterSpectrumPlotProperty = arg;
	  }
	  catch (Exception e) 
	  { System.out.println(getClass().getName()+".setTieJitterSpectrumPlotProperty(): "+System.getProperty("line.separator")+e.getMessage());    
		  handleException(e);
	  }
	  }

  protected void setJitterAtBerBathtubCurvePlotProperty(boolean arg) 
  { try
	{ this.jitterAtBerBathtubCurvePlotProperty  = arg;
	}
	catch (Exception e) 
	{ System.out.println(getClass().getName()+".setJitterAtBerBathtubCurvePlotProperty(): "+System.getProperty("line.separator")+e.getMessage());    
		handleException(e);
	}
	}   

  protected void setTieJitterHistogramPlotProperty(boolean arg) 
  { try
    { this.tieJitterHistogramPlotProperty = arg;
    }
    catch (Exception e) 
    { System.out.println(getClass().getName()+".setTieJitterHistogramPlotProperty(): "+System.getProperty("line.separator")+e.getMessage());    
      handleException(e);
    }
  }

	/**
	 * Handle the exception by printing out the stack trace.
	 * 
	 */

	private void handleException(Throwable t)
	{
		// Only prints the trace; the caller then returns normally, so the next step in
		// updateRtEyeModelAndSequence still runs.
		t.printStackTrace();  
	}
	
	/**
	 * Only "sequencerState" events are handled. Any new value other than "Sequencing", including
	 * null, counts as stopped.
	 */
	public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("sequencerState"))
      	{		
	 		// as soon as the sequencer has stopped after the ref level autoset,
            // start a single sequence.
			if (!"Sequencing".equals((String)evt.getNewValue()))
			{
                //unregister the listener since we dont need anymore
                SDAApp.getApplication().getSdaSequencer().removePropertyChangeListener(this) ;
               
                // Starts the same "Single" mode run on a worker thread as startSequencerThread
                // does, so the sequencer's notifying thread is not blocked by the run.
                SwingWorker worker = new SwingWorker()
                {
					public Object construct()
					{
						SDAApp.getApplication().getSdaSequencer().setSequencingMode("Single");
						SDAApp.getApplication().getSdaSequencer().startSequencing();
						return null;
					}
                };
                worker.start(); 
				Thread.yield();
			}
      	}
    }
	
}
