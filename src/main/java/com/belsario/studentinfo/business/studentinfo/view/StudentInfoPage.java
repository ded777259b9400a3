/*
 * Android activity that fills in the profile screen from data supplied by StudentInfoFun. onCreate
 * sets the layout and calls initViews, which binds the widgets, picks the section title by role,
 * and then requests the photo and the profile. A loading panel replaces the scroll view until
 * hideLoading runs. After showLoadError hides the spinner image, tapping the panel retries.
 * Profile rows are inflated from one item layout into two containers: layout_stu, whose visibility
 * the header tap toggles, and layout_jsg, which stays visible.
 */
package com.belsario.studentinfo.business.studentinfo.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.core.util.Logger;
import com.belsario.studentinfo.R;
import com.belsario.studentinfo.business.studentinfo.controller.StudentInfoFun;
import com.belsario.studentinfo.business.studentinfo.model.InfoEntry;

import java.util.List;

/**
 *  
 * @注释 查看我的个人信息View层
 */

public class StudentInfoPage extends StudentInfoFun implements View.OnClickListener {

	private ImageView photoImage = null;
	private TextView nameText = null;
	private TextView englishNameText = null;
	private RelativeLayout myInfoLayout = null;
	
	private Button btnBack = null;

	/**
	 * Collapsible container for basic-info rows; showTeacherDetails and showSchoolRoll hide it,
	 * and toggleDetail shows or hides it again.
	 */
	private LinearLayout layout_stu = null;
	/**
	 * Container for other-info rows, which is not collapsed.
	 */
	private LinearLayout layout_jsg = null;
	/**************************************************************************
	 * 加载页相关
	 **************************************************************************/
	private LinearLayout loadingLinearLayout = null;
	private ImageView loadingImageView = null;
	/**
	 * Frame animation taken from the loading image's background; it is started in
	 * onWindowFocusChanged and stopped in hideLoading.
	 */
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingTextView = null;
	
	private ImageView stu_arrayIV = null;

	private ScrollView stu_scrollView = null;
	
	/**
	 * true means layout_stu is collapsed, which matches the GONE state set when rows first load;
	 * toggleDetail flips it.
	 */
	private boolean state = true;
	private TextView tv_schoolRoll = null;

	
	private void initViews() {
		
		stu_arrayIV = (ImageView) findViewById(R.id.iv_sutdentinfo_arrow);
		photoImage = (ImageView) findViewById(R.id.iv_studentPhoto);
		nameText = (TextView) findViewById(R.id.tv_studentName);
		englishNameText = (TextView) findViewById(R.id.tv_studentEnglishName);
		myInfoLayout = (RelativeLayout) findViewById(R.id.rl_privateInfo);
		myInfoLayout.setId(R.id.rl_privateInfo);
		myInfoLayout.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.bt_studentInfo_back);
		btnBack.setId(R.id.bt_studentInfo_back);
		btnBack.setOnClickListener(this);
		layout_stu = (LinearLayout) findViewById(R.id.ll_privateInfoDetail);
		layout_jsg = (LinearLayout) findViewById(R.id.ll_schoolRollDetail);
		
		stu_scrollView = (ScrollView) findViewById(R.id.sv_studentInfo);
		
		
		loadingLinearLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLinearLayout.setId(R.id.ll_page_inner_loading);
		loadingLinearLayout.setOnClickListener(this);
		loadingImageView = (ImageView) loadingLinearLayout
				.findViewById(R.id.iv_page_inner_loading);
		// Measures the loading image with no size limits to get its natural height, then gives the
		// loading text the same height so the two line up.
		loadingImageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int viewMode = loadingImageView.getMeasuredHeight();
		loadingTextView = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingTextView.setHeight(viewMode);
		loadingAnimation = (AnimationDrawable) loadingImageView.getBackground();
		tv_schoolRoll = (TextView) findViewById(R.id.tv_schoolRoll);
		
