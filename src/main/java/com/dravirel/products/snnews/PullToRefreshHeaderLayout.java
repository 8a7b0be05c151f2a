/*
 * Header shown above a pull-to-refresh list that turns pull states into an arrow, a hint text and
 * a progress spinner. The base LoadingLayout reports state changes through onStateChanged and the
 * on* hooks. The arrow flips up 180 degrees once the pull is far enough to release, flips back if
 * the pull returns, and is swapped for the spinner while refreshing. getContentSize reports the
 * header content's height to callers.
 */
package com.dravirel.products.snnews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PullToRefreshHeaderLayout extends LoadingLayout
{
	private RelativeLayout headerContent;
	private ImageView arrowImage;
	private TextView hintText;
	private ProgressBar progressBar;
	private TextView timeText;
	private TextView lastUpdateText;
	private Animation rotateDownAnimation;
	private Animation rotateUpAnimation;

	public PullToRefreshHeaderLayout(Context context)
	{
		super(context);
		this.headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		this.arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		this.hintText = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		this.progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
		this.timeText = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		this.lastUpdateText = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);
		
		// Relative to self, so the pivot is the view's centre. The up turn goes from 0 to -180
		// degrees in 150 ms.
		this.rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.rotateUpAnimation.setDuration(150L);
		// Fill-after keeps the arrow at its end angle once the turn is done, so it stays pointing
		// the other way instead of snapping back.
		this.rotateUpAnimation.setFillAfter(true);
		this.rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.rotateDownAnimation.setDuration(150L);
		this.rotateDownAnimation.setFillAfter(true);
	}
	
	@Override
	protected final View createLoadingView(Context context)
	{
		return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
	}

	@Override
	protected final void onStateChanged(PullState curState, PullState oldState)
	{
		// Every state change first shows the arrow and hides the spinner; onRefreshing is the only
		// hook here that reverses both.
		this.arrowImage.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.INVISIBLE);
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected final void onReset()
	{
		this.arrowImage.clearAnimation();
		this.hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected final void onPullToRefresh()
	{
		// The arrow turns back down only if onReleaseToRefresh had turned it up; otherwise it is
		// already at rest.
		if (PullState.RELEASE_TO_REFRESH == getPreviousState())
		{
			this.arrowImage.clearAnimation();
			this.arrowImage.startAnimation(this.rotateDownAnimation);
		}
		this.hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected final void onReleaseToRefresh()
	{
		this.arrowImage.clearAnimation();
		this.arrowImage.startAnimation(this.rotateUpAnimation);
		this.hintText.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
	protected final void onRefreshing()
	{
		this.arrowImage.clearAnimation();
		this.arrowImage.setVisibility(View.INVISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
		this.hintText.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	public final int getContentSize()
	{
		// Falls back to 60 dp when the content view is missing, for example 120 px at density 2.0.
		// Before layout, getHeight returns 0.
		return this.headerContent != null ? this.headerContent.getHeight() : (int)(60.0F * this.getResources().getDisplayMetrics().density);
	}
}
