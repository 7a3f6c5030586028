/*
 * Passes each ActionEvent, unchanged, to SelectAreaPanel.ivjSEDiffVoltageButton_actionPerformed on
 * the panel supplied at construction, so that handler can act as a listener.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class SelectAreaPanel_ivjSEDiffVoltageButton_actionAdapter
	implements java.awt.event.ActionListener
{
	private SelectAreaPanel adaptee;



	SelectAreaPanel_ivjSEDiffVoltageButton_actionAdapter(
		SelectAreaPanel adaptee)
	{
		this.adaptee = adaptee;
	}



	public void actionPerformed(ActionEvent e)
	{
		adaptee.ivjSEDiffVoltageButton_actionPerformed(e);
	}
}
