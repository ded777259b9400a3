/*
 * Tests the teacher, classroom and lesson query pages of the teacher syllabus and the list and
 * detail pages they lead to, under Robolectric. open saves a syllabus type, runs SyllabusManager
 * and checks it started the expected page before building that page from its intent. query types a
 * name, presses the query button and waits for either rows or a finished loading message. From the
 * results, each test opens SyllabusListPage or SyllabusDetailPage from the intent the previous
 * page started and checks the request parameters in lastParams and the rows shown.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.af.af_syllabus.SyllabusMorePage;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teacher, classroom and lesson query pages, as SyllabusManager opens them, and the syllabus they lead to. */
@RunWith(RobolectricTestRunner.class)
public class SyllabusQueryPagesTest {
	/**
	 * Set by setUp and used to save the type, build intents and read string resources.
	 */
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

	/** Opens the syllabus type the way the app does: saved as the chosen type, then SyllabusManager. */
	private <T extends Activity> T open(int type, Class<T> page) {
		// The type must be saved before SyllabusManager is built, because the manager reads it to
		// choose the page.
		SyllabusMorePage.saveType(context, type);
		Intent next = shadowOf(Robolectric.buildActivity(SyllabusManager.class).setup().get()).getNextStartedActivity();
		assertEquals(page.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(page, next).setup().get();
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Types the name and queries, then waits for the list or a message. */
	private void query(Activity page, int input, int button, ListView list, View loading) throws Exception {
		((EditText) page.findViewById(input)).setText(input == R.id.et_teacher_name_input ? "Wang" : "");
		page.findViewById(button).performClick();
		// Waits for a visible list with at least one row, or a visible loading view that has
		// stopped loading, that is, showing a message.
		assertTrue(waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0
				|| loading.getVisibility() == View.VISIBLE && !((com.belsario.core.view.PageInnerLoadingView) loading).isLoading()));
	}

	private static List<String> names(List courses) {
		List<String> names = new ArrayList<String>();
		for (Object o : courses)
			names.add(((CourseTimeItem) o).courseName + " " + ((CourseTimeItem) o).place);
		return names;
	}

	/** The lessons on the pager's pages that show any. */
	private static List<String> shown(SyllabusListPage list) {
		// Collects the rows of every page the pager currently holds, not only the selected day.
		ViewPager pager = (ViewPager) list.findViewById(R.id.vp_SyllabusPageList);
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView lv = (ListView) pager.getChildAt(i).findViewById(R.id.lv_curriculum_list);
			for (int j = 0; j < lv.getAdapter().getCount(); j++)
				items.add(lv.getAdapter().getItem(j));
		}
		return names(items);
	}

	private SyllabusListPage loaded(Intent intent) throws Exception {
		SyllabusListPage list = Robolectric.buildActivity(SyllabusListPage.class, intent).setup().get();
		// Returns once the content shows or the spinner is no longer shown, so a failed or empty
		// load also returns.
		assertTrue(waitUntil(() -> list.findViewById(R.id.ll_syllabus_content).getVisibility() == View.VISIBLE
				|| !list.findViewById(R.id.iv_page_inner_loading).isShown()));
		return list;
	}

