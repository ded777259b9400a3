/*
 * Scrolls the list page to the first contact whose sort key starts with the touched letter. It
 * shows the letter overlay, and on a match replaces any pending HideIndexTask with one that runs a
 * second later.
 */
package com.belsario.contact.business.contact.view;

import android.view.View;

class LetterSelectListener implements OnTouchingLetterChangedListener{
	
	final ContactListPage page;
	
	LetterSelectListener(ContactListPage page) {
		this.page = page;
	}

	@Override
	public void onLetterSelected(String str) {
		// 根据选中的字母定位联系人列表
		page.coverIndexText.setVisibility(View.VISIBLE);
		for (int i = 0; i < page.adapter.getCount(); i++) {
			String c = page.adapter.getSortKeys().get(i).substring(0, 1);
			// Compares with the upper-cased letter, so only sort keys whose first character is
			// already upper case can match.
			if (c.equals(str.toUpperCase())) {
				page.contactListView.setSelection(i);
				page.handler.removeCallbacks(page.hideIndexTask);
				page.handler.postDelayed(page.hideIndexTask, 1000);
				break;
			}
		}
	}

	
}
