/*
 * Styles the radio buttons of a RadioGroup as one joined segmented control once they are inflated.
 * onFinishInflate picks a left or top, middle, or right or bottom background for each child by its
 * place and the group's orientation. Every child but the last gets a negative trailing margin of
 * one stroke width, so neighbouring borders overlap into a single line. styleButton builds each
 * button's text colors and its checked and unchecked backgrounds from the shared accent color.
 */
package com.dravirel.products.snnews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

public class SegmentedGroup extends RadioGroup
{
	private int checkedTextColor = Color.WHITE;
	private int uncheckedTextColor = Color.WHITE;
	private Resources resources = getResources();
	private int checkedColor = resources.getColor(R.color.radio_button_selected_color);
	/**
	 * One dp in pixels, used both as the border width and as the overlap. At density 2.0 it is 2
	 * px, so each trailing margin is -2.
	 */
	private int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());

	public SegmentedGroup(Context context)
	{
		super(context);
	}

	public SegmentedGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void styleButton(View button, int checkedId, int uncheckedId)
	{
		// A ColorStateList takes the first row that matches: pressed gives gray, otherwise the
		// unchecked or checked color applies. Both colors are white here, so only pressing changes
		// the text.
		ColorStateList csl = new ColorStateList(
				new int[][] {
					new int[] { android.R.attr.state_pressed },
					new int[] { -android.R.attr.state_pressed, -android.R.attr.state_checked }, 
					new int[] { -android.R.attr.state_pressed, android.R.attr.state_checked } 
				},
				new int[] { Color.GRAY, uncheckedTextColor, checkedTextColor });
		((Button) button).setTextColor(csl);

		// mutate gives each button its own drawable state, so recoloring here does not change
		// other users of the same resource. The casts below need these resources to be gradient
		// shapes.
		Drawable checked = resources.getDrawable(checkedId).mutate();
		Drawable unchecked = resources.getDrawable(uncheckedId).mutate();

		((GradientDrawable)checked).setColor(checkedColor);
		((GradientDrawable)unchecked).setStroke(strokeWidth, checkedColor);

		StateListDrawable states = new StateListDrawable();
		// Unchecked buttons get only an accent-colored border; checked ones get an accent fill.
		states.addState(new int[] { -android.R.attr.state_checked }, unchecked);
		states.addState(new int[] { android.R.attr.state_checked }, checked);

		// setBackground exists from API 16; older releases need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			button.setBackground(states);
		}
		else
		{
			button.setBackgroundDrawable(states);
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		final int count = super.getChildCount();
		if (count > 1)
		{
			View firstItem = getChildAt(0);
			LayoutParams firstItemParams = (LayoutParams)firstItem.getLayoutParams();
			// Only width, height and weight carry over into the new params; the margin set next
			// replaces any other.
			LayoutParams params = new RadioGroup.LayoutParams(firstItemParams.width, firstItemParams.height, firstItemParams.weight);
			if (this.getOrientation() == HORIZONTAL)
			{
				params.setMargins(0, 0, -strokeWidth, 0);
			}
			else
			{
				params.setMargins(0, 0, 0, -strokeWidth);
			}
			firstItem.setLayoutParams(params);
			if (this.getOrientation() == HORIZONTAL)
			{
				styleButton(getChildAt(0), R.drawable.radio_checked_left, R.drawable.radio_unchecked_left);
			}
			else
			{
				styleButton(getChildAt(0), R.drawable.radio_checked_top, R.drawable.radio_unchecked_top);
			}

			// Middle children are indices 1 to count-2. With two children the loop does nothing,
			// and only the two end pieces are styled.
			for (int i = 1; i < (count - 1); i++)
			{
				if (this.getOrientation() == HORIZONTAL)
				{
					styleButton(getChildAt(i), R.drawable.radio_checked_middle, R.drawable.radio_unchecked_middle);
				}
				else
				{
					styleButton(getChildAt(i), R.drawable.radio_checked_middle, R.drawable.radio_unchecked_middle_vertical);
				}

				View child = getChildAt(i);
				LayoutParams layoutParams = (LayoutParams)child.getLayoutParams();
				LayoutParams childParams = new RadioGroup.LayoutParams(layoutParams.width, layoutParams.height, layoutParams.weight);
				if (this.getOrientation() == HORIZONTAL)
				{
					childParams.setMargins(0, 0, -strokeWidth, 0);
				}
				else
				{
					childParams.setMargins(0, 0, 0, -strokeWidth);
				}
				child.setLayoutParams(childParams);
			}
			// The last child keeps its own layout params, so it gets no negative margin and
			// nothing overlaps past the end.
			if (this.getOrientation() == HORIZONTAL)
			{
				styleButton(getChildAt(count - 1), R.drawable.radio_checked_right, R.drawable.radio_unchecked_right);
			}
			else
			{
				styleButton(getChildAt(count - 1), R.drawable.radio_checked_bottom, R.drawable.radio_unchecked_bottom);
			}
		}
		else if (count == 1)
		{
			styleButton(getChildAt(0), R.drawable.radio_checked_default, R.drawable.radio_unchecked_default);
		}
	}
}
