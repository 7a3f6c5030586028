/*
 * Builds a fixed-layout Swing panel for choosing one of four plot rows from a two-column table
 * (measurement, plot type) and editing the display settings of that row's plot. Selecting a row,
 * through the table or the numbered toggle buttons, swaps a per-type settings panel (eye diagram,
 * histogram, time trend, spectrum, bathtub curve) into the Configure area and loads its controls
 * from the plot model that PlotController returns for that row index. Button handlers write
 * settings into the active model. Property-change events from the plot models, the plot table
 * interface, PlotController, the bin-resolution knob model and the mask file chooser come back
 * through propertyChange, which runs processPropertyEvent on the event dispatch thread to update
 * the controls. When the panel writes to a model it usually detaches as listener around the write
 * so the model's event does not echo back.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.plots;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import tek.apps.dso.sda.SerialAnalysis.interfaces.BathTubCurveInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.EyeDiagramInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.HistogramInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.PlotTypeInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SADefaultValues;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SpectrumInterface;
import tek.apps.dso.sda.SerialAnalysis.interfaces.TrendInterface;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisPlotModel;
import tek.apps.dso.sda.SerialAnalysis.model.EyeDiagramModel;
import tek.apps.dso.sda.SerialAnalysis.model.PlotController;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekFileChooserNoLabel;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Acts as the PropertyChangeListener for plot models, PlotController, the plot table interface,
 * the knob model and the file chooser, and as the ListSelectionListener for the plot table's row
 * selection.
 */
public class PlotConfig extends JPanel implements PropertyChangeListener, ListSelectionListener 
{

    /**
     * Shared instance made lazily by getInstance; the public constructor can still create separate
     * instances.
     */
    private static PlotConfig fieldPlotConfig = null;
    /**
     * Backs the plot table; initialize fills rows 0 to 3 in columns 0 and 1, where column 0 holds
     * a measurement display name and column 1 a plot type name that showCurrentPlotTypePanel
     * matches against.
     */
    private PlotTableModel model = new PlotTableModel();
    /**
     * Its selected row index is the plot index passed to PlotController.getPlot, so the table
     * selection decides which model every handler reads and writes.
     */
    private JTable PlotTable = new JTable();
    private TekLabelledPanel PlotSelectPanel = new TekLabelledPanel();
    private TekLabelledPanelNoSpace PlotConfigPanel = new TekLabelledPanelNoSpace();
    private JScrollPane TableScrollPane = new JScrollPane();
    /**
     * Toggle buttons 1 to 4 select table rows 0 to 3 and are reselected by valueChanged;
     * initialize puts them in one ButtonGroup.
     */
    private TekToggleButton RowOneButton = new TekToggleButton();
    private TekToggleButton RowTwoButton = new TekToggleButton();
    private TekToggleButton RowThreeButton = new TekToggleButton();
    private TekToggleButton RowFourButton = new TekToggleButton();

    /**
     * One settings panel per plot type; showCurrentPlotTypePanel places only one of them at a time
     * inside PlotConfigPanel.
     */
    private JPanel EyeConfigurePanel = new JPanel();
    private TekLabelledPanelNoSpace MaskDisplayPanel = new TekLabelledPanelNoSpace();
    private TekToggleButton EyeMaskOnButton = new TekToggleButton();
    private TekToggleButton EyeMaskOffButton = new TekToggleButton();

    private JPanel HistogramConfigPanel = new JPanel();
    private TekLabelledPanel HistVertAxispanel = new TekLabelledPanel();
    private TekToggleButton HistLinearButton = new TekToggleButton();
    private TekToggleButton HistLogButton = new TekToggleButton();

    /**
     * Created in jbInit; its knob model accepts whole values from 1 to 50000 and starts at 25, and
     * its changes reach processPropertyEvent as "value" events.
     */
    private TekLabelledNumericInput binResNumericField = null;
    private TekLabelledPanel BinPanel = new TekLabelledPanel();

    
    private JPanel TrendConfigPanel = new JPanel();
    private TekLabelledPanel WfmOverlayPanel = new TekLabelledPanel();
    private TekToggleButton OverlayOnButton = new TekToggleButton();
    private TekToggleButton OverlayOffButton = new TekToggleButton();
    
    private JPanel SpectrumConfigPanel = new JPanel();
    private TekLabelledPanel SpectrumVertScalePanel = new TekLabelledPanel();
    private TekToggleButton SpectrumVertLinButton = new TekToggleButton();
    private TekToggleButton SpectrumVertLogButton = new TekToggleButton();

    private JPanel BathtubConfigPanel = new JPanel();
    private TekLabelledPanel BathtubScalePanel = new TekLabelledPanel();
    private TekToggleButton BathTubLogButton = new TekToggleButton();
    private TekToggleButton BathTubLinButton = new TekToggleButton();
    private TekLabelledPanel SpectrumHorizScalePanel = new TekLabelledPanel();
    private TekToggleButton SpectrumHorizLogButton = new TekToggleButton();
    private TekToggleButton SpectrumHorizLinButton = new TekToggleButton();


    private TekLabel MaskTypeLabel = new TekLabel();
    //mask type
    private String lastPCIExpressMask = EyeDiagramInterface.PCI_EXPRESS_MASK_TYPE_ARRAY[0];
    //bit type combo
    private JComboBox BitTypeCombo = new JComboBox();
    /**
     * Edits in the chooser's text field arrive as "textChanged" events, which set the active eye
     * model's mask file and mask display state.
     */
    private TekFileChooserNoLabel MaskFileChooser = new TekFileChooserNoLabel();
    private JPanel MaskJFCPanel = new JPanel();
    private TekLabel BitTypeLabel = new TekLabel();

    // Standard height for rows of JTables. Keeping this constant will help
    // when the JTables must be remapped for the VGA-to-XGA conversion.
    public static final int ROW_HEIGHT = 23;
    // Standard widths for columns of JTables, see ROW_HEIGHT.
    public static final int COL_0_WIDTH = 111;
    public static final int COL_1_WIDTH = 70;



