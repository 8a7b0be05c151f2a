/*
 * Turns vertical drags into scrolling of the whole container: negative scrollY exposes the header,
 * positive the footer. onInterceptTouchEvent takes a gesture from the list once it passes the
 * touch slop at an edge. onTouchEvent then moves the container by a fraction of the finger's
 * travel and updates the header or footer state. Release turns RELEASE_TO_REFRESH into REFRESHING
 * and posts CallbackStartRunnable or CallbackEndRunnable. The owner ends a refresh with
 * onPullDownRefreshComplete or onPullUpRefreshComplete; until then further pulls leave that state
 * alone.
 */
package com.dravirel.products.snnews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器。头部、可刷新视图、底部纵向排列，头部和底部由负的 padding 藏在可见区域之外，
 * 拉动时滚动整个容器把它们露出来。
 */
public abstract class PullToRefreshBase extends LinearLayout {

    /**
     * Finger travel is divided by this, so a 100 px drag moves the container 40 px.
     */
    private static final float FRICTION = 2.5f;
    private static final int SCROLL_DURATION = 150;

    PullToRefreshListener refreshListener;
    LoadingLayout headerLayout;
    LoadingLayout footerLayout;
    private View refreshableView;
    private int headerHeight;
    private int footerHeight;
    private int touchSlop;
    private float lastMotionY;
    private boolean loadMoreEnabled = true;
    private boolean interceptEnabled = true;
    /**
     * Keeps the intercept decision between events, since a MOVE within the slop leaves it
     * unchanged.
     */
    private boolean handledTouchEvent = false;
    private SmoothScrollRunnable smoothScrollRunnable;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new RotatingPullHeaderLayout(context);
        footerLayout = new PullToLoadFooter(context);
        refreshableView = createRefreshableView(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getViewTreeObserver().addOnGlobalLayoutListener(new PullToRefreshLayoutListener(this));
    }

    protected abstract View createRefreshableView(Context context);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public final View getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(PullToRefreshListener listener) {
        refreshListener = listener;
    }

    public final void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    final void refreshLoadingViewsSize() {
        headerHeight = headerLayout.getContentSize();
        footerHeight = footerLayout.getContentSize();
        // Negative padding equal to each content size puts the header just above and the footer
        // just below the visible area; with a 60 px header, scrollY -60 shows it fully.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 可刷新视图正好占满容器的可见高度
        LayoutParams params = (LayoutParams) refreshableView.getLayoutParams();
        // The list sized to exactly h keeps header and footer outside the visible area; the new
        // height is applied through a posted runnable, and only when it differs.
        if (params.height != h) {
            params.height = h;
            post(new RequestLayoutRunnable(this));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a completed pull scrolls back, interception is off, so every touch goes to the
        // list.
        if (!interceptEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                handledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                if (Math.abs(deltaY) > touchSlop) {
                    lastMotionY = event.getY();
                    // An exposed header or footer (scrollY not 0) takes every move; otherwise a
                    // downward move needs the list at its top and an upward one at its bottom.
                    handledTouchEvent = getScrollY() != 0 || (deltaY > 0 && isReadyForPullDown())
                            || (deltaY < 0 && isReadyForPullUp());
                }
                break;
            default:
                handledTouchEvent = false;
                break;
        }
        return handledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                // The header branch is checked first, so at scrollY 0 a downward move at the top
                // pulls the header; a move that fits neither branch returns false.
                if (getScrollY() < 0 || (getScrollY() == 0 && deltaY > 0 && isReadyForPullDown())) {
                    pullHeaderLayout(deltaY / FRICTION);
                } else if (getScrollY() > 0 || (deltaY < 0 && isReadyForPullUp())) {
                    pullFooterLayout(deltaY / FRICTION);
                } else {
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so an interrupted drag past the threshold still
                // starts a refresh.
                if (getScrollY() < 0) {
                    if (headerLayout.getState() == PullState.RELEASE_TO_REFRESH) {
                        headerLayout.setState(PullState.REFRESHING);
                        postDelayed(new CallbackStartRunnable(this), SCROLL_DURATION);
                    }
                    // A refreshing header is held fully shown at -headerHeight; any other state
                    // scrolls back to 0.
                    smoothScrollTo(headerLayout.getState() == PullState.REFRESHING ? -headerHeight : 0);
                } else if (getScrollY() > 0) {
                    if (footerLayout.getState() == PullState.RELEASE_TO_REFRESH) {
                        footerLayout.setState(PullState.REFRESHING);
                        postDelayed(new CallbackEndRunnable(this), SCROLL_DURATION);
                    }
                    smoothScrollTo(footerLayout.getState() == PullState.REFRESHING ? footerHeight : 0);
                }
                return true;
            default:
                return false;
        }
    }

    private void pullHeaderLayout(float delta) {
        // min keeps a header pull out of the footer's range: at -10 with delta -40 the sum is 30,
        // clamped to 0. From -30 with delta 40 it reaches -70, past a 60 px header, so the state
        // becomes RELEASE_TO_REFRESH and onPull gets 70/60.
        int scrollY = Math.min(0, getScrollY() - (int) delta);
        scrollTo(0, scrollY);
        // Skipped while headerHeight is 0, so onPull never gets a fraction from a zero height.
        if (headerHeight > 0) {
            headerLayout.onPull(-scrollY / (float) headerHeight);
        }
        if (headerLayout.getState() != PullState.REFRESHING) {
            headerLayout.setState(-scrollY > headerHeight ? PullState.RELEASE_TO_REFRESH : PullState.PULL_TO_REFRESH);
        }
    }

    private void pullFooterLayout(float delta) {
        int scrollY = Math.max(0, getScrollY() - (int) delta);
        scrollTo(0, scrollY);
        if (footerLayout.getState() != PullState.REFRESHING) {
            // With load-more disabled the footer shows NO_MORE_DATA at any distance and never
            // reaches RELEASE_TO_REFRESH, so releasing only scrolls back.
            footerLayout.setState(!loadMoreEnabled ? PullState.NO_MORE_DATA
                    : scrollY > footerHeight ? PullState.RELEASE_TO_REFRESH : PullState.PULL_TO_REFRESH);
        }
    }

    public final void onPullDownRefreshComplete() {
        if (headerLayout.getState() == PullState.REFRESHING) {
            completePull(new ResetHeaderRunnable(this));
        }
    }

    public final void onPullUpRefreshComplete() {
        if (footerLayout.getState() == PullState.REFRESHING) {
            completePull(new ResetFooterRunnable(this));
        }
    }

    /**
     * 滚回原位；滚动结束后 reset 复位头部或底部并重新允许拦截触摸事件
     */
    private void completePull(Runnable reset) {
        smoothScrollTo(0);
        interceptEnabled = false;
        postDelayed(reset, SCROLL_DURATION);
    }

    private void smoothScrollTo(int y) {
        // A running scroll is cancelled first so two scrolls never drive the position at once;
        // none is started when already at y.
        if (smoothScrollRunnable != null) {
            smoothScrollRunnable.cancel();
        }
        if (getScrollY() != y) {
            smoothScrollRunnable = new SmoothScrollRunnable(this, getScrollY(), y);
            post(smoothScrollRunnable);
        }
    }

    static void scrollToY(PullToRefreshBase base, int y) {
        base.scrollTo(0, y);
    }

    static void enableIntercept(PullToRefreshBase base) {
        base.interceptEnabled = true;
    }
}
