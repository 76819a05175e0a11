/*
 * Runs a scripted boss fight drawn on a Canvas once per frame. Spawn starts a mirrored flight
 * across the screen, and arriving triggers Attack, a dive to the right side at four times scale.
 * Landing the dive starts wiggle, which keeps retargeting the boss along a noisy circle. Draw
 * drives it all: it fades in a black backdrop and a colour-cycling overlay, moves the boss through
 * wiggle and UpdateAll, draws the bitmap and optionally the health bar. Damage shrinks the bar,
 * and die starts a fade-out, a black flash and scrolling credits, all counted in Draw calls rather
 * than elapsed time.
 */
package sp.game.spiceinspace;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.Random;

public class Boss {

	enum BossState {
		Normal,
		Dead,
		Flying,
		Hurt,
		Attack
		
	}

	/**
	 * Only Flying makes UpdateAll move the boss, and Dead stops both wiggle and UpdateAll in Draw.
	 */
	BossState mCurrentState = BossState.Normal;
	Bitmap mob;
	Bitmap drawMob;
	boolean MobEffectstarted = false;

	private Paint mPaint = new Paint();
	PointF position;
	int counter = 0;
	boolean drawHealth = false;
	Random rnd = new Random();

	int maxhealth = 100;
	int currenthealth = 0;

	int timesclicked = 0;
	int mpaintalpha = 0;
	float scale2 = 1;

	boolean textwinner = false;
	int textwinneralpha = 0;
	int scaledsize;
	float scale = 1;
	boolean firstattack = false;
	boolean spawned = false;
	boolean left = false;
	boolean died = false;
	int vanish = 255;
	float speed = 1;

	boolean up = false;
	/**
	 * Countdown index into points for the wiggle path; when it is 0, the next wiggle call rebuilds
	 * the path and restarts at NUM_POINTS.
	 */
	int i = 0;

	PointF[] points;
	float differencew;
	float differenceh;
	
	// healthbar.
	boolean damaged = true;
	/**
	 * Opacity of the red hit flash; drawHealth lowers it by 5 per draw.
	 */
	float alpha = 255;
	/**
	 * r is the light-green top half of the bar, green2 the darker bottom half of equal height,
	 * original the grey backing and outline, and r2 the span flashed red after a hit.
	 */
	Rect r, r2, original, green2;
	PointF[] newPoints;
	Paint originalP;
	Paint vanishp;
	Paint p;
	Paint blackflashp;
	Paint winner;
	Rect ff;
	Paint winner2;
	int screenw;
	int screenh;
	int NUM_POINTS = 300;

	int R = 40;
	Path pp;

	boolean attacking = false;
	/**
	 * Attack phase: 0 before Attack, 1 during the dive, and 2 once the dive lands, which makes
	 * wiggle act on every frame.
	 */
	int attackmove = 0;
	int blackBackAlpha = 0;
	boolean blackBackEnabled = false;
	int NUM_EDGES = 1;
	int blackflash = 0;
	/**
	 * Vertical offset shared by all winner text; it stays 0 while creditstime counts 300 frames,
	 * then drops by one per frame so the text scrolls up.
	 */
	int yCreditsRoll = 0;
	int creditstime = 0;

	Paint blackBack;

