/*
 * Collects the text of every yj element directly under the root into an AffairOptions, keeping
 * document order.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.model.AffairOptions;

import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析常用意见：根下每条 yj
 */
public class LdcyyjbParser {

	public static AffairOptions parse(String xml) throws DocumentException {
		AffairOptions options = new AffairOptions();
		for (Iterator i = TodoListParser.read(xml).elementIterator("yj"); i.hasNext();)
			options.getOptions().add(((Element) i.next()).getText());
		return options;
	}
}
