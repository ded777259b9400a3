package com.belsario.affairs.business.affairs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事务：列表中的一项，或其表单详情（字段与附件）
 */
public class AffairDetail {
	private String id = ""; // 事务id
	private String title = ""; // 标题
	private String tableName = ""; // 表名
	private String type = ""; // 事务类型
	private String writer = ""; // 拟稿人
	private String time = ""; // 拟稿时间
	private String zid = "";
	private String notifyParam = ""; // 通知字段 ftzd
	private String sendMode = ""; // 通知方式 ftfs
	/**
	 * getFields returns this list itself, not a copy, and TableInfoParser appends its String[2]
	 * entries to it directly.
	 */
	private List fields = new ArrayList(); // 表单字段，每项为 {名称, 值}
	/**
	 * Entries are String[3]; an entry's index in this list becomes the Integer tag of its row in
	 * AffairsDetailPage.
	 */
	private List attachments = new ArrayList(); // 附件，每项为 {id, 名称, 大小}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getNotifyParam() {
		return notifyParam;
	}

	public void setNotifyParam(String notifyParam) {
		this.notifyParam = notifyParam;
	}

	public String getSendMode() {
		return sendMode;
	}

	public void setSendMode(String sendMode) {
		this.sendMode = sendMode;
	}

	public List getFields() {
		return fields;
	}

	public void setFields(List fields) {
		this.fields = fields;
	}

	public List getAttachments() {
		return attachments;
	}

	public void setAttachments(List attachments) {
		this.attachments = attachments;
	}
}
