// Stand-in for the host's "Ref Levels" algorithm (tek.apps.dso.sda.meas.RefLevelsAlgorithm): the ref-level autoset of the active module.
package tek.apps.dso.sda.meas;

import java.util.Map;

import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.apps.dso.sda.model.ModuleInterface;
import tek.apps.dso.sda.model.ModuleModel;

/** Run by the sequencer while selected: has the active module set its levels from its sources. */
public class RefLevelsAlgorithm extends SdaAlgorithm {
    public static final String NAME = "Ref Levels";

    public RefLevelsAlgorithm() {
        super(null);
    }

    public String getName() {
        return NAME;
    }

    public void execute(Map acquisition) {
        ModuleInterface module = ModuleModel.getInstance().getActiveModule();
        InputsInterface inputs = module.getInputsInterface();
        if (inputs.isSingleEnded()) {
            String[] sources = inputs.getDPlusMinusSrcArrayForCombinedSource();
            module.getRefLevelsInterface().refLevelAutosetSingleEnded(sources[0], sources[1]);
        } else {
            module.getRefLevelsInterface().refLevelAutosetDiff(inputs.getDifferentialChannelSource());
        }
    }
}
