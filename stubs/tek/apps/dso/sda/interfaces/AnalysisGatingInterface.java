// Stand-in for the host's gating interface (tek.apps.dso.sda.interfaces.AnalysisGatingInterface).
package tek.apps.dso.sda.interfaces;

public interface AnalysisGatingInterface {
    String[] ALIGNMENT_ARRAY = { "Centered", "Left", "Right" };
    String[] GATING_UNITS_ARRAY = { "UI", "Samples" };

    void setGatingState(String state);
}
