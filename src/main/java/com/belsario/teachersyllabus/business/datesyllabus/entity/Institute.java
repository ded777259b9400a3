/*
 * Holds one institute's code and name, both starting as empty strings. extractNames maps a list of
 * Institute objects to their names in the same order.
 */
package com.belsario.teachersyllabus.business.datesyllabus.entity;

import java.util.ArrayList;
import java.util.List;

public class Institute {
	private String code = "";
	private String name = "";

	/**
	 * 提取学院名列表
	 * 
	 * @param institutes
	 *            学院对象列表
	 * @return 学院名列表
	 */
	public static List extractNames(List institutes) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < institutes.size(); i++) {
			names.add(((Institute) institutes.get(i)).name);
		}
		return names;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
