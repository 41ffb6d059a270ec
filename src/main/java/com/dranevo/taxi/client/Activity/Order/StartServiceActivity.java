/*
 * Tracks one ongoing order on screen and keeps it current from pushes and server replies. initData
 * loads the order from the local tables on a background thread, shows it and asks the server for
 * its details. ORDERDETAIL replies merge into mMyOrderList and are written back to both tables.
 * The screen then either refreshes or hands over to the screen for the new status. Push notices
 * for this order update mMyOrderList and call showOrder, and requestDriver then asks for the
 * driver's position or the fare, depending on status.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.NearByDriver;
import com.dranevo.api.sdk.model.passanger.Return.OrderDetails;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.IsDataFail;
import com.dranevo.taxi.client.Util.IsSnQiangDan;
import com.dranevo.taxi.client.Util.OrderDetialToOrderList;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.Util.StartOrderUtils;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 进行中的订单（等待派车、司机赶来、服务中）。
 * type 0：本地订单表里最新的进行中订单；type 1：extra "order_id" 指定的订单。
 */
public class StartServiceActivity extends BaseBBXActivity {

	private TextView tv_status, tv_time, tv_start, tv_end, tv_price, tv_thanks_fee;
	private TextView tv_driver_name, tv_car_No, tv_rating, tv_remind;
	private RatingBar rb_rating;
	private LinearLayout layout_wait, layout_service, layout_thanks_fee;
	private Button btn_cancel_order;

