/*
 * Starts the program either as an applet or as a standalone frame. As an applet, init first probes
 * for the JOGL canvas class. If it is found, init builds one GL event listener, a status panel, a
 * base panel, two observers and three frames, and wires the base panel's four buttons to
 * actionPerformed. actionPerformed then opens frames or toggles the render loop, using the fields
 * init filled in. stop and destroy halt the loop and its thread, then end the process, while main
 * only styles and shows a content frame.
 */
package ca3d.app;

import ca3d.lib.CALib;
import ca3d.lib.CARuleObserver;
import ca3d.lib.CAViewObserver;
import ca3d.ui.CABasePanel;
import ca3d.ui.CAColorFrame;
import ca3d.ui.CAContentFrame;
import ca3d.ui.CAControlFrame;
import ca3d.ui.CAGLEventListener;
import ca3d.ui.CAStatusPanel;
import ca3d.ui.CAViewFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.media.opengl.GLCapabilities;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Main entry points for the applet and application.
 */

public class CA3D extends JApplet implements ActionListener {

	/**
	 * Initialiser for the applet framework.
	 */
	
	@Override
	public void init() 
	{
	    // Becomes true only when the class probe succeeds, and goes back to false if adding the
	    // components fails.
	    boolean support = false;			// graphics support 

	    try
	    {
	        // Loading the class by name turns a missing JOGL library into a caught exception
	        // instead of a failure of init.
	        Class.forName("javax.media.opengl.GLCanvas");
	        support = true;
	    } 
	    catch (java.lang.ClassNotFoundException e) 
	    {
	        support = false;
	    } 

	    if (support) 
	    {
	        // The capabilities ask for multisampled buffers with the CALib sample count and are
	        // filled in before being passed to the listener's constructor.
	        caps = new GLCapabilities();
	        caps.setSampleBuffers(true);
	        caps.setNumSamples(CALib.MSAA_SAMPLES);
	        listener = new CAGLEventListener(caps);
	    
		    statusP = new CAStatusPanel();	   
		    baseP = new CABasePanel();
            
	        baseP.getPauseButton().addActionListener(this);
	        baseP.getControlButton().addActionListener(this);       
	        baseP.getColorButton().addActionListener(this);
	        baseP.getViewButton().addActionListener(this);
        
	        // Both observers report into the one status panel placed at the top of the applet.
	        ruleObserver = new CARuleObserver(statusP);
	        viewObserver = new CAViewObserver(statusP);
        
	        // All three frames receive the same listener instance.
	        controlF = new CAControlFrame(listener, ruleObserver);
	        colorF = new CAColorFrame(listener);
	        viewF = new CAViewFrame(listener, viewObserver);
	    
		    listener.setStatusPanel(statusP);
	    
    	    try
		    {
    	        add("North", statusP);
    	        // Cast through Object, so that verifying this class loads no JOGL class before the
    	        // probe above.
    	        add("Center", (Component) (Object) listener);
                add("South", baseP);	            
	        } 
	        catch (Exception ex) 
	        {
	            // The listener and frames already exist here, yet the fallback label below is
	            // still added.
	            support = false;
	        }
	        
	        try 
            {
                UIManager.LookAndFeelInfo[] laf = UIManager.getInstalledLookAndFeels();
                // Index 3 of the installed list is used; if fewer than four are installed, the
                // resulting exception is caught and printed and the current look stays.
                UIManager.setLookAndFeel(laf[3].getClassName());
                // Every frame and panel was built before the look changed, so each is refreshed to
                // pick it up.
                SwingUtilities.updateComponentTreeUI(controlF);
                SwingUtilities.updateComponentTreeUI(colorF);
                SwingUtilities.updateComponentTreeUI(viewF);
                SwingUtilities.updateComponentTreeUI(statusP);
                SwingUtilities.updateComponentTreeUI(baseP);
            } 
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
	    }
	    
	    // Reached both when the probe fails and when adding the components threw.
	    if (!support)
	        getContentPane().add(new JLabel("JOGL is not installed!"));
	        
	}

	/**
	 * Called by the applet framework when the applet is stopped; halts the animation
	 * and exits.
	 */	    
	@Override
	public void stop() 
	{
	    // The loop and its runner thread are stopped before System.exit ends the whole process.
	    // There are none where the probe in init found no JOGL.
	    if (listener != null)
	    {
	        listener.loop.stop();
	        listener.runner.interrupt();	              
	    }
        System.exit(0);  	    	    
	}
	
    /**
     * Called by the applet framework when the applet is destroyed; halts the animation
     * and exits.
     */ 
    @Override
    public void destroy() 
    {
        // Same shutdown as stop, so either callback ends the process.
        if (listener != null)
        {
            listener.loop.stop();
            listener.runner.interrupt();
        }
        System.exit(0);
    } 
	
	
	/**
	 * Main entry point for running as an application. 
	 * 
	 * @param	args	command line arguments
	 */	
	public static void main(String[] args) 
	{	      	    
	    // No JOGL probe or button wiring happens on this path; only the content frame is styled
	    // and shown.
	    CAContentFrame ccf = new CAContentFrame();
	    try 
        {
            UIManager.LookAndFeelInfo[] laf = UIManager.getInstalledLookAndFeels();
            UIManager.setLookAndFeel(laf[3].getClassName());
            SwingUtilities.updateComponentTreeUI(ccf);
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
	    ccf.setVisible(true);
	}

    /**
     * Routes each event by identity comparison with the base panel's buttons, so it relies on init
     * having run with JOGL present.
     */
    public void actionPerformed(ActionEvent e) 
    {
        Object source = e.getSource();
        
        if (source == baseP.getControlButton())
        {
            // The GL vendor, renderer and version labels are refreshed from the listener each time
            // the control frame is opened.
            controlF.glVendor.setText("                Vendor: " + listener.getGLVendor());
            controlF.glRenderer.setText("                GPU Type: " + listener.getGLRenderer());
            controlF.glVersion.setText("                Version: " + listener.getGLVersion());                        
            controlF.setVisible(true);
        }    
        
        else if (source == baseP.getColorButton())
        {          
            colorF.setVisible(true);
        }
            
        else if (source == baseP.getViewButton())
        {                        
            viewF.setVisible(true);
        }
            
        else if (source == baseP.getPauseButton())
        {         
            // animate starts false, so the first press takes the else branch: it stops the loop,
            // disables the control frame and flips animate to true. The second press restarts the
            // loop and re-enables the frame.
            if (animate)
            {
                baseP.getPauseButton().setText("\u275a\u275a");
                statusP.setRunStatus(CALib.CA_PLAY_LABEL);
                listener.loop.start();
                controlF.setEnabled(true);                                 
            }    
            
            else
            {
                baseP.getPauseButton().setText("\u25ba");                               
                statusP.setRunStatus(CALib.CA_PAUSE_LABEL);
                listener.loop.stop();
                controlF.setEnabled(false);
            }
     
             animate = !animate;            
        }               
    }
        
    // Private Data Section
  
    private boolean animate = false;    
    
    private CARuleObserver ruleObserver = null;
    
    private CAViewObserver viewObserver = null;

    private CAControlFrame controlF;
    private CAColorFrame colorF;
    private CAViewFrame viewF;
       
    /**
     * Created only when the probe finds JOGL; otherwise it stays null, which stop and destroy
     * check for.
     */
    private CAGLEventListener listener;
    private CAStatusPanel statusP;
    private CABasePanel baseP;
    
    private GLCapabilities caps;
     	
}
