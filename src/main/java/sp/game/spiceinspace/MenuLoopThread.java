/*
 * Runs GameLoopThread's timed loop on a MenuView: the parent is given a null view, so holder and
 * drawFrame are overridden to use the MenuView instead.
 */
package sp.game.spiceinspace;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop of GameLoopThread, drawing MenuView frames.
 */
public class MenuLoopThread extends GameLoopThread {
    private MenuView view;

    public MenuLoopThread(MenuView view) {
        super(null);
        this.view = view;
    }

    @Override
    SurfaceHolder holder() {
        return view.holder;
    }

    @Override
    void drawFrame(Canvas c) {
        view.onDraw(c);
    }
}
