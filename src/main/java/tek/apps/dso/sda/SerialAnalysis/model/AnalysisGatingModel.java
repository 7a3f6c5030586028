/*
 * Holds one lazily created GatingModel; the private constructor leaves the synchronized
 * getInstance as the only creator, so every caller shares that instance.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import tek.apps.dso.sda.model.GatingModel;

public class AnalysisGatingModel extends GatingModel
{
  private static AnalysisGatingModel analysisGatingModel = null;

  private AnalysisGatingModel()
  {
    super();
  }

  public static synchronized AnalysisGatingModel getInstance()
  {
    if (null == analysisGatingModel)
    {
      analysisGatingModel = new AnalysisGatingModel();
    }
    return analysisGatingModel;
  }
}
