/*
 * Notice detail screen, built like the news screen. It uses type code 7, takes the id from the nid
 * extra, and fetches the detail with code 36, followed by the comment list. The code 36 reply
 * fills the title, a formatted date and the HTML detail from the first dataList entry; other codes
 * go to BaseDetailActivity.
 */
package com.dravirel.products.snnews;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravirel.api.NewsApi;
import com.dravirel.net.ApiRequest;
import com.dravirel.net.ApiResponseHandler;
import com.dravirel.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailNoticeActivity extends BaseDetailActivity {
	private TextView titleView;
	private TextView timeView;
	private WebView contentView;
	@Override
	public final void onSuccess(int requestCode, JSONObject jsonObject) {
		((BaseActivity)activityContext).dismissProgress();
		switch (requestCode) {
		case 36:
			try {
				JSONArray dataList = jsonObject.getJSONObject("blockMap").getJSONObject("result").getJSONArray("dataList");
				HashMap map = (HashMap) JsonUtils.toList(dataList).get(0);
				title = (String)map.get("title");
				titleView.setText(title);
				String time = (String)map.get("releaseTime");
				// The first eight characters are read as year, month and day, e.g. 12345678
				// becomes 1234年 56月78日. Characters after the eighth are dropped, and null or
				// shorter values show an empty time.
				if(time!=null && time.length()>=8){
					 time = time.substring(0,4)+"年 "+time.substring(4,6)+"月"+time.substring(6,8)+"日";
				}else{
					time = "";
				}
				timeView.setText(time);
				contentView.loadData((String)map.get("detail"), "text/html; charset=UTF-8", null);
				Object object = map.get("isFavorite");
				if(object!=null && object.equals("1")){//是否收藏
					this.favorite =true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    break;
		default:
			super.onSuccess(requestCode, jsonObject);
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_notice);
		setNavTitle("政府通告");
		Intent intent = getIntent();
		typeCode = "7";
		newsId = intent.getStringExtra("nid");
		titleView = (TextView)findViewById(R.id.title);
		timeView = (TextView)findViewById(R.id.time);
		contentView = (WebView)findViewById(R.id.content);

        // The nearly transparent background lets the layout behind the WebView show through.
        contentView.setBackgroundColor(Color.argb(1, 0, 0, 0));  
        contentView.getSettings().setDefaultFontSize(18);//设置字体大小
		NewsApi.getInstance();
		HashMap params = new HashMap();
		params.put("funcName", "getNoticeDetail");
		params.put("id", newsId);
		ApiRequest request = ApiRequest.createRequest("http://203.0.113.10:8080/snplat/MobileService", params);
		request.setRequestCode(36);
		sendRequest(request, new ApiResponseHandler(request.getRequestCode(),this));
		// Comments are requested right after the detail request, without waiting for its reply.
		this.loadComments();
		
	}
	
}
