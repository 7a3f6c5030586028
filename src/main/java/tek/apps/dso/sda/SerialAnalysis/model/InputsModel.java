/*
 * Holds the input source settings as one shared instance that is reached only through getInstance,
 * because the constructor is private. The constructor writes the default values once, the first
 * time the instance is built.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.model.AbstractInputsModel;

public class InputsModel extends AbstractInputsModel
{

   protected static InputsModel inputsModel = null;
   
  /**
   * Create a InputsModel object.
   */
  private InputsModel()
  {
        // Set default values
        setSingleEnded(false);
        // The defaults are a differential source on Ch1, a single-ended pair on Ch1 and Ch3, and a
        // live source type. Each file name starts as the acquisition data directory followed by a
        // separator.
        setDifferentialChannelSource("Ch1");
        setDifferentialFileName(new StringBuffer(Constants.ACQ_DATA_DIRECTORY)
                                    .append(Constants.SEPARATOR).toString());
        setSEDPlusDMinusChannelsSourceString("Ch1, Ch3");
        setDMinusFileName(new StringBuffer(Constants.ACQ_DATA_DIRECTORY)
                                    .append(Constants.SEPARATOR).toString());
        setDPlusFileName(new StringBuffer(Constants.ACQ_DATA_DIRECTORY)
                                    .append(Constants.SEPARATOR).toString());
        setSourceType("Live");
   }

   /**
    * Synchronized so that two threads calling this for the first time at once cannot each build
    * their own instance.
    */
   public static synchronized InputsModel getInstance()
   {
      if (null == inputsModel)
      {
        inputsModel = new InputsModel();
      }
       return inputsModel;
   }
    
   
  

}
