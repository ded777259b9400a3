/*
 * Sorts teacher label/value pairs into basic and other display lists of InfoEntry items, in
 * arrival order.
 */
package com.belsario.studentinfo.business.studentinfo.model;

import java.util.ArrayList;
import java.util.List;

public class TeacherProfile {

	private List basicInfo = new ArrayList();// 基本信息
	private List otherInfo = new ArrayList();

	public List getBasicInfo() {
		return basicInfo;
	}

	/* 显示项 */
	public void addItem(final String key, final String value) {
		// There is no catch-all branch: six labels go to basic, five go to other, and any unlisted
		// label is dropped without notice.
		if(key.equals("教师工号")||key.equals("姓名")||key.equals("性别")
				||key.equals("出生日期")||key.equals("民族")||key.equals("政治面貌")){
			InfoEntry item = new InfoEntry();
			item.setLabel(key);
			item.setValue(value);
			basicInfo.add(item);
		}else if(key.equals("教师所在部门")||key.equals("职务")||key.equals("来校时间")
				||key.equals("职称")||key.equals("在职类别")){
			InfoEntry item = new InfoEntry();
			item.setLabel(key);
			item.setValue(value);
			otherInfo.add(item);
		}
	}

	public List getOtherInfo() {
		return otherInfo;
	}
}
