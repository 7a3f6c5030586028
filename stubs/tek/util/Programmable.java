// Stand-in for the host's remote-programming interface (tek.util.Programmable).
package tek.util;

import java.util.Vector;

/** An object that handles the remote variables whose names it submits. */
public interface Programmable {
    Vector submitPropertyNames();
}
