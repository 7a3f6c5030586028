// Stand-in for the host's limits interface (tek.apps.dso.sda.interfaces.LimitsInterface); the host calls nothing through it here.
package tek.apps.dso.sda.interfaces;

public interface LimitsInterface {
}
