/*
 * Builds a labelled combo box with two choices, Single Ended and Differential, and sizes it for
 * the display in use. The no-argument constructor runs jbinit. jbinit adds the items, registers
 * the object as its own listener, names it, clears the title and, on an XVGA display, calls
 * mapToXGA. The other constructors skip all of this and leave the list empty. The main method
 * shows one instance in a frame.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard.util;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

/**
Combo box to select the probe type: single ended or differential.
*/
public class ProbeTypeComboBox extends TekLabelledComboBox
    implements ActionListener {

    public ProbeTypeComboBox() {
        jbinit();
    }

    public ProbeTypeComboBox(LayoutManager layout) {
        super(layout);
    }

    public ProbeTypeComboBox(LayoutManager layout, boolean doubleBuffered) {
        super(layout, doubleBuffered);
    }

    public ProbeTypeComboBox(boolean doubleBuffered) {
        super(doubleBuffered);
    }

    public static void main(String[] args) {
        try {

            JFrame frame = new JFrame();
            ProbeTypeComboBox panel = new ProbeTypeComboBox();
            frame.setContentPane(panel);
            frame.setSize(panel.getSize());
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
            frame.pack();
            frame.show();

        }
        catch (Throwable e) {
            System.err.println("Exception occurred in main():tek.apps.dso.sda.");
            System.err.println("SerialAnalysis.ui.wizard.util.");
            System.err.println("ProbeTypeComboBox");
            e.printStackTrace(System.out);
        }
    }


    public void actionPerformed(ActionEvent ae) {
    }


    /**
     * Every step runs inside one try block, so a failure is only printed by handleException and
     * the constructor still returns, possibly with fewer items or no name set.
     */
    private void jbinit() {
        try {
            getComboBox().addActionListener(this);
            getComboBox().addItem("Single Ended");
            getComboBox().addItem("Differential");
            // Two rows match the two items, so both choices show at once in the popup.
            getComboBox().setMaximumRowCount(2);
            // Set our name so we can identify ourselves.
            this.setName("ProbeTypeComboBox");
            this.setTitle("");
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
                mapToXGA();
        } catch(Throwable e) {
            handleException(e);
        }
    }

    public void setLabel(String s) {
        super.setLabel(new TekLabel(s));
    }

    private void handleException(Throwable exception) {
        exception.printStackTrace(System.out);
    }


    /**
     * Uses the button mapping calls rather than the panel ones used by the source combo boxes. It
     * passes the same 70 and 25 to both the size and the preferred size mapping.
     */
    private void mapToXGA() {
        DisplaySizeMapper displaySizeMapper =
            DisplaySizeMapper.getDisplaySizeMapper();

        // Map GUI components to XGA.
        displaySizeMapper.mapButtonSizeVGAToXGA(this, 70, 25);
        displaySizeMapper.mapButtonPreferredSizeVGAToXGA(this, 70, 25);
    }

}
