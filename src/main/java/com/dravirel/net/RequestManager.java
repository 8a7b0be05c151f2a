/*
 * Owns the app's single Volley queue. It converts each ApiRequest into an ApiJsonRequest with a
 * retry policy built from the request's timeout, retry and backoff values. The handler passed in
 * serves as both the success and the error listener.
 */
package com.dravirel.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

/***************************************************************************
 * Description: 网络请求对象 创建及监听调用
 * 
 ***************************************************************************/

public final class RequestManager {
    private Context context;
    private static RequestManager instance = null;
    private RequestQueue queue;
	private RequestManager(Context context) {
		this.context = context;
		// Turns off HTTP keep-alive for the whole process, so each request opens a fresh
		// connection.
		System.setProperty("http.keepAlive", "false");
		if (queue == null) {
			queue = Volley.newRequestQueue(this.context);
			VolleyLog.setTag("mpos");
		}
	}

	public static synchronized RequestManager getInstance(Context context) {
		if (instance == null)
			instance = new RequestManager(context.getApplicationContext());
		return instance;
	}
	
	public final void sendRequest(ApiRequest request, ResponseListenerAdapter callback) {
		// A null request is dropped and its callback is never called.
		if(request != null){
			ApiJsonRequest apjrequest = new ApiJsonRequest(request.getUrl(), request.getParams(),request.getHeaders(), callback, callback);
			apjrequest.setShouldCache(request.isCacheEnabled());
			int timeoutMs = request.getTimeoutMs();
			int maxRetries = request.getMaxRetries();
			int backoffMultiplier = request.getBackoffMultiplier();
			DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs, maxRetries,backoffMultiplier);
			apjrequest.setRetryPolicy(retryPolicy);
			queue.add(apjrequest);
		}
	}
}
