/*
 * Builds the measurement-selection panel of the serial analysis UI and keeps its toggle buttons in
 * step with the shared SdaMeasurement model. There are two absolutely positioned sub-panels, one
 * of differential buttons and one of single-ended buttons. Each is built once and swapped in or
 * out as the probe type changes. A button's action command is the algorithm name passed to
 * activateAlgorithm or deactivateAlgorithm, and seButtonMap and diffButtonMap map those names back
 * to buttons so that model events can set each button's selected state. Clicks go out through the
 * action handlers; probe-type, activation and recall-defaults events come back through
 * propertyChange, which moves the work onto the Swing event thread. On a probe-type change the
 * panel saves the plot table, deactivates the active algorithms, swaps the sub-panel, reactivates
 * the algorithms whose buttons are selected and restores plots for those that are active again.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.PlotTypeInterface;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisAutosetModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisPlotModel;
import tek.apps.dso.sda.SerialAnalysis.model.PlotController;
import tek.apps.dso.sda.SerialAnalysis.model.ProbeModel;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.SerialAnalysis.ui.plots.PlotSelectPanel;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * SDA Application class:
 * 		SelectAreaPanel - Select the measurement algorithms for the area select, or just set the probe
 * 		type if already selected 
 */

public class SelectAreaPanel extends JPanel implements PropertyChangeListener
{ 
	/**
	 * Lazily created single instance returned by getSelectAreaPanel; it stays null if construction
	 * throws an Exception, and the next call tries again.
	 */
	private static SelectAreaPanel fieldSelectAreaPanel = null;
	private TekToggleButton ivjDiffBitRateButton = null;
	private TekToggleButton ivjDiffEyeButton = null;
	private TekToggleButton ivjDiffFallTimeButton = null;
	private TekToggleButton ivjDiffHighButton = null;
	private TekToggleButton ivjDiffLowButton = null;
	private TekToggleButton ivjDiffRiseTimeButton = null;
	private TekToggleButton ivjDiffUnitIntervalButton = null;
	private TekToggleButton ivjACCMVButton = null;
	private TekToggleButton ivjCMVButton = null;
	private TekToggleButton ivjSEBitRateButton = null;
	private TekToggleButton ivjSEEyeButton = null;
	private TekToggleButton ivjSEFallTimeButton = null;
	private TekToggleButton ivjSEHighButton = null;
	private TekToggleButton ivjSELowButton = null;
	private TekToggleButton ivjSERiseTimeButton = null;
	private TekToggleButton ivjSEUnitIntervalButton = null;
	private JPanel ivjDiffMeasPanel = null;
	private JPanel ivjSEMeasPanel = null;
	private JComboBox ivjProbeTypeCombo = null;
	private TekLabel ivjProbeTypeLabel = null;
	private TekBlueWindowControlPushButton ivjConfigButton = null;
	private TekBlueWindowControlPushButton ivjAutosetButton = null;
	private TekToggleButton ivjDiffJitterButton = null;
	private TekToggleButton ivjSEDiffSkewButton = null;
	private TekToggleButton ivjSEJitterButton = null;
	private TekToggleButton ivjDiffDeEmphasisButton = null;
	private TekToggleButton ivjDiffDiffVoltageButton = null;
	private TekToggleButton ivjSEDeEmphasisButton = null;
	private TekToggleButton ivjSEDiffVoltageButton = null;
	/**
	 * Heading labels for the three button columns of the differential panel. The labels suffixed 1
	 * and 2 do the same job on the single-ended panel, because a Swing component can have only one
	 * parent at a time.
	 */
	private TekLabel TimingMeasLabel = new TekLabel();
	private TekLabel AmpMeasLabel = new TekLabel();
	private TekLabel JItterMeasLabel1 = new TekLabel();
	private TekLabel TimingMeasLabel1 = new TekLabel();
	private TekLabel JItterMeasLabel2 = new TekLabel();
	private TekLabel AmpMeasLabel1 = new TekLabel();
	 /**
	  * HashMaps that maintain the mappings between algorithm & JComponent.  
	  */
	private HashMap seButtonMap = new HashMap();
	/**
	 * Same mapping for the differential panel. Both maps can hold the same key, such as Bit Rate,
	 * so one model event for that name updates the matching button on each panel. Keys are action
	 * commands, so a second button with the same command in one map would replace the first.
	 */
	private HashMap diffButtonMap = new HashMap();
	/**
	 * Set only by setListenerActive. While true, this panel is registered with SdaMeasurement and
	 * the save/recall dispatcher, and processPropertyEvent drops and re-adds the SdaMeasurement
	 * registration around a probe change.
	 */
	private boolean listenerActive = false;	// is listener listening?
	/**
	 * Probe type whose panel is in use. Only "Differential" and "Single Ended" are assigned: first
	 * in initialize from the probe interface, then on each probe-type event.
	 */
	private String currentProbeType = "Differential";
	private TekToggleButton ivjSEDataTIEButton = null;
	private TekToggleButton ivjDiffDataTIEButton = null;
	private TekBlueWindowControlPushButton plotSelectButton = null;
	private TekBlueWindowControlPushButton selectAllButton = null;

  /**
   * Table holds plot objects that of algorithms. Initially Empty.
   * */
	private Object plotTable[][] = new Object[MEASUREMENT_ROWS][PLOT_COLUMNS];
	/**
	 * Rows of plotTable, one per plot slot 0 to 3 as indexed in PlotController.getMeas and
	 * getPlot. Because it is a compile-time constant it can size plotTable even though it is
	 * declared after it.
	 */
	private static final int MEASUREMENT_ROWS =4;
	/**
	 * Columns of plotTable: column 0 holds the slot's measurement name and column 1 its plot
	 * object.
	 */
	private static final int PLOT_COLUMNS =2;

 /**
  * Default constructor. 
  */
  private SelectAreaPanel()
  {
		super();
		// jbInit must run before initialize. initialize dereferences ivjProbeTypeCombo,
		// ivjDiffJitterButton and ivjSEJitterButton, which exist only after jbInit has built both
		// measurement panels.
		jbInit();	
		initialize();
		// The returned instance is discarded; the call only obtains the shared SdaMeasurement
		// instance during construction.
		SdaMeasurement.getInstance();
		
	}

