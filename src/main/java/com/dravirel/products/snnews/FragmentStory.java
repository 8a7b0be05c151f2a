/*
 * Reuses the notice list, changing only its funcName, request code and detail screen.
 */
package com.dravirel.products.snnews;

//致富故事列表，点击打开故事详情
public class FragmentStory extends FragmentNotice{

	public FragmentStory(){
		super("getStory", 67, DetailStoryActivity.class);
	}
}
