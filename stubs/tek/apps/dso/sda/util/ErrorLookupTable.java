// Stand-in for the host's message table (tek.apps.dso.sda.util.ErrorLookupTable): the codes the module shows.
package tek.apps.dso.sda.util;

import java.util.HashMap;
import java.util.Map;

public class ErrorLookupTable {
    private static final Map MESSAGES = new HashMap();

    static {
        MESSAGES.put("E109", "The setup file failed its check and was not recalled.");
        MESSAGES.put("E805", "The setup file could not be recalled completely.");
        MESSAGES.put("E806", "The waveform file cannot be read.");
        MESSAGES.put("W701", "Worst case logging could not save");
        MESSAGES.put("E702", "Worst case log file not found.");
        MESSAGES.put("E703", "I/O error while logging worst case waveforms.");
        MESSAGES.put("E704", "Unable to copy the worst case waveform file.");
    }

    public static String getErrorString(String code) {
        return lookup(code);
    }

    public static String getWarningString(String code) {
        return lookup(code);
    }

    private static String lookup(String code) {
        String message = (String) MESSAGES.get(code);
        return message == null ? code : message;
    }
}
