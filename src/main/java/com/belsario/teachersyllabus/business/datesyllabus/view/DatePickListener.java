/*
 * Forwards the date picker result to DateSyllabusQueryPage.onDatePicked. That page's isStartDate
 * flag decides whether the start or the end of the range is changed.
 */
package com.belsario.teachersyllabus.business.datesyllabus.view;

import android.widget.DatePicker;

import com.belsario.core.view.DateSetListener;

class DatePickListener implements DateSetListener {
    final DateSyllabusQueryPage page;
    DatePickListener(DateSyllabusQueryPage page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        this.page.onDatePicked(year, monthOfYear, dayOfMonth);
    }
}
