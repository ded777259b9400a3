/*
 * Adds nothing to EmailListAdapter2: the given roots are flattened into rows and shown and toggled
 * in the same way.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;

import com.belsario.email.business.email.callback.SelectionListener;

import java.util.List;

/**
 * 搜索结果的收件人树：与收件人列表同样显示与勾选，自结果的各根节点展开
 */
public class EmailTreeAdapter extends EmailListAdapter2 {

	public EmailTreeAdapter(Context context, List roots, SelectionListener listener) {
		super(context, roots, listener);
	}
}
