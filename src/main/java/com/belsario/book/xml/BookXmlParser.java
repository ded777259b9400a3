/*
 * Parses the XML reply into BookLoanInfo objects, one for each "msg" child of the root, reading
 * the end date, name and start date text from each. A DocumentException from reading is passed up
 * to the caller.
 */
package com.belsario.book.xml;

import com.belsario.book.model.BookLoanInfo;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

//解析借阅列表的XML数据的解析类
public class BookXmlParser {
	public static List parseBookList(String strWebData) throws DocumentException{
		List list = new ArrayList();
		//解析XML文档获取树形结构
		SAXReader saxReader = new SAXReader();
		//不解析外部实体
		saxReader.setEntityResolver(new EntityResolver() {
			// Each external entity resolves to empty input, so DTD or entity references are never
			// fetched.
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// getBytes uses the platform default charset, and the parser decodes those bytes from the
		// stream.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(strWebData.getBytes());
		Document document = saxReader.read(byteArrayInputStream);
		//获取根元素
		Element rootElemnet = document.getRootElement();
		//取出根的下一层元素
		Iterator iteratorNextLayer = rootElemnet.elementIterator("msg");
		while (iteratorNextLayer.hasNext()) {
			BookLoanInfo bookinfo=new BookLoanInfo();
			Element elementNextLayer = (Element) iteratorNextLayer.next();
			// elementText returns null when a child is missing, and calling toString on it throws
			// a NullPointerException that leaves this method. The end date is set while startDate
			// still holds its constructor value.
			bookinfo.setEndDate(elementNextLayer.elementText("yhsj").toString());
			bookinfo.setBookName(elementNextLayer.elementText("sm").toString());
			bookinfo.setStartDate(elementNextLayer.elementText("wjsj").toString());
			list.add(bookinfo);
		}
		return list;
	}
}
