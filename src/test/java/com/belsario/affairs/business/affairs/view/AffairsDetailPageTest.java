/*
 * Drives AffairsDetailPage against the test portal server with a logged-in user. Each test opens
 * an affair by id and waits on the page's dataLoaded flag, since loading runs in the background.
 * It then clicks views and checks the next started intent or the latest toast. The ids A01, A02,
 * A03 and A99 select replies served by PortalServer, so the expected values follow its data.
 * tearDown stops the server only after pending requests finish, so one test's replies cannot reach
 * the next.
 */
package com.belsario.affairs.business.affairs.view;

import static com.belsario.notice.NoticeTestSupport.downloaded;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.affairs.R;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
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

/** AffairsDetailPage: an affair's form and attachments, then submit or send back, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AffairsDetailPageTest {
	private AffairsDetailPage page;

	@Before
	public void setUp() throws Exception {
		NoticeTestSupport.logIn(TestSupport.start());
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** Opens the detail of an affair as the list does, and waits for its form. */
	static Intent intent(Class<?> page, String id, String... extras) {
		// Extras come in key, value pairs, so ("AffairsTableName", "tb") adds one extra; an odd
		// count throws on the last key.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("AffairsID", id)
				.putExtra("AffairsTitle", "Title of " + id);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return intent;
	}

	private void open(String id) throws Exception {
		page = Robolectric.buildActivity(AffairsDetailPage.class, intent(AffairsDetailPage.class, id, "AffairsTableName", "tb")).setup().get();
	}

	private ViewGroup group(int id) {
		return (ViewGroup) page.findViewById(id);
	}

	private Intent started() throws Exception {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand back the intent it polled. The assert fails
		// if no activity starts before waitUntil gives up.
		assertTrue(waitUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null));
		return next[0];
	}

	@Test
	public void showsTheFormAndOpensAttachmentsWithTheLargeFileCheck() throws Exception {
		open("A01");
		assertTrue(waitUntil(() -> page.dataLoaded));
		assertEquals(View.VISIBLE, page.findViewById(R.id.sv_affairs_detail).getVisibility());
		assertEquals(2, group(R.id.ll_affairs_detail_list).getChildCount());
		// Child 1 is the second form row, and its value view must read "3".
		assertEquals("3", ((TextView) group(R.id.ll_affairs_detail_list).getChildAt(1).findViewById(R.id.wv_affairs_column_value)).getText().toString());
		assertEquals(1, group(R.id.ll_affairs_att_zw_list).getChildCount());
		assertEquals(2, group(R.id.ll_affairs_att_list).getChildCount());

		group(R.id.ll_affairs_att_zw_list).getChildAt(0).performClick();
		Intent main = started();
		assertEquals(FileDownLoadPage.class.getName(), main.getComponent().getClassName());
		// The main-text attachment opens FileDownLoadPage with downloadmode 1.
		assertEquals(1, main.getIntExtra("downloadmode", 0));

		group(R.id.ll_affairs_att_list).getChildAt(1).performClick();
		assertEquals("Memo: the classes of the three days are covered.", downloaded(started()));

		group(R.id.ll_affairs_att_list).getChildAt(0).performClick();
		// The first attachment starts nothing at once. A confirm dialog comes first, and only its
		// OK starts the download.
		assertEquals(null, shadowOf(page).getNextStartedActivity());
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.bt_base_dialog_ok).performClick();
		assertEquals("att-a01-2", started().getStringExtra("id"));

		page.findViewById(R.id.bt_affairs_flow).performClick();
		Intent flow = started();
		assertEquals(AffairsFlowPage.class.getName(), flow.getComponent().getClassName());
		assertEquals("A01", flow.getStringExtra("AffairsID"));
	}

	@Test
	public void submitAndSendBackOpenTheSuggestionPage() throws Exception {
		open("A02");
		assertTrue(waitUntil(() -> page.dataLoaded));
		page.findViewById(R.id.bt_affairs_submit).performClick();
		Intent submit = started();
		assertEquals(AffairsSuggestionPage.class.getName(), submit.getComponent().getClassName());
		assertEquals("1", submit.getStringExtra("subType"));
		// tableName is "tb_purchase" here although the page was opened with "tb".
		assertEquals("z2", submit.getStringExtra("zid"));
		assertEquals("tb_purchase", submit.getStringExtra("tableName"));

		page.findViewById(R.id.bt_affairs_back).performClick();
		// Send back opens the same suggestion page, told apart only by subType "2".
		assertEquals("2", started().getStringExtra("subType"));
	}

	@Test
	public void refusedRequestsShowTheServersMessage() throws Exception {
		open("A03");
		assertTrue(waitUntil(() -> page.dataLoaded));
		page.findViewById(R.id.bt_affairs_back).performClick();
		assertTrue(waitUntil(() -> "The first step cannot be sent back".equals(ShadowToast.getTextOfLatestToast())));
		// A refused send-back leaves the submit button usable.
		assertTrue(page.findViewById(R.id.bt_affairs_submit).isEnabled());

		open("A99");
		assertTrue(waitUntil(() -> "No such affair to do".equals(ShadowToast.getTextOfLatestToast())));
		// An unknown affair shows the server's message and closes the page.
		assertTrue(page.isFinishing());
	}
}
