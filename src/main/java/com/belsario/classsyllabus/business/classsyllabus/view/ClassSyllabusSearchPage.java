/*
 * Activity screen where the user picks a grade, college, specialty and class from four popup
 * lists, then opens that class's syllabus or, in pick mode, returns the chosen class to the
 * caller. The overridden list callbacks (showGradeList and the like) each build a
 * ShowConditionListDialog and enable its row. Tapping a row stores its view id via
 * setClickedViewId before showing the dialog, and onItemSelected reads that id back to learn which
 * condition changed. Choosing a college or a specialty clears the levels below it and requests the
 * next list, so the levels are filled top-down.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.af.af_syllabus.SyllabusConfig;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.controller.ClassSyllabusSearchFun;
import com.belsario.classsyllabus.business.classsyllabus.view.adapter.DropdownAdapter;
import com.belsario.core.util.Logger;
import com.belsario.core.util.UserInfo;

/**班级课表查询页面
 * */
public class ClassSyllabusSearchPage extends ClassSyllabusSearchFun implements OnClickListener, OnConditionSelectedListener
{
	private LinearLayout conditionLayout = null;
	
	private LinearLayout gradeLayout = null;
	private LinearLayout collegeLayout = null;
	private LinearLayout specialtyLayout = null;
	private LinearLayout classLayout = null;
	
	private TextView gradeValue = null;
	private TextView collegeValue = null;
	private TextView specialtyValue = null;
	private TextView classValue = null;
	
	private Button searchButton = null;
	
	private ShowConditionListDialog gradeDialog = null;
	private ShowConditionListDialog collegeDialog = null;
	private ShowConditionListDialog specialtyDialog = null;
	private ShowConditionListDialog classDialog = null;
	
	private LinearLayout loadingLayout = null;
	
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	private TextView moreText = null;
	/** 为1时选好班级后把结果返回给调用页面 */
	private int pickMode = -1;
	
	private Button backButton = null;
	
	/**
	 * Shows a chosen grade in the value colour; used for the automatic first-grade choice in
	 * showGradeList.
	 */
	private void setGradeValue(String gradeName)
	{
		this.gradeValue.setText(gradeName);
		this.gradeValue.setTextColor(this.getResources().getColor(R.color.color_condition_value));
	}
	
