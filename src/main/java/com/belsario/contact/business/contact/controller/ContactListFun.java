package com.belsario.contact.business.contact.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.belsario.AppBaseActivity;
import com.belsario.contact.business.contact.callback.ContactListCallback;
import com.belsario.contact.business.contact.callback.request.ContactListConn;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.contact.business.contact.view.ContactDetailPage;
import com.belsario.contact.business.contact.view.adapter.ContactIndexAdapter;
import com.belsario.contact.data.manager.ContactManager;
import com.belsario.contact.storage.ContactDatabase;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the contact list page: the contacts come from the in-memory cache, else from the local
 * table, else from the server (getAddressList), which are then saved to both caches before the
 * list is shown; search, opening a contact and cancelling a load on leaving.
 */
public abstract class ContactListFun extends AppBaseActivity implements ContactListCallback {

	/** False while contacts are being requested or saved; leaving then asks for confirmation. */
	protected boolean loadFinished = false;
	protected InputMethodManager imm = null;

	boolean cancelSave = false;
	boolean dataSaved = false;
	boolean isSaving = false;
	Handler saveHandler = new ContactListHandler(this);

	private ContactListConn listConn = null;

	public abstract void showError();

	public abstract void showContactList(ContactIndexAdapter adapter);

	public abstract void showEmpty();

	public abstract void showLoading();

	public abstract void hideLoading();

	public abstract void dismissDialog();

	public abstract void showIndex();

	/**
	 * Shows the cached contacts, or requests them when neither the memory nor the local table
	 * holds any.
	 */
	public void loadContacts() {
		// Taken before any branch, so search and the keyboard code can use it on every path.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The local table is only read when the memory cache is empty, and only replaces it when
		// it holds rows.
		if (ContactManager.getInstance().getContacts().size() == 0) {
			List saved = ContactDatabase.getInstance(this).getAllContacts();
			if (saved.size() > 0) {
				ContactManager.getInstance().setContacts(saved);
			}
		}
		if (ContactManager.getInstance().getContacts().size() > 0) {
			refreshContactList();
		} else {
			// Reached only when both the memory cache and the local table are empty.
			reloadContacts();
		}
	}

	/** Requests the contacts from the server. */
	public void reloadContacts() {
		// Stays false until onListLoaded, onError or cancelLoading sets it back.
		loadFinished = false;
		showLoading();
		listConn = new ContactListConn(this, this,
				ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
	}

	/** Drops the cached contacts and requests them again. */
	public void refreshContacts() {
		// This empties the list object held by ContactManager; adapters built earlier keep their
		// own copy.
		ContactManager.getInstance().getContacts().clear();
		reloadContacts();
	}

	@Override
	public void onListLoaded(List list) {
		// A null or empty reply caches and saves nothing, and shows the empty view.
		if (list == null || list.size() == 0) {
			loadFinished = true;
			dismissDialog();
			showEmpty();
			return;
		}
		ContactManager.getInstance().setContacts(list);
		// the save task empties the list it is given, and signals saveHandler when it is done
		isSaving = true;
		// The task gets a copy, so the list now held by ContactManager is not the one it empties.
		new ContactListSaveTask(this).execute(new ArrayList(list));
	}

	@Override
	public void onError(String errMsg) {
		loadFinished = true;
		dismissDialog();
		showError();
	}

	/** Shows the cached contacts grouped by the first letter of their pinyin. */
	void refreshContactList() {
		loadFinished = true;
		dismissDialog();
		showContactList(new ContactIndexAdapter(this, ContactManager.getInstance().getContacts()));
		hideLoading();
		showIndex();
	}

	/** The contacts whose name, pinyin, department or a number contains the text (any case). */
	public ContactIndexAdapter searchContacts(String text) {
		// A null text throws here. An empty key matches every contact, since every string contains
		// "".
		String key = text.trim().toLowerCase();
		List found = new ArrayList();
		for (Object o : ContactManager.getInstance().getContacts()) {
			ContactInfo c = (ContactInfo) o;
			// Fields are joined with spaces, so a key without a space cannot match across two
			// fields. A null field becomes the text "null".
			StringBuilder all = new StringBuilder().append(c.getName()).append(' ').append(c.getPinyin()).append(' ')
					.append(c.getPinyinInitials()).append(' ').append(c.getDepartment()).append(' ').append(c.getCornet());
			if (c.getMobiles() != null)
				for (String m : c.getMobiles())
					all.append(' ').append(m);
			if (all.toString().toLowerCase().contains(key))
				found.add(c);
		}
		return new ContactIndexAdapter(this, found);
	}

	/** Opens the detail page of the contact at that row. */
	public void onContactClick(int position, ContactIndexAdapter adapter) {
		ContactInfo contact = (ContactInfo) adapter.getItem(position);
		Intent intent = new Intent(this, ContactDetailPage.class);
		intent.putExtra("yhm", contact.getUserId());
		intent.putExtra("name", contact.getName());
		startActivity(intent);
	}

	/** Stops the request and the saving under way. */
	public void cancelLoading() {
		// Null until the first reloadContacts.
		if (listConn != null) {
			listConn.cancelTask();
		}
		// cancelSave is set only while a save runs; it is not reset here.
		if (isSaving) {
			cancelSave = true;
		}
		// Set even when nothing was running, so leaving no longer asks for confirmation.
		loadFinished = true;
	}


	/** Whether the text is one of the letters of the index bar (A–Z or #). */
	public boolean isIndexLetter(String key) {
		// Upper case only: "a" is false, and a null key throws.
		return key.length() == 1 && (key.charAt(0) >= 'A' && key.charAt(0) <= 'Z' || key.charAt(0) == '#');
	}
}
