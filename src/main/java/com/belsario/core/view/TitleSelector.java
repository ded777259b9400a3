/*
 * A dropdown half the screen wide that reuses SelectPopupWindow.ItemAdapter to highlight one row.
 * show centers it under the anchor and tells the listener to point its arrow up. onDismiss runs on
 * every close, whether from hide, the back key or an outside touch, and points the arrow down
 * again. Item clicks only report the position; closing is left to the caller.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belsario.core.R;

import java.util.List;

/**
 * 标题下拉选择框（如收件箱/草稿箱/已发送）。打开时回调 showArrowUp，关闭时回调 showArrowDown，
 * 点中一项回调 onMailboxSelected。
 */
public class TitleSelector extends PopupWindow implements AdapterView.OnItemClickListener,
		PopupWindow.OnDismissListener {
	private Context context = null;
	private EmailListListener listener = null;
	private ListView listView = null;
	/**
	 * Null until setItems, so setSelection called before it does nothing.
	 */
	private SelectPopupWindow.ItemAdapter adapter = null;

	public TitleSelector(View anchor, Context context, EmailListListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.pop_list, null),
				context.getResources().getDisplayMetrics().widthPixels / 2,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.listener = listener;
		listView = (ListView) getContentView().findViewById(R.id.lv_list);
		listView.setOnItemClickListener(this);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setAnimationStyle(R.style.PopupAnimation);
		// Every close path reaches onDismiss, which keeps the arrow in step with the popup.
		setOnDismissListener(this);
	}

	public void setItems(List<String> items) {
		adapter = new SelectPopupWindow.ItemAdapter(context, items);
		listView.setAdapter(adapter);
	}

	/**
	 * 高亮第 index 项。
	 */
	public void setSelection(int index) {
		if (adapter != null) {
			adapter.setSelected(index);
		}
	}

	/**
	 * 在 anchor 下方居中打开。
	 */
	public void show(View anchor) {
		// Example: an anchor 400 px wide and a popup 540 px wide give an x offset of (400-540)/2 =
		// -70, which centers the popup under the anchor.
		showAsDropDown(anchor, (anchor.getWidth() - getWidth()) / 2, 0);
		listener.showArrowUp();
	}

	public void hide() {
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onMailboxSelected(position);
	}

	@Override
	public void onDismiss() {
		listener.showArrowDown();
	}
}
