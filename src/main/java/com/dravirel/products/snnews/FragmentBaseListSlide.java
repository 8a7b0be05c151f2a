/*
 * Shared paging logic for pull-to-refresh lists with an optional ad slider header. A subclass's
 * setupContent calls initHeaderSlideView if it wants ads, then initListView, then loadPage.
 * loadPage calls setRefreshState and sends a request whose callbacks land here. requestState ("0"
 * idle, "1" refreshing from the top, "2" loading more) decides whether a new pull may start.
 * lastTime is read from each list reply's attrMap and cleared on refresh, and the success, error
 * and timeout callbacks reset the state and stop both refresh indicators.
 */
package com.dravirel.products.snnews;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import com.dravirel.api.SessionManager;
import com.dravirel.net.ApiCallback;
import com.dravirel.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FragmentBaseListSlide extends FragmentBase 
	implements ApiCallback,PullToRefreshListener,ItemViewFactory{
	
	protected PullToRefreshListView refreshListView;
	protected AdSlideView headerSlideView;
	protected ItemListAdapter listAdapter;
	
	/**
	 * The header slide view is built around this same list, so subclasses refill it in place and
	 * call updateSlides rather than assigning a new list.
	 */
	protected ArrayList advertList;
	protected ArrayList dataList;
	protected String requestState = "0";
	protected String lastTime = null;
	
	protected ListView listView = null;
	
	/**
	 * Must run before initListView, which only adds the header if headerSlideView already exists.
	 */
	protected final void initHeaderSlideView() {
		advertList = new ArrayList();
		headerSlideView = new AdSlideView(context,advertList,new SlideClickListener(this));
		headerSlideView.updateSlides();
	}
	
	@Override
	public final void onNetworkError(){
		// A detached fragment ignores the failure and leaves requestState untouched.
		if(this.isDetached()){
			return;
		}
		showToast("网络错误");
		requestState = "0";
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}
	
	protected void onItemClicked(int position){}
	protected final void openWebPage(Object adObj){
		// The ad map must hold url and title entries; a blank url opens nothing.
		String url = ((HashMap)adObj).get("url").toString();
		String title = ((HashMap)adObj).get("title").toString();
		if(url.trim().length()>0){
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
	@Override
	public final void onError(JSONObject errJson){
		// Unlike the other callbacks, this one runs even when the fragment is detached.
		requestState = "0";
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		try {
			showToast(errJson.getString("status")+","+errJson.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public final void handleListResult(JSONObject responseJson,int pageSize){
		// A full page keeps load-more on; a short page marks the end, e.g. if defaultPageSize were
		// 10, a reply of 7 rows turns it off.
		refreshListView.setLoadMoreEnabled(pageSize>=SessionManager.defaultPageSize);
		try{
			JSONObject attrJson = responseJson.getJSONObject("attrMap");
			if(attrJson!=null){
				// Subclasses send lastTime with later requests; a missing attrMap throws and
				// leaves the previous value.
				lastTime = attrJson.getString("lastTime");
			}
		} catch(JSONException e){
			e.printStackTrace();
		}
		// Reset even when attrMap is missing, so further pulls are still allowed.
		requestState = "0";
	}
	@Override
	public final boolean acceptResponse(int requestCode, JSONObject responseJson) {
		// Both fields are checked, but the reply is accepted in every case.
		JsonUtils.checkField(responseJson, "status");
		JsonUtils.checkField(responseJson, "msg");
		return true;
	}

	
	@Override
	public final void onTimeout() {
		if(this.isDetached()){
			return;
		}
		showToast("网络超时");
		requestState = "0";
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}

	
	
	protected void loadPage(int offset){
		
	}
	protected void handleSuccess(int requestCode,JSONObject responseJson){
		
	}
	@Override
	public final void onSuccess(int requestCode,JSONObject responseJson){
		if(this.isDetached()){
			return;
		}
		// The subclass parses and updates the list first; the indicators stop afterwards.
		this.handleSuccess(requestCode,responseJson);
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}
	
	
	protected final void initListView(RelativeLayout contentLayout){
		View listView = contentLayout.findViewById(com.dravirel.products.snnews.R.id.listView);
		if(listView == null){
			return;
		}
		refreshListView = (PullToRefreshListView)listView;
		refreshListView.setLoadMoreEnabled(true);
		refreshListView.setOnRefreshListener(this);
		
		this.listView = (ListView)refreshListView.getRefreshableView();
		
		dataList = new ArrayList();
		// The header is added before setAdapter so that the ListView includes it.
		if(headerSlideView!=null){
			this.listView.addHeaderView(headerSlideView);
		}
		listAdapter = new ItemListAdapter(this,dataList);	
		this.listView.setAdapter(listAdapter);
		this.listView.setOnItemClickListener(new SlideItemClickListener(this));
	}
	
	/**
	 * Offset 0 means a refresh: state "1" and lastTime cleared so the next request carries none;
	 * any other offset is state "2", which the subclasses' handleSuccess treats as append.
	 */
	public final void setRefreshState(int offset){
		if(offset==0){
			requestState = "1";
			lastTime = null;
		}else{
			requestState = "2";
		}
	}
	
	@Override
	public final void onPullStart() {
		// A pull while a request is in flight only closes the indicator instead of starting a
		// second request.
		if(requestState == "0"){
			loadPage(0);
		}else{
			refreshListView.onPullDownRefreshComplete();
		}
	}
	@Override
	public final void onPullEnd() {
		if(requestState == "0"){
			// Loading more uses the current row count as the offset, e.g. 20 rows loaded gives
			// offset 20.
			loadPage(dataList.size());
		}else{
			refreshListView.onPullUpRefreshComplete();
		}
		
	}
}
