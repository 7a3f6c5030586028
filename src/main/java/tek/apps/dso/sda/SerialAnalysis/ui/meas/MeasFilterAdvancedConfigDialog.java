/*
 * Builds a modal dialog where the user sets a filter's settling time: a knob-driven numeric input
 * gives the duration as a multiple of 1/F1 or 1/F2, a read-only field shows it in seconds, and
 * text, an image and an OK button complete the panel. The constructor runs jbInit, which lays out
 * the panel and creates the input through getDurationInput; on an XGA display it swaps the image
 * and rescales the sizes. Changes to the input's model arrive in propertyChange, move onto the
 * Swing event thread, and processPropertyEvent turns them into the seconds text. setTdFilter
 * switches the units between /F1 and /F2, and OK disposes the dialog.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.sda.ui.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekLabelledReadOnlyTextField;
import tek.swing.support.TekPushButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

public class MeasFilterAdvancedConfigDialog extends JDialog implements PropertyChangeListener
{
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private TekLabelledPanelNoSpace settlingTimePanel = new TekLabelledPanelNoSpace();
    private TekPushButton okPushButton = new TekPushButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JLabel graphicLabel = new JLabel();
    /**
     * Created lazily by getDurationInput, so every use should go through that getter rather than
     * this field.
     */
    private TekLabelledNumericInput durationInput = null;
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();

    /**
     * Filter names accepted by setTdFilter; only F2_STR selects the low pass units, and any other
     * name selects F1.
     */
    public final static String F1_STR = "F1";
    public final static String F2_STR = "F2";
    
    private TekLabelledReadOnlyTextField durationTextField = new TekLabelledReadOnlyTextField();
    private double frequency = 1;
    /**
     * True after setTdFilter picks F1 units and false after it picks F2 units.
     */
    private boolean highpass = true;
    /**
     * Any exception from jbInit is printed and swallowed, so a dialog is still returned even if
     * its layout is only partly built.
     */
    public MeasFilterAdvancedConfigDialog() throws HeadlessException
    {
        super();
        try
        {
            jbInit();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Standalone launch that installs the Phoenix look and feel before building the dialog so that
     * the Tek widgets are drawn with it.
     */
    public static void main(String[] args) throws HeadlessException
    {
        try
        {
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            MeasFilterAdvancedConfigDialog dialog = new MeasFilterAdvancedConfigDialog();
            dialog.show();
        }
        catch (HeadlessException exception)
        {
            exception.printStackTrace();
        }
        catch (UnsupportedLookAndFeelException exception)
        {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.setSize(new Dimension(527, 240));
        this.getContentPane().setLayout(gridBagLayout1);
        this.setModal(true);
        this.setTitle("Advanced Filter Configuration");
        settlingTimePanel.setTitle("Settling Time");
        settlingTimePanel.setLayout(gridBagLayout2);
        okPushButton.setText("OK");
        okPushButton.setName("okPushButton");
        okPushButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okPushButton_actionPerformed(e);
            }
        });
        try
        {
            // The VGA image is set first; a failure while loading is printed and layout continues
            // without stopping the dialog.
            graphicLabel.setIcon(new ImageIcon(this.getClass().getResource("/filter_time.png")));
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                // On an XGA display this icon replaces the one set just above.
                graphicLabel.setIcon(new ImageIcon(this.getClass().getResource("/filter_time_xga.png")));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        jLabel1.setText("The settling time allows the filter to respond to initial conditions.");
        jLabel2.setText("Measurement statistics exclude events that occur during the settling time.");
        jLabel3.setText("Time Trend plots will show a flat line for measurements that occur during");
        jLabel4.setText("the settling time.");
        jLabel5.setText("The transient time is set relative to 1/F1 when the high pass filter is");
        jLabel6.setText("active, and relative to 1/F2 when only the low pass filter is active.");
        
        durationTextField.setTitle("Duration");

        this.getContentPane().add(settlingTimePanel,
                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                        0, 0, 0, 0), 0, 0));
        settlingTimePanel.add(graphicLabel, new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        // Weight 1 in x lets the input column take the extra width, and the internal padding of 16
        // by 8 enlarges the control.
        settlingTimePanel.add(getDurationInput(), new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 16, 8));
        settlingTimePanel.add(durationTextField, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
        settlingTimePanel.add(jLabel1, new GridBagConstraints(0, 1, 3, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
        settlingTimePanel.add(jLabel2, new GridBagConstraints(0, 2, 3, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        settlingTimePanel.add(jLabel3, new GridBagConstraints(0, 3, 3, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        settlingTimePanel.add(jLabel4, new GridBagConstraints(0, 4, 3, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 4, 0), 0, 0));
        settlingTimePanel.add(jLabel5, new GridBagConstraints(0, 5, 3, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(4, 5, 0, 0), 0, 0));
        settlingTimePanel.add(jLabel6, new GridBagConstraints(0, 6, 3, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        
        // The button spans rows 5 to 7 of column 3, and its y weight of 1 soaks up spare height so
        // that the SOUTHEAST anchor pins it to the bottom right.
        settlingTimePanel.add(okPushButton, new GridBagConstraints(3, 5, 1, 3, 0, 1, GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE, new Insets(4, 8, 8, 8), 0, 0));
        
        // This must run after getDurationInput has been called above, because mapToXGA reads the
        // durationInput field directly.
        if (ScopeInfo.getScopeInfo().isXVGADisplay())
        {
            mapToXGA();
        }

    }
    
    /**
     * Repeated calls return the same instance. If the constructor throws, the field stays null and
     * the next call tries again; if a later setup step throws, the partly configured instance is
     * kept.
     */
    private TekLabelledNumericInput getDurationInput()
    {
        if (null == durationInput)
        {
            try
            {
                durationInput = new TekLabelledNumericInput();
                durationInput.setMaximumSize(new Dimension(105, 47));
                durationInput.setMinimumSize(new Dimension(105, 47));
                durationInput.setPreferredSize(new Dimension(105, 47));
                durationInput.setTitle("Duration(Td)");
                durationInput.setName("durationInput");
                KnobControllerModel model = new KnobControllerModel();
                model.setUnits("/F1");
                model.setResolution(0.1);
                model.setMinimumValue(0);
                model.setMaximumValue(10);
                // A default of 2 means a settling time of 2/F1, on a range of 0 to 10 in steps of
                // 0.1.
                model.setValue(2);
                durationInput.setModel(model);
               
                durationInput.setDesiredMPKnob(1);
                // Registers the dialog on the model so that value changes reach propertyChange.
                durationInput.getModel().addPropertyChangeListener(this);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return durationInput;
    }
    
    private void okPushButton_actionPerformed(ActionEvent e)
    {
        Thread.yield();
        // Disposing a modal dialog lets the show call that opened it return to its caller.
        dispose();
    }
    
    public void propertyChange(java.beans.PropertyChangeEvent evt)
    {
        try
        {
            if (null != evt)
            {
                final PropertyChangeEvent thisEvt = evt;

                // Events raised on the event thread are handled at once; events from other threads
                // are queued so that the text field is touched only on the Swing thread.
                if (SwingUtilities.isEventDispatchThread())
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
                    // Only a scheduling hint, so the queued update may still not have run when
                    // this method returns.
                    Thread.yield();
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void processPropertyEvent(PropertyChangeEvent evt)
    {
        try
        {
            // Only "value" changes are used. A new value that is not a Double throws a
            // ClassCastException, which is caught and printed below.
            if ("value".equals(evt.getPropertyName()))
            {
                updateDurationTextValue(((Double) evt.getNewValue()).doubleValue());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private void mapToXGA()
    {
        try
        {
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
            // The base sizes match the VGA sizes used in jbInit (527 by 240 and 105 by 47), and
            // the mapper scales them to the XGA display.
            displaySizeMapper.mapPanelSizeVGAToXGA(this, 527, 240);
            displaySizeMapper.mapButtonPreferredSizeVGAToXGA(okPushButton, 47, 30);
            displaySizeMapper.mapButtonMinimumSizeVGAToXGA(okPushButton, 47, 30);
            displaySizeMapper.mapButtonMaximumSizeVGAToXGA(okPushButton, 47, 30);
            displaySizeMapper.mapButtonSizeVGAToXGA(durationInput, 105, 47);
            displaySizeMapper.mapButtonMinimumSizeVGAToXGA(durationInput, 105, 47);
            displaySizeMapper.mapButtonMaximumSizeVGAToXGA(durationInput, 105, 47);
            displaySizeMapper.mapButtonSizeVGAToXGA(durationTextField, 84, 47);
            displaySizeMapper.mapButtonMinimumSizeVGAToXGA(durationTextField, 84, 47);
            displaySizeMapper.mapButtonMaximumSizeVGAToXGA(durationTextField, 84, 47);
        }
        catch (Exception e )
        {
            e.printStackTrace();
        }
    }
    
    /**
     * The null-safe equals means that a null or unknown name falls through to the F1 branch.
     */
    public void setTdFilter(final String filterName)
    {
      
        if(F2_STR.equals(filterName))
        {
            getDurationInput().getModel().setUnits("/F2");
            highpass = false;
        }
        else
        {
            getDurationInput().getModel().setUnits("/F1");
            highpass = true;
        }
        // Changing the units leaves the model value as it is, so the shown text is rewritten from
        // it; a value of 2 is shown as "2.0".
        getDurationInput().textFieldSetText(Double.toString(getDurationInput().getModel().getValue()));
        getDurationInput().validate();
        getDurationInput().repaint();
      
    }
    
    private void updateDuration(double f1f2)
    {
        if(Double.compare(f1f2,0)>0)
        {
          
        }
    }
    
    public double getFrequency()
    {
        return 1d;
    }
    
    /**
     * The input value counts periods of the chosen filter, so dividing by the frequency gives
     * seconds. With getFrequency returning 1, a value of 2.5 gives 2.5, which is formatted to 6
     * digits with "s" appended.
     */
    private void updateDurationTextValue(double time)
    {
        double convertTime = time / getFrequency();
        NumberToScientificFormatter formatter = new NumberToScientificFormatter();
        formatter.setValueToConvert(Double.valueOf(Double.toString(convertTime)));
        formatter.setNumberOfDigits(6);
        String formattedTime = formatter.stringForValue();
        durationTextField.setText(formattedTime + "s");        
    }
    
    /**
     * Passes the frequency from getFrequency to updateDuration, and prints and swallows any
     * exception raised there.
     */
    public void setup()
    {
        try
        {
            updateDuration(getFrequency());         
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
