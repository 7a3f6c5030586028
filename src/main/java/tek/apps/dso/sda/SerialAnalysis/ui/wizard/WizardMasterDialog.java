/*
 * Hosts the setup wizard as one modal dialog, owned by the frame that contains the SDA master
 * panel. getInstance creates the dialog lazily and caches it, and construction places the
 * WizardMasterPanel singleton in the content pane. Each show first restores the wizard state, then
 * packs the dialog and centres it over the master panel. It then blocks as a modal dialog until
 * exitWizard or the close box disposes it.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

public class WizardMasterDialog extends JDialog {
    /**
     * Cached singleton; it stays null if creation failed, so a later getInstance tries again.
     */
    private static WizardMasterDialog instance = null;

    /**
     * Constructor
     */
    private WizardMasterDialog(Frame frame) {
        super(frame);
        try {
            this.jbInit();
        } catch (Exception e) {
            System.out.println(this.getClass().getName()
                    + ".WizardMasterDialog(): "
                    + System.getProperty("line.separator") + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Accesor method to provide ability to ensure we create only 1 and only 1
     * instance of the WizardMasterDialog
     * 
     * @return WizardMasterDialog instance
     */
    public static synchronized WizardMasterDialog getInstance() {
        // Synchronized so that concurrent first calls cannot build two dialogs.
        try {
            if (null == instance) {

                SDAMasterPanel pnl = SDAMasterPanel.getSDAMasterPanel();

                // The owner is the nearest Frame ancestor of the master panel. If the panel is not
                // inside a Frame, this is null and JDialog falls back to a shared hidden owner
                // frame. The Frame class object is resolved once and cached in frameClass.
                Frame frame = (Frame) SwingUtilities
                        .getAncestorOfClass(frameClass == null ? (frameClass = classForName("java.awt.Frame"))
                                : frameClass, pnl);

                instance = new WizardMasterDialog(frame);
            }
        } catch (Throwable t) {
            // Any failure, including an error from classForName, is printed here and null is
            // returned.
            t.printStackTrace(System.out);
        }
        return instance;
    }

    /**
     * Enables the component to be displayed from within an outside tool...
     */
    public static void main(String[] args) {
        try {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            final WizardMasterDialog wmd = WizardMasterDialog.getInstance();
            // The 500 x 400 VGA size is replaced by 800 x 520 on XVGA displays before pack.
            wmd.setSize(new Dimension(500, 400));
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                wmd.setSize(new Dimension(800, 520));
            }
            wmd.pack();
            wmd.show();

        } catch (Throwable t) {
            System.err
                    .println("Exception occurred in main() of tek.apps.dso.jit3.phxui.wizard.WizardMasterDialog");
            t.printStackTrace(System.out);
        }
    }

    /**
     * Component initialization
     */
    private void jbInit() throws Exception {
        try {
            this.setTitle("Setup Wizard");
            getContentPane().add(WizardMasterPanel.getInstance(),
                    BorderLayout.CENTER);
            // Modal, so show blocks its caller until the dialog is disposed; DISPOSE_ON_CLOSE
            // makes the close box act like exitWizard.
            this.setModal(true);
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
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
     * show: Overrides Dialog show(). Restores the wizard state, packs and
     * centers the dialog before calling super.show()
     */

    public void show() {
        try {
            // State is restored before pack so the packed size fits the panels as restored;
            // resizing is switched off before packing.
            WizardMasterPanel.getInstance().restoreWizardState();
            setResizable(false);
            pack();
            setLocationRelativeTo(SDAMasterPanel.getSDAMasterPanel());
            // Returns only after the modal dialog closes.
            super.show();
        } catch (Exception e) {
            System.out.println(this.getClass().getName() + ".show(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Closes the wizard by disposing the dialog.
     */
    public void exitWizard() {
        // The cached instance is kept after dispose, so the next getInstance returns this same
        // dialog, and show can display it again.
        dispose();
    }

    private void handleException(Throwable t) {
        t.printStackTrace();
    }

    /**
     * mapToXGA
     */
    private void mapToXGA() {
        try {
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper
                    .getDisplaySizeMapper();
            // Scales the dialog from its 500 x 400 VGA base.
            displaySizeMapper.mapPanelSizeVGAToXGA(this, 500, 400);

        } catch (Exception e) {
            System.out.println(this.getClass().getName() + ".mapToXGA(): "
                    + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Lazily filled cache of the java.awt.Frame class object used by getInstance.
     */
    static Class frameClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError, with the original exception as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
