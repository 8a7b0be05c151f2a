/*
 * Subclasses supply the view, its content size and one hook per state; onPull and onNoMoreData
 * have empty defaults. setState stores the old state and calls onStateChanged only when the state
 * really changes.
 */
package com.dravirel.products.snnews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新头部与上拉加载底部的基类：保存拉动状态，状态改变时分发到各状态的回调
 */
public abstract class LoadingLayout extends FrameLayout {

    private PullState currentState = PullState.NONE;
    private PullState previousState = PullState.NONE;

    public LoadingLayout(Context context) {
        super(context);
        // createLoadingView runs inside this constructor, before a subclass's own field
        // initializers, so it must not depend on them.
        addView(createLoadingView(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract View createLoadingView(Context context);

    /**
     * 内容高度，即完全拉出所需的距离
     */
    public abstract int getContentSize();

    public final void setState(PullState state) {
        // Setting the current state again is ignored, so previousState keeps the state before the
        // last real change and no hook fires twice.
        if (currentState != state) {
            previousState = currentState;
            currentState = state;
            onStateChanged(state, previousState);
        }
    }

    public final PullState getState() {
        return currentState;
    }

    public final PullState getPreviousState() {
        return previousState;
    }

    /**
     * @param fraction 拉出距离与内容高度之比
     */
    public void onPull(float fraction) {
    }

    protected void onStateChanged(PullState curState, PullState oldState) {
        // NONE, and any other state without a case, falls to default and calls no hook.
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected abstract void onReset();

    protected abstract void onPullToRefresh();

    protected abstract void onReleaseToRefresh();

    protected abstract void onRefreshing();

    protected void onNoMoreData() {
    }
}
