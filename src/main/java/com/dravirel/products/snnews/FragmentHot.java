/*
 * Hot-news tab: a pull-to-refresh list with no navigation bar. setupContent inflates the tab
 * layout, builds the list and loads the first page. loadPage asks NewsApi for a page with last
 * argument "1" under request code 18, and handleSuccess replaces or appends rows depending on
 * requestState. createItemView fills each row with an optional image, title, source and formatted
 * time, and a tap opens the news detail for that row's id.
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

import com.dravirel.api.NewsApi;
import com.dravirel.api.SessionManager;
import com.dravirel.net.ApiRequest;
import com.dravirel.net.ApiResponseHandler;
import com.dravirel.util.DateUtils;
import com.dravirel.util.DisplayConfig;
import com.dravirel.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHot extends FragmentBaseListSlide{

	@Override
	public final boolean isNavBarVisible(){
		return false;
	}
	@Override
	public final View createItemView(Object itemData, View convertView) {
		
		// Items are the maps JsonUtils.toList built from the reply's dataList.
		HashMap<String,Object> dataMap = (HashMap<String,Object>)itemData;
		
		if(convertView==null){
			//根据布局文件实例化类
			convertView = LayoutInflater.from(context).inflate(com.dravirel.products.snnews.R.layout.view_img_title_time_source, null); 	
		}
		// 查找到布局文件的控件
		ImageView iconView= (ImageView)convertView.findViewById(com.dravirel.products.snnews.R.id.listitem_icon_left);
		// Each field below is written only when present in the map.
		TextView mainView = (TextView)convertView.findViewById(com.dravirel.products.snnews.R.id.listitem_main_label);
		TextView sourceView = (TextView)convertView.findViewById(com.dravirel.products.snnews.R.id.listitem_source_label);
		TextView timeView = (TextView)convertView.findViewById(com.dravirel.products.snnews.R.id.listitem_time_label);

		// The image is shown only for a non-blank advert path, which is appended to the server
		// base URL; otherwise the image view is hidden.
		if(dataMap.containsKey("advert")&&
				dataMap.get("advert")!=null&&
				((String)dataMap.get("advert")).trim().length()>0){
			iconView.setVisibility(View.VISIBLE);
			//从集合中取图片
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/snplat/" +
					(String)dataMap.get("advert"),iconView,
					DisplayConfig.getDisplayOptions());
		}else{
			iconView.setVisibility(View.GONE);
		}
		
		if(dataMap.containsKey("newsTitle")&&dataMap.get("newsTitle")!=null){
			mainView.setText((String)dataMap.get("newsTitle"));
		}
		if(dataMap.containsKey("newsSource")&&dataMap.get("newsSource")!=null){
			sourceView.setText((String)dataMap.get("newsSource"));
		}
		if(dataMap.containsKey("releaseTime")&&dataMap.get("releaseTime")!=null){
			String dateStr = DateUtils.formatTime((String)dataMap.get("releaseTime"));
			timeView.setText(dateStr);
		}
		return convertView;
	}
	@Override
	protected final void onItemClicked(int position){
		
		Intent intent = new Intent(this.context, DetailNewsActivity.class);
		// ListView positions count header views, so the header count is subtracted to index
		// dataList, e.g. with one header position 3 maps to index 2.
		int offset = this.listView.getHeaderViewsCount();
		// 从Item中取nid
		intent.putExtra("nid",
				(String)((HashMap<String,Object>)dataList.get(position-offset)).get("id"));

		this.startActivity(intent);
	}	
	@Override
	protected final void setupContent(RelativeLayout contentLayout) {
		
		inflater.inflate(com.dravirel.products.snnews.R.layout.tab_news_content, contentLayout);
		this.initListView(contentLayout);
		// The first page is requested as soon as the list exists.
		this.loadPage(0);
	}
	@Override
	public final void onResume() {
		super.onResume();

	}
	@Override
	protected final void loadPage(int offset){
		
		// 加载内容
		super.setRefreshState(offset);
		
		// Request code 18 routes the reply to the list branch of handleSuccess.
		final NewsApi apiUtil = NewsApi.getInstance();
		final ApiRequest newsRequest = 
				apiUtil.createNewsRequest(offset, 
						SessionManager.defaultPageSize,
						lastTime, "1").setRequestCode(18);
		requestManager.sendRequest(newsRequest,
				new ApiResponseHandler(newsRequest.getRequestCode(),this,this, this));
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		
	}
	@Override
	public final void handleSuccess(int requestCode,JSONObject responseJson){
		if(requestCode == 18){
			try {
				JSONArray dataJson = responseJson.getJSONObject("blockMap")
					.getJSONObject("result")
						.getJSONArray("dataList");
				ArrayList<Object> tempList =JsonUtils.toList(dataJson);
				// Only a load-more (state "2") appends; a refresh replaces all rows.
				if(requestState!="2"){
					dataList.clear();
				}
				dataList.addAll(tempList);
				listAdapter.notifyDataSetChanged();
				// The number of rows in this reply decides whether load-more stays enabled.
				super.handleListResult(responseJson, dataJson.length());
			} catch (JSONException e) {
				// On a parse failure the state is freed so another pull can run; onSuccess still
				// stops the indicators.
				requestState = "0";
			}
			
		}else if(requestCode == 17){
			try {
				JSONObject dataJson = responseJson.getJSONObject("blockMap")
						.getJSONObject("advert");
				// Ads are replaced in place so the slide view keeps using the same list.
				if(dataJson!=null){
					ArrayList<Object> tempList = JsonUtils.toList(
							dataJson.getJSONArray("dataList"));
					advertList.clear();
					advertList.addAll(tempList);
					this.headerSlideView.updateSlides();
				}
			} catch (JSONException e) {
			}
		}
	}
	
}
