// Stand-in for the host's error notifier (tek.apps.dso.sda.util.Notifier): the host logs each error code it is told of.
package tek.apps.dso.sda.util;

public class Notifier {
    private static Notifier instance;

    public static synchronized Notifier getInstance() {
        if (instance == null) {
            instance = new Notifier();
        }
        return instance;
    }

    public void notifyError(String code) {
        System.out.println("Error notified: " + ErrorLookupTable.getErrorString(code));
    }
}
