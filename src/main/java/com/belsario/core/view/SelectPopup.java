/*
 * A focusable popup on the shared list layout, four fifths of the screen wide, so it takes input
 * and closes on the back key or an outside touch. showAt clears the chosen flag before each
 * display. An item click sets the flag and reports the position. onDismiss reports a cancel only
 * when no item was clicked during that display. The popup does not close itself when an item is
 * picked.
 */
package com.belsario.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsario.core.R;

import java.util.List;

/**
 * 居中显示的单选列表弹窗（带标题）。点中一项时回调 onItemSelected，未选择就关闭时回调 onCancel。
 */
public class SelectPopup extends PopupWindow implements AdapterView.OnItemClickListener,
		PopupWindow.OnDismissListener {
	private Context context = null;
	private SelectListener listener = null;
	private TextView titleView = null;
	private ListView listView = null;
	/**
	 * Set by an item click and cleared by showAt, so onDismiss can tell a pick from a cancel.
	 */
	private boolean itemChosen = false;

	/**
	 * @param anchor 弹窗依附的视图；未加入窗口时弹窗显示在 context 所在页面的中央
	 */
	public SelectPopup(View anchor, Context context, SelectListener listener) {
		// Example: a 1080 px wide screen gives 1080 * 4 / 5 = 864 px. The final true makes the
		// popup focusable.
		super(LayoutInflater.from(context).inflate(R.layout.pop_list, null),
				context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.listener = listener;
		View content = getContentView();
		titleView = (TextView) content.findViewById(R.id.tv_title);
		listView = (ListView) content.findViewById(R.id.lv_list);
		listView.setOnItemClickListener(this);
		// 有背景时点外部或按返回键才会关闭弹窗
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setOnDismissListener(this);
	}

	public void setItems(List items) {
		// Each item is shown through its toString in the tv_listItem text of the row layout.
		listView.setAdapter(new ArrayAdapter<Object>(context, R.layout.popup_list_adapter,
				R.id.tv_listItem, items));
	}

	public void setTitle(String title) {
		titleView.setText(title);
		// The title view is made visible only here, so without setTitle it keeps its visibility
		// from the layout.
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * 在页面中央显示弹窗。
	 */
	public void showAt(View anchor) {
		itemChosen = false;
		// An anchor not yet attached to a window has no token, so the activity's decor view is
		// used instead. In that case context must be an Activity, or the cast fails.
		View parent = anchor.getWindowToken() != null ? anchor
				: ((Activity) context).getWindow().getDecorView();
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		itemChosen = true;
		listener.onItemSelected(position);
	}

	@Override
	public void onDismiss() {
		// onDismiss runs for every close, so a cancel is reported only when no item was picked
		// since the last showAt.
		if (!itemChosen) {
			listener.onCancel();
		}
	}
}
