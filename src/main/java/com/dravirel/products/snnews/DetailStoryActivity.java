/*
 * Shows one story in detail. onCreate wires the title, time and HTML content views, requests the
 * story whose id arrives as the "nid" intent extra, and starts loading comments. onSuccess fills
 * the views from the first record of the reply's dataList when the request code is 68, and passes
 * every other reply to the base class. It also sets inherited state (typeCode, newsId, title,
 * favorite) that the base detail activity works with.
 */
package com.dravirel.products.snnews;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.dravirel.net.ApiRequest;
import com.dravirel.net.ApiResponseHandler;
import com.dravirel.util.DateUtils;
import com.dravirel.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailStoryActivity extends BaseDetailActivity {

	private TextView titleView;
	private TextView timeView;
	private WebView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_detail_story);
		this.setNavTitle("致富故事");
		//标志当前视图
		typeCode = "11";
		this.newsId = this.getIntent().getStringExtra("nid");
		//获取控件
		titleView = (TextView)findViewById(R.id.detail_title);
		timeView = (TextView)findViewById(R.id.detail_time);
		contentView = (WebView)findViewById(R.id.detail_content);
		// Alpha 1 out of 255 leaves the web view almost fully transparent, so the layout
		// background shows through behind the HTML.
		contentView.setBackgroundColor(Color.argb(0x01, 0x00, 0x00, 0x00));
		WebSettings settings = contentView.getSettings();
		settings.setDefaultFontSize(18);
		//程序启动开始获取
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("funcName", "getStoryDetail");
		parameters.put("id", newsId);
		// Request code 68 is the tag onSuccess checks to recognise this reply, and the handler is
		// built with the same code.
		final ApiRequest storyRequest = ApiRequest.createRequest(
				"http://203.0.113.10:8080/snplat/MobileService", parameters).setRequestCode(68);
		sendRequest(storyRequest, new ApiResponseHandler(storyRequest.getRequestCode(), this));
		
		// 加载评论列表
		this.loadComments();
	}
	@Override
	public final void onSuccess(int requestCode,JSONObject responseJson){
		// The progress indicator is dismissed for every reply, including those handed on to the
		// base class.
		this.dismissProgress();
		if(requestCode==68){
	try {
		JSONObject resultJson =responseJson.getJSONObject("blockMap")
				.getJSONObject("result");
		JSONArray dataJson = resultJson.getJSONArray("dataList");
		//转换为基本数据类型
		ArrayList<Object> dataList =
				JsonUtils.toList(dataJson);
		// Only the first record is read, so the reply must hold at least one.
		HashMap<String, Object> dataMap = 
				(HashMap<String, Object>)dataList.get(0);
		//数据分别赋值给控件
		this.title = (String)dataMap.get("title");
		this.titleView.setText(title);
		// The time line is the formatted release time, two spaces, then the source, e.g.
		// "<formatted time>  <source>".
		String timeStr = 
				DateUtils.formatTime((String)dataMap.get("releaseTime")) + 
				"  " + (String)dataMap.get("source");
		this.timeView.setText(timeStr);
		String content = (String)dataMap.get("detail");
		this.contentView.loadData(content, "text/html; charset=UTF-8", null);
		Object isFavoriteField = dataMap.get("isFavorite");
		// favorite is only ever set to true here; a missing field or any value other than "1"
		// leaves whatever value it already had.
		if(isFavoriteField!=null&&isFavoriteField.equals("1")){
			this.favorite=true;
		}} 				
	catch (JSONException e) {
		e.printStackTrace();
	}} else {
		super.onSuccess(requestCode, responseJson);
	}				
	}
}
