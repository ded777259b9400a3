/*
 * Robolectric tests drive the portal's home through LogicActivity, whose embedded
 * HomePageLogicActivity group hosts HomePage and the type pages as child activities, looked up by
 * simple class name. Each test starts the server and hosts the business data before building any
 * page. Where a case needs other data, it edits the server's "business" records in place first.
 * Results come back later, so assertions poll with waitUntil, and tearDown stops the server after
 * every test.
 */
package com.belsario.business.mh.homepage.view;

import static com.belsario.business.BusinessTestSupport.nextPage;
import static com.belsario.business.BusinessTestSupport.pageName;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.TestSupport;
import com.belsario.ViewIds;
import com.belsario.business.BusinessTestSupport;
import com.belsario.business.individual.zjjt.view.BuildPage;
import com.belsario.business.individual.zjjt.view.BuildPage1;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.appcenter.view.AppCenterPage;
import com.belsario.business.mh.login.view.MhLoginPage;
import com.belsario.business.mh.more.view.MorePage;
import com.belsario.core.util.AppState;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

/** The portal's home: the configured types as nav items, the news list and banner, news and recommendation details. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

	/**
	 * Context returned by TestSupport.start, used to build intents and to log in.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		BusinessTestSupport.host();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/**
	 * Reads the child that the group's LocalActivityManager registered under the page class's
	 * simple name and casts it. The result is null until the group has started that child.
	 */
	private static <T> T child(ActivityGroup group, Class<T> page) {
		return page.cast(group.getLocalActivityManager().getActivity(page.getSimpleName()));
	}

	/**
	 * setup() takes LogicActivity through create, start and resume, so its HomePageLogicActivity
	 * child already exists when it is read.
	 */
	private HomePageLogicActivity homeGroup() {
		LogicActivity logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		return child(logic, HomePageLogicActivity.class);
	}

	/**
	 * The group can start its HomePage child after it is itself set up, so this waits for the
	 * child before returning it.
	 */
	private HomePage home() throws InterruptedException {
		HomePageLogicActivity group = homeGroup();
		assertTrue(waitUntil(() -> child(group, HomePage.class) != null));
		return child(group, HomePage.class);
	}

	@Test
	public void homeShowsTheConfiguredTypesTheNewsAndTheBanner() throws Exception {
		HomePageLogicActivity group = homeGroup();
		LinearLayout nav = (LinearLayout) group.findViewById(ViewIds.ll_common_horizontal_slide_nav_container);
		// One nav item per configured type: two types give two items, and index 1 is the second
		// type, 专题.
		assertTrue(waitUntil(() -> nav.getChildCount() == 2));
		assertEquals(2, group.getTypeCount());
		assertEquals("专题", group.getTypeTitle(1));

		HomePage home = child(group, HomePage.class);
		ListView list = (ListView) home.findViewById(ViewIds.lv_news);
		// the banner header and the three news of the only page (no footer to load more)
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
		assertEquals(View.VISIBLE, list.getVisibility());
		// the pager holds the two recommendations' images
		assertTrue(waitUntil(() -> home.bannerPager.getAdapter() != null && home.bannerPager.getAdapter().getCount() == 2));
		assertEquals("迎新晚会", home.getRecommendTitle(0));

		// Position 0 is the banner header, so row 2 is the second news item, whose id is n2.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
		// nextPage returns the intent the home page started, which carries the chosen news item's
		// id and title as extras.
		Intent news = nextPage(home);
		assertEquals(HomeNewsPage.class.getName(), pageName(news));
		assertEquals("n2", news.getStringExtra("newsId"));
		assertEquals("期末考试安排公布", news.getStringExtra("newsTitle"));

		// Tapping the second nav item, whose type code is numeric, swaps the group's content to
		// BuildPage1.
		group.NavItemOnClick(nav.getChildAt(1));
		assertTrue(child(group, BuildPage1.class) != null);
	}

	@Test
	public void aTypeWhoseCodeIsNotANumberOpensTheHome() throws Exception {
		// Every homeType record gets the non-numeric code "zt" before the pages load. Both nav
		// items still show, but tapping one leaves HomePage current.
		TestSupport.server.records("business").stream().filter(e -> "homeType".equals(e.getTagName()))
				.forEach(e -> e.setAttribute("type", "zt"));
		HomePageLogicActivity group = homeGroup();
		LinearLayout nav = (LinearLayout) group.findViewById(ViewIds.ll_common_horizontal_slide_nav_container);
		assertTrue(waitUntil(() -> nav.getChildCount() == 2));
		assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof HomePage);
		group.NavItemOnClick(nav.getChildAt(1));
		assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof HomePage);
	}

	@Test
	public void aSecondBackSoonAfterTheHintLeavesThePortal() {
		HomePageLogicActivity group = homeGroup();
		// The same ACTION_DOWN event is sent twice with no time passing in between. The first
		// press only shows the hint toast, whose text is the message string followed by the app
		// name, and the second press finishes the group.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		group.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(group.getString(ResourceIds.msg_againBackWord) + group.getString(ResourceIds.app_name),
				ShadowToast.getTextOfLatestToast());
		assertTrue(!group.isFinishing());
		group.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(group.isFinishing());
	}

	@Test
	public void theNewsListLoadsItsNextPageAtTheEnd() throws Exception {
		// twenty news: a first page of seventeen, then the rest
		Element first = (Element) TestSupport.server.records("business").stream()
				.filter(e -> "news".equals(e.getTagName())).findFirst().get();
		// Seventeen clones of the first news item, with ids n4 to n20, are inserted before it,
		// which makes twenty items with the original three. The first page holds seventeen: 17 +
		// header + footer = 19 rows. The second page adds the last three and drops the footer: 20
		// + header = 21.
		for (int i = 4; i <= 20; i++) {
			Element copy = (Element) first.cloneNode(true);
			copy.setAttribute("id", "n" + i);
			first.getParentNode().insertBefore(copy, first);
		}
		HomePage home = home();
		ListView list = (ListView) home.findViewById(ViewIds.lv_news);
		// the banner header, seventeen news and the footer that loads more
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 19));
		assertEquals(1, home.newsPage.getPage());
		// This ListView reports its last visible position as the real list's last row. An idle
		// scroll state therefore reads as reaching the end, and the listener requests the next
		// page.
		new ListScrollListener(home).onScrollStateChanged(new ListView(home) {
			@Override
			public int getLastVisiblePosition() {
				return list.getCount() - 1;
			}

			@Override
			public int getCount() {
				return list.getCount();
			}
		}, ListScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitUntil(() -> home.newsPage.getPage() == 2 && list.getAdapter().getCount() == 21));
		// lastParams holds the parameters of the server's most recent request, so this shows that
		// the second page was asked for by number.
		assertEquals("2", TestSupport.server.lastParams.get("page"));
	}

	@Test
	public void aRecommendationWithoutAnImageLeavesTheOthersInTheBanner() throws Exception {
		Element first = (Element) TestSupport.server.records("business").stream()
				.filter(e -> "recommend".equals(e.getTagName())).findFirst().get();
		// A deep copy with id r3 and an empty image is inserted before the first recommendation.
		Element bare = (Element) first.cloneNode(true);
		bare.setAttribute("id", "r3");
		bare.setAttribute("image", "");
		first.getParentNode().insertBefore(bare, first);
		HomePage home = home();
		// the first recommendation, without an image, comes through before the two that have one
		assertTrue(waitUntil(() -> home.bannerPager.getAdapter() != null && home.bannerPager.getAdapter().getCount() == 2));
		// The recommendation count includes the imageless one (3), while the pager above only
		// holds the two with images.
		assertEquals(3, home.getRecommendCount());
	}

	@Test
	public void failedAndEmptyNewsShowTheirStateAndRetry() throws Exception {
		// Removes every news record, so the first load returns an empty list.
		for (Object news : TestSupport.server.records("business"))
			if ("news".equals(((Element) news).getTagName()))
				((Element) news).getParentNode().removeChild((Element) news);
		HomePage home = home();
		TextView state = (TextView) home.findViewById(ViewIds.tv_page_inner_loading_text);
		assertTrue(waitUntil(() -> "暂无新闻".equals(state.getText().toString())));

		// With the server stopped, refresh fails, and the state text switches to the retry prompt.
		TestSupport.stop();
		home.refresh();
		assertTrue(waitUntil(() -> "加载失败，点击重试".equals(state.getText().toString())));
	}

	@Test
	public void newsAndRecommendationDetailsLoadByTheirId() throws Exception {
		// The news id selects the record, and the title extra fills the title view. After the
		// load, the "from" text ends with the news source and the inner loading panel is gone.
		Intent intent = new Intent(context, HomeNewsPage.class).putExtra("newsId", "n1").putExtra("newsTitle", "学校举行冬季运动会");
		HomeNewsPage news = Robolectric.buildActivity(HomeNewsPage.class, intent).setup().get();
		TextView from = (TextView) news.findViewById(ViewIds.tv_home_news_newsFrom);
		assertTrue(waitUntil(() -> from.getText().toString().endsWith("新闻中心")));
		assertEquals("学校举行冬季运动会", ((TextView) news.findViewById(ViewIds.tv_home_news_newsTitle)).getText().toString());
		assertEquals(View.GONE, news.findViewById(ViewIds.ll_home_news_page_inner_loading).getVisibility());

		// r9 matches no recommendation, so the detail shows the failure state. r2 loads its own
		// title and source.
		intent = new Intent(context, RecommendDetailPage.class).putExtra("recommendId", "r9");
		RecommendDetailPage recommend = Robolectric.buildActivity(RecommendDetailPage.class, intent).setup().get();
		TextView state = (TextView) recommend.findViewById(ViewIds.tv_page_inner_loading_text);
		assertTrue(waitUntil(() -> "加载失败，点击重试".equals(state.getText().toString())));

		intent = new Intent(context, RecommendDetailPage.class).putExtra("recommendId", "r2");
		recommend = Robolectric.buildActivity(RecommendDetailPage.class, intent).setup().get();
		TextView title = (TextView) recommend.findViewById(ViewIds.tv_home_news_newsTitle);
		assertTrue(waitUntil(() -> "奖学金评选".equals(title.getText().toString())));
		assertTrue(((TextView) recommend.findViewById(ViewIds.tv_home_news_newsFrom)).getText().toString().endsWith("学生处"));
	}

	@Test
	public void portalMainPageSwitchesItsTabsAndShowsUnreadMail() throws Exception {
		LogicActivity logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		// LogicActivity stores itself in the AppState session under "logic".
		assertTrue(logic == AppState.getInstance().session.get("logic"));
		logic.findViewById(ViewIds.tv_tab_item_app_center).performClick();
		assertTrue(child(logic, AppCenterPage.class) != null);
		logic.findViewById(ViewIds.tv_tab_item_my_portal).performClick();
		assertTrue(child(logic, MorePage.class) != null);
		// After the tab click, the "my portal" tab is the selected one.
		assertTrue(logic.findViewById(ViewIds.tv_tab_item_my_portal).isSelected());

		// the community needs a login
		logic.findViewById(ViewIds.tv_tab_item_comment).performClick();
		Intent login = nextPage(logic);
		assertEquals(MhLoginPage.class.getName(), pageName(login));
		assertEquals("CommunityPage", login.getStringExtra("type"));

		// once logged in, the app centre's mail check brings the portal's unread count to its tab
		NoticeTestSupport.logIn(context);
		// The login, the saved user pair and the user reload all come before refreshLoginState, so
		// the app centre tab click that follows runs its mail check as a logged-in user and the
		// tab text gains the unread count.
		UserDatabase.getInstance(context).saveComparison("007", "wangfang");
		UserDatabase.getInstance(context).loadUsers();
		logic.refreshLoginState();
		logic.findViewById(ViewIds.tv_tab_item_app_center).performClick();
		TextView tab = (TextView) logic.findViewById(ViewIds.tv_tab_item_app_center);
		assertTrue(waitUntil(() -> "应用中心(3)".equals(tab.getText().toString())));
	}

	@Test
	public void buildPageGoesBack() {
		// Pressing BuildPage's back button finishes the page.
		BuildPage page = Robolectric.buildActivity(BuildPage.class).setup().get();
		page.findViewById(ViewIds.btn_build_back).performClick();
		assertTrue(page.isFinishing());
	}
}
