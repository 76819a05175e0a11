/*
 * Tests the menu screen in Robolectric. They cover which screen each touched band starts, touches
 * that start nothing, the menu music service's life, the pruning of MenuView's rising squares, and
 * the restart of the menu loop thread when its surface returns. Host.prepare runs before every
 * test, and each test builds its own MainActivity.
 */
package sp.game.spiceinspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void host() {
        Host.prepare();
    }

    /**
     * Sends a single ACTION_DOWN at (x, y) and takes the next started activity from the shadow's
     * queue, which is null when the touch started nothing.
     */
    private static Intent touch(MainActivity menu, float x, float y) {
        menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Dereferences the intent, so it is only for touches that must start an activity.
     */
    private static String opened(MainActivity menu, float x, float y) {
        return touch(menu, x, y).getComponent().getClassName();
    }

    @Test
    public void eachBandOpensItsScreen() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int w = menu.screenw;
        int h = menu.screenh;
        // The lower row's height, summed with integer division: with h = 1800 it is 600 + 300 +
        // 300 + 100 = 1300.
        float lower = h / 3 + h / 6 + h / 6 + h / 18;
        assertEquals(GameActivity.class.getName(), opened(menu, w / 2f, h / 3f));
        assertEquals("About", About.class.getName(), opened(menu, w - 10, lower));
        // The Options band, at the left edge, is expected to start About too.
        assertEquals("Options", About.class.getName(), opened(menu, 10, lower));
    }

    @Test
    public void touchOutsideTheBandsOpensNothing() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int w = menu.screenw;
        int h = menu.screenh;
        // 10 px below the top and 10 px above the bottom both lie outside every band.
        assertNull(touch(menu, w / 2f, 10));
        assertNull(touch(menu, w / 2f, h - 10));
        // The middle of the lower row, at the same height that the side bands answer to.
        assertNull("between Options and About", touch(menu, w / 2f, h / 3 + h / 6 + h / 6 + h / 18));
    }

    @Test
    public void menuMusicPlaysWhileItsServiceRuns() {
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        // Setting up the menu starts the music service, and its intent is read back from the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundSoundService.class.getName(), started.getComponent().getClassName());

        // Runs the service with the started intent: create, then startCommand with flags 0 and
        // start id 1.
        ServiceController<BackgroundSoundService> service =
                Robolectric.buildService(BackgroundSoundService.class, started).create().startCommand(0, 1);
        MediaPlayer player = service.get().player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        service.destroy();
        // Destroying the service leaves its player in the END state, so it has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        menu.destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(BackgroundSoundService.class.getName(), stopped.getComponent().getClassName());
        // Building a game activity must also stop the service, as a second stop in the queue.
        Robolectric.buildActivity(GameActivity.class).setup();
        stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals("a game stops the menu music", BackgroundSoundService.class.getName(),
                stopped.getComponent().getClassName());
    }

    @Test
    public void menuSquaresThatRiseOffTheTopAreDropped() {
        MenuView view = new MenuView(Robolectric.buildActivity(MainActivity.class).setup().get());
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 1500 draws onto a 1x1 canvas let squares rise past the top, so the pruning has squares
        // to drop.
        for (int i = 0; i < 1500; i++) {
            view.onDraw(canvas);
        }
        assertFalse(view.RectParticle.isEmpty());
        for (Map.Entry<PointF, Rect> square : view.RectParticle.entrySet()) {
            // key.y + bottom > 0 means some part of the square is still below the top edge.
            assertTrue(square.getKey().y + square.getValue().bottom > 0);
        }
    }

    @Test
    public void menuLoopRunsAgainWhenItsSurfaceComesBack() {
        MenuView view = new MenuView(Robolectric.buildActivity(MainActivity.class).setup().get());
        Host.surface(view, true);
        Host.surface(view, false);
        // After the surface goes, the old thread has ended; recreating it must give a new, live
        // thread.
        assertFalse(view.menuLoopThread.isAlive());
        Host.surface(view, true);
        assertTrue(view.menuLoopThread.isAlive());
        // Ends the loop again so that no thread outlives the test.
        Host.surface(view, false);
    }
}
