/*
 * A focusable drop-down popup around a view supplied by the page, which must contain the lv_func
 * list. setItems fills the list and show opens it under an anchor. Tapping a row passes that row's
 * index to the PopupListener, and tapping outside closes the popup.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belsario.core.R;

import java.util.List;

/**
 * 功能菜单弹窗。内容视图由页面提供，其中的 lv_func 列表显示功能项，点中一项回调 onPopupItemSelected。
 */
public class FunctionPopup extends PopupWindow implements AdapterView.OnItemClickListener {
	private Context context = null;
	private PopupListener listener = null;
	private ListView funcList = null;

	public FunctionPopup(View contentView, Context context, PopupListener listener) {
		// The last argument makes the popup focusable, so it receives key events such as back
		// while it is open.
		super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.listener = listener;
		funcList = (ListView) contentView.findViewById(R.id.lv_func);
		funcList.setOnItemClickListener(this);
		// The transparent background, together with outside touchability, lets a touch outside the
		// popup dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setAnimationStyle(R.style.PopupAnimation);
	}

	public void setItems(List<String> items) {
		funcList.setAdapter(new ArrayAdapter<String>(context, R.layout.func_list_item,
				R.id.tv_func, items));
	}

	/**
	 * 在 anchor 下方打开。
	 */
	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	public void hide() {
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the index into the list last given to setItems.
		listener.onPopupItemSelected(position);
	}
}
