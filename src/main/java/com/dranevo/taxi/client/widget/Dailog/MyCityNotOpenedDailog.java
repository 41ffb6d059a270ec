/*
 * Shows a fixed-style, non-cancelable dialog that animates its inner container in and out, without
 * touching the per-context counter in MessageDialog. dismiss() only starts the exit animation, and
 * the animation's end listener sets isFinish and calls dismiss() again to really close the window.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dranevo.api.R;
import com.dranevo.taxi.client.Util.IsActivityFinishUtils;

public class MyCityNotOpenedDailog extends Dialog {
	private LinearLayout layout_dailog;
	private boolean cancelable = true;
	private boolean isFinish = false;
	private Context context;

	public MyCityNotOpenedDailog(Context context) {
		super(context, R.style.Dialog_bocop2);
		this.context = context;
		init();
	}

	private void init() {
		View contentView = View.inflate(getContext(),
				com.dranevo.taxi.client.xinjiang.R.layout.dailog_not_opened, null);
		// The lookup runs on the inflated view itself, so it works before setContentView.
		layout_dailog = (LinearLayout) contentView
				.findViewById(com.dranevo.taxi.client.xinjiang.R.id.layout_dialog);
		setContentView(contentView);
		setCancelable(false);
	}

	@Override
	public void show() {
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			super.show();
			Animation animation = AnimationUtils.loadAnimation(context,
					com.dranevo.api.R.anim.dialog_in);
			layout_dailog.startAnimation(animation);
			layout_dailog.setVisibility(View.VISIBLE);
			// This reset makes the next dismiss() animate before closing.
			isFinish = false;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		// When the context is reported finished, neither the animation nor the real dismiss
		// happens.
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			if (isFinish) {
				super.dismiss();
				return;
			}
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

}
