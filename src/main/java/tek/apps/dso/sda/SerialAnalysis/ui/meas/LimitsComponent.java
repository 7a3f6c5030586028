/*
 * A Swing panel collects one limit definition from the user: a measurement, a statistic and lower
 * and upper limit values. Picking a measurement other than NONE enables the statistic combo and
 * whichever numeric inputs that statistic's limit type allows. It then sets the inputs' units,
 * range, resolution and defaults from the measurement's result units. Value changes on either
 * limit model are handled on the event dispatch thread, where a change that would put the lower
 * limit above the upper is undone. getComponentState reads the four selections back.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.sda.SerialAnalysis.model.LimitsFileParser;
import tek.apps.dso.sda.SerialAnalysis.model.MeasurementsLimits;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.util.TekLabelledNumericInput;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/**
 * 	This component is used to get the measurements, statistics and
 *	limits from the user.
 *  */

public class LimitsComponent extends JPanel implements java.beans.PropertyChangeListener
{
	private JComboBox measCombo = new JComboBox();
	private JComboBox statisticsCombo = new JComboBox();
	private TekLabelledNumericInput lowerNumInput = new TekLabelledNumericInput();
	private TekLabelledNumericInput upperNumInput = new TekLabelledNumericInput();

	/**
	 * First and default measurement entry; while it is selected the statistic combo and both
	 * numeric inputs stay disabled.
	 */
	public static String NONE = "None";

