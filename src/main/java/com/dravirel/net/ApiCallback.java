/*
 * Lets one object fill all four callback roles that ApiResponseHandler accepts.
 */
package com.dravirel.net;

public interface ApiCallback extends NetworkErrorCallback, ResponseFilter,ResultCallback, TimeoutCallback {

}
