// Stand-in for the oscilloscope's measurement system proxy (tek.apps.dso.proxies.MeasurementSystemInterface).
package tek.apps.dso.proxies;

public interface MeasurementSystemInterface {
    double getImmediateValue();

    void setImmediateSource1(String source);

    void setImmediateType(String type);
}
