/*
 * Keeps a single shared table of four slots, each pairing a measurement name with a plot object,
 * and notifies listeners when a slot's plot is replaced. Callers get the table through getInstance
 * and address slots by index 0 to 3 with getPlot/setPlot and getMeas/setMeas. The private per-slot
 * setters store NULL_PLOT or "None" in place of missing values, so a slot never holds null.
 * getPlotList and isAnyPlots read all four slots at once. Every public instance method
 * synchronizes on the one instance, so reads and writes of slots do not interleave.
 */
package tek.apps.dso.sda.SerialAnalysis.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import tek.apps.dso.sda.SerialAnalysis.interfaces.PlotTypeInterface;

public class PlotController {
    /**
     * Property name for the event setPlot fires; listeners registered under this name receive the
     * old and new plot.
     */
    public static final String PLOT_TYPE_PROP = "plotType";
    /**
     * Sole instance, created on the first getInstance call.
     */
    private static PlotController fieldPlotController = null;
    /**
     * Shared placeholder kept in any plot slot that has no plot, so getPlotType can be called on
     * every slot without a null check.
     */
    public final static NullPlotType NULL_PLOT  = new NullPlotType();    

    private PlotTypeInterface fieldPlotOne = NULL_PLOT;
    private PlotTypeInterface fieldPlotTwo = NULL_PLOT;
    private PlotTypeInterface fieldPlotThree = NULL_PLOT;
    private PlotTypeInterface fieldPlotFour = NULL_PLOT;

    /**
     * Each measurement slot starts as "None", which isAnyPlots treats as empty.
     */
    private String fieldMeas1 = "None";
    private String fieldMeas2 = "None";
    private String fieldMeas3 = "None";
    private String fieldMeas4 = "None";

    /**
     * Created on first use by getPcs.
     */
    private PropertyChangeSupport pcs = null;

    /**
     * Separators for getPlotList: D1 closes a measurement and opens its plot type, and D2 closes
     * one slot's pair and opens the next measurement.
     */
    private static final String D1 = "','";
    private static final String D2 = "';'";

    private PlotController() {
    }

    /**
     * The class-level lock makes two threads calling at the same moment still receive the same
     * instance.
     */
    public static synchronized PlotController getInstance() {
        if(fieldPlotController == null){
            fieldPlotController = new PlotController();
        }
        return fieldPlotController;
    }

    /**
    * Return the first plot
    */
    private PlotTypeInterface getPlotOne(){
        return this.fieldPlotOne;
    }

    /**
    * Return the second plot
    */
    private PlotTypeInterface getPlotTwo(){
        return this.fieldPlotTwo;
    }

    /**
    * Return the third plot
    */
    private PlotTypeInterface getPlotThree(){
        return this.fieldPlotThree;
    }

    /**
    * Return the fourth plot
    */
    private PlotTypeInterface getPlotFour(){
        return this.fieldPlotFour;
    }

    /**
     * Index 0 to 3 selects a slot; any other index returns null rather than NULL_PLOT, so callers
     * passing unchecked indexes must handle null.
     */
    public synchronized PlotTypeInterface getPlot(final int i) {
        PlotTypeInterface pti = null;
        switch (i) {
            case 0:
                pti = getPlotOne();
                break;
            case 1:
                pti = getPlotTwo();
                break;
            case 2:
                pti = getPlotThree();
                break;
            case 3:
                pti = getPlotFour();
                break;
            default:
                break;
        }
        return pti;
    }

    /**
    * Save the first plot
    */
    private void setPlotOne(final PlotTypeInterface fieldPlotOne) {
        // A null plot is stored as NULL_PLOT, and a stack trace is printed so the caller that
        // passed null shows up in the log while the slot stays usable.
        if (null == fieldPlotOne) {
            this.fieldPlotOne = NULL_PLOT;
            (new Exception()).printStackTrace();
        } else {
            this.fieldPlotOne = fieldPlotOne;
        }
    }

