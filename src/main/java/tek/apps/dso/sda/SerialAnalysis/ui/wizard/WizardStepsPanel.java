/*
 * Shows the seven steps of a setup wizard as a vertical list inside a titled panel. Each step has
 * a heading label and, under it, an indented yellow label that echoes the choice made for that
 * step. Labels are built lazily by getter methods, laid out once by jbInit, and gathered into two
 * parallel seven-slot arrays whose order matches the step numbers. A single cursor,
 * stepSelectionArrayIndex, marks the current step: setNextStepSelection records a choice and moves
 * the orange highlight border forward, setBackStepSelection moves it back and clears the choice,
 * and restoreLocalSettings returns to step one. Every method catches its own exceptions, prints
 * them and carries on.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Panel holding the step list; callers drive it through the public selection getters and the next,
 * back and restore methods. None of these is synchronized, so like other Swing components it is
 * driven from a single thread.
 */
public class WizardStepsPanel extends TekLabelledPanelNoSpace
{
    /**
     * Installed as this panel's layout by jbInit; each label is added with its own
     * GridBagConstraints rather than through this object.
     */
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    /**
     * Each step owns a pair of fields: a heading label with the step number and name, and a
     * selection label shown below it. All fourteen stay null until their getter first runs, and
     * each getter then caches its label here.
     */
    private JLabel probeTypeLabel = null;
    private JLabel probeTypeSelectionLabel = null;
    private JLabel measSrcLabel = null;
    private JLabel measSrcSelectionLabel = null;
    private JLabel standardsLabel = null;
    private JLabel standardsSelectionLabel = null;
    private JLabel measCategoriesLabel = null;
    private JLabel measCategoriesSelectionLabel = null;
    private JLabel autosetSrcScalesLabel = null;
    private JLabel autosetSrcScalesSelectionLabel = null;
    private JLabel autosetSrcRefLevLabel = null;
    private JLabel autosetSrcRefLevSelectionLabel = null;
    private JLabel plotTypeLabel = null;
    private JLabel plotTypeSelectionLabel = null;
    /**
     * Selection labels in step order, with slot 0 for step 1. getStepSelectionArray fills it from
     * the same instances jbInit added to the layout, so text set through the array appears on
     * screen.
     */
    private JLabel[] stepSelectionArray = null;
    /**
     * Heading labels in the same step order as the selection array; the highlight border is added
     * and removed only through this array.
     */
    private JLabel[] stepDescriptionArray = null;
    /**
     * Zero-based index of the current step, shared by the next, back, border and restore methods.
     * It starts at 0 to match the orange border that step 1's heading receives at creation, and
     * the shown methods keep it between 0 and 6.
     */
    private int stepSelectionArrayIndex = 0;

