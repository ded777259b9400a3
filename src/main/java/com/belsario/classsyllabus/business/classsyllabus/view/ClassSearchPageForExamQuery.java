/*
 * Lets the user pick a grade, a college and a specialty, then choose one class from the resulting
 * list and return it to the calling activity. onCreate sets the layout, and initViews wires the
 * three condition rows, the loading area and the result list, then starts the grade and college
 * loads. Each row opens a ShowConditionListDialog built by the matching show*List callback, and a
 * pick comes back through onItemSelected, which uses the clickedViewId recorded in onClick to tell
 * which row opened it. Choosing a college resets the specialty and classes and loads specialties;
 * choosing a grade or specialty clears the classes and reloads them. Tapping a class in the list
 * sets it as the result and finishes.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.controller.ClassSyllabusSearchFun;
import com.belsario.classsyllabus.business.classsyllabus.view.adapter.DropdownAdapter;

/**
 * 班课表课程查询页面，此页面包括三个查询条件：年级，院系，专业。
 */
public class ClassSearchPageForExamQuery extends ClassSyllabusSearchFun implements View.OnClickListener, AdapterView.OnItemClickListener, OnConditionSelectedListener {

	/** 查询条件层 */
	private LinearLayout conditionLayout = null;
	
	/** 查询条件的Layout */
	private LinearLayout gradeLayout = null;
	private LinearLayout collegeLayout = null;
	private LinearLayout specialtyLayout = null;
	
	/** 查询条件的Value */
	private TextView gradeValue = null;
	private TextView collegeValue = null;
	private TextView specialtyValue = null;
	
	private Button queryButton = null;
	
	/**
	 * Each dialog stays null until its show*List callback builds it, and onClick ignores taps on
	 * that row while it is null.
	 */
	private ShowConditionListDialog gradeDialog = null;
	private ShowConditionListDialog collegeDialog = null;
	private ShowConditionListDialog specialtyDialog = null;
	
	/** 加载中几个视图 */
	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	/**
	 * Taken from the icon's background, so that background must be an AnimationDrawable or the
	 * cast in initViews fails.
	 */
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	
	/** 返回按钮 */
	private Button backButton = null;
	
	/** 显示课程查询结果界面的列表 */
	private ListView resultList = null;
	
