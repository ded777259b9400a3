/*
 * Activity screen that shows one contact's fields as rows and lets the user dial them. It extends
 * ContactDetailFun, from which it takes the field getters (getMobiles, getPinyin, getHouseTel and
 * the rest), saveContact, init and loadFromIntent. It overrides the hooks showLoading,
 * refreshView, displayContact and onLoadFailed to switch one shared loading area against the
 * detail list. onCreate sets the layout, then initViews binds every view, hides all rows and calls
 * loadFromIntent last. displayContact then shows only the rows that have data; touching a row or
 * its call icon opens the dialer with that row's value.
 */
package com.belsario.contact.business.contact.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.contact.R;
import com.belsario.contact.business.contact.controller.ContactDetailFun;

/**
 * Acts as the click listener for the back button, save button, top bar and loading area, and as
 * the touch listener for the dialable rows and call icons.
 */
public class ContactDetailPage extends ContactDetailFun implements View.OnClickListener,View.OnTouchListener{
	
	// 标题
	private TextView nameTitle;
	
	public void goBack() {
		this.finish();
	}
	
	/**
	 * ACTION_DIAL only opens the system dialer prefilled with the number; the user still has to
	 * press call. The value is appended to "tel:" as it is, with no formatting.
	 */
	private void dial(String tel) {
		Uri number = Uri.parse("tel:" + tel);
		Intent dial = new Intent(Intent.ACTION_DIAL, number);
		startActivity(dial);
	}
	
	/** 手机号码 */
	private TextView mobileNumText; 
	/**
	 * Shows the entry at index 1 of getMobiles().
	 */
	private TextView mobileNumText2; 
	/**
	 * Shows the value of getPinyinInitials().
	 */
	private TextView phoneNumText; 
	/**
	 * Shows the value of getPinyin().
	 */
	private TextView shortNumText; 
	/** 单位地址 */
	private TextView departmentText; 
	/**
	 * Shows getDepartment(), while departmentText above shows getUnitAddress().
	 */
	private TextView workAddressText;
	/** 座机电话 */
	private TextView houseTelText; 
	/** 其它电话 */
	private TextView otherTelText; 
	/** 邮箱 */
	private TextView mailboxText; 
	/** 单位电话 */
	private TextView unitTelText; 
	private Button backButton;
	/**
	 * Enabled only by displayContact; showLoading, refreshView and onLoadFailed all disable it.
	 */
	private TextView saveButton;
	
	// 拨打电话按钮（手机号码、短号、其他）
	private RelativeLayout mobileNumLayout; 
	/**
	 * Each dialable row pairs a layout with a call icon, and onTouch maps both views to the same
	 * number.
	 */
	private ImageView callMobileIcon;
	private RelativeLayout mobileNumLayout2; 
	private ImageView callMobileIcon2;
	
	private RelativeLayout shortNumLayout; 
	private ImageView callShortIcon;
	private RelativeLayout phoneNumLayout; 
	private ImageView callPhoneIcon;
	
	// 单位地址、工作地址不能拨打电话
	/** 单位地址 */
	private RelativeLayout departmentLayout;
	/** 工作地址 */
	private RelativeLayout workAddressLayout;
	
	/**
	 * For these rows initViews gives the touch listener only to the icon, so dialing here starts
	 * from the icon.
	 */
	private RelativeLayout houseTelLayout;
	private ImageView callHouseTelIcon;
	private RelativeLayout otherTelLayout;
	private ImageView callOtherTelIcon;
	private RelativeLayout mailboxLayout; 
	private RelativeLayout unitTelLayout;
	private ImageView callUnitTelIcon;
	/**
	 * The loading area serves three states. With its icon showing it is the spinner. With the icon
	 * hidden it shows the error or no-details message, and onClick then treats a tap on it as a
	 * reload.
	 */
	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	/**
	 * Holds all the rows and is always switched opposite to loadingLayout.
	 */
	private LinearLayout detailLayout = null;
	
