/*
 * Builds a fixed-size window of five spinners that edit the Winfree Zhabo rule parameters and
 * pushes each change straight into the engine reached through listener.caeng. The spinner models
 * are kept as fields, and stateChanged matches the event source against them to choose which
 * engine setter to call. Two buttons change all five values at once: Randomize All draws new
 * values from each parameter's min and max constants, and Reset All restores the CARule defaults.
 * Both set the engine first and then the models, so the spinners show what the engine holds.
 */
package ca3d.ui;

import ca3d.engine.CARule;
import ca3d.util.Randomizer;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class contains the control panel for the Winfree Zhabo rule parameters.
 */
public class CAZhaboFrame extends JFrame 
						implements	ActionListener,
									ChangeListener {

	/**
	 * Constructor for <code>CAZhaboFrame</code>
	 * @param listener CAGLEventListener
	 */
	public CAZhaboFrame (CAGLEventListener listener) {

		super();
		
		this.listener = listener;

		// Each model is built from a CARule default, minimum and maximum with a 0.1 step. The
		// listener is registered on the model, not on the JSpinner, so in stateChanged the event
		// source is the model itself.
		activatorDM = new SpinnerNumberModel(CARule.ACTIVATOR_DIFFUSION, CARule.ACTIVATOR_DIFFUSION_MIN, CARule.ACTIVATOR_DIFFUSION_MAX, 0.1f);
		JSpinner activatorDS = new JSpinner(activatorDM);
		activatorDM.addChangeListener(this);
		inhibitorDM = new SpinnerNumberModel(CARule.INHIBITOR_DIFFUSION, CARule.INHIBITOR_DIFFUSION_MIN, CARule.INHIBITOR_DIFFUSION_MAX, 0.1f);
		JSpinner inhibitorDS = new JSpinner(inhibitorDM);
		inhibitorDM.addChangeListener(this);
		activatorGM = new SpinnerNumberModel(CARule.ACTIVATOR_GROWTH, CARule.ACTIVATOR_GROWTH_MIN, CARule.ACTIVATOR_GROWTH_MAX, 0.1f);
		JSpinner activatorGS = new JSpinner(activatorGM);
		activatorGM.addChangeListener(this);
		inhibitorGM = new SpinnerNumberModel(CARule.INHIBITOR_GROWTH, CARule.INHIBITOR_GROWTH_MIN, CARule.INHIBITOR_GROWTH_MAX, 0.1f);
		JSpinner inhibitorGS = new JSpinner(inhibitorGM);
		inhibitorGM.addChangeListener(this);
		activatorTM = new SpinnerNumberModel(CARule.ACTIVATOR_THRESHOLD, CARule.ACTIVATOR_THRESHOLD_MIN, CARule.ACTIVATOR_THRESHOLD_MAX, 0.1f);
		JSpinner activatorTS = new JSpinner(activatorTM);
		activatorTM.addChangeListener(this);

		JLabel activatorDL = new JLabel("Activator Diffusion ");
		activatorDL.setHorizontalAlignment(SwingConstants.RIGHT);
		activatorDL.setFont(new Font("Helvetica",Font.PLAIN,11));
		activatorDL.setForeground(Color.blue);
	 	JLabel inhibitorDL = new JLabel("Inhibitor Diffusion ");
	 	inhibitorDL.setHorizontalAlignment(SwingConstants.RIGHT);	
	 	inhibitorDL.setFont(new Font("Helvetica",Font.PLAIN,11));
	 	inhibitorDL.setForeground(Color.blue);
	 	JLabel activatorGL = new JLabel("Activator Growth ");
	 	activatorGL.setHorizontalAlignment(SwingConstants.RIGHT);	
	 	activatorGL.setFont(new Font("Helvetica",Font.PLAIN,11));
	 	activatorGL.setForeground(Color.blue);
	 	JLabel inhibitorGL = new JLabel("Inhibitor Growth ");
	 	inhibitorGL.setHorizontalAlignment(SwingConstants.RIGHT);	
	 	inhibitorGL.setFont(new Font("Helvetica",Font.PLAIN,11));
	 	inhibitorGL.setForeground(Color.blue);
	 	JLabel activatorTL = new JLabel("Activator Threshold ");
	 	activatorTL.setHorizontalAlignment(SwingConstants.RIGHT);	
	 	activatorTL.setFont(new Font("Helvetica",Font.PLAIN,11));
	 	activatorTL.setForeground(Color.blue);

		EmptyBorder border = new EmptyBorder(3, 3, 3, 3);
		JPanel caZhaboP = new JPanel();
		caZhaboP.setLayout(new GridLayout(2,8,1,1));

		TitledBorder caZhaboTB = new TitledBorder("Winfree Zhabo Rule Parameter");
		caZhaboTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
		caZhaboTB.setTitleJustification(TitledBorder.CENTER);
		caZhaboTB.setTitlePosition(TitledBorder.BELOW_TOP);
		caZhaboP.setBorder(new CompoundBorder(caZhaboTB, border));

		caZhaboP.add(activatorDL);
		caZhaboP.add(activatorDS);

		caZhaboP.add(activatorGL);
		caZhaboP.add(activatorGS);

		caZhaboP.add(activatorTL);
		caZhaboP.add(activatorTS);

		caZhaboP.add(inhibitorDL);
		caZhaboP.add(inhibitorDS);

		caZhaboP.add(inhibitorGL);
		caZhaboP.add(inhibitorGS);

		// Twelve components go into a grid of two rows. Because the row count is non-zero,
		// GridLayout works out 12 / 2 = 6 columns and ignores the 8. The first row holds the three
		// activator pairs, the second the two inhibitor pairs, and these two blank labels fill the
		// last two cells.
		for(int i = 0; i < 2; i++) {
			JLabel emptyL = new JLabel("");
			caZhaboP.add(emptyL);
		}
		
		JPanel caRandAllP = new JPanel();

		randAllB = new JButton("Randomize All");
		randAllB.setFont(new Font("Helvetica",Font.PLAIN,11));
		randAllB.addActionListener(this);
		caRandAllP.add(randAllB);

		resetAllB = new JButton("Reset All");
		resetAllB.setFont(new Font("Helvetica",Font.PLAIN,11));
		resetAllB.addActionListener(this);
		caRandAllP.add(resetAllB);

		// The string constraints place the parameter grid above the button row in the frame's
		// BorderLayout content pane.
		add("North", caZhaboP);
		add("South", caRandAllP);

		setResizable(false);
		setTitle("Winfree Zhabo Rule Parameter");
		setSize(620, 150);
 		// Index 3 needs at least four installed look and feels. With fewer, the array access
 		// throws, the catch below prints the trace, and the frame keeps its current look.
 		try {
			/* 	return the currently installed look and feels */
    		UIManager.LookAndFeelInfo  installedLF[] = UIManager.getInstalledLookAndFeels();
			
			/* Switch to the fourth installed look and feel */
     		UIManager.setLookAndFeel(installedLF[3].getClassName());
			// UIManager sets the look and feel for the whole process, but only this frame's
			// component tree is refreshed here.
			SwingUtilities.updateComponentTreeUI(this); 
 		}
		catch(Exception e) {
			e.printStackTrace();
		} 

    	// == Window Handler ==
		this.addWindowListener(new WindowAdapter() {

			// Closing releases only this frame; the engine keeps the values it was last given.
			public void windowClosing(WindowEvent e) {               
				dispose();
        	}

		});
	}
	
	/**
	 * Passes spinner changes on to the CA engine.
	 */
	public void stateChanged(ChangeEvent e) {

		// Only the five models registered in the constructor send events here; any other source
		// matches no branch and changes nothing.
		Object source = e.getSource();

		// == activator diffusion ==
		if(source.equals(activatorDM)) {

			// floatValue narrows the model's number to the float that is passed to the engine.
			float activatorD = activatorDM.getNumber().floatValue();
			listener.caeng.setActivatorDiffusion(activatorD);
			
		}
		// == inhibitor diffusion ==
		else if(source.equals(inhibitorDM)) {

			float inhibitorD = inhibitorDM.getNumber().floatValue();
			listener.caeng.setInhibitorDiffusion(inhibitorD);

		}
		// == activator growth ==
		else if(source.equals(activatorGM)) {

			float activatorG = activatorGM.getNumber().floatValue();
			listener.caeng.setActivatorGrowth(activatorG);

		}
		// == inhibitor growth ==
		else if(source.equals(inhibitorGM)) {

			float inhibitorG = inhibitorGM.getNumber().floatValue();
			listener.caeng.setInhibitorGrowth(inhibitorG);

		}
		// == activator threshold ==
		else if(source.equals(activatorTM)) {

			float activatorT = activatorTM.getNumber().floatValue();
			listener.caeng.setActivatorThreshold(activatorT);

		}

	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		
		Object source = e.getSource();

		// == randomize all ==
		if(source == randAllB) {

			// Each value is drawn with the same min and max constants the matching spinner model
			// was built with.
			float activatorD = Randomizer.pinst.randomReal(CARule.ACTIVATOR_DIFFUSION_MIN, CARule.ACTIVATOR_DIFFUSION_MAX);
			float inhibitorD = Randomizer.pinst.randomReal(CARule.INHIBITOR_DIFFUSION_MIN, CARule.INHIBITOR_DIFFUSION_MAX);
			float activatorG = Randomizer.pinst.randomReal(CARule.ACTIVATOR_GROWTH_MIN, CARule.ACTIVATOR_GROWTH_MAX);
			float inhibitorG = Randomizer.pinst.randomReal(CARule.INHIBITOR_GROWTH_MIN, CARule.INHIBITOR_GROWTH_MAX);
			float activatorT = Randomizer.pinst.randomReal(CARule.ACTIVATOR_THRESHOLD_MIN, CARule.ACTIVATOR_THRESHOLD_MAX);

			// The engine is updated before the models. Each later setValue that changes a model
			// fires stateChanged, which passes the same value to the engine a second time.
			listener.caeng.setActivatorDiffusion(activatorD);
			listener.caeng.setInhibitorDiffusion(inhibitorD);
			listener.caeng.setActivatorGrowth(activatorG);
			listener.caeng.setInhibitorGrowth(inhibitorG);
			listener.caeng.setActivatorThreshold(activatorT);

			// The float is widened to a Double to match the model's number type. For example, 0.3f
			// becomes 0.30000001192092896, and floatValue in stateChanged turns it back into 0.3f.
			activatorDM.setValue(new Double(activatorD));
			inhibitorDM.setValue(new Double(inhibitorD));
			activatorGM.setValue(new Double(activatorG));
			inhibitorGM.setValue(new Double(inhibitorG));
			activatorTM.setValue(new Double(activatorT));

		}
		// == reset all ==
		else if(source == resetAllB) {

			// == reset parameter states of algorithm ==				
			listener.caeng.setActivatorDiffusion(CARule.ACTIVATOR_DIFFUSION);
			listener.caeng.setInhibitorDiffusion(CARule.INHIBITOR_DIFFUSION);
			listener.caeng.setActivatorGrowth(CARule.ACTIVATOR_GROWTH);
			listener.caeng.setInhibitorGrowth(CARule.INHIBITOR_GROWTH);
			listener.caeng.setActivatorThreshold(CARule.ACTIVATOR_THRESHOLD);

			// == reset view of spinner button ==
			activatorDM.setValue(new Double(CARule.ACTIVATOR_DIFFUSION));
			inhibitorDM.setValue(new Double(CARule.INHIBITOR_DIFFUSION));
			activatorGM.setValue(new Double(CARule.ACTIVATOR_GROWTH));
			inhibitorGM.setValue(new Double(CARule.INHIBITOR_GROWTH));
			activatorTM.setValue(new Double(CARule.ACTIVATOR_THRESHOLD));

		}
    }
    

	/**
	 * The models are fields so that both handlers can read and set them; the JSpinner views stay
	 * local to the constructor.
	 */
	private SpinnerNumberModel activatorDM;
	private SpinnerNumberModel inhibitorDM;
	private SpinnerNumberModel activatorGM;
	private SpinnerNumberModel inhibitorGM;
	private SpinnerNumberModel activatorTM;
	
    private JButton randAllB;
    private JButton resetAllB;
    
	/**
	 * Gives access to caeng, the engine that every setter in this frame is called on.
	 */
	private CAGLEventListener listener;
}
