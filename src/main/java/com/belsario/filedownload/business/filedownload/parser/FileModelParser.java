/*
 * Reads a file's id, name and download url from direct children of the reply's root element.
 */
package com.belsario.filedownload.business.filedownload.parser;

import com.belsario.filedownload.business.filedownload.model.FileDownloadConfig;
import com.belsario.notice.business.notice.parser.NoticeListParser;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析文件信息：&lt;file&gt;（id,name,url）；根元素下有 &lt;error&gt;（msg,code）时抛出 DocumentException
 */
public class FileModelParser {

	public static FileDownloadConfig parse(String response) throws DocumentException {
		Element root = NoticeListParser.read(response).getRootElement();
		String url = root.elementText("url");
		// A missing or empty url fails the whole parse, so any config returned has a url.
		if (url == null || "".equals(url))
			throw new DocumentException("no file url");
		FileDownloadConfig config = new FileDownloadConfig();
		String id = root.elementText("id");
		// A missing id becomes "", while the name is passed on as it is, null included.
		config.setFileId(id != null ? id : "");
		config.setFileName(root.elementText("name"));
		config.setUrl(url);
		return config;
	}
}
