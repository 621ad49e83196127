/*
 * Opens the program and its Control Panel for each test and checks every control against the
 * engine reached through ca.listener.caeng. Most checks are one task on the event thread: seed
 * Zero, write cells, then listener.display(), which draws one frame and takes one step, then
 * Harness.copy of the result. The parameter test instead runs two setNextGen steps on the
 * program's engine and on a separate reference CAEngine given the same cells and spinner values.
 * Combo index r is engine rule type r + 1.
 */
package ca3d.ui;

import static ca3d.Harness.all;
import static ca3d.Harness.button;
import static ca3d.Harness.edt;
import static ca3d.Harness.press;
import static ca3d.Harness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca3d.Harness;
import ca3d.engine.CAEngine;

import java.awt.Frame;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 4 to 13: the Control window, its rule frames and the rule steps. */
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

    /**
     * Index 0 is Heat, 1 Hodge and 2 Winfree, as the status names expected further down show.
     */
    private void rule(int index) {
        edt(() -> all(controlF, JComboBox.class).get(0).setSelectedIndex(index));
    }

    /**
     * The JButton type is needed because the panel also has a JRadioButton labelled Zero for the
     * edge mode, and a search by text alone could find it.
     */
    private JButton seed(String text) {
        return button(controlF, JButton.class, text);
    }

    /** Seeds Zero, lets setup write cells, then draws one frame of the program (one step). */
    private float[][][] step(Consumer<float[][][]> setup) {
        // Seed, setup and display run as one event-thread task, and doClick(0) presses without the
        // usual hold time.
        return edt(() -> {
            seed("Zero").doClick(0);
            setup.accept(ca.listener.caeng.getCAWorld());
            ca.listener.display();
            return Harness.copy(ca.listener.caeng.getCAWorld());
        });
    }

    /** Sets the 3 x 3 x 3 block around a cell, then the cell itself. */
    private static void block(float[][][] w, int x, int y, int z, float around, float centre) {
        // The block is written before the centre, so the centre keeps its own value. Each of x, y
        // and z must be at least 1 from the world's edges.
        for (int i = -1; i <= 1; i++)
            for (int j = -1; j <= 1; j++)
                for (int k = -1; k <= 1; k++)
                    w[x + i][y + j][z + k] = around;
        w[x][y][z] = centre;
    }

    @Test
    public void controlShowsTheRendererStrings() {
        String[] shown = { controlF.glVendor.getText(), controlF.glRenderer.getText(), controlF.glVersion.getText() };
        String[] gl = { ca.listener.getGLVendor(), ca.listener.getGLRenderer(), ca.listener.getGLVersion() };
        String[] names = { "Vendor: ", "GPU Type: ", "Version: " };
        // Each label shows its prefix and the listener's string, trimmed of padding. A non-empty
        // string shows the GL context reported something.
        for (int i = 0; i < 3; i++) {
            assertTrue(gl[i].length() > 0);
            assertEquals(names[i] + gl[i], shown[i].trim());
        }
    }

    @Test
    public void seedButtonsFillTheWorld() {
        // Heat (0) is randomized over 0.01 to 3 and Winfree (2) over -1 to 1.
        for (int r : new int[] { 0, 2 }) {
            rule(r);
            float low = r == 0 ? 0.01f : -1f, high = r == 0 ? 3f : 1f;
            float[] range = edt(() -> {
                // A frame is drawn first, so the generation is past zero and the check that
                // Randomize resets it to 0 means something.
                ca.listener.display();
                seed("Randomize").doClick(0);
                float min = 9, max = -9;
                for (float[][] plane : ca.listener.caeng.getCAWorld())
                    for (float[] row : plane)
                        for (float v : row) {
                            min = Math.min(min, v);
                            max = Math.max(max, v);
                        }
                return new float[] { min, max, ca.listener.caeng.generation };
            });
            // min must lie within 0.01 above the low bound and max within 0.01 below the high one,
            // so the fill spans nearly the whole range. For Heat that means min in [0.01, 0.02)
            // and max in (2.99, 3].
            assertTrue(range[0] >= low && range[0] < low + 0.01f && range[1] <= high && range[1] > high - 0.01f);
            assertEquals(0, range[2], 0);
        }
        rule(0);
        float[][][] one = edt(() -> {
            // Zero clears the world first, so assertShell can require 0 in every cell outside the
            // shell.
            seed("Zero").doClick(0);
            seed("One").doClick(0);
            return Harness.copy(ca.listener.caeng.getCAWorld());
        });
        assertShell(one, 32, 32, 32);
        float[][][] ding = edt(() -> {
            seed("Zero").doClick(0);
            seed("Ding").doClick(0);
            return Harness.copy(ca.listener.caeng.getCAWorld());
        });
        // The Ding centre is random and is found as the cell at exactly 3.0. The last such cell is
        // kept, and assertShell fails if there is any other, since every other shell cell is below
        // 3.
        int[] centre = null;
        for (int i = 0; i < 64; i++)
            for (int j = 0; j < 64; j++)
                for (int k = 0; k < 64; k++)
                    if (ding[i][j][k] == 3f)
                        centre = new int[] { i, j, k };
        assertShell(ding, centre[0], centre[1], centre[2]);
        float[][][] zero = edt(() -> {
            // A step is taken before Zero, so the generation check that follows shows Zero resets
            // the count.
            ca.listener.display();
            seed("Zero").doClick(0);
            assertEquals(0, ca.listener.caeng.generation);
            return Harness.copy(ca.listener.caeng.getCAWorld());
        });
        for (float[][] plane : zero)
            for (float[] row : plane)
                for (float v : row)
                    assertEquals(0f, v, 0f);
    }

    /** An 11-cell cube of shells losing 0.1 each, 3.0 at the centre, inside a zero world. */
    private static void assertShell(float[][][] w, int x, int y, int z) {
        int cells = 0;
        for (int i = 0; i < 64; i++)
            for (int j = 0; j < 64; j++)
                for (int k = 0; k < 64; k++) {
                    // d is the largest of the three axis distances, so each shell is a cube
                    // surface and d <= 5 covers 11 cells a side. For example, a cell 2 off along x
                    // and 5 off along z has d = 5 and must hold 2.5.
                    int d = Math.max(Math.abs(i - x), Math.max(Math.abs(j - y), Math.abs(k - z)));
                    if (d <= 5) {
                        assertEquals(3f - 0.1f * d, w[i][j][k], 1e-5f);
                        cells++;
                    } else
                        assertEquals(0f, w[i][j][k], 0f);
                }
        assertEquals(11 * 11 * 11, cells);
    }

    @Test
    public void ruleComboSetsRuleRangeSeedAndStatus() {
        String[] names = { " Heat Rule", " Hodge Rule", " Winfree Rule" };
        int[] maxI = { 3, 3, 1 };
        // Going from Winfree down to Heat makes every selection a change from the one before, Heat
        // being the starting rule.
        for (int r : new int[] { 2, 1, 0 }) {
            float[] seeded = edt(() -> {
                // A frame is drawn first, so a generation of 0 afterwards shows that the selection
                // reseeded the world.
                ca.listener.display();
                all(controlF, JComboBox.class).get(0).setSelectedIndex(r);
                float[][][] w = ca.listener.caeng.getCAWorld();
                // w[5][6][7] samples the new seed and must lie within plus or minus MAX_I for the
                // new rule: 3 for Heat and Hodge, 1 for Winfree.
                return new float[] { ca.listener.caeng.getRuleType(), CAEngine.MAX_I, ca.listener.caeng.generation, w[5][6][7] };
            });
            // Engine rule types count from 1, one above the combo index.
            assertEquals(r + 1, seeded[0], 0);
            assertEquals(maxI[r], seeded[1], 0);
            assertEquals(0, seeded[2], 0);
            assertTrue(seeded[3] >= -maxI[r] && seeded[3] <= maxI[r]);
            assertEquals(names[r], edt(() -> ca.status.get(2).getText()));
        }
    }

    @Test
    public void heatRuleStepsToTheNeighbourMeanPlusIncrementModuloMax() {
        rule(0);
        float[][][] w = step(world -> {
            world[10][10][10] = 2.6f;
            block(world, 40, 40, 40, 2.99f, 2.99f);
        });
        // (9,9,9) has (10,10,10) among its 26 neighbours, giving 2.6 / 26 + 0.05 = 0.15. The 2.6
        // cell itself sees only zeros and becomes 0.05.
        assertEquals(2.6f / 26 + 0.05f, w[9][9][9], 1e-5f);
        assertEquals(0.05f, w[10][10][10], 1e-5f);
        // Inside the 2.99 block the mean is 2.99, and 2.99 + 0.05 = 3.04 wraps modulo MAX_I 3 to
        // 0.04. The bare rule function in CARuleTest does not wrap.
        assertEquals(0.04f, w[40][40][40], 1e-4f);
    }

    @Test
    public void hodgeRuleWakesRisesAndDrops() {
        rule(1);
        float[][][] w = step(world -> {
            // The cases lie far enough apart that no neighbourhood reaches another. The one
            // exception is (10,10,11), whose 3.0 is the neighbour meant for (10,10,10).
            world[10][10][10] = 0.2f;
            world[10][10][11] = 3f;
            world[20][20][20] = 0.2f;
            world[19][20][20] = world[21][20][20] = world[20][19][20] = world[20][21][20] = 2.5f;
            block(world, 30, 30, 30, 2.5f, 0.2f);
            block(world, 45, 45, 45, 1f, 1f);
            world[55][55][55] = 1f;
        });
        // These match the cases of the bare Hodge function in CARuleTest, except that the engine
        // wraps 3.495 modulo 3 to 0.495.
        assertEquals("resting, sum below stimulus 1", 0f, w[10][10][10], 0f);
        assertEquals("at the top", 0f, w[10][10][11], 0f);
        assertEquals("resting, sum below stimulus 2", 2f, w[20][20][20], 0f);
        assertEquals("resting, sum above stimulus 2", 3f, w[30][30][30], 0f);
        assertEquals("active, wrapped at the max", 3.495f % 3f, w[45][45][45], 1e-5f);
        assertEquals("active", 2.495f, w[55][55][55], 1e-5f);
    }

    @Test
    public void winfreeRuleDiffusesGrowsAndClamps() {
        rule(2);
        float[][][] w = edt(() -> {
            seed("Zero").doClick(0);
            float[][][] world = ca.listener.caeng.getCAWorld();
            world[10][10][10] = 1f;
            for (int i = -2; i <= 2; i++)
                for (int j = -2; j <= 2; j++)
                    for (int k = -2; k <= 2; k++) {
                        world[25 + i][25 + j][25 + k] = 1f;
                        world[42 + i][42 + j][42 + k] = world[55 + i][55 + j][55 + k] = -1f;
                    }
            ca.listener.display();
            // The first step's results are saved before the second display overwrites the world.
            // They are then written into the corner cells (0,0,0) to (0,0,2), so one copy returns
            // both steps.
            float[] first = { world[10][10][10], world[11][10][10], world[25][25][25] };
            // The -1 block at 42 is refilled with 1s for the second step, so its centre must come
            // out clamped at exactly 1.
            block(world, 42, 42, 42, 1f, 1f);
            ca.listener.display();
            world[0][0][0] = first[0];
            world[0][0][1] = first[1];
            world[0][0][2] = first[2];
            return Harness.copy(world);
        });
        // spike = 0.15, side = 0.85 / 26 ≈ 0.0327 and full = 0.15 + 21.25 / 26 ≈ 0.967. The
        // expectations are then about 0.0075 for the spike and 0.998 for the full block after the
        // second step.
        float spike = 1 - 0.85f, side = 0.85f / 26, full = spike + 0.85f * 25 / 26;
        assertEquals("below the threshold", spike - 0.95f * spike, w[0][0][0], 1e-5f);
        assertEquals("diffused", side - 0.95f * side, w[0][0][1], 1e-5f);
        assertEquals("above the threshold", full + 0.95f * (1 - full), w[0][0][2], 1e-5f);
        assertEquals("activator clamped", 1f, w[42][42][42], 0f);
        // The inhibitor of the -1 block was clamped to -1 (not 5 * -0.967) in the first step.
        float a = -full * 0.05f * full;
        // With full ≈ 0.967, a ≈ -0.0468, so the expected value is about -0.0468 + 0.95 * 1.0141 ≈
        // 0.917.
        assertEquals("inhibitor clamped", a + 0.95f * (-a + full), w[55][55][55], 1e-4f);
    }

    /**
     * The frame title at index r belongs to combo rule index r.
     */
    private static final String[] PARAMETER_FRAMES = { "Heat Rule Parameter", "Hodge Rule Parameter", "Winfree Zhabo Rule Parameter" };

    /** The engine setter of each spinner, in the order the frames show them. */
    private static final List<List<BiConsumer<CAEngine, Float>>> SETTERS = List.of(
            List.of(CAEngine::setInc),
            List.of(CAEngine::setHodgeTop, CAEngine::setHodgeStim1, CAEngine::setHodgeInc, CAEngine::setHodgeBottom, CAEngine::setHodgeStim2),
            List.of(CAEngine::setActivatorDiffusion, CAEngine::setActivatorGrowth, CAEngine::setActivatorThreshold,
                    CAEngine::setInhibitorDiffusion, CAEngine::setInhibitorGrowth));

    /**
     * VALUES[r][i] goes into spinner i of frame r. Each row matches its SETTERS row in length: one
     * Heat value, then five each for Hodge and Winfree.
     */
    private static final double[][] VALUES = { { 0.08 }, { 2.0, 3.0, 1.5, 0.22, 40.0 }, { 0.5, 1.2, 0.3, 1.5, 2.0 } };

    @Test
    public void ruleParameterFramesSetTheEngine() {
        for (int r = 0; r < 3; r++) {
            rule(r);
            // Rule Parameters opens the frame of the rule now selected, which is then found by its
            // title.
            press(controlF, "Rule Parameters");
            Frame params = shown(PARAMETER_FRAMES[r]);
            List<JSpinner> spinners = all(params, JSpinner.class);
            assertEquals(SETTERS.get(r).size(), spinners.size());
            for (int i = 0; i < spinners.size(); i++) {
                JSpinner s = spinners.get(i);
                double v = VALUES[r][i];
                // The values are set as doubles, and assertStepsAsWith reads them back through
                // floatValue, so the reference gets whatever the spinner actually holds.
                edt(() -> s.setValue(v));
            }
            assertStepsAsWith(r, spinners);
            press(params, "Randomize All");
            assertStepsAsWith(r, spinners);
            // This runs only in the Hodge pass, after the Heat pass set 0.08 and then pressed
            // Reset All.
            if (r == 1)
                assertEquals("the Heat increment, as the Heat frame's Reset All left it", 0.05f, heatStepOfZero(), 0f);
            press(params, "Reset All");
            // With null the reference keeps its constructor defaults, so Reset All must bring
            // every parameter back to them.
            assertStepsAsWith(r, null);
        }
    }

    /** One Heat step of a zero world: every cell becomes the Heat increment. */
    private float heatStepOfZero() {
        return edt(() -> {
            // The rule is switched to Heat for one step and then restored, so the program keeps
            // its selection. In a zero world every cell becomes exactly the increment, and (7,8,9)
            // stands for any of them.
            int rule = ca.listener.caeng.getRuleType();
            seed("Zero").doClick(0);
            ca.listener.caeng.setRuleType(1);
            ca.listener.caeng.setNextGen();
            ca.listener.caeng.setRuleType(rule);
            return ca.listener.caeng.getCAWorld()[7][8][9];
        });
    }

    /** Two steps of the program's engine match two of an engine given the spinners' values (null: defaults). */
    private void assertStepsAsWith(int r, List<JSpinner> spinners) {
        // A separate engine of the program's 64-cell size, seeded below with the same values as
        // the program's world.
        CAEngine reference = new CAEngine(64, 64, 64);
        reference.setRuleType(r + 1);
        reference.setClearWorld();
        if (spinners != null)
            for (int i = 0; i < spinners.size(); i++)
                SETTERS.get(r).get(i).accept(reference, ((Number) spinners.get(i).getValue()).floatValue());
        float[][][] mine = edt(() -> {
            seed("Zero").doClick(0);
            float[][][] w = ca.listener.caeng.getCAWorld(), ref = reference.getCAWorld();
            Random random = new Random(7);
            for (int i = 0; i < 64; i++)
                for (int j = 0; j < 64; j++)
                    for (int k = 0; k < 64; k++) {
                        // The fixed seed gives both worlds identical cells. Winfree gets values in
                        // [-1, 1). For the others, the chance of a 0 grows with i, from none at i
                        // = 0 to 63 in 64 at i = 63, and every other cell lies in [0, 3).
                        float v = r == 2 ? 2 * random.nextFloat() - 1 : random.nextInt(64) < i ? 0 : 3 * random.nextFloat();
                        w[i][j][k] = ref[i][j][k] = v;
                    }
            // Both engines step through setNextGen without drawing, and deepEquals then demands
            // exactly equal floats.
            ca.listener.caeng.setNextGen();
            ca.listener.caeng.setNextGen();
            return Harness.copy(w);
        });
        reference.setNextGen();
        reference.setNextGen();
        assertTrue(PARAMETER_FRAMES[r], Arrays.deepEquals(reference.getCAWorld(), mine));
    }

    @Test
    public void worldSizeComboSizesEngineAndDrawing() {
        int[] sizes = { 128, 64, 32 };
        for (int i = 2; i >= 0; i--) {
            int index = i;
            edt(() -> controlF.caWorldSizeCB.setSelectedIndex(index));
            // sizes[2 - i] gives 32 for index 2, 64 for 1 and 128 for 0, so the loop ends on a
            // 128-cell world.
            int n = sizes[2 - i];
            assertEquals(n, ca.listener.getWorldSize());
            float[][][] world = ca.listener.caeng.getCAWorld();
            assertEquals(n, world.length);
            assertEquals(n, world[0].length);
            assertEquals(n, world[0][0].length);
        }
        // The One seed's centre lies inside the drawn 32-cell world.
        float centre = edt(() -> {
            seed("One").doClick(0);
            // The engine now holds 128 cells, yet the One seed's 3.0 centre is at (16,16,16).
            return ca.listener.caeng.getCAWorld()[16][16][16];
        });
        assertEquals(3.0f, centre, 0f);
    }

    @Test
    public void edgesWrapOrSeeZero() {
        rule(0);
        // The edge mode uses the JRadioButton labelled Zero, not the seed button. A 2.6 at x = 0
        // is a neighbour of x = 63 only when edges wrap: with Zero edges (63,5,5) gets 0.05, and
        // with Wrapped edges 2.6 / 26 + 0.05 = 0.15.
        edt(() -> button(controlF, JRadioButton.class, "Zero").doClick(0));
        assertEquals(0.05f, step(w -> w[0][5][5] = 2.6f)[63][5][5], 1e-5f);
        edt(() -> button(controlF, JRadioButton.class, "Wrapped").doClick(0));
        assertEquals(2.6f / 26 + 0.05f, step(w -> w[0][5][5] = 2.6f)[63][5][5], 1e-5f);
    }

    @Test
    public void speedSliderSetsTheFrameDelay() throws InterruptedException {
        // The 128-cell world is selected, then drag sets the speed slider to 0 with
        // valueIsAdjusting back at false.
        edt(() -> controlF.caWorldSizeCB.setSelectedIndex(0));
        JSlider speed = all(controlF, JSlider.class).get(0);
        Harness.drag(speed, 0);
        // frames waits two generations so the new delay is in force before g is read.
        ca.frames();
        int g = ca.generation();
        Thread.sleep(3200);
        // At 0 a frame takes a second, so 3.2 seconds allow at most 4 generations. At 200, after
        // the End key, more than 10 must pass in the same time.
        assertTrue("one frame a second at 0", ca.generation() - g <= 4);
        Harness.key(speed, "maxScroll");
        ca.frames();
        g = ca.generation();
        Thread.sleep(3200);
        assertTrue("no delay at 200, set by the End key", ca.generation() - g > 10);
    }
}
