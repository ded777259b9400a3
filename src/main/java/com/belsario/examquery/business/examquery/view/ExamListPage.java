/*
 * Lists the exams that match a query passed in the launching intent and opens the detail page for
 * a tapped exam. onCreate binds the views, reads the query fields, shows the loading state and
 * starts an ExamListTask with this page as its ExamResultListener. The task's callback decides
 * what is shown: a non-empty list fills the adapter and shows the list, while an empty result or
 * an error shows a message in the loading view with the list hidden. Tapping the idle loading view
 * repeats the request.
 */
package com.belsario.examquery.business.examquery.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.examquery.R;
import com.belsario.examquery.business.examquery.controller.ExamListFun;
import com.belsario.examquery.business.examquery.model.ExamInfo;
import com.belsario.examquery.business.examquery.service.ExamResultListener;
import com.belsario.examquery.business.examquery.service.impl.ExamListTask;
import com.belsario.examquery.business.examquery.view.adapter.ExamListAdapter;

import java.util.List;

/**
 * The exam schedule list page.
 */
public class ExamListPage extends ExamListFun implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ExamResultListener {
	private ListView listView = null;
	private ExamListAdapter adapter = null;
	private Button backButton = null;
	private PageInnerLoadingView loadingView = null;
	
	private String lessonName = "";
	private String className = "";
    private String classroomName = "";
    /**
     * Month values are passed on as read, and ExamListTask treats them as zero-based and adds one;
     * each date field defaults to 0 when the extra is absent.
     */
    private int startYear = 0;
    private int startMonth = 0;
    private int startDay = 0;
    private int endYear = 0;
    private int endMonth = 0;
    private int endDay = 0;
    
	/**
     * 展示页面状态.
     */
    private void showState(String stateText, boolean loading) {
        // The loading view and the list are shown alternately: this method shows the loading view
        // and hides the list, and showList does the reverse.
        if (loadingView.getVisibility() != View.VISIBLE) {
        loadingView.setVisibility(View.VISIBLE);
        }
        loadingView.showMessage(stateText, false, loading);
        
        if (listView.getVisibility() != View.GONE) {
        	listView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Bind child views.
     */
    private void bindViews() {
        backButton = (Button) findViewById(R.id.bt_exam_list_back);
        backButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_exam_list);
        listView.setOnItemClickListener(this);
        // The adapter is created once here and reused; showExams clears and refills it on each
        // non-empty result.
        adapter = new ExamListAdapter(this);
        listView.setAdapter(adapter);
        loadingView = (PageInnerLoadingView) findViewById(R.id.exam_list_loading);
        // The loading view is clickable so it can act as the retry button handled in onClick.
        loadingView.setOnClickListener(this);
    }
    
    /**
     * Read data from Intent depended on it.
     */
    private void readIntent() {
    	Intent intent = this.getIntent();
        if (intent != null) {
        	// 读入课程名
        	lessonName = intent.getStringExtra("lessonname");
            // Missing string extras become "" and missing int extras become 0, so the task always
            // receives non-null text.
            if (lessonName == null) {
                lessonName = "";
            }
            // 读入班级
            className = intent.getStringExtra("classname");
            if (className == null) {
                className = "";
            }
            // 读入教室
            classroomName = intent.getStringExtra("classroomname");
            if (classroomName == null) {
            	classroomName = "";
            }
            // 读入开始年份
            startYear = intent.getIntExtra("startYear", 0);
            // 读入开始月份
            startMonth = intent.getIntExtra("startMonth", 0);
            // 读入开始日期
            startDay = intent.getIntExtra("startDay", 0);
            // 读入结束年份
            endYear = intent.getIntExtra("endYear", 0);
            // 读入结束月份
            endMonth = intent.getIntExtra("endMonth", 0);
            // 读入结束日期
            endDay = intent.getIntExtra("endDay", 0);
        }
    }
    
    /**
     * 展示列表.
     */
    private void showList() {
        // 隐藏缓冲界面
        loadingView.stopLoading();
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        // 显示列表
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void showError(String msg) {
        // The message from the task is not displayed; a fixed error string from resources is shown
        // instead.
        String stateText = getString(R.string.str_tv_get_data_err_text);
        showState(stateText, false);
    }
    
    @Override
    public void showExams(List exams) {
        // A null list and an empty list both lead to the no-data message rather than an empty list
        // view.
        if (exams != null && exams.size() > 0) {
            showList();
            // 列表装配
        	adapter.clear();
            // Because the adapter is cleared just before this, earlier results are replaced rather
            // than appended to.
            adapter.addItems(exams);
            adapter.notifyDataSetChanged();
        } else {
            String stateText = getString(R.string.str_tv_no_data_text);
            showState(stateText, false);
        }
    }
    
    /**
     * Request exam schedules from server.
     */
    protected void requestExams() {
        // The task is not kept; it starts its request in its own constructor and reports back to
        // this page through showExams or showError.
        new ExamListTask(this, this, lessonName, className, classroomName, startYear, startMonth, startDay, endYear, endMonth, endDay);
    }
    
	@Override
	public void onClick(View v) {
		int id = v.getId();
        if (id == R.id.bt_exam_list_back) {
        	goBack();
        } else if (id == R.id.exam_list_loading) {
            // A retry starts only while isLoading is false; showState("", true) then puts the view
            // back into its loading state before the new request.
            if (!loadingView.isLoading()) {
                showState("", true);
                requestExams();
            }
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam_list_page);
		
		bindViews();
        readIntent();
        showState("", true);
        requestExams();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
       
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    
    }
    
    /**
     * 列表项的单击响应函数.
     */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 抽取用户点击的考试
		ExamInfo exam = (ExamInfo) adapter.getItem(position);
		
		// The exam at the tapped position is handed to the detail page in a bundle.
		Intent intent = new Intent(this, ExamDetailPage.class);
		Bundle examBundle = new Bundle();
		// ExamInfo goes into the bundle as a Serializable, under the key that ExamDetailPage reads
		// back.
		examBundle.putSerializable("exam_info_bundle", exam);
		intent.putExtras(examBundle);
		this.startActivity(intent);
	}
    
    /**
     * The action deal with back press event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	goBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
