/*
 * Converts three XML layouts into NoticeResult objects holding ordered Notice lists: notice
 * elements, item elements, and row elements with different child names. Each parser reads with a
 * SAXReader that has external entities switched off, builds one Notice per element, sorts it into
 * one of four buckets via classify, and concatenates the buckets via mergeLists so top notices
 * come first. The page count comes from sum inside page elements, except for rows, where it is set
 * to the number of rows.
 */
package com.belsario.af.parse;

import com.belsario.af.notice.Notice;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 对消息体数据进行分析
 * 
 */

class NoticeParser {
	
	//创建不处理外部实体的解析器
	private static SAXReader newReader() {
		SAXReader reader = new SAXReader();
		try {
			// Switching off external general and parameter entities stops the reader from
			// resolving entity references to outside resources; if the underlying parser rejects a
			// feature, the exception is swallowed and its defaults stay.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持时保持默认设置
		}
		return reader;
	}
	
	//公告
	@SuppressWarnings({"unchecked"})// dom4j is not generic yet
	public static NoticeResult parseNotices(String response)
	 throws DocumentException 
	 {
	  int count = 0;
	  NoticeResult nr = new NoticeResult();
	  List<Notice> listLT = new ArrayList();  //置顶，新公告
	  List<Notice> listL = new ArrayList();   //置顶，非新公告
	  List<Notice> listT = new ArrayList();   //非置顶，新公告
	  List<Notice> listN = new ArrayList();   //非置顶，非新公告
	  List<Notice> result;  //结果集合
	  
	  SAXReader reader = newReader();
	  // The string is encoded with the platform default charset before the reader decodes it as
	  // XML.
	  Document doc = reader.read(new ByteArrayInputStream(response.getBytes()));
	  Element root = doc.getRootElement();
	  for (Iterator i = root.elementIterator("notice");i.hasNext();) {
	   Notice notice = new Notice();
	   Element element = (Element)i.next();
	   // id, title, time, istop and isnew are expected on every notice element; only lybm is
	   // optional and defaults to an empty department.
	   notice.setEncodedUsername(element.elementText("id").toString());     //Notice ID
	   notice.setTitle(element.elementText("title").toString());         //Notice Title
	   notice.setTime(element.elementText("time").toString());         //Notice Date
	   notice.setTopFlag(element.elementText("istop").toString());       //Notice isTop
	   notice.setNewFlag(element.elementText("isnew").toString());       //Notice isNew
	   notice.setDept(element.elementText("lybm")!=null?element.elementText("lybm").toString():""); 
	   classify(listLT, listL, listT, listN, notice);
	  }   
	  for(Iterator j=root.elementIterator("page");j.hasNext();){
	   Element element = (Element)j.next();
	   String pages = element.elementText("sum").toString();   //total pages
	   // With several page elements, the last sum wins.
	   nr.setPages(pages);
	  }
	  //整合公告集合列表，将置顶公告放在列表最前面
	  result = mergeLists(listLT, listL, listT, listN);
	  
	  count = result.size();  //Notice count
	  nr.addCount(count);
	  nr.setItems(result);
	  return nr;
	 }
	private static List<Notice> mergeLists(List<Notice> listLT,
			List<Notice> listL, List<Notice> listT, List<Notice> listN) {
		// The result is listLT itself, extended in place, so the first bucket is mutated and
		// returned. For example, buckets of sizes 1, 2, 0 and 3 yield six notices in that bucket
		// order, each bucket keeping its input order.
		List<Notice> result = listLT;
		//1.置顶的新公告在最前面
		//2.置顶的其他公告其次
		//3.非置顶的新公告再次
		//4.其余公告在最后
		if(listL.size()>0){
			  result.addAll(listL);
		  } 
		  if(listT.size()>0){
			  result.addAll(listT);
		  }
		  if(listN.size()>0){
			  result.addAll(listN);
		  }
		return result;
	}
         //按置顶与新公告标志对公告分类
		private static void classify(List<Notice> listLT, List<Notice> listL,
				List<Notice> listT, List<Notice> listN, Notice notice) {
		// Checked in this order so a notice that is both top and new lands only in the first
		// bucket; top without new goes second, new without top third, everything else last.
		if(notice.isNew() && notice.isTop()){
			listLT.add(notice);
		  }
		  else if(notice.isTop()){  //Top
			  listL.add(notice);
		  }
		  else if(notice.isNew()){  //New
			  listT.add(notice);
		  }
		  else{
			  listN.add(notice);
		  }
		 }
	//要闻、两学活动
	@SuppressWarnings({"unchecked"})// dom4j is not generic yet
	public static NoticeResult parseItems(String response)
	 throws DocumentException
	 {
	  int count = 0;
	  NoticeResult nr = new NoticeResult();
	  List<Notice> listLT = new ArrayList();  //置顶，新公告
	  List<Notice> listL = new ArrayList();   //置顶，非新公告
	  List<Notice> listT = new ArrayList();   //非置顶，新公告
	  List<Notice> listN = new ArrayList();   //非置顶，非新公告
	  List<Notice> result;  //结果集合
	  
	  SAXReader reader = newReader();
	  Document doc = reader.read(new ByteArrayInputStream(response.getBytes()));
	  Element root = doc.getRootElement();
	  for (Iterator i = root.elementIterator("item");i.hasNext();) {
	   Notice notice = new Notice();
	   Element element = (Element)i.next();
	   notice.setEncodedUsername(element.elementText("id").toString());     //Notice ID
	   notice.setTitle(element.elementText("title").toString());         //Notice Title
	   notice.setTime(element.elementText("time").toString());         //Notice Date
	   notice.setTopFlag(element.elementText("istop").toString());       //Notice isTop
	   // Unlike notice elements, isnew may be missing here; the Notice then keeps its default flag
	   // of 0 and is never classed as new.
	   if(element.elementText("isnew") != null){
		   notice.setNewFlag(element.elementText("isnew").toString());       //Notice isNew
	   }
	   notice.setDept(element.elementText("lybm")!=null?element.elementText("lybm").toString():""); 
	   classify(listLT, listL, listT, listN, notice);
	  }   
	  for(Iterator j=root.elementIterator("page");j.hasNext();){
	   Element element = (Element)j.next();
	   String sum = element.elementText("sum").toString();   //total pages
	   nr.setPages(sum);
	  }
	    //整合公告集合列表，将置顶公告放在列表最前面
	  result = mergeLists(listLT, listL, listT, listN);
	  
	  count = result.size();  //Notice count
	  nr.addCount(count);
	  nr.setItems(result);
	  return nr;
	 }
	
