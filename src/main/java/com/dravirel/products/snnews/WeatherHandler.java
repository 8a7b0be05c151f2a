/*
 * Parses fetched weather JSON on the handler's thread. It reads the weather, temp2 and temp1
 * fields of the weatherinfo object and sets the fragment's weather button to their formatted range
 * text. Malformed JSON is printed and leaves the button unchanged.
 */
package com.dravirel.products.snnews;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 接收来自天气信息刷新后的消息并更新相应文字
 */
final class WeatherHandler extends Handler {

    final FragmentNewsAll fragment;

    WeatherHandler(FragmentNewsAll fragment) {
        // super() binds the handler to the Looper of the thread that constructs it, so it must be
        // built on the UI thread to update the button.
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj != null) {
            try {
                JSONObject response = new JSONObject((String) msg.obj);
                // A missing key throws JSONException, which is caught below. A weatherinfo value
                // that is not an object throws ClassCastException, which is not caught.
                JSONObject weatherInfo = (JSONObject) response.get("weatherinfo");
                String weather = weatherInfo.getString("weather");
                String temp2 = weatherInfo.getString("temp2");
                String temp1 = weatherInfo.getString("temp1");
                fragment.weatherButton.setText(FragmentNewsAll.formatRangeText(weather, temp2, temp1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
