/*
 * Handles a tap on a humor item's favorite marker. It copies the item id, the summary and the
 * marker's current Boolean tag into the shared detail activity, then calls onRelease.
 */
package com.dravirel.products.snnews;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

/*
 * 笑话收藏标记点击事件监听
 */
final class HumorTagClickListener implements View.OnClickListener {

    final FragmentHumor humor;
    private final TextView textView;
    private final HashMap dataMap;

    HumorTagClickListener(FragmentHumor fragment, HashMap data, TextView favoriteTextView) {
        humor = fragment;
        dataMap = data;
        textView = favoriteTextView;
    }

    @Override
    public final void onClick(View view) {
        humor.detailActivity.newsId = (String) dataMap.get("id");
        humor.detailActivity.title = (String) dataMap.get("abbreContents");
        // The marker view's tag must already hold a Boolean, or this cast throws
        // ClassCastException.
        humor.detailActivity.favorite = (Boolean) textView.getTag();
        humor.detailActivity.setFavoriteView(textView);
        humor.detailActivity.typeCode = "5";
        // Called last, after every detail field is filled in, since onRelease takes no
        // arguments.
        humor.detailActivity.onRelease();
    }

}
