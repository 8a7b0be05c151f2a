package com.dravirel.products.snnews;

import android.support.v4.view.ba;

/**
 * Calls selectDot with the position passed to a.
 */
final class SlidePageChangeListener implements ba
{
	final AdSlideView owner;

	SlidePageChangeListener(final AdSlideView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void a(int position)
	{
		owner.selectDot(position);
	}
}
