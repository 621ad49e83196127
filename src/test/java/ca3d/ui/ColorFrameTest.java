/*
 * Drives the Color Panel window opened from the toolbar and checks what it changes in the running
 * program. That covers the listener's colors palette and colorFilter values, what the canvas
 * shows, and how the spectrum strip paints. @Before opens a fresh program and panel for each test
 * and @After disposes every window, so tests share no palette.
 */
package ca3d.ui;

import static ca3d.Harness.all;
import static ca3d.Harness.button;
import static ca3d.Harness.coloured;
import static ca3d.Harness.edt;
import static ca3d.Harness.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ca3d.Harness;
import ca3d.render.CAColor;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 14: the Color window. */
public class ColorFrameTest {

    private Harness ca;
    private Frame colorF;

    @Before
    public void open() {
        ca = Harness.open();
        colorF = ca.tool("Color", "Color Panel");
    }

    @After
    public void close() {
        ca.close();
    }

    private static String rgb(CAColor c) {
        return c.r + "," + c.g + "," + c.b;
    }

    @Test
    public void randomMonoAndEveryBandCountRebuildThePalette() {
        JSpinner bandCount = all(colorF, JSpinner.class).get(0);
        // Colours are compared as r,g,b strings, and a new Random palette must differ at entry
        // 100.
        String before = rgb(ca.listener.colors[100]);
        press(colorF, "Random");
        assertNotEquals(before, rgb(ca.listener.colors[100]));

        press(colorF, "Mono");
        assertFalse(button(colorF, "Random").isEnabled());
        // colors is read after the Mono press so that it holds the rebuilt palette.
        CAColor[] colors = ca.listener.colors;
        // Band count 10 in mono: nine ramps of 326, black to white, then white to black.
        assertEquals("0.0,0.0,0.0", rgb(colors[0]));
        // Index 326 ends the first ramp at white, and the grey check then covers all 9 * 326 =
        // 2934 ramp entries.
        assertEquals("1.0,1.0,1.0", rgb(colors[326]));
        for (int i = 0; i < 9 * 326; i++)
            assertTrue(colors[i].r == colors[i].g && colors[i].g == colors[i].b);

        // Every band count from 2 to 100 is set in both modes, and each must rebuild the palette
        // without failing. The first check box is clicked between the sweeps, which leaves Random
        // enabled again at the end.
        edt(() -> {
            for (int n = 2; n <= 100; n++)
                bandCount.setValue(n);
            all(colorF, JCheckBox.class).get(0).doClick();
            for (int n = 100; n >= 2; n--)
                bandCount.setValue(n);
        });
        assertTrue(button(colorF, "Random").isEnabled());
    }

    @Test
    public void filtersHideTheirBandsAndResetAllRestores() {
        List<JSlider> filters = all(colorF, JSlider.class);
        // One slider per default band, ten in all.
        assertEquals(10, filters.size());
        CASpectrumPanel spectrum = all(colorF, CASpectrumPanel.class).get(0);
        // The first marker stands at a tenth of its filter's start, 294, as a drag would put it.
        assertEquals(29, spectrum.colorSpectrum[0]);
        press(colorF, "Mono");
        JSpinner bandCount = all(colorF, JSpinner.class).get(0);
        // The band count is moved off its default so that Reset All below must put it back to 10.
        edt(() -> bandCount.setValue(40));
        // The End key, like a drag, moves each filter to its end.
        for (JSlider s : filters)
            Harness.key(s, "maxScroll");
        // frames waits for two new generations, so the shot shows a frame drawn after the filters
        // moved.
        ca.frames();
        // Zero coloured pixels means only the black clear colour was drawn.
        assertEquals("every band hidden", 0, coloured(ca.shot()));

        press(colorF, "Reset All");
        // Reset All puts filter i back at 294 * i, the start of band i and the same value as
        // CAColor.COLOR_FILTER.
        for (int i = 0; i < 10; i++)
            assertEquals(294 * i, ca.listener.colorFilter[i]);
        assertFalse(all(colorF, JCheckBox.class).get(0).isSelected());
        assertTrue(button(colorF, "Random").isEnabled());
        assertEquals(10, bandCount.getValue());
        ca.frames();
        assertTrue(coloured(ca.shot()) > 10000);

        // The spectrum strip shows every tenth palette colour.
        BufferedImage strip = edt(() -> {
            // The strip is painted straight into an image on the event thread instead of being
            // captured from the screen.
            BufferedImage image = new BufferedImage(spectrum.getWidth(), spectrum.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            spectrum.paint(g);
            g.dispose();
            return image;
        });
        for (int i = 0; i < 294; i += 7) {
            CAColor c = ca.listener.colors[i * 10];
            // Strip pixel 10 + i on row 50 must show palette entry 10 * i, so the strip starts 10
            // pixels in. i steps by 7 to sample across its 294 pixels.
            assertEquals(new Color(c.r, c.g, c.b).getRGB(), strip.getRGB(10 + i, 50));
        }
    }

    @Test
    public void aBandStartsAtItsFilterValue() {
        // The animation is paused first, so only still() decides which frame is drawn.
        press(ca.root, "\u275a\u275a");
        // 0.2508 steps to 0.3008, colour index 294: the first of band 1, which filter 0 never hides.
        float[][][] world = new float[64][64][64];
        for (float[][] plane : world)
            for (float[] row : plane)
                Arrays.fill(row, 0.2508f);
        assertTrue(coloured(ca.still(world)) > 10000);
        // Moving filter 1 from 294 to 588 hides palette entry 294, so the same world then draws no
        // coloured pixel.
        Harness.drag(all(colorF, JSlider.class).get(1), 588);
        assertEquals(0, coloured(ca.still(world)));
    }
}
