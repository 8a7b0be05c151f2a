/*
 * No-op base joining Volley's two listener interfaces; subclasses such as ApiResponseHandler
 * override what they need.
 */
package com.dravirel.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class ResponseListenerAdapter implements Response.ErrorListener, Response.Listener {

	@Override
	public void onResponse(Object response) {

	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

}
