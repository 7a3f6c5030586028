// Stand-in for the host's save/recall interface (tek.util.SaveRecallObject).
package tek.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;

/** An object whose state is written to and read back from a setup file. */
public interface SaveRecallObject {
    void saveToStream(DataOutputStream out);

    void recallFromReader(BufferedReader in);
}
