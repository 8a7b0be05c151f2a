/*
 * Shared base for item detail screens. It holds the item's id, type code and title, and sends
 * favorite, comment and comment-list requests about that item. Subclasses set newsId and typeCode
 * in onCreate before calling loadComments. They override onSuccess for their own detail request
 * and pass other codes here. Request codes tie each reply to its action: 21 add favorite, 22
 * cancel favorite, 23 comment list and 24 add comment. A touch outside the focused text field's
 * row also hides the soft keyboard.
 */
package com.dravirel.products.snnews;

import android.content.Context;
import android.content.Intent;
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

	
	/**
	 * Half the shared default page size, e.g. 20 / 2 = 10 comments per request.
	 */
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
	
	/**
	 * Set by onPostLoad; onClick and dispatchTouchEvent use it, so they expect the comment dialog
	 * to have been opened first.
	 */
	EditText commentInput;
	// 评论输入框的确认：发表评论
	@Override
	public void onClick(View view) {
		// Closes the comment input dialog, which onPostLoad stored in progressDialog.
		dismissProgress();
		HashMap params = new HashMap();
		params.put("funcName", "addComment");
		params.put("content", commentInput.getText().toString());
		// Code 24 routes the reply to the comment branch of onSuccess, which shows the server
		// message with a ClearInputClickListener.
		sendItemRequest(params, 24);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Here true means the keyboard should be hidden; the variable is reused below for the
		// dispatch result.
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
				// Example: a field spanning window y 400 to 460; a tap at y 430 anywhere across
				// the screen width keeps the keyboard, while a tap at y 500 hides it.
				if (event.getX() > 0.0F && event.getX() < screenWidth && event.getY() > top && event.getY() < bottom) {
					result = false;
				}
			} else {
				// No text field has focus, so there is no keyboard to hide.
				result = false;
			}
			if (result) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
					commentInput.clearFocus();
				}
			}
			// The down event is always dispatched normally, whether or not the keyboard was
			// hidden.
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
			// Code 21 means an add succeeded and 22 a cancel, so the new state is true for 21 and
			// false for 22; the view's tag mirrors it.
			boolean favoriteSucc = requestCode == 21;
			try {
				this.favorite = favoriteSucc;
				// If setFavoriteView was never called, this throws and the catch logs it. favorite
				// is already updated, but no toast appears.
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

	// 分享：把摘要交给其他应用
	public void onPreLoad() {
		// Shares only the title, as plain text, through the system chooser.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, title);
		activityContext.startActivity(Intent.createChooser(intent, "分享"));
	}

	// 评论：打开输入框，确认后由 onClick 发表
	public void onPostLoad() {
		// The input dialog takes the progressDialog slot, so a later dismissProgress, as in
		// onClick, closes it.
		progressDialog = new CustomDialog(activityContext, CustomDialog.TYPE_INPUT, "请输入评论内容", this)
				.setConfirmText("发表");
		progressDialog.setCancelable(true); // 输入框没有取消按钮，返回键可关闭
		commentInput = (EditText) progressDialog.findViewById(R.id.dialog_input);
		progressDialog.show();
	}

	protected final void loadComments(){
		NewsApi.getInstance();
		HashMap params = new HashMap();
		params.put("funcName", "queryComments");
		// A null id or type is left out, while an empty string is still sent.
		if (newsId != null)
			params.put("id", newsId);
		if (typeCode != null)
			params.put("type", typeCode);
		params.put("offset", 0 + "");
		params.put("limit", pageSize + "");
		ApiRequest request = ApiRequest.createRequest("http://203.0.113.10:8080/snplat/MobileService", params);
		request.setRequestCode(23);
		// Sent without a wait dialog. This activity acts as filter, result and error callback, but
		// there is no timeout callback, so a timeout shows the network-error toast.
		sendRequestWithDialog(request, new ApiResponseHandler(request.getRequestCode(), this, this, this),false);
	}

	// 收藏：未收藏时添加，已收藏时取消
	public void onRelease() {
		HashMap params = new HashMap();
		// The favorite flag picks the action: when false it sends addFavorite with code 21, and
		// when true cancelFavorite with code 22.
		params.put("funcName", favorite ? "cancelFavorite" : "addFavorite");
		sendItemRequest(params, favorite ? 22 : 21);
	}

	// 针对当前条目的请求，经由持有页面的 Activity 发出，结果回到本对象的 onSuccess
	private void sendItemRequest(HashMap params, int requestCode) {
		// Overwrites any id or type already in params with this item's values.
		params.put("id", newsId);
		params.put("type", typeCode);
		ApiRequest request = ApiRequest.createRequest("http://203.0.113.10:8080/snplat/MobileService", params);
		// The request is sent through the activity in activityContext, which onCreate sets to this
		// object, so the wait dialog is shown and the reply comes back to this onSuccess.
		request.setRequestCode(requestCode);
		((BaseActivity) activityContext).sendRequest(request, new ApiResponseHandler(request.getRequestCode(), this));
	}
}
