package com.dravirel.products.snnews;

final class ResetHeaderRunnable implements Runnable
{
	final PullToRefreshBase base;

	ResetHeaderRunnable(final PullToRefreshBase base)
	{
		this.base = base;
	}

	@Override
	public final void run()
	{
		// Lets the view intercept touches again before returning the header to RESET.
		PullToRefreshBase.enableIntercept(base);
		base.headerLayout.setState(PullState.RESET);
	}
}
