/*
 * Base activity whose getBalance reads the OneCardBalance from its launching intent's
 * "OneCardBalance" extra each time it is called.
 */
package com.belsario.onecard.controller;

import com.belsario.AppBaseActivity;
import com.belsario.onecard.model.OneCardBalance;

public abstract class OneCardInformationFun extends AppBaseActivity {
	private OneCardBalance balance = null;
	public OneCardBalance getBalance() {
		balance = (OneCardBalance) getIntent().getSerializableExtra("OneCardBalance");//获取数据
		return balance;
	}
}
