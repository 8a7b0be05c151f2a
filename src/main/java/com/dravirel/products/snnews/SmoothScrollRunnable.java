/*
 * Animates the pull-to-refresh view's scroll from one y position to another over 150 ms. It
 * reposts itself every 16 ms until it reaches the target or cancel is called.
 */
package com.dravirel.products.snnews;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable
{
	private final Interpolator interpolator;
	private final int fromPosition;
	private final int toPosition;
	private final long duration;
	final PullToRefreshBase base;
	private boolean running;
	private long startTime;
	private int currentPosition;

	public SmoothScrollRunnable(final PullToRefreshBase base, final int fromPosition, final int toPosition)
	{
		this.base = base;
		this.running = true;
		this.startTime = -1L;
		this.currentPosition = -1;
		this.fromPosition = fromPosition;
		this.toPosition = toPosition;
		this.duration = 150L;
		this.interpolator = new DecelerateInterpolator();
	}

	public final void cancel()
	{
		// Clearing the flag stops a run already in progress from reposting, and removeCallbacks
		// drops one already queued.
		this.running = false;
		this.base.removeCallbacks(this);
	}

	@Override
	public final void run()
	{
		if (this.duration <= 0L)
		{
			PullToRefreshBase.scrollToY(this.base, this.toPosition);
		}
		else
		{
			// The first run only records the start time and scrolls nothing; later runs do the
			// scrolling.
			if (this.startTime == -1L)
			{
				this.startTime = System.currentTimeMillis();
			}
			else
			{
				// Elapsed time is scaled to 0..1000, clamped, then eased by the decelerating
				// curve. For example, from 0 to -120 after 75 ms gives 500, eased to 0.75, so
				// deltaY is 90 and the position is -90. At 150 ms or later it is 1000, landing
				// exactly on toPosition.
				final long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / this.duration, 1000L), 0L);
				final int deltaY = Math.round((this.fromPosition - this.toPosition) * this.interpolator.getInterpolation(normalizedTime / 1000.0f));
				this.currentPosition = this.fromPosition - deltaY;
				PullToRefreshBase.scrollToY(this.base, this.currentPosition);
			}
			if (this.running && this.toPosition != this.currentPosition)
			{
				this.base.postDelayed(this, 16L);
			}
		}
	}
}
