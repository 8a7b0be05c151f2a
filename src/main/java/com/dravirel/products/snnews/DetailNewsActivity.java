/*
 * News detail screen. onCreate fixes the type code to 1, takes the id from the nid extra, then
 * requests the article with code 19 and the comment list. For code 19, onSuccess fills the title,
 * the date-and-source line and the HTML body from the first dataList entry. All other codes go to
 * BaseDetailActivity.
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
import com.dravirel.util.DateUtils;
import com.dravirel.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*文章内容*/
public class DetailNewsActivity extends BaseDetailActivity {
	private TextView titleView;
	private TextView timeView;
	private WebView contentView;
	@Override
	public final void onSuccess(int requestCode, JSONObject jsonObject) {
		((BaseActivity)activityContext).dismissProgress();
		switch (requestCode) {
		case 19:
			try {
				// The expected path is blockMap.result.dataList. A missing level, an empty list or
				// a non-string field throws and is caught, which can leave the views partly
				// filled.
				JSONArray dataList = jsonObject.getJSONObject("blockMap").getJSONObject("result").getJSONArray("dataList");
				HashMap map = (HashMap) JsonUtils.toList(dataList).get(0);
				title =(String)map.get("newsTitle");
				titleView.setText(title);
				String releaseTime =(String) map.get("releaseTime");
				String time = DateUtils.formatDate(releaseTime);
				String source =(String)map.get("newsSource");
				timeView.setText(time+"    "+source);
				String detail = (String)map.get("newsDetail");
				// With a null encoding, loadData treats the body as URL-encoded text rather than
				// base64.
				contentView.loadData(detail, "text/html; charset=UTF-8", null);
				Object object = map.get("isFavorite");
				// Only the string 1 sets favorite; this never clears it, so an earlier true value
				// stays.
				if(object!=null && object.equals("1")){//是否收藏
					this.favorite =true;
				}
			} catch (Exception e) {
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
		setContentView(R.layout.activity_detail_news);
		setNavTitle("新闻详情");
		
		Intent intent = getIntent();
		typeCode = "1";
		newsId = intent.getStringExtra("nid");

		titleView = (TextView)findViewById(R.id.detail_title);
		timeView = (TextView)findViewById(R.id.detail_time);
		contentView = (WebView)findViewById(R.id.detail_content);

        // An alpha of 1 out of 255 makes the WebView background almost fully transparent, so the
        // layout behind it shows through.
        contentView.setBackgroundColor(Color.argb(1, 0, 0, 0));  
        contentView.getSettings().setDefaultFontSize(18);//设置字体大小
		
        NewsApi.getInstance();
		HashMap params = new HashMap();
		params.put("funcName", "getNewDetail");
		params.put("id", newsId);
		ApiRequest request = ApiRequest.createRequest("http://203.0.113.10:8080/snplat/MobileService", params);
		request.setRequestCode(19);
		sendRequest(request, new ApiResponseHandler(request.getRequestCode(),this));
		// Comments are requested right after the detail request, without waiting for its reply.
		this.loadComments();
	}
	
}
