/*
 * A ListView with a header row that is hidden until the user drags it down. init measures the
 * header and hides it with a negative top padding equal to its height. Each touch then drives a
 * four-state machine in handlePull, and updateHeader redraws the arrow, spinner and text whenever
 * the state changes. The list registers itself as its own scroll listener, so it can record the
 * first visible position for the pull logic and check for the bottom, and it passes each scroll
 * event on to the page's listener. The header stays open in REFRESHING until the page calls
 * onRefreshComplete.
 */
package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsario.core.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、滚到底部加载更多的列表。
 * 列表顶部有一个隐藏的头部（它占列表的第0个位置）；在列表顶部下拉超过头部高度再松手即回调
 * OnRefreshListener.onRefresh，刷新结束后由页面调用 onRefreshComplete 收起头部。
 * 滚动停止在最后一项时回调 OnMoreListener.onLoadMore。
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Header states. Only handlePull and onRefreshComplete change the state, and REFRESHING lasts
	 * until onRefreshComplete is called.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与头部露出距离的比例 */
	private static final int RATIO = 3;

	private LinearLayout headView = null;
	private ImageView arrowImageView = null;
	private ProgressBar progressBar = null;
	private TextView tipsTextView = null;
	private TextView lastUpdatedTextView = null;
	/**
	 * Measured header height in pixels. A top padding of minus this value hides the header
	 * completely, and a pull offset that reaches it arms the refresh.
	 */
	private int headContentHeight = 0;

	private int state = DONE;
	/**
	 * True while the current gesture is tracked as a pull. Tracking starts on DOWN, or on the
	 * first MOVE seen while position 0 is first visible, and ends on UP or CANCEL. startY holds
	 * the finger y at that moment.
	 */
	private boolean recording = false;
	private int startY = 0;
	/**
	 * First visible position, as reported by onScroll. The header added in init is position 0, so
	 * 0 means the list is at its top and a pull can begin.
	 */
	private int firstItemIndex = 0;

	private OnRefreshListener refreshListener = null;
	private OnMoreListener moreListener = null;
	/**
	 * The page's own listener, kept apart because the list itself takes the framework's scroll
	 * listener slot.
	 */
	private OnScrollListener scrollListener = null;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		// Measuring with unspecified specs lets the header report its natural height before it has
		// a parent, and that height is needed before it can be hidden.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		// A negative top padding equal to the height pushes the content out of view, so the header
		// row takes no visible space.
		headView.setPadding(0, -headContentHeight, 0, 0);
		// Added as a non-selectable header with no data object, so it sits ahead of the adapter's
		// items.
		addHeaderView(headView, null, false);

		// Registers with super directly, because the override below only stores the page's
		// listener. Without this call, firstItemIndex would never update and load-more would never
		// fire.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnMoreListener(OnMoreListener listener) {
		this.moreListener = listener;
	}

	/**
	 * 页面自己的滚动监听；列表的滚动事件先自己处理，再转给它。
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Does not call super, so the list stays registered as its own scroll listener.
		this.scrollListener = listener;
	}

	/**
	 * 刷新结束：收起头部并记下更新时间。
	 */
	public void onRefreshComplete() {
		// Setting DONE before updateHeader makes the header collapse back to the negative padding.
		state = DONE;
		// The pattern gives year-month-day followed by the 24-hour hour and minute.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		lastUpdatedTextView.setText(getResources().getString(R.string.str_tv_last_update) + time);
		updateHeader();
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pull tracking runs only when a refresh listener is set. The event always goes on to
		// normal ListView handling, so the list still scrolls.
		if (refreshListener != null) {
			handlePull(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Converts raw touch y values into header states. Finger travel divided by RATIO becomes the
	 * distance the header is revealed.
	 */
	private void handlePull(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstItemIndex == 0 && !recording) {
					recording = true;
					startY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A gesture that began mid-list starts tracking once scrolling brings position 0
				// into view, and takes startY from that move.
				if (!recording && firstItemIndex == 0) {
					recording = true;
					startY = y;
				}
				// While refreshing, the header stays fixed at full height, and moves of a gesture
				// that is not being tracked are ignored.
				if (state == REFRESHING || !recording) {
					break;
				}
				// Integer division truncates, and an upward drag gives a negative value. Example:
				// the finger moves from y=100 to y=400, so offset = 300/3 = 100, which passes a 60
				// px header.
				int offset = (y - startY) / RATIO;
				if (state == RELEASE_TO_REFRESH) {
					// Keeps position 0 at the top, so the drag grows the header instead of
					// scrolling the items.
					setSelection(0);
					// Dragging back to or above the start cancels the pull. Dragging back below
					// the header height returns to the pull state. An offset still at or past the
					// height stays in RELEASE_TO_REFRESH.
					if (offset <= 0) {
						state = DONE;
						updateHeader();
					} else if (offset < headContentHeight) {
						state = PULL_TO_REFRESH;
						updateHeader();
					}
				} else if (state == PULL_TO_REFRESH) {
					setSelection(0);
					// Reaching the header height arms the refresh. Going back to the start or
					// above it cancels.
					if (offset >= headContentHeight) {
						state = RELEASE_TO_REFRESH;
						updateHeader();
					} else if (offset <= 0) {
						state = DONE;
						updateHeader();
					}
				} else if (state == DONE && offset > 0) {
					state = PULL_TO_REFRESH;
					updateHeader();
				}
				// A top padding of offset minus height grows the header. With a 60 px header,
				// offset 20 gives -40, offset 60 gives 0, and larger offsets add space above the
				// header.
				if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
					headView.setPadding(0, offset - headContentHeight, 0, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lifting the finger ends tracking. Only an armed pull starts a refresh, and a
				// short pull just collapses.
				recording = false;
				if (state == PULL_TO_REFRESH) {
					state = DONE;
					updateHeader();
				} else if (state == RELEASE_TO_REFRESH) {
					// REFRESHING is set before onRefresh, so a callback that calls
					// onRefreshComplete at once still ends in DONE.
					state = REFRESHING;
					updateHeader();
					refreshListener.onRefresh();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 按状态显示头部：箭头方向、进度圈和提示文字。
	 */
	private void updateHeader() {
		switch (state) {
			// The pull states leave the padding alone because handlePull sets it from the finger
			// offset.
			case PULL_TO_REFRESH:
				arrowImageView.setVisibility(View.VISIBLE);
				arrowImageView.setRotation(0);
				progressBar.setVisibility(View.GONE);
				tipsTextView.setText(R.string.str_tv_pull_to_refresh_pull_label);
				break;
			case RELEASE_TO_REFRESH:
				arrowImageView.setVisibility(View.VISIBLE);
				// The arrow is turned half a turn to show that releasing will refresh.
				arrowImageView.setRotation(180);
				progressBar.setVisibility(View.GONE);
				tipsTextView.setText(R.string.str_tv_pull_to_refresh_release_label);
				break;
			case REFRESHING:
				// Zero padding holds the header open at its full height during the refresh.
				headView.setPadding(0, 0, 0, 0);
				arrowImageView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				tipsTextView.setText(R.string.str_tv_pull_to_refresh_refreshing_label);
				break;
			default:
				// DONE, and any other value, hides the header again.
				headView.setPadding(0, -headContentHeight, 0, 0);
				arrowImageView.setVisibility(View.VISIBLE);
				arrowImageView.setRotation(0);
				progressBar.setVisibility(View.GONE);
				tipsTextView.setText(R.string.str_tv_pull_to_refresh_pull_label);
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		firstItemIndex = firstVisibleItem;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more fires only when scrolling has stopped, the last row is visible and no pull
		// refresh is running. The header is included in getCount.
		if (scrollState == SCROLL_STATE_IDLE && moreListener != null && state != REFRESHING
				&& getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			moreListener.onLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