	/**
	 * Taken from the extra, then replaced by the loaded order's id for type 0. It may be null
	 * until then, which the notify handlers check.
	 */
	private String order_id;
	/**
	 * Null until the background load finishes. Callbacks that arrive earlier pass the push to the
	 * base class or return.
	 */
	private MyOrderList mMyOrderList;
	private MyOrderingDB db_myordering;
	private MyOrderDB db_myorder;
	/** 派单通知只在打开等待中的订单时发一次 */
	private boolean isPushStatus = false;
	/** 司机已到达上车点(推送71) */
	private boolean isArrive = false;
	/** 正在添加的感谢费(元) */
	private int thanks_fee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.startservice);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.service_title));
		tv_status = (TextView) findViewById(R.id.status);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_thanks_fee = (TextView) findViewById(R.id.tv_thanks_fee);
		tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
		tv_car_No = (TextView) findViewById(R.id.tv_car_No);
		tv_rating = (TextView) findViewById(R.id.tv_rating);
		tv_remind = (TextView) findViewById(R.id.tv_remind);
		rb_rating = (RatingBar) findViewById(R.id.rb_rating);
		layout_wait = (LinearLayout) findViewById(R.id.layout_wait);
		layout_service = (LinearLayout) findViewById(R.id.layout_service);
		layout_thanks_fee = (LinearLayout) findViewById(R.id.layout_thanks_fee);
		btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);

		layout_thanks_fee.setOnClickListener(this);
		btn_cancel_order.setOnClickListener(this);
		findViewById(R.id.ib_kftel).setOnClickListener(this);
		findViewById(R.id.ib_sjtel).setOnClickListener(this);
		layout_wait.setVisibility(View.GONE);
		layout_service.setVisibility(View.GONE);
		btn_cancel_order.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		db_myordering = new MyOrderingDB();
		db_myorder = new MyOrderDB();
		// A missing extra means type 0.
		final int type = getIntent().getIntExtra("type", 0);
		order_id = getIntent().getStringExtra("order_id");
		new AsyncTask<Void, Void, MyOrderList>() {
			@Override
			protected MyOrderList doInBackground(Void... params) {
				// Runs off the main thread. A null from either branch ends the screen with an
				// error toast.
				return type == 1 ? db_myordering.onReadDB_ing(order_id) : onReadNewest();
			}

			@Override
			protected void onPostExecute(MyOrderList result) {
				if (result == null) {
					ToastUtil.showToast(context, R.string.error);
					finish();
					return;
				}
				mMyOrderList = result;
				if (type == 0) {
					// For type 0 the id is only known here, from the order that onReadNewest
					// picked.
					order_id = result.getOrder_id();
				}
				showOrder();
				// The local copy is shown at once, and the server reply arrives later in
				// onNotifyData as ORDERDETAIL.
				RequestUtils.requesOrderDetail(context, order_id);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 最新的进行中订单：先查进行中订单表，没有再查全部订单表。
	 */
	private MyOrderList onReadNewest() {
		ArrayList<MyOrderList> list = db_myordering.onReadDB_ing(MyOrderActivity.num_ing, true);
		if (list == null || list.isEmpty()) {
			// Falls back to the full order table when the in-progress table has nothing.
			list = db_myorder.onReadDB(MyOrderActivity.num_ing);
		}
		for (MyOrderList order : list) {
			int status = order.getOrder_status();
			// Statuses below 10, plus 21 and 24, count as ongoing, the same rule onNotifyData uses
			// for staying on this screen. Status 5 matches and 10 does not. The first match wins,
			// so the database's row order decides which order is newest.
			if (status < 10 || status == 21 || status == 24) {
				return order;
			}
		}
		return null;
	}

	/**
	 * 按订单状态显示：等待派车 / 司机赶来(到达) / 服务中。
	 */
	private void showOrder() {
		int status = mMyOrderList.getOrder_status();
		// Without locations the address fields keep their earlier text.
		if (mMyOrderList.getLocations() != null) {
			tv_start.setText(mMyOrderList.getLocations().getStart().getAddress());
			tv_end.setText(mMyOrderList.getLocations().getEnd().getAddress());
		}
		if (mMyOrderList.getAppoint_time() != null) {
			tv_time.setText(DateFormat.onDateRemove_ss(mMyOrderList.getAppoint_time()));
		}
		// A price of 0 or less hides the price line.
		if (mMyOrderList.getPrice() > 0) {
			tv_price.setText(String.format(getString(R.string.orderlist_price), FormatUtil.onFormatPrice(mMyOrderList.getPrice())));
			tv_price.setVisibility(View.VISIBLE);
		} else {
			tv_price.setVisibility(View.GONE);
		}
		// 状态4及以上不能取消
		btn_cancel_order.setVisibility(status < 4 ? View.VISIBLE : View.GONE);

		// Waiting orders show only the wait panel, and the driver fields below are filled only
		// once a driver is assigned.
		boolean isWait = IsSnQiangDan.isWait(status);
		layout_wait.setVisibility(isWait ? View.VISIBLE : View.GONE);
		layout_service.setVisibility(isWait ? View.GONE : View.VISIBLE);
		if (isWait) {
			tv_status.setText(R.string.trip_wait);
			// 感谢费只用于市内订单
			layout_thanks_fee.setVisibility(mMyOrderList.getOrder_type() == 3 ? View.VISIBLE : View.GONE);
			if (!isPushStatus) {
				isPushStatus = true;
				RequestUtils.requesPushStatus(context, order_id, mMyOrderList.getLine_id());
			}
			return;
		}
		tv_driver_name.setText(mMyOrderList.getDriver_name());
		tv_car_No.setText(mMyOrderList.getCar_NO());
		rb_rating.setRating(mMyOrderList.getDriver_star());
		tv_rating.setText(FormatUtil.onFormatStar(mMyOrderList.getDriver_star()) + "");
		// From status 4 the trip is under way. Below 4 the driver is still coming, and isArrive,
		// set by push 71, picks the arrival text.
		if (status >= 4) {
			tv_status.setText(R.string.order_status_service);
			// Hides the distance line that NEARBYDRIVERAR showed, since it no longer applies once
			// the passenger is aboard.
			tv_remind.setVisibility(View.GONE);
		} else {
			tv_status.setText(isArrive ? R.string.trip_driver_arrive : R.string.trip_driver_coming);
		}
	}

	/**
	 * 司机赶来时查司机位置；市内订单服务中查计价信息。
	 */
	private void requestDriver() {
		int status = mMyOrderList.getOrder_status();
		// Nothing to ask for while no driver is assigned.
		if (IsSnQiangDan.isWait(status)) {
			return;
		}
		if (status < 4 && mMyOrderList.getLocations() != null) {
			Location start = mMyOrderList.getLocations().getStart().getLocation();
			// Asks about the driver near the pickup point. The reply arrives in onNotifyData as
			// NEARBYDRIVERAR, which turns it into a distance.
			RequestUtils.requestNearByDriver(context, order_id, mMyOrderList.getLine_id(), start.getLng(), start.getLat(), 1000.0, true);
		} else if (status >= 4 && mMyOrderList.getOrder_type() == 3) {
			// Fare info is requested only for type 3 orders under way. Other order types ask for
			// nothing once started.
			RequestUtils.requesLastPriceInfo(context, order_id, mMyOrderList.getLine_id());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_order:
			Intent intent = new Intent(context, CancelOrderActivity.class);
			intent.putExtra("cancel_order_id", order_id);
			// onActivityResult checks the local order afterwards to see whether the cancel went
			// through.
			startActivityForResult(intent, requestCode);
			break;
		case R.id.ib_kftel:
			Tel.onTel_KF(context, mMyOrderList);
			break;
		case R.id.ib_sjtel:
			ToastUtil.showToast(context, R.string.tel_si);
			// ACTION_DIAL only fills in the number in the dialer and does not place the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mMyOrderList.getDriver_phone())));
			break;
		case R.id.layout_thanks_fee:
			DatePicker.getInstance(context).onShowPeople(v, 0, Value.ThanksFeeMax, getString(R.string.thanks_fee_jine), null);
			DatePicker.getInstance(context).setOnConfirmListener(new DatePicker.OnConfirmListener() {
				@Override
				public void onConfirm(List<String> list, WheelView people) {
					// 与下单时一样，轮子序号即金额(元)，按分上传
					thanks_fee = people.getCurrentItem();
					// Choosing 0 sends nothing. Wheel item 5 means 5 yuan and is sent as 500. The
					// amount stays in thanks_fee so that ADDTHANKS can show it.
					if (thanks_fee > 0) {
						RequestUtils.requestAddThanks(context, order_id, thanks_fee * 100, mMyOrderList.getLine_id(), mMyOrderList.getOrder_type());
					}
				}
			});
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 取消成功时CancelOrderActivity已把订单改为20
		if (requestCode == BaseBBXActivity.requestCode && order_id != null
				&& db_myorder.onReadDB(order_id).getOrder_status() == 20) {
			finish();
		}
	}

	/**
	 * Every exit passes through here, including the back key and the push-driven closes below, so
	 * the result is always set.
	 */
	@Override
	public void finish() {
		// MainActivity收到1后重置下单界面
		setResult(resultCode, new Intent());
		super.finish();
	}

	@Override
	public void onNotify(int type, JSONObject jb, Msgs.Data data) {
		// 其他订单的推送交给父类
		if (data == null || order_id == null || mMyOrderList == null || !order_id.equals(data.getOrder_id())) {
			super.onNotify(type, jb, data);
			return;
		}
		Intent intent;
		switch (type) {
		case 1:// 派单
			// Copies the driver from the push so showOrder can fill the service panel before the
			// details reply comes back.
			mMyOrderList.setOrder_status(data.getOrder_status());
			mMyOrderList.setDriver_id(data.getDriver_id());
			mMyOrderList.setDriver_name(data.getDriver_name());
			mMyOrderList.setCar_NO(data.getCar_NO());
			mMyOrderList.setDriver_phone(data.getDriver_phone());
			mMyOrderList.setDriver_star(data.getDriver_star());
			ToastUtil.showToast(context, R.string.msg_paidan);
			showOrder();
			requestDriver();
			break;
		case 3:
		case 21:
		case 24:// 改派，重新等待
			// A reassignment also clears isArrive, so the next driver starts in the coming state.
			mMyOrderList.setOrder_status(data.getOrder_status());
			isArrive = false;
			ToastUtil.showToast(context, R.string.gaipai_order);
			showOrder();
			break;
		case 71:// 司机到达
			// The status itself is unchanged; only showOrder's text switches to arrived while the
			// status is below 4.
			isArrive = true;
			showOrder();
			break;
		case 5:// 上车
			mMyOrderList.setOrder_status(data.getOrder_status());
			ToastUtil.showToast(context, R.string.msg_oncar);
			showOrder();
			requestDriver();
			break;
		case 6:// 下车，去支付
		case 7:// 结算完成
			intent = new Intent(context, OrderEvaluationActivity2.class);
			intent.putExtra("order_id_finish", order_id);
			// The finish_type extra tells the next screen which of the two pushes arrived.
			intent.putExtra("finish_type", type == 6 ? "finish_ing" : "finish_all");
			startActivity(intent);
			finish();
			break;
		case 2:
		case 20:// 取消
			intent = new Intent(context, OrderCancelReason.class);
			intent.putExtra("order_id", order_id);
			startActivity(intent);
			finish();
			break;
		case 70:// 抢单激活：本页已是该订单
			RequestUtils.requesOrderDetail(context, order_id);
			break;
		case 82:
		case 83:
		case 84:
		case 86:
			// The base handling runs first, then the details are reloaded so this screen shows the
			// change.
			super.onNotify(type, jb, data);
			RequestUtils.requesOrderDetail(context, order_id);
			break;
		default:
			super.onNotify(type, jb, data);
			break;
		}
	}

	@Override
	public void onNotify(int type, Object obj) {
		// 本页已显示该订单，不再打开一次
		if (type == 200000 && order_id != null && order_id.equals(obj)) {
			return;
		}
		super.onNotify(type, obj);
	}

	@Override
	public void onNotifyData(DATA_STATUS status, DATA_TYPE type, int code, Object obj) {
		// Failed replies, and replies that come before the order has loaded, are ignored.
		if (IsDataFail.isDataFail(status) || mMyOrderList == null) {
			return;
		}
		// 超时弹窗里取消了订单(-10121 已取消也算成功)：按服务器上的状态转
		if (type == DATA_TYPE.CANCEL) {
			RequestUtils.requesOrderDetail(context, order_id);
			return;
		}
		if (obj == null) {
			return;
		}
		switch (type) {
		case ORDERDETAIL:
			OrderDetails mOrderDetails = (OrderDetails) obj;
			// Details for a different order id are ignored.
			if (mOrderDetails.getDetails() == null || !order_id.equals(mOrderDetails.getDetails().getOrder_id())) {
				break;
			}
			// The merged state is written to both tables, so a later local read matches the
			// server.
			mMyOrderList = OrderDetialToOrderList.onOrderDetialToOrderList(mOrderDetails, mMyOrderList);
			db_myordering.onUpdate(order_id, mMyOrderList);
			db_myorder.onUpdate(order_id, mMyOrderList);
			int order_status = mMyOrderList.getOrder_status();
			// 已不在进行中：按状态转到对应界面
			if (order_status >= 10 && order_status != 21 && order_status != 24) {
				// Status 20, for example, hands over to StartOrderUtils and closes this screen.
				// Status 5, 21 or 24 stays here and refreshes, matching onReadNewest's rule.
				StartOrderUtils.onStartOrder(context, order_status, order_id, requestCode);
				finish();
			} else {
				showOrder();
				requestDriver();
			}
			break;
		case NEARBYDRIVERAR:
			NearByDriver mNearByDriver = (NearByDriver) obj;
			// The distance only matters while the driver is coming, meaning not waiting and status
			// below 4. Only the first driver in the list is used.
			int s = mMyOrderList.getOrder_status();
			if (IsSnQiangDan.isWait(s) || s >= 4 || mMyOrderList.getLocations() == null
					|| mNearByDriver.getList() == null || mNearByDriver.getList().isEmpty()) {
				break;
			}
			Location start = mMyOrderList.getLocations().getStart().getLocation();
			float[] distance = new float[1];
			// distanceBetween writes metres into distance[0], and dividing by 1000 shows
			// kilometres. A distance of 1532 m is passed to onFormatDecimal2 as 1.532.
			android.location.Location.distanceBetween(start.getLat(), start.getLng(),
					Double.parseDouble(mNearByDriver.getList().get(0).getLat()),
					Double.parseDouble(mNearByDriver.getList().get(0).getLng()), distance);
			tv_remind.setText(String.format(getString(R.string.trip_driver_distance), FormatUtil.onFormatDecimal2(distance[0] / 1000.0)));
			tv_remind.setVisibility(View.VISIBLE);
			break;
		case ADDTHANKS:
			// Shows the amount kept from the last confirmed pick in yuan, not the fen value that
			// was sent.
			tv_thanks_fee.setText(String.format(getString(R.string.num_thanks_fee), thanks_fee));
			break;
		default:
			break;
		}
	}
}
