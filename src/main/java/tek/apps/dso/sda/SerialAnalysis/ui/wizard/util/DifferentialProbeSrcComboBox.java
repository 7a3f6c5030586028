/*
 * Builds a labelled combo box that offers eight source names and sizes it for the display in use:
 * the four channels Ch1 to Ch4 and the four references Ref1 to Ref4. Only the no-argument
 * constructor runs jbinit. jbinit fills the list, registers the object as its own action listener,
 * names it, clears its title and, on an XVGA display, calls mapToXGA. The other constructors hand
 * their arguments to the superclass and leave the list empty and unnamed. The main method shows
 * one instance in a frame so it can be viewed on its own.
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
public class DifferentialProbeSrcComboBox
    extends TekLabelledComboBox implements ActionListener {
    public DifferentialProbeSrcComboBox() {
        jbinit();
    }

    /**
     * Leaves the combo box empty and unnamed because jbinit is not called here; the same holds for
     * the next two constructors.
     */
    public DifferentialProbeSrcComboBox(LayoutManager layout) {
        super(layout);
    }

    public DifferentialProbeSrcComboBox(LayoutManager layout,
                                        boolean doubleBuffered) {
        super(layout, doubleBuffered);
    }

    public DifferentialProbeSrcComboBox(boolean doubleBuffered) {
        super(doubleBuffered);
    }

    public static void main(String[] args) {
        try {

            JFrame frame = new JFrame();
            DifferentialProbeSrcComboBox panel = new
                DifferentialProbeSrcComboBox();
            frame.setContentPane(panel);
            // The panel's current size is applied first, but the pack call below then resizes the
            // frame to the preferred size of its content.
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
            System.err.println("phxui.util.DifferentialProbeSrcComboBox");
            e.printStackTrace(System.out);
        }
    }

    /**
     * Selection events from the inner combo box arrive here because jbinit registers this object
     * as a listener, and they are ignored.
     */
    public void actionPerformed(ActionEvent ae) {
    }

    private void jbinit() {
        try {
            getComboBox().addActionListener(this);
            getComboBox().addItem("Ch1");
            getComboBox().addItem("Ch2");
            getComboBox().addItem("Ch3");
            getComboBox().addItem("Ch4");
            getComboBox().addItem("Ref1");
            getComboBox().addItem("Ref2");
            getComboBox().addItem("Ref3");
            getComboBox().addItem("Ref4");
            // Eight rows match the eight items added above, so the popup list shows every source
            // without scrolling.
            getComboBox().setMaximumRowCount(8);
            // Set our name so we can identify ourselves.
            this.setName("DifferentialProbeSrcComboBox");
            this.setTitle("");
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
                mapToXGA();
        }
        catch (Throwable e) {
            // The whole setup sits in one try block, so a failure is only printed and construction
            // still completes, possibly with fewer items or no name set.
            handleException(e);
        }
    }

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