    /**
     * Creates the shared panel on the first call and returns the same one afterwards; if
     * construction throws, the exception is printed, null is returned and the next call tries
     * again.
     */
    public static PlotConfig getInstance()
    {
	if(fieldPlotConfig==null)
	{
	    try {
		fieldPlotConfig = new PlotConfig();
	    }
	    catch(Exception e) {
		e.printStackTrace();
	    }
	}

	return fieldPlotConfig;
    }

	
    /** 
     * Constructor
     */
    public PlotConfig() 
    {
	try 
	{
	    // jbInit must run first, since it creates and lays out the components that initialize then
	    // groups, selects and registers with; an exception from either is printed and leaves a
	    // partly built panel.
	    jbInit();
	    initialize();
	    
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }

    /** 
     * Initialize the ui.
     */
    private void initialize()
    {
	// Each ButtonGroup keeps its two toggles mutually exclusive; these starting selections are
	// only display defaults until a row is shown and the active model's values are loaded into
	// them.
	ButtonGroup EyeDiagGroup = new ButtonGroup();
	EyeDiagGroup.add(EyeMaskOffButton);
	EyeDiagGroup.add(EyeMaskOnButton);
	EyeMaskOffButton.setSelected(true);

	// The combo's entries come from EyeDiagramInterface.BIT_TYPE_ARRAY; processPropertyEvent later
	// selects entries by the strings Transition, Non Transition and All.
	for ( int i = 0; i < EyeDiagramInterface.BIT_TYPE_ARRAY.length; i++)
	  BitTypeCombo.addItem(EyeDiagramInterface.BIT_TYPE_ARRAY[i]);

	ButtonGroup HistoGroup = new ButtonGroup();
	HistoGroup.add(HistLinearButton);
	HistoGroup.add(HistLogButton);
	HistLinearButton.setSelected(true);

	ButtonGroup TrendGroup = new ButtonGroup();
	TrendGroup.add(OverlayOffButton);
	TrendGroup.add(OverlayOnButton);
	OverlayOffButton.setSelected(true);

	ButtonGroup SpectrumVertGroup = new ButtonGroup();
	SpectrumVertGroup.add(SpectrumVertLinButton);
	SpectrumVertGroup.add(SpectrumVertLogButton);
	SpectrumVertLinButton.setSelected(true);

	ButtonGroup SpectrumHorizGroup = new ButtonGroup();
	SpectrumHorizGroup.add(SpectrumHorizLinButton);
	SpectrumHorizGroup.add(SpectrumHorizLogButton);
	SpectrumHorizLogButton.setSelected(true);

	ButtonGroup BathtubGroup = new ButtonGroup();
	BathtubGroup.add(BathTubLinButton);
	BathtubGroup.add(BathTubLogButton);
	BathTubLinButton.setSelected(false);
	BathTubLogButton.setSelected(true);


        try {

	// Registers for PLOT_TABLE_MODIFIED so the table text follows the plot interface, and for
	// PlotController events such as "plotType", which move this panel's listener from the old plot
	// model to the new one; a failure here is printed and setup continues without those updates.
	SerialAnalysisModule.getInstance().getPlotInterface().addPropertyChangeListener(
		  AnalysisPlotModel.PLOT_TABLE_MODIFIED, this);
	 
	PlotController.getInstance().addPropertyChangeListener(this);

	} catch (Exception e) { e.printStackTrace(); }


	// Row 0 starts as an Eye Width eye diagram and rows 1 to 3 read None in both columns, so the
	// table shows text before any PLOT_TABLE_MODIFIED event arrives.
	model.setValueAt("Eye Width", 0, 0);
	model.setValueAt("Eye Diagram", 0, 1);
	for ( int i = 1; i < 4; i++ )
	  for ( int j = 0; j < 2; j++ ) model.setValueAt("None", i, j); 
		
        // Column order must stay fixed because the selection code reads the plot type by view
        // column index 1; widths are fixed because updateColWidths already sized them.
        PlotTable.getTableHeader().setReorderingAllowed(false);
        PlotTable.getTableHeader().setResizingAllowed(false);
	// Row 0 is selected before this panel listens to the selection, so valueChanged does not run
	// for it: the eye panel attached in jbInit is shown without being loaded from a model, and no
	// row button is selected yet.
	PlotTable.setRowSelectionInterval( 0, 0 );
	// Single selection keeps getSelectedRow pointing at exactly one plot, the one every handler
	// edits.
	PlotTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	
	PlotTable.getSelectionModel().addListSelectionListener(this);
	ButtonGroup RowSelGroup = new ButtonGroup();
	RowSelGroup.add( RowOneButton );
	RowSelGroup.add( RowTwoButton );
	RowSelGroup.add( RowThreeButton );
	RowSelGroup.add( RowFourButton );

	// The chooser reports its text edits to propertyChange as "textChanged" events.
	MaskFileChooser.addPropertyChangeListener(this);

    }


    /**
     * Builds the component tree with null layouts and absolute VGA-sized bounds, wires each button
     * to its handler and sets up the bin-resolution knob; it ends by sizing the table columns and,
     * on XGA displays, rescaling bounds.
     */
    private void jbInit() throws Exception 
    {
	this.setName("EyeMaskOnButton");
	// With a null layout every child needs explicit bounds; these are VGA pixels that mapToXGA
	// rescales on XGA displays.
	this.setBounds(new Rectangle(1, 1, 504, 163));
	this.setLayout(null);
	PlotTable.setName("Config PlotTable");
	PlotTable.setDoubleBuffered(true);
	PlotTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
	PlotTable.setModel(model);
	// mapToXGA replaces this height with 31 on XGA displays.
	PlotTable.setRowHeight(ROW_HEIGHT);

	PlotSelectPanel.setBounds(new Rectangle(2, 1, 231, 160));
	PlotSelectPanel.setTitle("Select");
	PlotSelectPanel.setLayout(null);
	PlotConfigPanel.setBounds(new Rectangle(233, 1, 269, 160));
	PlotConfigPanel.setTitle("Configure");
	PlotConfigPanel.setLayout(null);
	TableScrollPane.setToolTipText("");
	TableScrollPane.setBounds(new Rectangle(38, 26, 185, 117));
	RowOneButton.setBounds(new Rectangle(6, 52, 30, 18));
	// Each row button only changes the table selection; valueChanged then reselects the matching
	// button and swaps the settings panel.
	RowOneButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  RowOneButton_actionPerformed(e);
	      }
	  }
				       );
	RowOneButton.setName("RowOneButton");
	RowOneButton.setText("1");
	RowTwoButton.setBounds(new Rectangle(6, 75, 30, 18));
	RowTwoButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  RowTwoButton_actionPerformed(e);
	      }
	  }
				       );
	RowTwoButton.setName("RowTwoButton");
	RowTwoButton.setText("2");
	RowThreeButton.setBounds(new Rectangle(6, 98, 30, 18));
	RowThreeButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  RowThreeButton_actionPerformed(e);
	      }
	  }
				       );
	RowThreeButton.setName("RowThreeButton");
	RowThreeButton.setText("3");
	RowFourButton.setBounds(new Rectangle(6, 121, 30, 18));
	RowFourButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  RowFourButton_actionPerformed(e);
	      }
	  }
				       );
	RowFourButton.setName("RowFourButton");
	RowFourButton.setText("4");
	// showCurrentPlotTypePanel resets this panel to these same bounds each time it is shown, and
	// remaps them on XGA.
	EyeConfigurePanel.setBounds(new Rectangle(10, 20, 246, 135));
	EyeConfigurePanel.setLayout(null);
	MaskDisplayPanel.setName("MaskPanel");
	MaskDisplayPanel.setBounds(new Rectangle(0, 38, 246, 97));
	MaskDisplayPanel.setTitle("Mask");
	MaskDisplayPanel.setLayout(null);
	EyeMaskOnButton.setName("EyeMaskOnButton");
	EyeMaskOnButton.setText("On");
	EyeMaskOnButton.setBounds(new Rectangle(66, 22, 47, 30));
	EyeMaskOnButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  EyeMaskOnButton_actionPerformed(e);
	      }
	  }
					  );
	EyeMaskOffButton.setName("EyeMaskOffButton");
	EyeMaskOffButton.setText("Off");
	EyeMaskOffButton.setBounds(new Rectangle(133, 22, 47, 30));
	EyeMaskOffButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  EyeMaskOffButton_actionPerformed(e);
	      }
	  }
					   );
	HistogramConfigPanel.setName("HistogramConfigPanel");
	HistogramConfigPanel.setBounds(new Rectangle(10, 20, 246, 135));
	HistogramConfigPanel.setLayout(null);
	HistVertAxispanel.setName("HistVertAxispanel");
	HistVertAxispanel.setBounds(new Rectangle(4, 10, 104, 107));
	HistVertAxispanel.setTitle("Vertical Axis");
	HistVertAxispanel.setLayout(null);
	HistLinearButton.setName("HistLinearButton");
	HistLinearButton.setText("Linear");
	HistLinearButton.setBounds(new Rectangle(22, 25, 60, 30));
	HistLinearButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  HistLinearButton_actionPerformed(e);
	      }
	  }
					   );
	HistLogButton.setName("HistLogButton");
	HistLogButton.setText("Log");
	HistLogButton.setBounds(new Rectangle(22, 62, 60, 30));
	HistLogButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  HistLogButton_actionPerformed(e);
	      }
	  }
					);

	// Bin-resolution input for the histogram panel; it sits inside BinPanel at these VGA bounds,
	// which mapToXGA passes again explicitly.
	binResNumericField = new TekLabelledNumericInput(); 
	binResNumericField.setName("BinResNumericField");
	binResNumericField.setBounds(new Rectangle(10, 25, 102, 47));
	binResNumericField.setTitle("Resolution");
	binResNumericField.setDesiredMPKnob(1);

	// Knob range 1 to 50000 with resolution 1, so the value is always a whole number; it starts at
	// 25 until a histogram model's resolution is loaded.
	KnobControllerModel bresModel = new KnobControllerModel(); 
	bresModel.setMaximumValue( (double)50000. );
	bresModel.setMinimumValue( 1. );
	bresModel.setResolution(1.);
	bresModel.setUnits("");
	bresModel.setValue((double)25.);

	binResNumericField.setModel( bresModel );
	// Listening on the knob model, not on the input component, is what lets processPropertyEvent
	// match e.getSource() against this model; a new value of 25.0 is written to the histogram as
	// the int 25.
	binResNumericField.getModel().addPropertyChangeListener(this);

	BinPanel.setName("BinPanel");
	BinPanel.setBounds(new Rectangle(110, 10, 130, 107));
	BinPanel.setTitle("Bin");
	BinPanel.setLayout(null);
	TrendConfigPanel.setName("TrendConfigPanel");
	// This position is replaced with 10, 20, 246, 135 whenever showCurrentPlotTypePanel swaps the
	// trend panel in; the same happens to the spectrum and bathtub panels below.
	TrendConfigPanel.setBounds(new Rectangle(243, 244, 235, 135));
	TrendConfigPanel.setLayout(null);
	WfmOverlayPanel.setName("WfmOverlayPanel");
	WfmOverlayPanel.setBounds(new Rectangle(18, 20, 180, 90));
	WfmOverlayPanel.setTitle("Waveform Overlay");
	WfmOverlayPanel.setLayout(null);
	OverlayOnButton.setName("OverlayOnButton");
	OverlayOnButton.setText("On");
	OverlayOnButton.setBounds(new Rectangle(22, 33, 60, 30));
	OverlayOnButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  OverlayOnButton_actionPerformed(e);
	      }
	  }
					   );
	OverlayOffButton.setName("OverlayOffButton");
	OverlayOffButton.setText("Off");
	OverlayOffButton.setBounds(new Rectangle(103, 33, 60, 30));
	OverlayOffButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  OverlayOffButton_actionPerformed(e);
	      }
	  }
					    );
	SpectrumConfigPanel.setBounds(new Rectangle(246, 209, 235, 135));
	SpectrumConfigPanel.setLayout(null);
	SpectrumVertScalePanel.setName("SpectrumScalePanel");
	SpectrumVertScalePanel.setBounds(new Rectangle(5, 8, 106, 119));
	SpectrumVertScalePanel.setTitle("Vert. Scale");
	SpectrumVertScalePanel.setLayout(null);
	SpectrumVertLinButton.setName("SpectrumVertLinButton");
	SpectrumVertLinButton.setText("Linear");
	SpectrumVertLinButton.setBounds(new Rectangle(23, 25, 60, 30));
	SpectrumVertLinButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  SpectrumVertLinButton_actionPerformed(e);
	      }
	  }
					       );
	SpectrumVertLogButton.setName("SpectrumVertLogButton");
	SpectrumVertLogButton.setText("Log");
	SpectrumVertLogButton.setBounds(new Rectangle(24, 69, 60, 30));
	SpectrumVertLogButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  SpectrumVertLogButton_actionPerformed(e);
	      }
	  }
					       );
	BathtubConfigPanel.setName("");
	BathtubConfigPanel.setBounds(new Rectangle(41, 225, 235, 135));
	BathtubConfigPanel.setLayout(null);
	BathtubScalePanel.setLayout(null);
	BathtubScalePanel.setTitle("Scale");
	BathtubScalePanel.setBounds(new Rectangle(30, 17, 180, 90));
	BathtubScalePanel.setName("BathTubScalePanel");
	BathTubLogButton.setName("BathTubLogButton");
	BathTubLogButton.setText("Log");
	BathTubLogButton.setBounds(new Rectangle(93, 34, 60, 30));
	BathTubLogButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  BathTubLogButton_actionPerformed(e);
	      }
	  }
					 );
	BathTubLinButton.setName("BathTubLinButton");
	BathTubLinButton.setText("Linear");
	BathTubLinButton.setBounds(new Rectangle(22, 34, 60, 30));
	BathTubLinButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  BathTubLinButton_actionPerformed(e);
	      }
	  }
					 );
	SpectrumHorizScalePanel.setLayout(null);
	SpectrumHorizScalePanel.setTitle("Horiz. Scale");
	SpectrumHorizScalePanel.setBounds(new Rectangle(118, 8, 106, 119));
	SpectrumHorizScalePanel.setName("SpectrumScalePanel");
	SpectrumHorizLogButton.setName("SpectrumHorizLogButton");
	SpectrumHorizLogButton.setText("Log");
	SpectrumHorizLogButton.setBounds(new Rectangle(24, 69, 60, 30));
	SpectrumHorizLogButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  SpectrumHorizLogButton_actionPerformed(e);
	      }
	  }
						 );
	SpectrumHorizLinButton.setName("SpectrumHorizLinButton");
	SpectrumHorizLinButton.setText("Linear");
	SpectrumHorizLinButton.setBounds(new Rectangle(23, 25, 60, 30));
	SpectrumHorizLinButton.addActionListener(new java.awt.event.ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
		  SpectrumHorizLinButton_actionPerformed(e);
	      }
	  }
						 );
	BitTypeCombo.setName("BitTypeCombo");
	BitTypeCombo.setBounds(new Rectangle(0, 17, 125, 21));
	BitTypeCombo.addItemListener(new java.awt.event.ItemListener()
	  {
	      public void itemStateChanged(ItemEvent e)
	      {
		  BitTypeCombo_itemStateChanged(e);
	      }
	  }
				    );

	// The chooser starts at the default mask directory, both as its dialog start path, made
	// absolute, and as the visible text.
	File DefaultMaskFileDir = new File(SADefaultValues.DEFAULT_MASK_FILE_DIR);

	MaskFileChooser.setBounds(new Rectangle(0, 0, 234, 37));
	MaskFileChooser.setInitialDirPath(DefaultMaskFileDir.getAbsolutePath());
	MaskFileChooser.textFieldSetText(SADefaultValues.DEFAULT_MASK_FILE_DIR);
        MaskFileChooser.setType(0);

	MaskJFCPanel.setLayout(null);
	BitTypeLabel.setText("Bit Type");
	BitTypeLabel.setBounds(new Rectangle(0, 0, 125, 17));
	BitTypeLabel.setName("BitTypeLabel");
	MaskJFCPanel.setBounds(new Rectangle(6, 53, 234, 37));
	// Assembles the hierarchy; only the eye configuration panel is put into PlotConfigPanel here,
	// while the histogram, trend, spectrum and bathtub panels are filled but stay detached until
	// shown.
	this.add(PlotSelectPanel, null);
	PlotSelectPanel.add(TableScrollPane, null);
	PlotSelectPanel.add(RowFourButton, null);
	PlotSelectPanel.add(RowOneButton, null);
	PlotSelectPanel.add(RowTwoButton, null);
	PlotSelectPanel.add(RowThreeButton, null);
	TableScrollPane.getViewport().add(PlotTable, null);
	this.add(PlotConfigPanel, null);
	PlotConfigPanel.add(EyeConfigurePanel, null);
	EyeConfigurePanel.add(MaskDisplayPanel, null);
	MaskDisplayPanel.add(EyeMaskOnButton, null);
	MaskDisplayPanel.add(EyeMaskOffButton, null);
	HistVertAxispanel.add(HistLinearButton, null);
	HistVertAxispanel.add(HistLogButton, null);
	HistogramConfigPanel.add(BinPanel, null);

	BinPanel.add(binResNumericField, null);
	HistogramConfigPanel.add(HistVertAxispanel, null);
	WfmOverlayPanel.add(OverlayOffButton, null);
	WfmOverlayPanel.add(OverlayOnButton, null);
	BathtubConfigPanel.add(BathtubScalePanel, null);
	SpectrumVertScalePanel.add(SpectrumVertLinButton, null);
	SpectrumVertScalePanel.add(SpectrumVertLogButton, null);
	SpectrumHorizScalePanel.add(SpectrumHorizLinButton, null);
	SpectrumHorizScalePanel.add(SpectrumHorizLogButton, null);
	SpectrumConfigPanel.add(SpectrumVertScalePanel, null);
	SpectrumConfigPanel.add(SpectrumHorizScalePanel, null);
	BathtubScalePanel.add(BathTubLinButton, null);
	BathtubScalePanel.add(BathTubLogButton, null);
	TrendConfigPanel.add(WfmOverlayPanel, null);
	MaskDisplayPanel.add(MaskJFCPanel, null);
	MaskJFCPanel.add(MaskFileChooser, null);
	EyeConfigurePanel.add(BitTypeCombo, null);
	EyeConfigurePanel.add(BitTypeLabel, null);
	// Runs before initialize writes the row text, so widths come from the headers and whatever the
	// table model holds at this point.
	updateColWidths( PlotTable );

	if ( ScopeInfo.getScopeInfo().isXVGADisplay() ) 
	{
	    mapToXGA();
	}
    }


    /**
     * Event Processor
     */
    public void propertyChange(PropertyChangeEvent e) 
    {
	try {
	    if( null!= e) {
		final PropertyChangeEvent thisEvt = e;
		// On the event dispatch thread the event is handled at once; from any other thread it is
		// queued with invokeLater, so Swing components are only touched on the dispatch thread.
		if ( SwingUtilities.isEventDispatchThread() ) 
		{
		    processPropertyEvent(thisEvt);
		} else {
		    SwingUtilities.invokeLater(new Runnable()
		      {
			  public void run() 
			  {
			      processPropertyEvent(thisEvt);
				}
		       }
					    );
		    // The calling thread then sleeps 10 ms; an interruption or any other exception only
		    // prints the class name.
		    Thread.sleep(10);
		}
	    }
	} catch (Exception ex)  {
	    System.out.println(getClass().getName()+".propertyChange:");
	}
    }

    /**
     * Dispatches on the property name; most branches copy a model value into a control and a few
     * write to the active model. Branches that compare the source with getActiveRowPlotModel
     * ignore events from plots not in the selected row. Any exception, such as a
     * ClassCastException when the active model is not the cast type, is printed and skips the
     * final validate and repaint.
     */
    private void processPropertyEvent(PropertyChangeEvent e) 
    {
	try {
	    if ( null != e && null != e.getPropertyName() ) {
		// Actually process the event here.
		String prop = e.getPropertyName();
		if(prop.equals("value")) 
		{
		    // Only the knob model's value changes count here, and only while the selected row
		    // holds a histogram; the listener is detached around the write so the histogram's own
		    // resolution event does not come back.
		    if(this.binResNumericField.getModel() == e.getSource()) 
		    {
			if("Histogram".equals(getActiveRowPlotModel().getPlotType())) 
			  {
			      HistogramInterface hist = (HistogramInterface)(getActiveRowPlotModel());
			      hist.removePropertyChangeListener(this);
			      hist.setBinResolution( ((Double)e.getNewValue()).intValue());
			      hist.addPropertyChangeListener(this);
			  }
		    }
		}
		// A path from the chooser is stored on the active row's model, cast to EyeDiagramModel; a
		// path ending in .msk turns the mask display On, any other text, such as a bare directory,
		// turns it Off.
		if(prop.equals("textChanged")) {
		    String maskFilename = (String) e.getNewValue();
		    ((EyeDiagramModel)getActiveRowPlotModel()).setMaskFilename(maskFilename);
		    if (maskFilename.endsWith(".msk") ) ((EyeDiagramModel)getActiveRowPlotModel()).setMaskDisplayState("On");
		    else ((EyeDiagramModel)getActiveRowPlotModel()).setMaskDisplayState("Off");
		} else if(prop.equals("bitType")) {
		    // Only the three known bit types are shown; any other value is logged to stderr and
		    // the combo is left as it was. Selecting an item fires BitTypeCombo_itemStateChanged,
		    // which sets that bit type on the model again without detaching.
		    if( ((EyeDiagramModel)e.getSource()).equals(getActiveRowPlotModel()))
		    {
			String bitType = (String) e.getNewValue();
			if ( bitType.equals("Transition") ||
			     bitType.equals("Non Transition") ||
			     bitType.equals("All") ) {
			    this.BitTypeCombo.setSelectedItem(bitType);
			} else {
			    System.err.println(getClass().getName()+".processPropertyEvent: "+
					       "bit type \""+bitType+"\" is bogus.");
			}
		    }
		} else if(prop.equals("maskDisplayState")) {
		    if( ((EyeDiagramModel)e.getSource()).equals(getActiveRowPlotModel()))
		    {
			String state = (String) e.getNewValue();
			// Values other than On and Off leave the buttons unchanged.
			if (state.equals( "On" ) ) EyeMaskOnButton.setSelected(true);
			else if (state.equals( "Off" ) ) EyeMaskOffButton.setSelected(true);
		    }
		} else if(prop.equals("maskFilename")) {
		    if( ((EyeDiagramModel)e.getSource()).equals(getActiveRowPlotModel()))
		    { 
			String maskFile = (String) e.getNewValue();
			// The path is shown as absolute and its parent directory becomes the chooser's start
			// path; a relative name is resolved against the working directory.
			File mfile = new File(maskFile);
			MaskFileChooser.textFieldSetText(mfile.getAbsolutePath());
			MaskFileChooser.setInitialDirPath(mfile.getAbsoluteFile().getParentFile().getAbsolutePath());
		    }
		} else if(prop.equals( "HistogramVertAxisType" ) ) {
		    // Unlike the eye branches, this branch and the overlay and bathtub branches below do
		    // not compare the event source with the active row's model.
		    String scaleType = (String) e.getNewValue();
		    if ( scaleType.equals( "Linear") ) {
			this.HistLinearButton.setSelected(true);
		    } else  if ( scaleType.equals( "Log") ) {
			this.HistLogButton.setSelected(true);
		    }
		} else if (prop.equals( "HistogramBinResolution" )) {
		    // Only the active row's histogram updates the knob; setting the knob fires a "value"
		    // event, so the same resolution is written back to the histogram with the listener
		    // detached.
		    int binRes = ((Integer)e.getNewValue()).intValue();
		    if ( e.getSource().equals(getActiveRowPlotModel()) )
			binResNumericField.getModel().setValue(binRes);
		} else if (prop.equals( "OverlayState")) {
		    String state = (String) e.getNewValue();		
		    if (state.equals( "On" ) ) {
			OverlayOnButton.setSelected(true);
		    } else if (state.equals( "Off" ) ) {
			OverlayOffButton.setSelected(true);
		    }
		} else if (prop.equals( "BathtubScaleType")) {
		    String scaleType = (String) e.getNewValue();
		    if ( scaleType.equals("Linear")) {
			this.BathTubLinButton.setSelected(true);
		    } else if ( scaleType.equals("Log") ) {
			this.BathTubLogButton.setSelected(true);
		    }
		} else if (prop.equals( "HorizAxisScaleType")) {
		    String scaleType = (String) e.getNewValue();
		    // Any value other than "Linear", null included, selects Log; the vertical branch below
		    // works the same way.
		    if ("Linear".equals(scaleType)) {
			SpectrumHorizLinButton.setSelected(true);
		    } else {
			SpectrumHorizLogButton.setSelected(true);
		    }
		} else if (prop.equals( "VertzAxisScaleType")) {
		    String scaleType = (String) e.getNewValue();
		    if ("Linear".equals(scaleType)) {
			SpectrumVertLinButton.setSelected(true);
		    } else {
			SpectrumVertLogButton.setSelected(true);
		    }

		} else if (prop.equals( AnalysisPlotModel.PLOT_TABLE_MODIFIED ) ) 
		{
		    // The payload is a Vector of new value, row and column; it is handled only when it has
		    // exactly three elements and the value is not null.
		    Vector v = (Vector)e.getNewValue();
		    v.trimToSize();
		    if ( v.elementAt(0) != null && v.size() == 3 ) 
		    {
			int row = ((Integer)v.elementAt(1)).intValue();
			int col = ((Integer)v.elementAt(2)).intValue();
			if ( col == 0 ) 
			{
			    // Table value has changed. Sync.
			    if ( ((String)v.elementAt(0)).equals("None" ) ) 
			    {
				model.setValueAt((String)v.elementAt(0), row, col);
			    } 
			    else 
			    {
				// Fall back to "Eye Width" if the
				// algorithm is not found.
				SdaAlgorithm a =
				  (SdaAlgorithm)SdaMeasurement.getInstance().
				  getAlgorithmNamed((String)v.elementAt(0));
				if ( null != a ) 
				{
				    String displayName = a.getDisplayName();
				    model.setValueAt(displayName,row,col);
				} 
				else 
				{ 
				    model.setValueAt("Eye Width",row,col); 
				}
			    }
			} 
			else if ( col == 1 ) 
			{
			    // Setting a new plot type.
			    model.setValueAt((String)v.elementAt(0), row, col);
			    // If current row is selected, switch panel.
			    int selRow = PlotTable.getSelectedRow();
			    if ( selRow == row ) 
			    {
				try 
				{
				    showCurrentPlotTypePanel(
					 (String)PlotTable.getValueAt(selRow,1));
				} catch ( ArrayIndexOutOfBoundsException exe )                   			    { exe.printStackTrace(); }
			    } 
			    else 
			    {
				PlotTable.setRowSelectionInterval( row, row );
			    }
			}
		    }
		    // The whole panel is refreshed after any table change, even when the payload was
		    // skipped.
		    this.updateUI();
		    this.validate();
		    this.repaint();
		} 
		else if (prop.equals( "plotType" ) ) 
		{
		    // Remove listeners from old model.
		    PlotTypeInterface oldModel = (PlotTypeInterface)e.getOldValue();
		    if ( null != oldModel ) 
		    {
			oldModel.removePropertyChangeListener(this);
		    }
		    // Special case: remove eye diag measListener
		    if ( oldModel instanceof EyeDiagramModel ) 
		    {
			((EyeDiagramModel)oldModel).removeMeasListeners();
		    }
		    // Add listeners to new model
		    PlotTypeInterface newModel = null;
		    newModel = (PlotTypeInterface)e.getNewValue();
		    if ( null != newModel ) 
		    {
			newModel.addPropertyChangeListener(this);
		    }
		}
	    }
	    this.validate();
	    this.repaint();
	} catch ( Exception ex ) 
	{
	    System.err.println(" Error in Property Change of plot Config");
	    ex.printStackTrace();
	}
    }

    private void RowOneButton_actionPerformed(ActionEvent e)
    {
	// Row buttons select table rows 0 to 3; the selection listener does the rest.
	PlotTable.setRowSelectionInterval( 0, 0 );
    }

    private void RowTwoButton_actionPerformed(ActionEvent e)
    {
	PlotTable.setRowSelectionInterval( 1, 1 );
    }

    private void RowThreeButton_actionPerformed(ActionEvent e)
    {
	PlotTable.setRowSelectionInterval( 2, 2 );
    }

    private void RowFourButton_actionPerformed(ActionEvent e)
    {
	PlotTable.setRowSelectionInterval( 3, 3 );
    }


    /**
     * Intermediate events while the selection is still adjusting are skipped, so each settled
     * selection updates the buttons and swaps the panel once; a row outside 0 to 3 leaves the
     * buttons as they were.
     */
    public void valueChanged( ListSelectionEvent lse ) 
    {
	if ( lse.getValueIsAdjusting() == false ) 
	{
	    int selRow = PlotTable.getSelectedRow();
	    // Update our row selection buttons
	    if ( selRow == 0 ) RowOneButton.setSelected(true);
		else if ( selRow == 1 ) RowTwoButton.setSelected(true);
		    else if ( selRow == 2 ) RowThreeButton.setSelected(true);
			else if ( selRow == 3 ) RowFourButton.setSelected(true);
			    
	    // swap panels
	    try {
		showCurrentPlotTypePanel(
		     (String)PlotTable.getValueAt(selRow,1)); 
	    } catch ( ArrayIndexOutOfBoundsException e ) 
	    { e.printStackTrace(); }
	}
    }
    
    /**
     * Clears the Configure area, attaches the panel for plotType at its VGA bounds (remapped on
     * XGA) and loads its controls from the active row's model. A name matching none of the five
     * types, such as None, leaves the area empty; a null name changes nothing. Exceptions are
     * printed.
     */
    private void showCurrentPlotTypePanel(String plotType ) 
    {
	try {
	    // Make sure we have a current plot.
	    if ( null != plotType ) {
		// Remove existing panel, swap in new one.
		PlotConfigPanel.removeAll();
		if ( plotType.equals("Eye Diagram") ) 
		{
		    // Bounds are reset on every swap because mapping to XGA rescales the current bounds;
		    // starting from the VGA values keeps repeated swaps from scaling the panel again and
		    // again.
		    EyeConfigurePanel.setBounds(10,20,246,135);
		    if ( ScopeInfo.getScopeInfo().isXVGADisplay() )
		    { 
			DisplaySizeMapper.getDisplaySizeMapper().mapPanelBoundsVGAToXGA(EyeConfigurePanel); 
		    }
		    PlotConfigPanel.add( EyeConfigurePanel );
		    // Get EyeDiagramInterface to sync buttons
		    EyeDiagramInterface eyeInt =
		      (EyeDiagramInterface)getActiveRowPlotModel();
		    if ( eyeInt == null ) 
		    {
			System.err.println("Error here - null model??");
		    } 
		    else 
		    {
			// Don't listen to ourselves while
			// we update our config panel.
			eyeInt.removePropertyChangeListener(this);

			// Any mask state other than "On" shows Off.
			if ( eyeInt.getMaskDisplayState().equals("On") )
			{
			    EyeMaskOnButton.setSelected(true);
			} else { EyeMaskOffButton.setSelected(true); }
			
			// Selecting the item fires BitTypeCombo_itemStateChanged, which sets the bit type on
			// the model while this panel is detached.
			BitTypeCombo.setSelectedItem( eyeInt.getBitType() );

			MaskFileChooser.textFieldSetText( eyeInt.
							  getMaskFilename() );
			MaskFileChooser.repaint();

			// Turn property change events back on.
			eyeInt.addPropertyChangeListener(this);
		    }
		    
		} 
		else if ( plotType.equals("Histogram") )
		{
		    HistogramConfigPanel.setBounds(new Rectangle(10, 20, 246, 135));
		    if ( ScopeInfo.getScopeInfo().isXVGADisplay() )
			{ DisplaySizeMapper.getDisplaySizeMapper().mapPanelBoundsVGAToXGA(HistogramConfigPanel); }
		    PlotConfigPanel.add(HistogramConfigPanel);
		    // Sync GUI.
		    HistogramInterface histInt = (HistogramInterface) getActiveRowPlotModel();
		    if ( null == histInt ) 
		    {
			System.err.println("Error here - null model??");
		    } 
		    else 
		    {
			// update our UI.
			binResNumericField.getModel().setValue( histInt.getBinResolution() );
			// Any vertical axis type other than "Linear" shows Log; the spectrum and bathtub
			// branches below follow the same rule.
			if ( "Linear".equals( histInt.getVertAxisType()) )
			  {
			      this.HistLinearButton.setSelected(true);
			  } else { this.HistLogButton.setSelected(true); }
		    }
		}
		else if ( plotType.equals("Time Trend") ) 
		{
		    TrendConfigPanel.setBounds(10, 20, 246, 135);
		    if ( ScopeInfo.getScopeInfo().isXVGADisplay() ) 
			{ DisplaySizeMapper.getDisplaySizeMapper().mapPanelBoundsVGAToXGA(TrendConfigPanel); }
		    PlotConfigPanel.add(TrendConfigPanel);
		    // Sync GUI.
		    TrendInterface trendInt = (TrendInterface)getActiveRowPlotModel();
		    if ( trendInt == null ) 
		    {
			System.err.println("Error here - null model??");
		    } 
		    else 
		    {
			// Update our UI.
			if (trendInt.getWaveformOverlayState().equals("On") )
			{
			    OverlayOnButton.setSelected(true);
			} else { OverlayOffButton.setSelected(true); }
		    }
		} 
		else if ( plotType.equals("Spectrum") )
		{
		    SpectrumConfigPanel.setBounds(10, 20, 246, 135);
		    if ( ScopeInfo.getScopeInfo().isXVGADisplay() )
			{ DisplaySizeMapper.getDisplaySizeMapper().mapPanelBoundsVGAToXGA(SpectrumConfigPanel); }
		    PlotConfigPanel.add(SpectrumConfigPanel);
		    // Sync GUI.
		    SpectrumInterface sInt = (SpectrumInterface)getActiveRowPlotModel();
		    if ( sInt == null ) 
		    {
			System.err.println("Error here - null model??");
		    } 
		    else 
		    {
			// Update our UI.
			if ( "Linear".equals(sInt.getHorizScaleType()) )
			{
			    SpectrumHorizLinButton.setSelected(true);
			} else { SpectrumHorizLogButton.setSelected(true); }
			
			if ( "Linear".equals(sInt.getVertScaleType()) )
			{
			    SpectrumVertLinButton.setSelected(true);
			} else { SpectrumVertLogButton.setSelected(true); }
		    }
		}
		else if ( plotType.equals("Bathtub Curve") ) 
		{
		    BathtubConfigPanel.setBounds(10, 20, 246, 135);
		    if ( ScopeInfo.getScopeInfo().isXVGADisplay() )
			{ DisplaySizeMapper.getDisplaySizeMapper().mapPanelBoundsVGAToXGA(BathtubConfigPanel); }
		    PlotConfigPanel.add(BathtubConfigPanel);
		    // Sync GUI.
		    BathTubCurveInterface bathInt = (BathTubCurveInterface)
						 getActiveRowPlotModel();
		    if ( bathInt == null ) 
		    {
			System.err.println("Error here - null model??");
		    } else {
			// update our UI.
			if ( "Linear".equals(bathInt.getScaleType()) )
			{
			    BathTubLinButton.setSelected(true);
			} else { BathTubLogButton.setSelected(true); }
		    }
		}
		// Refreshes the look of the newly attached panel.
		this.updateUI();
	    }
	} 
	catch(Exception e) { e.printStackTrace(); }

    }


    /**
     * Acts only when the active row holds an eye diagram. With a mask file ending in .msk the mask
     * is turned On; otherwise the Off button is reselected and the chooser dialog opens, and a
     * chosen name ending in .msk then turns the mask On through the "textChanged" event.
     */
    private void EyeMaskOnButton_actionPerformed(ActionEvent e)
    {
	EyeDiagramInterface eyeInt = null;
	if ( "Eye Diagram".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    eyeInt = (EyeDiagramInterface)(getActiveRowPlotModel());
	    if ( eyeInt.getMaskFilename().endsWith(".msk") ) 
	    {
		eyeInt.removePropertyChangeListener(this);
		eyeInt.setMaskDisplayState("On");
	        eyeInt.addPropertyChangeListener(this);
	    } else {
		// Force it off, then launch external jfc so
		// the user chooses a mask file by hand.
		eyeInt.removePropertyChangeListener(this);
		EyeMaskOffButton.setSelected(true);
	        eyeInt.addPropertyChangeListener(this);

		MaskFileChooser.showJFileChooser();
	    }
	}
    }

    /**
     * Turns the mask Off on the active eye diagram; the listener is detached because the Off
     * button already shows the new state.
     */
    private void EyeMaskOffButton_actionPerformed(ActionEvent e)
    {
	EyeDiagramInterface eyeInt = null;
	if ( "Eye Diagram".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    eyeInt = (EyeDiagramInterface)(getActiveRowPlotModel());
	    eyeInt.removePropertyChangeListener(this);
	    eyeInt.setMaskDisplayState("Off");
	    eyeInt.addPropertyChangeListener(this);
    	}
    }

  /**
   * Each call reads the current table selection and asks PlotController for the plot at that
   * index; with no selection the index is -1.
   */
  private PlotTypeInterface getActiveRowPlotModel()
  {
      int activeRow = PlotTable.getSelectedRow();
      PlotTypeInterface plot = null;
      plot = PlotController.getInstance().getPlot( activeRow );
      return plot;
  }

  /**
   * The handlers below share one pattern: check the active row's plot type string, cast the model,
   * detach this panel, write the setting and reattach, so the model's change event does not reach
   * this panel; a click on a panel whose row holds another plot type does nothing.
   */
  private void HistLinearButton_actionPerformed(ActionEvent e)
  {
      HistogramInterface hist = null;
      if ( "Histogram".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    hist = (HistogramInterface)(getActiveRowPlotModel());
	    hist.removePropertyChangeListener(this);
	    hist.setVertAxisType( "Linear" );
	    hist.addPropertyChangeListener(this);
	}
  }

  private void HistLogButton_actionPerformed(ActionEvent e)
  {
      HistogramInterface hist = null;
      if ( "Histogram".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    hist = (HistogramInterface)(getActiveRowPlotModel());
	    hist.removePropertyChangeListener(this);
	    hist.setVertAxisType( "Log" );
	    hist.addPropertyChangeListener(this);
	}
  }

  /**
   * Waveform overlay On for the active time trend plot.
   */
  private void OverlayOnButton_actionPerformed(ActionEvent e)
  {
      TrendInterface t = null;
      if ( "Time Trend".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    t = (TrendInterface)(getActiveRowPlotModel());
	    t.removePropertyChangeListener(this);
	    t.setWaveformOverlayState("On");
	    t.addPropertyChangeListener(this);
	}
  }
  
  /**
   * Waveform overlay Off for the active time trend plot.
   */
  private void OverlayOffButton_actionPerformed(ActionEvent e)
  {
      TrendInterface t = null;
      if ( "Time Trend".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    t = (TrendInterface)(getActiveRowPlotModel());
	    t.removePropertyChangeListener(this);
	    t.setWaveformOverlayState("Off");
	    t.addPropertyChangeListener(this);
	}
  }
  
  /**
   * Linear scale for the active bathtub curve.
   */
  private void BathTubLinButton_actionPerformed(ActionEvent e)
  {
      BathTubCurveInterface b = null;
      if ( "Bathtub Curve".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    b = (BathTubCurveInterface)(getActiveRowPlotModel());
	    b.removePropertyChangeListener(this);
	    b.setScaleType("Linear");
	    b.addPropertyChangeListener(this);
	}
  }

  /**
   * Log scale for the active bathtub curve.
   */
  private void BathTubLogButton_actionPerformed(ActionEvent e)
  {
      BathTubCurveInterface b = null;
      if ( "Bathtub Curve".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    b = (BathTubCurveInterface)(getActiveRowPlotModel());
	    b.removePropertyChangeListener(this);
	    b.setScaleType("Log");
	    b.addPropertyChangeListener(this);
	}
  }

  /**
   * Linear vertical scale for the active spectrum.
   */
  private void SpectrumVertLinButton_actionPerformed(ActionEvent e)
  {
      SpectrumInterface s = null;
      if ( "Spectrum".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    s = (SpectrumInterface)(getActiveRowPlotModel());
	    s.removePropertyChangeListener(this);
	    s.setVertScaleType("Linear");
	    s.addPropertyChangeListener(this);
	}
  }

  /**
   * Log vertical scale for the active spectrum.
   */
  private void SpectrumVertLogButton_actionPerformed(ActionEvent e)
  {
      SpectrumInterface s = null;
      if ( "Spectrum".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    s = (SpectrumInterface)(getActiveRowPlotModel());
	    s.removePropertyChangeListener(this);
	    s.setVertScaleType("Log");
	    s.addPropertyChangeListener(this);
	}
  }

  /**
   * Linear horizontal scale for the active spectrum.
   */
  private void SpectrumHorizLinButton_actionPerformed(ActionEvent e)
  {
      SpectrumInterface s = null;
      if ( "Spectrum".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    s = (SpectrumInterface)(getActiveRowPlotModel());
	    s.removePropertyChangeListener(this);
	    s.setHorizScaleType("Linear");
	    s.addPropertyChangeListener(this);
	}
  }

  /**
   * Log horizontal scale for the active spectrum.
   */
  private void SpectrumHorizLogButton_actionPerformed(ActionEvent e)
  {
      SpectrumInterface s = null;
      if ( "Spectrum".equals(getActiveRowPlotModel().getPlotType()) )
	{
	    s = (SpectrumInterface)(getActiveRowPlotModel());
	    s.removePropertyChangeListener(this);
	    s.setHorizScaleType("Log");
	    s.addPropertyChangeListener(this);
	}
  }

  private void BitTypeCombo_itemStateChanged(ItemEvent e)
  {
      try {
	  // A combo change fires a DESELECTED event for the old item and a SELECTED one for the new;
	  // only the new item is passed on.
	  if ( e.getStateChange() == ItemEvent.SELECTED ) {
	      String newSel = (String)e.getItem();
	      // Checks the model's type with instanceof, not its plot type string, and does not
	      // detach, so the model's bitType event comes back to processPropertyEvent.
	      if ( getActiveRowPlotModel() instanceof EyeDiagramInterface ) 
	      {
		  // Will propagate to UI through event.
		  ((EyeDiagramInterface)getActiveRowPlotModel()).setBitType(newSel);
	      }
	  }
      } catch ( Exception ex ) 
      {
	  ex.printStackTrace();
      }
  }

    /**
     * Shows the eye diagram panel and reloads mask state, bit type and mask file from the active
     * row's model, whatever the table's plot type column says.
     */
    public void updateEyePlotPanel() 
    {
	// Refresh the eye diagram configuration panel from the active model.
	this.showCurrentPlotTypePanel( "Eye Diagram" );
    }

    /**
     * Rescales this panel and its children from VGA to XGA bounds through DisplaySizeMapper; the
     * type panels swapped in later are rescaled again by showCurrentPlotTypePanel from their reset
     * VGA bounds.
     */
    private void mapToXGA() 
    {
	DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
	mapper.mapPanelBoundsVGAToXGA( this );
	mapper.mapPanelBoundsVGAToXGA( this.BathtubConfigPanel );
	mapper.mapButtonBoundsVGAToXGA( this.BathTubLinButton );
	mapper.mapButtonBoundsVGAToXGA( this.BathTubLogButton );
	mapper.mapPanelBoundsVGAToXGA( this.BathtubScalePanel );
	mapper.mapPanelBoundsVGAToXGA( this.BitTypeCombo );
	mapper.mapPanelBoundsVGAToXGA( this.BitTypeLabel );
	mapper.mapPanelBoundsVGAToXGA( this.EyeConfigurePanel );
	mapper.mapButtonBoundsVGAToXGA( this.EyeMaskOffButton );
	mapper.mapButtonBoundsVGAToXGA( this.EyeMaskOnButton );
	mapper.mapButtonBoundsVGAToXGA( this.HistLinearButton );
	mapper.mapButtonBoundsVGAToXGA( this.HistLogButton );
	mapper.mapPanelBoundsVGAToXGA( this.HistogramConfigPanel );
	mapper.mapPanelBoundsVGAToXGA( this.HistVertAxispanel );
	mapper.mapPanelBoundsVGAToXGA( this.BinPanel );
	// The VGA rectangle is passed explicitly and matches the bounds set in jbInit.
	mapper.mapButtonBoundsVGAToXGA( this.binResNumericField, 10, 25, 102, 47 );
	mapper.mapPanelBoundsVGAToXGA( this.MaskDisplayPanel );
	mapper.mapPanelBoundsVGAToXGA( this.MaskFileChooser );
	mapper.mapPanelBoundsVGAToXGA( this.MaskJFCPanel );
	mapper.mapPanelBoundsVGAToXGA( this.MaskTypeLabel );
	mapper.mapButtonBoundsVGAToXGA( this.OverlayOffButton );
	mapper.mapButtonBoundsVGAToXGA( this.OverlayOnButton );
	mapper.mapPanelBoundsVGAToXGA( this.PlotConfigPanel );
	mapper.mapPanelBoundsVGAToXGA( this.PlotSelectPanel );
	mapper.mapButtonBoundsVGAToXGA( this.RowFourButton );
	mapper.mapButtonBoundsVGAToXGA( this.RowOneButton );
	mapper.mapButtonBoundsVGAToXGA( this.RowThreeButton );
	mapper.mapButtonBoundsVGAToXGA( this.RowTwoButton );
	mapper.mapPanelBoundsVGAToXGA( this.SpectrumConfigPanel );
	mapper.mapButtonBoundsVGAToXGA( this.SpectrumHorizLinButton );
	mapper.mapButtonBoundsVGAToXGA( this.SpectrumHorizLogButton );
	mapper.mapPanelBoundsVGAToXGA( this.SpectrumHorizScalePanel );
	mapper.mapButtonBoundsVGAToXGA( this.SpectrumVertLinButton );
	mapper.mapButtonBoundsVGAToXGA( this.SpectrumVertLogButton );
	mapper.mapPanelBoundsVGAToXGA( this.SpectrumVertScalePanel );
	mapper.mapPanelBoundsVGAToXGA( this.TableScrollPane );
	mapper.mapPanelBoundsVGAToXGA( this.TrendConfigPanel );
	mapper.mapPanelBoundsVGAToXGA( this.WfmOverlayPanel );
	
	// On XGA the table rows grow from ROW_HEIGHT, 23, to 31.
	this.PlotTable.setRowHeight( 31 );
    }

    /**
     * mainline routine for viewing this panel. 
     */
    public static void main(String[] args) 
    {
	// Standalone viewer: installs the look and feel and shows the shared panel in a frame that
	// exits the program when closed.
	try {
	    UIManager.getLookAndFeel();
	    UIManager.setLookAndFeel(new PhoenixLookAndFeel());
	    JFrame TestFrame = new JFrame();
	    PlotConfig panel = getInstance();
	    TestFrame.setContentPane(panel); 
	    TestFrame.setSize(panel.getSize());

	    TestFrame.addWindowListener(new WindowAdapter() 
	      {
		  public void windowClosing(WindowEvent e) 
		  {
		      System.exit(0);
		  }
	      }
				       );

	    TestFrame.show();
	    // Once shown, the frame grows by its insets so the content area equals the panel size, for
	    // example 504 by 163 at VGA plus the border widths.
	    Insets finsets = TestFrame.getInsets();
	    TestFrame.setSize(
	    TestFrame.getWidth() + finsets.left + finsets.right,
	    TestFrame.getHeight() + finsets.top + finsets.bottom);
	    TestFrame.setVisible(true);
	} catch(Throwable t) { t.printStackTrace(System.out); }
    }

    /**
     * Called only with PlotTable; walks the columns from last to first, looks each up by header
     * name and sets its preferred and current width to the larger of header and widest cell, so
     * the starting 75 is always overwritten.
     */
    private void updateColWidths(JTable table) 
    {
	// Get the column names.
	String[] colNames = new String[PlotTable.getColumnCount()];
	for (int col = 0; col < PlotTable.getColumnCount(); col++) 
	{
	    colNames[col] = PlotTable.getColumnName(col);
	}
	// Size each column to fit its header and cells.
	TableColumn col;
	int width = 75;
	for (int i = colNames.length-1; i > -1; i--) 
	{
	    col = table.getColumn(colNames[i]);
	    width = getPreferredWidthForColumn(table,col);
	    col.setPreferredWidth( width );
	    col.setWidth( width );
	}
    }
    
    /**
     * Returns the larger of the header and widest cell widths; a header of 60 and a widest cell of
     * 80 give 80.
     */
    public int getPreferredWidthForColumn(JTable t, TableColumn column) 
    {
	int hw = columnHeaderWidth(t, column);
	
	int cw = widestCellInColumn(t, column);
	
	return (hw > cw) ? hw : cw;
    }
    
    private int columnHeaderWidth(JTable t, TableColumn column) 
    {
	TableCellRenderer renderer = null;
	int width = 75;
	
	try {
	    // Uses the column's own header renderer or, if it has none, the table header's default;
	    // the result is the rendered preferred width plus 4, or 75 when no renderer is found or
	    // rendering throws.
	    renderer = column.getHeaderRenderer();
	    if (null == renderer) 
	    {
		renderer = t.getTableHeader().getDefaultRenderer();
	    }
	    
	    if (null != renderer) 
	    {
		Component comp =
		  renderer.getTableCellRendererComponent(t,
							 column.getHeaderValue(),
							 false,
							 false,
							 0,
							 0);
		width = comp.getPreferredSize().width + 4;
	    } 
	    else 
	    {
		System.err.println("columnHeaderWidth: col renderer is null");
	    }
	} catch ( Exception e ) 
	{
	    e.printStackTrace();
	}
	return width;
    }
    
    private int widestCellInColumn(JTable t, TableColumn column) 
    {
	Component comp;
	TableCellRenderer renderer;
	int rows = t.getRowCount();
	
	// Starting at 50 means the result is never below 50; each row's value is rendered with its
	// cell renderer and the widest preferred width wins, and an exception keeps the widest found
	// so far.
	int width = 50;
	int height = 0;
	
	try {
	    int col = column.getModelIndex();
	    
	    for (int row = 0; row < rows; row++) 
	    {
		renderer = t.getCellRenderer(row, col);
		comp = renderer.
		       getTableCellRendererComponent(t,
						     t.getValueAt(row, col),
						     false,
						     false,
						     row,
						     col);
		int cw = comp.getPreferredSize().width;
		width = (cw > width) ? cw : width;
	    }
	} catch ( Exception e ) 
	{
	    e.printStackTrace();
	}
	return width;
    }

    
}
