/*
 * Exercises smaller pieces of the app one by one: the banner's timed auto-advance, WebActivity's
 * link handling and back key, each CustomDialog type, and the progress dialog and toast helpers of
 * BaseActivity. It also covers SegmentedGroup's per-position backgrounds and margins, and
 * ImagePagerFragment's pages and failure toast. Timing is driven by advancing the main looper's
 * clock or by polling with waitFor. The radii and group helpers build and inspect segmented groups
 * without any XML layout.
 */
package com.dravirel.products.snnews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Web page, dialogs, banner auto-advance, segmented group, image pager. */
public class PartsTest extends AppTestBase {

	@Test
	public void bannerMovesOnToTheNextAdEveryFewSecondsAndWraps() throws Exception {
		// The queryAdvert call is answered with three ads, so the banner has three pages to cycle
		// through.
		replies.put("queryAdvert", ok("{}", "{'advert':{'dataList':[{'picture':'1.png','url':'u1','title':'a'},"
				+ "{'picture':'2.png','url':'u2','title':'b'},{'picture':'3.png','url':'u3','title':'c'}]}}"));
		FragmentNewsAll main = Robolectric.buildActivity(FragmentNewsAll.class).setup().get();
		FragmentNews news = tab(main, 0);
		// Sampling starts only once all three ads are in the adapter, so the first slide cannot
		// land on a half-filled banner.
		waitFor(() -> news.headerSlideView.viewPager.getAdapter().getCount() == 3);
		ViewPager banner = news.headerSlideView.viewPager;
		List<Integer> shown = new ArrayList<>();
		// Four samples, each followed by advancing the main looper's clock by exactly one
		// SLIDE_DELAY. The positions 0, 1, 2 and then 0 again show one step per delay and the wrap
		// from the last ad back to the first.
		for (int i = 0; i < 4; i++) {
			shown.add(banner.getCurrentItem());
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AutoSlideHandler.SLIDE_DELAY));
		}
		assertEquals(List.of(0, 1, 2, 0), shown);
		// The slide view keeps its own currentPosition, which has to agree with the pager after
		// the wrap.
		assertEquals(news.headerSlideView.currentPosition, banner.getCurrentItem());
	}

	@Test
	public void webPageHandsPhoneAndMailLinksOnAndBackWalksItsHistory() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("url", "http://pages/1").putExtra("title", "页面");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		XWebView view = (XWebView) web.findViewById(R.id.webview);
		// The page named in the "url" extra is loaded at start, and the "title" extra becomes the
		// title bar text.
		assertEquals("http://pages/1", shadowOf((WebView) view).getLastLoadedUrl());
		assertEquals("页面", text(web.getWindow().getDecorView(), R.id.nav_left_btn));

		// The client is taken from the shadow and called directly, standing in for a link the page
		// would follow.
		android.webkit.WebViewClient client = shadowOf((WebView) view).getWebViewClient();
		// A tel: link is handled by the client (it returns true) and starts a dial intent that
		// carries the same URI.
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		client.shouldOverrideUrlLoading(view, "mailto:news@example.com");
		// A mailto: link starts an intent that wraps the mail intent under EXTRA_INTENT. The
		// recipient array of that mail intent holds the address taken from the link.
		Intent mail = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"news@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// A plain http link loads in the same view and starts no activity.
		client.shouldOverrideUrlLoading(view, "http://pages/2");
		assertEquals("http://pages/2", shadowOf((WebView) view).getLastLoadedUrl());
		assertNull(shadowOf(web).getNextStartedActivity());

		// With history, one back key down calls goBack and keeps the activity open.
		shadowOf((WebView) view).setCanGoBack(true);
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf((WebView) view).getGoBackInvocations());
		assertFalse(web.isFinishing());
		shadowOf((WebView) view).setCanGoBack(false);
		// Without history, both down and up are sent, because Activity's default back handling
		// acts on the key up.
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());
	}

	@Test
	public void dialogsShowTheirMessageAndWireTheirButtons() {
		Activity activity = Robolectric.buildActivity(WebActivity.class,
				new Intent().putExtra("url", "http://pages/1")).setup().get();
		List<Integer> clicked = new ArrayList<>();
		View.OnClickListener listener = view -> clicked.add(view.getId());
		// Each type code from TYPE_WAIT to TYPE_INPUT is tried in turn. The "消息4" hint check below
		// shows that TYPE_INPUT is 4.
		for (int type = CustomDialog.TYPE_WAIT; type <= CustomDialog.TYPE_INPUT; type++) {
			CustomDialog dialog = new CustomDialog(activity, type, "消息" + type, listener).setConfirmText("好");
			dialog.show();
			dialog.onBackPressed(); // every type is modal
			// After back, each type must still be showing.
			assertTrue(dialog.isShowing());
			View content = dialog.getWindow().getDecorView();
			if (type == CustomDialog.TYPE_INPUT) {
				// The input dialog shows its message as the hint of its EditText rather than as
				// the info text.
				assertEquals("消息4", ((EditText) content.findViewById(R.id.dialog_input)).getHint().toString());
			} else {
				assertEquals("消息" + type, text(content, R.id.dialog_info));
			}
			View confirmation = content.findViewById(R.id.confirmation);
			// Wait and toast dialogs have no confirmation button, so they add nothing to clicked.
			if (type == CustomDialog.TYPE_WAIT || type == CustomDialog.TYPE_TOAST) {
				assertNull(confirmation);
				continue;
			}
			assertEquals("好", text(content, R.id.confirmation));
			confirmation.performClick();
			if (type == CustomDialog.TYPE_ALERT) {
				content.findViewById(R.id.cancel).performClick();
			}
		}
		// One confirmation per type that has a button, with the alert's cancel right after its own
		// confirmation: four ids from three dialogs.
		assertEquals(List.of(R.id.confirmation, R.id.confirmation, R.id.cancel, R.id.confirmation), clicked);

		BaseActivity base = (BaseActivity) activity;
		// With null arguments and true, a progress dialog is still shown, holding the default
		// waiting text.
		base.sendRequestWithDialog(null, null, true);
		assertTrue(base.progressDialog.isShowing());
		assertEquals("处理中,请稍后...", text(base.progressDialog.getWindow().getDecorView(), R.id.dialog_info));
		base.dismissProgress();
		assertFalse(base.progressDialog.isShowing());
		base.showToast("已保存");
		assertEquals("已保存", latestToast());
	}

	/**
	 * Switches the StateListDrawable to the checked or the default state and returns the corner
	 * radii of the GradientDrawable it then selects. The eight floats are x/y pairs running
	 * clockwise from the top-left corner; null means no per-corner radii were set.
	 */
	static float[] radii(View button, boolean checked) {
		StateListDrawable states = (StateListDrawable) button.getBackground();
		states.setState(checked ? new int[] {android.R.attr.state_checked} : new int[0]);
		return ((GradientDrawable) states.getCurrent()).getCornerRadii();
	}

	/**
	 * Builds a group with the given number of equal-weight buttons. onFinishInflate is called by
	 * hand because nothing is inflated from XML, and it is what styles the segments.
	 */
	static SegmentedGroup group(int orientation, int buttons) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SegmentedGroup group = new SegmentedGroup(activity);
		group.setOrientation(orientation);
		for (int i = 0; i < buttons; i++) {
			group.addView(new RadioButton(activity), new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		group.onFinishInflate();
		return group;
	}

	@Test
	public void segmentedGroupJoinsItsButtonsIntoSegments() {
		float r = 4; // 4 dp at density 1
		SegmentedGroup row = group(LinearLayout.HORIZONTAL, 3);
		// The first button of a row rounds only its top-left and bottom-left corners, in both
		// states.
		assertArrayEquals(new float[] {r, r, 0, 0, 0, 0, r, r}, radii(row.getChildAt(0), true), 0);
		assertArrayEquals(new float[] {r, r, 0, 0, 0, 0, r, r}, radii(row.getChildAt(0), false), 0);
		// A middle button has square corners and no per-corner array at all.
		assertNull(radii(row.getChildAt(1), true));
		assertArrayEquals(new float[] {0, 0, r, r, r, r, 0, 0}, radii(row.getChildAt(2), false), 0);
		// A right margin of -1 on every button but the last makes neighbouring borders overlap
		// into one line.
		assertEquals(-1, ((LinearLayout.LayoutParams) row.getChildAt(0).getLayoutParams()).rightMargin);
		assertEquals(-1, ((LinearLayout.LayoutParams) row.getChildAt(1).getLayoutParams()).rightMargin);
		assertEquals(0, ((LinearLayout.LayoutParams) row.getChildAt(2).getLayoutParams()).rightMargin);
		assertEquals(1, ((LinearLayout.LayoutParams) row.getChildAt(1).getLayoutParams()).weight, 0);
		StateListDrawable states = (StateListDrawable) row.getChildAt(1).getBackground();
		states.setState(new int[] {android.R.attr.state_checked});
		GradientDrawable checked = (GradientDrawable) states.getCurrent();
		states.setState(new int[0]);
		GradientDrawable unchecked = (GradientDrawable) states.getCurrent();
		int selected = row.getResources().getColor(R.color.radio_button_selected_color);
		// The checked state fills with the selected colour and the unchecked state uses a
		// different fill.
		assertEquals(selected, checked.getColor().getDefaultColor());
		assertFalse(selected == unchecked.getColor().getDefaultColor());

		SegmentedGroup column = group(LinearLayout.VERTICAL, 2);
		// In a column the rounding moves to the top corners of the first button and the bottom
		// corners of the last. The overlap uses the bottom margin instead.
		assertArrayEquals(new float[] {r, r, r, r, 0, 0, 0, 0}, radii(column.getChildAt(0), true), 0);
		assertEquals(-1, ((LinearLayout.LayoutParams) column.getChildAt(0).getLayoutParams()).bottomMargin);
		assertArrayEquals(new float[] {0, 0, 0, 0, r, r, r, r}, radii(column.getChildAt(1), true), 0);
		// A lone button gets one uniform radius of 4 through getCornerRadius rather than a
		// per-corner array.
		assertEquals(4, ((GradientDrawable) ((StateListDrawable) group(LinearLayout.HORIZONTAL, 1).getChildAt(0)
				.getBackground()).getCurrent()).getCornerRadius(), 0);
	}

	@Test
	public void imagePagerShowsOnePagePerImageAndToastsAFailure() throws Exception {
		byte[] image = png(40, 30);
		// Image bytes are served only for URLs ending in /ok.png. Every other request gets status
		// 404.
		answer = call -> call.url.endsWith("/ok.png") ? image : (Object) 404;
		FragmentActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
		ImagePagerFragment fragment = new ImagePagerFragment();
		fragment.imageUrls = new String[] {"http://203.0.113.10:8080/snplat/ok.png", "http://203.0.113.10:8080/snplat/gone.png"};
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Idling runs the fragment commit, so the fragment's view and its pager exist before they
		// are read.
		shadowOf(getMainLooper()).idle();
		ViewPager pager = (ViewPager) ((ViewGroup) fragment.getView()).getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		// Both pages must be built and the failure toast shown before their loading indicators are
		// inspected.
		waitFor(() -> pager.getChildCount() == 2 && ShadowToast.getLatestToast() != null);
		// The loading indicator is hidden on both pages, so both the success and the failure path
		// remove it.
		waitFor(() -> pager.getChildAt(0).findViewById(R.id.loading).getVisibility() == View.GONE
				&& pager.getChildAt(1).findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals("Input/Output error", ShadowToast.getTextOfLatestToast());
		// Exactly one toast appears: the failed image's I/O message, with nothing from the image
		// that loaded.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
