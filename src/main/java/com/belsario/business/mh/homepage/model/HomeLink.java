/*
 * A title and URL pair on top of LoginCredentials; the title passes through
 * StringUtil2.nullToEmpty, while the URL is stored as given.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.util.StringUtil2;
import com.belsario.core.util.LoginCredentials;

public class HomeLink extends LoginCredentials{
	private String title;
	private String url;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = StringUtil2.nullToEmpty(title);
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
