/*
 * Shows a two-button prompt with a message and an optional price row, whose buttons report to
 * caller-set listeners. show() and dismiss() share MessageDialog.map_dialog with the other dialogs
 * here. show() counts the dialog for its context and displays it only within
 * MessageDialog.max_dialog. dismiss() lowers the count, runs an exit animation and closes the
 * window when the animation ends. The buttons never close the dialog themselves, so callers must
 * call dismiss().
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.xinjiang.R;

public class MyLineNotDialog extends Dialog implements View.OnClickListener {
	/**
	 * Synced with Dialog's flag by setCancelable and read by the root-view click handler.
	 */
	private boolean cancelable = true;// 点击外部Dialog是否消失
	/**
	 * Set only when the exit animation ends, so the re-entrant dismiss() call closes the window.
	 */
	private boolean isFinish = false;
	
	private Context context;
	private TextView tv_content;
	private Button btn_cencel;
	private Button btn_confirm;
	public LinearLayout layout_dailog;
	private TextView tv_price;
	private RelativeLayout layout_content2;
	
	public OnLineClickLeftListener mOnLineClickLeftListener;
	public OnLineClickRightListener mOnLineClickRightListener;
	
	public MyLineNotDialog(Context context) {
		// Dialog_bocop for the first dialog of this context; Dialog_bocop2 once the counter shows
		// another is open.
		super(context, MessageDialog.map_dialog.get(context.toString())==null?R.style.Dialog_bocop:(MessageDialog.map_dialog.get(context.toString())==0?R.style.Dialog_bocop:com.dranevo.api.R.style.Dialog_bocop2));
		this.context = context;
		init();
	}

	private void init() {
		View view = View.inflate(getContext(), R.layout.dailog_linenot, null);
		setContentView(view);
		
		tv_content=(TextView) findViewById(R.id.tv_content);
		tv_price=(TextView) findViewById(R.id.tv_price);
		btn_cencel=(Button) findViewById(R.id.btn_cencel);
		btn_confirm=(Button) findViewById(R.id.btn_confirm);
		layout_content2=(RelativeLayout) findViewById(R.id.layout_content2);
		layout_dailog=(LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		
		btn_cencel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		
		layout_dailog.setVisibility(View.GONE);// GONE
		// Blocks back and outside taps by default; setCancelable(true) re-enables the root-view
		// dismissal below.
		setCancelable(false);// 不能取消
		// The root view fills the window, so a tap that misses the card lands here.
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
		if(IsActivityFinishUtils.isActivityFinish(context)){
			return;
		}
		if(MessageDialog.map_dialog!=null){
			// A count of 0 becomes 1; the dialog shows if 1 is within max_dialog, otherwise the
			// count returns to 0.
			int diglog=MessageDialog.map_dialog.get(context.toString())==null?0:MessageDialog.map_dialog.get(context.toString());
			MessageDialog.map_dialog.put(context.toString(), diglog+1);
			if(MessageDialog.map_dialog.get(context.toString())!=null && MessageDialog.map_dialog.get(context.toString())<=MessageDialog.max_dialog){
				super.show();
				Animation anim = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
				layout_dailog.startAnimation(anim);
				layout_dailog.setVisibility(View.VISIBLE);
				isFinish = false;
			}else{
				MessageDialog.map_dialog.put(context.toString(),MessageDialog.map_dialog.get(context.toString())-1);
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		if(IsActivityFinishUtils.isActivityFinish(context)){
			return;
		}
		// Second entry, from onAnimationEnd: the window closes without touching the counter again.
		if (isFinish) {
			super.dismiss();
			return;
		}
		// Each first-pass dismiss lowers the count by one, never below zero.
		int diglog=MessageDialog.map_dialog.get(context.toString())==null?0:MessageDialog.map_dialog.get(context.toString());
		if(diglog>0){
			MessageDialog.map_dialog.put(context.toString(), diglog-1);
		}
		Animation anim = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
		layout_dailog.startAnimation(anim);
		// At the end of the exit animation isFinish is set and dismiss() runs again to call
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

	public void setContent(String str){
		tv_content.setText(str);
	}
	
	public void setContent2(String str){
		// Reveals the price row and fills the orderlist_price format with str.
		layout_content2.setVisibility(View.VISIBLE);
		tv_price.setText(String.format(context.getResources().getString(R.string.orderlist_price), str));
	}
	
	public void setLeftButtonText(String text){
		btn_cencel.setText(text);
	}
	
	public void setRightButtonText(String text){
		btn_confirm.setText(text);
	}
	
	/**
	 * 按钮点击回调
	 * 
	 */
	public interface OnLineClickLeftListener {
		void onLineClickLeft();
	}
	public interface OnLineClickRightListener {
		void onLineClickRight();
	}

	public void setOnLineClickLeftListener(
			OnLineClickLeftListener listener) {
		mOnLineClickLeftListener = listener;
	}
	public void setOnLineClickRightListener(
			OnLineClickRightListener listener) {
		mOnLineClickRightListener = listener;
	}

	/**
	 * Neither button dismisses the dialog, and a click with no listener set does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			 if (mOnLineClickRightListener != null) {
				 mOnLineClickRightListener.onLineClickRight();
		        }
			break;
		case R.id.btn_cencel:
			if (mOnLineClickLeftListener != null) {
				mOnLineClickLeftListener.onLineClickLeft();
	        }
			break;
		}
	}
}
