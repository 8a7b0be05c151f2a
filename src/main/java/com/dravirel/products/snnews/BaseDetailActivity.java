package com.dravirel.products.snnews;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dravirel.api.NewsApi;
import com.dravirel.api.SessionManager;
import com.dravirel.net.ApiRequest;
import com.dravirel.net.ApiResponseHandler;
import com.dravirel.util.DisplayConfig;
import com.dravirel.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class BaseDetailActivity extends BaseActivity implements View.OnClickListener {

	
	private int pageSize = SessionManager.defaultPageSize/2;
	protected String keyword="";
	public String typeCode="";
	public String newsId ="";
	public String title ="";
	protected String content ="";
	protected TextView favoriteView;

	public boolean favorite = false;
	public final void setFavoriteView(TextView fav) {
		favoriteView = fav;
	}
	
	EditText commentInput;
	@Override
	public void onClick(View view) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean result = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View currentFocus = getCurrentFocus();
			// 点击位置不在当前输入框所在行内时收起软键盘
			if (currentFocus != null && currentFocus instanceof EditText) {
				int[] location = new int[2];
				currentFocus.getLocationInWindow(location);
				int top = location[1];
				int bottom = currentFocus.getHeight() + top;
				int screenWidth = DisplayConfig.screenWidth;
				if (event.getX() > 0.0F && event.getX() < screenWidth && event.getY() > top && event.getY() < bottom) {
					result = false;
				}
			} else {
				result = false;
			}
			if (result) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
					commentInput.clearFocus();
				}
			}
			result = super.dispatchTouchEvent(event);
		} else if (!getWindow().superDispatchTouchEvent(event)) {
			result = onTouchEvent(event);
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (typeCode.equals("1")
				||	typeCode.equals("2_1")||
				typeCode.equals("2_2")||
				typeCode.equals("3")||
				typeCode.equals("5")||
				typeCode.equals("6")||
				typeCode.equals("7")||
				typeCode.equals("8")||
				typeCode.equals("9")||
				typeCode.equals("10")||
				typeCode.equals("11")||
				typeCode.equals("12")||
				typeCode.equals("13")||
				typeCode.equals("14")||
				typeCode.equals("15")||
				typeCode.equals("17")||
				typeCode.equals("18")||
				typeCode.equals("19")||
				typeCode.equals("20")||
				typeCode.equals("21")||
				typeCode.equals("22")) {
		}
		HashMap paramsMap = new HashMap();
		paramsMap.put("id", newsId);
	}	

	@Override
	public void onSuccess(int requestCode, JSONObject jsonObject) {
		((BaseActivity)activityContext).dismissProgress();
		super.onSuccess(requestCode, jsonObject);
		switch (requestCode) {
		case 21:
		case 22:
			boolean favoriteSucc = requestCode == 21;
			try {
				this.favorite = favoriteSucc;
				this.favoriteView.setTag(this.favorite);
				showToast(jsonObject.getString("msg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 24:
			showDialog(JsonUtils.getString(jsonObject, "msg"),
					   new ClearInputClickListener(this));
			break;
		}
	}

	public static void onPreLoad() {
		 
	}

	public static void onPostLoad() {
	}

	protected final void loadComments(){
		NewsApi.getInstance();
		HashMap params = new HashMap();
		params.put("funcName", "queryComments");
		if (newsId != null)
			params.put("id", newsId);
		if (typeCode != null)
			params.put("type", typeCode);
		params.put("offset", 0 + "");
		params.put("limit", pageSize + "");
		ApiRequest request = ApiRequest.createRequest("http://203.0.113.10:8080/snplat/MobileService", params);
		request.setRequestCode(23);
		sendRequestWithDialog(request, new ApiResponseHandler(request.getRequestCode(), this, this, this),false);
	}

	public static void onRelease() {
		
	}
}
