/*
 * Activity where the user picks a college, a teacher name and a date range, then opens
 * DateSyllabusListPage with them. After building the views, onCreate calls reload, which starts
 * two requests. TeachingWeekResolver reports the term's first and last day to onStartDate and
 * onResultDate, and InstituteListConnection reports to onInstitutesLoaded or onError. Each
 * callback sets a loaded flag and a valid flag, then calls checkReady. Once all three are loaded,
 * checkReady shows either the form with default dates or a retry message. The helper listener
 * classes read and write the package-visible fields academies, queryParams, academyText,
 * academyDeleteButton and academyPopup directly.
 */
package com.belsario.teachersyllabus.business.datesyllabus.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsario.af.SelectionBoxView;
import com.belsario.af.af_syllabus.SyllabusConfig;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.af.week.TeachingWeekResolver;
import com.belsario.af.week.WeekDateListener;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.DatePickerDialog;
import com.belsario.core.view.DateSetListener;
import com.belsario.core.view.ListSelectListener;
import com.belsario.core.view.ListSelectPopup;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.datesyllabus.entity.Institute;
import com.belsario.teachersyllabus.business.datesyllabus.service.InstituteCallback;
import com.belsario.teachersyllabus.business.datesyllabus.service.impl.InstituteListConnection;
import com.belsario.teachersyllabus.business.datesyllabus.controller.DateSyllabusQueryFun;
import com.belsario.util.CommonUtil;

import java.util.Calendar;
import java.util.List;

public class DateSyllabusQueryPage extends DateSyllabusQueryFun implements TextWatcher, View.OnClickListener, WeekDateListener, InstituteCallback {
    private Button backButton = null;
    private Button queryButton = null;
    private SelectionBoxView academySelectionBox = null;
    private View academyLayout = null;
    private View teacherLayout = null;
    private View startDateLayout = null;
    private View endDateLayout = null;
    /**
     * 学院列表
     */
    List academies = null;
    private List enterpriseList = null;
    /**
     * 记录查询参数
     */
    QueryParams queryParams = new QueryParams();

    ListSelectPopup academyPopup = null;
    TextView academyText = null;
    private EditText teacherEdit = null;
    private TextView startDateText = null;
    private TextView endDateText = null;
    private String teacherName = null;

    /**
     * 设置日期
     **/
    private DatePickerDialog datePickerDialog = null;
    /**
     * Chooses which end of the range onDatePicked writes. The start and end date rows set it just
     * before the picker opens.
     */
    private boolean isStartDate = true;
    /**
     * 学期日期范围：最小、最大
     */
    private int minYear = 0, maxYear = 0;
    private int minMonth = 0, maxMonth = 0;
    private int minDay = 0, maxDay = 0;
    /**
     * Term first and last day in milliseconds at 23:59:59, the same time of day QueryParams uses,
     * so comparisons are in effect by day. They are -1 until the term dates arrive.
     */
    private long minValue = -1, maxValue = -1;

    /**
     * 更多
     **/
    private TextView moreText = null;

    /**
     * 清除老师
     */
    private ImageButton deleteButton = null;

    /**
     * 清除学院
     */
    ImageButton academyDeleteButton = null;

    /**
     * 加载页
     */
    private PageInnerLoadingView loadingView = null;
    private View contentLayout = null;

