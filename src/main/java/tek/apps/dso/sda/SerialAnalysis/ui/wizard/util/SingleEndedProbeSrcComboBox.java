/*
 * Builds a labelled combo box that offers sixteen two-source pairs and sizes it for the display in
 * use. Four of the pairs are channel combinations, each pairing Ch1 or Ch2 with Ch3 or Ch4. The
 * other twelve are the ordered pairs of two different references from Ref1 to Ref4. The
 * no-argument constructor runs jbinit, which adds the pairs, registers the object as its own
 * listener, names it, clears the title and, on an XVGA display, calls mapToXGA. The other
 * constructors leave the list empty. The main method shows one instance in a frame.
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
Combo box to select among probe inputs.*/
public class SingleEndedProbeSrcComboBox
    extends TekLabelledComboBox implements ActionListener {
    public SingleEndedProbeSrcComboBox() {
        jbinit();
    }

    public SingleEndedProbeSrcComboBox(LayoutManager layout) {
        super(layout);
    }

    public SingleEndedProbeSrcComboBox(LayoutManager layout,
                                       boolean doubleBuffered) {
        super(layout, doubleBuffered);
    }

    public SingleEndedProbeSrcComboBox(boolean doubleBuffered) {
        super(doubleBuffered);
    }

    public static void main(String[] args) {
        try {

            JFrame frame = new JFrame();
            SingleEndedProbeSrcComboBox panel = new
                SingleEndedProbeSrcComboBox();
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
            System.err.println("Exception occurred in main():" +
                               "tek.apps.dso.jit3.");
            System.err.println("phxui.util.SingleEndedProbeSrcComboBox");
            e.printStackTrace(System.out);
        }
    }

    public void actionPerformed(ActionEvent ae) {
    }


    private void jbinit() {
        try {
            getComboBox().addActionListener(this);
            // Items are indexed in the order added: the channel pairs take indexes 0 to 3 and the
            // reference pairs take 4 to 15. Both orders of each reference pair are listed, so
            // Ref1, Ref2 sits at index 4 and Ref2, Ref1 at index 7.
            getComboBox().addItem("Ch1, Ch3");
            getComboBox().addItem("Ch1, Ch4");
            getComboBox().addItem("Ch2, Ch3");
            getComboBox().addItem("Ch2, Ch4");
            getComboBox().addItem("Ref1, Ref2");
            getComboBox().addItem("Ref1, Ref3");
            getComboBox().addItem("Ref1, Ref4");
            getComboBox().addItem("Ref2, Ref1");
            getComboBox().addItem("Ref2, Ref3");
            getComboBox().addItem("Ref2, Ref4");
            getComboBox().addItem("Ref3, Ref1");
            getComboBox().addItem("Ref3, Ref2");
            getComboBox().addItem("Ref3, Ref4");
            getComboBox().addItem("Ref4, Ref1");
            getComboBox().addItem("Ref4, Ref2");
            getComboBox().addItem("Ref4, Ref3");
            // With sixteen items and eleven rows, the popup list shows eleven entries at a time
            // and scrolls to reach the last five.
            getComboBox().setMaximumRowCount(11);
            // Set our name so we can identify ourselves.
            this.setName("SingleEndedProbeSrcComboBox");
            this.setTitle("");
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
                mapToXGA();
        }
        catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * Wraps the plain text in a TekLabel and passes that component to the superclass setLabel, so
     * callers can set the label from a string.
     */
    public void setLabel(String s) {
        super.setLabel(new TekLabel(s));
    }

    private void handleException(Throwable exception) {
        exception.printStackTrace(System.out);
    }

    private void mapToXGA() {
        DisplaySizeMapper displaySizeMapper =
            DisplaySizeMapper.getDisplaySizeMapper();

        // Map GUI components to XGA.
        displaySizeMapper.mapPanelSizeVGAToXGA(this, 70, 25);
        displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this, 70, 25);
    }

}
