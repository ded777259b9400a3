package com.belsario.meeting.business.meeting.controller;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.entity.MeetingItem;
import com.belsario.meeting.business.meeting.entity.MeetingListData;
import com.belsario.meeting.business.meeting.service.MeetingDataCallback;
import com.belsario.meeting.business.meeting.service.impl.MeetingListRequest;
import com.belsario.meeting.business.meeting.view.MeetingPersonnelInvPage;

/**
 * Base of the meeting detail page: the meetings of the list that opened it ("MeetingArray", the
 * ids "idList", the chosen one at "pos"), previous and next through them, the next page of the
 * list (getMeetingList) when next goes past the meetings held, and the long text shortened until
 * it is shown in full.
 */
public abstract class MeetingDetailFun extends AppBaseActivity implements MeetingDataCallback {

	/** Characters of the content shown before "show detail". */
	private static final int SHORT_LENGTH = 60;
	/**
	 * Pages are asked for with this many meetings each, and the next page's number is taken from
	 * the count held (see reloadDetail).
	 */
	private static final int PAGE_SIZE = 16;

	/**
	 * Stays null until meetings() first reads it from the Intent.
	 */
	private MeetingListData meetings = null;
	private int index = 0;
	/** The meeting asked for while a page of the list is requested. */
	private int requestedIndex = 0;
	/**
	 * True while a page request is out. Previous, next and reloadDetail do nothing until the reply
	 * or error clears it.
	 */
	private boolean loading = false;
	/** 1: the content shortened; 2: in full. */
	private int detailMode = 1;

	public MeetingDetailFun() {
		super();
		this.addView(this);
	}

	public abstract void refreshNavigation();

	public abstract void setShowHideVisible(boolean flag);

	public abstract void showDetail();

	public abstract void onDetailReset();

	public abstract void showLoading();

	public abstract void hideLoading();

	public abstract void showLoadError();

	/** Reads the meetings from the Intent once; the chosen one is found by its id. */
	private MeetingListData meetings() {
		// Runs once. Later calls return the same list, with appended pages.
		if (meetings == null) {
			Intent intent = getIntent();
			meetings = (MeetingListData) intent.getSerializableExtra("MeetingArray");
			// A missing extra leaves an empty list, so callers see zero meetings instead of null.
			if (meetings == null) {
				meetings = new MeetingListData();
			}
			String[] ids = intent.getStringArrayExtra("idList");
			// "pos" indexes idList, not the meetings. It is moved to the meeting with the same id.
			// If no id matches, or ids is absent, pos is used as the index as it stands.
			index = intent.getIntExtra("pos", 0);
			if (ids != null && index >= 0 && index < ids.length) {
				for (int i = 0; i < meetings.getDataCount(); i++) {
					if (ids[index].equals(current(i).getId())) {
						index = i;
						break;
					}
				}
			}
		}
		return meetings;
	}

	private MeetingItem current(int i) {
		return (MeetingItem) meetings.getMeetingList().get(i);
	}

	private MeetingItem current() {
		// Out of range gives a fresh MeetingItem, whose fields are all "" and whose personnel is
		// empty.
		return index >= 0 && index < meetings().getDataCount() ? current(index) : new MeetingItem();
	}

	/** The number of meetings of the list, on the server as far as known. */
	private int count() {
		// Never less than the meetings held. With a total of 0 and 20 held, this is 20.
		return Math.max(meetings().getTotal(), meetings().getDataCount());
	}

	/**
	 * Shows the meeting offset places from the current one (0: the current one), asking for the
	 * list's next page when it lies beyond the meetings held.
	 */
	public void loadMeeting(int offset) {
		int target = index + offset;
		// Only offset 0 on an empty list is an error. Any other offset falls through to a page
		// request.
		if (meetings().getDataCount() == 0 && offset == 0) {
			showLoadError();
			return;
		}
		if (target < meetings().getDataCount()) {
			index = target;
			hideLoading();
			// The reset comes before showDetail so the new meeting is drawn from a cleared page.
			onDetailReset();
			showDetail();
			// The show/hide button appears only for content longer than SHORT_LENGTH.
			setShowHideVisible(current().getContent().length() > SHORT_LENGTH);
			refreshNavigation();
		} else {
			// Kept so that onMeetingListLoaded can move to this meeting once the page is appended.
			requestedIndex = target;
			reloadDetail();
		}
	}

