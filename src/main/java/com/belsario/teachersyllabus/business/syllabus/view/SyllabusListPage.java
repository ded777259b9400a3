/*
 * Shows a teacher's or a classroom's timetable as one swipeable page per weekday, with a row of
 * day buttons kept in step with the pager. Intent extras choose the query type and the subject,
 * and onCreate starts the inherited loadSyllabuses once the views exist. updateView derives a day
 * index from today's date and installs one of two pager adapters. Two parallel page sets exist:
 * view type 1 uses SyllabusCourseAdapter rows and type 2 uses SyllabusListAdapter rows.
 * getViewType decides which set the pager, the list refresh and item clicks use. A loading panel
 * with an animation covers the content until prepareViews hides it.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.view.RollTextView;
import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;
import com.belsario.teachersyllabus.business.syllabus.controller.SyllabusListFun;
import com.belsario.teachersyllabus.business.syllabus.view.adapter.SyllabusCourseAdapter;
import com.belsario.teachersyllabus.business.syllabus.view.adapter.SyllabusListAdapter;
import com.belsario.teachersyllabus.business.syllabus.view.adapter.SyllabusPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SyllabusListPage extends SyllabusListFun implements
        ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {

    private Button backButton = null;
    private RollTextView titleView = null;// 滚动TextView
    private RelativeLayout contentLayout = null;// 最外层布局

    private RadioGroup weekGroup = null;// 周一至周日
    private ViewPager pager = null;// 周
    /**
     * classAdapter pages the type-1 set and lessonAdapter pages the type-2 set; only one of them
     * is attached to the pager at a time.
     */
    private SyllabusPagerAdapter classAdapter = null;
    private SyllabusPagerAdapter lessonAdapter = null;
    private List dayButtons = null;
    /**
     * Each set holds one inflated page per child of weekGroup, in the same order, so a page index
     * and a day button index match.
     */
    private List classPages = null;
    private List lessonPages = null;

    private RadioButton sundayButton = null;
    private RadioButton mondayButton = null;
    private RadioButton tuesdayButton = null;
    private RadioButton wednesdayButton = null;
    private RadioButton thursdayButton = null;
    private RadioButton fridayButton = null;
    private RadioButton saturdayButton = null;

    private LinearLayout loadingLayout = null;// 加载布局
    private ImageView loadingImage = null;// 加载图片
    private AnimationDrawable loadingAnimation = null;
    private TextView loadingText = null;// 加载文本

    // 手势识别
    private GestureDetector gestureDetector = null;

    /**
     * 左上角返回及显示课表查询列表的button布局
     */
    private RelativeLayout backTopLayout = null;

    /**
     * 周、学期选项组
     */
    private RadioGroup weekSemesterGroup = null;
    private RadioButton weekButton = null;
    private RadioButton semesterButton = null;

    /**
     * 设置选中的星期按钮的背景
     */
    private void changeButtonBackground(RadioButton radioButton) {
        // 设置颜色 和 背景
        radioButton.setTextColor(this.getResources().getColor(
                R.color.color_Radiobuttontext));
        // The selection drawable marks the chosen day; reinitWeekButtons clears it from every
        // button by setting background resource 0.
        radioButton.setBackgroundResource(R.drawable.ico_sel);
        // 设置RadioButton内部边距
        setPadding(radioButton);
    }

    /**
     * 设置rb的内部边距
     * 
     * @param radioButton
     */
    private void setPadding(RadioButton radioButton) {
        // Padding is given in dp and converted to pixels with rounding. At density 2.0, 2dp gives
        // (int)4.5 = 4 px top and bottom, and 1dp gives (int)2.5 = 2 px on the sides.
        float density = getResources().getDisplayMetrics().density;
        int topAndBottom = (int) (2 * density + 0.5f);
        int leftAndRight = (int) (1 * density + 0.5f);
        radioButton.setPadding(leftAndRight, topAndBottom, leftAndRight,
                topAndBottom);
    }

    /**
     * 设置标题，显示的是查询对象的名称
     * 
     * @param title
     */
    private void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(extra);
        }
    }

    /**
     * description: 更新列表数据
     * 
     * @param position
     */
    private void updateCourseList(int position) {

        ListView list;
        View emptyView;
        // The page set is chosen by view type with the same test initPageView uses, so it matches
        // the attached adapter. position indexes that set directly and must be below weekGroup's
        // child count.
        if (getViewType() == 2) {
            RelativeLayout rl = (RelativeLayout) lessonPages.get(position);
            list = (ListView) rl.findViewById(R.id.lv_curriculum_list);
            emptyView = rl.findViewById(R.id.ll_no_course_bg);
        } else {
            RelativeLayout rl = (RelativeLayout) classPages.get(position);
            list = (ListView) rl.findViewById(R.id.lv_curriculum_list);
            emptyView = rl.findViewById(R.id.ll_no_course_bg);
        }
        // 当前是否有数据
        if (list != null) {
            BaseAdapter adapter = (BaseAdapter) list.getAdapter();
            if (adapter != null) {
                // fillAdapter runs before the count is read, so the empty check reflects whatever
                // it put into this page's adapter.
                fillAdapter(adapter, position);
                // With no rows the empty background is shown, with rows it is hidden; either way
                // the adapter is refreshed after.
                if (adapter.getCount() == 0) {
                    if (emptyView != null && !emptyView.isShown()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (emptyView != null && emptyView.isShown()) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * description:选中对应日期的按钮
     */
    private void updateWeekColor(int i) {

        for (int k = 0; k < dayButtons.size(); k++) {
            if (k == i) {
                ((RadioButton) dayButtons.get(k)).setChecked(true);
            } else {
                ((RadioButton) dayButtons.get(k)).setChecked(false);
            }
        }
    }

    /**
     * 切换到指定的页面
     * 
     * @param day
     */
    private void trSwitch(int day) {
        pager.setCurrentItem(day, false);
        // 设置适配器后翻页器在第0页，翻到第0页不触发页面切换，故在此刷新当前页
        onPageSelected(day);
    }

    /**
     * 初始化相关参数
     */
    private void initParam() {
        Intent it = getIntent();
        // Mode 1 reads the classroom extras, and mode 0, which is also the default when the extra
        // is absent, reads the teacher extras. Both modes store the id in teacherId and the
        // display name in extra, and any other mode leaves them untouched. Each missing extra
        // becomes an empty string.
        mode = it.getStringExtra("_syllabus_model_type");// 查询类型
        if (mode == null) {
            mode = "0";
        }
        if (mode.equals("1")) {
            teacherId = it
                    .getStringExtra("strClassroomID");// 教室ID
            if (teacherId == null)
                teacherId = "";
            extra = it.getStringExtra("strClassroomName");// 教室名
            if (extra == null)
                extra = "";
        } else if (mode.equals("0")) {// 老师查询
            teacherId = it.getStringExtra("strUserID");// 老师ID
            if (teacherId == null)
                teacherId = "";
            role = it.getStringExtra("strUserRole");// 老师角色
            if (role == null)
                role = "";
            extra = it.getStringExtra("strUserName");// 老师名
            if (extra == null)
                extra = "";
        }
    }

    /**
     * 初始化相关view
     */
    private void initUI() {
        initParam();
        // View type 1 is the starting state, so the class page set and SyllabusCourseAdapter rows
        // are used until setViewType changes it.
        setViewType(1);
        // The activity itself is the gesture listener, and onFling below is the override it gets.
        gestureDetector = new GestureDetector(this, this);

        // 最顶层布局
        backTopLayout = (RelativeLayout) findViewById(R.id.rl_syllabus_list_backtop);
        contentLayout = (RelativeLayout) findViewById(R.id.ll_syllabus_content);
        titleView = (RollTextView) findViewById(R.id.rtv_syllabus_list_title);
        backButton = (Button) findViewById(R.id.bt_syllabus_list_back);
        weekGroup = (RadioGroup) findViewById(R.id.rg_weekGroup);

        // 星期按钮
        dayButtons = new ArrayList();

        sundayButton = (RadioButton) this.findViewById(R.id.rb_Sunday);
        mondayButton = (RadioButton) this.findViewById(R.id.rb_Monday);
        tuesdayButton = (RadioButton) this.findViewById(R.id.rb_Tuesday);
        wednesdayButton = (RadioButton) this.findViewById(R.id.rb_Wednesday);
        thursdayButton = (RadioButton) this.findViewById(R.id.rb_Thursday);
        fridayButton = (RadioButton) this.findViewById(R.id.rb_Friday);
        saturdayButton = (RadioButton) this.findViewById(R.id.rb_Saturday);

        /**
         * 初始化星期和学期选项卡
         */
        weekSemesterGroup = (RadioGroup) this
                .findViewById(R.id.rg_weekAndSemester);
        weekButton = (RadioButton) this.findViewById(R.id.rb_week);
        semesterButton = (RadioButton) this.findViewById(R.id.rb_semester);
        // 设置周、学期选项卡切换的监听事件
        weekSemesterGroup.setOnCheckedChangeListener(this);

        // 获取包含布局
        loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
        // 获取旋转图片
        loadingImage = (ImageView) loadingLayout
                .findViewById(R.id.iv_page_inner_loading);
        // 重新测量图片大小
        loadingImage.measure(0, 0);
        // 获取图片高度
        int imgHeight = loadingImage.getMeasuredHeight();
        // 获取加载文本
        loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
        // 设置文本高度等于图片
        loadingText.setHeight(imgHeight);
        // 获取加载动画
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

        // 创建每一个pager view
        createPageViews();
        // 获得pager
        initPagers();
        // 绑定事件
        bindListener();
    }

    /**
     * 获得viewPager
     */
    private void initPagers() {
        // Both pager adapters are built here, but neither is attached; initPageView attaches the
        // one that matches the view type.
        pager = (ViewPager) findViewById(R.id.vp_SyllabusPageList);
        classAdapter = new SyllabusPagerAdapter();
        classAdapter.setItems(classPages);

        lessonAdapter = new SyllabusPagerAdapter();
        lessonAdapter.setItems(lessonPages);
    }

    /**
     * description:创建每一个pager view
     */
    private void createPageViews() {

        classPages = new ArrayList();
        lessonPages = new ArrayList();
        // Two pages are inflated for each weekGroup child, each with its own list adapter and with
        // this activity as item-click handler, so both page sets mirror the day buttons one to
        // one.
        for (int n = 0; n < weekGroup.getChildCount(); n++) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.adapter_teacher_syllabus_view, null);
            ListView list = (ListView) rl.findViewById(R.id.lv_curriculum_list);
            SyllabusCourseAdapter adapter = new SyllabusCourseAdapter(this);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
            classPages.add(rl);

            rl = (RelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.adapter_teacher_syllabus_view, null);
            list = (ListView) rl.findViewById(R.id.lv_curriculum_list);
            SyllabusListAdapter adapter1 = new SyllabusListAdapter(this);
            list.setAdapter(adapter1);
            list.setOnItemClickListener(this);
            lessonPages.add(rl);
        }
    }

    /**
     * 绑定事件
     */
    private void bindListener() {
        // The loading panel is clickable so that a tap after a failed load can retry; see onClick.
        backTopLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        pager.setOnPageChangeListener(this);
        loadingLayout.setOnClickListener(this);

        sundayButton.setOnClickListener(this);
        mondayButton.setOnClickListener(this);
        tuesdayButton.setOnClickListener(this);
        wednesdayButton.setOnClickListener(this);
        thursdayButton.setOnClickListener(this);
        fridayButton.setOnClickListener(this);
        saturdayButton.setOnClickListener(this);

    }

    /**
     * 恢复weekButton的状态
     */
    private void reinitWeekButtons() {
        // Resets every day button to unselected styling; onPageSelected then restyles only the
        // selected one.
        if (weekGroup.getChildCount() != 0) {
            for (int n = 0; n < weekGroup.getChildCount(); n++) {
                RadioButton rb = (RadioButton) weekGroup.getChildAt(n);
                rb.setTextColor(this.getResources().getColor(
                        R.color.color_Radiobuttontext));
                rb.setBackgroundResource(0);
                // 设置RadioButton内部边距
                setPadding(rb);
            }
        }
    }

    /**
     * description:解析完数据重新加载数据
     */
    private void initPageView() {
        // Setting the adapter again rebuilds the pager's pages from the chosen set, which is why
        // every caller follows this with trSwitch.
        if (getViewType() == 2) {
            lessonAdapter.setItems(lessonPages);
            pager.setAdapter(lessonAdapter);
            lessonAdapter.notifyDataSetChanged();
        } else {
            classAdapter.setItems(classPages);
            pager.setAdapter(classAdapter);
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询完成后更新界面
     */
    @Override
    public void updateView() {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day runs from 0 for
        // Sunday to 6 for Saturday; on a Wednesday (4) it is 3. That index goes to both setPeriod
        // and setWeek.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        setPeriod(day);
        setWeek(day);

        if (2 == getViewType()) {
            setTitle(semesterButton.getText().toString());
        } else {
            if ("".equals(getWeekLabel())) {
                setTitle(weekButton.getText().toString());
            } else {
                setTitle(getWeekLabel());
            }
        }
        // The adapter is installed before trSwitch so that the page switch and the list refresh
        // act on the page set of the current view type.
        initPageView();
        trSwitch(getWeek());
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showMessage(String msg) {
        // The message appears only while the loading panel is visible. Hiding the icon is also
        // what lets a later tap on the panel call refresh; see onClick.
        if (loadingLayout != null && loadingLayout.isShown()) {// 隐藏动画
            loadingImage.setVisibility(View.GONE);// 隐藏加载图标
            loadingText.setText(msg);// 显示加载文本
        }
    }

    /**
     * 切换显示后按周按钮的文字更新标题和页面
     */
    @Override
    public void showListView() {
        setTitle(weekButton.getText().toString());
        // Re-installs the adapter for the current view type, then returns to the page given by
        // getWeek, which onPageSelected updates through setWeek on every page change.
        initPageView();
        trSwitch(getWeek());
    }

    /**
     * 切换显示后按学期按钮的文字更新标题和页面
     */
    @Override
    public void showWeekView() {
        setTitle(semesterButton.getText().toString());
        initPageView();
        trSwitch(getWeek());
    }

    /**
     * 单击刷新使加载布局显示
     */
    @Override
    public void showLoading() {
        // Restores the icon hidden by showMessage and restarts the animation, but leaves the
        // panel's own visibility unchanged.
        if (loadingLayout != null) {
            // 显示图标并播放动画
            loadingImage.setVisibility(View.VISIBLE);
            // 显示正在加载文本
            loadingText.setText(getResources().getString(
                    R.string.str_tv_loading_text));
            // 开始播放动画
            loadingAnimation.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * 加载结束
     */
    @Override
    public void prepareViews() {
        // Both views must exist. The content is revealed, the loading panel is removed from
        // layout, and its animation stops.
        if (contentLayout != null && loadingLayout != null) {
            contentLayout.setVisibility(RelativeLayout.VISIBLE);
            loadingLayout.setVisibility(LinearLayout.GONE);
            // 停止播放动画
            loadingAnimation.stop();
        }
    }

    /**
     * 选项卡
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 顶部选项组
        if (group.getId() == weekSemesterGroup.getId()) {
            // The week tab calls switchToList and the semester tab calls switchToWeek, both
            // inherited.
            if (checkedId == weekButton.getId()) {
                switchToList();
            } else if (checkedId == semesterButton.getId()) {
                switchToWeek();
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v instanceof RadioButton) {
            // A day button tap animates the pager to that button's index in weekGroup;
            // onPageSelected then restyles the buttons and refreshes that page's list.
            pager.setCurrentItem(weekGroup.indexOfChild(v), true);
        } else if (v.getId() == R.id.bt_syllabus_list_back) {
            goBack();// 退出查询
        } else if (v.getId() == R.id.ll_page_inner_loading) {
            // A visible icon means a load is still running, so the tap is ignored; once
            // showMessage has hidden the icon, a tap retries.
            if (!loadingImage.isShown()) {// 如果没显示则重新加载
                refresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws. initUI needs
        // the inflated views, and loadSyllabuses runs last so that its results find the UI ready.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_teachersyllabus_list);
        initUI();
        loadSyllabuses();
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        backButton = null;
        titleView = null;
        contentLayout = null;// 最外层布局
        // 周
        weekGroup = null;
        pager = null;
        // 周一至周日
        dayButtons = null;
        classPages = null;
        sundayButton = null;
        mondayButton = null;
        tuesdayButton = null;
        wednesdayButton = null;
        thursdayButton = null;
        fridayButton = null;
        saturdayButton = null;

        loadingLayout = null;// 加载布局
        loadingImage = null;// 加载图片
        loadingAnimation = null;
        loadingText = null;// 加载文本
        gestureDetector = null;
    }

    /**
     * 切换显示
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // The base class handles the fling only on page 0; on any other page this returns false
        // without delegating.
        if (getWeek() == 0)
            return super.onFling(e1, e2, velocityX, velocityY);
        else
            return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        ListView list = (ListView) parent;
        ListAdapter adapter = list.getAdapter();
        String curriculumId = "";
        // The adapter is cast by view type, so the cast must match the adapter createPageViews
        // gave that type: SyllabusListAdapter for 2 and SyllabusCourseAdapter for 1. Any other
        // type leaves the id empty. The item's courseName is sent as SelectedCourseId, together
        // with the whole list from getCurrentList.
        if (getViewType() == 2) {
            CourseTimeItem item = (CourseTimeItem) ((SyllabusListAdapter) adapter)
                    .getItem(position);
            curriculumId = item.courseName;
        } else if (getViewType() == 1) {
            CourseTimeItem item = (CourseTimeItem) ((SyllabusCourseAdapter) adapter)
                    .getItem(position);
            curriculumId = item.courseName;
        }
        Intent intent = new Intent(this, SyllabusDetailPage.class);
        intent.putExtra("SelectedCourseId", curriculumId);
        intent.putExtra("CourseList", getCurrentList());
        startActivity(intent);
    }

    /**
     * 重写按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();// 退出
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // setWeek stores the position before the range check, so the remembered day changes even
        // when position is beyond the button count.
        setWeek(position);
        reinitWeekButtons();// 恢复weekButton的状态
        // The guard keeps getChildAt in range; pages and buttons are created in equal numbers, so
        // it fails only if those counts diverge.
        if (position < weekGroup.getChildCount()) {
            RadioButton rb = (RadioButton) weekGroup.getChildAt(position);
            changeButtonBackground(rb);// 选中
            // 对应日期被选中
            updateWeekColor(position);
            updateCourseList(position);
        }
    }

    /**
     * 重写窗口焦点变化事件
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 窗口获取到焦点后判断加载布局是否显示，如果显示则重新播放动画
        if (hasFocus && loadingLayout.isShown() && loadingImage.isShown()) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
                loadingAnimation.start();
            } else {
                loadingAnimation.start();
            }
        }
    }
}
