/*
 * Keeps every link click inside the XWebView and sends tel: and mailto: links to its dial and
 * sendEmail helpers. It also cancels loads that hit an SSL certificate error.
 */
package com.dravirel.products.snnews;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class XWebViewClient extends WebViewClient
{
	final XWebView webView;

	XWebViewClient(final XWebView webView)
	{
		super();
		this.webView = webView;
	}

	@Override
	public final void onLoadResource(WebView view, String url)
	{
		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.startsWith("tel:")) {
			webView.dial(url);
		} else if (url.startsWith("mailto:")) {
			// substring(7) drops the seven-character "mailto:" prefix, leaving only the address.
			webView.sendEmail(url.substring(7));
		} else {
			webView.loadUrl(url);
		}
		// Returning true marks every URL as handled here, so WebView never navigates on its own;
		// ordinary links reach the same view only through loadUrl.
		return true;
	}
}
