/*
 * Reads the syllabus.xml asset with dom4j, picks the "student" or "teacher" section by user type,
 * and turns each "module" element's key attribute and text into a SyllabusEntry. loadConfig runs
 * readModules and then applyModules. applyModules sets one enabled flag per key from 0 to 5 and
 * takes the first module's key as defaultType. countModules parses the same file separately and
 * returns only the number of module elements. A missing asset, root or section, or a parse
 * failure, leaves the list empty and the count 0, so all flags stay false and defaultType stays 0.
 */
package com.belsario.af.af_syllabus;

import android.content.Context;
import android.util.Log;

import com.belsario.core.util.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class SyllabusConfig implements Serializable {
	public boolean classSyllabusEnabled = false;//班级课表
	public boolean classroomSyllabusEnabled = false;//教室课表
	public boolean dateSyllabusEnabled = false;//按日期课表
	public boolean lessonSyllabusEnabled = false;//第二课堂
	public boolean mySyllabusEnabled = false;//"我的课表"
	public boolean teacherSyllabusEnabled = false;//教师课表
	public int defaultType = 0;// 默认显示项
	/**
	 * SyllabusEntry objects in file order, filled by readModules and read by applyModules.
	 */
	private List modules;//模块列表
	
	private SyllabusConfig() {
		modules = new ArrayList();
	}
	
	/**
	 * 统计启用模块的数量，返回大于等于0的值;没有启用模块则返回0;统计过程中出现异常也返回0。
	 * @param context
	 * @param type 用户身份字符串
	 * @return 返回统计到的模块数量
	 */
	public static int countModules(Context context, String type) {
		// Every failure path returns this 0, so callers cannot tell an empty section from a
		// missing file.
		int count = 0;
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open("syllabus.xml");
		} catch (IOException e) {
			Log.e("== SyllabusMorePage.java ==", "未找到syllabus.xml文件！请配置。");
			return count;
		}
		
		SAXReader saxReader = new SAXReader();
		Document doc;
		try {
			doc = saxReader.read(is);
			Element rootElement = doc.getRootElement();
			// These early returns sit inside the try, so the finally block still closes the
			// stream.
			if (null == rootElement) {
				return count;
			}
			
			Element tchsel = null;
			if (UserInfo.getInstance().isStudent(type)) {
				tchsel = rootElement.element("student");
			} 
			else {
				tchsel = rootElement.element("teacher");
			}
			
			if (null == tchsel) {
				return count;
			}
			
			// Only elements are counted and keys are not read, so a module whose key is outside 0
			// to 5 still counts.
			List un = tchsel.elements("module");
			if (null != un) {
				count = un.size();
			}
		} catch (DocumentException e) {
			
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					
				}
			}
		}
		
		return count;
	}
	
	/**
	 * 初始化实例并加载配置文件里的设置项
	 * @param context
	 * @return 初始化的实例
	 */
	public static SyllabusConfig loadConfig(Context context) {
		// readModules must fill the list before applyModules turns it into flags. Here the user
		// type comes from UserInfo, while countModules takes it from its caller.
		SyllabusConfig result = new SyllabusConfig();
		String utype = UserInfo.getInstance().getUserType();
		readModules(result, context, utype);
		applyModules(result);
		
		return result;
	}
	
	/**
	 * 将modules值更新到字段
	 * @param result
	 */
	private static void applyModules(SyllabusConfig result) {
		int vl = -1;
		// Example: keys 2, 0, 3 in file order give defaultType 2 and enable the teacher, my and
		// date flags. A duplicate key only sets the same flag again.
		for (int i = 0; null != result.modules && i < result.modules.size(); i++) {
			vl = ((SyllabusEntry) result.modules.get(i)).key;
			if (i == 0) {
				result.defaultType = vl;
			}
			// A key outside 0 to 5 sets no flag, but it still becomes defaultType when it comes
			// first.
			if (vl == 1) {
				result.classSyllabusEnabled = true;
			}
			if (vl == 4) {
				result.classroomSyllabusEnabled = true;
			}
			if (vl == 3) {
				result.dateSyllabusEnabled = true;
			}
			if (vl == 5) {
				result.lessonSyllabusEnabled = true;
			}
			if (vl == 0) {
				result.mySyllabusEnabled = true;
			}
			if (vl == 2) {
				result.teacherSyllabusEnabled = true;
			}
		}
	}
	
	/**
	 * 读取到modules
	 * @param result
	 * @param context
	 * @param type
	 */
	private static void readModules(SyllabusConfig result, Context context, String type) {
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open("syllabus.xml");
		} catch (IOException e) {
			Log.e("== SyllabusMorePage.java ==", "未找到syllabus.xml文件！请配置。");
			return;
		}
		
		SAXReader saxReader = new SAXReader();
		Document doc;
		try {
			doc = saxReader.read(is);
			Element rootElement = doc.getRootElement();
			if (null == rootElement) {
				return;
			}
			
			Element tchsel = null;
			if (UserInfo.getInstance().isStudent(type)) {
				tchsel = rootElement.element("student");
			} 
			else {
				tchsel = rootElement.element("teacher");
			}
			
			if (null == tchsel) {
				return;
			}
			
			List un = tchsel.elements("module");
			for (int i = 0; null != un && i < un.size(); i++) {
				Element cele = (Element) un.get(i);
				// The key attribute is parsed as an int, and getStringValue returns the element's
				// text including that of any child elements.
				String keyStr = cele.attributeValue("key");
				String vstr = cele.getStringValue();
				SyllabusEntry nentry = new SyllabusEntry(Integer.parseInt(keyStr), vstr);
				result.modules.add(nentry);
			}
		} catch (DocumentException e) {
			
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					
				}
			}
		}
	}
}
