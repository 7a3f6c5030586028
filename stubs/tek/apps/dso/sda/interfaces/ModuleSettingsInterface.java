// Stand-in for the host's module settings interface (tek.apps.dso.sda.interfaces.ModuleSettingsInterface); the host calls nothing through it here.
package tek.apps.dso.sda.interfaces;

public interface ModuleSettingsInterface {
}
