/*
 * Shows a web page in a WebView, taking its address and header title from the starting intent. A
 * WebActivityViewClient and a WebActivityChromeClient handle page events, and the view, progress
 * bar, url and title fields are package-visible. When a URL was given, pressing back on any page
 * except the technology about page re-requests the page currently shown. WebPayResponseListener or
 * WebPayErrorListener then handles the result, and the activity is not closed by that key press.
 */
package com.talmevo.ninezero.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.ninezero.R;

public class WebActivity extends UserActivity {
    private TextView titleText;
    private Button backButton;
    WebView webView;
    ProgressBar progressBar;
    String url, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the oil card title.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.oil_card_title);
        }
        titleText = (TextView) findViewById(R.id.text_head_title);
        titleText.setText(title);
        backButton = (Button) findViewById(R.id.btn_head_back);
        backButton.setOnClickListener(new WebBackClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.wv);
        webView.setWebViewClient(new WebActivityViewClient(this));
        webView.setWebChromeClient(new WebActivityChromeClient(this));
        WebSettings settings = webView.getSettings();
        // All settings are applied before loadUrl, so the first page already runs with JavaScript,
        // pop-up windows, file access and zoom enabled.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        // When the url extra is absent, a fixed home page is loaded and url stays null, so back
        // closes the screen normally.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("http://www.homepage.example");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardUtils.hideSoftInput(this);
            // Returning true consumes the key only when a url extra was given and the title is not
            // the technology about title; in every other case the key falls through to the default
            // handling.
            if (url != null && !TextUtils.equals(title, getString(R.string.about_web_technology_title))) {
                submitPayment();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 请求当前页面地址并处理结果
    final void submitPayment() {
        // The address the WebView shows at this moment, which can differ from the starting url
        // after navigation, is the one requested.
        String requestUrl = webView.getUrl();
        StringRequest stringRequest = new StringRequest(
                requestUrl,
                new WebPayResponseListener(this),
                new WebPayErrorListener(this)
        );
        // Queued through addRequestWithMessage with the no-network string and the paying text.
        addRequestWithMessage(stringRequest, R.string.no_net, true, getString(R.string.oil_card_paying));
    }
}