	/**
	 * Return the ACCMVButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getACCMVButton() 
	{
		if (ivjACCMVButton == null) 
		{
			try 
			{
				ivjACCMVButton = new TekToggleButton();
				ivjACCMVButton.setName("ACCMVButton");
				ivjACCMVButton.setText("AC Common Mode Voltage");
				// Pixel position in the null-layout single-ended panel. Column x=220 holds the
				// common-mode buttons, and y=70 is the second row, below CM Voltage at y=29.
				ivjACCMVButton.setBounds(new java.awt.Rectangle(220,70,60,30));
				ivjACCMVButton.addActionListener(new SelectAreaPanel_ivjACCMVButton_actionAdapter(this));
				// Keep the label to 2 lines max
				ivjACCMVButton.setText("AC CM", "Voltage");
                                // The action command, not the label, is the algorithm name sent to
                                // SdaMeasurement and the key for the map. It must therefore match
                                // the model's algorithm name exactly.
                                ivjACCMVButton.setActionCommand("AC CM Voltage");
				seButtonMap.put(ivjACCMVButton.getActionCommand(), ivjACCMVButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjACCMVButton;
	}
	/**
	 *
	 * @return javax.swing.JPanel
	 */
	public JPanel getAppPanel() 
	{			
		return SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();	
	}
	/**
	 * Return the AutosetButton property value.
	 * @return tek.swing.support.TekBlueWindowControlPushButton
	 */
	private TekBlueWindowControlPushButton getAutosetButton() 
	{
		if (ivjAutosetButton == null) 
		{
			try 
			{
				ivjAutosetButton = new TekBlueWindowControlPushButton();
				ivjAutosetButton.setName("AutosetButton");
				ivjAutosetButton.setText("Autoset");
				ivjAutosetButton.addActionListener(new SelectAreaPanel_ivjAutosetButton_actionAdapter(this));
				// The four push buttons share column x=447 at the panel's right edge, 45 pixels
				// apart: Select All at y=17, Autoset at 62, Select Plots at 107 and Configure at
				// 152.
				ivjAutosetButton.setBounds(new java.awt.Rectangle(447,62,60,30));
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjAutosetButton;
	}
	/**
	 * Return the PlotSelectButton property value.
	 * @return TekBlueWindowControlPushButton
	 */
	private TekBlueWindowControlPushButton getPlotSelectButton() 
	{
		if (null == plotSelectButton) 
		{
			plotSelectButton = new tek.swing.support.TekBlueWindowControlPushButton();
			plotSelectButton.setBounds(new java.awt.Rectangle(447,107,60,30));
			plotSelectButton.setName("PlotSelectButton");
			plotSelectButton.setText("Select Plots");
			// If the two-line setText throws, the exception is ignored and the single-line text
			// set just before stays on the button.
			try
			{
				plotSelectButton.setText("Select","Plots");
			}
			catch(Exception e)
			{
				
			}
		
			// This button gets an anonymous listener and goes into neither button map, because it
			// selects no algorithm.
			plotSelectButton.addActionListener(new java.awt.event.ActionListener() 
							   {    
							   public void actionPerformed(java.awt.event.ActionEvent e) 
								 {
								  PlotSelectButton_actionPerformed(e);
								 }
							   });
		}
		
		return plotSelectButton;
	}
	/**
	* Creates 'Select All' button.
 	* This button selects all the algorithms.	*
	* @return  TekBlueWindowControlPushButton	
	*/
	private TekBlueWindowControlPushButton getSelectAllButton()
	{	
		if (null == selectAllButton)
		{
			selectAllButton = new tek.swing.support.TekBlueWindowControlPushButton();
			selectAllButton.setBounds(new java.awt.Rectangle(447,17,60,30));
			selectAllButton.setName("selectAllButton");
			selectAllButton.setText("Select All");
			// Select All is a push button, not a toggle, and is absent from both maps. Its handler
			// activates algorithms and leaves the button states to the model's events.
			selectAllButton.addActionListener(new java.awt.event.ActionListener()
							  {
							  public void actionPerformed(java.awt.event.ActionEvent e)
								{
									selectAllButton_actionPerformed(e);
								}
							  });
			// As with Select Plots, a failure of the two-line label is swallowed and the one-line
			// text remains.
			try
			{
				selectAllButton.setText("Select","All");
			}
			catch (Exception e)
			{
			}
		}
		return selectAllButton;
	}	
	
	/**
	 * Return the CMVButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getCMVButton() 
	{
		if (ivjCMVButton == null) 
		{
			try 
			{
				ivjCMVButton = new TekToggleButton();
				ivjCMVButton.setName("CMVButton");
				ivjCMVButton.setText("Common Mode Voltage");
				// Top row of the common-mode column at x=220 on the single-ended panel.
				ivjCMVButton.setBounds(new java.awt.Rectangle(220,29,60,30));
				ivjCMVButton.addActionListener(new SelectAreaPanel_ivjCMVButton_actionAdapter(this));
				// Keep the label to 2 lines max
				
				ivjCMVButton.setText("CM", "Voltage");
                                // "CM Voltage" and "AC CM Voltage" are different keys, so the two
                                // buttons have separate map entries.
                                ivjCMVButton.setActionCommand("CM Voltage");
				seButtonMap.put(ivjCMVButton.getActionCommand(), ivjCMVButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjCMVButton;
	}
	/**
	 * Return the ConfigButton property value.
	 * @return tek.swing.support.TekBlueWindowControlPushButton
	 */
	private TekBlueWindowControlPushButton getConfigButton() 
	{
		if (ivjConfigButton == null) 
		{
			try 
			{
				ivjConfigButton = new TekBlueWindowControlPushButton();
				ivjConfigButton.setName("ConfigButton");
				ivjConfigButton.setText("Configure");
				ivjConfigButton.addActionListener(new SelectAreaPanel_ivjConfigButton_actionAdapter(this));
				ivjConfigButton.setBounds(new java.awt.Rectangle(447,152,60,30));
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjConfigButton;
	}
	/**
	 * Return the DiffBitRateButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDiffBitRateButton() 
	{
		if (ivjDiffBitRateButton == null) 
		{
			try 
			{
				ivjDiffBitRateButton = new TekToggleButton();
				ivjDiffBitRateButton.setName("DiffBitRateButton");
				ivjDiffBitRateButton.setText("Bit Rate");
				// Column x=80, row y=70: in the differential timing columns, Bit Rate sits below
				// Unit Interval.
				ivjDiffBitRateButton.setBounds(new java.awt.Rectangle(80,70,60,30));
				ivjDiffBitRateButton.addActionListener(new SelectAreaPanel_ivjDiffBitRateButton_actionAdapter(this));

                                // Same command as the single-ended Bit Rate button, so this key
                                // appears in both maps.
                                ivjDiffBitRateButton.setActionCommand("Bit Rate");
                                diffButtonMap.put(
                                  ivjDiffBitRateButton.getActionCommand(),
                                  ivjDiffBitRateButton);
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffBitRateButton;
	}
	/**
	 * Builds the differential TIE Jitter toggle below Jitter @ BER at x=290, y=70. Unlike most ivj
	 * getters here, it catches Exception rather than Throwable.
	 */
	private TekToggleButton getDiffDataTIEButton()
	{
		if (null == ivjDiffDataTIEButton)
		{
			try
			{
				ivjDiffDataTIEButton = new TekToggleButton();
				ivjDiffDataTIEButton.setText("TIE Jitter");
				ivjDiffDataTIEButton.setName("DiffDataTIEButton");
				ivjDiffDataTIEButton.setBounds(new java.awt.Rectangle(290,70,60,30));
				ivjDiffDataTIEButton.addActionListener(new SelectAreaPanel_ivjDiffDataTIEButton_actionAdapter(this));
                                // "TIE Jitter" goes through selectAlgorithm as a single algorithm,
                                // unlike the Jitter @ BER button, which drives four.
                                ivjDiffDataTIEButton.setActionCommand("TIE Jitter");
                                diffButtonMap.put(
                                  ivjDiffDataTIEButton.getActionCommand(),
                                  ivjDiffDataTIEButton);
			}
			catch (Exception e)
			{
				handleException(e);
			}
			
		}
		return ivjDiffDataTIEButton;
	}
	/**
	 * Single-ended counterpart at the same coordinates. The two TIE buttons never share a parent
	 * because each lives in its own measurement panel.
	 */
	private TekToggleButton getSEDataTIEButton()
	{
		if (null == ivjSEDataTIEButton)
		{
			try
			{
				ivjSEDataTIEButton = new TekToggleButton();
				ivjSEDataTIEButton.setText("TIE Jitter");
				ivjSEDataTIEButton.setName("SEDataTIEButton");
				ivjSEDataTIEButton.setBounds(new java.awt.Rectangle(290,70,60,30));
				ivjSEDataTIEButton.addActionListener(new SelectAreaPanel_ivjSEDataTIEButton_actionAdapter(this));
                                ivjSEDataTIEButton.setActionCommand("TIE Jitter");
                                seButtonMap.put(
                                  ivjSEDataTIEButton.getActionCommand(),
                                  ivjSEDataTIEButton);
			}
			catch (Exception e)
			{
				handleException(e);
			}
		}
		return ivjSEDataTIEButton;
	}
	/**
	 * Return the DiffDeEmphasisButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDiffDeEmphasisButton() 
	{
		if (ivjDiffDeEmphasisButton == null) 
		{
			try 
			{
				ivjDiffDeEmphasisButton = new TekToggleButton();
				ivjDiffDeEmphasisButton.setName("DiffDeEmphasisButton");
				// The two-line label is set directly; the action command below joins it into
				// "De-Emphasis".
				ivjDiffDeEmphasisButton.setText("De-", "Emphasis");
				ivjDiffDeEmphasisButton.setBounds(new java.awt.Rectangle(220,29,60,30));
				ivjDiffDeEmphasisButton.addActionListener(new SelectAreaPanel_ivjDiffDeEmphasisButton_actionAdapter(this));
				
                                ivjDiffDeEmphasisButton.setActionCommand("De-Emphasis");
                                diffButtonMap.put(
                                  ivjDiffDeEmphasisButton.getActionCommand(),
                                  ivjDiffDeEmphasisButton);
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffDeEmphasisButton;
	}
	/**
	 * Return the DiffDiffVoltageButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDiffDiffVoltageButton() 
	{
		if (ivjDiffDiffVoltageButton == null) 
		{
			try 
			{
				ivjDiffDiffVoltageButton = new TekToggleButton();
				ivjDiffDiffVoltageButton.setName("DiffDiffVoltageButton");
				ivjDiffDiffVoltageButton.setText("Differential Voltage");
				ivjDiffDiffVoltageButton.setBounds(new java.awt.Rectangle(150,29,60,30));
				ivjDiffDiffVoltageButton.addActionListener(new SelectAreaPanel_ivjDiffDiffVoltageButton_actionAdapter(this));
				
				// Keep the label to 2 lines max
				 ivjDiffDiffVoltageButton.setText("Differential", "Voltage");
				 // The label reads Voltage, but the command is "Differential Amplitude". That is
				 // the name the model and both maps use for this button.
				 ivjDiffDiffVoltageButton.setActionCommand("Differential Amplitude");
				 diffButtonMap.put(ivjDiffDiffVoltageButton.getActionCommand(), ivjDiffDiffVoltageButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffDiffVoltageButton;
	}
	/**
	 * Return the DiffEyeButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDiffEyeButton() 
	{
		if (ivjDiffEyeButton == null) 
		{
			try 
			{
				ivjDiffEyeButton = new TekToggleButton();
				ivjDiffEyeButton.setName("DiffEyeButton");
				ivjDiffEyeButton.setText("Eye Diagram");
				ivjDiffEyeButton.setBounds(new java.awt.Rectangle(10,29,60,30));
				ivjDiffEyeButton.addActionListener(new SelectAreaPanel_ivjDiffEyeButton_actionAdapter(this));
				ivjDiffEyeButton.setText("Eye Width/", "Eye Height");
				// The label shows both eye measurements, but the single key "Eye Width" stands for
				// the whole group. The handler for this button calls selectEyeAlgorithms rather
				// than selectAlgorithm.
				ivjDiffEyeButton.setActionCommand("Eye Width");
				diffButtonMap.put(ivjDiffEyeButton.getActionCommand(), ivjDiffEyeButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffEyeButton;
	}
	/**
	 * Return the DiffFallTimeButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDiffFallTimeButton() 
	{
		if (ivjDiffFallTimeButton == null) 
		{
			try 
			{
				ivjDiffFallTimeButton = new TekToggleButton();
				ivjDiffFallTimeButton.setName("DiffFallTimeButton");
				ivjDiffFallTimeButton.setText("Fall Time");
				ivjDiffFallTimeButton.setBounds(new java.awt.Rectangle(10,111,60,30));
				ivjDiffFallTimeButton.addActionListener(new SelectAreaPanel_ivjDiffFallTimeButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjDiffFallTimeButton.setText("Fall", "Time");
				 ivjDiffFallTimeButton.setActionCommand("Fall Time");
				 diffButtonMap.put(ivjDiffFallTimeButton.getActionCommand(), ivjDiffFallTimeButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffFallTimeButton;
	}
	/**
	 * Return the DiffHighButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDiffHighButton() 
	{
		if (ivjDiffHighButton == null) 
		{
			try 
			{
				ivjDiffHighButton = new TekToggleButton();
				ivjDiffHighButton.setName("DiffHighButton");
				ivjDiffHighButton.setText("High Amplitude");
				ivjDiffHighButton.setBounds(new java.awt.Rectangle(150,70,60,30));
				ivjDiffHighButton.addActionListener(new SelectAreaPanel_ivjDiffHighButton_actionAdapter(this));
				 ivjDiffHighButton.setText("High", "Amplitude");
				 ivjDiffHighButton.setActionCommand("High Amplitude");
				 diffButtonMap.put(ivjDiffHighButton.getActionCommand(), ivjDiffHighButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffHighButton;
	}
	/**
	 * Return the DiffJitterButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDiffJitterButton() 
	{
		if (ivjDiffJitterButton == null) 
		{
			try 
			{
				ivjDiffJitterButton = new TekToggleButton();
				ivjDiffJitterButton.setName("DiffJitterButton");
				ivjDiffJitterButton.setActionCommand("Jitter");
				ivjDiffJitterButton.setBounds(new java.awt.Rectangle(290,29,60,30));
				ivjDiffJitterButton.addActionListener(new SelectAreaPanel_ivjDiffJitterButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjDiffJitterButton.setText("Jitter", "@ BER");
                                // The earlier command "Jitter" is overwritten here before the map
                                // put. The key is therefore "Jitter @ BER", the string that
                                // setButtonStatesForMap and selectAllButton_actionPerformed test
                                // for.
                                ivjDiffJitterButton.setActionCommand("Jitter @ BER");
				 diffButtonMap.put(ivjDiffJitterButton.getActionCommand(), ivjDiffJitterButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffJitterButton;
	}
	/**
	 * Return the DiffLowButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDiffLowButton() 
	{
		if (ivjDiffLowButton == null) 
		{
			try 
			{
				ivjDiffLowButton = new TekToggleButton();
				ivjDiffLowButton.setName("DiffLowButton");
				ivjDiffLowButton.setText("Low Amplitude");
				ivjDiffLowButton.setBounds(new java.awt.Rectangle(150,111,60,30));
				ivjDiffLowButton.addActionListener(new SelectAreaPanel_ivjDiffLowButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjDiffLowButton.setText("Low", "Amplitude");
				 ivjDiffLowButton.setActionCommand("Low Amplitude");
				 diffButtonMap.put(ivjDiffLowButton.getActionCommand(), ivjDiffLowButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffLowButton;
	}
	/**
	 * Return the DiffMeasPanel property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getDiffMeasPanel() 
	{
		if (ivjDiffMeasPanel == null) 
		{
			try 
			{
				ivjDiffMeasPanel = new JPanel();
				ivjDiffMeasPanel.setName("DiffMeasPanel");
				// Null layout: each child is placed only by its own setBounds, so positions are
				// changed there, and mapToXGA scales them afterwards.
				ivjDiffMeasPanel.setLayout(null);
				// These bounds are replaced by the setBounds at the end of this block. The panel
				// ends at 15,38 with size 400x150, the same place as the single-ended panel.
				ivjDiffMeasPanel.setBounds(new java.awt.Rectangle(15,246,430,135));
				// The grid has three heading columns over rows y=29, 70 and 111: timing at x=10
				// and 80, amplitude at 150 and 220, jitter at 290. For example, Rise Time sits at
				// (10,70) and Fall Time at (10,111).
				ivjDiffMeasPanel.add(getDiffEyeButton(), getDiffEyeButton().getName());
				ivjDiffMeasPanel.add(getDiffUnitIntervalButton(), getDiffUnitIntervalButton().getName());
				ivjDiffMeasPanel.add(getDiffDiffVoltageButton(), getDiffDiffVoltageButton().getName());
				ivjDiffMeasPanel.add(getDiffDeEmphasisButton(), getDiffDeEmphasisButton().getName());
				ivjDiffMeasPanel.add(getDiffJitterButton(), getDiffJitterButton().getName());
				ivjDiffMeasPanel.add(getDiffHighButton(), getDiffHighButton().getName());
				ivjDiffMeasPanel.add(getDiffBitRateButton(), getDiffBitRateButton().getName());
				ivjDiffMeasPanel.add(getDiffRiseTimeButton(), getDiffRiseTimeButton().getName());
				ivjDiffMeasPanel.add(getDiffFallTimeButton(), getDiffFallTimeButton().getName());
				ivjDiffMeasPanel.add(getDiffLowButton(), getDiffLowButton().getName());
								// Each label spans its column: Timing starts at x=11 with width
								// 129 and covers buttons at 10 and 80; Amplitude starts at 151 and
								// covers 150 and 220; Jitter starts at 289 with width 64 and
								// covers 290.
								TimingMeasLabel.setName("TimingMeasLabel");
								TimingMeasLabel.setToolTipText("");
								TimingMeasLabel.setText("-------------- Timing --------------");
								TimingMeasLabel.setBounds(new java.awt.Rectangle(11,7,129,16));
								AmpMeasLabel.setName("AmpMeasLabel");
								AmpMeasLabel.setToolTipText("");
								AmpMeasLabel.setText("------------ Amplitude ------------");
								AmpMeasLabel.setBounds(new java.awt.Rectangle(151,7,129,16));
								JItterMeasLabel1.setBounds(new java.awt.Rectangle(289,7,64,16));
								JItterMeasLabel1.setName("JItterMeasLabel1");
								JItterMeasLabel1.setText("----- Jitter -----");
								JItterMeasLabel1.setToolTipText("");
								ivjDiffMeasPanel.add(TimingMeasLabel, null);
								ivjDiffMeasPanel.add(AmpMeasLabel, null);
								ivjDiffMeasPanel.add(JItterMeasLabel1, null);
								// Added with a null constraint; with a null layout the constraint
								// plays no part in placement, so the button's own bounds decide
								// where it goes.
								ivjDiffMeasPanel.add(getDiffDataTIEButton(), null);

				// getDiffMeasPanel() here returns the field just assigned, so these calls do not
				// rebuild or recurse.
				getDiffMeasPanel().setBackground(PhoenixLookAndFeel.PHX_MED_BLUE);
				getDiffMeasPanel().setBounds(new Rectangle(15,38,400,150));
				getDiffMeasPanel().setBorder(BorderFactory.createRaisedBevelBorder());
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffMeasPanel;
	}
	/**
	 * Return the DiffRiseTimeButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDiffRiseTimeButton() 
	{
		if (ivjDiffRiseTimeButton == null) 
		{
			try 
			{
				ivjDiffRiseTimeButton = new TekToggleButton();
				ivjDiffRiseTimeButton.setName("DiffRiseTimeButton");
				ivjDiffRiseTimeButton.setText("Rise Time");
				ivjDiffRiseTimeButton.setBounds(new java.awt.Rectangle(10,70,60,30));
				ivjDiffRiseTimeButton.addActionListener(new SelectAreaPanel_ivjDiffRiseTimeButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjDiffRiseTimeButton.setText("Rise", "Time");
				 ivjDiffRiseTimeButton.setActionCommand("Rise Time");
				 diffButtonMap.put(ivjDiffRiseTimeButton.getActionCommand(), ivjDiffRiseTimeButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffRiseTimeButton;
	}
	/**
	 * Return the DiffUnitIntervalButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDiffUnitIntervalButton() 
	{
		if (ivjDiffUnitIntervalButton == null) 
		{
			try 
			{
				ivjDiffUnitIntervalButton = new TekToggleButton();
				ivjDiffUnitIntervalButton.setName("DiffUnitIntervalButton");
				ivjDiffUnitIntervalButton.setText("Unit Interval");
				ivjDiffUnitIntervalButton.setBounds(new java.awt.Rectangle(80,29,60,30));
				ivjDiffUnitIntervalButton.addActionListener(new SelectAreaPanel_ivjDiffUnitIntervalButton_actionAdapter(this));
				
				// Keep the label to 2 lines max
				 ivjDiffUnitIntervalButton.setText("Unit", "Interval");
				 ivjDiffUnitIntervalButton.setActionCommand("Unit Interval");
				 diffButtonMap.put(ivjDiffUnitIntervalButton.getActionCommand(), ivjDiffUnitIntervalButton);		
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjDiffUnitIntervalButton;
	}
	
	/**
	 * Updates the menu label text in the status panel.
	 */
	public synchronized void updateMenuLabelText() 
	{
		//Get the status panel, call the setMenuLabelText() on it.
		StatusPanel.getInstance().setMenuLabelText("Menu: Meas->Select");
	}	
	/**
	 * Return the ProbeTypeCombo property value.
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getProbeTypeCombo() 
	{
		if (ivjProbeTypeCombo == null) 
		{
			try 
			{
				ivjProbeTypeCombo = new JComboBox();
				ivjProbeTypeCombo.setName("ProbeTypeCombo");
				ivjProbeTypeCombo.setBounds(new java.awt.Rectangle(89,7,126,20));
				// Load Strings
				ivjProbeTypeCombo.addItem("Single Ended");
				ivjProbeTypeCombo.addItem("Differential");
				// Selection changes are forwarded to ivjProbeTypeCombo_itemStateChanged, which
				// writes the new type to ProbeModel. The model's probe-type event then returns
				// through propertyChange to swap the panels.
				ivjProbeTypeCombo.addItemListener(new ItemListener()
						{
						public void itemStateChanged( ItemEvent e)
						{
								ivjProbeTypeCombo_itemStateChanged(e);
						};		
						});
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjProbeTypeCombo;
	}
	/**
	 * Return the ProbeTypeLabel property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getProbeTypeLabel() 
	{
		if (ivjProbeTypeLabel == null) 
		{
			try 
			{
				ivjProbeTypeLabel = new TekLabel();
				ivjProbeTypeLabel.setName("ProbeTypeLabel");
				ivjProbeTypeLabel.setText("Probe Type");
				ivjProbeTypeLabel.setBounds(new java.awt.Rectangle(16,10,70,15));
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjProbeTypeLabel;
	}

	/**
	 * Return the SEBitRateButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSEBitRateButton() 
	{
		if (ivjSEBitRateButton == null) 
		{
			try 
			{
				ivjSEBitRateButton = new TekToggleButton();
				ivjSEBitRateButton.setName("SEBitRateButton");
				ivjSEBitRateButton.setText("Bit Rate");
				ivjSEBitRateButton.setBounds(new java.awt.Rectangle(80,70,60,30));
				ivjSEBitRateButton.addActionListener(new SelectAreaPanel_ivjSEBitRateButton_actionAdapter(this));
								ivjSEBitRateButton.setActionCommand("Bit Rate");
				 // The nested getSEBitRateButton() calls find the field already set and return
				 // this same button. The entry is keyed "Bit Rate", just like the differential
				 // one.
				 seButtonMap.put(getSEBitRateButton().getActionCommand(), getSEBitRateButton());	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSEBitRateButton;
	}
	/**
	 * Return the SEDeEmphasisButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSEDeEmphasisButton() 
	{
		if (ivjSEDeEmphasisButton == null) 
		{
			try 
			{
				ivjSEDeEmphasisButton = new TekToggleButton();
				ivjSEDeEmphasisButton.setName("SEDeEmphasisButton");
				ivjSEDeEmphasisButton.setText("De-", "Emphasis");
				// Bottom row of the x=220 column, under AC CM Voltage. The differential
				// De-Emphasis button sits at the top of that column instead.
				ivjSEDeEmphasisButton.setBounds(new java.awt.Rectangle(220,111,60,30));
				ivjSEDeEmphasisButton.addActionListener(new SelectAreaPanel_ivjSEDeEmphasisButton_actionAdapter(this));
						ivjSEDeEmphasisButton.setActionCommand("De-Emphasis");
				 seButtonMap.put(ivjSEDeEmphasisButton.getActionCommand(), ivjSEDeEmphasisButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSEDeEmphasisButton;
	}
	/**
	 * Return the SEDiffSkewButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSEDiffSkewButton() 
	{
		if (ivjSEDiffSkewButton == null) 
		{
			try 
			{
				ivjSEDiffSkewButton = new TekToggleButton();
				ivjSEDiffSkewButton.setName("SEDiffSkewButton");
				ivjSEDiffSkewButton.setActionCommand("Differential Skew");
				ivjSEDiffSkewButton.setText("DifferentialSkew");
				ivjSEDiffSkewButton.setBounds(new java.awt.Rectangle(80,111,60,30));
				ivjSEDiffSkewButton.addActionListener(new SelectAreaPanel_ivjSEDiffSkewButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjSEDiffSkewButton.setText("Differential", "Skew");
				 // The command is set twice with the same value. The key "Differential Skew"
				 // exists only in seButtonMap, because skew has no button on the differential
				 // panel.
				 ivjSEDiffSkewButton.setActionCommand("Differential Skew");
				 seButtonMap.put(ivjSEDiffSkewButton.getActionCommand(), ivjSEDiffSkewButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSEDiffSkewButton;
	}
	/**
	 * Return the SEDiffVoltageButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSEDiffVoltageButton() 
	{
		if (ivjSEDiffVoltageButton == null) 
		{
			try 
			{
				ivjSEDiffVoltageButton = new TekToggleButton();
				ivjSEDiffVoltageButton.setName("SEDiffVoltageButton");
				ivjSEDiffVoltageButton.setText("Differential Voltage");
				ivjSEDiffVoltageButton.setBounds(new java.awt.Rectangle(150,29,60,30));
				ivjSEDiffVoltageButton.addActionListener(new SelectAreaPanel_ivjSEDiffVoltageButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjSEDiffVoltageButton.setText("Differential", "Voltage");
				 // As on the differential panel, the key is "Differential Amplitude", so one
				 // activation event selects both voltage buttons.
				 ivjSEDiffVoltageButton.setActionCommand("Differential Amplitude");
				 seButtonMap.put(ivjSEDiffVoltageButton.getActionCommand(), ivjSEDiffVoltageButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSEDiffVoltageButton;
	}
	/**
	 * Return the SEEyeButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSEEyeButton() 
	{
		if (ivjSEEyeButton == null) 
		{
			try 
			{
				ivjSEEyeButton = new TekToggleButton();
				ivjSEEyeButton.setName("SEEyeButton");
				ivjSEEyeButton.setText("Eye Diagram");
				ivjSEEyeButton.setBounds(new java.awt.Rectangle(10,29,60,30));
				ivjSEEyeButton.addActionListener(new SelectAreaPanel_ivjSEEyeButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjSEEyeButton.setText("Eye Width/", "Eye Height");
				 // Same group key as the differential eye button. Model events for "Eye Height"
				 // and the other eye members find no button; only "Eye Width" toggles this one.
				 ivjSEEyeButton.setActionCommand("Eye Width");
				 seButtonMap.put(ivjSEEyeButton.getActionCommand(), ivjSEEyeButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSEEyeButton;
	}
	/**
	 * Return the SEFallTimeButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSEFallTimeButton() 
	{
		if (ivjSEFallTimeButton == null) 
		{
			try 
			{
				ivjSEFallTimeButton = new TekToggleButton();
				ivjSEFallTimeButton.setName("SEFallTimeButton");
				ivjSEFallTimeButton.setText("Fall Time");
				ivjSEFallTimeButton.setBounds(new java.awt.Rectangle(10,111,60,30));
				ivjSEFallTimeButton.addActionListener(new SelectAreaPanel_ivjSEFallTimeButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjSEFallTimeButton.setText("Fall", "Time");
				 ivjSEFallTimeButton.setActionCommand("Fall Time");
				 seButtonMap.put(ivjSEFallTimeButton.getActionCommand(), ivjSEFallTimeButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSEFallTimeButton;
	}
	/**
	 * Return the SEHighButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSEHighButton() 
	{
		if (ivjSEHighButton == null) 
		{
			try 
			{
				ivjSEHighButton = new TekToggleButton();
				ivjSEHighButton.setName("SEHighButton");
				ivjSEHighButton.setText("High Amplitude");
				ivjSEHighButton.setBounds(new java.awt.Rectangle(150,70,60,30));
				ivjSEHighButton.addActionListener(new SelectAreaPanel_ivjSEHighButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjSEHighButton.setText("High", "Amplitude");
				 ivjSEHighButton.setActionCommand("High Amplitude");
				 seButtonMap.put(ivjSEHighButton.getActionCommand(), ivjSEHighButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSEHighButton;
	}
	/**
	 * Return the SEJitterButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSEJitterButton() 
	{
		if (ivjSEJitterButton == null) 
		{
			try 
			{
				ivjSEJitterButton = new TekToggleButton();
				ivjSEJitterButton.setName("SEJitterButton");
				ivjSEJitterButton.setBounds(new java.awt.Rectangle(290,29,60,30));
				ivjSEJitterButton.addActionListener(new SelectAreaPanel_ivjSEJitterButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjSEJitterButton.setText("Jitter", "@ BER");
				 // Unlike the differential jitter button, no other command is set before this one,
				 // so the key is "Jitter @ BER" from the start.
				 ivjSEJitterButton.setActionCommand("Jitter @ BER");
				 seButtonMap.put(ivjSEJitterButton.getActionCommand(), ivjSEJitterButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSEJitterButton;
	}
	/**
	 * Returns the one instance of this class, creating it on first use.
	 * @return tek.apps.dso.sda.SerialAnalysis.ui.meas.SelectAreaPanel
	 */
	public static SelectAreaPanel getSelectAreaPanel()
	{
		// Built on the first call. If the constructor throws an Exception, the trace is printed
		// and null is returned. Failures inside the component getters are caught there and do not
		// reach this catch.
		if (fieldSelectAreaPanel == null)
			{
				try
				{
		   fieldSelectAreaPanel = new SelectAreaPanel();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		return fieldSelectAreaPanel;
	}
	/**
	 * Return the SELowButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSELowButton() 
	{
		if (ivjSELowButton == null) 
		{
			try 
			{
				ivjSELowButton = new TekToggleButton();
				ivjSELowButton.setName("SELowButton");
				ivjSELowButton.setText("Low Amplitude");
				ivjSELowButton.setBounds(new java.awt.Rectangle(150,111,60,30));
				ivjSELowButton.addActionListener(new SelectAreaPanel_ivjSELowButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjSELowButton.setText("Low", "Amplitude");
				 ivjSELowButton.setActionCommand("Low Amplitude");
				 seButtonMap.put(ivjSELowButton.getActionCommand(), ivjSELowButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSELowButton;
	}
	
		/**
	 * Return the SEMeasPanel property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getSEMeasPanel() 
	{
		if (ivjSEMeasPanel == null) 
		{
			try 
			{
				ivjSEMeasPanel = new JPanel();
				ivjSEMeasPanel.setName("SEMeasPanel");
				ivjSEMeasPanel.setLayout(null);
				// Same bounds the differential panel ends with, so whichever panel is added fills
				// the same area.
				ivjSEMeasPanel.setBounds(new java.awt.Rectangle(15,38,400,150));
				// The single-ended grid adds the common-mode column at x=220 (CM Voltage, AC CM
				// Voltage and De-Emphasis at y=29, 70 and 111) and Differential Skew at (80,111).
				// That gives fourteen mapped toggles here against eleven on the differential
				// panel.
				ivjSEMeasPanel.add(getSEEyeButton(), getSEEyeButton().getName());
				ivjSEMeasPanel.add(getSERiseTimeButton(), getSERiseTimeButton().getName());
				ivjSEMeasPanel.add(getSEFallTimeButton(), getSEFallTimeButton().getName());
				ivjSEMeasPanel.add(getSEUnitIntervalButton(), getSEUnitIntervalButton().getName());
				ivjSEMeasPanel.add(getSEBitRateButton(), getSEBitRateButton().getName());
				ivjSEMeasPanel.add(getSEDiffVoltageButton(), getSEDiffVoltageButton().getName());
				ivjSEMeasPanel.add(getSEHighButton(), getSEHighButton().getName());
				ivjSEMeasPanel.add(getSELowButton(), getSELowButton().getName());
				ivjSEMeasPanel.add(getCMVButton(), getCMVButton().getName());
				ivjSEMeasPanel.add(getACCMVButton(), getACCMVButton().getName());
				ivjSEMeasPanel.add(getSEDeEmphasisButton(), getSEDeEmphasisButton().getName());
								// The headings reuse the differential panel's coordinates, so both
								// panels look alike apart from their buttons.
								TimingMeasLabel1.setBounds(new java.awt.Rectangle(11,7,129,16));
								TimingMeasLabel1.setName("TimingMeasLabel1");
								TimingMeasLabel1.setText("-------------- Timing --------------");
								TimingMeasLabel1.setToolTipText("");
								JItterMeasLabel2.setName("JItterMeasLabel2");
								JItterMeasLabel2.setToolTipText("");
								JItterMeasLabel2.setText("----- Jitter -----");
								JItterMeasLabel2.setBounds(new java.awt.Rectangle(289,7,64,16));
								AmpMeasLabel1.setBounds(new java.awt.Rectangle(151,7,129,16));
								AmpMeasLabel1.setName("AmpMeasLabel1");
								AmpMeasLabel1.setText("------------ Amplitude ------------");
								AmpMeasLabel1.setToolTipText("");
								ivjSEMeasPanel.add(AmpMeasLabel1, null);
								ivjSEMeasPanel.add(TimingMeasLabel1, null);
								ivjSEMeasPanel.add(getSEDiffSkewButton(), getSEDiffSkewButton().getName());
								ivjSEMeasPanel.add(JItterMeasLabel2, null);
								ivjSEMeasPanel.add(getSEJitterButton(), getSEJitterButton().getName());
								ivjSEMeasPanel.add(getSEDataTIEButton(), null);

				getSEMeasPanel().setBackground(PhoenixLookAndFeel.PHX_MED_BLUE);
				getSEMeasPanel().setBorder(BorderFactory.createRaisedBevelBorder());
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSEMeasPanel;
	}

	/**
	 * Return the SERiseTimeButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSERiseTimeButton() 
	{
		if (ivjSERiseTimeButton == null) 
		{
			try 
			{
				ivjSERiseTimeButton = new TekToggleButton();
				ivjSERiseTimeButton.setName("SERiseTimeButton");
				ivjSERiseTimeButton.setText("Rise Time");
				ivjSERiseTimeButton.setBounds(new java.awt.Rectangle(10,70,60,30));
				ivjSERiseTimeButton.addActionListener(new SelectAreaPanel_ivjSERiseTimeButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjSERiseTimeButton.setText("Rise", "Time");

				 ivjSERiseTimeButton.setActionCommand("Rise Time");
				 seButtonMap.put(ivjSERiseTimeButton.getActionCommand(), ivjSERiseTimeButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSERiseTimeButton;
	}
	/**
	 * Return the SEUnitIntervalButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getSEUnitIntervalButton() 
	{
		if (ivjSEUnitIntervalButton == null) 
		{
			try 
			{
				ivjSEUnitIntervalButton = new TekToggleButton();
				ivjSEUnitIntervalButton.setName("SEUnitIntervalButton");
				ivjSEUnitIntervalButton.setText("Unit Interval");
				ivjSEUnitIntervalButton.setBounds(new java.awt.Rectangle(80,29,60,30));
				ivjSEUnitIntervalButton.addActionListener(new SelectAreaPanel_ivjSEUnitIntervalButton_actionAdapter(this));
				// Keep the label to 2 lines max
				 ivjSEUnitIntervalButton.setText("Unit", "Interval");
				 ivjSEUnitIntervalButton.setActionCommand("Unit Interval");
				 seButtonMap.put(ivjSEUnitIntervalButton.getActionCommand(), ivjSEUnitIntervalButton);	
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjSEUnitIntervalButton;
	}
	/**
	 * Prints an uncaught exception to stdout.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) 
	{
		// Output goes to stdout under a banner, and the caller carries on afterwards, so a getter
		// that failed still returns whatever its field holds.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
 /**
  * Initialize this class and populate local caches of data with information pulled from the
  * running scope.
  */
	private void initialize() 
	{
		// register for changes to Probe Type, select panel will respond to them via propertyChange event
		SerialAnalysisModule.getInstance().getProbeInterface().addPropertyChangeListener(ProbeModel.PROBE_TYPE, this);
		
		// set the initial selected probe type, panel will change if necessary via propertyChange event
		if(SerialAnalysisModule.getInstance().getProbeInterface().getProbeType().equals("Differential"))
		{
			this.currentProbeType = "Differential";
		}
		else if(SerialAnalysisModule.getInstance().getProbeInterface().getProbeType().equals("Single Ended"))
		{
			this.currentProbeType = "Single Ended";
		}
		// Selecting the item can fire the combo's item listener and so call
		// ProbeModel.setProbeType. A probe type other than the two known strings leaves
		// currentProbeType at its initial "Differential".
		this.ivjProbeTypeCombo.setSelectedItem(currentProbeType);	
		// Item listeners fire on any change of selected state, including the setSelected calls
		// made by selectButton and resetButtonMapsLocal. The Rj/Dj configuration is therefore
		// refreshed for programmatic changes as well as for clicks.
		this.ivjDiffJitterButton.addItemListener(new ItemListener()
                        {
                        public void itemStateChanged( ItemEvent e)
                          {
                          ConfigBasePanel.getConfigBasePanel().updateRjDjConfig();
                          };
                        });

		// Same refresh for the single-ended jitter button; either button can trigger it, whichever
		// panel is showing.
		this.ivjSEJitterButton.addItemListener(new ItemListener()
                        {
                        public void itemStateChanged( ItemEvent e)
                          {
                          ConfigBasePanel.getConfigBasePanel().updateRjDjConfig();
                        };
                        });
	}
	/**
	 * Builds the panel layout and its components.
	 */
	private void jbInit() 
	{
		try 
		{
			setName("SelectAreaPanel");
			this.setLayout(null);
			// Base size is 524x197 in VGA pixels; on XVGA displays mapToXGA scales it together
			// with every child.
			this.setSize(new java.awt.Dimension(524,197));
			this.add(getConfigButton(), getConfigButton().getName());
			// Both measurement panels are built here even though only one is added. Building them
			// creates and maps every toggle button, which initialize and mapToXGA then depend on.
			getDiffMeasPanel();
			getSEMeasPanel();
			add(getProbeTypeCombo(), getProbeTypeCombo().getName());
			add(getProbeTypeLabel(), getProbeTypeLabel().getName());
			add(getAutosetButton(), getAutosetButton().getName());
			
			add(getPlotSelectButton(),null);
			add(getSelectAllButton(),null);
			// Both tests compare literals, so only the differential panel is added at
			// construction. loadPanel swaps in the single-ended panel when a probe-type event
			// calls for it.
			if ("Differential".equals("Single Ended")) 
			{
				add(getSEMeasPanel(), getSEMeasPanel().getName());
			} 
			else if ("Differential".equals("Differential")) 
			{
				add(getDiffMeasPanel(), getDiffMeasPanel().getName());
			}		
			
			// Map to XGA panel size if necessary
			if(ScopeInfo.getScopeInfo().isXVGADisplay())
			{
				// Runs after every component exists, because mapToXGA reads most fields directly
				// and needs them non-null.
				mapToXGA();
			}		
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	
		/**
	 * Swaps in the measurement panel for the given probe type.
	 * @param probeType java.lang.String
	 */
	private void loadPanel(String probeType) 
	{
		try
		{
			// Removing a component that is not a child of this panel does nothing, so the swap
			// works whichever panel is showing. Adding a panel that is already a child moves it
			// instead of duplicating it.
			if (probeType.equals("Single Ended"))
			{
				remove(getDiffMeasPanel());
				add(getSEMeasPanel(), getSEMeasPanel().getName());
				// inform ConfigBasePanel of the probeType change so that it can update its different controls based on it	
				ConfigBasePanel.getConfigBasePanel().setSourceTypePanel(1);
				// updateUI resets the panel's UI delegate, which revalidates and repaints it so
				// the swapped-in panel appears.
				updateUI();				
			}
			else if (probeType.equals("Differential"))
			{
				// The source type codes sent to ConfigBasePanel are 1 for single ended and 2 for
				// differential. Any other probeType string leaves both panels and ConfigBasePanel
				// unchanged.
				remove(getSEMeasPanel());
				add(getDiffMeasPanel(), getDiffMeasPanel().getName());
				// inform ConfigBasePanel of the probeType change so that it can update its different controls based on it	
				ConfigBasePanel.getConfigBasePanel().setSourceTypePanel(2);
				updateUI();	
			}		
		}

		catch (Exception e)
		{
			handleException(e);
		}	
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) 
	{
		try 
		{
			// Test harness: installs the Phoenix look and feel and shows the panel in its own
			// frame.
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());

			JFrame frame1 = new JFrame();
			SelectAreaPanel aSelectAreaPanel;
			// Constructs the panel directly instead of through getSelectAreaPanel, so this
			// instance is not the one the rest of the application receives.
			aSelectAreaPanel = new SelectAreaPanel();
			frame1.setContentPane(aSelectAreaPanel);
			frame1.setSize(aSelectAreaPanel.getSize());
			frame1.addWindowListener(new java.awt.event.WindowAdapter() 
			{
				public void windowClosing(java.awt.event.WindowEvent e) 
				{
					System.exit(0);
				};
			});
			frame1.show();
			// The frame is first sized to the panel, then grown by its insets so the content area
			// matches the panel. For example, a 524x197 panel with insets of 4, 4, 23 and 4 gives
			// a 532x224 frame.
			java.awt.Insets insets = frame1.getInsets();
			frame1.setSize(frame1.getWidth() + insets.left + insets.right, frame1.getHeight() + insets.top + insets.bottom);
			frame1.setVisible(true);
		} 
		catch (java.lang.Throwable exception) 
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}


	void ivjConfigButton_actionPerformed(ActionEvent event)
	{
		try
		{
			// The application area is cleared before the config panel is added, so only one
			// component shows. The master panel is then told which component is active, and the
			// area is repainted.
			getAppPanel().removeAll();
			getAppPanel().add(ConfigBasePanel.getConfigBasePanel());
			ConfigBasePanel.getConfigBasePanel().updateMenuLabelText();
			SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(ConfigBasePanel.getConfigBasePanel());
			getAppPanel().repaint();
		}
		catch (Exception e)
		{
			handleException(e);
		}
	}	
	void ivjProbeTypeCombo_itemStateChanged(ItemEvent event)
	{
		//Check the state change in this event to see if a selection was made
		//- it will be an Integer value of 1 if selected, 2 if deselected. 
		//Select the probe using the probeModel.
		try {if(event.getStateChange()==1)
			{
			// Only SELECTED events reach the model, so each change of selection makes one
			// setProbeType call, with the item passed as a String.
			ProbeModel.getInstance().setProbeType((String)event.getItem());
			}	
		}
		
		catch(Exception e){handleException(e);}
		
	}
	/**
	 * Shared handler for single-algorithm buttons. The button's action command names the
	 * algorithm, and its selected state, already toggled by the click, chooses activation or
	 * deactivation. Exceptions, such as a source that is not a TekToggleButton, are printed and
	 * ignored.
	 */
	private void selectAlgorithm(ActionEvent event)
	{
		try
		{
			TekToggleButton btnPressed = (TekToggleButton)event.getSource();
      	String algorithm = btnPressed.getActionCommand();
      	SdaMeasurement sdaMeas = SdaMeasurement.getInstance();
      	// send notification to model via the sdaMeasurement class
      	if (btnPressed.isSelected())
      	{
				sdaMeas.activateAlgorithm(algorithm);
      	}
      	else
      	{
				sdaMeas.deactivateAlgorithm(algorithm);
      	}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Eye buttons bypass selectAlgorithm because their one key stands for four algorithms, which
	 * selectEyeAlgorithms switches together.
	 */
	void ivjSEEyeButton_actionPerformed(ActionEvent event)
	{
		try
		{
			// isSelected reads the state after the click has toggled it, so true means the group
			// is being turned on.
			TekToggleButton btnPressed = (TekToggleButton)event.getSource();
      	boolean isSelected = btnPressed.isSelected();
      	selectEyeAlgorithms(isSelected);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same path as the single-ended eye handler; both eye buttons use the key "Eye Width".
	 */
	void ivjDiffEyeButton_actionPerformed(ActionEvent event)
	{
		try
		{
			TekToggleButton btnPressed = (TekToggleButton)event.getSource();
      	boolean isSelected = btnPressed.isSelected();
      	
      	selectEyeAlgorithms(isSelected);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Switches the four eye measurements as a unit. "Eye Width" is also the map key, so its
	 * activation event is the one that selects the eye buttons.
	 */
	private void selectEyeAlgorithms(boolean isSelected)
	{
		SdaMeasurement sdaMeas = SdaMeasurement.getInstance();
      	// send notification to model via the sdaMeasurement class
		if (isSelected)
      	{
			sdaMeas.activateAlgorithm("Eye Height");
			sdaMeas.activateAlgorithm("Eye Height Non-Transition Bits");
			sdaMeas.activateAlgorithm("Eye Height Transition Bits");
			sdaMeas.activateAlgorithm("Eye Width");
      	} 
      	else
      	{
			sdaMeas.deactivateAlgorithm("Eye Height");
			sdaMeas.deactivateAlgorithm("Eye Height Non-Transition Bits");
			sdaMeas.deactivateAlgorithm("Eye Height Transition Bits");
			sdaMeas.deactivateAlgorithm("Eye Width");

		}
	}
	/**
	 * Same for the jitter group. "Jitter @ BER" is both a member and the map key of the jitter
	 * buttons; the other three members have no button of their own.
	 */
	private void selectJitterAlgorithms(boolean isSelected)
	{
		SdaMeasurement sdaMeas = SdaMeasurement.getInstance();
      	// send notification to model via the sdaMeasurement class
		if (isSelected)
      	{
			sdaMeas.activateAlgorithm("Jitter @ BER");
			sdaMeas.activateAlgorithm("Eye Opening");
			sdaMeas.activateAlgorithm("Deterministic Jitter");
			sdaMeas.activateAlgorithm("Total Jitter");
      	} 
      	else
      	{
			sdaMeas.deactivateAlgorithm("Jitter @ BER");
			sdaMeas.deactivateAlgorithm("Eye Opening");
			sdaMeas.deactivateAlgorithm("Deterministic Jitter");
			sdaMeas.deactivateAlgorithm("Total Jitter");
      }	
	}
	
	/**
	 * Most handlers from here on delegate to selectAlgorithm; only the eye and Jitter @ BER
	 * handlers route to their group methods.
	 */
	void ivjDiffDataTIEButton_actionPerformed(ActionEvent e)
	{
		selectAlgorithm(e);
	}
	void ivjSEDataTIEButton_actionPerformed(ActionEvent e)
	{
		selectAlgorithm(e);
	}
	void ivjSERiseTimeButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}

	void ivjSEFallTimeButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}

	void ivjSEUnitIntervalButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}

	void ivjSEBitRateButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}

	void ivjSEDiffSkewButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}

	void ivjSEDiffVoltageButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}

	void ivjSEHighButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}
	void ivjSELowButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}
	void ivjCMVButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}
	void ivjACCMVButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}
	void ivjSEDeEmphasisButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}
	/**
	 * Routes to the four-algorithm jitter group. The item listener added in initialize also fires
	 * for this click and refreshes the Rj/Dj configuration.
	 */
	void ivjSEJitterButton_actionPerformed(ActionEvent event)
	{
		try
		{
			TekToggleButton btnPressed = (TekToggleButton)event.getSource();
      	boolean isSelected = btnPressed.isSelected();
      	
      	selectJitterAlgorithms(isSelected);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	void ivjDiffRiseTimeButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}

	void ivjDiffFallTimeButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}

	void ivjDiffUnitIntervalButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}

	void ivjDiffBitRateButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}
	void ivjDiffDiffVoltageButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}
	void ivjDiffHighButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}
	void ivjDiffLowButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}
	void ivjDiffDeEmphasisButton_actionPerformed(ActionEvent event)
	{
		selectAlgorithm(event);
	}

	void ivjDiffJitterButton_actionPerformed(ActionEvent event)
	{
		try
		{
			TekToggleButton btnPressed = (TekToggleButton)event.getSource();
      	boolean isSelected = btnPressed.isSelected();
      	
      	selectJitterAlgorithms(isSelected);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void propertyChange(PropertyChangeEvent evt)
	{
		try
		{
			// Model events can arrive on any thread, but Swing components must be changed on the
			// event dispatch thread. Events from other threads are therefore queued instead of
			// handled directly.
			if ( (null != evt))
			{
				// Copied to a final local so the anonymous Runnable can capture it.
				final PropertyChangeEvent thisEvt = evt;
				
				// check to ensure we are executing this set method on the EDT (Event Dispatch Thread)
				if (SwingUtilities.isEventDispatchThread())
				{
					this.processPropertyEvent(thisEvt);
				}
				else // process event on EDT
				{
					// invokeLater queues processPropertyEvent behind events already waiting on the
					// dispatch thread, so several model events are handled in the order they
					// arrived.
					SwingUtilities.invokeLater(
						new Runnable ()
						{
							public void run()
							{
								processPropertyEvent(thisEvt);
							}
						});
					// yield is only a scheduling hint; this method returns without waiting for the
					// queued event to run.
					Thread.yield();	
				}
			}
		}
		catch (Exception ex)
		{
			System.out.println(this.getClass().getName() + ".propertyChange:");
			handleException(ex);		
		}
	}
	
	/**
	 * Handles measurement activation, probe type and recall-defaults property change events.
	 */
	private void processPropertyEvent(PropertyChangeEvent evt)
	{
		try
		{
			// Three property names are handled; any other name is ignored.
			if ( (null != evt) && (null != evt.getPropertyName()) )
			{
				String propName = evt.getPropertyName();
				
				if (propName.equals("measurementActivated") || propName.equals("measurementDeactivated"))
				{
					// The new value is the algorithm name; selectButton sets any button mapped
					// under that name, on either panel.
					selectButton(propName, (String)evt.getNewValue());
				}
				else if (propName.equals(ProbeModel.PROBE_TYPE))
				{
					// The cast expects the event to carry a String; any other value is caught
					// below and printed.
					String probeType = (String)evt.getNewValue();
					// Keeps the combo in step with the model. If this changes the selection, the
					// combo's listener passes the same type back to ProbeModel.
					ivjProbeTypeCombo.setSelectedItem((Object)evt.getNewValue());
					
					if ( probeType.equals( "Single Ended" ))
					{	
						// ConfigBasePanel applies the autoset settings tied to the new probe type
						// before its ref-level panel is refreshed below.
						ConfigBasePanel.getConfigBasePanel().makeSEProbeSpecificAutosetChanges();
					}
					else if ( probeType.equals( "Differential" )) 
					{
						ConfigBasePanel.getConfigBasePanel().makeDiffProbeSpecificAutosetChanges();
					}
					
					ConfigBasePanel.getConfigBasePanel().updateRefLevelPanelBasedOnProbeType();
					
										
					SdaMeasurement sdaMeas = SdaMeasurement.getInstance();	
					
					// turn off measurement select listener
					if (this.isListenerActive())
					{
						// If deactivateAllActiveAlgorithms reports each deactivation as a
						// measurementDeactivated event, selectButton would unselect buttons in
						// both maps, and setSelectedMeasActive would then find none selected.
						// Unregistering first keeps those selections.
						sdaMeas.removePropertyChangeListener(this);
					}
					
					// save plot config
					savePlotConfig();
					
					// deactivate all algorithms
					sdaMeas.deactivateAllActiveAlgorithms();
					
					// change out GUI selection panel
					loadPanel((String)evt.getNewValue());
					
					// Set after loadPanel and before setSelectedMeasActive, which picks the button
					// map from this value: "Differential" uses diffButtonMap, and anything else
					// uses seButtonMap.
					this.currentProbeType = (String)evt.getNewValue();
					
					// activate any algorithms that should be
					this.setSelectedMeasActive(currentProbeType);
					
					// Runs after reactivation because restorePlotConfig restores only slots whose
					// saved measurement is active again. For example, a slot holding Rise Time is
					// restored only if the new panel's Rise Time button is selected.
					restorePlotConfig();
					
					// turn on measurement select listener
					if (this.isListenerActive())
					{
						sdaMeas.addPropertyChangeListener(this);
					}
					
				}
		  		else if ( (propName.equals("recallingDefaults") )  )
				{
		  			// Recalling defaults unselects every button on both panels; no activation or
		  			// deactivation is sent to the model here.
		  			this.resetButtonMapsLocal();
				}
		  		

			}
		}
		catch (Throwable th)
		{
			handleException(th);
		}
	}
	
	private void selectButton(String propertyName, String actionCommand)
	{
		Object btnObj = null;
		try
		{
			// Looks up both maps because a name such as "Bit Rate" has a button on each panel. A
			// name found in neither map, such as "Eye Height", changes nothing.
			btnObj = this.seButtonMap.get(actionCommand);
			if (null != btnObj)
			{
				((TekToggleButton)btnObj).setSelected(propertyName.equals("measurementActivated"));
			}
			
			btnObj = this.diffButtonMap.get(actionCommand);
			if (null != btnObj)
			{
				((TekToggleButton)btnObj).setSelected(propertyName.equals("measurementActivated"));
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();	
		}
	}
	
	public void setListenerActive(boolean isActive)
	{
		try
		{
			// Acts only on a change of state, so repeated calls with the same value neither
			// register the panel twice nor clear the active set again.
			if (isActive != this.listenerActive)
			{
				SdaMeasurement sdaMeas = SdaMeasurement.getInstance();
				
				if (isActive)
				{	
					// show the algorithms that were activated before this panel listened
					Object[] active = sdaMeas.getActiveAlgorithms().toArray();
					// Buttons are first set from algorithms that are already active, then
					// setSelectedMeasActive activates the selected ones. For example, Rise Time
					// active in the model selects both Rise Time buttons before the current
					// probe's map is walked.
					for (int i = 0; i < active.length; i++)
					{
						selectButton("measurementActivated", ((SdaAlgorithm)active[i]).getName());
					}
					// make currently selected algorithms active
					this.setSelectedMeasActive(ProbeModel.getInstance().getProbeType());
					// Registered only after the activation above, so those activations are not
					// echoed back to this panel as events.
					sdaMeas.addPropertyChangeListener(this); // add PropertyChangeListener from SDAMeasurement
					
					// listen for save, recall, default events
					SDAApp.getApplication().getSdaSaveRecallDispatcher().addPropertyChangeListener(this);
				}
				else
				{
					// Leaving does more than unregister: it also clears the collection that
					// getActiveAlgorithms returns, ahead of a later save or recall.
					sdaMeas.removePropertyChangeListener(this); // remove PropertyChangeListener from SDAMeasurement
											
					// clear all active algorithms for eventual save/recall
					sdaMeas.getActiveAlgorithms().clear();
					
					// remove as listener from Save & Recall       
					SDAApp.getApplication().getSdaSaveRecallDispatcher().removePropertyChangeListener(this);
				}
				
				this.listenerActive = isActive;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();	
		}
	}
	
	/**
	 * Returns whether this panel is listening for measurement events.
	 */
	public boolean isListenerActive()
	{
		return this.listenerActive;
	}
	
	/**
	 * Makes the measurement algorithms whose buttons are currently selected active.
	 * @param probeType - "Single Ended" or "Differential"
	 */
	private void setSelectedMeasActive(String probeType)
	{
		SdaMeasurement.getInstance();
		
		// Any value other than "Differential" selects the single-ended map.
		if ( probeType.equals("Differential"))	
		{
			this.setButtonStatesForMap(this.diffButtonMap);
		}
		else // SE selected
		{
			this.setButtonStatesForMap(this.seButtonMap);
		}			
	}
	
	public boolean isDiffJitterButtonSelected() 
	{
		// Reads the field directly; it is non-null once the constructor's jbInit has built both
		// panels.
		return this.ivjDiffJitterButton.isSelected();
	}
	public boolean isSEJitterButtonSelected() 
	{
		return this.ivjSEJitterButton.isSelected();
	}
	
	/**
	 * Activates the algorithm of every selected button in the given map.
	 * @param buttonMap java.util.HashMap  action command to button mappings
	 */
	private void setButtonStatesForMap(HashMap buttonMap)
	{		
		SdaMeasurement sdaMeas = SdaMeasurement.getInstance();
     	
		String actionCommand="";
		TekToggleButton btn = null;
		
		// HashMap key order is unspecified, so the order of activations is not fixed. Keys
		// starting with "Eye" and the key "Jitter @ BER" each expand to four algorithms.
		Iterator iter = buttonMap.keySet().iterator();
    	while (iter.hasNext())
		{
			actionCommand = (String)iter.next();	
			btn = (TekToggleButton)buttonMap.get(actionCommand);
			 
			// Only selected buttons activate anything; unselected ones are skipped, not
			// deactivated.
			if (btn.isSelected() )
			{
				// send notification to model 
				if ( actionCommand.startsWith("Eye"))
				{
					selectEyeAlgorithms(true);
				}
				else if ( actionCommand.equals("Jitter @ BER"))
				{
					selectJitterAlgorithms(true);
				}
				else
				{	
					sdaMeas.activateAlgorithm(actionCommand);
				}
			}
		}	
	}
	void ivjAutosetButton_actionPerformed(java.awt.event.ActionEvent e)
	{
		// If a summary is preferred, the dialog takes over the autoset. Otherwise the scope
		// autoset runs at once, followed by a ref-level autoset.
		boolean displayDialog = AnalysisAutosetModel.getInstance().isDisplaySummaryPreferred();
		if (displayDialog)
		{
			AutosetDialog.getAutosetDialog().setVisible(true);		
		}
		else
		{
			SerialAnalysisModule.getInstance().getAnalysisAutosetInterface().doVerticalAndHorizontalAutoset();
			
			SerialAnalysisModule.getInstance().getRefLevelsInterface().doAutoset(); // reset the ref level calculations for present program state
		}
	}
	
	/**
	 * method invoked when Select Plots button is pressed.
	 *  <br>The Select Plot button loads the Plot Select Panel
	 */
	void PlotSelectButton_actionPerformed(java.awt.event.ActionEvent e)
	{
		// The module loader swaps the plot selection panel into view; its menu label is updated
		// afterwards so the status bar names the new panel.
		SerialAnalysisModuleLoader.getSerialAnalysisModuleLoader().loadPanel(PlotSelectPanel.getPlotSelectPanel());
		PlotSelectPanel.getPlotSelectPanel().updateMenuLabelText();
				
	}
	
	/**
	 * Saves the current plot configuration locally.
	 */
	private void savePlotConfig()
		{	
		
		try
			{
			// Walks all four slots. Column 0 gets the slot's measurement from getMeas and column 1
			// its plot from getPlot, both read from PlotController before the probe change
			// deactivates the algorithms.
			for(int i =0;i < plotTable.length; i++)
				{
				for(int j = 0; j < plotTable[i].length; j++)
					{
					// The first element of each row is the current measurement algorithm.
					if(j ==0)
						{
						// rows correspond to plot numbers 0-3.
						plotTable[i][j] = PlotController.getInstance().getMeas(i);
						}
					// the remaining elements of each row have plot objects
					else
						{
						plotTable[i][j] = PlotController.getInstance().getPlot(i);	
						}	
					}
							
				}	
			}
		catch(Exception e){e.printStackTrace();}	
	}

	/**
	 * Restores active Plot types to Plot select panel-also sets and changes active plots
	 * to match local storage.
	 * <br>Only restores active algorithms
	 */
	private void restorePlotConfig()
		{
		try
			{
			// rows correspond to plot numbers 0-3.
			String plotMeasName ="";
			Object plot = null;
			// For each slot and column, the measurement name saved in column 0 decides whether
			// anything is restored. For an inactive measurement, the plot model and controller
			// slot are left as the probe change left them.
			for(int i =0;i < plotTable.length; i++)
				{
				for(int j = 0; j < plotTable[i].length; j++)
					{
				
					plotMeasName = (String)plotTable[i][0];
							
					// determine if measurement is active then set name plot pair in plot controller
					if(SdaMeasurement.getInstance().isActiveAlgorithm(
					SdaMeasurement.getInstance().getAlgorithmByDisplayName(plotMeasName)))
							{
							if(j==0)
								{
								AnalysisPlotModel.getInstance().setPlotTableItemAt(plotMeasName,i,j);
								}
							else
								{				
								// Column 1 must hold a PlotTypeInterface. Its plot type string is
								// written to the plot model, and the object itself goes back into
								// the controller slot.
								plot = (PlotTypeInterface)plotTable[i][j];
								String type = ((PlotTypeInterface)plot).getPlotType();
								AnalysisPlotModel.getInstance().setPlotTableItemAt(type,i,j);			
								PlotController.getInstance().setPlot(i,(PlotTypeInterface)plot);
								}
							}		
					}
				}
			}
		catch(Exception e){e.printStackTrace();}
		}
	private void mapToXGA()
	{
		// Scales bounds from VGA to XGA coordinates for this panel and each child built in jbInit.
		// Every field listed must already be set, which is why jbInit calls this only after
		// building both panels.
		DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
	
		dsm.mapPanelBoundsVGAToXGA(this);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffBitRateButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffEyeButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffFallTimeButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffHighButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffLowButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffRiseTimeButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffUnitIntervalButton);
		dsm.mapPanelBoundsVGAToXGA(ivjACCMVButton);
		dsm.mapPanelBoundsVGAToXGA(ivjCMVButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSEBitRateButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSEEyeButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSEFallTimeButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSEHighButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSELowButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSERiseTimeButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSEUnitIntervalButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffMeasPanel);
		dsm.mapPanelBoundsVGAToXGA(ivjSEMeasPanel);
		dsm.mapPanelBoundsVGAToXGA(ivjConfigButton);
		dsm.mapPanelBoundsVGAToXGA(ivjAutosetButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffJitterButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSEDiffSkewButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSEJitterButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffDeEmphasisButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffDiffVoltageButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSEDeEmphasisButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSEDiffVoltageButton);
		dsm.mapPanelBoundsVGAToXGA(ivjSEDataTIEButton);
		dsm.mapPanelBoundsVGAToXGA(ivjDiffDataTIEButton);
		// The two lazily built push buttons are reached through their getters; the other
		// components are read straight from their fields.
		dsm.mapPanelBoundsVGAToXGA(getPlotSelectButton());
		dsm.mapPanelBoundsVGAToXGA(ivjProbeTypeCombo);
		dsm.mapPanelBoundsVGAToXGA(ivjProbeTypeLabel);
		dsm.mapPanelBoundsVGAToXGA(TimingMeasLabel);
		dsm.mapPanelBoundsVGAToXGA(AmpMeasLabel);
		dsm.mapPanelBoundsVGAToXGA(JItterMeasLabel1);
		dsm.mapPanelBoundsVGAToXGA(TimingMeasLabel1);
		dsm.mapPanelBoundsVGAToXGA(JItterMeasLabel2);
		dsm.mapPanelBoundsVGAToXGA(AmpMeasLabel1);
		dsm.mapPanelBoundsVGAToXGA(getSelectAllButton());
	}
	/**
	 * Activates every algorithm available for the current probe type.
	 */		
	private void selectAllButton_actionPerformed(ActionEvent e)
	{
		SdaMeasurement sdamod = SdaMeasurement.getInstance();
		String actionCommand = "";
		HashMap	currentMeasurementSelections = null;
		// Uses the probe type from ProbeModel, not currentProbeType, to choose the map; any value
		// other than "Differential" selects the single-ended buttons.
		String deviceName = ProbeModel.getInstance().getProbeType();
			
		if(deviceName.equals("Differential"))
		{
			currentMeasurementSelections = diffButtonMap;
		}
		else
		{
			currentMeasurementSelections = seButtonMap;
		}	
						
		// Every key is activated, whether or not its button is selected. Buttons follow through
		// the model's activation events while this panel is listening, since no setSelected call
		// is made here. On the differential panel, for example, eleven keys give nine single
		// activations plus the two four-algorithm groups.
		Iterator algoiter = currentMeasurementSelections.keySet().iterator();
		
		while(algoiter.hasNext())
		{
			actionCommand = (String)algoiter.next();	
		
			// send notification to model 
			if ( actionCommand.startsWith("Eye"))
			{
				selectEyeAlgorithms(true);
			}
			else if ( actionCommand.equals("Jitter @ BER"))
			{
				selectJitterAlgorithms(true);
			}
			else
			{	
				sdamod.activateAlgorithm(actionCommand);
			}
		}
	}	
			
	/**
	 * Clears all button selections.
	 */
	private void resetButtonMapsLocal() 
	{
		// Covers both maps, so buttons on the hidden panel are cleared as well.
		HashMap[] measurementToButtonMapArray = {this.diffButtonMap, this.seButtonMap};

		for (int i=0;i<measurementToButtonMapArray.length;i++)
		{
			synchronized(measurementToButtonMapArray)
			{
				for (Iterator iter = measurementToButtonMapArray[i].values().iterator(); iter.hasNext();)
				{
					((TekToggleButton)iter.next()).setSelected(false);
				}
			}	
		}
	}
	
}
