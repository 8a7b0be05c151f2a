/*
 * Drives the joke tab through the test server: each test opens the main screen on a single joke
 * row, j7, clicks one of its buttons and checks the request sent and what the screen shows in
 * answer.
 */
package com.dravirel.products.snnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A joke row's favourite, comment and share buttons. */
public class JokeActionsTest extends AppTestBase {

	FragmentNewsAll main;

	/** The first joke row, as the joke tab shows it. */
	View jokeRow() throws InterruptedException {
		replies.put("getHumor", list("humor", "20261201200000", Arrays.asList(
				"{'id':'j7','icon':'','detail':'笑话七','abbreContents':'七的摘要','releaseTime':'20261201200000','isFavorite':'0'}")));
		main = Robolectric.buildActivity(FragmentNewsAll.class).setup().get();
		// Position 4 is the joke tab.
		FragmentHumor humor = tab(main, 4);
		// Waits until the answered row is on screen, since the list fills only after the server
		// replies.
		waitFor(() -> humor.listView.getChildCount() == 1);
		return humor.listView.getChildAt(0);
	}

	@Test
	public void favouriteAddsThenCancels() throws Exception {
		replies.put("addFavorite", json("{'status':'0','msg':'收藏成功'}"));
		replies.put("cancelFavorite", json("{'status':'0','msg':'已取消收藏'}"));
		View row = jokeRow();
		row.findViewById(R.id.favorite).performClick();
		waitFor(() -> "收藏成功".equals(latestToast()));
		Call add = calls("addFavorite").get(0);
		// Jokes are sent with type "5".
		assertEquals(Arrays.asList("j7", "5"), Arrays.asList(add.param("id"), add.param("type")));
		// The icon's tag holds the favourite state, so the next click cancels instead of adding.
		assertEquals(Boolean.TRUE, row.findViewById(R.id.icon_favorite).getTag());

		row.findViewById(R.id.favorite).performClick();
		waitFor(() -> "已取消收藏".equals(latestToast()));
		assertEquals("j7", calls("cancelFavorite").get(0).param("id"));
		assertEquals(Boolean.FALSE, row.findViewById(R.id.icon_favorite).getTag());
		// The second click sent cancelFavorite, not another addFavorite.
		assertEquals(1, calls("addFavorite").size());

		// an error answer closes the wait dialog that the request opened on the main screen
		replies.put("addFavorite", json("{'status':'-1','msg':'请先登录'}"));
		row.findViewById(R.id.favorite).performClick();
		// The error shows in a new dialog, distinct from the main screen's progress dialog.
		waitFor(() -> latestDialog() != main.progressDialog && latestDialog().isShowing());
		assertEquals("请先登录", text(latestDialog().getWindow().getDecorView(), R.id.dialog_info));
		assertFalse(main.progressDialog.isShowing());
	}

	@Test
	public void commentPostsTheTypedTextAndTheAnswersButtonClearsIt() throws Exception {
		replies.put("addComment", json("{'status':'0','msg':'评论成功'}"));
		View row = jokeRow();
		row.findViewById(R.id.comment).performClick();
		latestDialog().onBackPressed(); // the box has no cancel button
		assertFalse(latestDialog().isShowing());
		row.findViewById(R.id.comment).performClick();
		Dialog input = latestDialog();
		EditText text = (EditText) input.findViewById(R.id.dialog_input);
		text.setText("真好笑");
		input.findViewById(R.id.confirmation).performClick();
		// The answer arrives as a fresh dialog with a confirmation button and no input field,
		// which tells it apart from the input box.
		waitFor(() -> !calls("addComment").isEmpty() && latestDialog() != input && latestDialog().isShowing()
				&& latestDialog().findViewById(R.id.dialog_input) == null && latestDialog().findViewById(R.id.confirmation) != null);
		Call comment = calls("addComment").get(0);
		assertEquals(Arrays.asList("j7", "5", "真好笑"),
				Arrays.asList(comment.param("id"), comment.param("type"), comment.param("content")));
		Dialog answer = latestDialog();
		assertEquals("评论成功", text(answer.getWindow().getDecorView(), R.id.dialog_info));

		// Confirming the answer empties the input box and asks for j7's comments.
		answer.findViewById(R.id.confirmation).performClick();
		assertEquals("", text.getText().toString());
		waitFor(() -> !calls("queryComments").isEmpty());
		assertEquals("j7", calls("queryComments").get(0).param("id"));
	}

	@Test
	public void shareHandsTheSummaryToAChooser() throws Exception {
		View row = jokeRow();
		row.findViewById(R.id.share).performClick();
		// Robolectric records the chooser instead of starting it, so the test reads it back.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("七的摘要", send.getStringExtra(Intent.EXTRA_TEXT));
		// Sharing sends no favourite request.
		assertTrue(calls("addFavorite").isEmpty());
	}
}
