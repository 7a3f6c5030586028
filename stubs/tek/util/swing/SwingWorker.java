// Stand-in for the host's background worker (tek.util.swing.SwingWorker): construct() runs on its own thread, finished() on the event thread.
package tek.util.swing;

import javax.swing.SwingUtilities;

public abstract class SwingWorker {
    private Object value;
    private Thread thread;

    public abstract Object construct();

    public void finished() {
    }

    /** Waits for construct() to end and returns what it returned. */
    public Object get() {
        Thread t = thread;
        while (t != null) {
            try {
                t.join();
                t = null;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return value;
    }

    public void start() {
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    value = construct();
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            finished();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    public void interrupt() {
        if (thread != null) {
            thread.interrupt();
        }
    }
}
