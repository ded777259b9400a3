/*
 * NetFeeParser writes these fields and NetFeeActivity reads them; entry i of names pairs with
 * entry i of values.
 */
package com.belsario.netfee.model;

import java.util.ArrayList;
import java.util.List;

/** 网费账户：各项的名称与值（同序），以及网费系统网页的地址 */
public class NetFeeInfo {
	public String url = "";
	public List names = new ArrayList();
	public List values = new ArrayList();
}
