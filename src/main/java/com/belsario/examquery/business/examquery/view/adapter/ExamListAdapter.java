/*
 * Shows a list of ExamInfo entries, one row per entry with lesson name, exam time and place.
 * Callers fill it with addItems and empty it with clear, and getView reuses row views by storing
 * an ExamListItemHolder as each row's tag.
 */
package com.belsario.examquery.business.examquery.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.examquery.R;
import com.belsario.examquery.business.examquery.model.ExamInfo;

import java.util.ArrayList;
import java.util.List;

public class ExamListAdapter extends BaseAdapter{
     public ExamListItemHolder holder = null;
	 private Context context = null;
	 /**
	  * Raw list: getItem and getView cast each element to ExamInfo, so any other element type
	  * fails with ClassCastException when its row is read.
	  */
	 private List items = null;
	 
	 public ExamListAdapter(Context context){
	   items = new ArrayList();
       this.context = context;
	 }
	 
	 public void clear(){
		 items.clear();
	 }
	 
	 /**
	  * Appends to the current items. Neither this nor clear calls notifyDataSetChanged, so the
	  * caller must call it for a ListView to redraw. A null list throws from addAll.
	  */
	 public void addItems(List obj){
		 items.addAll(obj);
	 }
	 
	 /**
      * 获得Item的数量
      */
     @Override
     public int getCount() {
         return items.size();
     }

     /**
      * 根据position获取相对应的Item
      */
     @Override
     public Object getItem(int position) {
         return (ExamInfo) items.get(position);
     }

     /**
      * 获得Item的id，这里我们用position作为id即可
      */
     @Override
     public long getItemId(int position) {
         return position;
     }

     /**
      * 获得每个Item显示的view
      */
     @Override
     public View getView(int position, View convertView, ViewGroup parent) {
    	 
         // A new row inflates the layout and looks up its three text views once, while a recycled
         // row gets them back from its tag. The holder field is overwritten on every call, so it
         // holds only the last row bound.
         if (convertView == null) {
        	 holder = new ExamListItemHolder(this);
        	 convertView= LayoutInflater.from(context).inflate(R.layout.exam_list_item, null);
        	 
        	 holder.title = (TextView)convertView.findViewById(R.id.tv_exam_item_title);
        	 holder.time = (TextView)convertView.findViewById(R.id.tv_exam_item_time);
        	 holder.position = (TextView)convertView.findViewById(R.id.tv_exam_item_position);
        	 convertView.setTag(holder); 
         }
         else {
            holder = (ExamListItemHolder) convertView.getTag();
         }
         
         ExamInfo info = (ExamInfo) items.get(position);
         
         holder.title.setText(info.lessonName);
         holder.time.setText(info.examTime);
         holder.position.setText(info.examPlace);
         
         return convertView;
     }
 }
