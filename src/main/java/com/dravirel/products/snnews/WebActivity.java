/*
 * Shows a web page whose address and title come from the "url" and "title" intent extras, with
 * JavaScript turned on.
 */
package com.dravirel.products.snnews;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

public class WebActivity extends BaseActivity
{
	private WebView webView;

	private View progressLayout;

	private String url;

	private String pageTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		url = getIntent().getStringExtra("url");
		pageTitle = getIntent().getStringExtra("title");
		webView = (WebView) findViewById(R.id.webview);
		progressLayout = findViewById(R.id.progressbarLayout);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		// The progress layout is hidden right away, not when the page finishes loading.
		progressLayout.setVisibility(View.GONE);
		setNavTitle(pageTitle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back walks the page history while there is one; only after that does the default
		// handling close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

}
