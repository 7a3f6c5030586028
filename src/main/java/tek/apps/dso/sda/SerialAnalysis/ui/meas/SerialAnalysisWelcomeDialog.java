/*
 * Shows a small dialog with three buttons and a checkbox, placed at fixed positions, that lets the
 * user recall and run a saved test, open the wizard, or close. The MyTest button is enabled only
 * if MyTest.ini exists at construction time. Its handler disposes the dialog and then, on a
 * background worker, checks the file's checksum, recalls the setup and starts sequencing when the
 * sequencer is in the "Ready" state. The checkbox reads WelcomeAtStartup.ini once into a cached
 * Properties object and rewrites that file on every toggle. On XGA displays the VGA coordinates
 * are remapped.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.ui.wizard.WizardMasterDialog;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.DefaultValues;
import tek.apps.dso.sda.util.ErrorLookupTable;
import tek.apps.dso.sda.util.Notifier;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.MsgBoxWorker;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekJDialog;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.SwingWorker;

public class SerialAnalysisWelcomeDialog extends TekJDialog {
    private JPanel mainPanel = new JPanel();
    private TekPushButton myTestButton = new TekPushButton();
    private TekPushButton wizardButton = new TekPushButton();
    private TekPushButton dismissButton = new TekPushButton();
    /**
     * Created lazily by getWelcomeCheckBoxAtStartup; always go through that getter, since jbInit
     * and mapToXGA both rely on it building the box on first call.
     */
    private JCheckBox welcomeCheckBoxAtStartup = null;
    /**
     * Cache of WelcomeAtStartup.ini shared by load and store; once created it is never reloaded,
     * so later edits to the file on disk are not seen by this instance.
     */
    private Properties welcomeAtStartupProperty = null;

    /**
     * Constructor.
     *
     * @param frame parent frame.
     * @param title title.
     * @param modal "is modal?" parameter.
     */
    public SerialAnalysisWelcomeDialog(Frame frame, String title,
            boolean modal) {
        super(frame, title, modal);
        // Exceptions from jbInit are printed and swallowed, so a failure leaves a partly built
        // dialog rather than failing construction.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default Constructor.
     */
    public SerialAnalysisWelcomeDialog() {
        this(null, "", true);
    }

    private void jbInit() throws Exception {
        // With a null layout every child needs explicit bounds, which is why each component calls
        // setBounds and mapToXGA repeats the same numbers.
        mainPanel.setLayout(null);

        // Dialog attributes
        setTitle("RT-Eye Welcome");
        setName("SerialAnalysisWelcomeDialog");

        myTestButton.setBounds(new Rectangle(113, 30, 74, 30));
        myTestButton.setText("Run MyTest");
        myTestButton.setName("myTestButton");
        // The enabled state is decided once here; a MyTest.ini saved after construction does not
        // enable the button until a new dialog is built.
        File myTestFile = new File(DefaultValues.MYTEST_DIRECTORY +
                File.separator + "MyTest.ini");
        if (myTestFile.exists()) {
            myTestButton.setEnabled(true);
        } else {
            myTestButton.setEnabled(false);
        }
        myTestButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                myTestButton_actionPerformed(e);
            }
        });
        wizardButton.setBounds(new Rectangle(113, 70, 74, 30));
        wizardButton.setText("Run Wizard");
        wizardButton.setName("wizardButton");
        wizardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                wizardButton_actionPerformed(e);
            }
        });
        dismissButton.setBounds(new Rectangle(113, 130, 74, 30));
        dismissButton.setText("Cancel");
        dismissButton.setName("dismissButton");
        dismissButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dismissButton_actionPerformed(e);
            }
        });
        mainPanel.add(myTestButton, null);
        mainPanel.add(wizardButton, null);
        mainPanel.add(dismissButton, null);
        // The first call to the getter builds the checkbox, which includes reading the startup
        // setting from disk.
        mainPanel.add(getWelcomeCheckBoxAtStartup(), null);
        this.getContentPane().add(mainPanel);

        setSize(new Dimension(300, 220));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The sizes above are VGA coordinates; mapToXGA rescales them in place for the larger
        // display.
        if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
            mapToXGA();
        }
    }

    /**
     * Standalone launch with the Phoenix look and feel; if that look and feel is unsupported, the
     * dialog is never shown.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            SerialAnalysisWelcomeDialog dialog = new
                    SerialAnalysisWelcomeDialog();
            dialog.show();
            dialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {System.exit(0); }
            });
        } catch (UnsupportedLookAndFeelException e) {}
    }

    /**
     * Must pass the same VGA size and bounds as jbInit; if a value changes there, change it here
     * too, or the XGA layout will differ from the VGA one.
     */
    private void mapToXGA() {
        DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
        dsm.mapPanelSizeVGAToXGA(this, 300, 220);

        dsm.mapButtonBoundsVGAToXGA(myTestButton, 113, 30, 74, 30);
        dsm.mapButtonBoundsVGAToXGA(wizardButton, 113, 70, 74, 30);
        dsm.mapButtonBoundsVGAToXGA(dismissButton, 113, 130, 74, 30);
        dsm.mapButtonBoundsVGAToXGA(getWelcomeCheckBoxAtStartup(), 60, 170,
                200, 15);
    }

    /**
     * Closes without saving anything; the checkbox setting has already been written on each
     * toggle.
     */
    private void dismissButton_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * The dialog is disposed before the recall runs; the work happens on a SwingWorker, so the
     * file checks, the recall and the one-second wait do not block the event thread.
     */
    private void myTestButton_actionPerformed(ActionEvent e) {
        this.dispose();
        Thread.yield();
        (new SwingWorker() {
            public Object construct() {
                SdaSaveRecallDispatcher saveRecall =
                        SDAApp.getApplication().getSdaSaveRecallDispatcher();
                //load & set the recall string name but don't recall it yet.
                File f = new File(DefaultValues.MYTEST_DIRECTORY +
                        File.separator + "MyTest.ini");
                // Existence is checked again because the file can be removed after the button was
                // enabled.
                if (f.exists()) {
                    // Only the trimmed file name, without its directory, is handed to the
                    // dispatcher.
                    saveRecall.setRecallName(f.getName().trim());
                    try {
                        //check checksum of recall file before doing recall.
                        if (saveRecall.isChecksumOK()) {
                            //recall the state from the recall string.
                            saveRecall.recallState();
                            // recallState can return without throwing but still report that the
                            // setup failed; in that case E805 is shown in a message box and
                            // sequencing is still attempted below.
                            if (saveRecall.isSetupFileSuccess() == false) {
                                new MsgBoxWorker(ErrorLookupTable.
                                        getErrorString("E805"), "Error",
                                        12, 5000).start();
                                Thread.yield();
                            }
                        } else {
                            // On a bad checksum the message box and the notifier both report E109,
                            // and the early return skips the sequencing step, so nothing runs.
                            new MsgBoxWorker(ErrorLookupTable.getErrorString(
                                    "E109"), "RT-Eye Error",
                                    12, 5000).start();
                            Thread.yield();
                            Notifier.getInstance().notifyError("E109");
                            return null;
                        }
                    } catch (Exception ex) {
                        // An exception during the recall only shows a dialog; control still falls
                        // through to the sequencing step below.
                        JOptionPane.showMessageDialog(
                                SerialAnalysisWelcomeDialog.this,
                                "Error while recalling the file: " +
                                SDAApp.getApplication().
                                getSdaSaveRecallDispatcher().getRecallName(),
                                "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    try {
                        // Waits one second, then starts only if the state name is exactly "Ready";
                        // any other state leaves the recalled setup idle with no message.
                        Thread.sleep(1000);
                        SdaSequencer seq = SDAApp.getApplication().getSdaSequencer();
                        if (seq.getActiveStateName().equals("Ready")) {
                            seq.startSequencing();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // With no file, only a warning is shown; there is no recall and no run.
                    new MsgBoxWorker("MyTest not found, please save a test.", "Warning",
                            11, 5000).start();
                    Thread.yield();
                }
                return null;
            }
        }).start();
        Thread.yield();
    }

    /**
     * Unlike the other two buttons, this one leaves the welcome dialog open while the wizard
     * singleton is shown.
     */
    private void wizardButton_actionPerformed(ActionEvent e) {
        WizardMasterDialog.getInstance().show();
    }

    /**
     * Builds the checkbox on first call and returns the same instance afterwards. Its selected
     * state comes from the welcomeAtStartup key, which defaults to "true" when the key or file is
     * absent. The value is compared ignoring case, so "TRUE" selects the box and "yes" clears it.
     */
    private JCheckBox getWelcomeCheckBoxAtStartup() {

        try {
            if (null == welcomeCheckBoxAtStartup) {
                welcomeCheckBoxAtStartup = new JCheckBox();
                welcomeCheckBoxAtStartup.setName("welcomeCheckBoxAtStartup");
                welcomeCheckBoxAtStartup.setBackground(PhoenixLookAndFeel.
                        PHX_DARK_BLUE);
                welcomeCheckBoxAtStartup.setForeground(Color.white);
                welcomeCheckBoxAtStartup.setBorder(null);
                welcomeCheckBoxAtStartup.setOpaque(false);
                welcomeCheckBoxAtStartup.setBounds(new Rectangle(60, 170, 200, 15));
                welcomeCheckBoxAtStartup.setText("show this dialog at startup");
                String stringBooleanValue = loadWizardAtStartupProperty().
                        getProperty("welcomeAtStartup", "true");

                if ("true".equalsIgnoreCase(stringBooleanValue)) {
                    welcomeCheckBoxAtStartup.setSelected(true);
                } else {
                    welcomeCheckBoxAtStartup.setSelected(false);
                }
                welcomeCheckBoxAtStartup.addActionListener(new
                        java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        welcomeCheckBoxAtStartup_actionPerformed(e);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return welcomeCheckBoxAtStartup;
    }

    /**
     * Creates the Properties before any I/O, so it never returns null. A missing or unreadable
     * file leaves it empty and callers get their defaults. If load throws partway, whatever was
     * read stays cached.
     */
    private Properties loadWizardAtStartupProperty() {
        FileInputStream inStream = null;
        try {
            if (null == welcomeAtStartupProperty) {
                welcomeAtStartupProperty = new Properties();
                File file = new File(Constants.APP_ROOT_DATA_DIR + File.separator +
                                     "WelcomeAtStartup.ini");
                if (file.exists()) {
                    inStream = new FileInputStream(file);
                    welcomeAtStartupProperty.load(inStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when load throws.
            if (null != inStream) {
                try { inStream.close(); } catch (IOException e) {}
            }
        }
        return welcomeAtStartupProperty;
    }

    /**
     * Writes the new state to disk immediately on every toggle rather than when the dialog closes.
     */
    private void welcomeCheckBoxAtStartup_actionPerformed(ActionEvent e) {
        try {
            if (getWelcomeCheckBoxAtStartup().isSelected()) {
                storeWelcomeAtStartupProperty("true");
                getWelcomeCheckBoxAtStartup().setSelected(true);
            } else {
                storeWelcomeAtStartupProperty("false");
                getWelcomeCheckBoxAtStartup().setSelected(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Rewrites the whole file from the cached Properties, so other keys loaded earlier are kept,
     * and only this key is written if nothing was loaded. Write failures are only printed, while
     * the checkbox already shows the new state.
     */
    private void storeWelcomeAtStartupProperty(String booleanValue) {
        FileOutputStream outStream = null;
        try {
            if (null == welcomeAtStartupProperty) {
                welcomeAtStartupProperty = new Properties();
            }
            welcomeAtStartupProperty.put("welcomeAtStartup", booleanValue);
            outStream = new FileOutputStream(Constants.APP_ROOT_DATA_DIR +
                                             File.separator +
                                             "WelcomeAtStartup.ini");
            welcomeAtStartupProperty.store(outStream,
                                            " Stores the \"show welcome at " +
                                                 "startup\" setting: true/false.");
            outStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != outStream) {
                try { outStream.close(); } catch (IOException e) {}
            }
        }
    }
}
