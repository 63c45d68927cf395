/*
 * Copies WebView load progress, 0 to 100, into WebViewActivity's progressBar and hides the bar
 * once it holds 100; nothing in this class shows it again.
 */
package com.zaldenix.app.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	ProgressChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
		if (activity.progressBar.getProgress() == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}

	}
}
