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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * CAHeatFrame extends from JFrame and creates a heat controller frame
 * 
 */
public class CAHeatFrame extends JFrame implements ActionListener, ChangeListener {
	
	// GUI
	private SpinnerNumberModel heatIncM;
	// Buttons
	private JButton randAllB;
	private JButton resetAllB;
	// Listener
	private CAGLEventListener listener;
	
	/**
	 * Constructor
	 * 
	 * @param listener
	 * 				the CAGLEventListener
	 */
	public CAHeatFrame(CAGLEventListener listener) {
		// The listener's engine receives every increment change.
		this.listener = listener;
		
		// Define model, value, min, max, step
		// Heat increment
		heatIncM = new SpinnerNumberModel(CARule.INCREMENT, 
		                                  CARule.INCREMENT_MIN, 
		                                  CARule.INCREMENT_MAX,
		                                  0.01f);
		// The bounds match the range used by Randomize All, and the start value matches Reset All.
		// The floats widen to the model's doubles with their float rounding.
		JSpinner heatIncS = new JSpinner(heatIncM);
		heatIncM.addChangeListener(this); // Add listener
		
		// Label
		JLabel heatIncL = new JLabel("Increment ");
		heatIncL.setHorizontalAlignment(JLabel.RIGHT);
		heatIncL.setFont(new Font("Helvetica", Font.PLAIN, 11));
		heatIncL.setForeground(Color.BLUE);
		EmptyBorder border = new EmptyBorder(3, 3, 3, 3);
		
		// Configure panel
		JPanel caHeatP = new JPanel(); // Heat controller panel
		caHeatP.setLayout(new GridLayout(2, 6, 1, 1));
		TitledBorder caHeatTB = new TitledBorder("Heat Rule Parameter");
		caHeatTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
		caHeatTB.setTitleJustification(TitledBorder.LEFT);
		caHeatTB.setTitlePosition(TitledBorder.TOP);
		caHeatP.setBorder(new CompoundBorder(caHeatTB, border));
		// Add items to panel
		caHeatP.add(heatIncL); 
		caHeatP.add(heatIncS);
		// Blank labels fill the grid so the label and spinner keep their size at the start of the
		// first row.
		for(int i = 0; i < 11; i++) {
			JLabel emptyL = new JLabel("");
			caHeatP.add(emptyL);
		}

		// Create a sub-panel for random button
		JPanel caRandAllP = new JPanel();
		randAllB = new JButton("Randomize All");
		randAllB.setFont(new Font("Helvetica", Font.PLAIN, 11));
		randAllB.addActionListener(this);
		caRandAllP.add(randAllB);
		resetAllB = new JButton("Reset All");
		resetAllB.setFont(new Font("Helvetica", Font.PLAIN, 11));
		resetAllB.addActionListener(this);
		caRandAllP.add(resetAllB);
		
		// Set layout
		add("North", caHeatP);
		add("South", caRandAllP);
		
		// Set dialog
		setResizable(false);
		setTitle("Heat Rule Parameter");
		setSize(500, 150);
		
		// Set look and feel
		try {
			UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
	    // Index 3 exists only where at least four look-and-feels are installed. Otherwise the
	    // exception is caught and the current look stays.
	    UIManager.setLookAndFeel(infos[3].getClassName());
	    SwingUtilities.updateComponentTreeUI(this);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Add window listener
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closes only this frame, and the application keeps running.
				dispose();
			}
		});
	}
	
	/**
	 * Set listeners for JSpinners
	 * 
	 * @see ChangeListener
	 */
	public void stateChanged(ChangeEvent e) {
		Object source = e.getSource();
		if (source.equals(heatIncM)) {
			float heatInc = heatIncM.getNumber().floatValue();
			listener.caeng.setInc(heatInc);
		}
	}
	
	/**
	 * Set listeners for JButtons
	 * 
	 * @see ActionListener
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Randomize all heat rules
		if (source == randAllB) {
			float heatInc = Randomizer.pinst.randomReal(CARule.INCREMENT_MIN, CARule.INCREMENT_MAX);
			listener.caeng.setInc(heatInc);
			// setValue fires stateChanged, which passes the same increment to the engine a second
			// time.
			heatIncM.setValue(new Double(heatInc));
		}
		// Reset all heat rules
		else if (source == resetAllB) {
			listener.caeng.setInc(CARule.INCREMENT);
			heatIncM.setValue(new Double(CARule.INCREMENT));
		}
	}
}
