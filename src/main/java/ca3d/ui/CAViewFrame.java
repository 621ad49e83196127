package ca3d.ui;

import ca3d.lib.CALib;
import ca3d.lib.CAObservable;
import ca3d.lib.CAViewObserver;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class contains view panel, zoom panel and layer filter
 * panel to manipulate view in Cellular Automata Simulation.
 */
public class CAViewFrame extends JFrame
		implements	ActionListener,
					ChangeListener {

	/**
	 * Constructor for <code>CAViewFrame</code>
 	 * @param listener 	CAGLEventListener
 	 * @param ob		CAViewObserver
	 */
	public CAViewFrame(CAGLEventListener listener, CAViewObserver ob) {
    	super();

		// === Global ===
		this.listener = listener;
		// Changes of view dimension are published to the given observer through this observable.
		cao = new CAObservable();
		cao.addObserver(ob);

		// === View Dimension ===
		EmptyBorder border = new EmptyBorder(3, 3, 3, 3);
		JPanel viewDP = new JPanel();

		TitledBorder viewDTB = new TitledBorder("View Dimension");
		viewDTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
		viewDTB.setTitleJustification(TitledBorder.CENTER);
		viewDTB.setTitlePosition(TitledBorder.BELOW_TOP);
		viewDP.setBorder(new CompoundBorder(viewDTB, border));

		String[] caDimensionItems = {
										"3D Perspective",
										"2D Perspective"
									};

		threeDCB = new JComboBox(caDimensionItems);
		threeDCB.setFont(new Font("Helvetica",Font.PLAIN,12));
		// The default is selected before the listener is registered, so building the frame sends
		// nothing to the listener.
		threeDCB.setSelectedIndex(0);
		threeDCB.addActionListener(this);

		viewDP.add(threeDCB);

		// === View Perspective ===
		JPanel viewPP = new JPanel();

		TitledBorder viewPTB = new TitledBorder("View Perspective");
		viewPTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
		viewPTB.setTitleJustification(TitledBorder.CENTER);
		viewPTB.setTitlePosition(TitledBorder.BELOW_TOP);
		viewPP.setBorder(new CompoundBorder(viewPTB, border));

		String[] caViewItems = {
									"Front level View",
									"Mid Level View",
									"Back Level View",
									"All 6-Face View",
									"Glob View",
									"Sheet View" 										
                              	};

		caViewCB = new JComboBox(caViewItems);
		caViewCB.setFont(new Font("Helvetica",Font.PLAIN,12));
		// Index 3, All 6-Face View, is the default, and Reset All restores the same index.
		caViewCB.setSelectedIndex(3);
		caViewCB.addActionListener(this);

		viewPP.add(caViewCB);

		// === Level Surface (panel is built but not added to the frame) ===
		JPanel levelSurfaceP = new JPanel();

		TitledBorder levelSurfaceTB = new TitledBorder("Level Surface");
		levelSurfaceTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
		levelSurfaceTB.setTitleJustification(TitledBorder.CENTER);
		levelSurfaceTB.setTitlePosition(TitledBorder.BELOW_TOP);
		levelSurfaceP.setBorder(new CompoundBorder(levelSurfaceTB, border));

		// === Zoom ===
		JPanel zoomP = new JPanel();

		TitledBorder zoomTB = new TitledBorder("Zoom Level");
		zoomTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
		zoomTB.setTitleJustification(TitledBorder.CENTER);
		zoomTB.setTitlePosition(TitledBorder.BELOW_TOP);
		zoomP.setBorder(new CompoundBorder(zoomTB, border));

		zoomLevel = new JSlider(JSlider.HORIZONTAL, 0, 100, CALib.CA_ZOOM_DEFAULT);
 		zoomLevel.addChangeListener(this);

		JLabel zoomoutLabel = new JLabel("Zoom -");
		zoomoutLabel.setFont(new Font("Helvetica", Font.PLAIN, 9));
		JLabel zoominLabel = new JLabel("Zoom +");
		zoominLabel.setFont(new Font("Helvetica", Font.PLAIN, 9));
 		Hashtable<Integer, JLabel> zoomLabelTable =  new Hashtable<Integer, JLabel>();
		// Labels mark only the two ends of the 0 to 100 range.
		zoomLabelTable.put(new Integer(0), zoomoutLabel);
		zoomLabelTable.put(new Integer(100), zoominLabel);		
		zoomLevel.setLabelTable(zoomLabelTable);
		zoomLevel.setPaintLabels(true);

		zoomP.add(zoomLevel);

		// === Layer Filter ===
		border = new EmptyBorder(1, 6, 1, 6);
		JPanel layerFilterP = new JPanel();
		// With six sliders and three fixed rows, GridLayout works out two columns, so each row
		// holds the minus and plus slider of one axis: X, then Y, then Z.
		layerFilterP.setLayout(new GridLayout(3, 1, 0, 0));

		TitledBorder layerFilterTB = new TitledBorder("Layer Filter");
		layerFilterTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
		layerFilterTB.setTitleJustification(TitledBorder.CENTER);
		layerFilterTB.setTitlePosition(TitledBorder.BELOW_TOP);
		layerFilterP.setBorder(new CompoundBorder(layerFilterTB, border));

		String[] negRadius = {"- X-Radius", "- Y-Radius", "- Z-Radius"};
		String[] posRadius = {"+ X-Radius", "+ Y-Radius", "+ Z-Radius"};

		layerFilterSlider = new ArrayList<JSlider>();
		for(int i = 0, neg = 0, pos = 0; i < 6; i++) {

			// Negative X-Radius/Y-Radius/Z-Radius
			Hashtable<Integer, JLabel> layerFilterLT;
			if(i % 2 == 0) {

				// Even indices build the minus side of an axis: the range runs from
				// LAYER_FILTER[i] to LAYER_FILTER[i + 1] and the knob starts at the low end.
				// LAYER_FILTER thus needs six values, a low and a high bound for X, Y and Z in
				// that order, and each low bound must not exceed its high bound.
				layerFilterSlider.add(new JSlider(JSlider.HORIZONTAL, listener.LAYER_FILTER[i], listener.LAYER_FILTER[i + 1], listener.LAYER_FILTER[i]));

				JLabel num1L = new JLabel(negRadius[neg++]);
				num1L.setFont(new Font("Helvetica", Font.PLAIN, 9));
				JLabel num2L = new JLabel("");
				num2L.setFont(new Font("Helvetica", Font.PLAIN, 9));
				layerFilterLT = new Hashtable<Integer, JLabel>();
				layerFilterLT.put(new Integer(listener.LAYER_FILTER[i]), num1L);
				layerFilterLT.put(new Integer(0), num2L);

			}
			// Positive X-Radius/Y-Radius/Z-Radius
			else {

				// Odd indices build the plus side over the same pair of bounds, with the knob
				// starting at the high end.
				layerFilterSlider.add(new JSlider(JSlider.HORIZONTAL, listener.LAYER_FILTER[i - 1], listener.LAYER_FILTER[i], listener.LAYER_FILTER[i]));

				JLabel num1L = new JLabel("");
				num1L.setFont(new Font("Helvetica", Font.PLAIN, 9));
				JLabel num2L = new JLabel(posRadius[pos++]);
				num2L.setFont(new Font("Helvetica", Font.PLAIN, 9));
				layerFilterLT = new Hashtable<Integer, JLabel>();
				layerFilterLT.put(new Integer(0), num1L);
				layerFilterLT.put(new Integer(listener.LAYER_FILTER[i]), num2L);

			}

			layerFilterSlider.get(i).setLabelTable(layerFilterLT);
			layerFilterSlider.get(i).setPaintLabels(true);
			layerFilterSlider.get(i).addChangeListener(this);

			layerFilterP.add(layerFilterSlider.get(i));
		}

		// == Reset All Button==
		resetAllB = new JButton("Reset All");
		resetAllB.setFont(new Font("Helvetica",Font.PLAIN,11));
		resetAllB.addActionListener(this);
		
		// === Reset All ===
		border = new EmptyBorder(3, 3, 3, 3);
		JPanel resetAllP = new JPanel();

		TitledBorder resetAllTB = new TitledBorder("Default Setting");
		resetAllTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
		resetAllTB.setTitleJustification(TitledBorder.CENTER);
		resetAllTB.setTitlePosition(TitledBorder.BELOW_TOP);
		resetAllP.setBorder(new CompoundBorder(resetAllTB, border));

		resetAllP.add(resetAllB);

		// === Adding components to view frame ===
		Box b = Box.createHorizontalBox();
		b.add(viewDP);
		b.add(viewPP);

		Box b1 = Box.createVerticalBox();
		b1.add(b);
		b1.add(zoomP);
		b1.add(layerFilterP);
		b1.add(resetAllP);

		add(b1);
	
		// === Frame Properties ===
    	setResizable(false);
   	 	setTitle("View Panel");
	 	setSize(340, 400);

    	// === Window Handler ===
		this.addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e) {               
				// Closing disposes only this frame, and the rest of the application keeps running.
				dispose();
        	}
		});
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {

		// === View Perspective ===
		Object source = e.getSource();
		if(source == caViewCB) {

			// === Sheet View ===
			if(caViewCB.getSelectedIndex() == 5) {

				// Index 5 is Sheet View, where the layer filter is not used, so all six sliders
				// are disabled.
				for(int i = 0; i < layerFilterSlider.size(); i++)
					layerFilterSlider.get(i).setEnabled(false);
				
				listener.setSheetView(true);

			}
			// === Glob View and whatever else ===
			else {

				// The Z pair (4 and 5) stays disabled in the 2D view.
				for(int i = 0; i < layerFilterSlider.size(); i++)
					layerFilterSlider.get(i).setEnabled(i < 4 || threeDCB.getSelectedIndex() == 0);
	
 				// Combo indices 0 to 4 map to level views 1 to 5.
 				if(caViewCB.getSelectedIndex() == 0)
					listener.setLevelView(1);
				else if(caViewCB.getSelectedIndex() == 1)
					listener.setLevelView(2);
				else if(caViewCB.getSelectedIndex() == 2)
					listener.setLevelView(3);
				else if(caViewCB.getSelectedIndex() == 3)
					listener.setLevelView(4);
				else if(caViewCB.getSelectedIndex() == 4)
					listener.setLevelView(5);

				listener.setSheetView(false);

			}

		}
		// === View Dimension ===
		else if(source == threeDCB) {

			if(threeDCB.getSelectedIndex() == 0) {

				listener.set3D(true);
				// Index 0 of this box is 3D and goes with CA_VIEW_TYPE[1]; the 2D branch uses
				// CA_VIEW_TYPE[0].
				cao.setViewType(CALib.CA_VIEW_TYPE[1]);	

				// Sliders 4 and 5 are the Z pair, so they can only be used in the 3D view, and
				// not in Sheet View (index 5).
				layerFilterSlider.get(4).setEnabled(caViewCB.getSelectedIndex() != 5);
				layerFilterSlider.get(5).setEnabled(caViewCB.getSelectedIndex() != 5);

			}
			else if(threeDCB.getSelectedIndex() == 1) {

				listener.set3D(false);
				cao.setViewType(CALib.CA_VIEW_TYPE[0]);

				layerFilterSlider.get(4).setEnabled(false);
				layerFilterSlider.get(5).setEnabled(false);

			}
		}
		// === Reset all ===
		else if(source == resetAllB) {
		
			// Reset sets the listener and the observable directly rather than relying on any event
			// the setSelectedIndex calls below may raise.
			listener.set3D(true);
			cao.setViewType(CALib.CA_VIEW_TYPE[1]);

			threeDCB.setSelectedIndex(0);
			caViewCB.setSelectedIndex(3);

			zoomLevel.setValue(CALib.CA_ZOOM_DEFAULT);
			listener.setZoom(zoomLevel.getValue());

			for(int i = 0; i < layerFilterSlider.size(); i++) {

				if(i % 2 == 0) {

					// The stored filter value is reset directly as well as through the slider's
					// setValue.
					listener.layerFilter[i] = listener.LAYER_FILTER[i];
					layerFilterSlider.get(i).setValue(listener.LAYER_FILTER[i]);
					layerFilterSlider.get(i).setEnabled(true);

				}
				else {

					listener.layerFilter[i] = listener.LAYER_FILTER[i];
					layerFilterSlider.get(i).setValue(listener.LAYER_FILTER[i]);
					layerFilterSlider.get(i).setEnabled(true);

				}

			}

    	}

	}	 

	/**
	 * Listening for change events.
	 */	
	public void stateChanged(ChangeEvent e) {

		JSlider source = (JSlider)e.getSource();

		// === Zoom Slider ===
		if(source == zoomLevel) {

			// Every change reaches the listener: drags, clicks and keys. Reset All also calls
			// setZoom itself.
			listener.setZoom(source.getValue());

		}
		// === Filter Slider ===
		else {

			for(int i = 0; i < 6; i++) {

				if(i % 2 == 0) {

					// === Negative X-Radius, Y-Radius, Z-Radius===
					if(source == layerFilterSlider.get(i)) {
	
						// Every change updates the listener: drags, clicks, keys and values set
						// in code, such as by Reset All.
						// Before storing, the maximum is capped one below the plus slider of
						// the same axis, so the minus bound can never reach the plus bound.
						// For example, with the plus X slider at 3 the minus X slider stops at
						// 2.
						if(listener.layerFilter[i] <= layerFilterSlider.get(i + 1).getValue()) {
	
							layerFilterSlider.get(i).setMaximum(layerFilterSlider.get(i + 1).getValue() - 1);
							listener.layerFilter[i] = source.getValue();
	
						}

						return;

					}

				}	
				else {

					// === Positive X-Radius, Y-Radius, Z-Radius ===
					if(source == layerFilterSlider.get(i)) {
	
						// This mirrors the minus case: the minimum is raised to one above the
						// minus slider of the same axis, so the two bounds never meet.
						if(listener.layerFilter[i] >= layerFilterSlider.get(i - 1).getValue()) {
	
							layerFilterSlider.get(i).setMinimum(layerFilterSlider.get(i - 1).getValue() + 1);
							listener.layerFilter[i] = source.getValue();
	
						}

						return;
	
					}

				}

			}

		}

	}

	// === Zoom Level Slider ===
	private JSlider zoomLevel = null;

	// === Layer Filter ===
	private ArrayList<JSlider> layerFilterSlider = null;
	private Hashtable<Integer, JLabel> levelLabelTable = null;

	private JLabel innerL = null;
	private JLabel outerL = null;

	private JButton resetAllB = null;
	
	// === Combo Boxes ===
	private JComboBox caViewCB = null;		// view perspective
	private JComboBox threeDCB = null;		// view dimension

	// === Global Variable ===
	private CAGLEventListener listener = null;
	private CAObservable cao = null;

}
