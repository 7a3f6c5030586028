// Stand-in for the host application (tek.apps.dso.sda.SDAApp): its window, its services and the loading of the Serial Analysis module.
package tek.apps.dso.sda;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SerialAnalysis.ui.meas.SerialAnalysisModuleLoader;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.DefaultValues;
import tek.apps.dso.sda.interfaces.ModuleLoader;
import tek.apps.dso.sda.interfaces.WelcomeDialogInterface;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.AutoRefLevelModel;
import tek.apps.dso.sda.model.ModuleInterface;
import tek.apps.dso.sda.model.ModuleModel;
import tek.apps.dso.sda.rg.ReportGenerator;
import tek.apps.dso.sda.ui.master.PhxSDAMainFrame;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.PreferencesFrame;
import tek.apps.dso.sda.util.RemoteVariableAccessor;
import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * The host does its part and no more: it builds its window (menu bar, the application panel,
 * the status line, and a tool bar with Run, Stop, Preferences and Report), loads the module,
 * shows its welcome dialog unless the module's setting says not to, and unloads the module when
 * the window closes. Remote variables can be set with name=value lines on standard input.
 */
public class SDAApp {
    private static SDAApp application;
    private final SdaSaveRecallDispatcher saveRecallDispatcher = new SdaSaveRecallDispatcher();
    private final SdaSequencer sequencer = new SdaSequencer();
    private final AutoRefLevelModel autoRefLevelModel = new AutoRefLevelModel();
    private final ReportGenerator reportGenerator = new ReportGenerator();
    private final PositionGate positionGate = new PositionGate() {
        public double getStartPosition() {
            return 0;
        }

        public double getStopPosition() {
            return 100;
        }
    };
    private ModuleLoader loader;

    public static synchronized SDAApp getApplication() {
        if (application == null) {
            application = new SDAApp();
        }
        return application;
    }

    public static Frame getOwnerFrame() {
        return PhxSDAMainFrame.getSDAMainFrame();
    }

    public static void printlnDEBUG(String text) {
        if (Boolean.getBoolean("sda.debug")) {
            System.out.println(text);
        }
    }

    public SdaSaveRecallDispatcher getSdaSaveRecallDispatcher() {
        return saveRecallDispatcher;
    }

    public SdaSequencer getSdaSequencer() {
        return sequencer;
    }

    public AutoRefLevelModel getAutoRefLevelModel() {
        return autoRefLevelModel;
    }

    public Object getReportInterface() {
        return reportGenerator;
    }

    public PositionGate getPositionGate() {
        return positionGate;
    }

    /** The loaded module's welcome dialog, if it has one. */
    public JDialog getWelcomeDialog() {
        ModuleInterface module = ModuleModel.getInstance().getActiveModule();
        return module instanceof WelcomeDialogInterface ? ((WelcomeDialogInterface) module).getWelcomeDialog() : null;
    }

    public boolean isInTestingMode() {
        return false;
    }

    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                getApplication().startHost();
            }
        });
        readRemoteVariables();
    }

    /** Builds the host window and loads the module into it; runs on the event thread. */
    public void startHost() {
        try {
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }
        loader = SerialAnalysisModuleLoader.getSerialAnalysisModuleLoader();
        String moduleFolder = Constants.APP_MODULE_DIR + Constants.SEPARATOR + loader.getModuleName() + Constants.SEPARATOR;
        String[] folders = { Constants.APP_ROOT_DATA_DIR, Constants.APP_ROOT_USER_DIR, Constants.ACQ_DATA_DIRECTORY,
                moduleFolder + "data", moduleFolder + "limits",
                DefaultValues.MYTEST_DIRECTORY, ScopeProxyRegistry.getInputFolder().getPath(), Constants.FILTER_EXE_FOLDER };
        for (int i = 0; i < folders.length; i++) {
            new File(folders[i]).mkdirs();
        }
        // the module's default limits file, as its installation holds it
        File limits = new File(moduleFolder + "limits", "limits.lim");
        if (!limits.exists()) {
            try {
                Files.copy(getClass().getResourceAsStream("/limits.lim"), limits.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final PhxSDAMainFrame frame = PhxSDAMainFrame.getSDAMainFrame();
        frame.getContentPane().add(createToolBar(), BorderLayout.NORTH);

        final ModuleInterface module = loader.getModule();
        module.setModuleName(loader.getModuleName());
        ModuleModel.getInstance().setActiveModule(module, loader.getModuleName());
        module.addAlgorithms(SdaMeasurement.getInstance());
        module.loadDefaults();
        JMenuBar menuBar = SDAMasterPanel.getSDAMasterPanel().getMenuBar();
        for (Iterator i = loader.getMenus().iterator(); i.hasNext();) {
            menuBar.add((JMenu) i.next());
        }
        menuBar.add(loader.getHelpMenu());
        loader.loadModule();
        loader.setListenerActive(true);

        frame.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                sequencer.stopSequencing();
                module.removeAlgorithms(SdaMeasurement.getInstance());
                frame.dispose();
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
        if (isWelcomeAtStartup() && null != getWelcomeDialog()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    getWelcomeDialog().setVisible(true);
                }
            });
        }
    }

    /** The module's own setting, in the data folder; the dialog shows unless it is false. */
    private static boolean isWelcomeAtStartup() {
        Properties settings = new Properties();
        try {
            FileInputStream in = new FileInputStream(Constants.APP_ROOT_DATA_DIR + File.separator + "WelcomeAtStartup.ini");
            try {
                settings.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return true;
        }
        return !"false".equals(settings.getProperty("welcomeAtStartup"));
    }

    private JToolBar createToolBar() {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        final JComboBox mode = new JComboBox(new String[] { "Single", "FreeRun" });
        mode.setSelectedItem(sequencer.getSequencingMode());
        mode.setMaximumSize(mode.getPreferredSize());
        mode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sequencer.setSequencingMode((String) mode.getSelectedItem());
            }
        });
        sequencer.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(final java.beans.PropertyChangeEvent e) {
                if ("sequencingMode".equals(e.getPropertyName())) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            mode.setSelectedItem(sequencer.getSequencingMode());
                        }
                    });
                }
            }
        });
        bar.add(mode);
        bar.add(button("Run", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sequencer.startSequencing();
            }
        }));
        bar.add(button("Stop", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sequencer.stopSequencing();
            }
        }));
        bar.addSeparator();
        bar.add(button("Preferences...", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PreferencesFrame.getInstance().showPanel(loader.getPreferencesPanel());
            }
        }));
        bar.add(button("Report...", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    File file = reportGenerator.generateReport();
                    JOptionPane.showMessageDialog(getOwnerFrame(), "Report data written to " + file, "Report",
                            JOptionPane.INFORMATION_MESSAGE);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(getOwnerFrame(), ex.getMessage(), "Report", JOptionPane.ERROR_MESSAGE);
                }
            }
        }));
        return bar;
    }

    private static JButton button(String text, ActionListener action) {
        JButton button = new JButton(text);
        button.setName(text);
        button.addActionListener(action);
        return button;
    }

    /** Each name=value line on standard input sets a remote variable. */
    private static void readRemoteVariables() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (null != (line = in.readLine())) {
            final int eq = line.indexOf('=');
            if (eq > 0) {
                final String name = line.substring(0, eq).trim();
                final String value = line.substring(eq + 1).trim();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        RemoteVariableAccessor.setVariable(name, value);
                    }
                });
            }
        }
    }

    public static interface PositionGate {
        double getStartPosition();

        double getStopPosition();
    }
}
