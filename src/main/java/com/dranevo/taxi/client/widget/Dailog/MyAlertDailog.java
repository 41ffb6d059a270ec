/*
 * Shows a general alert whose body can be a title line, a content text, an edit box or an HTML web
 * view, with either a left/right button pair or one single button. The content setters switch
 * which of these views are visible; each button runs its registered listener, if any, and then
 * dismisses. The constructor, show and dismiss use the per-page dialog count in
 * MessageDialog.map_dialog: the count picks the window style, limits how many dialogs show at
 * once, and is lowered as each one starts its exit animation. Neither show nor dismiss does
 * anything once the hosting activity is finishing.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.xinjiang.R;

public class MyAlertDailog extends Dialog implements View.OnClickListener {
	public LinearLayout	layout_dailog;
	private TextView		tv_title, tv_content;
	private MaxByteLengthEditText edittext;
	private WebView mWebView;
	private Button		btn_cencel, btn_confirm,btn_single;
	private LinearLayout layout_double;
	private boolean		cancelable = true;
	private boolean		isFinish = false;
	private Context      context;
	public MyAlertDailog(Context context) {
		// When the page's count is present and nonzero the window uses Dialog_bocop2, otherwise
		// Dialog_bocop; the style is fixed here and not recomputed on show.
		super(context,MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()).intValue() !=0 ? com.dranevo.api.R.style.Dialog_bocop2 : R.style.Dialog_bocop);
		this.context = context;
		init();
	}

	private void init() {
		View contentView = View.inflate(context, R.layout.dailog_alert, null);
		setContentView(contentView);

		edittext = (MaxByteLengthEditText) findViewById(com.dranevo.api.R.id.edittext);
		// Input is capped at 60 bytes by MaxByteLengthEditText.
		edittext.setMaxByteLength(60);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		mWebView = (WebView) findViewById(R.id.webView);
		btn_cencel = (Button) findViewById(R.id.btn_cencel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		layout_double = (LinearLayout) findViewById(R.id.layout_double);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		btn_single = (Button) findViewById(R.id.btn_single);

		btn_cencel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_single.setOnClickListener(this);

		// The body stays hidden until show makes it visible with the entry animation.
		layout_dailog.setVisibility(View.GONE);
		// Alerts start non-cancelable, so back and taps on the root do nothing until a caller
		// calls setCancelable(true).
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

	public void show() {
		// On a finishing activity the call returns at once and the count is left unchanged.
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			if (MessageDialog.map_dialog != null) {
				// 按页面统计已显示的对话框数量，超过上限则不再显示
				int size = 0;
				if (MessageDialog.map_dialog.get(context.toString()) != null) {
					size = MessageDialog.map_dialog.get(context.toString()).intValue();
				}
				// Raised before the limit check; with a limit of 2, a third show for the same page
				// makes the count 3, fails, and the else branch puts it back to 2 without showing.
				MessageDialog.map_dialog.put(context.toString(), size+1);

				if (MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()).intValue()<=MessageDialog.max_dialog) {
					super.show();
					Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
					layout_dailog.startAnimation(animation);
					layout_dailog.setVisibility(View.VISIBLE);
					isFinish = false;
				}else {
					MessageDialog.map_dialog.put(context.toString(),  MessageDialog.map_dialog.get(context.toString()).intValue()-1);
				}
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void dismiss() {//覆写dismiss消失弹框事件,改变AlertDialog的消失方式
		// While the activity is finishing, neither pass runs: the count is not lowered and
		// super.dismiss is not called.
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			// The real super.dismiss() runs only on the second pass, after the exit animation's
			// end has set isFinish; that pass ends there.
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
					isFinish = true;
					dismiss();
				}
			});
		}
	}
	/**
	 * Swaps the two-button row for the single button and sets its label; setOnClickSingleListener
	 * supplies its action.
	 */
	public void setSingle(String text){
		layout_double.setVisibility(View.GONE);
		btn_single.setVisibility(View.VISIBLE);
		btn_single.setText(text);
	}
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	public void setTitle(String text) {
		if (text != null && !text.equals("")) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(text);
		} else {
			tv_title.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the edit box, web view and content view and shows the text in the title view, or hides
	 * the title when text is null or empty.
	 */
	public void setContent(String text) {
		edittext.setVisibility(View.GONE);
		mWebView.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);

		if (text != null && !text.equals("")) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(text);
		} else {
			tv_title.setVisibility(View.GONE);
		}
	}
	

	/**
	 * Unlike setContent, leaves the title view as it is and puts the text in the content view,
	 * which is hidden when text is null or empty.
	 */
	public void setContent2(String text) {
		edittext.setVisibility(View.GONE);
		mWebView.setVisibility(View.GONE);

		if (text != null && !text.equals("")) {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(text);
		} else {
			tv_content.setVisibility(View.GONE);
		}
	}
	public void setContent(Spanned text) {
		edittext.setVisibility(View.GONE);
		mWebView.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);

		if (text != null && !text.equals("")) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(text);
		} else {
			tv_title.setVisibility(View.GONE);
		}
	}
	/**
	 * Same as setContent(Spanned) but also applies the given gravity to the title view.
	 */
	public void setContent(Spanned text,int gravity) {
		edittext.setVisibility(View.GONE);
		mWebView.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);

		if (text != null && !text.equals("")) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setGravity(gravity);
			tv_title.setText(text);
		} else {
			tv_title.setVisibility(View.GONE);
		}
	}

	public void setContent2(Spanned text) {
		edittext.setVisibility(View.GONE);
		mWebView.setVisibility(View.GONE);

		if (text != null && !text.equals("")) {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(text);
		} else {
			tv_content.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes the edit box the only visible body view; the input is read back with getEditText.
	 */
	public void setEditText(String hint) {
		tv_title.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);
		mWebView.setVisibility(View.GONE);

		edittext.setVisibility(View.VISIBLE);
		edittext.setHint(hint);
	}

	public void setHtml(String data) {
		tv_title.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);
		edittext.setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);

		// Load failures are printed and swallowed, and the web view stays visible.
		try {
			mWebView.loadData(data, "text/html; charset=UTF-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getEditText() {
		return edittext.getText().toString();
	}

	public void setLeftButtonText(String text) {
		btn_cencel.setText(text);
	}
	public void setRightButtonText(String text) {
		btn_confirm.setText(text);
	}

	public onClickLeftListener monClickLeftListener;
	public onClickRightListener monClickRightListener;
	public onClickSingleListener mOnClickSingleListener;
	
	public void setOnClickLeftListener(onClickLeftListener honClickLeftListener) {
		monClickLeftListener = honClickLeftListener;
	}

	public interface onClickLeftListener {
		public void onClickLeft();
	}
	public void setOnClickRightListener(onClickRightListener honClickRightListener) {
		monClickRightListener = honClickRightListener;
	}

	public void setOnClickSingleListener(onClickSingleListener hOnClickSingleListener) {
		mOnClickSingleListener = hOnClickSingleListener;
	}

	public interface onClickRightListener {
		public void onClickRight();
	}
	public interface onClickSingleListener{
		public void onClickSingle();
	}
	@Override
	public void onClick(View v) {
		// Each button calls its listener first and then dismiss, so the listener runs while the
		// dialog is still showing; with no listener set, the button only closes the dialog.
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
		default:
			break;
		}
	}
}
