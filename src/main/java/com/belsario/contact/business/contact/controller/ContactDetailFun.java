/*
 * Base activity that loads one contact's details, merges them into the shared contact list and can
 * save the contact's mobiles to the device address book. loadFromIntent reads the id stored under
 * "yhm", calls showLoading and then loadContact, which starts a ContactDetailConn with this
 * activity as its callback. onDetailLoaded or onError then clears the loading flag and calls the
 * subclass hooks. The loaded values are copied into fields that the getters expose and that
 * SaveContactTask reads. saveContact starts that task, whose status comes back through handler in
 * the message's arg1.
 */
package com.belsario.contact.business.contact.controller;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.belsario.AppBaseActivity;
import com.belsario.contact.data.manager.ContactManager;
import com.belsario.contact.storage.ContactDatabase;
import com.belsario.contact.business.contact.callback.ContactDetailCallback;
import com.belsario.contact.business.contact.callback.request.ContactDetailConn;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.StringUtil2;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactDetailFun
extends AppBaseActivity
implements ContactDetailCallback {
	
	private String name;
	/**
	 * Package-visible because SaveContactTask reads its length directly; it stays null until a
	 * detail has been loaded, so saveContact and getMobiles assume a finished load.
	 */
	String[] mobiles;
    private String pinyin;
    private String pinyinInitials;
    private String unitAddress;
    private String department;
    private String houseTel;
    private String otherTel;
    private String mailbox;
    private String unitTelExt;
    
    /**
     * Keeps requests from overlapping: loadContact ignores calls while this is true, and the
     * success, failure and no-network paths each reset it.
     */
    private boolean loading = false;
    
    /**
     * Status of the last save, written by SaveContactTask before it posts the message: 1 when the
     * last number was inserted or already present, 0 otherwise.
     */
    int saveStatus = 0;
    
    /**
	 * 更新界面视图
	 */
	public abstract void refreshView();
    
    @Override
    public void onDetailLoaded(ContactInfo info) {
        if (null != info) {
        	// If the in-memory list is empty but the database has rows, the list is refilled from
        	// the database first, so the loaded detail has an entry to merge into.
        	if( ContactManager.getInstance().getContacts().size() == 0 && ContactDatabase.getInstance(ContactDetailFun.this).getAllContacts().size() != 0){
    			ContactManager.getInstance().setContacts( ContactDatabase.getInstance(ContactDetailFun.this).getAllContacts());
    		}
    		// Matches entries on user id and copies the reply's fields into the shared entry; the
    		// fields below are then read back from that entry, so name comes from the list, not
    		// the reply. With no match, all fields keep their previous values.
    		for(int i=0;i< ContactManager.getInstance().getContacts().size();i++){
    			if( ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getUserId().equals(info.getUserId()))
    			{
    				    ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).setMobiles(info.getMobiles());
    				    ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).setCornet(info.getCornet());
    				    ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).setUnitTel(info.getUnitTel());
    				    ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).setDepartment(info.getDepartment());
    				    ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).setUnitAddress(info.getUnitAddress());
    				    ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).setHouseTel(info.getHouseTel());
    				    ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).setOtherTel(info.getOtherTel());
    				    ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).setMailbox(info.getMailbox());
    				    ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).setUnitTelExt(info.getUnitTelExt());
    				    
    				    name =  ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getName();
    				    mobiles =  ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getMobiles();
    				    // pinyin receives the unit phone and pinyinInitials the cornet; getPinyin,
    				    // getPinyinInitials and saveContact use these fields under those names.
    				    pinyin =  ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getUnitTel();
    				    pinyinInitials =  ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getCornet();
    				    department =  ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getDepartment();
    	                unitAddress =  ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getUnitAddress();
    	                houseTel =  ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getHouseTel();
    	                otherTel =  ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getOtherTel();
    	                unitTelExt =  ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getUnitTelExt();
    	                mailbox =  ((ContactInfo) ContactManager.getInstance().getContacts().get(i)).getMailbox();
    			}
    		}
        	
    		// the detail area is shown first, so that displayContact's no-details message and its
    		// enabling of the save button are what stays
    		refreshView();
    		displayContact();
            loading = false;
        }else {
            // A null detail takes the same failure path as onError.
            onLoadFailed();
            loading = false;
        }
    }
    
    /**
	 * 显示联系人详细信息
	 */
	public abstract void displayContact();
   /**
     * 通过联系人id获取联系人信息
     */
    public void loadContact(String userId) {
        // The flag is set before the network check, so the no-network branch must reset it itself
        // or later loads would be ignored.
        if(!loading) {
            loading = true;
          //判断网络连接
            if(isNet(this))
            {
                new ContactDetailConn(this, this, userId,ServerConfig.getServerUrl(this)+"/zfmobile_port/webservice/oa/EmailInformationXMLService");
            } else {
            	contextUtil.showToast(this,"网络无连接!");
            	onLoadFailed();
                loading = false;
            }
        }
    }
    
    /**
	 * 联系人详细信息加载失败时调用
	 */
	public abstract void onLoadFailed();
	
	/**
	 * Reads every device contact and collects all of their phone numbers, then reports whether one
	 * equals phoneNumber as an exact string, so the same number written with spaces or a country
	 * prefix counts as different. It runs one phone query per contact, so its cost grows with the
	 * address book; SaveContactTask calls it from its background thread.
	 */
	public boolean containsPhone(String phoneNumber){
    	boolean contain=false;
    	List phoneList=new ArrayList();
           String contactId;
          Cursor c1 = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
           while (c1.moveToNext()) {
             contactId = c1.getString(c1.getColumnIndex(ContactsContract.Contacts._ID));
             Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,Phone.CONTACT_ID+ "=" + contactId, null, null);
    			while (phones.moveToNext()) {
    				String phoneNumber2 = phones.getString(phones.getColumnIndex(Phone.NUMBER));
    				phoneList.add(phoneNumber2);
    			}
    			phones.close();
           }
           c1.close();
		// An empty address book falls through to false.
		if (phoneList.size() != 0){
    		for(int i=0;i<phoneList.size();i++){
    			if (phoneList.get(i).equals(phoneNumber)){
    				return true;
    			}
    		}
    	}
    	return contain;
    }
	
	 /**
	 * 开始加载联系人详细信息前调用
	 */
	public abstract void showLoading();
    
    @Override
    public void onError(String errMsg) {
        // errMsg is not used; failures reach the subclass only through onLoadFailed.
        onLoadFailed();
        loading = false;
    }
    
    /**
     * 通过intent获得联系人id值
     */
    public void loadFromIntent() {
    	
		Bundle bundle = this.getIntent().getExtras();
		// Without extras nothing happens: no loading indicator is shown and no request is sent.
		if (null != bundle) {
			showLoading();
			String userID = bundle.getString("yhm");
			// A missing "yhm" entry gives null, which is passed on as the request's user id.
			loadContact(userID);
		}
	}

    public void init() {
    	loadFromIntent();

    }
      
    
	/**
	 * These getters turn a null field into an empty string and trim it; getMobiles instead returns
	 * the array as it is, which may be null.
	 */
	public String getName() {
		return StringUtil2.nullToEmpty(name).trim();
	}
	
	public String[] getMobiles(){
		return mobiles;
	}
	
	public String getPinyin() {
		return StringUtil2.nullToEmpty(pinyin).trim();
	}

	public String getPinyinInitials() {
		return StringUtil2.nullToEmpty(pinyinInitials).trim();
	}
	
	public String getUnitAddress() {
		return StringUtil2.nullToEmpty(unitAddress).trim();
	}

	public String getDepartment() {
		return StringUtil2.nullToEmpty(department).trim();
	}

	public String getHouseTel() {
		return StringUtil2.nullToEmpty(houseTel).trim();
	}
	
	public String getOtherTel() {
		return StringUtil2.nullToEmpty(otherTel).trim();
	}

	public String getMailbox() {
		return StringUtil2.nullToEmpty(mailbox).trim();
	}

	public String getUnitTelExt() {
		return StringUtil2.nullToEmpty(unitTelExt).trim();
	}
	
	/**
	 * Receives SaveContactTask's result message, with the status in arg1; SaveResultHandler
	 * handles it.
	 */
	Handler handler = new SaveResultHandler(this);
	
	public void saveContact(){
		// Refuses to save when there are no mobiles and both pinyin fields are blank. A missing
		// mobile string parses as {""}, so length is 1 and this branch is not taken for it.
		if (mobiles.length == 0 && pinyin.trim().equals("") && pinyinInitials.trim().equals("")){
			contextUtil.showToast(this, "保存失败");
		}else{
			// The String argument is not read by the task.
			new SaveContactTask(this).execute(new String[] { "" });
		}
	}
	
}
