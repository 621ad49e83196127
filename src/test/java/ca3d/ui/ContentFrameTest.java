/*
 * Tests the toolbar toggle that pauses and plays the world, and turning the cube by dragging on
 * the canvas. The toggle is checked through the first status field, whether the Control Panel
 * frame is enabled, the animator and the generation count. The drag is checked with the animation
 * paused, by drawing one saved world before and after and comparing the captured pixels.
 */
package ca3d.ui;

import static ca3d.Harness.button;
import static ca3d.Harness.edt;
import static ca3d.Harness.pixels;
import static ca3d.Harness.press;
import static ca3d.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca3d.Harness;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 3 and 16: the pause button and turning the cube with the mouse. */
public class ContentFrameTest {

    private Harness ca;

    @Before
    public void open() {
        ca = Harness.open();
    }

    @After
    public void close() {
        ca.close();
    }

    @Test
    public void pauseButtonStopsAndRestartsTheWorld() throws InterruptedException {
        Frame controlF = ca.tool("Control", "Control Panel");
        press(ca.root, "\u275a\u275a");
        assertEquals(" Paused", edt(() -> ca.status.get(0).getText()));
        // While paused the Control Panel frame is disabled, and pressing play enables it again.
        assertFalse(controlF.isEnabled());
        waitFor("the animator to stop", () -> !ca.listener.loop.isAnimating());
        int g = ca.generation();
        // A full second with an unchanged generation shows that no step ran after the animator
        // stopped.
        Thread.sleep(1000);
        assertEquals(g, ca.generation());

        press(ca.root, "\u25ba");
        assertEquals(" Playing", edt(() -> ca.status.get(0).getText()));
        assertTrue(controlF.isEnabled());
        // After play the toggle's label is back to the one pressed first; button throws if no
        // button has that text.
        button(ca.root, "\u275a\u275a");
        waitFor("the generation to count again", () -> ca.generation() > g + 1);
    }

    @Test
    public void draggingTheCanvasTurnsTheCube() {
        press(ca.root, "\u275a\u275a");
        float[][][] world = ca.copyWorld();
        BufferedImage before = ca.still(world);
        // Two stills of one world must give identical pixels, or the difference after the drag
        // would prove nothing.
        assertTrue(Arrays.equals(pixels(before), pixels(ca.still(world))));

        edt(() -> {
            long now = System.currentTimeMillis();
            // The events go straight to the canvas: a press at (300, 200), then drags in 10-pixel
            // steps to x = 340 with button 1 held, a 40-pixel horizontal drag.
            ca.listener.dispatchEvent(new MouseEvent(ca.listener, MouseEvent.MOUSE_PRESSED, now,
                    InputEvent.BUTTON1_DOWN_MASK, 300, 200, 1, false, MouseEvent.BUTTON1));
            for (int x = 300; x <= 340; x += 10)
                ca.listener.dispatchEvent(new MouseEvent(ca.listener, MouseEvent.MOUSE_DRAGGED, now,
                        InputEvent.BUTTON1_DOWN_MASK, x, 200, 0, false));
        });
        assertFalse(Arrays.equals(pixels(before), pixels(ca.still(world))));
    }
}
