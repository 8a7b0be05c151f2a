package com.dravirel.products.snnews;

final class SplashDelayRunnable implements Runnable
{
	final WelcomeActivity activity;

	SplashDelayRunnable(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			// Waits 2 s, then sends message 0. An interrupt (back pressed during the wait) skips the
			// message.
			Thread.sleep(2000L);
			activity.handler.sendEmptyMessage(0);
		}
		catch (InterruptedException e)
		{
		}
	}
}
