package com.dravirel.products.snnews;

import android.view.View;

import java.util.HashMap;

/*
 * 笑话点击事件监听，记录笑话编号后交由详情页面处理
 */
final class HumorDetailClickListener implements View.OnClickListener {

    final FragmentHumor humor;
    private final HashMap dataMap;

    HumorDetailClickListener(FragmentHumor fragment, HashMap data) {
        humor = fragment;
        dataMap = data;
    }

    @Override
    public final void onClick(View v) {
        humor.detailActivity.newsId = (String) dataMap.get("id");
        humor.detailActivity.typeCode = "5";
        // onPostLoad takes no arguments, so the fields above must be set before it.
        humor.detailActivity.onPostLoad();
    }

}
