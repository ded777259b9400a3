/*
 * Binds a list of EmailData to rows showing sender, subject, time and an unread mark, and uses
 * positions as item ids. Subclasses append to the protected items list and reuse getView,
 * adjusting the row it returns.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belsario.email.R;
import com.belsario.email.business.email.entity.EmailData;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件列表适配器：每行显示发件人、主题和时间，未读邮件标出；切换邮箱时先以空列表显示
 */
public class EmailListAdapter extends BaseAdapter {

	protected Context context;
	protected List items = new ArrayList();

	public EmailListAdapter(Context context) {
		this.context = context;
	}

	public EmailData getMail(int position) {
		// The items list must hold only EmailData, or this cast throws.
		return (EmailData) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is rebound in full below, so nothing from the mail it showed before is
		// left.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.email_adapter_emaillist, null);
		EmailData mail = getMail(position);
		((TextView) convertView.findViewById(R.id.tv_sender)).setText(mail.getSenderName());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(mail.getSubject());
		((TextView) convertView.findViewById(R.id.tv_dateAndTime)).setText(mail.getTime());
		// INVISIBLE rather than GONE keeps the mark's space in the row for read mails.
		convertView.findViewById(R.id.iv_isRead).setVisibility(mail.isRead() ? View.INVISIBLE : View.VISIBLE);
		((CheckBox) convertView.findViewById(R.id.cb_email_item)).setVisibility(View.GONE);
		return convertView;
	}
}
