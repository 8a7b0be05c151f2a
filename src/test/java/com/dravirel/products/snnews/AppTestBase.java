package com.dravirel.products.snnews;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: a fake of the app's servers on the loopback port that surefire's proxy
 * setting sends all of the app's requests to, and a wait that runs the main looper (and its clock)
 * until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final String EMPTY = json("{'status':'0','msg':'','attrMap':{'lastTime':''},'blockMap':{'result':{'dataList':[]},"
			+ "'humor':{'dataList':[]},'advert':{'dataList':[]}}}");

	/** One request the app made: its method, absolute URL, Cookie header and form parameters. */
	static final class Call {
		final String method;
		final String url;
		final String cookie;
		final Map<String, String> params;

		Call(String method, String url, String cookie, Map<String, String> params) {
			this.method = method;
			this.url = url;
			this.cookie = cookie;
			this.params = params;
		}

		String param(String name) {
			return params.get(name);
		}
	}

	final List<Call> calls = new CopyOnWriteArrayList<>();
	/** Answers by funcName ("GET" for the GET requests); a String is JSON, byte[] an image, an Integer a bare status. */
	final Map<String, Object> replies = new ConcurrentHashMap<>();
	volatile Function<Call, Object> answer = call -> replies.getOrDefault(
			call.params.getOrDefault("funcName", call.method), call.method.equals("GET") ? (Object) 404 : EMPTY);
	private HttpServer server;

	@Before
	public final void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/", exchange -> {
			Map<String, String> params = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] parts = pair.split("=", 2);
				if (parts.length == 2) {
					params.put(URLDecoder.decode(parts[0], UTF_8), URLDecoder.decode(parts[1], UTF_8));
				}
			}
			Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
					exchange.getRequestHeaders().getFirst("Cookie"), params);
			calls.add(call);
			Object reply = answer.apply(call);
			byte[] body = reply instanceof String ? ((String) reply).getBytes(UTF_8)
					: reply instanceof byte[] ? (byte[]) reply : ("status " + reply).getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type",
					reply instanceof String ? "application/json; charset=UTF-8" : reply instanceof byte[] ? "image/png" : "text/plain");
			exchange.sendResponseHeaders(reply instanceof Integer ? (Integer) reply : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public final void stopServer() throws InterruptedException {
		settle(); // lets the answers under way reach this test's app, not the next one's
		server.stop(0);
	}

	/** JSON written with ' for " so that it reads in Java source. */
	static String json(String text) {
		return text.replace('\'', '"');
	}

	/** A successful answer with the given attrMap and blockMap. */
	static String ok(String attrMap, String blockMap) {
		return json("{'status':'0','msg':'','attrMap':" + attrMap + ",'blockMap':" + blockMap + "}");
	}

	/** A list answer under blockMap.<block>.dataList, with attrMap.lastTime. */
	static String list(String block, String lastTime, List<String> rows) {
		return ok("{'lastTime':'" + lastTime + "'}", "{'" + block + "':{'dataList':[" + String.join(",", rows) + "]}}");
	}

	/** Rows of news, news ids from first on: {id, newsTitle, newsSource, releaseTime, advert}. */
	static List<String> newsRows(int first, int count) {
		List<String> rows = new ArrayList<>();
		for (int i = first; i < first + count; i++) {
			rows.add("{'id':'n" + i + "','newsTitle':'新闻" + i + "','newsSource':'来源" + i
					+ "','releaseTime':'20261201083000','advert':''}");
		}
		return rows;
	}

	/** The requests with that funcName ("GET": the GET requests). */
	List<Call> calls(String funcName) {
		return calls.stream().filter(call -> funcName.equals(call.params.getOrDefault("funcName", call.method)))
				.collect(Collectors.toList());
	}

	/** Shows the main screen's tab at that position and gives its fragment. */
	@SuppressWarnings("unchecked")
	static <T extends FragmentBaseListSlide> T tab(FragmentNewsAll main, int position) {
		main.viewPager.setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		return (T) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
	}

	/** The view the list's adapter gives for that row, banner rows not counted. */
	static View row(FragmentBaseListSlide list, int index) {
		return list.listView.getAdapter().getView(list.listView.getHeaderViewsCount() + index, null, list.listView);
	}

	/** Runs the main looper, moving its clock on, until the condition holds (at most about 10 s). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(5);
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	/** Runs the main looper for about a third of a second of real time. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}

	/** Drags a finger over the list by dy, from y, in steps, then lifts it. */
	static void drag(PullToRefreshListView view, float y, float dy) {
		long time = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : text(toast.getView(), R.id.toast_text);
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}
