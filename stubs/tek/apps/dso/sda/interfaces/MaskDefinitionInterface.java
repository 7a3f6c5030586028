// Stand-in for the host's mask definition interface (tek.apps.dso.sda.interfaces.MaskDefinitionInterface); the host calls nothing through it here.
package tek.apps.dso.sda.interfaces;

public interface MaskDefinitionInterface {
}
