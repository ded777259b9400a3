/*
 * Shows a settings screen that lists the syllabus types, hides those the config disables, and
 * marks the saved type with an icon. onCreate runs its steps in order: set the layout, load the
 * config from the "spck" extra or syllabus.xml, bind the views, hide disabled items, highlight the
 * saved type (0 when unsupported) and attach click listeners. Tapping an item saves its type and
 * restarts SyllabusManager, which opens that page. The back button and back key restart it without
 * changing the type. The static readSavedType and saveType are shared with SyllabusManager and
 * keep the type as text in the "syllabus_setting_conf" preference, keyed by login name.
 */
package com.belsario.af.af_syllabus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belsario.AppBaseActivity;
import com.belsario.core.R;
import com.belsario.core.util.UserInfo;
import com.belsario.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SyllabusMorePage extends AppBaseActivity implements View.OnClickListener {
	private ImageButton backButton = null;
    private RelativeLayout mySyllabusItem = null;
    private RelativeLayout classSyllabusItem = null;
    private RelativeLayout teacherSyllabusItem = null;
    private RelativeLayout dateSyllabusItem = null;
    private RelativeLayout classroomSyllabusItem = null;
    private RelativeLayout lessonSyllabusItem = null;

    private ImageView mySyllabusIcon = null;
    private ImageView classSyllabusIcon = null;
    private ImageView teacherSyllabusIcon = null;
    private ImageView dateSyllabusIcon = null;
    private ImageView classroomSyllabusIcon = null;
    private ImageView lessonSyllabusIcon = null;

    /**
     * Holds the icons in the order my, class, teacher, date, classroom, lesson. highlightIcon
     * scans this list to hide every icon but the chosen one.
     */
    List iconViews = new ArrayList();
    
    /**
     * Set by loadConfig and not null afterwards, since SyllabusConfig.loadConfig returns a new
     * instance even when reading fails.
     */
    private SyllabusConfig config = null;
    
    /**
     * 静态读取已保存的课表类型
     * @param context
     * @return 课表类型，如果已保存的课表类型值为空，则返回-1。
     */
    public static int readSavedType(Context context) {
        // Keying by login name lets each user keep a separate choice. Users without a login name
        // all share the "skt" key.
        String xh = UserInfo.getInstance().getLoginName();
        if(null == xh || "".equals(xh)){
            xh = "skt";//用户身份没有读取到则将键名设为skt
        }

        String preferValue = CommonUtil
                .getPreference(context, "syllabus_setting_conf", 0, xh);
        int type = -1;
        // Null or empty stored text yields -1, which isSupportedType rejects.
        if (null != preferValue && !"".equals(preferValue)) {
            type = Integer.parseInt(preferValue);
        }
        
        return type;
    }
    
    private void loadConfig() {
    	Intent i = getIntent();
        if (null != i) {
            // The extra is present only when SyllabusManager.openMorePage had a config to pass.
            this.config = (SyllabusConfig) i.getSerializableExtra("spck");
        }
        if (null == this.config) {
            this.config = SyllabusConfig.loadConfig(this);
        }
    }
	
	private void selectType(int type) {
		// The type is saved first because SyllabusManager reads it in onCreate to pick the page.
		saveType(this, type);
		startActivity(new Intent(this, SyllabusManager.class));
		finish();
	}
	
	/**
     * 保存课表类型到持久化存储区
     * @param ctx 上下文
     * @param type 想要保存的课表类型值
     */
    public static void saveType(Context ctx, int type){
        String xh = UserInfo.getInstance().getLoginName();
        if(null == xh || "".equals(xh)){
            xh = "skt";//用户身份没有读取到则将键名设为skt
        }

        // Stored as decimal text, so type 3 becomes "3", which readSavedType parses back.
        CommonUtil.putPreference(ctx, "syllabus_setting_conf", 0, xh, "" + type);
    }
	
	private void bindViews() {
		backButton = (ImageButton) this.findViewById(R.id.bt_syllabus_more_back);
		mySyllabusItem = (RelativeLayout) findViewById(R.id.rl_type_mysyllabus);
		classSyllabusItem = (RelativeLayout) findViewById(R.id.rl_type_classsyllabus);
		teacherSyllabusItem = (RelativeLayout) findViewById(R.id.rl_type_teachersyllabus);
		dateSyllabusItem = (RelativeLayout) findViewById(R.id.rl_type_datesyllabus);
    	classroomSyllabusItem = (RelativeLayout) findViewById(R.id.rl_type_classroomsyllabus);
    	lessonSyllabusItem = (RelativeLayout) findViewById(R.id.rl_type_lessonsyllabus);
        
        mySyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_mysyllabus);
        classSyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_classsyllabus);
        teacherSyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_teachersyllabus);
        dateSyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_datesyllabus);
        classroomSyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_classroomsyllabus);
        lessonSyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_lessonsyllabus);

        iconViews.add(mySyllabusIcon);
        iconViews.add(classSyllabusIcon);
        iconViews.add(teacherSyllabusIcon);
        iconViews.add(dateSyllabusIcon);
        iconViews.add(classroomSyllabusIcon);
        iconViews.add(lessonSyllabusIcon);
	}
	
	/**
	 * Uses the same code-to-page mapping as SyllabusManager.routeToPage. A type outside 0 to 5
	 * leaves all icons as they are.
	 */
	private void highlightIcon(int type) {
		ImageView srcIcon = null;
        if (type == 0) {
        	srcIcon = mySyllabusIcon;
        } else if (type == 2) {
        	srcIcon = teacherSyllabusIcon;
        } else if (type == 1) {
        	srcIcon = classSyllabusIcon;
        } else if (type == 4) {
        	srcIcon = classroomSyllabusIcon;
        } else if (type == 3) {
        	srcIcon = dateSyllabusIcon;
        } else if(type == 5){
        	srcIcon = lessonSyllabusIcon;
        }
        
        if (null != srcIcon) {//控制默认图标显示
            int i = 0;
            for (; i < iconViews.size(); i++) {
                // Matching is by view id. For example, type 3 makes the date icon visible and the
                // other five invisible.
                if (srcIcon.getId() == ((ImageView)iconViews.get(i)).getId()) {
                	srcIcon.setVisibility(View.VISIBLE);
                } else {
                	((ImageView)iconViews.get(i)).setVisibility(View.INVISIBLE);
                }
            }
        }
	}
	
	/**
	 * Each disabled item is removed from the layout together with its divider, iv_d_1 to iv_d_5.
	 */
	private void hideDisabledItems() {// 隐藏不需要显示的模块
		if (!config.mySyllabusEnabled) {
        	mySyllabusItem.setVisibility(View.GONE);
			this.findViewById(R.id.iv_d_1).setVisibility(View.GONE);
        }
        
        if (!config.classSyllabusEnabled) {
        	classSyllabusItem.setVisibility(View.GONE);
			this.findViewById(R.id.iv_d_2).setVisibility(View.GONE);
        }
        
        if (!config.teacherSyllabusEnabled) {
        	teacherSyllabusItem.setVisibility(View.GONE);
			this.findViewById(R.id.iv_d_3).setVisibility(View.GONE);
        }
        
        if (!config.dateSyllabusEnabled) {
        	dateSyllabusItem.setVisibility(View.GONE);
			this.findViewById(R.id.iv_d_4).setVisibility(View.GONE);
        }
        
        if (!config.classroomSyllabusEnabled) {
        	classroomSyllabusItem.setVisibility(View.GONE);
			this.findViewById(R.id.iv_d_5).setVisibility(View.GONE);
        }
        
        if (!config.lessonSyllabusEnabled) {// 第二课堂为最后一项，不需要分割线
        	lessonSyllabusItem.setVisibility(View.GONE);
        }
        
        // 隐藏最后一个可见模块下面的所有可见分割线
        LinearLayout nodeLine = (LinearLayout) findViewById(R.id.ll_selections);
        // Walks the children from the end and hides each visible divider until it reaches the
        // first visible item, so no divider trails the last shown item. Visible children that are
        // neither item nor divider are skipped, and an empty layout is left alone.
        int svc = nodeLine.getChildCount();
        int endIdx = 0;
        if (svc > 0) {
        	endIdx = svc - 1;
			for (int i = endIdx; i >= 0; i--) {
				if (nodeLine.getChildAt(i).getVisibility() == View.VISIBLE) {
					int vId = nodeLine.getChildAt(i).getId();
					// 如果找到这个view的id为模块itemid，则退出不作修改
					if (vId == R.id.rl_type_mysyllabus 
							|| vId == R.id.rl_type_classsyllabus
							|| vId == R.id.rl_type_teachersyllabus
							|| vId == R.id.rl_type_datesyllabus
							|| vId == R.id.rl_type_classroomsyllabus
							|| vId == R.id.rl_type_lessonsyllabus) {
						break;
					} else if(vId == R.id.iv_d_5
							|| vId == R.id.iv_d_4
							|| vId == R.id.iv_d_3
							|| vId == R.id.iv_d_2
							|| vId == R.id.iv_d_1){
						nodeLine.getChildAt(i).setVisibility(View.GONE);
					}
				}
			}
        }
	}
	
	private void bindClickListeners() {//绑定监听事件
		backButton.setOnClickListener(this);
		mySyllabusItem.setOnClickListener(this);
		classSyllabusItem.setOnClickListener(this);
		teacherSyllabusItem.setOnClickListener(this);
		dateSyllabusItem.setOnClickListener(this);
		classroomSyllabusItem.setOnClickListener(this);
		lessonSyllabusItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Returns to SyllabusManager, which reopens the page for the type already saved.
		if (view.getId() == R.id.bt_syllabus_more_back) {// 返回
			startActivity(new Intent(this, SyllabusManager.class));
			finish();
		} else if (view.getId() == R.id.rl_type_mysyllabus) {// 我的课表
			selectType(0);
		} else if (view.getId() == R.id.rl_type_classsyllabus) {// 班级课表
			selectType(1);
		} else if (view.getId() == R.id.rl_type_teachersyllabus) {// 教师课表
			selectType(2);
		} else if (view.getId() == R.id.rl_type_datesyllabus) {// 按日期课表
			selectType(3);
		} else if (view.getId() == R.id.rl_type_classroomsyllabus) {// 教室课表
			selectType(4);
		} else if (view.getId() == R.id.rl_type_lessonsyllabus) {// 第二课堂课表
			selectType(5);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.af_syllabus_page_more);
		
		loadConfig();
		
		bindViews();
		
		hideDisabledItems();
			
		int sType = readSavedType(this);//读取已经保存的课表类型，以决定何种图标高亮
        int defShow = 0;//默认图标显示为“我的课表”
        // An unsupported value, including -1 for nothing saved, only changes which icon shows.
        // Unlike in SyllabusManager, the fallback is not saved.
        if (!SyllabusTypeChecker.isSupportedType(sType)) {
        	sType = defShow;
        }
        highlightIcon(sType);
		
		bindClickListeners();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, SyllabusManager.class));
			finish();
		}
		// The key event is still passed to the superclass after finish.
		return super.onKeyDown(keyCode, event);
	}

}
