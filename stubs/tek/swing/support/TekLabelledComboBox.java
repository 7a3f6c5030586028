// Stand-in for the host widget library's titled combo box (tek.swing.support.TekLabelledComboBox), on plain Swing.
package tek.swing.support;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A label over a combo box. Every action of the combo, programmatic selections included, is
 * relayed to the TekLabelledComboBoxListeners with the combo box as the event source.
 */
public class TekLabelledComboBox extends JPanel {
    private final JComboBox comboBox = new JComboBox();
    private TekLabel label = new TekLabel();
    private final List listeners = new ArrayList();

    public TekLabelledComboBox() {
        this(new BorderLayout(), true);
    }

    public TekLabelledComboBox(LayoutManager layout) {
        this(layout, true);
    }

    public TekLabelledComboBox(boolean doubleBuffered) {
        this(new BorderLayout(), doubleBuffered);
    }

    public TekLabelledComboBox(LayoutManager layout, boolean doubleBuffered) {
        super(new BorderLayout(), doubleBuffered);
        add(label, BorderLayout.NORTH);
        add(comboBox, BorderLayout.CENTER);
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                EventObject event = new EventObject(comboBox);
                Object[] all = listeners.toArray();
                for (int i = 0; i < all.length; i++) {
                    ((TekLabelledComboBoxListener) all[i]).actionPerformed(event);
                }
            }
        });
    }

    public void setTitle(String title) {
        label.setText(title);
    }

    public void setLabel(TekLabel newLabel) {
        remove(label);
        label = newLabel;
        add(label, BorderLayout.NORTH);
    }

    public JComboBox getComboBox() {
        return comboBox;
    }

    public void setModel(ComboBoxModel model) {
        comboBox.setModel(model);
    }

    public ComboBoxModel getModelObject() {
        return comboBox.getModel();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        comboBox.setEnabled(enabled);
    }

    public void addTekLabelledComboBoxListener(TekLabelledComboBoxListener l) {
        listeners.add(l);
    }
}
