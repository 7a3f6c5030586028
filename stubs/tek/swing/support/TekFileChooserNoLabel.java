// Stand-in for the host widget library's file chooser field (tek.swing.support.TekFileChooserNoLabel), on plain Swing.
package tek.swing.support;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A path field with a browse button. A path chosen in the dialog, or typed and confirmed with
 * Enter, fires "textChanged" with the old and new path; setting the text from code fires nothing.
 */
public class TekFileChooserNoLabel extends JPanel {
    private final JTextField textField = new JTextField();
    private final JButton browseButton = new JButton("...");
    private final JFileChooser fileChooser = new JFileChooser();
    private String text = "";

    public TekFileChooserNoLabel() {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        add(browseButton, BorderLayout.EAST);
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showJFileChooser();
            }
        });
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                changeText(textField.getText());
            }
        });
    }

    public JFileChooser getJFileChooser() {
        return fileChooser;
    }

    /** 0 chooses files, 1 chooses folders. */
    public void setType(int type) {
        fileChooser.setFileSelectionMode(type == 1 ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
    }

    public void setInitialDirPath(String path) {
        fileChooser.setCurrentDirectory(new File(path));
    }

    public void setFileChosen(String name) {
        fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(), name));
    }

    public void textFieldSetText(String newText) {
        text = newText;
        textField.setText(newText);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        browseButton.setEnabled(enabled);
    }

    public void showJFileChooser() {
        if (JFileChooser.APPROVE_OPTION == fileChooser.showOpenDialog(this)) {
            changeText(fileChooser.getSelectedFile().getAbsolutePath());
        }
    }

    private void changeText(String newText) {
        String old = text;
        textFieldSetText(newText);
        firePropertyChange("textChanged", old, newText);
    }
}
