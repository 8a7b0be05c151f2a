/*
 * Posted task that, when run, tells the view's refresh listener that a pull has ended.
 */
package com.dravirel.products.snnews;

final class CallbackEndRunnable implements Runnable
{
	final PullToRefreshBase base;
	
	CallbackEndRunnable(final PullToRefreshBase base)
	{
		this.base = base;
	}

	@Override
	public final void run()
	{
		this.base.refreshListener.onPullEnd();
	}
}
