/*
 * Click listener that only hides the activity's progress indicator; it neither reloads data nor
 * closes the screen.
 */
package com.dravirel.products.snnews;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	
	RefreshClickListener(final BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.dismissProgress();
	}
}
