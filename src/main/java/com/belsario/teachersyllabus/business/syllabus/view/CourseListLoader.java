/*
 * Requests the courses matching a name from the server's educational XML web service and turns the
 * reply into CourseItem objects. The constructor builds the parameters, signs them through
 * UserInfo and starts the call at once, so creating a loader is what sends the request. When
 * WebServiceClient delivers the reply to onResult, an error or an empty body goes to the
 * listener's onMessage. Otherwise parseCourses builds the list that is handed to onLoaded.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.content.Context;

import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.util.CommonUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class CourseListLoader  extends WebServiceClient{
	
	final LessonSyllabusQueryPage page;
	
	private CourseListCallback listener = null;
	
	private Context context = null;

	public CourseListLoader(LessonSyllabusQueryPage page,Context context,CourseListCallback listener,String courseName){
		
		this.page = page;
		
		this.context = context;
		
		this.listener = listener;
		
		List<RequestParam> params = new ArrayList<RequestParam>();
		
		params.add(new RequestParam("schoolCode",""));
		
		params.add(new RequestParam("classname",courseName));
		
		params.add(new RequestParam("count",String.valueOf(0)));
		
		
		
		// The signature covers the empty school code joined to the course name with '&', matching
		// the first two parameters. For example, the name "Math" signs the string "&Math".
		String strKey = UserInfo.getInstance().signParams(""+"&"+courseName);
		
	
		
		params.add(new RequestParam("strKey",strKey));
		
		
		
		startAsync("http://service.jw.com/", "GetCourseList1,015", ServerConfig.getServerUrl(context)+"/zfmobile_port/webservice/jw/EducationalPortXMLService",
				
				params);
		
	}
	
	private List<CourseItem> parseCourses(String result){
		
		List<CourseItem> list = new ArrayList<CourseItem>();
		
		list.clear();
		
		// Each <br> tag becomes a semicolon before parsing, because a bare <br> has no closing tag
		// and would make the XML malformed.
		String s = result.replace("<br>", ";");
		
		SAXReader reader = new SAXReader();
		
		//禁止解析外部实体
		try{
			
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
		}catch(SAXException e){
			
			//解析器不支持时沿用默认设置
			
		}
		
		ByteArrayInputStream in = new ByteArrayInputStream(s.getBytes());
		
		try{
			
			Document doc = reader.read(in);
			
			Element root = doc.getRootElement();
			
			Iterator<?> rowch = root.elementIterator("row");
			
			
			
			while(rowch.hasNext()){
				
				Element row = (Element)rowch.next();
				
				if(row == null){
					
					continue;
					
				}
				
				CourseItem item = new CourseItem(page);
				
				String courseCode = row.elementText("kcdm");
				
				if(courseCode == null){
					courseCode = "";
				}
				
				String courseName = row.elementText("kcmc");
				
				if(courseName == null){
					
					courseName = "";
					
				}
				
				// Rows whose kcdm or kcmc text is missing or empty are dropped, so every returned
				// item has both a code and a name.
				if(CommonUtil.isEmpty(courseCode) || CommonUtil.isEmpty(courseName)){
					
					continue;
					
				}
				
				item.courseName = courseName;
				
				item.courseCode = courseCode;
				
				list.add(item);
				
			}
			
			
			
			return list;
			
		}catch(DocumentException e){
			
			// A malformed reply fails in reader.read before any row is collected. The method then
			// returns an empty list, which onLoaded receives just like an empty result.
			e.printStackTrace();
			
		}
		
		
		
		return list;
		
	}
	@Override
	public void onResult(String result, boolean error) {
		if(CommonUtil.isEmpty(result) || error){
			
			listener.onMessage("");
			
			return;
			
		}
		
		List<CourseItem> list = parseCourses(result);
		
		listener.onLoaded(list);
		
	}

}
