package com.dravirel.products.snnews;

/**
 * 拉动更新状态
 */
public enum PullState {
    /**
     * 无状态
     */
    NONE,
    /**
     * 重置状态
     */
    RESET,
    /**
     * 下拉刷新状态
     */
    PULL_TO_REFRESH,
    /***
     * 释放刷新状态
     */
    RELEASE_TO_REFRESH,
    /***
     * 正在刷新状态
     */
    REFRESHING,
    /**
     * 正在加载状态
     */
    LOADING,

    /**
     * No more data
     */
    NO_MORE_DATA,
}
