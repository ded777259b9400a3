/*
 * Requests the teachers matching a name from the server's educational XML web service and turns
 * the reply into TeacherItem objects. The constructor builds the parameters, signs them through
 * UserInfo and starts the call at once, so creating a loader is what sends the request. When
 * WebServiceClient delivers the reply to onResult, an error or an empty body goes to the
 * callback's onMessage. Otherwise parseTeachers builds the list that is handed to onLoaded.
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

public class TeacherListLoader extends WebServiceClient{
	
	final TeacherSyllabusQueryPage page;
	
	private TeacherListCallback callback = null;
	
	private Context context = null;
	
	public TeacherListLoader(TeacherSyllabusQueryPage page,Context context,TeacherListCallback callback,String teacherName){
		
		this.page = page;
		
		this.context = context;
		
		this.callback = callback;
		
		List<RequestParam> params = new ArrayList<RequestParam>();
		
		params.add(new RequestParam("xymc",""));
		
		params.add(new RequestParam("teachername",teacherName));
		
		params.add(new RequestParam("count",String.valueOf(0)));
		
		
		
		// The signature covers the empty xymc value joined to the teacher name with '&', matching
		// the first two parameters. For example, the name "Wang" signs the string "&Wang".
		String strKey = UserInfo.getInstance().signParams(""+"&"+teacherName);
		
		
		
		params.add(new RequestParam("strKey",strKey));
		
		startAsync("http://service.jw.com/", "GetTeacherList,015", ServerConfig.getServerUrl(context)+"/zfmobile_port/webservice/jw/EducationalPortXMLService", params);
		
	}
	
	private List<TeacherItem> parseTeachers(String result){
		
		List<TeacherItem> list = new ArrayList<TeacherItem>();
		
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
				
				TeacherItem item = new TeacherItem(page);
				
				// A missing department becomes an empty string, and the row is still kept; only
				// the name and work number are required.
				String department = row.elementText("bm");
				
				if(department == null){
					
					department = "";
					
				}
				
				String workNo = row.elementText("zgh");
				
				String name = row.elementText("xm");
				
				// Rows whose xm or zgh text is missing or empty are skipped, so each item has both
				// a name and a work number.
				if(CommonUtil.isEmpty(name) || CommonUtil.isEmpty(workNo)){
					
					continue;
					
				}
				
				item.name = name;
				
				item.workNo = workNo;
				
				item.department = department;
				
				list.add(item);
				
			}
			
			
			
			return list;
			
		}catch(DocumentException e){
			
			// A malformed reply fails in reader.read before any row is collected. The method then
			// returns an empty list, which the page treats as no data.
			e.printStackTrace();
			
		}
		
		
		
		return list;
		
	}
	
	@Override
	public void onResult(String result, boolean error) {
		
		if(CommonUtil.isEmpty(result) || error){
			
			callback.onMessage("");
			
			return;
			
		}
		
		List<TeacherItem> list = parseTeachers(result);
		
		callback.onLoaded(list);
		
	}

}
