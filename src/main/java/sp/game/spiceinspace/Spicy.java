/*
 * Keeps one sprite's position and motion, and runs timed item effects that swap, recolour or
 * rescale its bitmaps. Update moves the position from Direction and speed, then advances the
 * active effect by one tick. Effects are started from outside through setmCurrentItemEffect and
 * setEffectstarted, and each one ends by clearing effectstarted itself. All effects share one
 * timer, which is left at zero when an effect finishes so the next start re-arms it. The bitmap
 * helpers build two silhouettes from the sprite's non-transparent pixels: a white one with a
 * blurred red edge, and a plain red one.
 */
package sp.game.spiceinspace;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class Spicy {

    enum State {
        Flying, Dead
    }

    /**
     * Only Die changes this; once Dead, UpdateFlying stops moving the position, but effects keep
     * ticking.
     */
    State mCurrentState = State.Flying;

    Bitmap sprite;
    Bitmap heart;
    /**
     * Baseline bitmaps that grow and fastfoward restore from; fastfoward overwrites effected with
     * whatever sprite is current when it starts.
     */
    Bitmap effected;
    Bitmap effectedHeart;
    Bitmap Cut;

    /**
     * The bitmap Draw renders; the constructor sets it to the Shadow argument, so changes to
     * sprite are seen only through getSprite.
     */
    Bitmap drawSprite;

    Bitmap spriteCopy;

    //Point positions
    Point Position;
    PointF speed;

    /**
     * Set once pictowhite has built its white outline; later calls return that cached bitmap.
     */
    boolean did = false;
    boolean effectstarted = false;
    Item.ItemEffect mCurrentItemEffect = Item.ItemEffect.grow;

    int MOVE_UP = -1;
    int MOVE_DOWN = 1;

    int MOVE_LEFT = -1;
    int MOVE_RIGHT = 1;

    Point Direction;

    /**
     * Added to speed.y on every flying tick, so it acts as a constant vertical acceleration.
     */
    float bleedOff = 0;

    boolean ShieldActivated = false;
    /**
     * Tick counter shared by all effects: grow and drugs start it at 1000, fastfoward at 200, and
     * each counts down by one per Update.
     */
    int timer = 0;

    /**
     * True once the current grow or shrink stage has switched sprite to the white outline, so that
     * switch happens once per stage.
     */
    boolean coloreffect = false;

    public Spicy(Bitmap sprite, Bitmap Shadow, Bitmap heart) {
        Position = new Point(350, 350);
        speed = new PointF(0, 0);

        Direction = new Point(0, 0);

        this.sprite = sprite;
        drawSprite = sprite;
        this.heart = heart;
        effected = sprite;
        effectedHeart = heart;
        // Separate mutable copy so pictowhite can paint into it without touching the bitmap passed
        // in.
        spriteCopy = sprite.copy(sprite.getConfig(), true);
        drawSprite = Shadow;
    }

    public void Update() {
        // Called once per frame; every effect duration below is counted in these calls.
        UpdateFlying();
        UpdateEffect();
    }

    private void UpdateEffect() {
        if (effectstarted) {
            switch (mCurrentItemEffect) {
                // Grow has three stages: at timer 0 it restores the baseline and sets 1000, while
                // timer is above 200 (800 ticks) it enlarges, and at 200 and below it shrinks
                // back. A 40 px sprite gains 5 px per tick and reaches 80 px after 8 ticks; after
                // that the doubled baseline is rebuilt on every tick until the shrink stage.
                case grow:
                    if (timer == 0) {
                        sprite = effected;
                        heart = effectedHeart;
                        effected = sprite;
                        effectedHeart = heart;
                        coloreffect = false;
                        timer = 1000;
                    } else if (timer > 200) {
                        timer--;
                        if (sprite.getWidth() < effected.getWidth() * 2) {
                            if (coloreffect == false) {
                                sprite = pictowhite(spriteCopy);
                            }
                            sprite = Bitmap.createScaledBitmap(sprite, sprite.getWidth() + 5, sprite.getHeight() + 5, true);
                            coloreffect = true;
                        } else {
                            coloreffect = false;
                            // Rebuilding from the baseline holds the size at exactly double and
                            // drops the white outline once growth is done.
                            sprite = Bitmap.createScaledBitmap(effected, effected.getWidth() * 2, effected.getHeight() * 2, false);
                        }
                    } else if (timer <= 200) {
                        // If timer reaches 1 before the sprite is back to size, the effect stops
                        // here and the rest of the shrink is not run.
                        if (timer == 1) {
                            effectstarted = false;
                        }
                        timer--;
                        // Shrinks 5 px per tick, so 80 px back to 40 px takes 8 ticks; the else
                        // branch then restores the baseline and leaves timer at 0.
                        if (sprite.getWidth() > effected.getWidth()) {
                            // The white copy is taken at the current size, so the shrink starts
                            // from double size.
                            if (coloreffect == false) {
                                sprite = Bitmap.createScaledBitmap(pictowhite(spriteCopy), sprite.getWidth(), sprite.getHeight(), true);
                            }
                            sprite = Bitmap.createScaledBitmap(sprite, sprite.getWidth() - 5, sprite.getHeight() - 5, true);
                            coloreffect = true;
                        } else {
                            sprite = effected;
                            heart = effectedHeart;
                            effected = sprite;
                            effectedHeart = heart;
                            coloreffect = false;
                            effectstarted = false;
                            timer = 0;
                        }
                    }
                    break;
                // Drugs only counts 1000 ticks and changes no bitmap; callers see it through
                // isEffectstarted and getmCurrentItemEffect.
                case drugs:
                    if (timer == 0) {
                        timer = 1000;
                    } else {
                        // Clearing at 1 and then decrementing leaves timer at 0, ready for the
                        // next activation.
                        if (timer == 1) {
                            effectstarted = false;
                        }
                        timer--;
                    }
                    break;
                // Fastfoward saves the current sprite, shows a red silhouette and raises the
                // shield for 200 ticks, then restores the saved sprite and lowers the shield.
                case fastfoward:
                    if (timer == 0) {
                        effected = sprite;
                        ShieldActivated = true;
                        sprite = pictored(sprite);
                        timer = 200;
                    } else {
                        if (timer == 1) {
                            sprite = effected;
                            effectstarted = false;
                            ShieldActivated = false;
                        }
                        timer--;
                    }
                    break;
            }
        }
    }

    private void UpdateFlying() {
        if (mCurrentState == State.Flying) {
            speed.y += bleedOff;
            // Position is int, so the compound assignment truncates: y 350 with Direction.y -1 and
            // speed.y 2.5 gives 347.5, which is stored as 347.
            Position.y += Direction.y * speed.y;
            Position.x += Direction.x * speed.x;
        }
    }

    public void Draw(Canvas canvas, float scaleX, float scaleY) {
        canvas.save();
        // Scaling about Position keeps the bitmap's top-left corner at Position while drawing it
        // at three times the given scale; restore stops the scale from reaching later draws.
        canvas.scale(scaleX * 3, scaleY * 3, Position.x, Position.y);
        canvas.drawBitmap(drawSprite, Position.x, Position.y, null);
        canvas.restore();
    }

    /**
     * Returns the live PointF, so a caller that changes it changes the motion directly.
     */
    public PointF getSpeed() {
        return speed;
    }

    public void setSpeed(PointF speed) {
        this.speed = speed;
    }

    public void Move_UP() {
        Direction.y = MOVE_UP;
    }

    public void Move_Down() {
        Direction.y = MOVE_DOWN;
    }

    public void Move_Left() {
        Direction.x = MOVE_LEFT;
    }

    public void Move_Right() {
        Direction.x = MOVE_RIGHT;
    }


    public void Die() {
        mCurrentState = State.Dead;
    }

    /**
     * Also the live object; editing it moves the sprite.
     */
    public Point getPosition() {
        return Position;
    }

    public Bitmap getSprite() {
        return sprite;
    }

    public Boolean isDead() {
        return mCurrentState == State.Dead;
    }

    public Bitmap getHeart() {
        return heart;
    }

    public boolean isEffectstarted() {
        return effectstarted;
    }

    public void setEffectstarted(boolean effectstarted) {
        this.effectstarted = effectstarted;
    }

    public void setmCurrentItemEffect(Item.ItemEffect mCurrentItemEffect) {
        this.mCurrentItemEffect = mCurrentItemEffect;
    }

    public Item.ItemEffect getmCurrentItemEffect() {
        return mCurrentItemEffect;
    }

    private Bitmap pictowhite(Bitmap i) {
        // Pixels are read from i but written into spriteCopy; once did is set, the argument is
        // ignored.
        if (did == false) {
            int height = i.getHeight();
            int width = i.getWidth();

            for (int x = 0; x < width; x++)
                for (int y = 0; y < height; y++) {
                    if (i.getPixel(x, y) != Color.TRANSPARENT) {
                        spriteCopy.setPixel(x, y, Color.WHITE);
                    }
                }
            // Adds a blurred red edge of radius 6, offset by 1 px, at the same size as spriteCopy.
            spriteCopy = addShadow(spriteCopy, spriteCopy.getHeight(), spriteCopy.getWidth(), Color.RED, 6, 1, 1);
            did = true;
        }
        return spriteCopy;
    }

    private Bitmap pictored(Bitmap i) {
        // Works on a fresh mutable copy each call, so the input bitmap is left unchanged.
        Bitmap image = i.copy(i.getConfig(), true);
        int height = i.getHeight();
        int width = i.getWidth();

        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) {
                if (i.getPixel(x, y) != Color.TRANSPARENT) {
                    image.setPixel(x, y, Color.RED);
                }
            }
        return image;
    }

    public Bitmap addShadow(final Bitmap bm, final int dstHeight, final int dstWidth, int color,
                            int size, float dx, float dy) {
        // Alpha mask sized to the destination
        Bitmap output = Bitmap.createBitmap(dstWidth, dstHeight,
                Bitmap.Config.ALPHA_8);

        // Scales the source image into the destination area
        Matrix m = new Matrix();
        // Fits the source, centred, into a box smaller by the offset; a 40×40 source with dx and
        // dy of 1 is scaled by 39/40 into 0..39.
        m.setRectToRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()),
                new RectF(0, 0, dstWidth - dx, dstHeight - dy), Matrix.ScaleToFit.CENTER);

        // Offset
        Matrix dropShadow = new Matrix(m);
        dropShadow.postTranslate(dx, dy);

        Canvas canvas = new Canvas(output);

        // Draw the image into the mask
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(bm, m, paint);

        // SRC_OUT keeps the shifted copy only where the first draw left the mask empty, so the
        // mask holds just the sliver that sticks out past the image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(bm, dropShadow, paint);

        // Apply the shadow
        BlurMaskFilter filter = new BlurMaskFilter(size,
                BlurMaskFilter.Blur.NORMAL);
        // An ALPHA_8 bitmap is drawn in the paint's colour, so the mask comes out in the given
        // colour, softened by the blur.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setMaskFilter(filter);
        paint.setFilterBitmap(true);

        Bitmap ret = Bitmap.createBitmap(dstWidth, dstHeight,
                Bitmap.Config.ARGB_8888);

        Canvas retCanvas = new Canvas(ret);
        retCanvas.drawBitmap(output, 0, 0, paint);
        // The image goes on top, unblurred and unshifted, so the glow shows only around its edge.
        retCanvas.drawBitmap(bm, m, null);
        // The mask is needed only for the draw above, so it is freed before returning.
        output.recycle();

        return ret;
    }

    /**
     * True only during fastfoward's 200 ticks.
     */
    public boolean isShieldActivated() {
        return ShieldActivated;
    }
}
