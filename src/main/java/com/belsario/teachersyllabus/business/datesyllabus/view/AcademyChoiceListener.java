/*
 * Handles a pick in the college popup on the query page. The chosen position is looked up in the
 * page's academies list, which is cast to Institute. Its name and code replace any earlier college
 * and teacher in queryParams. The college label and delete icon are then updated and the popup is
 * closed.
 */
package com.belsario.teachersyllabus.business.datesyllabus.view;

import android.view.View;

import com.belsario.core.view.ListSelectListener;
import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.datesyllabus.entity.Institute;

class AcademyChoiceListener implements ListSelectListener {
    final DateSyllabusQueryPage page;

    AcademyChoiceListener(DateSyllabusQueryPage page) {
        this.page = page;
    }

    @Override
    public void onItemSelected(int position) {
        // The teacher and course fields are cleared along with the college, so a new pick never
        // carries over earlier teacher values.
        page.queryParams.clearAcademy();
        page.queryParams.clearTeacher();

        // The position is used as an index into page.academies, so the popup's items must be in
        // the same order as that list.
        page.queryParams.setAcademy(((Institute) this.page.academies.get(position)).getName(), ((Institute) page.academies.get(position)).getCode());
        page.academyText.setText(page.queryParams.academyName);
        page.academyText.setTextColor(page.getResources().getColor(R.color.color_bg_gray2));

        page.academyDeleteButton.setVisibility(View.VISIBLE);
        page.academyDeleteButton.setBackgroundResource(R.drawable.delete_ico);

        page.academyPopup.dismiss();
    }

    @Override
    public void onCancel() {
    }
}
