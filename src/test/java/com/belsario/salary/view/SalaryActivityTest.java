/*
 * Robolectric tests of SalaryActivity, built after a login, which shows the salary of one month,
 * chosen with the previous and next buttons or the date picker listener. Expected titles are
 * derived from the current month, so the data these checks expect sits in months before it. The
 * last test stops the server to exercise the request failure path.
 */
package com.belsario.salary.view;

import static com.belsario.notice.NoticeTestSupport.settle;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.core.common.ErrorHandler;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.salary.R;

import java.time.YearMonth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SalaryActivity: the salary of the chosen month with its other incomes, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalaryActivityTest {
	private SalaryActivity page;

	@Before
	public void setUp() throws Exception {
		NoticeTestSupport.logIn(TestSupport.start());
		page = Robolectric.buildActivity(SalaryActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private ListView list() {
		return (ListView) page.findViewById(R.id.lv_OtherAmount);
	}

	/**
	 * Matches the page title format, with no padding: March 2024 gives "2024年3月".
	 */
	private static String title(YearMonth month) {
		return month.getYear() + "年" + month.getMonthValue() + "月";
	}

	@Test
	public void showsTheMonthsSalaryAndOtherIncomesAfterTheEmptyCurrentMonth() throws Exception {
		// The current month has no data, so the empty prompt shows before stepping back one month.
		assertTrue(waitUntil(() -> "暂无数据，点击重新加载".equals(text(R.id.tv_page_inner_loading_text))));
		page.findViewById(R.id.b_prev).performClick();
		assertEquals(title(YearMonth.now().minusMonths(1)), text(R.id.tv_title));
		assertTrue(waitUntil(() -> list().getVisibility() == View.VISIBLE && list().getAdapter().getCount() == 3));
		assertEquals("1200.00", text(R.id.tv_val_xj));
		assertEquals("400.00", text(R.id.tv_val_fb));
		assertEquals(page.getResources().getColor(R.color.color_text_yellow),
				((TextView) page.findViewById(R.id.tv_val_sk)).getCurrentTextColor());
		assertEquals("694.4", text(R.id.tv_salarytotal_deductamount_val));
		assertEquals("4035.60", text(R.id.tv_salarytotal_realamount_val));
		// Item position 1 is the second of the three other incomes. Its dialog shows the name and
		// amount joined by a full-width colon.
		list().performItemClick(null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Teaching bonus：800.00", ((TextView) dialog.findViewById(R.id.tv_exit_dialog_content)).getText().toString());
		// the dialog takes the window's focus and gives it back: the loaded salary stays uncovered
		page.onWindowFocusChanged(false);
		page.onWindowFocusChanged(true);
		assertEquals(View.GONE, page.findViewById(R.id.salary_loading).getVisibility());
	}

	@Test
	public void aPickedMonthLoadsOnlyInsideTheFifteenMonths() throws Exception {
		settle();
		YearMonth month = YearMonth.now().minusMonths(2);
		// onDateSet takes a zero-based month, hence the -1, so two months back is picked, loads a
		// net amount of 4100.00 and enables next.
		page.datePickerListener.onDateSet(null, month.getYear(), month.getMonthValue() - 1, 1);
		assertEquals(title(month), text(R.id.tv_title));
		assertTrue(waitUntil(() -> "4100.00".equals(text(R.id.tv_salarytotal_realamount_val))));
		assertTrue(page.findViewById(R.id.b_next).isEnabled());

		settle();
		// Clearing lastOperation lets the null check below prove that a month twenty months back
		// sent no request. The title stays on the month picked before.
		TestSupport.server.lastOperation = null;
		YearMonth old = YearMonth.now().minusMonths(20);
		page.datePickerListener.onDateSet(null, old.getYear(), old.getMonthValue() - 1, 1);
		settle();
		assertNull(TestSupport.server.lastOperation);
		assertEquals(title(month), text(R.id.tv_title));
	}

	@Test
	public void aFailedRequestShowsItsMessage() throws Exception {
		settle();
		TestSupport.stop();
		// Tapping the loading panel retries the load. With the server stopped, the request fails
		// and the panel shows ErrorHandler's timeout message.
		page.findViewById(R.id.salary_loading).performClick();
		assertTrue(waitUntil(() -> ErrorHandler.MSG_TIMEOUT.equals(text(R.id.tv_page_inner_loading_text))));
	}
}
