package com.belsario.business.newoa.appcenter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.LayoutResources;
import com.belsario.ViewIds;

import java.util.Vector;

/**
 * 功能描述：GridView 自定义Adapter 主界面的菜单元素
 */
public class GridAdapter extends BaseAdapter
{
    private Context context = null;
    private Vector titles = null;
    private Vector icons = null;
    private int mode;
    
    public GridAdapter() {
    }

    public GridAdapter(Context appCenter, int mode)
    {
        context = appCenter;
        titles = new Vector();
        icons = new Vector();
        this.mode = mode;
    }
    
    /**
     * 添加数据
     * @param title
     * @param icon
     */
    public void addItem(String title, Integer icon)
    {
        titles.add(title);
        icons.add(icon);
    }

    @Override
    public int getCount()
    {
        return titles.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * 功能描述：生成菜单元素，邮件系统显示未读数
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if(convertView == null) {
            if (mode == 0) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(LayoutResources.adapter_new_oa_appcenter_grid, null);
                holder.titleText = (TextView)convertView.findViewById(ViewIds.tv_appname);
                holder.unreadCount = (TextView)convertView.findViewById(ViewIds.tv_unread_count);
                convertView.setTag(holder);
            } else {
                holder = null;
            }
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(
                0, (Integer)icons.get(position), 0, 0);
        holder.titleText.setText((CharSequence)titles.get(position));
        holder.unreadCount.setVisibility(View.GONE);
        if("邮件系统".equals(titles.get(position))){
                int count = context.getSharedPreferences("emailUnreadCount", context.MODE_PRIVATE).getInt("emailUnreadCount", 0);
                if (count == 0) {
                    holder.unreadCount.setVisibility(View.GONE);
                } else {
                    holder.unreadCount.setVisibility(View.VISIBLE);
                    holder.unreadCount.setText(count + "");
                }
        }
        
        return convertView;
    }

}
