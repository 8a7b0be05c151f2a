package com.dravirel.products.snnews;

import android.content.Intent;
import android.view.View;

/*
 * 天气预报文字点击事件监听器，点击时将显示详细天气预报信息
 */
final class WeatherOpenClickListener implements View.OnClickListener {

    final FragmentNewsAll newsFragment;

    WeatherOpenClickListener(FragmentNewsAll fragment) {
        newsFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The intent is built from activityContext, and WebActivity gets the title and address as
        // extras.
        Intent intent = new Intent(newsFragment.activityContext, WebActivity.class);
        intent.putExtra("title", "天气预报");
        intent.putExtra("url", "http://m.weather.com.cn/mweather15d/");
        newsFragment.startActivity(intent);
    }

}
