/*
 * Checks two CAEngine behaviours through its constructor and seeds: the first world dimension is
 * capped at 128 while the other two keep their sizes, and a Ding seed in a 64 x 16 x 12 world
 * leaves exactly one centre cell at 3.0, fifty times over.
 */
package ca3d.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CAEngineTest {

    @Test
    public void aNewWorldIsAtMost128CellsASide() {
        float[][][] w = new CAEngine(200, 3, 4).getCAWorld();
        assertEquals(128, w.length);
        assertEquals(3, w[0].length);
        assertEquals(4, w[0][0].length);
    }

    @Test
    public void dingStaysInsideAWorldFlatterThanItIsWide() {
        CAEngine engine = new CAEngine(64, 16, 12);
        for (int i = 0; i < 50; i++) {
            engine.setClearWorld();
            engine.setRandDing();
            int centres = 0;
            for (float[][] plane : engine.getCAWorld())
                for (float[] row : plane)
                    for (float v : row)
                        if (v == 3f)
                            centres++;
            assertEquals(1, centres);
        }
    }
}
