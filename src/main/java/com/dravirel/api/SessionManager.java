/*
 * Process-wide key-value session store that also forwards requests to RequestManager. init loads
 * the default SharedPreferences into memory and obtains the RequestManager. setSessionId keeps the
 * session cookie in memory and on disk. init must run before setSessionId or sendRequest, because
 * both rely on the context or requestManager that init sets. ApiRequest reads getSessionId to
 * build its Cookie header, and ApiResponseHandler writes new ids back through setSessionId.
 */
package com.dravirel.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dravirel.net.ApiRequest;
import com.dravirel.net.RequestManager;
import com.dravirel.net.ResponseListenerAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/***************************************************************************
 * Description: Session 管理器
 * 
 * 可通过 key-value 方式存取信息
 ***************************************************************************/

public final class SessionManager {
	/////////////////////////// 公共常量及变量  ////////////////////////////
	public static int defaultPageSize = 20;
	//////////////////////////// 默认属性及方法 ////////////////////////////
	private static SessionManager instance = null;
	private SessionManager(){};
	public static synchronized SessionManager getInstance() {
		if (instance == null) instance = new SessionManager();
		return instance;
	}
	
	private RequestManager requestManager;
	private Context context;
	/**
	 * Holds every restored preference plus later session writes, whatever their type, so string
	 * readers go through getSessionValue.
	 */
	private HashMap sessionValues = new HashMap();
	
	/////////////////////////// 维护 Session 操作  ///////////////////////
	
	private String getSessionValue(String key) {
		// A non-string value stored under the key reads as null instead of throwing a
		// ClassCastException.
		Object value = sessionValues.get(key);
		if (value instanceof String) {
			return (String)value;
		}
		return null;
	}

	private static String FRD_SESSION_ID = "g_session_id";
	public final String getSessionId() {
		return getSessionValue(FRD_SESSION_ID);
	}
	
	public final void setSessionId(String value){
			// A null id is ignored, so an existing id is neither cleared in memory nor removed
			// from preferences.
			if (value != null) {
				this.sessionValues.put(FRD_SESSION_ID, value);
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
				SharedPreferences.Editor editor = settings.edit();
			
			if (value.getClass().equals(Integer.class))
				editor.putInt(FRD_SESSION_ID, (Integer)(Object)value);
			else if (value.getClass().equals(String.class))
			    editor.putString(FRD_SESSION_ID, value);
			else if (value.getClass().equals(Boolean.class))
				editor.putBoolean(FRD_SESSION_ID, (Boolean)(Object)value);
			// commit writes synchronously, so the id survives a restart and the next init restores
			// it into sessionValues.
			editor.commit();
		}
	}

	public final String getAddressCode() {
		String addressCache = getSessionValue("usrAddressCode");
		return (addressCache != null) ? addressCache : "";
	}

	/////////////////////////// 维护网络请求操作  ///////////////////////
	
	public final void init(Context context) {
		this.context = context;
		//恢复 session中保存的信息
		Map keyMap = PreferenceManager.getDefaultSharedPreferences(this.context).getAll();
		for (String key : (Set<String>) keyMap.keySet()) {
			// Entries already in memory win over stored ones, so a repeated init does not
			// overwrite a value set earlier in this process.
			if (this.sessionValues.get(key) == null) {
				this.sessionValues.put(key, keyMap.get(key));
			}
		}
		requestManager = RequestManager.getInstance(this.context);
	}
	
    public final void sendRequest(ApiRequest request, ResponseListenerAdapter callback) {
    	requestManager.sendRequest(request, callback);
    }
}
