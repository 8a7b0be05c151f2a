/*
 * Checks what the app shows for server errors, HTTP failures and timeouts. List tabs toast them,
 * while detail screens open a CustomDialog. It also checks that a session id from one answer is
 * sent back as a cookie and restored from preferences. The answer function and the replies map
 * from the base class decide each stubbed response, and detail() opens a detail screen for a fixed
 * news id.
 */
package com.dravirel.products.snnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.android.volley.TimeoutError;
import com.dravirel.api.SessionManager;
import com.dravirel.net.ApiResponseHandler;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Error answers, network errors and timeouts reach their messages; the session id comes back as a cookie. */
public class ServerAnswersTest extends AppTestBase {

	/**
	 * Toasts use a custom view, so the text is read from R.id.toast_text of each shown toast, in
	 * the order they appeared.
	 */
	static List<String> toasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
				.map(toast -> text(toast.getView(), R.id.toast_text)).collect(Collectors.toList());
	}

	DetailNewsActivity detail() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailNewsActivity.class).putExtra("nid", "n9");
		return Robolectric.buildActivity(DetailNewsActivity.class, intent).setup().get();
	}

	@Test
	public void errorAnswerToastsStatusAndMsgOnListsAndShowsADialogOnScreens() throws Exception {
		// The hot list's answer has a status but no msg. The other getNews calls carry "系统维护", and
		// every other function carries "新闻不存在".
		answer = call -> "1".equals(call.param("type")) && "getNews".equals(call.param("funcName")) ? json("{'status':'-1','attrMap':{}}") // no msg at all
				: json("{'status':'-1','msg':'" + ("getNews".equals(call.param("funcName")) ? "系统维护" : "新闻不存在") + "'}");
		Robolectric.buildActivity(FragmentNewsAll.class).setup();
		// List tabs toast "status,msg": "-1,系统维护" when msg is present, and "-1," when it is
		// missing.
		waitFor(() -> toasts().contains("-1,系统维护") && toasts().contains("-1,"));

		DetailNewsActivity detail = detail();
		// Waits for a CustomDialog that has a confirmation button, which tells the error dialog
		// apart from the wait dialog that has none.
		waitFor(() -> latestDialog() instanceof CustomDialog && latestDialog().isShowing()
				&& latestDialog().findViewById(R.id.confirmation) != null);
		Dialog dialog = latestDialog();
		assertEquals("新闻不存在", text(dialog.getWindow().getDecorView(), R.id.dialog_info));
		assertEquals("确定", ((Button) dialog.findViewById(R.id.confirmation)).getText().toString());
		dialog.findViewById(R.id.confirmation).performClick();
		assertFalse(dialog.isShowing());
		// Confirming closes the error dialog but leaves the detail screen open.
		assertFalse(detail.isFinishing());
	}

	@Test
	public void networkErrorAndTimeoutReachTheirMessagesAndTheListCanBePulledAgain() throws Exception {
		// The base answer is kept so it can be put back once the failures have been seen.
		Function<Call, Object> normal = answer;
		// Every request fails with HTTP status 500.
		answer = call -> 500;
		FragmentNews news = tab(Robolectric.buildActivity(FragmentNewsAll.class).setup().get(), 0);
		// A 500 toasts "网络错误", and the test waits until the list's top padding has gone negative
		// again.
		waitFor(() -> "网络错误".equals(latestToast()) && news.refreshListView.getPaddingTop() < 0);
		DetailNewsActivity failed = detail(); // its wait dialog goes with the error, as back can't close it
		waitFor(() -> calls("getNewDetail").size() == 1 && !failed.progressDialog.isShowing());

		// once the server answers again, a pull down on that list loads it anew
		replies.put("getNews", list("result", "20261201083000", newsRows(1, 2)));
		// The saved base answer comes back; the getNews entry in replies gives the two rows for
		// the reload.
		answer = normal;
		drag(news.refreshListView, 20, 300);
		waitFor(() -> news.dataList.size() == 2);
		// The reloaded list shows the new rows: its second row reads "新闻2".
		assertEquals("新闻2", text(row(news, 1), R.id.listitem_main_label));

		DetailNewsActivity detail = detail();
		settle();
		// what Volley hands the app when the server does not answer within the request's timeout
		new ApiResponseHandler(19, detail).onErrorResponse(new TimeoutError());
		// A timeout on a detail screen opens a dialog rather than a toast.
		assertTrue(latestDialog().isShowing());
		assertEquals("网络超时", text(latestDialog().getWindow().getDecorView(), R.id.dialog_info));
	}

	@Test
	public void sessionIdOfAnAnswerIsSentBackAsCookieAndRestoredAtStart() throws Exception {
		// Every call is answered with a session id of "abc123".
		answer = call -> ok("{'sid':'abc123','lastTime':''}", "{'result':{'dataList':[]},'advert':{'dataList':[]}}");
		FragmentNewsAll main = Robolectric.buildActivity(FragmentNewsAll.class).setup().get();
		// Three calls have to be recorded and answered before the cookie is checked, so the id has
		// been stored by then.
		waitFor(() -> calls.size() >= 3);
		settle();
		main.viewPager.setCurrentItem(3); // the story tab asks for its list now
		waitFor(() -> !calls("getStory").isEmpty());
		// A later request carries the id as "JSESSIONID=abc123". The same value is kept in the
		// default preferences under "g_session_id".
		assertEquals("JSESSIONID=abc123", calls("getStory").get(0).cookie);
		assertEquals("JSESSIONID=abc123", PreferenceManager.getDefaultSharedPreferences(main).getString("g_session_id", null));

		// Clearing the private singleton through reflection makes the next getInstance build a
		// fresh manager, and init reads the stored id back.
		Field instance = SessionManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null); // as after a restart of the app
		SessionManager.getInstance().init(main);
		assertEquals("JSESSIONID=abc123", SessionManager.getInstance().getSessionId());
	}
}
