/*
 * Signalled, without details, for failures not handled as a timeout.
 */
package com.dravirel.net;

public interface NetworkErrorCallback {
    public void onNetworkError();
}
