/*
 * Forwards every action event it receives to the ivjSEFallTimeButton_actionPerformed method of the
 * SelectAreaPanel given at construction.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class SelectAreaPanel_ivjSEFallTimeButton_actionAdapter
		implements java.awt.event.ActionListener {
	private SelectAreaPanel adaptee;

	SelectAreaPanel_ivjSEFallTimeButton_actionAdapter(SelectAreaPanel adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * The handler runs on whichever thread fires the event, with the same event object.
	 */
	public void actionPerformed(ActionEvent e) {
		adaptee.ivjSEFallTimeButton_actionPerformed(e);
	}
}
