/*
 * Feeds reply text straight to DpmResultParser.parseBySystem, with no server involved. It checks
 * notice ordering and how error replies, empty text and unclosed XML come out.
 */
package com.belsario.af.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsario.af.ApiResponse;
import com.belsario.af.notice.Notice;

import java.util.List;

import org.junit.Test;

public class DpmResultParserTest {

	@Test
	public void noticesReplyPutsTopAndNewNoticesFirst() {
		// The top-and-new notice comes second in the reply but must come first in the data. The
		// page element is not a notice, so the result has two items.
		ApiResponse r = new DpmResultParser("dpm_pt", "").parseBySystem("<notices>"
				+ "<notice><id>1</id><title>plain</title><time>2026-12-01</time><istop>0</istop><isnew>0</isnew></notice>"
				+ "<notice><id>2</id><title>top new</title><time>2026-12-02</time><istop>1</istop><isnew>1</isnew><lybm>Office</lybm></notice>"
				+ "<page><sum>3</sum></page></notices>");
		assertTrue(r.isSuccess());
		List<Notice> items = r.getData();
		assertEquals(2, items.size());
		assertEquals("top new", items.get(0).getTitle());
		assertEquals("plain", items.get(1).getTitle());
	}

	@Test
	public void errorRepliesFail() {
		ApiResponse error = new DpmResultParser("dpm_pt", "").parseBySystem(
				"<notices><error><msg>no such type</msg><code>2</code></error></notices>");
		assertFalse(error.isSuccess());
		// The error message text becomes the status; the code is not checked.
		assertEquals("no such type", error.getStatus());

		ApiResponse resultInfo = new DpmResultParser("dpm_xg", "").parseBySystem(
				"<ResultInfo><code>5</code><message>sign rejected</message></ResultInfo>");
		assertFalse(resultInfo.isSuccess());
		assertEquals("sign rejected", resultInfo.getStatus());

		ApiResponse empty = new DpmResultParser("dpm_oa", "").parseBySystem("");
		assertFalse(empty.isSuccess());
		// Unclosed XML gives null, while empty text still gives a failed response.
		assertNull(new DpmResultParser("dpm_oa", "").parseBySystem("<notices>"));
	}
}
