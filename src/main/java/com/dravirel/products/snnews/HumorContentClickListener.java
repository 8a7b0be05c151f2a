package com.dravirel.products.snnews;

import android.view.View;

import java.util.HashMap;

/*
 * 笑话内容点击事件监听，记录笑话编号与摘要后交由详情页面处理
 */
final class HumorContentClickListener implements View.OnClickListener {

    final FragmentHumor humor;
    private final HashMap dataMap;

    HumorContentClickListener(FragmentHumor fragment, HashMap data) {
        humor = fragment;
        dataMap = data;
    }

    @Override
    public final void onClick(View v) {
        humor.detailActivity.newsId = (String) dataMap.get("id");
        humor.detailActivity.title = (String) dataMap.get("abbreContents");
        humor.detailActivity.typeCode = "5";
        // Unlike the tag listener, no favorite state is passed. The fields are set first, since
        // onPreLoad shares what they hold.
        humor.detailActivity.onPreLoad();
    }

}
