/*
 * Footer for pull-up loading: it inflates its own layout, finds a progress bar and a hint text,
 * and starts in the RESET state. On every state change it first hides both views, then calls the
 * base implementation. Each per-state hook makes visible only what its state needs and sets the
 * hint's text.
 */
package com.dravirel.products.snnews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上拉加载更多的底部视图
 */
public final class PullToLoadFooter extends LoadingLayout {

    private ProgressBar progressBar;
    private TextView hintText;

	public PullToLoadFooter(Context context) {
		super(context);
        progressBar = (ProgressBar) this.findViewById(R.id.pull_to_load_footer_progressbar);
        hintText = (TextView) this.findViewById(R.id.pull_to_load_footer_hint_textview);
        // Entering RESET runs onStateChanged, which uses the two fields assigned just above.
        setState(PullState.RESET);
	}

	/* (non-Javadoc)
	 * @see com.dravirel.products.snnews.LoadingLayout#createLoadingView(android.content.Context)
	 */
	@Override
    protected final View createLoadingView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
	}

	@Override
    protected final void onStateChanged(PullState curState, PullState oldState) {
        // Hiding both views first means a hook that makes nothing visible, such as onReset, leaves
        // the footer showing neither view.
        progressBar.setVisibility(View.GONE);
        hintText.setVisibility(View.INVISIBLE);
		super.onStateChanged(curState, oldState);
	}

	@Override
    protected final void onReset() {
        // The text is set while the hint is hidden, so it is ready if the view is shown later
        // without another text change.
        hintText.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
    protected final void onPullToRefresh() {
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pull_to_refresh_header_hint_normal2);
	}

	@Override
    protected final void onReleaseToRefresh() {
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
    protected final void onRefreshing() {
        progressBar.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
    protected final void onNoMoreData() {
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pushmsg_center_no_more_msg);
	}

	@Override
    public final int getContentSize() {
        // Uses the laid-out height of the content view, which is 0 before layout. If that id is
        // not found, it falls back to 40dp; for example, 120 pixels at density 3.0.
        View layout = this.findViewById(R.id.pull_to_load_footer_content);
        if (layout != null)
            return layout.getHeight();
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

}