	private RelativeLayout topLayout = null;
	
	
	/**
	 * Must run after setContentView, because every view comes from page_contact_detail.
	 * loadFromIntent is called last so that the overridden hooks find every field already bound.
	 */
	private void initViews() {
		
		topLayout = (RelativeLayout) findViewById(R.id.rl_contact_detail_top);
		topLayout.setOnClickListener(this);
		
		detailLayout = (LinearLayout) findViewById(R.id.ll_contact_detail);
		// 手机号码
		mobileNumLayout = (RelativeLayout) findViewById(R.id.rl_contact_mobilenum);
		// Touching the row itself also dials; see onTouch.
		mobileNumLayout.setOnTouchListener(this);
		mobileNumLayout2 = (RelativeLayout) findViewById(R.id.rl_contact_mobilenum2);
		mobileNumLayout2.setOnTouchListener(this);
		// 电话号码
		phoneNumLayout = (RelativeLayout) findViewById(R.id.rl_contact_phonenum);
		phoneNumLayout.setOnTouchListener(this);
		// 短号
		shortNumLayout = (RelativeLayout) findViewById(R.id.rl_contact_shortnum);
		shortNumLayout.setOnTouchListener(this);
		// 单位地址
		departmentLayout = (RelativeLayout) findViewById(R.id.rl_contact_department);
		// 工作地址
		workAddressLayout = (RelativeLayout) findViewById(R.id.rl_contact_workaddress);
		// 其他电话
		otherTelLayout = (RelativeLayout) findViewById(R.id.rl_contact_othertel);
		// 座机电话
		houseTelLayout = (RelativeLayout) findViewById(R.id.rl_contact_housetel);
		// 邮箱地址
		mailboxLayout = (RelativeLayout) findViewById(R.id.rl_contact_mailbox);
		// 单位电话
		unitTelLayout = (RelativeLayout) findViewById(R.id.rl_contact_unittel_fj);
		
		// 手机拨打电话按钮
		callMobileIcon = (ImageView) findViewById(R.id.iv_call_mobilenum);
		callMobileIcon.setOnTouchListener(this);
		callMobileIcon2 = (ImageView) findViewById(R.id.iv_call_mobilenum2);
		callMobileIcon2.setOnTouchListener(this);
		// 电话号码
		callPhoneIcon = (ImageView) findViewById(R.id.iv_call_phonenum);
		callPhoneIcon.setOnTouchListener(this);
		// 短号
		callShortIcon = (ImageView) findViewById(R.id.iv_call_shortnum);
		callShortIcon.setOnTouchListener(this);
		// 其他电话
		callOtherTelIcon = (ImageView) findViewById(R.id.iv_call_othertel);
		callOtherTelIcon.setOnTouchListener(this);
		
		// 座机电话
		callHouseTelIcon = (ImageView) findViewById(R.id.iv_call_housetel);
		callHouseTelIcon.setOnTouchListener(this);
		
		// 单位电话
		callUnitTelIcon = (ImageView) findViewById(R.id.iv_call_unittel_fj);
		callUnitTelIcon.setOnTouchListener(this);

		// 标题
		nameTitle = (TextView) findViewById(R.id.tv_contact_name_title);
		// Set again further down from the intent's "name" extra, so that value is the one shown
		// until displayContact runs.
		nameTitle.setText(this.getName());
		// 手机号码
		mobileNumText = (TextView) findViewById(R.id.tv_contactdetail_mobilenum);
		mobileNumText2 = (TextView) findViewById(R.id.tv_contactdetail_mobilenum2);
		// 电话号码
		phoneNumText = (TextView) findViewById(R.id.tv_contactdetail_phonenum);
		// 短号
		shortNumText = (TextView) findViewById(R.id.tv_contactdetail_shortnum);
		// 单位地址
		departmentText = (TextView) findViewById(R.id.tv_contactdetail_department);
		// 工作地址
		workAddressText = (TextView) findViewById(R.id.tv_contactdetail_workaddress);
		// 座机电话
		houseTelText = (TextView) findViewById(R.id.tv_contactdetail_housetel);
		// 其它电话
		otherTelText = (TextView) findViewById(R.id.tv_contactdetail_othertel);
		// 邮箱地址
		mailboxText = (TextView) findViewById(R.id.tv_contactdetail_mailbox);
		// 单位电话
		unitTelText = (TextView) findViewById(R.id.tv_contactdetail_unittel_fj);
		
		backButton = (Button) this.findViewById(R.id.btn_contact_detail_back);
		backButton.setOnClickListener(this);
		
		saveButton = (TextView) findViewById(R.id.btn_contact_detail_save);
		saveButton.setOnClickListener(this);
		
		// 默认为加载中提示
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// measure(0, 0) passes UNSPECIFIED specs, so the icon reports its natural height before
		// layout. The text is then given the same height so the two line up.
		loadingIcon.measure(0, 0);
		int height = loadingIcon.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(height);
		// The icon's background must be an AnimationDrawable in the layout, or this cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
		
		// getExtras() is null when the activity is started without extras, and this call then
		// throws NullPointerException.
		nameTitle.setText(getIntent().getExtras().getString("name"));
		// Rows stay hidden until displayContact shows the ones with data.
		hideAllRows();
		
		loadFromIntent();
	}
	/**
	 * Sets all ten rows to GONE, so each displayContact call starts blank and shows only fields
	 * that have data.
	 */
	private void hideAllRows(){
		mobileNumLayout.setVisibility(View.GONE);
		mobileNumLayout2.setVisibility(View.GONE);
		phoneNumLayout.setVisibility(View.GONE);
		shortNumLayout.setVisibility(View.GONE);
		departmentLayout.setVisibility(View.GONE);
		workAddressLayout.setVisibility(View.GONE);
		houseTelLayout.setVisibility(View.GONE);
		otherTelLayout.setVisibility(View.GONE);
		unitTelLayout.setVisibility(View.GONE);
		mailboxLayout.setVisibility(View.GONE);
	}
	/**
	 * A row becomes VISIBLE only when its value is non-empty. The other getters are compared with
	 * equals(""), so they must not return null. Save is enabled first because the data has
	 * arrived.
	 */
	@Override
	public void displayContact(){
		
		hideAllRows();
		// saveButton可用
		saveButton.setEnabled(true);
		nameTitle.setText(this.getName());
		
		/** 取到的索引数值索引为0对应电话号码1,索引为1对应电话号码2 */
		String[] mobileNum = getMobiles();
		// Both mobile checks guard the array length and trim whitespace. For example, {"  ",
		// "12345"} leaves the first row hidden and shows the second with "12345".
		if (null != mobileNum && mobileNum.length > 0 && !mobileNum[0].trim().equals("")) {
			mobileNumLayout.setVisibility(View.VISIBLE);
			mobileNumText.setText(mobileNum[0]);
			// The tag records which index of getMobiles() this row shows.
			mobileNumLayout.setTag(0);
		}
		if (null != mobileNum && mobileNum.length > 1 && !mobileNum[1].trim().equals("")) {
			mobileNumLayout2.setVisibility(View.VISIBLE);
			mobileNumText2.setText(getMobiles()[1]);
			mobileNumLayout2.setTag(1);
		}
		// Unlike the mobiles, these values are not trimmed, so a value made only of spaces still
		// shows a row.
		if (!getPinyin().equals("")) {// 短号
			shortNumLayout.setVisibility(View.VISIBLE);
			shortNumText.setText(getPinyin());
		}
		if (!getPinyinInitials().equals("")) {// 电话号码
			phoneNumLayout.setVisibility(View.VISIBLE);
			phoneNumText.setText(getPinyinInitials());
		}
		if (!getUnitAddress().equals("")) { // 单位地址
			departmentLayout.setVisibility(View.VISIBLE);
			departmentText.setText(getUnitAddress());
		}
		if (!getDepartment().equals("")) { // 工作地址
			workAddressLayout.setVisibility(View.VISIBLE);
			workAddressText.setText(getDepartment());
		}
		if (!getHouseTel().equals("")) { // 座机电话
			houseTelLayout.setVisibility(View.VISIBLE);
			houseTelText.setText(getHouseTel());
		}
		
		if (!getOtherTel().equals("")) {// 其它电话
			otherTelLayout.setVisibility(View.VISIBLE);
			otherTelText.setText(getOtherTel());
		}
		
		if (!getMailbox().equals("")) { // 邮箱
			mailboxLayout.setVisibility(View.VISIBLE);
			mailboxText.setText(getMailbox());
		}
		
		if (!getUnitTelExt().equals("")) { // 单位电话
			unitTelLayout.setVisibility(View.VISIBLE);
			unitTelText.setText(getUnitTelExt());
		}
		
		// If none of the listed rows became visible, the loading area is reused to show a fixed
		// message instead of an empty list. Because its icon is hidden, a tap on it then reaches
		// the reload branch in onClick.
		if(mobileNumLayout.getVisibility() == View.GONE && shortNumLayout.getVisibility() == View.GONE
				&& phoneNumLayout.getVisibility() == View.GONE && departmentLayout.getVisibility() == View.GONE
				&& workAddressLayout.getVisibility() == View.GONE && houseTelLayout.getVisibility() == View.GONE
				&& otherTelLayout.getVisibility() == View.GONE && mailboxLayout.getVisibility() == View.GONE
				&& unitTelLayout.getVisibility() == View.GONE){
			saveButton.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			loadingText.setText("\u8be5\u8054\u7cfb\u4eba\u65e0\u4efb\u4f55\u8be6\u60c5");
			loadingIcon.setVisibility(View.GONE);
			// setVisible(false, false) on an AnimationDrawable stops it from scheduling further
			// frames.
			loadingAnimation.setVisible(false, false);
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Switches to the error message only when the detail list is not on screen, so a failure after
	 * details were shown keeps them visible. isShown() is also false if any ancestor is hidden or
	 * the view is detached.
	 */
	@Override
	public void onLoadFailed(){
		if (saveButton != null) {
			saveButton.setEnabled(false);
		}
		
		if(!detailLayout.isShown()){
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLayout.setOnClickListener(this);
			detailLayout.setVisibility(View.GONE);
			// Hiding the icon is what turns the error text into a tap-to-reload target in onClick.
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}
	
	/**
	 * Hides the details and starts the spinner; save stays disabled until displayContact enables
	 * it.
	 */
	@Override
	public void showLoading() {
		if (loadingLayout != null) {
			saveButton.setEnabled(false);
			detailLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
			loadingAnimation.start();
		}
	}
	
	/**
	 * Returns from the loading area to the detail list and stops the spinner; save stays disabled
	 * here.
	 */
	@Override
	public void refreshView() {
		if (detailLayout != null && loadingLayout != null){
			saveButton.setEnabled(false);
			detailLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			// 停止加载动画
			loadingAnimation.stop();
		}
	}
	
	/**
	 * Views are matched by identity. A tap on the loading area calls init() only while its icon is
	 * hidden, which is the error or no-details state, so taps during loading do nothing.
	 */
	@Override
	public void onClick(View view) {
		if(view.equals(backButton)) {
			goBack();
		} else if (view.equals(saveButton)) {
			saveContact();
		} else if (view.equals(loadingLayout)) {
			if(!loadingIcon.isShown()){
				// 加载失败时点击重新加载
				init();				
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is also why initViews
		// comes last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.page_contact_detail);
		
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.topLayout = null;
	}

	/**
	 * Maps the touched row or icon to its getter and dials that value. It returns false, so the
	 * event is not consumed here.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view.equals(mobileNumLayout) || view.equals(callMobileIcon)) { // 手机号码
			dial(getMobiles()[0]);
		} else if (view.equals(phoneNumLayout) || view.equals(callPhoneIcon)) { // 电话号码
			dial(getPinyinInitials());
		} else if (view.equals(shortNumLayout) || view.equals(callShortIcon)) { // 短号
			dial(getPinyin());
		} else if(view.equals(mobileNumLayout2) || view.equals(callMobileIcon2)) { // 手机号码2
			dial(getMobiles()[1]);
		}  else if (view.equals(otherTelLayout) || view.equals(callOtherTelIcon)) {// 其它电话
			dial(getOtherTel());
		} else if (view.equals(houseTelLayout) || view.equals(callHouseTelIcon)) { // 座机电话
			dial(getHouseTel());
		} else if (view.equals(unitTelLayout) || view.equals(callUnitTelIcon)) { // 单位电话
			dial(getUnitTelExt());
		}
		return false;
	}
	
	/**
	 * The spinner is started once the window has focus. If it is already running it is stopped
	 * first, so it restarts from its first frame.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus && loadingLayout.isShown()){
			if(loadingAnimation.isRunning()){
				loadingAnimation.stop();
				loadingAnimation.start();
			}else{
				loadingAnimation.start();
			}
		}
	}

}
