/*
 * Base for the app's fragments. onCreateView inflates a shared layout with a navigation bar and a
 * content area, then shows or hides the bar according to isNavBarVisible. It then hands the
 * content area to setupContent for subclasses to fill. It keeps the context and inflater for
 * subclasses and offers showToast, which shows short messages in a custom toast layout.
 */
package com.dravirel.products.snnews;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravirel.api.SessionManager;

//基类
public abstract class FragmentBase  extends Fragment{

	/**
	 * Subclasses return false to hide the navigation bar; it is read once while the view is built.
	 */
	public boolean isNavBarVisible() {
		return true;
	}
	protected Context context;
	protected LayoutInflater inflater;
	protected RelativeLayout navBar;// 导航
	protected RelativeLayout contentLayout;// 正文
	protected SessionManager requestManager = SessionManager.getInstance();
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// context is taken from the container, so it is only set once onCreateView has run;
		// showToast and the subclasses depend on it.
		context = container.getContext();
		this.inflater = inflater;
		View contentView = inflater
				.inflate(com.dravirel.products.snnews.R.layout.layout_fragment, null);
		navBar = (RelativeLayout) contentView.findViewById(com.dravirel.products.snnews.R.id.nav_bar);
		contentLayout = (RelativeLayout) contentView.findViewById(com.dravirel.products.snnews.R.id.content);

		if (!isNavBarVisible()) {
			navBar.setVisibility(View.GONE);
		} else {
			navBar.setVisibility(View.VISIBLE);
			TextView titleView = (TextView) navBar
					.findViewById(com.dravirel.products.snnews.R.id.nav_title);
			if (titleView != null) {
				// The title text is cleared rather than filled in.
				titleView.setText("");
			}
		}
		// Called last, so subclasses find context, inflater, navBar and contentLayout already
		// assigned.
		setupContent(contentLayout);
		return contentView;
	}

	protected void setupContent(RelativeLayout contentLayout) {
	}

	protected final void showToast(String title) {
		Toast toast = new Toast(context);
		View view = View.inflate(context,
				com.dravirel.products.snnews.R.layout.view_custom_toast, null);
		toast.setView(view);
		
		TextView textView = (TextView) view.findViewById(com.dravirel.products.snnews.R.id.toast_text);
		textView.setText(title);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
