/*
 * Builds a list of TabInfo entries from a tab-configuration XML response once the inherited
 * parseResponse has judged it successful; a failed or null check result is returned unchanged.
 */
package com.belsario.af.parse;

import com.belsario.af.ApiResponse;
import com.belsario.af.ResponseParser;
import com.belsario.af.XmlDocument;
import com.belsario.af.notice.TabInfo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 根据接口返回数据构建Tab列表
 * 
 */

public class TabResultLoader extends ResponseParser {
	@Override
	protected ApiResponse createResponse(String response) {
		return this.parseResponse(response);
	}

	public ApiResponse loadTabs(String response) {
		ApiResponse result = new ApiResponse();
		ApiResponse data = createResponse(response);
		//接口请求成功时，提取"type"、"name"与"dataparsemethod"节点组成TabInfo对象，并放入链表
		if (data != null && data.isSuccess()) {
			XmlDocument doc = XmlDocument.parse(response);
			// An unparseable document returns null rather than an ApiResponse.
			if(doc==null) return null;
			Element root = doc.getRootElement();
			List list = new ArrayList();
			TabInfo one;
			list.clear();
			List tags = root.elements("tabname");
			String type, name, method;
			for (int i = 0; tags != null && i < tags.size(); i++) {
				// root is reused to hold the current tabname element; the document root is no
				// longer needed once the list of tags has been taken.
				root = (Element) tags.get(i);
				type = root.elementText("type");
				if( type == null || "".equals(type) ) continue; //如果tab没有type值，表示不可用，不需要解析
				name = root.elementText("name");
				method = root.elementText("dataparsemethod");
				one = new TabInfo(type, name, method);
				list.add(one);
			}
			result.setData(list);
			
			// Closed only after every tab has been read, on the success path where the document
			// was opened.
			XmlDocument.close(doc);
			return result;
		} 
		return data;
	}
}
