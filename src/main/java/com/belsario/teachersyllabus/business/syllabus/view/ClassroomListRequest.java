/*
 * Sends a classroom-name search to the server's educational web service and turns the XML reply
 * into ClassroomItem rows. The constructor builds the parameters and starts the call at once.
 * onResult then receives the reply text, parses it with dom4j, and passes either an error string
 * or the row list to the listener.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.content.Context;

import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.teachersyllabus.R;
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

/**
 * 获得教室数据
 */
public class ClassroomListRequest extends WebServiceClient {

	final ClassroomSyllabusQueryPage page;
	/* 结果监听函数 */
	private QueryResultListener listener = null;

	/* 上下文 */
	private Context context = null;

	public ClassroomListRequest(ClassroomSyllabusQueryPage page, Context context,
			QueryResultListener listener, String classroomName) {
		super();
		
		this.page = page;
		this.context = context;
		this.listener = listener;

		List<RequestParam> params = new ArrayList<RequestParam>();
		// The signature key is made from the classroom name alone and is sent alongside it as
		// strKey.
		String key = UserInfo.getInstance(context).signParams(classroomName);
		params.add(new RequestParam("jsmc", classroomName));
		params.add(new RequestParam("count", "0"));
		params.add(new RequestParam("strKey", key));
		startAsync("http://ws.example/", "GetClassroomList,015", ServerConfig.getServerUrl(context) + "/zfmobile_port/webservice/jw/EducationalPortXMLService", 
				params);
	}

	/**
	 * Returns null when the XML can't be read, and otherwise a list, possibly empty, of the root's
	 * row elements that carry an id.
	 */
	private List parseClassrooms(String xml) {
		List classrooms = null;
		String searchStr = "<br>"; // 源字符串
		// Each <br> becomes a semicolon before parsing, because an unclosed br tag is not
		// well-formed XML; a value of A<br>B comes out as A;B.
		String temp = xml.replace(searchStr, ";");
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持时保持默认设置
		}

		ByteArrayInputStream is = new ByteArrayInputStream(temp.getBytes());
		Element root;
		try {
			Document doc = reader.read(is);
			root = doc.getRootElement();
			classrooms = new ArrayList();
			classrooms.clear();

			for (Iterator i = root.elementIterator("row"); i.hasNext();) {
				Element node = (Element) i.next();
				if (node == null) {
					continue;
				}
				// Each field is read by its upper-case tag first and then its lower-case tag, with
				// an empty string as the fallback. Rows whose id ends up empty are skipped, while
				// a missing name is kept as an empty string.
				String id = node.elementText("JSBH");
				if (id == null) {
					id = node.elementText("jsbh");
					if (id == null) {
						id = "";
					}
				}
				if (CommonUtil.isEmpty(id)) {
					continue;
				}

				String name = node.elementText("JSMC");
				if (name == null) {
					name = node.elementText("jsmc");
					if (name == null) {
						name = "";
					}
				}
				ClassroomItem item = new ClassroomItem(page);				
				item.id = id;
				item.name = name;
				classrooms.add(item);
			}
		} catch (DocumentException e) {
			classrooms = null;
		}
		return classrooms;
	}

	/**
	 * 处理返回的信息
	 */
	@Override
	public void onResult(String result, boolean hasError) {
		// An empty reply or a transport error gives the no-data message. A reply that fails to
		// parse, or that parses to no rows, gives the other message.
		if (CommonUtil.isEmpty(result) || hasError) {
			String error = this.context.getString(R.string.str_no_data);
			listener.onError(error);
		} else {
			// 解析教室信息
			List classrooms = parseClassrooms(result);
			if (classrooms == null || classrooms.size() <= 0) {
				String error = this.context
						.getString(R.string.str_no_data_xx);
				listener.onError(error);
			} else {
				listener.onDataLoaded(classrooms);
			}
		}
	}
}
