package sp.game.spiceinspace;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays the menu music, looping, while it is started; stopping the service stops and releases the
 * player.
 */
public class BackgroundSoundService extends Service {

    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.menu);
        player.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        player.start();
        // Sticky, so if the system kills the service it is recreated and the music starts again.
        // The intent may then be null, which is never read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The player is stopped before release, because after release it cannot be used.
        player.stop();
        player.release();
        super.onDestroy();
    }
}
