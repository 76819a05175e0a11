/*
 * Checks that CatmullRomSpline passes through each value at t = i/n, joins up near t = 1, reads
 * later writes to the kept array, and is constant for a single value.
 */
package sp.game.spiceinspace;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CatmullRomSplineTest {

    @Test
    public void closedCurveThroughTheValuesItKeeps() {
        float[] values = {4, -2, 7, 1};
        CatmullRomSpline spline = new CatmullRomSpline(values);
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], spline.q(i / 4f), 1e-5f);
        }
        assertEquals("the outline joins up", spline.q(0), spline.q(0.99999f), 1e-3f);
        values[0] = 10;
        assertEquals("new values in the array are seen", 10, spline.q(0), 1e-5f);
        assertEquals("one value is the curve everywhere", 3, new CatmullRomSpline(new float[] {3}).q(0.37f), 1e-5f);
    }
}