    /**
     * WizardStepsPanel constructor.
     */
    public WizardStepsPanel()
    {
        super();

        try
        {
            // Builds and lays out all labels. jbInit already catches its own exceptions, and
            // anything that still escapes is printed here, so construction finishes even with a
            // partly built panel.
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Standalone preview: installs the Phoenix look and feel, places a fresh panel in a frame that
     * exits the JVM on close, and shows it.
     */
    public static void main(String args[])
    {
        try
        {
            javax.swing.UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            javax.swing.JFrame frame = new javax.swing.JFrame();
            // The panel's size set here has no effect on layout once it becomes the content pane;
            // the frame is later sized from the panel's preferred size.
            tek.apps.dso.sda.SerialAnalysis.ui.wizard.WizardStepsPanel panel = new tek.apps.dso.sda.SerialAnalysis.ui.wizard.WizardStepsPanel();
            panel.setSize(new Dimension(200, 340));
            frame.setContentPane(panel);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

            // On an XVGA display the frame is first given 320 by 442, but frame.pack() below then
            // resizes the window to the preferred size of its contents.
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                frame.setSize(new Dimension(320, 442));
            }

            frame.pack();
            frame.show();

        }
        catch (Throwable exception)
        {
            // Every Throwable, errors included, is printed to standard output rather than standard
            // error.
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Installs the grid bag layout and fixes the panel at 200 by 340 for both minimum and
     * preferred size. It then adds the fourteen labels in one column: headings on even rows 0 to
     * 12 with a 4 pixel left inset, and each selection on the odd row just below with a 20 pixel
     * inset so it appears indented. Every row has weighty 0, so no row takes extra height. All
     * labels except the standards selection have weightx 1.0 and fill horizontally. Failures are
     * printed and passed to handleException.
     */
    private void jbInit() throws Exception
    {
        try
        {
            this.setLayout(thisGridBagLayout);
            // 2147483647 is Integer.MAX_VALUE, so the panel sets no practical upper size limit in
            // either direction.
            setMaximumSize(new Dimension(2147483647, 2147483647));
            setMinimumSize(new Dimension(200, 340));
            setPreferredSize(new Dimension(200, 340));
            setTitle(" Steps ");
            setEnabled(true);
            // The getter calls create each label on first use, so the layout holds the very
            // instances the step arrays later collect. The probe type pair spans two grid columns;
            // every other label spans one.
            this.add(getProbeTypeLabel(), new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
            this.add(getProbeTypeSelectionLabel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
            this.add(getMeasSrcLabel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
            this.add(getMeasSrcSelectionLabel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
            // This heading uses zero top and bottom insets, so it sits slightly closer to its
            // neighbours than the other headings.
            this.add(getStandardsLabel(), new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 2), 0, 0));
            this.add(getStandardsSelectionLabel(), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
            this.add(getMeasCategoriesLabel(), new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
            this.add(getMeasCategoriesSelectionLabel(), new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
            this.add(getAutosetSrcScalesLabel(), new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
            this.add(getAutosetSrcScalesSelectionLabel(), new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
            this.add(getAutosetSrcRefLevLabel(), new GridBagConstraints(0, 10, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
            this.add(getAutosetSrcRefLevSelectionLabel(), new GridBagConstraints(0, 11, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
            // The bottom inset of 0 tightens the space above the last selection label.
            this.add(getPlotTypeLabel(), new GridBagConstraints(0, 12, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 4, 0, 2), 0, 0));
            this.add(getPlotTypeSelectionLabel(), new GridBagConstraints(0, 13, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".jbInit(): " + System.getProperty("line.separator")
                    + ex.getMessage());

            handleException(ex);
        }
    }

    /**
     * Creates the step 1 heading once and returns the cached label on every later call. Only this
     * heading is given an orange line border at creation, the same highlight
     * addBorderAroundStepDescription applies, so step 1 appears current before any navigation. If
     * construction throws, the exception is printed and the field, possibly still null, is
     * returned.
     */
    private JLabel getProbeTypeLabel()
    {
        try
        {
            if (null == probeTypeLabel)
            {
                probeTypeLabel = new JLabel();
                probeTypeLabel.setEnabled(true);
                probeTypeLabel.setMaximumSize(new Dimension(180, 17));
                probeTypeLabel.setMinimumSize(new Dimension(150, 17));
                probeTypeLabel.setPreferredSize(new Dimension(150, 17));
                probeTypeLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                probeTypeLabel.setText("1. Probe Type");
                probeTypeLabel.setBorder(BorderFactory.createLineBorder(Color.orange));
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getProbeTypeLabel: " + System.getProperty("line.separator")
                    + ex.getMessage());

            handleException(ex);
        }

        return probeTypeLabel;

    }

    /**
     * Public so callers can read or set the text shown under step 1. It is created once with
     * yellow foreground and empty text, and setNextStepSelection fills it while the index is 0.
     */
    public JLabel getProbeTypeSelectionLabel()
    {
        try
        {
            if (null == probeTypeSelectionLabel)
            {
                probeTypeSelectionLabel = new JLabel();
                probeTypeSelectionLabel.setEnabled(true);
                probeTypeSelectionLabel.setMaximumSize(new Dimension(180, 17));
                probeTypeSelectionLabel.setMinimumSize(new Dimension(150, 17));
                probeTypeSelectionLabel.setPreferredSize(new Dimension(150, 17));
                probeTypeSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                probeTypeSelectionLabel.setForeground(Color.yellow);
                probeTypeSelectionLabel.setText("");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getProbeTypeSelectionLabel: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return probeTypeSelectionLabel;

    }

    /**
     * Step 2 heading and slot 1 of the description array. It has no border until it becomes the
     * current step. setName gives the component a name that lookup by name can find.
     */
    private JLabel getMeasSrcLabel()
    {
        try
        {
            if (null == measSrcLabel)
            {
                measSrcLabel = new JLabel();
                measSrcLabel.setEnabled(true);
                measSrcLabel.setMaximumSize(new Dimension(180, 17));
                measSrcLabel.setMinimumSize(new Dimension(150, 17));
                measSrcLabel.setPreferredSize(new Dimension(150, 17));
                measSrcLabel.setName("measSrcLabel");
                measSrcLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                measSrcLabel.setText("2. Measurement Sources");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getMeasSrcLabel: " + System.getProperty("line.separator")
                    + ex.getMessage());

            handleException(ex);
        }

        return measSrcLabel;

    }

    /**
     * Step 2 selection label and slot 1 of the selection array. It starts empty and is filled when
     * setNextStepSelection runs at index 1.
     */
    public JLabel getMeasSrcSelectionLabel()
    {
        try
        {
            if (null == measSrcSelectionLabel)
            {
                measSrcSelectionLabel = new JLabel();
                measSrcSelectionLabel.setEnabled(true);
                measSrcSelectionLabel.setMaximumSize(new Dimension(180, 17));
                measSrcSelectionLabel.setMinimumSize(new Dimension(150, 17));
                measSrcSelectionLabel.setPreferredSize(new Dimension(150, 17));
                measSrcSelectionLabel.setName("measSrcSelectionLabel");
                measSrcSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                measSrcSelectionLabel.setForeground(Color.yellow);
                measSrcSelectionLabel.setText("");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getMeasSrcSelectionLabel: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return measSrcSelectionLabel;

    }

    /**
     * Step 3 heading and slot 2 of the description array. It is created with the same fixed 150 to
     * 180 by 17 sizing as every other label here.
     */
    private JLabel getStandardsLabel()
    {
        try
        {
            if (null == standardsLabel)
            {
                standardsLabel = new JLabel();
                standardsLabel.setEnabled(true);
                standardsLabel.setMaximumSize(new Dimension(180, 17));
                standardsLabel.setMinimumSize(new Dimension(150, 17));
                standardsLabel.setPreferredSize(new Dimension(150, 17));
                standardsLabel.setName("standardsLabel");
                standardsLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                standardsLabel.setText("3. Bit Rate");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getStandardsLabel: " + System.getProperty("line.separator")
                    + ex.getMessage());

            handleException(ex);
        }

        return standardsLabel;

    }

    /**
     * Step 3 selection label and slot 2 of the selection array; yellow and initially empty, like
     * the other selection labels.
     */
    public JLabel getStandardsSelectionLabel()
    {
        try
        {
            if (null == standardsSelectionLabel)
            {
                standardsSelectionLabel = new JLabel();
                standardsSelectionLabel.setEnabled(true);
                standardsSelectionLabel.setMaximumSize(new Dimension(180, 17));
                standardsSelectionLabel.setMinimumSize(new Dimension(150, 17));
                standardsSelectionLabel.setPreferredSize(new Dimension(150, 17));
                standardsSelectionLabel.setName("standardsSelectionLabel");
                standardsSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                standardsSelectionLabel.setForeground(Color.yellow);
                standardsSelectionLabel.setText("");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getStandardsSelectionLabel: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return standardsSelectionLabel;

    }

    /**
     * Step 4 heading and slot 3 of the description array, following the same lazy create-once
     * pattern.
     */
    private JLabel getMeasCategoriesLabel()
    {
        try
        {
            if (null == measCategoriesLabel)
            {
                measCategoriesLabel = new JLabel();
                measCategoriesLabel.setEnabled(true);
                measCategoriesLabel.setMaximumSize(new Dimension(180, 17));
                measCategoriesLabel.setMinimumSize(new Dimension(150, 17));
                measCategoriesLabel.setPreferredSize(new Dimension(150, 17));
                measCategoriesLabel.setName("measCategoriesLabel");
                measCategoriesLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                measCategoriesLabel.setText("4. Measurement Categories");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getMeasCategoriesLabel: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return measCategoriesLabel;

    }

    /**
     * Step 4 selection label and slot 3 of the selection array.
     */
    public JLabel getMeasCategoriesSelectionLabel()
    {
        try
        {
            if (null == measCategoriesSelectionLabel)
            {
                measCategoriesSelectionLabel = new JLabel();
                measCategoriesSelectionLabel.setEnabled(true);
                measCategoriesSelectionLabel.setMaximumSize(new Dimension(180, 17));
                measCategoriesSelectionLabel.setMinimumSize(new Dimension(150, 17));
                measCategoriesSelectionLabel.setPreferredSize(new Dimension(150, 17));
                measCategoriesSelectionLabel.setName("measCategoriesSelectionLabel");
                measCategoriesSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                measCategoriesSelectionLabel.setForeground(Color.yellow);
                measCategoriesSelectionLabel.setText("");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getMeBasCategorySelectionLabel: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return measCategoriesSelectionLabel;

    }

    /**
     * Step 5 heading and slot 4 of the description array.
     */
    private JLabel getAutosetSrcScalesLabel()
    {
        try
        {
            if (null == autosetSrcScalesLabel)
            {
                autosetSrcScalesLabel = new JLabel();
                autosetSrcScalesLabel.setEnabled(true);
                autosetSrcScalesLabel.setMaximumSize(new Dimension(180, 17));
                autosetSrcScalesLabel.setMinimumSize(new Dimension(150, 17));
                autosetSrcScalesLabel.setPreferredSize(new Dimension(150, 17));
                autosetSrcScalesLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                autosetSrcScalesLabel.setName("autosetSrcScalesLabel");
                autosetSrcScalesLabel.setText("5. Autoset Source Scales");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getAutosetSrcScalesLabel: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return autosetSrcScalesLabel;

    }

    /**
     * Step 5 selection label and slot 4 of the selection array.
     */
    public JLabel getAutosetSrcScalesSelectionLabel()
    {
        try
        {
            if (null == autosetSrcScalesSelectionLabel)
            {
                autosetSrcScalesSelectionLabel = new JLabel();
                autosetSrcScalesSelectionLabel.setEnabled(true);
                autosetSrcScalesSelectionLabel.setMaximumSize(new Dimension(180, 17));
                autosetSrcScalesSelectionLabel.setMinimumSize(new Dimension(150, 17));
                autosetSrcScalesSelectionLabel.setPreferredSize(new Dimension(150, 17));
                autosetSrcScalesSelectionLabel.setName("autosetSrcScalesSelectionLabel");
                autosetSrcScalesSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                autosetSrcScalesSelectionLabel.setForeground(Color.yellow);
                autosetSrcScalesSelectionLabel.setText("");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getAutosetSrcScalesSelectionLabel: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return autosetSrcScalesSelectionLabel;

    }

    /**
     * Step 6 heading and slot 5 of the description array.
     */
    private JLabel getAutosetSrcRefLevLabel()
    {
        try
        {
            if (null == autosetSrcRefLevLabel)
            {
                autosetSrcRefLevLabel = new JLabel();
                autosetSrcRefLevLabel.setEnabled(true);
                autosetSrcRefLevLabel.setMaximumSize(new Dimension(180, 17));
                autosetSrcRefLevLabel.setMinimumSize(new Dimension(150, 17));
                autosetSrcRefLevLabel.setPreferredSize(new Dimension(150, 17));
                autosetSrcRefLevLabel.setName("autosetSrcRefLevLabel");
                autosetSrcRefLevLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                autosetSrcRefLevLabel.setText("6. Autoset Src Ref Levels");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getAutosetSrcRefLevLabel: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return autosetSrcRefLevLabel;

    }

    /**
     * Step 6 selection label and slot 5 of the selection array.
     */
    public JLabel getAutosetSrcRefLevSelectionLabel()
    {
        try
        {
            if (null == autosetSrcRefLevSelectionLabel)
            {
                autosetSrcRefLevSelectionLabel = new JLabel();
                autosetSrcRefLevSelectionLabel.setEnabled(true);
                autosetSrcRefLevSelectionLabel.setMaximumSize(new Dimension(180, 17));
                autosetSrcRefLevSelectionLabel.setMinimumSize(new Dimension(150, 17));
                autosetSrcRefLevSelectionLabel.setPreferredSize(new Dimension(150, 17));
                autosetSrcRefLevSelectionLabel.setName("autosetSrcRefLevSelectionLabel");
                autosetSrcRefLevSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                autosetSrcRefLevSelectionLabel.setForeground(Color.yellow);
                autosetSrcRefLevSelectionLabel.setText("");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getAutosetSrcRefLevSelectionLabel: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return autosetSrcRefLevSelectionLabel;

    }

    /**
     * Step 7 heading, the last slot (6) of the description array and the highest index the
     * navigation methods can reach.
     */
    private JLabel getPlotTypeLabel()
    {
        try
        {
            if (null == plotTypeLabel)
            {
                plotTypeLabel = new JLabel();
                plotTypeLabel.setEnabled(true);
                plotTypeLabel.setMaximumSize(new Dimension(180, 17));
                plotTypeLabel.setMinimumSize(new Dimension(150, 17));
                plotTypeLabel.setPreferredSize(new Dimension(150, 17));
                plotTypeLabel.setName("plotTypeLabel");
                plotTypeLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                plotTypeLabel.setText("7. Plots");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getPlotTypeLabel: " + System.getProperty("line.separator")
                    + ex.getMessage());

            handleException(ex);
        }

        return plotTypeLabel;

    }

    /**
     * Step 7 selection label and slot 6 of the selection array. setNextStepSelection never writes
     * it, because it acts only while index + 1 < 7.
     */
    public JLabel getPlotTypeSelectionLabel()
    {
        try
        {
            if (null == plotTypeSelectionLabel)
            {
                plotTypeSelectionLabel = new JLabel();
                plotTypeSelectionLabel.setEnabled(true);
                plotTypeSelectionLabel.setMaximumSize(new Dimension(180, 17));
                plotTypeSelectionLabel.setMinimumSize(new Dimension(150, 17));
                plotTypeSelectionLabel.setPreferredSize(new Dimension(150, 17));
                plotTypeSelectionLabel.setName("plotTypeSelectionLabel");
                plotTypeSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                plotTypeSelectionLabel.setForeground(Color.yellow);
                plotTypeSelectionLabel.setText("");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getPlotTypeSelectionLabel: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return plotTypeSelectionLabel;

    }

    /**
     * Builds the seven-slot selection array once, in step order, and returns that same array on
     * every later call. The post-increment counter i fills slots 0 through 6. The array's length,
     * 7, is the bound the navigation methods test against.
     */
    private JLabel[] getStepSelectionArray()
    {
        try
        {
            int i = 0;

            if (null == stepSelectionArray)
            {
                stepSelectionArray = new JLabel[7];
                stepSelectionArray[i++] = getProbeTypeSelectionLabel();
                stepSelectionArray[i++] = getMeasSrcSelectionLabel();
                stepSelectionArray[i++] = getStandardsSelectionLabel();
                stepSelectionArray[i++] = getMeasCategoriesSelectionLabel();
                stepSelectionArray[i++] = getAutosetSrcScalesSelectionLabel();
                stepSelectionArray[i++] = getAutosetSrcRefLevSelectionLabel();
                stepSelectionArray[i++] = getPlotTypeSelectionLabel();
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getStepSelectionArray: " + System.getProperty("line.separator")
                    + ex.getMessage());

            handleException(ex);
        }

        return stepSelectionArray;
    }

    /**
     * Counterpart of getStepSelectionArray for the headings, built once in the same order so slot
     * k in both arrays belongs to step k + 1. It is protected, so subclasses can reach the
     * headings.
     */
    protected JLabel[] getStepDescriptionArray()
    {
        try
        {
            int i = 0;

            if (null == stepDescriptionArray)
            {
                stepDescriptionArray = new JLabel[7];
                stepDescriptionArray[i++] = getProbeTypeLabel();
                stepDescriptionArray[i++] = getMeasSrcLabel();
                stepDescriptionArray[i++] = getStandardsLabel();
                stepDescriptionArray[i++] = getMeasCategoriesLabel();
                stepDescriptionArray[i++] = getAutosetSrcScalesLabel();
                stepDescriptionArray[i++] = getAutosetSrcRefLevLabel();
                stepDescriptionArray[i++] = getPlotTypeLabel();
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getStepDescriptionArray: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }

        return stepDescriptionArray;
    }

    /**
     * Records aStepString as the choice for the current step and moves the highlight to the next
     * step. It acts only while index + 1 < 7, so the index rises from 0 to at most 6. For example,
     * at index 2 the text goes under step 3, the border leaves the step 3 heading, the index
     * becomes 3 and the step 4 heading is bordered. At index 6 the check fails, an error line goes
     * to standard error and nothing changes.
     */
    public void setNextStepSelection(String aStepString)
    {
        try
        {
            if ((stepSelectionArrayIndex >= 0)
                    && (stepSelectionArrayIndex + 1 < getStepSelectionArray().length))
            {
                // The text is written before the index moves, so it lands under the step just
                // completed.
                getStepSelectionArray()[stepSelectionArrayIndex].setText(aStepString);

                // Border removal must run before the increment, because both border methods act on
                // whatever step the shared index names at the moment they are called.
                removeBorderAroundStepDescription();

                ++stepSelectionArrayIndex;

                addBorderAroundStepDescription();
            }
            else
            {
                System.err.println(getClass().getName() + ".setNextStepSelection: " + System.getProperty("line.separator")
                        + "Error! Array length exceeded.");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".setNextStepSelection: " + System.getProperty("line.separator")
                    + ex.getMessage());

            handleException(ex);
        }
    }

    /**
     * Steps back one step. It requires index > 0, so at index 0 it only prints an error to
     * standard error and changes nothing. For example, at index 3 the step 4 heading loses its
     * border, the index becomes 2, the step 3 heading is bordered, and the step 3 selection text
     * is cleared.
     */
    public void setBackStepSelection()
    {
        try
        {
            if ((stepSelectionArrayIndex > 0) && (stepSelectionArrayIndex <= getStepSelectionArray().length))
            {
                removeBorderAroundStepDescription();

                --stepSelectionArrayIndex;

                addBorderAroundStepDescription();

                // Clearing happens after the decrement, so it empties the step the user returns
                // to, whose text setNextStepSelection had written.
                getStepSelectionArray()[stepSelectionArrayIndex].setText("");
            }
            else
            {
                System.err.println(getClass().getName() + ".setBackStepSelection: " + System.getProperty("line.separator")
                        + "Error! Array length is zero.");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".setBackStepSelection: " + System.getProperty("line.separator")
                    + ex.getMessage());
            handleException(ex);
        }
    }

    /**
     * Puts an orange line border on the heading at the current index, the same border step 1 gets
     * at creation. An index outside 0 to 6 only prints an error. A new border object is created on
     * each call.
     */
    private void addBorderAroundStepDescription()
    {
        try
        {
            if ((stepSelectionArrayIndex >= 0) && (stepSelectionArrayIndex < getStepDescriptionArray().length))
            {
                getStepDescriptionArray()[stepSelectionArrayIndex].setBorder(BorderFactory
                        .createLineBorder(Color.orange));
            }
            else
            {
                System.err.println(getClass().getName() + ".addBorderAroundStepDescription: "
                        + System.getProperty("line.separator") + "Error! Array length exceeded.");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".addBorderAroundStepDescription: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }
    }

    /**
     * Replaces the current heading's border with an empty border, clearing the highlight. Callers
     * invoke it before changing the index so that the step being left loses its border.
     */
    private void removeBorderAroundStepDescription()
    {
        try
        {
            if ((stepSelectionArrayIndex >= 0) && (stepSelectionArrayIndex <= getStepDescriptionArray().length))
            {
                getStepDescriptionArray()[stepSelectionArrayIndex].setBorder(BorderFactory.createEmptyBorder());
            }
            else
            {
                System.err.println(getClass().getName() + ".removeBorderAroundStepDescription: "
                        + System.getProperty("line.separator") + "Error! Array length is zero.");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".removeBorderAroundStepDescription: "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }
    }

    /**
     * Returns the panel to its starting state. It clears every heading border, sets the index back
     * to 0, re-highlights step 1, and then sets every selection label to a single space.
     * setBackStepSelection, by contrast, writes an empty string.
     */
    protected void restoreLocalSettings()
    {
        try
        {
            @SuppressWarnings("unused")
            Object topButtonPanel = null;

            @SuppressWarnings("unused")
            Object buttonName = null;

            for (int i = 0; i < getStepDescriptionArray().length; ++i)
            {
                getStepDescriptionArray()[i].setBorder(BorderFactory.createEmptyBorder());
            }

            // The index must be reset before addBorderAroundStepDescription runs, because that
            // method borders whichever heading the index names.
            stepSelectionArrayIndex = 0;
            addBorderAroundStepDescription();

            // This loop runs after the border reset, so an exception while setting text leaves the
            // highlight already back on step 1.
            for (int i = 0; i < getStepSelectionArray().length; ++i)
            {
                getStepSelectionArray()[i].setText(" ");
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".resetStepCounterAndSelectionArray(): "
                    + System.getProperty("line.separator") + ex.getMessage());

            handleException(ex);
        }
    }

    /**
     * Shared sink for every caught exception in this class. It only prints the stack trace, so
     * callers continue from whatever state they had reached.
     */
    private void handleException(Throwable exception)
    {
        exception.printStackTrace();
    }

    /**
     * Gets the shared DisplaySizeMapper and passes this panel and the same 200 by 340 base size
     * used in jbInit to its minimum-size and preferred-size VGA-to-XGA mapping calls. Any
     * exception is printed and passed to handleException.
     */
    private void mapToXGA()
    {
        try
        {
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
            displaySizeMapper.mapPanelMinimumSizeVGAToXGA(this, 200, 340);
            displaySizeMapper.mapPanelPreferredSizeVGAToXGA(this, 200, 340);
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".mapToXGA(): " + System.getProperty("line.separator")
                    + ex.getMessage());

            handleException(ex);
        }
    }
}
