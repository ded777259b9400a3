/*
 * Checks how WebServiceClient.startSync splits a "method,flag" name into the operation and chooses
 * the account and signature to send. setUp saves a user and two comparison accounts keyed "007"
 * and "011". send posts yhm, type and a fixed sign through startSync and returns the params the
 * server received. Call keeps what onResult got, so the failure test can read the error flag and
 * the response.
 */
package com.belsario.core.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belsario.TestSupport;
import com.belsario.core.tools.DigestUtil2;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.usercache.UserDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {
	private Context context;
	private String url;

	/** A request as the connection classes make one, keeping what onResult got. */
	static class Call extends WebServiceClient {
		String response;
		boolean error;

		@Override
		public void onResult(String result, boolean hasError) {
			response = result;
			error = hasError;
		}
	}

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		url = ServerConfig.getServerUrl(context);
		UserDatabase db = UserDatabase.getInstance(context);
		db.saveUser("20230001", "lihua", "Li Hua", "secret", "", "", "", "", "", "", "", "", "1", "mh");
		// Comparison rows map a flag to another account of the same user: "007" to one, "011" to
		// another.
		db.saveComparison("007", "oa-lihua");
		db.saveComparison("011", "xg-lihua");
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private Map<String, String> send(String method) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance(context).getAccount()));
		params.add(new RequestParam("type", "01"));
		params.add(new RequestParam("sign", "unsigned"));
		new Call().startSync("http://service.oa.com/", method, url, params);
		return TestSupport.server.lastParams;
	}

	@Test
	public void flagPicksTheAccountAndTheSigning() {
		// The server sees only the part before the comma as the operation. Flag 007 replaces yhm
		// with that flag's account and sign with UserInfo.signParams of it, while type passes
		// unchanged.
		Map<String, String> oa = send("getNoticeList,007");
		assertEquals("getNoticeList", TestSupport.server.lastOperation);
		assertEquals("oa-lihua", oa.get("yhm"));
		assertEquals(UserInfo.getInstance().signParams("oa-lihua"), oa.get("sign"));
		assertEquals("01", oa.get("type"));

		// Flag 011 also swaps the account, but signs with DigestUtil2.digest instead.
		Map<String, String> xg = send("getNoticeList,011");
		assertEquals("xg-lihua", xg.get("yhm"));
		assertEquals(DigestUtil2.digest("xg-lihua"), xg.get("sign"));

		// A flag with no comparison row, such as 015, or no flag at all, leaves the logged-in
		// account and the given sign as they were.
		Map<String, String> jw = send("getNoticeList,015");
		assertEquals("20230001", jw.get("yhm"));
		assertEquals("unsigned", jw.get("sign"));

		Map<String, String> plain = send("getNoticeList");
		assertEquals("20230001", plain.get("yhm"));
		assertEquals("unsigned", plain.get("sign"));
	}

	@Test
	public void failedConnectionIsAnErrorWithNoResult() {
		// With the server stopped, startSync returns after onResult has reported an error with a
		// null result.
		TestSupport.stop();
		Call call = new Call();
		call.startSync("http://service.oa.com/", "getNoticeList,007", url, new ArrayList<RequestParam>());
		assertTrue(call.error);
		assertNull(call.response);
	}
}
