package sp.game.spiceinspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

/**
 * An enemy. mob is the scaled bitmap that collisions and taps use; drawMob is the unscaled art,
 * drawn at six times size like Effect. GameView moves it by its Point; the mob keeps its state,
 * its own effect and, for a bomb, a horizontal sprite strip.
 */
public class Mob {

	enum MobEffect {
		flappy, comeback, follow, random, dissapire, noodle, expload, teleport
	}

	// An alien is knocked back for this many draws, KNOCKBACK_SPEED pixels to the right each.
	static final int KNOCKBACK = 20;
	static final int KNOCKBACK_SPEED = 15;

	MobEffect mCurrentState;
	Bitmap mob;
	Bitmap drawMob;
	Bitmap normalbit;
	int points;
	boolean MobEffectstarted;
	boolean destroyed;
	boolean destroycomplete;
	boolean dissapired;
	boolean explosionstarted;
	boolean draggingme;
	int timesclicked;
	int noodleamount;
	int side;
	int angle;
	int knockback;
	Point destroyedP;

	boolean sprite;
	boolean looping;
	boolean started;
	int BMP_COLUMNS;
	int currentFrame;
	int counter;
	private int width, height;

	Random rnd = new Random();

	public Mob(Bitmap mob, Bitmap drawMob, MobEffect e, int points) {
		Reset(mob, drawMob, e, points);
	}

	public Mob(Bitmap mob, Bitmap drawMob, MobEffect e, int points, int noodleamount) {
		Reset(mob, drawMob, e, points, noodleamount);
	}

	/**
	 * Sprite-strip mob of bmpColumns frames. A strip that is not started shows its first frame
	 * until destroy() lights it.
	 */
	public Mob(Bitmap mob, Bitmap drawMob, MobEffect e, int points, int bmpColumns,
			boolean looping, boolean started) {
		ResetAnimated(mob, drawMob, e, points, bmpColumns, looping, started);
	}

	public void Reset(Bitmap mob, Bitmap drawMob, MobEffect e, int points) {
		Reset(mob, drawMob, e, points, 0);
	}

	/**
	 * Every per-life field restarts here, so a pooled mob can be reused. A fresh destroyedP is
	 * made so the mob never shares the point last given to destroy.
	 */
	public void Reset(Bitmap mob, Bitmap drawMob, MobEffect e, int points, int noodleamount) {
		this.mob = mob;
		this.drawMob = drawMob;
		this.normalbit = mob;
		this.mCurrentState = e;
		this.points = points;
		this.noodleamount = noodleamount;
		MobEffectstarted = false;
		destroyed = false;
		destroycomplete = false;
		dissapired = false;
		explosionstarted = false;
		draggingme = false;
		timesclicked = 0;
		side = 0;
		angle = 0;
		knockback = 0;
		destroyedP = new Point();
		sprite = false;
		looping = false;
		started = false;
		BMP_COLUMNS = 1;
		currentFrame = 0;
		counter = 0;
		width = drawMob.getWidth();
		height = drawMob.getHeight();
	}

	public void ResetAnimated(Bitmap mob, Bitmap drawMob, MobEffect e, int points, int bmpColumns,
			boolean looping, boolean started) {
		Reset(mob, drawMob, e, points, 0);
		this.sprite = true;
		this.looping = looping;
		this.started = started;
		this.BMP_COLUMNS = bmpColumns;
		// One frame's width: a 480-pixel strip with 6 columns gives 80. Integer division drops any
		// remainder.
		width = drawMob.getWidth() / BMP_COLUMNS;
	}

	public void startMobEffect() {
		MobEffectstarted = true;
		switch (mCurrentState) {
		case comeback:
			knockback = KNOCKBACK;
			break;
		case random:
			// Picks side 1 to 4; 0 means none has been picked.
			side = rnd.nextInt(4) + 1;
			break;
		default:
			break;
		}
	}

	/**
	 * A further tap on a mob whose effect runs: an alien is knocked back again.
	 */
	public void repeatMobEffect() {
		if (mCurrentState == MobEffect.comeback) {
			// Restarting sets knockback back to the full KNOCKBACK rather than adding to it.
			startMobEffect();
		}
	}

	/**
	 * Destroys the mob at p, which replaces the point of its own that each Reset gives it as
	 * getDestroyedP(); a strip that waits is lit and plays.
	 */
	public void destroy(Point p) {
		destroyed = true;
		destroyedP = p;
		started = true;
	}

	private void UpdateSprite() {
		currentFrame++;
		if (currentFrame == BMP_COLUMNS) {
			if (looping) {
				currentFrame = 0;
			} else {
				destroycomplete = true;
			}
		}
	}

	public void draw(Canvas c, Point p, float scaleX, float scaleY) {
		c.save();
		// Both scales are taken around p, so p stays fixed and the art's top-left corner lands on
		// it.
		c.scale(scaleX, scaleY, p.x, p.y);
		c.scale(6, 6, p.x, p.y);
		if (mCurrentState == MobEffect.flappy && MobEffectstarted) {
			// A tapped bird tumbles until it faces down.
			if (angle > -90) {
				// Five degrees a draw, so the bird faces down after 18 draws and then stays there.
				angle -= 5;
			}
			// The centre is in unscaled art pixels, because the canvas is already scaled.
			c.rotate(angle, p.x + width / 2f, p.y + height / 2f);
		}
		if (sprite) {
			int srcX = currentFrame * width;
			Rect src = new Rect(srcX, 0, srcX + width, height);
			Rect dst = new Rect(p.x, p.y, p.x + width, p.y + height);
			c.drawBitmap(drawMob, src, dst, null);
			if (started) {
				// The first started draw advances at once; after that a frame advances every 8
				// draws, about 7.5 frames a second at 60 FPS.
				if (counter == 0) {
					UpdateSprite();
					counter = 7;
				} else {
					counter--;
				}
			}
		} else {
			// A noodle is noodleamount copies side by side.
			for (int i = 0; i < Math.max(1, noodleamount); i++) {
				c.drawBitmap(drawMob, p.x + width * i, p.y, null);
			}
		}
		c.restore();

		// The push comes after drawing, so it shows on the next draw. A destroyed mob is never
		// pushed, and when the push ends the effect ends too, so a later tap can start it again.
		if (knockback > 0 && !destroyed) {
			p.x += KNOCKBACK_SPEED;
			knockback--;
			if (knockback == 0) {
				MobEffectstarted = false;
			}
		}
	}

	public Bitmap getMob() {
		return mob;
	}

	public MobEffect getmCurrentState() {
		return mCurrentState;
	}

	public int getPoints() {
		return points;
	}

	public Bitmap getNormalbit() {
		return normalbit;
	}

	public void setNormalbit(Bitmap normalbit) {
		this.normalbit = normalbit;
	}

	public int getTimesclicked() {
		return timesclicked;
	}

	public void setTimesclicked(int timesclicked) {
		this.timesclicked = timesclicked;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public Point getDestroyedP() {
		return destroyedP;
	}
}
