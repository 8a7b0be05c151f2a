/*
 * Supplies the ad banner's pages. Each page is an ImageView inflated for one entry of the owning
 * AdSlideView's item list. Its image is fetched by the shared ImageLoader from a fixed base URL
 * plus the entry's "picture" value. The owner's click listener is attached to every page, and the
 * entry map is stored as the view's tag so the listener can tell which ad was tapped.
 */
package com.dravirel.products.snnews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravirel.util.DisplayConfig;

import java.util.HashMap;

final class AdPagerAdapter extends android.support.v4.view.PagerAdapter
{
	final AdSlideView owner;

	AdPagerAdapter(final AdSlideView owner)
	{
		super();
		this.owner= owner;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		HashMap item = (HashMap) owner.items.get(position);
		ImageView imageView = (ImageView) ImageView.inflate(owner.context, R.layout.cell_main_top_image_ad, null);
		ImageLoader.getInstance().displayImage((new StringBuilder()).append("http://203.0.113.10:8080/snplat/").append((String) item.get("picture")).toString(), imageView, DisplayConfig.getDisplayOptions());
		imageView.setOnClickListener(owner.clickListener);
		imageView.setTag(item);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		View view = (View)object;
		view.setOnClickListener(null);
		container.removeView(view);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		// The page object handed back by instantiateItem is the view itself, so identity is the
		// whole test.
		return view == object;
	}

	@Override
	public final int getCount() {
		return owner.items == null ? 0 : owner.items.size();
	}

	@Override
	public final int getItemPosition(Object object)
	{
		// Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
		// new item list never leaves stale images in place.
		return POSITION_NONE;
	}
}
