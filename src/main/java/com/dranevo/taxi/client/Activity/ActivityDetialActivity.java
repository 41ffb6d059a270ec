/*
 * Shows an event page in a WebView, with JavaScript on. initView prepares the WebView, and
 * initData reads the title and the page address from the intent extras that ActivityDetialMsg
 * names.
 */
package com.dranevo.taxi.client.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Bean.Extra.ActivityDetialMsg;
import com.dranevo.taxi.client.xinjiang.R;

/**
 * 活动详情：以活动名称为标题，在 WebView 中打开活动页面。
 */
public class ActivityDetialActivity extends BaseBBXActivity {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, because initView is not called in this
		// class and it looks up webview_detial from this layout.
		setContentView(R.layout.activity_detial);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		webview = (WebView) findViewById(R.id.webview_detial);
		webview.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本界面打开
		webview.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initData() {
		setTitle(getIntent().getStringExtra(ActivityDetialMsg.NAME));
		webview.loadUrl(getIntent().getStringExtra(ActivityDetialMsg.URL));
	}
}
