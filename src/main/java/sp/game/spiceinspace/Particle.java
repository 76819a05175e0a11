package sp.game.spiceinspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * A bitmap left at one spot that fades by step of alpha on every draw; once faded out it is
 * dissapiread and GameView drops it.
 */
public class Particle {
	Bitmap bitmap;
	PointF position;
	int step;
	int alpha = 255;
	boolean dissapiread = false;
	Paint paint = new Paint();

	public Particle(Bitmap bitmap, PointF position, int step) {
		this.bitmap = bitmap;
		this.position = position;
		this.step = step;
	}

	public void Draw(Canvas c) {
		// Alpha falls before drawing. With step 51 the particle draws at 204, 153, 102 and 51,
		// then reaches 0 and is gone. A step of 255 or more never draws, and a step of 0 never
		// fades.
		alpha -= step;
		if (alpha <= 0) {
			dissapiread = true;
		} else {
			paint.setAlpha(alpha);
			c.drawBitmap(bitmap, position.x, position.y, paint);
		}
	}
}
