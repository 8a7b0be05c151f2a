/*
 * Gate checked before any result callback receives a parsed response.
 */
package com.dravirel.net;

import org.json.JSONObject;

public interface ResponseFilter {

    
    /**
     * 返回false，不做回调处理，作最终结果的控制
     */
    public boolean acceptResponse(int requestCode, JSONObject response);
}
