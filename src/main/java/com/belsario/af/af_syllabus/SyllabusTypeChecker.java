/*
 * Accepts only the type codes 0 to 5, which SyllabusManager routes and SyllabusMorePage
 * highlights.
 */
package com.belsario.af.af_syllabus;

import java.io.Serializable;

public class SyllabusTypeChecker implements Serializable{
	/**
	 * 课表类型检查器
	 */
	public static boolean isSupportedType(int type) {
        return type == 1 || type == 4 || type == 3 || type == 5 || type == 0 || type == 2;
    }
}
