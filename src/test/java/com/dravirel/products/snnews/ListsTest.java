/*
 * Opens each of the five tabs against the test server and checks the request each list sends, how
 * its rows are drawn, and what the detail screen started by a tapped row requests and shows.
 * Answers come either from replies keyed by funcName or from an answer function that also looks at
 * type, URL or method.
 */
package com.dravirel.products.snnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The five tabs' lists, their rows and the detail screens the rows open. */
public class ListsTest extends AppTestBase {

	FragmentNewsAll main;

	<T extends FragmentBaseListSlide> T tab(int position) {
		// Each call builds a fresh main screen and keeps it in main, whose started intents open
		// later reads.
		main = Robolectric.buildActivity(FragmentNewsAll.class).setup().get();
		return tab(main, position);
	}

	/** Taps the row and starts the screen it asks for, as a device would. */
	Activity open(FragmentBaseListSlide list, int index) throws Exception {
		// The row index is shifted past header views, as a tap on the list would be.
		list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + index, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Robolectric only records the started intent, so the named activity is built here with
		// that intent.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String detail(String fields) {
		// Detail answers put one row under blockMap.result.dataList, with an empty attrMap.
		return ok("{}", "{'result':{'dataList':[" + fields + "]}}");
	}

	/**
	 * Two rows whose ids are the prefix followed by 1 and 2.
	 */
	static List<String> titleRows(String prefix) {
		return Arrays.asList("{'id':'" + prefix + "1','title':'标题1','source':'来源1','releaseTime':'20261101090000'}",
				"{'id':'" + prefix + "2','title':'标题2','source':'来源2','releaseTime':'20261102090000'}");
	}

	@Test
	public void newsTabShowsRowsAndBannerThatOpenTheirPages() throws Exception {
		// This answer routes by funcName and type, so the news list and the banner each get their
		// own reply.
		answer = call -> {
			if ("getNews".equals(call.param("funcName")) && "0".equals(call.param("type"))) {
				return list("result", "20261201083000", Arrays.asList(
						"{'id':'n1','newsTitle':'新闻1','newsSource':'县报','releaseTime':'20261201083000','advert':'img/a.png'}",
						"{'id':'n2','newsTitle':'新闻2','newsSource':'市报','releaseTime':'昨天','advert':''}"));
			}
			if ("queryAdvert".equals(call.param("funcName"))) {
				return ok("{}", "{'advert':{'dataList':[{'picture':'img/ad1.png','url':'http://ads/1','title':'广告1'},"
						+ "{'picture':'img/ad2.png','url':'http://ads/2','title':'广告2'}]}}");
			}
			if ("getNewDetail".equals(call.param("funcName"))) {
				return detail("{'newsTitle':'新闻1','newsSource':'县报','releaseTime':'20261201083000',"
						+ "'newsDetail':'<p>正文</p>','isFavorite':'0'}");
			}
			// Everything else gets the same fallback as the default answer: 404 for GETs, an empty
			// list otherwise.
			return call.method.equals("GET") ? 404 : EMPTY;
		};
		FragmentNews news = tab(0);
		// Waits for both rows and both banner pages, since the list and advert requests are
		// answered separately.
		waitFor(() -> news.dataList.size() == 2 && news.headerSlideView.viewPager.getAdapter().getCount() == 2);
		Call request = calls("getNews").get(0);
		// The first page asks for type 0, offset 0 and 20 rows, with no lastTime.
		assertEquals(Arrays.asList("0", "0", "20", null),
				Arrays.asList(request.param("type"), request.param("offset"), request.param("limit"), request.param("lastTime")));
		assertEquals("1", calls("queryAdvert").get(0).param("objId"));

		View first = row(news, 0);
		assertEquals("新闻1", text(first, R.id.listitem_main_label));
		assertEquals("县报", text(first, R.id.listitem_source_label));
		assertEquals("2026-12-01 08:30", text(first, R.id.listitem_time_label));
		// The first row has an advert path and shows the left image; the second has an empty one
		// and hides it.
		assertEquals(View.VISIBLE, first.findViewById(R.id.listitem_icon_left).getVisibility());
		View second = row(news, 1);
		assertEquals(View.GONE, second.findViewById(R.id.listitem_icon_left).getVisibility());
		// "昨天" does not parse as yyyyMMddHHmmss, so it is shown unchanged.
		assertEquals("昨天", text(second, R.id.listitem_time_label));

		// The banner is the list's only header view, which is why row() and open() offset by one
		// here.
		assertEquals(1, news.listView.getHeaderViewsCount());
		View dots = news.headerSlideView.findViewById(R.id.view_top_dots_container);
		// Two adverts give two dots.
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(2, ((android.view.ViewGroup) dots).getChildCount());
		// Waits for a page view to exist before clicking it.
		waitFor(() -> news.headerSlideView.viewPager.getChildCount() > 0);
		news.headerSlideView.viewPager.getChildAt(0).performClick();
		// A banner page opens WebActivity with that advert's url and title.
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://ads/1", ad.getStringExtra("url"));
		assertEquals("广告1", ad.getStringExtra("title"));

		DetailNewsActivity detail = (DetailNewsActivity) open(news, 0);
		assertEquals("n1", detail.getIntent().getStringExtra("nid"));
		waitFor(() -> "新闻1".equals(text(detail.getWindow().getDecorView(), R.id.detail_title)));
		// The news detail shows date and source separated by four spaces.
		assertEquals("2026-12-01    县报", text(detail.getWindow().getDecorView(), R.id.detail_time));
		assertEquals("<p>正文</p>", shadowOf((WebView) detail.findViewById(R.id.detail_content)).getLastLoadData().data);
		assertEquals("n1", calls("getNewDetail").get(0).param("id"));
		// The news detail also asks for comments on n1 with type "1".
		waitFor(() -> !calls("queryComments").isEmpty());
		assertEquals(Arrays.asList("n1", "1"), Arrays.asList(calls("queryComments").get(0).param("id"),
				calls("queryComments").get(0).param("type")));
	}