	public LimitsComponent()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * With a null layout each child is placed only by its setBounds rectangle. The settings calls
	 * come after the children are added, and the measurement combo is filled first.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(null);
		measCombo.setBounds(new Rectangle(3, 20, 177, 20));
		measCombo.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				MeasCombo_itemStateChanged(e);
			}
		});
		statisticsCombo.setBounds(new Rectangle(190, 20, 75, 20));
		statisticsCombo.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				statisticsCombo_itemStateChanged(e);
			}
		});
		lowerNumInput.setPreferredSize(new Dimension(100, 41));
		lowerNumInput.setBounds(new Rectangle(270, 0, 100, 41));
		upperNumInput.setBounds(new Rectangle(370, 0, 100, 41));
		this.add(measCombo, null);
		this.add(statisticsCombo, null);
		this.add(lowerNumInput, null);
		this.add(upperNumInput, null);

		// Adding the first item to an empty combo selects it and fires the item listeners. The
		// measurement combo therefore already shows NONE when "Min" gets auto-selected, so
		// statisticsCombo_itemStateChanged returns early instead of reading a null measurement.
		MeasCombosettings();
		statisticsComboSettings();
		LowerNumInputSettings();
		UpperNumInputSettings();
		disableComponents();
		// On an XVGA display the VGA-sized bounds set above are rescaled.
		if(ScopeInfo.getScopeInfo().isXVGADisplay())
			mapToXGA();
	}


	private void statisticsComboSettings()
	{
		statisticsCombo.addItem("Min");
		statisticsCombo.addItem("Max");
		statisticsCombo.addItem("Pk-Pk");
		statisticsCombo.addItem("Mean");
		statisticsCombo.addItem("StdDev");
	}

	/**
	 * The list is NONE followed by every name from LimitsFileParser.getValidMeas, in that order;
	 * up to 10 rows show without scrolling.
	 */
	private void MeasCombosettings()
	{
		measCombo.setMaximumRowCount(10);
		measCombo.addItem(NONE);
		LimitsFileParser.getLimitsFileParser();
		String[] measNames = LimitsFileParser.getValidMeas();
		for (int i =0; i< measNames.length; i++)
		{
			measCombo.addItem(measNames[i]);
		}
		measCombo.setSelectedItem(NONE);
	}

	/**
	 * Placeholder model: Double.MIN_VALUE is the smallest positive double, not the most negative,
	 * so the range starts just above zero. setResMinMaxDefaultVal replaces range, resolution and
	 * value once a measurement is chosen. Registering this panel as listener routes every value
	 * change through propertyChange.
	 */
	private void LowerNumInputSettings()
	{
		lowerNumInput.setTitle("");
		KnobControllerModel kmodel = new KnobControllerModel();
		kmodel.setMaximumValue(Double.MAX_VALUE);
		kmodel.setMinimumValue(Double.MIN_VALUE);
		kmodel.setResolution(0.01);
		kmodel.setValue(Double.MIN_VALUE);
		lowerNumInput.setModel(kmodel);
		lowerNumInput.setNumDigits(8);
		lowerNumInput.setDesiredMPKnob(1);
		lowerNumInput.getModel().addPropertyChangeListener(this);
	}

	private void UpperNumInputSettings()
	{
		upperNumInput.setTitle("");
		KnobControllerModel kmodel = new KnobControllerModel();
		kmodel.setMaximumValue(Double.MAX_VALUE);
		kmodel.setMinimumValue(Double.MIN_VALUE);
		kmodel.setValue(Double.MIN_VALUE);
		kmodel.setResolution(0.01);
		upperNumInput.setModel(kmodel);
		upperNumInput.setNumDigits(8);
		upperNumInput.setDesiredMPKnob(1);
		upperNumInput.getModel().addPropertyChangeListener(this);
	}

	/**
	 * A selection change fires DESELECTED for the old item and SELECTED for the new one, so only
	 * the second is handled.
	 */
	void MeasCombo_itemStateChanged(ItemEvent e)
	{
		if(e.getStateChange() == ItemEvent.DESELECTED)
			return;

		if(e.getItem().equals(NONE))
		{
			disableComponents();
		}
		else
		{
			enableComponents();
			// Inputs are enabled before defaults are set because setResMinMaxDefaultVal chooses
			// each default by whether that input is enabled.
			setResMinMaxDefaultVal();
		}
	}

	public void disableComponents()
	{
		statisticsCombo.setEnabled(false);
		lowerNumInput.setEnabled(false);
		upperNumInput.setEnabled(false);
	}

	public void enableComponents()
	{
		statisticsCombo.setEnabled(true);
		enableNumericInputs();
	}


	/**
	 * MeasurementsLimits maps the statistic to a limit type, compared ignoring case. "Upper_Lower"
	 * enables both inputs, "Lower" or "Upper" enables one, and any other type enables neither.
	 */
	private void enableNumericInputs()
	{
		String stat = (String) statisticsCombo.getSelectedItem();
		stat = stat.trim();
		String limitTypeForStat = MeasurementsLimits.getLimitTypeForStat(stat);
		if(limitTypeForStat.equalsIgnoreCase("Upper_Lower"))
		{
			lowerNumInput.setEnabled(true);
			upperNumInput.setEnabled(true);
		}
		else if(limitTypeForStat.equalsIgnoreCase("Lower"))
		{
			lowerNumInput.setEnabled(true);
			upperNumInput.setEnabled(false);
		}
		else if(limitTypeForStat.equalsIgnoreCase("Upper"))
		{
			lowerNumInput.setEnabled(false);
			upperNumInput.setEnabled(true);
		}
		else
		{
			lowerNumInput.setEnabled(false);
			upperNumInput.setEnabled(false);
		}
	}

	/**
	 * Elements are, in order, the measurement name, the statistic, then the lower and upper values
	 * as Double.toString text, for example "1.0E-12". The method returns null if reading any of
	 * them throws.
	 */
	public Vector getComponentState()
	{
		Vector compState = null;
		try
		{
			compState = new Vector(4);
			compState.addElement(measCombo.getSelectedItem());
			compState.addElement(statisticsCombo.getSelectedItem());
			compState.addElement(new Double(lowerNumInput.getModel().getValue()).toString());
			compState.addElement(new Double(upperNumInput.getModel().getValue()).toString());
			compState.trimToSize();
		}
		catch(Exception xcpt)
		{
			xcpt.printStackTrace();
			return null;
		}

		return compState;
	}

	/**
	 * propertyChange
	 *
	 * Handles value changes of the limit models on the event dispatch thread.
	 *
	 * @param evt PropertyChangeEvent - event
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		try
		{
			if (null != evt)
			{
				final PropertyChangeEvent thisEvt = evt;
				// Off the event dispatch thread the event is queued with invokeLater, so the limit
				// check may run after this method has returned.
				if ( SwingUtilities.isEventDispatchThread())
				{
					processPropertyEvent(thisEvt);
				}
				else
				{
					SwingUtilities.invokeLater(new Runnable()
										{
											public void run()
											{
												processPropertyEvent(thisEvt);
											}
										});
					Thread.yield();
				}
			}
		}
		catch ( Exception e )
		{
			System.out.println(this.getClass().getName() + ".propertyChange:"+e);
		}
	}


	private void processPropertyEvent(PropertyChangeEvent evt)
	{
		if ( null == evt )
		return;

		String name = evt.getPropertyName();
		if ( null == name || name.equals(""))
		return;

		// Only "value" events are checked; the other input's limit is enforced only while that
		// input is enabled.
		if ( name.equals("value"))
		{
			if(evt.getSource() == upperNumInput.getModel())
			{
				upperNumInput.getModel().setValue(((Double)evt.getNewValue()).doubleValue());
				// Example: lower is 2 and upper changes from 5 to 1. Since 2 > 1, upper is put
				// back to its old value 5.
				if((lowerNumInput.isEnabled()) &&
				(lowerNumInput.getModel().getValue())>(upperNumInput.getModel().getValue()))
				{
					upperNumInput.getModel().setValue(((Double)evt.getOldValue()).doubleValue());
					System.err.println("Low limit > high limit. Resetting to old high value");
				}
			}
			else if(evt.getSource() == lowerNumInput.getModel())
			{
				lowerNumInput.getModel().setValue(((Double)evt.getNewValue()).doubleValue());
				if((upperNumInput.isEnabled()) &&
				(lowerNumInput.getModel().getValue())>(upperNumInput.getModel().getValue()))
				{
					lowerNumInput.getModel().setValue(((Double)evt.getOldValue()).doubleValue());
					System.err.println("Low limit > high limit. Resetting to old low value");
				}
			}
		}
	}




	/**
	 * Selecting a measurement fires the item listener, which resets the statistic-dependent
	 * enabling and the default limit values. A name that is not in a non-editable combo leaves the
	 * selection unchanged.
	 */
	public void setMeas(String measName)
	{
		try
		{
			if(measName != null)
			{
				measName = measName.trim();
				measCombo.setSelectedItem(measName);
			}
		}
		catch(Exception e)
		{
			System.err.println("Not a valid measurement");
		}
	}

	/**
	 * Changing the statistic also resets the limit defaults. Callers should set measurement and
	 * statistic before setLowerValue and setUpperValue.
	 */
	public void setStat(String stat)
	{
		try
		{
			if(stat != null)
			{
				stat = stat.trim();
				statisticsCombo.setSelectedItem(stat);
			}
		}
		catch(Exception e)
		{
			System.err.println("Not a valid statistic");
		}
	}

	/**
	 * The value goes to the model, so propertyChange undoes it if it falls below an enabled lower
	 * limit.
	 */
	public void setUpperValue(double value)
	{
		upperNumInput.getModel().setValue(value);
	}

	public void setLowerValue(double value)
	{
		lowerNumInput.getModel().setValue(value);
	}

	/**
	 * Example: units "s" with statistic "Mean" give res 1e-15/100 = 1e-17. Lower then spans -1 to
	 * 1-1e-17 and upper spans -1+1e-17 to 1, keeping the two ranges one step apart.
	 */
	private void setResMinMaxDefaultVal()
	{
		String units = null;
		SdaAlgorithm measAlgo = null;
		String measName = ((String)measCombo.getSelectedItem()).trim();

		// NONE yields empty units, which fall through to the final branch.
		if(measName.equalsIgnoreCase(NONE))
			units = "";
		else
		{
			SdaMeasurement sdaMeas = SdaMeasurement.getInstance();
			measAlgo = (SdaAlgorithm)sdaMeas.getAlgorithmNamed(measName);
			units = measAlgo.getResults().getUnits();
		}

		lowerNumInput.getModel().setUnits(units);
		upperNumInput.getModel().setUnits(units);

		double minVal,maxVal,res;

		if(units.equalsIgnoreCase("s"))
		{
			minVal = -1 * (1.0);
			maxVal = 1.0;
			res = 1e-15;
		}
		else if(units.equalsIgnoreCase("Hz") || units.equalsIgnoreCase("b/s"))
		{
			minVal = 1.0;
			maxVal = 50e+9;
			res = 1e-4;
		}
		else if(units.equalsIgnoreCase("V"))
		{
			minVal = -10.0;
			maxVal = 10.0;
			res = 1e-3;
		}
		else if(units.equalsIgnoreCase("dB"))
		{
			minVal = -10.0;
			maxVal = 10.0;
			res = 1e-3;
		}
		else
		{
			minVal = -10.0;
			maxVal = 10.0;
			res = 1e-6;
		}

		// Mean limits get a resolution 100 times finer than the other statistics.
		if(((String)statisticsCombo.getSelectedItem()).trim().equalsIgnoreCase("Mean"))
		{
			res = res/100.0;
		}

		lowerNumInput.getModel().setResolution(res);
		lowerNumInput.getModel().setMinimumValue(minVal);
		lowerNumInput.getModel().setMaximumValue(maxVal-res);

		upperNumInput.getModel().setResolution(res);
		upperNumInput.getModel().setMinimumValue(minVal+res);
		upperNumInput.getModel().setMaximumValue(maxVal);

		// An enabled input defaults to the end of its range; a disabled input is set to 0.0.
		if(lowerNumInput.isEnabled())
			lowerNumInput.getModel().setValue(minVal);
		else
			lowerNumInput.getModel().setValue(0.0);
		if(upperNumInput.isEnabled())
			upperNumInput.getModel().setValue(maxVal);
		else
			upperNumInput.getModel().setValue(0.0);

		lowerNumInput.updateUI();
		upperNumInput.updateUI();
	}

	/**
	 * Changing the statistic while NONE is selected does nothing, so the inputs stay disabled
	 * until a measurement is picked.
	 */
	void statisticsCombo_itemStateChanged(ItemEvent e)
	{
		if(e.getStateChange() == ItemEvent.DESELECTED)
			return;
		if(NONE.equals(measCombo.getSelectedItem()))
			return;

		enableNumericInputs();
		setResMinMaxDefaultVal();
	}

	/**
	 * Scales the panel and each of the four children from VGA to XGA bounds.
	 */
	private void mapToXGA()
	{
		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		mapper.mapPanelBoundsVGAToXGA(this);
		mapper.mapButtonBoundsVGAToXGA(measCombo);
		mapper.mapButtonBoundsVGAToXGA(statisticsCombo);
		mapper.mapButtonBoundsVGAToXGA(lowerNumInput);
		mapper.mapButtonBoundsVGAToXGA(upperNumInput);
	}
}
