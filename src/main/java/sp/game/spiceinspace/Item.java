/*
 * Holds one collectible item: the effect it grants, a second bitmap returned by getItem, and a
 * bitmap it draws either whole or as a horizontal strip of animation frames. draw scales the
 * canvas four times around the given point and skips the item once it is marked used. In sprite
 * mode it advances one frame every eight draws.
 */
package sp.game.spiceinspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class Item {

 enum ItemEffect{grow,fastfoward,shield,drugs,coin};
    ItemEffect mCurrentState = ItemEffect.grow;
    Bitmap item;
    Bitmap normalbit;
    boolean used=false;
    boolean clickable = false;
    boolean effectstarted=false;
    boolean dissapired=false;
    boolean sprite=false;
    int BMP_COLUMNS=1;
    private int	width,height;

     Bitmap drawitem;

    int currentFrame=0;
    int counter=0;

/**
 * Non-sprite form: width and height stay zero and the whole drawitem is drawn.
 */
public Item(Bitmap item, Bitmap drawitem,ItemEffect e, boolean clickable)
{
        this.mCurrentState=e;
        this.drawitem=drawitem;
        this.item=item;
        this.clickable=clickable;
        this.sprite=false;

         }

  public Item(Bitmap item, Bitmap drawitem, ItemEffect e, boolean clickable, int bmpColums)
    {

        mCurrentState=e;
         this.item=item;
         this.clickable=clickable;
         this.drawitem=drawitem;
         this.sprite=true;
        this.BMP_COLUMNS=bmpColums;

        // Frames sit side by side, so a 256-pixel-wide strip with 4 columns gives 64-pixel frames;
        // a bmpColums of zero throws ArithmeticException.
        width = drawitem.getWidth() / BMP_COLUMNS;
        height = drawitem.getHeight();
    }

    private void UpdateSprite() {
        // Wraps back to the first frame: with 4 columns, frame 3 becomes 0.
        currentFrame = ++currentFrame % BMP_COLUMNS;
    }
    public void draw(Canvas c, Point p, float scaleX, float scaleY)
    {

        c.save();
        // Scales by 4 times scaleX and scaleY around p, so the drawn size is four times the source
        // size at a scale of 1.
        c.scale(scaleX * 4, 4 * scaleY, p.x, p.y);
        if(used==false) {
            if (sprite) {
                int srcX = currentFrame * width;
                int srcY = 0;
                Rect src = new Rect(srcX, srcY,srcX + width, srcY + height);
                Rect dst = new Rect(p.x, p.y, p.x
                        + width, p.y + height);

                c.drawBitmap(drawitem, src, dst, null);
                // The counter reloads to 7 after each frame change, so every frame stays on screen
                // for eight draws.
                if (counter == 0) {
                    UpdateSprite();
                    counter = 7;
                } else {
                    counter--;
                }
            } else {
                c.drawBitmap(drawitem, p.x, p.y, null);
            }
        }
        c.restore();
    }

    public Bitmap getItem()
{
        return item;
        }

    public void setDissapired(boolean dissapired) {
        this.dissapired = dissapired;
    }

    public boolean isDissapired() {
        return dissapired;
    }

    public ItemEffect getEffect()
{
        return mCurrentState;
        }
        }
