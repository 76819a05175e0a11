/*
 * Robolectric tests of the boss fight on a tall mdpi screen: a bomb dragged near the boss hurts it
 * when it blows up, ten 10-point hits bring health to zero and the eleventh kills, and the ending
 * stores 666 as the best score, plays the winner track and rolls the credits. The tests drive
 * GameView only through Host's frame, touch, score and spawn helpers.
 */
package sp.game.spiceinspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a screen taller than twice its width, where the game's scale factors are not whole. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h700dp-mdpi")
public class BossTest {

    /**
     * Returns the first expload mob not yet destroyed whose left edge is on screen (x below
     * screenw), or null, so the returned bomb can be touched.
     */
    private static Map.Entry<Point, Mob> bomb(GameView view) {
        for (Map.Entry<Point, Mob> entry : view.spawned.entrySet()) {
            Mob mob = entry.getValue();
            if (mob.mCurrentState == Mob.MobEffect.expload && !mob.isDestroyed() && entry.getKey().x < view.screenw) {
                return entry;
            }
        }
        return null;
    }

    /** Keeps the ship's shield up, so that the mobs around the boss leave it alive. */
    private static boolean shielded(GameView view) {
        // Called inside the polling condition, so the shield is raised again before every frame
        // that framesUntil draws while waiting for a bomb.
        view.player.ShieldActivated = true;
        return true;
    }

    @Test
    public void bombsThatExplodeByTheBossHurtIt() {
        GameView view = Host.game();
        Host.score(view, 100);
        assertTrue("the boss flies in and attacks", Host.framesUntil(view, 3000, () -> view.newboss.attacking));
        assertTrue("the dive ends on screen before the wiggle", view.newboss.position.y > 0);
        Host.frames(view, 10);
        // Casting to int and comparing with delta 0 passes only when the float position has no
        // fractional part.
        assertEquals("the boss moves by whole pixels", (int) view.newboss.position.x, view.newboss.position.x, 0f);
        assertEquals((int) view.newboss.position.y, view.newboss.position.y, 0f);
        assertTrue("bombs come", Host.framesUntil(view, 3000, () -> shielded(view) && bomb(view) != null));

        Map.Entry<Point, Mob> bomb = bomb(view);
        Point at = bomb.getKey();
        // Grabs the bomb at its centre, then drags it to the right edge a quarter of the way down.
        int half = view.normalbomb.getWidth() / 2;
        Host.touch(view, MotionEvent.ACTION_DOWN, at.x + half, at.y + half);
        Host.touch(view, MotionEvent.ACTION_MOVE, view.screenw - half, view.screenh / 4f);
        // Health dropping within 120 frames shows the bomb's blast reached the boss.
        assertTrue(Host.framesUntil(view, 120, () -> view.newboss.currenthealth < view.newboss.maxhealth));
        Host.touch(view, MotionEvent.ACTION_UP, view.screenw - half, view.screenh / 4f);
        // 90 is one 10-point blast off a full 100, the total that ten hits of 10 bring to 0 in the
        // next test.
        assertEquals(90, view.newboss.currenthealth);
    }

    @Test
    public void bossTakesTenABlastAndDiesOnTheHitAfterZero() {
        Boss boss = Host.game().newboss;
        for (int i = 0; i < 10; i++) {
            boss.Damage(10);
        }
        // Health of exactly 0 does not kill; only a hit taken at 0 sets Dead.
        assertEquals(0, boss.currenthealth);
        assertNotEquals(Boss.BossState.Dead, boss.mCurrentState);
        boss.Damage(10);
        assertEquals(Boss.BossState.Dead, boss.mCurrentState);
    }

    @Test
    public void endingStoresTheWinAndRollsTheCredits() {
        GameView view = Host.game();
        Host.score(view, 100);
        // Forcing attacking skips the fly-in; the unlit bomb is parked near the left edge to see
        // it still drifts off after the boss dies.
        view.newboss.attacking = true;
        Map.Entry<Point, Mob> unlit = Host.spawn(view, Mob.MobEffect.expload, null);
        unlit.getKey().set(10, 300);
        // Eleven hits: ten bring health to 0 and the eleventh sets Dead.
        for (int i = 0; i < 11; i++) {
            view.newboss.Damage(10);
        }
        assertTrue(Host.framesUntil(view, 400, () -> view.newboss.textwinner));
        // By the time textwinner shows, exactly 50 explosions have been counted.
        assertEquals("the boss went down in 50 explosions", 50, view.amountofexplosions);
        Host.frames(view, 1);
        // 666 is the won marker under the "score" key of the same preferences file GameView uses.
        assertEquals(666, view.c.getSharedPreferences("Sp.game.spiceinspace", Context.MODE_PRIVATE).getInt("score", 0));
        assertTrue(view.winner.isPlaying());
        assertTrue("the credits roll up", Host.framesUntil(view, 400, () -> view.newboss.yCreditsRoll < 0));
        int width = unlit.getValue().getMob().getWidth();
        // The bomb's left edge must reach 0 minus its width, so the whole bitmap has left the
        // screen.
        assertTrue("an unlit bomb drifts off", Host.framesUntil(view, 400, () -> unlit.getKey().x + width <= 0));
        Host.frames(view, 10);
    }
}
