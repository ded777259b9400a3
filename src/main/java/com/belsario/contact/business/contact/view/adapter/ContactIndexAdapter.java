/*
 * Sorts contacts by pinyin when built and shows each row's name, with a letter header above the
 * first row of each group. Sort keys and contacts are kept in two parallel lists, so each index
 * refers to the same contact in both.
 */
package com.belsario.contact.business.contact.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.contact.R;
import com.belsario.contact.business.contact.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表：联系人按拼音排序，每个首字母的第一行上方显示该字母；拼音不以字母开头的归入 "#"，排在最后
 */
public class ContactIndexAdapter extends BaseAdapter {

	private final Context context;
	private final List contacts = new ArrayList();
	private final List<String> sortKeys = new ArrayList<String>();

	public ContactIndexAdapter(Context context, List contactList) {
		this.context = context;
		// All keys are computed first; the second loop then inserts key and contact at the same
		// index.
		List<String> keys = new ArrayList<String>();
		for (Object o : contactList)
			keys.add(sortKey((ContactInfo) o));
		// 按排序键插入，键相同的保持原顺序
		for (int i = 0; i < contactList.size(); i++) {
			int at = sortKeys.size();
			// Walks left past every larger key only, so an equal key stays after the earlier one
			// and the sort is stable; n contacts take up to n²/2 comparisons.
			while (at > 0 && compare(sortKeys.get(at - 1), keys.get(i)) > 0)
				at--;
			sortKeys.add(at, keys.get(i));
			contacts.add(at, contactList.get(i));
		}
	}

	/** The upper-case pinyin, or "#" and the pinyin when it does not start with a letter A–Z. */
	static String sortKey(ContactInfo contact) {
		String pinyin = contact.getPinyin() == null ? "" : contact.getPinyin().trim().toUpperCase();
		// "zhang" gives "ZHANG", "123" gives "#123", and a null or blank pinyin gives "#".
		return pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z' ? pinyin : "#" + pinyin;
	}

	private static int compare(String a, String b) {
		boolean hashA = a.startsWith("#"), hashB = b.startsWith("#");
		// Any key starting with "#" ranks after all letter keys; two keys of the same kind compare
		// as plain strings.
		return hashA != hashB ? (hashA ? 1 : -1) : a.compareTo(b);
	}

	/** The sort key of each row, in the order of the rows. */
	public List<String> getSortKeys() {
		// Returns the live internal list, so a caller that changes it changes the headers the rows
		// show.
		return sortKeys;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_contact, null);
		String letter = sortKeys.get(position).substring(0, 1);
		// A header shows when the previous key starts with another letter: after "LI", "LIU" hides
		// its header and "MA" shows "M".
		boolean first = position == 0 || !sortKeys.get(position - 1).startsWith(letter);
		convertView.findViewById(R.id.ll_contact_index).setVisibility(first ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.tv_index)).setText(letter);
		ContactInfo contact = (ContactInfo) contacts.get(position);
		((TextView) convertView.findViewById(R.id.tv_contect_index)).setText(contact.getName());
		return convertView;
	}
}
