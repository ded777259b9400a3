/*
 * List adapter that renders one card transaction record per row. The constructor reads the balance
 * label, colours and a LayoutInflater from resources once. getView reuses row views through a
 * ViewHolder kept in the view tag and fills it from the OneCardConsumeInfo at that position. Rows
 * where the balance rose are drawn as recharges, and other rows as spending with a location.
 * setItems replaces the list and clearItems empties it, but neither calls notifyDataSetChanged.
 */
package com.belsario.onecard.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.onecard.R;
import com.belsario.onecard.model.OneCardConsumeInfo;

import java.util.List;

public class OneCardAdapter extends BaseAdapter
{
    
    private Context context = null;
    
    private List items = null;
    
    private LayoutInflater inflater;
    
    private Resources resources = null;
    
    /**
     * Balance label plus a trailing space, used as the format pattern in getView. If it contains
     * '#', the text from that character onward is coloured black, and the '#' is shown as a space.
     */
    private String balancePrefix = null;
    
    private int yellowColor;
    
    private int greenColor;
    
    private String rechargeText; 
    
    public void clearItems()
    {
        if (items != null)
        {
            items.clear();
        }
    }
    
    /**
     * Empties the previously held list before taking the new one, so the caller's earlier list
     * object loses its contents.
     */
    public void setItems(List items)
    {
        if (this.items != null)
        {
            this.items.clear();
            this.items = null;
        }
        this.items = items;
    }
    
    public OneCardAdapter(Context context)
    {
        super();
        this.context = context;
        resources = this.context.getResources();
        balancePrefix = resources.getString(R.string.str_tv_onecard_balance_text) + " ";
        rechargeText = resources.getString(R.string.str_tv_onecard_rechargeable_text);
        yellowColor = resources.getColor(R.color.color_text_yellow);
        greenColor = resources.getColor(R.color.color_text_green);
        inflater = LayoutInflater.from(this.context);
    }
    
    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        // With no list set, this throws NullPointerException, while getCount reports 0.
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.onecard_list_item, null);
            
            holder = new ViewHolder();
            holder.areaText = (TextView)convertView.findViewById(R.id.tv_onecard_query_list_area_text);
            holder.dateText = (TextView)convertView.findViewById(R.id.tv_onecard_query_list_date_text);
            holder.balanceText = (TextView)convertView.findViewById(R.id.tv_onecard_query_list_balance_text);
            holder.billText = (TextView)convertView.findViewById(R.id.tv_onecard_query_list_bill_text);
            
            convertView.setTag(holder);
            
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        OneCardConsumeInfo info = (OneCardConsumeInfo)items.get(position);
        
        if (info != null)
        {
            
            /*
             * 时间只显示到分钟，去掉最后一个冒号之后的部分。
             */
            String date = info.getTransTime();
            if (date != null)
            {
                // For example, "12:30:45" becomes "12:30". A string with no colon, or with a colon
                // only at index 0, is kept whole.
                int index = date.lastIndexOf(":");
                if (index > 0)
                {
                    date = date.substring(0, index);
                }
                holder.dateText.setText(date);
            }
            // A row is a recharge only when both balances are non-empty and the balance after is
            // larger. For example, before 10.00 and after 60.00 with amount 50.00 shows "+50.00"
            // in green, with the area hidden. A non-numeric balance makes parseDouble throw.
            if (!"".equals(info.getBalanceAfter())
                && !"".equals(info.getBalanceBefore())
                && Double.parseDouble(info.getBalanceAfter()) > Double.parseDouble(info.getBalanceBefore()))
            {
                holder.areaText.setVisibility(View.GONE);
                holder.billText.setTextColor(greenColor);
                holder.billText.setText("+" + info.getAmount());
            }
            else
            {
                String area = info.getLocation();
                holder.areaText.setVisibility(View.VISIBLE);
                holder.areaText.setText(area);
                holder.billText.setTextColor(yellowColor);
                holder.billText.setText(info.getAmount());
            }
            // The span runs from the '#' to the end of the text. A '#' at index 0 gets no colour
            // because the check needs an index above 0. Replacing '#' with a space keeps the
            // length, so the span indices stay valid.
            String balance = String.format(balancePrefix, info.getBalanceAfter());
            int startIndex = balance.indexOf("#");
            if (startIndex > 0)
            {
                int endIndex = balance.length();
                String res = balance.replace("#", " ");
                SpannableString spannableString = new SpannableString(res);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources()
                                                                       .getColor(com.belsario.onecard.R.color.color_black)),
                                        startIndex,
                                        endIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.balanceText.setText(spannableString);
            }
            else
            {
                holder.balanceText.setText(balance.replace("#", " "));
            }
        }
        
        return convertView;
    }
    
}
