/*
 * Checks the CAColor palettes with ten bands. The mono palette ramps black to white and back with
 * equal channels. In the default palette each 294-entry band runs linearly from one base colour to
 * the next, starting where COLOR_FILTER says.
 */
package ca3d.render;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 18: the palettes. */
public class CAColorTest {

    @Test
    public void monochromeBandsRampBlackToWhiteAndBack() {
        CAColor palette = new CAColor(10);
        palette.setMonochromeColor(3);
        CAColor[] c = palette.getCAColor();
        float[] expected = { 0f, 0.5f, 1f, 0.5f };
        for (int i = 0; i < 4; i++) {
            // i * 735 samples the entries at indices 0, 735, 1470 and 2205.
            CAColor at = c[i * 735];
            assertEquals(expected[i], at.r, 1e-6f);
            assertEquals(at.r, at.g, 0f);
            assertEquals(at.r, at.b, 0f);
        }
    }

    @Test
    public void randomBandsInterpolateFromOneBaseColourToTheNext() {
        CAColor[] c = new CAColor(10).getCAColor();
        for (int band = 0; band < 9; band++) {
            // The entry at offset 147, halfway through a band, must be the mean of the band's two
            // end colours, which holds only for a linear ramp.
            CAColor from = c[band * 294], to = c[band * 294 + 294], mid = c[band * 294 + 147];
            assertEquals((from.r + to.r) / 2, mid.r, 1e-5f);
            assertEquals((from.g + to.g) / 2, mid.g, 1e-5f);
            assertEquals((from.b + to.b) / 2, mid.b, 1e-5f);
        }
        for (int i = 0; i < CAColor.COLOR_FILTER.length; i++)
            assertEquals(294 * i, CAColor.COLOR_FILTER[i]);
    }
}
