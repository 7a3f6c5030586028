/*
 * Provides a modal, single-instance dialog for editing measurement limit rows, each a
 * LimitsComponent stacked at absolute positions in a scrolled panel. Rows come from toolbar
 * buttons, menu items and files read by openLimitsFileByName, and save writes them back as
 * comma-separated meas,stat,lower[,upper] lines. The Validate button cross-checks rows that share
 * a measurement and reports every failure in one message. The panel's children are the only store
 * of rows. componentCount must match the number of rows placed since the last clear, because
 * addLimitsComponent derives each new row's position and the panel's size from it, so New, Open
 * and Compact each clear first and then add rows in order.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SADefaultValues;
import tek.apps.dso.sda.SerialAnalysis.model.LimitsData;
import tek.apps.dso.sda.SerialAnalysis.model.LimitsFileParser;
import tek.apps.dso.sda.SerialAnalysis.model.MeasurementsLimits;
import tek.apps.dso.sda.ui.master.PhxSDAMain;
import tek.apps.dso.sda.ui.master.PhxSDAMainFrame;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekMenu;
import tek.swing.support.TekMenuBar;
import tek.swing.support.TekMenuItem;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * The dialog itself is the listener for every menu item and dispatches on the event source in
 * actionPerformed, while each push button gets its own anonymous listener in jbInit.
 */
public class LimitsFrame extends JDialog implements java.awt.event.ActionListener {
    /**
     * Enabled by addLimitsComponent and disabled by clearButton_actionPerformed, so it is only
     * usable once at least one row has been added since the last clear.
     */
    private TekPushButton ValidateButton = new TekPushButton();
	private TekPushButton CompactButton = new TekPushButton();
    private TekPushButton cancelButton = new TekPushButton();
	private JLabel pad0Label = new JLabel();
	private JLabel measLabel = new JLabel();
	private JLabel pad1Label = new JLabel();
	private JLabel statLabel = new JLabel();
	private JLabel pad2Label = new JLabel();
	private JLabel lowerLabel = new JLabel();
	private JLabel pad3Label = new JLabel();
	private JLabel upperLabel = new JLabel();
	private JLabel pad4Label = new JLabel();
	/**
	 * Shows panel as its viewport view; the view is set again after every add or clear so the
	 * scroll range follows the panel's new preferred size.
	 */
	private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Null-layout container whose children are the limit rows, in display order; every handler
     * casts each child to LimitsComponent, so adding any other component here would make those
     * casts throw ClassCastException.
     */
    private JPanel panel = new JPanel();

    // Instance of Limits Dialog
    public static LimitsFrame fieldLimitsFrame=null;
    /**
     * Creates the dialog lazily on first call and hands back the same instance afterwards, so rows
     * entered earlier are still there when the dialog is shown again.
     */
    public static LimitsFrame getLimitsFrame(){
    	if(fieldLimitsFrame==null) fieldLimitsFrame = new LimitsFrame();
    	return fieldLimitsFrame;
    }

    // Count the number of components(Lines) added
    private short componentCount = 0;

