package com.dravirel.net;

import android.content.Context;

import com.a.a.a.n;
import com.a.a.ab;
import com.a.a.s;

/***************************************************************************
 * Description: 网络请求对象 创建及监听调用
 * 
 ***************************************************************************/

public final class RequestManager {
    private Context context;
    private static RequestManager instance = null;
    private s queue;
	private RequestManager(Context context) {
		this.context = context;
		System.setProperty("http.keepAlive", "false");
		if (queue == null) {
			queue = n.a(this.context);
			ab.a("mpos");
		}
	}

	public static synchronized RequestManager getInstance(Context context) {
		if (instance == null)
			instance = new RequestManager(context.getApplicationContext());
		return instance;
	}
	
	public final void sendRequest(ApiRequest request, ResponseListenerAdapter callback) {
		if(request != null){
			ApiJsonRequest apjrequest = new ApiJsonRequest(request.getUrl(), request.getParams(),request.getHeaders(), callback, callback);
			apjrequest.a(request.isCacheEnabled());
			int timeoutMs = request.getTimeoutMs();
			int maxRetries = request.getMaxRetries();
			int backoffMultiplier = request.getBackoffMultiplier();
			com.a.a.f retryPolicy = new com.a.a.f(timeoutMs, maxRetries,backoffMultiplier);
			apjrequest.a(retryPolicy);
			queue.a(apjrequest);
		}
	}
}
