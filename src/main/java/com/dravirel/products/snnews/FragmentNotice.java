/*
 * Shows a paged list fetched from the mobile service and opens a detail screen with the tapped
 * row's id. The constructor's funcName, request code and detail class drive every request and
 * click, so a subclass reuses the flow by passing its own. setupContent builds the list and loads
 * offset 0, and handleSuccess copies the answer's rows into dataList for createItemView to draw.
 */
package com.dravirel.products.snnews;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import com.dravirel.api.SessionManager;
import com.dravirel.net.ApiRequest;
import com.dravirel.net.ApiResponseHandler;
import com.dravirel.util.DateUtils;
import com.dravirel.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//政府通告列表，点击打开通告详情
public class FragmentNotice extends FragmentBaseListSlide{

	private final String funcName;
	private final int listRequestCode;
	private final Class detailActivityClass;

	/**
	 * Android needs this public no-argument constructor to recreate the fragment.
	 */
	public FragmentNotice(){
		this("getNotice", 35, DetailNoticeActivity.class);
	}

	FragmentNotice(String funcName, int listRequestCode, Class detailActivityClass){
		this.funcName = funcName;
		this.listRequestCode = listRequestCode;
		this.detailActivityClass = detailActivityClass;
	}

	@Override
	public final boolean isNavBarVisible(){
		return false;
	}

	@Override
	public final View createItemView(Object itemData, View convertView) {
		HashMap<String,Object> dataMap = (HashMap<String,Object>)itemData;
		// Only a null convertView is inflated; recycled views keep their layout and get every
		// field set again.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.view_img_title_time_source, null);
		}
		// The left image is always hidden; releaseTime goes through formatTime, so
		// "20261101090000" shows as "2026-11-01 09:00".
		convertView.findViewById(R.id.listitem_icon_left).setVisibility(View.GONE);
		((TextView)convertView.findViewById(R.id.listitem_main_label)).setText((String)dataMap.get("title"));
		((TextView)convertView.findViewById(R.id.listitem_source_label)).setText((String)dataMap.get("source"));
		((TextView)convertView.findViewById(R.id.listitem_time_label))
				.setText(DateUtils.formatTime((String)dataMap.get("releaseTime")));
		return convertView;
	}

	@Override
	protected final void onItemClicked(int position){
		Intent intent = new Intent(this.context, detailActivityClass);
		// Click positions count the list's header views, so they are subtracted before indexing
		// dataList; with one header, position 1 is dataList row 0.
		int offset = this.listView.getHeaderViewsCount();
		intent.putExtra("nid", (String)((HashMap<String,Object>)dataList.get(position-offset)).get("id"));
		this.startActivity(intent);
	}

	@Override
	protected final void setupContent(RelativeLayout contentLayout) {
		inflater.inflate(R.layout.tab_news_content, contentLayout);
		this.initListView(contentLayout);
		this.loadPage(0);
	}

	@Override
	protected final void loadPage(int offset){
		super.setRefreshState(offset);
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("funcName", funcName);
		parameters.put("offset", offset + "");
		parameters.put("limit", SessionManager.defaultPageSize + "");
		if (lastTime != null) {
			parameters.put("lastTime", lastTime);
		}
		final ApiRequest listRequest = ApiRequest.createRequest(
				"http://203.0.113.10:8080/snplat/MobileService", parameters).setRequestCode(listRequestCode);
		requestManager.sendRequest(listRequest,
				new ApiResponseHandler(listRequest.getRequestCode(),this,this, this));
	}

	@Override
	public final void handleSuccess(int requestCode,JSONObject responseJson){
		try {
			// A missing level throws JSONException, which leaves dataList as it was and sets
			// requestState to "0".
			JSONArray dataJson = responseJson.getJSONObject("blockMap")
					.getJSONObject("result")
					.getJSONArray("dataList");
			// Unless requestState holds "2", the old rows are dropped and the answer replaces the
			// list; otherwise the new rows are appended.
			if(requestState!="2"){
				dataList.clear();
			}
			dataList.addAll(JsonUtils.toList(dataJson));
			listAdapter.notifyDataSetChanged();
			super.handleListResult(responseJson, dataJson.length());
		} catch (JSONException e) {
			requestState = "0";
		}
	}
}
