/*
 * Background task that replaces the contact table with a downloaded list. It clears the table,
 * then inserts each ContactInfo with its mobiles joined into one string. It reports to the
 * activity through shared fields: cancelSave is polled before each row, dataSaved and saveHandler
 * signal completion after the last row, and isSaving is reset when the loop ends.
 */
package com.belsario.contact.business.contact.controller;

import android.os.AsyncTask;

import com.belsario.contact.storage.ContactDatabase;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.core.util.StringUtil2;

import java.util.List;

class ContactListSaveTask extends AsyncTask<List, String, String> {
	   final ContactListFun activity;

	   ContactListSaveTask(ContactListFun activity) {
		   this.activity = activity;
	   }
	
	   protected String saveLists(List...contactInfos) {
		   try {
			   // The table is cleared before any insert, so a cancel or failure midway leaves it
			   // holding only the rows written so far.
			   ContactDatabase.getInstance(activity).clearTable();
			   for(int i = 0; i<contactInfos[0].size(); i++){
			       // Cancellation is checked once per row and consumes the flag; returning here
			       // skips both the isSaving reset and the list clearing below.
			       if(activity.cancelSave){
			    	   activity.cancelSave=false;
			    	   return null;
			       }
			       if(null == contactInfos[0] || i >= contactInfos[0].size()){
			    	   break;
			       }
			       
			       /* 依次读取集合中的用户信息*/
			       String contactMobilePhone = "";
			       if(((ContactInfo)contactInfos[0].get(i)).getMobiles() != null){
						    for(int k=0;k<((ContactInfo)contactInfos[0].get(i)).getMobiles().length;k++){
					    	 if(!"".equals(((ContactInfo)contactInfos[0].get(i)).getMobiles()[k]) && ((ContactInfo)contactInfos[0].get(i)).getMobiles()[k]!=null){
					    		 // Non-empty mobiles are joined by "/", as getAllContacts splits them:
					    		 // {"138","139"} is stored as "138/139".
					    		 contactMobilePhone+=(contactMobilePhone.length() > 0 ? "/" : "") + ((ContactInfo)contactInfos[0].get(i)).getMobiles()[k];
					    	 }
				    	 } 
			       }
			       ContactDatabase.getInstance(activity).insertContact(StringUtil2.nullToEmpty(((ContactInfo)contactInfos[0].get(i)).getUserId()),
			        StringUtil2.nullToEmpty(((ContactInfo)contactInfos[0].get(i)).getName()),
			        StringUtil2.nullToEmpty(((ContactInfo)contactInfos[0].get(i)).getPinyin()),
			        contactMobilePhone,
			        StringUtil2.nullToEmpty(((ContactInfo)contactInfos[0].get(i)).getCornet()),
			        StringUtil2.nullToEmpty(((ContactInfo)contactInfos[0].get(i)).getDepartment()));
			       // Completion is signalled inside the loop after the last insert, so an empty
			       // list neither sets dataSaved nor sends the message.
			       if (i+1 == contactInfos[0].size()){
				       activity.dataSaved = true;
				       activity.saveHandler.sendEmptyMessage(0);
			       }
			   }
			   contactInfos[0].clear();
			   contactInfos[0] = null;
			   activity.isSaving = false;
			   return null;

		   } catch (Exception e) {
			   // On failure dataSaved and cancelSave are reset, while isSaving keeps its value.
			   e.printStackTrace();
			   activity.dataSaved = false;
			   activity.cancelSave = false;
		   }
		   return null;
	   }

	   @Override
	   protected String doInBackground(List... contactInfos) {
		    return saveLists(contactInfos);
	   }

}
