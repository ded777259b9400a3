/*
 * Builds the list of candidate next steps from the pre-submit query response, one AffairFlowNode
 * per lx element directly under the root, in document order.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.model.AffairFlowNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析提交前查询：info 下每个下一环节 lx(nextid, label, status, yhids, yhms, gzlb)
 */
public class SubmitBeforeParser {

	public static List parse(String xml) throws DocumentException {
		List list = new ArrayList();
		for (Iterator i = TodoListParser.read(xml).elementIterator("lx"); i.hasNext();) {
			Element e = (Element) i.next();
			AffairFlowNode node = new AffairFlowNode();
			// elementText yields null for a missing child, so an lx without yhids, for example,
			// leaves operatorIds null rather than the empty default.
			node.setNodeId(e.elementText("nextid"));
			node.setLabel(e.elementText("label"));
			node.setStatus(e.elementText("status"));
			node.setOperatorIds(e.elementText("yhids"));
			node.setOperatorNames(e.elementText("yhms"));
			node.setAffairKind(e.elementText("gzlb"));
			list.add(node);
		}
		return list;
	}
}
