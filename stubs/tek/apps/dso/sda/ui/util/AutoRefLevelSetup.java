// Stand-in for the host's automatic reference level setup dialog (tek.apps.dso.sda.ui.util.AutoRefLevelSetup).
package tek.apps.dso.sda.ui.util;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.model.AutoRefLevelModel;
import tek.apps.dso.sda.ui.master.PhxSDAMainFrame;

/** Edits the percentages of the automatic reference level model; OK applies them. */
public class AutoRefLevelSetup extends JDialog {
    private final JSpinner[] spinners = new JSpinner[AutoRefLevelModel.KEYS.length];

    public AutoRefLevelSetup() {
        super(PhxSDAMainFrame.getSDAMainFrame(), "Ref Level Setup (%)", false);
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        for (int i = 0; i < spinners.length; i++) {
            spinners[i] = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 100.0, 1.0));
            fields.add(new JLabel(AutoRefLevelModel.KEYS[i]));
            fields.add(spinners[i]);
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AutoRefLevelModel model = SDAApp.getApplication().getAutoRefLevelModel();
                for (int i = 0; i < spinners.length; i++) {
                    model.setLevel(i, ((Number) spinners[i].getValue()).doubleValue());
                }
                setVisible(false);
            }
        });
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(ok, BorderLayout.SOUTH);
        pack();
    }

    /** Shows the model's current percentages. */
    public void updateUI_with_modelData() {
        AutoRefLevelModel model = SDAApp.getApplication().getAutoRefLevelModel();
        for (int i = 0; i < spinners.length; i++) {
            spinners[i].setValue(Double.valueOf(model.getLevel(i)));
        }
    }
}
