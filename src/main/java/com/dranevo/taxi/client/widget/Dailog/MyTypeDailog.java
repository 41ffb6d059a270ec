/*
 * Shows an animated order-notice dialog that shares a per-context open-dialog count with the other
 * dialogs in this package. The count lives in MessageDialog.map_dialog, keyed by
 * context.toString(). The constructor picks a window style from that count. show() raises the
 * count and displays the dialog only while it stays within MessageDialog.max_dialog. dismiss()
 * lowers the count, plays an out-animation and removes the window when the animation ends.
 * setModel loads an order from the local databases, fills the title, content lines and buttons,
 * shows the dialog and wires the right button to open an order screen.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.Util.IsSnQiangDan;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.xinjiang.R;

/**
 * 
 * 弹出框
 * 
 */
public class MyTypeDailog extends Dialog implements View.OnClickListener {
	/**
	 * Self-reference used by the anonymous button listeners in setModel to cancel this dialog.
	 */
	private MyTypeDailog mMyTypeDailog;
	private TextView tv_title, tv_content1, tv_content2, tv_content3;
	private Button btn_cencel, btn_confirm, btn_single;
	/**
	 * The animated panel; kept GONE until show() starts the in-animation on it.
	 */
	public LinearLayout layout_dailog;
	private LinearLayout layout_double;
	/**
	 * Copy of the last setCancelable flag, read by the root-view click handler; init() sets it to
	 * false right away.
	 */
	private boolean cancelable = true;
	/**
	 * Set when the out-animation ends. dismiss() removes the window only once this is true (or
	 * at once while the activity is finishing), and show() clears it.
	 */
	private boolean isFinish = false;
	/**
	 * Set when dismiss() lowers the count and starts the out-animation; show() clears it.
	 */
	private boolean isDismissing = false;
	/**
	 * Used for the count key, animations, string lookups and starting activities.
	 */
	private Context context;
	/**
	 * Accepted values of setModel's orderingType; any other value fills and shows nothing.
	 */
	public static final int TYPE_GAIPAI = 0, TYPE_CANCEL = 1;

	public MyTypeDailog(Context context) {
		// The style depends on how many dialogs this context already counts. No entry or 0 gives
		// R.style.Dialog_bocop, and any other value, such as 1, gives Dialog_bocop2. The count is
		// read here, before show() raises it.
		super(context, ((MessageDialog.map_dialog.get(context.toString())!=null?MessageDialog.map_dialog.get(context.toString()):0)==0?R.style.Dialog_bocop:com.dranevo.api.R.style.Dialog_bocop2));
		this.context = context;
		init();
	}

