// Stand-in for the oscilloscope's waveform preamble proxy (tek.apps.dso.proxies.WfmpreSystemInterface).
package tek.apps.dso.proxies;

public interface WfmpreSystemInterface {
    double getPt_off(String source);

    int getRecordLength(String source);

    void setDataStart(int start);
}
