/*
 * Feeds a ListView with course rows, each a CourseTimeItem showing course name, teacher and the
 * first and last entries of its comma-separated sections. Callers fill the list through clear and
 * addItems, then call notifyDataSetChanged so the list asks getCount and getView again. getView
 * inflates a row only when no recycled view is offered, and keeps its four TextViews in a holder
 * stored as the view's tag so recycled rows skip the lookups.
 */
package com.belsario.teachersyllabus.business.syllabus.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;

import java.util.ArrayList;
import java.util.List;

public class SyllabusCourseAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Raw list whose elements are cast to CourseTimeItem in getView, so any other type added here
     * fails there.
     */
    private List items = null;

    public SyllabusCourseAdapter(Context context) {

        this.context = context;
        items = new ArrayList();
    }

    public void clear()
    {
        if (items != null) {
            items.clear();
        }
    }

    public void addItems(List items) {

        // Appends rather than replaces; call clear first to show a new set.
        this.items.addAll(items);
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so it does not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SyllabusItemHolder holder;
		
		if (convertView == null) {

            holder = new SyllabusItemHolder();

            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_teacher_syllabuslist_item, null);

            holder.courseNameView = (TextView)convertView.findViewById(R.id.tv_syllabus_name);
            holder.teacherNameView = (TextView)convertView.findViewById(R.id.tv_teacher);
            holder.startSectionView = (TextView)convertView.findViewById(R.id.tv_start_section);
            holder.endSectionView = (TextView)convertView.findViewById(R.id.tv_end_section);

            convertView.setTag(holder);

            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.color.color_syllabus_list_item_bg);
            }
        }
        else {

            holder = (SyllabusItemHolder)convertView.getTag();
        }

		String name = ((CourseTimeItem)items.get(position)).courseName;
        holder.courseNameView.setText(name);

        String teacher = ((CourseTimeItem)items.get(position)).teacherName;
        holder.teacherNameView.setText(teacher);

        // 以逗号分隔的节次，取首尾两节
        String str[] = ((CourseTimeItem)items.get(position)).sections.split(",");
        // These defaults are used only when split yields no elements, as for ",", because trailing
        // empty strings are dropped. For "3,4,5" start is "3" and end "5"; for "2" both are "2";
        // an empty string gives one empty element, so both views show blank.
        String startTime = "1";
        String endTime = "2";

        if (str != null && str.length > 0) {
            startTime = str[0];
            endTime = str[str.length-1];
        }
        holder.startSectionView.setText(startTime);
        holder.endSectionView.setText(endTime);

		return convertView;
	}

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
	
}
