package com.belsario.af.notice3;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.af.notice.Notice;
import com.belsario.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for notice rows; items start empty, so getCount is 0 until pages arrive.
 */
public class NoticeListAdapter extends BaseAdapter {
	private Context context = null;
	private Resources resources = null;
	private List items = null;
	
	public NoticeListAdapter(Context context) {
		this(context, null);
	}
	
	public NoticeListAdapter(Context context, List items) {
		this.context = context;
		if(items != null) {
			// Copies the given list so later addItems or clearItems never change the caller's
			// list.
			this.items = new ArrayList(items);
		}
		else {
			this.items = new ArrayList();
		}
		
		resources = this.context.getResources();	
	}
	
	public List getItems() {
		return items;
	}
	
	public void addItems(List newItems) {
		if(newItems == null) {
			return;
		}
		items.addAll(newItems);
	}
	
	public void clearItems() {
		if(items != null) {
			items.clear();
		}
	}
	
	@Override
	public int getCount() {
		if(items == null) {
			return 0;
		}
		else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if(items == null || position < 0 || position >= items.size()) {
			return null;
		}
		else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder viewHolder = null;
		
		// Inflates a row only when no recycled view exists, keeping child lookups in the holder
		// tag.
		if(convertView == null) {
			viewHolder = new NoticeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_adapter_list, null);
			viewHolder.titleView = (TextView)(convertView.findViewById(R.id.tv_notice_item_title));
			viewHolder.sourceView = (TextView)(convertView.findViewById(R.id.tv_notice_item_source_detail));
			viewHolder.dateView = (TextView)(convertView.findViewById(R.id.tv_notice_item_sendDate));
			viewHolder.newIcon = (ImageView)(convertView.findViewById(R.id.iv_notice_item_isNew));
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (NoticeViewHolder)(convertView.getTag());
		}
		
		// Unlike getItem, this assumes position is in range.
		Notice item = (Notice)(items.get(position));
		
		// Rows whose notice or title is null show the unknown text in all three fields.
		String title = resources.getString(R.string.str_tv_notice_unknown);
		String source = new String(title);
		String sendDate = new String(title);
		// The new icon is set only for real items, so a recycled row with no title keeps its
		// previous icon state.
		if(item != null && item.getTitle() != null) {
			//判断新旧
			if(item.isNew())
				viewHolder.newIcon.setVisibility(View.VISIBLE);
			else
				viewHolder.newIcon.setVisibility(View.GONE);
			
			if(item.isTop()) {
				// Pinned notices get a prefix on the title; department and time are shown the same
				// as for other notices.
				title = new String("[置顶] " + item.getTitle());
				source = new String(item.getDept());
				sendDate = new String(item.getTime());
			}
			else {
				title = new String(item.getTitle());
				source = new String(item.getDept());
				sendDate = new String(item.getTime());
			}
		}
		
		viewHolder.titleView.setText(title);
		viewHolder.sourceView.setText(source);
		viewHolder.dateView.setText(sendDate);

		return convertView;
	}
}
