/*
 * Parses the asset with dom4j's SAXReader and builds the whole map before returning, so a caller
 * gets either every entry or null.
 */
package com.belsario.newsnotice.business.mhnewsnotice.loader;

import android.content.Context;

import com.belsario.core.util.Logger;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeTypeInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 从 assets 下的配置文件读取通知类型：&lt;types&gt;&lt;type id="类型号" name="名称"/&gt;...&lt;/types&gt;。
 * 结果按类型号为键、保持文件中的顺序；文件缺失或格式错误时返回 null。
 */
public class NoticeTypeLoader {

	public static HashMap load(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			Element root = new SAXReader().read(in).getRootElement();
			// A LinkedHashMap keeps insertion order; a repeated id replaces the earlier name but
			// keeps the earlier position.
			HashMap types = new LinkedHashMap();
			for (Iterator i = root.elementIterator("type"); i.hasNext();) {
				Element e = (Element) i.next();
				// A missing id attribute or a non-numeric id throws here, and the catch turns the
				// whole load into null.
				int type = Integer.parseInt(e.attributeValue("id").trim());
				types.put(Integer.valueOf(type), new NoticeTypeInfo(type, e.attributeValue("name")));
			}
			return types;
		} catch (Exception e) {
			Logger.log("NoticeTypeLoader", "cannot read " + fileName + ": " + e);
			return null;
		} finally {
			// The stream is closed on every path, and an error while closing is ignored.
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
