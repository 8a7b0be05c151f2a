package com.dravirel.products.snnews;

import android.support.v4.view.ViewPager;

/**
 * Calls selectDot with the position passed to onPageSelected.
 */
final class SlidePageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	final AdSlideView owner;

	SlidePageChangeListener(final AdSlideView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onPageSelected(int position)
	{
		owner.selectDot(position);
	}
}
