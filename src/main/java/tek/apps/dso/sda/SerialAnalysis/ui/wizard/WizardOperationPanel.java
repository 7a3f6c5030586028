/*
 * Builds a fixed-height strip holding the wizard's Cancel, Back, Next and Run buttons in one
 * GridBagLayout row, and hands each button out through a public getter. The constructor runs
 * jbInit, which fetches every button through its getter, so each button is created on first
 * request and the same instance is returned afterwards. Outside code can therefore attach
 * listeners to, or enable, the buttons actually shown. Setup errors are printed and swallowed, not
 * thrown.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;

public class WizardOperationPanel extends JPanel {
  private GridBagLayout gridBagLayoutForWizardControl = new GridBagLayout();
  /**
   * Protected so subclasses can reach the buttons directly, but each stays null until its getter
   * first runs, so the getters are the dependable way in.
   */
  protected JButton cancelButton = null;
  protected JButton runButton = null;
  protected JButton nextButton = null;
  protected JButton backButton = null;

  public WizardOperationPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stand-alone preview: installs the Phoenix look and feel before building the panel so the
   * buttons are created with its UI delegates, then pack sizes the frame from the 500x60 preferred
   * size set in jbInit.
   */
  public static void main(String[] args) {
    try {
      UIManager.getLookAndFeel();
      UIManager.setLookAndFeel(new PhoenixLookAndFeel());
      javax.swing.JFrame parentJFrame = new javax.swing.JFrame();
      WizardOperationPanel panelWizardOperation = new WizardOperationPanel();
      Dimension d = new Dimension(500, 60);
      panelWizardOperation.setSize(d);

      parentJFrame.setContentPane(panelWizardOperation);
      parentJFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      parentJFrame.pack();
      parentJFrame.show();
    }
    catch (Throwable t) {
      t.printStackTrace(System.out);
    }
  }

  /**
   * Places Cancel, Back, Next and Run in columns 0 to 3. Equal weightx of 1.0 splits spare width
   * evenly, fill NONE keeps each button at 90x30, and the anchors push Cancel far left, Run far
   * right, and Back and Next together in the middle. At 500 wide the cells come to about 126, 124,
   * 124 and 126 pixels, with a 12-pixel gap from the 6-pixel insets between Back and Next.
   */
  private void jbInit() throws Exception {
    try {
      this.setLayout(gridBagLayoutForWizardControl);
      this.setMinimumSize(new Dimension(500, 60));
      this.setPreferredSize(new Dimension(500, 60));
      this.setEnabled(true);
      this.add(getNextButton(),
               new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE,
               new Insets(4, 6, 4, 4), 0, 0));
      this.add(getRunButton(),
               new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
          , GridBagConstraints.EAST, GridBagConstraints.NONE,
                                      new Insets(4, 4, 4, 8), 0, 0));
      this.add(getBackButton(),
               new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
          , GridBagConstraints.EAST, GridBagConstraints.NONE,
                                      new Insets(4, 4, 4, 6), 0, 0));
      this.add(getCancelButton(),
               new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE,
               new Insets(4, 8, 4, 4), 0, 0));
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() + ".jbInit: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
  }

  public JButton getCancelButton() {
    try {
      // If a setter throws part-way, the field is already assigned, so this call and every later
      // one return the partly configured button.
      if (null == cancelButton) {
        cancelButton = new JButton();
        cancelButton.setEnabled(true);
        // GridBagLayout does not consult maximum size; with fill NONE the button is drawn at its
        // 90x30 preferred size.
        cancelButton.setMaximumSize(new Dimension(2147483647, 2147483647));
        cancelButton.setMinimumSize(new Dimension(90, 30));
        cancelButton.setPreferredSize(new Dimension(90, 30));
        cancelButton.setName("cancelButton");
        cancelButton.setText("Cancel");
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() + ".getCancelButton: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
    return cancelButton;
  }

  public JButton getRunButton() {
    try {
      if (null == runButton) {
        runButton = new JButton();
        // Run starts disabled and nothing in this class enables it; code holding the getter result
        // has to.
        runButton.setEnabled(false);
        runButton.setMaximumSize(new Dimension(2147483647, 2147483647));
        runButton.setMinimumSize(new Dimension(90, 30));
        runButton.setPreferredSize(new Dimension(90, 30));
        runButton.setName("runButton");
        runButton.setText("Run");
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() + ".getRunButton: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
    return runButton;
  }

  public JButton getNextButton() {
    try {
      if (null == nextButton) {
        nextButton = new JButton();
        nextButton.setEnabled(true);
        nextButton.setMaximumSize(new Dimension(2147483647, 2147483647));
        nextButton.setMinimumSize(new Dimension(90, 30));
        nextButton.setPreferredSize(new Dimension(90, 30));
        nextButton.setName("nextButton");
        nextButton.setSelected(true);
        nextButton.setText("Next >");
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() + ".getNextButton: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
    return nextButton;
  }

  public JButton getBackButton() {
    try {
      if (null == backButton) {
        backButton = new JButton();
        // Back also starts disabled and, like Run, is only enabled from outside this class.
        backButton.setEnabled(false);
        backButton.setMaximumSize(new Dimension(2147483647, 2147483647));
        backButton.setMinimumSize(new Dimension(90, 30));
        backButton.setPreferredSize(new Dimension(90, 30));
        backButton.setName("backButton");
        backButton.setText("< Back");
      }
    }
    catch(java.lang.Exception ex) {
      System.out.println(this.getClass().getName() + ".getBackButton: " +
                         System.getProperty("line.separator") +
                         ex.getMessage());
      handleException(ex);
    }
    return backButton;
  }

  /**
   * Prints the trace to standard error after the caller has logged its method-tagged message on
   * standard output.
   */
  private void handleException(Throwable throwable) {
    throwable.printStackTrace();
  }
}
