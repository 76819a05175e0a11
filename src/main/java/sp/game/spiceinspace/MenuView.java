/*
 * A SurfaceView that paints a background colour animated through dark blues and purples every 5
 * seconds, with white squares rising from below the screen. A MenuLoopThread is started when the
 * surface is created and is stopped and joined when the surface is destroyed. Each onDraw first
 * calls update to spawn, move and remove squares, then paints them. The squares live in
 * RectParticle, keyed by their moving positions, and each square's size is held in its Rect's
 * bottom.
 */
package sp.game.spiceinspace;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class MenuView extends SurfaceView {

    MenuLoopThread menuLoopThread;
    private Paint mPaint;
    SurfaceHolder holder;
    // Keyed by identity: each square's point moves, and a hashed key could no longer be found.
    Map<PointF, Rect> RectParticle = new IdentityHashMap<>();
    /**
     * Counts down between spawns; a square spawns when it reaches 0.
     */
    int counter = 0;
    int screenw, screenh;

    public MenuView(Context c) {
        super(c);

        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        screenw = display.getWidth();
        screenh = display.getHeight();

        mPaint = new Paint();

        // Sets the starting colour before the animator's first frame.
        setColor(Color.rgb(0, 0, 51));

        ArgbEvaluator evaluator = new ArgbEvaluator();
        // The animator drives setColor through the property name color.
        ObjectAnimator animator = ObjectAnimator.ofObject(this, "color", evaluator, Color.rgb(0, 0, 51),
                Color.rgb(0, 0, 112), Color.rgb(38, 0, 112), Color.rgb(51, 0, 102), Color.rgb(0, 0, 51));
        animator.setDuration(5000).start();

        animator.setRepeatCount(ValueAnimator.INFINITE);

        menuLoopThread = new MenuLoopThread(MenuView.this);
        holder = getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // setRunning(false) asks the loop to end, and join waits for the thread to finish
                // before the surface goes away.
                boolean retry = true;

                {
                    menuLoopThread.setRunning(false);
                }
                while (retry) {
                    try {
                        menuLoopThread.join();
                        retry = false;
                    } catch (InterruptedException e) {
                        // we will try it again and again...
                    }
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                // A Thread can be started only once, so a terminated loop thread is replaced before
                // start.
                if (menuLoopThread.getState() == Thread.State.TERMINATED) {
                    menuLoopThread = new MenuLoopThread(MenuView.this);
                }
                if (menuLoopThread.getState() == Thread.State.NEW) {
                    menuLoopThread.setRunning(true);
                    menuLoopThread.start();

                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
        });


    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }


    protected void onDraw(Canvas canvas) {
        try {
            if (canvas != null) {
                // The whole-surface fill paints over the previous frame, so squares do not leave
                // trails.
                canvas.drawPaint(mPaint);
                update();

                super.onDraw(canvas);

                Iterator<Map.Entry<PointF, Rect>> entries = RectParticle.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<PointF, Rect> entry = entries.next();

                    Paint p = new Paint();
                    p.setColor(Color.WHITE);
                    p.setStyle(Paint.Style.FILL);

                    // Each square's Rect runs from 0 to its size on both axes, so bottom serves as
                    // both its width and its height.
                    canvas.drawRect(entry.getKey().x, entry.getKey().y, entry.getKey().x + entry.getValue().bottom, entry.getKey().y + entry.getValue().bottom, p);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns a value from min to max inclusive: randInt(1, 100) gives nextInt(100) + 1, so 1 to
     * 100; a max below min makes nextInt throw.
     */
    public int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    private void update() {

        // A square spawns on one call in every 21: the counter is set to 20 and counted down over
        // the next 20 calls, which move the squares, while the spawning call moves none.
        if (counter == 0) {
            int rand = randInt(1, 100);

            Rect r = new Rect(0, 0, rand, rand);
            PointF p = new PointF();
            // The square starts a full size below the bottom edge, and its x may start up to one
            // size beyond either side, so it enters from off-screen.
            p.y = screenh + rand;
            p.x = randInt(0 - rand, screenw + rand);

            RectParticle.put(p, r);
            counter = 20;
        } else {
            counter--;


            Iterator<Map.Entry<PointF, Rect>> entries = RectParticle.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<PointF, Rect> entry = entries.next();

                // Integer division sets speed by size: a 100-pixel square rises 7 pixels per move,
                // and any square under 20 pixels rises 2.
                entry.getKey().y -= entry.getValue().bottom / 20 + 2;

                float y = entry.getKey().y;

                // Removed once the square's bottom edge rises above the top of the screen; update
                // runs on the loop thread before onDraw iterates over the map.
                if (y + entry.getValue().bottom <= 0) {


                    entries.remove();

                }

            }

        }
    }
}
