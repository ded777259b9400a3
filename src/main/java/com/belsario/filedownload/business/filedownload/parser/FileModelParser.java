package com.belsario.filedownload.business.filedownload.parser;

import com.belsario.filedownload.business.filedownload.model.FileDownloadConfig;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 解析文件信息：&lt;file&gt;（id,name,url）；根元素下有 &lt;error&gt;（msg,code）时抛出 DocumentException
 */
public class FileModelParser {

	public static FileDownloadConfig parse(String response) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持时保持默认设置
		}
		Document doc;
		try {
			doc = reader.read(new ByteArrayInputStream(response.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new DocumentException(e.getMessage());
		}
		Element root = doc.getRootElement();
		Element error = root.element("error");
		if (error != null) {
			String msg = error.elementText("msg");
			throw new DocumentException(msg != null ? msg : "");
		}
		String url = root.elementText("url");
		if (url == null || "".equals(url))
			throw new DocumentException("no file url");
		FileDownloadConfig config = new FileDownloadConfig();
		String id = root.elementText("id");
		config.setFileId(id != null ? id : "");
		config.setFileName(root.elementText("name"));
		config.setDownloadUrl(url);
		return config;
	}
}
