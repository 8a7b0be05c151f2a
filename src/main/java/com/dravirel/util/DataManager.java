/*
 * Keeps one lazily created instance whose init sets up the session, stores the screen width in
 * pixels for DisplayConfig, and starts the image loader with its default configuration. The
 * isInited check lets init run more than once without starting the loader again.
 */
package com.dravirel.util;

import android.content.Context;

import com.dravirel.api.SessionManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/***************************************************************************
 * Description: 应用启动时的初始化（Session、屏幕宽度、图片加载器）
 ***************************************************************************/
public final class DataManager {
	private static DataManager instance = null;
	private DataManager(){}
	public static synchronized DataManager getInstance() {
		if (instance == null) instance = new DataManager();
		return instance;
	}

	public final void init(Context context) {
		SessionManager.getInstance().init(context);
		DisplayConfig.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}
}
