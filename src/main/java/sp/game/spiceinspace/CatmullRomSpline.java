package sp.game.spiceinspace;

/**
 * Closed Catmull-Rom curve through values, spaced evenly over [0, 1): the last value joins back to
 * the first, so an outline built around a circle meets itself at t = 0 and t = 1. The array is
 * kept, not copied, so new values written into it are seen by q.
 */
public class CatmullRomSpline {

	float[] values;

	public CatmullRomSpline(float[] values) {
		this.values = values;
	}

	public float q(float t) {
		int n = values.length;
		// Value i sits at t = i / n. With four values, t = 0.3 gives x = 1.2, i = 1 and u = 0.2, a
		// fifth of the way from values[1] to values[2].
		float x = t * n;
		int i = (int) Math.floor(x);
		float u = x - i;
		// floorMod wraps the indices, so at t = 0 the index -1 reads the last value, and any t
		// outside [0, 1) wraps round too.
		float p0 = values[Math.floorMod(i - 1, n)];
		float p1 = values[Math.floorMod(i, n)];
		float p2 = values[Math.floorMod(i + 1, n)];
		float p3 = values[Math.floorMod(i + 2, n)];
		return 0.5f * (2 * p1 + (p2 - p0) * u + (2 * p0 - 5 * p1 + 4 * p2 - p3) * u * u
				+ (3 * p1 - p0 - 3 * p2 + p3) * u * u * u);
	}
}