	/**
	 * 初始化视图。
	 * onCreate所使用的方法。
	 */
	private void initViews() {

		// 返回按钮
		backButton = (Button)findViewById(R.id.bt_class_query_back_for_exam);
		backButton.setOnClickListener(this);
		
		// 条件区
		conditionLayout = (LinearLayout)findViewById(R.id.ll_class_search_condition_for_exam);
		
		// 年级条件项
		gradeLayout = (LinearLayout)findViewById(R.id.ll_class_search_grade_for_exam);
		// All three rows use the same inner layout, so each row's name and value views are looked
		// up by the same ids inside their own LinearLayout.
		TextView gradeName = (TextView)gradeLayout.findViewById(R.id.tv_class_syllabus_search_condition_name);
		gradeName.setText(R.string.str_tv_grade_text);
		gradeValue = (TextView)gradeLayout.findViewById(R.id.tv_coursetask_search_condition_value);
		// The "all" placeholder text is what onClick and onItemSelected compare against to tell
		// whether a value has been chosen.
		gradeValue.setText(getString(R.string.str_tv_all_text1));
		gradeValue.setTextColor(getResources().getColor(R.color.color_red));
		gradeLayout.setOnClickListener(this);
		// Each row stays disabled until its list arrives; showGradeList, showCollegeList and
		// showSpecialtyList enable it.
		gradeLayout.setEnabled(false);
		
		// 院系条件项
		collegeLayout = (LinearLayout)findViewById(R.id.ll_class_search_college_for_exam);
		TextView collegeName = (TextView)collegeLayout.findViewById(R.id.tv_class_syllabus_search_condition_name);
		collegeName.setText(R.string.str_tv_college_text);
		collegeValue = (TextView)collegeLayout.findViewById(R.id.tv_coursetask_search_condition_value);
		collegeValue.setText(getString(R.string.str_tv_all_text1));
		collegeValue.setTextColor(getResources().getColor(R.color.color_red));
		collegeLayout.setOnClickListener(this);
		collegeLayout.setEnabled(false);
		
		// 专业条件项
		specialtyLayout = (LinearLayout)findViewById(R.id.ll_class_search_specialty_for_exam);
		TextView specialtyName = (TextView)specialtyLayout.findViewById(R.id.tv_class_syllabus_search_condition_name);
		specialtyName.setText(R.string.str_tv_specialty_text);
		specialtyValue = (TextView)specialtyLayout.findViewById(R.id.tv_coursetask_search_condition_value);
		specialtyValue.setText(getString(R.string.str_tv_all_text1));
		specialtyValue.setTextColor(getResources().getColor(R.color.color_red));
		specialtyLayout.setOnClickListener(this);
		specialtyLayout.setEnabled(false);
		
		// 查询按钮
		queryButton = (Button)findViewById(R.id.bt_class_search_for_exam);
		queryButton.setOnClickListener(this);
		
		// 加载中部件的初始化。
		loadingLayout = (LinearLayout)findViewById(R.id.ll_page_inner_loading);
		// Tapping the loading area retries the grade and college loads, which is how a failed load
		// is recovered.
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView)loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// The icon is measured before layout so its height can be applied to the loading text,
		// keeping the two the same height.
		loadingIcon.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED); 
		int viewHeight = loadingIcon.getMeasuredHeight(); 
		loadingText = (TextView)findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(viewHeight);
		loadingAnimation = (AnimationDrawable)loadingIcon.getBackground();
		
		// 查询结果列表
        resultList = (ListView)findViewById(R.id.lv_class_query_result_list_for_exam);
        resultList.setOnItemClickListener(this);
        // Stays hidden until the query button passes its checks.
        resultList.setVisibility(View.GONE);
        
        // 初始化1级下拉列表（年级）。
        loadGrades();
        
        // 初始化2级下拉列表（院系）。
        loadColleges();
	}
		
	/**
	 * 关闭Activity。
	 */
	private void closeActivity() {
		finish();
	}
	
	public void showLoading() {
		// Hides the query button while a request runs, so a search cannot start while conditions
		// are still loading.
		if(loadingLayout != null){
			queryButton.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
		}
	}
	
	@Override
	public void showGradeList(DropdownAdapter gradeList) {
		// 先取消显示已存在的年级列表。
		if(gradeDialog != null && gradeDialog.isShowing()){
			// An open dialog is dismissed before being replaced, so the old one does not stay on
			// screen.
			gradeDialog.dismiss();
			gradeDialog = null;
		}
		
		// 加载新的年级列表。
		gradeDialog = new ShowConditionListDialog(this, getString(R.string.str_tv_select_grade_title_text));
		// Picks in the new dialog come back to onItemSelected.
		gradeDialog.setSelectionListener(this);
		gradeDialog.setConditionAdapter(gradeList);
		gradeDialog.setCanceledOnTouchOutside(true);
		
		// 解除年级列表的禁用状态。
		gradeLayout.setEnabled(true);
	}
	
	@Override
	public void hideLoading() {
		// Does nothing when the loading area was never shown, as when a list came straight from
		// the cache.
		if(loadingLayout.isShown()){
			queryButton.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			// Stopped here; onWindowFocusChanged starts it again when the loading area is shown.
			loadingAnimation.stop();			
			
		}
	}
	
	@Override
	public void showCollegeList(DropdownAdapter collegeList) {
		// 先取消显示已存在的院系列表。
		if(collegeDialog != null && collegeDialog.isShowing()){
			collegeDialog.dismiss();
			collegeDialog = null;
		}
		
		// 加载新的院系列表。
		collegeDialog = new ShowConditionListDialog(this, getString(R.string.str_tv_select_college_title_text));
		collegeDialog.setSelectionListener(this);
		collegeDialog.setConditionAdapter(collegeList);
		collegeDialog.setCanceledOnTouchOutside(true);
		
		// 解除院系列表的禁用状态。
		collegeLayout.setEnabled(true);
	}
	
	public void showSpecialtyError() {
		// The loading area stays visible with its icon hidden and the error text shown, so tapping
		// it triggers a retry.
		if(loadingLayout.isShown()){
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}
	
	@Override
	public void showSpecialtyList(DropdownAdapter specialtyList) {
		// 先取消显示已存在的专业列表。
		if(specialtyDialog != null && specialtyDialog.isShowing()){
			specialtyDialog.dismiss();
			specialtyDialog = null;
		}
		
		// 加载新的专业列表。
		specialtyDialog = new ShowConditionListDialog(this, getString(R.string.str_tv_select_specialty_title_text));
		specialtyDialog.setSelectionListener(this);
		specialtyDialog.setConditionAdapter(specialtyList);
		specialtyDialog.setCanceledOnTouchOutside(true);
		
		// 解除专业列表的禁用状态。
		specialtyLayout.setEnabled(true);
	}
	
	@Override
	public void showClassError() {
		if(loadingLayout.isShown()){
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}
	
	@Override
	public void showClassList(DropdownAdapter classList) {
		// 加载新的班级列表。
		resultList.setAdapter(classList);
		classList.notifyDataSetChanged();
	}
	
	@Override
	public void showDataError(){
		if(loadingLayout.isShown()){
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}
	
	/**
	 * 处理下拉列表中条目的点选事件。
	 * @see com.belsario.classsyllabus.business.classsyllabus.view.OnConditionSelectedListener#onItemSelected(int)
	 */
	public void onItemSelected(int arg2) {
		// arg2 is a position in the dialog's adapter, which was filled in the order of the cached
		// list, so it can be used directly as the list index.
		if(getClickedViewId() == R.id.ll_class_search_grade_for_exam){
			// 重新设置图标旁边显示的年级名称。
			gradeValue.setText(getGradeName(arg2));
			gradeValue.setTextColor(getResources().getColor(R.color.color_condition_value));
			// 记录年级的下拉列表的选中项的位置。
			setGradeIndex(arg2);
			
			// 年级变了，需要重新加载已选专业下的班级。
			setClassIndex(-1);
			getConditionData().clearClasses();
			// Classes are reloaded only when a specialty is already chosen, that is when its text
			// is no longer the placeholder.
			if(!specialtyValue.getText().equals(getString(R.string.str_tv_all_text1))){
				loadClasses(getCollegeName(getCollegeIndex()), getSpecialtyName(getSpecialtyIndex()), getGradeName(getGradeIndex()));
			}
			
			gradeDialog.dismiss();
			
		} else if(getClickedViewId() == R.id.ll_class_search_college_for_exam) {
			// 由于第二级下拉变了，所以需要将专业和班级的选定值重新初始化，并清空班级的显示。
			specialtyValue.setText(getString(R.string.str_tv_all_text1));
			// The specialty text goes back to the placeholder, so the query button asks for a
			// specialty again.
			specialtyValue.setTextColor(getResources().getColor(R.color.color_red));
			setSpecialtyIndex(-1);
			// Clearing the specialty cache forces loadSpecialties down its request branch for the
			// new college.
			getConditionData().clearSpecialties();
			setClassIndex(-1);
			getConditionData().clearClasses();
			
			// 重新加载专业列表。
			loadSpecialties(getCollegeName(arg2));
			
			// 重新设置图标旁边显示的第二级下拉中选中项。
			collegeValue.setText(getCollegeCode(arg2));
			collegeValue.setTextColor(getResources().getColor(R.color.color_condition_value));
			
			// 记录二级列表中选中项的位置。
			setCollegeIndex(arg2);
			
			collegeDialog.dismiss();
		} else if(getClickedViewId() == R.id.ll_class_search_specialty_for_exam){
			// 由于第三级下拉变了，所以需要将班级的选定值重新初始化，并清空班级的显示。
			setClassIndex(-1);
			// Clearing the class cache forces loadClasses down its request branch.
			getConditionData().clearClasses();
			
			// 记录第三级下拉选中项的位置。
			setSpecialtyIndex(arg2);
			
			// 加载班级信息。
			loadClasses(getCollegeName(getCollegeIndex()), getSpecialtyName(getSpecialtyIndex()), getGradeName(getGradeIndex()));
			
			// 重新设置图标旁边显示的第三级下拉中选中项。
			specialtyValue.setText(getSpecialtyCode(arg2));
			specialtyValue.setTextColor(getResources().getColor(R.color.color_condition_value));
			
			specialtyDialog.dismiss();
		} 
	}
	
	/**
	 * 处理条目的点击事件。当点击某个条件项目，查询界面上的班级组件更新。
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	public void onClick(View v) {
		// Retry after a failed load: grades and colleges are requested again, or shown from the
		// cache if already filled.
		if(v.getId() == R.id.ll_page_inner_loading) {
			
			// 重新加载1级下拉列表（年级）。
	        loadGrades();
	        
	        // 重新初始化2级下拉列表（院系）。
	        loadColleges();
		}else if(v.getId() == R.id.bt_class_search_for_exam) {
			
			// 当年级为所有年纪的时候
			if(gradeValue.getText().equals(getString(R.string.str_tv_all_text1))){
				// Checks stop at the first row still on the placeholder, and the toast shows that
				// row's select title.
				contextUtil.showToast(this, getResources().getString(R.string.str_tv_select_grade_title_text));
			} else  if(collegeValue.getText().equals(getString(R.string.str_tv_all_text1))){
				contextUtil.showToast(this, getResources().getString(R.string.str_tv_select_college_title_text));
			} else if(specialtyValue.getText().equals(getString(R.string.str_tv_all_text1))){
				contextUtil.showToast(this, getResources().getString(R.string.str_tv_select_specialty_title_text));
			}else{
				// The list already holds the adapter set by the last class load.
				resultList.setVisibility(View.VISIBLE);				
			}
			
		} else if(v.getId() == R.id.ll_class_search_grade_for_exam) {
			
			// 弹出年级列表。
			if(gradeDialog != null && !gradeDialog.isShowing()){
				
				// 记录当前是哪个view产生的下拉列表。
				setClickedViewId(R.id.ll_class_search_grade_for_exam);
				// The id is recorded before show so onItemSelected knows which row the pick
				// belongs to.
				gradeDialog.show();
			}
			
			// Any tap on a condition row hides the results, so the query button must be pressed
			// again to see them.
			resultList.setVisibility(View.GONE);
			
		} else if(v.getId() == R.id.ll_class_search_college_for_exam) {
			
			// 弹出院系列表。
			if(collegeDialog != null && !collegeDialog.isShowing()){
				// 记录当前是哪个view产生的下拉列表。
				setClickedViewId(R.id.ll_class_search_college_for_exam);
				collegeDialog.show();
			}
			
			resultList.setVisibility(View.GONE);
			
		} else if(v.getId() == R.id.ll_class_search_specialty_for_exam) {
			
			// 弹出专业列表。
			if(specialtyDialog != null && !specialtyDialog.isShowing()){
				// 记录当前是哪个view产生的下拉列表。
				setClickedViewId(R.id.ll_class_search_specialty_for_exam);
				specialtyDialog.show();
			}
			
			resultList.setVisibility(View.GONE);
			
		} else if(v.getId() == R.id.bt_class_query_back_for_exam) {
			closeActivity();
		} 
	}

	
	/** (非 Javadoc)
	 * <p>Title: onCreate</p>
     * 画面初期化处理
	 * @param savedInstanceState
	 * @see com.belsario.AppBaseActivity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_class_search_for_exam);
		
		// Runs after setContentView, because initViews looks up its views from that layout.
		initViews();
	}
	
	/**
	 * 关闭处理
	 */
	protected void onDestroy() {
		// The super call also drops the condition manager reference held by
		// ClassSyllabusSearchFun.
		super.onDestroy();
		
		conditionLayout = null;
		
		gradeLayout = null;
		collegeLayout = null;
		specialtyLayout = null;
		
		gradeValue = null;
		collegeValue = null;
		specialtyValue = null;
		
		queryButton = null;
		
		gradeDialog = null;
		collegeDialog = null;
		specialtyDialog = null;
		
		loadingLayout = null;
		loadingIcon = null;
		loadingAnimation = null;
		loadingText = null;
	}
	
	
	/** (非 Javadoc)
	 * <p>Title: onItemClick</p>
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter here is the one set by showClassList.
		DropdownAdapter adapter = (DropdownAdapter)resultList.getAdapter();	
		String result = (String)adapter.getItem(position);

		Intent intent = new Intent();
		// The caller gets an empty "lqpbrid" and the chosen class name as "lqpbrn", with result
		// code 1.
		intent.putExtra("lqpbrid","");
		intent.putExtra("lqpbrn",result);
		this.setResult(1,intent);
		finish();
	}
	
	/** (非 Javadoc)
	 * <p>Title: onKeyDown</p>
	 * @param keyCode
	 * @param event
	 * @return
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// finish is called here, and the key is still passed on to super.
			closeActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 窗口焦点发生变化的处理。
	 * @param hasFocus
	 * 
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// The animation is started only once the window has focus and the loading area is shown,
		// and not while contextUtil reports the page as paused.
		if(hasFocus && loadingLayout.isShown() && !contextUtil.isPaused()){
			if(loadingAnimation.isRunning()){
				// A running animation is stopped and started again so it restarts from its first
				// frame.
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}
	}
}
