/*
 * Shows exam arrangements as a row of radio-button tabs above a ViewPager, with one inflated list
 * page per tab and a loading, error or empty panel inside each page. Tab clicks and page swipes go
 * through the same steps: clear every tab's style, highlight the chosen tab, record the index with
 * setCurrentIndex, and call loadData. The list, loading panel, image, text and animation fields
 * point into the page at the current index, and initInnerPage rebinds them to that page.
 * showLoading, showError, showEmpty, hideLoading and setAdapter override superclass methods and
 * act on whichever page those fields currently reference.
 */
package com.belsario.examarrange.business.examarrange.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsario.examarrange.R;
import com.belsario.examarrange.business.examarrange.controller.ExamarrangeFun;
import com.belsario.notice.business.notice.view.adapter.PageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试安排信息的展示类
 */
public class ExamarrangeTypeListPage extends ExamarrangeFun implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener   {

	private TextView titleView = null;
	private GestureDetector gestureDetector = null;
	private ViewPager viewPager = null;
	private RadioGroup typeGroup = null;
	private HorizontalScrollView typeScroll = null;
	/**
	 * Tab RadioButtons in creation order, so indexOf on a clicked button gives its tab index.
	 */
	private List typeButtons = null;
	/**
	 * One inflated LinearLayout per tab, in tab order; this list backs the PageAdapter.
	 */
	private List pageViews = null;
	/**
	 * listView and the loading fields below reference views inside the current page only, and
	 * initInnerPage reassigns them.
	 */
	private ListView listView = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	private ImageButton backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView adds
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_examarrangelist);
		initViews2();
	}

	// 初始化页面上控件
	private void initViews2() {
		backButton = (ImageButton) findViewById(R.id.b_examarrage_list_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_examarrage_list_title);
		if (isStudent()) {
			titleView.setText(getResources().getString(R.string.str_tv_examarrange_student_title));
		} else {
			titleView.setText(getResources().getString(R.string.str_tv_examarrange_teacher_title));
		}
		// The activity itself is the gesture listener, and onFling below decides which pages react
		// to a fling.
		gestureDetector = new GestureDetector(this, this);
		pageViews = new ArrayList();
		typeButtons = new ArrayList();
		typeScroll = (HorizontalScrollView) findViewById(R.id.hsv_examarrage_list_examsignupTypeList);
		typeGroup = (RadioGroup) findViewById(R.id.rg_examarrage_list_examsignupType);
		viewPager = (ViewPager) findViewById(R.id.vp_examarrage_list);
		// Routes swipes to onPageSelected, so swiping and tapping a tab both reach loadData.
		viewPager.setOnPageChangeListener(this);
		
		// 初始化顶部的tab
	    initTabs();
		// Reads pageViews at the current index, so the tab pages must already be inflated by this
		// point.
		initInnerPage();
		
		// 设置当前页为首页
		setCurrentIndex(0);
		
		// 加载首页所需要的数据
		loadData();
	}
	
	private void initInnerPage() {
		// Precondition: pageViews holds a page at getCurrentIndex(), otherwise get throws.
		LinearLayout view = (LinearLayout) pageViews.get(getCurrentIndex());
	    this.listView = ((ListView)view.findViewById(R.id.lv_examarrange_list));
	    
	    // 内部页面的 loading
	    this.loadingLayout = ((LinearLayout)view.findViewById(R.id.ll_examarrage_list_inner_loading));
	    this.loadingLayout.setOnClickListener(this);
	    this.loadingImage = ((ImageView)this.loadingLayout.findViewById(R.id.iv_examarrange_page_inner_loading));
	    // measure(0, 0) passes MeasureSpec.UNSPECIFIED, which yields the image's natural height
	    // before layout; the text is then given that height so the two line up.
	    loadingImage.measure(0, 0);
		int height = loadingImage.getMeasuredHeight();
	    this.loadingText = ((TextView)this.loadingLayout.findViewById(R.id.tv_examarrange_page_inner_loading_text));
	    this.loadingText.setHeight(height);
		// The cast requires the image's background to be an AnimationDrawable.
		this.loadingAnimation = (AnimationDrawable)this.loadingImage.getBackground();
	}

	@Override
	public void initViews() {
		// Skips building tabs when the containers have not been created yet.
		if ((this.typeGroup == null) || (this.typeButtons == null) || (this.pageViews == null))
			return;
		for (int i = 0; i < getTabCount(); i++) {
			RadioButton button = null;
			// One specific device model, checked via Build.MODEL, gets a different tab layout and
			// wider horizontal padding (50 instead of 20).
			if ("LT26i".equals(android.os.Build.MODEL)) {
				button = (RadioButton)LayoutInflater.from(this).inflate(R.layout.item_examarrange_type_sony, null);
				button.setPadding(50, 2, 50, 2);
			} else {
				button = (RadioButton)LayoutInflater.from(this).inflate(R.layout.item_examarrange_type, null);
				button.setPadding(20, 2, 20, 2);
			}
			button.setText(getTabName(i));
			button.setTextSize(16);
			button.setTextColor(this.getResources().getColor(R.color.color_Radiobuttontext));
			button.setOnClickListener(this);
			this.typeGroup.addView(button);
			this.typeButtons.add(button);
			// The first tab starts checked and highlighted, which matches the setCurrentIndex(0)
			// done during setup.
			if (i == 0) {
				button.setChecked(true);
				styleTabButton(button);
			}
			LinearLayout view = null;
			try {
				view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.adapter_examarrangeview, null);
				this.pageViews.add(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		((RadioButton) this.typeGroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.color_Radiobuttontext));
		// The pager gets its pages only after every tab has been processed.
		PageAdapter pagerAdapter = new PageAdapter(this.pageViews);
		this.viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int index) {
		// The same group padding reset that onClick applies for the first tab.
		this.typeGroup.setPadding(0, 2, 20, 2);
		clearTabStyles();
		// Ignores page indexes that have no matching tab.
		if (index < getTabCount()) {
			styleTabButton((RadioButton) this.typeGroup.getChildAt(index));
			setCurrentIndex(index);
			scrollTabIntoView(index);
			checkTab(index);
			loadData();
		}
	}

	/**
	 * Leaves exactly one button checked: the one at index. Every other button is unchecked.
	 */
	private void checkTab(int index) {
		for (int i = 0; i < this.typeButtons.size(); i++) {
			if (i == index) {
				((RadioButton) this.typeButtons.get(i)).setChecked(true);
			} else {
				((RadioButton) this.typeButtons.get(i)).setChecked(false);
			}
		}
	}

	// 滚动到选中的tab：偏移量为其前面所有tab的宽度之和
	private void scrollTabIntoView(int pos) {
		// Example: with tab widths 120, 90 and 150 and pos 2, the scroll target is 120 + 90 = 210,
		// which puts tab 2 at the left edge.
		int totalWidth = 0;
		for (int i = 0; i < pos; i++) {
			int width = ((RadioButton) this.typeButtons.get(i)).getWidth();
			totalWidth += width;
		}
		this.typeScroll.smoothScrollTo(totalWidth, 0);
	}

	private void styleTabButton(RadioButton button) {
		button.setTextColor(this.getResources().getColor(R.color.color_Radiobuttontext));
		button.setBackgroundResource(R.drawable.ico_sel);
		if ("LT26i".equals(android.os.Build.MODEL)) {
			button.setPadding(50, 2, 50, 2);
		} else {
			button.setPadding(20, 2, 20, 2);
		}
	}
	
	private void clearTabStyles() {
		// Returns early when no tabs have been added yet.
		if(this.typeGroup.getChildCount() == 0) return; 
		for (int i = 0; i < this.typeGroup.getChildCount(); i++) {
			((RadioButton) this.typeGroup.getChildAt(i)).setTextColor(this.getResources().getColor(R.color.color_Radiobuttontext));
			((RadioButton) this.typeGroup.getChildAt(i)).setBackgroundDrawable(null);
		}
	}


	@Override
	public void onClick(View v) {
		// A tap on the panel refreshes only when the spinner image is hidden, which happens after
		// showError or showEmpty. Taps during loading are ignored.
		if(R.id.ll_examarrage_list_inner_loading == v.getId()) {
			if(!this.loadingImage.isShown()) {
				this.refresh();
			}
			return;
		} else if(v.getId() == R.id.b_examarrage_list_back) {
			backView();
			return;
		} else if((v instanceof RadioButton) && (this.typeButtons != null) && (this.typeGroup != null) && (this.viewPager != null) 
				&& (this.pageViews != null) && (this.pageViews.get(getCurrentIndex()) != null)) {
			int index = this.typeButtons.indexOf(v);
			if(index == 0) {
				this.typeGroup.setPadding(0, 2, 20, 2);
			} else if(index == this.typeGroup.getChildCount()) {
			}
			clearTabStyles();
			// The index is set before initInnerPage so the list and loading fields rebind to the
			// newly chosen page before loadData fills it.
			setCurrentIndex(index);
			styleTabButton((RadioButton) v);
			viewPager.setCurrentItem(index);
			initInnerPage();
			loadData();
			return;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops view references once the activity is destroyed.
		this.viewPager = null;
		this.typeScroll = null;
		this.typeButtons = null;
		this.typeButtons = null;
		this.pageViews = null;
		this.gestureDetector = null;
		this.loadingLayout = null;
		this.loadingImage = null;
		this.loadingAnimation = null;
		this.loadingText = null;
	}

	// 只有前两页响应滑动手势
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only pages 0 and 1 pass the fling to the superclass; on every other page the fling is
		// not consumed.
		if (getCurrentIndex() == 0) {
			return super.onFling(e1, e2, velocityX, velocityY);
		} else if (getCurrentIndex() == 1) {
			return super.onFling(e1, e2, velocityX, velocityY);
		} else if (getCurrentIndex() == 1) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK. The loading animation is stopped before backView, and the
		// event still goes on to the superclass.
		if (4== keyCode) {
			// 返回键
			this.hideLoading();
			this.backView();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 重写该方法，使其返回super.dispatchTouchEvent
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/*
	 * 显示出错信息
	 */
	@Override
	public void showError(String error) {
		// Only acts while the panel is visible. Hiding the image here also makes a later tap on
		// the panel trigger refresh.
		if((this.loadingLayout != null) && (this.loadingLayout.isShown())) {
			this.loadingImage.setVisibility(View.GONE);
			this.loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}

	
	@Override
	public void showLoading() {
		// Rebinds to the current page first, so the spinner always appears on the page being
		// loaded.
		if(this.pageViews != null) {
			initInnerPage();
		    if(this.listView != null) {
				// Swaps list for panel only when the panel is not already visible, so repeated
				// calls do not toggle it.
				if(!this.loadingLayout.isShown()) {
					this.listView.setVisibility(View.GONE);
				    this.loadingLayout.setVisibility(View.VISIBLE);
				}
				this.loadingImage.setVisibility(View.VISIBLE);
				this.loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
				// Stopping first makes a running animation restart from its first frame.
				if(this.loadingAnimation.isRunning()) {
					this.loadingAnimation.stop();
				}
				this.loadingAnimation.start();
		    }
		}
	}

	@Override
	public void showEmpty() {
		// Like showError, this hides the image, so a tap on the panel can trigger refresh.
		this.listView.setVisibility(View.GONE);
	    this.loadingLayout.setVisibility(View.VISIBLE);
	    // 当数据量为0的时候，重新加载圈不可见
	    this.loadingImage.setVisibility(View.GONE);
		this.loadingText.setText(getResources().getString(R.string.str_tv_no_exam_data_text));
	}
	
	@Override
	public void hideLoading() {
		// Both views must be bound. The list then reappears and the panel is hidden.
		if((this.listView != null) && (this.loadingLayout != null)) {
			this.listView.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.GONE);
			this.loadingAnimation.stop();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Whenever the window regains focus while the panel is visible, the animation is started
		// again, restarting it if it was running.
		if ((hasFocus) && (this.loadingLayout.isShown()))
			if (this.loadingAnimation.isRunning()) {
				this.loadingAnimation.stop();
				this.loadingAnimation.start();
			} else {
				this.loadingAnimation.start();
			}
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		// A divider height and cache colour hint of 0 remove dividers and the scroll cache tint.
		// Item clicks and scrolls are reported to this class's empty handlers.
		this.listView.setDividerHeight(0);
		this.listView.setCacheColorHint(0);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnScrollListener(this);
		this.listView.setAdapter(adapter);
	}
}
