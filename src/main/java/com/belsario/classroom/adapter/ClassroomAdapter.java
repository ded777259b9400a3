/*
 * List adapter for classroom rows built from ClassroomInfo items. addItem keeps only entries that
 * have a name or a number. getView reuses row views through a tagged holder. Each row shows the
 * name, or the number when the name is empty, plus a booking line that is hidden when empty and a
 * seat count.
 */
package com.belsario.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.classroom.R;
import com.belsario.classroom.model.ClassroomInfo;
import com.belsario.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassroomAdapter extends BaseAdapter {

	private List items = null;
	private Context context = null;

	public ClassroomAdapter(Context context) {
		this.context = context;
		items = new ArrayList();
		items.clear();
	}

	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

	public void addItem(ClassroomInfo item) {
		// An item with both the name and the number empty would leave the row title blank, so it
		// is not added.
		if (!CommonUtil.isEmpty(item.jsmc)
				|| !CommonUtil.isEmpty(item.jsbh)) {
			items.add(item);
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		// 重复利用
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so one is inflated and its three text
		// views are stored in a holder tag. Otherwise the tag returns them without new lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.classroom_detail_listadapter, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.tv_classroom_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_classrrom_time);
			holder.countView = (TextView) convertView.findViewById(R.id.iv_classroom_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassroomInfo classroomInfo = (ClassroomInfo) items.get(position);
		if (!CommonUtil.isEmpty(classroomInfo.jsmc)) {
			holder.nameView.setText(classroomInfo.jsmc);
		}else {
			holder.nameView.setText(classroomInfo.jsbh);
		}
		// Visibility is set on both branches because a recycled row may still carry the state of
		// an earlier item.
		if (CommonUtil.isEmpty(classroomInfo.yyqk)) {
			holder.timeView.setVisibility(View.GONE);
		}else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(classroomInfo.yyqk);
		}
		// An empty seat count shows as " 座位数 0", while zws "60" shows as " 座位数 60".
		if (CommonUtil.isEmpty(classroomInfo.zws)) {
			holder.countView.setText(" 座位数 "+"0");
		}else {
			holder.countView.setText(" 座位数 "+classroomInfo.zws);
		}

		return convertView;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
