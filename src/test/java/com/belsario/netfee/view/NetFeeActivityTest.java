/*
 * Opens NetFeeActivity through the app-centre registry at key 503, with title and modename extras.
 * The first test logs in and checks the five rows placed in the ScrollView's LinearLayout, then
 * the view intent of the enter-system button. The second test saves a local user whose account the
 * server rejects. It checks the error panel and that a tap retries with a getWfzh request carrying
 * that username. Neither test calls open before setting up the user, because the page loads as it
 * opens.
 */
package com.belsario.netfee.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.TestSupport;
import com.belsario.business.mh.appcenter.data.AppCenterRegistry;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NetFeeActivity as the app centre opens it (key 503): the user's net-fee rows from the stand-in, the net-fee system's page, and the failed load. */
@RunWith(RobolectricTestRunner.class)
public class NetFeeActivityTest {
	private NetFeeActivity page;
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	@SuppressWarnings("unchecked")
	private void open() {
		Class<NetFeeActivity> type = AppCenterRegistry.getPageClass(503);
		Intent intent = new Intent(context, type).putExtra("title", "网费查询").putExtra("modename", "网费查询");
		// setup() runs the page through resume, so the net-fee request starts here.
		page = Robolectric.buildActivity(type, intent).setup().get();
	}

	private LinearLayout rows() {
		// A ScrollView hosts a single direct child, and the rows are that LinearLayout's children.
		return (LinearLayout) ((ScrollView) page.findViewById(R.id.sv_netfee)).getChildAt(0);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private String message() {
		// The loading text is searched from the window's decor view, not from a narrower
		// container.
		return text(page.getWindow().getDecorView(), R.id.tv_page_inner_loading_text);
	}

	@Test
	public void showsTheUsersRowsAndEntersTheNetFeeSystem() throws Exception {
		NoticeTestSupport.logIn(context);
		open();
		assertTrue(waitUntil(() -> rows().getChildCount() == 5));
		assertEquals("网费查询", text(page.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(View.VISIBLE, page.findViewById(R.id.sv_netfee).getVisibility());
		assertEquals("Account", text(rows().getChildAt(0), R.id.netfee_tv_name));
		// Row 0's value, T1001, is the account that also ends the system URL checked below.
		assertEquals("T1001", text(rows().getChildAt(0), R.id.netfee_tv_value));
		assertEquals("23.40", text(rows().getChildAt(1), R.id.netfee_tv_value));

		page.findViewById(R.id.netfee_btn_entersystem).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		// The URL is the server's base URL, then the net-fee path, then the account from row 0.
		assertEquals(TestSupport.server.baseUrl + "/zfmobile_port/netfee/T1001", next.getDataString());
	}

	@Test
	public void anUnknownAccountShowsTheFailureAndATapRetries() throws Exception {
		// saveUser stores a local user with account 20239999 in place of a login, and the server
		// does not know this account.
		UserDatabase.getInstance(context).saveUser("20239999", "20239999", "Zhao Lei", "123456", "", "", "", "", "", "",
				"", "", "XS", "mh");
		open();
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_get_data_err_text).equals(message())));
		assertEquals(View.GONE, page.findViewById(R.id.sv_netfee).getVisibility());
		// Clearing lastOperation lets the next wait pass only on a request sent by the retry.
		TestSupport.server.lastOperation = null;
		page.findViewById(R.id.netfee_info_loading).performClick();
		assertTrue(waitUntil(() -> "getWfzh".equals(TestSupport.server.lastOperation)));
		assertEquals("20239999", TestSupport.server.lastParams.get("username"));
		// The retry fails again, so the panel shows the error string once more.
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_get_data_err_text).equals(message())));
	}
}
