/*
 * Exercises the page where an approver writes a comment, picks the next step and operator, and
 * then submits or sends the affair back. open builds the page from an intent carrying the affair
 * id plus the zid, tableName, ftzd, ftfs and subType extras; subType "1" leads to a submit and "2"
 * to a send-back. Every path checked ends with a toast and the list page being started, which
 * expectBackAtTheList verifies. The parameters TestSupport.server recorded show what was sent.
 */
package com.belsario.affairs.business.affairs.view;

import static com.belsario.notice.NoticeTestSupport.settle;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.affairs.R;
import com.belsario.notice.NoticeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * AffairsSuggestionPage with AffairOperatorListPage: common phrases, the next step and operator,
 * then submit or send back, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AffairsSuggestionPageTest {
	private AffairsSuggestionPage page;

	@Before
	public void setUp() throws Exception {
		NoticeTestSupport.logIn(TestSupport.start());
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private void open(String id, String subType) throws Exception {
		page = Robolectric.buildActivity(AffairsSuggestionPage.class, AffairsDetailPageTest.intent(AffairsSuggestionPage.class,
				id, "zid", "z", "tableName", "tb", "ftzd", "", "ftfs", "", "subType", subType)).setup().get();
		// Lets the page's start-up work run before a test reads its views.
		settle();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Both success and the refusal of a missing operator end this way: first the named toast, then
	 * the list page as the next started activity.
	 */
	private void expectBackAtTheList(String toast) throws Exception {
		assertTrue(waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(AffairsListPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCommonPhraseGoesToTheSoleNextOperator() throws Exception {
		open("A02", "1");
		// A02 has a single next operator, so the page fills the operator in by itself without the
		// operator list being opened.
		assertTrue(waitUntil(() -> "Qian Hong".equals(text(R.id.tv_operator))));
		page.findViewById(R.id.rl_suggestionChoose).performClick();
		// Item 0 of the common-phrase dialog fills the comment field with "Agreed".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Agreed", text(R.id.et_suggestion));
		page.findViewById(R.id.bt_affairs_submit).performClick();
		expectBackAtTheList(page.getString(R.string.msg_affairs_suggestion_send_succes));
		// The request carries that sole operator's id as nextuser and the chosen phrase as
		// comment.
		assertEquals("U301", TestSupport.server.lastParams.get("nextuser"));
		assertEquals("Agreed", TestSupport.server.lastParams.get("comment"));
	}

	@Test
	public void theOperatorChosenOnTheOperatorListIsSentTo() throws Exception {
		open("A01", "1");
		// For A01 the next-step row appears with its step chosen. That step has two candidate
		// operators, passed to the operator list as one comma-joined yhms extra.
		assertTrue(waitUntil(() -> page.findViewById(R.id.rl_lx).getVisibility() == View.VISIBLE));
		assertEquals("Dean approval", text(R.id.tv_lxChoose));

		page.findViewById(R.id.rl_suggestionOperator).performClick();
		Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("Zhao Lei,Sun Li", request.getStringExtra("yhms"));
		// The operator list is built from the exact intent the page sent. Its result is then
		// delivered back with receiveResult, as the framework would on return.
		AffairOperatorListPage operators = Robolectric.buildActivity(AffairOperatorListPage.class, request).setup().get();
		ListView list = (ListView) operators.findViewById(R.id.lv_affair_operatorlist);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 picks the second operator, whose step id N2 and user U202 appear in the
		// submit request below.
		list.performItemClick(null, 1, 1);
		shadowOf(page).receiveResult(request, shadowOf(operators).getResultCode(), shadowOf(operators).getResultIntent());
		assertEquals("Sun Li", text(R.id.tv_operator));

		((EditText) page.findViewById(R.id.et_suggestion)).setText("Please approve");
		page.findViewById(R.id.bt_affairs_submit).performClick();
		expectBackAtTheList(page.getString(R.string.msg_affairs_suggestion_send_succes));
		assertEquals("N2", TestSupport.server.lastParams.get("nextid"));
		assertEquals("U202", TestSupport.server.lastParams.get("nextuser"));
	}

	@Test
	public void noOperatorChosenIsRefusedAndSendingBackSucceeds() throws Exception {
		open("A01", "1");
		assertTrue(waitUntil(() -> page.findViewById(R.id.rl_lx).getVisibility() == View.VISIBLE));
		// Submitting A01 with no operator chosen is refused with a toast, yet the page still
		// returns to the list.
		page.findViewById(R.id.bt_affairs_submit).performClick();
		expectBackAtTheList("Choose the next operator");

		open("A02", "2");
		// With subType "2" the page becomes a send-back: the title, the success message and the
		// operation, getdoBackFlow, all change.
		assertEquals(page.getString(R.string.str_tv_affairs_back), text(R.id.tv_affairs_submit_title));
		page.findViewById(R.id.bt_affairs_submit).performClick();
		expectBackAtTheList(page.getString(R.string.msg_affairs_suggestion_back_succes));
		assertEquals("getdoBackFlow", TestSupport.server.lastOperation);
	}
}
