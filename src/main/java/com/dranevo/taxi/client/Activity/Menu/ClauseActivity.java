/*
 * Shows one of four bundled HTML pages from the app assets in a WebView and sets the matching
 * title, with the page picked in initView by the int extra "extra_clause". Values 1 to 4 select a
 * page. Any other value, or an intent without extras, leaves the WebView unloaded and sets no
 * title.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.xinjiang.R;

public class ClauseActivity extends BaseBBXActivity {

	@InjectView(R.id.webView) WebView webview;
	private String uir_kj="file:///android_asset/clause_kj.html";
	private String uir_service="file:///android_asset/clause.html";
	private String uir_coupon="file:///android_asset/coupon.html";
	private String uir_help="file:///android_asset/help.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_clause);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		Intent intent=getIntent();
		if(intent.getExtras()!=null){
			// getInt returns 0 when the key is missing from the extras, which falls into default.
			switch (intent.getExtras().getInt("extra_clause")) {
			case 1:
				webview.loadUrl(uir_kj);
				setTitle(getString(R.string.title_express_clause));
				break;
			case 2:
				webview.loadUrl(uir_service);
				setTitle(getString(R.string.title_service_clause));
				break;
			case 3:
				webview.loadUrl(uir_coupon);
				setTitle(getString(R.string.title_coupon_clause));
				break;
			case 4:
				webview.loadUrl(uir_help);
				setTitle(getString(R.string.title_help));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v){
		// Every click goes to the base class.
		switch (v.getId()) {
		default:
			super.onClick(v);
			break;
		}
		
	}



}
