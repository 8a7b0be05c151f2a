/*
 * Called instead of onNetworkError when a request times out.
 */
package com.dravirel.net;

public interface TimeoutCallback {
    public void onTimeout();
}
