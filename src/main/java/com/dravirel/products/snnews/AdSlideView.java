/*
 * Shows ad images in a ViewPager with one indicator dot per ad, highlights the dot of the current
 * page and advances pages every few seconds. The item list, click listener and context are package
 * fields read by AdPagerAdapter. AutoSlideHandler reads currentPosition to pick the next page.
 * SlidePageChangeListener calls selectDot on each page change, which keeps currentPosition in step
 * with the pager. Call updateSlides after construction or after changing items, because the
 * constructor creates no dots and starts no sliding.
 */
package com.dravirel.products.snnews;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public final class AdSlideView extends RelativeLayout
{
	ArrayList items;
	ViewPager viewPager;
	View.OnClickListener clickListener;
	Context context;
	private AdPagerAdapter pagerAdapter;
	/**
	 * Index of the highlighted dot, or -1 while none is highlighted.
	 */
	int currentPosition;
	private LinearLayout dotContainer;
	private Handler autoSlideHandler;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public AdSlideView(Context context, ArrayList items, final View.OnClickListener clickListener)
	{
		super(context);
		this.items = null;
		currentPosition = -1;
		pageChangeListener = new SlidePageChangeListener(this);
		autoSlideHandler = new AutoSlideHandler(this);
		this.context = context;
		this.clickListener = clickListener;
		this.items = items;
		LayoutInflater.from(context).inflate(R.layout.view_slide_top, this);
		viewPager = (ViewPager) findViewById(R.id.vp_selection_top_container);
		viewPager.setOnPageChangeListener(pageChangeListener);
		android.support.v4.view.ViewCompat.getOverScrollMode(viewPager);
		dotContainer = (LinearLayout) findViewById(R.id.view_top_dots_container);
		pagerAdapter = new AdPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Turns the previously highlighted dot back to the plain image, then highlights the dot at
	 * position and records it as current.
	 */
	final void selectDot(int position)
	{
		if (position < 0 && position >= dotContainer.getChildCount())
		{
			return;
		}
		if (currentPosition >= 0)
		{
			ImageView unselectDot = (ImageView) dotContainer.getChildAt(currentPosition);
			unselectDot.setImageResource(R.drawable.ic_dot_none);
		}
		currentPosition = position;
		ImageView currentDot = (ImageView) dotContainer.getChildAt(position);
		currentDot.setImageResource(R.drawable.ic_dot_selected);
	}

	public final void updateSlides()
	{
		dotContainer.removeAllViews();
		// Dropping any pending slide message first means repeated calls never leave two auto-slide
		// chains running at once.
		autoSlideHandler.removeMessages(0);
		if (items != null && items.size() > 0)
		{
			currentPosition = 0;
			viewPager.setVisibility(View.VISIBLE);
			int len = items.size();
			for (int i = 0; i < len; i++)
			{
				ImageView currentDot = (ImageView) View.inflate(context, R.layout.cell_dot, null);
				currentDot.setImageResource(R.drawable.ic_dot_none);
				dotContainer.addView(currentDot);
			}
			// The dot row shows only with two or more ads; with a single ad it is hidden.
			dotContainer.setVisibility(1 < len ? View.VISIBLE : View.GONE);
			pagerAdapter.notifyDataSetChanged();
			viewPager.setCurrentItem(0);
			selectDot(0);
			// The banner moves on by itself only when there is another ad to move to.
			if (1 < len)
			{
				autoSlideHandler.sendEmptyMessageDelayed(0, AutoSlideHandler.SLIDE_DELAY);
			}
		}
		else
		{
			viewPager.setVisibility(View.GONE);
		}
	}
}
