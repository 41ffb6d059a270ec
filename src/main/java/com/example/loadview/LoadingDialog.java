/*
 * Shows a loading dialog built from the loadview layout in the Dialog_loadview style. Both show
 * and dismiss do nothing when the context is not a live Activity. Back-key cancel is allowed by
 * default and is set once in init.
 */
package com.example.loadview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class LoadingDialog extends Dialog {
	private Context context;
	private boolean cancelable = true;

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog_loadview);
		this.context = context;
		init(true);
	}

	public LoadingDialog(Context context, boolean isLoadCancel) {
		super(context, R.style.Dialog_loadview);
		this.context = context;
		init(isLoadCancel);
	}

	private void init(boolean isLoadCancel) {
		View v = View.inflate(getContext(), R.layout.loadview, null);
		setContentView(v);
		// 设置back键可取消
		setCancelable(isLoadCancel);

	}

	@Override
	public void show() {
		// 判断context是否已经被destroy
		if (!isActivityFinish(context))
			super.show();
	}

	/**
	 * This guard keeps dismiss from touching the window of a finishing Activity.
	 */
	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		// 判断context是否已经被destroy
		if (!isActivityFinish(context))
			super.dismiss();
	}

	/**
	 * Goes through the guarded dismiss.
	 */
	public void onDismiss() {
		dismiss();
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	/**
	 * A non-Activity context makes the cast throw, so it counts as finished and the dialog never
	 * shows. A null context passes the cast and is caught by the null check.
	 */
	public boolean isActivityFinish(Context context) {
		Activity activity;
		try {
			activity = (Activity) context;
		} catch (Exception e) {
			return true;
		}

		if (activity == null || activity.isFinishing())
			return true;

		return false;
	}

}
