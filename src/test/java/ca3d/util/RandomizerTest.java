/*
 * Checks Randomizer.pinst over 500 draws: random(a, b) stays within both bounds whichever comes
 * first, randomReal excludes its upper bound, and random(n) gives 0 to n-1, or 0 when n is not
 * positive.
 */
package ca3d.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Job 18: the random ranges. */
public class RandomizerTest {

    @Test
    public void rangesHoldTheirBoundsInEitherOrder() {
        Randomizer r = Randomizer.pinst;
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 500; i++) {
            int v = r.random(5, 2);
            assertTrue(v >= 2 && v <= 5);
            seen.add(v);
            float f = r.randomReal(-1f, 1f);
            assertTrue(f >= -1f && f < 1f);
            int n = r.random(7);
            assertTrue(n >= 0 && n < 7);
        }
        // All four values 2 to 5 must turn up.
        assertEquals(4, seen.size());
        assertEquals(4, r.random(4, 4));
        assertEquals(0, r.random(0));
        assertEquals(0, r.random(-3));
    }
}