	/** Asks again for the page of the list that holds the meeting asked for. */
	public void reloadDetail() {
		// A call while a request is out is dropped. requestedIndex has already been set, so the
		// pending reply goes to the latest target.
		if (!loading) {
			loading = true;
			showLoading();
			// With 32 meetings held, this asks for page 3 (32 / 16 + 1).
			new MeetingListRequest(this, meetings().getMeetingType(), meetings().getDataCount() / PAGE_SIZE + 1,
					PAGE_SIZE, this, ServerConfig.getServerUrl(this)
							+ "/zfmobile_port/webservice/oa/EmailInformationXMLService", false);
		}
	}

	@Override
	public void onMeetingListLoaded(MeetingListData data, int page) {
		// Cleared first, so navigation works again even when the reply is rejected below.
		loading = false;
		// Rejected when the reply is null, of another type, or still short of the target. For
		// example, 16 held, 16 received and meeting 40 asked for.
		if (data == null || data.getMeetingType() != meetings().getMeetingType()
				|| requestedIndex >= meetings().getDataCount() + data.getDataCount()) {
			showLoadError();
			return;
		}
		meetings().append(data);
		// The offset is taken from the current index, so loadMeeting lands on requestedIndex.
		loadMeeting(requestedIndex - index);
	}

	@Override
	public void onMeetingListError(String message, int page) {
		loading = false;
		showLoadError();
	}

	public void showPrevious() {
		if (!loading && !isFirstMeeting()) {
			loadMeeting(-1);
		}
	}

	public void showNext() {
		if (!loading && !isLastMeeting()) {
			loadMeeting(1);
		}
	}

	public boolean isFirstMeeting() {
		return index <= 0;
	}

	public boolean isLastMeeting() {
		// Uses count(), which includes the server's total. Next therefore stays enabled past the
		// meetings held.
		return index >= count() - 1;
	}

	/** "3/20": the meeting's place in the list and the list's size. */
	public String getCountText() {
		// Index 2 of 20 gives "3/20".
		return (index + 1) + "/" + count();
	}

	public String getMeetingTitle() {
		return current().getTitle();
	}

	/**
	 * The sender, and the number of invited people when there are any; the sender view then opens
	 * the list of them.
	 */
	public String getSenderText(View senderView) {
		// Final so the click listener below can capture it.
		final String[] personnel = current().getPersonnel();
		if (personnel.length == 0) {
			// Clears a listener set for an earlier meeting on the same view.
			senderView.setOnClickListener(null);
			return current().getSender();
		}
		senderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeetingDetailFun.this, MeetingPersonnelInvPage.class);
				intent.putExtra("PersonnelInvs", personnel);
				startActivity(intent);
			}
		});
		return current().getSender() + "  " + getString(R.string.str_tv_meeting_personnel) + "(" + personnel.length + ")";
	}

	public String getMeetingDate() {
		return getString(R.string.str_tv_meeting_date) + current().getStartTime();
	}

	public String getMeetingPlace() {
		return getString(R.string.str_tv_meeting_place) + current().getPlace();
	}

	/** The content, shortened to SHORT_LENGTH characters until it is shown in full. */
	public String getMeetingContent() {
		String content = current().getContent();
		// Exactly 60 characters are shown unchanged. With 61, the first 60 are shown followed by
		// "…".
		if (detailMode == 1 && content.length() > SHORT_LENGTH) {
			return content.substring(0, SHORT_LENGTH) + "…";
		}
		return content;
	}

	public void setDetailMode(int mode) {
		this.detailMode = mode;
	}

	/** Shows the content in full or shortened again, with the button's word to match. */
	public void switchDetailContent() {
		// Any mode other than 1, for example one set by setDetailMode, becomes 1.
		detailMode = detailMode == 1 ? 2 : 1;
		((TextView) findViewById(R.id.tv_showorhide)).setText(
				getString(detailMode == 1 ? R.string.str_btn_showdetail : R.string.str_btn_hide));
		showDetail();
	}
}
