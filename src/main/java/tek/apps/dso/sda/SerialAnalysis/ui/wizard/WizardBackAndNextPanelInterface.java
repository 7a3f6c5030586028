/*
 * Lets wizard steps link into a back/next chain and report their selection summary as a string.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

public interface WizardBackAndNextPanelInterface {
	public String getStepSelection();
	public WizardBackAndNextPanelInterface getNext();
	public WizardBackAndNextPanelInterface getBack();
	public void setNext(WizardBackAndNextPanelInterface wizardPanel);
	public void setBack(WizardBackAndNextPanelInterface wizardPanel);
}
