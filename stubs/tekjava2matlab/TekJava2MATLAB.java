// Stand-in for the MATLAB engine bridge (tekjava2matlab.TekJava2MATLAB): prints each command it receives and renders nothing.
package tekjava2matlab;

public class TekJava2MATLAB {
    private static TekJava2MATLAB instance;
    private boolean open = false;

    public static synchronized TekJava2MATLAB getInstance() {
        if (instance == null) {
            instance = new TekJava2MATLAB();
        }
        return instance;
    }

    public synchronized boolean isEngOpen() {
        return open;
    }

    public synchronized void engOpen() {
        open = true;
        System.out.println("MATLAB: engine opened");
    }

    public synchronized void engEvalString(String command) {
        System.out.println("MATLAB: " + command);
    }
}
