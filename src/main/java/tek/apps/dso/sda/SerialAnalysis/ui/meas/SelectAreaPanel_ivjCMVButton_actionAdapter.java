/*
 * Passes each ActionEvent, unchanged, to SelectAreaPanel.ivjCMVButton_actionPerformed on the panel
 * supplied at construction, so that handler can act as a listener.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class SelectAreaPanel_ivjCMVButton_actionAdapter implements java.awt.event.ActionListener {
	private SelectAreaPanel adaptee;
	SelectAreaPanel_ivjCMVButton_actionAdapter(SelectAreaPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.ivjCMVButton_actionPerformed(e);
	}
}
