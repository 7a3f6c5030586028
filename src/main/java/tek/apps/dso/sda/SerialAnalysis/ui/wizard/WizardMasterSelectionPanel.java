/*
 * Provides a holder panel for the wizard's selection area, with a GridBagLayout and a 200 x 340
 * base size that is scaled up on XVGA displays. jbInit sets the sizes and layout, and mapToXGA
 * replaces those sizes when the scope reports an XVGA display.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

public class WizardMasterSelectionPanel extends JPanel {
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    private TitledBorder titledBorder = null;

    private TekLabelledPanelNoSpace wizardMeasCategoryPanel = null;

    /**
     * Constructor
     */
    public WizardMasterSelectionPanel() {
        // jbInit logs its own failures, so this catch only prints what escapes it, and the panel
        // is still constructed.
        try {
            this.jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the component to be displayed from within an outside tool...
     */
    public static void main(String[] args) {
        try {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            JFrame fr = new JFrame();
            final WizardMasterSelectionPanel tivrp = new WizardMasterSelectionPanel();
            // In this stand-alone preview the panel keeps its 200 x 340 base, while the frame is
            // set to 320 x 442 on XVGA displays.
            tivrp.setSize(new Dimension(200, 340));
            fr.getContentPane().add(tivrp);
            fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                fr.setSize(new Dimension(320, 442));
            }
            fr.show();
            fr.pack();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    /**
     * Component initialization
     */
    private void jbInit() throws Exception {
        try {
            titledBorder = new TitledBorder(BorderFactory
                    .createEtchedBorder(Color.white, new Color(148, 145, 140)),
                    "");

            // Minimum and preferred sizes share the 200 x 340 VGA base that mapToXGA scales, so
            // the numbers in both places must change together.
            this.setMinimumSize(new Dimension(200, 340));
            this.setPreferredSize(new Dimension(200, 340));
            this.setEnabled(true);
            this.setLayout(thisGridBagLayout);

            // Scaling runs after the base sizes are set, so it replaces them.
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                this.mapToXGA();
            }
        } catch (Exception e) {
            System.out.println(this.getClass().getName() + ".jbInit(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * handleException
     */
    private void handleException(Throwable t) {
        // Prints the trace and returns, so callers carry on after any failure.
        t.printStackTrace();
    }

    /**
     * Maps panel sizes from VGA to XGA display resolution.
     */
    private void mapToXGA() {
        try {

            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper
                    .getDisplaySizeMapper();
            // Maps the current size as well as the minimum and preferred sizes, each from the same
            // 200 x 340 base used in jbInit.
            displaySizeMapper.mapPanelSizeVGAToXGA(this, 200, 340);
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this, 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this, 200, 340);
        } catch (Exception e) {
            System.out.println(this.getClass().getName() + ".mapToXGA(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }
}
