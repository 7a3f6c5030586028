// Stand-in for the oscilloscope's vertical system proxy (tek.apps.dso.proxies.VerticalSystemInterface).
package tek.apps.dso.proxies;

public interface VerticalSystemInterface {
    double getScaleForChannel(String channel);
}
