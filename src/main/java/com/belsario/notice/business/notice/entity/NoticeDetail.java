/*
 * Keeps text fields as empty strings by default, stores the new and top flags as ints that are
 * read back as booleans under different rules, and holds attachments as three parallel arrays.
 */
package com.belsario.notice.business.notice.entity;

import java.io.Serializable;

/**
 * 通知详情：列表中的一条通知（标题、来源、时间、置顶/新标志），取到详情后再带上正文和附件。
 * 列表项与详情共用本类，列表页把它们按位置放进Bundle传给详情页。
 */
public class NoticeDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";
	private String title = "";
	// 发布组织
	private String publisher = "";
	// 来源部门
	private String source = "";
	private String receiveTime = "";
	private String content = "";
	private String link = "";
	private int isNew = 0;
	private int isTop = 0;
	// 所属系统：oa 办公、jw 教务、xg 学工
	private String moduleType = "";
	/**
	 * Parallel arrays: index i in each describes the same attachment.
	 */
	private String[] attachmentIds;
	private String[] attachmentNames;
	private String[] attachmentSizes;

	public NoticeDetail() {
	}

	/**
	 * 由列表中的通知构造，附件的地址即附件id
	 */
	public NoticeDetail(String title, String dept, String time, String link, int isNew, int isTop,
			String[] attachNames, String[] attachUrls, String[] attachSizes) {
		this.title = title;
		this.publisher = dept;
		// The single dept value fills both publisher and source; id, content and moduleType keep
		// their empty defaults.
		this.source = dept;
		this.receiveTime = time;
		this.link = link;
		this.isNew = isNew;
		this.isTop = isTop;
		this.attachmentNames = attachNames;
		this.attachmentIds = attachUrls;
		this.attachmentSizes = attachSizes;
	}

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

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isNew() {
		// Only exactly 1 means new, so setNew(2) gives false.
		return isNew == 1;
	}

	public void setNew(int isNew) {
		this.isNew = isNew;
	}

	public boolean isTop() {
		// Any positive value means top, so setTop(2) gives true, while 0 or a negative value does
		// not.
		return isTop > 0;
	}

	public void setTop(int isTop) {
		this.isTop = isTop;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String[] getAttachmentIds() {
		return attachmentIds;
	}

	public String[] getAttachmentNames() {
		return attachmentNames;
	}

	public String[] getAttachmentSizes() {
		return attachmentSizes;
	}

	/**
	 * 设置附件；ids 可为 null（教务附件没有id）
	 */
	public void setAttachments(String[] ids, String[] names, String[] sizes) {
		// Stored as given, so getAttachmentIds can return null even when names and sizes are set.
		this.attachmentIds = ids;
		this.attachmentNames = names;
		this.attachmentSizes = sizes;
	}
}
