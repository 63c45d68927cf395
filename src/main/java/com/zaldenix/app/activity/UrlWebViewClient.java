/*
 * Returning false from shouldOverrideUrlLoading makes the WebView load each navigated URL itself
 * instead of handing it to another app.
 */
package com.zaldenix.app.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	UrlWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
