/*
 * Advances the owner's pager one page every 4 s and wraps to the first page. For example, with 3
 * items and currentPosition 2 it selects (2+1)%3 = 0, then reposts itself; the chain ends only
 * when items are empty.
 */
package com.dravirel.products.snnews;

import android.os.Handler;
import android.os.Message;

final class AutoSlideHandler extends Handler
{
	static final long SLIDE_DELAY = 4000L;
	final AdSlideView owner;

	AutoSlideHandler(final AdSlideView owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		if (owner.items == null || owner.items.size() == 0)
		{
			return;
		}
		owner.viewPager.setCurrentItem((owner.currentPosition + 1) % owner.items.size());
		sendEmptyMessageDelayed(0, SLIDE_DELAY);
	}
}