	/**
	 * Binds every view, so it must run after setContentView. The four rows share one inner layout,
	 * so the name and value views are looked up inside each row; each value starts as the "all"
	 * placeholder in red, and each row stays disabled until its list arrives. Ends by requesting
	 * grades and colleges; specialties and classes are requested only from onItemSelected.
	 */
	private void initViews()
	{
		// 返回按钮
		this.backButton = (Button) findViewById(R.id.bt_class_syllabus_query_back);
		this.backButton.setOnClickListener(this);
		
		this.conditionLayout = (LinearLayout) findViewById(R.id.ll_class_syllabus_search_condition);
		
		this.gradeLayout = (LinearLayout) findViewById(R.id.ll_class_syllabus_search_grade);
		TextView name = (TextView) this.gradeLayout.findViewById(R.id.tv_class_syllabus_search_condition_name);
		name.setText(R.string.str_tv_grade_text);
		this.gradeValue = (TextView) this.gradeLayout.findViewById(R.id.tv_coursetask_search_condition_value);
		this.gradeValue.setText(this.getString(R.string.str_tv_all_text1));
		this.gradeValue.setTextColor(this.getResources().getColor(R.color.color_red));
		this.gradeLayout.setOnClickListener(this);
		this.gradeLayout.setEnabled(false);
		
		this.collegeLayout = (LinearLayout) findViewById(R.id.ll_class_syllabus_search_college);
		name = (TextView) this.collegeLayout.findViewById(R.id.tv_class_syllabus_search_condition_name);
		name.setText(R.string.str_tv_college_text);
		this.collegeValue = (TextView) this.collegeLayout.findViewById(R.id.tv_coursetask_search_condition_value);
		this.collegeValue.setText(this.getString(R.string.str_tv_all_text1));
		this.collegeValue.setTextColor(this.getResources().getColor(R.color.color_red));
		this.collegeLayout.setOnClickListener(this);
		this.collegeLayout.setEnabled(false);
		
		this.specialtyLayout = (LinearLayout) findViewById(R.id.ll_class_syllabus_search_specialty);
		name = (TextView) this.specialtyLayout.findViewById(R.id.tv_class_syllabus_search_condition_name);
		name.setText(R.string.str_tv_specialty_text);
		this.specialtyValue = (TextView) this.specialtyLayout.findViewById(R.id.tv_coursetask_search_condition_value);
		this.specialtyValue.setText(this.getString(R.string.str_tv_all_text1));
		this.specialtyValue.setTextColor(this.getResources().getColor(R.color.color_red));
		this.specialtyLayout.setOnClickListener(this);
		this.specialtyLayout.setEnabled(false);
		
		this.classLayout = (LinearLayout) findViewById(R.id.ll_class_syllabus_search_class);
		name = (TextView) this.classLayout.findViewById(R.id.tv_class_syllabus_search_condition_name);
		name.setText(R.string.str_tv_class_text);
		this.classValue = (TextView) this.classLayout.findViewById(R.id.tv_coursetask_search_condition_value);
		this.classValue.setText(this.getString(R.string.str_tv_all_text1));
		this.classValue.setTextColor(this.getResources().getColor(R.color.color_red));
		this.classLayout.setOnClickListener(this);
		this.classLayout.setEnabled(false);
		
		this.searchButton = (Button) this.findViewById(R.id.bt_class_syllabus_search);
		this.searchButton.setOnClickListener(this);
		
		this.loadingLayout = (LinearLayout) this.findViewById(R.id.ll_page_inner_loading);
		this.loadingLayout.setOnClickListener(this);
		this.loadingImage = (ImageView) this.loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// Measuring with 0,0 (unspecified) gives the image's natural height before layout; the
		// loading text copies that height so the two line up.
		this.loadingImage.measure(0, 0);
		int height = this.loadingImage.getMeasuredHeight();//高度
		this.loadingText = (TextView) this.findViewById(R.id.tv_page_inner_loading_text);
		this.loadingText.setHeight(height);
		this.loadingAnimation = (AnimationDrawable) this.loadingImage.getBackground();
		
		this.moreText = (TextView) this.findViewById(R.id.tv_more);
		this.moreText.setOnClickListener(this);
		
		// The bottom bar item is shown only when more than one syllabus module counts for the
		// current user type, so a count of 1 hides it.
		if(SyllabusConfig.countModules(this, UserInfo.getInstance().getUserType()) <= 1){
			//不显示
			this.findViewById(R.id.ll_bottom_item_class).setVisibility(View.GONE);
		}else{
			//显示
			this.findViewById(R.id.ll_bottom_item_class).setVisibility(View.VISIBLE);
		}
		
		// Pick mode (extra "lqpsf" equal to 1) hides the bottom item and swaps in the alternative
		// title; any other value, including the default -1, keeps the normal title.
		pickMode = this.getIntent().getIntExtra("lqpsf", -1);
		if(pickMode == 1){
			this.findViewById(R.id.ll_bottom_item_class).setVisibility(View.GONE);
			this.findViewById(R.id.tv_class_syllabus_query_title).setVisibility(View.GONE);
			this.findViewById(R.id.tv_class_syllabus_name_query_title).setVisibility(View.VISIBLE);
		}else{
			this.findViewById(R.id.tv_class_syllabus_query_title).setVisibility(View.VISIBLE);
			this.findViewById(R.id.tv_class_syllabus_name_query_title).setVisibility(View.GONE);
		}
		
		this.loadGrades();
		this.loadColleges();
	}
	
	private void closePage()
	{
		this.finish();
	}
	
	/**
	 * Swaps the search button for the loading area and resets its text; it has no effect once
	 * onDestroy has nulled loadingLayout. The animation is started from onWindowFocusChanged, not
	 * here.
	 */
	@Override
	public void showLoading()
	{
		if(this.loadingLayout != null)
		{
			this.searchButton.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.loadingImage.setVisibility(View.VISIBLE);
			this.loadingText.setText(this.getResources().getString(R.string.str_tv_loading_text));
		}
	}
	
