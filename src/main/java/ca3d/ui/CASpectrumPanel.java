/*
 * Paints a horizontal color strip sampled from the listener's color array, with ten colored
 * triangle markers above and below it at tenths of the strip's width. The marker positions are
 * computed once in the constructor into colorSpectrum. The strip is rebuilt from listener.colors
 * on every paint, so it shows whatever that array holds at paint time.
 */
package ca3d.ui;

import ca3d.render.CAColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Color Spectrum panel for simulation rendering.
 */
public class CASpectrumPanel extends JPanel
{
	/**
	 * Strip size in pixels: each of the 294 columns shows one sampled color, taken from every
	 * tenth listener color.
	 */
	private static final int WIDTH = 294;
	private static final int HEIGHT = 72;

	private CAGLEventListener listener;

	private Color[] colorTable;
	private Color[] colors;


	public CASpectrumPanel(CAGLEventListener listener)
	{
		this.listener = listener;

		TitledBorder caColorTTB = new TitledBorder("Color Spectrum");
		caColorTTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
		caColorTTB.setTitleJustification(TitledBorder.LEFT);
		caColorTTB.setTitlePosition(TitledBorder.TOP);
		setBorder(new CompoundBorder(caColorTTB, new EmptyBorder(0,0,0,0)));

		// Refilled on every paint, one entry per strip column.
		colorTable = new Color[WIDTH];
        colors = new Color[10];

		// 320 by 100 fits the 294-pixel strip plus its 10-pixel side insets (314 wide), and its
		// 72-pixel height plus the 20-pixel top and 5-pixel bottom insets (97 tall).
		setPreferredSize(new Dimension(320, 100));

		// Marker i sits at i times WIDTH / 10, truncated: 0, 29, 58, 88, 117, 147, 176, 205, 235,
		// 264.
		int position = 0;
		this.colorSpectrum = new int[10];
		for (int i = 0; i < this.colorSpectrum.length; i++) {
			this.colorSpectrum[i] = position / 10;
			position += WIDTH;
		}

		this.colors[0] = Color.BLUE;
		this.colors[1] = Color.CYAN;
		this.colors[2] = Color.BLACK;
		this.colors[3] = Color.MAGENTA;
		this.colors[4] = Color.GRAY;
		this.colors[5] = Color.PINK;
		this.colors[6] = Color.ORANGE;
		this.colors[7] = Color.DARK_GRAY;
		this.colors[8] = Color.GREEN;
		this.colors[9] = Color.RED;
	}


	@Override
    public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		Insets ins = getInsets();
		// This local array shadows the colors field: it drives the strip, while this.colors drives
		// the markers. Column 293 reads index 2930, so listener.colors needs at least 2931
		// entries.
		CAColor[] colors = listener.colors;

		int colorSpaceRatio = 10;

		for (int i = 0; i < this.colors.length; i++) {
			int[] x;
			Polygon p;

			// The three x points span 8 pixels centered on colorSpectrum[i] + 10, which, with the
			// 10-pixel left inset, is strip column colorSpectrum[i]. The top triangle points down
			// to y 19, just above the strip starting at y 20, and the bottom one points up to y
			// 92, where the 72-pixel strip ends.
			x = new int[] { (this.colorSpectrum[i]+6), (this.colorSpectrum[i]+10), (this.colorSpectrum[i]+14) };
			p = new Polygon(x, topY, 3);
			g.setColor(this.colors[i]);
			g.fillPolygon(p);

			p = new Polygon(x, bottomY, 3);
			g.setColor(this.colors[i]);
			g.fillPolygon(p);
		}

		for (int i = 0; i < WIDTH; i++) {
			colorTable[i] = new Color(colors[i * colorSpaceRatio].r, colors[i * colorSpaceRatio].g, colors[i * colorSpaceRatio].b);
			g.setColor(colorTable[i]);
			g.fillRect(ins.left + i, ins.top, 1, HEIGHT);
		}
	}


	@Override
    public void update(Graphics g) { paintComponent(g); }


	@Override
    public Insets getInsets() { return new Insets(20, 10, 5, 10); }


	// Color Spectrum triangles
    private int[] topY = {15, 19, 15};
    /**
     * As field initializers, these arrays are set before the constructor body and paintComponent
     * run, even though they are declared last.
     */
    private int[] bottomY = {97, 92, 97};
    public int[] colorSpectrum;
}
