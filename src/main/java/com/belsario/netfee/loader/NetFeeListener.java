package com.belsario.netfee.loader;

import com.belsario.netfee.model.NetFeeInfo;

/** 加载网费账户的监听类 */
public interface NetFeeListener {
	/** 解析出的账户，可能没有任何一项 */
	void onLoaded(NetFeeInfo info);

	/** 请求失败或返回无法解析 */
	void onError(String message);
}