	@Test
	public void teacherQueryOpensTheTeachersSyllabusAndACourse() throws Exception {
		TeacherSyllabusQueryPage page = open(2, TeacherSyllabusQueryPage.class);
		ListView result = (ListView) page.findViewById(R.id.lv_teacher_syllabus_query_result_list);
		query(page, R.id.et_teacher_name_input, R.id.bt_teacher_syllabus_query, result, page.findViewById(R.id.teacher_syllabus_loading));
		// The query sends the typed name as teachername.
		assertEquals("Wang", TestSupport.server.lastParams.get("teachername"));
		assertEquals(1, result.getAdapter().getCount());
		View row = result.getAdapter().getView(0, null, result);
		assertEquals("School of Computing", ((TextView) row.findViewById(R.id.tv_department)).getText().toString());

		page.onItemClick(result, row, 0, 0);
		SyllabusListPage list = loaded(shadowOf(page).getNextStartedActivity());
		// The list page sends the chosen teacher's ID, T1001, as teachername, not the typed name.
		assertEquals("T1001", TestSupport.server.lastParams.get("teachername"));
		assertEquals("Wang Fang", text(list, R.id.rtv_syllabus_list_title));
		list.findViewById(R.id.rb_Wednesday).performClick();
		assertEquals(List.of("Data Structures A203"), names(list.getCurrentList()));

		// the week view: Monday of every week, one row per course and section
		((RadioButton) list.findViewById(R.id.rb_semester)).setChecked(true);
		list.findViewById(R.id.rb_Monday).performClick();
		// In semester view Monday shows the course's other room, A101, not the Wednesday row in
		// A203.
		assertEquals(List.of("Data Structures A101"), names(list.getCurrentList()));

		// the course's detail: both of its time slots, one course so no paging
		ViewPager pager = (ViewPager) list.findViewById(R.id.vp_SyllabusPageList);
		// Keeps the last page with any rows, the only day shown with a course here.
		ListView day = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView lv = (ListView) pager.getChildAt(i).findViewById(R.id.lv_curriculum_list);
			if (lv.getAdapter().getCount() > 0)
				day = lv;
		}
		list.onItemClick(day, null, 0, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		SyllabusDetailPage detail = Robolectric.buildActivity(SyllabusDetailPage.class, intent).setup().get();
		assertEquals("CS101", text(detail, R.id.tv_course_code_text));
		// A single course leaves nothing to step to, so up and next are hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_up_next).getVisibility());
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_course_time_detail)).getChildCount());
	}

	@Test
	public void classroomAndLessonQueries() throws Exception {
		// Type 4 makes SyllabusManager start the classroom query page.
		ClassroomSyllabusQueryPage rooms = open(4, ClassroomSyllabusQueryPage.class);
		ListView roomList = (ListView) rooms.findViewById(R.id.lv_classroom_syllabus_query_result_list);
		query(rooms, R.id.et_classroom_name_input, R.id.bt_classroom_syllabus_query, roomList, rooms.findViewById(R.id.classroom_syllabus_loading));
		// The cleared name still returns rooms; position 2 is the third of the three.
		assertEquals(3, roomList.getAdapter().getCount());
		rooms.onItemClick(roomList, null, 2, 2);
		SyllabusListPage list = loaded(shadowOf(rooms).getNextStartedActivity());
		// The chosen room goes to the list request as jsbh.
		assertEquals("B105", TestSupport.server.lastParams.get("jsbh"));
		// Sunday (page 0) still shows its lesson after a switch to the semester view
		list.findViewById(R.id.rb_Sunday).performClick();
		((RadioButton) list.findViewById(R.id.rb_semester)).setChecked(true);
		// shown reads all pages the pager holds, so Sunday on page 0 must still be filled.
		assertEquals(List.of("Swimming B105"), shown(list));
		list.findViewById(R.id.rb_Saturday).performClick();
		// Saturday shows the same lesson through getCurrentList.
		assertEquals(List.of("Swimming B105"), names(list.getCurrentList()));

		// a lesson's detail is loaded by its code
		LessonSyllabusQueryPage lessons = Robolectric.buildActivity(LessonSyllabusQueryPage.class).setup().get();
		ListView lessonList = (ListView) lessons.findViewById(R.id.lv_lesson_syllabus_query_result_list);
		query(lessons, R.id.et_lesson_name_input, R.id.bt_lesson_syllabus_query, lessonList, lessons.findViewById(R.id.lesson_syllabus_loading));
		assertEquals(5, lessonList.getAdapter().getCount());
		// Position 2 is the third of the five lessons; the detail page loads it by code, so the
		// test waits before asserting.
		lessons.onItemClick(lessonList, null, 2, 2);
		SyllabusDetailPage detail = Robolectric.buildActivity(SyllabusDetailPage.class, shadowOf(lessons).getNextStartedActivity()).setup().get();
		assertTrue(waitUntil(() -> text(detail, R.id.tv_course_name_text).equals("Operating Systems")));
		// The lesson's code is sent as classcode.
		assertEquals("CS205", TestSupport.server.lastParams.get("classcode"));
		assertEquals("Exam", text(detail, R.id.tv_course_khfs_text));
		assertEquals("School of Computing", text(detail, R.id.tv_course_academy));
		assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_course_time_detail)).getChildCount());
	}

	@Test
	public void noMatchUnknownTeacherNoLessonsAndFailedRequests() throws Exception {
		TeacherSyllabusQueryPage page = open(2, TeacherSyllabusQueryPage.class);
		ListView result = (ListView) page.findViewById(R.id.lv_teacher_syllabus_query_result_list);
		View loading = page.findViewById(R.id.teacher_syllabus_loading);
		((EditText) page.findViewById(R.id.et_teacher_name_input)).setText("Nobody");
		page.findViewById(R.id.bt_teacher_syllabus_query).performClick();
		// A name with no match shows the no-match text, not an error.
		assertTrue(waitUntil(() -> text(page, R.id.tv_page_inner_loading_text).equals(context.getString(R.string.str_no_data_xx))));

		// a teacher the portal does not know
		Intent intent = new Intent(context, SyllabusListPage.class).putExtra("_syllabus_model_type", "0").putExtra("strUserID", "T9999");
		SyllabusListPage list = loaded(intent);
		assertEquals(context.getString(R.string.str_tv_get_data_err_text), text(list, R.id.tv_page_inner_loading_text));
		// a teacher without lessons
		list = loaded(intent.putExtra("strUserID", "T3001"));
		assertEquals(context.getString(R.string.str_tv_no_data_text), text(list, R.id.tv_page_inner_loading_text));

		// a lesson the portal does not know
		intent = new Intent(context, SyllabusDetailPage.class).putExtra("syllabus_detail_from", "1").putExtra("lessonid", "XX000");
		SyllabusDetailPage detail = Robolectric.buildActivity(SyllabusDetailPage.class, intent).setup().get();
		assertTrue(waitUntil(() -> text(detail, R.id.tv_page_inner_loading_text).equals(context.getString(R.string.str_tv_get_data_err_text))));

		// the portal is down
		TestSupport.stop();
		page.findViewById(R.id.bt_teacher_syllabus_query).performClick();
		assertTrue(waitUntil(() -> text(page, R.id.tv_page_inner_loading_text).equals(context.getString(R.string.str_no_data))));
	}
}
