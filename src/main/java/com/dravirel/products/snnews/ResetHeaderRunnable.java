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
		// Calls access$200 on the view before returning the header to RESET.
		PullToRefreshBase.access$200(base);
		base.headerLayout.setState(PullState.RESET);
	}
}
