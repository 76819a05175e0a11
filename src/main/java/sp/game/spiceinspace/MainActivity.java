/*
 * Runs the main menu: a full-screen menu image over a window background that an ObjectAnimator
 * cycles through five colours every 15 seconds, a banner ad at the top, and background music from
 * BackgroundSoundService. Touches are tested against bands measured in fractions of the screen
 * height and width; one band opens GameActivity and two others open About. The service is started
 * in onCreate and stopped in onDestroy.
 */
package sp.game.spiceinspace;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends Activity {

    /**
     * Display size in pixels; the touch bands and the scaled menu image are both derived from it.
     */
    int screenh;
    int screenw;

    MenuView v;

    boolean continiue = false, clicked = false;

    Intent i;


    MediaPlayer m;

    ObjectAnimator animator;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // Only ACTION_DOWN acts, and each band is tested separately.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Play band, in integer pixels: with screenh 1920 it runs from 640 - 192 = 448 to
                // 640 + 320 = 960, across the full width.
                if ((y >= (screenh / 3 - (screenh / 10)) && y <= (screenh / 3) + (screenh / 6))) {

                    Intent myIntent = new Intent(MainActivity.this, GameActivity.class);
                    startActivityForResult(myIntent, 0);
                }
                // Lower-right band: with screenh 1920 and screenw 1080, y runs from 1280 to 1493
                // and x from 576 to 1080.
                if ((y >= ((screenh / 3 + screenh / 6) + screenh / 6) && y <= ((screenh / 3 + screenh / 6) + screenh / 6) + screenh / 9) && (x >= (screenw / 3 + screenw / 5) && x <= screenw)) {


                    Intent myIntent = new Intent(MainActivity.this, About.class);
                    startActivityForResult(myIntent, 0);


                }


                // Lower-left band on the same rows, with x from 0 to 360 on a 1080-wide screen;
                // touches between 360 and 576 open nothing.
                if ((y >= ((screenh / 3 + screenh / 6) + screenh / 6) && y <= ((screenh / 3 + screenh / 6) + screenh / 6) + screenh / 9) && (x >= 0 && x <= (screenw / 3))) {


                    Intent myIntent = new Intent(MainActivity.this, About.class);
                    startActivityForResult(myIntent, 0);


                }


                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:

                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * The animator calls this through reflection, because it targets the property named color, and
     * passes each blended ARGB value.
     */
    public void setColor(int color) {
        View view = this.getWindow().getDecorView();
        view.setBackgroundColor(color);
    }

    @Override
    protected void onDestroy() {


        this.stopService(new Intent(this, BackgroundSoundService.class));
        // The endless background animation holds this activity; it ends with it.
        animator.cancel();



        super.onDestroy();



    }

    @Override
    protected void onStop() {

        try {
            // After release m must not be used again; a later onPause call to isPlaying would
            // throw into its empty catch.
            if (m != null) {
                m.stop();
                m.release();

            }
        }
        catch (Exception e)
        {

        }

        super.onStop();
    }

    @Override
    protected void onPause() {

        try {
            if (m.isPlaying()) {
                m.pause();
            }
        }
        catch (Exception e)
        {

        }

        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

       m= new MediaPlayer();

        super.onCreate(savedInstanceState);


        // Set up Crashlytics
        Fabric.with(this, new Crashlytics());

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");

        mTracker.set("Fields.APP_NAME", "SpicySpace");
        mTracker.set("Fields.APP_VERSION", "1.0");

        screenw = display.getWidth();
        screenh = display.getHeight();

        setContentView(R.layout.activity_main);

        ArgbEvaluator evaluator = new ArgbEvaluator();
        // ArgbEvaluator blends each channel between neighbouring keyframes, and the last colour
        // equals the first, so each cycle ends where it began.
        animator = ObjectAnimator.ofObject(this, "color", evaluator, Color.rgb(194, 230, 248),
                Color.rgb(218, 125, 57), Color.rgb(17, 47, 108), Color.rgb(255, 225, 119), Color.rgb(194, 230, 248));
        animator.setDuration(15000).start();

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("YOUR_MENU_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        ((RelativeLayout) findViewById(R.id.adView)).addView(mAdView);

        mAdView.setY(0);


        animator.setRepeatCount(ValueAnimator.INFINITE);

        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.menu);

        // Stretched to exactly the screen size, ignoring aspect ratio, with filtering off.
        Bitmap bmpScaled = Bitmap.createScaledBitmap(bmp, screenw, screenh, false);

        ImageView img = findViewById(R.id.imageView1);

        img.setImageBitmap(bmpScaled);




          i= new Intent(this, BackgroundSoundService.class);
             i.putExtra("KEY1", "Value to be used by the service");
             this.startService(i);


    }


}