    // Construct the frame
    private LimitsFrame() throws HeadlessException {
        // Picks the owner window by application mode, PhxSDAMainFrame in testing mode and
        // otherwise the parent of PhxSDAMain; the true argument makes the dialog modal.
        super((SDAApp.getApplication().isInTestingMode())?(Frame)(Object)PhxSDAMainFrame.getSDAMainFrame():(JFrame)PhxSDAMain.getPhxSDAMain().getParent(),true);
        // A failure while building the components is only printed, so the constructor still
        // returns a partly built dialog.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Standalone launcher that installs the Phoenix look and feel, then sizes and shows the
     * singleton.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel( new PhoenixLookAndFeel());
            LimitsFrame limitsFrame = getLimitsFrame();
            limitsFrame .setSize(540,480);            
            
            limitsFrame.setResizable(false);
            // Replaces the title that jbInit set.
            limitsFrame.setTitle("Limits Editor");
            
            limitsFrame.show();
        } catch(UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }
    }
    // Initialize all components
    private void jbInit() throws Exception {
        // Builds the header row, toolbar, scroll pane and bottom buttons, then the menus. The
        // toolbar, menu and button fields are declared near the end of the class, but as field
        // initializers they already exist when the constructor calls this method.
        this.setTitle("RT-Eye Limits Editor");
        ValidateButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ValidateButton_actionPerformed(e);
                }
            }
                                         );
		CompactButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CompactButton_actionPerformed(e);
			}
		});
        // ButtonPanel has a null layout, so these bounds decide where each bottom button sits.
        cancelButton.setBounds(new Rectangle(346, 2, 60, 30));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		pad0Label.setFont(new Font("SansSerif", 10, 11));
		pad0Label.setToolTipText("");
		pad0Label.setHorizontalAlignment(SwingConstants.CENTER);
		pad0Label.setHorizontalTextPosition(SwingConstants.CENTER);
		pad0Label.setText("");
		// The pad labels carry no text; their preferred widths only space the header captions
		// apart inside the FlowLayout of cPanel.
		pad0Label.setPreferredSize(new Dimension(20, 15));
		measLabel.setFont(new Font("SansSerif", Font.BOLD, 11));
		measLabel.setToolTipText("");
		measLabel.setHorizontalAlignment(SwingConstants.CENTER);
		measLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		measLabel.setText("Measurement");
		measLabel.setPreferredSize(new Dimension(80, 15));
		pad1Label.setFont(new Font("SansSerif", Font.BOLD, 11));
		pad1Label.setToolTipText("");
		pad1Label.setHorizontalAlignment(SwingConstants.CENTER);
		pad1Label.setHorizontalTextPosition(SwingConstants.CENTER);
		pad1Label.setText("");
		pad1Label.setPreferredSize(new Dimension(50, 15));
		statLabel.setFont(new Font("SansSerif", Font.BOLD, 11));
		statLabel.setToolTipText("");
		statLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		statLabel.setText("Statistic");
		statLabel.setPreferredSize(new Dimension(70, 15));
		pad2Label.setFont(new Font("SansSerif", Font.BOLD, 11));
		pad2Label.setToolTipText("");
		pad2Label.setHorizontalAlignment(SwingConstants.CENTER);
		pad2Label.setHorizontalTextPosition(SwingConstants.CENTER);
		pad2Label.setText("");
		pad2Label.setPreferredSize(new Dimension(1, 15));
		lowerLabel.setFont(new Font("SansSerif", Font.BOLD, 11));
		lowerLabel.setToolTipText("");
		lowerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lowerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		lowerLabel.setText("Lower Lim");
		lowerLabel.setPreferredSize(new Dimension(85, 15));
		pad3Label.setFont(new Font("SansSerif", Font.BOLD, 11));
		pad3Label.setToolTipText("");
		pad3Label.setHorizontalAlignment(SwingConstants.CENTER);
		pad3Label.setHorizontalTextPosition(SwingConstants.CENTER);
		pad3Label.setText("");
		pad3Label.setPreferredSize(new Dimension(3, 15));
		upperLabel.setFont(new Font("SansSerif", Font.BOLD, 11));
		upperLabel.setToolTipText("");
		upperLabel.setHorizontalAlignment(SwingConstants.CENTER);
		upperLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		upperLabel.setText("Upper Lim");
		upperLabel.setPreferredSize(new Dimension(85, 15));
		pad4Label.setFont(new Font("SansSerif", Font.BOLD, 11));
		pad4Label.setToolTipText("");
		pad4Label.setHorizontalAlignment(SwingConstants.CENTER);
		pad4Label.setHorizontalTextPosition(SwingConstants.CENTER);
		pad4Label.setText("");
		pad4Label.setPreferredSize(new Dimension(1, 15));
		this.setResizable(false);
		jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.getVerticalScrollBar().setValue(20);
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setSize(new Dimension(500,325));
		jScrollPane1.setPreferredSize(new Dimension(500,325));
        // The toolbar holds the New, Open, Add and Clear icon buttons, each fixed at 20 by 20
        // before any XGA scaling.
        jtb.setBounds(new Rectangle(0, 0, 145, 32));
        newButton.setToolTipText("New");
        newButton.setSize(new Dimension(20, 20));
        newButton.setPreferredSize(new Dimension(20, 20));
        newButton.setMinimumSize(new Dimension(20, 20));
        newButton.setMaximumSize(new Dimension(20, 20));
 
        newButton.setText("");
        newButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                newButton_actionPerformed(e);
            }
        });
        
        // The larger icon is chosen on XGA displays; if loading fails the trace is printed and the
        // button is left without an icon.
        try{
        	if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
        		newButton.setIcon(new ImageIcon((getClass().getResource("/new_XGA.gif"))));
            }else{
            	newButton.setIcon(new ImageIcon((getClass().getResource("/new.gif"))));
            }        	
        } catch(Exception e) {
            e.printStackTrace();
        }

        openButton.setToolTipText("Open File");
        openButton.setText("");
        openButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openButton_actionPerformed(e);
            }
        });
        
        try{
        	if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
        		openButton.setIcon(new ImageIcon((getClass().getResource("/TreeOpen_XGA.gif"))));
            }else{
            	openButton.setIcon(new ImageIcon((getClass().getResource("/TreeOpen.gif"))));
            }        	
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        openButton.setSize(new Dimension(20, 20));
        openButton.setPreferredSize(new Dimension(20, 20));
        openButton.setMinimumSize(new Dimension(20, 20));
        openButton.setMaximumSize(new Dimension(20, 20));
        AddButton.setToolTipText("Add New Limit");
        AddButton.setActionCommand("Add");
        AddButton.setText("");
        AddButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    AddButton_actionPerformed(e);
                }
            }
                                    );
        try{
        	if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
        		AddButton.setIcon(new ImageIcon((getClass().getResource("/Add_XGA.gif"))));
            }else{
            	AddButton.setIcon(new ImageIcon((getClass().getResource("/Add.gif"))));
            }        	
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        AddButton.setSize(new Dimension(20, 20));
        AddButton.setPreferredSize(new Dimension(20, 20));
        AddButton.setMinimumSize(new Dimension(20, 20));
        AddButton.setMaximumSize(new Dimension(20, 20));
        clearButton.setToolTipText("Clear All");
        clearButton.setText("");
        clearButton.setSize(new Dimension(20, 20));
        clearButton.setPreferredSize(new Dimension(20, 20));
        clearButton.setMinimumSize(new Dimension(20, 20));
        clearButton.setMaximumSize(new Dimension(20, 20));
        
        try{
        	if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
        		clearButton.setIcon(new ImageIcon((getClass().getResource("/removeAll_XGA.gif"))));
            }else{
            	clearButton.setIcon(new ImageIcon((getClass().getResource("/removeAll.gif"))));
            }        	
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        clearButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    clearButton_actionPerformed(e);
                }
            }
                                      );
        CompactButton.setBounds(new Rectangle(165, 2, 60, 30));
        CompactButton.setText("Compact");
        ValidateButton.setBounds(new Rectangle(70, 2, 60, 30));
        ValidateButton.setText("Validate");
        SaveButton.setBounds(new Rectangle(251, 2, 60, 30));
        SaveButton.setName("SaveButton");
        SaveButton.setText("Save As");
        SaveButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SaveButton_actionPerformed(e);
                }
            }
                                     );
        panel.setName("");
        menuBar.add(addMenu);
        // Rows are positioned by setBounds in addLimitsComponent, which is why the panel needs a
        // null layout and explicit preferred sizes.
        panel.setLayout(null);
        // Only an initial size; clearButton_actionPerformed and addLimitsComponent overwrite it as
        // rows come and go.
        panel.setPreferredSize(new Dimension(500, 705));
        panel.setMinimumSize(new Dimension(500, 705));
        ButtonPanel.setSize(new Dimension(487, 34));
        ButtonPanel.setPreferredSize(new Dimension(487, 34));
        // Null layout so the setBounds calls on the four bottom buttons take effect.
        ButtonPanel.setLayout(null);
        ButtonPanel.add(CompactButton, null);
        ButtonPanel.add(cancelButton, null);
        ButtonPanel.add(ValidateButton, null);
        ButtonPanel.add(SaveButton, null);
        cPanel.setLayout(new FlowLayout());
        cPanel.setSize(new Dimension(545, 437));
        // On XGA displays each header label is scaled from its VGA size, passed explicitly, and
        // the captions switch to a 14-point bold font.
        if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
        	DisplaySizeMapper dispSizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
        	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(cPanel);
        	
        	dispSizeMapper.mapPanelSizeVGAToXGA(pad0Label,20,15);
        	dispSizeMapper.mapPanelPreferredSizeVGAToXGA(pad0Label,20,15);
        	
        	dispSizeMapper.mapPanelSizeVGAToXGA(measLabel,80,15);
        	dispSizeMapper.mapPanelPreferredSizeVGAToXGA(measLabel,80,15);
        	
        	dispSizeMapper.mapPanelSizeVGAToXGA(pad1Label,50,15);
        	dispSizeMapper.mapPanelPreferredSizeVGAToXGA(pad1Label,50,15);
        	
        	dispSizeMapper.mapPanelSizeVGAToXGA(statLabel,70,15);
        	dispSizeMapper.mapPanelPreferredSizeVGAToXGA(statLabel,70,15);
        	
        	dispSizeMapper.mapPanelSizeVGAToXGA(pad2Label,1,15);
        	dispSizeMapper.mapPanelPreferredSizeVGAToXGA(pad2Label,1,15);
        	
        	dispSizeMapper.mapPanelSizeVGAToXGA(lowerLabel,85,15);
        	dispSizeMapper.mapPanelPreferredSizeVGAToXGA(lowerLabel,85,15);
        	
        	dispSizeMapper.mapPanelSizeVGAToXGA(pad3Label,3,15);
        	dispSizeMapper.mapPanelPreferredSizeVGAToXGA(pad3Label,3,15);
        	
        	dispSizeMapper.mapPanelSizeVGAToXGA(upperLabel,85,15);
        	dispSizeMapper.mapPanelPreferredSizeVGAToXGA(upperLabel,85,15);
        	
        	dispSizeMapper.mapPanelSizeVGAToXGA(pad4Label,1,15);
        	dispSizeMapper.mapPanelPreferredSizeVGAToXGA(pad4Label,1,15);
        	
        	measLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        	upperLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        	lowerLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        	statLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(jScrollPane1);
        	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(jtb);
        	dispSizeMapper.mapPlotComponentMaximumSizeVGAToXGA(newButton);
        	dispSizeMapper.mapPlotComponentMinimumSizeVGAToXGA(newButton);
        	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(newButton);
        	dispSizeMapper.mapPlotComponentMaximumSizeVGAToXGA(openButton);
        	dispSizeMapper.mapPlotComponentMinimumSizeVGAToXGA(openButton);
        	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(openButton);
        	dispSizeMapper.mapPlotComponentMaximumSizeVGAToXGA(AddButton);
        	dispSizeMapper.mapPlotComponentMinimumSizeVGAToXGA(AddButton);
        	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(AddButton);
        	dispSizeMapper.mapPlotComponentMaximumSizeVGAToXGA(clearButton);
        	dispSizeMapper.mapPlotComponentMinimumSizeVGAToXGA(clearButton);
        	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(clearButton);
        }
    	// Header captions are added before the scroll pane so the FlowLayout places them in one
    	// row above the rows they name.
    	cPanel.add(pad0Label);
    	cPanel.add(measLabel);
    	cPanel.add(pad1Label);
    	cPanel.add(statLabel);
    	cPanel.add(pad2Label);
    	cPanel.add(lowerLabel);
    	cPanel.add(pad3Label);
    	cPanel.add(upperLabel);
    	cPanel.add(pad4Label);
        jtb.add(newButton, null);
        jtb.add(openButton, null);
        jtb.add(AddButton, null);
        jtb.add(clearButton, null);
        // The toolbar takes the NORTH region and cPanel, holding header, rows and bottom buttons,
        // takes CENTER.
        this.getContentPane().add(jtb, BorderLayout.NORTH);
        cPanel.add(jScrollPane1);
        cPanel.add(ButtonPanel);
        jScrollPane1.setViewportView(panel);
        this.getContentPane().add(cPanel, BorderLayout.CENTER);
        // Menus are built before mapToXGA runs, so the menu bar is in place when its preferred
        // size is scaled.
        doMenuRelatedActivities();
        if(ScopeInfo.getScopeInfo().isXVGADisplay()) mapToXGA();
    }

    /**
     * Fills the File and Add menus and routes every item to this dialog's actionPerformed.
     */
    private void doMenuRelatedActivities() {
        fileMenu.add(newMenuItem);
        fileMenu.add(openMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(saveMenuItem);
        fileMenu.add(saveasMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(summaryMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);
        newMenuItem.addActionListener(this);
        openMenuItem.addActionListener(this);
        saveMenuItem.addActionListener(this);
        saveasMenuItem.addActionListener(this);
        summaryMenuItem.addActionListener(this);
        exitMenuItem.addActionListener(this);
        addMenu.add(limitMenuItem);
        limitMenuItem.addActionListener(this);
        // Null-free bounds for the menu bar before it is installed as the dialog's JMenuBar.
        menuBar.setBounds(new Rectangle(1, 1, 640, 20));
         // Make the menubar not to display Tek cup image.
        menuBar.setCupVisible(false);
        menuBar.add(fileMenu);
        menuBar.add(addMenu);
        this.getContentPane().add(cPanel, BorderLayout.CENTER);
        this.setJMenuBar(menuBar);
        jtb.updateUI();
    }

    /**
     * Checks the rows in four passes: Mean rows alone, pairs of rows on the same measurement,
     * Pk-Pk against Max and Min, then duplicates. Each failure adds a line to msg, and one dialog
     * shows either all messages or a success note.
     */
    private void ValidateButton_actionPerformed(ActionEvent e) {
        String msg = "";
        // getComponents returns the rows in the order they were added, so the reported line
        // numbers (index plus one) match the order shown on screen.
        Component[] components = panel.getComponents();

        if(components == null)
            return;

        int ii = 0;
        // mark[k] becomes 1 once row k has been handled as the outer row, so each pair of rows is
        // compared only once, from the lower index.
        int[] mark = new int[components.length];

        for(int ij = 0;ij < ii;ij++)
            mark[ij] = -99;

        boolean validation = true;

        while(ii < components.length) {
            // A row's state vector holds the measurement at index 0, the statistic at 1 and the
            // lower and upper limit text at 2 and 3.
            String meas = (String)((LimitsComponent)components[ii]).getComponentState().elementAt(0);

            // Rows whose measurement is NONE take part in no check in this pass.
            if(meas.equals(LimitsComponent.NONE)) {
                mark[ii] = 1;
                ii++;

                continue;
            }

            String stat = (String)((LimitsComponent)components[ii]).getComponentState().elementAt(1);
            // Both limits are parsed for every non-NONE row whatever its statistic; text that
            // Double.parseDouble rejects throws NumberFormatException out of the handler and no
            // dialog is shown.
            double lowerValue = Double.parseDouble((String)((LimitsComponent)components[ii]).getComponentState().elementAt(2));
            double upperValue = Double.parseDouble((String)((LimitsComponent)components[ii]).getComponentState().elementAt(3));

            // A Mean row is checked only against itself and is never paired with another row in
            // this pass. For example, lower 1 and upper 1 fails because the upper must be strictly
            // greater.
            if(stat.equals("Mean")) {
                if(!(upperValue > lowerValue)) {
                    validation = false;
                    msg = msg + "\nInvalid Limit: Line " + (ii + 1) + "\n" + "    Mean_Upper > Mean_Lower Condition failed";
                }

                mark[ii] = 1;
                ii++;

                continue;
            }

            for(int iii = 0;iii < components.length;iii++) {
                String measIii = (String)((LimitsComponent)components[iii]).getComponentState().elementAt(0);

                // Rows already handled as outer rows, and the row itself, are skipped. So for rows
                // 0 and 2 on the same measurement the comparison happens while ii is 0, and is not
                // repeated when ii is 2.
                if((mark[iii] == 1) || (iii == ii)) {
                    continue;
                } else if(measIii.equals(LimitsComponent.NONE)) {
                    mark[ii] = 1;
                } else {
                    String statIii = (String)((LimitsComponent)components[iii]).getComponentState().elementAt(1);

                    // Pair checks apply only to rows on the same measurement; the four ifs cover
                    // both orders of Max/Min and of StdDev/Pk-Pk, because whichever row comes
                    // first is the outer row.
                    if(measIii.equals(meas)) {
                        double lowerValueIii = Double.parseDouble((String)((LimitsComponent)components[iii]).getComponentState().elementAt(2));
                        double upperValueIii = Double.parseDouble((String)((LimitsComponent)components[iii]).getComponentState().elementAt(3));

                        // For the same measurement, Max upper must exceed Min lower. Equal values
                        // fail in either row order.
                        if(stat.equals("Max") && (statIii.equals("Min"))) {
                            if(upperValue <= lowerValueIii) {
                                validation = false;
                                msg = msg + "\nInvalid combination: Lines " + (ii + 1) + ", " + (iii + 1) + "\n" + "    Max_Upper > Min_Lower Condition failed";
                            }
                        }

                        if(stat.equals("Min") && (statIii.equals("Max"))) {
                            if(lowerValue >= upperValueIii) {
                                validation = false;
                                msg = msg + "\nInvalid combination: Lines " + (ii + 1) + ", " + (iii + 1) + "\n" + "    Max_Upper > Min_Lower Condition failed";
                            }
                        }

                        // The StdDev upper limit must be strictly below the Pk-Pk upper limit: 0.1
                        // against 0.2 passes, while 0.2 against 0.2 fails.
                        if(stat.equals("StdDev") && (statIii.equals("Pk-Pk"))) {
                            if(upperValue >= upperValueIii) {
                                validation = false;
                                msg = msg + "\nInvalid combination: Lines " + (ii + 1) + ", " + (iii + 1) + "\n" + "    StdDev_Upper < PkPk_Upper Condition failed";
                            }
                        }

                        // The same rule when the Pk-Pk row comes first: the inner StdDev upper
                        // must still be below this row's upper.
                        if(stat.equals("Pk-Pk") && (statIii.equals("StdDev"))) {
                            if(upperValueIii >= upperValue) {
                                validation = false;
                                msg = msg + "\nInvalid combination: Lines " + (ii + 1) + ", " + (iii + 1) + "\n" + "    StdDev_Upper < PkPk_Upper Condition failed";
                            }
                        }
                    }
                }
            }

            // Marking after the inner loop is what keeps later outer rows from comparing back
            // against this one.
            mark[ii] = 1;
            ii++;
        }

        // Check Pk-Pk_Upper <= Max_Upper - Min_Lower
        for(int ii1 = 0;ii1 < components.length;ii1++) {
            // For each Pk-Pk row, this pass looks up Max and Min rows on the same measurement to
            // bound its upper limit.
            String measIii = (String)((LimitsComponent)components[ii1]).getComponentState().elementAt(0);
            String statIii = (String)((LimitsComponent)components[ii1]).getComponentState().elementAt(1);

            if(statIii.equals("Pk-Pk") != true) {
                continue;
            }

            // These starting values are never used in a check, because the comparison runs only
            // when both a Max and a Min row were found.
            double maxU = Double.MIN_VALUE;
            double minL = Double.MAX_VALUE;
            int maxFlag = 0;
            int minFlag = 0;
            int maxInd = -9;
            int minInd = -9;

            // If several Max or several Min rows share the measurement, the last one in panel
            // order is the one used.
            for(int iii = 0;iii < components.length;iii++) {
                if(((String)((LimitsComponent)components[iii]).getComponentState().elementAt(0)).equals(measIii)) {
                    String statTemp = (String)((LimitsComponent)components[iii]).getComponentState().elementAt(1);

                    if(statTemp.equals("Max")) {
                        maxFlag = 1;
                        maxInd = iii;
                        maxU = Double.parseDouble((String)((LimitsComponent)components[iii]).getComponentState().elementAt(3));
                    }

                    if(statTemp.equals("Min")) {
                        minFlag = 1;
                        minInd = iii;
                        minL = Double.parseDouble((String)((LimitsComponent)components[iii]).getComponentState().elementAt(2));
                    }
                }
            }

            // For example, Max upper 5 and Min lower 1 give pkpkMax 4, so a Pk-Pk upper of 4
            // passes and 4.5 fails; the message names the Pk-Pk, Max and Min lines.
            double pkpkMax = maxU - minL;

            // Without both a Max and a Min row there is no bound, so the Pk-Pk row passes this
            // check.
            if((maxFlag == 0) || (minFlag == 0)) {
                continue;
            } else if(!(Double.parseDouble((String)((LimitsComponent)components[ii1]).getComponentState().elementAt(3)) <= (pkpkMax))) {
                validation = false;
                msg = msg + "\nInvalid combination: Lines " + (ii1 + 1) + ", " + (maxInd + 1) + ", " + (minInd + 1) + "\n" + "    Pk-Pk_Upper <= Max_Upper - Min_Lower Condition failed";
            }
        }

        // Check for duplicate measurements
        for(int ii1 = 0;ii1 < components.length;ii1++) {
            String measIii = (String)((LimitsComponent)components[ii1]).getComponentState().elementAt(0);
            String statIii = (String)((LimitsComponent)components[ii1]).getComponentState().elementAt(1);

            if(measIii.equals(LimitsComponent.NONE)) {
                continue;
            }

            // Each pair i<j is reported once, so three rows with the same measurement and
            // statistic give three messages: 1-2, 1-3 and 2-3.
            for(int ii2 = ii1 + 1;ii2 < components.length;ii2++) {
                String meas1 = (String)((LimitsComponent)components[ii2]).getComponentState().elementAt(0);
                String stat1 = (String)((LimitsComponent)components[ii2]).getComponentState().elementAt(1);

                if(measIii.equals(meas1) && statIii.equals(stat1)) {
                    validation = false;
                    msg = msg + "\nDuplicate limits: Lines " + (ii1 + 1) + ", " + (ii2 + 1);
                }
            }
        }

        // All failures from every pass are shown together in one error dialog.
        if(validation == false) {
            JOptionPane.showMessageDialog(this,msg,"Validation Error",JOptionPane.ERROR_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this,"Specified limts are valid","Validation Successful",JOptionPane.INFORMATION_MESSAGE);
        }
    }

	/**
	 * Removes rows whose measurement is "None" and closes the gaps they leave. Positions are
	 * absolute, so the remaining rows are re-added through addLimitsComponent in their original
	 * order after a clear.
	 */
	void CompactButton_actionPerformed(ActionEvent e) {
		Component[] components = panel.getComponents();
		if(components == null) return;
		
		// The loop walks a snapshot array, so removing from the panel does not shift the indices
		// it still has to visit.
		for(int ii=0;ii<components.length;ii++){
			if(((String)((LimitsComponent)components[ii]).getComponentState().elementAt(0)).equals("None"))
				panel.remove(components[ii]);
		}
		// Taken after the removals, so it holds only the rows that stay.
		Component[] temp = panel.getComponents();
		
		// The clear resets componentCount to zero. Re-adding then packs the rows: with rows in
		// slots 0, 1 and 2 and slot 1 removed, the two survivors land at y 2 and 45 on VGA.
		clearButton_actionPerformed(null);
		
		for(int ii=0;ii<temp.length;ii++){
			addLimitsComponent((LimitsComponent)temp[ii]);
		}
		
	}
	
    /**
     * Only hides the dialog; the singleton keeps its rows for the next time it is shown.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
    	this.setVisible(false);
    }

    /**
     * Starts over with a single empty row.
     */
    void newButton_actionPerformed(ActionEvent e) {
        clearButton_actionPerformed(null);
        AddButton_actionPerformed(null);
    }

    /**
     * Lets the user pick a limits file, checks it with LimitsFileParser, and only if it passes
     * clears the shared LimitsData table and loads the file into the panel.
     */
    void openButton_actionPerformed(ActionEvent e) {
        try {
            JFileChooser fc = new JFileChooser();
            LimitsFilter limFilter = new LimitsFilter();
            fc.setFileFilter(limFilter);
            // Preselects the file last opened or saved through the menu, or the default limits
            // file name at first.
            fc.setSelectedFile(new File(openFileName));
            int rv = fc.showOpenDialog(this);
            if( rv != JFileChooser.APPROVE_OPTION){
            	return;
            }
            String fileName = fc.getSelectedFile().getAbsolutePath();
            LimitsFileParser validator =LimitsFileParser.getLimitsFileParser();
            // A file that fails validation leaves both the panel and LimitsData unchanged.
            if(true==validator.validate(fileName)){
            	LimitsData.getLimitsData().clearTable();
            	// The 0/1 result is not checked here, so a file that fails to parse partway shows
            	// only the rows read before the failure.
            	openLimitsFileByName(fileName);
            }

        } catch(Exception e1) {
            return;
        }
    }

    /**
     * Reads lines of the form meas,stat,lower[,upper]. Lines starting with //, blank lines and the
     * Version and OptionNumber header lines are skipped, as LimitsFileParser skips them. The limit
     * type of the statistic decides whether a fourth field is read. For an upper-only statistic
     * the third field is only a placeholder, which matches what save() writes. Lines whose type is
     * none of the three are dropped. Returns 0 on success and 1 if any line fails to tokenize or
     * parse; rows added before the failing line remain. openFileName changes only on success.
     */
    public int openLimitsFileByName(String fileName)  throws Exception{
    	// Clearing first makes the file's rows replace the current ones instead of being appended.
    	clearButton_actionPerformed(null);
        BufferedReader br = null;
        int lineNumber = 0;
        int returnValue =1;
        try {

            br = new BufferedReader(new FileReader(fileName));

            String meas = "";
            String stat = "";
            String stringLowerLimit = "";
            String stringUpperLimit = "";
            String line = "";
            String statisticsType = null;
            for(;;) {

                lineNumber++;

                line = br.readLine();

                if(null == line)
                    break;
                // Comment lines, blank lines and the two header lines carry no limit and are
                // skipped before tokenizing.
                if(true== line.startsWith("//") || true==line.trim().equals("")
                        || line.startsWith("Version") || line.startsWith("OptionNumber")){

                	continue;
                }

                // StringTokenizer never returns empty tokens, so an empty field between commas
                // shifts the later fields left. A missing token throws NoSuchElementException,
                // which the catch turns into a return of 1.
                StringTokenizer sTok = new StringTokenizer(line,",",false);
                sTok.countTokens();
                meas = sTok.nextToken().trim();
                stat = sTok.nextToken().trim();
                // The limit type of the statistic decides how many fields the line must have and
                // which limits are set; a null result would throw at the next comparison and also
                // end the read with 1.
                statisticsType = MeasurementsLimits.getLimitTypeForStat(stat);
                String lastTokenString = sTok.nextToken();
                stringLowerLimit = lastTokenString.trim();

                // Upper_Lower and Upper lines must have a fourth field. For Upper lines the third
                // field is read but only as a placeholder.
                if(statisticsType.equalsIgnoreCase("Upper_Lower") ||statisticsType.equalsIgnoreCase("Upper") ){
                	lastTokenString = sTok.nextToken();
                	stringUpperLimit = lastTokenString.trim();
                }

                LimitsComponent lc = new LimitsComponent();

                lc.setMeas(meas);
                lc.setStat(stat);

                // For a line m,s,0.1,0.5 whose statistic is Upper_Lower, the row gets lower 0.1
                // and upper 0.5.
                if(statisticsType.equalsIgnoreCase("Upper_Lower")){
                	lc.setUpperValue(Double.parseDouble(stringUpperLimit));
                	lc.setLowerValue(Double.parseDouble(stringLowerLimit));
                }else if(statisticsType.equalsIgnoreCase("Lower")){
                	lc.setLowerValue(Double.parseDouble(stringLowerLimit));
                }else if(statisticsType.equalsIgnoreCase("Upper")){
                	lc.setUpperValue(Double.parseDouble(stringUpperLimit));
                }else {
                	// Lines of any other type are skipped after tokenizing, so they never add a
                	// row and never count as a failure.
                	continue;
                }



                addLimitsComponent(lc);
            }
            // Reached only after the whole file is read, so a partial read keeps the previous file
            // name for Save.
            openFileName = fileName;
            returnValue =0;
        } catch(Exception e) {
        	// The finally block still closes the reader before this value returns.
        	return returnValue;
        }finally{
            if(null!=br){
                br.close();
            }
        }
        return returnValue;
    }

    /**
     * The panel comes off the scroll pane here and is set back as its view by addLimitsComponent.
     */
    void AddButton_actionPerformed(ActionEvent e) {
        jScrollPane1.remove(panel);


        addLimitsComponent(new LimitsComponent());
    }

    /**
     * Places a row in the next free slot below the existing ones, grows the panel so the scroll
     * pane can reach it, and enables Compact and Validate.
     */
    private void addLimitsComponent(LimitsComponent lc) {
    	boolean xgaDisplay = ScopeInfo.getScopeInfo().isXVGADisplay();
    	// The XGA margin, row height and width are the VGA values 2, 41 and 500 scaled by 1.6,
    	// giving 4, 66 and 800.
    	int yOffset = (xgaDisplay)?(int)Math.ceil(3.2):2;
    	int yOffsetBetn = (xgaDisplay)?(int)Math.ceil(65.6):41;
    	int width = (xgaDisplay)?(int)Math.ceil(800.0):500;
    	
    	// Slot n starts at (height + margin) * n + margin. On VGA, slot 0 is at y 2, slot 1 at 45
    	// and slot 2 at 88.
    	int yval = (yOffsetBetn + yOffset) * componentCount + yOffset;
        lc.setBounds(new Rectangle(yOffset, yval, width, yOffsetBetn));
        
        // The panel is made just tall enough for the new row: on VGA, after slot 2 it becomes 504
        // by 131 (88 + 41 + 2).
        panel.setPreferredSize(new Dimension(width + 2*yOffset, yval + yOffsetBetn + yOffset));
        panel.setMinimumSize(new Dimension(width + 2*yOffset, yval + yOffsetBetn + yOffset));
        panel.add(lc);
        
        panel.repaint();

        // Setting the view again makes the scroll pane pick up the new preferred size and restores
        // the panel after AddButton or clear removed it.
        jScrollPane1.setViewportView(panel);
        jScrollPane1.repaint();
        
        // Must be incremented after placement, because the slot used for this row was computed
        // from the old count.
        componentCount++;
        CompactButton.setEnabled(true);
        ValidateButton.setEnabled(true);
    }

    /**
     * Removes every row, returns the panel to its empty size and resets componentCount, so the
     * next added row lands in slot 0.
     */
    void clearButton_actionPerformed(ActionEvent e) {
        this.panel.removeAll();
        panel.repaint();
        jScrollPane1.remove(panel);
            // The 450 by 310 empty size is scaled to XGA afterwards on large displays.
            panel.setPreferredSize(new Dimension(450, 310));
            panel.setMinimumSize(new Dimension(450, 310));
            if(ScopeInfo.getScopeInfo().isXVGADisplay()){
            	DisplaySizeMapper dispSizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
            	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(panel);
            	dispSizeMapper.mapPlotComponentBoundsVGAToXGA(panel);
            }
        jScrollPane1.setViewportView(panel);
        jScrollPane1.repaint();

        componentCount = 0;

        // With no rows there is nothing to compact or validate.
        CompactButton.setEnabled(false);
        ValidateButton.setEnabled(false);
    }

    /**
     * Dispatches the menu items. Exit is tested on its own, before the else-if chain, but only one
     * branch can match a given source.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == exitMenuItem) {
            this.setVisible(false);
        }
        if(e.getSource() == newMenuItem) {
            clearButton_actionPerformed(null);
            AddButton_actionPerformed(null);

        } else if(e.getSource() == openMenuItem) {
            openButton_actionPerformed(null);

        } else if(e.getSource() == saveMenuItem) {
            // Overwrites the file that was last opened or saved through the menu, or the default
            // limits file if none has been.
            save(openFileName);
        } else if(e.getSource() == saveasMenuItem) {
            JFileChooser fc = new JFileChooser();
            LimitsFilter limFilter = new LimitsFilter();
            fc.setFileFilter(limFilter);
            fc.setSelectedFile(new File(openFileName));

            fc.setApproveButtonText("Save As");
            fc.setApproveButtonMnemonic('A');
            int rv = fc.showSaveDialog(this);
            if( rv != JFileChooser.APPROVE_OPTION){
            	return;
            }
            String saveFileName = fc.getSelectedFile().getAbsolutePath();
            // The .lim extension is added only while the limits filter is the chosen filter, so a
            // name picked under another filter is kept as typed.
            if((fc.getFileFilter() instanceof LimitsFilter) && (false== saveFileName.endsWith(".lim")))
            	saveFileName = saveFileName + ".lim";
            save(saveFileName);
            // The name is taken even if save reported an error, so a later Save targets this file
            // again.
            openFileName = saveFileName;
        } else if(e.getSource() == summaryMenuItem) {
            // The summary text is rebuilt from the current rows on each request before the dialog
            // is shown.
            LimitsSummaryDialog.getLimitsSummaryDialog().setText(getSummaryText());
        	LimitsSummaryDialog.getLimitsSummaryDialog().show();
        } else if(e.getSource() == limitMenuItem) {
            AddButton_actionPerformed(null);
        }
    }

    /**
     * Writes one line per row, including rows whose measurement is NONE, replacing any existing
     * file. Any failure closes the writer if possible and shows an error naming the file.
     */
    private void save(String saveFileName) {
        Component[] components = panel.getComponents();
        BufferedWriter bw = null;

        try {
            bw = new BufferedWriter(new FileWriter(saveFileName));

            if(components == null)
                return;

            for(int ii = 0;ii < components.length;ii++) {
            	Vector compState = ((LimitsComponent)components[ii]).getComponentState();
                String meas = (String)compState.elementAt(0);
                String stat = (String)compState.elementAt(1);
                // A space marks a limit the statistic does not use. It keeps the third field
                // non-empty, so the reader's tokenizer still finds the upper limit in fourth
                // place.
                String lowerLimValue=" ";
                String upperLimValue=" ";
                // A statistic of none of the three types keeps both placeholders and is written as
                // meas,stat followed by a space, which the reader later drops.
                String statisticsType=MeasurementsLimits.getLimitTypeForStat(stat);
                if(statisticsType.equalsIgnoreCase("Upper_Lower")){
                	lowerLimValue = (String)compState.elementAt(2);
                	upperLimValue = (String)compState.elementAt(3);
                }else if (statisticsType.equalsIgnoreCase("Lower")){
                	lowerLimValue = (String)compState.elementAt(2);
                }else if(statisticsType.equalsIgnoreCase("Upper")){
                	upperLimValue = (String)compState.elementAt(3);
                }
                bw.write(meas);
                bw.write(",");
                bw.write(stat);
                bw.write(",");
                bw.write(lowerLimValue);
            	// The upper limit and its comma are written only when the statistic uses one, so
            	// Lower rows end after the third field.
            	if(false==upperLimValue.equals(" ")){
                	bw.write(",");
                	bw.write(upperLimValue);
                }
                // CRLF line ends are written on every platform.
                bw.write("\r\n");
            }

            bw.close();
        } catch(Exception e1) {
            // The nested catch also absorbs the NullPointerException thrown when the FileWriter
            // could not be created and bw is still null.
            try {
                bw.close();
            } catch(Exception e2) {
            }

            JOptionPane.showMessageDialog(this, "Error in saving limits to the file: \n"+saveFileName);
        }

        return;
    }
    /**
     * Joins each row's state values with ", " and ends each row with a newline; for example, state
     * m, s, 1, 2 gives "m, s, 1, 2" followed by a newline. With no rows the result is empty.
     */
    private String getSummaryText() {
    	Component[] components = panel.getComponents();

        if(components == null)
            return "";
        String retVal="";
        for(int ii = 0;ii<components.length;ii++) {
        	Vector compState = ((LimitsComponent)components[ii]).getComponentState();
        	int size=compState.size();
        	for(int i=0;i<size;i++){
        		if(i+1==size){
        			retVal=retVal+(String)compState.elementAt(i);
        		}else{
        			retVal=retVal+(String)compState.elementAt(i)+", ";
        		}
        	}
        	retVal=retVal+"\n";
        }
        return retVal;
    }
    /**
     * Same chooser and .lim rule as the Save As menu item, but openFileName is not changed, so a
     * later Save still writes to the earlier file.
     */
    void SaveButton_actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
         LimitsFilter limFilter = new LimitsFilter();
         fc.setFileFilter(limFilter);
         fc.setSelectedFile(new File(openFileName));

         fc.setApproveButtonText("Save As");
         fc.setApproveButtonMnemonic('A');
         int rv = fc.showSaveDialog(this);
         if( rv != JFileChooser.APPROVE_OPTION){
         	return;
         }
        String saveFileName = fc.getSelectedFile().getAbsolutePath();
        if((fc.getFileFilter() instanceof LimitsFilter) && (false== saveFileName.endsWith(".lim")))
        	saveFileName = saveFileName + ".lim";
        save(saveFileName);
    }
    /**
     * Menu and toolbar fields are used by jbInit and doMenuRelatedActivities; as field
     * initializers they are created before the constructor body runs.
     */
    private TekMenuBar menuBar = new TekMenuBar();
    private TekMenu fileMenu = new TekMenu("File");
    private TekMenu addMenu = new TekMenu("Add");
    private TekMenuItem newMenuItem = new TekMenuItem("New");
    private TekMenuItem openMenuItem = new TekMenuItem("Open");
    private TekMenuItem saveMenuItem = new TekMenuItem("Save");
    private TekMenuItem saveasMenuItem = new TekMenuItem("Save As");
    private TekMenuItem limitMenuItem = new TekMenuItem("New Limit");
    private TekMenuItem summaryMenuItem = new TekMenuItem("Show Summary");
    private TekMenuItem exitMenuItem = new TekMenuItem("Exit");
    private JToolBar jtb = new JToolBar();
    private JButton newButton = new JButton();
    private JButton openButton = new JButton();
    private JButton AddButton = new JButton();
    private JButton clearButton = new JButton();

    private JPanel ButtonPanel = new JPanel();
    /**
     * Holds the header captions, the scroll pane and the bottom button panel in one FlowLayout.
     */
    JPanel cPanel = new JPanel();
    final private String defaultFileName = SADefaultValues.DEFAULT_LIMITS_FILENAME;
    /**
     * Target of the Save menu item and the file preselected in every chooser; set after a full
     * successful read and by the Save As menu item.
     */
    private String openFileName = defaultFileName;
    private TekBlueWindowControlPushButton SaveButton = new TekBlueWindowControlPushButton();


    /**
     * LimitsFilter class defined
     */
    class LimitsFilter extends FileFilter{
    	 /**
    	  * Matched against the end of the file name with no dot, so any name ending in those three
    	  * letters is offered.
    	  */
    	 public final static String lim = "lim";

    	/**
    	 * Directories are always accepted so the user can browse into them.
    	 */
    	public boolean accept(File f) {
    		if (f.isDirectory()) {
				return true;
			}

			if (f.getName().endsWith(lim)) {
				return true;
			}
			return false;
    	}
    	public String getDescription() {
            return "Limit Files (*.lim)";
        }
    }
    /**
     * maps all the components to xga.
     */
    private void mapToXGA(){
    	// Scales the dialog itself, the row and button panels, the menu bar and the bounds of the
    	// four bottom buttons from VGA to XGA; jbInit calls it last.
    	DisplaySizeMapper dispSizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
    	dispSizeMapper.mapPlotComponentSizeVGAToXGA(this);
    	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(this.panel);
    	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(this.ButtonPanel);
    	dispSizeMapper.mapPlotComponentPreferredSizeVGAToXGA(this.menuBar);
    	dispSizeMapper.mapButtonBoundsVGAToXGA(this.ValidateButton);
    	dispSizeMapper.mapButtonBoundsVGAToXGA(this.CompactButton);
    	dispSizeMapper.mapButtonBoundsVGAToXGA(this.cancelButton);
    	dispSizeMapper.mapButtonBoundsVGAToXGA(this.SaveButton);
    }
}
