/*
 * Drives the splash activity and the main tabbed activity under Robolectric. It checks the
 * splash's delayed launch, the tab bar and its cursor animation, and the weather request. The base
 * class's stubbed replies, recorded calls, waitFor and settle helpers make the asynchronous parts
 * observable. Each test builds its own activity.
 */
package com.dravirel.products.snnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The splash, the main screen with its title bar and tabs, the weather button. */
public class MainScreenTest extends AppTestBase {

	/**
	 * Expected text colours of a selected and an unselected tab, compared as packed ARGB ints with
	 * what getCurrentTextColor returns.
	 */
	static final int SELECTED = Color.argb(0xFF, 0x5D, 0xCB, 0xC9);
	static final int UNSELECTED = Color.argb(0xFF, 0x88, 0x88, 0x88);

	@Test
	public void splashOpensMainScreenAfterItsDelayAndFinishes() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// settle runs the work that is already pending, yet no launch may have happened by then.
		// The launch must come only after the splash's delay, which waitFor then polls for.
		settle();
		assertNull(shadowOf(welcome).peekNextStartedActivity());
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the recorded intent while peekNextStartedActivity leaves
		// it in place, so the earlier checks use peek.
		assertEquals(FragmentNewsAll.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void backDuringTheSplashOpensNothingLater() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Back is pressed before the delay ends. The test then lets 2.5 s of real time pass and
		// runs pending work, so a launch that was still scheduled and due by then would show up in
		// the peek below.
		welcome.onBackPressed();
		Thread.sleep(2500);
		settle();
		assertTrue(welcome.isFinishing());
		assertNull(shadowOf(welcome).peekNextStartedActivity());
	}

	@Test
	public void mainScreenShowsTitleBarAndFiveTabs() {
		FragmentNewsAll main = Robolectric.buildActivity(FragmentNewsAll.class).setup().get();
		// The title bar's left button carries the screen title, leading spaces included, so the
		// comparison is exact.
		assertEquals("   实时资讯", text(main.getWindow().getDecorView(), R.id.nav_left_btn));
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.nav_container);
		assertEquals(5, tabs.getChildCount());
		assertEquals("笑话", ((TextView) tabs.getChildAt(4)).getText().toString());
		// Only the first tab starts selected, and the pager's adapter must hold one page per tab.
		assertEquals(SELECTED, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
		assertEquals(5, main.viewPager.getAdapter().getCount());
	}

	@Test
	public void tabTapShowsItsPageAndSwipeMovesTheCursor() {
		FragmentNewsAll main = Robolectric.buildActivity(FragmentNewsAll.class).setup().get();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.nav_container);
		// performClick runs the tab's listener at once, so the pager position and both tab colours
		// can be checked without idling the looper.
		tabs.getChildAt(2).performClick();
		assertEquals(2, main.viewPager.getCurrentItem());
		assertEquals(SELECTED, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
		assertEquals(UNSELECTED, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

		main.viewPager.setCurrentItem(3); // what a swipe ends in
		assertEquals(SELECTED, ((TextView) tabs.getChildAt(3)).getCurrentTextColor());
		assertEquals(UNSELECTED, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
		// The cursor animation is stepped by hand: it is initialised with arbitrary sizes, started
		// at time 0 and sampled at 1000 ms, which is read as its end state.
		Animation animation = main.cursorView.getAnimation();
		animation.initialize(10, 10, 10, 10);
		Transformation end = new Transformation();
		animation.setStartTime(0);
		animation.getTransformation(1000, end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		// Each tab step moves the cursor by cursorWidth plus twice cursorOffset. With a width of
		// 100 and an offset of 20, tab 3 ends at 3 × 140 = 420 px, checked within half a pixel.
		assertEquals(3 * (main.cursorWidth + 2 * main.cursorOffset), values[Matrix.MTRANS_X], 0.5f);
	}

	@Test
	public void weatherButtonShowsTheForecastAndOpensTheWebPage() throws Exception {
		// Stubbed reply for any GET: a city, a weather word and two temperatures.
		replies.put("GET", json("{'weatherinfo':{'city':'武汉','weather':'多云','temp1':'15℃','temp2':'5℃'}}"));
		FragmentNewsAll main = Robolectric.buildActivity(FragmentNewsAll.class).setup().get();
		waitFor(() -> main.weatherButton.getText().toString().startsWith("多云"));
		// The button text is the weather, a newline, then temp2 before temp1 with a trailing
		// space: temp1 "15℃" and temp2 "5℃" give "5℃ - 15℃ ".
		assertEquals("多云\n5℃ - 15℃ ", main.weatherButton.getText().toString());
		// Only the first recorded GET is checked, so the weather request has to be the first GET
		// the main screen sends.
		assertEquals("http://www.weather.com.cn/adat/cityinfo/101200101.html", calls("GET").get(0).url);

		// Tapping the button starts WebActivity and passes the forecast page and its title as the
		// "url" and "title" extras.
		main.weatherButton.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://m.weather.com.cn/mweather15d/", intent.getStringExtra("url"));
		assertEquals("天气预报", intent.getStringExtra("title"));
	}

	@Test
	public void badWeatherAnswerLeavesTheButtonAsItWas() throws Exception {
		// A reply that is not JSON. The test waits until the call is recorded and settles, so the
		// failed answer has been handled before the button is checked for its unchanged default
		// text.
		replies.put("GET", "<html>busy</html>");
		FragmentNewsAll main = Robolectric.buildActivity(FragmentNewsAll.class).setup().get();
		waitFor(() -> !calls("GET").isEmpty());
		settle();
		assertEquals("天气", main.weatherButton.getText().toString());
		assertFalse(main.weatherButton.getText().toString().contains("\n"));
	}
}
