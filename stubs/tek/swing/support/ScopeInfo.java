// Stand-in for the oscilloscope's identity (tek.swing.support.ScopeInfo): model, firmware and serial number come from settings.
package tek.swing.support;

/**
 * System properties sda.scope.model, sda.scope.firmware and sda.scope.serial name the scope;
 * sda.xga=true makes the module lay itself out for a 1024x768 screen.
 */
public class ScopeInfo {
    private static ScopeInfo instance;

    public static synchronized ScopeInfo getScopeInfo() {
        if (instance == null) {
            instance = new ScopeInfo();
        }
        return instance;
    }

    public boolean isXVGADisplay() {
        return Boolean.getBoolean("sda.xga");
    }

    public String getScopeModel() {
        return System.getProperty("sda.scope.model", "unknown");
    }

    public String getFirmwareVersion() {
        return System.getProperty("sda.scope.firmware", "unknown");
    }

    public String getScopeSerialNumber() {
        return System.getProperty("sda.scope.serial", "unknown");
    }
}
