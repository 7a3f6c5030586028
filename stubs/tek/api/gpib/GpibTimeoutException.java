// Stand-in for the GPIB library's time-out exception (tek.api.gpib.GpibTimeoutException).
package tek.api.gpib;

public class GpibTimeoutException extends Exception {
    public GpibTimeoutException(String message) {
        super(message);
    }
}
