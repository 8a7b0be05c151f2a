/*
 * Delivers accepted responses; onError receives those whose status is -1.
 */
package com.dravirel.net;

import org.json.JSONObject;

public interface ResultCallback {
    public void onSuccess(int requestCode, JSONObject response);

    public void onError(JSONObject response);
}
