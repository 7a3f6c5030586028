// Stand-in for the host's titled numeric input (tek.apps.dso.sda.ui.util.TekLabelledNumericInput), on plain Swing.
package tek.apps.dso.sda.ui.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tek.swing.support.KnobControllerModel;
import tek.util.NumberToScientificFormatter;

/**
 * A titled text field showing its knob model's value. A number typed and confirmed with Enter, or
 * on leaving the field, goes to the model; SI prefixes (p n u m k M G T) are understood.
 */
public class TekLabelledNumericInput extends JPanel implements PropertyChangeListener {
    private static final String PREFIXES = "pnum kMGT";
    private final JTextField textField = new JTextField();
    private KnobControllerModel model = new KnobControllerModel();
    private int numDigits = 4;
    private String shownText = "";

    public TekLabelledNumericInput() {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        model.addPropertyChangeListener(this);
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commitText();
            }
        });
        textField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commitText();
            }
        });
    }

    public KnobControllerModel getModel() {
        return model;
    }

    public void setModel(KnobControllerModel newModel) {
        model.removePropertyChangeListener(this);
        model = newModel;
        model.addPropertyChangeListener(this);
        showValue();
    }

    public JTextField getTextField() {
        return textField;
    }

    /** The host binds the input to one of the scope's front-panel knobs; there are none here. */
    public void setDesiredMPKnob(int knob) {
    }

    public void setNumDigits(int numDigits) {
        this.numDigits = numDigits;
        showValue();
    }

    public void setTitle(String title) {
        setBorder(BorderFactory.createTitledBorder(title));
    }

    public void textFieldSetText(String text) {
        textField.setText(text);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
    }

    public void propertyChange(PropertyChangeEvent e) {
        showValue();
    }

    private void showValue() {
        NumberToScientificFormatter formatter = new NumberToScientificFormatter();
        formatter.setNumberOfDigits(numDigits);
        shownText = formatter.stringForValue(model.getValue()) + model.getUnits();
        textField.setText(shownText);
    }

    private void commitText() {
        String text = textField.getText().trim();
        if (text.equals(shownText)) {
            return;
        }
        String units = model.getUnits();
        if (units != null && units.length() > 0 && text.endsWith(units)) {
            text = text.substring(0, text.length() - units.length()).trim();
        }
        double factor = 1;
        if (text.length() > 0) {
            int p = PREFIXES.indexOf(text.charAt(text.length() - 1));
            if (p >= 0 && p != 4) {
                factor = Math.pow(10, 3 * (p - 4));
                text = text.substring(0, text.length() - 1);
            }
        }
        try {
            model.setValue(Double.parseDouble(text) * factor);
        } catch (NumberFormatException e) {
            // not a number: the field goes back to the model's value
        }
        showValue();
    }
}
