/*
 * Carries one workflow step as strings. SubmitBeforeParser fills nodeId, label, status,
 * operatorIds, operatorNames and affairKind for each candidate next step. FlowInfoParser fills
 * label, operatorNames, time, status and comment for each recorded step, so which fields a node
 * carries depends on the parser that built it. Any field can be null when the XML lacks its
 * element.
 */
package com.belsario.affairs.business.affairs.model;

/**
 * 流程环节：提交前查询给出的下一环节，或流转记录中的一步
 */
public class AffairFlowNode {
	private String nodeId = ""; // 环节id
	private String label = ""; // 环节名称
	private String status = ""; // 状态，"20" 为流转结束
	private String operatorIds = ""; // 办理人id，逗号分隔
	/**
	 * AffairsSuggestionPage shows the operatorNames of the first node exactly as stored, commas
	 * included.
	 */
	private String operatorNames = ""; // 办理人姓名，逗号分隔
	private String affairKind = ""; // 工作类别
	private String time = ""; // 办理时间
	private String comment = ""; // 办理意见

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOperatorIds() {
		return operatorIds;
	}

	public void setOperatorIds(String operatorIds) {
		this.operatorIds = operatorIds;
	}

	public String getOperatorNames() {
		return operatorNames;
	}

	public void setOperatorNames(String operatorNames) {
		this.operatorNames = operatorNames;
	}

	public String getAffairKind() {
		return affairKind;
	}

	public void setAffairKind(String affairKind) {
		this.affairKind = affairKind;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
