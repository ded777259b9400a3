/*
 * Undoes a college choice. The label goes back to the "all" text in red, the academy fields in
 * queryParams are emptied and the icon is reset. With academyId empty, the query button then asks
 * for a college again.
 */
package com.belsario.teachersyllabus.business.datesyllabus.view;

import android.view.View;

import com.belsario.teachersyllabus.R;

class AcademyResetListener implements View.OnClickListener {
    final DateSyllabusQueryPage page;
    AcademyResetListener(DateSyllabusQueryPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.academyText.setText(page.getResources().getString(R.string.str_tv_all_text1));
        page.academyText.setTextColor(page.getResources().getColor(R.color.color_red));

        // Only the college is cleared, and the button stays visible with its default icon.
        page.queryParams.clearAcademy();
        page.academyDeleteButton.setBackgroundResource(R.drawable.contact4_03);
    }
}
