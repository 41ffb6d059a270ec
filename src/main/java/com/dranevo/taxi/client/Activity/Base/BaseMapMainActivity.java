/*
 * Gives map main screens a shared Handler and a Runnable that calls onShowPanel. A subclass can
 * post showRunnable with a delay and cancel a pending show with removeCallbacks.
 */
package com.dranevo.taxi.client.Activity.Base;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

/**
 * 地图主界面的基类。主界面自己处理标题、Publisher 与切换动画；这里只提供 mHandler 和
 * showRunnable（延时显示当前模块的面板，面板由子类在 onShowPanel 中显示）。
 */
public abstract class BaseMapMainActivity extends FragmentActivity {

	public Handler mHandler = new Handler();

	public Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			onShowPanel();
		}
	};

	/**
	 * 显示当前模块（市内/城际/快件）的面板
	 */
	protected abstract void onShowPanel();
}
