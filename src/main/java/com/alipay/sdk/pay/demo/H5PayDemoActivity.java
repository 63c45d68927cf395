/*
 * Opens the url extra in a full-screen WebView with JavaScript enabled, or finishes at once when
 * the extras are missing or the url is null or empty.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页支付：在应用内打开调用方传来的 "url"；没有 url 时直接关闭。
 */
public class H5PayDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String url = extras == null ? null : extras.getString("url");
		if (TextUtils.isEmpty(url)) {
			// finish() does not end onCreate, so the return below is what skips building the
			// WebView.
			finish();
			return;
		}
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的跳转仍留在本页打开
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(url);
	}

}
