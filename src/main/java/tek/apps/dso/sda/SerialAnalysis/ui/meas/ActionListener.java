/*
 * Adapts AWT action events by forwarding each one to PlotSelectButton_actionPerformed on the
 * SelectAreaPanel passed to the constructor.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class ActionListener implements java.awt.event.ActionListener {
    private SelectAreaPanel adaptee;

    ActionListener(SelectAreaPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.PlotSelectButton_actionPerformed(e);
    }
}
