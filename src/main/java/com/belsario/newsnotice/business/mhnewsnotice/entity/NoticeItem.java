/*
 * Holds one portal notice, either as a list row or, once its details are read, with publisher,
 * body and attachments; the class is Serializable with a fixed version id.
 */
package com.belsario.newsnotice.business.mhnewsnotice.entity;

import java.io.Serializable;

/**
 * 门户新闻通知：列表行（标题、来源、时间、置顶、图片地址）与详情（发布人、正文、附件）
 */
public class NoticeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Text fields start as empty strings, so a getter returns null only after its setter was given
	 * null.
	 */
	private String id = "";
	private String title = "";
	private String publisher = "";
	private String source = "";
	private String receiveTime = "";
	private String content = "";
	private String picUrl = "";
	/**
	 * False unless setTop is called; the list parser sets it only when istop parses to exactly 1.
	 */
	private boolean top;
	/**
	 * The three attachment arrays stay null until setAttachments is called, and they are parallel:
	 * index i in each describes the same attachment.
	 */
	private String[] attachmentIds;
	private String[] attachmentNames;
	private String[] attachmentSizes;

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

	/** 图片服务地址，无图片时为空串 */
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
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
	 * The arrays are stored as given; the detail parser builds all three with one length.
	 */
	public void setAttachments(String[] ids, String[] names, String[] sizes) {
		this.attachmentIds = ids;
		this.attachmentNames = names;
		this.attachmentSizes = sizes;
	}
}
