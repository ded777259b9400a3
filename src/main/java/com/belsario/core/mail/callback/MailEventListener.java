/*
 * Each caller-facing method forwards to a hook by default, and both hooks do nothing, so an
 * implementer overrides just one pair.
 */
package com.belsario.core.mail.callback;

import com.belsario.core.mail.model.MailResponse;

/**
 * 新邮件检查回调
 * <p>检查方调用 getNewMailResponse / getNewMail；页面（AppBaseActivity）覆盖这两个方法，
 * 后台服务（NewEmailService）覆盖 onMailChecked / onMailError</p>
 */
public interface MailEventListener {

	/** 检查失败，参数为提示信息 */
	default void getNewMail(String newMail) {
		onMailError(newMail);
	}

	/** 检查完成，返回未读数 */
	default void getNewMailResponse(MailResponse mailResponse) {
		onMailChecked(mailResponse);
	}

	/**
	 * Empty by default, so an unhandled result is dropped silently.
	 */
	default void onMailChecked(MailResponse response) {
	}

	default void onMailError(String errorMsg) {
	}
}
