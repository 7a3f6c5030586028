// Stand-in for the host's MATLAB call queue (tek.apps.dso.sda.util.MatlabEventQueue): runs the queued work in order on its own thread.
package tek.apps.dso.sda.util;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class MatlabEventQueue {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "MatlabEventQueue");
            t.setDaemon(true);
            return t;
        }
    });

    public static void invokeLater(Object requester, Runnable work) {
        QUEUE.execute(work);
    }

    /** Runs the work after all queued before it, and waits for it to end. */
    public static void invokeAndWait(Object requester, Runnable work) throws InterruptedException, InvocationTargetException {
        if (Thread.currentThread().getName().equals("MatlabEventQueue")) {
            work.run();
            return;
        }
        Future done = QUEUE.submit(work);
        try {
            done.get();
        } catch (java.util.concurrent.ExecutionException e) {
            throw new InvocationTargetException(e.getCause());
        }
    }
}
