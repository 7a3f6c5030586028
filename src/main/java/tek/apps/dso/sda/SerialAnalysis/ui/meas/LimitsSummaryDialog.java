/*
 * Shows summary text in one reused dialog owned by the limits editor frame, with a read-only
 * scrolling text area and an OK button. Callers get the instance through getLimitsSummaryDialog,
 * fill it with setText and show it; OK and the close box only hide the window, so the same
 * instance and its text remain for the next use.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

public class LimitsSummaryDialog extends JDialog {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea jTextArea1 = new JTextArea();
    private TekPushButton OKButton = new TekPushButton();
	/**
	 * Created on first request; the private constructor makes this getter the only way to obtain
	 * the dialog.
	 */
	private static LimitsSummaryDialog limitsSummaryDialog = null;
	
	public static LimitsSummaryDialog getLimitsSummaryDialog(){
		if(limitsSummaryDialog == null)
			limitsSummaryDialog = new LimitsSummaryDialog();
		return limitsSummaryDialog;
	}

	private LimitsSummaryDialog() throws HeadlessException {
		super(LimitsFrame.getLimitsFrame());
		// Errors from jbInit are printed and the partly built dialog is still returned.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
        getContentPane().setLayout( null );
        setTitle( "Summary" );
		// 1 is WindowConstants.HIDE_ON_CLOSE, so the close box hides the dialog just as OK does.
		setDefaultCloseOperation( 1 );
        setSize( new Dimension( 400, 477 ) );
        jScrollPane1.setBounds( new Rectangle( 13, 10, 364, 385 ) );
        jTextArea1.setName( "TextArea" );
        jTextArea1.setEditable( false );
        // Placeholder text until setText supplies the summary.
        jTextArea1.setText( "jTextArea1" );
        jTextArea1.setBackground(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
        jTextArea1.setForeground(PhoenixLookAndFeel.PHX_WHITE);
        jTextArea1.setSelectedTextColor(PhoenixLookAndFeel.PHX_WHITE); 
        jTextArea1.setSelectionColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
        jTextArea1.setWrapStyleWord(true);
        // With wrapping off, long lines scroll sideways in the scroll pane instead of folding.
        jTextArea1.setLineWrap(false);
        // OK is centred: x 170 plus half its 60 pixel width gives 200, half the 400 pixel dialog
        // width.
        OKButton.setBounds( new Rectangle( 170, 407, 60, 30 ) );
        OKButton.setText("OK");
        OKButton.requestFocus();
        OKButton.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                OKButton_actionPerformed(e);
            }
        });
        getContentPane().add( jScrollPane1, null );
        getContentPane().add( OKButton, null );
        jScrollPane1.getViewport().add(jTextArea1, null);
        // Scaling comes after every bound above is set, so mapToXGA works from the final VGA
        // layout.
        if(ScopeInfo.getScopeInfo().isXVGADisplay())
			 mapToXGA();
	}
	
	void OKButton_actionPerformed(ActionEvent e){
		setVisible(false);
	}
	
	/**
	 * Sets the summary text shown in the dialog.
	 *
	 * @param message the summary text
	 */
	public void setText( String message ) {

		jTextArea1.setText( message );
		
	}

	private void mapToXGA()
		{
			DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
			
			mapper.mapPlotComponentBoundsVGAToXGA(this);
			
			mapper.mapPlotComponentBoundsVGAToXGA(jScrollPane1);
			mapper.mapPlotComponentBoundsVGAToXGA(jTextArea1);
			mapper.mapPlotComponentBoundsVGAToXGA(OKButton);
			
			
		}
}
