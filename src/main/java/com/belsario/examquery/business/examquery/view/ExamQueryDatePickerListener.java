/*
 * Forwards the date chosen in the date picker dialog to the owning ExamQueryPage's onDateSelected,
 * dropping the picker view and passing year, month and day unchanged.
 */
package com.belsario.examquery.business.examquery.view;

import android.widget.DatePicker;

import com.belsario.core.view.OnDateSetListener;

class ExamQueryDatePickerListener implements OnDateSetListener {
    final ExamQueryPage page;

    ExamQueryDatePickerListener(ExamQueryPage page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        page.onDateSelected(year, monthOfYear, dayOfMonth);
    }
}
