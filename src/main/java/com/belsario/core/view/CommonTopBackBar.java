/*
 * A top bar view that inflates its own layout into itself, applies optional title and back-button
 * styling from XML attributes, and routes back-button clicks. The page given to
 * setBackClickListener decides what a click does: a NavItemClickListener page handles it, any
 * other page is finished, and with no page the click does nothing.
 */
package com.belsario.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 页面顶栏：左侧返回键，中间标题。布局属性 titleText、titleTextSize、titleTextColor、
 * backButtonBackground 设置标题和返回键外观。
 */
public class CommonTopBackBar extends RelativeLayout implements View.OnClickListener {
	private Button backButton = null;
	private TextView titleView = null;
	private Activity page = null;

	public CommonTopBackBar(Context context) {
		this(context, null);
	}

	public CommonTopBackBar(Context context, AttributeSet attrs) {
		// Passes the commonTopBarStyle theme attribute as the default style, so a theme can style
		// every bar without attributes in each layout.
		this(context, attrs, R.attr.commonTopBarStyle);
	}

	public CommonTopBackBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.common_back_topbar, this, true);
		backButton = (Button) findViewById(R.id.btn_common_back);
		titleView = (TextView) findViewById(R.id.tv_common_back_title);
		backButton.setOnClickListener(this);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTopBackBar, defStyle, 0);
		CharSequence title = a.getText(R.styleable.CommonTopBackBar_titleText);
		if (title != null) {
			titleView.setText(title);
		}
		if (a.hasValue(R.styleable.CommonTopBackBar_titleTextSize)) {
			// getDimension already returns pixels, so the size is applied in pixels to avoid
			// scaling it a second time.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					a.getDimension(R.styleable.CommonTopBackBar_titleTextSize, 0));
		}
		if (a.hasValue(R.styleable.CommonTopBackBar_titleTextColor)) {
			titleView.setTextColor(a.getColor(R.styleable.CommonTopBackBar_titleTextColor, 0));
		}
		if (a.hasValue(R.styleable.CommonTopBackBar_backButtonBackground)) {
			backButton.setBackgroundDrawable(a.getDrawable(R.styleable.CommonTopBackBar_backButtonBackground));
			// A custom background replaces the button text, leaving a button that shows only the
			// image.
			backButton.setText("");
		}
		// Returns the TypedArray to the framework, so nothing may read from it after this line.
		a.recycle();
	}

	/**
	 * 设置处理返回键的页面：页面实现了 NavItemClickListener（BackClickListener）时收到
	 * onBackClick，否则点击返回时关闭该页面。
	 */
	public void setBackClickListener(Activity page) {
		this.page = page;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setBackButtonVisibility(int visibility) {
		backButton.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		// Pages implementing BackClickListener also match here, since that interface extends
		// NavItemClickListener.
		if (page instanceof NavItemClickListener) {
			((NavItemClickListener) page).onBackClick(v);
		} else if (page != null) {
			page.finish();
		}
	}
}
