/*
 * Plain record of one card transaction, filled by ConsumeParser and displayed by OneCardAdapter.
 * Every field defaults to the empty string. The adapter depends on that default, because an empty
 * balance before or after makes a row count as spending rather than a recharge. Serial number and
 * type have setters but no getters, so outside this class they appear only through toString.
 */
package com.belsario.onecard.model;

public class OneCardConsumeInfo {
	private String serialNo = ""; // 消费流水号
	private String amount = ""; // 消费，充值金额
	private String balanceAfter = ""; // 之后的金额余额。
	private String balanceBefore = ""; // 消费前的金额余额。
	private String location = ""; // 消费地点
	private String type = ""; // 消费类型 。
	private String transTime = ""; // 消费时间 。

	public String getAmount() {
		return amount;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getBalanceAfter() {
		return balanceAfter;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBalanceBefore() {
		return balanceBefore;
	}

	public void setBalanceAfter(String balanceAfter) {
		this.balanceAfter = balanceAfter;
	}

	public String getLocation() {
		return location;
	}

	public void setBalanceBefore(String balanceBefore) {
		this.balanceBefore = balanceBefore;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	@Override
	public String toString() {
		return "OneCardConsumeInfo [amount=" + amount + ", aftbala="
				+ balanceAfter + ", befbala=" + balanceBefore + ", positon="
				+ location + ", type=" + type + ", transtime=" + transTime
				+ "]";
	}

}
