// Stand-in for the host's waveform data manager (tek.apps.dso.sda.util.WdmAccessor), for waveform files of raw little-endian doubles.
package tek.apps.dso.sda.util;

import java.io.File;
import java.io.IOException;

import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Waveform files (.wfm, as the scope stand-in saves them, and .dat) hold raw little-endian
 * doubles. readFromWfmFile makes the .dat copy of a .wfm file that the analysis reads.
 */
public class WdmAccessor implements WdmInterface {
    private static WdmAccessor instance;
    private double startPercent = 0;
    private double stopPercent = 100;

    public static synchronized WdmAccessor getInstance() {
        if (instance == null) {
            instance = new WdmAccessor();
        }
        return instance;
    }

    /** The number of samples in the file, or -1 when it cannot be read. */
    public int getRecordLengthForFile(String file) {
        File f = new File(file);
        return f.isFile() ? (int) (f.length() / 8) : -1;
    }

    /** The part of the record, in percent, that the analysis takes. */
    public synchronized void setAcquisitionRange(double startPercent, double stopPercent) {
        this.startPercent = startPercent;
        this.stopPercent = stopPercent;
    }

    /** Returns the .dat file holding the samples of the given waveform file. */
    public String readFromWfmFile(String file) throws IOException {
        if (file.toLowerCase().endsWith(".dat")) {
            return file;
        }
        String dat = (file.toLowerCase().endsWith(".wfm") ? file.substring(0, file.length() - 4) : file) + ".dat";
        ScopeProxyRegistry.writeSamples(new File(dat), ScopeProxyRegistry.readSamples(new File(file)));
        return dat;
    }
}
