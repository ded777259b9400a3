/*
 * Exercises EmailEditPage as both reader and composer against the test portal server, whose last
 * operation and parameters are read back for assertions. open() always builds the activity from an
 * intent the caller supplies, and its extras decide the mode: "eid" reads a mail, "email" starts a
 * new one, and "id" with "mail" opens a draft. Helpers read text views, type into edit fields,
 * flatten a recipient list into "label;" pairs, and press send expecting a toast. The tests cover
 * reply-all with quoting and its result passed back, send-time checks and the draft prompt on
 * leaving, editing and sending a draft, and failed loads and sends.
 */
package com.belsario.email.business.email.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.email.R;
import com.belsario.email.business.email.entity.EmailData;
import com.belsario.notice.NoticeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** EmailEditPage: reading a mail and answering it, writing a new mail, editing a draft, leaving unsaved. */
@RunWith(RobolectricTestRunner.class)
public class EmailEditPageTest {

	/**
	 * Replaced on every open(); a test that opens twice keeps the earlier page in a local when it
	 * still needs it.
	 */
	private EmailEditPage page;

	@Before
	public void setUp() throws Exception {
		NoticeTestSupport.logIn(TestSupport.start());
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/**
	 * Setting the class here lets an intent captured from another page, such as the reply, be
	 * rebuilt as an EmailEditPage.
	 */
	private EmailEditPage open(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), EmailEditPage.class);
		return page = Robolectric.buildActivity(EmailEditPage.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private void type(int id, String value) {
		((EditText) page.findViewById(id)).setText(value);
	}

	/**
	 * Each recipient is a child TextView whose label already ends in " ×", so two recipients join
	 * as "Zhou Min ×;Wang Fang ×;".
	 */
	private String recipients(int id) {
		ViewGroup list = (ViewGroup) page.findViewById(id);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			sb.append(((TextView) list.getChildAt(i)).getText()).append(';');
		return sb.toString();
	}

	/**
	 * Presses send and compares the latest toast with the given string resource; used for the
	 * checks that stop a send before any request.
	 */
	private void sendExpecting(int message) {
		page.findViewById(R.id.b_emaileditsend).performClick();
		assertEquals(page.getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readsAMailAndRepliesWithTheQuote() throws Exception {
		open(new Intent().putExtra("eid", "m-03"));
		assertTrue(waitUntil(() -> "Library hours".equals(text(R.id.tv_detail_theme))));
		assertEquals("Zhou Min", text(R.id.tv_detail_sender));
		assertEquals("Wang Fang", text(R.id.tv_detail_receiver));
		assertEquals("Chen Jie", text(R.id.tv_detail_cc));
		assertEquals("Please see the note on library hours.", text(R.id.tv_detail_content));

		// Reply-all starts its page for a result, so the reply intent comes from the next
		// started-for-result record and is then opened as a new page.
		page.findViewById(R.id.btn_replyAll).performClick();
		Intent reply = shadowOf(page).getNextStartedActivityForResult().intent;
		// Kept so that the reply's result can be handed back to the reading page at the end.
		EmailEditPage reading = page;
		open(reply);
		assertEquals("RE:Library hours", text(R.id.et_emailtitle));
		assertEquals("Zhou Min ×;Wang Fang ×;", recipients(R.id.ll_emailedit_inner_recipients));
		assertEquals("Chen Jie ×;", recipients(R.id.ll_emailedit_copyto));
		assertTrue(text(R.id.tv_edit_detail_content).startsWith("------原始邮件------"));
		// the sender's own address leaves the receivers
		((ViewGroup) page.findViewById(R.id.ll_emailedit_inner_recipients)).getChildAt(1).performClick();
		type(R.id.et_emailcontent, "Noted");
		page.findViewById(R.id.b_emaileditsend).performClick();
		assertTrue(waitUntil(() -> page.isFinishing()));
		// After one chip is removed, only one receiver code goes out; this reply path sends type
		// "2", and the draft path below sends "4".
		assertEquals("2-T1002", TestSupport.server.lastParams.get("sjrdm"));
		assertEquals("2", TestSupport.server.lastParams.get("type"));
		// The new text comes first, then a <br/> joins it to the quoted original.
		assertTrue(TestSupport.server.lastParams.get("content").startsWith("Noted<br/>------原始邮件------"));
		assertEquals(page.getString(R.string.msg_email_send_succes), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		// Handing the reply's OK result to the reading page makes that page finish with RESULT_OK
		// as well.
		shadowOf(reading).receiveResult(reply, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(reading).getResultCode());
	}

	@Test
	public void aNewMailIsCheckedAndLeftAsADraft() throws Exception {
		open(new Intent().putExtra("email", new EmailData()));
		// The checks fail in order: no receiver first, then no title once receivers are added,
		// then a title that is too long.
		sendExpecting(R.string.msg_add_email_receiver);
		page.findViewById(R.id.b_emailrecipientsadd).performClick();
		Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(EmailReceiverListPage.class.getName(), picker.getComponent().getClassName());
		shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent()
				.putExtra("idList", new String[] { "2-T1003", "1-D03" }).putExtra("nameList", new String[] { "Chen Jie", "Library" }));
		assertEquals("Chen Jie ×;Library ×;", recipients(R.id.ll_emailedit_inner_recipients));
		sendExpecting(R.string.msg_write_email_theme);
		// 101 characters trips the too-long title check.
		type(R.id.et_emailtitle, "x".repeat(101));
		sendExpecting(R.string.msg_email_theme_long);

		// leaving with something written asks, and confirming saves a draft
		type(R.id.et_emailtitle, "");
		// With the title empty and content written, confirming the exit dialog saves a draft with
		// the placeholder title, and the receiver codes are joined by a comma.
		type(R.id.et_emailcontent, "Agenda to follow");
		page.findViewById(R.id.b_emaileditcancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(com.belsario.core.R.id.bt_exit_dialog_ok).performClick();
		assertTrue(waitUntil(() -> page.isFinishing()));
		assertEquals("saveToDraft", TestSupport.server.lastOperation);
		assertEquals("(无主题)", TestSupport.server.lastParams.get("title"));
		assertEquals("2-T1003,1-D03", TestSupport.server.lastParams.get("sjrdm"));
		assertEquals(page.getString(R.string.msg_email_save_succes), ShadowToast.getTextOfLatestToast());
	}

	/** A draft opened as the list opens it: its id, and its row to show until the draft is loaded. */
	private void openDraft(String id) {
		// Only the id and subject are set, as the list hands them over; the body and receivers
		// come from the server's draft load.
		EmailData row = new EmailData();
		row.setId(id);
		row.setSubject("Draft agenda");
		open(new Intent().putExtra("id", id).putExtra("mail", row));
	}

	@Test
	public void aDraftIsEditedAndSent() throws Exception {
		openDraft("d-01");
		// The draft body arrives asynchronously, so the test waits for it before checking the
		// other fields.
		assertTrue(waitUntil(() -> "First item: budget.".equals(text(R.id.et_emailcontent))));
		assertEquals("Draft agenda", text(R.id.et_emailtitle));
		assertEquals("Zhou Min ×;", recipients(R.id.ll_emailedit_inner_recipients));
		// unchanged: leaving asks nothing
		page.findViewById(R.id.b_emaileditcancel).performClick();
		// Checked at once with no wait, since leaving an unchanged draft shows no dialog and sends
		// no request.
		assertTrue(page.isFinishing());

		openDraft("d-01");
		assertTrue(waitUntil(() -> "First item: budget.".equals(text(R.id.et_emailcontent))));
		type(R.id.et_emailcontent, "First item: budget. Second: rooms.");
		page.findViewById(R.id.b_emaileditsend).performClick();
		assertTrue(waitUntil(() -> page.isFinishing()));
		assertEquals("4", TestSupport.server.lastParams.get("type"));
		// A draft send carries the draft's own id as yjid.
		assertEquals("d-01", TestSupport.server.lastParams.get("yjid"));
	}

	@Test
	public void anUnknownMailOrAFailedSendIsReported() throws Exception {
		// For an unknown mail id, the server's error text is shown as a toast, and the loading
		// panel keeps the error text.
		open(new Intent().putExtra("eid", "m-99"));
		assertTrue(waitUntil(() -> "no such mail".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(page.getString(R.string.str_tv_get_data_err_text), text(R.id.tv_page_inner_loading_text));

		open(new Intent().putExtra("email", new EmailData()));
		page.findViewById(R.id.b_emailrecipientsadd).performClick();
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
				.putExtra("idList", new String[] { "1-D99" }).putExtra("nameList", new String[] { "Nowhere" }));
		type(R.id.et_emailtitle, "Hello");
		// The server refuses the unknown department code; its message is shown and the page stays
		// open so it can be corrected.
		page.findViewById(R.id.b_emaileditsend).performClick();
		assertTrue(waitUntil(() -> "no such department: 1-D99".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(page.isFinishing());

		// a draft that can't be loaded: leaving asks nothing
		openDraft("d-99");
		// Waits until the failed draft load has hidden the loading panel; leaving afterwards needs
		// no confirm.
		assertTrue(waitUntil(() -> page.findViewById(R.id.ll_page_inner_loading).getVisibility() == View.GONE));
		page.findViewById(R.id.b_emaileditcancel).performClick();
		assertTrue(page.isFinishing());
	}
}
