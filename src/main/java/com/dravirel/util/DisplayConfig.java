/*
 * Holds static display settings: the screen width and one image option set that caches in memory
 * and on disk and follows EXIF orientation.
 */
package com.dravirel.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/***************************************************************************
 * Description: 屏幕宽度及图片显示选项
 ***************************************************************************/
public final class DisplayConfig {
	/**
	 * Stays 0 until DataManager.init writes the width in pixels.
	 */
	public static int screenWidth = 0;

	// 选项不可变，所有列表行共用一份
	private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();

	public static DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}
}
