/*
 * Shows an animated two-button dialog with a title and start, end and time lines, each hidden when
 * given null or empty text. Either button first calls its registered listener, if one is set, and
 * then dismisses the dialog. show raises the shared per-context count in MessageDialog.map_dialog
 * after the window appears. dismiss lowers that count before playing the exit animation, and when
 * the animation ends dismiss is called again to close the window. The same count picks the window
 * style in the constructor.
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

public class MySnTimeOutDialog extends Dialog implements
		android.view.View.OnClickListener {

	private TextView tv_title;
	private Button btn_cencel;
	private Button btn_confirm;
	private LinearLayout layout_double;

	private Context context;
	private boolean cancelable = true;
	/**
	 * Set only when the exit animation ends; while it is true, dismiss closes the window directly
	 * without animating or changing the count.
	 */
	private boolean isFinish = false;

	public MySnTimeOutDialog(Context context) {
		// No entry or a count of 0 for this context selects Dialog_bocop; any higher count selects
		// Dialog_bocop2.
		super(
				context,
				(MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
						.get(context.toString()) : 0) == 0 ? R.style.Dialog_bocop
						: com.dranevo.api.R.style.Dialog_bocop2);
		this.context = context;
		init();
	}

	private void init() {
		View contentView = View.inflate(context, R.layout.dailog_sntimeout,null);
		setContentView(contentView);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		btn_cencel = (Button) findViewById(R.id.btn_cencel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_cencel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		layout_dailog.setVisibility(View.GONE);
		// Starts non-cancelable, so taps on the root and the back key are ignored until
		// setCancelable(true) is called.
		setCancelable(false);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
	}

	@Override
	public void show() {
		// Shown without the finishing-activity check that MySaveMoneyDialog uses, but counted
		// per context so that dismiss() can take the count back down.
		super.show();
		// No max_dialog limit is applied here, so the count can rise past it.
		int count = 0;
		if (MessageDialog.map_dialog.get(context.toString()) != null) {
			count = MessageDialog.map_dialog.get(context.toString());
		}
		MessageDialog.map_dialog.put(context.toString(), count + 1);
		Animation a = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
		layout_dailog.startAnimation(a);
		layout_dailog.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		// A finishing activity keeps both its window and its count.
		if (IsActivityFinishUtils.isActivityFinish(context)) {
			return;
		}
		if (isFinish) {
			super.dismiss();
			return;
		}
		int temp = 0;
		if (MessageDialog.map_dialog.get(context.toString()) != null) {
			temp = MessageDialog.map_dialog.get(context.toString());
		}
		// Only a positive count is decremented, so it never goes negative.
		if (temp > 0) {
			MessageDialog.map_dialog.put(context.toString(), temp - 1);
		}
		// Play the exit animation, then dismiss again with isFinish set
		Animation a = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
		layout_dailog.startAnimation(a);
		a.setAnimationListener(new Animation.AnimationListener() {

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
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		super.setCancelable(cancelable);
	}

	public LinearLayout layout_dailog;
	private TextView tv_start;
	private TextView tv_end;
	private TextView tv_time;

	public void setStart(String str) {
		// Null or empty text hides the line; setEnd, setTime and setTitle follow the same rule.
		if (str == null || str.equals("")) {
			tv_start.setVisibility(View.GONE);
		} else {
			tv_start.setVisibility(View.VISIBLE);
			tv_start.setText(str);
		}
	}

	public void setEnd(String str) {
		if (str == null || str.equals("")) {
			tv_end.setVisibility(View.GONE);
		} else {
			tv_end.setVisibility(View.VISIBLE);
			tv_end.setText(str);
		}
	}

	public void setTime(String str) {
		if (str == null || str.equals("")) {
			tv_time.setVisibility(View.GONE);
		} else {
			tv_time.setVisibility(View.VISIBLE);
			tv_time.setText(str);
		}
	}

	public void setTitle(String str) {
		if (str == null || str.equals("")) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(str);
		}
	}

	/**
	 * The left button is btn_cencel, and its click goes to onClickSnLeftListener.
	 */
	public void setLeftButtonText(String str) {
		btn_cencel.setText(str);
	}

	public void setRightButtonText(String str) {
		btn_confirm.setText(str);
	}

	public onClickSnLeftListener monClickSnLeftListener;

	public void setonClickSnLeftListener(onClickSnLeftListener l) {
		monClickSnLeftListener = l;
	}

	public interface onClickSnLeftListener {
		abstract void onClickSnLeft();
	}

	public onClickSnRightListener monClickSnRightListener;

	public void setonClickSnRightListener(onClickSnRightListener l) {
		monClickSnRightListener = l;
	}

	public interface onClickSnRightListener {
		abstract void onClickSnRight();
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, so it sees the dialog still showing; with no listener
		// set, the button only closes the dialog.
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (monClickSnRightListener != null) {
				monClickSnRightListener.onClickSnRight();
			}
			dismiss();
			break;
		case R.id.btn_cencel:
			if (monClickSnLeftListener != null) {
				monClickSnLeftListener.onClickSnLeft();
			}
			dismiss();
			break;
		}
	}
}
