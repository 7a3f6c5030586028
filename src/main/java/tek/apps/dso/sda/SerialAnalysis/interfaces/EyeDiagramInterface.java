/*
 * Adds eye-diagram settings to both the plot-type contract and the mask definition contract: which
 * bits to include, mask display, mask type and standard, and a mask file. Each setting is a string
 * with a getter and setter pair, and the string constants give their property names.
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

import tek.apps.dso.sda.interfaces.MaskDefinitionInterface;

/**
 * Interface for eyediagram plot type.
 */
public interface EyeDiagramInterface
   extends PlotTypeInterface,
           MaskDefinitionInterface
{
   ///////////////////////////////////////
   // Defaults
   ///////////////////////////////////////  
   public final static String[] BIT_TYPE_ARRAY =
   {
      SAConstants.EYE_BIT_TYPE_ALL, 
      SAConstants.EYE_BIT_TYPE_TRANSITION, 
      SAConstants.EYE_BIT_TYPE_NON_TRANSITION
   };
   
   /**
    * Choice lists of mask type labels, one for InfiniBand and the next one for PCI Express. Their
    * entries are plain display text.
    */
   public final static String[] INFINIBAND_MASK_TYPE_ARRAY =
   {
      "Receiver R1.1", 
      "Cable R1.1", 
      "TP1 R1.1", 
      "TP2 R1.1", 
      "TP3 R1.1", 
      "TP4 R1.1", 
      "TP5 R1.1", 
      "TP6 R1.1", 
      "TP7 R1.1", 
      "TP8 R1.1", 
      "TP9 R1.1", 
      "TP10 R1.1"
   };
   
   public final static String[] PCI_EXPRESS_MASK_TYPE_ARRAY =
   {
      "Receiver", 
      "Transmitter Tbit", 
      "Transmitter NTbit"
   };

   ///////////////////////////////////////
   // Properties
   ///////////////////////////////////////  
   public final static String EYE_BIT_TYPE = "bitType";
   public final static String EYE_MASK_DISPLAY_STATE = "maskDisplayState";
   
   public final static String EYE_MASK_TYPE = "maskType";    
   public final static String EYE_MASK_STANDARD = "maskStandard";
   public final static String MASK_FILENAME_PROP = "maskFilename";   

   public String getBitType();
   public void setBitType(String bitType);

   public String getMaskDisplayState();
   public void setMaskDisplayState(String maskDisplayState);
   
   public String getMaskType();
   public void setMaskType(String desc);
   /**
    * A second mask type setter beside setMaskType; the interface itself does not define how the
    * two differ.
    */
   public void setMaskTypeNoProperty(String desc);
   
   public String getMaskStandard();
   public void setMaskStandard(String standard);

   public String getMaskFilename();
   public void   setMaskFilename(String pathRoot);
}//end interface
