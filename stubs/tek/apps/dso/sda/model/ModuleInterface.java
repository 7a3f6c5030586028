// Stand-in for the host's module interface (tek.apps.dso.sda.model.ModuleInterface): what the host calls on a loaded module.
package tek.apps.dso.sda.model;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import tek.apps.dso.sda.interfaces.AnalysisPopulationInterface;
import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.apps.dso.sda.interfaces.PlotsInterface;
import tek.apps.dso.sda.interfaces.RefLevelsInterface;
import tek.apps.dso.sda.meas.SdaMeasurement;

public interface ModuleInterface {
    InputsInterface getInputsInterface();

    RefLevelsInterface getRefLevelsInterface();

    PlotsInterface getPlotInterface();

    AnalysisPopulationInterface getAnalysisPopulationInterface();

    String getModuleName();

    void setModuleName(String name);

    void addAlgorithms(SdaMeasurement measurement);

    void removeAlgorithms(SdaMeasurement measurement);

    void loadDefaults();

    /** The objects whose state a setup file holds, in file order. */
    Vector getSaveRecallList();

    void disableComponentsForSequencing();

    void enableComponentsAfterSequencing();

    void fillModuleDataToByteStream(ByteArrayOutputStream stream);

    void sendModuleNameToRG(ByteArrayOutputStream stream);

    int getAppNumber();

    void startPDFHelp();

    void startQuickStartGuide();

    void startWinHelp();
}
