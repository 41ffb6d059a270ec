/*
 * Shows a payment prompt for an order with a title, amount and message. It offers either a pay and
 * a no-pay button or, after setSingle(), a single button. Each click first starts the animated
 * dismiss and then calls the matching listener, and the single button counts as no-pay. show() and
 * dismiss() keep this Activity's count in MessageDialog.map_dialog, shared with the other dialogs
 * here, and display the prompt only while that count stays within MessageDialog.max_dialog.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.xinjiang.R;

public class MyPayOrderDailog extends Dialog implements View.OnClickListener {
	/**
	 * Synced with Dialog's flag by setCancelable; decides whether taps on the root view close the
	 * dialog.
	 */
	private boolean cancelable = true;// 点击外部Dialog是否消失
	/**
	 * Stays false until the exit animation ends, then lets the re-entrant dismiss() close the
	 * window.
	 */
	private boolean isFinish = false;

	/**
	 * Its toString() is the map_dialog key, so all counted dialogs built on the same Activity
	 * share one count.
	 */
	private Activity context;
	protected int requestCode = 0;
	protected int requestCode2 = 1;
	private String order_id;
	private Button btn_cencel;
	private Button btn_confirm;
	public LinearLayout layout_dailog;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_money;
	private Button btn_single;
	private LinearLayout layout_double;

	public onClickNoPayListener monClickNoPayListener;
	public onClickPayListener monClickPayListener;

	public MyPayOrderDailog(Activity context) {
		// The second style applies when this Activity already has a dialog counted.
		super(
				context,
				MessageDialog.map_dialog.get(context.toString()) == null ? R.style.Dialog_bocop
						: (MessageDialog.map_dialog.get(context.toString()) == 0 ? R.style.Dialog_bocop
								: com.dranevo.api.R.style.Dialog_bocop2));
		this.context = context;
		init();
	}

	private void init() {
		View view = View.inflate(getContext(), R.layout.dailog_payorder, null);
		setContentView(view);
		
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_content = (TextView) findViewById(R.id.tv_content);
		btn_cencel = (Button) findViewById(R.id.btn_cencel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_single = (Button) findViewById(R.id.btn_single);
		layout_double = (LinearLayout) findViewById(R.id.layout_double);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);

		btn_cencel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_single.setOnClickListener(this);

		layout_dailog.setVisibility(View.GONE);// GONE
		// Outside taps and back are ignored unless setCancelable(true) is called.
		setCancelable(false);// 不能取消
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
	}

	@Override
	public void show() {
		if (IsActivityFinishUtils.isActivityFinish(context)) {
			return;
		}
		if (MessageDialog.map_dialog != null) {
			// With a count of 2 and a max_dialog of 2, the count becomes 3, fails the check, and
			// is put back to 2.
			int diglog = MessageDialog.map_dialog.get(context.toString()) == null ? 0
					: MessageDialog.map_dialog.get(context.toString());
			MessageDialog.map_dialog.put(context.toString(), diglog + 1);
			if (MessageDialog.map_dialog.get(context.toString()) != null
					&& MessageDialog.map_dialog.get(context.toString()) <= MessageDialog.max_dialog) {
				super.show();
				Animation anim = AnimationUtils.loadAnimation(context,
						com.dranevo.api.R.anim.dialog_in);
				layout_dailog.startAnimation(anim);
				layout_dailog.setVisibility(View.VISIBLE);
				isFinish = false;
			} else {
				MessageDialog.map_dialog.put(context.toString(),
						MessageDialog.map_dialog.get(context.toString()) - 1);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		if (IsActivityFinishUtils.isActivityFinish(context)) {
			return;
		}
		// Reached again from onAnimationEnd once the exit animation is done.
		if (isFinish) {
			super.dismiss();
			return;
		}
		// Lowers the count once per first pass, never below zero.
		int diglog = MessageDialog.map_dialog.get(context.toString()) == null ? 0
				: MessageDialog.map_dialog.get(context.toString());
		if (diglog > 0) {
			MessageDialog.map_dialog.put(context.toString(), diglog - 1);
		}
		Animation anim = AnimationUtils.loadAnimation(context,
				com.dranevo.api.R.anim.dialog_out);
		layout_dailog.startAnimation(anim);
		// The end callback sets isFinish and calls dismiss() again, which then reaches
		// Dialog.dismiss().
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				isFinish = true;
				dismiss();
			}
		});
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(cancelable = flag);
	}

	public void setTitle(String str) {
		// A null title hides the title view instead of showing empty text.
		if(str==null){
			tv_title.setVisibility(View.GONE);
		}else{
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(str);
		}
	}

	public void setMoney(String str) {
		// A null amount is shown as "0".
		if(str==null){
			tv_money.setText("0");
		}else{
			tv_money.setText(str);
		}
	}
	
	public void setOrderId(String str){
		order_id=str;
	}

	public void setContent(String str) {
		// A null message hides the content view.
		if(str == null){
			tv_content.setVisibility(View.GONE);
		}else{
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(str);
		}
	}

	public void setLeftButtonText(String text) {
		btn_cencel.setText(text);
	}

	public void setRightButtonText(String text) {
		btn_confirm.setText(text);
	}

	/**
	 * 按钮点击回调
	 * 
	 */
	public interface onClickNoPayListener {
		void onClickNoPay();
	}

	public interface onClickPayListener {
		void onClickPay();
	}

	public void setOnClickNoPayListener(onClickNoPayListener listener) {
		monClickNoPayListener = listener;
	}

	public void setOnClickPayListener(onClickPayListener listener) {
		monClickPayListener = listener;
	}

	/**
	 * Swaps the two-button row for btn_single; no method here brings the pair back.
	 */
	public void setSingle() {
		layout_double.setVisibility(View.GONE);
		btn_single.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// dismiss() returns before its animation ends, so the listener runs while the dialog
			// is still on screen.
			dismiss();
			if (monClickPayListener != null) {
				monClickPayListener.onClickPay();
			}
			break;
		case R.id.btn_cencel:
		// Takes the same no-pay path as btn_cencel.
		case R.id.btn_single:
			dismiss();
			if (monClickNoPayListener != null) {
				monClickNoPayListener.onClickNoPay();
			}
			break;
		}
	}

}
