/*
 * Backs a meeting list view by holding a MeetingListModel that collects fetched pages of
 * MeetingItem objects, and by drawing each row from an item's title and send time. The send time
 * is split into a date with a weekday label and a time that starts with a morning or afternoon
 * marker. applyPage merges a fetched MeetingListData into the model, and buildParams packs the
 * current page, total and items back into a MeetingListData. reset empties the model, and getView
 * reuses recycled rows through a ViewHolder kept as the row view's tag.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.entity.MeetingItem;
import com.belsario.meeting.business.meeting.entity.MeetingListData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**   
 *   
 * ProjectName：Meeting   
 * ClassName：MeetingListAdapter   
 */
/**
 * 类描述 获取会议内容item
 * 
 */
class MeetingListAdapter extends BaseAdapter {

    /**
     * Owning page view; its context inflates every row in getView.
     */
    final MeetingListPageView listPage;
    private MeetingListModel model = null;

    /**
     * 创建一个新的实例 MeetingListAdapter.
     * 
     * @param meetingListPanel
     */
    public MeetingListAdapter(MeetingListPageView meetingListPanel) {
        super();
        listPage = meetingListPanel;
        // The model keeps a reference back to this adapter and starts out reset, with page 0,
        // total 0 and an empty list.
        model = new MeetingListModel(this);
    }

    /**
     * 通过日期返回星期几
     * 
     * @param str_date
     * @return
     */
    private String getWeekday(String str_date) {
        // Parses a "yyyy-MM-dd" string and maps Calendar.DAY_OF_WEEK (1 for Sunday up to 7 for
        // Saturday) to indexes 0 to 6 of week. For example, DAY_OF_WEEK 2 becomes index 1, giving
        // "周一". On any parse failure the stack trace is printed and the empty string is returned.
        String str_weekday = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatter.parse(str_date);
            String week[] = { "周末", "周一", "周二", "周三", "周四", "周五", "周六" };
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;// 本来是1~7，减去1变成0～6
            if (w < 0) {
                w = 0;
            }
            str_weekday = week[w];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str_weekday;
    }

    /**
     * @param viewHolder
     * @param item
     */
    private void bindItem(ViewHolder viewHolder, MeetingItem item) {
        
        // bindItem splits the send time at the first space into date and time, so "yyyy-MM-dd
        // 14:30" shows as "yyyy-MM-dd(weekday)" and "下午 14:30".
        String str_date = "";
        String str_time = "";
        String str_date_tmp = "";
        String sub = "";
        String sub_title = "";

        // 会议发送时间
        String content = item.getSendTime();

        // 会议主题
        String title = item.getTitle();

        // 对会议发送时间截取
        if (content != null && !"".equals(content)) {
            sub = content;
            String[] strs = sub.split(" ");

            if (strs.length > 0) {
                str_date_tmp = strs[0];
            }

            if (strs.length > 1) {
                str_time = strs[1];
            }

            // The weekday is added in parentheses only when a date part exists; otherwise the date
            // field stays empty.
            if (null != str_date_tmp && "" != str_date_tmp) {
                str_date = strs[0] + "(" + getWeekday(str_date_tmp) + ")";
            } else {
                str_date = "";
            }

            // The hour is the text before the first colon. An hour of 12 or more gets the
            // afternoon prefix and anything else gets the morning prefix, so "09:15" becomes "上午
            // 09:15".
            String[] time_temp = str_time.split(":");
            String time = time_temp[0];
            if (null != time && "" != time && Integer.parseInt(time) >= 12) {
                sub_title = "下午 ";
            } else {
                sub_title = "上午 ";
            }
            str_time = sub_title + str_time;

        } else {
            // With no send time, both date and time show empty, but the title is still set.
            str_time = "";
        }

        viewHolder.titleView.setText(title);
        viewHolder.dateView.setText(str_date);
        viewHolder.sendDateView.setText(str_time);
    }

    public void reset() {
        model.reset();
    }

    /**
     * Page and total are taken only while still unset (page 0, total 0 or less), which in practice
     * means the first response after reset. Later responses only append items: with total 25, two
     * responses of 10 items leave the total at 25 and the count at 20.
     */
    public void applyPage(MeetingListData newdata) {
        if (model.getPage() == 0) {
            model.setPage(newdata.getPage());
        }
        if (model.getTotal() <= 0) {
            model.setTotal(newdata.getTotal());
        }
        model.addItems(newdata.getItems());
    }

    /**
     * Becomes true once the number of loaded items reaches the stored total.
     */
    public boolean isAllLoaded() {
        return model.isAllLoaded();
    }

    public MeetingListData buildParams() {
        MeetingListData data = new MeetingListData();
        // Passes the model's own list object, as returned by getItems, with page and total turned
        // into decimal strings.
        data.setItems(model.getItems());
        data.setPage(Integer.toString(model.getPage()));
        data.setTotal(Integer.toString(model.getTotal()));
        return data;
    }

    @Override
    public int getCount() {
        return model.getItemCount();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position itself rather than the MeetingItem; rows read items through the
        // model instead.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered. Its ViewHolder and selector
        // background are set once, and recycled rows just fetch the holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            convertView = LayoutInflater.from(listPage.context).inflate(R.layout.adapter_meetinglist, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_meeting_title);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_meeting_date_detail);
            viewHolder.sendDateView = (TextView) convertView.findViewById(R.id.tv_meeting_sendDate);
            convertView.setTag(viewHolder);
            convertView.setBackgroundResource(R.drawable.meeting_list_item_selector);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getItemAt gives null for a position outside the list.
        bindItem(viewHolder, model.getItemAt(pos));

        return convertView;
    }
}
