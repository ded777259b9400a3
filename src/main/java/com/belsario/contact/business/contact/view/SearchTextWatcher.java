/*
 * Reacts to edits in the list page's search box. An empty query restores the full adapter and the
 * letter bar; any other query hides the bar and calls refreshList for search results. Every edit
 * hides the letter overlay and shows the clear button.
 */
package com.belsario.contact.business.contact.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	
	final ContactListPage page;
	
	SearchTextWatcher(ContactListPage page) {
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable edit) {
		page.coverIndexText.setVisibility(View.GONE);
		// 根据输入内容动态调整联系人列表
		if (edit.toString().equals("")) {
			page.titleIndexText.setVisibility(View.GONE);
			page.letterIndexView.setVisibility(View.VISIBLE);
			
			page.contactListView.setAdapter(page.adapter);
		} else {
			page.letterIndexView.setVisibility(View.GONE);
			
			page.refreshList();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 空方法
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit, including one that empties the box.
		page.deleteSearchButton.setVisibility(View.VISIBLE);
	}

}
