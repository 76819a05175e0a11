/*
 * Shows a tutorial screen: an AboutView in tutorial mode added to the layout, three text views and
 * a back button, all sized from the screen's width and height. The text size comes from
 * setTextSizeForWidth, which must run before any view's size is set. Leaving through the button
 * handler or the back key frees two AboutView bitmaps, finishes, and slides out to the right.
 */
package sp.game.spiceinspace;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Tutorial extends Activity {
    AboutView aboutView;
    /**
     * Pixel text size shared by all three texts and the button; it is zero until
     * setTextSizeForWidth runs.
     */
    float scaledSize;
    int screenw;
    int screenh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Slide-in animation for entering; leaving uses the mirrored right-hand pair.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        aboutView = new AboutView(this);
        aboutView.tutorial = true;
        aboutView.invalidate();

        RelativeLayout rl = findViewById(R.id.tutorialView);
        rl.addView(aboutView);

        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Welbut__.ttf");
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);

        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        screenw = display.getWidth();
        screenh = display.getHeight();

        String sampleText = "Heyyah! Welcome to Spicy Space, This game breaks every";

        // Fits the sample line to the full screen width; every text below uses the resulting size.
        setTextSizeForWidth(paint,screenw, sampleText);

        TextView text = findViewById(R.id.tutorialtext1);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
        text.setTypeface(typeface);
        text.setTextColor(Color.rgb(73,182,232));
        // The first text's position is passed as the shadow's dx and dy offset, and the other two
        // texts reuse it.
        text.setShadowLayer(15.0f, text.getX(), text.getY(), Color.BLACK);

        TextView text2 = findViewById(R.id.tutorialtext2);
        // The second text starts one fifth of the way down the screen.
        text2.setY(screenh/5);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
        text2.setTypeface(typeface);
        text2.setTextColor(Color.rgb(254, 118, 52));
        text2.setShadowLayer(15.0f, text.getX(), text.getY(), Color.BLACK);

        TextView text3 = findViewById(R.id.tutorialtext3);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
        text3.setTypeface(typeface);
        Rect bounds = new Rect();
        String tex = text3.getText().toString();
        text3.getPaint().getTextBounds(tex, 0, tex.length(), bounds);


        // Places the third text below the second by one measured line height of its own content at
        // its own text size.
        text3.setY(screenh / 5 + bounds.bottom + bounds.height());
        text3.setTextColor(Color.rgb(242, 102, 73));
        text3.setShadowLayer(15.0f, text.getX(), text.getY(), Color.BLACK);


        Button button = findViewById(R.id.button1);
        // Width is a third and height a sixth of the screen width; on a 1080×1920 screen that is
        // 360×180, and Y of 1920 − 180 = 1740 puts the button's bottom on the screen's lower edge
        // at the left.
        RelativeLayout.LayoutParams   layoutParams = new RelativeLayout.LayoutParams(screenw / 3, screenw / 6);
        button.setLayoutParams(layoutParams);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
        button.setX(0);
        button.setY(screenh - screenw / 6);
        // Multiplies the default background by a dark red tint.
        button.getBackground().setColorFilter(Color.rgb(153,0,0), PorterDuff.Mode.MULTIPLY);
    }

    public void goback(View view)
    {
        // After recycling, the view can no longer draw these bitmaps, so this runs only on the way
        // out.
        aboutView.alien.recycle();
        aboutView.boss.recycle();
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
    @Override
    public void onBackPressed() {
        aboutView.alien.recycle();
        aboutView.boss.recycle();
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    private void setTextSizeForWidth(Paint paint, float desiredWidth,
                                     String text) {
        final float testTextSize = 48f;
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Scales linearly from a 48 px measurement: if the sample measures 1200 px at 48 px on a
        // 1080 px screen, the size is 48 × 1080 / 1200 = 43.2.
        float desiredTextSize = testTextSize * desiredWidth / bounds.width();

        scaledSize = (int) desiredTextSize;
        // The cast drops the fraction (43.2 becomes 43), then a tenth comes off, giving 38.7, so
        // the line ends up narrower than the screen.
        scaledSize -= scaledSize / 10;
    }
}
