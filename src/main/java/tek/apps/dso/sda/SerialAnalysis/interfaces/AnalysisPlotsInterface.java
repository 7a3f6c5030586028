/*
 * Adds no members; it only gives PlotsInterface a serial-analysis type name.
 */
package tek.apps.dso.sda.SerialAnalysis.interfaces;

import tek.apps.dso.sda.interfaces.PlotsInterface;

public interface AnalysisPlotsInterface extends PlotsInterface {

}//end interface
