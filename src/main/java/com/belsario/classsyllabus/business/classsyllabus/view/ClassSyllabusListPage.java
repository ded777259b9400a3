/*
 * Shows the class timetable as a ViewPager of day pages in one of two modes. Mode 1 (week) uses
 * SyllabusListAdapter pages and mode 2 (semester) uses ClassSyllabusAdapter pages, with one page
 * per child of weekGroup in each mode. onCreate builds every view and page and then calls the
 * inherited requestSyllabus. The overridden hooks onLoadStart, showError, onRefresh and
 * refreshView switch between the loading panel and the content and choose the starting page. The
 * current page index is held through the inherited setPeriod/getPeriod, and onPageSelected keeps
 * it, the highlighted day button and that page's list in step. Tapping a course opens
 * ClassSyllabusDetailPage with the selected id and the current course list.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.controller.ClassSyllabusListFun;
import com.belsario.classsyllabus.business.classsyllabus.model.CourseInfo;
import com.belsario.classsyllabus.business.classsyllabus.view.adapter.ClassSyllabusAdapter;
import com.belsario.classsyllabus.business.classsyllabus.view.adapter.SyllabusListAdapter;
import com.belsario.classsyllabus.business.classsyllabus.view.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * [课表主界面活动] 功能说明:
 */
