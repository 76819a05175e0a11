package sp.game.spiceinspace;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (mvn -q test -Dtest=Launch): runs the app in Robolectric, its Android host.
 * It opens the menu and writes target/screens/menu.png, follows the Play band to the game, does
 * the host's part for the game's surface (its callbacks, and frames drawn into a Bitmap canvas)
 * and writes target/screens/game.png after some seconds of play.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * Screenshots are written here, relative to the working directory, which for mvn test is the
     * project root.
     */
    static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        Host.prepare();
        SCREENS.mkdirs();

        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Steps the main looper one frame interval at a time for four seconds' worth of frames, so
        // the menu has animated before the shot.
        for (int i = 0; i < 4 * GameLoopThread.FPS; i++) {
            ShadowLooper.idleMainLooper(1000 / GameLoopThread.FPS, TimeUnit.MILLISECONDS);
        }
        View screen = menu.getWindow().getDecorView();
        Bitmap menuShot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(menuShot));
        save(menuShot, "menu.png");

        // A tap in the middle, a third of the way down, lands in the Play band. Robolectric only
        // records the started intent, so the game is built from it by hand.
        menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, menu.screenw / 2f, menu.screenh / 3f, 0));
        Intent play = shadowOf(menu).getNextStartedActivity();
        GameView game = Robolectric.buildActivity(GameActivity.class, play).setup().get().g;
        // There is no real surface here, so Host plays the created and destroyed callbacks; the
        // false call lets the game loop end.
        Host.surface(game, true);
        save(Host.frames(game, (int) (3 * GameLoopThread.FPS)), "game.png");
        Host.surface(game, false);
        System.out.println("Wrote " + new File(SCREENS, "menu.png") + " and " + new File(SCREENS, "game.png"));
    }

    static void save(Bitmap bitmap, String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name))) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
