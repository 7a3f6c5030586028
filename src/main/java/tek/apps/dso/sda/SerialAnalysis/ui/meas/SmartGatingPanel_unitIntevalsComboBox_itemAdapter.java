/*
 * Forwards every item state change it receives to the unitIntevalsComboBox handler of the
 * SmartGatingPanel given at construction.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SmartGatingPanel_unitIntevalsComboBox_itemAdapter implements ItemListener {
  private SmartGatingPanel adaptee;

  SmartGatingPanel_unitIntevalsComboBox_itemAdapter(SmartGatingPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.unitIntevalsComboBox_itemStateChanged(e);
  }
}
