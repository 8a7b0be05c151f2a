/*
 * Click listener that hides the activity's progress indicator and then finishes the activity,
 * closing the screen.
 */
package com.dravirel.products.snnews;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	
	BackClickListener(final BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.dismissProgress();
		activity.finish();
	}
}