	//教务
	@SuppressWarnings({"unchecked"})// dom4j is not generic yet
	public static NoticeResult parseRows(String response)
	 throws DocumentException {
	  int count = 0;
	  NoticeResult nr = new NoticeResult();
	  List<Notice> listLT = new ArrayList();  //置顶，新公告
	  List<Notice> listL = new ArrayList();   //置顶，非新公告
	  List<Notice> listT = new ArrayList();   //非置顶，新公告
	  List<Notice> listN = new ArrayList();   //非置顶，非新公告
	  List<Notice> result;  //结果集合
	  
	  SAXReader reader = newReader();
	  Document doc = reader.read(new ByteArrayInputStream(response.getBytes()));
	  Element root = doc.getRootElement();
	  for (Iterator i = root.elementIterator("row");i.hasNext();) {
	   Notice notice = new Notice();
	   Element element = (Element)i.next();
	   notice.setEncodedUsername(element.elementText("id").toString());     //Notice ID
	   // Rows use ggbt, fbsj and fbdw for title, time and department, and carry no isnew, so rows
	   // only split into top and non-top buckets.
	   notice.setTitle(element.elementText("ggbt").toString());         //Notice Title
	   notice.setTime(element.elementText("fbsj").toString());         //Notice Date
	   notice.setTopFlag(element.elementText("istop").toString());       //Notice isTop
	   notice.setDept(element.elementText("fbdw")!=null?element.elementText("fbdw").toString():""); 
	   classify(listLT, listL, listT, listN, notice);
	  }   
	  //整合公告集合列表，将置顶公告放在列表最前面
	  result = mergeLists(listLT, listL, listT, listN);
	  
	  count = result.size();  //Notice count
	  nr.addCount(count);
	  // No page element is read; the page count is set to the row count, which equals count here.
	  nr.setPages(result.size());
	  nr.setItems(result);
	  return nr;
	 }
}
