/*
 * Computes one step of two 3D cellular-automaton rules for a single cell, and holds default rule
 * parameters with their bounds. Both rules read a padded grid where the cell at (x, y, z) sits at
 * [x+1][y+1][z+1]. They therefore read indices x..x+2, y..y+2 and z..z+2, so the grid needs a
 * one-cell border on every side. Each rule sums the 26 surrounding cells and returns the new value
 * without writing to the grid, so the caller stores results in a separate array.
 */
package ca3d.engine;

//==================================================================================
// 3D CA rules
//----------------------------------------------------------------------------------
public class CARule
{
    // Heat rule
    public static final float HEAT_MAX_INTENSITY = 3.0f;
    /**
     * Neither rule clamps its output to these bounds; HEAT_RULE_3D returns 3.05 when every
     * neighbour holds 3.0 and INCREMENT is 0.05.
     */
    public static final float HEAT_MIN_INTENSITY = 0.01f;

    // Increment rules
    public static final float INCREMENT = 0.05f;
    /**
     * INCREMENT is the default step added by the heat rule, bracketed by INCREMENT_MIN 0.001 and
     * INCREMENT_MAX 0.1.
     */
    public static final float INCREMENT_MAX = 0.1f;
    public static final float INCREMENT_MIN = 0.001f;

    // Hodge rule
    public static final float HODGE_MAX_INTENSITY = 3.0f;
    public static final float HODGE_MIN_INTENSITY = 0.01f;
    /**
     * Each Hodge default has a _MIN and _MAX pair below that brackets it: HODGE_BOTTOM 0.265 lies
     * between 0.20 and 0.30, while HODGE_TOP 3.0 equals its maximum.
     */
    public static final float HODGE_BOTTOM = 0.265f;
    public static final float HODGE_TOP = 3.0f;
    public static final float HODGE_STIM1 = 5.00f;
    public static final float HODGE_STIM2 = 55.00f;
    public static final float HODGE_INC = 2.495f;
    
    public static final float HODGE_BOTTOM_MAX = 0.30f;
    public static final float HODGE_BOTTOM_MIN = 0.20f;

    public static final float HODGE_TOP_MAX = 3.00f;
    public static final float HODGE_TOP_MIN = 0.30f;

    public static final float HODGE_STIM1_MAX = 10.00f;
    public static final float HODGE_STIM1_MIN = 1.00f;

    public static final float HODGE_STIM2_MAX = 100.00f;
    public static final float HODGE_STIM2_MIN = 32.00f;

    public static final float HODGE_INC_MAX = 5.00f;
    public static final float HODGE_INC_MIN = 1.00f;

    // Winfree rules
    public static final float WINFREE_MAX_INTENSITY = 1.0f;
    /**
     * Winfree values span -1.0 to 1.0, unlike the non-negative heat and Hodge ranges; each
     * activator and inhibitor default below has the same _MIN/_MAX pattern.
     */
    public static final float WINFREE_MIN_INTENSITY = -1.0f;

    public static final float ACTIVATOR_DIFFUSION = 0.85f;
    public static final float INHIBITOR_DIFFUSION = 0.85f;
    public static final float ACTIVATOR_THRESHOLD = 0.90f;
    public static final float ACTIVATOR_GROWTH = 0.95f;
    public static final float INHIBITOR_GROWTH = 5.00f;

    public static final float ACTIVATOR_DIFFUSION_MAX = 2.00f;
    public static final float ACTIVATOR_DIFFUSION_MIN = 0.10f;

    public static final float INHIBITOR_DIFFUSION_MAX = 2.00f;
    public static final float INHIBITOR_DIFFUSION_MIN = 0.10f;

    public static final float ACTIVATOR_THRESHOLD_MAX = 2.00f;
    public static final float ACTIVATOR_THRESHOLD_MIN = 0.01f;

    public static final float ACTIVATOR_GROWTH_MAX = 2.00f;
    public static final float ACTIVATOR_GROWTH_MIN = 0.10f;

    public static final float INHIBITOR_GROWTH_MAX = 10.00f;
    public static final float INHIBITOR_GROWTH_MIN = 0.10f;
    
