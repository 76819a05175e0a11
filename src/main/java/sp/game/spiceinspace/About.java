/*
 * Sets up the about screen. It inflates a layout, adds an AboutView as its drawn background, and
 * sizes and places the labels and two buttons from the screen's pixel size. Every text size comes
 * from scaledSize, which setTextSizeForWidth fits so that one fixed sentence spans the screen
 * width, first in the title font and then in the body font. The back handlers recycle the view's
 * two bitmaps before the activity finishes, while the tutorial handler opens another activity on
 * top of this one.
 */
package sp.game.spiceinspace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class About extends Activity {
	AboutView aboutView;
	/**
	 * Pixel text size written by setTextSizeForWidth, which returns nothing, so each call's result
	 * must be read before the next call overwrites it.
	 */
	float scaledSize;
	int screenw, screenh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the screen enters with the slide-down animations; the
		// exit handlers use the matching slide-up pair.
		overridePendingTransition(R.anim.anim_slide_in_down, R.anim.anim_slide_out_down);
		super.onCreate(savedInstanceState);
		
		aboutView = new AboutView(this);
		setContentView(R.layout.activity_about);
		RelativeLayout layout = findViewById(R.id.optionview);
		layout.addView(aboutView);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
	    Typeface bodyFont = Typeface.createFromAsset(getAssets(), "fonts/Welbut__.ttf");
		Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/loser.TTF");
      paint.setStyle(Paint.Style.FILL);
      paint.setTypeface(titleFont);
      Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
      screenw = display.getWidth();
      screenh = display.getHeight();
      
      String text = "Thank you for checking out Spicy Space!";
      // Fits the sentence to the screen width in the title font; only textView1 uses this value.
      setTextSizeForWidth(paint, screenw, text);

		TextView textView = findViewById(R.id.textView1);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
		textView.setTypeface(titleFont);
		textView.setTextColor(Color.rgb(73,182,232));
		textView.setShadowLayer(15.0f, textView.getX(), textView.getY(), Color.BLACK);
	    
	    paint.setTypeface(bodyFont);      
	    // Refits the same sentence in the body font and overwrites scaledSize; every size set
	    // below, including textView3's doubled size and both buttons, scales from this second
	    // value.
	    setTextSizeForWidth(paint, screenw, text);
	    
	    TextView textView2 = findViewById(R.id.textView2);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize/2);
		textView2.setTypeface(bodyFont);
		textView2.setTextColor(Color.WHITE);
		textView2.setShadowLayer(15.0f, textView2.getX(), textView2.getY(), Color.BLACK);
		
		TextView textView3 = findViewById(R.id.textView3);
		textView3.setY(screenh/5);
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize*2);
		textView3.setTextColor(Color.rgb(73,182,232));
		textView3.setShadowLayer(15.0f, 0f, 0f, Color.BLACK);
		textView3.setTypeface(titleFont);
		
		TextView textView4 = findViewById(R.id.textView4);
		textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize/2);
		textView4.setTypeface(bodyFont);
		textView4.setTextColor(Color.WHITE);
		textView4.setShadowLayer(5.0f, textView4.getX(), textView4.getY(), Color.BLACK);
	    
	    Rect bounds = new Rect();
	    String tex = textView3.getText().toString();
	    textView3.getPaint().getTextBounds(tex, 0, tex.length(), bounds);
	    // Places this label under textView3, which sits at screenh/5, offset by the measured
	    // height of textView3's text at its own size and font.
	    textView4.setY(screenh/5 + bounds.bottom + bounds.height());
	    
		Button backButton = findViewById(R.id.button1);
		// The button is a third of the screen width wide and half that tall. On a 1080x1920 screen
		// it is 360x180 at x 720, y 1740, which is the bottom-right corner.
		backButton.setLayoutParams(new RelativeLayout.LayoutParams(screenw/3, screenw/6));
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize-scaledSize/3);
		backButton.setX(screenw-screenw/3);
		backButton.setY(screenh-screenw/6);
		backButton.getBackground().setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
		
		Button tutorialButton = findViewById(R.id.button2);
		tutorialButton.setLayoutParams(new RelativeLayout.LayoutParams(screenw/3, screenw/6));
		tutorialButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
		tutorialButton.setX(0);
		tutorialButton.setY(screenh-screenw/6);
		tutorialButton.getBackground().setColorFilter(Color.rgb(153, 0, 0), PorterDuff.Mode.MULTIPLY);
		
	}
	public void goback(View v){
		// The bitmaps are recycled before finish, so any later draw of them throws; the view's
		// drawBitmap calls sit in try blocks.
		aboutView.alien.recycle();
		aboutView.boss.recycle();
		finish();
			overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
	}
	@Override
	public void onBackPressed() {
		aboutView.alien.recycle();
		aboutView.boss.recycle();
		finish();
		overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
		super.onBackPressed();
	}
	
	public void onClickTutorial (View v) {
		  // Starts the tutorial without finishing this activity, so going back from it returns
		  // here.
		  Intent myIntent = new Intent(About.this, Tutorial.class);
			startActivity(myIntent);
	  }
  /**
   * Text width grows linearly with text size, so one measurement at a known size gives the size
   * for any target width.
   */
  private void setTextSizeForWidth(Paint paint, float desiredWidth, String text) {

      // Measure the text at a fixed test size.
      final float testTextSize = 48f;
      paint.setTextSize(testTextSize);
      Rect bounds = new Rect();
      paint.getTextBounds(text, 0, text.length(), bounds);

      // Calculate the desired size as a proportion of our testTextSize.
      float desiredTextSize = testTextSize * desiredWidth / bounds.width();

      // Store the truncated size, reduced by a tenth.
      scaledSize = (int) desiredTextSize;
      // scaledSize is a float, so the tenth is not rounded. If the sentence measures 960 px at
      // size 48 on a 1080 px screen, 48*1080/960 = 54, which becomes 54 - 5.4 = 48.6.
      scaledSize -= scaledSize/10;	
      
      }
}
