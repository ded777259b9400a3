/*
 * Custom view that draws 26 letters plus "#" down its height, evenly spaced. dispatchTouchEvent
 * maps the touch y to a letter index and notifies the listener whenever the index changes on down
 * or move. The chosen letter is drawn highlighted until the finger lifts.
 */
package com.belsario.contact.business.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * <p>标题: LetterIndexListView</p>
 * <p>功能: 索引栏</p>
 * <p>用途: 字母索引栏.点击可定位联系人列表</p>
 */

public class LetterIndexListView extends View{

	public LetterIndexListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LetterIndexListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterIndexListView(Context context) {
		super(context);
	}
	
	// 字母列表
	String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	// 当前选中
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;

	// 当前选择事件监听
	OnTouchingLetterChangedListener indexListener;

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		indexListener = listener;
	}

	/**
	 * Index is y / height * 27, truncated. With height 540, y = 110 gives 5.5, so index 5 and "F".
	 * Indexes outside 0..26 are ignored. The method always returns true, so this view takes the
	 * whole gesture and onTouchEvent is never reached through it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float touchMoveY = event.getY();
		int lastIndex = selectedIndex;

		OnTouchingLetterChangedListener listener = indexListener;
		// 根据触摸到的位置计算当前选中的字母索引.
		final int c = (int) (touchMoveY/getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			if (lastIndex != c && listener != null) {
				if(c>=0 && c<letters.length){
					listener.onLetterSelected(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastIndex != c && listener != null) {
				if(c>=0 && c<letters.length){
					listener.onLetterSelected(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		// Clears the highlight; the next down event then notifies again even for the same letter.
		case MotionEvent.ACTION_UP:
			touching = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		return true;
	}
	
	public float getMinDrawingHeight() {
		return (letters.length + 2) * 20;
	}
	
	public int measuredHeight;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 按控件高度平均分配每个字母的位置
		int width = this.getWidth();
		int minHeight = (int) getMinDrawingHeight();
		measuredHeight = getMeasuredHeight();
		
		int gapHeight = measuredHeight / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setTextSize(20);
			paint.setColor(Color.BLACK);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);

			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}

			float x = (width / 2) - paint.measureText(letters[i]) / 2;
			float y = gapHeight * i + gapHeight;

			canvas.drawText(letters[i], x, y, paint);
			// Resetting after each letter keeps the highlight colour and bold from carrying over
			// to the next one.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 return super.onTouchEvent(event);
	}
}
