/*
 * Background task that writes the loaded contact's mobiles into the device address book. For each
 * mobile that containsPhone does not find, it inserts a new raw contact, a structured-name row
 * holding the display name and a mobile phone row, linked by the raw contact id. onPostExecute
 * then stores the status in the activity's saveStatus and posts it to the activity's handler in
 * arg1.
 */
package com.belsario.contact.business.contact.controller;

import android.content.ContentUris;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

class SaveContactTask extends AsyncTask<String, String, Void> {
	
	/**
	 * Reflects only the last number processed: 1 if it was inserted or already present, 0 if its
	 * insert threw; it stays 0 for an empty array.
	 */
	private int saveResult = 0;
	final ContactDetailFun detail;

	SaveContactTask(ContactDetailFun activity) {
		this.detail = activity;
	}

	protected Void saveToContacts(String... params) {
		// Each missing number gets its own raw contact, so two new mobiles produce two separate
		// device contacts with the same name.
		for(int i=0;i< detail.mobiles.length;i++){
			if(!detail.containsPhone(detail.getMobiles()[i])){
				try{
		            ContentValues values = new ContentValues();
		    		// The empty insert creates the raw contact whose id both data rows below must
		    		// reference.
		    		long rawContactId= ContentUris.parseId(detail.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values));
		    		values.clear();                                                                             

		    		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);                                   
		    		values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);  
		    		
		    		values.put(StructuredName.DISPLAY_NAME, detail.getName());
		    		detail.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);                             

		    		values.clear();                                                                            

		    		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);                                   
		    		values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);                           

		    		values.put(Phone.NUMBER, detail.getMobiles()[i]);
		    		values.put(Phone.TYPE, Phone.TYPE_MOBILE);                                                  
		    		
		    		detail.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);        
		    		saveResult=1;
		    		 
		    	}
		    	catch(Exception e){
		    		e.printStackTrace();
		    		saveResult=0;
		    	}
			}else{
				saveResult=1;
			}
		}
		
		
        
		return null;
	}

	protected void onSaveFinished(Void result) {
		super.onPostExecute(result);
		
		detail.saveStatus=saveResult;
		Message msg= new Message();
		msg.arg1=detail.saveStatus;
		detail.handler.sendMessage(msg);

	}

	@Override
	protected Void doInBackground(String... params) {
		return saveToContacts(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onSaveFinished(result);
	}

}
