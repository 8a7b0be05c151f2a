/*
 * Builds the parameter map for the getNews call and wraps it in an ApiRequest for the fixed
 * service endpoint. createNewsRequest is static and uses no state from the singleton.
 */
package com.dravirel.api;

import com.dravirel.net.ApiRequest;

import java.util.HashMap;

public final class NewsApi {
	private static NewsApi instance = null;
	private NewsApi(){}
	public static NewsApi getInstance(){
		if(instance ==null)
			instance = new NewsApi();
		return instance;
	}

    public static ApiRequest createNewsRequest(int offset,int limit,String lastTime,String type) {
        HashMap params = new HashMap();
        params.put("funcName", "getNews");
        params.put("offset", offset+"");
        params.put("limit", limit+"");
        params.put("type", type);
        // lastTime is optional: when it is null the key is left out entirely rather than sent
        // empty.
        if(lastTime!=null)
        	params.put("lastTime", lastTime);
        ApiRequest request = ApiRequest.createRequest("http://203.0.113.10:8080/snplat/MobileService", params);
        return request;
    }
}
