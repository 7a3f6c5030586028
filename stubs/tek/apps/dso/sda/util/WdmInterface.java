// Stand-in for the host's waveform data manager interface (tek.apps.dso.sda.util.WdmInterface).
package tek.apps.dso.sda.util;

public interface WdmInterface {
    int getRecordLengthForFile(String file);

    void setAcquisitionRange(double startPercent, double stopPercent);
}
