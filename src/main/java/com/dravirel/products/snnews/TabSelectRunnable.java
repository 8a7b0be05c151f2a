package com.dravirel.products.snnews;

// 新闻频道标签即时更新
final class TabSelectRunnable implements Runnable {

    final TabClickListener listener;

    TabSelectRunnable(TabClickListener tabClickListener) {
        listener = tabClickListener;
    }

    @Override
    public final void run() {
        // Clears the current tab's color but leaves currentTab itself unchanged.
        listener.fragment.setTabColor(false, listener.fragment.currentTab);
        listener.fragment.setTabColor(true, listener.position);
    }

}
