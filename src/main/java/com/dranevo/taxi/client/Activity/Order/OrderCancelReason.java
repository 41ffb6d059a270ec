/*
 * Shows the details and cancel reason of one cancelled order, whose id arrives as the intent extra
 * order_id. initView fills three local default reasons, reads the cached order and stored reason
 * from the local databases off the UI thread, then fills the card through setView; it also asks
 * RequestUtils for the cancel reason list. When onNotifyData gets that list, it replaces the
 * defaults and starts OrderDetailTask. That task's success updates the reason text, merges the
 * details into mMyOrderList and calls setView again. These steps share mMyOrderList, list and
 * viewId, and the confirm button hands the order to MainActivity on tab viewId.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.OrderDetailBuild;
import com.dranevo.api.sdk.model.passanger.Return.CancelReasonList;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.OrderDetails;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.OrderDetailNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.OrderCencelDB;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Task.CancelReasonListTask;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.IsDataFail;
import com.dranevo.taxi.client.Util.OrderDetialToOrderList;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.xinjiang.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单取消原因
 */
public class OrderCancelReason extends BaseBBXActivity {

	@InjectView(R.id.tv_drivername)
	TextView tv_drivername;
	@InjectView(R.id.tv_start)
	TextView tv_start;
	@InjectView(R.id.tv_count)
	TextView tv_count;
	@InjectView(R.id.tv_reason)
	TextView tv_reason;
	@InjectView(R.id.tv_rating)
	TextView tv_rating;

	@InjectView(R.id.sliding_card_content_view)
	RelativeLayout sliding_card_content_view;
	@InjectView(R.id.order_type)
	TextView tv_order_type;
	@InjectView(R.id.rb_rating)
	RatingBar rb_rating;
	@InjectView(R.id.tv_car_no)
	TextView tv_car_no;


	@InjectView(R.id.tv_time)
	TextView tv_time;
	@InjectView(R.id.btn_confirm)
	Button btn_confirm;
	@InjectView(R.id.tv_end)
	TextView tv_end;

	@InjectView(R.id.layout_driver)
	LinearLayout layout_driver;


	private String order_id;
	private OrderDetailTask mOrderDetailTask;
	private MyOrderDB db_myorder;
	private MyOrderList mMyOrderList;
	private String reason;
	private OrderCencelDB db_cencel;

	private int order_type;// 订单类型
	private int order_origin;// 订单来源
	private int viewId;

