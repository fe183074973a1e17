/*
 * Shows the shop page in a WebView. The web client and chrome client both receive this activity,
 * whose package-visible progress bar and WebView they can reach. The back button's close listener
 * receives it as well. JavaScript, file access, zoom and encoding settings are applied before
 * loadUrl, so they hold from the first page.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmevo.ninezero.R;

/** 商城 */
public class ShopActivity extends UserActivity {

	private TextView headTitle;
	private Button backButton;
	
	ProgressBar progressBar;//显示当前加载网页的进度
	WebView webView;
	
	/**
	 * Fixed start address, loaded once in initViews.
	 */
	private String shopUrl = "http://www.tmall.com/?from=m&sprefer=sypc01";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		initViews();
	}
	
	private void initViews() {
		headTitle = (TextView) findViewById(R.id.text_head_title);
		headTitle.setText(R.string.main_shop);
		//顶部后退按钮
		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(new ShopCloseClickListener(this));
		
		progressBar = (ProgressBar) findViewById(R.id.progressbar_shop);
		
		webView = (WebView) findViewById(R.id.wv_shop);
		webView.setWebViewClient(new ShopWebViewClient(this));
		webView.setWebChromeClient(new ShopWebChromeClient(this));
		
		//对WebView进行配置和初始化
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//支持JS
		//设置允许JS弹窗
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);//设置可以访问文件
		webSettings.setSupportZoom(true);//设置可以支持缩放
		webSettings.setBuiltInZoomControls(true);//设置出现缩放按钮
		webSettings.setLoadsImagesAutomatically(true);//设置自动加载图片
		webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
		webSettings.setLoadWithOverviewMode(true);
		// Loaded last, after both clients and every setting are in place.
		webView.loadUrl(shopUrl);
	}

}
