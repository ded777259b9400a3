/*
 * Activity that shows a teacher's courses for a date range, one section per date. onCreate binds
 * the views, reads the QueryParams and teacher name from the launching Intent, and calls
 * loadSyllabus. That method formats the dates and starts a SyllabusListConnection with this page
 * as callback. The reply arrives in onSyllabusLoaded or onError. A non-empty course list hides the
 * loading view and renders the items, while an error or no data leaves the loading view showing
 * the message. Tapping that view retries when no load is running.
 */
package com.belsario.teachersyllabus.business.datesyllabus.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;
import com.belsario.teachersyllabus.business.datesyllabus.controller.DateSyllabusListFun;
import com.belsario.teachersyllabus.business.datesyllabus.service.SyllabusCallback;
import com.belsario.teachersyllabus.business.datesyllabus.service.impl.SyllabusListConnection;

import java.util.ArrayList;
import java.util.List;

public class DateSyllabusListPage extends DateSyllabusListFun implements OnClickListener,SyllabusCallback {
	private ScrollView scrollView = null;
	private LinearLayout itemContainer = null;//容器
	private Button backButton = null;
	private PageInnerLoadingView loadingView = null;
	/**
	 * Holds the query range and academy name from the Intent. loadSyllabus reads its fields, so
	 * readIntent must run first.
	 */
	private QueryParams params = null;
	private String teacherName = null;
	
	
	/**
	 * Points at the shared static CourseTimeItem.allCourses once a load succeeds, and renderItems
	 * reads it.
	 */
	List syllabusList = null;
	
	/**
	 * 显示图层及隐藏主容器
	 * 
	 * @param errorText
	 *            错误文本
	 * @param isLoading
	 *            是否正在载入
	 */
	private  void showLoading(String errorText, boolean isLoading) {
		// The loading view and the scroll view are shown one at a time: this shows the first and
		// hides the second, and showList does the reverse.
		if (loadingView.getVisibility() != View.VISIBLE)
			loadingView.setVisibility(View.VISIBLE);
		loadingView.showMessage(errorText, false, isLoading);

		if (scrollView.getVisibility() != View.GONE)
			scrollView.setVisibility(View.GONE);
	}

	/** 添加标题到容器 */
	private void addHeader(String headerText) {
		LinearLayout layoutHeader = new LinearLayout(this);
		layoutHeader.setBackgroundResource(R.drawable.tab_res_02);
		layoutHeader.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度由内容决定
				LayoutParams.WRAP_CONTENT //高度由内容决定
		);
		layoutParams.setMargins(10, 10, 10, 5);
		
		
		LayoutParams textViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		textViewParams.setMargins(0, 5, 0, 0);
		TextView TextViewTitle = new TextView(this);
		TextViewTitle.setLayoutParams(textViewParams);
		TextViewTitle.setTextColor(getResources().getColor(R.color.color_white));
		TextViewTitle.setTextSize(16);
		TextViewTitle.setText(headerText);
		
