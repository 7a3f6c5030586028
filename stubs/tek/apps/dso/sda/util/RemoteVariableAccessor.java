// Stand-in for the host's remote variable access (tek.apps.dso.sda.util.RemoteVariableAccessor).
package tek.apps.dso.sda.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tek.util.Programmable;

/**
 * Remote variables by name. A variable set remotely (setVariable) reaches, as a property change
 * named after it, each Programmable that submitted that name; a value the application itself
 * stores (storeVariable) is only kept.
 */
public class RemoteVariableAccessor {
    private static final Map VALUES = new HashMap();
    private static final Dispatcher DISPATCHER = new Dispatcher() {
        private final List programmables = new ArrayList();

        public synchronized void addProgrammable(Programmable p) {
            programmables.add(p);
        }

        public void deliver(String name, String value) {
            Object[] all;
            synchronized (this) {
                all = programmables.toArray();
            }
            for (int i = 0; i < all.length; i++) {
                Programmable p = (Programmable) all[i];
                if (p.submitPropertyNames().contains(name) && p instanceof PropertyChangeListener) {
                    ((PropertyChangeListener) p).propertyChange(new PropertyChangeEvent(RemoteVariableAccessor.class, name, null, value));
                }
            }
        }
    };

    public static Dispatcher getDispatcher() {
        return DISPATCHER;
    }

    /** A remote client sets a variable. */
    public static void setVariable(String name, String value) {
        storeVariable(name, value);
        DISPATCHER.deliver(name, value);
    }

    public static synchronized void storeVariable(String name, String value) {
        VALUES.put(name, value);
    }

    public static synchronized String getVariable(String name) {
        return (String) VALUES.get(name);
    }

    public static interface Dispatcher {
        void addProgrammable(Programmable p);

        void deliver(String name, String value);
    }
}
