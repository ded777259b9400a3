/*
 * Checks that an affair's flow page shows one row per step, with each step's person and opinion.
 * It also checks that an affair with no steps gets a toast and the no-data text, and that the page
 * then closes itself.
 */
package com.belsario.affairs.business.affairs.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

/** AffairsFlowPage: an affair's flow steps, or the empty state, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AffairsFlowPageTest {

	@Before
	public void setUp() throws Exception {
		// TestSupport.start returns the context the login is saved against, and both steps run
		// before any page is built in the test.
		NoticeTestSupport.logIn(TestSupport.start());
	}

	@After
	public void tearDown() {
		// Runs even after a failed assertion, so the server started in setUp never carries over
		// into the next test.
		TestSupport.stop();
	}

	@Test
	public void showsEachStepAndTheEmptyStateWhenThereIsNone() throws Exception {
		AffairsFlowPage page = Robolectric.buildActivity(AffairsFlowPage.class,
				AffairsDetailPageTest.intent(AffairsFlowPage.class, "A01")).setup().get();
		// The flow arrives asynchronously, so the test polls the page's dataLoaded flag. waitUntil
		// returns false if the flag never turns true, and the assertion then fails.
		assertTrue(waitUntil(() -> page.dataLoaded));
		ViewGroup steps = (ViewGroup) page.findViewById(R.id.ll_affairs_flow);
		// Affair A01 has two flow steps, so two child rows are expected; only the first row's
		// values are compared.
		assertEquals(2, steps.getChildCount());
		assertEquals("Chen Jie", ((TextView) steps.getChildAt(0).findViewById(R.id.tv_affairs_column_value_person)).getText().toString());
		assertEquals("Family matters", ((TextView) steps.getChildAt(0).findViewById(R.id.tv_affairs_column_value_person_opinion)).getText().toString());

		AffairsFlowPage empty = Robolectric.buildActivity(AffairsFlowPage.class,
				AffairsDetailPageTest.intent(AffairsFlowPage.class, "A03")).setup().get();
		// A03 has no steps, so the page sets no data to wait on; the toast is the signal that the
		// empty reply has been handled.
		assertTrue(waitUntil(() -> "No flow yet".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(empty.getString(R.string.str_tv_no_data_text),
				((TextView) empty.findViewById(R.id.tv_page_inner_loading_text)).getText().toString());
		// After an empty reply the page shows the shared no-data text and then finishes itself.
		assertTrue(empty.isFinishing());
	}
}
