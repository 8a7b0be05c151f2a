/*
 * Adapts Volley's success and error callbacks to the application callbacks. On a response it first
 * stores any new session id from attrMap and reads status. It then asks the filter whether to
 * deliver, and calls onSuccess or onError. On an error, a timeout goes to the timeout callback
 * when one is set; everything else, including a timeout with no callback, goes to onNetworkError.
 */
package com.dravirel.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.dravirel.util.JsonUtils;
import com.dravirel.api.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponseHandler extends ResponseListenerAdapter {
	
	private int requestCode;
	private ResponseFilter filter;
	private ResultCallback dataListener;
	private NetworkErrorCallback failureListener;
	private TimeoutCallback timeoutListener;

	public ApiResponseHandler(int requestCode, ApiCallback callback) {
		this.requestCode = requestCode;
		this.filter = callback;
		this.dataListener = callback;
		this.failureListener = callback;
		this.timeoutListener = callback;
	}
    
    

    /**
     * This form leaves timeoutListener null, so timeouts are reported through onNetworkError.
     */
    public ApiResponseHandler(int requestCode, ResponseFilter filter, ResultCallback dataListener, NetworkErrorCallback failureListener) {
        this.requestCode = requestCode;
        this.filter = filter;
        this.dataListener = dataListener;
        this.failureListener = failureListener;
        this.timeoutListener = null;
    }
    
	
    @Override
    public final void onErrorResponse(VolleyError error) {
        // This branch does nothing by itself; these errors fall through to the network-error
        // callback below, just like unrecognised error types.
        if (error instanceof ServerError 
                || error instanceof ParseError
                || error instanceof NetworkError
                || error instanceof AuthFailureError) {
            // 按网络错误处理
        } else if (error instanceof TimeoutError) { 
            if (this.timeoutListener != null) {
                this.timeoutListener.onTimeout();
                // The return keeps a handled timeout from also triggering onNetworkError.
                return;
            }
        }
        if (this.failureListener != null) {
            this.failureListener.onNetworkError();
        }
    }

    @Override
    public final void onResponse(Object response) {
    	JSONObject jsonObject = (JSONObject) response;
    	String status = null;
		try {
			status = JsonUtils.getString(jsonObject, "status");
			// A missing attrMap throws into the catch, which only logs; status was read first, so
			// delivery still goes ahead.
			JSONObject attrMap = jsonObject.getJSONObject("attrMap");
			if(attrMap!=null){
				String sid = JsonUtils.getString(attrMap, "sid");
				if(!(sid == null || sid.length() <= 0)){
					// The sid is stored already formatted as a cookie pair, e.g. sid abc123
					// becomes JSESSIONID=abc123, which createRequest later sends verbatim as the
					// Cookie header.
					SessionManager.getInstance().setSessionId("JSESSIONID="+sid);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		boolean sucess = true;
		// Only the exact string -1 marks failure; a missing status or any other value counts as
		// success.
		if (status != null) {
			if (status.equals("-1")) { // 请求出现异常
				sucess = false;
			}
		}

		boolean isOkResult = true;
		if (this.filter != null) {
			// A false from the filter suppresses both onSuccess and onError.
			isOkResult = this.filter.acceptResponse(this.requestCode, jsonObject);
		}
		if (this.dataListener != null && isOkResult) { // 最终控制
			if (sucess) {
				this.dataListener.onSuccess(this.requestCode, jsonObject);
			} else {
				this.dataListener.onError(jsonObject);
			}
		}
    }

}
