// Stand-in for the host widget library's compact titled panel (tek.swing.support.TekLabelledPanelNoSpace).
package tek.swing.support;

public class TekLabelledPanelNoSpace extends TekLabelledPanel {
}
