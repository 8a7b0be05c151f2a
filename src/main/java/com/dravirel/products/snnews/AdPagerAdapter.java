package com.dravirel.products.snnews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.b.f_2;
import com.dravirel.common.DisplayConfig;

import java.util.HashMap;

/**
 * One image view per entry of owner.items. Each entry is a HashMap whose "picture" value is
 * appended to a fixed server base URL.
 */
final class AdPagerAdapter extends android.support.v4.view.aa
{
	final AdSlideView owner;

	private AdPagerAdapter(final AdSlideView owner)
	{
		super();
		this.owner= owner;
	}

	AdPagerAdapter(final AdSlideView owner, final byte marker)
	{
		this(owner);
	}

	@Override
	public final Object a(ViewGroup container, int position)
	{
		HashMap item = (HashMap) owner.items.get(position);
		ImageView imageView = (ImageView) ImageView.inflate(owner.context, R.layout.cell_main_top_image_ad, null);
		f_2.a().a((new StringBuilder()).append("http://203.0.113.10:8080/snplat/").append((String) item.get("picture")).toString(), imageView, DisplayConfig.getImageOptions());
		imageView.setOnClickListener(owner.clickListener);
		// The map is stored as the tag so the shared click listener can read the tapped ad's data.
		imageView.setTag(item);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public final void a(ViewGroup container, Object object)
	{
		View view = (View)object;
		// The listener is cleared before the view leaves the container.
		view.setOnClickListener(null);
		container.removeView(view);
	}

	@Override
	public final boolean a(View view, Object object)
	{
		// The returned view itself is the page key, so identity comparison is enough.
		return view == object;
	}

	@Override
	public final int b() {
		// A null list counts as zero pages.
		return owner.items == null ? 0 : owner.items.size();
	}

	@Override
	public final int c()
	{
		return -2;
	}
}
