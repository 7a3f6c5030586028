/*
 * Forwards every action event it receives to the ivjSEUnitIntervalButton_actionPerformed method of
 * the SelectAreaPanel given at construction.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class SelectAreaPanel_ivjSEUnitIntervalButton_actionAdapter
		implements java.awt.event.ActionListener {
	private SelectAreaPanel adaptee;

	SelectAreaPanel_ivjSEUnitIntervalButton_actionAdapter(
			SelectAreaPanel adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * Each event is delegated immediately, so the adapter keeps no state beyond the panel
	 * reference.
	 */
	public void actionPerformed(ActionEvent e) {
		adaptee.ivjSEUnitIntervalButton_actionPerformed(e);
	}
}
