/*
 * A full-width focusable dropdown whose rows are colored by ItemAdapter, with one highlighted
 * index. setItems must come before setSelectedIndex, which does nothing while no adapter exists.
 * Item clicks and scroll state changes go straight to the listener. The popup does not close
 * itself on a pick; it closes through hide, the back key or an outside touch.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsario.core.R;

import java.util.List;

/**
 * 在标题栏下方展开的栏目选择列表，当前选中项高亮。
 * 点中一项回调 onPageSelected，列表开始/停止滑动时回调 onSwipeStart/onSwipeEnd。
 */
public class SelectPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {
	private Context context = null;
	private SelectPopupListener listener = null;
	private ListView listView = null;
	/**
	 * Kept so the highlight can change later. Each setItems call replaces it, which drops the old
	 * highlight.
	 */
	private ItemAdapter adapter = null;

	public SelectPopupWindow(View anchor, Context context, SelectPopupListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.pop_list, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.listener = listener;
		listView = (ListView) getContentView().findViewById(R.id.lv_list);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// A background is set so that outside touches and the back key can close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setAnimationStyle(R.style.PopupAnimation);
	}

	public void setItems(List items) {
		adapter = new ItemAdapter(context, items);
		listView.setAdapter(adapter);
	}

	/**
	 * 高亮第 index 项。
	 */
	public void setSelectedIndex(int index) {
		if (adapter != null) {
			adapter.setSelected(index);
		}
	}

	/**
	 * 在 view 下方展开。
	 */
	public void showBelow(View view) {
		// Opens at the anchor's bottom-left corner with no offset.
		showAsDropDown(view);
	}

	public void hide() {
		// Guarded, so hide does nothing when the popup is already closed.
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onPageSelected(position);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only IDLE and TOUCH_SCROLL are reported. The start of a fling is not reported, but its
		// end arrives as IDLE.
		if (scrollState == SCROLL_STATE_IDLE) {
			listener.onSwipeEnd();
		} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			listener.onSwipeStart();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	/**
	 * 弹窗列表的适配器：每项一行文字，选中项用蓝色显示。
	 */
	static class ItemAdapter extends ArrayAdapter<Object> {
		/**
		 * -1 matches no row, so nothing is highlighted until setSelected is called.
		 */
		private int selected = -1;

		ItemAdapter(Context context, List items) {
			super(context, R.layout.popup_list_adapter, R.id.tv_listItem, items);
		}

		void setSelected(int index) {
			selected = index;
			// Redraws the rows so getView applies the colors again.
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The parent adapter recycles rows, so the color is set on every call for the selected
			// row and for all others. Otherwise a reused row could keep an old highlight.
			View row = super.getView(position, convertView, parent);
			TextView text = (TextView) row.findViewById(R.id.tv_listItem);
			text.setTextColor(getContext().getResources().getColor(
					position == selected ? R.color.core_view_blue : R.color.core_view_text));
			return row;
		}
	}
}
