package com.dravirel.products.snnews;

import android.view.View;

/**
 * 列表项视图工厂接口
 */
public interface ItemViewFactory {

    /**
     * 创建新闻或其他类型内容列表项视图
     *
     * @param item        包含相应数据内容的项对象
     * @param convertView 重用视图对象
     * @return 相应项目视图
     */
    public View createItemView(Object item, View convertView);

}
