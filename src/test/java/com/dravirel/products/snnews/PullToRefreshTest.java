/*
 * Checks paging of the hot tab's pull-to-refresh list. A pull down resets it to the first page, a
 * pull up appends the next page using the last answer's lastTime, and a short page stops further
 * loading. openHotTab builds the main activity and stores the tab in the shared hot field, and
 * hotCalls filters the recorded requests that belong to this tab.
 */
package com.dravirel.products.snnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pull down reloads the first page, pull up appends the next one, a short page ends paging. */
public class PullToRefreshTest extends AppTestBase {

	/**
	 * Set by openHotTab, which each test must call before using it.
	 */
	FragmentHot hot;

	void openHotTab() throws InterruptedException {
		hot = tab(Robolectric.buildActivity(FragmentNewsAll.class).setup().get(), 1);
		// Waits for the tab's first request and for the list's top padding to turn negative after
		// its first load.
		waitFor(() -> !hotCalls().isEmpty() && hot.refreshListView.getPaddingTop() < 0);
	}

	List<Call> hotCalls() {
		// Only getNews calls whose "type" parameter is "1" belong to the hot tab.
		return calls("getNews").stream().filter(call -> "1".equals(call.param("type"))).collect(Collectors.toList());
	}

	@Test
	public void pullDownReloadsTheFirstPageAndPullUpAppendsTheNext() throws Exception {
		// GET gets 404. getNews with offset 20 returns rows 21 to 40 and any other offset returns
		// rows 1 to 20, both with the same lastTime.
		answer = call -> call.method.equals("GET") ? (Object) 404 : "20".equals(call.param("offset"))
				? list("result", "20261210000000", newsRows(21, 20))
				: list("result", "20261210000000", newsRows(1, 20));
		openHotTab();
		waitFor(() -> hot.dataList.size() == 20);

		// Dragging down from 20 to 300 past the header puts it in REFRESHING.
		drag(hot.refreshListView, 20, 300);
		assertEquals(PullState.REFRESHING, hot.refreshListView.headerLayout.getState());
		waitFor(() -> hotCalls().size() == 2);
		// A pull down asks again from offset 0 and sends no lastTime.
		assertEquals("0", hotCalls().get(1).param("offset"));
		assertNull(hotCalls().get(1).param("lastTime"));
		waitFor(() -> hot.refreshListView.headerLayout.getState() == PullState.RESET && hot.refreshListView.getScrollY() == 0);
		// Still 20 rows after the reload: the first page replaces the list rather than adding to
		// it.
		assertEquals(20, hot.dataList.size());

		// The list is scrolled to its last row so that an upward drag reaches the footer.
		hot.listView.setSelection(19);
		waitFor(() -> hot.listView.getLastVisiblePosition() == 19);
		drag(hot.refreshListView, 300, -250);
		assertEquals(PullState.REFRESHING, hot.refreshListView.footerLayout.getState());
		waitFor(() -> hotCalls().size() == 3);
		// The next page starts at the number of rows already held, 20, and sends the lastTime of
		// the previous answer.
		assertEquals("20", hotCalls().get(2).param("offset"));
		assertEquals("20261210000000", hotCalls().get(2).param("lastTime"));
		waitFor(() -> hot.dataList.size() == 40 && hot.refreshListView.footerLayout.getState() == PullState.RESET);
		// 20 + 20 rows give 40, and the last one carries the title of row 40.
		assertEquals("新闻40", ((java.util.Map) hot.dataList.get(39)).get("newsTitle"));
	}

	@Test
	public void shortPageTurnsLoadingMoreOff() throws Exception {
		// Only two rows come back, fewer than a page, so paging must stop.
		replies.put("getNews", list("result", "20261210000000", newsRows(1, 2)));
		openHotTab();
		waitFor(() -> hot.listView.getChildCount() == 2);

		drag(hot.refreshListView, 300, -250);
		// The pull up goes straight to NO_MORE_DATA with its hint text, and no new request is
		// sent.
		assertEquals(PullState.NO_MORE_DATA, hot.refreshListView.footerLayout.getState());
		assertEquals("没有更多了", text(hot.refreshListView.footerLayout, R.id.pull_to_load_footer_hint_textview));
		settle();
		// Still one call after settling, and the list has scrolled back to rest.
		assertEquals(1, hotCalls().size());
		assertEquals(0, hot.refreshListView.getScrollY());
	}
}
