/*
 * Drives CA3D's View window through Harness and checks which sliders each projection and view
 * enables and what ca.still renders for a fixed world. Every test opens a fresh harness, picks the
 * frame's combo boxes and sliders by position, and closes it afterwards. Pictures are compared in
 * three ways: pixel for pixel, by count of coloured pixels, or by one sampled colour.
 */
package ca3d.ui;

import static ca3d.Harness.all;
import static ca3d.Harness.coloured;
import static ca3d.Harness.drag;
import static ca3d.Harness.edt;
import static ca3d.Harness.pixels;
import static ca3d.Harness.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca3d.Harness;
import ca3d.engine.CAEngine;
import ca3d.render.CAColor;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 15: the View window. */
public class ViewFrameTest {

    private Harness ca;
    private Frame viewF;
    /**
     * Taken by position from all(viewF, JComboBox.class): the first is the projection choice, the
     * second the view choice.
     */
    private JComboBox<?> dimension, view;
    /** Zoom, then minus and plus X, Y and Z. */
    private List<JSlider> sliders;

    @Before
    public void open() {
        ca = Harness.open();
        viewF = ca.tool("View", "View Panel");
        List<JComboBox> combos = all(viewF, JComboBox.class);
        dimension = combos.get(0);
        view = combos.get(1);
        sliders = all(viewF, JSlider.class);
        press(ca.root, "\u275a\u275a");
    }

    @After
    public void close() {
        ca.close();
    }

    /** The palette colour of a drawn cell, as the canvas shows it. */
    private void assertCellColour(BufferedImage image, float value) {
        // Scales the value by 2939 / CAEngine.MAX_I and truncates it with the int cast to index
        // the listener's palette.
        CAColor c = ca.listener.colors[(int) (value * (2939 / CAEngine.MAX_I))];
        // Samples a third of the way across and down; with over 99% of a 2D picture coloured, that
        // point lies on a cell.
        Color expected = new Color(c.r, c.g, c.b), seen = new Color(image.getRGB(image.getWidth() / 3, image.getHeight() / 3));
        assertTrue(expected + " " + seen, Math.abs(expected.getRed() - seen.getRed()) <= 1
                && Math.abs(expected.getGreen() - seen.getGreen()) <= 1 && Math.abs(expected.getBlue() - seen.getBlue()) <= 1);
    }

    @Test
    public void viewWindowSetsProjectionViewsZoomLayersAndResets() {
        // Slabs of 0.6, 1.5 and 2.9 at the bottom, middle and top z layers, 1.0 between.
        float[][][] world = new float[64][64][64];
        // Only the third index k matters: k 0 to 2 gives 0.6, 31 to 33 gives 1.5, 61 to 63 gives
        // 2.9, and every other k gives 1.0.
        for (float[][] plane : world)
            for (float[] row : plane)
                for (int k = 0; k < 64; k++)
                    row[k] = k < 3 ? 0.6f : k > 60 ? 2.9f : k > 30 && k < 34 ? 1.5f : 1f;
        // Reference 3D picture that returning to 3D and Reset All must each reproduce exactly.
        BufferedImage cube = ca.still(world);

        edt(() -> dimension.setSelectedIndex(1));
        assertEquals(" 2D Perspective", edt(() -> ca.status.get(1).getText()));
        assertFalse(sliders.get(5).isEnabled() || sliders.get(6).isEnabled());
        // In 2D the front, mid and back level views show the top, middle and bottom layer.
        int[] layer = { 63, 32, 0 };
        for (int v = 0; v < 3; v++) {
            // Copied because the lambda needs an effectively final variable.
            int index = v;
            edt(() -> view.setSelectedIndex(index));
            BufferedImage flat = ca.still(world);
            assertTrue(coloured(flat) > flat.getWidth() * flat.getHeight() * 99 / 100);
            // Views 0, 1 and 2 show layers 63 (2.9), 32 (1.5) and 0 (0.6), read back from the
            // engine's own world.
            assertCellColour(flat, ca.listener.caeng.getCAWorld()[20][20][layer[v]]);
        }
        edt(() -> view.setSelectedIndex(5));
        for (JSlider s : sliders.subList(1, 7))
            assertFalse(s.isEnabled());
        BufferedImage sheet = ca.still(world);
        assertTrue(coloured(sheet) > 1000);

        edt(() -> {
            dimension.setSelectedIndex(0);
            view.setSelectedIndex(3);
        });
        assertEquals(" 3D Perspective", edt(() -> ca.status.get(1).getText()));
        for (JSlider s : sliders)
            assertTrue(s.isEnabled());
        assertTrue(Arrays.equals(pixels(cube), pixels(ca.still(world))));

        drag(sliders.get(0), 80);
        int zoomed = coloured(ca.still(world));
        assertTrue(zoomed > coloured(cube) * 2);
        drag(sliders.get(2), 0);
        assertTrue(coloured(ca.still(world)) < zoomed * 3 / 4);

        press(viewF, "Reset All");
        // Reset All restores zoom 50, plus X 8 and the starting picture.
        assertEquals(50, sliders.get(0).getValue());
        assertEquals(8, sliders.get(2).getValue());
        assertTrue(Arrays.equals(pixels(cube), pixels(ca.still(world))));

        // The Home key zooms out as far as it goes, as a drag would.
        Harness.key(sliders.get(0), "minScroll");
        assertTrue(coloured(ca.still(world)) < coloured(cube) * 3 / 4);
    }

    @Test
    public void layerSlidersKeepMinusBelowPlus() {
        JSlider minusX = sliders.get(1), plusX = sliders.get(2);
        // Trace: plus X is 2, so minus X dragged to 7 stops at 1, below it; plus X dragged to -5
        // then stops at 2, above minus X; layerFilter[0] and [1] follow both values.
        drag(plusX, 2);
        drag(minusX, 7);
        assertEquals(1, minusX.getValue());
        assertEquals(1f, ca.listener.layerFilter[0], 0f);
        drag(plusX, -5);
        assertEquals(2, plusX.getValue());
        assertEquals(2f, ca.listener.layerFilter[1], 0f);
        // The Home key moves the minus slider to its start, as a drag would.
        Harness.key(minusX, "minScroll");
        assertEquals(-8f, ca.listener.layerFilter[0], 0f);
    }
}
