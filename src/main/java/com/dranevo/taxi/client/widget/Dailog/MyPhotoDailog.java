/*
 * Shows an image in a system-alert window; tapping the image opens CouponActivity, and tapping
 * around it closes the dialog. Unlike the other dialogs here it keeps no MessageDialog count.
 * show() and dismiss() animate only the ImageView, and dismiss() closes the window once the exit
 * animation ends.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dranevo.taxi.client.Activity.Menu.CouponActivity;
import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.xinjiang.R;

public class MyPhotoDailog extends Dialog {
	private Context context;
	private boolean cancelable = true;// 点击外部Dialog是否消失
	private boolean isFinish = false;
	private ImageView imageview;
	
	public MyPhotoDailog(Context context) {
		// A fixed style, because no per-context count is consulted.
		super(context, R.style.Dialog_bocop);
		this.context = context;
		init();
	}

	private void init() {
		// TYPE_SYSTEM_ALERT windows need the SYSTEM_ALERT_WINDOW permission on Android.
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		View view = View.inflate(getContext(), R.layout.pop_first, null);
		setContentView(view);
		
		imageview = (ImageView) findViewById(R.id.pic_hb);
		
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CouponActivity.class);
				// NEW_TASK lets the launch work when context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				dismiss();
			}
		});
		
		// Unlike the other dialogs here, taps on the root view around the image close it by
		// default.
		setCancelable(true);
		view.setOnClickListener(new android.view.View.OnClickListener() {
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
		if(IsActivityFinishUtils.isActivityFinish(context)){
			return;
		}
		super.show();
		Animation anim = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
		imageview.startAnimation(anim);
		imageview.setVisibility(View.VISIBLE);
		isFinish = false;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		if(IsActivityFinishUtils.isActivityFinish(context)){
			return;
		}
		// Second pass from onAnimationEnd: the image has animated out, so the window closes.
		if (isFinish) {
			super.dismiss();
			return;
		}
		Animation anim = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
		imageview.startAnimation(anim);
		// When the exit animation ends, isFinish is set and dismiss() runs again.
		anim.setAnimationListener(new Animation.AnimationListener() {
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
	
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(cancelable = flag);
	}
	
	public void setImage(Drawable drawable){
        // FIT_CENTER scales the drawable to fit inside the view while keeping its aspect ratio.
        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageview.setImageDrawable(drawable);
	}
}
