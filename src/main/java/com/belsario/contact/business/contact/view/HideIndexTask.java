/*
 * Runnable that hides the list page's letter overlay; LetterSelectListener posts it one second
 * after each letter jump.
 */
package com.belsario.contact.business.contact.view;

import android.view.View;

class HideIndexTask implements Runnable {
	
	final ContactListPage page;

	HideIndexTask(ContactListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.coverIndexText.setVisibility(View.GONE);
	}

}
