/*
 * Builds a preferences panel with three check boxes and Cancel/OK buttons, and keeps them in step
 * with two shared model singletons and with a welcome-at-startup flag stored in a properties file.
 * Construction runs jbInit to lay out the components, rescaling them on XVGA displays, and then
 * initialize to colour them, subscribe to the autoset model and read the welcome flag from disk.
 * OK writes the autoset and rendering boxes into the models, saves the welcome flag to the file,
 * and then hides the shared preferences frame. Cancel reloads those two boxes from the models
 * before hiding the frame. Autoset-model change events are moved onto the event dispatch thread
 * before they update the autoset box.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.sda.SerialAnalysis.model.AnalysisAutosetModel;
import tek.apps.dso.sda.SerialAnalysis.model.AnalysisPlotModel;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.PreferencesPanelInterface;
import tek.apps.dso.sda.ui.util.PreferencesFrame;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Defines the panel that serves as the content for the SerialAnalysis
 * preferences holder.
 *
 */
public class SAPreferencesPanel
	extends JPanel
	implements PropertyChangeListener, PreferencesPanelInterface
{

	/**
	 * Mirrors displaySummaryPreferred of AnalysisAutosetModel; it is refreshed by
	 * getPrefsFromModel and also by property change events from that model.
	 */
	private JCheckBox autosetCheckBox = new JCheckBox();
	private TekPushButton okayButton = new TekPushButton();
	private TekPushButton cancelButton = new TekPushButton();
	private JPanel buttonPanel = new JPanel();
	/**
	 * The only box not backed by a model: its state is read from and written to
	 * WelcomeAtStartup.ini.
	 */
	private JCheckBox welcomeCheckBox = new JCheckBox();
	/**
	 * Mirrors repRendering of AnalysisPlotModel; only getPrefsFromModel refreshes it, because no
	 * property event updates it.
	 */
	private JCheckBox repRenderingCheckBox = new JCheckBox();



	/**
	 * Sole constructor.
	 */
	public SAPreferencesPanel()
	{
		super();
		// jbInit must run first, because initialize overrides the welcome default that jbInit sets
		// and reads the panel background; any exception from either call is printed and the panel
		// stays partly set up.
		try
		{
			jbInit();
			initialize();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Used only for testing this object.
	 * @param args ignored
	 */
	public static void main(String[] args)
	{
		try
		{
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			// Here the panel sits in a bare frame, but its Cancel and OK buttons still act on
			// PreferencesFrame.getInstance().
			SAPreferencesPanel panel = new SAPreferencesPanel();
			JFrame frame = new JFrame();
			frame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent event)
				{
					System.exit(0);
				}
			});
			frame.getContentPane().add(panel);
			frame.pack();
			frame.show();
		}
		catch(HeadlessException e)
		{
			e.printStackTrace();
		}
		catch(UnsupportedLookAndFeelException e)
		{
			e.printStackTrace();
		}

	}



	private void jbInit() throws Exception
	{
		this.setName("SAPreferencesPanel");
		welcomeCheckBox.setText("Show Welcome dialog at startup");

		welcomeCheckBox.setName("welcomeCheckBox");
		// Both defaults are provisional: initialize replaces the welcome state from the file, and
		// getPrefsFromModel replaces the autoset state.
		welcomeCheckBox.setSelected(true);
		autosetCheckBox.setText(
			"Show Autoset Summary dialog when Autoset is selected");
		autosetCheckBox.setName("AutosetRadioButton");
		autosetCheckBox.setSelected(true);
		// The check boxes and then the button row are stacked top to bottom in the order they are
		// added below.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		okayButton.setBounds(new Rectangle(60, 226, 60, 30));
		okayButton.setName("OkayButton");
		okayButton.setText("OK");
		okayButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				okayButton_actionPerformed(event);
			}
		});
		cancelButton.setBounds(new Rectangle(243, 226, 60, 30));
		cancelButton.setText("CancelButton");
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				cancelButton_actionPerformed(event);
			}
		});
		repRenderingCheckBox.setText(
			"Enable high-performance eye rendering");
		this.add(welcomeCheckBox, null);
		this.add(autosetCheckBox, null);
		this.add(repRenderingCheckBox, null );
		// buttonPanel keeps the default JPanel FlowLayout, so Cancel, added first, appears to the
		// left of OK.
		buttonPanel.add(cancelButton, null );
		buttonPanel.add(okayButton, null );
		this.add( buttonPanel );
		// Runs after every component is added, so mapToXGA can resize the panel, the welcome box,
		// the button row and both buttons.
		if(ScopeInfo.getScopeInfo().isXVGADisplay())
		{
			mapToXGA();
		}
	}



	/**
	 * Matches the boxes to the panel background with white text, then loads the welcome flag; for
	 * example, a file line welcomeAtStartup=FALSE clears the box, while a missing file or key
	 * falls back to "true" and leaves it selected.
	 */
	private void initialize()
	{
		welcomeCheckBox.setBackground(getBackground());
		welcomeCheckBox.setForeground(Color.white);
		autosetCheckBox.setBackground(getBackground());
		autosetCheckBox.setForeground( Color.white );
		repRenderingCheckBox.setBackground(getBackground());
		repRenderingCheckBox.setForeground( Color.white );
		try
		{
			// From here on the panel receives autoset-model events; getPrefsFromModel is not
			// called, so the autoset and rendering boxes keep their jbInit defaults until
			// updatePreferencesPanel or Cancel runs.
			AnalysisAutosetModel.getInstance().addPropertyChangeListener(this);
			Properties props = loadWizardAtStartupProperty();
			if(null != props)
			{
				welcomeCheckBox.setSelected("true".equalsIgnoreCase(props.getProperty("welcomeAtStartup", "true")));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Discards edits to the autoset and rendering boxes by re-reading the models; the welcome box
	 * is not reverted, and it is saved only when OK is pressed.
	 */
	private void cancelButton_actionPerformed(ActionEvent event)
	{
		getPrefsFromModel();
		PreferencesFrame.getInstance().setFrameVisible(false);
	}



	/**
	 * Applies the same changes as OK but leaves the frame open.
	 */
	private void applyButton_actionPerformed(ActionEvent event)
	{
		setPrefsInModel();
		storeWelcomePreference();
	}



	/**
	 * Saves to the models first, then to the file, and hides the frame last; a file error is only
	 * printed, so the frame still closes.
	 */
	private void okayButton_actionPerformed(ActionEvent event)
	{
		setPrefsInModel();
		storeWelcomePreference();
		PreferencesFrame.getInstance().setFrameVisible(false);
	}



	/**
	 * Covers only the two model-backed boxes; the welcome flag is saved separately by
	 * storeWelcomePreference.
	 */
	private void setPrefsInModel()
	{
		AnalysisAutosetModel.getInstance().setDisplaySummaryPreferred(autosetCheckBox.isSelected());
		AnalysisPlotModel.getInstance().setRepRendering( repRenderingCheckBox.isSelected() );

	}



	/**
	 * The reverse of setPrefsInModel; updatePreferencesPanel and Cancel use it to reload both
	 * model-backed boxes.
	 */
	public void getPrefsFromModel()
	{
		autosetCheckBox.setSelected(AnalysisAutosetModel.getInstance().isDisplaySummaryPreferred());
		repRenderingCheckBox.setSelected( AnalysisPlotModel.getInstance().isRepRendering() );
	}



	/**
	 * May be called from any thread; Swing components must be changed on the event dispatch
	 * thread, so an event is handled at once there and is otherwise queued with invokeLater, while
	 * null events are ignored.
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		try
		{
			if(null != e)
			{
				// store this event in a final variable so the Runnable below can use it.
				final PropertyChangeEvent thisEvt = e;
				if(SwingUtilities.isEventDispatchThread())
				{
					processPropertyEvent(thisEvt);
				}
				else
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							processPropertyEvent(thisEvt);
						}
					});
					// Only hints to the scheduler that other threads, such as the dispatch thread,
					// may run; the queued update is not awaited.
					Thread.yield();
				}
			}
		}
		catch(Exception e2)
		{
			e2.printStackTrace();
		}
	}



	/**
	 * Only displaySummaryPreferred is handled, and other property names are ignored; the new value
	 * must be a non-null Boolean, because it is cast and unboxed.
	 */
	private void processPropertyEvent(PropertyChangeEvent e)
	{
		if("displaySummaryPreferred".equals(e.getPropertyName()))
		{
			autosetCheckBox.setSelected((Boolean) e.getNewValue());
		}
	}



	/**
	 * Arguments are VGA pixel sizes that DisplaySizeMapper scales for XGA: panel 393x190, welcome
	 * box 313x25, button row 161x40 and each button 60x30; the autoset and rendering boxes are not
	 * resized.
	 */
	private void mapToXGA()
	{
		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		mapper.mapPanelSizeVGAToXGA(this, 393, 190);
		mapper.mapPanelMinimumSizeVGAToXGA(this, 393, 190);
		mapper.mapPanelPreferredSizeVGAToXGA(this, 393, 190);

		mapper.mapButtonPreferredSizeVGAToXGA(welcomeCheckBox, 313, 25);
		mapper.mapButtonMinimumSizeVGAToXGA(welcomeCheckBox, 313, 25);

		mapper.mapPanelPreferredSizeVGAToXGA( buttonPanel, 161, 40 );
		mapper.mapPanelMinimumSizeVGAToXGA( buttonPanel, 161, 40 );
		mapper.mapPanelSizeVGAToXGA( buttonPanel, 161, 40 );

		mapper.mapButtonPreferredSizeVGAToXGA(cancelButton, 60, 30);
		mapper.mapButtonSizeVGAToXGA(cancelButton, 60, 30);
		mapper.mapButtonPreferredSizeVGAToXGA(okayButton, 60, 30);
		mapper.mapButtonSizeVGAToXGA(okayButton, 60, 30);
	}



	/**
	 * Returns empty Properties when the file is missing, and any keys loaded before a read error
	 * are kept; the stream is closed in finally, with close errors ignored.
	 */
	private Properties loadWizardAtStartupProperty()
	{
		FileInputStream in = null;
		Properties props = null;
		try
		{
			props = new Properties();
			File file = new File(Constants.APP_ROOT_DATA_DIR + File.separator + "WelcomeAtStartup.ini");
			if(file.exists())
			{
				in = new FileInputStream(file);
				props.load(in);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(null != in)
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
				}
			}
		}
		return props;
	}



	/**
	 * Overwrites the file with a single welcomeAtStartup key set to "true" or "false", and store
	 * writes the header string as a # comment line; a write failure is printed and is not passed
	 * back to the caller.
	 */
	private void storeWelcomePreference()
	{
		FileOutputStream out = null;
		try
		{
			Properties props = new Properties();
			props.put("welcomeAtStartup", Boolean.toString(welcomeCheckBox.isSelected()));
			out = new FileOutputStream(Constants.APP_ROOT_DATA_DIR + File.separator + "WelcomeAtStartup.ini");
			props.store(out, " Stores the \"show welcome at startup\" setting: true/false.");
			out.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(null != out)
			{
				try
				{
					out.close();
				}
				catch(IOException e)
				{
				}
			}
		}
	}



	/**
	 * Refreshes only the model-backed boxes; the welcome box keeps its current state.
	 */
	public void updatePreferencesPanel()
	{
		getPrefsFromModel();
	}
}
