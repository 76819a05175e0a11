/*
 * Robolectric tests of GameView: the loop thread, coin taps, falling items, timed ship items,
 * levels and their music, game over and restart, the stored best score, and pixel collision. Most
 * tests build a fresh game with Host.game and step it directly with UpdateAll or onDraw, so
 * results do not hang on timing; only the first test runs the real loop thread.
 */
package sp.game.spiceinspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

    @Test
    public void loopThreadRunsTheGameAndSkipsFramesWithoutACanvas() throws Exception {
        GameView view = Host.game();
        // Robolectric's default holder gives no canvas, so the thread loops without drawing;
        // angle, which the second half shows rising once frames are drawn, stays 0.
        Host.surface(view, true);
        Thread.sleep(200);
        assertTrue(view.gameLoopThread.isAlive());
        assertEquals("Robolectric's holder gives no canvas: no frame is drawn", 0, view.angle);
        Host.surface(view, false);
        // isAlive being false straight after surfaceDestroyed shows the callback waits for the
        // thread to end.
        assertFalse(view.gameLoopThread.isAlive());

        AtomicInteger posted = new AtomicInteger();
        Bitmap surface = Bitmap.createBitmap(view.screenw, view.screenh, Bitmap.Config.ARGB_8888);
        // A holder that always lends a canvas over an offscreen bitmap and counts posts, so every
        // frame the thread draws is seen.
        view.holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(surface);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                posted.incrementAndGet();
            }
        };
        Host.surface(view, true);
        // Waits at most 200 × 50 ms = 10 s for 150 posted frames, about 2.5 s at 60 FPS.
        for (int i = 0; i < 200 && posted.get() < 150; i++) {
            Thread.sleep(50);
        }
        Host.surface(view, false);
        assertTrue(posted.get() >= 150);
        assertTrue(view.angle > 0);
        // A nonzero product means both drift components are nonzero.
        assertNotEquals("the ship has picked a drift", 0, view.player.Direction.x * view.player.Direction.y);
        assertFalse("mobs come in", view.spawned.isEmpty());
        assertFalse("level 1 has clouds", view.CloudParticle.isEmpty());
    }

    @Test
    public void tappingACoinSendsAStarToTheScore() {
        GameView view = Host.game();
        // Host.spawn leaves this bird as the only mob; it is moved on screen so the tap lands on
        // it, and tapping it drops the coin read below.
        Map.Entry<Point, Mob> bird = Host.spawn(view, Mob.MobEffect.flappy, null);
        bird.getKey().set(view.screenw - 200, 300);
        Host.tap(view, bird.getKey(), bird.getValue().getMob());
        Map.Entry<Point, Item> coin = view.spawnedItems.entrySet().iterator().next();
        assertEquals(Item.ItemEffect.coin, coin.getValue().getEffect());

        Point at = coin.getKey();
        Host.touch(view, MotionEvent.ACTION_DOWN, at.x + view.coin.getWidth() / 18f, at.y + view.coin.getHeight() / 2f);
        assertTrue(coin.getValue().used);
        // Using the coin sends a star toward the score: counter reaches 1 only after frames are
        // drawn, and by then the star has left ParticleEffect.
        assertTrue(Host.framesUntil(view, 5, () -> !view.ScoreParticle.isEmpty()));
        assertTrue(Host.framesUntil(view, 200, () -> view.counter == 1));
        assertTrue("the star is gone once it scores", view.ParticleEffect.isEmpty());
        assertTrue("the avatar steps on", view.m.xavatar > 0);
    }

    @Test
    public void itemsFallFromTheTopWithinTheScreen() {
        GameView view = Host.game();
        // maxMob = 0 stops mobs from spawning, so only items fill the field; the large bound
        // leaves room for slow item spawning.
        view.maxMob = 0;
        for (int i = 0; i < 200000 && view.spawnedItems.size() < 20; i++) {
            view.UpdateAll();
        }
        assertEquals(20, view.spawnedItems.size());
        for (Map.Entry<Point, Item> item : view.spawnedItems.entrySet()) {
            // Items still falling are not clickable and lie wholly inside the screen's width.
            assertFalse(item.getValue().clickable);
            assertTrue(item.getKey().x >= 0);
            assertTrue(item.getKey().x + item.getValue().getItem().getWidth() <= view.screenw);
        }
        // One more update moves the first item down, since y grows downward.
        Point first = view.spawnedItems.keySet().iterator().next();
        int y = first.y;
        view.UpdateAll();
        assertTrue(first.y > y);
    }

    @Test
    public void eachItemTheShipTakesEndsOnItsOwnTimer() {
        GameView view = Host.game();
        view.maxMob = 0;
        int width = view.player.getSprite().getWidth();
        // Each row pairs an item bitmap with the effect it must start on the ship.
        Object[][] items = {{view.drug, Item.ItemEffect.drugs}, {view.mushroom, Item.ItemEffect.grow},
                {view.rocket, Item.ItemEffect.fastfoward}};
        for (Object[] kind : items) {
            Bitmap bitmap = (Bitmap) kind[0];
            Item.ItemEffect effect = (Item.ItemEffect) kind[1];
            Point at = new Point();
            // The item is centred on the heart and lifted 10 pixels, so the next update finds the
            // overlap and starts its effect.
            Host.onHeart(view, at, bitmap);
            at.y -= 10;
            view.spawnedItems.put(at, new Item(bitmap, bitmap, effect, false));
            view.UpdateAll();
            assertTrue(view.player.isEffectstarted());
            assertEquals(effect, view.player.getmCurrentItemEffect());
            for (int i = 0; i < 20; i++) {
                // Clearing items before each update keeps the ship from taking anything else while
                // the effect runs.
                view.spawnedItems.clear();
                view.UpdateAll();
            }
            if (effect == Item.ItemEffect.grow) {
                assertTrue("the ship grows", view.player.getSprite().getWidth() > width);
            }
            if (effect == Item.ItemEffect.fastfoward) {
                assertTrue(view.player.isShieldActivated());
                assertTrue("the world speeds by", view.rocketspeed > 0);
            }
            // Up to 1100 more updates are allowed for the effect's timer to run out.
            for (int i = 0; i < 1100 && view.player.isEffectstarted(); i++) {
                view.spawnedItems.clear();
                view.UpdateAll();
            }
            // Every effect must undo itself: shield down, sprite back to its first width, and
            // rocketspeed back to 0 one update later.
            assertFalse(effect + " ends", view.player.isEffectstarted());
            assertFalse(view.player.isShieldActivated());
            assertEquals(width, view.player.getSprite().getWidth());
            view.UpdateAll();
            assertEquals(0f, view.rocketspeed, 0f);
        }
    }

    @Test
    public void levelsFollowTheScore() {
        GameView view = Host.game();
        // A score of 34 stays on level 1 and 35 enters level 2, with a full flash of 255 and the
        // space track taking over from sky.
        Host.score(view, 34);
        assertEquals(1, view.LEVEL);
        Host.score(view, 35);
        assertEquals(2, view.LEVEL);
        assertEquals(255, view.flash);
        assertTrue(view.space.isPlaying());
        assertFalse(view.sky.isPlaying());
        // Thirty frames let level 2's drifting squares appear, while level 1's clouds are gone.
        Host.frames(view, 30);
        assertFalse("drifting squares", view.RectParticle.isEmpty());
        assertTrue(view.CloudParticle.isEmpty());
        Host.score(view, 70);
        assertEquals(3, view.LEVEL);
        assertTrue(view.hell.isPlaying());
        assertFalse(view.space.isPlaying());
        // A score of 100 enters level 4, playing the boss track and spawning the boss.
        Host.score(view, 100);
        assertEquals(4, view.LEVEL);
        assertTrue(view.boss.isPlaying());
        assertTrue(view.newboss.spawned);
    }

    @Test
    public void gameOverShowsTheBannerAndAMiddleTouchRestarts() {
        GameView view = Host.game();
        View banner = ((GameActivity) view.c).mAdView;
        view.counter = 7;
        MediaPlayer sky = view.sky;
        // A flappy mob set on the heart kills the ship in one update; the sky player held from
        // before must have reached END, being released.
        Map.Entry<Point, Mob> mob = Host.spawn(view, Mob.MobEffect.flappy, null);
        Host.onHeart(view, mob.getKey(), mob.getValue().getMob());
        view.UpdateAll();
        assertTrue(view.player.isDead());
        assertEquals("the old sky track is released", ShadowMediaPlayer.State.END, shadowOf(sky).getState());
        // The banner's visibility changes only after the main looper runs, so it is idled before
        // each check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        Host.frames(view, 2);

        // Touches at one sixth and five sixths of the height lie outside the middle third and
        // change nothing; only the centre touch restarts, resetting score, level and mobs.
        Host.touch(view, MotionEvent.ACTION_DOWN, view.screenw / 2f, view.screenh / 6f);
        Host.touch(view, MotionEvent.ACTION_DOWN, view.screenw / 2f, view.screenh * 5 / 6f);
        assertTrue("a touch outside the middle third does nothing", view.player.isDead());
        Host.touch(view, MotionEvent.ACTION_DOWN, view.screenw / 2f, view.screenh / 2f);
        assertFalse(view.player.isDead());
        assertEquals(0, view.counter);
        assertEquals(1, view.LEVEL);
        assertTrue(view.spawned.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bestScoreIsKeptAndItsMarkersStay() {
        // A higher score replaces the stored best and sets newBest, a lower one leaves it, and a
        // stored 666 is kept against a score of 120.
        assertEquals("a new best is stored", 9, bestAfterDying(3, 9, true));
        assertEquals(9, bestAfterDying(9, 5, false));
        assertEquals("the won marker stays", 666, bestAfterDying(666, 120, false));

        // Reaching the boss with a stored best of 40 stores 101, the boss marker, but never
        // overwrites 666.
        best().edit().putInt("score", 40).commit();
        Host.score(Host.game(), 100);
        assertEquals("reaching the boss stores its marker", 101, best().getInt("score", 0));
        best().edit().putInt("score", 666).commit();
        Host.score(Host.game(), 100);
        assertEquals(666, best().getInt("score", 0));
    }

    /**
     * Stores best, kills the ship at the given score and runs one update, in which the best is
     * settled; returns what is then stored.
     */
    private static int bestAfterDying(int best, int score, boolean newBest) {
        best().edit().putInt("score", best).commit();
        GameView view = Host.game();
        view.counter = score;
        view.player.Die();
        view.UpdateAll();
        assertEquals(newBest, view.newBest);
        return best().getInt("score", 0);
    }

    private static SharedPreferences best() {
        // The same preferences file and "score" key that GameView reads and writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Sp.game.spiceinspace", Context.MODE_PRIVATE);
    }

    @Test
    public void pixelCollisionNeedsSolidPixelsOnBothSides() {
        GameView view = Host.game();
        Bitmap heart = view.player.getHeart();
        int w = heart.getWidth();
        int h = heart.getHeight();
        // The heart against itself shifted by 5 overlaps solid pixels; boxes that only touch do
        // not collide; an overlap of the corners at a three-quarter shift is transparent on both
        // sides; and drawsprite has no solid pixels.
        assertTrue(view.isCollisionDetected(heart, 0, 0, heart, 5, 5));
        assertFalse("boxes that only touch", view.isCollisionDetected(heart, 0, 0, heart, w, 0));
        assertFalse("boxes that overlap in transparent corners",
                view.isCollisionDetected(heart, 0, 0, heart, w * 3 / 4, h * 3 / 4));
        assertFalse("a bitmap without pixels never collides",
                view.isCollisionDetected(view.drawsprite, 0, 0, heart, 0, 0));
    }
}
