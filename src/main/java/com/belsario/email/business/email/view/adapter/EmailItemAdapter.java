/*
 * Adds a selection check box to each mail row. A Boolean list holds each row's choice at the same
 * index as the inherited items, and the edit-mode flag decides whether getView shows the boxes.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 已加载邮件的列表适配器：逐页追加，编辑状态下每行带选择框
 */
public class EmailItemAdapter extends EmailListAdapter {

	/**
	 * There is one Boolean per entry of items. addItems and removeItem change both lists together
	 * so that the indexes stay aligned.
	 */
	private List checked = new ArrayList();
	private boolean editMode = false;

	public EmailItemAdapter(Context context) {
		super(context);
	}

	public void addItems(List mails) {
		for (int i = 0; i < mails.size(); i++) {
			items.add(mails.get(i));
			checked.add(false);
		}
	}

	public void removeItem(int position) {
		items.remove(position);
		checked.remove(position);
	}

	public boolean isChecked(int position) {
		return (Boolean) checked.get(position);
	}

	public void setChecked(int position, boolean value) {
		checked.set(position, value);
	}

	public int getCheckedCount() {
		int count = 0;
		for (int i = 0; i < checked.size(); i++)
			if (isChecked(i))
				count++;
		return count;
	}

	/**
	 * Only getView reads this flag, so rows already on screen keep their old look until the list
	 * redraws them.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		CheckBox box = (CheckBox) view.findViewById(com.belsario.email.R.id.cb_email_item);
		// This overrides the GONE that the parent's getView has just set on the same box.
		box.setVisibility(editMode ? View.VISIBLE : View.GONE);
		box.setChecked(isChecked(position));
		return view;
	}
}
