/*
 * A non-cancelable dialog that shows a downloading title and a MyProgressBar from its layout.
 * MyUpdateLoad gets the bar through getProgressBar and updates it as bytes arrive.
 */
package com.dranevo.taxi.client.UpdateChecker.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dranevo.taxi.client.xinjiang.R;

/**
 * 下载新版本时显示的进度对话框，下载期间不能取消。
 */
public class MyUpdateDailog extends Dialog {

	private MyProgressBar progressBar;

	public MyUpdateDailog(Context context) {
		super(context, R.style.Dialog_bocop);
		setContentView(R.layout.dailog_myupdate);
		setCancelable(false);
		((TextView) findViewById(R.id.update_title)).setText(R.string.downloading);
		progressBar = (MyProgressBar) findViewById(R.id.update_progressbar);
	}

	public MyProgressBar getProgressBar() {
		return progressBar;
	}
}
