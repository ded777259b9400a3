/*
 * Opens the detail page for a tapped entry on DateSyllabusListPage. The entry comes from the
 * view's tag. The page's full syllabusList is narrowed in three steps to entries with the same
 * date, the same sections and the same course code. That subset is passed to SyllabusDetailPage
 * under "syllabuses", with "syllabus_detail_from" set to "2".
 */
package com.belsario.teachersyllabus.business.datesyllabus.view;

import android.content.Intent;
import android.view.View;

import com.belsario.teachersyllabus.business.model.CourseTimeItem;
import com.belsario.teachersyllabus.business.syllabus.view.SyllabusDetailPage;

import java.util.ArrayList;

class ListItemClickListener implements View.OnClickListener {
    final DateSyllabusListPage listPage;

    ListItemClickListener(DateSyllabusListPage listpage) {
        this.listPage = listpage;
    }

    @Override
    public void onClick(View v) {
        // The list page must tag each clickable row with its CourseTimeItem, or this cast fails.
        CourseTimeItem item = (CourseTimeItem) v.getTag();

        // syllabusList is cast to ArrayList, so it must actually hold an ArrayList of
        // CourseTimeItem.
        ArrayList<CourseTimeItem> temp0 = CourseTimeItem.filterByDate(
                (ArrayList<CourseTimeItem>) this.listPage.syllabusList, item.date);
        ArrayList<CourseTimeItem> temp1 = CourseTimeItem.filterBySection(temp0, item.sections);
        ArrayList<CourseTimeItem> temp2 = CourseTimeItem.filterByCourseCode(temp1, item.courseCode);

        Intent intent = new Intent(listPage, SyllabusDetailPage.class);
        intent.putExtra("syllabus_detail_from", "2");
        intent.putExtra("syllabuses", temp2);
        listPage.startActivity(intent);
    }
}
