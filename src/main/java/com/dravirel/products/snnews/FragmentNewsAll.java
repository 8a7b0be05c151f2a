/*
 * Activity that hosts the five news tabs in a ViewPager under a row of tab labels with a sliding
 * cursor. onCreate sets up the nav bar and a weather button, creates updateHandler and then starts
 * WeatherFetchTask on a new thread. It wires each tab label to its page index and highlights the
 * first. The cursor width and start offset come from the screen width split into five slots. The
 * fragments list feeds the pager adapter, and page changes go to TabPageChangeListener.
 */
package com.dravirel.products.snnews;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FragmentNewsAll extends BaseActivity{
	 	ImageView cursorView;
	    TextView weatherButton;
	    
	    private ArrayList tabViews = new ArrayList();
		private ArrayList fragments = new ArrayList();
	    
	    ViewPager viewPager;
	    
	    /**
	     * Cursor geometry in pixels, set in onCreate.
	     */
	    int cursorOffset;
	    int cursorWidth;
	    int currentTab;
	     
	    Handler updateHandler;
		
		// 两行文本：首行，次行为"起 - 止"
		static String formatRangeText(String title, String from, String to) {
			// e.g. formatRangeText("A", "1", "5") gives "A\n1 - 5 " with a trailing space.
			return title + "\n" + from + " - " + to + " ";
		}
		
		// 修改选项卡的颜色（选中或未选中）
	    void setTabColor(boolean isSelected, int index) {
	    	// index must be within tabViews, which onCreate fills from the tab container.
	    	TextView view = (TextView)tabViews.get(index);
	    	view.setTextColor(isSelected?Color.argb(0xFF, 0x5D, 0xCB, 0xC9):Color.argb(0xFF, 0x88, 0x88, 0x88));
	    }
	    @Override
	    
	    protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	        setContentView(R.layout.tab_news_all_content);
	        setNavTitle("   实时资讯");// 设置导航的标题
	        
	        //左侧按钮，不显示
	        TextView  _talkButton = (TextView)findViewById(R.id.nav_left_btn);
	        // Clearing the listener and drawables leaves the left button inert and blank.
	        _talkButton.setOnClickListener(null);
			_talkButton.setCompoundDrawables(null, null, null, null);
	        
	        
			//天气按钮和天气handler
	        this.weatherButton = (TextView)findViewById(R.id.nar_right);
	        weatherButton.setText("天气");
	        weatherButton.setVisibility(View.VISIBLE);
	        if(weatherButton!=null){
	        	weatherButton.setOnClickListener(new WeatherOpenClickListener(this));
	        }
	       
	        // The handler is created before the thread starts, so it already exists when the task
	        // runs.
	        updateHandler = new WeatherHandler(this);
			new Thread(new WeatherFetchTask(this)).start();
			
			// 设置选项卡的事件
			ViewGroup tabsUIAll =(ViewGroup)findViewById(com.dravirel.products.snnews.R.id.nav_container);
			// Every child of the tab container must be a TextView; its index i becomes the page
			// number its click listener is given.
			for (int i = 0; i < tabsUIAll.getChildCount(); i++) {
				TextView childView = (TextView)tabsUIAll.getChildAt(i);
				childView.setOnClickListener(new TabClickListener(this,i));
				tabViews.add(childView);
			}
			// 修改第一个选项卡的颜色为选中
			this.setTabColor(true, 0);

			DisplayMetrics displayMetrics = new DisplayMetrics();  
			((Activity) activityContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);  
			int screenWidth = displayMetrics.widthPixels;
			// e.g. a 1080 px screen: slot 1080/5 = 216, cursor 216-10 = 206, offset (216-206)/2 =
			// 5.
			this.cursorWidth = screenWidth/5-10;
			
			// 设置游标的宽度
			// 获取控件对象
			cursorView = (ImageView) findViewById(com.dravirel.products.snnews.R.id.cursor);
			ViewGroup.LayoutParams params = cursorView.getLayoutParams();
			params.width = this.cursorWidth;
			cursorView.setLayoutParams(params);
			this.cursorOffset = (screenWidth/5-this.cursorWidth)/2;
			Matrix matrix = new Matrix();
			// Shifting the image by the offset centres the cursor in the first tab's slot.
			matrix.postTranslate(this.cursorOffset,0);
			cursorView.setImageMatrix(matrix);
			
			// 设置选项卡内容
			viewPager = (ViewPager) findViewById(com.dravirel.products.snnews.R.id.viewpager);
			
			// List order sets the page index (0 news, 1 hot, 2 notice, 3 story, 4 humor), which
			// has to line up with the order of the tab labels.
			this.fragments = new ArrayList();
			Fragment fragment_1 = new FragmentNews();
			Fragment fragment_2 = new FragmentHot();
			Fragment fragment_3 = new FragmentNotice();
			Fragment fragment_4 = new FragmentStory();
			Fragment fragment_5 = new FragmentHumor();
			this.fragments.add(fragment_1);
			this.fragments.add(fragment_2);
			this.fragments.add(fragment_3);
			this.fragments.add(fragment_4);
			this.fragments.add(fragment_5);
			
			NewsPagerAdapter fragmentPagerAdapter = new NewsPagerAdapter(this,this.getSupportFragmentManager(),this.fragments);
			viewPager.setAdapter(fragmentPagerAdapter);
			viewPager.setCurrentItem(0);	
			viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}
	
}
