// Stand-in for the host's module loader interface (tek.apps.dso.sda.interfaces.ModuleLoader): how the host loads a module.
package tek.apps.dso.sda.interfaces;

import java.util.Vector;

import javax.swing.JPanel;

import tek.apps.dso.sda.model.ModuleInterface;
import tek.swing.support.TekMenu;

public interface ModuleLoader {
    ModuleInterface getModule();

    String getModuleName();

    String getVersion();

    /** The module's menus for the host's menu bar. */
    Vector getMenus();

    TekMenu getHelpMenu();

    void loadModule();

    void setListenerActive(boolean active);

    JPanel getPreferencesPanel();
}
