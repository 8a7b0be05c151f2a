/*
 * Posted task that asks the pull-to-refresh view for a new layout pass when run.
 */
package com.dravirel.products.snnews;

final class RequestLayoutRunnable implements Runnable
{
	final PullToRefreshBase base;

	RequestLayoutRunnable(final PullToRefreshBase base)
	{
		this.base = base;
	}

	@Override
	public final void run()
	{
		this.base.requestLayout();
	}
}
