/*
 * Checks that the user type decides which syllabus modules SyllabusConfig enables, and that
 * opening SyllabusManager saves the teacher config's default type as the chosen one.
 */
package com.belsario.af.af_syllabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belsario.TestSupport;
import com.belsario.core.util.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyllabusManagerTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	@Test
	public void userTypePicksTheModulesAndTheFirstIsSavedAsDefault() {
		UserInfo.getInstance(context).setUserType("XS");
		SyllabusConfig student = SyllabusConfig.loadConfig(context);
		assertTrue(student.classSyllabusEnabled);
		assertFalse(student.teacherSyllabusEnabled);

		// The no-argument getInstance reuses the instance created with the context above.
		// TestSupport.start cleared that instance before this test.
		UserInfo.getInstance().setUserType("JS");
		SyllabusConfig teacher = SyllabusConfig.loadConfig(context);
		assertTrue(teacher.teacherSyllabusEnabled);
		assertFalse(teacher.lessonSyllabusEnabled);
		assertEquals(5, SyllabusConfig.countModules(context, "JS"));

		// setup takes the activity through create, start and resume before the saved type is read.
		Robolectric.buildActivity(SyllabusManager.class).setup();
		assertEquals(teacher.defaultType, SyllabusMorePage.readSavedType(context));
	}
}
