/*
 * Robolectric tests of the About and Tutorial activities: their layout order, button wiring and
 * text sizing, and that AboutView's falling stars reach the lower part of an upright screen. Each
 * test builds a fresh activity after Host.prepare has given MediaPlayer known media and paused
 * frame callbacks.
 */
package sp.game.spiceinspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void host() {
        // Runs before every test, so media players the activities create can be prepared and frame
        // callbacks follow the looper's clock.
        Host.prepare();
    }

    @Test
    public void aboutShowsItsTextsOverTheBackdropWithBothButtons() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        ViewGroup backdrop = about.findViewById(R.id.optionview);
        assertTrue(backdrop.getChildAt(0) instanceof AboutView);
        // Index 0 in the parent means the backdrop is drawn first, under the four texts.
        assertEquals("the backdrop lies behind the texts", 0, ((ViewGroup) backdrop.getParent()).indexOfChild(backdrop));
        for (int id : new int[] {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4}) {
            TextView text = about.findViewById(id);
            assertTrue(text.getText().length() > 0);
            assertTrue(text.getTextSize() > 0);
        }
        assertEquals("Back", ((Button) about.findViewById(R.id.button1)).getText().toString());
        assertEquals("Tutorial", ((Button) about.findViewById(R.id.button2)).getText().toString());
    }

    @Test
    public void backButtonAndDeviceBackLeaveAbout() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.button1).performClick();
        assertTrue(about.isFinishing());
        // Leaving by the button must also recycle AboutView's alien bitmap; the second activity
        // checks only that device Back finishes it.
        assertTrue(about.aboutView.alien.isRecycled());

        about = Robolectric.buildActivity(About.class).setup().get();
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void tutorialOpensFromItsButtonAndBackLeavesIt() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.button2).performClick();
        // Robolectric does not launch the next activity, so only the started Intent's class is
        // checked and Tutorial is built on its own below.
        assertEquals(Tutorial.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        for (int id : new int[] {R.id.tutorialtext1, R.id.tutorialtext2, R.id.tutorialtext3}) {
            assertTrue(((TextView) tutorial.findViewById(id)).getText().length() > 0);
        }
        tutorial.findViewById(R.id.button1).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void textsAreSizedInPixelsOnADenseScreen() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        TextView title = about.findViewById(R.id.textView1);
        assertTrue("the title fits the width", title.getPaint().measureText(title.getText().toString()) <= about.screenw);
        // The second text is exactly half of scaledSize; a delta of 0 allows no rounding.
        assertEquals(about.scaledSize / 2, ((TextView) about.findViewById(R.id.textView2)).getTextSize(), 0f);

        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        for (int id : new int[] {R.id.tutorialtext1, R.id.tutorialtext2, R.id.tutorialtext3, R.id.button1}) {
            assertEquals(tutorial.scaledSize, ((TextView) tutorial.findViewById(id)).getTextSize(), 0f);
        }
    }

    @Test
    public void starsFallOverTheWholeUprightScreen() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        AboutView view = about.aboutView;
        // White pixels in the bottom third are summed over five draws, so a star field kept to the
        // upper part of the screen would leave the count at zero.
        Bitmap screen = Bitmap.createBitmap(view.screenw, view.screenh, Bitmap.Config.ARGB_8888);
        int lowerStars = 0;
        for (int i = 0; i < 5; i++) {
            view.draw(new Canvas(screen));
            for (int y = view.screenh * 2 / 3; y < view.screenh; y++) {
                for (int x = 0; x < view.screenw; x++) {
                    if (screen.getPixel(x, y) == Color.WHITE) {
                        lowerStars++;
                    }
                }
            }
        }
        assertTrue(lowerStars > 0);
    }
}
