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
		// Lets the view intercept touches again before returning the footer to RESET.
		PullToRefreshBase.enableIntercept(base);
		base.footerLayout.setState(PullState.RESET);
	}
}
