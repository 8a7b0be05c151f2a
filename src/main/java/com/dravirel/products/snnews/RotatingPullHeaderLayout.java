/*
 * Pull-to-refresh header variant whose icon turns in step with the pull distance and then spins
 * without end while refreshing. onPull maps the pull fraction to a rotation through an
 * ImageRotator made on first use. onRefreshing starts a looping 720-degree animation, and onReset
 * clears it and the rotation back to zero. The hint text follows the same states as the plain
 * header, and there is no spinner view.
 */
package com.dravirel.products.snnews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RotatingPullHeaderLayout extends LoadingLayout
{
	/**
	 * Shared by all instances; a linear interpolator keeps the spin at constant speed, 720 degrees
	 * per 1200 ms, which is 600 degrees per second.
	 */
	static final Interpolator LINEAR_INTERPOLATOR;
	private ImageRotator rotationHelper;
	private RelativeLayout headerContent;
	private ImageView arrowImage;
	private TextView hintText;
	private TextView timeText;
	private TextView lastUpdateText;
	private Animation rotateAnimation;

	public RotatingPullHeaderLayout(Context context)
	{
		super(context);
		this.headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		this.arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		this.hintText = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		this.timeText = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		this.lastUpdateText = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);
		arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		arrowImage.setImageResource(R.drawable.default_ptr_rotate);
		rotateAnimation = new RotateAnimation(0.0F, 720.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
		rotateAnimation.setDuration(1200L);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}
	
	/**
	 * Stops any running spin and sets the view's rotation property back to 0.
	 */
	private void resetArrow()
	{
		arrowImage.clearAnimation();
		arrowImage.setRotation(0.0F);
	}

	@Override
	protected final View createLoadingView(Context context)
	{
		return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header2, null);
	}

	@Override
	public final void onPull(float fraction)
	{
		// Created on the first pull, then reused for every later one.
		if (rotationHelper == null)
		{
			rotationHelper = new ImageRotator(arrowImage);
		}
		// A full pull turns the icon half a turn; for example, fraction 0.5 gives 90 degrees.
		float degrees = 180.0F * fraction;
		rotationHelper.rotate(degrees);
	}

	@Override
	protected final void onStateChanged(PullState curState, PullState oldState)
	{
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected final void onReset()
	{
		resetArrow();
		hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected final void onPullToRefresh()
	{
		hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected final void onReleaseToRefresh()
	{
		hintText.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
	protected final void onRefreshing()
	{
		// Resetting first zeroes the view's rotation, so the spin starts from a known angle.
		resetArrow();
		arrowImage.startAnimation(rotateAnimation);
		hintText.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	public final int getContentSize()
	{
		// Same 60 dp fallback as the plain header when the content view is missing.
		return headerContent != null ? headerContent.getHeight() : (int)(60.0F * getResources().getDisplayMetrics().density);
	}
	
	static
	{
		LINEAR_INTERPOLATOR = new LinearInterpolator();
	}
}
