/*
 * A Volley request that sends the caller's form parameters and headers and decodes the response
 * body into a JSON object for the listener. RequestManager builds it from an ApiRequest. The
 * two-argument super constructor leaves the HTTP method to Volley's deprecated get-or-post rule,
 * which posts whenever getParams returns a map.
 */
package com.dravirel.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiJsonRequest extends Request {
	private Map headers;
    private Response.Listener listener;
    private Map params;
	public ApiJsonRequest(String url, Map params, Map headers, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url,errorListener);
        this.listener = listener;
        this.params = params;
        this.headers = headers;
    }


    @Override
    protected final Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and HttpHeaderParser falls back to
            // ISO-8859-1 when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Decoding failures and malformed JSON both become ParseError, which
            // ApiResponseHandler reports as a network error.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected final void deliverResponse(Object response) {
        this.listener.onResponse((JSONObject)response);
    }
    
	@Override
	public final Map getHeaders() throws AuthFailureError {
		// A null map means no session cookie existed when the request was built, so Volley's
		// default empty headers are used.
		if(headers!=null)
			return headers;
		else
			return super.getHeaders();
	}
	
	@Override
    protected final Map getParams() {
		return params;
	}
	
	
}