    //==================================================================================
    // 3D Heat Rule
    //----------------------------------------------------------------------------------
    public static float HEAT_RULE_3D(int x, int y, int z, float [][][] _oldWorld0, float INCREMENT)
    {
        float CUBE_TWENTYSIX_SUM_I0;
        float newC0;

        // The 6 face, 12 edge and 8 corner neighbours; the centre [x+1][y+1][z+1] is left out.
        CUBE_TWENTYSIX_SUM_I0 =
                _oldWorld0[x+1][y][z+1] + _oldWorld0[x+2][y+1][z+1] +
                _oldWorld0[x][y+1][z+1] + _oldWorld0[x+1][y+2][z+1] +
                _oldWorld0[x+1][y+1][z+2] + _oldWorld0[x+1][y+1][z] +
                _oldWorld0[x][y][z+1] + _oldWorld0[x+2][y][z+1] +
                _oldWorld0[x][y+2][z+1] + _oldWorld0[x+2][y+2][z+1] +
                _oldWorld0[x+1][y][z+2] + _oldWorld0[x+2][y+1][z+2] +
                _oldWorld0[x][y+1][z+2] + _oldWorld0[x+1][y+2][z+2] +
                _oldWorld0[x+1][y][z] + _oldWorld0[x+2][y+1][z] +
                _oldWorld0[x][y+1][z] + _oldWorld0[x+1][y+2][z] +
                _oldWorld0[x][y][z+2] + _oldWorld0[x+2][y][z+2] +
                _oldWorld0[x][y+2][z+2] + _oldWorld0[x+2][y+2][z+2] +
                _oldWorld0[x][y][z] + _oldWorld0[x+2][y][z] +
                _oldWorld0[x][y+2][z] + _oldWorld0[x+2][y+2][z];

        // The INCREMENT parameter shadows the class constant, so the caller's value is used.
        // Example: every neighbour at 1.0 gives a sum of 26.0, and the result is 1.0 + 0.05 =
        // 1.05.
        newC0 = (CUBE_TWENTYSIX_SUM_I0/26.0f) + INCREMENT;
        return newC0;
    }

    //==================================================================================
    // 3D Hodge Rule
    //----------------------------------------------------------------------------------
    public static float HODGE_RULE_3D(int x, int y, int z, float [][][] _oldWorld0,
                                      float HODGE_TOP, float HODGE_BOTTOM,
                                      float HODGE_STIM1, float HODGE_STIM2, float HODGE_INC)
    {
        float oldC0;
        float CUBE_TWENTYSIX_SUM_I0;
        float newC0;

        oldC0 = _oldWorld0[x+1][y+1][z+1];
        CUBE_TWENTYSIX_SUM_I0 =
                _oldWorld0[x+1][y][z+1] + _oldWorld0[x+2][y+1][z+1] +
                _oldWorld0[x][y+1][z+1] + _oldWorld0[x+1][y+2][z+1] +
                _oldWorld0[x+1][y+1][z+2] + _oldWorld0[x+1][y+1][z] +
                _oldWorld0[x][y][z+1] + _oldWorld0[x+2][y][z+1] +
                _oldWorld0[x][y+2][z+1] + _oldWorld0[x+2][y+2][z+1] +
                _oldWorld0[x+1][y][z+2] + _oldWorld0[x+2][y+1][z+2] +
                _oldWorld0[x][y+1][z+2] + _oldWorld0[x+1][y+2][z+2] +
                _oldWorld0[x+1][y][z] + _oldWorld0[x+2][y+1][z] +
                _oldWorld0[x][y+1][z] + _oldWorld0[x+1][y+2][z] +
                _oldWorld0[x][y][z+2] + _oldWorld0[x+2][y][z+2] +
                _oldWorld0[x][y+2][z+2] + _oldWorld0[x+2][y+2][z+2] +
                _oldWorld0[x][y][z] + _oldWorld0[x+2][y][z] +
                _oldWorld0[x][y+2][z] + _oldWorld0[x+2][y+2][z];

        // A resting cell (at or below HODGE_BOTTOM) compares the raw 26-cell sum, not the average,
        // with the stimulus thresholds. With the defaults, a sum of 20.0 lies between 5.0 and
        // 55.0, so the cell becomes 2.0.
        if (oldC0 <= HODGE_BOTTOM)
        {
            if (CUBE_TWENTYSIX_SUM_I0 < HODGE_STIM1)
            {
                newC0 = 0.0f;
            }
            else if (CUBE_TWENTYSIX_SUM_I0 < HODGE_STIM2)
            {
                newC0 = 2.0f;
            }
            else
            {
                newC0 = 3.0f;
            }
        }
        else if (oldC0 < HODGE_TOP)
        {
            // Between the bounds the cell climbs by the neighbour average plus HODGE_INC. For
            // example, old 1.0 with a sum of 26.0 gives 1.0 + 2.495 = 3.495. That value is at or
            // above HODGE_TOP, so at the next step it falls to 0.0.
            newC0 = (CUBE_TWENTYSIX_SUM_I0/26.0f) + HODGE_INC;
        }
        else
        {
            newC0 = 0.0f;
        }

        return newC0;
    }
}
