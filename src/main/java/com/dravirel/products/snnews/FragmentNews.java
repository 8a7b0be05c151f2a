/*
 * News tab with an ad slider above a pull-to-refresh list. setupContent builds the header before
 * the list so initListView attaches it, then loads page 0. loadPage sends the news request under
 * code 18 and, only for a refresh at offset 0, a queryAdvert request under code 17. handleSuccess
 * fills or extends dataList for code 18, and for code 17 replaces advertList and redraws the
 * slider. Rows show an optional image, title, source and time, and a tap opens the news detail
 * with the row's id.
 */
package com.dravirel.products.snnews;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dravirel.api.NewsApi;
import com.dravirel.api.SessionManager;
import com.dravirel.net.ApiRequest;
import com.dravirel.net.ApiResponseHandler;
import com.dravirel.util.DateUtils;
import com.dravirel.util.DisplayConfig;
import com.dravirel.util.JsonUtils;

//实现资讯界面
public class FragmentNews extends FragmentBaseListSlide {

	@Override
	public final boolean isNavBarVisible() {
		return false;
	}

	@Override
	public final View createItemView(Object itemData, View convertView) {

		// 列表中一个项目的数据
		HashMap<String, Object> dataMap = (HashMap<String, Object>) itemData;
		if (convertView == null) {
			// 根据布局文件实例化类
			convertView = LayoutInflater.from(context).inflate(
					com.dravirel.products.snnews.R.layout.view_img_title_time_source, null);
		}
		
		ImageView iconView = (ImageView) convertView
				.findViewById(com.dravirel.products.snnews.R.id.listitem_icon_left);
		TextView mainView = (TextView) convertView
				.findViewById(com.dravirel.products.snnews.R.id.listitem_main_label);
		TextView sourceView = (TextView) convertView
				.findViewById(com.dravirel.products.snnews.R.id.listitem_source_label);
		TextView timeView = (TextView) convertView
				.findViewById(com.dravirel.products.snnews.R.id.listitem_time_label);

		// 设置内容
		if (dataMap.containsKey("advert") && dataMap.get("advert") != null
				&& ((String) dataMap.get("advert")).trim().length() > 0) {
			iconView.setVisibility(View.VISIBLE);
			// 从集合中取图片
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10:8080/snplat/" + (String) dataMap.get("advert"),
					iconView, DisplayConfig.getDisplayOptions());
		} else {
			iconView.setVisibility(View.GONE);
		}

		if (dataMap.containsKey("newsTitle") && dataMap.get("newsTitle") != null) {
			mainView.setText((String) dataMap.get("newsTitle"));
		}
		if (dataMap.containsKey("newsSource") && dataMap.get("newsSource") != null) {
			sourceView.setText((String) dataMap.get("newsSource"));
		}
		if (dataMap.containsKey("releaseTime") && dataMap.get("releaseTime") != null) {
			String dateStr = DateUtils.formatTime((String) dataMap.get("releaseTime"));
			timeView.setText(dateStr);
		}
		return convertView;
	}

	@Override
	protected final void onItemClicked(int position) {
		Intent intent = new Intent(this.context, DetailNewsActivity.class);
		// 从Item中取nid
		intent.putExtra("nid",
				(String) ((HashMap<String, Object>) dataList.get(position - 1)).get("id"));
		this.startActivity(intent);
	}

	@Override
	protected final void setupContent(RelativeLayout contentLayout) {
		// 实现头部和列表填充
		inflater.inflate(com.dravirel.products.snnews.R.layout.tab_news_content, contentLayout);
		// Must come before initListView, or the slider would never be added as a header.
		this.initHeaderSlideView();
		this.initListView(contentLayout);
		this.loadPage(0);
	}

	@Override
	public final void onResume() {
		super.onResume();

	}

	@Override
	protected final void loadPage(int offset) {

		// 加载内容
		super.setRefreshState(offset);

		final NewsApi apiUtil = NewsApi.getInstance();
		// Last argument "0" here, where the hot tab passes "1"; on a refresh lastTime is null
		// because setRefreshState cleared it.
		final ApiRequest newRequest = apiUtil.createNewsRequest(offset,
				SessionManager.defaultPageSize, lastTime, "0").setRequestCode(18);
		requestManager.sendRequest(newRequest, new ApiResponseHandler(
				newRequest.getRequestCode(), this, this,this));
		// 加载广告
		if (offset == 0) {
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("funcName", "queryAdvert");
			parameters.put("objId", "1");
			parameters.put("objType", "0");
			parameters.put("advertType", "0");
			final ApiRequest advertRequest = ApiRequest
					.createRequest("http://203.0.113.10:8080/snplat/MobileService", parameters).setRequestCode(17);
			requestManager.sendRequest(advertRequest,
					new ApiResponseHandler(advertRequest.getRequestCode(), this,this, this));
		}
		
	}

	@Override
	public final void onPause() {
		super.onPause();

	}

	@Override
	public final void handleSuccess(int requestCode, JSONObject responseJson) {
		
		// 处理列表数据
		if (requestCode == 18) {
			try {
				JSONArray dataJson = responseJson.getJSONObject("blockMap").getJSONObject("result")
						.getJSONArray("dataList");
				ArrayList<Object> tempList = JsonUtils.toList(dataJson);
				// Only a load-more (state "2") appends; a refresh replaces all rows.
				if (requestState != "2") {
					dataList.clear();
				}
				dataList.addAll(tempList);
				listAdapter.notifyDataSetChanged();
				// The row count of this reply decides whether load-more stays enabled.
				super.handleListResult(responseJson, dataJson.length());
			} catch (JSONException e) {
				// A parse failure frees the state so another pull can run.
				requestState = "0";
			}
		} else if (requestCode == 17) {
			// 处理广告
			try {
				JSONObject dataJson = responseJson.getJSONObject("blockMap")
						.getJSONObject("advert");
				// getJSONObject throws instead of returning null, so a missing advert block ends
				// in the catch and leaves the current slides.
				if (dataJson != null) {
					ArrayList<Object> tempList = JsonUtils
							.toList(dataJson.getJSONArray("dataList"));
					// Refilled in place because the slide view holds this same list.
					advertList.clear();
					advertList.addAll(tempList);
					this.headerSlideView.updateSlides();
					
				}
			} catch (JSONException e) {
			}

		}
	}

}
