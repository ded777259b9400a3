/*
 * Shows one course record as label/value rows and lets the user step to the previous or next
 * record with buttons or a horizontal fling. Loading, position and field values live in the
 * CoursetaskDetailFun superclass. This class overrides the hooks prepareLoad, showLoading,
 * onDetailReady, showError and updateNavigation to switch between the loading panel and the
 * scrollable content and to enable the arrow buttons. initViews wires the listeners, shows a
 * one-time operation prompt, schedules hideLoadingTask five seconds ahead and then loads index 0.
 * Every navigation path empties detailContainer before moving, so rows from the old record never
 * stay on screen during the next load.
 */
package com.belsario.coursetask.business.coursetask.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.NavItemClickListener;
import com.belsario.coursetask.R;
import com.belsario.coursetask.business.coursetask.controller.CoursetaskDetailFun;
import com.belsario.util.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 详细信息页面
 *
 */
public class CoursetaskDetailPage extends CoursetaskDetailFun implements OnClickListener,
		OnTouchListener, NavItemClickListener, GestureDetector.OnGestureListener {

	private CommonTopBackBar topBar;

	private ImageButton upwardButton = null;
	private ImageButton nextButton = null;
	private TextView subjectNameView = null;
	private LinearLayout detailContainer = null;
	private Button searchButton = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	private ScrollView contentScroll = null;
	private GestureDetector gestureDetector = null;
	ImageView promptImage = null;
	/**
	 * Used only for the single hideLoadingTask run scheduled in initViews; that task runs on the
	 * timer's own thread, not the UI thread.
	 */
	private Timer timer = new Timer();
	/**
	 * Preference file and key that hold the first-run flag read and written by
	 * showPromptIfFirstRun.
	 */
	private String prefsFileName = "conf_file_zfmobile";
	private String firstRunKey = "key_coursetask_detail_is_fisr_in";

	/**
	 * A TimerTask can be scheduled only once, so initViews must run only once per instance.
	 */
	TimerTask hideLoadingTask = new LoadingTimeoutTask(this);
	Handler handler = new DetailHandler(this);

	/**
	 * 添加详细信息行
	 * @param pName
	 * @param pValue
	 * @return
	 */
	private View addInfoRow(String pName, String pValue) {
		// A null value is shown as an empty cell, so every call still adds a row.
		if (pValue == null) {
			pValue = "";
		}
		// Each call appends a new row to detailContainer, so callers must clear it before
		// redrawing a record.
		View v = LayoutInflater.from(this).inflate(R.layout.item_coursetask_detail, null);

		TextView colum01 = (TextView) v.findViewById(R.id.colum01);
		colum01.setText(pName);
		TextView colum02 = (TextView) v.findViewById(R.id.colum02);
		colum02.setText(pValue);

		detailContainer.addView(v);

		return v;
	}

	//初始化控件
	private void initViews() {

		topBar = (CommonTopBackBar) findViewById(R.id.ctb_coursetask_detail_top_bar);
		topBar.setBackClickListener(this);
		gestureDetector = new GestureDetector(this, this);
		contentScroll = (ScrollView) findViewById(R.id.sv_coursetaskDetail);
		contentScroll.setOnTouchListener(this);
		upwardButton = (ImageButton) findViewById(R.id.bt_coursetaskDetail_upward);// 向上按钮
		upwardButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(R.id.bt_coursetaskDetail_next);//下一个按钮
		nextButton.setOnClickListener(this);
		subjectNameView = (TextView) findViewById(R.id.tv_subjectName);//课程名称
		searchButton = (Button) findViewById(R.id.bt_coursetaskDetail_search);//查找按钮
		searchButton.setId(R.id.bt_coursetaskDetail_search);
		searchButton.setOnClickListener(this);
		detailContainer = (LinearLayout) findViewById(R.id.ll_coursetask_detail);//课程信息面板
		
	
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading); 
		loadingLayout.setOnClickListener(this);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		
		// Measuring with unspecified specs gives the image's natural height, which the loading
		// text copies so that both sit on one line.
		loadingImage.measure(0, 0);
		int height = loadingImage.getMeasuredHeight();

		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(height);

		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

		promptImage = (ImageView) findViewById(R.id.operation_prompt_image);

		showPromptIfFirstRun();

		// Fires once, 5000 ms after setup, whatever state the load is in by then.
		timer.schedule(hideLoadingTask, 5000);

		loadDetail(0);

	}
	//准备加载
	@Override
	public void prepareLoad() {

		if (loadingLayout != null) {

			// Content is hidden while loading, so the previous record is not shown under the
			// spinner.
			contentScroll.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
			loadingAnimation.start();

		}

	}
	//隐藏加载，显示内容
	@Override
	public void showLoading() {

		if (loadingLayout != null) {

			contentScroll.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	//初始化界面
	@Override
	public void onDetailReady() {

		// The title shows the position text, and the subject line shows the name at the current
		// position.
		topBar.setTitle(getPositionText());
		subjectNameView.setText(getNameAt(getPosition()));

		// onDetailReady can run once per navigation, so old rows are removed before the new ones
		// are added.
		if (detailContainer.getChildCount() != 0) {
			detailContainer.removeAllViews();
		}

		addInfoRow("课程代码：", getCourseName());
		addInfoRow("学分：", getTeacherName());
		addInfoRow("周课时：", getClassRoom());
		addInfoRow("起止周：", getTimeText());
		addInfoRow("总学时：", getWeek());
		// Only an exact empty string drops this row. A null capacity still passes this test and is
		// shown as an empty row by addInfoRow.
		if(!"".equals(getCapacity())){
			addInfoRow("课程性质：", getCapacity());
		}
		addInfoRow("考核方式：", getSection());
		addInfoRow("开课学院：", getCredit());
		addInfoRow("是否学位课：", getCourseCode());

		// At least eight rows are added above, so count is never zero here and the last row always
		// loses its divider line.
		int count = detailContainer.getChildCount();

		if (count > 0) {

			View itemView = detailContainer.getChildAt(count - 1);

			View imgLine = itemView.findViewById(R.id.iv_line_icon);
			imgLine.setVisibility(View.INVISIBLE);
		}

	}
	//显示错误信息
	@Override
	public void showError() {

		// As in prepareLoad: the timeout may arrive after onDestroy has cleared the loading views.
		if (loadingLayout != null && loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}

	}
	//更新导航
	@Override
	public void updateNavigation() {
		// At either end, the arrow is disabled and given a static icon instead of the pressable
		// selector, so it looks inactive.
		if (isFirst()) {
			upwardButton.setEnabled(false);
			upwardButton.setBackgroundResource(R.drawable.mail_ico_upward02);
		} else {
			upwardButton.setEnabled(true);
			upwardButton.setBackgroundResource(R.drawable.email_detail_upward_button_selector);
		}

		if (isLast()) {
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
		} else {
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.email_detail_next_button_selector);
		}
	}

	//点击topbar的按钮
	@Override
	public void onBackClick(View btn) {
		returnResult();
	}

	//按钮点击事件
	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.bt_coursetaskDetail_search) {
			backToSearch();
		} else if (view.getId() == R.id.bt_coursetaskDetail_upward) {
			// Clears the rows at once, so the old record is not shown while the previous one
			// loads.
			detailContainer.removeAllViews();
			moveToPrevious();

		} else if (view.getId() == R.id.bt_coursetaskDetail_next) {
			detailContainer.removeAllViews();
			moveToNext();
		}

	}

	//创建界面时执行此方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.page_coursetask_detail);

		initViews();

	}

	//销毁时执行此方法
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingLayout = null;
		loadingImage = null;
		loadingAnimation = null;
		loadingText = null;
		topBar = null;
		clearDetail();
	}

	// 手势中只有滑动（onFling）翻页，其余手势不处理
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	//向左，向右滑动事件
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// x and y are start minus end, so a positive x means the finger moved left.
		float x = e1.getX() - e2.getX();
		float y = e1.getY() - e2.getY();
		if (Math.abs(x) > Math.abs(y)) {
			// Needs more than 76 px of horizontal travel. For example, a drag from x 300 to x 200
			// with 20 px of vertical drift gives x = 100, which moves to the next record unless
			// this is the last one. A rightward drag moves to the previous record.
			if (x > 76 && Math.abs(velocityX) > 0) {
				if (!isLast()) {
					detailContainer.removeAllViews();
					moveToNext();
				}
			} else if ((x * -1) > 76 && Math.abs(velocityX) > 0) {
				if (!isFirst()) {
					detailContainer.removeAllViews();
					moveToPrevious();

				}
			}
		}

		// Each fling is reported as consumed, whether or not a page change happened.
		return true;
	}

	//键盘点击事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	//界面滑动事件交给手势识别
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Because onDown returns false, the detector does not claim the gesture at its start, so
		// the ScrollView still scrolls normally.
		return gestureDetector.onTouchEvent(event);
	}

	//界面获得焦点事件
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			// An AnimationDrawable started during onCreate may not animate before the window is
			// attached, so it is restarted once focus arrives.
			if (loadingLayout.isShown()) {
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
					loadingAnimation.start();
				} else {
					loadingAnimation.start();
				}
			}

		}

	}

	/**
	 * 如果是第一次打开应用，显示操作提示
	 */
	public void showPromptIfFirstRun() {

		String hasRun = CommonUtil.getPreference(this, prefsFileName, Context.MODE_PRIVATE, firstRunKey);
		// The prompt is hidden only when the stored value is non-empty and not "yes". On a first
		// run the value is empty, so the prompt shows and "no" is stored, which hides it on every
		// later visit.
		if (!CommonUtil.isEmpty(hasRun) && (hasRun == null || !hasRun.equals("yes"))) {
			promptImage.setVisibility(View.GONE);

		} else {
			promptImage.setVisibility(View.VISIBLE);
			promptImage.setOnClickListener(new PromptClickListener(this));
			CommonUtil.putPreference(this, prefsFileName, Context.MODE_PRIVATE, firstRunKey, "no");

		}
	}
}