		// The section title depends on the user's role, the same check the controller uses to
		// choose its tasks.
		if (contextUtil.isStudent()) {
			tv_schoolRoll.setText(getResources().getString(R.string.str_tv_student_schoolRoll));
		} else {
			tv_schoolRoll.setText(getResources().getString(R.string.str_tv_teacher_privateInfo));
		}
		//加载头像
		loadTeacherInfo();
		//加载个人信息
		loadStudentInfo();
	}
	
	/**
	 * 显示加载页时，设置外层的scrollview隐藏
	 */
	private void setScrollVisible(boolean isVisible) {
		if (isVisible) {
			stu_scrollView.setVisibility(View.VISIBLE);
		} else {
			stu_scrollView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showLoading() {
		// Does nothing if the loading views are not bound yet or have been cleared by onDestroy.
		if (loadingLinearLayout != null) {
			setScrollVisible(false);
			loadingLinearLayout.setVisibility(View.VISIBLE);
			loadingImageView.setVisibility(View.VISIBLE);
			loadingTextView.setText(getResources().getString(R.string.str_tv_loading_text));
		}
		
	}

	@Override
	public void showLoadError() {
		// The panel is changed only while it is on screen. Hiding the image is the signal onClick
		// checks before it allows a retry.
		if (loadingLinearLayout.isShown()) {
			loadingImageView.setVisibility(View.GONE);
			loadingTextView.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
		
	}
	
	@Override
	public void setPhoto(Bitmap photo) {
		photoImage.setImageBitmap(photo);
	}

	/**
	 * Adds one row per basic-info entry to the collapsible container. A row whose label equals the
	 * ID-card resource is still inflated and added, but its text views keep the layout's default
	 * text.
	 */
	@Override
	public void showStudentDetails(List details) {
		int length = details.size();
		for (int i = 0; i < length; i++) {		
			View view = LayoutInflater.from(this).inflate(R.layout.item_studentinfo, null);
			// 身份证号一项不填内容
			if (!getResources().getString(R.string.str_tv_student_IDCard).equals(((InfoEntry)details.get(i)).getLabel())) {
				TextView tv_lable = (TextView) view.findViewById(R.id.tv_lable);
				tv_lable.setText(((InfoEntry)details.get(i)).getLabel() + getResources().getString(R.string.str_tv_student_colon));
				TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
				tv_info.setText(((InfoEntry)details.get(i)).getValue());
			}
			layout_stu.addView(view);
		}
		
	}

	/**
	 * Shows the student name header and the student's other info in layout_jsg. The divider on the
	 * final row is hidden with INVISIBLE, so the row keeps its height.
	 */
	@Override
	public void showTeacherDetails(List details) {
		layout_stu.setVisibility(View.GONE);
		nameText.setText(getStudentName());
		englishNameText.setText(getEnglishName());
		int length = details.size();
		for (int i = 0; i < length; i++) {		
			View view = LayoutInflater.from(this).inflate(R.layout.item_studentinfo, null);
			TextView tv_lable = (TextView) view.findViewById(R.id.tv_lable);
			tv_lable.setText(((InfoEntry)details.get(i)).getLabel() + getResources().getString(R.string.str_tv_student_colon));
			TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
			tv_info.setText(((InfoEntry)details.get(i)).getValue());
			if (i == length - 1) {
				View iv_studentinfo_line = view.findViewById(
						R.id.iv_studentinfo_line);
				iv_studentinfo_line.setVisibility(View.INVISIBLE);
			}
			layout_jsg.addView(view);
		}
	}
	

	/**
	 * Staff counterpart of showTeacherDetails: it shows the teacher name and fills layout_jsg from
	 * the staff profile's other info.
	 */
	@Override
	public void showSchoolRoll(List studentSchoolRoll) {
		layout_stu.setVisibility(View.GONE);
		nameText.setText(getTeacherName());
		englishNameText.setText(getEnglishName());
		int length = studentSchoolRoll.size();
		for (int i = 0; i < length; i++) {		
			View view = LayoutInflater.from(this).inflate(R.layout.item_studentinfo, null);
			TextView tv_lable = (TextView) view.findViewById(R.id.tv_lable);
			tv_lable.setText(((InfoEntry)studentSchoolRoll.get(i)).getLabel() + getResources().getString(R.string.str_tv_student_colon));
			TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
			tv_info.setText(((InfoEntry)studentSchoolRoll.get(i)).getValue());
			if (i == length - 1) {
				View iv_studentinfo_line = view.findViewById(
						R.id.iv_studentinfo_line);
				iv_studentinfo_line.setVisibility(View.INVISIBLE);
			}
			layout_jsg.addView(view);
		}		
	}
	
	@Override
	public void hideLoading() {
		// Shows the content again, removes the loading panel, and stops the spinner frames.
		setScrollVisible(true);
		loadingLinearLayout.setVisibility(View.GONE);
		loadingAnimation.stop();
		
	}
	
	/**
	 * 加载头像为默认头像
	 */
	@Override
	public void showDefaultPhoto() {
		// Decodes the bundled default image again on each call instead of caching it.
		Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.photodefult_bg);
		photoImage.setImageBitmap(icon);
	}
	
	/**
	 * Adds staff basic-info rows to the collapsible container. The ID-card row drops its last four
	 * characters and appends a suffix resource; for example, an 18-character value keeps 14
	 * characters. A value shorter than four characters makes substring throw, and the catch leaves
	 * that row with default text. The birth-date row uses the resource label and an unchanged
	 * value.
	 */
	@Override
	public void showIdDetails(List details) {
		int length = details.size();
		for (int i = 0; i < length; i++) {		
			View view = LayoutInflater.from(this).inflate(R.layout.item_studentinfo, null);
			if (getResources().getString(R.string.str_tv_student_IDCard).equals(((InfoEntry)details.get(i)).getLabel())) {
				//身份证号去掉末四位后显示
				try {
					TextView tv_lable = (TextView) view.findViewById(R.id.tv_lable);
					tv_lable.setText(getResources().getString(R.string.str_tv_student_IDCard_));
					TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
					String value = ((InfoEntry)details.get(i)).getValue();					
					value = value.substring(0, value.length()-4) + getResources().getString(R.string.str_tv_student_shenglve);
					Logger.log("studentInfo_callback","value = "+value);
					tv_info.setText(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (getResources().getString(R.string.str_tv_student_Dateofbirth).equals(((InfoEntry)details.get(i)).getLabel())) {
				try {
					TextView tv_lable = (TextView) view.findViewById(R.id.tv_lable);
					tv_lable.setText(getResources().getString(R.string.str_tv_student_Dateofbirth));
					TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
					String value = ((InfoEntry)details.get(i)).getValue();
					Logger.log("studentInfo_callback","value = "+value);
					tv_info.setText(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				TextView tv_lable = (TextView) view.findViewById(R.id.tv_lable);
				tv_lable.setText(((InfoEntry)details.get(i)).getLabel() + getResources().getString(R.string.str_tv_student_colon));
				TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
				tv_info.setText(((InfoEntry)details.get(i)).getValue());
			}
			layout_stu.addView(view);
		}		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Switches the arrow icon and shows or hides the basic-info rows.
	 */
	public void toggleDetail(){
		if(state){
			state = false;
			stu_arrayIV.setBackgroundResource(R.drawable.ico_more_02);
			layout_stu.setVisibility(View.VISIBLE);
		}else{
			state = true;
			stu_arrayIV.setBackgroundResource(R.drawable.ico_more_01);
			layout_stu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the ids that initViews set on the back button, the header and the loading
		// panel.
		if (v.getId() == R.id.bt_studentInfo_back) {
			goBack();
		} else if (v.getId() == R.id.rl_privateInfo) {
			toggleDetail();
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// A visible spinner means a load is still running, so a tap retries only after an
			// error.
			if (!loadingImageView.isShown()) {
				onRetry();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the framework requires for window features.
		this.requestWindowFeature(  Window.FEATURE_NO_TITLE );
		this.setContentView(R.layout.page_studentinfo);
		// Runs after setContentView so that findViewById can find the layout's widgets.
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Drops the view references once the activity is destroyed.
		super.onDestroy();
		stu_arrayIV = null;
		photoImage = null;
		nameText = null;
		englishNameText = null;
		myInfoLayout = null;
		btnBack = null;
		layout_stu = null;
		layout_jsg = null;
		stu_scrollView = null;
		loadingLinearLayout = null;
		loadingImageView = null;
		loadingTextView = null;
		loadingAnimation = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls goBack and then still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Starts the frame animation once the window has focus and the panel is showing; when it
		// is already running, stopping and starting it again restarts it.
		if (hasFocus) {
			if (loadingLinearLayout.isShown()) {
				if(loadingAnimation.isRunning()){
					loadingAnimation.stop();
					loadingAnimation.start();
				} else {
					loadingAnimation.start();
				}
				
			}
		}
	}
	
	

}
