/*
 * Hosts the game screen: builds a GameView, stops the menu's background sound service, and places
 * a banner ad over the game view that starts hidden and is toggled by show and hide from any
 * thread. onStop and onDestroy run the same teardown against the GameView's fields: they halt its
 * loop thread, stop and release each media player that is currently playing, release the sound
 * pool, and clear its four collections. Screen size comes from the default display and is used
 * only to place the ad.
 */
package sp.game.spiceinspace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class GameActivity extends Activity {

    GameView g;

    /**
     * Raw display size in pixels, read once in onCreate; only screenh is used, to set the ad's
     * vertical position.
     */
    float screenw, screenh;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        overridePendingTransition(R.anim.abc_fade_in, R.anim.zoom_enter);

        super.onCreate(savedInstanceState);


        g = new GameView(this);


        getWindow().getAttributes().windowAnimations = R.style.AppBaseTheme;


        // Stops the music service that MainActivity starts, so it does not keep playing once the
        // game screen opens.
        stopService(new Intent(this,BackgroundSoundService.class));


        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");

        mTracker.set("Fields.APP_NAME", "SpicySpace");
        mTracker.set("Fields.APP_VERSION", "1.0");



        screenw = display.getWidth();

        screenh = display.getHeight();



        // The layout must be set before vMain can be found; the GameView is added to it as a child
        // rather than set as the content view.
        setContentView(R.layout.activity_game);

        RelativeLayout layout = findViewById(R.id.vMain);

        layout.addView(g);


        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("YOUR_GAME_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                 .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // Added after the GameView and then raised by bringToFront, so the banner draws above the
        // game.
        layout.addView(mAdView);



        mAdView.bringToFront();


        // Puts the ad's top edge a quarter plus a fifteenth of the screen height above the bottom;
        // with screenh 1920 that is 1920 - 480 - 128 = 1312.
        mAdView.setY(screenh - (screenh / 2) / 2 - (screenh / 15));

        // Starts hidden; only show() makes it visible.
        mAdView.setVisibility(View.GONE);

    }
    public void hide()
    {


        // View visibility may only be changed on the UI thread, so the change is posted there;
        // this lets a non-UI thread such as a game loop call hide and show.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdView.setVisibility(View.GONE);
            }
        });

    }

    public void show()
    {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Kills the whole process after the normal back handling, which also ends any activity
        // below this one.
        System.exit(0);
    }

    @Override
    protected void onStop()
    {super.onStop();
        overridePendingTransition( 0, 0);

        try {
            // Clearing the running flag lets the loop thread finish on its own; it is not joined
            // here.
            if (g.gameLoopThread != null) {
                g.gameLoopThread.setRunning(false);
            }
        }
        catch (Exception e)
        {

        }
        try {
            if (g.mediaPlayer != null)
            {
                // A player is stopped and released only while it is playing; a paused or finished
                // one is left as is. Each player has its own try, so a failure in one does not
                // skip the others.
                if (g.mediaPlayer.isPlaying()) {


                    g.mediaPlayer.stop();
                    g.mediaPlayer.release();

                }
            }
        }
        catch (Exception e)
        {

        }

        // These five players share one try, so an exception from any of them, for example one
        // being null, skips every check after it.
        try {
            if (g.sky.isPlaying()) {

                g.sky.stop();
                g.sky.release();
            }
            if (g.space.isPlaying()) {

                g.space.stop();
                g.space.release();
            }
            if (g.hell.isPlaying()) {

                g.hell.stop();
                g.hell.release();
            }
            if (g.boss.isPlaying()) {

                g.boss.stop();
                g.boss.release();
            }
            if (g.winner.isPlaying()) {

                g.winner.stop();
                g.winner.release();
            }
        }
        catch (Exception e)
        {

        }

        try {
            if (g.mediaPlayer2 != null)
            {
                if (g.mediaPlayer2.isPlaying()) {


                    g.mediaPlayer2.stop();
                    g.mediaPlayer2.release();

                }
            }
        }
        catch (Exception e)
        {

        }

        try {
            if (g.mediaPlayer3 != null)
            {
                if (g.mediaPlayer3.isPlaying()) {


                    g.mediaPlayer3.stop();
                    g.mediaPlayer3.release();

                }
            }
        }
        catch (Exception e)
        {

        }

        try {
            if (g.soundPool != null)
            {
                g.soundPool.stop(3);
                g.soundPool.release();
            }
        }
        catch (Exception e)
        {

        }

        // Clearing runs after every try block, so a failure during audio teardown cannot stop it
        // from happening.
        g.spawned.clear();
        g.spawnedItems.clear();
        g.ParticleEffect.clear();
        g.ScoreParticle.clear();
    }

    @Override
    protected void onDestroy() {

        // Repeats the onStop teardown. A player already released in onStop throws from isPlaying,
        // and the empty catch blocks absorb that exception.
        super.onDestroy();
        overridePendingTransition( 0, 0);

        try {
            if (g.gameLoopThread != null) {
                g.gameLoopThread.setRunning(false);
            }
        }
        catch (Exception e)
        {

        }
        try {
            if (g.mediaPlayer != null)
            {
                if (g.mediaPlayer.isPlaying()) {


                    g.mediaPlayer.stop();
                    g.mediaPlayer.release();

                }
            }
        }
        catch (Exception e)
        {

        }

        try {
            if (g.sky.isPlaying()) {

                g.sky.stop();
                g.sky.release();
            }
            if (g.space.isPlaying()) {

                g.space.stop();
                g.space.release();
            }
            if (g.hell.isPlaying()) {

                g.hell.stop();
                g.hell.release();
            }
            if (g.boss.isPlaying()) {

                g.boss.stop();
                g.boss.release();
            }
            if (g.winner.isPlaying()) {

                g.winner.stop();
                g.winner.release();
            }
        }
        catch (Exception e)
        {

        }

        try {
            if (g.mediaPlayer2 != null)
            {
                if (g.mediaPlayer2.isPlaying()) {


                    g.mediaPlayer2.stop();
                    g.mediaPlayer2.release();

                }
            }
        }
        catch (Exception e)
        {

        }

        try {
            if (g.mediaPlayer3 != null)
            {
                if (g.mediaPlayer3.isPlaying()) {


                    g.mediaPlayer3.stop();
                    g.mediaPlayer3.release();

                }
            }
        }
        catch (Exception e)
        {

        }

        try {
            if (g.soundPool != null)
            {
                g.soundPool.stop(3);
                g.soundPool.release();
            }
        }
        catch (Exception e)
        {

        }

        g.spawned.clear();
        g.spawnedItems.clear();
        g.ParticleEffect.clear();
        g.ScoreParticle.clear();
    }


}
