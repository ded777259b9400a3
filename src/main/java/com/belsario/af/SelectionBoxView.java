/*
 * Shows a selection row with a left label, a right arrow and a middle area. The middle area holds
 * one of three exclusive states: a loading animation, a value text or an error icon. Each setter
 * that turns its own state on first turns the other two off. The turn-off calls only hide views
 * and never call back, so the three methods nest at most one level deep. Callers customise the
 * label, value text and arrow through the getters.
 */
package com.belsario.af;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;
import com.belsario.core.view.PageInnerLoadingView;

/**
 * 选项框视图部件。
 * @remark 注意，必须在UI线程中使用本类的所有控件操作。
 */
public class SelectionBoxView extends LinearLayout {
	private Context context = null;
	private PageInnerLoadingView loadingView = null;
	private TextView lhsNameView = null;
	private TextView middleValueView = null;
	private ImageView errorTipView = null;
	private ImageView rhsArrowView = null;
	
	public SelectionBoxView(Context context) {
		super(context);
		
		this.context = context;
		this.initViews();
	}
	
	public SelectionBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		this.initViews();
	}

	public SelectionBoxView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		this.initViews();
	}
	
	
	private void initViews() {
		View pview = LayoutInflater.from(this.context).inflate(R.layout.af_selections_box_view, this);
		
		this.loadingView = (PageInnerLoadingView) pview.findViewById(R.id.af_selections_loading_x_);
		this.lhsNameView = (TextView) pview.findViewById(R.id.af_tv_lhs);
		this.middleValueView = (TextView) pview.findViewById(R.id.af_tv_selection);
		this.errorTipView = (ImageView) pview.findViewById(R.id.af_iv_error_tip);
		this.rhsArrowView = (ImageView) pview.findViewById(R.id.af_iv_sbv_arrow);
    }
	
	/**
	 * 明确指定当前选项框是否正在加载，加载过程中将显示一个动画。
	 */
	public void setLoading(boolean running) {
		// Hides the error icon and the value text so that only the animation shows.
		if (running) {
			this.setErrorTip(false);
			
			this.setMiddleValue(false, "");
			
			this.loadingView.setVisibility(View.VISIBLE);
			// Skips showMessage when the view is already animating, so the animation is not
			// restarted.
			if (!this.loadingView.isLoading()) {
				this.loadingView.showMessage("", false, true);
			}
		} else {
			this.loadingView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 明确指定是否显示轻量提示（如中间选项）。
	 * @param visible 是否显示。
	 * @param text 显示的文字。
	 */
	public void setMiddleValue(boolean visible, String text) {
		// Turning the value on also stops and hides any loading animation and the error icon.
		if (visible) {
			this.setErrorTip(false);
			
			this.setLoading(false);
			
			this.middleValueView.setText(text);
			this.middleValueView.setVisibility(View.VISIBLE);
		} else {
			// When visible is false the text argument is ignored, and the previous text stays in
			// the view.
			this.middleValueView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 明确指定是否显示错误轻量提示（如错误提示）。
	 * @param visible 是否显示。
	 */
	public void setErrorTip(boolean visible) {
		// Turning the error on hides the animation and the value text, so only the icon remains.
		if (visible) {
			this.setLoading(false);
			
			this.setMiddleValue(false, "");
			
			this.errorTipView.setVisibility(View.VISIBLE);
		} else {
			this.errorTipView.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * 获取标签的文字视图控件。
	 * @return 文字视图控件。
	 */
	public TextView getLhsNameTextView() {
		return this.lhsNameView;
	}
	
	/**
	 * 获取当前选项的文字视图控件。
	 * @return 文字视图控件。
	 */
	public TextView getMiddleValueTextView() {
		return this.middleValueView;
	}
	
	/**
	 * 获取指示选项框的图片视图控件。
	 * @return 图片视图控件。
	 */
	public ImageView getRhsArrowImage() {
		return this.rhsArrowView;
	}
}