	/**
	 * 初始化view控件
	 * 
	 */
	private void init() {
		mMyTypeDailog = this;
		View view = View.inflate(getContext(), R.layout.dialog_type, null);
		setContentView(view);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		tv_content1 = (TextView) findViewById(R.id.tv_content1);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
		tv_content3 = (TextView) findViewById(R.id.tv_content3);
		btn_cencel = (Button) findViewById(R.id.btn_cencel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		layout_double = (LinearLayout) findViewById(R.id.layout_double);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		btn_single = (Button) findViewById(R.id.btn_single);
		btn_cencel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_single.setOnClickListener(this);
		// Hidden so the panel first appears together with the in-animation in show().
		layout_dailog.setVisibility(View.GONE);
		// Goes through the override below, so the root-view handler also sees false and a tap does
		// not dismiss.
		setCancelable(false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable)
					dismiss();
			}
		});
	}

	@Override
	public void show() {
		// Nothing happens while the activity is finishing, so the count is left unchanged.
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			if (null == MessageDialog.map_dialog)
				return;
			int i_show = 0;
			if (MessageDialog.map_dialog.get(context.toString()) != null) {
				i_show = MessageDialog.map_dialog.get(context.toString());
			}
			// The count is raised before the limit check. For example, with max_dialog at 2 and a
			// count of 2, it becomes 3, fails the check and is put back to 2 in the else branch.
			MessageDialog.map_dialog.put(context.toString(), i_show + 1);
			if (MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()) <= MessageDialog.max_dialog) {
				super.show();
				Animation mAnimation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
				layout_dailog.startAnimation(mAnimation);
				layout_dailog.setVisibility(View.VISIBLE);
				// Both flags are reset so the next dismiss() runs the full animated path again.
				isFinish = false;
				isDismissing = false;
			} else {
				// Over the limit: the increment is undone and the dialog stays hidden.
				MessageDialog.map_dialog.put(context.toString(), MessageDialog.map_dialog.get(context.toString()) - 1);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			// Second phase, entered from the animation-end callback below.
			if (isFinish) {
				super.dismiss();
				return;
			}
			// A call while the out-animation plays changes nothing.
			if (isDismissing)
				return;
			// Marks the animated dismiss as started. Listeners that call cancel() after onClick's
			// dismiss() then return early instead of lowering the count again.
			isDismissing = true;
			int i_show = 0;
			if (MessageDialog.map_dialog.get(context.toString()) != null) {
				i_show = MessageDialog.map_dialog.get(context.toString());
			}
			// Keeps the count from going below zero.
			if (i_show > 0) {
				MessageDialog.map_dialog.put(context.toString(), i_show - 1);
			}
			Animation mAnimation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
			layout_dailog.startAnimation(mAnimation);
			// The end callback sets isFinish and re-enters dismiss(), which then takes the
			// isFinish branch and removes the window.
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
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
		} else {
			// Activity finishing: no animation is played. The count is lowered once, unless an
			// animated dismiss already lowered it, and then the window is removed at once.
			if (!isDismissing) {
				isDismissing = true;
				Integer i_count = MessageDialog.map_dialog.get(context.toString());
				if (i_count != null && i_count > 0)
					MessageDialog.map_dialog.put(context.toString(), i_count - 1);
			}
			super.dismiss();
		}
	}

	/**
	 * 只写一个button显示的内容
	 * 
	 * @param text
	 */
	public void setSingle(String text) {
		// Single-button mode hides the left/right pair.
		layout_double.setVisibility(View.GONE);
		btn_single.setVisibility(View.VISIBLE);
		btn_single.setText(text);
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	/** 设置dialog title */
	public void setTitle(String title) {
		// Only null hides the title; an empty string still shows an empty title.
		if (title == null) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}
	}

	/** 设置dialog 第一行内容 */
	public void setContent1(String content1) {
		// Null or empty text hides the line, so unused lines take no space.
		if (content1 == null || content1.equals("")) {
			tv_content1.setVisibility(View.GONE);
		} else {
			tv_content1.setVisibility(View.VISIBLE);
			tv_content1.setText(content1);
		}
	}

	/** 设置dialog 第二行内容 */
	public void setContent2(String content2) {
		if (content2 == null || content2.equals("")) {
			tv_content2.setVisibility(View.GONE);
		} else {
			tv_content2.setVisibility(View.VISIBLE);
			tv_content2.setText(content2);
		}
	}
	public void setContent3(String content3) {
		if (content3 == null || content3.equals("")) {
			tv_content3.setVisibility(View.GONE);
		} else {
			tv_content3.setVisibility(View.VISIBLE);
			tv_content3.setText(content3);
		}
	}

	/** 设置左侧按钮文字 */
	public void setLeftButtonText(String title) {
		btn_cencel.setText(title);
	}

	/** 设置右侧按钮文字 */
	public void setRightButtonText(String title) {
		btn_confirm.setText(title);
	}

	/**
	 * Null listeners mean a click only dismisses.
	 */
	public onClickLeftListener monClickLeftListener;
	public onClickRightListener monClickRightListener;
	public onClickSingleListener mOnClickSingleListener;

	public void setOnClickLeftListener(onClickLeftListener monClickLeftListener) {
		this.monClickLeftListener = monClickLeftListener;
	}

	public void setOnClickRightListener(onClickRightListener mOnClickRightListener) {
		this.monClickRightListener = mOnClickRightListener;
	}
	public void setOnClickSingleListener(onClickSingleListener mOnClickSingleListener) {
		this.mOnClickSingleListener = mOnClickSingleListener;
	}

	@Override
	public void onClick(View v) {
		// Each button dismisses the dialog first, then calls its listener if one is set.
		switch (v.getId()) {
		case R.id.btn_confirm:
			dismiss();
			if (monClickRightListener != null)
				monClickRightListener.onClickRight();
			break;
		case R.id.btn_cencel:
			dismiss();
			if (monClickLeftListener != null)
				monClickLeftListener.onClickLeft();
			break;
		case R.id.btn_single:
			dismiss();
			if (mOnClickSingleListener != null)
				mOnClickSingleListener.onClickSingle();
			break;
		default:
			break;
		}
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

	/**
	 * 根据消息类型（改派/取消）设置弹框内容并显示
	 */
	public void setModel(int orderingType, Msgs.Data mMsgsData) {
		MyOrderingDB db_myordering = new MyOrderingDB();
		MyOrderDB db_myorder = new MyOrderDB();
		if (mMsgsData == null) {
			return;
		}
		switch (orderingType) {
		case TYPE_GAIPAI:
			// 进行中订单信息不完整时，从历史订单读取
			MyOrderList mMyOrderList = db_myordering.onReadDB_ing(mMsgsData.getOrder_id());
			if (mMyOrderList == null || mMyOrderList.locations == null || mMyOrderList.getAppoint_time() == null) {
				mMyOrderList = db_myorder.onReadDB(mMsgsData.getOrder_id());

			}
			final MyOrderList mMyOrderListFAV = mMyOrderList;
			// When neither store has a complete record, nothing is filled or shown. The
			// single-button check at the end of setModel still runs.
			if (mMyOrderList != null && mMyOrderList.locations != null && mMyOrderList.getAppoint_time() != null) {
				String home_cityStart = ToCity.getCity(mMyOrderList.getLocations().getStart().getAddress());
				String home_cityEnd = ToCity.getCity(mMyOrderList.getLocations().getEnd().getAddress());
				// The reason line appears only for a non-empty reason; otherwise setContent1(null)
				// hides it.
				if (mMsgsData.getReason() != null && !mMsgsData.getReason().equals(""))
					setContent1(String.format(context.getString(R.string.reason), mMsgsData.getReason()));
				else
					setContent1(null);
				String order_date = DateFormat.onDateRemove_ss(mMyOrderList.getAppoint_time());
				setContent2(order_date);
				setContent3(home_cityStart + context.getString(R.string.to) + home_cityEnd);
				setLeftButtonText(context.getString(R.string.mydailog_no_see));
				setRightButtonText(context.getString(R.string.mydailog_go_see));
				// The title and listeners are set after show(); they act on the views directly, so
				// the order does not affect what is displayed.
				show();
				setTitle(context.getString(R.string.gaipai_order));
				setOnClickLeftListener(new onClickLeftListener() {
					@Override
					public void onClickLeft() {
						// Dialog.cancel() also calls dismiss(). Because onClick has already
						// started dismissing, that call returns at the isDismissing check.
						mMyTypeDailog.cancel();
					}
				});
				setOnClickRightListener(new onClickRightListener() {
					@Override
					public void onClickRight() {
						mMyTypeDailog.cancel();
						Intent intent = new Intent(context, StartServiceActivity.class);
						// StartServiceActivity receives type 1 and the order id of the record that
						// was read.
						intent.putExtra("type", 1);
						intent.putExtra("order_id", mMyOrderListFAV.getOrder_id());
						context.startActivity(intent);

					}
				});
			}
			break;
		case TYPE_CANCEL:
			mMyOrderList = db_myordering.onReadDB_ing(mMsgsData.getOrder_id());
			if (mMyOrderList == null || mMyOrderList.locations == null || mMyOrderList.getAppoint_time() == null) {
				mMyOrderList = db_myorder.onReadDB(mMsgsData.getOrder_id());
			}
			// Final copy so the anonymous listener can read the record.
			final MyOrderList cance_MyOrderListFAV = mMyOrderList;
			if (mMyOrderList != null && mMyOrderList.locations != null && mMyOrderList.getAppoint_time() != null) {
				String cancel_cityStart = ToCity.getCity(mMyOrderList.getLocations().getStart().getAddress());
				String cancel_cityEnd = ToCity.getCity(mMyOrderList.getLocations().getEnd().getAddress());
				if (mMsgsData.getReason() != null && !mMsgsData.getReason().equals(""))
					setContent1(String.format(context.getString(R.string.reason), mMsgsData.getReason()));
				else
					setContent1(null);
				String order_date = DateFormat.onDateRemove_ss(mMyOrderList.getAppoint_time());
				setContent2(order_date);
				setContent3(cancel_cityStart + context.getString(R.string.to) + cancel_cityEnd);
				setLeftButtonText(context.getString(R.string.mydailog_no_see));
				setRightButtonText(context.getString(R.string.mydailog_go_see));
				show();
				setTitle(context.getString(R.string.cancel_order));
				setOnClickLeftListener(new onClickLeftListener() {
					@Override
					public void onClickLeft() {
						mMyTypeDailog.cancel();
					}
				});
				setOnClickRightListener(new onClickRightListener() {
					@Override
					public void onClickRight() {
						mMyTypeDailog.cancel();
						// OrderCancelReason receives only the order id.
						Intent intent = new Intent(context, OrderCancelReason.class);
						intent.putExtra("order_id", cance_MyOrderListFAV.getOrder_id());
						context.startActivity(intent);

					}
				});
			}
			
			break;

		}
		// Runs for any orderingType, even when nothing was shown. It copies the left button's
		// current text to the single button and hides the pair.
		if (IsSnQiangDan.isIncludeSnQiangDanLocal(context) != null) {
			setSingle(btn_cencel.getText().toString());
		}
	}
}
