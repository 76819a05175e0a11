/*
 * Draws a level-progress strip: the avatar marker at xavatar, the map bitmap starting one avatar
 * width in, and avatar2 at the map's far end, all at 6x and then scaleX/scaleY. Each step() moves
 * the marker distance/maxSteps to the right until it reaches distance, which is the map width plus
 * avatar2's width. For example, a map 100 wide, avatar2 20 wide and maxSteps 60 give step 2, so 60
 * steps cover 120.
 */
package sp.game.spiceinspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class CustomMap {
	Bitmap avatar, avatar2;
	Bitmap map;
	float xavatar = 0;
	float yavatar = 0;
	int maxSteps = 0;
	int distance = 0;
	float step = 0;

	public CustomMap(Bitmap avatar, Bitmap avatar2, Bitmap map, int maxSteps) {
		super();
		this.avatar = avatar;
		this.map = map;
		this.maxSteps = maxSteps;
		distance = map.getWidth() + avatar2.getWidth();
		step = (float) distance / maxSteps;
		this.avatar2 = avatar2;
	}

	public void Draw(Canvas c, float scaleX, float scaleY) {
		c.save();
		c.scale(6, 6, 0, 0);
		c.scale(scaleX, scaleY);
		c.drawBitmap(map, avatar.getWidth(), 0, null);
		c.drawBitmap(avatar2, avatar.getWidth() + map.getWidth(), 0, null);
		c.drawBitmap(avatar, xavatar, yavatar, null);
		c.restore();
	}

	public void step() {
		if (xavatar < distance) {
			xavatar += step;
		}
	}

	public void reset(Bitmap avatar, Bitmap avatar2, Bitmap map, int maxSteps) {

		xavatar = 0;
		yavatar = 0;
		this.avatar = avatar;
		this.avatar2 = avatar2;
		this.map = map;
		this.maxSteps = maxSteps;
		distance = map.getWidth() + avatar2.getWidth();
		step = (float) distance / maxSteps;

	}

	public void reset() {

		xavatar = 0;
		yavatar = 0;

	}

}
