/*
 * Shows a busy notice with a title, a message and one wait button that closes it. show and dismiss
 * use the per-page dialog count in MessageDialog.map_dialog, the window style depends on that
 * count at construction, and closing plays an exit animation before the real dismiss. Both calls
 * do nothing while the hosting activity is finishing.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.xinjiang.R;

public class MyBusyDailog extends Dialog implements View.OnClickListener {
	public LinearLayout	layout_dailog;
	public TextView		tv_title, tv_content;
	public Button		btn_wait;
	private boolean		cancelable = true;
	private boolean		isFinish = false;
	private Context      context;
	
	public MyBusyDailog(Context context) {
		// Dialog_bocop2 when the page already has a nonzero count, otherwise Dialog_bocop.
		super(context,MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()).intValue() !=0 ? com.dranevo.api.R.style.Dialog_bocop2 : R.style.Dialog_bocop);
		this.context = context;
		init();
	}

	private void init() {
		View contentView = View.inflate(getContext(), R.layout.pop_busy, null);
		setContentView(contentView);

		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		btn_wait = (Button) findViewById(R.id.btn_wait);
		btn_wait.setOnClickListener(this);

		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		// Hidden until show runs the entry animation.
		layout_dailog.setVisibility(View.GONE);
		// Unlike the alert, this dialog closes on back, on a tap outside and on a tap on the
		// inflated root.
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
	}

	public void show() {
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			if (MessageDialog.map_dialog != null) {
				// 按页面统计已显示的对话框数量，超过上限则不再显示
				int size = 0;
				if (MessageDialog.map_dialog.get(context.toString()) != null) {
					size = MessageDialog.map_dialog.get(context.toString()).intValue();
				}
				// Raised before the limit check; when over the limit the else branch undoes it, so
				// a rejected show leaves the count where it was.
				MessageDialog.map_dialog.put(context.toString(), size + 1);

				if (MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()).intValue()<=MessageDialog.max_dialog) {
					super.show();
					Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
					layout_dailog.startAnimation(animation);
					layout_dailog.setVisibility(View.VISIBLE);
					isFinish = false;
				} else {
					MessageDialog.map_dialog.put(context.toString(), MessageDialog.map_dialog.get(context.toString()).intValue() - 1);
				}

			}

		}
	}

	@SuppressLint("NewApi")
	public void dismiss() {//覆写dismiss消失弹框事件,改变AlertDialog的消失方式
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			// Second pass, from onAnimationEnd: close the window without touching the count again.
			if (isFinish) {
				super.dismiss();
				return;
			}
			int size = 0;
			if (MessageDialog.map_dialog.get(context.toString()) != null) {
				size = MessageDialog.map_dialog.get(context.toString()).intValue();
			}
			// The count is never taken below zero.
			if (size > 0) {
				MessageDialog.map_dialog.put(context.toString(), size - 1);
			}
			Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
			layout_dailog.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The flag is set before re-entering dismiss so that call takes the
					// early-return branch.
					isFinish = true;
					dismiss();
				}
			});
		}
	}
	
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	/**
	 * Unlike the alert's setters, these write straight to the views and never hide them when the
	 * text is empty.
	 */
	public void setTitle(String text) {
		tv_title.setText(text);
	}

	public void setContent(String text) {
		tv_content.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The wait button only closes the dialog; it calls no listener.
		case R.id.btn_wait:
			dismiss();
			break;
		default:
			break;
		}
	}
}
