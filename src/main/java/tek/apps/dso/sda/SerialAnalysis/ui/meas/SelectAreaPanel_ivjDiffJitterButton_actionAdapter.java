/*
 * Passes each ActionEvent, unchanged, to SelectAreaPanel.ivjDiffJitterButton_actionPerformed on
 * the panel supplied at construction, so that handler can act as a listener.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class SelectAreaPanel_ivjDiffJitterButton_actionAdapter
	implements java.awt.event.ActionListener
{
	private SelectAreaPanel adaptee;



	SelectAreaPanel_ivjDiffJitterButton_actionAdapter(SelectAreaPanel adaptee)
	{
		this.adaptee = adaptee;
	}



	public void actionPerformed(ActionEvent e)
	{
		adaptee.ivjDiffJitterButton_actionPerformed(e);
	}
}
