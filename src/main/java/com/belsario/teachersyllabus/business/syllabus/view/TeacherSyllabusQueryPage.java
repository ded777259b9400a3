/*
 * Lets the user search for teachers by name and open the timetable of the one chosen. A query
 * shows the loading view and builds a TeacherListLoader from the typed name, with a
 * TeacherResultHandler as its callback. Tapping a row reads the same position from teacherList and
 * opens SyllabusListPage in teacher mode with that row's workNo and name.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.af.af_syllabus.SyllabusConfig;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.teachersyllabus.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherSyllabusQueryPage extends AppBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener
{

	private Button backButton = null;
	// 标题
	private TextView titleView = null;
	// 教师名称输入框
	private EditText teacherNameInput = null;
	// 查询
	private Button queryButton = null;
	// 搜索结果列表
	private ListView resultList = null;
	// 查询的教师名单适配器
	TeacherListAdapter resultAdapter = null;
	// 加载提示
	private PageInnerLoadingView loadingView = null;
	List teacherList = null;
	// 更多按钮
	private TextView moreText = null;

	/**
	 * 初始化控件并绑定事件
	 */
	private void initViews() {
		teacherList = new ArrayList();
		teacherList.clear();
		// 标题
		titleView = (TextView) findViewById(R.id.tv_teacher_syllabus_query_title);

		// 返回按钮
		backButton = (Button) findViewById(R.id.bt_teacher_syllabus_query_back);
		backButton.setOnClickListener(this);

		// 教师姓名输入框
		teacherNameInput = (EditText) findViewById(R.id.et_teacher_name_input);

		// 查询按钮
		queryButton = (Button) findViewById(R.id.bt_teacher_syllabus_query);
		queryButton.setOnClickListener(this);

		// 搜索结果列表
		resultList = (ListView) findViewById(R.id.lv_teacher_syllabus_query_result_list);
		resultList.setOnItemClickListener(this);

		// 查询的教师名单适配器
		resultAdapter = new TeacherListAdapter(this, this);
		resultList.setAdapter(resultAdapter);

		loadingView = (PageInnerLoadingView) findViewById(R.id.teacher_syllabus_loading);
		loadingView.setOnClickListener(this);

		// 更多
		moreText = (TextView) findViewById(R.id.tv_more);
		moreText.setOnClickListener(this);

		// 判断是否显示更多按钮
		int modelCount = SyllabusConfig.countModules(TeacherSyllabusQueryPage.this,UserInfo.getInstance().getUserType());
		if (modelCount <= 1) {
			findViewById(R.id.ll_bottom_item).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_bottom_item).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示loading页面
	 */
	final void showLoading(String msg, boolean animating) {

		// Hides the result list and shows the message in the loading view. animating is passed
		// through to the loading view's showMessage; a query passes true with an empty text.
		if (loadingView != null && resultList != null) {
			resultList.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showMessage(msg, false, animating);
		}
	}

	/**
	 * 开始查询
	 */
	private void queryTeachers() {

		// A new query is skipped while loadingView.isLoading() is true, so repeated taps don't
		// start a second request alongside the first.
		if (!loadingView.isLoading()) {

			// 显示loading页面
			showLoading("", true);

			// 查询老师结果返回执行对象
			TeacherResultHandler callback = new TeacherResultHandler(this);

			// 发起Http请求
			TeacherListLoader teacherListRequest = new TeacherListLoader(
					this, this, callback, teacherNameInput.getText().toString());
		}
	}

	/**
	 * 隐藏loading页面
	 */
	public final void hideLoading() {

		// Restores the list, then stops and hides the loading view. Both views must still exist,
		// so after onDestroy this does nothing.
		if (loadingView != null && resultList != null) {
			resultList.setVisibility(View.VISIBLE);
			loadingView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 监听事件处理
	 */
	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.bt_teacher_syllabus_query_back) {
			// 返回按钮单击事件
			TeacherSyllabusQueryPage.this.finish();
		} else if (view.getId() == R.id.bt_teacher_syllabus_query) {
			// 查询按钮单击事件
			queryTeachers();
			// 隐藏输入法
			imm.hideSoftInputFromWindow(teacherNameInput.getWindowToken(), 0);

		} else if (view.getId() == R.id.teacher_syllabus_loading) {
			// 显示loading页面单击事件， 预留
		} else if (view.getId() == R.id.tv_more) {
			// 更多按钮
			SyllabusManager.openMorePage(this);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView, and initViews then looks up the
		// inflated views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_teacher_syllabus_query); // 设置内容视图
		initViews();
	}

	/**
	 * 页面任务结束后释放对象
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 返回按钮
		backButton = null;
		// 标题
		titleView = null;
		// 教师姓名输入框
		teacherNameInput = null;
		// 查询按钮
		queryButton = null;
		// 列表
		resultList = null;
		// 列表适配器
		resultAdapter = null;
		// 加载页面
		loadingView = null;

		teacherList = null;
	}

	/**
	 * 点击教师后打开其课表
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// teacherList must hold teachers in the same order the adapter shows them, because the
		// clicked position indexes it directly. The role sent is the literal JS, and mode 0
		// selects the teacher extras in SyllabusListPage.initParam.
		TeacherItem item = (TeacherItem) teacherList.get(position);

		Intent intent = new Intent(TeacherSyllabusQueryPage.this, SyllabusListPage.class);
		intent.putExtra("_syllabus_model_type", "0");
		intent.putExtra("strUserID", item.workNo);
		intent.putExtra("strUserRole", "JS");
		intent.putExtra("strUserName", item.name);
		startActivity(intent);
	}

	/**
	 * 重写按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当按下的是返回键跳出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TeacherSyllabusQueryPage.this.finish();
		}
		// 继续处理其他事件
		return super.onKeyDown(keyCode, event);
	}
}
