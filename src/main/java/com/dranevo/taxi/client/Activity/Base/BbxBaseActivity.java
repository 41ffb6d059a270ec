/*
 * Base for screens whose setup splits into view lookup and data loading. The hooks run after the
 * platform's own onCreate. desotryItems runs before the platform teardown, while the activity is
 * still intact. Every default hook and onClick does nothing.
 */
package com.dranevo.taxi.client.Activity.Base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 界面基类：onCreate 依次执行 initView、initData、initFinished，onDestroy 时执行 desotryItems。
 */
public abstract class BbxBaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first, so a subclass must call setContentView before this method; otherwise
		// initView finds no views.
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initFinished();
	}

	/**
	 * 初始化控件
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 初始化完成
	 */
	public void initFinished() {
	}

	/**
	 * 退出应用
	 */
	protected void onAppExit() {
	}

	/**
	 * 销毁时释放
	 */
	protected void desotryItems() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		desotryItems();
		super.onDestroy();
	}
}
