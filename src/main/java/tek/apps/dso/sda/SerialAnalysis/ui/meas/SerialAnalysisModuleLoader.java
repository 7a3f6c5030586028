/*
 * Plugs the serial analysis module into the host application's menu bar and content area. getMenus
 * builds the Measurements, Plots, Results and Log menus once and registers this object as the
 * listener on their items. actionPerformed maps each chosen item to a panel, which loadPanel swaps
 * into the shared application panel, usually followed by choosing a tab or page. The same listener
 * also handles the help actions, the wizard, and the MyTest save and recall, which go through the
 * application's save/recall dispatcher and sequencer. Menu items, the cached module and the
 * preferences panel all live in the one instance returned by getSerialAnalysisModuleLoader.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.SerialAnalysis.ui.logs.WorstCaseLoggingPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.plots.PlotSelectPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.results.ResultsDetailPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.results.ResultsSummaryPanel;
import tek.apps.dso.sda.SerialAnalysis.ui.wizard.WizardMasterDialog;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.interfaces.DefaultValues;
import tek.apps.dso.sda.interfaces.ModuleLoader;
import tek.apps.dso.sda.model.ModuleInterface;
import tek.apps.dso.sda.ui.master.AboutPanel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.util.ErrorLookupTable;
import tek.apps.dso.sda.util.Notifier;
import tek.swing.support.MsgBoxWorker;
import tek.swing.support.TekMenu;
import tek.swing.support.TekMenuItem;

public class SerialAnalysisModuleLoader implements ModuleLoader, ActionListener 
{

	/**
	 * Single shared loader, created on the first call to getSerialAnalysisModuleLoader.
	 */
	private static SerialAnalysisModuleLoader instance = null;

	// Begin menu system
	private TekMenu measMenu = null;
	/**
	 * The menu item fields stay null until getMenus or getHelpMenu builds them; actionPerformed
	 * compares event sources against them by reference.
	 */
	private TekMenuItem selectMenuItem = null;
	private TekMenu configMenuItem = null;
	private TekMenuItem limitsMenuItem = null;
	private TekMenuItem wizardMeasMenuItem = null;
	private TekMenuItem runMyTestMenuItem = null;
	private TekMenuItem saveMyTestMenuItem = null;
	private TekMenuItem configSourceMenuItem = null;
	private TekMenuItem configReflevelsMenuItem = null;
	private TekMenuItem configGatingMenuItem = null;
	private TekMenuItem configClockRecoveryMenuItem = null;
	private TekMenuItem configJitterMenuItem = null;
	private TekMenuItem configPopulationMenuItem = null;
	private TekMenuItem configGeneralConfigMenuItem = null;
	private TekMenuItem configMeasFiltersMenuItem = null;
	private TekMenuItem configInputFilterMenuItem = null;

	private TekMenu plotMenu = null;
	private TekMenuItem plotSelectMenuItem = null;
	private TekMenuItem plotcongfigMenuItem = null;

	private TekMenu resultsMenu = null;
	private TekMenuItem resultsSummaryMenuItem = null;
	private TekMenuItem resultsDetailMenuItem = null;

	private TekMenu logMenu = null;

	private TekMenu logWorstCaseMenu = null;
	private TekMenuItem logWorstCaseConfigMenuItem = null;
	private TekMenuItem logWorstCaseFileNamesMenuItem = null;

	private TekMenu helpMenu = null;
	private TekMenuItem helpTopicsMenuItem = null;
	private TekMenuItem helpPDFMenuItem = null;
	private TekMenuItem quickStartGuideMenuItem = null;
	private TekMenuItem aboutMenuItem = null;

	private ModuleLoader activeModule = null;
	private SAPreferencesPanel preferencesPanel = null;
	/**
	 * Holds the select area panel's listener state as read back after the last setListenerActive
	 * call, rather than simply the value passed in.
	 */
	private boolean listenerActive = false;
	private ModuleInterface module = null;

	/**
	 * Result of checking whether the filter folder exists; inputFilterFolderStateSet decides
	 * whether this stored value is used instead of checking the disk again.
	 */
	private boolean inputFilterFolderAvailable = false;
	private boolean inputFilterFolderStateSet = false;

	/**
	 * Built once by getMenus and returned by every later call, so the menus and their listener
	 * registrations are created only once.
	 */
	private Vector menuVector = null;


	/**
	 * Private so that instances come only from getSerialAnalysisModuleLoader.
	 */
	private SerialAnalysisModuleLoader()
	{
		return;
	}


	/**
	 * Dispatches on which menu item fired, by reference comparison with the fields filled in by
	 * getMenus and getHelpMenu. Panel items first replace the content with loadPanel and then pick
	 * the page or tab, so the page change applies to the panel that is now shown.
	 */
	public void actionPerformed(ActionEvent e) 
	{		
		if (e.getSource() == plotSelectMenuItem)
		{	
			loadPanel(PlotSelectPanel.getPlotSelectPanel());
			PlotSelectPanel.getPlotSelectPanel().showCreatePage();		
		}	
		else if (e.getSource() == helpTopicsMenuItem)
		{	
			getModule().startWinHelp();
		}	
		else if (e.getSource() == helpPDFMenuItem)
		{
			getModule().startPDFHelp();
		}
		else if (e.getSource() == quickStartGuideMenuItem)
		{		
			getModule().startQuickStartGuide();
		}
		else if (e.getSource() == aboutMenuItem)
		{		
			AboutPanel.getAboutPanel().setVisible(true);
		}
		else if (e.getSource() == plotcongfigMenuItem)
		{	
			loadPanel(PlotSelectPanel.getPlotSelectPanel());
			PlotSelectPanel.getPlotSelectPanel().showConfigPage();
		}
		else if (e.getSource() == limitsMenuItem)
		{
			loadPanel(LimitsPanel.getLimitsPanel());
			LimitsPanel.getLimitsPanel().updateMenuLabelText();
		}
		else if (e.getSource() == selectMenuItem)
		{ 
			loadPanel(getSelectAreaPanel());
			// getSelectAreaPanel is typed as JPanel, so the cast can fail; any exception here is
			// only printed, and the panel stays loaded.
			try
			{
				((SelectAreaPanel)getSelectAreaPanel()).updateMenuLabelText();	
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if (e.getSource() == configSourceMenuItem)
		{ 
			loadPanel(getConfigBasePanel());
			// Tab indices follow the Configure menu order: Source 0, Ref Levels 1, Smart Gating 2,
			// Clock Recovery 3, Jitter 4, Population 5, General Config 6, Input Filter 7.
			getConfigBasePanel().setTabIndex(0);
		}
		else if (e.getSource() == configReflevelsMenuItem)
		{ 
			loadPanel(getConfigBasePanel());
			getConfigBasePanel().setTabIndex(1);
		}
		else if (e.getSource() == configGatingMenuItem)
		{	
			loadPanel(getConfigBasePanel());
			getConfigBasePanel().setTabIndex(2);
		}
		else if (e.getSource() == configJitterMenuItem)
		{	
			loadPanel(getConfigBasePanel());
			getConfigBasePanel().setTabIndex(4);
		}
		else if (e.getSource() == configPopulationMenuItem)
		{	
			loadPanel(getConfigBasePanel());
			getConfigBasePanel().setTabIndex(5);
		}
		else if (e.getSource() == configGeneralConfigMenuItem)
		{	
			loadPanel(getConfigBasePanel());
			getConfigBasePanel().setTabIndex(6);
		}
		else if (e.getSource() == configClockRecoveryMenuItem)
		{	
			loadPanel(getConfigBasePanel());
			getConfigBasePanel().setTabIndex(3);
		}
		else if (isInputFilterFolderAvailable() && e.getSource() == configInputFilterMenuItem)
		{	
			// The folder check comes first in the condition; when the folder was missing at menu
			// build time the item field is null, so no event source can match it.
			loadPanel(getConfigBasePanel());
			getConfigBasePanel().setTabIndex(7);
		}
		else if (e.getSource() == resultsSummaryMenuItem)
		{
			loadPanel(ResultsSummaryPanel.getResultsSummaryPanel());
			ResultsSummaryPanel.getResultsSummaryPanel().updateMenuLabelText();
		}
		else if (e.getSource() == resultsDetailMenuItem)
		{
			loadPanel(ResultsDetailPanel.getResultsDetailPanel());
			ResultsDetailPanel.getResultsDetailPanel().updateMenuLabelText();
		}
		else if (e.getSource() == logWorstCaseConfigMenuItem)
		{
			// Both worst-case log items show the same logging panel; tab 0 is its configuration
			// and tab 1 its file names.
			loadPanel(WorstCaseLoggingPanel.getInstance());
			WorstCaseLoggingPanel.getInstance().setTabIndex(0);
		}
		else if (e.getSource() == logWorstCaseFileNamesMenuItem)
		{
			loadPanel(WorstCaseLoggingPanel.getInstance());
			WorstCaseLoggingPanel.getInstance().setTabIndex(1);
		}
		else if (e.getSource() == wizardMeasMenuItem)
		{ 
			// The wizard opens as a separate dialog instead of being loaded into the application
			// panel.
			WizardMasterDialog.getInstance().show();
		}
		else if (e.getSource() == runMyTestMenuItem)
		{
			runMyTest();
		}
		else if (e.getSource() == saveMyTestMenuItem)
		{
			saveMyTest();
		}
	}
	
	/**
	 * Removes everything first, so the application panel holds exactly one module panel at a time.
	 * It then tells the master panel which component is active and repaints, so the removed
	 * panel's image is cleared.
	 */
	public void loadPanel(JPanel newPanel) 
	{
		getAppPanel().removeAll();
		getAppPanel().add(newPanel);
		SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(newPanel);
		getAppPanel().repaint();
	}
	
	public ConfigBasePanel getConfigBasePanel()
	{
		return (ConfigBasePanel.getConfigBasePanel());
	}
	
    /**
     * Every item added this way reports to actionPerformed; submenus such as Configure are added
     * with plain add because they fire no action of their own.
     */
    private void addMenuItem(TekMenu menu, TekMenuItem item) 
	{
		menu.add(item);
		item.addActionListener(this);
	}

	public JPanel getAppPanel()
	{
		return (SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel());
	}


	public String getMenuName()
	{
		return ("Serial Analysis");
	}


	public char getMenuMnemonic()
	{
		return ('S');
	}

	/**
	 * Builds the menus on the first call and caches them in menuVector. The input filter item is
	 * created and added only if the filter folder exists at that moment, so a folder created later
	 * does not appear in the already built menu.
	 */
	public Vector getMenus() 
	{
		if (null == menuVector) 
		{
			// begin Create the measurement menu
			measMenu = new TekMenu("Measurements");
			measMenu.setMnemonic('M');
			
			selectMenuItem = new TekMenuItem("Select");
			selectMenuItem.setMnemonic('S');
			
			configMenuItem = new TekMenu("Configure");
			configMenuItem.setMnemonic('C');
			
			
			limitsMenuItem = new TekMenuItem("Limits");
			limitsMenuItem.setMnemonic('L');
			
			wizardMeasMenuItem = new TekMenuItem("Wizard...");
			wizardMeasMenuItem.setMnemonic('W');
			
			runMyTestMenuItem = new TekMenuItem("Run MyTest");
			runMyTestMenuItem.setMnemonic('R');
			
			saveMyTestMenuItem = new TekMenuItem("Save MyTest");
			saveMyTestMenuItem.setMnemonic('S');
			
			configSourceMenuItem = new TekMenuItem("Source");
			configSourceMenuItem.setMnemonic('S');
			
			configReflevelsMenuItem = new TekMenuItem("Ref Levels");
			configReflevelsMenuItem.setMnemonic('R');
			
			configGatingMenuItem = new TekMenuItem("Smart Gating");
			configGatingMenuItem.setMnemonic('G');
			
			configJitterMenuItem = new TekMenuItem("Jitter");
			configJitterMenuItem.setMnemonic('J');
			
			configPopulationMenuItem = new TekMenuItem("Population");
			configPopulationMenuItem.setMnemonic('P');
			
			configGeneralConfigMenuItem = new TekMenuItem("General Config");
			configGeneralConfigMenuItem.setMnemonic('E');
			
			configClockRecoveryMenuItem = new TekMenuItem("Clock Recovery");
			configClockRecoveryMenuItem.setMnemonic('C');
			
			configMeasFiltersMenuItem = new TekMenuItem("Meas Filters");
			configMeasFiltersMenuItem.setMnemonic('F');

			if (isInputFilterFolderAvailable())
			{
				configInputFilterMenuItem = new TekMenuItem("Input Filter");
				configInputFilterMenuItem.setMnemonic('I');
			}

			// populate config menu
			addMenuItem(configMenuItem, configSourceMenuItem);
			addMenuItem(configMenuItem, configReflevelsMenuItem);
			addMenuItem(configMenuItem, configGatingMenuItem);
			addMenuItem(configMenuItem, configClockRecoveryMenuItem);
			addMenuItem(configMenuItem, configJitterMenuItem);
			addMenuItem(configMenuItem, configPopulationMenuItem);
			addMenuItem(configMenuItem, configGeneralConfigMenuItem);
			if (isInputFilterFolderAvailable())
			{
				addMenuItem(configMenuItem, configInputFilterMenuItem);
			}
			
			// populate measurement menu
			addMenuItem(measMenu, selectMenuItem);
			measMenu.add(configMenuItem);
			addMenuItem(measMenu, limitsMenuItem);
			addMenuItem(measMenu, wizardMeasMenuItem);			
			addMenuItem(measMenu, runMyTestMenuItem);			
			addMenuItem(measMenu, saveMyTestMenuItem);
	
			// end Create the measurement menu

			// Start create plot menu
			plotMenu = new TekMenu("Plots");
			plotMenu.setMnemonic('P');
			
			plotSelectMenuItem = new TekMenuItem("Select");
			plotSelectMenuItem.setMnemonic('S');
			
			plotcongfigMenuItem = new TekMenuItem("Config");
			plotcongfigMenuItem.setMnemonic('C');
			
			// populate plot menu
			addMenuItem(plotMenu, plotSelectMenuItem);
			addMenuItem(plotMenu, plotcongfigMenuItem);
	
			// Finish create plot menu
			
			// begin Create the results menu
			resultsMenu = new TekMenu("Results");
			resultsMenu.setMnemonic('R');
			
			resultsSummaryMenuItem = new TekMenuItem("Summary");  
			resultsSummaryMenuItem.setMnemonic('S');
			
			resultsDetailMenuItem = new TekMenuItem("Details");
			resultsDetailMenuItem.setMnemonic('D');
			
			addMenuItem(resultsMenu, resultsSummaryMenuItem);
			addMenuItem(resultsMenu,  resultsDetailMenuItem);
			// end Create the results menu
			
			// start create log menu
			logMenu = new TekMenu("Log");
			logMenu.setMnemonic('L');
			
			logWorstCaseMenu = new TekMenu("Worst Case");
			logWorstCaseMenu.setMnemonic('W');
			
			logWorstCaseConfigMenuItem = new TekMenuItem("Configure");
			logWorstCaseConfigMenuItem.setMnemonic('C');
			
			logWorstCaseFileNamesMenuItem = new TekMenuItem("File Names");
			logWorstCaseFileNamesMenuItem.setMnemonic('F');
			
			// create worst case log menu
			addMenuItem(logWorstCaseMenu, logWorstCaseConfigMenuItem);
			addMenuItem(logWorstCaseMenu, logWorstCaseFileNamesMenuItem);
			
			// create log menu
			logMenu.add(logWorstCaseMenu);
			
			// populate the help menu for serial
			addMenuItem(getHelpMenu(), helpTopicsMenuItem);
			addMenuItem(getHelpMenu(), helpPDFMenuItem);
			addMenuItem(getHelpMenu(), quickStartGuideMenuItem);
			addMenuItem(getHelpMenu(), aboutMenuItem);
	
			// add menus to the vector
			menuVector = new Vector();
			menuVector.add(measMenu);
			menuVector.add(plotMenu);
			menuVector.add(resultsMenu);
			menuVector.add(logMenu);
		}
	
		return (menuVector);
	}

	public JPanel getSelectAreaPanel()
	{
		return (SelectAreaPanel.getSelectAreaPanel());
	}

	/**
	 * Lazily creates the shared loader; each later call returns the same object.
	 */
	public static SerialAnalysisModuleLoader getSerialAnalysisModuleLoader()
	{
		if(instance == null)
		{
			instance = new SerialAnalysisModuleLoader();
		}
		return (instance);
	}

	/**
	 * Calls the four static getters so these panels are constructed when the module loads rather
	 * than on the first menu choice.
	 */
	public void loadModule()
	{
		// preload the serial panels
		PlotSelectPanel.getPlotSelectPanel();
		ConfigBasePanel.getConfigBasePanel();
		WorstCaseLoggingPanel.getInstance();
		LimitsPanel.getLimitsPanel();
	}

	/**
	 * Created on first request and reused afterwards.
	 */
	public JPanel getPreferencesPanel()
	{
		if (null == preferencesPanel)
		{
			preferencesPanel = new SAPreferencesPanel();
		}
		return (preferencesPanel);
	}

	/**
	 * Passes the flag to the select, plot select, results detail, results summary and
	 * configuration panels. The stored flag is then read back from the select area panel. Turning
	 * listeners off also resets the input filter selection.
	 */
	public void setListenerActive(boolean isAllowedListenerActive)
	{
		SelectAreaPanel selectArea = (SelectAreaPanel)getSelectAreaPanel();
		selectArea.setListenerActive(isAllowedListenerActive);
		PlotSelectPanel.getPlotSelectPanel().setListenerActive(isAllowedListenerActive);
		ResultsDetailPanel.getResultsDetailPanel().setListenerActive(isAllowedListenerActive);
		ResultsSummaryPanel.getResultsSummaryPanel().setListenerActive(isAllowedListenerActive);
		ConfigBasePanel.getConfigBasePanel().setListenerActive(isAllowedListenerActive);
		listenerActive = selectArea.isListenerActive();
		if (!isAllowedListenerActive)
		{
			resetWaveformFilterFile();
		}
	}
	/**
	 * Resets the input filter selection on the Swing event thread. Off that thread, the reset is
	 * queued with invokeLater and this method returns before it runs; yield only offers the
	 * processor to other threads and does not wait for the reset. Exceptions from the queued reset
	 * happen later on the event thread and are not caught here.
	 */
	public static void resetWaveformFilterFile()
	{
		try
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				ConfigBasePanel.getConfigBasePanel().getInputFilterSelectPanel().reset();
			}
			else
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						ConfigBasePanel.getConfigBasePanel().getInputFilterSelectPanel().reset();
					}
				});
				Thread.yield();
			} 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the value stored by the last setListenerActive call, or false before any call.
	 */
	public boolean isListenerActive()
	{
		return (listenerActive);
	}

	public String getVersion()
	{
		return ("SIC-0");
	}
	
	public String getModuleName()
	{
		return ("SerialAnalysis");
	}
	
	
	/**
	 * Looks up the module on first use and keeps the reference.
	 */
	public ModuleInterface getModule()
	{
		if (null == module)
		{
			module = SerialAnalysisModule.getInstance();
		}
		return (module);
	}
	
	/**
	 * Recalls MyTest.ini from the MyTest directory and, if the sequencer is then in the "Ready"
	 * state, starts a run. The wait cursor is set on entry, and the original cursor is put back on
	 * every path, including the early return after a failed checksum.
	 */
	private void runMyTest()
	{
		Cursor originalCursor = getAppPanel().getCursor();
		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		getAppPanel().setCursor(waitCursor);
		
		// Recall the MyTest file if it exists.
		
		SdaSaveRecallDispatcher saveRecall = SDAApp.getApplication().getSdaSaveRecallDispatcher();
		
			File file = new File(DefaultValues.MYTEST_DIRECTORY
						+ File.separator + "MyTest.ini");
			if (file.exists())
			{			
			    // Only the bare file name, "MyTest.ini", is handed to the dispatcher, not the full
			    // path.
			    String recallFileName = file.getName().trim();
			
			    saveRecall.setRecallName(recallFileName);
			    try
			    {
			        // verify the checksum before recalling the setup
			        if(!saveRecall.isChecksumOK())
			        {
				        // A bad checksum shows error E109 in a message box, reports it through the
				        // Notifier, and stops before any recall or run.
				        new MsgBoxWorker(ErrorLookupTable.getErrorString("E109"),
							"RT-Eye Error",12,5000).start();
				        Thread.yield();
				        Notifier.getInstance().notifyError("E109");
				        getAppPanel().setCursor(originalCursor);
				        return;
			        }
			        saveRecall.recallState();
			        // A setup that loads without success only shows E805; the code still goes on
			        // to the pause and the sequencer check.
			        if(!saveRecall.isSetupFileSuccess())
			        {
			    		new MsgBoxWorker(ErrorLookupTable.getErrorString("E805"),
							 "Error",
							 12,
							 5000).start();
			    		Thread.yield();
					}
			        
			    }
			    catch (Exception ee)
			    {
			        SDAApp.getApplication();
					// An exception from the checksum check or the recall shows the recall name in
					// a modal dialog; execution then still continues to the sequencing step.
					JOptionPane.showMessageDialog(SDAApp.getOwnerFrame(), 
			                                      "Error while recalling the file: "+
			                                      SDAApp.getApplication().getSdaSaveRecallDispatcher().getRecallName(), 
			                                      "Error", 
											        JOptionPane.ERROR_MESSAGE);
			    }
				try
				{
					// Waits one second on the calling thread, then starts sequencing only when the
					// active state name is exactly "Ready". Any other state leaves the recalled
					// setup loaded without a run.
					Thread.sleep(1000);
					SdaSequencer sdaSequencer = SDAApp.getApplication().getSdaSequencer();
					if (sdaSequencer.getActiveStateName().equals("Ready"))
					{
						sdaSequencer.startSequencing();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// When no file is found, only a warning is shown and nothing is recalled or run.
				new MsgBoxWorker("MyTest not found, please save a test.", "Warning",
						11,5000).start();
				Thread.yield();
			}
		
		getAppPanel().setCursor(originalCursor);
	}
	
	/**
	 * Asks a yes/no question. showConfirmDialog returns 0 (YES_OPTION) for yes, so only yes allows
	 * overwriting; no (1) or closing the dialog (-1) refuses.
	 */
	private boolean canOverwrite()
	{
		boolean result=true;
		int selectedValue = 0;
		int confirmDialogOption = JOptionPane.YES_NO_OPTION;
		selectedValue = JOptionPane.showConfirmDialog(null,
				"A Mytest file already exists, are you sure you want to Overwrite it?",
				"Save", confirmDialogOption);        	
		
	    if (selectedValue ==0)
	    {
	        result = true ;
	    }            
	    else
	    	result = false ;
	    
	    return result ;

	}
	
	/**
	 * Saves the current state as MyTest in the MyTest directory, asking first when MyTest.ini
	 * already exists. The directory is set on the dispatcher before either branch, so both
	 * branches save to the same place.
	 */
	private void saveMyTest()
	{
		File file = new File(DefaultValues.MYTEST_DIRECTORY
				+ File.separator + "MyTest.ini");			
		SDAApp.getApplication().getSdaSaveRecallDispatcher().setDirectory(file.getParent().trim());			
		if(file.exists()) 
		{
			if (!canOverwrite())
			{
				return;
			}
			// get the saved test file name without the ext.
			String saveFileName = "MyTest.ini".substring(0, "MyTest.ini".lastIndexOf("."));
			SDAApp.getApplication().getSdaSaveRecallDispatcher().setSaveName(saveFileName);
			try
			{
				SDAApp.getApplication().getSdaSaveRecallDispatcher().saveState();
			}
			catch (Exception eee){
				SDAApp.getApplication();
				// A failed save shows the save name in a modal dialog, and the method ends without
				// retrying.
				JOptionPane.showMessageDialog(SDAApp.getOwnerFrame(), 
	                                         "Error while saving into the file: "+
	                                         SDAApp.getApplication().getSdaSaveRecallDispatcher().getSaveName(), 
	                                         "Error", 
											JOptionPane.ERROR_MESSAGE);
			}
		}
		else
		{
			// get the saved test file name without the ext.
			String saveFileName = "MyTest.ini".substring(0, "MyTest.ini".lastIndexOf("."));
			// Same save steps as the overwrite branch, without asking for confirmation.
			SDAApp.getApplication().getSdaSaveRecallDispatcher().setSaveName(saveFileName);
			try
			{
				SDAApp.getApplication().getSdaSaveRecallDispatcher().saveState();
			}
			catch (Exception eee){
				SDAApp.getApplication();
				JOptionPane.showMessageDialog(SDAApp.getOwnerFrame(), 
	                                         "Error while saving into the file: "+
	                                         SDAApp.getApplication().getSdaSaveRecallDispatcher().getSaveName(), 
	                                         "Error", 
											JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Checks whether SA_FILTER_FOLDER names an existing directory. While inputFilterFolderStateSet
	 * is false, the disk is checked on each call, so getMenus and actionPerformed each see the
	 * folder's state at the time they run.
	 */
	private boolean isInputFilterFolderAvailable()
	{
		if (!inputFilterFolderStateSet)
		{ 
				inputFilterFolderAvailable = ((new File(SAConstants.SA_FILTER_FOLDER)).isDirectory());
		}
		return (inputFilterFolderAvailable);
	}
    
	/**
	 * Creates the Help menu and its four items on the first call but does not add the items;
	 * getMenus adds them with addMenuItem so they report to actionPerformed. Any Throwable during
	 * construction is printed, and the menu or some of its items may then remain null.
	 */
	public TekMenu getHelpMenu()
	{
		if (null == helpMenu) 
		{
			try 
			{
				helpMenu = new TekMenu("Help");
				helpTopicsMenuItem = new TekMenuItem("Help Topics");
				helpTopicsMenuItem.setMnemonic('T');
				helpPDFMenuItem = new TekMenuItem("PDF Help");
				helpPDFMenuItem.setMnemonic('P');
				quickStartGuideMenuItem = new TekMenuItem("Quick Start Guide");
				quickStartGuideMenuItem.setMnemonic('Q');
				aboutMenuItem = new TekMenuItem("About RT-Eye");
				aboutMenuItem.setMnemonic('A');
			} 
			catch (Throwable e) 
			{
				handleException(e);
			}
		}
		return (helpMenu);
	}

	/**
	 * Prints the stack trace to standard output rather than standard error.
	 */
	private void handleException(Throwable e)
	{
		e.printStackTrace(System.out);
	}
}