    private void initViews() {
        backButton = (Button) findViewById(R.id.b_back);
        backButton.setOnClickListener(this);

        queryButton = (Button) findViewById(R.id.btn_datesyllabus_query);
        queryButton.setOnClickListener(this);

        academyLayout = findViewById(R.id.rl_datesyllabus_query_academy);
        academyLayout.setOnClickListener(this);

        teacherLayout = findViewById(R.id.rl_datesyllabus_query_teacher);
        teacherLayout.setOnClickListener(this);

        startDateLayout = findViewById(R.id.rl_datesyllabus_query_date1);
        startDateLayout.setOnClickListener(this);

        endDateLayout = findViewById(R.id.rl_datesyllabus_query_date2);
        endDateLayout.setOnClickListener(this);

        academyText = (TextView) findViewById(R.id.tv_datesyllabus_query_academy);
        academyText.setText(getResources().getString(R.string.str_tv_all_text1));
        academyText.setTextColor(getResources().getColor(R.color.color_red));
        // 清除学院
        academyDeleteButton = (ImageButton) findViewById(R.id.ib_datesyllabus_query_academy_delete);
        academyDeleteButton.setBackgroundResource(R.drawable.contact4_03);
        academyDeleteButton.setOnClickListener(new AcademyResetListener(this));

        teacherEdit = (EditText) findViewById(R.id.et_datesyllabus_query_teacher);
        startDateText = (TextView) findViewById(R.id.tv_datesyllabus_query_date1);
        endDateText = (TextView) findViewById(R.id.tv_datesyllabus_query_date2);

        // 清除老师
        deleteButton = (ImageButton) findViewById(R.id.ib_datesyllabus_query_delete);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.INVISIBLE);

        teacherEdit.addTextChangedListener(this);

        loadingView = (PageInnerLoadingView) findViewById(R.id.date_loading);
        loadingView.setOnClickListener(this);

        contentLayout = findViewById(R.id.ll_query_entity);
        moreText = (TextView) findViewById(R.id.tv_more);
        moreText.setOnClickListener(this);

