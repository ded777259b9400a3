/*
 * Handles a date chosen in the picker. A month is accepted only if it lies between the current
 * month and 14 months earlier. An accepted month is written into the activity's year2, month2 and
 * day, and offset and the prev/next buttons are reset to match. It then rewrites the title and
 * reloads the salary for that month. It writes package-private fields of SalaryActivity directly,
 * so it has to stay in that package.
 */
package com.belsario.salary.view;

import android.widget.DatePicker;

import com.belsario.core.view.DatePickerListener;
import com.belsario.salary.R;

class DateChangeListener implements DatePickerListener {
    final SalaryActivity activity;

    DateChangeListener(SalaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, so it is shifted to one-based before counting. In the
        // same year, current month 5 and a picked index of 2 (month 3) give min = 2.
        int min = activity.monthsBetween(year,month + 1, day); // 时间范围
        // Future months (negative) and months 15 or more back are ignored, and nothing on screen
        // changes.
        if (min > -1 && min < 15) {
            activity.year2 = year;
            activity.month2 = month + 1;
            activity.day = day;
            String txt = activity.titleView.getText().toString();
            // The fields above are already updated when this returns early on an empty title.
            if ("".equals(txt))
                return;
            // Expects the title in the year-年-month-月 form that the activity writes.
            String beginYear = txt.substring(0, txt.indexOf("年"));
            String beginMonth = txt.substring(txt.indexOf("年")+1).replace("月", "");
            int beginYear2 = Integer.parseInt(beginYear);
            int beginMonth2 = Integer.parseInt(beginMonth);
            int diff1 = (beginYear2 - activity.year2 )* 12;
            int min2 = diff1 + (beginMonth2-activity.month2);
            // Maps months back to the activity's window: min 0 gives offset 15 (current month),
            // and min 14 gives offset 1, the oldest month prevMonth can reach.
            activity.offset = 15 - min;
            // The current month is the newest allowed, so only the previous button stays active.
            if (min<0 || min == 0){
                activity. prevButton.setBackgroundResource(R.drawable.mail_ico_upward);
                activity. prevButton.setEnabled(true);
                activity. nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
                activity. nextButton.setEnabled(false);
            }else if (min == 15 || min == 14 ) {
                activity. prevButton.setBackgroundResource(R.drawable.mail_ico_upward02);
                activity. prevButton.setEnabled(false);
                activity. nextButton.setBackgroundResource(R.drawable.mail_ico_next);
                activity. nextButton.setEnabled(true);
            } else {
                activity. nextButton.setEnabled(true);
                activity. nextButton.setBackgroundResource(R.drawable.mail_ico_next);
                activity. prevButton.setBackgroundResource(R.drawable.mail_ico_upward);
                activity. prevButton.setEnabled(true);
            } // 上下月规则
            // formatDateTitle expects a zero-based month, so one is subtracted here and added back
            // when the text is built.
            String dateTitle = activity.formatDateTitle(activity.year2, activity.month2 - 1,
                    activity.day); // 标题显示
            activity.titleView.setText(dateTitle);
            // Loads the chosen month as a yyyy-MM string, the same form the prev/next buttons use.
            activity.loadSalary(SalaryActivity.formatMonthOf(activity, activity.year2, activity.month2));

        }
    }
}
