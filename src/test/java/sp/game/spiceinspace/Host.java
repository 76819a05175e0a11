package sp.game.spiceinspace;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that Robolectric leaves to the caller: media that MediaPlayer knows, the game
 * surface's callbacks, frames drawn into a Bitmap canvas, and touches as MotionEvents.
 */
final class Host {

    /** Media that MediaPlayer knows, and frames that follow the host's clock, as on a device. */
    static void prepare() {
        // Every data source is reported as 1000 ms long, so MediaPlayer can prepare and play;
        // Robolectric's shadow fails on media it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // With the Choreographer paused, frames follow the looper clock that framesUntil advances.
        ShadowChoreographer.setPaused(true);
    }

    static GameView game() {
        prepare();
        return Robolectric.buildActivity(GameActivity.class).setup().get().g;
    }

    static void surface(SurfaceView view, boolean created) {
        // The callbacks are called directly, since Robolectric creates no real surface.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(view.getHolder());
            } else {
                callback.surfaceDestroyed(view.getHolder());
            }
        }
    }

    static Bitmap frames(GameView view, int count) {
        Bitmap frame = Bitmap.createBitmap(view.screenw, view.screenh, Bitmap.Config.ARGB_8888);
        // done is always false, so exactly count frames are drawn.
        framesUntil(view, frame, count, () -> false);
        return frame;
    }

    /** Draws frames until done says so, at most max of them; tells whether done came. */
    static boolean framesUntil(GameView view, int max, BooleanSupplier done) {
        return framesUntil(view, Bitmap.createBitmap(view.screenw, view.screenh, Bitmap.Config.ARGB_8888), max, done);
    }

    private static boolean framesUntil(GameView view, Bitmap frame, int max, BooleanSupplier done) {
        Canvas canvas = new Canvas(frame);
        for (int i = 0; i < max; i++) {
            // done is checked before each frame, so if it is already true no frame is drawn.
            if (done.getAsBoolean()) {
                return true;
            }
            view.onDraw(canvas);
            // Advances the main looper by one frame's 16 ms, so posted work and timers keep pace
            // with the frames drawn.
            ShadowLooper.idleMainLooper(1000 / GameLoopThread.FPS, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }

    static void touch(GameView view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the game reads only the action and
        // position.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(GameView view, Point at, Bitmap bitmap) {
        touch(view, MotionEvent.ACTION_DOWN, at.x + bitmap.getWidth() / 2f, at.y + bitmap.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, at.x + bitmap.getWidth() / 2f, at.y + bitmap.getHeight() / 2f);
    }

    /** Enters the level that a score gives, as UpdateLevel does. */
    static void score(GameView view, int score) {
        view.counter = score;
        view.UpdateAll();
    }

    /**
     * Lets the game spawn mobs until it spawns one of that kind, drawn from that art (any art for
     * null), and keeps only that one on the field, with no more to come.
     */
    static Map.Entry<Point, Mob> spawn(GameView view, Mob.MobEffect kind, Bitmap art) {
        // Each try resets the spawn counters, so UpdateAll spawns afresh; it gives up after 1000
        // tries.
        for (int i = 0; i < 1000; i++) {
            view.spawned.clear();
            view.maxMob = 5;
            view.MobCounter = 0;
            view.timer2 = 0;
            view.UpdateAll();
            for (Map.Entry<Point, Mob> entry : view.spawned.entrySet()) {
                if (entry.getValue().mCurrentState == kind && (art == null || entry.getValue().mob == art)) {
                    view.spawned.clear();
                    view.spawned.put(entry.getKey(), entry.getValue());
                    // maxMob 0 stops any other mob from spawning.
                    view.maxMob = 0;
                    return entry;
                }
            }
        }
        throw new AssertionError("the game spawned no " + kind);
    }

    /** Puts a bitmap's centre on the centre of the ship's heart. */
    static void onHeart(GameView view, Point at, Bitmap bitmap) {
        Point ship = view.player.getPosition();
        Bitmap heart = view.player.getHeart();
        // x is 14/32 of the way across the heart, and y is halfway down it.
        at.set(ship.x + heart.getWidth() * 14 / 32 - bitmap.getWidth() / 2,
                ship.y + heart.getHeight() / 2 - bitmap.getHeight() / 2);
    }
}