        // The bottom bar is shown only when this user type has more than one module.
        if (SyllabusConfig.countModules(this, UserInfo.getInstance()
                .getUserType()) <= 1) {
            findViewById(R.id.ll_bottom_item).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_bottom_item).setVisibility(View.VISIBLE);
        }

        // 学院选择框
        TextView tempView = new TextView(this);
        // The popup gets a throwaway anchor view. academyPopupListener is a field initializer, so
        // it is already set by the time onCreate gets here.
        academyPopup = new ListSelectPopup(tempView, this, academyPopupListener);
    }

    private void reload() {
        // Hides the form while both requests run. The callbacks end in checkReady, which shows it
        // again or shows the retry message.
        showLoading("", true);

        loadAcademies();
        loadTeachers();
    }

    private void showLoading(String msg, boolean isChrysanthemum) {
        // Guards against calls before initViews has found the views.
        if (loadingView == null || contentLayout == null) {
            return;
        }

        contentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showMessage(msg, false, isChrysanthemum);
    }

    public void hideLoading() {
        if (loadingView == null || contentLayout == null) {
            return;
        }

        contentLayout.setVisibility(View.VISIBLE);
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
    }

    private void initDates() {
        // 默认以当前天作为查询对象
        int year, month, day;
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);

        // 如果当前天超出了获取到的教学周范围，则采取开学日期作为默认天
        long ct = CommonUtil.toTimeMillis(year, month, day, 23, 59, 59);
        if (ct > maxValue || ct < minValue) {
            year = minYear;
            month = minMonth;
            day = minDay;
        }
        queryParams.setStartDate(year, month, day);
        queryParams.setEndDate(year, month, day);
        String s = formatDate(year, month, day);

        startDateText.setText(s);
        endDateText.setText(s);
    }

    private void showTip() {
        TextView textView = (TextView) findViewById(R.id.tv_datesyllabus_query_tip1);
        StringBuilder sb1 = new StringBuilder("所选日期不能超过本学期范围");
        // One is added to the zero-based months, so a stored month 0 is shown as 1. Days are shown
        // as stored.
        String date = sb1.append("（")
                .append(minYear).append(".").append((minMonth + 1)).append(".").append(minDay)
                .append("-")
                .append(maxYear).append(".").append((maxMonth + 1)).append(".").append(maxDay)
                .append("）").toString();
        textView.setText(date);
    }

    final void onDatePicked(int year, int month, int day) {
        // Only the selected end changes. The other keeps its value, and the query button checks
        // the pair later.
        if (isStartDate) {
            queryParams.setStartDate(year, month, day);
            String s = formatDate(year, month, day);

            startDateText.setText(s);
        } else {
            queryParams.setEndDate(year, month, day);
            String s = formatDate(year, month, day);

            endDateText.setText(s);
        }

        refreshQuery();
    }

    private void refreshQuery() {
        return;
    }

    /**
     * 加载学院列表
     */
    private void loadTeachers() {
        // Requests the institute list. The connection answers this page through onInstitutesLoaded
        // or onError.
        new InstituteListConnection(this, this);
    }

    /**
     * 加载教学周起止日期
     */
    private void loadAcademies() {
        String userCode = UserInfo.getInstance().getMobile();
        String userId = UserInfo.getInstance().getEmail();
        // The user's mobile and email from UserInfo are passed as the user code and id. The term
        // bounds come back through onStartDate and onResultDate.
        new TeachingWeekResolver(this, this, userCode, userId);
    }

    /**
     * 打开选择时间窗口
     */
    private void openDatePicker(int year, int month, int day) {
        showDatePicker(year, month, day);

        datePickerDialog.show();
    }

    private void showDatePicker(int year, int month, int day) {
        // The dialog is built once with the first values and then reused. updateDate moves it to
        // the requested date each time it opens.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this,
                    datePickerListener, year, month, day);
            datePickerDialog.setIcon(R.drawable.time_icon);
            datePickerDialog.setMode(0);
        }

        datePickerDialog.updateDate(year, month, day);
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        teacherName = teacherEdit.getText().toString();
        // Text only ever shows the clear button. It is hidden again only by the clear-button click
        // in onClick.
        if (teacherName == null || "".equals(teacherName)) {
            return;
        }
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setBackgroundResource(R.drawable.delete_ico);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.b_back) {
            finish();
        } else if (v.getId() == R.id.btn_datesyllabus_query) {
            // Checks run in order and the first failure shows a toast. A college must be chosen,
            // and both dates must fall within the term. The start must not be after the end, per
            // isValidRange, and the span must pass isOutOfRange, whose message says at most seven
            // days.
            if (queryParams.academyId == null || "".equals(queryParams.academyId)) {
                showToast("请选择学院");
                return;
            } else if (queryParams.startMillis < minValue
                    || queryParams.startMillis > maxValue
                    || queryParams.endMillis < minValue
                    || queryParams.endMillis > maxValue) {
                showToast("所选日期不能超过本学期范围");
                return;
            } else if (!isValidRange(queryParams.startYear, queryParams.startMonth, queryParams.startDay,
                    queryParams.endYear, queryParams.endMonth, queryParams.endDay)) {
                showToast("开始日期不能大于结束日期");
            } else if (isOutOfRange(queryParams.startYear, queryParams.startMonth, queryParams.startDay,
                    queryParams.endYear, queryParams.endMonth, queryParams.endDay)) {
                showToast("日期间隔不能超过7天");
            } else {
                // The field is read again here, so the list page gets the current text, which may
                // be empty.
                teacherName = teacherEdit.getText().toString();
                Intent intent = new Intent(DateSyllabusQueryPage.this,
                        DateSyllabusListPage.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params", queryParams);
                bundle.putString("teachername", teacherName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.rl_datesyllabus_query_academy) {
            // With no colleges loaded yet, a tap requests them again instead of opening an empty
            // popup.
            if (academies == null || academies.size() <= 0) {
                loadTeachers();
            } else {
                TextView tempView = new TextView(this);
                tempView.setText("请选择学院");
                academyPopup.showAt(tempView);
            }
        } else if (v.getId() == R.id.rl_datesyllabus_query_teacher) {

        } else if (v.getId() == R.id.rl_datesyllabus_query_date1) {
            isStartDate = true;
            openDatePicker(queryParams.startYear, queryParams.startMonth, queryParams.startDay);
        } else if (v.getId() == R.id.rl_datesyllabus_query_date2) {
            isStartDate = false;
            openDatePicker(queryParams.endYear, queryParams.endMonth, queryParams.endDay);
        } else if (v.getId() == R.id.tv_more) {
            SyllabusManager.openMorePage(this);
        } else if (v.getId() == R.id.sbv_selection_academy) {
            academySelectionBox.setLoading(true);
            academySelectionBox.setErrorTip(false);
            academySelectionBox.setMiddleValue(false, "");
        } else if (v.getId() == R.id.ib_datesyllabus_query_delete) {
            teacherEdit.setText("");
            teacherEdit.requestFocus();
            deleteButton.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.date_loading) {
            // Retries only when the view shows the failure message, not while a load is still
            // running.
            if (!loadingView.isLoading()) {
                reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_datesyllabus_query_page_another);

        initViews();

        // Runs after initViews, because the callbacks that reload triggers use the views and the
        // popup.
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        backButton = null;
        queryButton = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onWeekCount(int weekCount) {
    }

    @Override
    public void onStartDate(int year, int month, int day) {
        minYear = year;
        minMonth = month;
        minDay = day;
        // The value is stored either way. A negative year, month or day marks the term start as
        // invalid for checkReady.
        minValue = CommonUtil.toTimeMillis(minYear, minMonth, minDay, 23, 59, 59);

        startLoaded = true;
        if (year < 0 || month < 0 || day < 0) {
            startValid = false;
        } else {
            startValid = true;
        }

        checkReady();
    }

    @Override
    public void onResultDate(int year, int month, int day) {
        maxYear = year;
        maxMonth = month;
        maxDay = day;
        // Same rule as onStartDate, for the term's last day.
        maxValue = CommonUtil.toTimeMillis(maxYear, maxMonth, maxDay, 23, 59, 59);

        endLoaded = true;
        if (year < 0 || month < 0 || day < 0) {
            endValid = false;
        } else {
            endValid = true;
        }

        checkReady();
    }

    @Override
    public void onError(String error) {
        // Records the institute load as finished but failed. onInstitutesLoaded also takes this
        // path for a null or empty list.
        academyLoaded = true;
        academyValid = false;

        checkReady();
    }

    @Override
    public void onInstitutesLoaded(List institutes) {
        academyLoaded = true;
        this.academies = institutes;
        if (academies == null || academies.size() <= 0) {
            onError("");
        } else {
            // AcademyChoiceListener indexes academies by popup position, so these names must keep
            // the list's order.
            academyPopup.setItems(Institute.extractNames(academies));
            academyPopup.setTitle("请选择学院");
            academyValid = true;

            checkReady();
        }
    }

    /**
     * One loaded/valid pair for each of the three results that reload waits for.
     */
    private boolean startLoaded = false, startValid = false;
    private boolean endLoaded = false, endValid = false;
    private boolean academyLoaded = false, academyValid = false;

    private void checkReady() {
        // Does nothing until all three results are in. For example, valid term dates with an empty
        // institute list leave academyValid false, so the retry message appears.
        if (!(startLoaded && endLoaded && academyLoaded)) {
            // 还没加载完，等待
        } else {
            // 请求都回来了
            if (startValid && endValid && academyValid) {
                // 都加载成功
                hideLoading();

                // Needs minValue, maxValue and the min date parts, which are valid at this point.
                initDates();
                showTip();

                refreshQuery();
            } else {
                // 有加载失败
                showLoading("查询条件初始化失败，点击重试", false);
            }
        }
    }

    /**
     * Field initializers run when the object is built, so both listeners exist before onCreate
     * uses them.
     */
    DateSetListener datePickerListener = new DatePickListener(this);
    private ListSelectListener academyPopupListener = new AcademyChoiceListener(this);
}
