/*
 * Immutable name and amount pair; either is null when OtherAmountParser finds no matching child.
 */
package com.belsario.salary.adapter;

/** 其他收入中的一项：名称与金额 */
public class SalaryItem {
	private final String name;
	private final String amount;

	public SalaryItem(String name, String amount) {
		this.name = name;
		this.amount = amount;
	}

	public String getName() {
		return name;
	}

	public String getAmount() {
		return amount;
	}
}
