/*
 * Lays out a filter setup panel with a Standard chooser (Custom or FB-DIMM), a graphic, a
 * high-pass (F1) and a low-pass (F2) group, and an Advanced button; each group pairs a
 * filter-order combo with a frequency knob input. jbInit builds the layout and wires the
 * listeners, and the lazy getters make sure jbInit and mapToXGA work on the same input and dialog
 * instances. A spec combo change re-derives which knobs and the Advanced button are enabled from
 * both combos' current indexes. Choosing a non-Custom standard disables the whole group, while
 * Custom restores the spec-driven state. Knob model changes reach propertyChange, which moves
 * their handling onto the Swing event thread.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.sda.ui.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabelledComboBox;
import tek.swing.support.TekLabelledComboBoxListener;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * The panel registers itself on both frequency models, so propertyChange receives events from
 * either knob and tells them apart only by the event source.
 */
public class MeasFilterConfigPanel extends JPanel implements  PropertyChangeListener
{
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel filterGraphicLabel = new JLabel();
    private TekLabelledPanelNoSpace highPassPanel = new TekLabelledPanelNoSpace();
    private TekLabelledPanelNoSpace lowPassPanel = new TekLabelledPanelNoSpace();
    private TekBlueWindowControlPushButton advancedPushButton = new TekBlueWindowControlPushButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private TekLabelledComboBox hpFilterSpecLabelledComboBox =
	  new TekLabelledComboBox();
	/**
	 * Null until getHpFreqNumericInput first runs; always read it through that getter.
	 */
	private TekLabelledNumericInput hpFreqNumericInput = null;
	private TekLabelledComboBox lpFilterSpecLabelledComboBox =
	  new TekLabelledComboBox();
	private TekLabelledNumericInput lpFreqNumericInput = null;
  /**
   * Created on the first Advanced press and reused for later openings.
   */
  private MeasFilterAdvancedConfigDialog filterAdvancedConfigDialog = null;
  /**
   * Shared content of both spec combos; "No Filter" must stay at index 0 because NO_FILTER_IDX is
   * how every enable rule recognises an unconfigured filter.
   */
  static private final String[] FILTER_SPEC_ARRAY = { "No Filter", "1st Order", "2nd Order", "3rd Order" };
  static private final int NO_FILTER_IDX = 0;
  /**
   * Both knob models are limited to 1 kHz through 1 THz and step in units of FREQ_RESOLUTION (1
   * kHz).
   */
  static final public double LOW_FREQ_LIMIT = 1E3d;
  static final public double HIGH_FREQ_LIMIT = 1E12d;
  static final public double FREQ_RESOLUTION = 1E3d;
  private TekLabelledComboBox standardCombo = new TekLabelledComboBox();

