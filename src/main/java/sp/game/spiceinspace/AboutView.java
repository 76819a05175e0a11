/*
 * Draws a space backdrop: a vertical purple gradient, 150 white squares placed afresh on each
 * onDraw, and then either the boss image enlarged and rotated or the alien image at a random
 * point, as the tutorial flag chooses. Sizes scale by the ratio of the real screen to a 720x1280
 * reference. Both images are decoded once in the constructor and recycled by the hosting activity.
 */
package sp.game.spiceinspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.Random;

public class AboutView extends View{
	int screenw, screenh;
	Paint rect = new Paint();
	Paint pshader = new Paint();
	Bitmap boss;
	Bitmap alien;
	boolean tutorial = false;
	/**
	 * Reference resolution; differencew and differenceh are screen size divided by these, for
	 * example 1.5 on a 1080 px wide screen.
	 */
	int normalw = 720;
	int normalh = 1280;
	float differencew, differenceh;
	public AboutView(Context context) {
		super(context);
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		screenw = display.getWidth();
		screenh = display.getHeight();
		differencew = (float)screenw/normalw;
		differenceh = (float)screenh/normalh;
		rect.setColor(Color.WHITE);
		rect.setStyle(Paint.Style.FILL);
		pshader.setShader(new LinearGradient(0,0,0,screenh,Color.rgb(46, 24, 86), Color.rgb(20, 6, 45), Shader.TileMode.MIRROR));
		boss = BitmapFactory.decodeResource(getResources(), R.drawable.boss);
		alien = BitmapFactory.decodeResource(getResources(), R.drawable.mob_alien);
	}
	/**
	 * Returns a value in [min, max], both ends included; randInt(0, 0) calls nextInt(1) and gives
	 * 0. A new Random is built on every call.
	 */
	public int randInt( int min, int max ) {
	    Random rand = new Random();
	    int randomNum = rand.nextInt((max - min) + 1) + min;
	    return randomNum;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if (!tutorial) {
			canvas.drawPaint(pshader);
			for (int i = 0; i < 150; i++) {
				// Stars fall anywhere on the screen: the vertical bound is the height and the
				// horizontal one the width.
				int top = randInt(0, screenh);
				int left = randInt(0, screenw);
				// Square side is up to 15 reference pixels, truncated, so up to 22 on a 1080 px
				// wide screen; a size of 0 draws nothing.
				int size = randInt(0, (int) (15*differencew));
				int right = left + size;
				int bottom = top + size;
				canvas.drawRect(left,top,right,bottom,rect);
			}
			// save and restore keep the scale and rotation from carrying into later drawing.
			canvas.save();
			canvas.scale(differencew, differenceh);
			// On top of the screen ratio, the boss is drawn at six times its bitmap size. The
			// 310-degree rotation pivots on the bitmap's centre in these scaled coordinates, and
			// the image is drawn at the origin.
			canvas.scale(6, 6);
			canvas.rotate(50+260f ,boss.getWidth()/2,boss.getHeight()/2 );
			
			try{
			canvas.drawBitmap(boss,0, 0, null);
			}catch(Exception e){}
			canvas.restore();
		super.onDraw(canvas);
		}else {
			canvas.drawPaint(pshader);
			for (int i = 0; i < 150; i++) {
				int top = randInt(0, screenh);
				int left = randInt(0, screenw);
				int size = randInt(0, (int) (15*differencew));
				int right = left + size;
				int bottom = top + size;
				canvas.drawRect(left,top,right,bottom,rect);
			}
			try{
			// The alien's top-left corner can land anywhere on screen, so the image can extend
			// past the right or bottom edge.
			canvas.drawBitmap(alien, randInt(0, screenw),randInt(0, screenh), null);
			}catch(Exception e){}
		}
	}
	
	
}
