/*
 * Forwards every action event it receives to the ivjSELowButton_actionPerformed method of the
 * SelectAreaPanel given at construction.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class SelectAreaPanel_ivjSELowButton_actionAdapter
		implements java.awt.event.ActionListener {
	private SelectAreaPanel adaptee;

	SelectAreaPanel_ivjSELowButton_actionAdapter(SelectAreaPanel adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * Adds no logic of its own; all behavior lives in the panel's handler.
	 */
	public void actionPerformed(ActionEvent e) {
		adaptee.ivjSELowButton_actionPerformed(e);
	}
}
