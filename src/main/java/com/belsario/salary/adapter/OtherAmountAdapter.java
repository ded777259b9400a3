/*
 * Shows a list of SalaryItem rows as name and amount pairs. setData stores the given list itself
 * rather than a copy and notifies the view at once.
 */
package com.belsario.salary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.salary.R;

import java.util.ArrayList;
import java.util.List;

/** 其他收入列表：每行一项的名称与金额 */
public class OtherAmountAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List items = new ArrayList();

	public OtherAmountAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/** 一项的名称与金额，点击时显示 */
	public String getOtherAmount(int position) {
		SalaryItem item = (SalaryItem) items.get(position);
		// Joins name and amount with a full-width colon, so name X with amount 120.00 gives
		// X：120.00.
		return item.getName() + "：" + item.getAmount();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.otheramount_listadapter, null);
		}
		// Elements must be SalaryItem. Both texts are set on every bind, so a recycled row never
		// keeps old values.
		SalaryItem item = (SalaryItem) items.get(position);
		((TextView) convertView.findViewById(R.id.tv_otherAmount_lab)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tv_otherAmount_val)).setText(item.getAmount());
		return convertView;
	}
}