		layoutHeader.setLayoutParams(layoutParams);
		layoutHeader.addView(TextViewTitle);
		itemContainer.addView(layoutHeader);
	}

	/**
	 * 绑定视图控件
	 */
	private void bindViews(){
		backButton = (Button) this.findViewById(R.id.bt_datesyllabus_list_back);
		backButton.setOnClickListener(this);
		
		scrollView = (ScrollView) this.findViewById(R.id.sv_datesyllabus);
		itemContainer = (LinearLayout) this.findViewById(R.id.ll_datesyllabus_list);
		
		loadingView = (PageInnerLoadingView) this.findViewById(R.id.datesyllabus_list_loading);
		loadingView.setOnClickListener(this);
		
	}
	
	/**
	 * 读取意图
	 */
	private void readIntent(){
		Intent polyphemus = this.getIntent();
		if (polyphemus != null) {
			params = (QueryParams)polyphemus.getSerializableExtra("params");
			teacherName = polyphemus.getStringExtra("teachername").toString();
		}
	}
	
	/**
	 * 显示课程列表
	 */
	private void showList(){
		loadingView.stopLoading();
		if (loadingView.getVisibility() != View.GONE)
			loadingView.setVisibility(View.GONE);

		// The container is rebuilt before the scroll view is made visible.
		renderItems();
		if (scrollView.getVisibility() != View.VISIBLE)
			scrollView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 渲染主容器内图层及数据
	 */
	private void renderItems(){
		// Clearing first means a retry replaces the sections instead of appending to them.
		itemContainer.removeAllViews();//清空容器
		// Dates keep the order in which they first appear in the list, so sections follow the
		// reply's order, not a sorted one.
		List dates = getDistinctDates(syllabusList); //去重
		
		
		for (int i=0; i<dates.size(); ++i) {
			addHeader((String)dates.get(i));
			
			List coursesList = filterByDate(syllabusList, (String)dates.get(i));//筛选课程表
			for (int j=0; j<coursesList.size(); ++j) {
				
				View view = LayoutInflater.from(this).inflate(R.layout.date_syllabus_list_item, null);
				
				TextView courseNameTv = (TextView) view.findViewById(R.id.tv_datesyllabus_item_title);
				TextView courseScheduleTv = (TextView) view.findViewById(R.id.tv_datesyllabus_item_time);
				TextView courseRoomTv = (TextView) view.findViewById(R.id.tv_datesyllabus_item_classroom);
				TextView teacherNameTv = (TextView)view.findViewById(R.id.tv_datesyllabus_item_teacher);
				
					
				courseNameTv.setText(((CourseTimeItem)coursesList.get(j)).courseName);
				courseRoomTv.setText(((CourseTimeItem)coursesList.get(j)).place);
				teacherNameTv.setText(((CourseTimeItem)coursesList.get(j)).teacherName);//显示授课老师
					
				String courseSchedule = formatSchedule((CourseTimeItem)coursesList.get(j));
				courseScheduleTv.setText(courseSchedule);
					
				itemContainer.addView(view);
				// Each row keeps its CourseTimeItem as the view tag and gets its own
				// ListItemClickListener built with this activity.
				view.setTag(coursesList.get(j));
				view.setOnClickListener(new ListItemClickListener(this));
									
			}

		}
		
	}
	
	@Override
	public void onError(String error) {
		this.showLoading(error,false);
	}

	@Override
	public void onSyllabusLoaded(ArrayList syllabusList) {
		// The syllabusList argument is not used; the static list is read directly. A null or empty
		// list counts as no data and is shown through the same path as an error.
		if(CourseTimeItem.allCourses != null && CourseTimeItem.allCourses.size() > 0){
			//显示列表
			this.syllabusList = CourseTimeItem.allCourses;
			this.showList();
		}else{
			this.onError(this.getString(R.string.str_tv_no_data_text));
		}
	}
	
	/**
	 * 载入课表数据
	 */
	protected void loadSyllabus(){
		
		// An empty message with isLoading true shows the loading state while the request runs.
		this.showLoading("", true);

	
		int fromYear = params.startYear;
		int toYear = params.endYear;
		int fromMonth = params.startMonth;
		int toMonth = params.endMonth;
		int fromDay = params.startDay;
		int toDay = params.endDay;


		//真实月份值为fromMonth + 1
		fromMonth += 1;
		String fromMonthStr = fromMonth < 10 ? "0" + fromMonth : ""
				+ fromMonth;
		String fromDayStr = fromDay < 10 ? "0" + fromDay : "" + fromDay;
		String startDate = fromYear + "-" + fromMonthStr
				+ "-" + fromDayStr;
		

		//真实月份值为toMonth + 1
		toMonth += 1;
		String toMonthStr = toMonth < 10 ? "0" + toMonth : ""
				+ toMonth;
		String toDayStr = toDay < 10 ? "0" + toDay : "" + toDay;
		String endDate = toYear+ "-" + toMonthStr + "-"
				+ toDayStr;

		// The connection starts its request in its constructor, so no reference is kept. The
		// result comes back through onSyllabusLoaded or onError.
		new SyllabusListConnection(this, this, params.academyName, teacherName, startDate, endDate);
	}
	
	
	@Override
	public void onClick(View view) {
		// Only the back button and the loading view are registered with this listener. The loading
		// view works as a retry control and is ignored while a load is in progress.
		if(view.getId() == R.id.bt_datesyllabus_list_back){
			goBack();
		}else if(view.getId() == R.id.datesyllabus_list_loading){
			//只有在不是正在加载的时候才处理点击事件
			if (!loadingView.isLoading()) {
				//重新载入课表数据
				loadSyllabus();
			}
		}
	}
	
	/**
	 * 创建活动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除当前页标题
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView. bindViews must come before
		// loadSyllabus because showLoading uses loadingView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.date_syllabus_list_page);
		
		this.bindViews();
		this.readIntent();
		this.loadSyllabus();
		
	}
	
	/**
	 * 活动销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// goBack runs, and the key event is still passed on to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			goBack();
		return super.onKeyDown(keyCode, event);
	}
	
}
