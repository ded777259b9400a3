/*
 * Shows the details of one meeting on an activity screen built on MeetingDetailFun. The base class
 * supplies the data and navigation, and it calls back into the hooks overridden here. showDetail
 * fills the text views, refreshNavigation updates the counter and the previous and next icons, and
 * showLoading, hideLoading and showLoadError switch between the content and an inner loading
 * panel. onCreate sets the layout and initViews binds every view before loadMeeting(0) starts the
 * first load, so the hooks that load triggers find their views in place.
 */
package com.belsario.meeting.business.meeting.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.util.Logger;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.controller.MeetingDetailFun;

public class MeetingDetailPage extends MeetingDetailFun implements View.OnClickListener {
	
	private Button dateBackButton = null; // 返回按钮
	private ImageView upwardButton = null;
	private ImageView nextButton = null;
	private TextView titleView = null; // 会议标题
	private TextView senderView = null; // 发送者
	private TextView dateView = null; // 日期
	private TextView placeView = null; // 会议地点
	private TextView contentView = null; // 内容
	private TextView showHideView = null; // 显示或隐藏按钮
	private TextView countView = null; // 计数
	
	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;

	private RelativeLayout backTopLayout = null;

	private void initViews() {
		backTopLayout = (RelativeLayout) findViewById(R.id.rl_meeting_backtop);
		backTopLayout.setOnClickListener(this);
		
		// Each clickable view gets the same id again, and onClick tells them apart only by that
		// id.
		dateBackButton = (Button) findViewById(R.id.bt_meeting_date_back);
		dateBackButton.setId(R.id.bt_meeting_date_back);
		dateBackButton.setOnClickListener(this);
		
		upwardButton = (ImageView)findViewById(R.id.bt_meeting_detail_upward);
		upwardButton.setId(R.id.bt_meeting_detail_upward);
		upwardButton.setOnClickListener(this);
		
		nextButton = (ImageView)findViewById(R.id.bt_meeting_detail_next);
		nextButton.setId(R.id.bt_meeting_detail_next);
		nextButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_meeting_detial_title);
		senderView = (TextView) findViewById(R.id.tv_detail_sender);
		dateView = (TextView) findViewById(R.id.tv_meeting_detail_date);
		placeView = (TextView) findViewById(R.id.tv_meeting_detail_place);
		contentView = (TextView) findViewById(R.id.tv_meeting_detail_content);

		showHideView = (TextView) findViewById(R.id.tv_showorhide);
		showHideView.setText(getResources().getString(R.string.str_btn_showdetail));
		showHideView.setOnClickListener(this);

		countView = (TextView) findViewById(R.id.tv_meeting_count_text);
		countView.setText(getCountText());

		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// Measuring with UNSPECIFIED gives the icon's natural height. That height is then given to
		// the loading text so the text lines up with the icon.
		loadingIcon.measure(
				View.MeasureSpec.UNSPECIFIED, 
				View.MeasureSpec.UNSPECIFIED
		);
		int iHeight = loadingIcon.getMeasuredHeight();
		
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(iHeight);
		
		// The icon's background must be an AnimationDrawable in the layout, or this cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();

		// Runs last because the load calls back into showLoading and showDetail, which use the
		// fields assigned above.
		loadMeeting(0);
	}

	@Override
	public void refreshNavigation() {
		countView.setText(getCountText());
		
		// At the first or last meeting the arrow gets a fixed dimmed icon; otherwise it gets a
		// pressable selector.
		if(isFirstMeeting()){
			upwardButton.setBackgroundResource(R.drawable.mail_ico_upward02);
		}else{
			upwardButton.setBackgroundResource(R.drawable.email_detail_upward_button_selector);
		}
		
		if(isLastMeeting()){
			nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
		}else{
			nextButton.setBackgroundResource(R.drawable.email_detail_next_button_selector);
		}
	}

	@Override
	public void setShowHideVisible(boolean flag) {
		if (flag) {
			showHideView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the toggle's space in the layout, so the views around it do not
			// shift.
			showHideView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void showDetail() {
		titleView.setText(getMeetingTitle());
		String sender_str = getSenderText(senderView);
		senderView.setText(sender_str);
		dateView.setText(getMeetingDate());
		
		placeView.setText(getMeetingPlace());
		contentView.setText(getMeetingContent());
	}

	@Override
	public void onDetailReset() {
		resetDetailView();
	}

	@Override
	public void showLoading() {
		// The null check skips calls that come after onDestroy has cleared the fields.
		if (loadingLayout != null) {
			// The content is hidden while the panel is visible; hideLoading reverses both steps
			// and stops the animation.
			contentView.setVisibility(View.INVISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			
			loadingIcon.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
			loadingAnimation.start();

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		return super.dispatchTouchEvent(paramMotionEvent);
	}

	@Override
	public void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			loadingAnimation.stop();
		}
	}

	@Override
	public void showLoadError() {
		// An error only changes the panel if it is on screen. It hides the spinner icon, which
		// onClick then reads as "a retry is allowed".
		if (loadingLayout.isShown()) {
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_meeting_date_back) {
			backView();
		} else if (v.getId() == R.id.bt_meeting_detail_upward) {
			showPrevious();
		} else if (v.getId() == R.id.bt_meeting_detail_next) {
			showNext();
		} else if (v.getId() == R.id.tv_showorhide) {
			toggleDetail();
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// A visible spinner means a load is still running, so a tap reloads only in the error
			// state.
			if (!loadingIcon.isShown()) {
				reloadDetail();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_meeting_detail);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the view references once the activity is destroyed; the loading hooks check
		// loadingLayout for null because of this.
		dateBackButton = null;
		upwardButton = null;
		nextButton = null;
		titleView = null;
		senderView = null;
		dateView = null;
		placeView = null;
		contentView = null;
		showHideView = null;
		countView = null;
		loadingLayout = null;
		loadingIcon = null;
		loadingAnimation = null;

		backTopLayout = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backView runs first, and the key is still passed to super, whose default back handling
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// When the window gains focus while the panel is showing, the animation is started, or
			// stopped and started again, so its frames play now that the window is in front.
			if (loadingLayout.isShown()) {
				Logger.log("zhc", "ll_pageInnerLoading.isShown()=" + loadingLayout.isShown());
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
					loadingAnimation.start();
				} else {
					loadingAnimation.start();
				}

			}
		}
	}

	public void toggleDetail() {
		switchDetailContent();
	}

	public void resetDetailView() {
		// Switches the detail mode to 1 and sets the toggle label back to "show detail".
		setDetailMode(1);
		showHideView.setText(getResources().getString(R.string.str_btn_showdetail));
	}
}
