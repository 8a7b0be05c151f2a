/*
 * Base screen for the app. It installs a custom title bar and shows a wait dialog while requests
 * run. It also gives every ApiCallback method a default reaction: a toast on network error, a
 * message dialog on server error and a refresh dialog on timeout. onCreate must run first because
 * it sets activityContext, which the toast and dialog helpers use. Subclasses pass themselves to
 * ApiResponseHandler and override onSuccess to handle results by request code.
 */
package com.dravirel.products.snnews;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dravirel.api.SessionManager;
import com.dravirel.net.ApiCallback;
import com.dravirel.net.ApiRequest;
import com.dravirel.net.ResponseListenerAdapter;
import com.dravirel.util.DataManager;
import com.dravirel.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements ApiCallback{

	private SessionManager sessionManager=null;
	protected DataManager dataManager=null;
	public Context activityContext;
	/**
	 * Only the constructor assigns it, setting it to false, so onError takes the
	 * RefreshClickListener branch.
	 */
	private boolean useRetryDialog;
	protected CustomDialog progressDialog = null;
	
	public BaseActivity(){
		useRetryDialog = false;
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// This works only because onCreate requested FEATURE_CUSTOM_TITLE before any content was
		// set, and it has to follow super.setContentView.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.login_layout_title);
		TextView leftBtn = (TextView) this.findViewById(R.id.nav_left_btn);
		if (leftBtn != null) {
			leftBtn.setOnClickListener(new FinishClickListener(this));
		}
	}

	protected final void setNavTitle(String title) {
		// The title text goes into the same nav_left_btn view that setContentView wires to finish
		// the screen.
		TextView titleTextView = (TextView) this.findViewById(R.id.nav_left_btn);
		if (titleTextView != null){
			titleTextView.setText(title);
		}
	}


	protected final void showToast(String message){
		Toast toast = new Toast(activityContext);
		View view = View.inflate(activityContext, R.layout.view_custom_toast, null);
		
		toast.setView(view);
		TextView toastText = (TextView)view.findViewById(R.id.toast_text);
		toastText.setText(message);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	protected final void showDialog(String message, View.OnClickListener listener) {
		// Skipped while finishing, so no dialog is attached to a window that is going away.
		if (!((Activity)activityContext).isFinishing()) {
			((BaseActivity)activityContext).dismissProgress();
			// Reuses the progressDialog slot: the wait dialog is dismissed first, and a later
			// dismissProgress also closes this message dialog.
			this.progressDialog = new CustomDialog(activityContext, 
													CustomDialog.TYPE_INFO, 
													message, 
													listener)
												.build()
												.setConfirmText("确定");
			progressDialog.show();
		}		
	}
	
	private void showErrorDialog(String msg) {
		showDialog(msg, new RefreshClickListener(this));
	}
	
	public final void dismissProgress() {
		if (this.progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public final void sendRequest(ApiRequest request, ResponseListenerAdapter responseHandler) {
		sendRequestWithDialog(request, responseHandler, true);
	}
	
	public final void sendRequestWithDialog(ApiRequest request, ResponseListenerAdapter responseHandler, boolean showDialog) {
		
		// When showDialog is false, the request goes out with no wait dialog, and any dialog
		// already showing stays up.
		if (showDialog) {
			if (!((Activity)activityContext).isFinishing()) {
				this.dismissProgress();
				this.progressDialog = new CustomDialog(activityContext, 
												 CustomDialog.TYPE_WAIT, 
												 "处理中,请稍后...", 
													 null)
												 .setMessage("处理中,请稍后...");
				progressDialog.show();
			}
		}
		
		// The request is sent even while the activity is finishing; only the dialog is skipped.
		SessionManager.getInstance().sendRequest(request, responseHandler);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before any content is set, as the custom title used in setContentView
		// requires.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		// The toast and dialog helpers cast and use this, so subclass code must call
		// super.onCreate before using them.
		activityContext = this;
		this.sessionManager = SessionManager.getInstance();
		this.dataManager = DataManager.getInstance();
		this.dataManager.init(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		 super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
	}

	@Override
	public void onNetworkError() {
		((BaseActivity)activityContext).dismissProgress();
		showToast("网络错误");
	}

	@Override
	public boolean acceptResponse(int requestCode, JSONObject response) {
		// Accepts every response; subclasses override this to veto delivery.
		return true;
	}

	/**
	 * Empty by default; subclasses switch on requestCode.
	 */
	@Override
	public void onSuccess(int requestCode, JSONObject response) {
	}

	@Override
	public void onError(JSONObject response) {
		String errorMsg = "";
		JsonUtils.checkField(response, "msg");
		try {
			// getString throws when msg is absent; the wait dialog then stays up and no message
			// dialog is shown.
			errorMsg = response.getString("msg");
			this.dismissProgress();
			if (!useRetryDialog) {
				BaseActivity.this.showErrorDialog(errorMsg);
			} else {
				BaseActivity.this.showDialog(errorMsg, new BackClickListener(this));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
			
	}

	@Override
	public void onTimeout() {
		// Unlike onNetworkError, this does not dismiss the wait dialog itself; showDialog does
		// that when it replaces it.
		BaseActivity.this.showErrorDialog("网络超时");
	}

}
