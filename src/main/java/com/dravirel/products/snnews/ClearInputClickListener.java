/*
 * Click listener that hides the progress indicator, reloads the comments, then empties the comment
 * input and removes its focus.
 */
package com.dravirel.products.snnews;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener
{
	final BaseDetailActivity detailActivity;

	ClearInputClickListener(final BaseDetailActivity detailActivity)
	{
		this.detailActivity = detailActivity;
	}

	@Override
	public final void onClick(View v)
	{
		detailActivity.dismissProgress();
		detailActivity.loadComments();
		detailActivity.commentInput.setText("");
		detailActivity.commentInput.clearFocus();
	}
}
