/*
 * Draws a vertical index of symbols and letters and maps touches on it to one of them. The height
 * is split into equal rows, and a touch's y position picks a row. The listener hears about a row
 * only when the finger moves onto a new one, and the hint view shows the current symbol until the
 * finger lifts, when all touch state is reset.
 */
package com.dratefen.mycontact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class AlphabetScrollBar extends View {
	/**
	 * Screen order of the rows; its length, 29, sets how many equal rows the height is divided
	 * into.
	 */
	private String[] letters = {"↑","☆","#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
							 "M", "N", "O", "P", "Q", "R", "S", "T", "U","V", "W", "X", "Y", "Z"};
	private Paint paint =new Paint();
	/**
	 * Must be set before the first touch, since touch-down writes to it without checking it.
	 */
	private TextView hintView =null;//对话框中的显示的字母

	private LetterSelectListener  letterListener = null;

	/**
	 * -1 means no row is under the finger.
	 */
	private int currentIndex=-1;
	/**
	 * The last row reported to the listener, so a drag inside one row notifies it only once.
	 */
	private int lastIndex=-1;
	private boolean touching=false;

	public AlphabetScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AlphabetScrollBar(Context context) {
		super(context);
	}
	public AlphabetScrollBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setHintView(TextView hintView)
	{
		this.hintView = hintView;
	}
	
	/*设置监听*/
	public final void setLetterListener(LetterSelectListener letterListener)
	{
		 this.letterListener = letterListener;
	}	

	/*绘制字母*/
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Integer division: a 600 px bar gives 600 / 29 = 20 px rows, and the leftover pixels stay
		// blank at the bottom.
		int letterHeight = height / letters.length;
		
		if(touching)
			canvas.drawColor(Color.parseColor("#40000000"));

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#555555"));
			paint.setAntiAlias(true);
			paint.setTextSize(27);
			// Centres each symbol: half the view's width minus half the symbol's measured width.
			float x = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits at the bottom of row i, so with 20 px rows row 3, 'A', is drawn at
			// y = 80.
			float y = letterHeight * i + letterHeight;
			if(i==currentIndex)
			{
				paint.setFakeBoldText(true);
			}
			canvas.drawText(letters[i], x, y, paint);
			// Reset clears the bold flag along with every other setting, so only the current row
			// is drawn bold.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:{  			
			 touching = true;			 
		     // Scales y to a row: y = 310 on a 580 px bar gives 310 / 580 * 29 = 15.5, so row 15,
		     // 'M'.
		     currentIndex = (int) (event.getY() / getHeight() * letters.length);
		     if(letterListener !=null)
		     {
		    	 if(lastIndex !=currentIndex){
		    		 if(currentIndex>=0 && currentIndex<letters.length){
		    			 letterListener.onLetterSelected(letters[currentIndex]);
		    			 invalidate();
		    		 }
		    		 // Updated even for an out-of-range row, so coming back into range reports
		    		 // that row again.
		    		 lastIndex = currentIndex;
		    	 }
		     }
		     hintView.setText(letters[currentIndex]);
		     hintView.setVisibility(View.VISIBLE);
             break;
		}
		
		case MotionEvent.ACTION_MOVE:{
			 currentIndex = (int) (event.getY() / getHeight() * letters.length);
		     if(letterListener !=null )
		     {
		    	 if(currentIndex != lastIndex){
		    		 if(currentIndex>=0 && currentIndex<letters.length){
		    			 letterListener.onLetterSelected(letters[currentIndex]);
		    			 invalidate();
		    		 }
		    		 lastIndex = currentIndex;
		    	 }
		     }
		     // The hint is updated only for rows inside the array, because a drag can carry the
		     // finger past the view's edges.
		     if(currentIndex>=0 && currentIndex<letters.length)
		     {
		    	 hintView.setText(letters[currentIndex]);
		    	 hintView.setVisibility(View.VISIBLE);
		     }
			
			 break;
		}
		case MotionEvent.ACTION_UP:{
			if(hintView !=null){
				hintView.setVisibility(View.INVISIBLE);	
			}
			touching = false;
			// Setting both indexes back to -1 makes the next touch-down count as a change, so the
			// listener is notified again.
			currentIndex=-1;
			lastIndex=-1;
			invalidate();
			break;
		}
		default: {
			// Other actions go to the default View handling and leave the touch state as it is.
			return super.onTouchEvent(event);
		}
		}
		// Consuming down, move and up keeps the rest of the gesture coming to this view.
		return true;
	}
}
