/*
 * Turns the flow-history XML into a list of AffairFlowNode, one per step element directly under
 * the root, in document order.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.model.AffairFlowNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析流转记录：flowinfo 下每一步 step(hj 环节, blr 办理人, sj 时间, zt 状态, yj 意见)
 */
public class FlowInfoParser {

	public static List parse(String xml) throws DocumentException {
		List list = new ArrayList();
		// read returns the root, so only step children of the root are visited. Nested step
		// elements are ignored, and a root with no step elements gives an empty list.
		for (Iterator i = TodoListParser.read(xml).elementIterator("step"); i.hasNext();) {
			Element e = (Element) i.next();
			AffairFlowNode step = new AffairFlowNode();
			step.setLabel(e.elementText("hj"));
			step.setOperatorNames(e.elementText("blr"));
			step.setTime(e.elementText("sj"));
			step.setStatus(e.elementText("zt"));
			step.setComment(e.elementText("yj"));
			list.add(step);
		}
		return list;
	}
}
