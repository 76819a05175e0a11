package sp.game.spiceinspace;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Expanding ring of stepsMAX points whose colour cycles red, blue, green, yellow and back over
 * five seconds.
 */
public class fireworks {
    float x;
    float y;
    int R = 0;
    float alpha = 255;
    boolean remove = false;
    int stepsMAX;

    Paint mPaint = new Paint();
    Paint _paintBlur = new Paint();
    ObjectAnimator animator;

    public fireworks(float x, float y, int r, int steps, Paint p) {
        setColor(Color.RED);
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // ObjectAnimator calls setColor on this object through the "color" property name, so that
        // method must stay public and keep its name.
        animator = ObjectAnimator.ofObject(this, "color", evaluator,  Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        animator.setDuration(5000).start();
        // Set after start(); the repeat count is applied to the running animator.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.x = x;
        this.y = y;
        this.R = r;
        this.stepsMAX = steps;
    }

    public void draw(Canvas canvas) {
        // Fades by one per draw, so about 255 frames pass before remove is set; alpha is not
        // applied to the paint. The colour animation ends with it, so the firework can be dropped.
        if (alpha > 0) {
            alpha-=1.0f;
        } else {
            remove = true;
            animator.cancel();
        }

        R += 4;

        for (int i = 0; i < stepsMAX; i++) {
            double position = i;
            position = position / stepsMAX * 2 * Math.PI;
            // Random jitter of 10 to 50 pixels per point per frame makes the ring look sparkly
            // rather than a clean circle.
            double tempR = R + randInt(10,50);
            float cos = (float) (Math.cos(position) * tempR);
            float sin = (float) (Math.sin(position) * tempR);
            canvas.drawPoint(x + cos, y + sin, mPaint);
        }

    }

    public void setColor(int color) {
        mPaint.setColor(color);
        _paintBlur.setColor(color);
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
