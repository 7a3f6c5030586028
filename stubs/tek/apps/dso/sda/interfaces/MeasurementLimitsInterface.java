// Stand-in for the host's measurement limits interface (tek.apps.dso.sda.interfaces.MeasurementLimitsInterface); the host calls nothing through it here.
package tek.apps.dso.sda.interfaces;

public interface MeasurementLimitsInterface {
}
