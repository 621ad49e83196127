/*
 * Builds a fixed-size control window whose buttons, combo boxes, radio buttons and slider pass
 * user input to a CAGLEventListener and the engine it holds in its caeng field. A single
 * actionPerformed routes every action event, checking the edge radio commands first and then
 * matching the event source, while stateChanged forwards slider values as speed. Choosing a rule
 * type sets that rule's intensity limits and rule number on the engine, reseeds the world, tells
 * the registered rule observer through a CAObservable, and hides the parameter frames of the other
 * rules. The three parameter frames are built once here and shown later for whichever rule is
 * selected.
 */
package ca3d.ui;

import ca3d.engine.CARule;
import ca3d.lib.CALib;
import ca3d.lib.CAObservable;
import ca3d.lib.CARuleObserver;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Basic GUI Frame to handle some controls
public class CAControlFrame extends JFrame implements ActionListener, ChangeListener {

	public CAControlFrame(CAGLEventListener listener, CARuleObserver ro)
	{
		// The observer passed in is registered before any event can arrive, so every rule change
		// made in actionPerformed reaches it.
		ruleObservable = new CAObservable();
		ruleObservable.addObserver( ro );
		this.listener = listener;		
		// All three parameter frames share the same listener and are created only once; afterwards
		// they are only shown or hidden.
		heatF = new CAHeatFrame( listener );
		hodgeF = new CAHodgeFrame( listener );
		zhaboF = new CAZhaboFrame( listener );
		// BUILD GUI
		// Building borders
		EmptyBorder eb = new EmptyBorder(3,3,3,3);

		// Seeds Panel
		JPanel sPanel = new JPanel();
		TitledBorder tb = new TitledBorder( "Seed" );
		tb.setTitleFont(new Font("Helvetica",Font.PLAIN,11));
		tb.setTitleJustification( TitledBorder.LEFT );
		tb.setTitlePosition( TitledBorder.TOP );
		sPanel.setBorder( new CompoundBorder( tb, eb ) );

		seedsRandomizeB = new JButton( "Randomize" );
		seedsRandomizeB.setFont( new Font( "Helvetica", Font.PLAIN, 11 ) );
		seedsRandomizeB.addActionListener( this );
		sPanel.add( seedsRandomizeB );

		seedsOneB = new JButton( "One" );
		seedsOneB.setFont( new Font( "Helvetica", Font.PLAIN, 11 ) );
		seedsOneB.addActionListener( this );
		sPanel.add( seedsOneB );
		
		dingB = new JButton( "Ding" );
		dingB.setFont( new Font( "Helvetica", Font.PLAIN, 11 ) );
		dingB.addActionListener( this );
		sPanel.add( dingB );

		seedsZeroB = new JButton( "Zero" );
		seedsZeroB.setFont( new Font(  "Helvetica", Font.PLAIN, 11 ) );
		seedsZeroB.addActionListener( this );
		sPanel.add( seedsZeroB );

		// CA Panel
		JPanel caRulePanel = new JPanel();
		tb = new TitledBorder( "CA Type" );
		tb.setTitleFont(new Font("Helvetica",Font.PLAIN,11));
		tb.setTitleJustification( TitledBorder.LEFT );
		tb.setTitlePosition( TitledBorder.TOP );
		caRulePanel.setBorder( new CompoundBorder( tb, eb ) );

		caTypeCB = new JComboBox<>(CALib.CA_RULE_TYPE_3D);
		caTypeCB.setFont( new Font( "Helvetica", Font.PLAIN, 11 ) );
		// CA_RULE_DEFAULT counts from one while combo indexes count from zero, so a default of 1
		// selects the first entry. The listener is added after this call, so the initial selection
		// fires no event and does not reconfigure the engine.
		caTypeCB.setSelectedIndex( CALib.CA_RULE_DEFAULT-1 );
		caTypeCB.addActionListener( this );
		caRulePanel.add( caTypeCB );

		caRuleParamB = new JButton( "Rule Parameters" );
		caRuleParamB.setFont( new Font( "Helvetica", Font.PLAIN, 11 ) );
		caRuleParamB.addActionListener( this );
		caRulePanel.add( caRuleParamB );

		// Size Panel
		JPanel sizePanel = new JPanel();
		tb = new TitledBorder( "CA World Size" );
		tb.setTitleFont(new Font("Helvetica",Font.PLAIN,11));
		tb.setTitleJustification( TitledBorder.LEFT );
		tb.setTitlePosition( TitledBorder.TOP );
		sizePanel.setBorder( new CompoundBorder( tb, eb ) );

		caWorldSizeCB = new JComboBox<>(CALib.CA_WORLD_SIZE);
		caWorldSizeCB.setFont( new Font( "Helvetica", Font.PLAIN, 11 ) );
		// Unlike the rule combo, the world size default is used directly as an index. The listener
		// is again added afterwards, so no resize happens during construction.
		caWorldSizeCB.setSelectedIndex(CALib.CA_WORLD_DEFAULT);
		caWorldSizeCB.addActionListener( this );
		sizePanel.add( caWorldSizeCB );

		// Edges Panel
		JPanel edgePanel = new JPanel();
		tb = new TitledBorder( "Edges" );
		tb.setTitleFont(new Font("Helvetica",Font.PLAIN,11));
		tb.setTitleJustification( TitledBorder.LEFT );
		tb.setTitlePosition( TitledBorder.TOP );
		edgePanel.setBorder( new CompoundBorder( tb, eb ) );

		ButtonGroup edgeGroup = new ButtonGroup();
		wrappedRB = new JRadioButton( "Wrapped" );
		wrappedRB.setFont( new Font( "Helvetica", Font.PLAIN, 11 ) );
		// actionPerformed compares action commands before sources, so these two commands select
		// the edge mode.
		wrappedRB.setActionCommand( "Wrapped" );
		wrappedRB.setSelected( true );
		wrappedRB.addActionListener( this );
		edgeGroup.add( wrappedRB );

		zeroRB = new JRadioButton( "Zero" );
		zeroRB.setFont( new Font("Helvetica", Font.PLAIN, 11 ) );
		// The command is "Free" rather than the label, because the Zero seed button's default
		// command is its text "Zero".
		zeroRB.setActionCommand( "Free" );
		zeroRB.addActionListener( this );
		edgeGroup.add( zeroRB );

		edgePanel.add( wrappedRB );
		edgePanel.add( zeroRB );

		// Speed Panel
		JPanel speedPanel = new JPanel();
		tb = new TitledBorder( "Speed" );
		tb.setTitleFont(new Font("Helvetica",Font.PLAIN,11));
		tb.setTitleJustification( TitledBorder.LEFT );
		tb.setTitlePosition( TitledBorder.TOP );
		speedPanel.setBorder( new CompoundBorder( tb, eb ) );

		// The range is 0 to 200, starting at 100, and stateChanged passes the raw value on
		// unchanged.
		speedS = new JSlider( JSlider.HORIZONTAL, 0, 200, 100 );
		speedS.addChangeListener( this );
		JLabel lbl1 = new JLabel( "Slow" );
		lbl1.setFont(new Font("Helvetica", Font.PLAIN, 9));
		JLabel lbl2 = new JLabel( "Fast" );
		lbl2.setFont(new Font("Helvetica", Font.PLAIN, 9));
		Hashtable<Integer,JLabel> labelTable= new Hashtable<>();
		labelTable.put( new Integer( 0 ), lbl1);
		labelTable.put( new Integer( 200 ), lbl2);
		speedS.setLabelTable( labelTable );
		speedS.setPaintLabels( true );			
		speedPanel.add( speedS );

		// Renderer Panel
		JPanel rendererPanel = new JPanel();
		// Three rows in one column hold the vendor, renderer and version labels.
		rendererPanel.setLayout( new GridLayout( 3, 1, 1, 1 ) );
		tb = new TitledBorder( "Renderer" );
		tb.setTitleFont(new Font("Helvetica",Font.PLAIN,11));
		tb.setTitleJustification( TitledBorder.LEFT );
		tb.setTitlePosition( TitledBorder.TOP );
		rendererPanel.setBorder( new CompoundBorder( tb, eb ) );

		glVendor = new JLabel( "" );
		glVendor.setFont( new Font( "Helvetica", Font.PLAIN, 11 ) );
		rendererPanel.add( glVendor );
		glRenderer = new JLabel( "" );
		glRenderer.setFont( new Font( "Helvetica", Font.PLAIN, 11 ) );
		rendererPanel.add( glRenderer );
		glVersion = new JLabel( "" );
		glVersion.setFont( new Font( "Helvetica", Font.PLAIN, 11 ) );
		rendererPanel.add( glVersion );

		// Putting all together
		Box bH = Box.createHorizontalBox();
		bH.add( sizePanel );
		bH.add( edgePanel );
		Box bV = Box.createVerticalBox();
		bV.add( caRulePanel );
		bV.add( bH );
		bV.add( sPanel );
		bV.add( speedPanel );
		bV.add( rendererPanel );
		add( bV );

		setResizable( false );
		setTitle( "Control Panel" );
		setSize( 365, 425 );

		// Closing the window disposes only this frame.
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				dispose();
			}
		} );
	}

	// Control Callbacks
	public void actionPerformed( ActionEvent e ) {

		Object obj = e.getSource();

		// Buttons use their label text as the default command, and the combo boxes use a command
		// of their own, so only the two edge radio buttons match these strings.
		if ( e.getActionCommand().equals( "Wrapped" ) ) {
			listener.caeng.setWrap( true );
		} else if ( e.getActionCommand().equals( "Free" ) ) {
			listener.caeng.setWrap( false );
		} else if ( obj == seedsOneB ) {
			listener.caeng.setOneSeed();
		} else if ( obj == seedsRandomizeB ) {
			listener.caeng.setRandSeed();
		} else if ( obj == seedsZeroB ) {
			listener.caeng.setClearWorld();
		} else if ( obj == dingB ) {
			listener.caeng.setRandDing();
		} else if ( obj == caWorldSizeCB ) {
			
			// Index 0 maps to an edge of 32, 1 to 64 and 2 to 128. Any other index changes
			// nothing, but the collection request below still runs.
			if ( caWorldSizeCB.getSelectedIndex() == 2 )
				listener.setWorldSize( 128 );
			else if ( caWorldSizeCB.getSelectedIndex() == 1 )
				listener.setWorldSize( 64 );
			else if ( caWorldSizeCB.getSelectedIndex() == 0 )
				listener.setWorldSize( 32 );
			
			// After a resize, this asks the JVM to run garbage collection.
			System.gc();
			
		} else if ( obj == caTypeCB ) {
			// do intensity thresh
			if ( caTypeCB.getSelectedIndex() == 0 ) {
				// Engine rule numbers are the combo index plus one, so index 0 becomes rule type
				// 1. The new seed comes only after the limits and rule type are set.
				listener.caeng.setMaxIntensity( CARule.HEAT_MAX_INTENSITY );
				listener.caeng.setMinIntensity( CARule.HEAT_MIN_INTENSITY );
				listener.caeng.setRuleType( 1 );
				listener.caeng.setRandSeed();
				listener.caeng.setInc(CARule.INCREMENT);
				// The observer gets its name from CA_RULE_TYPE, while the combo shows names from
				// CA_RULE_TYPE_3D, so both arrays must keep the same order.
				ruleObservable.setRuleType( CALib.CA_RULE_TYPE[ 0 ] );
				
				// Only the other rules' frames are hidden. This rule's own frame keeps its current
				// visibility.
				hodgeF.setVisible( false );
				zhaboF.setVisible( false );
				caRuleParamB.setEnabled( true );
				seedsOneB.setEnabled( true );
				dingB.setEnabled( true );
			} else if ( caTypeCB.getSelectedIndex() == 1 ) {
				listener.caeng.setMaxIntensity( CARule.HODGE_MAX_INTENSITY );
				listener.caeng.setMinIntensity( CARule.HODGE_MIN_INTENSITY );
				listener.caeng.setRuleType( 2 );
				listener.caeng.setRandSeed();
				// The Hodge rule sets its increment through setHodgeInc instead of setInc.
				listener.caeng.setHodgeInc(CARule.HODGE_INC);
				ruleObservable.setRuleType( CALib.CA_RULE_TYPE[ 1 ] );
					
				heatF.setVisible( false );				
				zhaboF.setVisible( false );
				caRuleParamB.setEnabled( true );
				seedsOneB.setEnabled( true );
				dingB.setEnabled( true );
			} else if ( caTypeCB.getSelectedIndex() == 2 ) {
				listener.caeng.setMaxIntensity( CARule.WINFREE_MAX_INTENSITY );
				listener.caeng.setMinIntensity( CARule.WINFREE_MIN_INTENSITY );			
				// This branch sets no increment, so the engine keeps whatever increment it already
				// held.
				listener.caeng.setRuleType( 3 );
				listener.caeng.setRandSeed();
				ruleObservable.setRuleType( CALib.CA_RULE_TYPE[ 2 ] );
	
				heatF.setVisible( false );					
				hodgeF.setVisible( false );
				caRuleParamB.setEnabled( true );
				seedsOneB.setEnabled( true );
				dingB.setEnabled( true );
			}
		} else if ( obj == caRuleParamB ) {
			// The frame shown always matches the current combo selection, so a frame for another
			// rule cannot be opened.
			if ( caTypeCB.getSelectedIndex() == 0 )
				heatF.setVisible( true );
			else if ( caTypeCB.getSelectedIndex() == 1 )
				hodgeF.setVisible( true );
			else if ( caTypeCB.getSelectedIndex() == 2 )
				zhaboF.setVisible( true );
		}
	}

	/**
	 * Every change is passed on, not only the final value when a drag ends.
	 */
	public void stateChanged ( ChangeEvent e ) {

		// Speed is passed on for every change: drags, track clicks and keys.
		if ( e.getSource() == speedS )
			listener.setSpeed( speedS.getValue() );
	}

	/**
	 * This listener is the only route to the engine. Every control reaches the engine through its
	 * caeng field.
	 */
	private CAGLEventListener listener;

	private JButton seedsOneB;
	private JButton seedsRandomizeB;
	private JButton seedsZeroB;
	private JButton dingB;
	private JButton caRuleParamB;

	private JRadioButton wrappedRB;
	private JRadioButton zeroRB;

	private JSlider speedS;

	/**
	 * Raw combo type: the selection is read only through its index, never as an item.
	 */
	private JComboBox caTypeCB;
	/**
	 * Public, so other code can read or change the world size selection.
	 */
	public JComboBox caWorldSizeCB;

	public CAHeatFrame heatF;
	public CAHodgeFrame hodgeF;
	public CAZhaboFrame zhaboF;
	/**
	 * These three labels start empty and are meant to be filled in by other code holding this
	 * frame.
	 */
	public JLabel glVendor;
	public JLabel glRenderer;
	public JLabel glVersion;
	
	/**
	 * The null here is replaced in the constructor before any listener is attached.
	 */
	private CAObservable ruleObservable = null;
}
