/*
 * Opens CourseJxdgDetailPage with a CourseTask holding a code and a name, passed as the "detail"
 * extra, and reads what the page loaded into its WebView through Robolectric's shadow. html is
 * null until loadDataWithBaseURL has been called, so each test waits on it. The cases are an
 * outline from the course's info with a title, one from its text with the title hidden, no
 * outline, and an unknown course.
 */
package com.belsario.coursetask.business.coursetask.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.coursetask.R;
import com.belsario.coursetask.business.coursetask.data.CourseTask;
import com.belsario.notice.NoticeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CourseJxdgDetailPage: a course's teaching outline, from its info or else its text. */
@RunWith(RobolectricTestRunner.class)
public class CourseJxdgDetailPageTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private CourseJxdgDetailPage open(String code, String name) {
		// Only the code and name are set; the server answers according to the code.
		CourseTask detail = new CourseTask();
		detail.setCourseCode(code);
		detail.setCourseName(name);
		Intent intent = new Intent(context, CourseJxdgDetailPage.class).putExtra("detail", detail);
		return Robolectric.buildActivity(CourseJxdgDetailPage.class, intent).setup().get();
	}

	private static String html(CourseJxdgDetailPage page) {
		WebView web = (WebView) page.findViewById(R.id.wv_jxdg_content);
		// Before any load, getLastLoadDataWithBaseURL is null, so it is checked first to avoid a
		// NullPointerException while polling.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void outlineFromItsInfoOrElseItsText() throws Exception {
		CourseJxdgDetailPage page = open("MA101", "Calculus I");
		assertTrue(waitUntil(() -> html(page) != null));
		// With a name, the HTML starts with the name as a heading and the title view shows it.
		assertEquals("<h3>Calculus I</h3><p>Limits, derivatives and integrals.</p>", html(page));
		assertEquals("Calculus I", ((TextView) page.findViewById(R.id.tv_jxdg_title)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.sv_jxdg_detail).getVisibility());

		// An empty name yields only the text paragraph and hides the title view.
		CourseJxdgDetailPage text = open("CS101", "");
		assertTrue(waitUntil(() -> html(text) != null));
		assertEquals("<p>Variables, loops and functions.</p>", html(text));
		assertEquals(View.GONE, text.findViewById(R.id.tv_jxdg_title).getVisibility());
	}

	@Test
	public void noOutlineShowsNoDataAndUnknownCourseTheError() throws Exception {
		// MA102 has no outline and ends on the no-data text; XX999 is unknown to the server and
		// ends on the load-error text.
		CourseJxdgDetailPage none = open("MA102", "Calculus II");
		String noData = none.getString(R.string.str_tv_no_data_text);
		assertTrue(waitUntil(() -> ((TextView) none.findViewById(R.id.tv_page_inner_loading_text)).getText().toString().equals(noData)));

		CourseJxdgDetailPage down = open("XX999", "Unknown");
		String failed = down.getString(R.string.str_tv_get_data_err_text);
		assertTrue(waitUntil(() -> ((TextView) down.findViewById(R.id.tv_page_inner_loading_text)).getText().toString().equals(failed)));
	}
}
