package sp.game.spiceinspace;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the game frame after frame on the view's surface, at a steady FPS. GameView.onDraw updates
 * the game, then draws it. A frame whose canvas the holder does not give is skipped.
 */
public class GameLoopThread extends Thread {
	static final long FPS = 60;
	private GameView view;
	private volatile boolean running = false;

	public GameLoopThread(GameView view) {
		this.view = view;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	SurfaceHolder holder() {
		return view.holder;
	}

	void drawFrame(Canvas c) {
		view.onDraw(c);
	}

	@Override
	public void run() {
		// Integer division gives 16 ms a frame, so the loop runs at about 62 FPS rather than
		// exactly 60.
		long ticksPS = 1000 / FPS;
		// running is volatile, so setRunning(false) from another thread ends the loop after the
		// frame in progress.
		while (running) {
			long startTime = System.currentTimeMillis();
			SurfaceHolder holder = holder();
			Canvas c = holder.lockCanvas();
			if (c != null) {
				try {
					// Frames are drawn while holding the holder's lock, so code that locks the
					// same holder never sees a half-updated frame.
					synchronized (holder) {
						drawFrame(c);
					}
				} finally {
					// The canvas is posted even if drawing throws, so the surface is never left
					// locked.
					holder.unlockCanvasAndPost(c);
				}
			}
			long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				// The loop sleeps at least 1 ms even after an overlong frame, so it always yields.
				// An interrupt is ignored; only setRunning stops the loop.
				sleep(sleepTime > 0 ? sleepTime : 1);
			} catch (InterruptedException e) {
			}
		}
	}
}
