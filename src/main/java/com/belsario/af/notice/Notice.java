/*
 * Holds one announcement parsed from XML. Its id is stored through the inherited encoded-username
 * accessor, alongside title, department, date, link, top and new flags, and attachment arrays. The
 * parsers build a Notice with the no-argument constructor and fill it through setters that
 * normalise input. The top and new flags then decide list ordering, and getIds reads the ids back
 * out of a list.
 */
package com.belsario.af.notice;

import com.belsario.core.util.StringUtil2;
import com.belsario.core.util.LoginCredentials;

import java.io.Serializable;
import java.util.List;

/**
 * 公告信息类
 * 
 */

public class Notice extends LoginCredentials implements Serializable {

	private String title = null;
	private String dept = null;
	private String time = null;
	private String link = null;
	private int isNew = 0;
	private int isTop = 0;
	private String[] attachNames;
	private String[] attachUrls;
	private String[] attachSizes;
	public Notice()
	{
		// Delegates with empty strings and zero flags, so a fresh Notice reports neither new nor
		// top.
		this("", "", "", "", "", 0, 0);
		
	}
	public Notice(String id, String title, String dept, String time,
			String link, int isNew, int isTop) {
		this.setEncodedUsername(id);
		this.title = title;
		this.dept = dept;
		this.time = time;
		this.link = link;
		this.isNew = isNew;
		this.isTop = isTop;
	}
	
	public static String[] getIds(List list){
		String [] ids;
		if(list != null){
			int size = list.size();
			ids = new String[size];
			for(int i=0;i<size;i++){
				Notice notice;
				notice = (Notice)list.get(i);
				// A null list entry leaves its slot null instead of shrinking the array, so ids
				// stays aligned with list positions.
				if(notice != null) 	ids[i] = notice.getEncodedUsername();
			}
		}else{
			ids = new String[0];
		}
		return ids;
	}

	public String getTitle() {
		return title!=null?title:"";
	}

	public void setTitle(String title) {
		// Full-width parentheses become ASCII ones, e.g. （通知） becomes (通知).
		title = title.replace('（', '(');
		title = title.replace('）', ')');
		this.title = title;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		// Keeps only the text before the first space, so a date-time value loses its time part; a
		// value without a space is kept whole.
		this.time = time.split(" ")[0];
	}

	public String getLink() {
		return link;
	}

	public void setNewFlag(String isNew) {
		this.isNew = StringUtil2.toInt(isNew);
	}

	public void setTopFlag(String isTop) {
		this.isTop = StringUtil2.toInt(isTop);
	}

	public boolean isNew() {
		// New requires exactly 1, while top accepts any positive value, so a flag of 2 counts as
		// top but not as new.
		return isNew == 1 ? true : false;
	}

	public boolean isTop() {
		return isTop > 0 ? true : false;
	}

	/**获取本公告的附件名字列表
	 * @return
	 */
	public String[] getAttachNames() {
		return attachNames;
	}

	/**获取本公告的附件的URL
	 * @return
	 */
	public String[] getAttachUrls() {
		return attachUrls;
	}

	/**
	 * 公告附件的大小
	 * @return
	 */
	public String[] getAttachSizes() {
		return attachSizes;
	}
}
