/*
 * Click listener that finishes the activity held in the given BaseActivity's activityContext,
 * which must be an Activity for the cast to succeed.
 */
package com.dravirel.products.snnews;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	
	FinishClickListener(final BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		final Activity activity = (Activity) this.activity.activityContext;
		activity.finish();
	}
}
