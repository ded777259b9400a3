/*
 * Drives the profile page under Robolectric and checks what it shows from the test server's
 * answers for a student, a teacher and an account the server does not know. Each test first saves
 * a user through UserDatabase, then builds the activity, so the page reads that account and role
 * when it loads. Results arrive after setup, so the tests poll with waitUntil before asserting.
 * The helpers read a TextView's text, a LinearLayout's row count and the photo bitmap, and
 * tearDown stops TestSupport after every test.
 */
package com.belsario.studentinfo.business.studentinfo.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.studentinfo.R;
import com.belsario.usercache.UserDatabase;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** StudentInfoPage: a student's or a teacher's profile and photo from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudentInfoPageTest {

	/**
	 * Saves a user whose account is also the username, with password "123456", the given role and
	 * "jw" last; open must come after this, since the page loads the saved user.
	 */
	private static void logIn(String account, String role) throws Exception {
		Context context = TestSupport.start();
		UserDatabase.getInstance(context).saveUser(account, account, "", "123456", "", "", "", "", "", "", "", "",
				role, "jw");
	}

	/**
	 * setup runs create, start and resume, so loading has already begun when the test starts
	 * asserting.
	 */
	private static StudentInfoPage open() {
		return Robolectric.buildActivity(StudentInfoPage.class).setup().get();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private static String text(StudentInfoPage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * The child count stands for the number of label rows the page added to that section.
	 */
	private static int rows(StudentInfoPage page, int id) {
		return ((LinearLayout) page.findViewById(id)).getChildCount();
	}

	/**
	 * Gives null while no drawable is set, so waitUntil can poll for the photo; the cast expects
	 * any drawable set here to be a BitmapDrawable.
	 */
	private static Bitmap photo(StudentInfoPage page) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_studentPhoto)).getDrawable();
		return d == null ? null : d.getBitmap();
	}

	@Test
	public void studentSeesProfilePhotoAndAsksForRecords() throws Exception {
		Map<String, String> asked = new HashMap<String, String>();
		logIn("20230001", "XS");
		// One handler per record search; each records the sid it was sent and answers with an
		// empty rows element, so the test learns which searches ran and for which account.
		for (String op : new String[] { "StudentRewardSearch", "StudentPunishmentSearch", "StudentChangedSearch" })
			TestSupport.server.register(op, p -> {
				asked.put(op, p.get("sid"));
				return "<rows></rows>";
			});
		StudentInfoPage page = open();
		assertTrue(waitUntil(() -> text(page, R.id.tv_studentName).equals("Li Hua")));
		assertTrue(waitUntil(() -> photo(page) != null));
		// Three entries means each of the three searches was requested at least once.
		assertTrue(waitUntil(() -> asked.size() == 3));
		assertEquals("LI HUA", text(page, R.id.tv_studentEnglishName));
		assertEquals("20230001", asked.get("StudentChangedSearch"));
		// A width of 8 tells the fetched photo apart from the default picture, which the other
		// tests see as 64 pixels wide.
		assertEquals(8, photo(page).getWidth());
		assertEquals(page.getString(R.string.str_tv_student_schoolRoll), text(page, R.id.tv_schoolRoll));
		// 考生号, 性别, 出生日期 (names taken out, ID number left out), closed until tapped
		assertEquals(3, rows(page, R.id.ll_privateInfoDetail));
		// The private section starts collapsed and only a click on its header row expands it.
		assertEquals(View.GONE, page.findViewById(R.id.ll_privateInfoDetail).getVisibility());
		page.findViewById(R.id.rl_privateInfo).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_privateInfoDetail).getVisibility());
		// 学院, 专业, 班级
		assertEquals(3, rows(page, R.id.ll_schoolRollDetail));
		View first = ((LinearLayout) page.findViewById(R.id.ll_schoolRollDetail)).getChildAt(0);
		assertEquals("学院：", ((TextView) first.findViewById(R.id.tv_lable)).getText().toString());
	}

	@Test
	public void teacherSeesStaffDetailsAndTheDefaultPhoto() throws Exception {
		logIn("T1001", "JS");
		StudentInfoPage page = open();
		assertTrue(waitUntil(() -> text(page, R.id.tv_studentName).equals("Wang Fang") && photo(page) != null));
		assertEquals(page.getString(R.string.str_tv_teacher_privateInfo), text(page, R.id.tv_schoolRoll));
		// 64 pixels is the default picture, so no photo was fetched for the teacher.
		assertEquals(64, photo(page).getWidth());
		// 教师所在部门, 职称, 来校时间; and 教师工号, 性别, 出生日期
		assertEquals(3, rows(page, R.id.ll_schoolRollDetail));
		assertEquals(3, rows(page, R.id.ll_privateInfoDetail));
	}

	@Test
	public void unknownUserGetsTheFailedState() throws Exception {
		logIn("20239999", "XS");
		StudentInfoPage page = open();
		String error = page.getString(R.string.str_tv_get_data_err_text);
		assertTrue(waitUntil(() -> text(page, R.id.tv_page_inner_loading_text).equals(error)));
		// The default picture is set even when loading fails.
		assertTrue(waitUntil(() -> photo(page) != null && photo(page).getWidth() == 64));
		// The spinner is hidden once the error text replaces it.
		assertEquals(View.GONE, page.findViewById(R.id.iv_page_inner_loading).getVisibility());
	}
}
