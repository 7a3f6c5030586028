// Stand-in for the oscilloscope's waveform access proxy (tek.apps.dso.proxies.WaveformAccessInterface).
package tek.apps.dso.proxies;

public interface WaveformAccessInterface {
    boolean isSourceOn(String source);

    boolean isSourceReference(String source);

    void turnOnSource(String source) throws SourceInvalidException;
}
