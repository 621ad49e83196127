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
}
