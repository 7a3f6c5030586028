/*
 * Forwards every item state change it receives to the ScanEORCheckBox handler of the
 * SmartGatingPanel given at construction.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SmartGatingPanel_ScanEORCheckBox_itemAdapter implements ItemListener {
    private SmartGatingPanel adaptee;

    SmartGatingPanel_ScanEORCheckBox_itemAdapter(SmartGatingPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.ScanEORCheckBox_itemStateChanged(e);
    }
}
