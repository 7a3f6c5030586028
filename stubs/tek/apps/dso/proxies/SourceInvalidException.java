// Stand-in for the oscilloscope proxies' invalid-source exception (tek.apps.dso.proxies.SourceInvalidException).
package tek.apps.dso.proxies;

public class SourceInvalidException extends Exception {
    public SourceInvalidException(String message) {
        super(message);
    }
}
