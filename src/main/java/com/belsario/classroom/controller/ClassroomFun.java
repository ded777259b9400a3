/*
 * Base for the classroom query page, which receives period, campus and classroom-type results
 * itself; addView(this) runs in the constructor, before onCreate.
 */
package com.belsario.classroom.controller;

import com.belsario.AppBaseActivity;
import com.belsario.classroom.data.PeriodTimeListener;
import com.belsario.classroom.data.PositionListener;
import com.belsario.classroom.data.TypeListener;

/**
 * 空教室查询页的基类：页面本身接收时段、校区和教室类别三个查询的结果
 */
public abstract class ClassroomFun extends AppBaseActivity implements PeriodTimeListener,
		PositionListener, TypeListener {

	public ClassroomFun() {
		super();
		addView(this);
	}
}
