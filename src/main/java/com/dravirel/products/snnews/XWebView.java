/*
 * WebView that, when built from a layout, turns on JavaScript and file access, fits pages to the
 * view with zoom off, and routes link clicks through XWebViewClient. That client hands tel: links
 * to dial and mailto: links to sendEmail, and both start system activities through the stored
 * context.
 */
package com.dravirel.products.snnews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class XWebView extends WebView
{
	private Context context;

	
	/**
	 * Built from code, the view skips configureWebView, so it keeps the default settings and
	 * client.
	 */
	public XWebView(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public XWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		configureWebView(this);
		this.context = context;
	}

	public XWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		configureWebView(this);
		this.context = context;
	}

	private void configureWebView(WebView webView)
	{
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);

		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false);
		settings.setSupportZoom(false);
		
		webView.setWebViewClient(new XWebViewClient(this));
	}

	/**
	 * Opens a chooser to send a plain-text email to the one given address, with a fixed body and
	 * chooser title; the return value is always 1.
	 */
	final public int sendEmail(String email)
	{
		String[] receivers = { email };
		String[] subjects = { "" };
		String text = "请在此填写您的内容。\n\n\n\n\n " + "发送自: 聚焦三农Android客户端。";

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, receivers);
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjects);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

		context.startActivity(Intent.createChooser(emailIntent, "发送自: 聚焦三农Android客户端。"));
		return 1;
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call; mobile
	 * must be a full tel: URI.
	 */
	final public void dial(String mobile)
	{
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(mobile)); 
		context.startActivity(intent);
	}
}
