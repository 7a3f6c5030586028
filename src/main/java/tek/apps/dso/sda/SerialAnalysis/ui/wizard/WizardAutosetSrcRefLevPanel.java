/*
 * Wizard step that asks whether to autoset the source reference levels, offering mutually
 * exclusive Yes and No radio buttons plus a note on what No means. Each component is built lazily
 * by its getter and placed in one grid column by jbInit, which also scales sizes for an XVGA
 * display. getStepSelection rebuilds a shared text buffer from the selected button and pushes the
 * same Yes/No value into the WizardModel singleton, while restoreLocalSettings reselects Yes.
 * setBack also links the next step to the plots panel from WizardMasterPanel. Failures are printed
 * with a stack trace and never rethrown, so callers always get control back.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/** A Wizard button panel.<p>

<b>Title</b>:  WizardAutosetSrcRefLevPanel<br>
 */
public class WizardAutosetSrcRefLevPanel extends    TekLabelledPanelNoSpace 
                                         implements WizardBackAndNextPanelInterface
{
    /**
     * These strings are both the step's summary text and the value handed to WizardModel as the
     * autoset property, so changing one changes both.
     */
    public static final String  YES                 = "Yes";
    public static final String  NO                  = "No";
    
    private GridBagLayout       thisGridBagLayout   = new GridBagLayout();
    private ButtonGroup         yesNoRadioButtonGroup = new ButtonGroup();
    private JRadioButton        yesRadioButton      = null;
    private JRadioButton        noRadioButton       = null;
    private JTextArea           noMsgTextArea       = null;
    
    /**
     * Filled by setNext, but setBack also overwrites it with the plots panel.
     */
    private WizardBackAndNextPanelInterface nextPanel       = null;
    private WizardBackAndNextPanelInterface backPanel       = null;
    
    /**
     * Summary text for the step; updateSelectionAndModelState rebuilds it as a leading space plus
     * YES or NO, e.g. " Yes", while restoreLocalSettings leaves "Yes" with no space.
     */
    private StringBuffer        stepSelection       = new StringBuffer();


    /** Constructor 
     */
    public WizardAutosetSrcRefLevPanel()
    {
        // A failure in jbInit is only printed, so the panel can come out partly built instead of
        // failing construction.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }  // Constructor


    /** For the development and testing purposes.
     */
    public static void main(String[] args)
    {
        try
        {
            UIManager.getLookAndFeel();
            
            //### Set the L&F to Phoenix ###
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            
            JFrame frame = new JFrame();
            WizardAutosetSrcRefLevPanel panel = new WizardAutosetSrcRefLevPanel();
            panel.setSize(new Dimension(200, 340));
            
            frame.setContentPane(panel);
            frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            
            // On an XVGA display the test frame is given a larger size before pack() lays it out.
            if(ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                frame.setSize(new Dimension(320, 442));
            }
            frame.pack();
            frame.show();
        }
        catch(Throwable e)
        {
            e.printStackTrace(System.out);
        }
        
    }  // main(String[])

    
    private void jbInit() throws Exception
    {
        try
        {
            this.setForeground(Color.gray);
            this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
            this.setMinimumSize(new Dimension(200, 340));
            // 200 x 340 is the VGA base size; mapToXGA rescales from these same numbers.
            this.setPreferredSize(new Dimension(200, 340));
            this.setToolTipText("");
            this.setTitle("6. Autoset Src Ref Lev?");
            this.setLayout(thisGridBagLayout);
            // Every component sits in grid column 1, rows 0 to 2; anchor 10 is
            // GridBagConstraints.CENTER and fill 1 is BOTH, and the text area gets full horizontal
            // weight while the buttons get half.
            this.add(getYesRadioButton(),   new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0, 10, 1, new Insets(4, 4, 8, 4), 0, 0));
            this.add(getNoRadioButton(),    new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0, 10, 1, new Insets(8, 4, 4, 4), 0, 0));
            this.add(getNoMsgTextArea(),    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, 10, 1, new Insets(4, 4, 4, 4), 0, 0));
            
            // Grouping makes selecting one button deselect the other, so with Yes preselected
            // exactly one is normally selected.
            yesNoRadioButtonGroup.add(getYesRadioButton());
            yesNoRadioButtonGroup.add(getNoRadioButton());
            
            // Mapping runs after the components exist; mapToXGA gets the same button instances
            // through the lazy getters.
            if(ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                // Map to XGA
                this.mapToXGA();
            }
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".jbInit(): "
                               + System.getProperty("line.separator")
                               + e.getMessage());
            handleException(e);
        }
    }  // jbInit()


    private JRadioButton getYesRadioButton()
    {
        try
        {
            // Built only on first call, so jbInit, mapToXGA and updateSelectionAndModelState all
            // work on one shared button.
            if(null == yesRadioButton)
            {
                yesRadioButton = new JRadioButton();
                yesRadioButton.setEnabled(true);
                yesRadioButton.setForeground(Color.white);
                yesRadioButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                yesRadioButton.setMinimumSize(new Dimension(100, 25));
                yesRadioButton.setPreferredSize(new Dimension(100, 25));
                yesRadioButton.setOpaque(false);
                yesRadioButton.setContentAreaFilled(false);
                yesRadioButton.setFocusPainted(false);
                // Yes starts selected, the same default that restoreLocalSettings puts back.
                yesRadioButton.setSelected(true);
                yesRadioButton.setText("Yes  (recommended)");
            }
            
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".getYesRadioButton:\n\t "
                               + e.getMessage());
            handleException(e);
        }
        return yesRadioButton;

    }  // getYesRadioButton()


    private JRadioButton getNoRadioButton()
    {
        try
        {
            // Lazy creation as for the Yes button; No starts unselected and is turned on only by
            // the user or by the group.
            if(null == noRadioButton)
            {
                noRadioButton = new JRadioButton();
                noRadioButton.setEnabled(true);
                noRadioButton.setForeground(Color.white);
                noRadioButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                noRadioButton.setMinimumSize(new Dimension(100, 25));
                noRadioButton.setPreferredSize(new Dimension(100, 25));
                noRadioButton.setOpaque(false);
                noRadioButton.setContentAreaFilled(false);
                noRadioButton.setFocusPainted(false);
                noRadioButton.setText("No");
            }
            
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".getNoRadioButton:\n\t "
                               + e.getMessage());
            handleException(e);
        }
        return noRadioButton;

    }  // getNoRadioButton()


    private JTextArea getNoMsgTextArea()
    {
        try
        {
            // Created once; the text area is not editable and wraps at word boundaries so the note
            // fits the narrow panel.
            if(null == noMsgTextArea)
            {
                noMsgTextArea = new JTextArea();
                noMsgTextArea.setEnabled(true);
                noMsgTextArea.setForeground(Color.white);
                noMsgTextArea.setOpaque(false);
                noMsgTextArea.setEditable(false);
                noMsgTextArea.setMargin(new Insets(1,1,1,1));
                noMsgTextArea.setText("Selecting No, will retain the application's current reference levels.");
                noMsgTextArea.setLineWrap(true);
                noMsgTextArea.setTabSize(5);
                noMsgTextArea.setWrapStyleWord(true);
            }
            
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".getNoMsgTextArea:\n\t "
                               + e.getMessage());
            handleException(e);
        }
        return noMsgTextArea;

    }  // getNoMsgTextArea()


    private void deleteStepSelection()
    {
        try
        {
            // Empties the buffer in place; setStepSelection only appends, so this must run first
            // or old text would remain.
            stepSelection.delete(0, stepSelection.length());
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".deleteStepSelection(): "
                               + System.getProperty("line.separator")
                               + e.getMessage());
            handleException(e);
        }
    }  // deleteStepSelection()


    private void setStepSelection(String selection)
    {
        try
        {
            // Appends rather than replaces, so two calls without a delete give text such as " Yes"
            // built from " " and "Yes".
            stepSelection.append(selection);
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".setStepSelection(): "
                               + System.getProperty("line.separator")
                               + e.getMessage());
            handleException(e);
        }
    }  // setStepSelection()


    public WizardBackAndNextPanelInterface getNext()
    {
        return nextPanel;
    }  // getNext()


    public WizardBackAndNextPanelInterface getBack()
    {
        return backPanel;
    }  // getBack()


    /**
     * Not a plain getter: each call rewrites the buffer and sets the autoset property in
     * WizardModel before returning the text.
     */
    public String getStepSelection()
    {
        updateSelectionAndModelState();
        return stepSelection.toString();
    }  // getStepSelection()


    public void setNext(WizardBackAndNextPanelInterface next)
    {
        try
        {   
            this.nextPanel = next;
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".setNext(): "
                               + System.getProperty("line.separator")
                               + e.getMessage());
            handleException(e);
        }
    }  // setNext(WizardBackAndNextPanelInterface)


    public void setBack(WizardBackAndNextPanelInterface back)
    {
        try
        {
            this.backPanel = back;
            // Setting the back link also fixes the next link to the plots panel, replacing any
            // earlier setNext value; the step after this one is always that panel once setBack
            // runs.
            setNext(WizardMasterPanel.getInstance().getWizardPlotsPanel());
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".setBack(): "
                               + System.getProperty("line.separator")
                               + e.getMessage());
            handleException(e);
        }
    }  // setBack(WizardBackAndNextPanelInterface)


    public void updateSelectionAndModelState()
    {
        try
        {
            // Example: with No selected the buffer becomes " " then " No", and WizardModel
            // receives "No".
            deleteStepSelection();
            setStepSelection(" ");
            
            // Update the step's value
            if(this.getYesRadioButton().isSelected())
            {
                setStepSelection(WizardAutosetSrcRefLevPanel.YES);
                
                // Set the "Autoset Source Reference Levels" property
                WizardModel.getInstance().setAutosetSourceRefLevelProperty(WizardAutosetSrcRefLevPanel.YES);
            }
            else if(this.getNoRadioButton().isSelected())
            {
                setStepSelection(WizardAutosetSrcRefLevPanel.NO);

                // Set the "Autoset Source Reference Levels" property
                WizardModel.getInstance().setAutosetSourceRefLevelProperty(WizardAutosetSrcRefLevPanel.NO);
            }
            else
            {
                
                System.out.println(getClass().getName()
                                   + ".updateSelectionAndModelState(): Error! "
                                   + "Expecting: "
                                   + WizardAutosetSrcRefLevPanel.YES
                                   + " or "
                                   + WizardAutosetSrcRefLevPanel.NO
                                   + " selection."
                                   + System.getProperty("line.separator"));
            }   
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".updateSelectionAndModelState(): "
                               + System.getProperty("line.separator")
                               + e.getMessage());
            handleException(e);
        }
    }  // updateSelectionAndModelState()


    public void restoreLocalSettings()
    {
        try
        {
            // Resets the buffer and the button but not WizardModel; the model gets YES on the next
            // getStepSelection or update call.
            deleteStepSelection();
            setStepSelection(WizardAutosetSrcRefLevPanel.YES);
            this.getYesRadioButton().setSelected(true);
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".restoreLocalSettings(): "
                               + System.getProperty("line.separator")
                               + e.getMessage());
            handleException(e);
        }
    }  // restoreLocalSettings()


    /**
     * The only error handling here: a stack trace is printed and execution continues.
     */
    private void handleException(Throwable t)
    {
        t.printStackTrace();
    }  // handleException(Throwable)



    /** Map VGA size to XVGA size.
     */
    private void mapToXGA()
    {
        try 
        {
            // Panel sizes map from the 200 x 340 VGA base; the buttons use 150 x 25 as their base,
            // not the 100 x 25 set in their getters, and the text area is not mapped.
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
            
            // Map the panel width & height
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this, 200, 340); 
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this, 200, 340);
            
            // Map the width & height of the yes/no radio-buttons
            displaySizeMapper.mapButtonMinimumSizeVGAToXGA(this.getYesRadioButton(), 150, 25);
            displaySizeMapper.mapButtonPreferredSizeVGAToXGA(this.getYesRadioButton(), 150, 25);
 
            displaySizeMapper.mapButtonMinimumSizeVGAToXGA(this.getNoRadioButton(), 150, 25);
            displaySizeMapper.mapButtonPreferredSizeVGAToXGA(this.getNoRadioButton(), 150, 25);
            
        }
        catch(Exception re) 
        {
                System.out.println(getClass().getName()
                                   + ".mapToXGA():\n\t "
                                   + re.getMessage());
                handleException(re);
        }
    }  // mapToXGA()

}
