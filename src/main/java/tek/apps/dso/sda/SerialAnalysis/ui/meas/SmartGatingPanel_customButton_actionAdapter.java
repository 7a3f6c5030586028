/*
 * Forwards every action event it receives to the customButton handler of the SmartGatingPanel
 * given at construction.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ActionEvent;

class SmartGatingPanel_customButton_actionAdapter implements java.awt.event.ActionListener {
  private SmartGatingPanel adaptee;

  SmartGatingPanel_customButton_actionAdapter(SmartGatingPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.customButton_actionPerformed(e);
  }
}
