/*
 * Base for list screens. Its ApiCallback methods close both pull-to-refresh indicators and add
 * toasts on errors, and it tracks loadType and lastTime for paging. A subclass must assign
 * refreshView before any request completes, because every callback uses it.
 */
package com.dravirel.products.snnews;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import com.dravirel.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseListActivity extends BaseActivity implements PullToRefreshListener, 
														   ItemViewFactory {
	protected ListView listView = null;
	protected ArrayList items;
	
	protected String loadType = "0";
	protected String lastTime = null;	
	
	protected PullToRefreshListView refreshView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_base_listview);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Unlike BaseActivity's version, this does not dismiss the wait dialog.
	 */
	@Override
	public final void onNetworkError() {
		BaseListActivity.this.showToast("网络错误");
		this.refreshView.onPullDownRefreshComplete();
		this.refreshView.onPullUpRefreshComplete();
    }
	
	@Override
	public final void onError(JSONObject response) {
		this.refreshView.onPullDownRefreshComplete();
		this.refreshView.onPullUpRefreshComplete();
		String errorMsg= "";
		JsonUtils.checkField(response, "msg");
		try {
			String status = response.getString("status");
			errorMsg = response.getString("msg");
    		// Both fields are joined, e.g. status -1 and msg busy give the toast -1,busy. If
    		// either field is missing, getString throws and no toast is shown, though the
    		// indicators are already reset.
    		BaseListActivity.this.showToast(status + "," + errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public final boolean acceptResponse(int requestCode, JSONObject response) {
		return super.acceptResponse(requestCode, response);	
	}
	
	@Override
    public final void onTimeout() {
		BaseListActivity.this.showToast("网络错误: 链接超时");
		this.refreshView.onPullDownRefreshComplete();
		this.refreshView.onPullUpRefreshComplete();
    }
	
	@Override
    public final void onSuccess(int requestCode, JSONObject response) {
		// Only resets the indicators; the response is not parsed here.
		this.refreshView.onPullDownRefreshComplete();
		this.refreshView.onPullUpRefreshComplete();
	}

	@Override
	public final void onPullStart() {
		// When loadType is not "0", the pull-down indicator is closed at once without loading
		// anything.
		if (this.loadType != "0"){
			this.refreshView.onPullDownRefreshComplete();
		}
	}
	
	@Override
	public final void onPullEnd() {
		if (this.loadType == "0"){
			this.items.size();
		}else{
			// When loadType is not "0", the pull-up indicator is closed at once without loading
			// anything.
			this.refreshView.onPullUpRefreshComplete();
		}
		
		
	}

	@Override
	public final View createItemView(Object model, View view) {
		return null;
	}
}
