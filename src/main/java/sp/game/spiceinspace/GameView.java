/*
 * Runs a side-scrolling tap game on a SurfaceView, where each onDraw first advances the game
 * through UpdateAll and then paints the background, particles, boss, player, mobs, effects, items
 * and the score or game-over screen. UpdateAll moves everything, tests pixel-accurate collisions
 * against the player's heart bitmap, turns star particles that reach the score text into points,
 * changes level at 35, 70 and 100 points, and spawns or recycles mobs. onTouchEvent lets taps
 * destroy mobs, collect coins, drag bombs and restart after death. Mobs, items, effects and
 * particles live in concurrent maps whose point keys are also their live positions, and both the
 * draw path and touch handling read and change these maps. Bitmaps are scaled from a 720 by 1280
 * reference to the screen, and those used in collisions have their alpha bytes cached in pixels,
 * so putPixels must run on the final object of each such bitmap.
 */
package sp.game.spiceinspace;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class GameView extends SurfaceView  {

	GameLoopThread gameLoopThread;
	SurfaceHolder holder;
	/**
	 * True while a bomb mob is being dragged by the finger. CurrentMobEntry then holds that entry,
	 * and ACTION_UP or ACTION_POINTER_UP clears both together.
	 */
	boolean dragging = false;
	boolean reachfirst = false;
	Iterator it;
	/**
	 * Set once the dead player's counter has beaten the stored best. It switches the game-over art
	 * to lostNew and is cleared when the player restarts.
	 */
	boolean newBest = false;
	Paint mPaint = new Paint();

	/**
	 * Target of the ObjectAnimator built in the constructor, which finds this setter through the
	 * property name "color" and cycles mPaint through five colours. onDraw fills the screen with
	 * mPaint at alpha 75 while the drugs item effect runs.
	 */
	public void setColor(int color) {
		mPaint.setColor(color);
	}

	Rect score_bounds = new Rect();
	/**
	 * Both pools allow one stream, so playing a sound while another plays in the same pool stops
	 * one of them. Every effect sound below is loaded into soundPool.
	 */
	SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	SoundPool soundPool2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	int hit;
	int pass ;
	int birdsound;
	int cloudsound;
	int finalexplosion ;
	/**
	 * Counts normal spawns down from 5. At 0 the next spawn or recycle slot is the bomb slot and
	 * the counter goes back to 5, so one slot in six is a bomb slot. Only on level 4 does that
	 * slot produce a bomb.
	 */
	int bombcounter;
	int destroy;
	int aliensound;
	int alienexpload;
	int bigexplosion;
	/**
	 * Alpha of the white full-screen flash. Level changes set it to 255, and each onDraw lowers it
	 * by 15, so 255 fades out over 17 frames.
	 */
	int flash = 0;
	int particlesound;
	/**
	 * spawnMob adds a mob only while MobCounter is below maxMob. Level changes and restarts set
	 * MobCounter to 0, giving five spawn slots. After that the existing mobs are only recycled by
	 * UpdateReset. A bomb slot on levels 1 to 3 uses up a slot without adding a mob.
	 */
	int maxMob = 5;
	int MobCounter = 1;
	int mobcounter = 0;

	/**
	 * Reference layout size. differencew and differenceh are the real screen size divided by
	 * these, so a 1080 by 1920 screen gives 1.5 for both.
	 */
	int normalw = 720;
	int normalh = 1280;


	int scaledSize;
	MediaPlayer mediaPlayer;
	MediaPlayer mediaPlayer2;
	MediaPlayer mediaPlayer3;
	int LEVEL = 1;
	int remix;

	Handler handler;
	/**
	 * getPixels replaces this buffer on every call, and the array it returns belongs to the buffer
	 * made in that call.
	 */
	ByteBuffer buffer;
	Bitmap bossBit;
	Bitmap drawpartic;
	Iterator<Map.Entry<PointF, Rect>> entriesRec2;
	Iterator<Map.Entry<PointF, Rect>> RectParticleEntry;
	Iterator<Map.Entry<PointF, Cloud>> CloudParticleEntry;
	Map.Entry<Point, Mob> CurrentMobEntry;

	/**
	 * Live mobs. Each Point key is also the mob's position and is moved in place. Because Point's
	 * hash follows x and y, entries are reached by iterating or clearing the map, never by get or
	 * remove with a key.
	 */
	ConcurrentHashMap<Point, Mob> spawned = new ConcurrentHashMap<Point, Mob>();
	ConcurrentHashMap<Point, Mob> died = new ConcurrentHashMap<Point, Mob>();
	ConcurrentHashMap<Point, Item> spawnedItems = new ConcurrentHashMap<Point, Item>();
	/**
	 * Level 2 background squares. The key is the top-left corner, and the Rect holds the side
	 * length in right and bottom, so bottom is the size.
	 */
	ConcurrentHashMap<PointF, Rect> RectParticle = new ConcurrentHashMap<PointF, Rect>();
	/**
	 * Level 1 background clouds, keyed by a position that updateBack moves together with the
	 * cloud's own shape.
	 */
	ConcurrentHashMap<PointF, Cloud> CloudParticle = new ConcurrentHashMap<PointF, Cloud>();
	ConcurrentHashMap<PointF, Cloud> DeadCloud = new ConcurrentHashMap<PointF, Cloud>();
	ConcurrentHashMap<PointF, Rect> DeadParticle = new ConcurrentHashMap<PointF, Rect>();
	/**
	 * Effects, keyed by the point Explosion was given. UpdateMovement finds a comeback mob's
	 * electric explosion again through that mob's destroyed point.
	 */
	ConcurrentHashMap<Point, Effect> Effects = new ConcurrentHashMap<Point, Effect>();
	/**
	 * Alpha bytes of each bitmap that takes part in collisions, keyed by the bitmap object.
	 * isCollisionDetected reports no hit when either bitmap is missing here.
	 */
	ConcurrentHashMap<Bitmap, byte[]> pixels = new ConcurrentHashMap<Bitmap, byte[]>();

	/**
	 * Extra speed added to mobs, items, background and stars. UpdateMovement sets it to 100 and at
	 * once takes off 0.5, giving 99.5 while the fast-forward effect runs, and sets it to 0
	 * otherwise.
	 */
	float rocketspeed = 0;

	Context c;
	BitmapFactory.Options options;
	Paint flashp;
	int screenw;
	int screenh;
	float differencew;
	float differenceh;
	MediaPlayer sky;
	MediaPlayer space;
	MediaPlayer winner;
	MediaPlayer hell;
	MediaPlayer boss;
	Bitmap sprite;
	Bitmap heart;
	Bitmap electricExplosion;
	Bitmap normalexplison;
	Bitmap lost;
	Bitmap lostNew;
	Bitmap alien;
	Bitmap meatball;
	Bitmap noodle;
	Bitmap bird;
	Bitmap devil;
	Bitmap fireball;
	Bitmap avatar;
	Bitmap spaceavatar;
	Bitmap hellavatar;
	Bitmap bossavatar;
	Bitmap map;
	CustomMap m;
	Bitmap hellcloud;
	Bitmap coin;
	Bitmap partic;
	Bitmap fire;
	Bitmap smoke;
	Bitmap asteroid;
	Bitmap bomb;
	Bitmap goldasteroid;
	Bitmap mushroom;
	Bitmap drug;
	Bitmap rocket;
	Bitmap drawsprite;
	Bitmap drawasteroid;
	Bitmap drawalien;
	Bitmap drawmeatball;
	Bitmap drawnoodle;
	Bitmap drawcloud;
	Bitmap drawbird;
	Bitmap drawdevil;
	Bitmap drawfireball;
	Bitmap drawExplosion;
	Bitmap drawElectricExplosion;
	Bitmap drawbomb;
	Bitmap drawgoldasteroid;
	Bitmap drawrocket;
	Bitmap drawcoin;
	Bitmap drawdrug;
	Bitmap drawmushroom;
	Bitmap flappedBird;
	Spicy player;
	Paint pshader;
	Paint pBlock;

	/**
	 * Loads everything up front: music, the stored best score, bitmaps in three stages (decode,
	 * enlarge, fit to screen), collision masks, sounds and text paints. It then creates the loop
	 * thread, which the surface callback starts and stops.
	 */
	public GameView(Context c) {
		super(c);
		
		this.c = c;
		activity=(GameActivity) c;
		options = new BitmapFactory.Options();

		setColor(Color.rgb(0, 0, 51));
		ArgbEvaluator evaluator = new ArgbEvaluator();
		// Animates mPaint through the five colours over 5000 ms by calling setColor on this view.
		ObjectAnimator o = ObjectAnimator.ofObject(this, "color", evaluator,
				Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW,
				Color.MAGENTA);
		o.setDuration(5000).start();
		o.setRepeatCount(ObjectAnimator.INFINITE);

		// Decoding asks for ALPHA_8. FitAllDevices converts to ALPHA_8 outright, and the collision
		// code reads one alpha byte per pixel.
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		ScoreParticleP = new PointF();
		NewScoreParticleP = new PointF();
		setKeepScreenOn(true);

		flashp = new Paint();
		flashp.setColor(Color.WHITE);
		flashp.setStyle(Paint.Style.FILL);
		
		WindowManager wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenw = display.getWidth();
		screenh = display.getHeight();
		// Both ratios are screen size over the 720 by 1280 reference and scale every fitted bitmap
		// and many draw calls.
		differencew = (float) screenw / normalw;
		differenceh = (float) screenh / normalh; 

		// MediaPlayer.create returns null when it fails, so each track is created again until a
		// player exists. Only sky starts here; UpdateLevel and the win start the others.
		try {
			sky = MediaPlayer.create(c, R.raw.sky);
			while (sky == null){
				sky = MediaPlayer.create(c,R.raw.sky);
			}
			sky.setLooping(true);
			if (sky != null) {
				sky.start();
			}
		} catch (Exception e) {
		}

		try {
			space = MediaPlayer.create(c, R.raw.space);
			while (space == null){
				space = MediaPlayer.create(c,R.raw.space);
			}
			space.setLooping(true);
		} catch (Exception e) {
		}
		try {
			winner = MediaPlayer.create(c, R.raw.winner);
			while (winner == null){
				winner = MediaPlayer.create(c,R.raw.winner);
			}
			winner.setLooping(true);
		} catch (Exception e) {
		}
		try {
			hell = MediaPlayer.create(c, R.raw.hell);
			while (hell == null){
				hell = MediaPlayer.create(c,R.raw.hell);
			}
			hell.setLooping(true);
		} catch (Exception e) {
		}
		try {
			boss = MediaPlayer.create(c, R.raw.boss);
			while (boss == null){
				boss = MediaPlayer.create(c,R.raw.boss);
			}
			boss.setLooping(true);
		} catch (Exception e) {
		}

		// The best score is stored under "score". UpdateLevel, UpdateAll and the death path write
		// to the same file and key.
		SharedPreferences prefs = c.getSharedPreferences(
				"Sp.game.spiceinspace", Context.MODE_PRIVATE);
		bestScore = prefs.getInt("score", 0);
		sprite = BitmapFactory.decodeResource(getResources(), R.drawable.sprite,options); 

		heart = BitmapFactory.decodeResource(getResources(), R.drawable.heart, options);

		newboss = new Boss(sprite, c, differencew, differenceh, c.getResources().getDimensionPixelSize(R.dimen.myFontSize));

		explosionheart = BitmapFactory.decodeResource(getResources(), R.drawable.explosionheart,options);

		currentSpeed = new PointF(0f, 0f);
		currentDirection = new Point(0, 0);
		currentPosition = new Point(350, 350);

		electricExplosion = BitmapFactory.decodeResource(getResources(), R.drawable.effect_explosion,options);
		normalexplison = BitmapFactory.decodeResource(getResources(), R.drawable.effect_explosion2,options);
		lost = BitmapFactory.decodeResource(getResources(), R.drawable.gameover,options);
		lostNew = BitmapFactory.decodeResource(getResources(), R.drawable.gameovernew,options);
		alien = BitmapFactory.decodeResource(getResources(), R.drawable.mob_alien,options);
		meatball = BitmapFactory.decodeResource(getResources(),R.drawable.mob_meatball,options);
		noodle = BitmapFactory.decodeResource(getResources(),R.drawable.mob_spagheti,options);
		bird = BitmapFactory.decodeResource(getResources(), R.drawable.mob_bird,options);
		devil = BitmapFactory.decodeResource(getResources(), R.drawable.mob_devil,options);
		fireball = BitmapFactory.decodeResource(getResources(),R.drawable.mob_fireball,options);
		avatar = BitmapFactory.decodeResource(getResources(), R.drawable.avatar,options);
		spaceavatar = BitmapFactory.decodeResource(getResources(),R.drawable.alienavatar,options);
		hellavatar = BitmapFactory.decodeResource(getResources(), R.drawable.satanavatar,options);
		bossavatar = BitmapFactory.decodeResource(getResources(), R.drawable.bossavatar,options);
		map = BitmapFactory.decodeResource(getResources(), R.drawable.map,options);
		m = new CustomMap(avatar, spaceavatar, map, 35);
		hellcloud = BitmapFactory.decodeResource(getResources(),R.drawable.mob_hellcloud,options);
		coin = BitmapFactory.decodeResource(getResources(), R.drawable.item_coin,options);
		partic = BitmapFactory.decodeResource(getResources(),R.drawable.particle_star,options);
		fire = BitmapFactory.decodeResource(getResources(),R.drawable.particle_fire,options);
		smoke = BitmapFactory.decodeResource(getResources(),R.drawable.particle_smoke,options);
		asteroid = BitmapFactory.decodeResource(getResources(),R.drawable.mob_astroid,options);
		bomb = BitmapFactory.decodeResource(getResources(),R.drawable.mob_spacebomb,options);
		goldasteroid = BitmapFactory.decodeResource(getResources(),R.drawable.mob_goldastroid,options);
		mushroom = BitmapFactory.decodeResource(getResources(),R.drawable.item_mushroom,options);
		Log.e(mushroom.getRowBytes()+"",mushroom.getRowBytes()+"");
		drug = BitmapFactory.decodeResource(getResources(),R.drawable.item_not,options);
		rocket = BitmapFactory.decodeResource(getResources(),R.drawable.item_rocket,options);

		// Copies taken before the enlarging below. Each mob, item and the player receive both the
		// enlarged bitmap and this unscaled copy.
		drawsprite = Bitmap.createBitmap(sprite);
		drawasteroid = Bitmap.createBitmap(asteroid);
		drawalien = Bitmap.createBitmap(alien);
		drawmeatball = Bitmap.createBitmap(meatball);
		drawnoodle = Bitmap.createBitmap(noodle);
		drawcloud = Bitmap.createBitmap(hellcloud);
		drawbird = Bitmap.createBitmap(bird);
		drawdevil = Bitmap.createBitmap(devil);
		drawfireball = Bitmap.createBitmap(fireball);
		// These two are the same decoded objects, not copies, and stay unscaled. This is why
		// Explosion multiplies their size by 6 and by the screen ratio itself.
		drawExplosion = normalexplison;
		drawElectricExplosion = electricExplosion;
		drawbomb = Bitmap.createBitmap(bomb);
		drawgoldasteroid = Bitmap.createBitmap(goldasteroid);
		drawrocket = Bitmap.createBitmap(rocket);
		drawcoin = Bitmap.createBitmap(coin);
		drawdrug = Bitmap.createBitmap(drug);
		drawmushroom= Bitmap.createBitmap(mushroom);
		
		// Enlarges by whole factors with filtering off, which keeps hard pixel edges: player and
		// heart by 3, particles by 2, mobs by 6, items by 4.
		heart = Bitmap.createScaledBitmap(heart, heart.getWidth() * 3,heart.getHeight() * 3, false);
		sprite = Bitmap.createScaledBitmap(sprite, sprite.getWidth() * 3,sprite.getHeight() * 3, false);
		partic = Bitmap.createScaledBitmap(partic, partic.getWidth() * 2,partic.getHeight() * 2, false);
		fire = Bitmap.createScaledBitmap(fire, fire.getWidth() * 2,fire.getHeight() * 2, false);
		smoke = Bitmap.createScaledBitmap(smoke, smoke.getWidth() * 2, smoke.getHeight() * 2, false);
		alien = Bitmap.createScaledBitmap(alien, alien.getWidth() * 6,alien.getHeight() * 6, false);
		asteroid = Bitmap.createScaledBitmap(asteroid,asteroid.getWidth() * 6, asteroid.getHeight() * 6, false);
		noodle = Bitmap.createScaledBitmap(noodle, noodle.getWidth() * 6,noodle.getHeight() * 6, false);
		meatball = Bitmap.createScaledBitmap(meatball,meatball.getWidth() * 6, meatball.getHeight() * 6, false);
		bird = Bitmap.createScaledBitmap(bird, bird.getWidth() * 6,bird.getHeight() * 6, false);
		devil = Bitmap.createScaledBitmap(devil, devil.getWidth() * 6,devil.getHeight() * 6, false);
		fireball = Bitmap.createScaledBitmap(fireball,fireball.getWidth() * 6, fireball.getHeight() * 6, false);
		hellcloud = Bitmap.createScaledBitmap(hellcloud,hellcloud.getWidth() * 6, hellcloud.getHeight() * 6, false);
		bomb = Bitmap.createScaledBitmap(bomb, bomb.getWidth() * 6,bomb.getHeight() * 6, false);
		goldasteroid = Bitmap.createScaledBitmap(goldasteroid,goldasteroid.getWidth() * 6, goldasteroid.getHeight() * 6,false);
		mushroom = Bitmap.createScaledBitmap(mushroom,mushroom.getWidth() * 4, mushroom.getHeight() * 4,false);
		coin = Bitmap.createScaledBitmap(coin, coin.getWidth() * 4,coin.getHeight() * 4, false);
		drug= Bitmap.createScaledBitmap(drug,drug.getWidth() * 4, drug.getHeight() * 4,false);
		rocket= Bitmap.createScaledBitmap(rocket,rocket.getWidth() * 4, rocket.getHeight() * 4,false);



		// Fitting runs after enlarging. A 20 pixel mob becomes 120 and then 180 on a 1.5 ratio
		// screen, and the result is converted to ALPHA_8.
		alien = FitAllDevices(alien);
		meatball = FitAllDevices(meatball);
		noodle = FitAllDevices(noodle);
		hellcloud = FitAllDevices(hellcloud);
		bird = FitAllDevices(bird);
		devil = FitAllDevices(devil);
		fireball = FitAllDevices(fireball);
		coin = FitAllDevices(coin);
		// explosionheart is fitted without being enlarged first. partic, fire and smoke are never
		// fitted, so particle size does not follow the screen size.
		explosionheart = FitAllDevices(explosionheart);
		mushroom = FitAllDevices(mushroom);
		drug = FitAllDevices(drug);
		rocket = FitAllDevices(rocket);
		bomb = FitAllDevices(bomb);

		asteroid = FitAllDevices(asteroid);
		goldasteroid = FitAllDevices(goldasteroid);

		sprite = FitAllDevices(sprite);
		heart = FitAllDevices(heart);
		// The fitted bird turned by -90 degrees. A tapped bird swaps its mob bitmap to this, and
		// it is registered below so collisions keep working after the swap.
		flappedBird = RotateBitmap(bird, -90);

		player = new Spicy(sprite, drawsprite, heart);

		// load returns the sound IDs that later play calls use.
		hit = soundPool.load(c, R.raw.hit, 1); 
		pass = soundPool.load(c, R.raw.win, 1);
		birdsound = soundPool.load(c, R.raw.bird, 1);
		cloudsound = soundPool.load(c, R.raw.cloud, 1);
		finalexplosion = soundPool.load(c, R.raw.finalexplosion, 1);
		destroy = soundPool.load(c, R.raw.destroy, 1);
		aliensound = soundPool.load(c, R.raw.alien, 1);
		alienexpload = soundPool.load(c, R.raw.explosion2, 1);
		bigexplosion = soundPool.load(c, R.raw.explosion, 1);

		// The level 1 background gradient. Level changes and restart swap the shader on this same
		// paint.
		pshader = new Paint();
		pshader.setShader(new LinearGradient(0, 0, 0, screenh, Color.rgb(100,
				55, 140), Color.rgb(100, 91, 232), Shader.TileMode.MIRROR));

		// single frame of the animated bomb, used for collisions
		normalbomb = Bitmap.createBitmap(
				bomb, 0, 0, bomb.getWidth()/5, bomb.getHeight());


		// normalexp is first enlarged and fitted like the mobs.
		normalelectric = drawElectricExplosion;
		// the blast's collision mask: one frame of the strip, scaled like the mobs
		normalexp = FitAllDevices(Bitmap.createScaledBitmap(drawExplosion,
				drawExplosion.getWidth() * 6, drawExplosion.getHeight() * 6, false));
		// Resizes the fitted strip to a fifth of its width at full height. That is the size one of
		// the five frames Explosion uses would have on screen.
		normalexp = Bitmap.createScaledBitmap(
				normalexp, normalexp.getWidth()/5, normalexp.getHeight(), true);
		// Registration must come after the last reassignment of each bitmap, because pixels is
		// keyed by the object. An earlier bitmap object would not match the one used at collision
		// time.
		alien = putPixels(alien);
		meatball = putPixels(meatball);
		noodle = putPixels(noodle);
		
		flappedBird= putPixels(flappedBird);
		hellcloud = putPixels(hellcloud);

		bird = putPixels(bird);
		devil = putPixels(devil);
		fireball = putPixels(fireball);
		normalbomb = putPixels(normalbomb);
		normalexp = putPixels(normalexp);
		mushroom = putPixels(mushroom);
		drug = putPixels(drug);
		rocket = putPixels(rocket);

		bomb = putPixels(bomb);

		asteroid = putPixels(asteroid);
		goldasteroid = putPixels(goldasteroid);

		heart = putPixels(heart);

		// pBlock's alpha is set again for each background square or cloud in onDraw.
		pBlock = new Paint();
		pBlock.setColor(Color.WHITE);
		pBlock.setStyle(Paint.Style.FILL);

		// Translucent white text at a size scaled to the screen width.
		beta = new Paint();
		beta.setColor(Color.WHITE);
		beta.setTextSize((int) (60 * differencew));
		tf2 = Typeface.createFromAsset(c.getAssets(), "fonts/font.TTF");
		beta.setTypeface(tf2);
		beta.setStyle(Paint.Style.FILL);
		beta.setAlpha(60);
		
		ff = new Rect();
		
		this.tt = "\t";
		beta.getTextBounds(this.tt, 0, this.tt.length(), ff);

		// pp1 and pp2 fill white, pp4 and pp3 stroke black with the same font. Drawing each pair
		// on the same spot gives outlined text: pp1 with pp4 for the score, pp2 with pp3 on the
		// game-over screen.
		tf1 = Typeface.createFromAsset(c.getAssets(), "fonts/loser.TTF");
		pp2 = new Paint();
		pp1 = new Paint();
		pp1.setTextSize(75);
		pp1.setTypeface(tf1);
		pp1.setColor(Color.WHITE);
		pp1.setStyle(Paint.Style.FILL);

		pp1.setShadowLayer(0f, 0f, 0f, 0);
		pp1.setStrokeWidth(4);

		pp2.setTextSize(50);
		pp2.setTypeface(tf1);
		pp2.setColor(Color.WHITE);
		pp2.setStyle(Paint.Style.FILL);
		pp2.setShadowLayer((int) (5f*differencew), 0f, 0f, Color.BLACK);

		pp3 = new Paint();
		pp3.setTextSize(50);
		pp3.setTypeface(tf1);
		pp3.setColor(Color.BLACK);
		pp3.setStyle(Paint.Style.STROKE);
		pp3.setShadowLayer((int) (5f*differencew), 0f, 0f, Color.BLACK);
		// The second shadow call removes the shadow set just before, so pp3 draws without a
		// shadow.
		pp3.setShadowLayer(0f, 0f, 0f, 0);
		pp3.setStrokeWidth(3);

		pp4 = new Paint();
		pp4.setTextSize(75);

		pp4.setTypeface(tf1);
		pp4.setColor(Color.BLACK);
		pp4.setStyle(Paint.Style.STROKE);

		pp4.setShadowLayer(0f, 0f, 0f, 0);
		pp4.setStrokeWidth(4);

		text = counter + "";
		String tt="This Is A Test";
		// Fits the test string to four fifths of the screen width. The result lands in scaledSize,
		// which the next lines turn into the two text sizes.
		setTextSizeForWidth(pp4, screenw - screenw / 5, tt);

		// With scaledSize 125, the large paints get 125 + 41 = 166 and the small ones 125 - 41 -
		// 12 = 72, all integer division.
		pp4.setTextSize(scaledSize + scaledSize / 3);
		pp3.setTextSize(scaledSize - scaledSize / 3 - scaledSize / 10);

		pp1.setTextSize(scaledSize + scaledSize / 3);
		pp2.setTextSize(scaledSize - scaledSize / 3 - scaledSize / 10);

		// Measures the starting score "0" at the score paint size. Half of its height and width
		// make the target box that stars must reach in scoreUpdate.
		pp4.getTextBounds(text, 0, text.length(), score_bounds);
		score_text_height = score_bounds.height() / 2;
		score_text_width = score_bounds.width() / 2;
		// Stars fly toward the top centre, just above the screen edge.
		ScoreParticleP.x = screenw / 2;
		ScoreParticleP.y = -5;

		gameLoopThread = new GameLoopThread(this);
		requestFocus();
		setFocusableInTouchMode(true);
		holder = getHolder();

		// The loop thread lives only while the surface exists. It is stopped on destroy and
		// started again on create.
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// join is repeated until it returns without interruption, so the callback does not
				// return while the thread still runs.
				boolean retry = true;
				gameLoopThread.setRunning(false);
				while (retry) {
					try {
						gameLoopThread.join();
						retry = false;
					} catch (InterruptedException e) {
					}
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// A finished Thread cannot be started again, so a new GameLoopThread replaces a
				// terminated one.
				if (gameLoopThread.getState() == Thread.State.TERMINATED) {
					gameLoopThread = new GameLoopThread(GameView.this);
				}
				gameLoopThread.setRunning(true);
				gameLoopThread.start();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
		});

	}

	/**
	 * Measures the text at size 48 and scales that size by the wanted width. It sets scaledSize
	 * and leaves the paint at 48. For example, an 864 pixel target and a 300 pixel measured width
	 * give 48 × 864 / 300 = 138.24, cast to 138, minus 13 (a tenth) = 125.
	 */
	private void setTextSizeForWidth(Paint paint, float desiredWidth,
			String text) {

		// Pick a reasonably large value for the test.
		final float testTextSize = 48f;
		paint.setTextSize(testTextSize);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);

		// Calculate the desired size as a proportion of our testTextSize.
		float desiredTextSize = testTextSize * desiredWidth / bounds.width();
		scaledSize = (int) desiredTextSize;
		scaledSize = scaledSize - scaledSize / 10;

	}

	// Rotates the bitmap by the given angle
	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		// Rotates about the bitmap's bottom-right corner. createBitmap with a matrix sizes the
		// result to the rotated bounds, so the pivot does not change the output size. A null
		// source is returned unchanged.
		if (source != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(angle, source.getWidth(), source.getHeight());
			source = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
					source.getHeight(), matrix, true);
		}
		return source;
	}

	// returns a random number between min and max, both included
	public int randInt(int min, int max) {
		// Both ends are inclusive: randInt(1, 40) has 40 outcomes. max must not be below min, or
		// nextInt receives a bound under 1 and throws.
		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}

	/**
	 * Caches b's bytes and returns the same object, so a call can wrap an assignment.
	 */
	private Bitmap putPixels(Bitmap b) {
		pixels.put(b, getPixels(b));
		return b;
	}

	/**
	 * Multiplies each side by the screen ratio and truncates. A 120 by 80 bitmap on a 1.5 ratio
	 * screen becomes 180 by 120, then an ALPHA_8 copy.
	 */
	private Bitmap FitAllDevices(Bitmap b) {
		return convert(Bitmap.createScaledBitmap(b,
				(int) (b.getWidth() * differencew),
				(int) (b.getHeight() * differenceh), false), Bitmap.Config.ALPHA_8);
	}

	  /**
	   * An ALPHA_8 target stores only alpha, so drawing into it keeps the source's shape and drops
	   * its colours. This is why collision tests only need one byte per pixel.
	   */
	  private Bitmap convert(Bitmap bitmap, Bitmap.Config config) {
	        Bitmap convertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
	        Canvas canvas = new Canvas(convertedBitmap);
	        Paint paint = new Paint();
	        paint.setColor(Color.BLACK);
	        canvas.drawBitmap(bitmap, 0f, 0f, paint);
	        return convertedBitmap;
	    }
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) { 

		// The game step runs inside drawing, so the update rate is the frame rate set by the loop
		// thread.
		UpdateAll();
		canvas.drawColor(Color.BLACK);
		
		// While the drugs effect runs, the animated colour replaces the gradient at alpha 75 over
		// the black fill.
		if (pshader != null){
			if (player.isEffectstarted()
					&& player.getmCurrentItemEffect() == Item.ItemEffect.drugs) {
				if (mPaint != null) {
					mPaint.setAlpha(75);
					canvas.drawPaint(mPaint);
				}
			} else {
				canvas.drawPaint(pshader);
			}
		}
		
		// Squares are drawn as size by size boxes, with alpha 250 minus size. A 1 pixel square
		// gets 249 and a 50 pixel square gets 200, so bigger squares are fainter.
		if (LEVEL == 2) {
			entriesRec = RectParticle.entrySet().iterator();
			while (entriesRec.hasNext()) {
				Map.Entry<PointF, Rect> entry = entriesRec.next();
				pBlock.setAlpha(250 - entry.getValue().bottom);
				canvas.drawRect(entry.getKey().x, entry.getKey().y,
						entry.getKey().x + entry.getValue().bottom,
						entry.getKey().y + entry.getValue().bottom, pBlock);
			}
		}
		if (LEVEL == 1) {
			CloudParticleEntry = CloudParticle.entrySet().iterator();
			while (CloudParticleEntry.hasNext()) {
				Map.Entry<PointF, Cloud> entry = CloudParticleEntry.next();
				pBlock.setAlpha(250 - entry.getValue().R);
				canvas.drawPath(entry.getValue().shape, pBlock);
			}
			
		}
		super.onDraw(canvas);
		
		//		updating and drawing particles
		ParticleEntries1 = FireParticle.entrySet().iterator();
		while (ParticleEntries1.hasNext()) {
			Map.Entry<PointF, Particle> entry = ParticleEntries1.next();
			if (entry.getValue().dissapiread) {
				ParticleEntries1.remove();
			} else {
				entry.getValue().Draw(canvas);
			}
		}

		// The trail left by stars flying to the score, added in scoreUpdate.
		ScoreParticles1 = ScoreParticle.entrySet().iterator();
		while (ScoreParticles1.hasNext()) {
			Map.Entry<PointF, Particle> entry = ScoreParticles1.next();
			if (entry.getValue().dissapiread) {
				ScoreParticles1.remove();
			} else {
				entry.getValue().Draw(canvas);
			}
		}

		// drawing boss
		newboss.Draw(canvas, differencew, differenceh);

		// drawing player (spaceship)
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		// The player is drawn turned by -angle about the sprite's centre. angle grows every
		// update, so the ship spins faster as bleedoff rises.
		canvas.rotate(-angle, (int) (player.getPosition().x + player
				.getSprite().getWidth() / 2), (int) (player.getPosition().y + player
				.getSprite().getHeight() / 2));
		player.Draw(canvas, differencew, differenceh);
		canvas.restore();
		// Drawing spawned mobs, effects and items (coins etc)
		MobSpawnedEntries1 = spawned.entrySet().iterator();
		// Finished mobs are skipped but not removed. They stay in spawned until UpdateReset
		// recycles them.
		while (MobSpawnedEntries1.hasNext()) {
			Map.Entry<Point, Mob> entry = MobSpawnedEntries1.next();
			if (!entry.getValue().destroycomplete
					&& !entry.getValue().dissapired) {
				entry.getValue().draw(canvas, entry.getKey(), differencew, differenceh);
			}
		}

		// Effects are removed here once they have disappeared.
		EffectEntries1 = Effects.entrySet().iterator();
		while (EffectEntries1.hasNext()) {
			Map.Entry<Point, Effect> entry = EffectEntries1.next();
			if (entry.getValue().dissapired) {
				EffectEntries1.remove();
			} else {
				entry.getValue().draw(canvas, differencew, differenceh);
			}
		}

		// Items that disappeared or were used are removed here, coins included.
		if (!spawnedItems.isEmpty()) {
			ItemsEntries1 = spawnedItems.entrySet().iterator();
			while (ItemsEntries1.hasNext()) {
				Map.Entry<Point, Item> entry = ItemsEntries1.next();
				if (entry.getValue().dissapired || entry.getValue().used) {
					ItemsEntries1.remove();
				} else {
					entry.getValue().draw(canvas, entry.getKey(), differencew, differenceh);
				}
			}
		}
		
		if (!player.isDead()) {
			if (!newboss.spawned) {
				// Drawing Score
				canvas.drawText(counter + "", screenw / 2, screenh / 15, pp1);
				canvas.drawText(counter + "", screenw / 2, screenh / 15, pp4);
			}
		} else {

			// Game over and new highscore drawing text
			canvas.save();
			// The game-over art is scaled by the screen ratio and then by 10. A 72 pixel wide
			// image therefore covers 720 reference pixels, the full width.
			canvas.scale(differencew, differenceh,0,0);

			canvas.scale(10,10,0,0);

			if (newBest) {
				canvas.drawBitmap(lostNew, 0, 0, null);
			} else {
				canvas.drawBitmap(lost, 0, 0, null);
			}
			canvas.restore();

			// On a 1080 by 1920 screen this puts the text at x 1080 - 270 - 43 = 767 and y 960 +
			// 147 = 1107. The best score goes one row lower at 960 + 320 = 1280.
			canvas.drawText(counter + "", screenw - screenw / 4 - screenw / 25,screenh / 2 + screenh / 13, pp2);
			canvas.drawText(counter + "", screenw - screenw / 4 - screenw / 25,screenh / 2 + screenh / 13, pp3);

			// 101 and 666 are the values written on reaching the boss level and on winning, so
			// they are shown as words instead of numbers.
			if (bestScore == 101) {

				canvas.drawText("BOSS", screenw - screenw / 4 - screenw / 25,screenh / 2 + screenh / 6, pp2);
				canvas.drawText("BOSS", screenw - screenw / 4 - screenw / 25,screenh / 2 + screenh / 6, pp3);
			} else if (bestScore == 666) {
				canvas.drawText("WON", screenw - screenw / 4 - screenw / 25,screenh / 2 + screenh / 6, pp2);
				canvas.drawText("WON", screenw - screenw / 4 - screenw / 25,screenh / 2 + screenh / 6, pp3);
			} else {
				canvas.drawText(bestScore + "", screenw - screenw / 4- screenw / 25,screenh / 2 + screenh / 6, pp2);
				canvas.drawText(bestScore + "", screenw - screenw / 4- screenw / 25,screenh / 2 + screenh / 6, pp3);

			}
			
		}
		// Fades by 15 each frame. The last pass can leave flash at or below zero, which stops it.
		if (flash > 0) {
			
			flashp.setAlpha(flash);
			canvas.drawPaint(flashp);
			flash -= 15;
	
		}
		canvas.drawText(tt, 0, screenh - ff.height(), beta);
		
		// Hidden during the boss, like the score text.
		if (!newboss.spawned) {
		m.Draw(canvas, differencew, differenceh);
		}
		
	}

	/**
	 * Once an item effect has ended, pauses both item music players and resumes sky. The flag
	 * makes this happen once per item.
	 */
	private void UpdateMusic() {
		if (customMusicPlayer && !player.isEffectstarted()) {
			try {
				if (mediaPlayer2.isPlaying()) {
					mediaPlayer2.pause();
				}
			} catch (Exception e) {
			}
			try {
				if (mediaPlayer3.isPlaying()) {
					mediaPlayer3.pause();
				}
			} catch (Exception e) {
			}
			if (sky != null) {
				sky.start();
			}
			customMusicPlayer = false;
		}

	}

	/**
	 * Set when an item started its own music. UpdateMusic clears it.
	 */
	boolean customMusicPlayer = false;

	GameActivity activity;

	/**
	 * Checks are ordered from highest to lowest. Each applies only when the score is in range and
	 * the level differs, so a level is entered once, and each entry resets the board, counters,
	 * background, flash and difficulty.
	 */
	public void UpdateLevel() {
		// updating level using score
		if (LEVEL != 4 && counter >= 100) {
			try{if (hell.isPlaying()) {
				hell.pause();
			}
			if (space.isPlaying()) {
				space.pause();
			}
			if (sky.isPlaying()) {
				sky.pause();
			}
			if(!boss.isPlaying()){
			boss.start();
			}
			}catch(Exception e){
				e.printStackTrace();
				
				}
			LEVEL = 4;
			// Marks reaching the boss as a best of 101, unless the stored best is already higher.
			if (bestScore < 101) {
				bestScore = 101;

				SharedPreferences prefs = c.getSharedPreferences(
						"Sp.game.spiceinspace", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("score", bestScore);
				editor.apply();
			}
			// The boss bitmap is decoded only when this level is entered.
			bossBit = BitmapFactory.decodeResource(getResources(),
					R.drawable.boss, options);
			newboss.ShowHealth();
			newboss.mob = bossBit;
			newboss.Spawn();

			// The gradient height uses getHeight here, while the constructor used the display
			// height.
			pshader.setShader(new LinearGradient(0, 0, 0, getHeight(), Color
					.rgb(255, 0, 0), Color.rgb(110, 0, 0),
					Shader.TileMode.MIRROR));
			currentSpeed = new PointF(0f, 0f);
			currentDirection = new Point(0, 0);
			currentPosition = new Point(350, 350);
			spawned.clear();
			// maxMob is only set back to 5 on entering this level.
			maxMob = 5;
			MobCounter = 0;
			spawnedItems.clear();
			ParticleEffect.clear();
			ScoreParticle.clear();
			FireParticle.clear();

			blocks_counter = 0;
			blocksMAX = 50;
			CircleMax = 6;
			CloudParticle.clear();
			RectParticle.clear();
			DeadCloud.clear();
			DeadParticle.clear();
			timer = 0;
			timer2 = 0;
			angle = 0;
			flash = 255;
			bleedoff = 0.01f;
		}
		// Level 3 covers 70 to 99 points.
		if (LEVEL != 3 && counter >= 70 && counter < 100) {
			try{
				if (space.isPlaying()) {
					space.pause();
				}
				if (boss.isPlaying()) {
					boss.pause();
				}
				if (sky.isPlaying()) {
					sky.pause();
				}
				if(!hell.isPlaying()){
				hell.start();
				}
				}catch(Exception e){
					e.printStackTrace();
					}
			LEVEL = 3;
			pshader.setShader(new LinearGradient(0, 0, 0, getHeight(), Color
					.rgb(255, 0, 0), Color.rgb(110, 0, 0),
					Shader.TileMode.MIRROR));
			currentSpeed = new PointF(0f, 0f);
			currentDirection = new Point(0, 0);
			currentPosition = new Point(350, 350);
			spawned.clear();
			MobCounter = 0;
			m.reset(avatar, bossavatar, map, 30);
			spawnedItems.clear();
			ParticleEffect.clear();
			ScoreParticle.clear();
			FireParticle.clear();
			blocks_counter = 0;

			blocksMAX = 50;
			CircleMax = 6;
			CloudParticle.clear();
			RectParticle.clear();
			DeadCloud.clear();
			DeadParticle.clear();
			timer = 0;
			timer2 = 0;
			angle = 0;
			flash = 255;
			bleedoff = 0.01f;
		}

		// Level 2 is entered only from level 1 and only between 35 and 69 points.
		if (LEVEL != 2 && LEVEL == 1 && counter >= 35 && counter < 70) {
			LEVEL = 2;
			
			try{if (sky.isPlaying()) {
				sky.pause();
			}
			if (hell.isPlaying()) {
				hell.pause();
			}
			if (boss.isPlaying()) {
				boss.pause();
			}
			if(!space.isPlaying()){
				space.start();
			}
			}catch(Exception e){
				e.printStackTrace();
				}
			pshader.setShader(new LinearGradient(0, 0, 0, getHeight(), Color
					.rgb(46, 24, 86), Color.rgb(20, 6, 45),
					Shader.TileMode.MIRROR));
			m.reset(avatar, hellavatar, map, 35);
			currentSpeed = new PointF(0f, 0f);
			currentDirection = new Point(0, 0);
			currentPosition = new Point(350, 350);
			spawned.clear();
			MobCounter = 0;
			spawnedItems.clear();
			ParticleEffect.clear();
			ScoreParticle.clear();
			FireParticle.clear();
			blocks_counter = 0;
			blocksMAX = 50;
			CircleMax = 6;
			CloudParticle.clear();
			RectParticle.clear();
			DeadCloud.clear();
			DeadParticle.clear();
			timer = 0;
			timer2 = 0;
			angle = 0;
			flash = 255;
			bleedoff = 0.01f;
		}

	}

	/**
	 * Difficulty ramp. It grows each update up to about 3 and speeds up mobs, stars, background,
	 * spawns and player motion. Level changes and restart put it back to 0.01.
	 */
	float bleedoff = 0.01f;
	int counter = 0;
	int bestScore = 0;
	/**
	 * counter3 spaces out bomb fire and smoke, and counter4 spaces out background spawning.
	 */
	int counter3 = 0;
	int counter4 = 0;
	int blocks_counter = 0;
	/**
	 * amountofexplosions counts the closing explosions after the boss dies, with a cap of 50.
	 */
	int finalexplosioncounter = 0;
	int amountofexplosions = 0;

	int blocksMAX = 50;
	int CircleMax = 6;

	/**
	 * One game step. It first handles the win and death states, then either the boss death
	 * sequence or the normal order: move, collide, player update, music, score, level, background,
	 * and then spawning.
	 */
	public void UpdateAll() {

		if (newboss.textwinner) {

			// Winning stores 666 as the best score once.
			if (bestScore != 666) {

				bestScore = 666;
				SharedPreferences prefs = c.getSharedPreferences(
						"Sp.game.spiceinspace", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("score", bestScore);
				editor.apply();
			}
			if (space.isPlaying()) {
				space.pause();
			}
			if (sky.isPlaying()) {
				sky.pause();
			}
			if (hell.isPlaying()) {
				hell.pause();
			}
			if (boss.isPlaying()) {
				boss.pause();
			}
			winner.start();
			// hide health for the credits
			newboss.HideHealth();

			// Movement and the player keep updating while the credits roll.
			if (newboss.yCreditsRoll != 0) {
				player.Update();
				UpdateMovement();
			}
		}

		if (player.isDead()) {
			// A new best is saved once the player is dead. newBest switches the game over art to the
			// new best variant.
			if (counter > bestScore) {

				bestScore = counter;
				SharedPreferences prefs = c.getSharedPreferences(
						"Sp.game.spiceinspace", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("score", bestScore);
				editor.apply();
				newBest = true;
			}
		} else {

			// Each step while the boss is dead adds one normal explosion at a random point in the
			// right third of the screen, up to 50 in all. newboss.die is called on the 9th through
			// the 50th step, when the count before incrementing is above 7.
			if (newboss.mCurrentState == Boss.BossState.Dead) {
				if (finalexplosioncounter == 0) {
					if (amountofexplosions < 50) {
						if (amountofexplosions > 7) {
							newboss.die();
						}
						amountofexplosions++;
						int x = randInt(screenw - screenw / 3, screenw);
						int y = randInt(0, screenh);
						Explosion("normal", 0, new Point(x, y));
						soundPool.play(finalexplosion, 1, 1, 0, 0, 1);
					}
				} else {
					finalexplosioncounter = 5;
				}
			} else {
				// Movement runs before collision, so hits are tested at the new positions.
				// UpdateLevel runs after scoring, so a point that crosses a threshold switches the
				// level in the same step.
				UpdateMovement();
				checkCollision();
				player.Update();
				UpdateMusic();

				scoreUpdate();
				UpdateLevel();
				updateBack();

				// New mobs and items appear only while no boss is spawned or while it attacks.
				if (!newboss.spawned || newboss.attacking) {
					spawnMob();
					spawnItem();

					UpdateReset();

				}
			}
		}

	}

	int positionX;
	int positionY;
	int speedX;
	int speedY;

	/**
	 * Recycles finished mobs instead of creating new ones. A mob that is done or gone, and not
	 * being dragged, moves back beyond the right edge and is given a new type by the same bomb
	 * counter and roll as spawnMob.
	 */
	private void UpdateReset() {
		// recycling mobs that were destroyed or left the screen

		MobSpawnedEntries2 = spawned.entrySet().iterator();
		while (MobSpawnedEntries2.hasNext()) {
			Map.Entry<Point, Mob> entry = MobSpawnedEntries2.next();

			// An empty branch: live mobs and the mob under the finger are left alone, even when
			// the dragged one is finished.
			if (!entry.getValue().destroycomplete
					&& !entry.getValue().dissapired
					|| entry.getValue().draggingme) {

			} else {
				// The new y uses the old bitmap's height, because Reset runs afterwards.
				entry.getKey().x = screenw
						+ entry.getValue().getMob().getWidth();
				entry.getKey().y = randInt(0, (screenh) - entry.getValue().getMob()
						.getHeight());

				// The bomb slot. Off level 4 the mob keeps its old type but still moves to its new
				// place.
				if (bombcounter == 0) {
					if (LEVEL == 4) {
						entry.getValue().ResetAnimated(bomb, drawbomb,
								Mob.MobEffect.expload, 1, 5, false, false);
						entry.getValue().setNormalbit(normalbomb);
					}
					bombcounter = 5;

				} else {
					bombcounter--;
					// Rolls 1 to 15 (15 in 40), 16 to 32 (17 in 40), 33 to 39 (7 in 40) and 40 (1
					// in 40). Each group picks a type per level.
					int mobtype = randInt(1, 40);
					switch (mobtype) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:

						if (LEVEL == 1) {
							entry.getValue().Reset(bird, drawbird,
									Mob.MobEffect.flappy, 1);
						}

						if (LEVEL == 2) {
							entry.getValue().Reset(alien, drawalien,
									Mob.MobEffect.comeback, 1);
						}

						if (LEVEL == 3) {
							entry.getValue().Reset(fireball, drawfireball,
									Mob.MobEffect.follow, 1);
						}

						if (LEVEL == 4) {
							entry.getValue().Reset(meatball, drawmeatball,
									Mob.MobEffect.random, 1);
						}
						break;

					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:

						if (LEVEL == 1) {
							entry.getValue().Reset(hellcloud, drawcloud,
									Mob.MobEffect.dissapire,0);
						}

						if (LEVEL == 2) {
							entry.getValue().Reset(asteroid, drawasteroid,
									Mob.MobEffect.dissapire,0);
						}

						if (LEVEL == 3) {
							entry.getValue().Reset(fireball, drawfireball,
									Mob.MobEffect.follow, 1);
						}

						if (LEVEL == 4) {
							entry.getValue().Reset(noodle, drawnoodle,
									Mob.MobEffect.noodle, 1,randInt(2, 4));
						}
						break;
					case 33:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
						// Rolls 33 to 39 fall into case 40, so its Reset runs afterwards on the
						// same entry.
						if (LEVEL == 1) {
							entry.getValue().Reset(hellcloud, drawcloud,
									Mob.MobEffect.dissapire,0);
						}
						if (LEVEL == 2) {
							entry.getValue().Reset(goldasteroid, drawgoldasteroid,
									Mob.MobEffect.dissapire, 1);
						}

						if (LEVEL == 3) {
							entry.getValue().Reset(fireball, drawfireball,
									Mob.MobEffect.follow, 1);
						}

						if (LEVEL == 4) {
							entry.getValue().Reset(meatball, drawmeatball,
									Mob.MobEffect.random, 1);
						}

						// falls through

					case 40:

						if (LEVEL == 1) {
							entry.getValue().Reset(hellcloud, drawcloud,
									Mob.MobEffect.dissapire,0);
						}
						if (LEVEL == 2) {
							entry.getValue().ResetAnimated(bomb, drawbomb,
									Mob.MobEffect.expload, 1, 5, false, false);
							entry.getValue().setNormalbit(normalbomb);
						}

						if (LEVEL == 3) {
							entry.getValue().Reset(devil, drawdevil,
									Mob.MobEffect.teleport, 1);
						}

						if (LEVEL == 4) {
							entry.getValue().Reset(noodle, drawnoodle,
									Mob.MobEffect.noodle, 1,randInt(2, 4));
						}
						break;

					default:
						break;
					}

				}
			}

		}

	}

	/**
	 * Three checks: mobs against the player's heart unless a shield is active, explosions at their
	 * third frame against the player and against mobs, then falling items against the heart. Any
	 * mob or blast hit calls player.Die.
	 */
	private void checkCollision() {

		if (!player.isShieldActivated()) {

			for (Map.Entry<Point, Mob> entry : spawned.entrySet()) {

				// Bombs are tested with their single-frame mask, not the five-frame strip.
				if (entry.getValue().getmCurrentState() == Mob.MobEffect.expload) {
					if (entry.getValue().destroycomplete == false) {
						if (isCollisionDetected(entry.getValue().getNormalbit(),
								entry.getKey().x, entry.getKey().y,
								player.getHeart(), player.getPosition().x,
								player.getPosition().y)) {

							// On a hit, sky is released and created again so it plays from the
							// start after a restart. The other level tracks are only paused.
							activity.show();
							player.Die();
							if (sky != null) {
								try {
									if (sky.isPlaying()) {
										sky.stop();
									}
									sky.release();
									sky = MediaPlayer.create(c, R.raw.sky);
									sky.setLooping(true);

								} catch (Exception e) {
								}
							}
							if (space.isPlaying()) {
								space.pause();
							}
							if (hell.isPlaying()) {
								hell.pause();
							}
							if (boss.isPlaying()) {
								boss.pause();
							}

							soundPool.play(hit, 1, 1, 0, 0, 1);
						}
					}
				} else {
					// A mob hits while its effect has not started and it is not finished. Flappy,
					// random and noodle mobs hit in every state.
					if (entry.getValue().MobEffectstarted == false
							&& entry.getValue().destroycomplete == false
							|| entry.getValue().mCurrentState == Mob.MobEffect.flappy
							|| entry.getValue().mCurrentState == Mob.MobEffect.random
							|| entry.getValue().mCurrentState == Mob.MobEffect.noodle) {
						if (entry.getValue().mCurrentState == Mob.MobEffect.noodle) {
							// A noodle is a row of noodleamount copies of its bitmap, each one
							// width further right, and each copy is tested.
							for (int i = 0; i < entry.getValue().noodleamount; i++) {
								if (isCollisionDetected(
										entry.getValue().getMob(), entry
												.getKey().x
												+ (entry.getValue().getMob()
														.getWidth() * i),
										entry.getKey().y, player.getHeart(),
										player.getPosition().x,
										player.getPosition().y)) {
									activity.show();
									player.Die();

									if (sky != null) {
										try {
											if (sky.isPlaying()) {
												sky.stop();
											}
											sky.release();
											sky = MediaPlayer.create(c,
													R.raw.sky);
											while (sky == null){
												sky = MediaPlayer.create(c,R.raw.sky);
											}
											sky.setLooping(true);
										} catch (Exception e) {
										}
									}
									if (space.isPlaying()) {
										space.pause();
									}
									if (hell.isPlaying()) {
										hell.pause();
									}
									if (boss.isPlaying()) {
										boss.pause();
									}

									soundPool.play(hit, 1, 1, 0, 0, 1);
								}

							}
						} else {

							if (isCollisionDetected(entry.getValue().getMob(),
									entry.getKey().x, entry.getKey().y,
									player.getHeart(), player.getPosition().x,
									player.getPosition().y)) {

								activity.show();
								player.Die();
								if (sky != null) {
									try {
										if (sky.isPlaying()) {
											sky.stop();
										}
										sky.release();
										
										sky = MediaPlayer.create(c,
												R.raw.sky);
										while (sky == null){
											sky = MediaPlayer.create(c,R.raw.sky);
										}
										sky.setLooping(true);
									
									}catch( Exception e ) {
			
									}
								}
								

								if (space.isPlaying()) {
									space.pause();
								}
								if (hell.isPlaying()) {
									hell.pause();
								}
								if (boss.isPlaying()) {
									boss.pause();
								}

								soundPool.play(hit, 1, 1, 0, 0, 1);
							}

						}
					}
				}
			}
		}

		// Each explosion is tested once, on frame 2, and checked makes sure it is not tested
		// again. Electric explosions use the fakeexplosion type and never harm anything here.
		for (Map.Entry<Point, Effect> entrya : Effects.entrySet()) {

			if (entrya.getValue().mCurrentState == Effect.EffectType.explosion
					&& entrya.getValue().getCurrentFrame() == 2
					&& !entrya.getValue().checked) {

				entrya.getValue().checked = true;
				if (isCollisionDetected(entrya.getValue().normalbit,
						entrya.getValue().x, entrya.getValue().y,
						player.getHeart(), player.getPosition().x,
						player.getPosition().y)) {
					activity.show();
					player.Die();
					soundPool.play(hit, 1, 1, 0, 0, 1);
				}

				// On the boss level, with a 1080 wide screen, a blast whose right edge reaches 540
				// costs the boss 10.
				if (LEVEL == 4) {
					int width = entrya.getValue().normalbit.getWidth();
					// On the boss level, an explosion whose right edge passes the middle of the
					// screen damages the boss by 10.
					if (entrya.getValue().x + width >= screenw - screenw / 2) {
						newboss.Damage(10);
					}

				}

				// Any live mob inside the blast is destroyed. Coins drop for disappearing mobs
				// that carry points, and comeback mobs leave an electric explosion.
				for (Map.Entry<Point, Mob> entry : spawned.entrySet()) {
					if (isCollisionDetected(entrya.getValue().normalbit,
							entrya.getValue().x, entrya.getValue().y, entry
									.getValue().getMob(), entry.getKey().x,
							entry.getKey().y)
							&& !entry.getValue().explosionstarted
							&& !entry.getValue().destroycomplete
							&& !entry.getValue().destroyed) {
						entry.getValue().destroy(
								new Point(entry.getKey().x, entry.getKey().y));
						entry.getValue().MobEffectstarted = true;

						if (entry.getValue().getmCurrentState() == Mob.MobEffect.comeback) {
							Explosion("electric", 0, entry.getValue()
									.getDestroyedP());
						}

						if (entry.getValue().getmCurrentState() == Mob.MobEffect.dissapire) {
							entry.getValue().startMobEffect();
							entry.getValue().dissapired = true;
							entry.getValue().destroycomplete = true;
							if (entry.getValue().getPoints() != 0) {
								spawnCoin(entry.getKey().x
										+ entry.getValue().getMob()
												.getWidth() / 2, entry
										.getKey().y
										+ entry.getValue().getMob()
												.getHeight() / 2);
							}

						}
						// A bomb caught in the blast is only marked finished here. UpdateMovement
						// then starts its own explosion, so bombs set each other off in a chain.
						if (entry.getValue().getmCurrentState() == Mob.MobEffect.expload) {

							entry.getValue().destroycomplete = true;
							entry.getValue().dissapired = true;
						}

					}
				}
			}

		}

		// A falling item that touches the heart becomes the player's effect, but only when no
		// effect is running. Clickable items such as coins are not collected this way.
		for (Map.Entry<Point, Item> entry : spawnedItems.entrySet()) {
			if (entry.getValue().effectstarted == false) {
				if (isCollisionDetected(entry.getValue().getItem(),
						entry.getKey().x, entry.getKey().y, player.getHeart(),
						player.getPosition().x, player.getPosition().y)) {
					if (!player.effectstarted) {
						if (entry.getValue().clickable == false) {
							player.setmCurrentItemEffect(entry.getValue()
									.getEffect());
							player.setEffectstarted(true);
							entry.getValue().used = true;
							entry.getValue().setDissapired(true);
							// Item music, with errors caught and printed. customMusicPlayer lets
							// UpdateMusic undo it later.
							if (entry.getValue().getEffect() == Item.ItemEffect.fastfoward) {
								try{
									if (mediaPlayer.isPlaying()) {
										mediaPlayer.pause();
									}
									mediaPlayer2.start();
									}catch(Exception e){
										e.printStackTrace();
										}
								customMusicPlayer = true;
								
							} else if (entry.getValue().getEffect() == Item.ItemEffect.drugs) {
								try{if (mediaPlayer.isPlaying()) {
									mediaPlayer.pause();
								}
								mediaPlayer3.start();
								}catch(Exception e){
									e.printStackTrace();
								}
								customMusicPlayer = true;
							}
						}
					}
				}
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		float x = event.getX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// credits have rolled off the screen
			if (newboss.yCreditsRoll < screenh * -1) {
				System.exit(0);
			}

			if (player.isDead()) {
				// restart when the middle of the game over screen is touched
				if (y > screenh / 3 && y < screenh / 3 + screenh / 3) {
					currentSpeed = new PointF(0f, 0f);
					currentDirection = new Point(0, 0);
					currentPosition = new Point(350, 350);
					spawned.clear();
					MobCounter = 0;
					newboss = new Boss(sprite, c, differencew, differenceh,
							c.getResources().getDimensionPixelSize(R.dimen.myFontSize));
					spawnedItems.clear();
					ParticleEffect.clear();
					ScoreParticle.clear();
					FireParticle.clear();
					blocks_counter = 0;
					activity.hide();
					blocksMAX = 50;
					CircleMax = 6;
					LEVEL = 1;
					pshader.setShader(new LinearGradient(0, 0, 0, getHeight(),
							Color.rgb(100, 55, 140), Color.rgb(100, 91, 232),
							Shader.TileMode.MIRROR));
					CloudParticle.clear();
					RectParticle.clear();
					DeadCloud.clear();
					DeadParticle.clear();
					m.reset(avatar, spaceavatar, map, 35);
					player = new Spicy(sprite, drawsprite, heart);
					timer = 0;
					timer2 = 0;
					angle = 0;
					bleedoff = 0.01f;
					counter = 0;
					if (sky != null) {
						sky.start();
					}
					newBest = false;
				}
				break;
			}

			// A coin is hit inside one ninth of its bitmap width, the same ninth spawnCoin centres
			// on. The star starts at that ninth's centre and is worth a point on arrival.
			for (Map.Entry<Point, Item> entry : spawnedItems.entrySet()) {
				if (entry.getValue().clickable && !entry.getValue().used
						&& x > entry.getKey().x
						&& x < entry.getKey().x + entry.getValue().getItem().getWidth() / 9
						&& y > entry.getKey().y
						&& y < entry.getKey().y + entry.getValue().getItem().getHeight()
						&& entry.getValue().getEffect() == Item.ItemEffect.coin) {
					ScoreUp(new PointF(entry.getKey().x
							+ entry.getValue().getItem().getWidth() / 9 / 2,
							entry.getKey().y
							+ entry.getValue().getItem().getHeight() / 2), 1);
					entry.getValue().used = true;
				}
			}

			if (!spawned.isEmpty()) {
				for (Map.Entry<Point, Mob> entry : spawned.entrySet()) {
					if (!entry.getValue().destroycomplete) {
						// Tapping any segment removes one. With several left, the key moves right
						// by one width so the front segment goes. The last segment finishes the
						// noodle.
						if (entry.getValue().mCurrentState == Mob.MobEffect.noodle) {
							for (int i = 0; i < entry.getValue().noodleamount; i++) {
								if (x > entry.getKey().x + entry.getValue().getMob().getWidth() * i
										&& x < entry.getKey().x + entry.getValue().getMob().getWidth()
												+ entry.getValue().getMob().getWidth() * i
										&& y > entry.getKey().y
										&& y < entry.getKey().y + entry.getValue().getMob().getHeight()) {
									if (entry.getValue().noodleamount == 1) {
										entry.getValue().noodleamount--;
										entry.getValue().destroycomplete = true;
										entry.getValue().dissapired = true;
									} else {
										entry.getValue().noodleamount--;
										entry.getKey().x = entry.getKey().x
												+ entry.getValue().getMob().getWidth();
									}
								}
							}
							continue;
						}

						// First tap on a mob whose effect has not started. The tap count goes up
						// and a per-state action follows.
						if (!entry.getValue().MobEffectstarted) {
							if (x > entry.getKey().x
									&& x < entry.getKey().x + entry.getValue().getMob().getWidth()
									&& y > entry.getKey().y
									&& y < entry.getKey().y + entry.getValue().getMob().getHeight()) {
								entry.getValue().setTimesclicked(
										entry.getValue().getTimesclicked() + 1);

								// A bomb starts being dragged on the tap that hits it.
								if (entry.getValue().getmCurrentState() == Mob.MobEffect.expload) {
									dragging = true;
									entry.getValue().draggingme = true;
									CurrentMobEntry = entry;
								}

								// A tapped bird drops a coin, gets the rotated bitmap and from
								// then on falls in UpdateMovement.
								if (entry.getValue().getmCurrentState() == Mob.MobEffect.flappy) {
									spawnCoin(entry.getKey().x
											+ entry.getValue().getMob().getWidth() / 2,
											entry.getKey().y
											+ entry.getValue().getMob().getHeight() / 2);
									entry.getValue().MobEffectstarted = true;
									soundPool.play(birdsound, 1, 1, 0, 0, 1);
									entry.getValue().mob = flappedBird;
								}

								if (entry.getValue().getmCurrentState() == Mob.MobEffect.follow) {
									spawnCoin(entry.getKey().x
											+ entry.getValue().getMob().getWidth() / 2,
											entry.getKey().y
											+ entry.getValue().getMob().getHeight() / 2);
									entry.getValue().MobEffectstarted = true;
									entry.getValue().dissapired = true;
									entry.getValue().destroycomplete = true;
								}

								entry.getValue().startMobEffect();

								// An alien is destroyed on its fifth tap, counting every tap, with
								// an electric explosion at its centre.
								if (entry.getValue().getmCurrentState() == Mob.MobEffect.comeback) {
									soundPool.play(aliensound, 1, 1, 0, 0, 1);
									if (!entry.getValue().isDestroyed()
											&& entry.getValue().getTimesclicked() >= 5) {
										Point pointnewpoint = new Point(entry.getKey().x
												+ entry.getValue().getMob().getWidth() / 2,
												entry.getKey().y
												+ entry.getValue().getMob().getHeight() / 2);
										entry.getValue().destroy(pointnewpoint);
										Explosion("electric", 0, pointnewpoint);
									}
								}

								// Clouds and asteroids finish at once. Only mobs carrying points
								// drop a coin, and asteroids play the destroy sound either way.
								if (entry.getValue().getmCurrentState() == Mob.MobEffect.dissapire) {
									entry.getValue().destroycomplete = true;
									entry.getValue().dissapired = true;
									if (entry.getValue().getPoints() != 0) {
										spawnCoin(entry.getKey().x
												+ entry.getValue().getMob().getWidth() / 2,
												entry.getKey().y
												+ entry.getValue().getMob().getHeight() / 2);
										if (entry.getValue().mob == asteroid
												|| entry.getValue().mob == goldasteroid) {
											soundPool.play(destroy, 1, 1, 0, 0, 1);
										}
										if (entry.getValue().mob == hellcloud) {
											soundPool.play(cloudsound, 1, 1, 0, 0, 1);
										}
									} else if (entry.getValue().mob == asteroid
											|| entry.getValue().mob == goldasteroid) {
										soundPool.play(destroy, 1, 1, 0, 0, 1);
									}
								}

								// The first tap on a bomb destroys it at the centre of one of its
								// five frames. The blast itself comes later from UpdateMovement.
								if (entry.getValue().getmCurrentState() == Mob.MobEffect.expload) {
									Point pointnewpoint = new Point(entry.getKey().x
											+ entry.getValue().getMob().getWidth() / 5 / 2,
											entry.getKey().y
											+ entry.getValue().getMob().getHeight() / 2);
									entry.getValue().destroy(pointnewpoint);
								}
							}
							continue;
						}

						// Taps on a mob whose effect already started repeat the effect and add to
						// the tap count.
						if (x > entry.getKey().x
								&& x < entry.getKey().x + entry.getValue().getMob().getWidth()
								&& y > entry.getKey().y
								&& y < entry.getKey().y + entry.getValue().getMob().getHeight()) {
							entry.getValue().repeatMobEffect();
							entry.getValue().setTimesclicked(
									entry.getValue().getTimesclicked() + 1);

							if (entry.getValue().getmCurrentState() == Mob.MobEffect.expload) {
								dragging = true;
								entry.getValue().draggingme = true;
								CurrentMobEntry = entry;
							}

							if (entry.getValue().getmCurrentState() == Mob.MobEffect.comeback) {
								soundPool.play(aliensound, 1, 1, 0, 0, 1);
								if (!entry.getValue().isDestroyed()
										&& entry.getValue().getTimesclicked() >= 5) {
									Point pointnewpoint = new Point(entry.getKey().x
											+ entry.getValue().getMob().getWidth() / 2,
											entry.getKey().y
											+ entry.getValue().getMob().getHeight() / 2);
									entry.getValue().destroy(pointnewpoint);
									Explosion("electric", 0, pointnewpoint);
								}
							}
							continue;
						}

						// A tap that misses a started devil moves the devil onto the finger and
						// clears its started flag, so the next tap on it counts as a first tap
						// again.
						if (entry.getValue().getmCurrentState() == Mob.MobEffect.teleport) {
							entry.getKey().x = (int) x - entry.getValue().getMob().getWidth() / 2;
							entry.getKey().y = (int) y - entry.getValue().getMob().getHeight() / 2;
							entry.getValue().MobEffectstarted = false;
						}
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// Releasing ends the drag, and UpdateReset may recycle the bomb again.
			if (dragging) {
				CurrentMobEntry.getValue().draggingme = false;
				dragging = false;
				CurrentMobEntry = null;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// Centres the bomb's single-frame mask on the finger. The destroyed point is set
				// half a frame past the finger on each axis.
				CurrentMobEntry.getKey().x = (int) x
						- CurrentMobEntry.getValue().getNormalbit().getWidth() / 2;
				CurrentMobEntry.getKey().y = (int) y
						- CurrentMobEntry.getValue().getNormalbit().getHeight() / 2;
				CurrentMobEntry.getValue().getDestroyedP().x = CurrentMobEntry.getValue()
						.getNormalbit().getWidth() / 2 + (int) x;
				CurrentMobEntry.getValue().getDestroyedP().y = CurrentMobEntry.getValue()
						.getNormalbit().getHeight() / 2 + (int) y;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			if (dragging) {
				CurrentMobEntry.getValue().draggingme = false;
				dragging = false;
				CurrentMobEntry = null;
			}
			break;

		default:
			break;
		}
		// Returning true keeps the rest of the gesture's events coming to this view.
		return true;
	}

	/**
	 * Looks up both cached byte arrays by bitmap object. A missing array, or any exception in the
	 * pixel test, counts as no collision.
	 */
	public boolean isCollisionDetected(Bitmap bitmap1, int x1, int y1,
			Bitmap bitmap2, int x2, int y2) {
		boolean collision = false;
		try {
			byte[] pixelData = pixels.get(bitmap1);
			byte[] pixelData2 = pixels.get(bitmap2);
			collision = pixelData2 != null && pixelData != null
					&& isCollisionDetected2(pixelData, bitmap1, x1, y1, pixelData2, bitmap2, x2, y2);
		} catch (Exception e) {
		}
		return collision;
	}

	public byte[] getPixels(Bitmap bmp) {
		// rowBytes covers any padding at the end of a row, so the buffer holds the whole pixel
		// block. For ALPHA_8 that is one byte per pixel.
		int bytes = bmp.getRowBytes() * bmp.getHeight();
		buffer = ByteBuffer.allocate(bytes);
		bmp.copyPixelsToBuffer(buffer);
		((Buffer) buffer).clear();
		return buffer.array();
	}

	// pixel perfect collision on the overlapping area of both bitmaps
	public boolean isCollisionDetected2(byte[] pixels1, Bitmap bitmap1, int x1,
			int y1, byte[] pixels2, Bitmap bitmap2, int x2, int y2) {
		// Builds each bitmap's screen rectangle from its top-left corner and size. Only the
		// overlap is scanned, and the scan stops at the first pixel that is filled in both.
		int width1 = bitmap1.getWidth();
		int height1 = bitmap1.getHeight();
		int width2 = bitmap2.getWidth();
		int height2 = bitmap2.getHeight();
		Rect bounds1 = new Rect(x1, y1, x1 + width1, y1 + height1);
		Rect bounds2 = new Rect(x2, y2, x2 + width2, y2 + height2);

		if (Rect.intersects(bounds1, bounds2)) {
			Rect collisionBounds = getCollisionBounds(bounds1, bounds2);
			for (int i = collisionBounds.left; i < collisionBounds.right; i++) {
				for (int j = collisionBounds.top; j < collisionBounds.bottom; j++) {
					// Converts screen coordinates to a row-major index inside each bitmap. Each
					// row is taken as width bytes, one byte per pixel as in ALPHA_8.
					byte bitmap1Pixel = pixels1[(j - y1) * width1 + (i - x1)];
					byte bitmap2Pixel = pixels2[(j - y2) * width2 + (i - x2)];
					if (isFilled(bitmap1Pixel) && isFilled(bitmap2Pixel)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * For rectangles 0..100 and 60..150 wide, the overlap runs from 60 to 100. The result is valid
	 * only when the two intersect, which the caller checks first.
	 */
	private Rect getCollisionBounds(Rect rect1, Rect rect2) {
		int left = Math.max(rect1.left, rect2.left);
		int top = Math.max(rect1.top, rect2.top);
		int right = Math.min(rect1.right, rect2.right);
		int bottom = Math.min(rect1.bottom, rect2.bottom);
		return new Rect(left, top, right, bottom);
	}

	/**
	 * Any non-zero alpha counts as solid, so faint edge pixels collide too.
	 */
	private boolean isFilled(int pixel) {
		return pixel != 0;
	}

	/**
	 * Items start just above the top edge and fall in UpdateMovement until they are used or pass
	 * the bottom.
	 */
	private void spawnItem() {
		// Each call has a 1 in 1337 chance for each of the three items. Their x positions are
		// drawn against screenw.
		int spawnchance = randInt(1, 1337);
		switch (spawnchance) {
		case 420: {
			Item item = new Item(drug, drawdrug, Item.ItemEffect.drugs, false);
			Point point = new Point(0, 0);
			point.y = 0 - drug.getHeight();
			point.x = randInt(0, screenw - drug.getWidth());
			spawnedItems.put(point, item);
			break;
		}
		case 666: {
			Item item = new Item(mushroom, drawmushroom, Item.ItemEffect.grow, false);
			Point point = new Point(0, 0);
			point.y = 0 - alien.getHeight();
			point.x = randInt(0, screenw - alien.getWidth());
			spawnedItems.put(point, item);
			break;
		}
		case 1337: {
			Item item = new Item(rocket, drawrocket, Item.ItemEffect.fastfoward, false);
			Point point = new Point(0, 0);
			point.y = 0 - alien.getHeight();
			point.x = randInt(0, screenw - rocket.getWidth());
			spawnedItems.put(point, item);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The coin is a strip, so the point is set back by half of one ninth of its width and half its
	 * height to centre it on (x, y).
	 */
	private void spawnCoin(int x, int y) {
		Item item = new Item(coin, drawcoin, Item.ItemEffect.coin, true, 9);
		Point point = new Point(x - coin.getWidth() / 9 / 2, y - coin.getHeight() / 2);
		spawnedItems.put(point, item);
	}

	Boss newboss;
	Iterator<Map.Entry<PointF, Rect>> entriesRec;
	String text;
	String tt;
	Typeface tf1;
	Paint pp1;
	Paint pp2;
	Paint pp3;
	Paint pp4;
	Typeface tf2;
	Rect ff;
	Paint beta;
	Bitmap explosionheart;
	PointF currentSpeed;
	Point currentPosition;
	Point currentDirection;
	int timer = 0;
	int timer2 = 0;
	int angle = 0;
	int score_text_height;
	int score_text_width;

	int backx = 0;
	int back2x = 0;

	ConcurrentHashMap<PointF, Particle> ScoreParticle = new ConcurrentHashMap<PointF, Particle>();
	ConcurrentHashMap<PointF, Particle> FireParticle = new ConcurrentHashMap<PointF, Particle>();
	ConcurrentHashMap<PointF, PointF> ParticleEffect = new ConcurrentHashMap<PointF, PointF>(); 

	PointF ScoreParticleP; //position to get score
	PointF NewScoreParticleP; //position to set score

	Iterator<Map.Entry<PointF, Particle>> ScoreParticles1;
	Iterator<Map.Entry<Point, Item>> ItemsEntries1;
	Iterator<Map.Entry<PointF, Particle>> ParticleEntries1;
	Iterator<Map.Entry<Point, Mob>> MobSpawnedEntries1;
	Iterator<Map.Entry<Point, Mob>> MobSpawnedEntries2;
	Iterator<Map.Entry<Point, Effect>> EffectEntries1;

	/**
	 * Moves and wraps the background for levels 1 and 2. A new shape is added every 21 calls
	 * (every 2 calls while rocketspeed is set) until the level's cap is reached. Movement happens
	 * only on the calls in between.
	 */
	private void updateBack() {

		if (LEVEL == 1) {
			if (counter4 == 0) {
				if (blocks_counter < CircleMax) {
					blocks_counter++;
					int rand = randInt(150, 300);
					Cloud c = new Cloud(rand);
					PointF p = new PointF();
					// New shapes start past the right edge at a random height, and may start
					// partly above or below the screen.
					p.y = randInt((0 - rand), (screenh + rand));
					p.x = (screenw + rand + 20);
					c.MoveAdd(p.x, p.y);
					CloudParticle.put(p, c);
				}

				counter4 = 20;
				if (rocketspeed != 0) {
					counter4 = 1;
				}
			} else {
				counter4--;

				CloudParticleEntry = CloudParticle.entrySet().iterator();
				while (CloudParticleEntry.hasNext()) {
					Map.Entry<PointF, Cloud> entry = CloudParticleEntry.next();
					// The key and the cloud's shape move by the same amount. With R 200 and
					// bleedoff 0.01 that is (5 + 0.01) / 2 = 2.505 pixels per call.
					entry.getKey().x -= (entry.getValue().R / 40 + bleedoff + rocketspeed) / 2;
					entry.getValue().MoveAdd(
							-1 * (entry.getValue().R / 40 + bleedoff + rocketspeed) / 2,
							0);
					float f = entry.getKey().x + entry.getValue().R;
					// Once the cloud's right edge is past the left edge by more than a step plus
					// 20, it gets a new radius and comes back on the right, so the cloud count
					// stays fixed.
					if (f + entry.getValue().R / 40 + bleedoff + rocketspeed + 20 <= 0) {
						int rand = randInt(150, 300);
						entry.getValue().Reset(rand);
						entry.getKey().y = randInt((0 - rand), (screenh + rand));
						entry.getKey().x = screenw + rand + 20;
						entry.getValue().MoveAdd(entry.getKey().x, entry.getKey().y);

					}
				}
			}
		}

		if (LEVEL == 2) {
			if (counter4 == 0) {
				if (blocks_counter < blocksMAX) {
					blocks_counter++;
					int rand = randInt(1, 50);
					Rect r = new Rect(0, 0, rand, rand);
					PointF p = new PointF();
					p.y = randInt((0 - rand), (screenh + rand));
					p.x = (screenw + rand);
					RectParticle.put(p, r);
				}

				counter4 = 20;

				if (rocketspeed != 0) {
					counter4 = 1;
				}

			} else {
				counter4--;
				RectParticleEntry = RectParticle.entrySet().iterator();
				while (RectParticleEntry.hasNext()) {
					Map.Entry<PointF, Rect> entry = RectParticleEntry.next();
					// bottom is an int, so bottom / 40 is 1 for sizes 40 to 50 and 0 below. Small
					// squares move only by bleedoff and rocketspeed, which looks like depth.
					entry.getKey().x -= entry.getValue().bottom / 40 + bleedoff + rocketspeed;
					float f = entry.getKey().x + entry.getValue().bottom;
					if (f + entry.getValue().bottom / 40 + bleedoff + rocketspeed <= 0) {
						int rand = randInt(1, 50);
						entry.getValue().set(0, 0, rand, rand);
						entry.getKey().y = randInt((0 - rand), (screenh + rand));
						entry.getKey().x = (screenw + rand);

					}
				}
			}
		}
	}

	/**
	 * Adds one mob each time timer2 runs out, until MobCounter reaches maxMob. The wait before the
	 * next one shrinks as bleedoff grows.
	 */
	private void spawnMob() {
		if (MobCounter < maxMob) {

			if (timer2 == 0) {

				MobCounter++;

				// The bomb slot uses up a MobCounter slot on every level, though only level 4 adds
				// a bomb.
				if (bombcounter == 0) {

					if (LEVEL == 4) {
						Mob m4 = new Mob(bomb, drawbomb, Mob.MobEffect.expload, 1,
								5, false, false);
						m4.setNormalbit(normalbomb);
						Point point4 = new Point(0, 0);
						point4.y = randInt(0,
								screenh - bomb.getHeight());
						point4.x = screenw + bomb.getWidth();

						spawned.put(point4, m4);
					}
					bombcounter = 5;

				} else {
					bombcounter--;

					// Same roll as UpdateReset: 1 to 15, 16 to 32, 33 to 39 and 40.
					int mobtype = randInt(1, 40);
					switch (mobtype) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:

						if (LEVEL == 1) {
							Mob m1 = new Mob(bird, drawbird, Mob.MobEffect.flappy,
									1);
							Point point = new Point(0, 0);
							point.y = randInt(0,
									screenh - bird.getHeight());
							point.x = screenw + bird.getWidth();

							spawned.put(point, m1);
						}
						if (LEVEL == 2) {
							Mob m1 = new Mob(alien, drawalien,
									Mob.MobEffect.comeback, 1);
							Point point = new Point(0, 0);
							point.y = randInt(0,
									screenh - alien.getHeight());
							point.x = screenw + alien.getWidth();

							spawned.put(point, m1);
						}
						if (LEVEL == 3) {
							Mob m1 = new Mob(fireball, drawfireball,
									Mob.MobEffect.follow, 1);
							Point point = new Point(0, 0);
							point.y = randInt(0,
									screenh - fireball.getHeight());
							point.x = screenw + fireball.getWidth();

							spawned.put(point, m1);
						}

						if (LEVEL == 4) {
							Mob m1 = new Mob(meatball, drawmeatball,
									Mob.MobEffect.random, 0);
							Point point = new Point(0, 0);
							point.y = randInt(0,
									screenh - meatball.getHeight());
							point.x = screenw + meatball.getWidth();

							spawned.put(point, m1);
						}
						break;

					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:

						if (LEVEL == 1) {
							Mob m1 = new Mob(hellcloud, drawcloud,
									Mob.MobEffect.dissapire, 0);
							Point point = new Point(0, 0);
							point.y = randInt(0,
									screenh - hellcloud.getHeight());
							point.x = screenw + hellcloud.getWidth();
							spawned.put(point, m1);
						}

						if (LEVEL == 2) {
							Mob m1 = new Mob(asteroid, drawasteroid,
									Mob.MobEffect.dissapire, 0);
							Point point = new Point(0, 0);
							point.y = randInt(0,
									screenh - asteroid.getHeight());
							point.x = screenw + asteroid.getWidth();
							spawned.put(point, m1);
						}

						if (LEVEL == 3) {
							Mob m1 = new Mob(fireball, drawfireball,
									Mob.MobEffect.follow, 1);
							Point point = new Point(0, 0);
							point.y = randInt(0,
									screenh - fireball.getHeight());
							point.x = screenw + fireball.getWidth();

							spawned.put(point, m1);
						}

						if (LEVEL == 4) {
							Mob m1 = new Mob(noodle, drawnoodle,
									Mob.MobEffect.noodle, 0,
									randInt(2, 6));
							Point point = new Point(0, 0);
							point.y = randInt(0, screenh
									- noodle.getHeight());
							point.x = screenw + noodle.getWidth();
							spawned.put(point, m1);
						}
						break;
					case 33:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
						// Rolls 33 to 39 fall into case 40, so two mobs are added for one slot:
						// two clouds, a gold asteroid and a bomb, a fireball and a devil, or a
						// meatball and a noodle.
						if (LEVEL == 1) {
							Mob m1 = new Mob(hellcloud, drawcloud,
									Mob.MobEffect.dissapire, 0);
							Point point = new Point(0, 0);
							point.y = randInt(0, screenh
									- hellcloud.getHeight());
							point.x = screenw + hellcloud.getWidth();
							spawned.put(point, m1);
						}
						if (LEVEL == 2) {
							Mob m1 = new Mob(goldasteroid, drawgoldasteroid,
									Mob.MobEffect.dissapire, 1);
							Point point = new Point(0, 0);
							point.y = randInt(0, screenh
									- goldasteroid.getHeight());
							point.x = screenw + goldasteroid.getWidth();
							spawned.put(point, m1);
						}

						if (LEVEL == 3) {
							Mob m1 = new Mob(fireball, drawfireball,
									Mob.MobEffect.follow, 1);
							Point point = new Point(0, 0);
							point.y = randInt(0,
									screenh - fireball.getHeight());
							point.x = screenw + fireball.getWidth();

							spawned.put(point, m1);
						}

						if (LEVEL == 4) {
							Mob m1 = new Mob(meatball, drawmeatball,
									Mob.MobEffect.random, 0);
							Point point = new Point(0, 0);
							point.y = randInt(0,
									screenh - meatball.getHeight());
							point.x = screenw + meatball.getWidth();

							spawned.put(point, m1);
						}
						
						// falls through
					case 40:

						if (LEVEL == 1) {
							Mob m1 = new Mob(hellcloud, drawcloud,
									Mob.MobEffect.dissapire, 0);
							Point point = new Point(0, 0);
							point.y = randInt(0, screenh
									- hellcloud.getHeight());
							point.x = screenw + hellcloud.getWidth();
							spawned.put(point, m1);
						}
						if (LEVEL == 2) {
							Mob m4 = new Mob(bomb, drawbomb, Mob.MobEffect.expload,
									1, 5, false, false);
							m4.setNormalbit(normalbomb);
							Point point4 = new Point(0, 0);
							point4.y = randInt(0,
									screenh - bomb.getHeight());
							point4.x = screenw + bomb.getWidth();

							spawned.put(point4, m4);
						}

						if (LEVEL == 3) {
							Mob m1 = new Mob(devil, drawdevil,
									Mob.MobEffect.teleport, 1);
							Point point = new Point(0, 0);
							point.y = randInt(0,
									screenh - devil.getHeight());
							point.x = screenw + devil.getWidth();

							spawned.put(point, m1);
						}

						if (LEVEL == 4) {
							Mob m1 = new Mob(noodle, drawnoodle,
									Mob.MobEffect.noodle, 0,
									randInt(2, 6));
							Point point = new Point(0, 0);
							point.y = randInt(0, screenh
									- noodle.getHeight());
							point.x = screenw + noodle.getWidth();

							spawned.put(point, m1);

						}
						break;

					default:
						break;
					}

					// The wait before the next spawn. It is 1 to 8 calls during fast-forward and
					// 37 to 75 once bleedoff reaches 2 while reachfirst is false. Otherwise it is
					// 75 / n to 150 / n with n the integer part of bleedoff, so 1.5 gives 75 to
					// 150, and 100 to 250 while bleedoff is at most 1.
					if (rocketspeed >= 10f) {
						timer2 = randInt(1, 8);
					} else if (bleedoff >= 2.0f && !reachfirst) {
						timer2 = randInt(37, 75);
						Log.e("a", "a" + bleedoff);
					} else {
						if (bleedoff > 1){
							timer2 = randInt((75/(int)bleedoff),150/(int)bleedoff);
						}else{
							timer2 = randInt(100,250);
						}
					}

				}

			} else {
				timer2--;
			}

		}

	}

	/**
	 * Moves each queued star toward the score text. A star that arrives adds one point, advances
	 * the map and plays a sound; a star still flying leaves a trail particle.
	 */
	private void scoreUpdate() {
		
		Iterator<Map.Entry<PointF, PointF>> entries = ParticleEffect.entrySet().iterator();
		
		while (entries.hasNext()) {
			boolean scored = false;
			
			Map.Entry<PointF, PointF> entry = entries.next();
			
			// Each axis moves by the full step of 10 + bleedoff + rocketspeed, so a star heads
			// diagonally until one axis is close, then moves back and forth by one step on that
			// axis.
			if (entry.getValue().x > ScoreParticleP.x) {
				
				entry.getValue().x = entry.getValue().x - (bleedoff + 10f + rocketspeed );
			
			} else {
			
				entry.getValue().x = entry.getValue().x + (bleedoff + 10f + rocketspeed);
			
			}
			
			if (entry.getValue().y > ScoreParticleP.y) {
				
				entry.getValue().y = entry.getValue().y - (bleedoff + 10f + rocketspeed);
			
			} else {
			
				entry.getValue().y = entry.getValue().y + (bleedoff + 10f + rocketspeed);
			
			}

			// A star arrives when it lies within its own size of the box from the target to the
			// target plus half the score text's width and height.
			if (entry.getValue().x + partic.getWidth() > ScoreParticleP.x
					&& entry.getValue().x - partic.getWidth() < ScoreParticleP.x
							+ score_text_width
					&& entry.getValue().y + partic.getHeight() > ScoreParticleP.y
					&& entry.getValue().y - partic.getHeight() < ScoreParticleP.y
							+ score_text_height) {

				scored = true;
			}

			if (scored) {
				counter++;
				m.step();
				soundPool.play(pass, 1, 1, 0, 0, 1);
				// The key is the star's starting point, which never moves, so the entry is found
				// and removed.
				ParticleEffect.remove(entry.getKey());
				// Moves the removed star's position far to the right.
				entry.getValue().x = Integer.MAX_VALUE;

			}else{
			// A trail particle is left at each step the star takes.
			ScoreParticle.put(new PointF(
					entry.getValue().x,
					entry.getValue().y),
					new Particle(partic, new PointF(
							entry.getValue().x,
							entry.getValue().y), 10));
			}
		}
		
	}

	/**
	 * Each call queues one star, and that star adds one to the counter when it reaches the score.
	 */
	private void ScoreUp(PointF newpoint, int score) {

		// Keyed by the starting point: the star itself moves, and a moved key would no longer
		// be found in the map.
		ParticleEffect.put(newpoint, new PointF(newpoint.x, newpoint.y));
	
	}

	Bitmap normalbomb;
	Bitmap normalelectric;
	Bitmap normalexp;

	/**
	 * Creates a five-frame effect centred on p, plays the big explosion sound for the normal type,
	 * and stores the effect under p. A later explosion at an equal point replaces the stored one.
	 */
	private void Explosion(String type, int radius, Point p) {
		switch (type) {
		case "normal":
			int frames1 = 5;
			soundPool.play(bigexplosion, 1, 1, 0, 0, 1);
			// The decoded strip is unscaled, so one frame's on-screen half width is width × 6 ×
			// ratio / 5 / 2. A 100 pixel strip at ratio 1.5 puts the effect 90 pixels left of p.
			Effect ef1 = new Effect(normalexplison, drawExplosion,
					Effect.EffectType.explosion,
					p.x - (int) (normalexplison.getWidth() * 6 * differencew / frames1 / 2f),
					p.y - (int) (normalexplison.getHeight() * 6 * differenceh / 2f),
					frames1, false);
			ef1.setNormalbit(normalexp);
			Effects.put(p, ef1);
			break;
		case "electric":
			int frames = 5;
			Effect ef = new Effect(electricExplosion, drawElectricExplosion,
					Effect.EffectType.fakeexplosion,
					p.x - (int) (electricExplosion.getWidth() * 6 * differencew / frames / 2f),
					p.y - (int) (electricExplosion.getHeight() * 6 * differenceh / 2f),
					frames, false);
			// The electric effect's mask is the raw strip. checkCollision tests only the explosion
			// type, so this mask never hits anything.
			ef.setNormalbit(electricExplosion);
			Effects.put(p, ef);
			break;
		default:
			break;
		}
	}

	
	/**
	 * Moves mobs and items, handles bombs and scoring for mobs that escape on the left, raises the
	 * difficulty, and steers the player's autopilot.
	 */
	private void UpdateMovement() {
		if (player.getmCurrentItemEffect() == Item.ItemEffect.fastfoward
				&& player.isEffectstarted()) {
			// rocketspeed is set to 100 and the next check removes 0.5, so fast-forward runs at
			// 99.5. Fire particles are cleared each step while it lasts.
			rocketspeed = 100;
			FireParticle.clear();
		} else {
			rocketspeed = 0;
		}
		if (rocketspeed != 0) {
			rocketspeed -= 0.5;
		}

		if (!spawned.isEmpty()) {
			for (Map.Entry<Point, Mob> entry : spawned.entrySet()) {

				// A started random mob that leaves the screen on any side is finished.
				if (entry.getValue().getmCurrentState() == Mob.MobEffect.random) {
					if (!entry.getValue().destroyed
							&& entry.getValue().MobEffectstarted) {

						if (entry.getKey().x + entry.getValue().getMob().getWidth() <= 0
								|| entry.getKey().x - entry.getValue().getMob()
										.getWidth() >= screenw
								|| entry.getKey().y - entry.getValue().getMob()
										.getHeight() >= screenh
								|| entry.getKey().y + entry.getValue().getMob()
										.getHeight() <= 0) {

							entry.getValue().destroyed = true;
							entry.getValue().destroycomplete = true;
							entry.getValue().dissapired = true;

						}

					}

				}

				if (entry.getValue().getmCurrentState() == Mob.MobEffect.expload) {
					if (!entry.getValue().destroycomplete) {
						if (entry.getValue().destroyed) {
							// Keeps a live bomb's destroyed point at its mask centre, so its later
							// explosion starts where the bomb is.
							entry.getValue()
									.getDestroyedP().x = entry
									.getKey().x + entry.getValue()
									.getNormalbit().getWidth() / 2;
							entry.getValue()
									.getDestroyedP().y = entry
									.getKey().y + entry.getValue()
									.getNormalbit().getHeight() / 2;
						}

						// emitting fire and smoke behind the bomb
						if (counter3 == 0) {
							// counter3 is shared by all bombs, so one fire or smoke puff comes out
							// every 8 updates, from whichever bomb is visited when it hits 0.
							int rand = randInt(1, 2);

							if (rand == 1) {

								FireParticle.put(
										new PointF(
												entry.getKey().x
														+ entry.getValue().getNormalbit()
																.getWidth()
														- fire.getWidth(),
												entry.getKey().y
														+ entry.getValue().getMob()
																.getHeight() / 2),
										new Particle(
												fire,
												new PointF(
														entry.getKey().x
																+ entry.getValue()
																		.getNormalbit()
																		.getWidth()
																- fire.getWidth(),
														entry.getKey().y
																+ entry.getValue()
																		.getMob()
																		.getHeight() / 2),
												10));

							}
							if (rand == 2) {
								FireParticle.put(
										new PointF(
												entry.getKey().x
														+ entry.getValue().getNormalbit()
																.getWidth()
														- smoke.getWidth(),
												entry.getKey().y
														+ entry.getValue().getMob()
																.getHeight() / 2),
										new Particle(
												smoke,
												new PointF(
														entry.getKey().x
																+ entry.getValue()
																		.getNormalbit()
																		.getWidth()
																- smoke.getWidth(),
														entry.getKey().y
																+ entry.getValue()
																		.getMob()
																		.getHeight() / 2),
												10));
							}
							counter3 = 7;
						} else {
							counter3--;
						}

					} else {
						// A finished bomb explodes exactly once, as explosionstarted guards it.
						if (entry.getValue().destroycomplete
								&& !entry.getValue().explosionstarted) {
							Explosion("normal", 0, entry.getValue()
									.getDestroyedP());
							entry.getValue().explosionstarted = true;
						}
					}
				}

				// A destroyed alien waits until its electric explosion, found by the destroyed
				// point, shows frame 3. Then it drops a coin and finishes, and continue skips
				// movement for it.
				if (entry.getValue().isDestroyed()
						&& entry.getValue().mCurrentState == Mob.MobEffect.comeback
						&& !entry.getValue().dissapired) {
					if (!entry.getValue().destroycomplete) {

						if (Effects.containsKey(entry.getValue()
								.getDestroyedP())) {
							if (Effects
									.get(entry.getValue().getDestroyedP())
									.getCurrentFrame() == 3) {
								spawnCoin(entry.getValue()
										.getDestroyedP().x, entry
										.getValue().getDestroyedP().y);
								soundPool.play(alienexpload, 1, 1, 0, 0, 1);

								entry.getValue().destroycomplete = true;
								entry.getValue().dissapired = true;
							}
						}
					}
					continue;
				}

				// Everything except a destroyed bomb moves here.
				if (!entry.getValue().destroyed
						|| entry.getValue().mCurrentState != Mob.MobEffect.expload) {
					if (entry.getValue().timesclicked != 0
							&& entry.getValue().mCurrentState == Mob.MobEffect.flappy) {
						// A tapped bird drops 10 pixels each step and drifts left only while its
						// angle is above -90.
						entry.getKey().y += 10;
						if (entry.getValue().angle > -90) {
							entry.getKey().x = entry.getKey().x - ((int) bleedoff + 3) - (int) rocketspeed;
						}
					} else {
						if (entry.getValue().mCurrentState == Mob.MobEffect.follow) {
							// Fireballs chase the player by (int) bleedoff + 3 on each axis.
							// rocketspeed is subtracted in every direction, so fast-forward pulls
							// them left and up.
							if (entry.getKey().y > player.getPosition().y) {
								entry.getKey().y = entry.getKey().y - ((int) bleedoff + 3)
										- (int) rocketspeed;
							} else {
								entry.getKey().y = entry.getKey().y + ((int) bleedoff + 3)
										- (int) rocketspeed;
							}
							if (entry.getKey().x > player.getPosition().x) {
								entry.getKey().x = entry.getKey().x - ((int) bleedoff + 3)
										- (int) rocketspeed;
							} else {
								entry.getKey().x = entry.getKey().x + ((int) bleedoff + 3)
										- (int) rocketspeed;
							}
						} else {

							if (entry.getValue().MobEffectstarted
									&& entry.getValue().mCurrentState == Mob.MobEffect.random) {
								// A started random mob keeps going in the direction given by its
								// side value: 1 up, 2 down, 3 left, 4 right.
								switch (entry.getValue().side) {
								case 1:
									entry.getKey().y = entry.getKey().y - ((int) bleedoff + 3)
											- (int) rocketspeed;
									break;
								case 2:
									entry.getKey().y = entry.getKey().y + ((int) bleedoff + 3)
											- (int) rocketspeed;
									break;
								case 3:
									entry.getKey().x = entry.getKey().x - ((int) bleedoff + 3)
											- (int) rocketspeed;
									break;
								case 4:
									entry.getKey().x = entry.getKey().x + ((int) bleedoff + 3)
											- (int) rocketspeed;
									break;
								default:
									break;
								}

							} else {
								// Normal scrolling: bleedoff 1.5 gives 1 + 3 = 4 pixels, and 103
								// pixels during fast-forward.
								entry.getKey().x = entry.getKey().x - ((int) bleedoff + 3) - (int) rocketspeed;
							}
						}
					}

				}

				if (entry.getValue().mCurrentState == Mob.MobEffect.flappy) {

					// A falling bird is finished once it is a bitmap width below the bottom.
					if (entry.getKey().y - entry.getValue().getMob().getWidth() >= screenh) {
						entry.getValue().destroycomplete = true;
						entry.getValue().destroyed = true;
						entry.getValue().dissapired = true;
					}

				}

				// A mob is off the left edge when x plus its width plus one width per noodle
				// segment is at most 0. Aliens, birds and devils that escape this way queue a
				// score star, and aliens also explode.
				if (entry.getKey().x + entry.getValue().getMob().getWidth()
						+ entry.getValue().getMob().getWidth()
						* entry.getValue().noodleamount <= 0) {
					entry.getValue().destroycomplete = true;

					if (entry
							.getValue().getmCurrentState() == Mob.MobEffect.comeback
							&& !entry.getValue().dissapired) {
						entry.getValue().dissapired = true;
						entry.getValue().destroycomplete = true;
						soundPool.play(alienexpload, 1, 1, 0, 0, 1);

						Point pointnewpoint = new Point(entry.getKey().x + entry.getValue().getMob()
								.getWidth() / 2, entry.getKey().y + entry.getValue().getMob().getHeight() / 2);
						entry.getValue().destroy(pointnewpoint);
						Explosion("electric", 0, pointnewpoint);
						ScoreUp(new PointF(entry.getKey().x + entry.getValue().getMob()
								.getWidth() / 2, entry.getKey().y + entry.getValue().getMob().getHeight() / 2), entry.getValue().getPoints());
					}

					if (entry.getValue().getmCurrentState() == Mob.MobEffect.flappy
							&& !entry.getValue().dissapired) {
						entry.getValue().dissapired = true;
						entry.getValue().destroycomplete = true;
						soundPool.play(alienexpload, 1, 1, 0, 0, 1);
						ScoreUp(new PointF(entry.getKey().x + entry.getValue().getMob()
								.getWidth() / 2, entry.getKey().y + entry.getValue().getMob().getHeight() / 2), entry.getValue().getPoints());
					}

					if (entry
							.getValue().getmCurrentState() == Mob.MobEffect.teleport
							&& !entry.getValue().dissapired) {
						entry.getValue().dissapired = true;
						entry.getValue().destroycomplete = true;
						soundPool.play(alienexpload, 1, 1, 0, 0, 1);
						ScoreUp(new PointF(entry.getKey().x + entry.getValue().getMob()
								.getWidth() / 2, entry.getKey().y + entry.getValue().getMob().getHeight() / 2), entry.getValue().getPoints());
					}

				}

			}

		}

		if (!spawnedItems.isEmpty()) {

			// Falling items move down by (int) bleedoff + 10 + (int) rocketspeed. Past the bottom
			// they are marked gone, and onDraw removes them.
			for (Map.Entry<Point, Item> entry : spawnedItems.entrySet()) {
				if (entry.getValue().clickable == false) {
					entry.getKey().y = entry.getKey().y + ((int) bleedoff + 10 + (int) rocketspeed);
					if (entry.getKey().y >= screenh
							+ entry.getValue().getItem().getHeight()) {
						if (!entry.getValue().isDissapired()) {
							entry.getValue().setDissapired(true);
						}
					}
				}
			}
		}

		// angle takes the integer part after adding 1 + bleedoff. bleedoff grows by 0.002 per
		// step, or 0.0005 on the boss level, until it passes 3, so from 0.01 it reaches 2 after
		// about 995 steps.
		angle += 1 + bleedoff;
		if (bleedoff <= 3) {
			
			if (LEVEL == 4){
				bleedoff += 0.0005f;
			}else{
			bleedoff += 0.002f;
			}
		}

		currentSpeed.x = player.getSpeed().x;
		currentSpeed.y = player.getSpeed().y;

		// The player moves by itself. Every 100 to 500 steps it picks a random horizontal and
		// vertical direction and target speeds between (int) bleedoff + 1 and + 3.
		if (timer <= 0) {
			positionX = randInt(1, 2);
			positionY = randInt(1, 2);
			speedX = randInt((int) (bleedoff) + 1, (int) (bleedoff) + 3);
			speedY = randInt((int) (bleedoff) + 1, (int) (bleedoff) + 3);

			if (positionX == 1) {
				player.Move_Left();
			} else {
				player.Move_Right();
			}

			if (positionY == 1) {
				player.Move_UP();
			} else {
				player.Move_Down();
			}
			timer = randInt(100, 500);
		} else {

			// Between choices it turns back at the edges. The right limit is two thirds of the
			// width, 720 on a 1080 screen, so the player stays out of the right third.
			if (player.getPosition().x + player.getSprite().getWidth() >= screenw
					- (screenw / 3)) {
				positionX = 2;
				player.Move_Left();
			}
			if (player.getPosition().x <= 0) {
				positionX = 1;
				player.Move_Right();

			}

			if (player.getPosition().y + player.getSprite().getHeight() >= screenh) {
				positionY = 2;
				player.Move_UP();
			}

			if (player.getPosition().y <= 0) {
				positionY = 1;
				player.Move_Down();
			}

			// The current speed moves toward the targets by bleedoff per step, depending on
			// direction, and a new PointF is handed to the player each time.
			if (speedX > player.getSpeed().x && positionX != 1) {
				currentSpeed.x += bleedoff;
			} else {
				if (speedX < player.getSpeed().x && positionX == 1) {
					currentSpeed.x -= bleedoff;
				}
			}

			if (speedY > player.getSpeed().y && positionY == 1) {
				currentSpeed.y += bleedoff;
			} else {
				if (speedY < player.getSpeed().y && positionX != 1) {
					currentSpeed.y -= bleedoff;
				}
			}
			player.setSpeed(new PointF(currentSpeed.x, currentSpeed.y));
			timer--;

		}


	}

}
