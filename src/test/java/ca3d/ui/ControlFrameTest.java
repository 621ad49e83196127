package ca3d.ui;

import static ca3d.Harness.edt;
import static org.junit.Assert.assertEquals;

import ca3d.Harness;

import java.awt.Frame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 4 to 6 and 10 to 13: the Control window. */
public class ControlFrameTest {

    private Harness ca;
    private CAControlFrame controlF;

    @Before
    public void open() {
        ca = Harness.open();
        controlF = (CAControlFrame) ca.tool("Control", "Control Panel");
    }

    @After
    public void close() {
        ca.close();
    }

    @Test
    public void worldSizeComboSizesEngineAndDrawing() {
        int[] sizes = { 128, 64, 32 };
        for (int i = 2; i >= 0; i--) {
            int index = i;
            edt(() -> controlF.caWorldSizeCB.setSelectedIndex(index));
            int n = sizes[2 - i];
            assertEquals(n, ca.listener.getWorldSize());
            float[][][] world = ca.listener.caeng.getCAWorld();
            assertEquals(n, world.length);
            assertEquals(n, world[0].length);
            assertEquals(n, world[0][0].length);
        }
        // The One seed's centre lies inside the drawn 32-cell world.
        float centre = edt(() -> {
            Harness.button(controlF, "One").doClick();
            return ca.listener.caeng.getCAWorld()[16][16][16];
        });
        assertEquals(3.0f, centre, 0f);
    }
}
