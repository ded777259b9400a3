/*
 * Reads the string array "PersonnelInvs" from the launching intent's extras into a vector, adds
 * each name to a new PersonnelInvAdapter and hands that adapter to the subclass through
 * showPersonnelView.
 */
package com.belsario.meeting.business.meeting.controller;

import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.meeting.business.meeting.view.adapter.PersonnelInvAdapter;

import java.util.Vector;

public abstract class MeetingPersonnleInvFun extends AppBaseActivity {

	private Vector personnelInvs = null;
	
	public MeetingPersonnleInvFun() {
		super();
		this.addView(this);
	}
	
	public void loadPersonnelInvs() {
		// If the intent has no extras, personnelInvs keeps its previous value.
		Bundle bundle = this.getIntent().getExtras();
		if(null != bundle) {
			personnelInvs = new Vector();
			String[] temp = bundle.getStringArray("PersonnelInvs");
			
			for(int i = 0; i < temp.length; i++) {
				personnelInvs.add(temp[i]);
			}
		}
	}

	public abstract void showPersonnelView(PersonnelInvAdapter mPersonnelInvAdapter);
	
	public void loadPersonnelView() {
		this.loadPersonnelInvs();

		PersonnelInvAdapter mPersonnelInvAdapter = new PersonnelInvAdapter(this);
		// Count divided by 3, rounded up: 7 names give 2, then 3.
		int pageSize = personnelInvs.size()/3;
		if(personnelInvs.size()%3 != 0) {
			pageSize++;
		}
		
		for(int i = 0; i < personnelInvs.size(); i++) {
			mPersonnelInvAdapter.addPersonnel((String)(personnelInvs.get(i)));
		}
		
		this.showPersonnelView(mPersonnelInvAdapter);
		
	}
}
