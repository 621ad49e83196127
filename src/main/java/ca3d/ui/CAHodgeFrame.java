/*
 * Builds a window with five spinners for the Hodge rule's top, bottom, two stimulus and increment
 * parameters, plus Randomize All and Reset All buttons. Each spinner's model reports to
 * stateChanged, which finds the matching model and passes its value as a float to the matching
 * setter on listener.caeng. actionPerformed writes a whole set of values to the engine first and
 * then into the models, so the spinners end up showing what the engine holds. Both handlers work
 * out which control fired by comparing the event source against the model and button fields.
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
 * This class handles the Hodge rule parameters.
 */
public class CAHodgeFrame
	extends JFrame
	implements ActionListener, ChangeListener
{
	/*********************************************************
	 * Instance Variables
	 *********************************************************/
	private SpinnerNumberModel hodgeTopM;
	/**
	 * The five models, like hodgeTopM above, are kept as fields while their spinners stay local,
	 * because stateChanged matches events against them and the button handler writes new values
	 * into them.
	 */
	private SpinnerNumberModel hodgeBottomM;
	private SpinnerNumberModel hodgeStim1M;
	private SpinnerNumberModel hodgeStim2M;
	private SpinnerNumberModel hodgeIncM;
	
	/**
	 * Kept so actionPerformed can compare the event source against each button by reference.
	 */
	private JButton randAllB;
	private JButton resetAllB;
	
    /**
     * Gives access to the engine through its caeng field, which is read again on every event
     * instead of being stored here.
     */
    private CAGLEventListener listener;

	/*************************************************************************
	 * Class constructor for <code>CAHodgeFrame</code> class.
	 */
	public CAHodgeFrame(CAGLEventListener listener)
	{
		// Must be non-null, because both handlers dereference it on every event.
		this.listener = listener;
		
        //  HODGE RULE SPINNERS
        hodgeBottomM = new SpinnerNumberModel(CARule.HODGE_BOTTOM, CARule.HODGE_BOTTOM_MIN, CARule.HODGE_BOTTOM_MAX, 0.1f);
        // The initial value is the one Reset All restores. With a 0.1 step inside 0.2 to 0.3, the
        // arrows from 0.265 would reach 0.365 or 0.165, both outside the bounds, so the model
        // yields no next or previous value and only typed entries change it.
        JSpinner hodgeBottomS = new JSpinner(hodgeBottomM);
        hodgeBottomM.addChangeListener(this);
        
        // Every spinner follows the same pattern: the CARule constant is its start value and the
        // matching _MIN and _MAX constants are its bounds. The 0.1f step is widened to the double
        // 0.10000000149, because only the double constructor fits these arguments.
        hodgeTopM = new SpinnerNumberModel(CARule.HODGE_TOP, CARule.HODGE_TOP_MIN, CARule.HODGE_TOP_MAX, 0.1f);
        JSpinner hodgeTopS = new JSpinner(hodgeTopM);
        hodgeTopM.addChangeListener(this);
        
        // The stimulus spinners step by whole units, and the same _MIN and _MAX constants are the
        // range Randomize All draws from.
        hodgeStim1M = new SpinnerNumberModel(CARule.HODGE_STIM1, CARule.HODGE_STIM1_MIN, CARule.HODGE_STIM1_MAX, 1.0);
        JSpinner hodgeStim1S = new JSpinner(hodgeStim1M);
        hodgeStim1M.addChangeListener(this);
        
        hodgeStim2M = new SpinnerNumberModel(CARule.HODGE_STIM2, CARule.HODGE_STIM2_MIN, CARule.HODGE_STIM2_MAX, 1.0);
        JSpinner hodgeStim2S = new JSpinner(hodgeStim2M);
        hodgeStim2M.addChangeListener(this);
        
        // Starts at the value Reset All restores.
        hodgeIncM = new SpinnerNumberModel(CARule.HODGE_INC, CARule.HODGE_INC_MIN, CARule.HODGE_INC_MAX, 0.1f);
        JSpinner hodgeIncS = new JSpinner(hodgeIncM);
        hodgeIncM.addChangeListener(this);
     
        // THESE LABELS/PANELS GO IN THE HODGE FRAME
        JLabel hodgeTopL = new JLabel("Hodge Top ");
        // Right alignment puts each label's text against the spinner in the next grid cell.
        hodgeTopL.setHorizontalAlignment(SwingConstants.RIGHT);
        hodgeTopL.setFont(new Font("Helvetica", Font.PLAIN, 11));
        hodgeTopL.setForeground(Color.BLUE);
        
        JLabel hodgeBottomL = new JLabel("Hodge Bottom ");
        hodgeBottomL.setHorizontalAlignment(SwingConstants.RIGHT);
        hodgeBottomL.setFont(new Font("Helvetica", Font.PLAIN, 11));
        hodgeBottomL.setForeground(Color.BLUE);
        
        JLabel hodgeStim1L = new JLabel("Stimulus 1 ");
        hodgeStim1L.setHorizontalAlignment(SwingConstants.RIGHT);
        hodgeStim1L.setFont(new Font("Helvetica", Font.PLAIN, 11));
        hodgeStim1L.setForeground(Color.BLUE);
        
        JLabel hodgeStim2L = new JLabel("Stimulus 2 ");
        hodgeStim2L.setHorizontalAlignment(SwingConstants.RIGHT);
        hodgeStim2L.setFont(new Font("Helvetica", Font.PLAIN, 11));
        hodgeStim2L.setForeground(Color.BLUE);
        
        JLabel hodgeIncL = new JLabel("Increment ");
        hodgeIncL.setHorizontalAlignment(SwingConstants.RIGHT);
        hodgeIncL.setFont(new Font("Helvetica", Font.PLAIN, 11));
        hodgeIncL.setForeground(Color.BLUE);

        // Three pixels of padding inside the titled border of the parameter panel.
        EmptyBorder border =  new EmptyBorder(3,3,3,3);

        // CREATE HODGE RULE PARAMETER PANEL
        JPanel caHodgeP = new JPanel();
        // Cells fill left to right. Row one holds Top, Stimulus 1 and Increment, and row two holds
        // Bottom, Stimulus 2 and a blank pair, each as a label followed by its spinner.
        caHodgeP.setLayout(new GridLayout(2,6,1,1));
        TitledBorder caHodgeTB = new TitledBorder("Hodge Rule Parameter");
        caHodgeTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
        caHodgeTB.setTitleJustification(TitledBorder.LEFT);
        caHodgeTB.setTitlePosition(TitledBorder.TOP);
        caHodgeP.setBorder(new CompoundBorder(caHodgeTB, border));
        caHodgeP.add(hodgeTopL);
        caHodgeP.add(hodgeTopS);
        caHodgeP.add(hodgeStim1L);
        caHodgeP.add(hodgeStim1S);
        caHodgeP.add(hodgeIncL);
        caHodgeP.add(hodgeIncS);
        caHodgeP.add(hodgeBottomL);
        caHodgeP.add(hodgeBottomS);
        caHodgeP.add(hodgeStim2L);
        caHodgeP.add(hodgeStim2S);

        JLabel emptyL;
        // These two fillers are needed because GridLayout with two rows sets columns to
        // (components + 1) / 2. With only the ten real components that gives 5 columns, which
        // would push Increment's spinner and the Bottom label onto the wrong rows. Twelve
        // components give the intended 6.
        for (int i = 0; i < 2; i++) {
            emptyL = new JLabel("");
            caHodgeP.add(emptyL);
        }

       //////////////////////////////////////////////////////////////////////

        // CREATE THE BUTTONS FOR THE RANDOMIZE/RESET ALL
        JPanel caRandAllP = new JPanel();
        // Both buttons report to actionPerformed, which tells them apart by reference.
        randAllB = new JButton("Randomize All");
        randAllB.setFont(new Font("Helvetica", Font.PLAIN, 11));
        randAllB.addActionListener(this);
        caRandAllP.add(randAllB);

        resetAllB = new JButton("Reset All");
        resetAllB.setFont(new Font("Helvetica", Font.PLAIN, 11));
        resetAllB.addActionListener(this);
        caRandAllP.add(resetAllB);

		
		//////////////////////////////////////////////
        add("North", caHodgeP);
        // JFrame forwards these string-constrained adds to its content pane, whose BorderLayout
        // places the parameter grid at the top and the buttons below it.
        add("South", caRandAllP);
        
        setResizable(false);
		setTitle("Hodge Rule Parameter");
		// Because of setResizable(false), the user can't change this 500 by 150 size. No pack() is
		// called, so the size does not follow the components' preferred sizes.
		setSize(500, 150);
			
		//////////////////////////////////////////////
		// Set the look and feel to the fourth installed one.
		try {
			// setLookAndFeel changes the look and feel for the whole application, while
			// updateComponentTreeUI restyles only this frame. If fewer than four look and feels
			// are installed, infos[3] throws, the catch prints the stack trace, and the frame
			// keeps the current look and feel.
			UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
			UIManager.setLookAndFeel(infos[3].getClassName());
			SwingUtilities.updateComponentTreeUI(this);
		}
		catch (Exception e) { e.printStackTrace(); }

		addWindowListener(new WindowAdapter()
		{
			// Closing releases the frame's resources with dispose; nothing here exits the program.
			public void windowClosing(WindowEvent e) { dispose(); }
		});
	}
	

    /****************************************************************************
     *
     *   Method called when a spinner value is changed.  The new value is
     *   passed directly to the simulation engine.
     *
     ***************************************************************************/
    public void stateChanged(ChangeEvent e) {

    	// The source is the model that fired, so exactly one branch matches and any other source
    	// is ignored. getNumber() returns the model's value, and floatValue narrows it for the
    	// engine's float setters.
    	Object source = e.getSource();
        if (source.equals(hodgeTopM)) {                        // Hodge Top
            float hodgeTop = hodgeTopM.getNumber().floatValue();
            listener.caeng.setHodgeTop(hodgeTop);
        }
        else if (source.equals(hodgeBottomM)) {                   // Hodge Bottom
            float hodgeBottom = hodgeBottomM.getNumber().floatValue();
            listener.caeng.setHodgeBottom(hodgeBottom);
        }
        else if (source.equals(hodgeStim1M)) {      // Stimulus 1
            float hodgeStim1 = hodgeStim1M.getNumber().floatValue();
            listener.caeng.setHodgeStim1(hodgeStim1);
        }
        else if (source.equals(hodgeStim2M)) {      // Stimulus 2
            float hodgeStim2 = hodgeStim2M.getNumber().floatValue();
            listener.caeng.setHodgeStim2(hodgeStim2);
        }
        else if (source.equals(hodgeIncM)) {        // Increment
            float hodgeInc = hodgeIncM.getNumber().floatValue();
            listener.caeng.setHodgeInc(hodgeInc);
        }
    }

    /****************************************************************************
     *
     *   Method called when button is pressed.
     *
     ***************************************************************************/
    @Override
	public void actionPerformed(ActionEvent e) {

        // Compared by reference with the two buttons; any other source does nothing.
        Object source = e.getSource();
        //----------------------------------------------------------------------
        // Hodge Rule panel
        if (source == randAllB) {    // Randomizes all Hodge parameters

            // Each parameter is drawn on its own, between the same _MIN and _MAX constants that
            // bound its spinner.
            float hodgeBottom = Randomizer.pinst.randomReal(CARule.HODGE_BOTTOM_MIN, CARule.HODGE_BOTTOM_MAX);
            float hodgeTop = Randomizer.pinst.randomReal(CARule.HODGE_TOP_MIN, CARule.HODGE_TOP_MAX);
            float hodgeStim1 = Randomizer.pinst.randomReal(CARule.HODGE_STIM1_MIN, CARule.HODGE_STIM1_MAX);
            float hodgeStim2 = Randomizer.pinst.randomReal(CARule.HODGE_STIM2_MIN, CARule.HODGE_STIM2_MAX);
            float hodgeInc = Randomizer.pinst.randomReal(CARule.HODGE_INC_MIN, CARule.HODGE_INC_MAX);

            // The engine is set directly and not only through the models, because setValue fires
            // no event when the drawn value equals the one already shown. The direct call keeps
            // the engine updated in that case too.
            listener.caeng.setHodgeTop(hodgeTop);
            listener.caeng.setHodgeBottom(hodgeBottom);
            listener.caeng.setHodgeStim1(hodgeStim1);
            listener.caeng.setHodgeStim2(hodgeStim2);
            listener.caeng.setHodgeInc(hodgeInc);

            // Doubles, like the models' bounds. Each setValue that changes a value fires
            // stateChanged, so the engine receives it a second time, through the setter
            // stateChanged uses. setValue checks neither bounds nor step.
            hodgeTopM.setValue(new Double(hodgeTop));
            hodgeBottomM.setValue(new Double(hodgeBottom));
            hodgeStim1M.setValue(new Double(hodgeStim1));
            hodgeStim2M.setValue(new Double(hodgeStim2));
            hodgeIncM.setValue(new Double(hodgeInc));

        }
        else if (source == resetAllB) {   // Resets all Hodge spinners to initial values

            // Restores the constants the spinners were built with. They are sent straight to the
            // engine because a model already showing its default fires no event on setValue.
            listener.caeng.setHodgeTop(CARule.HODGE_TOP);
            listener.caeng.setHodgeBottom(CARule.HODGE_BOTTOM);
            listener.caeng.setHodgeStim1(CARule.HODGE_STIM1);
            listener.caeng.setHodgeStim2(CARule.HODGE_STIM2);
            listener.caeng.setHodgeInc(CARule.HODGE_INC);

            // new Double widens each constant the same way the constructor did, so a spinner still
            // at its start value sees an equal value and stays silent.
            hodgeTopM.setValue(new Double(CARule.HODGE_TOP));
            hodgeBottomM.setValue(new Double(CARule.HODGE_BOTTOM));
            hodgeStim1M.setValue(new Double(CARule.HODGE_STIM1));
            hodgeStim2M.setValue(new Double(CARule.HODGE_STIM2));
            hodgeIncM.setValue(new Double(CARule.HODGE_INC));
        }
    }
}
