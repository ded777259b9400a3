/*
 * List adapter that collects ExamArrangeItem objects through addExam and renders each as a row
 * with four text fields. Rows are reused through a StudentViewHolder stored in the row's tag, so
 * the child views are looked up only when a row is first inflated. The subject name is coloured
 * red for selected items and gray for the rest.
 */
package com.belsario.examarrange.business.examarrange.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.core.util.Logger;
import com.belsario.examarrange.R;
import com.belsario.examarrange.business.examarrange.model.ExamArrangeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生考试信息
 *
 */
public class StudentExamAdapter extends BaseAdapter{
	
	/** 考试信息 */
	private List items = null;
	
	/** 应用上下文 */
	private Context context = null;
	
	/**
	 * @param tContext 应用上下文
	 */
	public StudentExamAdapter(Context tContext) {
		this.context = tContext;
		this.items = new ArrayList();
	}
	
	/**
	 * 添加考试
	 * 
	 * @param tExamArrangeItem 考试安排项目信息
	 */
	public void addExam(ExamArrangeItem tExamArrangeItem) {
		// Null items are dropped, so getView never receives a null entry.
		if((this.items == null) || (tExamArrangeItem == null)) {
			return;
		}
		Logger.log("", "22222222222课程名称 = " + tExamArrangeItem.getExamName());
		this.items.add(tExamArrangeItem);
	}
	
	
	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position boxed as an Integer rather than the stored ExamArrangeItem.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		StudentViewHolder holder = null;
		// Only a new row is inflated and has its views looked up. A recycled row reuses the holder
		// from its tag.
		if (view == null) {
			holder = new StudentViewHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.item_examarrange_student, null);
			holder.subjectName = ((TextView) view.findViewById(R.id.tv_subjectName));
			holder.examTime = ((TextView) view.findViewById(R.id.tv_examarrange_time));
			holder.examPlace = ((TextView) view.findViewById(R.id.tv_examarrange_place));
			holder.seatNum = ((TextView) view.findViewById(R.id.tv_examarrange_seatNum));
			
			view.setTag(holder);
		} else {
			holder = (StudentViewHolder) view.getTag();
		}
		
		// The colour is set on every bind, because a recycled row keeps whatever colour its
		// previous item gave it.
		if(((ExamArrangeItem)this.items.get(i)).isSelected()) {
		    holder.subjectName.setTextColor(this.context.getResources().getColor(R.color.color_red));
		} else {
		    holder.subjectName.setTextColor(this.context.getResources().getColor(R.color.color_common_gray));
		}
	    holder.subjectName.setText(((ExamArrangeItem)this.items.get(i)).getExamName());
	    // The time field shows getExamDate, the place field shows getExamTime, and the seat field
	    // shows getRoom.
	    holder.examTime.setText(((ExamArrangeItem)this.items.get(i)).getExamDate());
	    holder.examPlace.setText(((ExamArrangeItem)this.items.get(i)).getExamTime());
	    holder.seatNum.setText(((ExamArrangeItem)this.items.get(i)).getRoom());
		return view;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
