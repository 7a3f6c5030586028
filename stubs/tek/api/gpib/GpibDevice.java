// Stand-in for the oscilloscope's GPIB connection (tek.api.gpib.GpibDevice): answers the few commands the module sends.
package tek.api.gpib;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Understands SAVE:WAVEFORM source,"file" (writes the source's input signal to the file; a
 * file it cannot write queues 256, "File name not found", when the folder is missing, else 250,
 * "Mass storage error") and BUSY? (the stand-in finishes each command before it returns, so it
 * is never busy). Any other command or query puts error 113, "Undefined header", in the scope's
 * error queue. Each command sent is echoed on standard output.
 */
public class GpibDevice {
    private static final Pattern SAVE_WAVEFORM = Pattern.compile("SAVE:WAVEFORM\\s+(\\w+)\\s*,\\s*\"(.*)\"\\s*",
            Pattern.CASE_INSENSITIVE);
    private int timeout = 13;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public synchronized void send(String command) {
        System.out.println("GPIB: " + command);
        ScopeProxyRegistry scope = ScopeProxyRegistry.getRegistry();
        Matcher m = SAVE_WAVEFORM.matcher(command.trim());
        if (m.matches()) {
            double[] signal = scope.readSignal(m.group(1));
            if (null == signal) {
                scope.queueError(2200, "Execution error: no waveform in " + m.group(1));
                return;
            }
            File file = new File(m.group(2));
            try {
                ScopeProxyRegistry.writeSamples(file, signal);
            } catch (IOException e) {
                if (null != file.getParentFile() && !file.getParentFile().isDirectory()) {
                    scope.queueError(256, "File name not found: " + file);
                } else {
                    scope.queueError(250, "Mass storage error: " + e.getMessage());
                }
            }
        } else {
            scope.queueError(113, "Undefined header: " + command);
        }
    }

    public synchronized String getReplyForQuery(String query) throws GpibTimeoutException {
        if (query.trim().equalsIgnoreCase("BUSY?")) {
            return "0";
        }
        ScopeProxyRegistry.getRegistry().queueError(113, "Undefined header: " + query);
        throw new GpibTimeoutException("no reply to " + query);
    }
}
