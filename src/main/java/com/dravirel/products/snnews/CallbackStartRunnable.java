/*
 * Posted task that, when run, tells the view's refresh listener that a pull has started.
 */
package com.dravirel.products.snnews;

final class CallbackStartRunnable implements Runnable
{
	final PullToRefreshBase base;

	CallbackStartRunnable(final PullToRefreshBase base)
	{
		this.base = base;
	}

	@Override
	public final void run()
	{
		this.base.refreshListener.onPullStart();
	}
}
