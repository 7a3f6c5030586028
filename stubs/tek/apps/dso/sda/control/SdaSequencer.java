// Stand-in for the host's sequencer (tek.apps.dso.sda.control.SdaSequencer): acquires and runs the selected algorithm.
package tek.apps.dso.sda.control;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.AnalysisPopulationInterface;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ModuleInterface;
import tek.apps.dso.sda.model.ModuleModel;
import tek.swing.support.MsgBoxWorker;
import tek.util.SaveRecallObject;

/**
 * Modes "Single" (one acquisition) and "FreeRun" (until stopped); states "Ready" and
 * "Sequencing", fired as "sequencerState". While sequencing, the active module's components
 * are disabled. With the composite algorithm selected, a run with no input measures nothing and
 * says so. After each acquisition the active module's plots are updated, and a free run ends at
 * the module's population limit.
 */
public class SdaSequencer implements SaveRecallObject {
    public static final String READY = "Ready";
    public static final String SEQUENCING = "Sequencing";
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final SequencingState sequencingState = new SequencingState();
    private String mode = "Single";
    private String state = READY;
    private volatile boolean stopRequested = false;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    public synchronized String getActiveStateName() {
        return state;
    }

    public SdaSequencingState getSdaSequencingState() {
        return sequencingState;
    }

    public synchronized String getSequencingMode() {
        return mode;
    }

    public void setSequencingMode(String newMode) {
        String old;
        synchronized (this) {
            old = mode;
            mode = newMode;
        }
        pcs.firePropertyChange("sequencingMode", old, newMode);
    }

    public void startSequencing() {
        synchronized (this) {
            if (SEQUENCING.equals(state)) {
                return;
            }
            state = SEQUENCING;
            stopRequested = false;
        }
        pcs.firePropertyChange("sequencerState", READY, SEQUENCING);
        final ModuleInterface module = ModuleModel.getInstance().getActiveModule();
        onEventThread(new Runnable() {
            public void run() {
                module.disableComponentsForSequencing();
            }
        });
        Thread runner = new Thread(new Runnable() {
            public void run() {
                try {
                    do {
                        if (!acquireOnce()) {
                            break;
                        }
                        module.getPlotInterface().updatePlots();
                    } while ("FreeRun".equals(getSequencingMode()) && !isPopulationLimitReached(module) && !pause());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    synchronized (SdaSequencer.this) {
                        state = READY;
                    }
                    onEventThread(new Runnable() {
                        public void run() {
                            module.enableComponentsAfterSequencing();
                        }
                    });
                    pcs.firePropertyChange("sequencerState", SEQUENCING, READY);
                }
            }
        }, "SdaSequencer");
        runner.start();
    }

    /** Waits between free-run acquisitions; true when a stop was asked for. */
    private boolean pause() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            return true;
        }
        return stopRequested;
    }

    /**
     * Whether the module's population limit is On and reached: by Acquisitions, the acquisitions
     * since the last reset of the results; by Measurement, the population of every active
     * measurement.
     */
    private static boolean isPopulationLimitReached(ModuleInterface module) {
        AnalysisPopulationInterface limit = module.getAnalysisPopulationInterface();
        if (!"On".equals(limit.getPopulationLimitState())) {
            return false;
        }
        if ("Acquisitions".equals(limit.getPopulationLimitby())) {
            return CompositeAlgorithm.getInstance().getExecutions() >= limit.getPopulationLimitValue();
        }
        for (Iterator i = SdaMeasurement.getInstance().getActiveAlgorithms().iterator(); i.hasNext();) {
            Number population = (Number) ((SdaAlgorithm) i.next()).getResults().getAllResult("Population");
            if (population.longValue() < limit.getPopulationLimitValue()) {
                return false;
            }
        }
        return true;
    }

    /** One acquisition through the selected algorithm; false when there was nothing to acquire. */
    private boolean acquireOnce() {
        SdaAlgorithm selected = (SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithm();
        ScopeProxyRegistry scope = ScopeProxyRegistry.getRegistry();
        if (selected instanceof CompositeAlgorithm) {
            Map acquisition = scope.acquire();
            if (null == acquisition) {
                new MsgBoxWorker("No input: " + new File(ScopeProxyRegistry.getInputFolder(), "measurements.txt")
                        + " holds no acquisition, so nothing was measured.", "Scope", 11, 5000).start();
                return false;
            }
            selected.execute(acquisition);
        } else {
            selected.execute(scope.getLastAcquisition());
        }
        return true;
    }

    private static void onEventThread(Runnable work) {
        if (SwingUtilities.isEventDispatchThread()) {
            work.run();
        } else {
            SwingUtilities.invokeLater(work);
        }
    }

    public void stopSequencing() {
        stopRequested = true;
    }

    /** Clears the results of every measurement. */
    public void resetMeasurement() {
        CompositeAlgorithm.getInstance().reset();
    }

    public String toString() {
        return "[SdaSequencer]" + SdaSaveRecallDispatcher.LINE_END + "SequencingMode=" + getSequencingMode()
                + SdaSaveRecallDispatcher.LINE_END;
    }

    public void saveToStream(DataOutputStream out) {
        SdaSaveRecallDispatcher.write(out, toString());
    }

    public void recallFromReader(BufferedReader in) {
        SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
        if (dispatcher.isSection(in, "SdaSequencer")) {
            setSequencingMode(dispatcher.getStringFromReader(in));
        }
    }

    public static interface SdaSequencingState {
        void setAutosetInProgress(boolean inProgress);

        boolean isCursorsOn();
    }

    private static class SequencingState implements SdaSequencingState {
        private boolean autosetInProgress;

        public synchronized void setAutosetInProgress(boolean inProgress) {
            autosetInProgress = inProgress;
        }

        /** The host's own cursor gate is never on here. */
        public boolean isCursorsOn() {
            return false;
        }
    }
}