public class ClassSyllabusListPage extends ClassSyllabusListFun implements
		OnPageChangeListener, OnClickListener, OnItemClickListener,
		OnCheckedChangeListener {
	/**
	 * 返回上一界面按钮
	 */
	private Button backButton = null;
	/**
	 * 顶部标题文本框
	 */
	private TextView titleText = null;
	/**
	 * 展示页面主体布局
	 */
	private RelativeLayout contentLayout = null;
	/**
	 * 周按钮组
	 */
	private RadioGroup weekGroup = null;
	/**
	 * 周按钮列表
	 */
	private List weekButtons = null;
	/**
	 * 滑动页面控件
	 */
	private ViewPager pager = null;
	/**
	 * 周展示页面适配器
	 */
	private ViewPagerAdapter weekPagerAdapter = null;

	/**
	 * 学期展示页面适配器
	 */
	private ViewPagerAdapter semesterPagerAdapter = null;

	/**
	 * 周展示页面列表
	 */
	private List weekPages = null;

	/**
	 * 学期展示页面列表
	 */
	private List semesterPages = null;

	/**
	 * 日按钮 本周中的第七天（周日）
	 */
	private RadioButton sundayButton = null;
	/**
	 * 日按钮 本周中的第一天（周一）
	 */
	private RadioButton mondayButton = null;
	/**
	 * 日按钮 本周中的第二天（周二）
	 */
	private RadioButton tuesdayButton = null;
	/**
	 * 日按钮 本周中的第三天（周三）
	 */
	private RadioButton wednesdayButton = null;
	/**
	 * 日按钮 本周中的第四天（周四）
	 */
	private RadioButton thursdayButton = null;
	/**
	 * 日按钮 本周中的第五天（周五）
	 */
	private RadioButton fridayButton = null;
	/**
	 * 日按钮 本周中的第六天（周六）
	 */
	private RadioButton saturdayButton = null;

	/**
	 * 加载页面的加载布局 loading_background layout
	 */
	private LinearLayout loadingLayout = null;
	/**
	 * 加载进度动画图片 loading_animation
	 */
	private ImageView loadingImage = null;

	/**
	 * 加载图片动画
	 */
	private AnimationDrawable loadingAnimation = null;
	/**
	 * 加载提示文本 loading_text
	 */
	private TextView loadingText = null;

	private GestureDetector gestureDetector = null; // 手势分发器，用于实现手指滑动功能

	private RelativeLayout backTopLayout = null; // 头部标题栏
	// 标识符前缀为rg的RadioGroup
	private RadioGroup modeGroup = null; // 模式选择的RadioGroup
	private RadioButton weekModeButton = null; // 学周模式按钮
	private RadioButton semesterModeButton = null; // 学期模式按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
		setContentView(R.layout.page_class_syllabus_list);
		// 初始化控件
		initViews();
		// 调用Fun中的请求课表方法，发送请求
		requestSyllabus();
	}

	/**
	 * 选中星期对应按钮
	 * 
	 * @param rbb
	 */
	private void highlightButton(RadioButton rbb) {
		// Uses the same text color as resetButtons, so only the ico_sel background marks the
		// selected day. Padding is applied again because setting a background drawable can replace
		// the view's padding.
		rbb.setTextColor(getResources()
				.getColor(R.color.color_Radiobuttontext));
		rbb.setBackgroundResource(R.drawable.ico_sel);
		setButtonPadding(rbb);
	}

	/**
	 * [方法简要描述] 功能说明: 设置RadioButton的padding值
	 */
	private void setButtonPadding(RadioButton rbb) {
		// Converts 1dp and 2dp to pixels with rounding. At density 1.5 the left/right padding is
		// (int)(1.5+0.5)=2 px and the top/bottom padding is (int)(3.0+0.5)=3 px.
		float scale = getResources().getDisplayMetrics().density;
		int leftDP = (int) (1 * scale + 0.5f);
		int topDp = (int) (2 * scale + 0.5f);
		rbb.setPadding(leftDP, topDp, leftDP, topDp);
	}

	/**
	 * [刷新页面方法] 功能说明:
	 * 
	 * @param period
	 */
	private void refreshPage(int period) {
		ListView listView = null;
		View emptyImage = null;
		// Mode 2 reads the semester pages and any other mode reads the week pages. period indexes
		// the list directly, so it must stay below weekGroup's child count, which sized both
		// lists; onPageSelected checks this before calling.
		if (getViewMode() == 2) {
			listView = (ListView) ((RelativeLayout) semesterPages.get(period))
					.findViewById(R.id.lv_curriculum_list);
			emptyImage = ((RelativeLayout) semesterPages.get(period))
					.findViewById(R.id.ll_no_course_bg);
		} else {
			listView = (ListView) ((RelativeLayout) weekPages.get(period))
					.findViewById(R.id.lv_curriculum_list);
			emptyImage = ((RelativeLayout) weekPages.get(period))
					.findViewById(R.id.ll_no_course_bg);
		}
		if (listView != null) {
			BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
			if (adapter != null) {
				// loadAdapterData fills the adapter for this period before getCount is read, so
				// the empty-state image reflects the new data.
				loadAdapterData(adapter, period);
				if (adapter.getCount() == 0) {
					// isShown also depends on ancestor visibility, so the image is set visible
					// whenever it is not currently on screen.
					if (emptyImage != null && !emptyImage.isShown()) {
						emptyImage.setVisibility(View.VISIBLE);
					}
				} else {
					if (emptyImage != null && emptyImage.isShown()) {
						emptyImage.setVisibility(View.GONE);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * [方法简要描述] 功能说明: 只选中指定位置的星期按钮
	 */
	private void checkWeekButton(int index) {
		for (int i = 0; i < weekButtons.size(); i++) {
			if (i == index) {
				((RadioButton) weekButtons.get(i)).setChecked(true);
			} else {
				((RadioButton) weekButtons.get(i)).setChecked(false);
			}
		}

	}

	/**
	 * [页面切换方法] 功能说明: 设置显示第几页
	 * 
	 * @param page
	 */
	private void switchPage(int page) {
		// Jumps without animation; this is used for the initial page and after mode switches.
		pager.setCurrentItem(page, false);
		// 设置适配器后翻页器在第0页，翻到第0页不触发页面切换，故在此刷新当前页
		onPageSelected(page);
	}

	/**
	 * Description: 初始化页面各个控件，并注册各类事件监听器
	 */
	private void initViews() {
		// 默认使用学周模式
		setViewMode(1);

		gestureDetector = new GestureDetector(this, this);

		backTopLayout = (RelativeLayout) findViewById(R.id.rl_syllabus_list_backtop);

		contentLayout = (RelativeLayout) findViewById(R.id.ll_syllabus_content);
		// 标题布局 init titleText
		titleText = (TextView) findViewById(R.id.tv_syllabus_list_title);
		// 返回按钮 init backButton
		backButton = (Button) findViewById(R.id.bt_syllabus_list_back);
		// 星期组 init weekGroup
		weekGroup = (RadioGroup) findViewById(R.id.rg_weekGroup);
		weekButtons = new ArrayList();
		sundayButton = (RadioButton) findViewById(R.id.rb_Sunday);
		mondayButton = (RadioButton) findViewById(R.id.rb_Monday);
		tuesdayButton = (RadioButton) findViewById(R.id.rb_Tuesday);
		wednesdayButton = (RadioButton) findViewById(R.id.rb_Wednesday);
		thursdayButton = (RadioButton) findViewById(R.id.rb_Thursday);
		fridayButton = (RadioButton) findViewById(R.id.rb_Friday);
		saturdayButton = (RadioButton) findViewById(R.id.rb_Saturday);

		modeGroup = (RadioGroup) findViewById(R.id.rg_weekAndSemester);
		weekModeButton = (RadioButton) findViewById(R.id.rb_week);
		semesterModeButton = (RadioButton) findViewById(R.id.rb_semester);
		modeGroup.setOnCheckedChangeListener(this);
		// 加载提示界面
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingImage = (ImageView) loadingLayout
				.findViewById(R.id.iv_page_inner_loading);
		// measure(0, 0) passes UNSPECIFIED specs, so the image reports its natural size before
		// layout. That measured height (held in width) is then given to loadingText so the text
		// matches the image's height.
		loadingImage.measure(0, 0);
		int width = loadingImage.getMeasuredHeight();

		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(width);
		// 为加载图片设置动画
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

		// 初始化ViewPager
		initPageViews();
		// initPageViews must run first because initPager hands both page lists to the adapters,
		// and bindListeners needs the pager that initPager looks up.
		initPager();
		bindListeners();
	}

	/**
	 * Description: 注册Pager控件，设置适配器
	 */
	private void initPager() {
		// Only the adapters are prepared here; the pager gets one later from updatePagerAdapter,
		// when refreshView or a mode switch runs.
		pager = (ViewPager) findViewById(R.id.vp_SyllabusPageList);
		weekPagerAdapter = new ViewPagerAdapter();
		weekPagerAdapter.setViews(weekPages);
		semesterPagerAdapter = new ViewPagerAdapter();
		semesterPagerAdapter.setViews(semesterPages);
	}

	/**
	 * Description: 初始化学周和学期模式的各页面视图
	 */
	private void initPageViews() {
		weekPages = new ArrayList();
		semesterPages = new ArrayList();

		// 获得组中子元素个数
		int count = weekGroup.getChildCount();
		// Each weekGroup child gets two pages inflated from the same layout: a week page with
		// SyllabusListAdapter and a semester page with ClassSyllabusAdapter. Both lists therefore
		// end up with count entries at matching indexes, and every list reports item clicks to
		// this page.
		for (int i = 0; i < count; ++i) {
			RelativeLayout view = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.adapter_class_syllabus_view, null);
			ListView listView = (ListView) view
					.findViewById(R.id.lv_curriculum_list);
			SyllabusListAdapter adapter = new SyllabusListAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			weekPages.add(view);
			view = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.adapter_class_syllabus_view, null);
			listView = (ListView) view.findViewById(R.id.lv_curriculum_list);
			ClassSyllabusAdapter classSyllabusAdapter = new ClassSyllabusAdapter(
					this);
			listView.setAdapter(classSyllabusAdapter);
			listView.setOnItemClickListener(this);
			semesterPages.add(view);
		}
	}

	/**
	 * Description: 为每个页面注册监听器
	 */
	private void bindListeners() {
		// Day buttons use click listeners rather than weekGroup's checked-change listener; onClick
		// maps each one to a page by its child index.
		backTopLayout.setOnClickListener(this);
		// 为各按钮注册监听器
		backButton.setOnClickListener(this);
		pager.setOnPageChangeListener(this);
		loadingLayout.setOnClickListener(this);

		sundayButton.setOnClickListener(this);
		mondayButton.setOnClickListener(this);
		tuesdayButton.setOnClickListener(this);
		wednesdayButton.setOnClickListener(this);
		thursdayButton.setOnClickListener(this);
		fridayButton.setOnClickListener(this);
		saturdayButton.setOnClickListener(this);
	}

	/**
	 * [选项恢复方法] 功能说明: 将星期按钮恢复为未选中样式
	 */
	private void resetButtons() {
		// Gives each child of weekGroup the unselected look: the same text color, no background
		// and the standard padding. Every child is cast to RadioButton.
		if (weekGroup.getChildCount() != 0) {
			for (int i = 0; i < weekGroup.getChildCount(); i++) {
				RadioButton button = (RadioButton) weekGroup.getChildAt(i);
				button.setTextColor(getResources().getColor(
						R.color.color_Radiobuttontext));
				button.setBackgroundResource(0);
				setButtonPadding(button);
			}
		}
	}

	/**
	 * [方法简要描述] 功能说明: 按当前显示模式设置Pager的适配器
	 */
	private void updatePagerAdapter() {
		// setAdapter replaces the whole page set for the current mode; callers follow with
		// switchPage because the pager starts over at page 0.
		if (getViewMode() == 2) {
			semesterPagerAdapter.setViews(semesterPages);
			pager.setAdapter(semesterPagerAdapter);
			semesterPagerAdapter.notifyDataSetChanged();
		} else {
			weekPagerAdapter.setViews(weekPages);
			pager.setAdapter(weekPagerAdapter);
			weekPagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * [返回上一界面] 功能说明:
	 */
	private void goBack2() {
		this.goBack();
	}

	@Override
	public void refreshView() {
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so pagerDay is 0 for Sunday through 6 for
		// Saturday. On a Wednesday (4), both the week index and the period become 3, and that page
		// is opened.
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		int pagerDay = day - 1;

		setWeekIndex(pagerDay);
		setPeriod(pagerDay);

		if (2 == getViewMode()) {
			titleText.setText(semesterModeButton.getText());
		} else {
			// In week mode an empty label falls back to the week button's text.
			if ("".equals(getWeekLabel())) {
				titleText.setText(weekModeButton.getText());
			} else {
				titleText.setText(getWeekLabel());
			}
		}

		updatePagerAdapter();
		// 设置pager到达的页面
		switchPage(getPeriod());
	}

	@Override
	public void showError(String errorMsg) {
		// Acts only while the loading panel is visible: the spinner is hidden and the message is
		// shown, which lets onClick treat a later tap on the panel as a retry.
		if (loadingLayout != null && loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(errorMsg);
		}
	}

	@Override
	public void onListModeSelected() {
		// Unlike refreshView, this also treats a null label as missing.
		if (getWeekLabel() == null || "".equals(getWeekLabel())) {
			titleText.setText(weekModeButton.getText().toString());
		} else {
			titleText.setText(getWeekLabel());
		}
		updatePagerAdapter();
		switchPage(getPeriod());
	}

	@Override
	public void onGridModeSelected() {
		titleText.setText(semesterModeButton.getText().toString());
		updatePagerAdapter();
		switchPage(getPeriod());

	}

	@Override
	public void onLoadStart() {
		if (loadingLayout != null) {
			// Makes the spinner visible again if an earlier error hid it.
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_loading_text));
			loadingAnimation.start();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onRefresh() {
		// 加载完毕，更换显示
		if (contentLayout != null && loadingLayout != null) {

			// Swaps the loading panel for the content and stops the spinner once loading finishes.
			contentLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);

			loadingAnimation.stop();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the mode group is handled here; the checked id selects the inherited showListMode
		// or showGridMode.
		if (group.getId() == modeGroup.getId()) {
			if (checkedId == weekModeButton.getId()) {
				showListMode();
			} else if (checkedId == semesterModeButton.getId()) {
				showGridMode();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 判断所点击按钮类型

		if (v instanceof RadioButton) {
			// Day buttons are the only RadioButtons registered with this listener. Their position
			// in weekGroup is the page index, and the animated switch reaches onPageSelected
			// through the pager listener.
			pager.setCurrentItem(weekGroup.indexOfChild(v), true);
		} else if (v.getId() == R.id.bt_syllabus_list_back) {
			goBack2();
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// A tap on the loading panel restarts loading only after showError has hidden the
			// spinner, so taps during a load are ignored.
			if (!loadingImage.isShown()) {
				startLoading();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;// 各控件置空
		titleText = null;
		contentLayout = null;
		weekGroup = null;
		pager = null;
		weekButtons = null;
		weekPages = null;

		sundayButton = null;
		mondayButton = null;
		tuesdayButton = null;
		wednesdayButton = null;
		thursdayButton = null;
		fridayButton = null;
		saturdayButton = null;

		loadingLayout = null;
		loadingImage = null;
		loadingAnimation = null;
		loadingText = null;

		gestureDetector = null;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The fling is passed to the inherited handler only on the first page (period 0); on any
		// other page this returns false and leaves the gesture unhandled.
		if (getPeriod() == 0) {
			return super.onFling(e1, e2, velocityX, velocityY);
		} else {
			return false;
		}
	}

	/**
	 * 点击课程显示课程详细信息
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		ListView courseListView = (ListView) parent;
		ListAdapter listAdapter = courseListView.getAdapter();
		String courseId = "";
		CourseInfo selectedCourse = null;
		int viewMode = getViewMode();// 课表显示模式：周一至周日显示课程模式（1），全日程显示课程模式（2）
		// The adapter cast follows the mode, because week pages hold SyllabusListAdapter and
		// semester pages hold ClassSyllabusAdapter. With any other mode, courseId stays empty.
		if (2 == viewMode) {
			ClassSyllabusAdapter adapter = (ClassSyllabusAdapter) listAdapter;
			selectedCourse = (CourseInfo) adapter.getItem(position);
			courseId = selectedCourse.courseId;
		} else if (1 == viewMode) {

			SyllabusListAdapter adapter = (SyllabusListAdapter) listAdapter;
			selectedCourse = (CourseInfo) adapter.getItem(position);
			courseId = selectedCourse.courseId;
		}
		Intent intent = new Intent(this, ClassSyllabusDetailPage.class);
		// The detail page receives the selected id and the whole current course list under these
		// two extra keys.
		intent.putExtra("SelectedCourseId", courseId);
		intent.putExtra("CourseList", getCurrentCourses());
		this.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs goBack2 and still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.goBack2();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Scroll progress is not used; page changes are handled only in onPageSelected.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// The period is stored before the bound check, so it follows the pager even for an index
		// with no matching day button.
		setPeriod(index);
		// All buttons are reset first so that only the new day stays highlighted; the list is
		// refreshed only for indexes that have a day button.
		resetButtons();
		if (index < weekGroup.getChildCount()) {
			highlightButton((RadioButton) weekGroup.getChildAt(index));
			checkWeekButton(index);
			refreshPage(index);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// An AnimationDrawable started before the window has focus may not animate, so the spinner
		// is restarted when focus arrives while it is showing. Stopping a running animation before
		// start makes it begin again from its first frame.
		if (hasFocus && loadingLayout.isShown() && loadingImage.isShown()) {
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}
	}
}
