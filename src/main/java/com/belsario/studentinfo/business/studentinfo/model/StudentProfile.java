/*
 * Sorts label/value pairs into two display lists of InfoEntry items, keeping arrival order within
 * each list.
 */
package com.belsario.studentinfo.business.studentinfo.model;

import java.util.ArrayList;
import java.util.List;

public class StudentProfile {

	private List basicInfo = new ArrayList();
	private List otherInfo = new ArrayList();

	public List getBasicInfo() {
		return basicInfo;
	}

	/**
	 * Labels match by exact equals: seven identity labels go to basic, three are dropped, and any
	 * other label goes to other; a repeated key is appended again, and a null key throws.
	 */
	public void addItem(final String key, final String value) {
		if (key.equals("考生号") || key.equals("姓名") || key.equals("姓名拼音") || key.equals("性别")
				|| key.equals("出生日期") || key.equals("民族") || key.equals("政治面貌")) {

			InfoEntry item = new InfoEntry();
			item.setLabel(key);
			item.setValue(value);
			basicInfo.add(item);
		} else if (key.equals("身份证号") || key.equals("专业代码") || key.equals("学籍状态")) {
			// 这些项不显示
		} else {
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
