/*
 * Describes one service call: its URL, form parameters, optional Cookie header, and the timeout,
 * retry and cache settings that RequestManager turns into a Volley request. createRequest is the
 * only way to build one, and it reads the session id at that moment. A session id stored later
 * therefore never reaches requests that were already built. requestCode is set after creation and
 * is passed to the handler so responses can be told apart.
 */
package com.dravirel.net;

import android.text.TextUtils;

import com.dravirel.api.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ApiRequest {
    private Map headers;
	private int backoffMultiplier;
	private boolean cacheEnabled;
	private ApiRequest(String url, Map params, Map headers) {
		this.url = url;
		this.responseJson = null;
		this.cacheEnabled = false;
		this.valid = true;
		this.headers = headers;
		this.params = params;
		// One attempt of 60 s; with maxRetries at 0, the backoff multiplier has no effect.
		this.timeoutMs = 60 * 1000; // one minutes
		this.maxRetries = 0; // dont retry
		this.backoffMultiplier = 0;
	}

	public static ApiRequest createRequest(String url, Map params) {
		String cookie = SessionManager.getInstance().getSessionId();
		Map headers = null;
		// A null or empty session id leaves headers null, so no Cookie is sent.
		if(!TextUtils.isEmpty(cookie)){
			headers = new HashMap();
			headers.put("Cookie",cookie);
		}
		ApiRequest apiRequest = new ApiRequest(url, params, headers);
		return apiRequest;
	}

	private boolean valid = false;
	private String url = "";
	private int requestCode;
	private JSONObject responseJson = null;
	private Map params;
	private int httpMethod = 1;// just post method
    private int maxRetries;
    private int timeoutMs;
	
	public final String getUrl() {
		return url;
	}

	public final Map getParams() {
		return params;
	}
	
	 public final Map getHeaders() {
			return headers;
	}

	public final boolean isCacheEnabled() {
		return cacheEnabled;
	}
	
	public final ApiRequest setRequestCode(int code) {
		this.requestCode = code;
		return this;
	}

	public final int getRequestCode() {
		return requestCode;
	}

	public final int getTimeoutMs(){
		return timeoutMs;
	}
	
	public final int getMaxRetries() {
		return maxRetries;
	}
	
	public final int getBackoffMultiplier() {
		return backoffMultiplier;
	}
}
