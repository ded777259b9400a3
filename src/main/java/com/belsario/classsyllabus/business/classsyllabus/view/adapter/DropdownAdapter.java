/*
 * Backs a dropdown list of plain string options and highlights the row whose index equals the
 * public selectedIndex field. Callers add options with addItem, set selectedIndex and refresh the
 * list; the starting value of -1 matches no row. The public holder field points at the holder of
 * the row bound last.
 */
package com.belsario.classsyllabus.business.classsyllabus.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.classsyllabus.R;

import java.util.ArrayList;
import java.util.List;

/**下拉框适配器*/
public class DropdownAdapter extends BaseAdapter{
	
	/**上下文*/
	private Context context = null;
	/**数据集合*/
	private List items = null;
	/**holder*/
	public ConditionItemHolder holder = null;
	/**已选的选项*/
	public int selectedIndex = -1;
	
	public DropdownAdapter(Context context){
		items = new ArrayList();
		this.context = context;
	}
	
	/**添加选项*/
	public void addItem(String item){
		items.add(item);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (String)items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The holder is given this adapter when created; a reused row gets its holder back
			// from the view's tag instead.
			holder = new ConditionItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_conditionlist, null);
			holder.conditionItem = (TextView) convertView
					.findViewById(R.id.tv_conditionItem);
			holder.conditionLayout = (RelativeLayout)convertView.findViewById(R.id.rl_conditionItem);
			convertView.setTag(holder);
		} else {
			holder = (ConditionItemHolder) convertView.getTag();
		}
		holder.conditionItem.setText((String)items.get(position));
		// The background is set in both branches on every bind, so a reused row never keeps an old
		// highlight; with selectedIndex 2, row 2 gets the selected drawable and rows 0, 1 and 3
		// the plain one.
		if(this.selectedIndex == position){
			holder.conditionLayout.setBackgroundResource(R.drawable.xialakuan_tab_bg_02);
		}else{
			holder.conditionLayout.setBackgroundResource(R.drawable.dropmenu_bg);
		}
		return convertView;
	}
}