  /**
   * Sole constructor.
   */
  public MeasFilterConfigPanel()
  {
    // Exceptions from jbInit are only printed, so a failure part way through leaves a partly built
    // panel instead of failing construction.
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   *
   * @param args String[]
   */
  public static void main(String[] args)
  {
    try
    {
      // The look and feel is installed before the panel is created so its components are built
      // with the Phoenix UI delegates.
      UIManager.setLookAndFeel( new PhoenixLookAndFeel() );
      MeasFilterConfigPanel panel = new MeasFilterConfigPanel();
      JFrame frame = new JFrame();
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.getContentPane().add(panel);
      frame.show();
      frame.pack();
    }
    catch(UnsupportedLookAndFeelException unsupportedLookAndFeelException)
    {
      unsupportedLookAndFeelException.printStackTrace();
    }
  }

  /**
   * Builds and wires every component; the layout calls at the end depend on the spec combos'
   * models already being set, because the enable updates read their selected indexes.
   */
  private void jbInit() throws Exception
	{
	// 506 x 166 is the base VGA size, and mapToXGA rescales from these same numbers.
	this.setMinimumSize(new Dimension(506, 166));
	this.setPreferredSize(new Dimension(506, 166));
	this.setSize(new Dimension(506, 166));
    try
    {
      // The VGA image is set first and replaced on an XGA display; any exception while loading is
      // printed, leaving whichever icon was last set, or none.
      filterGraphicLabel.setIcon(new ImageIcon(getClass().getResource("/filter_freq.png")));
      if( ScopeInfo.getScopeInfo().isXVGADisplay() )
      {
        filterGraphicLabel.setIcon(new ImageIcon(getClass().getResource("/filter_freq_xga.png")));
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    this.setLayout(gridBagLayout1);
    advancedPushButton.setMaximumSize(new Dimension(64, 25));
    advancedPushButton.setMinimumSize(new Dimension(64, 25));
    advancedPushButton.setPreferredSize(new Dimension(64, 25));
    advancedPushButton.setText("Advanced");
    advancedPushButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        advancedPushButton_actionPerformed(e);
      }
    });
    advancedPushButton.setName("filterConfigAdvancedPushButton");
    highPassPanel.setMinimumSize(new Dimension(117, 114));
		highPassPanel.setPreferredSize(new Dimension(117, 114));
		highPassPanel.setTitle("High Pass (F1)");
		highPassPanel.setLayout(gridBagLayout2);
		lowPassPanel.setMinimumSize(new Dimension(117, 114));
		lowPassPanel.setPreferredSize(new Dimension(117, 114));
		lowPassPanel.setTitle("Low Pass (F2)");
		lowPassPanel.setLayout(gridBagLayout3);
		hpFilterSpecLabelledComboBox.setTitle("Filter Spec");
		hpFilterSpecLabelledComboBox.setName("hpFilterSpecLabelledComboBox");
		// Each combo gets its own DefaultComboBoxModel over the shared array, so the two
		// selections are independent, and both start on "No Filter" because that model selects its
		// first element.
		this.getHpFilterSpecComboBox().setModel(new  DefaultComboBoxModel(FILTER_SPEC_ARRAY));
      hpFilterSpecLabelledComboBox.addTekLabelledComboBoxListener(new TekLabelledComboBoxListener()
      {
        public void actionPerformed(EventObject eo)
        {
          hpFilterSpecComboBox_actionPerformed(eo);
        }
      }
    );
		lpFilterSpecLabelledComboBox.setTitle("Filter Spec");
		lpFilterSpecLabelledComboBox.setName("lpFilterSpecLabelledComboBox");
		this.getLpFilterSpecComboBox().setModel(new  DefaultComboBoxModel(FILTER_SPEC_ARRAY));
      lpFilterSpecLabelledComboBox.addTekLabelledComboBoxListener(new TekLabelledComboBoxListener()
      {
        public void actionPerformed(EventObject eo)
        {
          lpFilterSpecComboBox_actionPerformed(eo);
        }
      }
    );
	filterGraphicLabel.setMaximumSize(new Dimension(224, 46));
	filterGraphicLabel.setMinimumSize(new Dimension(224, 46));
	filterGraphicLabel.setPreferredSize(new Dimension(224, 46));
        standardCombo.setTitle("Standard");
        standardCombo.setName("standardCombo");
        standardCombo.getComboBox().addItem("Custom");
        standardCombo.getComboBox().addItem("FB-DIMM");
        // Only SELECTED events are acted on in the handler, so the matching deselect of the
        // previous item causes no change.
        standardCombo.getComboBox().addItemListener(new ItemListener()
        {
          public void itemStateChanged(ItemEvent ie)
          {
            standardCombo_itemStateChanged(ie);
          }
        });
	// Row 0 holds the Standard combo in column 0 and the graphic spanning columns 1 and 2; its
	// weighty of 1.0 gives row 0 any extra height.
	this.add(filterGraphicLabel,
          new GridBagConstraints(1, 0, 2, 1, 0.0, 1.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
          new Insets(0, 0, 0, 0), 0, 0));
	this.add(highPassPanel,
	  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		new Insets(0, 4, 1, 4), 0, 0));
	this.add(lowPassPanel,
	  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		new Insets(0, 4, 1, 4), 0, 0));
    // Column 3 of row 1, anchored to the bottom of its cell beside the two filter groups.
    this.add(advancedPushButton,
	  new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.SOUTH, GridBagConstraints.NONE,
		new Insets(4, 4, 8, 4), 0, 0));
	this.add(standardCombo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
	// The negative insets move the spec combo 4 pixels up into the group and let the knob input
	// extend 2 pixels below its cell.
	highPassPanel.add(hpFilterSpecLabelledComboBox,
	  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE,
		new Insets(-4, 0, 0, 0), 0, 0));
	highPassPanel.add(getHpFreqNumericInput(),
	  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.EAST, GridBagConstraints.NONE,
		new Insets(0, 0, -2, 0), 0, 0));
	lowPassPanel.add(lpFilterSpecLabelledComboBox,
	  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE,
		new Insets(-4, 0, 0, 0), 0, 0));
	lowPassPanel.add(getLpFreqNumericInput(),
	  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.EAST, GridBagConstraints.NONE,
		new Insets(0, 0, -2, 0), 0, 0));
	// With both combos on index 0 at this point, both knob inputs and the Advanced button start
	// disabled.
	updateInputEnabledState();
	updateAdvancedButtonEnabledState();
	// Map to the XGA display device if we are running on an XGA display.
  if (ScopeInfo.getScopeInfo().isXVGADisplay())
	{
	  this.mapToXGA();
	}
  }

  /**
   * Builds the F1 input on first call and returns the same instance afterwards; its model starts
   * at 637 kHz within the class frequency limits and reports changes to this panel.
   */
  private TekLabelledNumericInput getHpFreqNumericInput()
  {
    if (null == hpFreqNumericInput)
	{
	  hpFreqNumericInput = new TekLabelledNumericInput();
      hpFreqNumericInput.setMaximumSize(new Dimension(105, 47));
      hpFreqNumericInput.setMinimumSize(new Dimension(105, 47));
      hpFreqNumericInput.setPreferredSize(new Dimension(105, 47));
      hpFreqNumericInput.setTitle("Freq (F1)");
		hpFreqNumericInput.setName("hpFreqNumericInput");
		final KnobControllerModel model = new KnobControllerModel();
		model.setUnits("Hz");
		model.setResolution(FREQ_RESOLUTION);
		model.setMinimumValue(LOW_FREQ_LIMIT);
		model.setMaximumValue(HIGH_FREQ_LIMIT);
		model.setValue(637E3d);
		hpFreqNumericInput.setModel(model);
		hpFreqNumericInput.setDesiredMPKnob(1);
		hpFreqNumericInput.getModel().addPropertyChangeListener(this);
	}
	return(hpFreqNumericInput);
  }

  /**
   * Same construction as the F1 getter, with identical limits and starting value, for the F2
   * input.
   */
  private TekLabelledNumericInput getLpFreqNumericInput()
  {
    if (null == lpFreqNumericInput)
	{
	  lpFreqNumericInput = new TekLabelledNumericInput();
      lpFreqNumericInput.setMaximumSize(new Dimension(105, 47));
      lpFreqNumericInput.setMinimumSize(new Dimension(105, 47));
      lpFreqNumericInput.setPreferredSize(new Dimension(105, 47));
      lpFreqNumericInput.setTitle("Freq (F2)");
		lpFreqNumericInput.setName("lpFreqNumericInput");
		final KnobControllerModel model = new KnobControllerModel();
		model.setUnits("Hz");
		model.setResolution(FREQ_RESOLUTION);
		model.setMinimumValue(LOW_FREQ_LIMIT);
		model.setMaximumValue(HIGH_FREQ_LIMIT);
		model.setValue(637E3d);
		lpFreqNumericInput.setModel(model);
		lpFreqNumericInput.setDesiredMPKnob(1);
		lpFreqNumericInput.getModel().addPropertyChangeListener(this);
	}
	return(lpFreqNumericInput);
  }

  /**
   * The inner JComboBox is the source of the spec events and carries the selection the enable
   * rules read.
   */
  private JComboBox getHpFilterSpecComboBox()
  {
    return(hpFilterSpecLabelledComboBox.getComboBox());
  }

  private JComboBox getLpFilterSpecComboBox()
  {
    return(lpFilterSpecLabelledComboBox.getComboBox());
  }

  /**
   * Recomputes the enabled state from both combos rather than only the one that fired, so the
   * high-pass and low-pass handlers have the same effect.
   */
  private void hpFilterSpecComboBox_actionPerformed(EventObject eo)
  {
    final JComboBox comboBox = (JComboBox)eo.getSource();
	if (null != comboBox)
	{
	  final int selectedIndex = comboBox.getSelectedIndex();
	  updateInputEnabledState();
      updateAdvancedButtonEnabledState();
	}
  }

  private void lpFilterSpecComboBox_actionPerformed(EventObject eo)
  {
    final JComboBox comboBox = (JComboBox)eo.getSource();
    if (null != comboBox)
    {
      final int selectedIndex = comboBox.getSelectedIndex();
      updateInputEnabledState();
      updateAdvancedButtonEnabledState();
    }
  }

  /**
   * Listens for property change events originating from widgets on this panel.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    try
    {
      if(null != evt)
      {
        // The parameter is copied into a final local so the anonymous Runnable can capture it.
        final PropertyChangeEvent thisEvt = evt;
        if( SwingUtilities.isEventDispatchThread() )
        {
          processPropertyEvent( thisEvt );
        }
        else
        {
          SwingUtilities.invokeLater( new Runnable()
          {
            public void run()
            {
              processPropertyEvent( thisEvt );
            }
          });
          Thread.yield();
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Callback for property change events.
   * @param evt PropertyChangeEvent
   */
  private void processPropertyEvent(PropertyChangeEvent evt)
  {
    try
    {
      // We are interested only in the value property, so just ignore the other
      // properties.
      if("value".equals(evt.getPropertyName()))
      {
        final KnobControllerModel thisModel = (KnobControllerModel)evt.getSource();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Picks the filter for the dialog from the high-pass combo: with high pass on "No Filter" and
   * low pass on "2nd Order" it passes "F2", and whenever high pass is configured it passes "F1",
   * even if low pass is configured too. setup runs before show so the dialog opens already set for
   * that filter.
   */
  private void advancedPushButton_actionPerformed(ActionEvent e)
  {
    if (NO_FILTER_IDX == hpFilterSpecLabelledComboBox.getComboBox().getSelectedIndex())
	{
      // High pass filter is not configured.
      this.getFilterAdvancedConfigDialog().setTdFilter("F2");
    }
	else
	{
      // High pass filter is configured.
      this.getFilterAdvancedConfigDialog().setTdFilter("F1");
    }
    this.getFilterAdvancedConfigDialog().setup();
    this.getFilterAdvancedConfigDialog().show();
  }

  private void standardCombo_itemStateChanged(ItemEvent ie)
  {
    if ( ie.getStateChange() == ItemEvent.SELECTED )
    {
      // The item is compared by reference with the literal added in jbInit, which is the same
      // interned string, so choosing Custom takes this branch and FB-DIMM takes the other.
      if ( ( String )ie.getItem() == "Custom" )
      {
        /* Enable the filter configuration */
        this.setFilterConfigEnabled( true );
      }
      else
      {
        /* Disable the filter configuration */
        this.setFilterConfigEnabled( false );
      }
    }
  }

  public void setup()
  {
  }

  /**
   * Creates the dialog on first use and then keeps returning that single instance.
   */
  private MeasFilterAdvancedConfigDialog getFilterAdvancedConfigDialog()
  {
    if (null == this.filterAdvancedConfigDialog)
	{
      this.filterAdvancedConfigDialog = new MeasFilterAdvancedConfigDialog();
    }
	return(this.filterAdvancedConfigDialog);
  }

  /**
   * Passes each component's base VGA size to DisplaySizeMapper to set its XGA sizes; the graphic
   * label is instead set directly to 322 x 65 to fit the XGA image loaded in jbInit.
   */
  private void mapToXGA()
  {
    final DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
    /* Set the size for XGA resolution */
    displaySizeMapper.mapPanelSizeVGAToXGA(this, 506, 166);
    displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this, 506, 166);
    displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this, 506, 166);
    displaySizeMapper.mapPanelMaximumSizeVGAToXGA(this, 506, 166);
    displaySizeMapper.mapButtonPreferredSizeVGAToXGA(this.advancedPushButton, 64, 25);
    displaySizeMapper.mapButtonMinimumSizeVGAToXGA(this.advancedPushButton, 64, 25);
    displaySizeMapper.mapButtonMaximumSizeVGAToXGA(this.advancedPushButton, 64, 25);
    displaySizeMapper.mapPanelPreferredSizeVGAToXGA(hpFilterSpecLabelledComboBox, 94, 47);
    displaySizeMapper.mapPanelMinimumSizeVGAToXGA(hpFilterSpecLabelledComboBox, 94, 47);
    displaySizeMapper.mapPanelMaximumSizeVGAToXGA(hpFilterSpecLabelledComboBox, 94, 47);
    displaySizeMapper.mapPanelPreferredSizeVGAToXGA(lpFilterSpecLabelledComboBox, 94, 47);
    displaySizeMapper.mapPanelMinimumSizeVGAToXGA(lpFilterSpecLabelledComboBox, 94, 47);
    displaySizeMapper.mapPanelMaximumSizeVGAToXGA(lpFilterSpecLabelledComboBox, 94, 47);
    displaySizeMapper.mapButtonPreferredSizeVGAToXGA(
      this.getHpFreqNumericInput(), 105, 47);
    displaySizeMapper.mapButtonMinimumSizeVGAToXGA(
      this.getHpFreqNumericInput(), 105, 47);
    displaySizeMapper.mapButtonMaximumSizeVGAToXGA(
      this.getHpFreqNumericInput(), 105, 47);
    displaySizeMapper.mapButtonPreferredSizeVGAToXGA(
      this.getLpFreqNumericInput(), 105, 47);
    displaySizeMapper.mapButtonMinimumSizeVGAToXGA(
      this.getLpFreqNumericInput(), 105, 47);
    displaySizeMapper.mapButtonMaximumSizeVGAToXGA(
      this.getLpFreqNumericInput(), 105, 47);
    filterGraphicLabel.setPreferredSize(new Dimension(322, 65));
    filterGraphicLabel.setMinimumSize(new Dimension(322, 65));
    filterGraphicLabel.setMaximumSize(new Dimension(322, 65));
    displaySizeMapper.mapPanelPreferredSizeVGAToXGA(highPassPanel, 117, 114);
    displaySizeMapper.mapPanelMinimumSizeVGAToXGA(highPassPanel, 117, 114);
    displaySizeMapper.mapPanelMaximumSizeVGAToXGA(highPassPanel, 117, 114);
    displaySizeMapper.mapPanelPreferredSizeVGAToXGA(lowPassPanel, 117, 114);
    displaySizeMapper.mapPanelMinimumSizeVGAToXGA(lowPassPanel, 117, 114);
    displaySizeMapper.mapPanelMaximumSizeVGAToXGA(lowPassPanel, 117, 114);
    displaySizeMapper.mapPanelPreferredSizeVGAToXGA(standardCombo, 94, 47);
    displaySizeMapper.mapPanelMinimumSizeVGAToXGA(standardCombo, 94, 47);
    displaySizeMapper.mapPanelMaximumSizeVGAToXGA(standardCombo, 94, 47);
  }


  /**
   * Each knob input is enabled only while its own combo is off index 0: high pass on "1st Order"
   * and low pass on "No Filter" enables F1 and disables F2.
   */
  private void updateInputEnabledState()
  {
    if (NO_FILTER_IDX == hpFilterSpecLabelledComboBox.getComboBox().getSelectedIndex())
	{
      getHpFreqNumericInput().setEnabled(false);
    }
	else
	{
      // High pass filter is configured.
      getHpFreqNumericInput().setEnabled(true);
    }
    if (NO_FILTER_IDX == lpFilterSpecLabelledComboBox.getComboBox().getSelectedIndex())
	{
	  getLpFreqNumericInput().setEnabled(false);
    }
	else
	{
      // Low pass filter is configured.
	  getLpFreqNumericInput().setEnabled(true);
    }
  }

  /**
   * Disabled only when both combos are on "No Filter"; one configured filter is enough to enable
   * it.
   */
  private void updateAdvancedButtonEnabledState()
  {
    if (NO_FILTER_IDX == hpFilterSpecLabelledComboBox.getComboBox().getSelectedIndex() &&
        NO_FILTER_IDX == lpFilterSpecLabelledComboBox.getComboBox().getSelectedIndex() )
	{
      // High and Low pass filter is not configured.
      advancedPushButton.setEnabled(false);
    }
	else
	{
      // High and Low pass filter is configured. Or one of high/low pass is configured.
      advancedPushButton.setEnabled(true);
    }
  }

  /**
   * Disabling turns off every filter control; enabling turns on only the two spec combos and then
   * re-applies the selection rules, so a knob whose combo is still on "No Filter" stays disabled.
   */
  private void setFilterConfigEnabled( boolean enable )
  {
    if( !enable )
    {
      getHpFreqNumericInput().setEnabled(enable);
      getLpFreqNumericInput().setEnabled(enable);
      advancedPushButton.setEnabled(enable);
      this.getHpFilterSpecComboBox().setEnabled( enable );
      getLpFilterSpecComboBox().setEnabled( enable );
    }
    else
    {
      getHpFilterSpecComboBox().setEnabled( enable );
      getLpFilterSpecComboBox().setEnabled( enable );
      updateInputEnabledState();
      updateAdvancedButtonEnabledState();
    }
  }
}
