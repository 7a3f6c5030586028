/*
 * Forwards every action event it receives to the ivjSEHighButton_actionPerformed method of the
 * SelectAreaPanel given at construction.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class SelectAreaPanel_ivjSEHighButton_actionAdapter
		implements java.awt.event.ActionListener {
	private SelectAreaPanel adaptee;

	/**
	 * Stores the panel reference; it is never reassigned afterward.
	 */
	SelectAreaPanel_ivjSEHighButton_actionAdapter(SelectAreaPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.ivjSEHighButton_actionPerformed(e);
	}
}
