package tek.apps.dso.sda.SerialAnalysis.model;

import tek.apps.dso.sda.interfaces.ModuleSettingsInterface;

// ****************************************************************************
/**
 * Model class holding the Module Settings for the SerialAnalysis
 * measurements module.
 *
 */
// ****************************************************************************
public class ModuleSettingsModel implements ModuleSettingsInterface
{

   /**
    * Single shared instance, created on the first call to getInstance.
    */
   private static ModuleSettingsModel moduleSettingsModel = null;

	//**************************************************************************
	/**
	 * The test point as a string, e.g. TP5
	 */
	//**************************************************************************
	private String testPoint = "";


   /**
    * Create a ModuleSettingsModel object.
    */
  private ModuleSettingsModel()
  {
  }


   public static synchronized ModuleSettingsModel getInstance()
   {
      if (null == moduleSettingsModel)
      {
        moduleSettingsModel = new ModuleSettingsModel();
      }
       return moduleSettingsModel;
   }


  /***************************************************************************
   * Sets the Test point
   * @param point the test point
   */
  public synchronized void setTestPoint(String point)
  {
    // Stores any value, including null, so getTestPoint returns an empty string only until the
    // first set.
    testPoint = point;
  }
  
  /***************************************************************************
   * Gets the Test point
   * @return the test point
   */
  public synchronized String getTestPoint()
  {
    return testPoint;
  }
}