	@Test
	public void hotTabListsHotNewsThatOpenNewsDetails() throws Exception {
		// Every getNews call gets the same three rows, n1 to n3, whatever its type.
		replies.put("getNews", list("result", "20261201083000", newsRows(1, 3)));
		FragmentHot hot = tab(1);
		// The hot tab sends getNews with type "1".
		waitFor(() -> hot.dataList.size() == 3 && calls("getNews").stream().anyMatch(call -> "1".equals(call.param("type"))));
		assertEquals("新闻2", text(row(hot, 1), R.id.listitem_main_label));
		// With no banner, row indexes equal list positions.
		assertEquals(0, hot.listView.getHeaderViewsCount());
		Activity detail = open(hot, 2);
		assertTrue(detail instanceof DetailNewsActivity);
		assertEquals("n3", detail.getIntent().getStringExtra("nid"));
	}

	@Test
	public void noticeTabListsNoticesThatOpenNoticeDetails() throws Exception {
		replies.put("getNotice", list("result", "20261102090000", titleRows("t")));
		replies.put("getNoticeDetail", detail("{'title':'通告1','source':'县政府','releaseTime':'20261101090000',"
				+ "'detail':'<p>通告</p>','isFavorite':'1'}"));
		FragmentNotice notice = tab(2);
		waitFor(() -> notice.dataList.size() == 2);
		View first = row(notice, 0);
		assertEquals("标题1", text(first, R.id.listitem_main_label));
		assertEquals("来源1", text(first, R.id.listitem_source_label));
		assertEquals("2026-11-01 09:00", text(first, R.id.listitem_time_label));
		// Notice rows never show the left image.
		assertEquals(View.GONE, first.findViewById(R.id.listitem_icon_left).getVisibility());

		DetailNoticeActivity detail = (DetailNoticeActivity) open(notice, 1);
		waitFor(() -> !calls("getNoticeDetail").isEmpty());
		assertEquals("t2", calls("getNoticeDetail").get(0).param("id"));
		// isFavorite "1" in the detail answer sets favorite.
		waitFor(() -> detail.favorite);
		assertEquals("通告1", text(detail.getWindow().getDecorView(), R.id.title));
		// Notice details use their own date format, unlike the list's formatTime.
		assertEquals("2026年 11月01日", text(detail.getWindow().getDecorView(), R.id.time));
		assertEquals("通告1", detail.title);
		assertEquals("<p>通告</p>", shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadData().data);
	}

