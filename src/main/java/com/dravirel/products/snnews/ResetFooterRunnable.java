package com.dravirel.products.snnews;

final class ResetFooterRunnable implements Runnable
{
	final PullToRefreshBase base;

	ResetFooterRunnable(final PullToRefreshBase base)
	{
		this.base = base;
	}

	@Override
	public final void run()
	{
		// Calls access$200 on the view before returning the footer to RESET.
		PullToRefreshBase.access$200(base);
		base.footerLayout.setState(PullState.RESET);
	}
}