    /**
    * Save the second plot
    */
    private void setPlotTwo(final PlotTypeInterface fieldPlotTwo) {
        if (null == fieldPlotTwo) {
            this.fieldPlotTwo = NULL_PLOT;
            (new Exception()).printStackTrace();
        } else {
            this.fieldPlotTwo = fieldPlotTwo;
        }
    }

    /**
    * Save the third plot
    */
    private void setPlotThree(final PlotTypeInterface fieldPlotThree) {
        if (null == fieldPlotThree) {
            this.fieldPlotThree = NULL_PLOT;
            (new Exception()).printStackTrace();
        } else {
            this.fieldPlotThree = fieldPlotThree;
        }
    }

    /**
    * Save the fourth plot
    */
    private void setPlotFour(final PlotTypeInterface fieldPlotFour) {
        if (null == fieldPlotFour) {
            this.fieldPlotFour = NULL_PLOT;
            (new Exception()).printStackTrace();
        } else {
            this.fieldPlotFour = fieldPlotFour;
        }
    }

    /**
     * Replaces the plot in slot i, announces the change, then detaches the measurement listeners
     * of a replaced eye-diagram model.
     */
    public synchronized void setPlot(final int i, final PlotTypeInterface pti) {
        // The old plot is read before the slot is overwritten, so the event can carry it and the
        // EyeDiagramModel check below can see it.
        final PlotTypeInterface plot = getPlot(i);
        switch (i) {
            case 0:
                setPlotOne(pti);
                break;
            case 1:
                setPlotTwo(pti);
                break;
            case 2:
                setPlotThree(pti);
                break;
            case 3:
                setPlotFour(pti);
                break;
            default:
                break;
        }
		// The event carries pti as passed, so a null argument is reported as null even though the
		// slot now holds NULL_PLOT. PropertyChangeSupport sends nothing when old and new are equal
		// and non-null, so setting the same plot again is silent. For an index outside 0 to 3 no
		// slot changes, but the event still fires with a null old value.
		getPcs().firePropertyChange(PLOT_TYPE_PROP, plot, pti);
        // The identity check leaves listeners in place when an eye-diagram model is set into its
        // own slot again; only a model that is actually replaced loses them.
        if (plot instanceof EyeDiagramModel && plot != pti) {
            ((EyeDiagramModel) plot).removeMeasListeners();
        }
    }

    /**
    * Return the first measurement
    */
    private String getMeas1(){
        return this.fieldMeas1;
    }

    /**
    * Save the first measurement
    */
    private void setMeas1(final String fieldMeas1) {
        // Null or empty names become "None", so the slot still counts as empty in isAnyPlots and
        // prints as None in getPlotList.
        if (null == fieldMeas1 || "".equals(fieldMeas1)) {
            this.fieldMeas1 = "None";
            (new Exception()).printStackTrace();
        } else {
            this.fieldMeas1 = fieldMeas1;
        }
    }

    /**
    * Return the second measurement
    */
    private String getMeas2(){
        return this.fieldMeas2;
    }

    /**
    * Save the second measurement
    */
    private void setMeas2(final String fieldMeas2) {
        if (null == fieldMeas2 || "".equals(fieldMeas2)) {
            this.fieldMeas2 = "None";
            (new Exception()).printStackTrace();
        } else {
            this.fieldMeas2 = fieldMeas2;
        }
    }

    /**
    * Return the third measurement
    */
    private String getMeas3(){
        return this.fieldMeas3;
    }

    /**
    * Save the third measurement
    */
    private void setMeas3(final String fieldMeas3) {
        if (null == fieldMeas3 || "".equals(fieldMeas3)) {
            this.fieldMeas3 = "None";
            (new Exception()).printStackTrace();
        } else {
            this.fieldMeas3 = fieldMeas3;
        }
    }

    /**
    * Return the fourth measurement
    */
    private String getMeas4(){
        return this.fieldMeas4;
    }

