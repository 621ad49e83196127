/*
 * Calls the static rule functions directly on small hand-built worlds and checks the value each
 * returns for one cell.
 */
package ca3d.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 18: the rule functions, on a world with a one-cell border. */
public class CARuleTest {

    private static float[][][] world(float around, float centre) {
        float[][][] w = new float[3][3][3];
        for (float[][] plane : w)
            for (float[] row : plane)
                java.util.Arrays.fill(row, around);
        w[1][1][1] = centre;
        return w;
    }

    @Test
    public void heatRuleIsTheNeighbourMeanPlusTheIncrementUnwrapped() {
        // At (0, 0, 0) the updated cell is the centre w[1][1][1]. With it at 9 and every other
        // cell at 1, the result is 1.05: the mean of 26 neighbours at 1 plus 0.05, so the cell's
        // own value stays out of the mean.
        assertEquals(1.05f, CARule.HEAT_RULE_3D(0, 0, 0, world(1f, 9f), 0.05f), 1e-6f);
        // 3.05 lies above the 3.0 top, so the bare rule function applies no modulo.
        assertEquals(3.05f, CARule.HEAT_RULE_3D(0, 0, 0, world(3f, 0f), 0.05f), 1e-6f);
    }

    @Test
    public void hodgeRuleWakesRisesAndDrops() {
        float top = CARule.HODGE_TOP, bottom = CARule.HODGE_BOTTOM, s1 = CARule.HODGE_STIM1, s2 = CARule.HODGE_STIM2, inc = CARule.HODGE_INC;
        // The 26 neighbours of the updated centre include the corner w[0][0][0] and the three
        // cells set next. As one 3.0 gains three more neighbours at 2.5, the result moves from 0
        // to 2.
        float[][][] w = world(0f, 0.2f);
        w[0][0][0] = 3f;
        assertEquals(0f, CARule.HODGE_RULE_3D(0, 0, 0, w, top, bottom, s1, s2, inc), 0f);
        w[0][0][1] = w[0][0][2] = w[0][1][0] = 2.5f;
        assertEquals(2f, CARule.HODGE_RULE_3D(0, 0, 0, w, top, bottom, s1, s2, inc), 0f);
        assertEquals(3f, CARule.HODGE_RULE_3D(0, 0, 0, world(2.5f, 0.2f), top, bottom, s1, s2, inc), 0f);
        assertEquals(3.495f, CARule.HODGE_RULE_3D(0, 0, 0, world(1f, 1f), top, bottom, s1, s2, inc), 1e-5f);
        assertEquals(0f, CARule.HODGE_RULE_3D(0, 0, 0, world(1f, 3f), top, bottom, s1, s2, inc), 0f);
    }
}
