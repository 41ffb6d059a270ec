/*
 * Shows a dialog whose title is built from a template with an amount highlighted in red, plus a
 * confirm button and an exit icon. It shares the per-context counter in MessageDialog.map_dialog
 * with other dialogs. The constructor picks its style from that counter, show() increments it and
 * refuses to display beyond MessageDialog.max_dialog, and dismiss() decrements it. Closing takes
 * two steps, through an exit animation whose end listener sets isFinish and calls dismiss() again.
 * Confirm only notifies its callback and leaves the dialog open, while the exit icon closes it
 * without any callback.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.xinjiang.R;

public class MyCouponDailog extends Dialog implements View.OnClickListener {
	private Context context;
	private LinearLayout layout_double;
	public RelativeLayout layout_dailog;
	private TextView tv_title, tv_content;
	private Button btn_confirm;
	private boolean cancelable = true;
	private boolean isFinish = false;
	private ImageView btn_exit;

	/**
	 * A missing map entry counts as 0, which selects Dialog_bocop. MessageDialog.map_dialog must
	 * be non-null here.
	 */
	public MyCouponDailog(Context context) {
		// the first dialog of a context uses the dimmed style, stacked ones the other
		super(
				context,
				((MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
						.get(context.toString()) : 0) == 0) ? R.style.Dialog_bocop
						: com.dranevo.api.R.style.Dialog_bocop2);
		this.context = context;
		init();
	}

	private void init() {
		View contentView = View.inflate(getContext(), R.layout.dailog_coupon,
				null);
		setContentView(contentView);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		btn_exit = (ImageView) findViewById(R.id.btn_exit);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		layout_double = (LinearLayout) findViewById(R.id.layout_double);
		layout_dailog = (RelativeLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		btn_exit.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		// The container stays hidden until show() animates it in.
		layout_dailog.setVisibility(View.GONE);
		// This goes through the override, so background taps are ignored until setCancelable(true)
		// is called.
		setCancelable(false);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable)
					dismiss();
			}
		});
	}

	@Override
	public void show() {
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			if (MessageDialog.map_dialog == null)
				return;
			// count open dialogs per context and only show while within max_dialog
			MessageDialog.map_dialog.put(context.toString(),
					(MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
							.get(context.toString()) : 0) + 1);
			// Example with max_dialog 2 and two dialogs already open: the count goes to 3, fails
			// this test, and is put back to 2, so this dialog is not shown.
			if (MessageDialog.map_dialog.get(context.toString()) != null
					&& MessageDialog.map_dialog.get(context.toString()) <= MessageDialog.max_dialog) {
				super.show();
				Animation animation = AnimationUtils.loadAnimation(context,
						com.dranevo.api.R.anim.dialog_in);
				layout_dailog.startAnimation(animation);
				layout_dailog.setVisibility(View.VISIBLE);
				isFinish = false;
			} else
				MessageDialog.map_dialog.put(
						context.toString(),
						MessageDialog.map_dialog.get(context.toString()) - 1);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			if (isFinish) {
				super.dismiss();
				return;
			}
			// The counter is lowered only on the first, animating call and never below zero. The
			// second call, from onAnimationEnd, returns above with the real dismiss.
			if ((MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
					.get(context.toString()) : 0) > 0)
				MessageDialog.map_dialog.put(
						context.toString(),
						(MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
								.get(context.toString()) : 0) - 1);
			Animation animation = AnimationUtils.loadAnimation(context,
					com.dranevo.api.R.anim.dialog_out);
			layout_dailog.startAnimation(animation);
			// the real dismiss happens once the exit animation has ended
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isFinish = true;
					dismiss();
				}
			});
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	/**
	 * The number is turned into text, for example 20 becomes "20", and handed to the String
	 * version.
	 */
	@Override
	public void setTitle(int pree) {
		setTitle(pree + "");
	}

	public void setTitle(String pree) {
		// A null value is shown as 0 rather than printing null into the title.
		if (pree == null)
			pree = "0";

		// The value is wrapped in a red font tag and placed into the getcouponspree template, so
		// pree "5" is inserted as <font color="#FF0000">5</font>. Newlines become <br /> because
		// Html.fromHtml treats raw newlines as plain whitespace.
		tv_title.setText(Html.fromHtml(String.format(
				context.getString(R.string.getcouponspree),
				"<font color=\"#FF0000\">" + pree + "</font>").replace("\n",
				"<br />")));
	}

	/**
	 * The text goes into tv_title, not tv_content, which is always hidden here. A null text hides
	 * the title row too, so the dialog then shows neither row.
	 */
	public void setContent(String text) {
		tv_content.setVisibility(View.GONE);
		if (text == null)
			tv_title.setVisibility(View.GONE);
		else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(text);
		}
	}

	public void setRightButtonText(String text) {
		btn_confirm.setText(text);
	}

	public interface onClickLeftListener {
		public void onClickLeft();
	}

	public interface onClickRightListener {
		public void onClickRight();
	}

	public interface onClickSingleListener {
		public void onClickSingle();
	}

	public onClickLeftListener monClickLeftListener;
	public onClickRightListener monClickRightListener;
	public onClickSingleListener mOnClickSingleListener;

	public void setOnClickLeftListener(onClickLeftListener listener) {
		monClickLeftListener = listener;
	}

	public void setOnClickRightListener(onClickRightListener listener) {
		monClickRightListener = listener;
	}

	public void setOnClickSingleListener(onClickSingleListener listener) {
		mOnClickSingleListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Unlike btn_exit, this branch does not call dismiss(), so the callback decides whether
		// the dialog closes.
		case R.id.btn_confirm:
			if (monClickRightListener != null) {
				monClickRightListener.onClickRight();
			}
			break;
		case R.id.btn_single:
			if (mOnClickSingleListener != null) {
				mOnClickSingleListener.onClickSingle();
			}
			break;
		case R.id.btn_exit:
			dismiss();
			break;
		}
	}
}
