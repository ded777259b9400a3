/*
 * Acts as a screenless dispatcher. onCreate looks up the page classes by name and reads the saved
 * syllabus type. When the saved value is not 0 to 5, it falls back to the config's defaultType and
 * saves it. It then starts the matching page and finishes. The static savedConfig is shared with
 * openMorePage, which hands it to SyllabusMorePage so that page need not re-read syllabus.xml. It
 * is kept across instance state and cleared in onDestroy.
 */
package com.belsario.af.af_syllabus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class SyllabusManager extends Activity {
	
	/**
	 * Each class field is null when Class.forName cannot find its page, and routeToPage then skips
	 * that type.
	 */
	private Class syllabusListClass = null;//我的课表
	private Class teacherQueryClass = null;//教师课表查询
	private Class lessonQueryClass = null;//第二课堂课表查询
	private Class dateQueryClass = null;//按日期课表查询
	private Class classroomQueryClass = null;//教室课表查询
	private Class classSearchClass = null;//班级课表查询

	private Class findPageClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			Log.e("== SyllabusManager.java ==", "class not found.");
			return null;
		}
	}

	private void loadPageClasses() {
		// A missing class leaves only its own field null and its type unreachable.
		syllabusListClass = findPageClass("com.belsario.syllabus.business.syllabus.view.SyllabusListPage");
		teacherQueryClass = findPageClass("com.belsario.teachersyllabus.business.syllabus.view.TeacherSyllabusQueryPage");
		lessonQueryClass = findPageClass("com.belsario.teachersyllabus.business.syllabus.view.LessonSyllabusQueryPage");
		dateQueryClass = findPageClass("com.belsario.teachersyllabus.business.datesyllabus.view.DateSyllabusQueryPage");
		classroomQueryClass = findPageClass("com.belsario.teachersyllabus.business.syllabus.view.ClassroomSyllabusQueryPage");
		classSearchClass = findPageClass("com.belsario.classsyllabus.business.classsyllabus.view.ClassSyllabusSearchPage");
	}
	
	/**
	 * 打开设置界面
	 * @param activity
	 */
	public static void openMorePage(Activity activity) {
        Intent i = new Intent(activity, SyllabusMorePage.class);
        // Without a config no extra is added, and SyllabusMorePage loads its own config from
        // syllabus.xml.
        if (null != savedConfig) {
            Bundle bnd = new Bundle();
            bnd.putSerializable("spck", savedConfig);
            i.putExtras(bnd);
        }
        
        activity.startActivity(i);
        activity.finish();
    }
	
	private static String placeholderTag = "";//暂时无用
	/**
	 * Loaded lazily in routeToPage, only when the saved type is unsupported. It is static so
	 * openMorePage can reach it without an instance.
	 */
	private static SyllabusConfig savedConfig = null;

	private void routeToPage() {
		// readSavedType gives -1 when nothing is saved, so a first launch takes the default. With
		// a first module key of 2, type 2 is saved and the teacher query page opens.
		int type = SyllabusMorePage.readSavedType(this);
        if (!SyllabusTypeChecker.isSupportedType(type)) {
            // 如果不是所要的类型值，则取默认值
            if (null == savedConfig) {
                savedConfig = SyllabusConfig.loadConfig(this);
            }
            type = savedConfig.defaultType;
            SyllabusMorePage.saveType(this, type);
        }

        Intent intent = null;
        // A supported type whose class is null leaves intent null, so no page opens, though
        // onCreate still finishes this activity.
        if (type == 0 && syllabusListClass != null) {//我的课表
        	intent = new Intent(this, syllabusListClass);
        } else if (type == 2 && teacherQueryClass != null) {//教师课表查询
        	intent = new Intent(this, teacherQueryClass);
        } else if (type == 1 && classSearchClass != null) {//班级课表
            intent = new Intent(SyllabusManager.this, classSearchClass);
        } else if (type == 4 && classroomQueryClass != null) {//教室课表查询
        	intent = new Intent(this, classroomQueryClass);
        } else if (type == 3 && dateQueryClass != null) {//按日期课表查询
        	intent = new Intent(this, dateQueryClass);
        } else if (type == 5 && lessonQueryClass != null) {//第二课堂课表查询
        	intent = new Intent(this, lessonQueryClass);
        }
        
        if (null != intent) {
        	startActivity(intent);
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadPageClasses();//加载各个页面的ClassName
		
		routeToPage();//跳转到指定页面
		
		// Finishing right after starting the page keeps this dispatcher off the back stack.
		finish();//销毁自身
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing it makes the next routing with an unsupported saved type reload syllabus.xml.
		savedConfig = null;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
        // Read back under the same key that onSaveInstanceState writes.
        savedConfig = (SyllabusConfig) savedInstanceState.getSerializable("save_more_conf_");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("save_more_conf_", savedConfig);
	}
	
}