	@Test
	public void storyTabListsStoriesThatOpenStoryDetails() throws Exception {
		replies.put("getStory", list("result", "20261102090000", titleRows("s")));
		replies.put("getStoryDetail", detail("{'title':'故事1','source':'日报','releaseTime':'20261001090000',"
				+ "'detail':'<p>故事</p>','isFavorite':'0'}"));
		FragmentStory story = tab(3);
		waitFor(() -> story.dataList.size() == 2);
		assertEquals("标题2", text(row(story, 1), R.id.listitem_main_label));

		DetailStoryActivity detail = (DetailStoryActivity) open(story, 0);
		waitFor(() -> !calls("getStoryDetail").isEmpty());
		assertEquals("s1", calls("getStoryDetail").get(0).param("id"));
		waitFor(() -> "故事1".equals(text(detail.getWindow().getDecorView(), R.id.detail_title)));
		// Story details join time and source with two spaces.
		assertEquals("2026-10-01 09:00  日报", text(detail.getWindow().getDecorView(), R.id.detail_time));
		assertEquals("<p>故事</p>", shadowOf((WebView) detail.findViewById(R.id.detail_content)).getLastLoadData().data);
		assertFalse(detail.favorite);
	}

	@Test
	public void jokeTabShowsTextTimeFavouriteAndPhotoAtScreenWidth() throws Exception {
		byte[] photo = png(400, 300);
		// Only the image path is served; other GETs, like img/none.png, get 404, and every other
		// call gets the joke list.
		answer = call -> call.url.endsWith("/snplat/img/p.png") ? photo : call.method.equals("GET") ? (Object) 404
				: list("humor", "20261201200000", Arrays.asList(
						"{'id':'j1','icon':'img/p.png','detail':'笑话一','abbreContents':'一','releaseTime':'20261201200000','isFavorite':'1'}",
						"{'id':'j2','icon':'','detail':'笑话二','abbreContents':'二','releaseTime':'20261202200000','isFavorite':'0'}",
						"{'id':'j3','icon':'img/none.png','detail':'笑话三','abbreContents':'三','releaseTime':'20261203200000','isFavorite':'0'}"));
		FragmentHumor humor = tab(4);
		waitFor(() -> humor.dataList.size() == 3);
		View first = row(humor, 0);
		View second = row(humor, 1);
		View third = row(humor, 2);
		assertEquals("笑话一", text(first, R.id.content));
		assertEquals("2026-12-01 20:00", text(first, R.id.time));
		// isFavorite "1" draws the on icon and "0" the off one.
		assertEquals(R.drawable.icon_bottom_favorite_on, shadowOf(
				((TextView) first.findViewById(R.id.icon_favorite)).getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(R.drawable.icon_bottom_favorite_off, shadowOf(
				((TextView) second.findViewById(R.id.icon_favorite)).getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(Boolean.TRUE, first.findViewById(R.id.icon_favorite).getTag());

		ImageView firstPhoto = (ImageView) first.findViewById(R.id.photo);
		waitFor(() -> firstPhoto.getLayoutParams().height > 0);
		int width = 320 - 10; // the screen less 10 dp, at density 1
		// The height keeps the photo's 400:300 ratio at width 310: 310 × 300 / 400 = 232.5,
		// truncated to 232.
		assertEquals(width * 300 / 400, firstPhoto.getLayoutParams().height);
		assertEquals(View.VISIBLE, firstPhoto.getVisibility());
		// A row with an empty icon hides the photo at once.
		assertEquals(View.GONE, second.findViewById(R.id.photo).getVisibility());
		// A row whose image request gets 404 ends up with its photo hidden.
		waitFor(() -> third.findViewById(R.id.photo).getVisibility() == View.GONE);
		// The first joke request carries no lastTime.
		assertNull(calls("getHumor").get(0).param("lastTime"));
	}
}
