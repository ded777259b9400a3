/*
 * List adapter that collects ExamArrangeGroup objects through addExam and renders each as a
 * teacher-side row of many text fields. It reuses recycled rows through a TeacherViewHolder kept
 * in the row's tag. On every bind it resets the fields that depend on the data, namely the row
 * shown or hidden by a "." value and the four invigilator and place slots, so recycled rows do not
 * show stale values.
 */
package com.belsario.examarrange.business.examarrange.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.examarrange.R;
import com.belsario.examarrange.business.examarrange.model.ExamArrangeGroup;
import com.belsario.examarrange.business.examarrange.model.NameValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师考试信息
 * 
 */
public class TeacherExamAdapter extends BaseAdapter {

	/** 考试信息 */
	private List items = null;

	/** 应用上下文 */
	private Context context = null;

	/**
	 * @param tContext 应用上下文
	 */
	public TeacherExamAdapter(Context tContext) {
		this.context = tContext;
		this.items = new ArrayList();
	}

	/**
	 * 添加考试
	 * 
	 * @param tExamArrange 考试安排信息
	 */
	public void addExam(ExamArrangeGroup tExamArrange) {
		// Null groups are dropped, so getView never receives a null entry.
		if ((this.items == null) || (tExamArrange == null)) {
			return;
		}
		this.items.add(tExamArrange);
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position boxed as an Integer rather than the stored ExamArrangeGroup.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		TeacherViewHolder holder = null;
		// Inflating and looking up all eighteen TextViews happens only for a new row. Recycled
		// rows take the holder from their tag.
		if (view == null) {
			holder = new TeacherViewHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.item_examarrange_teacher, null);
			// 课程名称
			holder.subjectName = ((TextView) view.findViewById(R.id.tv_teacher_subjectName));
			// 考试时间
			holder.examTime = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_jksj));
			// 考试地点
			holder.examPlace = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_jkdd));
			// 班级名称
			holder.className = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_bjmc));
			// 考试人数
			holder.examineeCount = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_ksrs));
			// 任课教师
			holder.courseTeacher = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_rkjs));
			// 开课学院
			holder.openingCollege = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_kkxy));
			// 主系监考教师
			holder.chiefInvigilator = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_zxkjs));
			// 副系监考教师
			holder.deputyInvigilator = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_fxkjs));
			// 监考教师1
			holder.invigilator1 = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_jkjs));
			// 出场地点1
			holder.room1 = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_ccdd));
			// 监考教师2
			holder.invigilator2 = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_jkjs2));
			// 出场地点2
			holder.room2 = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_ccdd2));
			// 监考教师3
			holder.invigilator3 = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_jkjs3));
			// 出场地点3
			holder.room3 = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_ccdd3));
			// 监考教师4
			holder.invigilator4 = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_jkjs4));
			// 出场地点4
			holder.room4 = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_ccdd4));
			// 试卷领取地点
			holder.pickupPlace = ((TextView) view.findViewById(R.id.tv_examarrange_teacher_sjlqdd));
			// The tag links the row to its holder for the recycled-row branch below.
			view.setTag(holder);
		} else {
			holder = (TeacherViewHolder) view.getTag();
		}

		// 课程名称
		String subjectName = ((ExamArrangeGroup) this.items.get(i)).getCourseName();
		holder.subjectName.setText(subjectName);
		// The gray colour is set on every bind, so a recycled row never keeps another colour.
		holder.subjectName.setTextColor(this.context.getResources().getColor(R.color.color_common_gray));
		// 考试时间
		String examTime = ((ExamArrangeGroup) this.items.get(i)).getClassTime();
		holder.examTime.setText(examTime);
		// 考试地点
		String examPlace = ((ExamArrangeGroup) this.items.get(i)).getTeacher();
		// The place field is filled from getTeacher.
		holder.examPlace.setText(examPlace);
		// 班级名称，为"."时隐藏该行
		String className = ((ExamArrangeGroup) this.items.get(i)).getSession();
		// A null value becomes empty text. The row is then still shown, because only an exact "."
		// hides it.
		if(className == null) {
			className = "";
		}
		if(!".".equals(className)) {
			holder.className.setText(className);
			// The label, the value and the divider icon are toggled together. Both branches must
			// set visibility because a recycled row may have had them hidden.
			view.findViewById(R.id.tv_teacher_bjmc).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tv_examarrange_teacher_bjmc).setVisibility(View.VISIBLE);
			view.findViewById(R.id.iv_line_icon0111).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.tv_teacher_bjmc).setVisibility(View.GONE);
			view.findViewById(R.id.tv_examarrange_teacher_bjmc).setVisibility(View.GONE);
			view.findViewById(R.id.iv_line_icon0111).setVisibility(View.GONE);
		}
		
		// 考试人数
		String examineeCount = ((ExamArrangeGroup) this.items.get(i)).getInvigilator();
		// By the code, examineeCount shows getInvigilator, courseTeacher shows getRoom,
		// openingCollege shows getNote, chiefInvigilator shows getGrade, and deputyInvigilator
		// shows getCampus.
		holder.examineeCount.setText(examineeCount);
		// 任课教师
		String courseTeacher = ((ExamArrangeGroup) this.items.get(i)).getRoom();
		holder.courseTeacher.setText(courseTeacher);
		// 开课学院
		String openingCollege = ((ExamArrangeGroup) this.items.get(i)).getNote();
		holder.openingCollege.setText(openingCollege);
		// 主系监考老师
		String chiefInvigilator = ((ExamArrangeGroup) this.items.get(i)).getGrade();
		holder.chiefInvigilator.setText(chiefInvigilator);
		// 副系监考老师
		String deputyInvigilator = ((ExamArrangeGroup) this.items.get(i)).getCampus();
		holder.deputyInvigilator.setText(deputyInvigilator);

		// 最多显示四组监考教师和出场地点
		List gradeList = ((ExamArrangeGroup) this.items.get(i)).getItems();
		// All eight slots are cleared first, so a recycled row that showed four pairs shows only
		// two when the new group has two.
		holder.invigilator1.setText("");
		holder.room1.setText("");
		holder.invigilator2.setText("");
		holder.room2.setText("");
		holder.invigilator3.setText("");
		holder.room3.setText("");
		holder.invigilator4.setText("");
		holder.room4.setText("");
		if (gradeList != null) {
			int size = gradeList.size();
			// Fills one slot per entry, up to four. For example, size 2 fills slots 1 and 2 and
			// leaves 3 and 4 empty, and entries beyond the fourth are not shown.
			if (size >= 1) {
				// Each entry must be a NameValue. Its key goes to the invigilator field and its
				// value to the place field.
				NameValue nv1 = (NameValue) gradeList.get(0);
				holder.invigilator1.setText(nv1.getKey());
				holder.room1.setText(nv1.getValue());
			}
			if (size >= 2) {
				NameValue nv2 = (NameValue) gradeList.get(1);
				holder.invigilator2.setText(nv2.getKey());
				holder.room2.setText(nv2.getValue());
			}
			if (size >= 3) {
				NameValue nv3 = (NameValue) gradeList.get(2);
				holder.invigilator3.setText(nv3.getKey());
				holder.room3.setText(nv3.getValue());
			}
			if (size >= 4) {
				NameValue nv4 = (NameValue) gradeList.get(3);
				holder.invigilator4.setText(nv4.getKey());
				holder.room4.setText(nv4.getValue());
			}
		}
		
		// 试卷领取地点
		String pickupPlace = ((ExamArrangeGroup) this.items.get(i)).getMajor();
		// The pickup place field is filled from getMajor.
		holder.pickupPlace.setText(pickupPlace);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
