/*
 * Turns a reply into a flat list of EmailNode, one per node element directly under the root, in
 * document order, with mc as label, id as name and sum as code. No parent or child links are set.
 */
package com.belsario.email.business.email.parser;

import com.belsario.email.business.email.model.EmailNode;
import com.belsario.notice.business.notice.parser.NoticeListParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 部门与人员解析：每个 &lt;node&gt;（id 如 "1-部门号" 或 "2-账号",mc 名称,sum 人数）按文档顺序成为一个节点；
 * 展开部门的回复以该部门本身开头
 */
public class DepUserParser {

	public static List parse(String response) throws DocumentException {
		List nodes = new ArrayList();
		Element root = NoticeListParser.read(response).getRootElement();
		for (Iterator iter = root.elementIterator("node"); iter.hasNext();) {
			Element e = (Element) iter.next();
			// dom4j's elementText returns null for a missing child, so a node without id ends up
			// with a null name and isLeaf treats it as a department.
			nodes.add(new EmailNode(e.elementText("mc"), e.elementText("id"), e.elementText("sum")));
		}
		return nodes;
	}
}
