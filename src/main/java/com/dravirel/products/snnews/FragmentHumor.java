/*
 * Humor tab: a list of posts, each with an optional photo, text, time and buttons for comment,
 * favorite and share. setupContent inflates the list layout, starts the first page load and builds
 * the image options. loadPage sends getHumor with offset, limit and, when known, lastTime under
 * request code 33. handleSuccess reads blockMap.humor.dataList and replaces or appends rows by
 * requestState. The per-row buttons get listeners built with the fragment and that row's map.
 */
package com.dravirel.products.snnews;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

import com.dravirel.api.SessionManager;
import com.dravirel.net.ApiRequest;
import com.dravirel.net.ApiResponseHandler;
import com.dravirel.util.DateUtils;
import com.dravirel.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHumor extends FragmentBaseListSlide{
	
	private DisplayImageOptions imageOptions;
	BaseDetailActivity detailActivity;//创建detailActivity
	
	@Override
	public final boolean isNavBarVisible(){
		return false;
	}

	@Override
	public final View createItemView(Object itemData, View convertView) {
		// Items are maps from JsonUtils.toList; a reused row view is filled again for the new
		// item.
		HashMap<String,Object> dataMap = (HashMap<String,Object>)itemData;
		if(convertView==null){
			convertView = LayoutInflater.from(context)
					.inflate(com.dravirel.products.snnews.R.layout.view_humor_list_item, null); 	
		}
		ImageView photoView= (ImageView)convertView
				.findViewById(com.dravirel.products.snnews.R.id.photo);

		TextView contentView = (TextView)convertView
				.findViewById(com.dravirel.products.snnews.R.id.content);
		
		/*---------------------发表评论---------------------------*/
		convertView.findViewById(com.dravirel.products.snnews.R.id.comment)
				.setOnClickListener(new HumorDetailClickListener(this, dataMap));
		
		
		/*---------------------收藏---------------------------*/
		TextView favoriteView = (TextView)convertView
				.findViewById(com.dravirel.products.snnews.R.id.icon_favorite);
	        
		// Each item is expected to carry isFavorite, where "1" means favorited; the boolean is
		// kept as the view's tag next to the matching icon.
		boolean isFavorite = dataMap.get("isFavorite").equals("1");
		favoriteView.setTag(isFavorite);
		if (isFavorite) {
			// Bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds
			// variant, draws nothing without them.
			Drawable drawable = context.getResources().getDrawable(com.dravirel.products.snnews.R.drawable.icon_bottom_favorite_on);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			favoriteView.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = context.getResources().getDrawable(com.dravirel.products.snnews.R.drawable.icon_bottom_favorite_off);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			favoriteView.setCompoundDrawables(drawable, null, null, null);
		}

		// 收藏
		convertView.findViewById(com.dravirel.products.snnews.R.id.favorite).setOnClickListener(
				new HumorTagClickListener(this, dataMap, favoriteView));
		
		/*---------------------分享---------------------------*/
		convertView.findViewById(com.dravirel.products.snnews.R.id.share).setOnClickListener(
				new HumorContentClickListener(this, dataMap));
		if(dataMap.containsKey("icon")&&
				dataMap.get("icon")!=null&&
				((String)dataMap.get("icon")).trim().length()>0){

			String imgUrl = (String)dataMap.get("icon");
			// Relative paths get the server base URL prefixed, while absolute http or https URLs
			// are used as they are, e.g. "img/a.jpg" becomes base URL + "img/a.jpg".
			if(!imgUrl.startsWith("http://") &&
					!imgUrl.startsWith("https://")){
				imgUrl = "http://203.0.113.10:8080/snplat/"+imgUrl;
			}
			// The load listener is given the fragment and the photo view.
			ImageLoader.getInstance().displayImage(imgUrl , photoView, imageOptions,
					new HumorImageLoadListener(this,photoView));
		}else{
			// Posts without an icon hide the photo.
			photoView.setVisibility(View.GONE);
		}
		
		if(dataMap.containsKey("detail")&&dataMap.get("detail")!=null){
			contentView.setText((String)dataMap.get("detail"));
		}

		TextView timeView = (TextView)convertView
				.findViewById(com.dravirel.products.snnews.R.id.time);
		// releaseTime must be present; it is converted with toString instead of a cast.
		timeView.setText(DateUtils.formatTime(dataMap.get("releaseTime").toString()));
		return convertView;
	}
	@Override
	public final void onItemClicked(int position){
	}


	
	@Override
	protected final void setupContent(RelativeLayout contentLayout) {
		
		inflater.inflate(com.dravirel.products.snnews.R.layout.activity_base_listview, contentLayout);
		
		this.initListView(contentLayout);
		this.loadPage(0);
		// Set only after initListView, because listView is assigned there.
		this.listView.setBackgroundColor(0xFFF8F8F8);
		
		  // The activity object is constructed directly, not started, so none of its lifecycle
		  // runs; it just holds typeCode "5" and the fragment's context.
		  detailActivity = new BaseDetailActivity();//实例化BaseDetailActivity
		  detailActivity.typeCode = "5";
		  detailActivity.activityContext = context;
		
		// 图像加载自定义
        imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
        .considerExifParams(true)
		.resetViewBeforeLoading(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.NONE)
		.displayer(new SimpleBitmapDisplayer()).build();
		
	}
	
	@Override
	protected final void loadPage(int offset) {
		super.setRefreshState(offset);
		/*
			加载内容
		*/
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("funcName", "getHumor");
		// offset and limit go as strings; lastTime is added only after a page has set it, so a
		// refresh sends none.
		parameters.put("offset", offset + "");
		parameters.put("limit", SessionManager.defaultPageSize + "");
		if (lastTime != null) {
			parameters.put("lastTime", lastTime);

		}
		final ApiRequest humorRequest = ApiRequest.createRequest(
				"http://203.0.113.10:8080/snplat/MobileService", parameters).setRequestCode(33);
		SessionManager.getInstance().sendRequest(humorRequest, new ApiResponseHandler(humorRequest.getRequestCode(),this,this, this));
	}

	@Override
	public final void handleSuccess(int requestCode,JSONObject responseJson){
		
		// The request code is not checked; every successful reply is read as a humor page.
		try {
			JSONArray dataJson = responseJson.getJSONObject("blockMap")
					.getJSONObject("humor")
					.getJSONArray("dataList");
			ArrayList<Object> tempList = JsonUtils.toList(dataJson);
			// Only a load-more (state "2") appends; a refresh replaces all rows.
			if(requestState!="2"){
				dataList.clear();
			}
			dataList.addAll(tempList);
			listAdapter.notifyDataSetChanged();
			super.handleListResult(responseJson, dataJson.length());
		} catch (JSONException e) {
			// A parse failure frees the state so the user can pull again.
			requestState = "0";
		}
		
	}

	@Override
	public final void onStart() {
		super.onStart();
		
	}

	@Override
	public final void onStop() {
		super.onStop();
		
	}

}
