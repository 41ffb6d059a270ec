/*
 * Shows a modal dialog with text rows for a title, two content lines, a time, a count line, a
 * start and an end, plus either a left/right button pair or a single button. Each row is filled by
 * its own setter. Visibility is coordinated through the static MessageDialog.map_dialog, a
 * per-context counter keyed by context.toString(). The constructor reads this counter to pick a
 * style, show() increments it and refuses to display past MessageDialog.max_dialog, and dismiss()
 * decrements it. Closing takes two steps: dismiss() starts an exit animation, and that animation's
 * end listener sets isFinish and calls dismiss() again to really close the window.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.xinjiang.R;

public class MyChangePriceDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private LinearLayout layout_double;
	public LinearLayout layout_dailog;
	private TextView tv_title, tv_content, tv_content2, tv_time, tv_count,
			tv_start, tv_end;
	private Button btn_confirm, btn_cencel, btn_single;
	private boolean cancelable = true;
	private boolean isFinish = false;

	/**
	 * The style has to be chosen inside the super call because Dialog fixes its theme at
	 * construction, and a missing map entry counts as 0. MessageDialog.map_dialog must be non-null
	 * when this runs.
	 */
	public MyChangePriceDialog(Context context) {
		// the first dialog of a context uses the dimmed style, stacked ones the other
		super(
				context,
				((MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
						.get(context.toString()) : 0) == 0) ? R.style.Dialog_bocop
						: com.dranevo.api.R.style.Dialog_bocop2);
		this.context = context;
		init();
	}

	/**
	 * findViewById on a dialog searches its installed content, so views are looked up only after
	 * setContentView. The title and the animated container come from the com.dranevo.api R, and
	 * the rest come from the app's R.
	 */
	private void init() {
		View contentView = View
				.inflate(context, R.layout.dailog_change, null);
		setContentView(contentView);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		btn_cencel = (Button) findViewById(R.id.btn_cencel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		layout_double = (LinearLayout) findViewById(R.id.layout_double);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		btn_single = (Button) findViewById(R.id.btn_single);
		btn_cencel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_single.setOnClickListener(this);
		// The container stays hidden until show() plays the entry animation and makes it visible.
		layout_dailog.setVisibility(View.GONE);
		// This goes through the override below, so the cancelable field also becomes false and
		// background taps do nothing until a caller calls setCancelable(true).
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
		// When IsActivityFinishUtils reports the context finished, nothing is shown and the
		// counter is left untouched.
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			// With no map there is no counter, so the dialog is silently not shown.
			if (MessageDialog.map_dialog == null)
				return;
			// count open dialogs per context and only show while within max_dialog
			MessageDialog.map_dialog.put(context.toString(),
					(MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
							.get(context.toString()) : 0) + 1);
			// Example with max_dialog 1: a first show raises the count from 0 to 1 and displays. A
			// second show raises it to 2, fails this test, and the else branch puts it back to 1
			// without showing.
			if (MessageDialog.map_dialog.get(context.toString()) != null
					&& MessageDialog.map_dialog.get(context.toString()) <= MessageDialog.max_dialog) {
				super.show();
				Animation animation = AnimationUtils.loadAnimation(context,
						com.dranevo.api.R.anim.dialog_in);
				layout_dailog.startAnimation(animation);
				layout_dailog.setVisibility(View.VISIBLE);
				// This reset makes the next dismiss() play the exit animation instead of closing
				// at once.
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
		// The first call lowers the counter, never below zero, and starts the exit animation. The
		// second call comes from onAnimationEnd with isFinish true, so the window is actually
		// dismissed.
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			if (isFinish) {
				super.dismiss();
				return;
			}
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

	/**
	 * This switches to one-button mode, and nothing in this class shows the left/right pair again
	 * afterwards.
	 */
	public void setSingle(String text) {
		layout_double.setVisibility(View.GONE);
		btn_single.setVisibility(View.VISIBLE);
		btn_single.setText(text);
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	/**
	 * Null or empty text hides the row instead of leaving a blank line. The content, time, start
	 * and end setters follow the same rule.
	 */
	public void setTitle(String text) {
		if (text != null && !text.equals("")) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(text);
		} else
			tv_title.setVisibility(View.GONE);
	}

	public void setContent(String text) {
		if (text != null && !text.equals("")) {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(text);
		} else
			tv_content.setVisibility(View.GONE);
	}

	public void setContent(Spanned text) {
		if (text != null && !text.equals("")) {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(text);
		} else
			tv_content.setVisibility(View.GONE);
	}

	public void setContent2(String text) {
		if (text != null && !text.equals("")) {
			tv_content2.setVisibility(View.VISIBLE);
			tv_content2.setText(text);
		} else
			tv_content2.setVisibility(View.GONE);
	}

	public void setTime(String text) {
		if (text != null && !text.equals("")) {
			tv_time.setVisibility(View.VISIBLE);
			tv_time.setText(text);
		} else
			tv_time.setVisibility(View.GONE);
	}

	/**
	 * For type 0 the row is the pc label, a slash, and text formatted into the num template. Type
	 * 1 does the same with bc and num_car. Types 2 and 3 show a fixed label and ignore text. Any
	 * other type shows an empty but visible row, and null text leaves the row unchanged.
	 */
	public void setCount(int order_type, String text) {
		if (text != null) {
			String txt = "";
			switch (order_type) {
			case 0:
				txt = context.getString(R.string.pc) + "/"
						+ String.format(context.getString(R.string.num), text);
				break;
			case 1:
				txt = context.getString(R.string.bc) + "/"
						+ String.format(context.getString(R.string.num_car), text);
				break;
			case 2:
				txt = context.getString(R.string.kj);
				break;
			case 3:
				txt = context.getString(R.string.sn);
				break;
			}
			tv_count.setVisibility(View.VISIBLE);
			tv_count.setText(txt);
		}
	}

	/**
	 * text is inserted into the msg_change_start template rather than shown as is, and setEnd does
	 * the same with msg_change_end.
	 */
	public void setStart(String text) {
		if (text != null && !text.equals("")) {
			tv_start.setVisibility(View.VISIBLE);
			tv_start.setText(String.format(
					context.getString(R.string.msg_change_start), text));
		} else
			tv_start.setVisibility(View.GONE);
	}

	public void setEnd(String text) {
		if (text != null && !text.equals("")) {
			tv_end.setVisibility(View.VISIBLE);
			tv_end.setText(String.format(
					context.getString(R.string.msg_change_end), text));
		} else
			tv_end.setVisibility(View.GONE);
	}

	public void setLeftButtonText(String text) {
		btn_cencel.setText(text);
	}

	public void setRightButtonText(String text) {
		btn_confirm.setText(text);
	}

	public interface onClickChangeLeftListener {
		public void onClickLeft();
	}

	public interface onClickChangeRightListener {
		public void onClickRight();
	}

	public interface onClickChangeSingleListener {
		public void onClickSingle();
	}

	/**
	 * Each callback is optional, and a null one just lets onClick go straight to dismissal.
	 */
	public onClickChangeLeftListener monClickLeftListener;
	public onClickChangeRightListener monClickRightListener;
	public onClickChangeSingleListener mOnClickSingleListener;

	public void setOnClickLeftListener(onClickChangeLeftListener listener) {
		monClickLeftListener = listener;
	}

	public void setOnClickRightListener(onClickChangeRightListener listener) {
		monClickRightListener = listener;
	}

	public void setOnClickSingleListener(onClickChangeSingleListener listener) {
		mOnClickSingleListener = listener;
	}

	/**
	 * Every button runs its callback if one is set and then calls dismiss(). The callback
	 * therefore fires before the exit animation starts, and the dialog always closes after a
	 * click.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (monClickRightListener != null) {
				monClickRightListener.onClickRight();
			}
			dismiss();
			break;
		case R.id.btn_cencel:
			if (monClickLeftListener != null) {
				monClickLeftListener.onClickLeft();
			}
			dismiss();
			break;
		case R.id.btn_single:
			if (mOnClickSingleListener != null) {
				mOnClickSingleListener.onClickSingle();
			}
			dismiss();
			break;
		}
	}
}
