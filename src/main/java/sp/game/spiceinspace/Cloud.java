/*
 * Builds a closed blob-shaped Path of 300 points around the origin. Each point sits at angle i/300
 * of a turn, with radius R plus a Catmull-Rom offset from six Gaussian control values scaled by
 * R/6, using integer division so R 40 gives 6. Reset regenerates the outline for a new radius, and
 * MoveAdd translates the stored points and rebuilds the path.
 */
package sp.game.spiceinspace;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.Random;

public class Cloud {

	int NUM_POINTS = 300;
	int R = 40;
	int NUM_EDGES = 6;
	Random rnd = new Random();

	PointF[] points;
	Path shape;
	float[] arr;
	CatmullRomSpline spline;

	public Cloud(int R) {
		super();
		this.R = R;
		points = new PointF[NUM_POINTS];
		shape = new Path();

		for (int i = 0; i < NUM_POINTS; i++) {
			points[i] = new PointF();
		}
		arr = new float[NUM_EDGES];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = (R / NUM_EDGES) * (float) rnd.nextGaussian();
		}
		spline = new CatmullRomSpline(arr);
		for (int i = 0; i < NUM_POINTS; ++i) {
			double a = (i * 2 * Math.PI) / NUM_POINTS;
			float r = R + spline.q(((float) i) / NUM_POINTS);
			float x = r * (float) Math.sin(a);
			float y = r * (float) Math.cos(a);

			points[i].set(x, y);
			if (i == 0)
				shape.moveTo(points[i].x, points[i].y);
			shape.lineTo(points[i].x, points[i].y);

		}
		shape.close();
	}

	public void Reset(int R) {
		this.R = R;
		for (int i = 0; i < arr.length; i++) {
			arr[i] = (R / NUM_EDGES) * (float) rnd.nextGaussian();
		}
		// The old outline is cleared first, so the path holds only the new one.
		shape.reset();
		for (int i = 0; i < NUM_POINTS; ++i) {
			double a = (i * 2 * Math.PI) / NUM_POINTS;
			float r = R + spline.q(((float) i) / NUM_POINTS);
			float x = r * (float) Math.sin(a);
			float y = r * (float) Math.cos(a);

			points[i].set(x, y);
			if (i == 0)
				shape.moveTo(points[i].x, points[i].y);
			shape.lineTo(points[i].x, points[i].y);

		}
		shape.close();
	}

	/**
	 * Offsets add onto the stored points, so calling MoveAdd(2,0) each frame drifts the shape 2
	 * units per frame until Reset rebuilds it around the origin.
	 */
	public void MoveAdd(float x, float y) {
		shape.reset();
		for (int i = 0; i < NUM_POINTS; i++) {
			points[i].set(points[i].x + x, points[i].y + y);
			if (i == 0)
				shape.moveTo(points[i].x, points[i].y);
			shape.lineTo(points[i].x, points[i].y);
		}

	}

}
