/*
 * Builds the main window: a status panel on top, the GL canvas listener in the centre and the
 * button row at the bottom, plus three hidden settings frames that share the same
 * CAGLEventListener. Clicks on the button row come back to actionPerformed, which shows a settings
 * frame or starts and stops listener.loop. The fields declared at the bottom are initialised
 * before the constructor body runs, so caps is ready when multisampling is configured.
 */
package ca3d.ui;

import ca3d.lib.CALib;
import ca3d.lib.CARuleObserver;
import ca3d.lib.CAViewObserver;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.opengl.GLCapabilities;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CAContentFrame extends JFrame implements ActionListener {

    private CAControlFrame controlF;

    private CAColorFrame colorF;

    private CAViewFrame viewF;

    private CAGLEventListener listener;

    private CAStatusPanel statusP;

    public CAContentFrame ( ) {
        super( );

        caps.setSampleBuffers(true);
        caps.setNumSamples(CALib.MSAA_SAMPLES);

        // The canvas is built from caps, so sample buffers and the sample count must be set before
        // this line.
        listener = new CAGLEventListener(caps);

        statusP = new CAStatusPanel( );

        baseP = new CABasePanel();

        baseP.getPauseButton().addActionListener(this);
        baseP.getControlButton().addActionListener(this);
        baseP.getColorButton().addActionListener(this);
        baseP.getViewButton().addActionListener(this);

        // Both observers report into the same status panel that the canvas is given below.
        ruleObserver = new CARuleObserver(statusP);
        viewObserver = new CAViewObserver(statusP);

        controlF = new CAControlFrame(listener, ruleObserver);
        colorF = new CAColorFrame(listener);
        viewF = new CAViewFrame(listener, viewObserver);

        listener.setStatusPanel(statusP);

        setTitle(CALib.CA3D_VERSION);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        add("North", statusP);
        add("Center", listener);
        add("South", baseP);
        setSize(CALib.CA3D_WIDTH, CALib.CA3D_HEIGHT);
        centerWindow(this);


        try {

            // Picks the fourth installed look-and-feel. With fewer than four installed, the index
            // throws, the catch prints the trace and the default look stays. The child frames were
            // built before this call, so each is refreshed explicitly.
            UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();

            UIManager.setLookAndFeel(infos[3].getClassName());

            SwingUtilities.updateComponentTreeUI(controlF);
            SwingUtilities.updateComponentTreeUI(colorF);
            SwingUtilities.updateComponentTreeUI(viewF);
            SwingUtilities.updateComponentTreeUI(statusP);
            SwingUtilities.updateComponentTreeUI(baseP);

        } catch (Exception e){
            e.printStackTrace();
        }

        addWindowListener(new WindowAdapter() {
            @Override public void windowClosing (WindowEvent e){

                listener.loop.stop();
                System.exit(0);
            }
        });
    }

    /**
     * Clamps the frame size to the screen, then halves the spare space with >> 1: a 1920-wide
     * screen and an 800-wide frame give x = 560, and an oversized frame lands at 0.
     */
    public static void centerWindow (Component frame) {

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        
        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;
        
        if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
        
        frame.setLocation((screenSize.width - frameSize.width) >> 1, (screenSize.height - frameSize.height) >> 1);
    }

    public void actionPerformed (ActionEvent e) {

        Object source = e.getSource();

        if (source == baseP.getControlButton()){
            
            // The GL details are read again on every press, so the labels show the values current
            // when the frame opens.
            controlF.glVendor.setText("                Vendor: " + listener.getGLVendor());
            controlF.glRenderer.setText("                GPU Type: " + listener.getGLRenderer());
            controlF.glVersion.setText("                Version: " + listener.getGLVersion());
            controlF.setVisible(true);
        
        } else if (source == baseP.getColorButton()) {
            
            colorF.setVisible(true);

        } else if (source == baseP.getViewButton()) {
            
            viewF.setVisible(true);

        } else if (source == baseP.getPauseButton()) {

            // animate starts false and flips after every press, so the first press takes the pause
            // branch, which stops the loop, shows the play glyph and disables the control frame;
            // later presses alternate from there.
            if (animate) {

                baseP.getPauseButton().setText("\u275a\u275a");

                statusP.setRunStatus(CALib.CA_PLAY_LABEL);

                listener.loop.start();

                controlF.setEnabled(true);
                
            } else {

                baseP.getPauseButton().setText("\u25BA");

                statusP.setRunStatus(CALib.CA_PAUSE_LABEL);

                listener.loop.stop();

                controlF.setEnabled(false);
            }

            animate = !animate;
        }
    }

    
    private CABasePanel baseP = null;

    private boolean animate = false;

    private CARuleObserver ruleObserver = null;

    private CAViewObserver viewObserver = null;

    private GLCapabilities caps = new GLCapabilities();
    
}
