/*
 * Shows the wizard's plot-selection step, four check boxes choosing eye diagram, TIE jitter
 * spectrum, TIE jitter histogram and jitter-at-BER bathtub plots, and mirrors each box into the
 * shared WizardModel singleton. The constructor runs jbInit, which lays the boxes out through lazy
 * getters and, on an XVGA display, rescales sizes through mapToXGA. A click fires the box's
 * handler, which copies its state into the matching model property. restoreLocalSettings resets
 * both boxes and model to all selected. The panel also keeps references to its neighbouring wizard
 * steps.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Implementing WizardBackAndNextPanelInterface lets this panel sit in a doubly linked chain of
 * steps: setNext and setBack store neighbours, and getNext and getBack return them, null until
 * set.
 */
public class WizardPlotsPanel extends TekLabelledPanelNoSpace
  implements WizardBackAndNextPanelInterface {

  private GridBagLayout thisGridBagLayout = new GridBagLayout();
  private JCheckBox eyeDiagramCheckBox = null;
  private JCheckBox jitterSpectrumCheckBox = null;
  private JCheckBox bathtubCurveCheckBox = null;
  private JCheckBox jitterHistogramCheckBox = null;
  private WizardBackAndNextPanelInterface nextPanel = null;
  private WizardBackAndNextPanelInterface backPanel = null;
  /**
   * Filled by setStepSelection and emptied by deleteStepSelection; getStepSelection returns an
   * empty string until something is appended.
   */
  private StringBuffer stepSelection = new StringBuffer();

  public WizardPlotsPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stand-alone preview that installs the Phoenix look and feel before the panel exists, so the
   * boxes are created with its UI delegates.
   */
  public static void main(String[] args) {
    try {
      UIManager.getLookAndFeel();
      UIManager.setLookAndFeel(new PhoenixLookAndFeel());

      javax.swing.JFrame parentJFrame = new javax.swing.JFrame();
      WizardPlotsPanel panelWizardPlot = new WizardPlotsPanel();
      Dimension d = new Dimension(200, 340);
      panelWizardPlot.setSize(d);

      parentJFrame.setContentPane(panelWizardPlot);
      parentJFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      if (ScopeInfo.getScopeInfo().isXVGADisplay())
        parentJFrame.setSize(new Dimension(320, 442));
      parentJFrame.pack();
      parentJFrame.show();
    }
    catch (Throwable t) {
      t.printStackTrace(System.out);
    }
  }

  /**
   * Sets the 200x340 VGA sizes and title, adds the boxes, and only then calls mapToXGA; run
   * earlier, its mapped panel sizes would be overwritten by the setMinimumSize and
   * setPreferredSize calls here.
   */
  private void jbInit() throws Exception {
    try {
      this.setMaximumSize(new Dimension(2147483647, 2147483647)); // XGA -- no change
      this.setMinimumSize(new Dimension(200, 340));
      this.setPreferredSize(new Dimension(200, 340));
      this.setLayout(thisGridBagLayout);
      this.setTitle("7. Select Plot Types");

      // All four boxes share column 0, rows 0 to 3. GridBagLayout gives a column the largest
      // weightx of its cells, so the 0.25 on three rows hands that column all spare width and the
      // 0.0 on the spectrum row changes nothing; fill BOTH then stretches every box across. With
      // every weighty 0.0, spare height goes to no row and the block stays centred vertically.
      this.add(getEyeDiagramCheckBox(),
               new GridBagConstraints(0, 0, 1, 1, 0.25, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.BOTH,
               new Insets(4, 12, 4, 4), 0, 0));
      this.add(getJitterSpectrumCheckBox(),
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.BOTH,
               new Insets(4, 12, 4, 4), 0, 0));
      this.add(getBathtubCurveCheckBox(),
               new GridBagConstraints(0, 2, 1, 1, 0.25, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.BOTH,
               new Insets(4, 12, 4, 4), 0, 0));
      this.add(getJitterHistogramCheckBox(),
               new GridBagConstraints(0, 3, 1, 1, 0.25, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.BOTH,
               new Insets(4, 12, 4, 4), 0, 0));

      if (ScopeInfo.getScopeInfo().isXVGADisplay())
        mapToXGA();
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() + ".jbInit: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
  }

  /**
   * Creates the box on first call and returns that instance afterwards; jbInit, mapToXGA, the
   * click handler and restoreLocalSettings all reach it this way. If a setter throws part-way, the
   * field already holds the box, so later calls return it as configured so far.
   */
  protected JCheckBox getEyeDiagramCheckBox() {
    try {
      if (null == eyeDiagramCheckBox) {
        eyeDiagramCheckBox = new JCheckBox();
        eyeDiagramCheckBox.setMaximumSize(new Dimension(2147483647, 2147483647)); // XGA -- no change
        eyeDiagramCheckBox.setMinimumSize(new Dimension(50, 17));
        eyeDiagramCheckBox.setPreferredSize(new Dimension(50, 17));
        eyeDiagramCheckBox.setName("eyeDiagramCheckBox");
        // No filled content area, no border and not opaque, so the labelled panel's background
        // shows through behind the white text.
        eyeDiagramCheckBox.setContentAreaFilled(false);
        eyeDiagramCheckBox.setBorder(null);
        eyeDiagramCheckBox.setOpaque(false);
        // Mouse clicks do not move keyboard focus to the box, and no focus rectangle is painted.
        eyeDiagramCheckBox.setRequestFocusEnabled(false);
        eyeDiagramCheckBox.setFocusPainted(false);
        eyeDiagramCheckBox.setEnabled(true);
        eyeDiagramCheckBox.setForeground(Color.white);
        // Every box starts selected; the constructor does not write these states to WizardModel,
        // only the click handlers and restoreLocalSettings do.
        eyeDiagramCheckBox.setSelected(true);
        eyeDiagramCheckBox.setText("Eye Diagram");
        // The anonymous listener only forwards the event to the package-level handler below.
        eyeDiagramCheckBox.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            eyeDiagramCheckBox_actionPerformed(e);
          }
        });

      }
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() +
                         ".getEyeDiagramCheckBox: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
    return eyeDiagramCheckBox;
  }

  protected JCheckBox getJitterSpectrumCheckBox() {
    try {
      if (null == jitterSpectrumCheckBox) {
        jitterSpectrumCheckBox = new JCheckBox();
        jitterSpectrumCheckBox.setMaximumSize(new Dimension(2147483647, 2147483647)); // XGA -- no change
        jitterSpectrumCheckBox.setMinimumSize(new Dimension(50, 17));
        jitterSpectrumCheckBox.setPreferredSize(new Dimension(50, 17));
        jitterSpectrumCheckBox.setName("jitterSpectrumCheckBox");
        jitterSpectrumCheckBox.setContentAreaFilled(false);
        jitterSpectrumCheckBox.setBorder(null);
        jitterSpectrumCheckBox.setOpaque(false);
        jitterSpectrumCheckBox.setRequestFocusEnabled(false);
        jitterSpectrumCheckBox.setFocusPainted(false);
        jitterSpectrumCheckBox.setEnabled(true);
        jitterSpectrumCheckBox.setForeground(Color.white);
        jitterSpectrumCheckBox.setSelected(true);
        jitterSpectrumCheckBox.setText("Spectrum (TIE Jitter)");
        jitterSpectrumCheckBox.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jitterSpectrumCheckBox_actionPerformed(e);
          }
        });
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() +
                         ".getJitterSpectrumCheckBox: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
    return jitterSpectrumCheckBox;
  }

  protected JCheckBox getJitterHistogramCheckBox() {
    try {
      if (null == jitterHistogramCheckBox) {
        jitterHistogramCheckBox = new JCheckBox();
        jitterHistogramCheckBox.setMaximumSize(new Dimension(2147483647, 2147483647)); // XGA -- no change
        jitterHistogramCheckBox.setMinimumSize(new Dimension(50, 17));
        jitterHistogramCheckBox.setPreferredSize(new Dimension(50, 17));
        jitterHistogramCheckBox.setName("jitterHistogramCheckBox");
        jitterHistogramCheckBox.setContentAreaFilled(false);
        jitterHistogramCheckBox.setBorder(null);
        jitterHistogramCheckBox.setOpaque(false);
        jitterHistogramCheckBox.setRequestFocusEnabled(false);
        jitterHistogramCheckBox.setFocusPainted(false);
        jitterHistogramCheckBox.setEnabled(true);
        jitterHistogramCheckBox.setForeground(Color.white);
        jitterHistogramCheckBox.setSelected(true);
        jitterHistogramCheckBox.setText("Jitter Histogram (TIE Jitter)");
        jitterHistogramCheckBox.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jitterHistogramCheckBox_actionPerformed(e);
          }
        });
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() +
                         ".getJitterHistogramCheckBox: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
    return jitterHistogramCheckBox;
  }

  protected JCheckBox getBathtubCurveCheckBox() {
    try {
      if (null == bathtubCurveCheckBox) {
        bathtubCurveCheckBox = new JCheckBox();
        bathtubCurveCheckBox.setMaximumSize(new Dimension(2147483647, 2147483647)); // XGA -- no change
        bathtubCurveCheckBox.setMinimumSize(new Dimension(50, 17));
        bathtubCurveCheckBox.setPreferredSize(new Dimension(50, 17));
        bathtubCurveCheckBox.setName("bathtubCurveCheckBox");
        bathtubCurveCheckBox.setContentAreaFilled(false);
        bathtubCurveCheckBox.setBorder(null);
        bathtubCurveCheckBox.setOpaque(false);
        bathtubCurveCheckBox.setRequestFocusEnabled(false);
        bathtubCurveCheckBox.setFocusPainted(false);
        bathtubCurveCheckBox.setEnabled(true);
        bathtubCurveCheckBox.setForeground(Color.white);
        bathtubCurveCheckBox.setSelected(true);
        bathtubCurveCheckBox.setText("Bathtub Curve (Jitter@BER)");
        bathtubCurveCheckBox.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            bathtubCurveCheckBox_actionPerformed(e);
          }
        });
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() +
                         ".getBathtubCurveCheckBox: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
    return bathtubCurveCheckBox;
  }

  /**
   * Reads the box state after the click has toggled it and writes that boolean to the model; the
   * event itself is unused. Unticking a selected box, for example, gives isSelected false, so
   * setEyeDiagramPlotProperty(false) runs.
   */
  void eyeDiagramCheckBox_actionPerformed(ActionEvent e) {
    try {
      if (getEyeDiagramCheckBox().isSelected()) {
        WizardModel.getInstance().setEyeDiagramPlotProperty(true);
      }
      else {
        WizardModel.getInstance().setEyeDiagramPlotProperty(false);
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println
        (this.getClass().getName() +
         ".eyeDiagramCheckBox_actionPerformed: " +
         System.getProperty("line.separator") +
         ex.getMessage());
      handleException(ex);
    }
  }

  /**
   * Same pattern as the eye diagram handler, feeding the TIE jitter spectrum property.
   */
  void jitterSpectrumCheckBox_actionPerformed(ActionEvent e) {
    try {
      if (getJitterSpectrumCheckBox().isSelected()) {
        WizardModel.getInstance().setTieJitterSpectrumPlotProperty(true);
      }
      else {
        WizardModel.getInstance().setTieJitterSpectrumPlotProperty(false);
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println
        (this.getClass().getName() + ".jitterSpectrumCheckBox_actionPerformed: " +
         System.getProperty("line.separator") +
         ex.getMessage());
      handleException(ex);
    }
  }

  /**
   * Same pattern, feeding the TIE jitter histogram property.
   */
  void jitterHistogramCheckBox_actionPerformed(ActionEvent e) {
    try {
      if (getJitterHistogramCheckBox().isSelected()) {
        WizardModel.getInstance().setTieJitterHistogramPlotProperty(true);
      }
      else {
        WizardModel.getInstance().setTieJitterHistogramPlotProperty(false);
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println
        (this.getClass().getName() + ".jitterHistogramCheckBox_actionPerformed: " +
         System.getProperty("line.separator") +
         ex.getMessage());
      handleException(ex);
    }
  }

  /**
   * Same pattern, feeding the jitter-at-BER bathtub curve property.
   */
  void bathtubCurveCheckBox_actionPerformed(ActionEvent e) {
    try {
      if (getBathtubCurveCheckBox().isSelected()) {
        WizardModel.getInstance().setJitterAtBerBathtubCurvePlotProperty
          (true);
      }
      else {
        WizardModel.getInstance().setJitterAtBerBathtubCurvePlotProperty
          (false);
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() +
                         ".bathtubCurveCheckBox_actionPerformed: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
  }

  public WizardBackAndNextPanelInterface getNext() {
    return nextPanel;
  }

  public WizardBackAndNextPanelInterface getBack() {
    return backPanel;
  }

  public String getStepSelection() {
    return stepSelection.toString();
  }

  /**
   * Appends rather than replaces: calls with "A" then "B" leave "AB", so deleteStepSelection is
   * needed to start from empty.
   */
  private void setStepSelection(String s) {
    try {
      stepSelection.append(s);
    }
    catch (Exception e) {
      System.out.println(this.getClass().getName() +
                         ".setStepSelection(): " +
                         System.getProperty("line.separator") +
                         e.getMessage());
      handleException(e);
    }
  }

  /**
   * Removes characters from index 0 to the current length, leaving the same buffer empty for
   * reuse.
   */
  private void deleteStepSelection() {
    try {
      stepSelection.delete(0, stepSelection.length());
    }
    catch (Exception e) {
      System.out.println(this.getClass().getName() + ".deleteStepSelection(): " +
                         System.getProperty("line.separator") +
                         e.getMessage());
      handleException(e);
    }
  }

  /**
   * Stores the following step; passing null unlinks it.
   */
  public void setNext(WizardBackAndNextPanelInterface nextPanel) {
    try {
      this.nextPanel = nextPanel;
    }
    catch (Exception e) {
      System.out.println(this.getClass().getName() + ".setNext(): " +
                         System.getProperty("line.separator") +
                         e.getMessage());
      handleException(e);
    }
  }

  public void setBack(WizardBackAndNextPanelInterface backPanel) {
    try {
      this.backPanel = backPanel;
    }
    catch (Exception e) {
      System.out.println(this.getClass().getName() + ".setBack(): " +
                         System.getProperty("line.separator") +
                         e.getMessage());
      handleException(e);
    }
  }

  /**
   * Ticks every box, then writes true to all four model properties directly, because setSelected
   * fires no action event and the click handlers would not run to update the model.
   */
  public void restoreLocalSettings() {
    try {
      getEyeDiagramCheckBox().setSelected(true);
      getJitterSpectrumCheckBox().setSelected(true);
      getJitterHistogramCheckBox().setSelected(true);
      getBathtubCurveCheckBox().setSelected(true);

      WizardModel.getInstance().setEyeDiagramPlotProperty(true);
      WizardModel.getInstance().setTieJitterSpectrumPlotProperty(true);
      WizardModel.getInstance().setTieJitterHistogramPlotProperty(true);
      WizardModel.getInstance().setJitterAtBerBathtubCurvePlotProperty
        (true);
    }
    catch (Exception e) {
      System.out.println(this.getClass().getName() + ".restoreLocalSettings(): " +
                         System.getProperty("line.separator") +
                         e.getMessage());
      handleException(e);
    }
  }

  /**
   * Prints the trace to standard error after the caller has logged its method-tagged message on
   * standard output.
   */
  private void handleException(Throwable t) {
    t.printStackTrace();
  }

  /**
   * Rescales sizes for an XVGA display from VGA baselines that repeat the values in jbInit and the
   * getters, panel 200x340 and boxes 50x17. A size changed there must change here too, or the XVGA
   * size is computed from the old number. Maximum sizes are left unmapped.
   */
  private void mapToXGA() {
    try {
      DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
      dsm.mapPanelMinimumSizeVGAToXGA(this, 200, 340);
      dsm.mapPanelPreferredSizeVGAToXGA(this, 200, 340);
      dsm.mapButtonMinimumSizeVGAToXGA(getEyeDiagramCheckBox(), 50, 17);
      dsm.mapButtonPreferredSizeVGAToXGA(getEyeDiagramCheckBox(), 50, 17);
      dsm.mapButtonMinimumSizeVGAToXGA(getJitterSpectrumCheckBox(), 50, 17);
      dsm.mapButtonPreferredSizeVGAToXGA(getJitterSpectrumCheckBox(), 50, 17);
      dsm.mapButtonMinimumSizeVGAToXGA(getBathtubCurveCheckBox(), 50, 17);
      dsm.mapButtonPreferredSizeVGAToXGA(getBathtubCurveCheckBox(), 50, 17);
      dsm.mapButtonMinimumSizeVGAToXGA(getJitterHistogramCheckBox(), 50, 17);
      dsm.mapButtonPreferredSizeVGAToXGA(getJitterHistogramCheckBox(), 50, 17);
    }
    catch (Exception e) {
      System.out.println(this.getClass().getName() +
                         ".mapToXGA(): " +
                         System.getProperty("line.separator") +
                         e.getMessage());
      handleException(e);
    }
  }

}
