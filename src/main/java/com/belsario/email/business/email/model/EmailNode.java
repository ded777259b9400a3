/*
 * Node of the recipient tree, either a department or a person, told apart by the prefix of name.
 * Children are attached with addChild or setChildren, the parent with setParent, and state holds
 * the check state that list code updates.
 */
package com.belsario.email.business.email.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件人树的节点：部门（name 为 "1-部门号"）或人员（"2-账号"）；state 0 未选、1 部分选中、2 全选
 */
public class EmailNode {
	/** 显示名称 */
	private String label;
	/** 收件人编号 */
	private String name;
	/** 部门人数 */
	private String code;
	public int state = 0;
	public EmailNode parent;
	public String extra;
	/**
	 * Starts empty; setChildren replaces the list object itself rather than copying into it.
	 */
	private List children = new ArrayList();

	public EmailNode(String label, String name, String code) {
		this.label = label;
		this.name = name;
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** 人员为叶子，部门不是 */
	public boolean isLeaf() {
		// A null name, or any name not starting with "2-", counts as a department.
		return name != null && name.startsWith("2-");
	}

	public List getChildren() {
		return children;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	/**
	 * Does not set the child's parent; setParent has to be called separately.
	 */
	public void addChild(EmailNode child) {
		children.add(child);
	}

	public void setParent(EmailNode parent) {
		this.parent = parent;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
