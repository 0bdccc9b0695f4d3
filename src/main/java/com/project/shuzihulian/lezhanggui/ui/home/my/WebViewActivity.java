/*
 * Shows a fixed remote page titled 签约 in the layout's WebView, with the page cache disabled and
 * JavaScript and DOM storage turned on. init and initData are empty, so all setup happens in
 * initViews.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

public class WebViewActivity extends BaseActivity {

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.transparent);
        ImageView imgBack = findViewById(R.id.img_back);
        // The close icon replaces the image in the shared back button.
        imgBack.setImageResource(R.mipmap.icon_title_close);
        WebView wv1 = findViewById(R.id.wv1);
        // Loading with no cache and also clearing the existing cache makes each opening fetch the
        // page fresh from the server.
        wv1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv1.clearCache(true);
        wv1.getSettings().setDomStorageEnabled(true);
        wv1.setVerticalScrollBarEnabled(false);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed-content mode exists only from API 21; it blocks plain-http resources inside the
        // https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv1.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Both overloads return false, so links followed in the page load inside this WebView
        // rather than being handed to another app. The String form serves older platforms and the
        // request form serves newer ones.
        wv1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        setTitle("签约");
        wv1.loadUrl("https://website.starpos.com.cn/AXQservices/pages/contract/login.html");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_protocol;
    }
}
