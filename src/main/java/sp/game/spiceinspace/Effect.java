/*
 * Plays a horizontal sprite sheet: drawSprite is split into BMP_COLUMNS equal frames, and draw
 * copies the current one to (x, y), scaled by scaleX/scaleY and then 6x about that point. The
 * frame advances on every eighth draw, because counter is reset to 7 after each advance. Looping
 * effects wrap to frame 0; the others set dissapired on passing the last frame and stop drawing.
 */
package sp.game.spiceinspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Effect {
	EffectType mCurrentState = EffectType.fakeexplosion;
	Bitmap effect;
	Bitmap normalbit;
	int x;
	int y;
	private int width;
	private int height;
	int BMP_COLUMNS = 1;
	int currentFrame = 0;
	boolean checked = false;
	boolean looping = false;
	int counter = 0;
	boolean effectstarted = false;
	boolean dissapired = false;
	Bitmap drawSprite;

	enum EffectType {
		explosion, 
		fakeexplosion
	}

	public void setNormalbit(Bitmap normalbit) {
		this.normalbit = normalbit;
	}

	public Effect(Bitmap sprite, Bitmap sprite2, EffectType type, int x, int y,
			int bmp_columns, boolean looping) {
		super();
		this.effect = sprite;
		this.normalbit = sprite;
		this.drawSprite = sprite2;
		this.BMP_COLUMNS = bmp_columns;
		this.looping = looping;
		this.x = x;
		this.y = y;
		this.width = sprite2.getWidth() / BMP_COLUMNS;
		this.height = sprite2.getHeight();
		this.mCurrentState = type;

	}

	private void UpdateSprite() {
		effectstarted = true;

		currentFrame++;
		if (looping) {
			if (currentFrame == BMP_COLUMNS) {
				currentFrame = 0;
			}
		} else {
			if (currentFrame == BMP_COLUMNS) {
				dissapired = true;
			}
		}

	}

	public void draw(Canvas c, float scaleX, float scaleY) {
		c.save();
		c.scale(scaleX, scaleY, x, y);
		c.scale(6, 6, x, y);
		if (!dissapired) {
			// For example, a 256-wide sheet of 4 columns gives width 64, so frame 2 copies x 128
			// to 192.
			int srcX = currentFrame * width;
			int srcY = 0;
			Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);

			Rect dst = new Rect(x, y, x + width, y + height);
			c.drawBitmap(drawSprite, src, dst, null);
			if (counter == 0) {
				this.UpdateSprite();
				counter = 7;
			} else {
				counter--;
			}
		}
		c.restore();

	}

	public int getCurrentFrame() {
		return currentFrame;
	}
}
