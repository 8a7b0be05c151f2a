package com.dravirel.net;

import com.a.a.m;
import com.a.a.o;
import com.a.a.p;
import com.a.a.t;
import com.a.a.u;
import com.a.a.v;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiJsonRequest extends p {
	private Map headers;
    private v listener;
    private Map params;
	public ApiJsonRequest(String url, Map params, Map headers, v listener, u listener2) {
        super(url,listener2);
        this.listener = listener;
        this.params = params;
        this.headers = headers;
    }


    @Override
    protected final t a(m response) {
        try {
            String jsonString = new String(response.b, com.a.a.a.i.a(response.c));
            return t.a(new JSONObject(jsonString), com.a.a.a.i.a(response));
        } catch (UnsupportedEncodingException e) {
            return t.a(new o(e));
        } catch (JSONException je) {
            return t.a(new o(je));
        }
    }

    @Override
    protected final void a(Object response) {
        this.listener.a((JSONObject)response);
    }
    
	@Override
	public final Map g() {
		if(headers!=null)
			return headers;
		else
			return super.g();
	}
	
	@Override
    protected final Map j() {
		return params;
	}
	
	
}