	private CancelReasonListTask mCancelReasonListTask;
	private List<CancelReasonList.CancelReason> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cancel_reason);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.order_detail));
		db_myorder = new MyOrderDB();
		db_cencel = new OrderCencelDB();

		btn_confirm.setOnClickListener(this);

		sliding_card_content_view.setVisibility(View.GONE);
		
		list = new ArrayList<CancelReasonList.CancelReason>();
		setCancelReason();

		try {
			initView2();
			onLoadDate();
		} catch (Exception e) {
			onLoadDate();
		}

	}

	public void initView2() {
		Intent intent = getIntent();
		// Without extras there is no order id to look up, so the screen closes after an error
		// toast.
		if (intent.getExtras() != null) {
			order_id = intent.getExtras().getString("order_id");
			new AsyncTask<Void, Void, Void>() {

				// Both local reads run on the pool thread, and the fields they set are read in
				// onPostExecute on the UI thread.
				@Override
				protected Void doInBackground(Void... params) {
					mMyOrderList = db_myorder.onReadDB(order_id);
					reason = db_cencel.onGetReason(order_id);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// A null or empty stored reason shows only the cancelled text. Otherwise
					// status 23 gives the cancelled line with the reason on a second line, and any
					// other status gives the cancel_reason format.
					if (reason != null && !reason.equals("")) {
						if (mMyOrderList.getOrder_status() == 23) {
							tv_reason.setText(getString(R.string.order_canceled)+"\n"+String.format(getString(R.string.reason), reason));
						}else {
							tv_reason.setText(String.format(getString(R.string.cancel_reason),reason));
						}
					} else {
						tv_reason.setText(R.string.order_canceled);
					}
					setView();
					super.onPostExecute(result);
				}

			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			ToastUtil.showToast(context, R.string.error);
			finish();
		}
	}
	@Override
	protected void initData() {
		
	}

	/**
	 * Fills the card from mMyOrderList, which must be set before this runs. It is called after the
	 * local read and again after each order detail reply.
	 */
	public void setView() {
		MainAttribute main = MainAttribute.getInstance();
		// The driver block is shown only when the order has a non-empty driver id.
		if (mMyOrderList.getDriver_id() != null
				&& !mMyOrderList.getDriver_id().equals("")) {
			tv_drivername.setText(mMyOrderList.getDriver_name());
			tv_car_no.setText(mMyOrderList.getCar_NO());
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMinimumFractionDigits(1);
			tv_rating.setText(FormatUtil.onFormatStar(mMyOrderList
					.getDriver_star()) + "");
			rb_rating.setRating(mMyOrderList.getDriver_star());
			layout_driver.setVisibility(View.VISIBLE);
		}else {
			layout_driver.setVisibility(View.GONE);
		}

		// With no appointment time the card stays hidden. If no detail request has been made yet,
		// reasons are requested again, which fetches order details and calls setView once more.
		if (mMyOrderList.getAppoint_time() == null) {
			if (mOrderDetailTask == null) {
				onLoadDate();
			}
		} else {
			tv_time.setText(DateFormat.onDateRemove_ss(mMyOrderList
					.getAppoint_time()));
			order_type = mMyOrderList.getOrder_type();
			order_origin = mMyOrderList.getOrder_origin();

			// order_type picks the label and the MainActivity tab in viewId: 0 and 1 give tab 1, 2
			// gives tab 2, and 3 gives tab 0 and hides the count. Other values keep the previous
			// viewId. Only types 0 and 1 set the CjType on the shared MainAttribute.
			switch (order_type) {
			case 0:
				tv_order_type.setText(R.string.pc);
				viewId = 1;
				main.setCjType(MainAttribute.CjType.PC);
				tv_count.setText(String.format(getString(R.string.num),
						mMyOrderList.getLocations().getCount()));
				break;
			case 1:
				tv_order_type.setText(R.string.bc);
				tv_count.setText(String.format(getString(R.string.num_car),
						mMyOrderList.getLocations().getCount()));
				viewId = 1;
				main.setCjType(MainAttribute.CjType.BC);
				break;
			case 2:
				tv_order_type.setText(R.string.kj);
				viewId = 2;
				break;
			case 3:
				tv_order_type.setText(R.string.sn);// 送你
				viewId = 0;
				tv_count.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			// order_origin is checked after order_type and overrides it. For example, type 0 with
			// origin 98 first shows pc with CjType PC, then sf with CjType SF, keeping tab 1.
			// Origin 99 also hides the confirm button, so that order cannot be handed to
			// MainActivity from here.
			switch (order_origin) {
			case 98:
				tv_order_type.setText(R.string.sf);// 顺风
				viewId = 1;
				main.setCjType(MainAttribute.CjType.SF);
				tv_count.setText(String.format(getString(R.string.num),
						mMyOrderList.getLocations().getCount()));
				break;
			case 99:
				tv_order_type.setText(R.string.aixin);// 爱心
				viewId = 1;
				tv_count.setVisibility(View.GONE);
				btn_confirm.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			tv_start
					.setText(mMyOrderList.getLocations().getStart().getAddress());
			tv_end.setText(mMyOrderList.getLocations().getEnd().getAddress());
			sliding_card_content_view.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * Only starts the request; this screen acts on the result when onNotifyData receives
	 * CANCELREASON.
	 */
	public void onLoadDate() {
		RequestUtils.requestCancelReasonList(context);
	}
	
	/**
	 * Puts three local reasons with ids 1 to 3 in list as a fallback until a server list replaces
	 * them, and does nothing while list is null. CancelReason is an inner class, so each entry
	 * needs a CancelReasonList instance to be created.
	 */
	public void setCancelReason() {
		if (list != null) {
			list.clear();
			
			CancelReasonList.CancelReason mCancelReason = new CancelReasonList().new CancelReason();
			mCancelReason.setId(1);
			mCancelReason.setReason(getResources().getString(R.string.cancel_reason1));
			list.add(mCancelReason);
			
			CancelReasonList.CancelReason mCancelReason1 = new CancelReasonList().new CancelReason();
			mCancelReason1.setId(2);
			mCancelReason1.setReason(getResources().getString(R.string.cancel_reason2));
			list.add(mCancelReason1);
			
			CancelReasonList.CancelReason mCancelReason2 = new CancelReasonList().new CancelReason();
			mCancelReason2.setId(3);
			mCancelReason2.setReason(getResources().getString(R.string.cancel_reason3));
			list.add(mCancelReason2);
		}
	}

	/**
	 * Builds the detail request from the user id and token held by the application. The task is
	 * kept in mOrderDetailTask, which setView checks before requesting again and onDestroy
	 * cancels.
	 */
	public void getOrderDetail(String order_id) {
		OrderDetailBuild mOrderDetail = new OrderDetailBuild(context);
		mOrderDetail.uid = mApplication.getUid();
		mOrderDetail.access_token = mApplication.getToken();
		mOrderDetail.order_id = order_id;
		mOrderDetailTask = new OrderDetailTask(context, mOrderDetail);
		mOrderDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * A null or empty reason shows only the cancelled text. Otherwise the text shows the reason
	 * string exactly as the server sent it, with the same status 23 split that the local read
	 * uses.
	 */
	public void setOnCancelReason(int reason_id,String reason){
		if(reason != null && !reason.equals("")){
			if(reason_id ==0 && reason != null && reason.equals("")){
				tv_reason.setText(R.string.order_canceled);
			}else{
				String type = "";
				List<CancelReasonList.CancelReason> CancelReasonList = list;
				for (int i = 0; i < CancelReasonList.size(); i++) {
					if (reason_id == CancelReasonList.get(i).getId()) {
						type = CancelReasonList.get(i).getReason();
						break;
					} else if (reason_id == i + 1) {
						type = CancelReasonList.get(i).getReason();
						break;
					}
				}
				if(mMyOrderList.getOrder_status() == 23){
					tv_reason.setText(getString(R.string.order_canceled)+"\n"+String.format(getString(R.string.reason), reason));
				}else {
					tv_reason.setText(String.format(getString(R.string.cancel_reason), "" + reason));
				}
			}
		}else{
			tv_reason.setText(R.string.order_canceled);
		}
	}

	/**
	 * 订单详情返回
	 */
	private class OrderDetailTask extends BaseAsyncTask {

		/**
		 * The request model with user id, token and order id, serialised when the task runs.
		 */
		private OrderDetailBuild mOrderDetail;

		public OrderDetailTask(Activity context, OrderDetailBuild mOrderDetail) {
			super(context);
			
			this.mOrderDetail = mOrderDetail;
		}

		@Override
		public void onSuccess(int status, Object object) {
			if (object != null) {
				OrderDetails mOrderDetails = (OrderDetails) object;
				if (mOrderDetails != null) {
					int reason_id = mOrderDetails.getDetails().getReason_type();
					String reason = mOrderDetails.getDetails().getCancel_reason();
					// The reason is set before mMyOrderList is replaced, so its status 23 check
					// uses the order read earlier, while setView below sees the merged details.
					setOnCancelReason(reason_id, reason);
					mMyOrderList = OrderDetialToOrderList.onOrderDetialToOrderList(mOrderDetails,mMyOrderList);
					setView();
				}
			} else {
				ToastUtil.showToast(context, R.string.no_network);
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			OrderCancelReason.this.finish();
			ToastUtil.showToast(context, getResources().getString(R.string.no_network));
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOrderDetail).getJson();
			return new OrderDetailNet(context, json);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			MainAttribute main = MainAttribute.getInstance();
			main.setAttribute(mMyOrderList);
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.putExtra("extra_viewpageId", viewId);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.iv_left:
			finish();
			break;
		}
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the finish override so the result is set, and the key is still passed
		// on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// Each call to finish, whether from back, the left icon or a failed request, returns
		// resultCode with an empty intent to the caller.
		setResult(resultCode, new Intent());
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// A detail request that is still running is cancelled so it does not complete after the
		// screen has gone.
		if (mOrderDetailTask != null
				&& mOrderDetailTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderDetailTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onNotify(int type, JSONObject jb, Msgs.Data msgs_data) {
		// Notifications for this order are not passed on
		if (msgs_data == null || msgs_data.getOrder_id() == null
				|| !msgs_data.getOrder_id().equals(order_id)) {
			// Messages without order data or without an order id also go on to the base class.
			super.onNotify(type, jb, msgs_data);
		}
	}

	@Override
	public void onNotifyData(ObserverListener.DATA_STATUS data_status, ObserverListener.DATA_TYPE data_type,
			int status, Object object) {
		// On a CANCELREASON success, the list is read from the JSON cached in shared preferences,
		// or an empty string if absent. It replaces the defaults only when it parses to a non-null
		// object, and the detail request starts either way. A failed status starts nothing, so no
		// detail request follows that notification.
		switch (data_type) {
		case CANCELREASON:
			if (!IsDataFail.isDataFail(data_status)) {
				String cancel_reason_json = SharedPreUtil.getStringValue(this,
						SharedPreEncryptUtil.cancel_reason_json, "");
				CancelReasonList mCancelReasonList = (CancelReasonList) new JsonBuild()
						.getData(CancelReasonList.class, cancel_reason_json);
				if(list != null && mCancelReasonList != null){
					list.clear();
					list.addAll(mCancelReasonList.getList());
				}
				getOrderDetail(order_id);
			}
			break;
		default:
			break;
		}
	}
}
