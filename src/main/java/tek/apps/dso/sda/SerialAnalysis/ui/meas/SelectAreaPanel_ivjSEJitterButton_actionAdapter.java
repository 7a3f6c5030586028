/*
 * Forwards every action event it receives to the ivjSEJitterButton_actionPerformed method of the
 * SelectAreaPanel given at construction.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class SelectAreaPanel_ivjSEJitterButton_actionAdapter
		implements java.awt.event.ActionListener {
	private SelectAreaPanel adaptee;

	SelectAreaPanel_ivjSEJitterButton_actionAdapter(SelectAreaPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// Passing a null adaptee to the constructor surfaces only here, as a NullPointerException.
		adaptee.ivjSEJitterButton_actionPerformed(e);
	}
}
