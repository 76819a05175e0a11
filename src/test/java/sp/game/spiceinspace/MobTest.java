/*
 * Tests each mob kind in a GameView that Host builds: what a tap does to the mob, how it moves
 * over frames or UpdateAll calls, when it scores or drops a coin, and when it kills the ship. Host
 * helpers place the score, spawn a mob at a Point key, tap it, touch the screen or draw frames,
 * and the tests check both the mob's flags and the view's maps of effects, particles and items.
 * Tests for the later mobs first raise the score, and tests for meatballs and noodles also set the
 * boss attacking.
 */
package sp.game.spiceinspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.MotionEvent;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobTest {

    /**
     * Counts the coins among spawnedItems that are not yet used, so one reward raises the count by
     * one.
     */
    private static long coins(GameView view) {
        return view.spawnedItems.values().stream()
                .filter(item -> item.getEffect() == Item.ItemEffect.coin && !item.used).count();
    }

    /**
     * Score 100 with newboss attacking is the state used for the meatball and noodle tests.
     */
    private static GameView bossLevel() {
        GameView view = Host.game();
        Host.score(view, 100);
        view.newboss.attacking = true;
        return view;
    }

    @Test
    public void birdTumblesWhenTappedAndScoresWhenItEscapes() {
        GameView view = Host.game();
        Map.Entry<Point, Mob> bird = Host.spawn(view, Mob.MobEffect.flappy, view.bird);
        Point at = bird.getKey();
        // Puts the bird 200 px inside the right edge so it is on screen and tappable.
        at.set(view.screenw - 200, 300);
        Host.tap(view, at, view.bird);
        assertEquals("a coin", 1, coins(view));
        assertSame(view.flappedBird, bird.getValue().getMob());
        Host.frames(view, 20);
        // 20 frames after the tap the tumble has reached -90 degrees.
        assertEquals(-90, bird.getValue().angle);
        int x = at.x;
        int y = at.y;
        Host.frames(view, 5);
        assertEquals("it drops straight down", x, at.x);
        // Over the next 5 frames it falls 50 px with no sideways drift, 10 px a frame.
        assertEquals(y + 50, at.y);

        Map.Entry<Point, Mob> escaping = Host.spawn(view, Mob.MobEffect.flappy, view.bird);
        // x = -width puts the bird just past the left edge, and one update counts it as escaped.
        escaping.getKey().x = -view.bird.getWidth();
        view.UpdateAll();
        assertEquals("a star flies to the score", 1, view.ParticleEffect.size());
    }

    @Test
    public void hellCloudVanishesWhenTapped() {
        GameView view = Host.game();
        Map.Entry<Point, Mob> cloud = Host.spawn(view, Mob.MobEffect.dissapire, view.hellcloud);
        cloud.getKey().set(300, 300);
        Host.tap(view, cloud.getKey(), view.hellcloud);
        assertTrue(cloud.getValue().dissapired);
        // The cloud gives no reward, so no coin appears.
        assertEquals("no points, no coin", 0, coins(view));
    }

    @Test
    public void alienIsKnockedBackAndHarmlessUntilItComesBack() {
        GameView view = Host.game();
        Host.score(view, 35);
        Map.Entry<Point, Mob> alien = Host.spawn(view, Mob.MobEffect.comeback, view.alien);
        Point at = alien.getKey();
        at.set(400, 400);
        Host.tap(view, at, view.alien);
        Host.frames(view, 5);
        // Five frames after the tap the alien has moved right of its start at x = 400.
        assertTrue("knocked back to the right", at.x > 400);
        Host.onHeart(view, at, view.alien);
        view.UpdateAll();
        assertFalse("harmless while knocked back", view.player.isDead());
        // Waits at most Mob.KNOCKBACK frames for the knock-back to end. After that, the same
        // placement on the heart kills the ship.
        assertTrue(Host.framesUntil(view, Mob.KNOCKBACK, () -> !alien.getValue().MobEffectstarted));
        Host.onHeart(view, at, view.alien);
        view.UpdateAll();
        assertTrue(view.player.isDead());
    }

    @Test
    public void alienDiesOnTheFifthTapOrExplodesPastTheLeftEdge() {
        GameView view = Host.game();
        Host.score(view, 35);
        Map.Entry<Point, Mob> alien = Host.spawn(view, Mob.MobEffect.comeback, view.alien);
        Point at = alien.getKey();
        at.set(400, 400);
        for (int i = 0; i < 4; i++) {
            Host.tap(view, at, view.alien);
            // Each of the first four taps leaves the alien alive.
            assertFalse(alien.getValue().isDestroyed());
        }
        Host.tap(view, at, view.alien);
        assertTrue(alien.getValue().isDestroyed());
        // The fifth tap puts a fakeexplosion effect at the alien's destroyed point, and within 60
        // frames that explosion drops one coin.
        assertEquals(Effect.EffectType.fakeexplosion, view.Effects.get(alien.getValue().getDestroyedP()).mCurrentState);
        assertTrue("the electric explosion leaves a coin", Host.framesUntil(view, 60, () -> coins(view) == 1));

        Map.Entry<Point, Mob> escaping = Host.spawn(view, Mob.MobEffect.comeback, view.alien);
        escaping.getKey().x = -view.alien.getWidth();
        // Clearing Effects first means the single effect counted next is the one caused by the
        // escape.
        view.Effects.clear();
        view.UpdateAll();
        assertEquals(1, view.Effects.size());
        assertEquals(1, view.ParticleEffect.size());
    }

    @Test
    public void asteroidsBreakWhenTappedAndTheGoldOneLeavesACoin() {
        GameView view = Host.game();
        Host.score(view, 35);
        Map.Entry<Point, Mob> rock = Host.spawn(view, Mob.MobEffect.dissapire, view.asteroid);
        rock.getKey().set(300, 300);
        Host.tap(view, rock.getKey(), view.asteroid);
        // A plain asteroid breaks on one tap with no coin, and the gold one breaks and drops
        // exactly one.
        assertTrue(rock.getValue().destroycomplete);
        assertEquals(0, coins(view));

        Map.Entry<Point, Mob> gold = Host.spawn(view, Mob.MobEffect.dissapire, view.goldasteroid);
        gold.getKey().set(300, 300);
        Host.tap(view, gold.getKey(), view.goldasteroid);
        assertTrue(gold.getValue().destroycomplete);
        assertEquals(1, coins(view));
    }

    @Test
    public void bombTrailsFireIsLitByATapAndFollowsTheFinger() {
        GameView view = Host.game();
        Host.score(view, 35);
        // Spawned with no bitmap, the bomb takes normalbomb as its image.
        Map.Entry<Point, Mob> bomb = Host.spawn(view, Mob.MobEffect.expload, null);
        Mob mob = bomb.getValue();
        assertSame(view.normalbomb, mob.getNormalbit());
        bomb.getKey().set(560, 300);
        Host.frames(view, 20);
        assertFalse("fire and smoke trail", view.FireParticle.isEmpty());
        // Unlit for 20 frames, the bomb trails fire particles but its strip stays on frame 0.
        assertEquals("not lit, it stays on its first frame", 0, mob.currentFrame);

        Point at = bomb.getKey();
        // Pressing 20 px inside its top-left corner lights the bomb, which sets isDestroyed, and
        // starts a drag.
        Host.touch(view, MotionEvent.ACTION_DOWN, at.x + 20, at.y + 20);
        assertTrue(mob.isDestroyed());
        Host.touch(view, MotionEvent.ACTION_MOVE, 300, 900);
        // The drag centres the bomb on the finger: its point is (300 - width/2, 900 - height/2).
        assertEquals(new Point(300 - view.normalbomb.getWidth() / 2, 900 - view.normalbomb.getHeight() / 2), at);
        Host.touch(view, MotionEvent.ACTION_UP, 300, 900);
        assertFalse(mob.draggingme);
        Host.frames(view, 10);
        // After release the lit strip advances past frame 0 within 10 frames.
        assertTrue("lit, its strip plays", mob.currentFrame > 0);
    }

    /** Lights the bomb where it is and draws frames until its explosion comes. */
    private static Map.Entry<Point, Effect> explode(GameView view, Map.Entry<Point, Mob> bomb) {
        Host.tap(view, bomb.getKey(), view.normalbomb);
        // Draws up to 60 frames for the strip to end, then returns the first entry of Effects.
        assertTrue(Host.framesUntil(view, 60, () -> !view.Effects.isEmpty()));
        return view.Effects.entrySet().iterator().next();
    }

    @Test
    public void bombStripEndingSetsOffExactlyOneExplosion() {
        GameView view = Host.game();
        Host.score(view, 35);
        Map.Entry<Point, Mob> bomb = Host.spawn(view, Mob.MobEffect.expload, null);
        bomb.getKey().set(560, 300);
        Effect explosion = explode(view, bomb).getValue();
        assertEquals(Effect.EffectType.explosion, explosion.mCurrentState);
        Host.frames(view, 10);
        // Ten more frames still hold the same single effect, so the strip's end added no second
        // explosion.
        assertEquals(1, view.Effects.size());
        assertSame(explosion, view.Effects.values().iterator().next());
    }

    @Test
    public void blastDestroysTheMobsItTouchesAndTheShip() {
        GameView view = Host.game();
        Host.score(view, 35);
        Map.Entry<Point, Mob> alien = Host.spawn(view, Mob.MobEffect.comeback, view.alien);
        Map.Entry<Point, Mob> bomb = Host.spawn(view, Mob.MobEffect.expload, null);
        bomb.getKey().set(560, 300);
        Map.Entry<Point, Effect> blast = explode(view, bomb);
        Point centre = blast.getKey();
        // Centres the alien 40 px to the right of the blast centre.
        alien.getKey().set(centre.x + 40 - view.alien.getWidth() / 2, centre.y - view.alien.getHeight() / 2);
        view.spawned.put(alien.getKey(), alien.getValue());
        // Waits up to 60 frames for the blast to be checked. The alien is then destroyed while the
        // ship, placed elsewhere, survives.
        assertTrue(Host.framesUntil(view, 60, () -> blast.getValue().checked));
        assertTrue(alien.getValue().isDestroyed());
        assertFalse(view.player.isDead());

        view.Effects.clear();
        bomb = Host.spawn(view, Mob.MobEffect.expload, null);
        bomb.getKey().set(560, 300);
        Map.Entry<Point, Effect> second = explode(view, bomb);
        Point heart = second.getKey();
        // Places the ship so that the point 14/32 across its heart and halfway down sits on the
        // blast centre; for a 64 px wide heart that is 28 px left of the centre.
        view.player.getPosition().set(heart.x - view.player.getHeart().getWidth() * 14 / 32,
                heart.y - view.player.getHeart().getHeight() / 2);
        assertTrue(Host.framesUntil(view, 60, () -> second.getValue().checked));
        assertTrue(view.player.isDead());
    }

    @Test
    public void fireballHomesOnTheShipAndATapTakesIt() {
        GameView view = Host.game();
        Host.score(view, 70);
        Map.Entry<Point, Mob> fireball = Host.spawn(view, Mob.MobEffect.follow, null);
        Point at = fireball.getKey();
        at.set(600, 1000);
        Point ship = view.player.getPosition();
        int distance = Math.abs(at.x - ship.x) + Math.abs(at.y - ship.y);
        for (int i = 0; i < 10; i++) {
            view.UpdateAll();
        }
        // Ten updates must cut the Manhattan distance to the ship by more than 40, over 4 px per
        // update on average.
        assertTrue(Math.abs(at.x - ship.x) + Math.abs(at.y - ship.y) < distance - 40);
        Host.tap(view, at, view.fireball);
        assertTrue(fireball.getValue().dissapired);
        // A tap takes the fireball and drops one coin.
        assertEquals(1, coins(view));
    }

    @Test
    public void devilMovesToTheNextTouchAfterATap() {
        GameView view = Host.game();
        Host.score(view, 70);
        Map.Entry<Point, Mob> devil = Host.spawn(view, Mob.MobEffect.teleport, null);
        devil.getKey().set(500, 300);
        Host.tap(view, devil.getKey(), view.devil);
        assertTrue(devil.getValue().MobEffectstarted);
        Host.touch(view, MotionEvent.ACTION_DOWN, 200, 900);
        // After a tap, the next touch moves the devil's centre to the touch point and ends its
        // effect.
        assertEquals(new Point(200 - view.devil.getWidth() / 2, 900 - view.devil.getHeight() / 2), devil.getKey());
        assertFalse(devil.getValue().MobEffectstarted);
    }

    @Test
    public void meatballFliesOffToOneSideAndIsGone() {
        GameView view = bossLevel();
        view.player.ShieldActivated = true;
        Map.Entry<Point, Mob> meatball = Host.spawn(view, Mob.MobEffect.random, null);
        Point at = meatball.getKey();
        at.set(600, 600);
        Host.tap(view, at, view.meatball);
        int side = meatball.getValue().side;
        int width = view.meatball.getWidth();
        assertTrue(side >= 1 && side <= 4);
        view.UpdateAll();
        Point[] moves = {null, new Point(600, 597), new Point(600, 603), new Point(597, 600), new Point(603, 600)};
        // The side picks one 3 px step: 1 up, 2 down, 3 left, 4 right. For side 3, (600, 600)
        // becomes (597, 600).
        assertEquals(moves[side], at);
        // Updates until the effect ends, at most 400 times; the meatball is then parked at screenw
        // + its width.
        for (int i = 0; i < 400 && meatball.getValue().MobEffectstarted; i++) {
            view.UpdateAll();
        }
        assertFalse("once off the screen it is recycled", meatball.getValue().MobEffectstarted);
        assertEquals(view.screenw + width, at.x);
    }

    @Test
    public void noodleLosesASegmentATapAndTheLastEndsIt() {
        GameView view = bossLevel();
        Map.Entry<Point, Mob> noodle = Host.spawn(view, Mob.MobEffect.noodle, null);
        Mob mob = noodle.getValue();
        Point at = noodle.getKey();
        at.set(100, 900);
        // Each tap removes one segment until one is left, and that last segment does not yet
        // finish the noodle.
        for (int segments = mob.noodleamount; segments > 1; segments--) {
            Host.tap(view, at, view.noodle);
            assertEquals(segments - 1, mob.noodleamount);
        }
        assertFalse(mob.destroycomplete);
        Host.tap(view, at, view.noodle);
        assertTrue(mob.destroycomplete);

        noodle = Host.spawn(view, Mob.MobEffect.noodle, null);
        // A fresh noodle with its effect started kills the ship when placed on the heart.
        noodle.getValue().MobEffectstarted = true;
        Host.onHeart(view, noodle.getKey(), view.noodle);
        view.UpdateAll();
        assertTrue("a noodle is always deadly", view.player.isDead());
    }

    @Test
    public void recycledMobIsANewOne() {
        GameView view = Host.game();
        Host.score(view, 35);
        Map.Entry<Point, Mob> bomb = Host.spawn(view, Mob.MobEffect.expload, null);
        bomb.getKey().set(560, 300);
        Mob mob = bomb.getValue();
        Host.tap(view, bomb.getKey(), view.normalbomb);
        Host.frames(view, 20);
        // A lit bomb marked as vanished, with bombcounter at 3, is reset by one update. The update
        // clears every flag, frame and tap count and parks the bomb at screenw + bomb width.
        mob.dissapired = true;
        view.bombcounter = 3;
        view.UpdateAll();
        assertFalse(mob.isDestroyed() || mob.dissapired || mob.MobEffectstarted || mob.explosionstarted);
        assertEquals(0, mob.getTimesclicked());
        assertEquals(0, mob.currentFrame);
        assertFalse(mob.started);
        assertEquals(view.screenw + view.bomb.getWidth(), bomb.getKey().x);
    }

    @Test
    public void unlitBombThatLeavesTheScreenIsRecycledWithoutStoppingTheGame() {
        GameView view = Host.game();
        Host.score(view, 35);
        Map.Entry<Point, Mob> bomb = Host.spawn(view, Mob.MobEffect.expload, null);
        // x = 2 - width leaves 2 px of the unlit bomb on screen. With bombcounter 0, one update
        // finishes the bomb and parks it at screenw + its width.
        bomb.getKey().set(2 - bomb.getValue().getMob().getWidth(), 600);
        view.bombcounter = 0;
        view.UpdateAll();
        assertTrue(bomb.getValue().destroycomplete);
        assertEquals(view.screenw + bomb.getValue().getMob().getWidth(), bomb.getKey().x);
        // The test passes only if this second update throws nothing.
        view.UpdateAll(); // its finished-bomb branch reads the destroyed point that it never got
    }
}
