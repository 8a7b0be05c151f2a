/*
 * One-shot layout listener. After the first layout pass, when sizes are known, it makes the view
 * recompute its loading views' sizes, then unregisters itself so it runs only once.
 */
package com.dravirel.products.snnews;

import android.view.ViewTreeObserver;

@SuppressWarnings("deprecation")
final class PullToRefreshLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final PullToRefreshBase base;

	PullToRefreshLayoutListener(final PullToRefreshBase base)
	{
		this.base = base;
	}

	@Override
	public final void onGlobalLayout()
	{
		this.base.refreshLoadingViewsSize();
		this.base.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
