/*
 * Shows one of two fixed web pages, a user agreement or a privacy agreement, in a WebView chosen
 * by the intent's "type" extra. initViews fits the page to the screen with zoom off and JavaScript
 * on, and registers a Java object under the name HTMLWidth. After each load finishes, a script
 * passes the body's offsetWidth back to that object's getContentWidth.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

public class PrivacyProtocolActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_protocol;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.transparent);
        final WebView wv = findViewById(R.id.wv1);
        wv.getSettings().setBuiltInZoomControls(false);//是否支持缩放按钮
        wv.getSettings().setSupportZoom(false);//是否支持缩放
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setUseWideViewPort(true);//自适应屏幕大小
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setJavaScriptEnabled(true);

        // The name HTMLWidth is the window property that the script in onPageFinished calls into,
        // so the two strings must match.
        wv.addJavascriptInterface(new HTMLWidthInterface(), "HTMLWidth");
        wv.setWebViewClient(new WebViewClient() {//               使WebView重定向仍在当前页面显示
            public void onPageFinished(WebView view, String url) {
                // The call reaches HTMLWidthInterface only after the load finishes, when
                // document.body exists to be measured.
                wv.loadUrl("javascript:window.HTMLWidth.getContentWidth(document.body.offsetWidth);");
            }
        });
        // Only the exact string "1" selects the user agreement and its title; any other value
        // shows the privacy page.
        if (getIntent().getStringExtra("type").equals("1")){
            setTitle("用户协议");
           wv.loadUrl("https://www.merchant-portal.example/facepay-protocal.html");
        }else{
            setTitle("隐私协议");
            wv.loadUrl("https://www.merchant-portal.example/privacy.html");

        }

    }


    class HTMLWidthInterface {

        /**
         * Page JavaScript calls this on a WebView background thread, not the UI thread; a null
         * width returns at once.
         */
        @JavascriptInterface
        public void getContentWidth(String eleWidth) {
            if (eleWidth == null) {
                return;
            }
            // The width is only parsed; it is not used for layout here
            Integer.parseInt(eleWidth);
        }
    }

    @Override
    public void initData() {

    }
}