	public Boss(Bitmap mob, Context c, float differencew, float differenceh,
			int scaledsize) {

		setColor(Color.BLACK);

		// ObjectAnimator calls setColor through the property name "color", cycling mPaint from
		// black through orange, red and yellow back to black over ten seconds; Draw fades this
		// paint in as a full-screen overlay while attacking.
		ArgbEvaluator evaluator = new ArgbEvaluator();
		ObjectAnimator animator = ObjectAnimator.ofObject(this, "color",
				evaluator, Color.BLACK, Color.rgb(255, 178, 0), Color.RED,
				Color.YELLOW,Color.BLACK);
		animator.setDuration(10000).start();
		animator.setRepeatCount(ValueAnimator.INFINITE);

		// Parks the boss far off screen until Spawn places it.
		position = new PointF(-100000000, -1000000000);

		this.mob = mob;
		this.currenthealth = maxhealth;

		r2 = new Rect();

		WindowManager wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		screenw = display.getWidth();
		screenh = display.getHeight();

		this.differencew = differencew;
		this.differenceh = differenceh;

		points = new PointF[NUM_POINTS];

		// The full bar is screenh/20 tall and split into two halves; for example screenh 800 gives
		// a 40 px backing, with r on rows 0 to 20 and green2 on rows 20 to 40.
		this.r = new Rect(0, 0, screenw, screenh / 20 / 2);
		this.original = new Rect(0, 0, screenw, screenh / 20);
		this.green2 = new Rect(0, r.bottom, screenw, r.bottom * 2);
		this.newPoints = new PointF[NUM_POINTS];

		originalP = new Paint();
		vanishp = new Paint();

		p = new Paint();

		originalP.setColor(Color.rgb(205, 205, 205));
		originalP.setStyle(Style.FILL);

		p.setColor(Color.rgb(0, 220, 14));
		blackflashp = new Paint();
		blackflashp.setColor(Color.BLACK);
		p.setStyle(Style.FILL);
		// ending
		winner = new Paint();
		winner.setStyle(Style.FILL);
		winner.setColor(Color.WHITE);
		Typeface tf2 = Typeface.createFromAsset(c.getAssets(),
				"fonts/loser.TTF");
		winner.setTypeface(tf2);
		ff = new Rect();
		String tt = "This Is A Test";

		// Only used for its side effect on the field scaledsize, which Draw applies to the credits.
		// Below, scaledsize is the constructor argument, which sizes both title paints until then.
		setTextSizeForWidth(winner, screenw - screenw / 5, tt);

		winner.setTextSize(scaledsize);
		winner.getTextBounds(tt, 0, tt.length(), ff);
		// ENDING #2
		winner2 = new Paint();
		winner2.setStyle(Style.FILL);
		winner2.setColor(Color.WHITE);
		Typeface tf3 = Typeface.createFromAsset(c.getAssets(),
				"fonts/James.ttf");
		winner2.setTypeface(tf3);

		winner2.setTextSize(scaledsize);
		Log.e("hr", ff.bottom + "" + ff.height());

		p.setStrokeWidth(1);
		p.setAntiAlias(true);
		p.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 10));

		pp = new Path();
		blackBack = new Paint();
		blackBack.setColor(Color.BLACK);

		flyTo = new PointF(0, 0);
		wiggleTo = new PointF(0, 0);

		p.setAntiAlias(true);

		for (int i = 0; i < NUM_POINTS; i++) {
			points[i] = new PointF();
		}

		float[] arr = new float[NUM_EDGES];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = (R / NUM_EDGES) * (float) rnd.nextGaussian();
		}
		CatmullRomSpline spline = new CatmullRomSpline(arr);
		// Builds a noisy circle of 300 points about (300,300), with radius R plus a spline offset
		// whose control value is R/NUM_EDGES (integer 40) times a Gaussian sample.
		for (int i = 0; i < NUM_POINTS; ++i) {
			double a = (i * 2 * Math.PI) / NUM_POINTS;
			float r = R + spline.q(((float) i) / NUM_POINTS);
			float x = 300 + r * (float) Math.sin(a);
			float y = 300 + r * (float) Math.cos(a);
			points[i].set(x, y);
			if (i == 0)
				pp.moveTo(points[i].x, points[i].y);
			pp.lineTo(points[i].x, points[i].y);
		}
		m = new Matrix();

	}

	public void setColor(int color) {
		mPaint.setColor(color);
	}

	/**
	 * Measures the text at 48 px and scales linearly: text 400 px wide at 48 with a desired width
	 * of 800 gives 96. Only the field scaledsize is written, and the paint is left at size 48.
	 */
	private void setTextSizeForWidth(Paint paint, float desiredWidth,
			String text) {

		final float testTextSize = 48f;
		paint.setTextSize(testTextSize);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);

		// Calculate the desired size as a proportion of our testTextSize.
		float desiredTextSize = testTextSize * desiredWidth / bounds.width();

		scaledsize = (int) desiredTextSize;

	}

	PointF flyTo;
	PointF wiggleTo;

	/**
	 * Coordinates are truncated to whole numbers, so positions that start whole and move one unit
	 * per frame can match flyTo exactly. scale and scale2 feed the draw matrix, and a negative
	 * scale mirrors the bitmap.
	 */
	public void fly(float x1, float y1, float scale, float scale2) {
		this.flyTo.x = (int) x1;
		this.flyTo.y = (int) y1;
		mCurrentState = BossState.Flying;
		this.scale = scale;
		this.scale2 = scale2;
	}

	/**
	 * Starts just off the left edge at mid height and flies mirrored to just past the right edge;
	 * firstattack makes that arrival call Attack instead of stopping.
	 */
	public void Spawn() {
		this.position.set(0 - this.mob.getWidth(), screenh / 2);
		fly(screenw + mob.getWidth(), screenh / 2, -1, 1);
		spawned = true;
		this.firstattack = true;
		this.blackBackEnabled = true;
	}

	/**
	 * Jumps above the screen near the right edge, then flies down to the right side near mid
	 * height with both scales at 4; UpdateAll sets attackmove to 2 on arrival, which starts the
	 * wiggle.
	 */
	public void Attack() {
		Log.e("hrh", "te");
		this.position.set((int) (screenw - mob.getWidth() * differencew),
				(int) (0 - mob.getHeight() * differenceh * 4));
		fly(screenw - mob.getWidth() * differencew * 4 / 2, (screenh / 2)
				- (mob.getHeight()) * 4 * differenceh / 2, 4, 4);
		this.attackmove = 1;
	}

	/**
	 * While health is above zero, the hit subtracts health and shrinks the bar; the call after
	 * health reaches zero or below sets Dead instead. r2 keeps the pre-hit width, so the lost part
	 * shows red under the green. Example: screenw 1000, health 100 and Damage(10) leave 90, with r
	 * spanning 0 to 900.
	 */
	public void Damage(int i) {
		if (currenthealth <= 0) {
			mCurrentState = BossState.Dead;
		} else {
			r2.set(r.left, r.top, r.right, r.bottom * 2);
			this.alpha = 255;
			this.damaged = true;
			this.currenthealth -= i;
			double ii = 0;
			Log.e("h", "" + ii);
			r.set(0, 0, (int) (screenw * ((double) currenthealth / maxhealth)),
					screenh / 20 / 2);
			green2.set(r.left, r.bottom, r.right, r.bottom * 2);
		}
	}

	Matrix m;

	/**
	 * Sets wiggleTo as an offset from the current position; UpdateAll shifts wiggleTo with every
	 * position step, so the offset is kept.
	 */
	public void wigglefly(float x1, float y1, float time) {
		this.wiggleTo.x = this.position.x + (int) x1;
		this.wiggleTo.y = this.position.y + (int) y1;
	}

	/**
	 * Acts only in attack phase 2 and is called each frame from Draw. When i reaches 0, it draws a
	 * fresh noisy circle around (50,50) and restarts at 300 (the inner loops use a local i that
	 * hides the field). Each call then targets the next point from index 299 down to 0, offset to
	 * the right of centre. Because UpdateAll moves one unit per frame, the boss trails these
	 * targets rather than jumping to them.
	 */
	public void wiggle() {
		if (this.attackmove == 2) {
			attacking = true;
			if (i == 0) {
				float[] arr = new float[NUM_EDGES];
				this.i = NUM_POINTS;
				for (int i = 0; i < arr.length; i++) {
					arr[i] = (R / NUM_EDGES) * (float) rnd.nextGaussian();
				}

				CatmullRomSpline spline = new CatmullRomSpline(arr);
				for (int i = 0; i < NUM_POINTS; ++i) {
					double a = (i * 2 * Math.PI) / NUM_POINTS;
					float r = R + spline.q(((float) i) / NUM_POINTS);
					float x = 50 + r * (float) Math.sin(a);
					float y = 50 + r * (float) Math.cos(a);
					points[i].set(x, y);
				}

			}
			i--;

			fly(screenw - mob.getWidth() * 4 / 2 + points[i].x, (screenh / 2)
					- mob.getHeight() * 4 / 2 + points[i].y, 4, 4);
		}

	}

	public void die() {

		this.died = true;
	}

	/**
	 * Call once per frame; every fade, movement and scroll below advances by a fixed step per
	 * call.
	 */
	public void Draw(Canvas c, float scaleX, float scaleY) {
		if (spawned) {
			if (blackBackEnabled) {
				if (blackBackAlpha != 255) {
					// Backdrop opacity rises by one per frame and reaches full black after 255
					// frames.
					blackBackAlpha++;
				}
				blackBack.setAlpha(blackBackAlpha);
				c.drawPaint(blackBack);

			}
			if (attacking) {
				if (mpaintalpha != 255) {
					mpaintalpha++;
					mPaint.setAlpha(mpaintalpha);
				}
				c.drawPaint(this.mPaint);
			}
			if (spawned) {
				c.save();
				// The zoom pivots on the bitmap's unscaled centre, not on the scaled or mirrored
				// one.
				c.scale(scaleX, scaleY, this.position.x + mob.getWidth() / 2,
						this.position.y + mob.getHeight() / 2);

				// Movement stops only when Dead is set; die sets only died, so the fade below can
				// run while the boss still moves.
				if (mCurrentState != BossState.Dead) {
					wiggle();
					UpdateAll();
				}
				// Scale is applied before translation, so the bitmap grows from its top-left
				// corner at position; with scale -1 it is mirrored and lies left of position.x.
				m.setScale(this.scale, this.scale2);
				m.postTranslate(this.position.x, this.position.y);

				if (died) {

					// Vanish steps by 10 from 255 and goes below zero after 26 frames, drawn then
					// at alpha 0. Only then does the black flash start, and the credits appear once
					// the flash is fully opaque.
					if (vanish >= 0) {
						vanish -= 10;
						vanishp.setAlpha(Math.max(vanish, 0));
						c.drawBitmap(mob, m, vanishp);
					} else {
						if (blackflash != 255) {
							blackflash++;
						} else {
							textwinner = true;
						}
						blackflashp.setAlpha(blackflash);
						c.drawPaint(blackflashp);
					}

				} else {

					c.drawBitmap(mob, m, null);

				}
				c.restore();
				if (drawHealth) {

					drawHealth(c);

				}
			}
			if (textwinner) {
				c.save();
				if (textwinneralpha != 255) {
					textwinneralpha++;
					winner.setAlpha(textwinneralpha);
				}
				String f = "A Winner Is You";
				winner.getTextBounds(f, 0, f.length(), ff);
				// The size is reset each frame because the lines below change it temporarily; ff,
				// measured at scaledsize, sets the line spacing.
				winner.setTextSize(scaledsize);
				winner.getTextBounds(f, 0, f.length(), ff);

				drawText(c, winner, "A Winner Is you", yCreditsRoll);
				// Roll lines start a screen height below the title and appear only once scrolling
				// has begun; each sits ff.height() times its multiplier lower, and skipped
				// multipliers leave blank rows between groups.
				if (yCreditsRoll != 0) {

					drawText(c, winner, "A PROJECT BY", screenh + ff.bottom
							+ ff.height() + yCreditsRoll);

					drawText(c, winner2, "Dana Marlow", screenh + ff.bottom
							+ ff.height() * 3 + yCreditsRoll);

					winner.setTextSize(scaledsize - (scaledsize / 3));
					drawText(c, winner, "From The Highschool", screenh
							+ ff.bottom + ff.height() * 5 + yCreditsRoll);
					winner.setTextSize(scaledsize);

					drawText(c, winner2, "Northfield Academy", screenh + ff.bottom
							+ ff.height() * 7 + yCreditsRoll);

					drawText(c, winner, "Music by", screenh + ff.bottom
							+ ff.height() * 9 + yCreditsRoll);
					drawText(c, winner2, "TuneSmith", screenh + ff.bottom
							+ ff.height() * 11 + yCreditsRoll);

					drawText(c, winner, "Special Thanks", screenh + ff.bottom
							+ ff.height() * 15 + yCreditsRoll);
					winner2.setTextSize(scaledsize / 3);
					drawText(c, winner2,
							"Robin Hale ~ for inspiring me to create this game",
							screenh + ff.bottom + ff.height() * 16
									+ yCreditsRoll);

					drawText(c, winner2, "StackOverFlow Community", screenh
							+ ff.bottom + ff.height() * 17 + yCreditsRoll);

					drawText(c, winner2, "FXP Community", screenh + ff.bottom
							+ ff.height() * 18 + yCreditsRoll);
					drawText(c, winner2, "Crashlytics", screenh + ff.bottom
							+ ff.height() * 19 + yCreditsRoll);

					drawText(c, winner2,
							"and everyone who participated as a beta tester",
							screenh + ff.bottom + ff.height() * 21
									+ yCreditsRoll);

					winner2.setTextSize(scaledsize);
					drawText(c, winner2, "Huge Thanks!", screenh + ff.bottom
							+ ff.height() * 24 + yCreditsRoll);

					drawText(c, winner, "And Thank You", screenh + ff.bottom
							+ ff.height() * 26 + yCreditsRoll);
					drawText(c, winner, "For Playing!", screenh + ff.bottom
							+ ff.height() * 28 + yCreditsRoll);

				}

				c.restore();
				// Holds for 300 frames, then lowers the offset by one pixel with each later frame.
				if (creditstime == 300) {
					yCreditsRoll--;
				} else {
					creditstime++;
				}

			}

		}

	}

	/**
	 * Centres the text horizontally from its measured bounds; y2 shifts it from a point near the
	 * vertical centre. Bounds follow the paint's current size and typeface, so callers set those
	 * first.
	 */
	public static void drawText(Canvas canvas, Paint paint, String text, float y2) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int x = (canvas.getWidth() / 2) - (bounds.width() / 2);
		int y = (canvas.getHeight() / 2) - (bounds.height() / 2);
		canvas.drawText(text, x, y + y2, paint);
	}

	public void ShowHealth() {

		this.drawHealth = true;

	}

	public void HideHealth() {

		this.drawHealth = false;
	}

	/**
	 * The 0.6 horizontal scale followed by a translate of screenw/3 in scaled units shifts the bar
	 * by 0.2 of the screen, so it spans 20% to 80% of the width. Colours and style are set again
	 * each call because later steps switch the same paints to other colours and to stroke.
	 */
	private void drawHealth(Canvas c) {
		c.save();
		c.scale(0.6f, 1);
		c.translate(screenw / 3, 0);
		originalP.setColor(Color.rgb(205, 205, 205));
		originalP.setStyle(Style.FILL);
		c.drawRect(original, originalP);

		if (damaged) {
			// The flash is drawn at alpha 255 down to 0 in steps of 5 (52 draws), then reset and
			// turned off.
			if (alpha < 0) {
				alpha = 255;
				damaged = false;
			} else {
				Paint p2 = new Paint();
				p2.setColor(Color.RED);
				p2.setAlpha((int) alpha);
				p2.setStyle(Style.FILL);
				c.drawRect(r2, p2);
				alpha -= 5;
			}

		}

		p.setColor(Color.rgb(0, 220, 14));

		c.drawRect(r, p);
		p.setColor(Color.rgb(0, 182, 12));
		c.drawRect(green2, p);

		originalP.setColor(Color.BLACK);
		originalP.setStrokeWidth(2);
		originalP.setStyle(Style.STROKE);
		c.drawRect(original, originalP);

		c.restore();
	}

	/**
	 * Both ends are inclusive: min 1 and max 6 give nextInt(6)+1, so one of 1 to 6.
	 */
	public int randInt(int min, int max) {

		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}

	/**
	 * Steps each axis by speed on its own, so travel runs diagonally until one axis matches and
	 * then straight along the other.
	 */
	private void UpdateAll() {

		switch (mCurrentState) {
		case Flying:
			// Exact equality works because targets and starting positions are whole numbers and
			// speed is 1.
			if (flyTo.x == position.x && flyTo.y == position.y) {
				if (firstattack) {
					this.firstattack = false;
					Attack();
				} else {
					mCurrentState = BossState.Normal;
					// Arriving from the attack dive starts the wiggle.
					if (attackmove == 1) {
						attackmove = 2;
					}
				}

			} else {
				if (flyTo.x > position.x) {

					this.position.x += this.speed;
					this.wiggleTo.x += this.speed;

				} else if (flyTo.x < position.x) {
					this.position.x -= this.speed;
					this.wiggleTo.x -= this.speed;
				}
				if (flyTo.y > position.y) {
					this.position.y += this.speed;
					this.wiggleTo.y += this.speed;
				} else if (flyTo.y < position.y) {
					this.position.y -= this.speed;
					this.wiggleTo.y -= this.speed;
				}

				// Only the moving branch breaks here; the arrival branch falls through to default,
				// which only breaks.
				break;
			}

		default:
			break;
		}
	}

}
