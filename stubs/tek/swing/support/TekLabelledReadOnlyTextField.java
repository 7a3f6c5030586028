// Stand-in for the host widget library's titled read-only field (tek.swing.support.TekLabelledReadOnlyTextField).
package tek.swing.support;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TekLabelledReadOnlyTextField extends JPanel {
    private final JTextField field = new JTextField();

    public TekLabelledReadOnlyTextField() {
        super(new BorderLayout());
        field.setEditable(false);
        add(field, BorderLayout.CENTER);
    }

    public void setTitle(String title) {
        setBorder(BorderFactory.createTitledBorder(title));
    }

    public void setText(String text) {
        field.setText(text);
    }
}
