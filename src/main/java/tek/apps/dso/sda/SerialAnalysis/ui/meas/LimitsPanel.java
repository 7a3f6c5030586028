/*
 * Builds a panel with absolute layout that switches measurement limits on or off, picks the limits
 * file and opens a limits editor window. Button clicks and chooser edits push values into the
 * module's limits interface. That interface's "limitsFileName" and "limitsState" property events
 * come back through propertyChange, which moves them onto the event dispatch thread before
 * processPropertyEvent updates the toggle buttons, the chooser text and the editor buttons. The
 * shared LimitsFileParser must accept the file before limits may show as on, and turning limits
 * off clears the shared LimitsData table. Callers reach the panel through a lazily created static
 * instance.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.apps.dso.sda.SerialAnalysis.interfaces.SADefaultValues;
import tek.apps.dso.sda.SerialAnalysis.model.LimitsData;
import tek.apps.dso.sda.SerialAnalysis.model.LimitsFileParser;
import tek.apps.dso.sda.SerialAnalysis.model.SerialAnalysisModule;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekFileChooserNoLabel;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

public class LimitsPanel extends JPanel implements PropertyChangeListener {

	private TekPushButton currentButton = null;
	private TekLabelledPanel editorPanel = null;
	private TekFileChooserNoLabel limitsFileChooser = null;
	private TekToggleButton limitsOffButton = null;
	private TekToggleButton limitsOnButton = null;
	private TekLabelledPanel limtsStatePanel = null;
	private TekPushButton newButton = null;
	/**
	 * Single shared instance, created on the first call to getLimitsPanel; the public constructors
	 * never set it.
	 */
	private static LimitsPanel limitsPanel;
	private TekLabel limitsChooserLabel = null;
	private String errorLineString = "";
	
	
	/**
	 * Uses jbInit() method.
	 */
	
	public LimitsPanel() {

		// jbInit must run first because it creates and places every child through the lazy
		// getters, and initialize then groups, presets and listens on those same instances.
		jbInit();
		initialize();
	}

	/**
	 * Builds a panel with the given layout only; neither jbInit nor initialize runs here, so no
	 * controls or listeners are created.
	 */
	public LimitsPanel(LayoutManager layout) {
		super(layout);
	}

	public LimitsPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public LimitsPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * 
	 * @return currentButton
	 */

	
	private TekPushButton getCurrentButton() {
		// Each getter creates its component once and returns the cached field afterwards, so
		// repeated calls from jbInit, initialize and mapToXGA share one instance.
		if(currentButton == null) {
			try {
				currentButton = new TekPushButton();
				currentButton.setName("CurrentButton");
				currentButton.setText("Current");
				currentButton.addActionListener(new java.awt.event.ActionListener() { 
					public void actionPerformed(ActionEvent e) {
						currentButton_actionPerformed(e);
					}
				});
				// Bounds are VGA pixels relative to the editor panel; mapToXGA rescales them on
				// XVGA displays.
				currentButton.setBounds(new Rectangle(18, 30, 60, 30));
			}
			catch (Throwable mainEx) {
				handleException(mainEx);
			}
		}
		return currentButton;
	}
	
	
	/**
	 * 
	 * @return editorPanel
	 */

	
	private TekLabelledPanel getEditorPanel() {
		if(editorPanel == null) {
			try {
				editorPanel = new TekLabelledPanel();
				editorPanel.setName("EditorPanel");
				editorPanel.setLayout(null);
				editorPanel.setBounds(new Rectangle(225, 14, 176, 82));
				editorPanel.setTitle("Limits File Editor");
				// The nested getEditorPanel() calls return the field already assigned above, so no
				// second panel is built; processPropertyEvent later enables or disables all of the
				// editor panel's children, including New and Current, together.
				getEditorPanel().add(getNewButton(), getNewButton().getName());
				getEditorPanel().add(getCurrentButton(), getCurrentButton().getName());
			}
			catch (Throwable mainEx) {
				handleException(mainEx);
			}
		}
		return editorPanel;
	}
	
	
	/**
	 * 
	 * @return limitsChooserLabel
	 */

	
	private TekLabel getLimitsChooserLabel() {
		if(limitsChooserLabel == null) {
			try {
				limitsChooserLabel = new TekLabel();
				limitsChooserLabel.setName("LimitsChooserLabel");
				limitsChooserLabel.setFont(new Font("Arial", 1, 12));
				limitsChooserLabel.setText("Limits File");
				limitsChooserLabel.setBounds(new Rectangle(37, 117, 63, 14));
			}
			catch (Throwable mainEx) {
				handleException(mainEx);
			}
		}
		return limitsChooserLabel;
	}

	
	/**
	 * 
	 * @return limitsFileChooser
	 */
	
	private TekFileChooserNoLabel getLimitsFileChooser() {
		if(limitsFileChooser == null) {
			try {
				limitsFileChooser = new TekFileChooserNoLabel();
				limitsFileChooser.setType(0);
				
				limitsFileChooser.setInitialDirPath(SAConstants.SA_MODULE_FOLDER);
				// Shows the default file name before any file is chosen; initialize sets it again
				// and also marks it as the chosen file.
				limitsFileChooser.textFieldSetText(SADefaultValues.DEFAULT_LIMITS_FILENAME);
				
				
				limitsFileChooser.setName("LimitsFileChooser");
				limitsFileChooser.setBounds(new Rectangle(20, 133, 269, 41));
			}
			catch (Throwable mainEx) {
				handleException(mainEx);
			}
		}
		return limitsFileChooser;
	}

	
	/**
	 * 
	 * @return limitsOffButton
	 */

	
	private TekToggleButton getLimitsOffButton() {
		if(limitsOffButton == null) {
			try {
				limitsOffButton = new TekToggleButton();
				limitsOffButton.setName("LimitsOffButton");
				limitsOffButton.setText("Off");
				// Off sits right of On: On spans x 18 to 78, leaving an 18 pixel gap before Off at
				// 96, and Off ends at 156 inside the 176 pixel wide panel.
				limitsOffButton.setBounds(new Rectangle(96, 30, 60, 30));
				limitsOffButton.addActionListener(new java.awt.event.ActionListener() { 
					public void actionPerformed(ActionEvent e) {
						limitsOffButton_actionPerformed(e);
					}
				});
			}
			catch (Throwable mainEx) {
				handleException(mainEx);
			}
		}
		return limitsOffButton;
	}

	/**
	 * 
	 * @return limitsOnButton
	 */
	
	private TekToggleButton getLimitsOnButton() {
		if(limitsOnButton == null) {
			try {
				limitsOnButton = new TekToggleButton();
				limitsOnButton.setName("LimitsOnButton");
				limitsOnButton.setText("On");
				limitsOnButton.setBounds(new Rectangle(18, 30, 60, 30));
				limitsOnButton.addActionListener(new java.awt.event.ActionListener() { 
					public void actionPerformed(ActionEvent e) {
						limitsOnButton_actionPerformed(e);
					}
				});
			}
			catch (Throwable mainEx) {
				handleException(mainEx);
			}
		}
		return limitsOnButton;
	}


	/**
	 * 
	 * @return limitsPanel
	 */

	

	public static LimitsPanel getLimitsPanel() {
		// The first call builds the panel, and through initialize also registers it as a listener
		// on the module's limits interface and on the file chooser.
		if(limitsPanel == null) {
			limitsPanel = new LimitsPanel();
		}
		return limitsPanel;
	}

	/**
	 * 
	 * @return limtsStatePanel
	 * 
	 * Responsible for holding the limit on/off button.
	 * 
	 */

	private TekLabelledPanel getLimtsStatePanel() {
		if(limtsStatePanel == null) {
			try {
				limtsStatePanel = new TekLabelledPanel();
				limtsStatePanel.setName("LimtsStatePanel");
				limtsStatePanel.setLayout(null);
				// Placed left of the editor panel: this one spans x 37 to 213 and the editor
				// starts at 225.
				limtsStatePanel.setBounds(new Rectangle(37, 14, 176, 82));
				limtsStatePanel.setTitle("Limits");
				getLimtsStatePanel().add(getLimitsOnButton(), getLimitsOnButton().getName());
				getLimtsStatePanel().add(getLimitsOffButton(), getLimitsOffButton().getName());
			}
			catch (Throwable mainEx) {
				handleException(mainEx);
			}
		}
		return limtsStatePanel;
	}
	
	/**
	 * Puts this panel's menu path into the shared status panel's menu label.
	 */
	public synchronized void updateMenuLabelText() {
		StatusPanel.getInstance().setMenuLabelText("Menu: Meas->Limits");
	}

	
	/**
	 * 
	 * @return newButton
	 */
	
	private TekPushButton getNewButton() {
		if(newButton == null) {
			try {
				newButton = new TekPushButton();
				newButton.setName("NewButton");
				newButton.setText("New");
				newButton.addActionListener(new java.awt.event.ActionListener() { 
					public void actionPerformed(ActionEvent e) {
						newButton_actionPerformed(e);
					}
				});
				newButton.setBounds(new Rectangle(96, 30, 60, 30));
			}
			catch (Throwable mainEx) {
				handleException(mainEx);
			}
		}
		return newButton;
	}


	/**
	 * Exceptions are ignored.
	 * 
	 * @param exception
	 */
	private void handleException(Throwable exception) {
	}
	
	
	
	/**
	 * Responsible for instantiating UI elements.
	 */
	private void jbInit() {
		try {
			this.setName("LimitsPanel");
			// Null layout: every child is positioned by the bounds set in its getter, inside a 524
			// by 197 VGA pixel panel.
			this.setLayout(null);
			this.setSize(524, 197);
			this.add(getLimtsStatePanel(), getLimtsStatePanel().getName());
			this.add(getLimitsFileChooser(), getLimitsFileChooser().getName());
			this.add(getLimitsChooserLabel(), getLimitsChooserLabel().getName());
			this.add(getEditorPanel(), getEditorPanel().getName());
			
			// Scaling runs last because mapToXGA reads the component fields directly and needs the
			// getters above to have created them.
			if(ScopeInfo.getScopeInfo().isXVGADisplay())
					mapToXGA();
		}
		catch (Throwable mainEx) {
			handleException(mainEx);
		}
	}

	
	/**
	 * Groups the on/off buttons, sets up the file chooser and registers
	 * for limits property changes.
	 */
	
	private void initialize() {
		
		// The group keeps On and Off mutually exclusive, so selecting one deselects the other.
		ButtonGroup limitsStateButtonGroup = new ButtonGroup();
		limitsStateButtonGroup.add(getLimitsOnButton());
		limitsStateButtonGroup.add(getLimitsOffButton());
		
		
		// Starts with Off selected; the else branch holds the selection for a start state of On.
		String limitsState = "Off";
		if(limitsState.equals("Off"))
		{
			getLimitsOffButton().setSelected(true);
			getLimitsOnButton().setSelected(false);
		}
		else
		{
			getLimitsOffButton().setSelected(false);
			getLimitsOnButton().setSelected(true);			
		}
		
		// Points the chooser's file dialog at a fixed module folder, separately from the initial
		// path set in getLimitsFileChooser.
		File directory = new File( "C:\\TekApplications\\tdsrt-eye\\modules\\SerialAnalysis" ); 
		
		getLimitsFileChooser().getJFileChooser().setCurrentDirectory(directory);
		
		getLimitsFileChooser().textFieldSetText(SADefaultValues.DEFAULT_LIMITS_FILENAME);	
		getLimitsFileChooser().setFileChosen(SADefaultValues.DEFAULT_LIMITS_FILENAME);
		
		// Listeners are added only after the chooser text and chosen file are preset, so those
		// presets are not delivered to processPropertyEvent.
		SerialAnalysisModule.getInstance().getAnalysisMeasLimitsInterface().addPropertyChangeListener("limitsFileName", this);
		SerialAnalysisModule.getInstance().getAnalysisMeasLimitsInterface().addPropertyChangeListener("limitsState", this);
		// Registers for every chooser property; processPropertyEvent acts only on textChanged
		// among them.
		limitsFileChooser.addPropertyChangeListener(this);
			
	}

	
	/**
	 * @param args
	 */
	
	public static void main(String[] args) {
		try {
			JFrame frame = new JFrame();
			LimitsPanel aLimitsPanel;
			aLimitsPanel = new LimitsPanel();
			frame.setContentPane(aLimitsPanel);
			frame.setSize(aLimitsPanel.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});

			frame.show();
			{
				// Insets are read after show because the frame has its decorations only once
				// displayed; the frame then grows by them, e.g. a 524 by 197 panel with 4 pixel
				// sides and bottom and a 23 pixel title bar gives a 532 by 224 frame.
				Insets insets = frame.getInsets();

				frame.setSize(frame.getWidth() + insets.left
						+ insets.right, frame.getHeight() + insets.top
						+ insets.bottom);
			}
			frame.setVisible(true);
		}
		catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * 
	 * @param e
	 */
	
	void limitsOnButton_actionPerformed(ActionEvent e) {
		// Only requests the state change; the buttons and editor are left to processPropertyEvent
		// when a limitsState event arrives.
		SerialAnalysisModule.getInstance().getAnalysisMeasLimitsInterface().setLimitsState("On");
	}
	
	
	/**
	 * 
	 * @param e
	 */

	void limitsOffButton_actionPerformed(ActionEvent e) {
		SerialAnalysisModule.getInstance().getAnalysisMeasLimitsInterface().setLimitsState("Off");
	}
	

	/**
	 * Handles the event on the event dispatch thread.
	 * 
	 * @param event
	 */
	public void propertyChange(PropertyChangeEvent event) {

		try {

			// Null events are dropped.
			if ( null != event ) {

				final PropertyChangeEvent thisEvt = event;

				// Events raised on the event dispatch thread are handled at once; from any other
				// thread they are queued with invokeLater, so the Swing updates in
				// processPropertyEvent happen only on that thread.
				if ( SwingUtilities.isEventDispatchThread() ) {
					processPropertyEvent( thisEvt );
				}else {
					SwingUtilities.invokeLater( new Runnable() {
						public void run() {
							processPropertyEvent( thisEvt );
						}
					} );
					Thread.yield();
				}

			}
		} catch ( Exception e ) {
			// Only exceptions from the direct call reach this catch; a queued call runs later on
			// the event dispatch thread, outside it.
			System.out.println( this.getClass() .getName() + ".propertyChange:" );
			handleException( e );
		}

	}
	
	
	/**
	 * @param event
	 */
	
	private void processPropertyEvent( PropertyChangeEvent event ) {

		String propertyName = event.getPropertyName();

		// Null or empty property names are ignored, as are names other than the three handled
		// below.
		if ( propertyName != null && !propertyName.equals( "" ) ) {
			if ( propertyName.equals( "textChanged" ) ) {
				// Text typed or picked in the chooser becomes the module's limits file name.
				SerialAnalysisModule.getInstance().getAnalysisMeasLimitsInterface().setLimitsFilename((String) event.getNewValue());
			} else if ( propertyName.equals( "limitsFileName" ) ) {
				String filename = (String) event.getNewValue();
				limitsFileChooser.textFieldSetText(filename);
			
				// A relative name is resolved against the working directory, and validation uses
				// that absolute path.
				File aFile = new File(filename);
				// An invalid file is still shown and marked as chosen below; only the limits state
				// is forced to Off after the error dialog.
				if(false == LimitsFileParser.getLimitsFileParser().validate(aFile.getAbsolutePath())){
					
					JOptionPane.showMessageDialog( this , "Not a valid limits file. Limits would be turned OFF", "Error", JOptionPane.ERROR_MESSAGE);
					SerialAnalysisModule.getInstance().getAnalysisMeasLimitsInterface().setLimitsState("Off");
				}
				// The chooser's next browse starts in the file's parent folder and only the bare
				// name is shown as chosen, e.g. lim/a.txt gives the folder lim and the name a.txt.
				limitsFileChooser.setInitialDirPath(aFile.getAbsoluteFile().getParentFile().getAbsolutePath());

				limitsFileChooser.setFileChosen(aFile.getName());
				limitsFileChooser.repaint();
				
			} else if ( propertyName.equals( "limitsState" ) ) {
				
				String limitsState = (String) event.getNewValue();
				
				// Off re-enables the editor buttons and empties the shared limits table, whatever
				// the file's validity.
				if(limitsState.equals("Off")){
								
					getLimitsOffButton().setSelected(true);
					getLimitsOnButton().setSelected(false);
					
					Component[] components = getEditorPanel().getComponents();
					for(int index = 0; index < components.length; index++){
						components[index].setEnabled(true);

					}
					
					LimitsData.getLimitsData().clearTable();
				
				}
				else if(limitsState.equals("On")){
					

					// The state event carries no file name, so the current one is read back from
					// the module and validated before On is shown as selected.
					String filename = SerialAnalysisModule.getInstance().getAnalysisMeasLimitsInterface().getLimitsFilename();
					
					if(true == LimitsFileParser.getLimitsFileParser().validate(filename)){
					
						getLimitsOffButton().setSelected(false);
						getLimitsOnButton().setSelected(true);
						
						// The editor is locked while limits are on
						Component[] components = getEditorPanel().getComponents();
						for(int index = 0; index < components.length; index++){
							components[index].setEnabled(false);
						}
					}
					else{
						// On an invalid file the button selection is left unchanged here; the
						// state is set back to Off and then the message is shown.
						SerialAnalysisModule.getInstance().getAnalysisMeasLimitsInterface().setLimitsState("Off");
						JOptionPane.showMessageDialog( this , "Cannot turn the limits ON. Not a valid limits file.", "Error", JOptionPane.ERROR_MESSAGE);

					}
				}
				
			} 
		}
	}
	
	/**
	 * Opens the current limits file in the editor.
	 * 
	 * @param e
	 */
	void currentButton_actionPerformed(ActionEvent e) {
	
	try{	
			// An invalid file name opens nothing and shows no message; exceptions are only
			// printed.
			String filenameString = SerialAnalysisModule.getInstance().getAnalysisMeasLimitsInterface().getLimitsFilename();

			if(true == LimitsFileParser.getLimitsFileParser().validate(filenameString)){
				
				LimitsData.getLimitsData().clearTable();
				// The frame is reset to 540 by 480 VGA pixels each time, before any XVGA mapping
				// of its bounds.
				LimitsFrame.getLimitsFrame().setSize(540, 480);
				
				if(ScopeInfo.getScopeInfo().isXVGADisplay())
	                DisplaySizeMapper.getDisplaySizeMapper().mapPlotComponentBoundsVGAToXGA(LimitsFrame.getLimitsFrame());

				LimitsFrame.getLimitsFrame().openLimitsFileByName(filenameString);
				LimitsFrame.getLimitsFrame().show();
				
			}
	
			}
			catch(Exception e2){
				e2.printStackTrace();
			}
		
	}
	
	/**
	 * Opens the editor with a new limits file.
	 * 
	 * @param e
	 */
	
	void newButton_actionPerformed(ActionEvent e) {
		
		// Same sizing as the Current button, but no file is validated; the frame's own New handler
		// runs with a null event before the frame is shown.
		LimitsFrame.getLimitsFrame().setSize(540, 480);
		
		if(ScopeInfo.getScopeInfo().isXVGADisplay())
			DisplaySizeMapper.getDisplaySizeMapper().mapPlotComponentBoundsVGAToXGA(LimitsFrame.getLimitsFrame());

		LimitsFrame.getLimitsFrame().newButton_actionPerformed(null);
		LimitsFrame.getLimitsFrame().show();

		
	}

	private void mapToXGA()
	{
		// Rescales the panel and its children from VGA to XGA bounds; the file chooser goes
		// through the button rule like the four buttons.
		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		
		mapper.mapPanelBoundsVGAToXGA(this);
		mapper.mapPanelBoundsVGAToXGA(editorPanel);
		mapper.mapPanelBoundsVGAToXGA(limtsStatePanel);
		mapper.mapPanelBoundsVGAToXGA(limitsChooserLabel);
		
		mapper.mapButtonBoundsVGAToXGA(currentButton);
		mapper.mapButtonBoundsVGAToXGA(limitsFileChooser );
		mapper.mapButtonBoundsVGAToXGA(limitsOffButton );
		mapper.mapButtonBoundsVGAToXGA(limitsOnButton );
		mapper.mapButtonBoundsVGAToXGA(newButton );
		
	}
}
