/*
 * Fetches weather text over HTTP for a fixed city page and posts it to the fragment's update
 * handler. On any exception it prints the error and sends no message.
 */
package com.dravirel.products.snnews;

import android.os.Message;

import com.dravirel.net.HttpFetcher;

// 异步更新天气信息，并在完成后发送相应消息给 UI 主线程
final class WeatherFetchTask implements Runnable {

    final FragmentNewsAll fragment;

    WeatherFetchTask(FragmentNewsAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            String weather = HttpFetcher.fetchText("http://www.weather.com.cn/adat/cityinfo/101200101.html");
            Message msg = new Message();
            // The code 3 is not checked by WeatherHandler, which parses any message with a
            // non-null obj.
            msg.what = 3;
            msg.obj = weather;
            fragment.updateHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
    }
}