    /**
    * Save the fourth measurement
    */
    private void setMeas4(final String fieldMeas4) {
        if (null == fieldMeas4 || "".equals(fieldMeas4)) {
            this.fieldMeas4 = "None";
            (new Exception()).printStackTrace();
        } else {
            this.fieldMeas4 = fieldMeas4;
        }
    }

    /**
     * An out-of-range index returns an empty string, not "None".
     */
    public synchronized String getMeas(final int i) {
        String meas = "";
        switch (i) {
            case 0:
                meas = getMeas1();
                break;
            case 1:
                meas = getMeas2();
                break;
            case 2:
                meas = getMeas3();
                break;
            case 3:
                meas = getMeas4();
                break;
            default:
                break;
        }
        return meas;
    }

    /**
     * An out-of-range index is ignored, and measurement changes fire no event.
     */
    public synchronized void setMeas(final int i, final String meas) {
        switch (i) {
            case 0:
                setMeas1(meas);
                break;
            case 1:
                setMeas2(meas);
                break;
            case 2:
                setMeas3(meas);
                break;
            case 3:
                setMeas4(meas);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one string of all four slots in order, each written as its measurement then its plot
     * type, with values appended exactly as stored. With measurements A, B, C, D and plot types P,
     * Q, R, S the result is {'A','P';'B','Q';'C','R';'D','S'}.
     */
    public synchronized String getPlotList() {
		final StringBuffer buffer = new StringBuffer();
        buffer.append('{');
        buffer.append('\'');
        buffer.append(this.fieldMeas1);
        buffer.append(D1);
        buffer.append(this.fieldPlotOne.getPlotType());
        buffer.append(D2);
        buffer.append(this.fieldMeas2);
        buffer.append(D1);
        buffer.append(this.fieldPlotTwo.getPlotType());
        buffer.append(D2);
        buffer.append(this.fieldMeas3);
        buffer.append(D1);
        buffer.append(this.fieldPlotThree.getPlotType());
        buffer.append(D2);
        buffer.append(this.fieldMeas4);
        buffer.append(D1);
        buffer.append(this.fieldPlotFour.getPlotType());
        buffer.append('\'');
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Returns true as soon as one slot has both a measurement and a plot type other than "None"; a
     * slot with only one of the two set does not count.
     */
    public synchronized boolean isAnyPlots() {
        int i;
        boolean found = false;
        for (i = 0; i < 4; i ++) {
            String meas;
            String plotType;
            switch (i) {
                case 0:
                    meas = this.fieldMeas1;
                    plotType = this.fieldPlotOne.getPlotType();
                    break;
                case 1:
                    meas = this.fieldMeas2;
                    plotType = this.fieldPlotTwo.getPlotType();
                    break;
                case 2:
                    meas = this.fieldMeas3;
                    plotType = this.fieldPlotThree.getPlotType();
                    break;
                case 3:
                    meas = this.fieldMeas4;
                    plotType = this.fieldPlotFour.getPlotType();
                    break;
                default:
                    meas = "None";
                    plotType = "None";
                    break;
            }
            if ( !(meas.equals("None") || plotType.equals("None"))) {
                found = true;
                break;
            }
        }
        return found;
    }

    public synchronized String getPlotConfig() {
        return "";
    }

    /**
     * Not synchronized itself; every caller is a synchronized method, which keeps two threads from
     * creating separate supports.
     */
    private PropertyChangeSupport getPcs() {
        if (null == pcs) {
            pcs = new PropertyChangeSupport(this);
        }
        return pcs;
    }

    public synchronized void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        getPcs().addPropertyChangeListener(propertyName, listener);
    }

    public synchronized void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        getPcs().removePropertyChangeListener(propertyName, listener);
    }

    public synchronized void addPropertyChangeListener(final PropertyChangeListener listener) {
        getPcs().addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(final PropertyChangeListener listener) {
        getPcs().removePropertyChangeListener(listener);
    }
}
