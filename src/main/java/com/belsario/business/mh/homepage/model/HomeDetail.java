/*
 * Bean for one home-page item on top of LoginCredentials: id, title, image URL, content and link,
 * plus news id, time and body. The first five setters pass values through StringUtil2.nullToEmpty,
 * while setNewsId, setTime and setBody store values as given.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.util.StringUtil2;
import com.belsario.core.util.LoginCredentials;

public class HomeDetail extends LoginCredentials{
	private String id;
	private String title;
	private String imageUrl;
	private String content;
	private String link;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = StringUtil2.nullToEmpty(id);
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = StringUtil2.nullToEmpty(title);
	}
	public String getImageUrl() {		
		return imageUrl;
	}	
	public void setImageUrl(String image) {
		this.imageUrl =StringUtil2.nullToEmpty(image);		
	}
	public String getContent() {
		// Reads as "" when never set, since the field starts null.
		return content == null ? "" : content;
	}
	public void setContent(String content) {
		this.content = StringUtil2.nullToEmpty(content);
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = StringUtil2.nullToEmpty(link);
	}

	private String newsId;
	private String time;
	private String body;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBody() {
		// body is stored without normalizing, so this null check is its only guard; an unset body
		// reads as "".
		return body == null ? "" : body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
