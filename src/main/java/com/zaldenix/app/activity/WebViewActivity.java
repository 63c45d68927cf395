/*
 * Shows a web page whose title and URL come from the launching intent's "title" and "url" extras.
 * Views are injected with xUtils ViewUtils, the title fills the header text, and the back icon
 * finishes the activity. The WebView loads the URL with JavaScript and DOM storage enabled, using
 * UrlWebViewClient and ProgressChromeClient built with this activity. updateBackButton reports
 * whether the WebView has history to go back to.
 */
package com.zaldenix.app.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldenix.app.base.BaseActivity;
import com.garrodor.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fields marked with ViewInject stay null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.head)
    private RelativeLayout headLayout;
    @ViewInject(R.id.tv_mine)
    private TextView titleText;
    @ViewInject(R.id.iv_back)
    private ImageView backButton;

    private View contentView;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.progressBar1)
    ProgressBar progressBar;
    private ProgressDialog loadingDialog;

    private String title;
    private String url;

    @Override
    @Nullable
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_webview);

        // Injection looks up ids in the content view, so it has to follow setContentView and
        // precede any use of the injected fields.
        ViewUtils.inject(this);

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        System.out.println(url);
        titleText.setText(title);
        backButton.setOnClickListener(this);
        initWebView();
    }

    private void initWebView() {
        // 设置webView属性
        webView.loadUrl(url);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new UrlWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
    }

    @Override
    public void onClick(View v) {
        // Only backButton gets this listener, so only iv_back does anything; any other id falls to
        // default and is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                // 回退
                finish();
                break;
            default:
                break;
        }
    }

    public void resetWebView() {

    }

    // 判断是否可以返回上一页,并更新返回按钮的显示状态
    public boolean updateBackButton() {
        // This method only ever hides the back button, so a true result leaves its visibility
        // unchanged. On the first page it hides the button and returns false.
        if (!webView.canGoBack()) {
            backButton.setVisibility(View.GONE);
        }
        return webView.canGoBack();
    }
}