	@Override
	public void showGradeList(DropdownAdapter adapter)
	{
		Logger.log("", "GradeCondition_callback");
		
		// A dialog from an earlier load is dismissed before being replaced if it is still showing,
		// so a reload leaves no stale dialog on screen; the other list callbacks follow the same
		// pattern.
		if(this.gradeDialog != null && this.gradeDialog.isShowing())
		{
			this.gradeDialog.dismiss();
			this.gradeDialog = null;
		}
		
		// Grade is preselected as entry 0 whenever the list is non-empty, so with three grades the
		// row shows the first name and the search check on grade already passes; with zero grades
		// it keeps the placeholder.
		if(this.getGradeCount() > 0)
		{
			this.setGradeValue(this.getGradeName(0));
			this.setGradeIndex(0);
		}
		
		this.gradeDialog = new ShowConditionListDialog(this, this.getString(R.string.str_tv_select_grade_title_text));
		this.gradeDialog.setSelectionListener(this);
		
		this.gradeDialog.setConditionAdapter(adapter);
		this.gradeDialog.setCanceledOnTouchOutside(true);
		
		// Enabling the row here is what lets onClick open this dialog.
		this.gradeLayout.setEnabled(true);
	}
	
	/**
	 * Acts only while the loading area is visible, restoring the search button and stopping the
	 * animation.
	 */
	@Override
	public void hideLoading()
	{
		if(this.loadingLayout.isShown())
		{
			this.searchButton.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.GONE);
			this.loadingAnimation.stop();
		}
	}
	
	@Override
	public void showCollegeList(DropdownAdapter adapter)
	{
		if(this.collegeDialog != null && this.collegeDialog.isShowing())
		{
			this.collegeDialog.dismiss();
			this.collegeDialog = null;
		}
		
		this.collegeDialog = new ShowConditionListDialog(this, this.getString(R.string.str_tv_select_college_title_text));
		this.collegeDialog.setSelectionListener(this);
		
		this.collegeDialog.setConditionAdapter(adapter);
		this.collegeDialog.setCanceledOnTouchOutside(true);
		
		this.collegeLayout.setEnabled(true);
	}
	
	/**
	 * Errors keep the loading area up but hide the spinner and show the error text; tapping the
	 * area then requests grades and colleges again through onClick. The other error callbacks
	 * behave the same way.
	 */
	@Override
	public void showSpecialtyError()
	{
		if(this.loadingLayout.isShown())
		{
			this.loadingImage.setVisibility(View.GONE);
			this.loadingText.setText(this.getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}
	
	@Override
	public void showSpecialtyList(DropdownAdapter adapter)
	{
		if(this.specialtyDialog != null && this.specialtyDialog.isShowing())
		{
			this.specialtyDialog.dismiss();
			this.specialtyDialog = null;
		}
		
		this.specialtyDialog = new ShowConditionListDialog(this, this.getString(R.string.str_tv_select_specialty_title_text));
		this.specialtyDialog.setSelectionListener(this);
		
		this.specialtyDialog.setConditionAdapter(adapter);
		this.specialtyDialog.setCanceledOnTouchOutside(true);
		
		this.specialtyLayout.setEnabled(true);
	}
	
	@Override
	public void showClassError()
	{
		if(this.loadingLayout.isShown())
		{
			this.loadingImage.setVisibility(View.GONE);
			this.loadingText.setText(this.getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}
	
	@Override
	public void showClassList(DropdownAdapter adapter)
	{
		if(this.classDialog != null && this.classDialog.isShowing())
		{
			this.classDialog.dismiss();
			this.classDialog = null;
		}
		
		this.classDialog = new ShowConditionListDialog(this, this.getString(R.string.str_tv_select_class_title_text));
		this.classDialog.setSelectionListener(this);
		
		this.classDialog.setConditionAdapter(adapter);
		this.classDialog.setCanceledOnTouchOutside(true);
		
		this.classLayout.setEnabled(true);
	}
	
	@Override
	public void showDataError()
	{
		if(this.loadingLayout.isShown())
		{
			this.loadingImage.setVisibility(View.GONE);
			this.loadingText.setText(this.getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}
	
	/**
	 * Routes a dialog pick by the view id stored in onClick, so that id must be set before a
	 * dialog shows; any id other than the grade, college or specialty row is handled as the class
	 * row.
	 */
	@Override
	public void onItemSelected(int index)
	{
		Logger.log("", "index = " + index);
		
		// A new grade only resets the three lower values to the placeholder text; their indexes
		// and lists are kept, but the search check still demands that each be chosen again.
		if(this.getClickedViewId() == R.id.ll_class_syllabus_search_grade)
		{
			this.gradeValue.setText(this.getGradeName(index));
			this.gradeValue.setTextColor(this.getResources().getColor(R.color.color_condition_value));
			
			this.collegeValue.setText(this.getString(R.string.str_tv_all_text1));
			this.collegeValue.setTextColor(this.getResources().getColor(R.color.color_red));
			
			this.specialtyValue.setText(this.getString(R.string.str_tv_all_text1));
			this.specialtyValue.setTextColor(this.getResources().getColor(R.color.color_red));
			
			this.classValue.setText(this.getString(R.string.str_tv_all_text1));
			this.classValue.setTextColor(this.getResources().getColor(R.color.color_red));
			
			this.setGradeIndex(index);
			
			this.gradeDialog.dismiss();
		}
		else if(this.getClickedViewId() == R.id.ll_class_syllabus_search_college)
		{			
			this.specialtyValue.setText(this.getString(R.string.str_tv_all_text1));
			this.specialtyValue.setTextColor(this.getResources().getColor(R.color.color_red));
			// Indexes of -1 and cleared lists mark specialty and class as unchosen before the
			// specialties of the new college are requested.
			this.setSpecialtyIndex(-1);
			this.getConditionData().clearSpecialties();//清空专业列表
			
			this.classValue.setText(this.getString(R.string.str_tv_all_text1));
			this.classValue.setTextColor(this.getResources().getColor(R.color.color_red));
			this.setClassIndex(-1);
			this.getConditionData().clearClasses();//清空班级列表
			
			// Specialties are requested by the college's name, while the row displays the
			// college's code.
			this.loadSpecialties(this.getCollegeName(index));
			
			
			this.collegeValue.setText(this.getCollegeCode(index));
			this.collegeValue.setTextColor(this.getResources().getColor(R.color.color_condition_value));
			this.setCollegeIndex(index);
			
			this.collegeDialog.dismiss();
		}
		else if(this.getClickedViewId() == R.id.ll_class_syllabus_search_specialty)
		{
			this.classValue.setText(this.getString(R.string.str_tv_all_text1));
			this.classValue.setTextColor(this.getResources().getColor(R.color.color_red));
			this.setClassIndex(-1);
			this.getConditionData().clearClasses();//清空班级列表
			
			// The specialty index is stored before loadClasses, so that
			// getSpecialtyName(getSpecialtyIndex()) reads the new pick; classes are requested by
			// college, specialty and grade names.
			this.setSpecialtyIndex(index);
			
			this.loadClasses(this.getCollegeName(this.getCollegeIndex()), this.getSpecialtyName(this.getSpecialtyIndex()), this.getGradeName(this.getGradeIndex()));
			
			this.specialtyValue.setText(this.getSpecialtyCode(index));
			this.specialtyValue.setTextColor(this.getResources().getColor(R.color.color_condition_value));
			
			this.specialtyDialog.dismiss();
		}
		else
		{			
			// Choosing a class changes nothing above it and loads nothing further.
			this.classValue.setText(this.getClassCode(index));
			this.classValue.setTextColor(this.getResources().getColor(R.color.color_condition_value));
			this.setClassIndex(index);
			
			this.classDialog.dismiss();
		}
	}
	
	/**
	 * Single click handler for every registered view, dispatched by view id.
	 */
	@Override
	public void onClick(View view)
	{
		if(view.getId() == R.id.ll_page_inner_loading)
		{
			// 点击加载区域时重新请求数据
			this.loadGrades();
			this.loadColleges();
		}
		else if(view.getId() == R.id.bt_class_syllabus_search)
		{
			// Search proceeds only when none of the four value texts equals the "all" placeholder;
			// the levels are checked top-down, so the toast names the first level still missing.
			if(this.gradeValue.getText().equals(this.getString(R.string.str_tv_all_text1)))
			{
				contextUtil.showToast(this, this.getResources().getString(R.string.str_tv_select_grade_title_text));
			}
			else if(this.collegeValue.getText().equals(this.getString(R.string.str_tv_all_text1)))
			{
				contextUtil.showToast(this, this.getResources().getString(R.string.str_tv_select_college_title_text));
			}
			else if(this.specialtyValue.getText().equals(this.getString(R.string.str_tv_all_text1)))
			{
				contextUtil.showToast(this, this.getResources().getString(R.string.str_tv_select_specialty_title_text));
			}
			else if(this.classValue.getText().equals(this.getString(R.string.str_tv_all_text1)))
			{
				contextUtil.showToast(this, this.getResources().getString(R.string.str_tv_select_class_title_text));
			}
			else
			{
				// Outside pick mode the syllabus is opened; in pick mode the selected class goes
				// back in extras "lqpbrid" and "lqpbrn" with result code 1, and the page closes.
				if(this.pickMode != 1){
					this.openClassSyllabus();
				}else{
					//返回班级id和班级名称
					String classId = this.getClassName(this.getClassIndex());
					String className = this.getClassCode(this.getClassIndex());
					
					Intent intent = new Intent();
					intent.putExtra("lqpbrid", classId);
					intent.putExtra("lqpbrn", className);
					this.setResult(1, intent);
					this.finish();
				}
			}
		}
		else if(view.getId() == R.id.ll_class_syllabus_search_grade)
		{
			// A row opens its dialog only if its list has arrived and the dialog is not already
			// up; the row id is recorded first for onItemSelected.
			if(this.gradeDialog != null && !this.gradeDialog.isShowing())
			{
				this.setClickedViewId(R.id.ll_class_syllabus_search_grade);
				this.gradeDialog.show();
			}
		}
		else if(view.getId() == R.id.ll_class_syllabus_search_college)
		{
			if(this.collegeDialog != null && !this.collegeDialog.isShowing())
			{
				this.setClickedViewId(R.id.ll_class_syllabus_search_college);
				this.collegeDialog.show();
			}
		}
		else if(view.getId() == R.id.ll_class_syllabus_search_specialty)
		{
			if(this.specialtyDialog != null && !this.specialtyDialog.isShowing())
			{
				this.setClickedViewId(R.id.ll_class_syllabus_search_specialty);
				this.specialtyDialog.show();
			}
		}
		else if(view.getId() == R.id.ll_class_syllabus_search_class)
		{
			if(this.classDialog != null && !this.classDialog.isShowing())
			{
				this.setClickedViewId(R.id.ll_class_syllabus_search_class);
				this.classDialog.show();
			}
		}
		else if(view.getId() == R.id.tv_more)
		{
			SyllabusManager.openMorePage(this);
		}else if(view.getId() == R.id.bt_class_syllabus_query_back){
			closePage();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView, and initViews needs the content
		// view in place to find its children.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.page_class_syllabus_search);
		
		this.initViews();
	}
	
	/**
	 * Drops view and dialog references once the activity is destroyed; moreText, backButton and
	 * pickMode are left as they are.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		this.conditionLayout = null;
		
		this.gradeLayout = null;
		this.collegeLayout = null;
		this.specialtyLayout = null;
		this.classLayout = null;
		
		this.gradeValue = null;
		this.collegeValue = null;
		this.specialtyValue = null;
		this.classValue = null;
		
		this.searchButton = null;
		
		this.gradeDialog = null;
		this.collegeDialog = null;
		this.specialtyDialog = null;
		this.classDialog = null;
		
		this.loadingLayout = null;
		
		this.loadingImage = null;
		this.loadingAnimation = null;
		this.loadingText = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the page through finish and then still passes the event on to the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.closePage();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		// The loading animation starts only when the window has focus, the loading area is showing
		// and contextUtil does not report the page paused; an animation that is already running is
		// stopped and started again.
		if(hasFocus && this.loadingLayout.isShown() && !contextUtil.isPaused())
		{
			if(this.loadingAnimation.isRunning())
			{
				this.loadingAnimation.stop();
				this.loadingAnimation.start();
			}
			else
			{
				this.loadingAnimation.start();
			}
		}
	}
}
