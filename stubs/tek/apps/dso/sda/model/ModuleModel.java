// Stand-in for the host's module registry (tek.apps.dso.sda.model.ModuleModel): the module that is loaded and active.
package tek.apps.dso.sda.model;

public class ModuleModel {
    private static ModuleModel instance;
    private ModuleInterface activeModule;
    private String activeModuleName = "";

    public static synchronized ModuleModel getInstance() {
        if (instance == null) {
            instance = new ModuleModel();
        }
        return instance;
    }

    public synchronized void setActiveModule(ModuleInterface module, String name) {
        activeModule = module;
        activeModuleName = name;
    }

    public synchronized ModuleInterface getActiveModule() {
        return activeModule;
    }

    public synchronized String getActiveModuleName() {
        return activeModuleName;
    }
}
