/*
 * Forwards every action event it receives to the ivjSERiseTimeButton_actionPerformed method of the
 * SelectAreaPanel given at construction.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class SelectAreaPanel_ivjSERiseTimeButton_actionAdapter
		implements java.awt.event.ActionListener {
	private SelectAreaPanel adaptee;

	SelectAreaPanel_ivjSERiseTimeButton_actionAdapter(SelectAreaPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// Any exception the handler throws propagates to the event's caller.
		adaptee.ivjSERiseTimeButton_actionPerformed(e);
	}
}
