package sp.game.spiceinspace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * Test view that only redraws a fixed label on each touch; spline and rnd are not read here.
 */
class V extends View {

    Paint paint = new Paint();
    CatmullRomSpline spline;
    Random rnd = new Random();

    public V(Context context) {
        super(context);


        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(64);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText("Click me", 100, 100, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        invalidate();
        return true;
    }

    public int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

}
