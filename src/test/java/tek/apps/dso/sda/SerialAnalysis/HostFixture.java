/*
 * Starts the host once per JVM in a new temporary base folder and lets tests drive its Swing UI
 * from the test thread. It finds menu items, buttons and named components by walking the component
 * tree. It runs work on the event thread, either waiting for it or, for clicks, not waiting, so
 * modal dialogs cannot block the test. It waits for the event queue and for the host's sequencer.
 * Everything printed to System.out and System.err is also copied into console. base serves both as
 * the sign that the host has been started and as the root under which tests write their files.
 */
package tek.apps.dso.sda.SerialAnalysis;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;

/**
 * Starts the host with the module loaded, as the program's start does, in a fresh base folder
 * (each test class runs in its own JVM), and helps drive its Swing windows.
 */
public final class HostFixture {
    /**
     * Null until the first start; later start calls see it set and return.
     */
    public static File base;
    /**
     * Collects all output of the whole JVM run; reads and writes lock on this object.
     */
    public static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    private HostFixture() {
    }

    /** Starts the host; the welcome dialog is switched off unless asked for. */
    public static void start(boolean welcome) throws Exception {
        start(welcome, new String[0]);
    }

    /** Starts the host as start(false) does, with these folders (e.g. "filters") made in its base folder first. */
    public static void startWithFolders(String... folders) throws Exception {
        start(false, folders);
    }

    private static synchronized void start(boolean welcome, String[] folders) throws Exception {
        // Only the first call takes effect, so the welcome flag and folders of any later call are
        // ignored.
        if (null != base) {
            return;
        }
        base = Files.createTempDirectory("sda-home").toFile();
        // Must be set before startHost so the host uses the temporary folder as its home.
        System.setProperty("sda.home", base.getPath());
        for (int i = 0; i < folders.length; i++) {
            new File(base, folders[i]).mkdirs();
        }
        new File(base, "data").mkdirs();
        if (!welcome) {
            // With the welcome dialog switched off, this ini is written first. A modal welcome
            // dialog shown inside startHost would keep the invokeAndWait below from returning.
            write(new File(base, "data/WelcomeAtStartup.ini"), "welcomeAtStartup=false\n");
        }
        System.setOut(tee(System.out));
        System.setErr(tee(System.err));
        onEdt(new Runnable() {
            public void run() {
                SDAApp.getApplication().startHost();
            }
        });
    }

    /** Copies what is printed into console. */
    private static PrintStream tee(final PrintStream original) {
        // Autoflush is on and each byte goes to the original stream first, then into console under
        // the lock that console() also takes.
        return new PrintStream(new java.io.OutputStream() {
            public void write(int b) {
                original.write(b);
                synchronized (console) {
                    console.write(b);
                }
            }
        }, true);
    }

    public static String console() {
        synchronized (console) {
            return console.toString();
        }
    }

    public static void onEdt(Runnable work) throws Exception {
        SwingUtilities.invokeAndWait(work);
    }

    public static <T> T onEdt(final Callable<T> work) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        // Exceptions from the Callable, including runtime ones, are kept and rethrown on the
        // calling thread, so tests see the real exception rather than a wrapped one.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(work.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        if (null != failure.get()) {
            throw failure.get();
        }
        return result.get();
    }

    /** Waits until the event queue has run everything queued so far. */
    public static void settle() throws Exception {
        // Each empty invokeAndWait returns only after everything queued before it has run. Three
        // rounds, each after a 50 ms sleep, also let work that the earlier work queued run, for at
        // least 150 ms in total.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(50);
            onEdt(new Runnable() {
                public void run() {
                }
            });
        }
    }

    /** The menu item at the given path of menu texts, e.g. "Measurements", "Configure", "Source". */
    public static JMenuItem menuItem(String... path) throws Exception {
        JMenuBar bar = SDAMasterPanel.getSDAMasterPanel().getMenuBar();
        Container menu = null;
        // The loop does not stop at the first match, so if two top menus share a text the last one
        // is used. The item loop below behaves the same way.
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (bar.getMenu(i).getText().equals(path[0])) {
                menu = bar.getMenu(i);
            }
        }
        // A missing text leaves menu null, which ends the walk and leads to the AssertionError
        // below.
        for (int p = 1; p < path.length && null != menu; p++) {
            Component[] items = ((JMenu) menu).getMenuComponents();
            Container next = null;
            for (int i = 0; i < items.length; i++) {
                if (items[i] instanceof JMenuItem && ((JMenuItem) items[i]).getText().equals(path[p])) {
                    next = (Container) items[i];
                }
            }
            menu = next;
        }
        if (!(menu instanceof JMenuItem)) {
            throw new AssertionError("no menu item " + java.util.Arrays.toString(path));
        }
        return (JMenuItem) menu;
    }

    /** Clicks a menu item on the event thread without waiting for modal dialogs it opens. */
    public static void click(String... path) throws Exception {
        final JMenuItem item = menuItem(path);
        // invokeLater keeps a modal dialog opened by the item from blocking the test thread;
        // settle then lets the queued click run.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                item.doClick(0);
            }
        });
        settle();
    }

    /** The content of the application panel. */
    public static Component appPanel() throws Exception {
        return onEdt(new Callable<Component>() {
            public Component call() {
                Container panel = SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();
                // Null when the application panel is empty.
                return panel.getComponentCount() == 0 ? null : panel.getComponent(0);
            }
        });
    }

    /** Showing dialogs whose title contains the text. */
    public static List<JDialog> dialogs(String title) {
        List<JDialog> found = new ArrayList<JDialog>();
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof JDialog && windows[i].isShowing()
                    && String.valueOf(((JDialog) windows[i]).getTitle()).contains(title)) {
                found.add((JDialog) windows[i]);
            }
        }
        return found;
    }

    public static void closeDialogs() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                        windows[i].dispose();
                    }
                }
            }
        });
        settle();
    }

    /** The first component with this name inside the container. */
    public static Component named(Container root, String name) {
        Component[] children = root.getComponents();
        for (int i = 0; i < children.length; i++) {
            // Depth-first: a child is checked before its own descendants, and an earlier child's
            // whole subtree before later siblings. The button search below uses the same order.
            if (name.equals(children[i].getName())) {
                return children[i];
            }
            Component found = children[i] instanceof Container ? named((Container) children[i], name) : null;
            if (null != found) {
                return found;
            }
        }
        return null;
    }

    /** Waits, up to five seconds, for the host's sequencer to be Ready again. */
    public static void waitUntilReady() throws Exception {
        // Up to 100 polls of 50 ms, five seconds in all. On timeout it does not fail and simply
        // settles and returns.
        for (int i = 0; i < 100 && !"Ready".equals(SDAApp.getApplication().getSdaSequencer().getActiveStateName()); i++) {
            Thread.sleep(50);
        }
        settle();
    }

    /** The first button, found by its text, inside the container. */
    public static AbstractButton button(Container root, String text) {
        Component[] children = root.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof AbstractButton && text.equals(((AbstractButton) children[i]).getText())) {
                return (AbstractButton) children[i];
            }
            if (children[i] instanceof Container) {
                AbstractButton b = button((Container) children[i], text);
                if (null != b) {
                    return b;
                }
            }
        }
        return null;
    }

    public static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        // Any existing file is overwritten, and the text is written as UTF-8.
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
