/*
 * Shows a week of courses as ViewPager pages, one per child of the day RadioGroup, and keeps the
 * pager, the day buttons and the title in step. Two parallel page lists are built: view type 1
 * uses SyllabusListAdapter and view type 2 uses CourseAdapter. updatePagerAdapter attaches the set
 * that matches the type, and refreshPage and onItemClick read the same type to find the lists on
 * screen. Swiping or tapping a day button leads to onPageSelected, which stores the index,
 * restyles the buttons and refreshes that page. prepareLoad, showMessage and dismissLoading drive
 * a loading overlay, and tapping the overlay retries once a message has replaced the animation.
 */
package com.belsario.syllabus.business.syllabus.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.af.af_syllabus.SyllabusConfig;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.RollTextView;
import com.belsario.syllabus.R;
import com.belsario.syllabus.business.syllabus.controller.SyllabusListFun;
import com.belsario.syllabus.business.syllabus.model.CourseInfo;
import com.belsario.syllabus.business.syllabus.view.adapter.CourseAdapter;
import com.belsario.syllabus.business.syllabus.view.adapter.SyllabusListAdapter;
import com.belsario.teachersyllabus.business.syllabus.view.adapter.SyllabusPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能:课表模块出口界面
 */
public class SyllabusListPage extends SyllabusListFun implements OnPageChangeListener, OnClickListener, OnItemClickListener,
        OnCheckedChangeListener {

    private Button backButton = null;//后退按钮
    private RollTextView titleText = null;//主题
    private RelativeLayout contentLayout = null;//课表模块主界面
    private RadioGroup weekRadioGroup = null;//周日期切换RadioGroups
    private ViewPager pager = null;//按天数据翻页
    private SyllabusPagerAdapter pagerAdapter = null;//翻页适配器
    /**
     * Holds altCourseLayouts and is attached only when getViewType() returns 2; pagerAdapter holds
     * courseLayouts for the other type.
     */
    private SyllabusPagerAdapter altPagerAdapter = null;//另一视图类型的翻页适配器
    private List weekRadioButtons = null;//周日期切换RadioButtons
    private List courseLayouts = null;//每一天的存放课程信息的布局
    /**
     * Same length and order as courseLayouts, one page per day button, but each page's list uses a
     * CourseAdapter.
     */
    private List altCourseLayouts = null;
    private RadioButton sundayButton = null;//周日按钮
    private RadioButton mondayButton = null;//周一按钮
    private RadioButton tuesdayButton = null;//周二按钮
    private RadioButton wednesdayButton = null;//周三按钮
    private RadioButton thursdayButton = null;//周四按钮
    private RadioButton fridayButton = null;//周五按钮
    private RadioButton saturdayButton = null;//周六按钮
    private LinearLayout loadingLayout = null;//载入界面
    private ImageView loadingImage = null;//动画图像控件
    private AnimationDrawable loadingAnimation = null;//载入动画
    private TextView loadingText = null;//载入文字控件


    private GestureDetector gestureDetector = null;//手势监听

    private RelativeLayout backToTopLayout = null;//标题栏

    private RadioGroup weekSemesterGroup = null;//周视图或者学期视图按钮组
    private RadioButton weekButton = null;//周视图
    private RadioButton semesterButton = null;//学期视图

    private TextView moreText = null;


    //设置按钮被按下的样式
    private void applySelectedStyle(RadioButton radioButton) {
        //设置字体颜色和选中背景图片，然后添加间距
        radioButton.setTextColor(getResources().getColor(R.color.color_Radiobuttontext));
        // Only the background differs from resetButtonStyles, which sets the same text color but
        // clears the background.
        radioButton.setBackgroundResource(R.drawable.ico_sel);
        // Padding is applied again after the background change because setting a background
        // drawable can replace the view's padding with the drawable's own.
        applyPadding(radioButton);
    }

    //设置按钮内边距
    private void applyPadding(RadioButton radioButton) {
        //根据手机屏幕密度来设置上下左右4个方向的内边距
        float currentDensity = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5 the
        // horizontal padding is (int) 2.0 = 2 and the vertical is (int) 3.5 = 3; at density 2.0
        // they are 2 and 4.
        int horizontalPadding = (int) (1 * currentDensity + 0.5f);
        int verticalPadding = (int) (2 * currentDensity + 0.5f);
        radioButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    //设置每天视图的标题
    private void setTitle(String title) {
        if(titleText != null) {
            titleText.setText(title);
        }
    }

    //刷新当前课表
    private void refreshPage(int index) {
        ListView lv;
        View vn;
        // Index i means the same day in either layout list, so it must be below the number of day
        // buttons; onPageSelected checks this before calling.
        if (getViewType() == 2){
            lv = (ListView) ((RelativeLayout) altCourseLayouts.get(index)).findViewById(R.id.lv_curriculum_list);
            vn = ((RelativeLayout) altCourseLayouts.get(index)).findViewById(R.id.ll_no_course_bg);
        }else {
            lv = (ListView) ((RelativeLayout) courseLayouts.get(index)).findViewById(R.id.lv_curriculum_list);
            vn = ((RelativeLayout) courseLayouts.get(index)).findViewById(R.id.ll_no_course_bg);
        }
        if(lv != null) {
            BaseAdapter listAdapter = (BaseAdapter) lv.getAdapter();
            if(listAdapter != null) {
                // 刷新数据
                refreshAdapter(listAdapter, index);
                // An empty list shows the no-course background instead.
                if (listAdapter.getCount() == 0) {
                    if (vn != null && (!vn.isShown())) {
                        vn.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (vn != null && vn.isShown()) {
                        vn.setVisibility(View.GONE);
                    }
                }
                // Called on both branches, so an empty result also clears rows left from the
                // earlier data.
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    //设置选中的按钮
    private void updateCheckedButtons(int index){
        //只有指定索引的按钮被选中
        for (int i = 0; i < weekRadioButtons.size(); ++i) {
            if (i == index) {
                ((RadioButton) weekRadioButtons.get(i)).setChecked(true);
            } else {
                ((RadioButton) weekRadioButtons.get(i)).setChecked(false);
            }
        }
    }

    //切换到指定页
    private void switchPage(int index) {
        // Passing false jumps to the page without a scroll animation.
        pager.setCurrentItem(index, false);
        // 设置适配器后翻页器在第0页，翻到第0页不触发页面切换，故在此刷新当前页
        onPageSelected(index);
    }

    //初始化用户数据
    private void initData() {
        // weekText starts empty, and refreshView and showWeekView then title the page with the
        // week button's label.
        account = UserInfo.getInstance(this).getAccount();
        userType = UserInfo.getInstance(this).getUserType();
        weekText = "";
    }

    /**
     * The scroll-state and scroll-offset callbacks do nothing; only onPageSelected reacts to page
     * changes.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    //当滚动界面的时候，更新选中的按钮和课表
    @Override
    public void onPageSelected(int position) {
        //记录当前页
        setWeek(position);
        //初始化周显式按钮，即去除所有按钮的背景图片
        resetButtonStyles();
        //需要判断当前页索引位置值是否小于周显式按钮数目,若小于则处理，否则不处理
        if (position < weekRadioGroup.getChildCount()) {
            //设置被选中的按钮
            applySelectedStyle((RadioButton) weekRadioGroup.getChildAt(position));
            //更新选中的RadioButton
            updateCheckedButtons(position);
            // 刷新课表数据
            refreshPage(position);
        }
    }

    /**
     * 初始化主界面
     */
    private void initViews() {
        // 初始化数据
        initData();
        // Type 1 is the default. updatePagerAdapter, refreshPage and onItemClick test for 2 to
        // pick the CourseAdapter pages.
        setViewType(1);
        // The page itself is passed as the gesture listener, so onFling below is this detector's
        // fling callback.
        gestureDetector = new GestureDetector(SyllabusListPage.this, SyllabusListPage.this);
        //标题栏
        backToTopLayout = (RelativeLayout) findViewById(R.id.rl_syllabus_list_backtop);
        //课表详细信息界面
        contentLayout = (RelativeLayout) findViewById(R.id.ll_syllabus_content);
        //标题和后退按钮
        titleText = (RollTextView) findViewById(R.id.rtv_syllabus_list_title);
        backButton = (Button) findViewById(R.id.bt_syllabus_list_back);
        //周显式单选按钮组,保存该RadioGroup是为了让其做为pager的Adapter的基础数据，通过初始化的函数可以知道，其为几个RadioButton组成，pager就需要对应的构建几个Views来填充
        weekRadioGroup = (RadioGroup) findViewById(R.id.rg_weekGroup);
        weekRadioButtons = new ArrayList();
        //周日到周六的按钮
        sundayButton = (RadioButton) findViewById(R.id.rb_Sunday);
        mondayButton = (RadioButton) findViewById(R.id.rb_Monday);
        tuesdayButton = (RadioButton) findViewById(R.id.rb_Tuesday);
        wednesdayButton = (RadioButton) findViewById(R.id.rb_Wednesday);
        thursdayButton = (RadioButton) findViewById(R.id.rb_Thursday);
        fridayButton = (RadioButton) findViewById(R.id.rb_Friday);
        saturdayButton = (RadioButton) findViewById(R.id.rb_Saturday);
        weekSemesterGroup = (RadioGroup)findViewById(R.id.rg_weekAndSemester);
        weekButton = (RadioButton)findViewById(R.id.rb_week);
        semesterButton = (RadioButton)findViewById(R.id.rb_semester);
        //为最上层按钮添加监听器
        weekSemesterGroup.setOnCheckedChangeListener(this);

        // 获取载入动画控件
        loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
        // 获取载入图标动画控件
        loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
        // 计算动画高度
        loadingImage.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the image reports its own height before
        // layout, and the loading text is given the same height.
        int height = loadingImage.getMeasuredHeight();
        // 获取载入文字控件
        loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
        //并设置好高度
        loadingText.setHeight(height);
        // 获取载入动画
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        // Tapping this text goes to onClick, which opens the more page through SyllabusManager.
        moreText = (TextView) findViewById(R.id.tv_more);
        moreText.setOnClickListener(this);

        // 检查是否有多个模块，如果只有一个模块则不显示其余模块入口
        if (SyllabusConfig.countModules(this, UserInfo.getInstance().getUserType()) <= 1) {
            findViewById(R.id.ll_bottom_item).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_bottom_item).setVisibility(View.VISIBLE);
        }

        //初始化布局
        createPageViews();
        //初始化pager
        initPagers();
        //绑定监听函数
        bindListeners();
    }

    //初始化pager
    private void initPagers() {
        // 获取按天显式的翻页器
        pager = (ViewPager) findViewById(R.id.vp_SyllabusPageList);
        // 初始化翻页的适配器
        pagerAdapter = new SyllabusPagerAdapter();
        // 在填充到适配器里面，等适配器更新的时候更新页面
        pagerAdapter.setItems(courseLayouts);
        //另一视图类型的翻页适配器
        altPagerAdapter = new SyllabusPagerAdapter();
        // Both adapters take the lists built by createPageViews, so that must run first; neither
        // adapter is on the pager until updatePagerAdapter attaches one.
        altPagerAdapter.setItems(altCourseLayouts);
    }

    //构造界面的基础View
    private void createPageViews() {
        LayoutInflater layoutInflater;
        RelativeLayout view;
        ListView lv;
        // Both lists are filled in the same loop, so index i in each is the page for the i-th
        // child of weekRadioGroup. refreshPage and onPageSelected rely on this.
        courseLayouts = new ArrayList();
        altCourseLayouts = new ArrayList();
        //每个周日期按钮对应一页
        for (int i = 0; i < weekRadioGroup.getChildCount(); ++i) {
            //获取适配器需要的基础布局界面
            layoutInflater = LayoutInflater.from(this);
            // With a null root the layout is returned unattached, leaving the pager adapter to
            // place it.
            view = (RelativeLayout) layoutInflater.inflate(R.layout.adapter_syllabus_view, null);
            //为其设置Adapter
            lv = (ListView) view.findViewById(R.id.lv_curriculum_list);
            // Every day page gets its own adapter instance, so refreshPage can refresh one day
            // without touching the others.
            lv.setAdapter(new SyllabusListAdapter(this));
            //为其设置点击事件，以能够跳转到详细课程界面
            lv.setOnItemClickListener(this);
            courseLayouts.add(view);

            //另一视图类型的布局
            layoutInflater = LayoutInflater.from(this);
            view = (RelativeLayout) layoutInflater.inflate(R.layout.adapter_syllabus_view, null);
            //为其设置Adapter
            lv = (ListView) view.findViewById(R.id.lv_curriculum_list);
            lv.setAdapter(new CourseAdapter(this));
            //为其设置点击事件
            lv.setOnItemClickListener(this);
            altCourseLayouts.add(view);
        }
    }

    //绑定监听函数
    private void bindListeners() {
        backToTopLayout.setOnClickListener(this);
        //后退按钮
        backButton.setOnClickListener(this);
        //设置滑动监听事件
        pager.setOnPageChangeListener(this);
        // The loading overlay is clickable so a failed load can be retried from onClick.
        loadingLayout.setOnClickListener(this);
        //为每个按钮添加监听事件
        sundayButton.setOnClickListener(this);
        mondayButton.setOnClickListener(this);
        tuesdayButton.setOnClickListener(this);
        wednesdayButton.setOnClickListener(this);
        thursdayButton.setOnClickListener(this);
        fridayButton.setOnClickListener(this);
        saturdayButton.setOnClickListener(this);
    }

    private void resetButtonStyles(){
        if (weekRadioGroup.getChildCount() != 0) {
            //此处需要将所有的RadioButton背景去除
            for (int i = 0; i < weekRadioGroup.getChildCount(); ++i) {
                // Every child of the group is cast to RadioButton; a child of any other type would
                // throw ClassCastException here.
                RadioButton radioButton = ((RadioButton) (weekRadioGroup.getChildAt(i)));
                radioButton.setTextColor(getResources().getColor(R.color.color_Radiobuttontext));
                // Resource id 0 removes the background, undoing the selected image set by
                // applySelectedStyle.
                radioButton.setBackgroundResource(0);
                applyPadding(radioButton);
            }
        }
    }

    //根据视图类型更新翻页适配器
    private void updatePagerAdapter() {
        // Only one of the two adapters is on the pager at a time. The same getViewType() value
        // must be seen by refreshPage and onItemClick so they read the pages actually shown.
        if (getViewType() == 2) {
            altPagerAdapter.setItems(altCourseLayouts);
            pager.setAdapter(altPagerAdapter);
            altPagerAdapter.notifyDataSetChanged();
        }else {
            pagerAdapter.setItems(courseLayouts);
            pager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshView() {
        // 初始化当前日期
        int wday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int currentDay = 0; // 默认选中周日
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so each case gives wday - 1;
        // Wednesday gives 4 and selects page 3, which matches a day group ordered from Sunday.
        switch (wday) {
            case 1: currentDay = 0; break;
            case 2: currentDay = 1; break;
            case 3: currentDay = 2; break;
            case 4: currentDay = 3; break;
            case 5: currentDay = 4; break;
            case 6: currentDay = 5; break;
            case 7: currentDay = 6; break;
            default: break;
        }
        // 设置当前日期
        setSection(currentDay);
        // switchPage below reads this value back through getWeek(), and onPageSelected stores the
        // page again once it is shown.
        setWeek(currentDay);
        // 设置标题
        if (2 == getViewType()) {
            // Type 2 always uses the semester label. Otherwise a non-empty weekText wins over the
            // week button's label.
            setTitle(semesterButton.getText().toString());
        } else {
            if ("".equals(getWeekText())) {
                setTitle(weekButton.getText().toString());
            } else {
                setTitle(getWeekText());
            }
        }
        // 更新适配器
        updatePagerAdapter();
        // Called after the adapter swap so today's page is selected and refreshed.
        switchPage(getWeek());
    }

    @Override
    public void showMessage(String message) {
        // Hiding the image marks the load as failed: onClick retries only while loadingImage is
        // not shown. Nothing changes if the overlay is already hidden.
        if (loadingLayout != null && loadingLayout.isShown()) {
            // 隐藏载入动画
            loadingImage.setVisibility(View.GONE);
            // 显示载入提示信息
            loadingText.setText(message);
        }
    }

    @Override
    public void showWeekView() {
        // 更新标题
        if (getWeekText() != null && !"".equals(getWeekText())) {
            // Unlike refreshView, a null weekText is also treated as missing here.
            setTitle(getWeekText());
        } else {
            setTitle(weekButton.getText().toString());
        }
        // 更新适配器
        updatePagerAdapter();
        // 滑动到指定的页
        switchPage(getWeek());
    }

    /**
     * Mirrors showWeekView but always titles the page with the semester button's label.
     */
    @Override
    public void showDayView() {
        // 更新标题
        setTitle(semesterButton.getText().toString());
        // 更新适配器
        updatePagerAdapter();
        // 滑动到指定的页
        switchPage(getWeek());
    }

    @Override
    public void prepareLoad() {
        // The image and text are reset and the animation restarted, but the visibility of
        // loadingLayout itself is not changed here.
        if (loadingLayout != null) {
            // 显示载入动画
            loadingImage.setVisibility(View.VISIBLE);
            // 重置载入提示信息
            loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
            // 显示动画
            loadingAnimation.start();
        }
    }

    @Override
    public void dismissLoading() {
        // Showing the content and hiding the overlay together means taps after a successful load
        // no longer reach the retry branch of onClick.
        if (contentLayout != null && loadingLayout != null){
            //隐藏载入界面并展示界面
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            // 隐藏动画
            loadingAnimation.stop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only checks in the week/semester group switch modes; switchToWeekMode and
        // switchToDayMode are inherited, not defined in this class.
        if (group.getId() == weekSemesterGroup.getId()) {
            if (checkedId == weekButton.getId()) {
                switchToWeekMode();
            } else if (checkedId == semesterButton.getId()) {
                switchToDayMode();
            }
        }
    }

    @Override
    public void onClick(View v) {
        //如果点击的是任意一个RadioButton,则获取该按钮在按钮组中的索引，然后设置pager的跳转到指定的界面
        if (v instanceof RadioButton) {
            //跳转到指定的界面
            pager.setCurrentItem(weekRadioGroup.indexOfChild(v), true);
        }
        //后退按钮
        else if (v.getId() == R.id.bt_syllabus_list_back) {
            // Closes this page and returns to whatever started it.
            finish();
        }
        // 载入失败时不显示动画，点击时重新载入
        else if(v.getId() == R.id.ll_page_inner_loading){
            // A visible image means a load is in progress, so the tap is ignored; after
            // showMessage hides it, a tap calls loadCourses.
            if (!loadingImage.isShown()) {
                // 重新请求课表数据
                loadCourses();
            }
        }
        // 更多
        else if (v.getId() == R.id.tv_more) {
            SyllabusManager.openMorePage(SyllabusListPage.this);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // courseId stays empty if the view type is neither 1 nor 2, and the detail page is still
        // opened.
        String courseId = "";
        ListView lv = (ListView) parent;
        ListAdapter adapter = lv.getAdapter();
        if(getViewType() == 2){
            // The cast holds because createPageViews gives type 2 pages CourseAdapter lists and
            // type 1 pages SyllabusListAdapter lists.
            CourseAdapter courseAdapter = (CourseAdapter) adapter;
            CourseInfo course = (CourseInfo) courseAdapter.getItem(position);
            courseId = course.courseId;
        }else if(getViewType() == 1){
            SyllabusListAdapter niAdapter = (SyllabusListAdapter) adapter;
            CourseInfo course = (CourseInfo) niAdapter.getItem(position);
            courseId = course.courseId;
        }
        // The tapped course's id and the whole displayed course list are passed under the keys
        // SelectedCourseId and CourseList.
        Intent intent = new Intent(SyllabusListPage.this, SyllabusDetailPage.class);
        intent.putExtra("SelectedCourseId", courseId);
        intent.putExtra("CourseList", getDisplayCourses());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView or the window throws an
        // AndroidRuntimeException. initViews needs the content view to find its widgets, and
        // requestCourses comes last so the views exist when data arrives.
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 默认内容
        setContentView(R.layout.page_syllabus_list);

        // 初始化界面
        initViews();
        //请求课表数据
        requestCourses();
    }

    @Override
    protected void onDestroy() {
        // Dropping these references lets the views be collected with the activity. Methods here
        // that read them without a null check must not run after this point.
        super.onDestroy();
        // 释放控件引用
        backButton = null;
        titleText = null;
        contentLayout = null;
        weekRadioGroup = null;
        pager = null;
        weekRadioButtons = null;

        courseLayouts = null;
        sundayButton = null;
        mondayButton = null;
        tuesdayButton = null;
        wednesdayButton = null;
        thursdayButton = null;
        fridayButton = null;
        saturdayButton = null;
        loadingLayout = null;
        loadingImage = null;
        loadingAnimation = null;
        loadingText = null;

        gestureDetector = null;
    }

    /**
     * 滑屏监听
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Only when page 0 is current does the fling go to the inherited handler; on any other
        // page, false reports it as not handled.
        if (getWeek() == 0) {
            return super.onFling(e1, e2, velocityX, velocityY);
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() is called directly, and the key still goes to super.onKeyDown, whose result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 获得焦点时重新启动载入动画
        if(hasFocus && loadingLayout.isShown() && loadingImage.isShown()){
            // An AnimationDrawable started before the window is shown may stay on its first frame,
            // so it is started again when focus arrives. Stopping a running one first makes it
            // begin again.
            if(loadingAnimation.isRunning()){
                loadingAnimation.stop();
                loadingAnimation.start();
            }else {
                loadingAnimation.start();
            }
        }
    }
}
