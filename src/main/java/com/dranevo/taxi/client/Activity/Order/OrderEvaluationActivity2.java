/*
 * Shows a finished ride's payment and rating screen, moving between pay, rate, rating-in-progress
 * and done layouts through setYMStatus, which updates the title, confirm label, panels and the
 * local order record together. Order data first comes from a local database read in initView2 and
 * then from OrderDetailTask, whose onSuccess recomputes fare, coupon and amount due and refills
 * the fee summary. The confirm button acts on the current state: reorder, submit a rating through
 * OrderEvaluateTask, or start an Alipay, Weixin or PayLine payment whose callbacks all meet in
 * onWeiXinPayFinish. Pushed messages in onNotify can stack further orders as cards in contentView
 * or mark a card paid, and finish hands the shown order ids back to the caller.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.passanger.OrderDetailBuild;
import com.dranevo.api.sdk.model.passanger.OrderEvaluate;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarType;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.OrderDetails;
import com.dranevo.api.sdk.model.passanger.Return.PriceDetail;
import com.dranevo.api.sdk.model.passanger.Return.ShareDetail;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.OrderDetailNet;
import com.dranevo.api.sdk.net.passeger.conn.OrderEvaluateNet;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Adapter.PayAdapter;
import com.dranevo.taxi.client.Adapter.PayDetailsAdapter;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.CouponUtils;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.ListViewHeight;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.OrderDetialToOrderList;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.client.emoji.MyConvertToMsg;
import com.dranevo.taxi.client.pay.alipay.PayAlipay;
import com.dranevo.taxi.client.pay.line.PayLine;
import com.dranevo.taxi.client.pay.weixin.PayWeixin;
import com.dranevo.taxi.client.widget.Dailog.MyCouponDailog;
import com.dranevo.taxi.client.widget.Drag.DragLayout;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.widget.SlidingCard2.DiscoverContainerView;
import com.dranevo.taxi.client.widget.pop.SharePopView;
import com.dranevo.taxi.client.xinjiang.R;
import com.dranevo.taxi.client.xinjiang.wxapi.WXPayEntryActivity;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvaluationActivity2 extends BaseBBXActivity implements
		DragLayout.OnDragViewStatusListener, SharePopView.OnShareDetaiFinish, WXPayEntryActivity.OnWeiXinPayFinishListener,
		PayAlipay.OnAliPayFinishListener, PayLine.OnLinePayFinishListener {
	/**
	 * Screen states held in ym_status; STATUS_NULL only blanks the title and is used when there is
	 * no network, while the other four each get their own panel layout in showStatus.
	 */
	public static final int STATUS_EVA = 0, STATUS_EVAING = 1, STATUS_FINISH = 2, STATUS_PAY = 3, STATUS_NULL = 4;
	
    /**
     * Static, so it outlives one instance: onWeiXinPayFinish parses it into a Msgs.Data when it is
     * non-empty, it is emptied on create and by several notification types, and set to null on
     * destroy.
     */
    public static String jmsg_data = "";
	/**
	 * Per-gateway reductions as decimal strings copied into the pay rows by onSetPayList; all
	 * start as "0", so discount parses to 0.0 unless a value is changed before that method runs.
	 */
	public String DISCOUNT_YINLIAN = "0", DISCOUNT_ALIPAY = "0",
			DISCOUNT_WEIXIN = "0", DISCOUNT_LINE = "0";
	/**
	 * Index into list of the chosen pay row; 0 is the first row built by onSetPayList (Alipay),
	 * and addCardView sets it back to 0 for each new order.
	 */
	private int pay_id = 0;
	/**
	 * Becomes true when an order detail request succeeds; the pay branch of the confirm button
	 * starts a payment only while it is true, and addCardView stores it with the outgoing card and
	 * clears it.
	 */
	private boolean isSuccess = false;

	public @InjectView(R.id.dragLayout)
	DragLayout dragLayout;
	private PayDetailsAdapter mPayDetailsAdapter;
	/**
	 * Rows of the short fee summary under the amount: total fare, then coupon, rebuilt after each
	 * detail response or pay row change.
	 */
	private List<Map<String, String>> list_paydetail = new ArrayList<Map<String, String>>();
	/**
	 * Rows of the expanded fee breakdown passed to dragLayout, rebuilt on every tap of
	 * tv_cost_detail.
	 */
	private List<Map<String, String>> list_paydetail_more = new ArrayList<Map<String, String>>();

	/**
	 * Reduction of the selected pay row; subtracted from pay wherever pay is recomputed.
	 */
	private double discount;
	private List<Map<String, String>> list;
	private PayAdapter mPayAdapter;

	private String order_id;
	private MyOrderList mMyOrderList;
	private int order_type;
	private OrderEvaluateTask mOrderEvaluateTask;
	/**
	 * pay is the amount still due, clamped at 0 before display; cost is the base fare from the
	 * detail response, or the metered fee for order type 3.
	 */
	private double pay, cost;
	/**
	 * Fare before reductions: the price detail's total when an actual price is settled, otherwise
	 * equal to cost.
	 */
	private double total_fare;
	/**
	 * Coupon amount deducted from pay: the price detail's discount amount, or the discount sum
	 * adjusted by its type.
	 */
	private double coupon;

	private MyOrderDB db_myorder;
	private MyOrderingDB db_myordering;
	private Intent intent;
	private int viewId;

	/**
	 * Read through getYMStatus and normally changed through setYMStatus, which redraws; onSetTitle
	 * also assigns it directly but redraws only the title.
	 */
	public int ym_status = STATUS_PAY;
	/**
	 * Valuate status parsed from the stored order; in setView 1 leads to STATUS_EVA and 2 to
	 * STATUS_FINISH.
	 */
	public int eva_status = 1;
	/**
	 * Share-coupon settings from onShareDetaiFinish: coupon_switch must equal STATUS_OPEN and
	 * coupon_switch2 must pass isCouponSwitch2 before the coupon button or dialog appears.
	 */
	public int coupon_switch, coupon_switch2;
	private String coupon_count, coupon_sum;
	private MyCouponDailog coupondialog;
	public SharePopView mSharePopView;

	/**
	 * Set at the end of listener setup in initView; until then onNotify ignores every message.
	 */
	private boolean isonNotify = false;
	/**
	 * Cleared on reaching STATUS_FINISH, after which the rating bar's touch listener consumes
	 * every touch.
	 */
	private boolean isTouch = true;
	private double highwey_fee = 0;
	/**
	 * Makes setView's unconditional setYMStatus call happen only on its first run.
	 */
	public boolean isViewAndStatus = false;
	/**
	 * Lets only the first loading detail response call setView and request share details.
	 */
	public boolean FirstLoad = true;
	/**
	 * Y position of the last press on layout_evaluate, compared with the release position to
	 * detect a downward swipe.
	 */
	int down_y = 0;
	/**
	 * Raised by onPaySuccuss; the next detail response that carries a pay gate shows the coupon
	 * dialog once and lowers it again.
	 */
	boolean isPaySuccuss = false;
	/**
	 * When 0 or more, finish also returns entries 1 to id+1 of lits_order_id after the first.
	 */
	private int id = -1;
	
	@InjectView(R.id.contentview)
	DiscoverContainerView contentView;
	
	/**
	 * Parallel queues describing stacked order cards: the nth element of each belongs to the same
	 * card, so addCardView appends to all five together and contentView.initCardView receives them
	 * as one set.
	 */
	ConcurrentLinkedQueue<String> dataList = new ConcurrentLinkedQueue<String>();
	ConcurrentLinkedQueue<Integer> payList = new ConcurrentLinkedQueue<Integer>();
	ConcurrentLinkedQueue<Integer> statusList = new ConcurrentLinkedQueue<Integer>();
	ConcurrentLinkedQueue<Boolean> successList = new ConcurrentLinkedQueue<Boolean>();
	ConcurrentLinkedQueue<MyOrderList> myOrderListList = new ConcurrentLinkedQueue<MyOrderList>();
	
	/**
	 * Order ids added as orders are shown here; finish returns the first entry to the caller.
	 */
	private List<String> lits_order_id = new ArrayList<String>();
	
	private PopupWindow popview;

	@InjectView(R.id.layout_main)
	RelativeLayout layout_main;
	@InjectView(R.id.layout_confirm)
	LinearLayout layout_confirm;
	@InjectView(R.id.listview_pay)
	ListView listview_pay;
	@InjectView(R.id.lv_paydetail)
	ListView listview_paydetail;
	@InjectView(R.id.tv_need_pay)
	TextView tv_need_pay;
	@InjectView(R.id.layout_payway)
	RelativeLayout layout_payway;
	@InjectView(R.id.layout_hint_paytype)
	RelativeLayout layout_hint_paytype;
	@InjectView(R.id.text_offline_payment)
	TextView text_offline_payment;
	@InjectView(R.id.tv_hint_paytype)
	TextView tv_hint_paytype;

	@InjectView(R.id.tv_cost_detail)
	TextView tv_cost_detail;
	@InjectView(R.id.include_cost)
	LinearLayout layout_cost;
	@InjectView(R.id.rb_rating_b)
	RatingBar rb_rating_b;
	@InjectView(R.id.rb_rating_s)
	RatingBar rb_rating_s;
	@InjectView(R.id.tv_rating)
	TextView tv_rating;
	@InjectView(R.id.tv_car_no)
	TextView tv_car_no;
	@InjectView(R.id.tv_drivername)
	TextView tv_drivername;

	@InjectView(R.id.layout_anonymous)
	RelativeLayout layout_anonymous;
	@InjectView(R.id.et_message)
	MaxByteLengthEditText et_message;
	@InjectView(R.id.et_message2)
	TextView et_message2;
	@InjectView(R.id.layout_evaluate)
	LinearLayout layout_evaluate;
	@InjectView(R.id.btn_confirm)
	RelativeLayout btn_confirm;
	@InjectView(R.id.tv_confirm)
	TextView tv_confirm;
	@InjectView(R.id.tv_pay)
	TextView tv_pay;
	@InjectView(R.id.ib_sj)
	ImageButton ib_sj;
	@InjectView(R.id.btn_coupon)
	Button btn_coupon;

	public @InjectView(R.id.pop_background)
	View pop_background;

	private String pay_gate;
	@InjectView(R.id.test)
	View test;
	@InjectView(R.id.include_wait)
	LinearLayout include_wait;
	
	@InjectView(R.id.layout_cost_detail)
	LinearLayout layout_cost_detail;

	/**
	 * Gateway class of the completed payment, set from the detail response's pay gate; INT_LINE
	 * suppresses coupon marks, and INT_ONLINE lets timenode 2 pass in isCouponSwitch2.
	 */
	public int isLine = PriceDetail.INT_NOLINE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Clears message data left in the static field by an earlier instance.
        jmsg_data = "";
		setContentView(R.layout.activity_orderevaluation2);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Stores status without redrawing panels, then sets the title: the three post-payment states
	 * share one title, STATUS_PAY has its own, both with a complaint action, and STATUS_NULL shows
	 * an empty title.
	 */
	public void onSetTitle(int status) {
		ym_status = status;
		switch (getYMStatus()) {
		case STATUS_EVA:
		case STATUS_EVAING:
		case STATUS_FINISH:
			setTitle(true, getString(R.string.title_pay_finish), -1,
					getString(R.string.complaint));
			break;
		case STATUS_PAY:
			setTitle(true, getString(R.string.title_pay), -1,
					getString(R.string.complaint));
			break;
		case STATUS_NULL:
			setTitle("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes prices and status without a loading display each time the screen returns to
		// the front, such as after a payment app hands back control.
		getOrderDetail(order_id, false);
	}

	/**
	 * Wires listeners and databases, reads the order id from the intent, then starts the local
	 * read and a loading detail request; onSetPayList runs first because later code indexes list
	 * with pay_id.
	 */
	@Override
	protected void initView() {
		coupondialog = new MyCouponDailog(context);

		layout_main.setVisibility(View.GONE);
		onSetPayList();

		mSharePopView = new SharePopView(context, pop_background);

		mPayDetailsAdapter = new PayDetailsAdapter(context, list_paydetail);
		listview_paydetail.setAdapter(mPayDetailsAdapter);

		tv_cost_detail.setOnClickListener(this);
		dragLayout.setOnDragViewStatusListener(this);
		ib_sj.setOnClickListener(this);
		et_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Consumes the Enter key so the message box takes no line breaks; other editor
				// actions fall through to the default handling.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		// Caps the evaluation message at 60 bytes, not 60 characters, so multi-byte text fits
		// fewer characters.
		et_message.setMaxByteLength(60);
		et_message.setOnClickListener(this);
		btn_coupon.setOnClickListener(this);
		isonNotify = true;

		db_myorder = new MyOrderDB();
		db_myordering = new MyOrderingDB();
		
		// a downward swipe over the evaluation area leaves the editing state
		layout_evaluate.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
	            if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                down_y = (int) event.getY();
	            }

	            if (event.getAction() == MotionEvent.ACTION_UP) {
	                int move_y = (int) event.getY();
	                // A release more than 50 pixels below the press, for example down at 100 and
	                // up at 160, leaves STATUS_EVAING for STATUS_EVA; returning false keeps the
	                // touch flowing to child views.
	                if (move_y - down_y > 50) {
	                	if(getYMStatus()==STATUS_EVAING){
	                		setYMStatus(STATUS_EVA);
	                	}
	                }
	            }
	            return false;
			}
		});

		 intent = getIntent();
		 // The launching intent must carry extras; order_id_finish names the order, and a missing
		 // or empty id makes the activity finish.
		 String order_id = intent.getExtras().getString("order_id_finish");
		 this.order_id = order_id;
		 if (order_id == null || order_id.equals("")) {
			finish();
		 }
		// Any exception while starting the local read is dropped, leaving the detail request below
		// to fill the screen.
		try {
			initView2();
		} catch (Exception e) {
		}
		mSharePopView.setOnShareDetaiFinish(this);
		// This loading request fills prices and, on its first success, also calls setView through
		// FirstLoad.
		getOrderDetail(order_id, true);
	}

	@Override
	protected void initData() {}
	
	/**
	 * Shows zero amounts, then reads the stored order off the main thread, from the in-progress
	 * table when finish_type is finish_ing and from the finished table otherwise; the extra
	 * finish_type must be present. setView runs on the main thread only when the read found an
	 * order id and the network is up.
	 */
	private void initView2() {
		tv_pay.setText(FormatUtil.onFormatDecimal(0.0));
		tv_confirm.setText(String.format(getString(R.string.confirm_pay), 0));

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				if (intent.getExtras().getString("finish_type")
						.equals("finish_ing")) {
					mMyOrderList = db_myordering.onReadDB_ing(order_id);
				} else {
					mMyOrderList = db_myorder.onReadDB(order_id);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The database read must return a non-null object; only a non-null order id counts
				// as found.
				if (mMyOrderList.getOrder_id() != null) {
					if(NetworkDetector.detect(context)){
						setView();
					}
				}
				super.onPostExecute(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Chooses the starting state, fills driver, car and rating fields, maps order_type to the tab
	 * index used for reordering, hooks up the card stack, confirm button and rating bar, and
	 * finally shows the main layout.
	 */
	private void setView(){
		if (mMyOrderList.getValuate_status() != null) {
			eva_status = Integer.parseInt(mMyOrderList.getValuate_status());
		}
		// order status 10 opens the payment page
		if (mMyOrderList.getOrder_status()==10) {
			setYMStatus(STATUS_PAY);
		}
		else{
			// Otherwise valuate status 1 selects STATUS_EVA and 2 selects STATUS_FINISH; any other
			// value keeps the current state, STATUS_PAY at start.
			switch (eva_status) {
			case 1:
				setYMStatus(STATUS_EVA);
				break;
			case 2:
				setYMStatus(STATUS_FINISH);
				break;
			default:
				break;
			}
		}
		// Forces one full redraw with whatever state was chosen, covering the values the switch
		// above skips.
		if(!isViewAndStatus){
			setYMStatus(ym_status);
			isViewAndStatus = true;
		}
		
		lits_order_id.add(order_id);
		
		tv_car_no.setText(mMyOrderList.getCar_NO());
		tv_drivername.setText(mMyOrderList.getDriver_name());

		MainAttribute main = MainAttribute.getInstance();
		order_type = mMyOrderList.getOrder_type();
		// viewId becomes extra_viewpageId for MainActivity on reorder: types 0 and 1 give 1 and
		// also set the cj type, 2 gives 2, 3 gives 0, and other types keep the previous value.
		switch (order_type) {
		case 0:
			viewId = 1;
			main.setCjType(MainAttribute.CjType.PC);
			break;
		case 1:
			viewId = 1;
			main.setCjType(MainAttribute.CjType.BC);
			break;
		case 2:
			viewId = 2;
			break;
		case 3:
			viewId = 0;
			break;
		default:
			break;
		}
		
		rb_rating_s.setRating(FormatUtil.onFormatStar(mMyOrderList
				.getDriver_star()));
		tv_rating.setText(FormatUtil.onFormatStar(mMyOrderList
				.getDriver_star())
				+ "");
		
		// With earlier orders already stacked as cards, the card view is shown and the close swipe
		// enabled; with none the swipe is disabled.
		if(dataList.size() > 0){
			contentView.setVisibility(View.VISIBLE);
			setOnCloseSwipeLayout(true);
		}
		else{
			setOnCloseSwipeLayout(false);
		}
		
		contentView.initCardView(this,dataList,payList,statusList,successList,myOrderListList,isLine);
		// When the last stacked card leaves, the swipe is disabled again and the title goes back
		// to this order's state.
		contentView.setOnFinish(new DiscoverContainerView.OnFinish() {
			
			@Override
			public void onFinish() {
				setOnCloseSwipeLayout(false);
				onSetTitle(getYMStatus());
			}
		});
		
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label doubles as a flag: onWeiXinPayFinish sets btn_confirmation after a
				// payment with no message data, and tapping it then re-queries the order to see
				// whether payment arrived.
				if (tv_confirm.getText().toString()
						.equals(getString(R.string.btn_confirmation))) {
					getOrderDetail(order_id, true);
				} else {
					// Reorder: the order is copied into MainAttribute and MainActivity is brought
					// to the front at tab viewId, clearing activities above it.
					if (getYMStatus() == STATUS_EVA || getYMStatus() == STATUS_FINISH) {
						MainAttribute main = MainAttribute.getInstance();
						main.setAttribute(mMyOrderList);
						Intent intent = new Intent();
						intent.setClass(OrderEvaluationActivity2.this, MainActivity.class);
						intent.putExtra("extra_viewpageId", viewId);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else if (getYMStatus() == STATUS_EVAING) {
						OrderEvaluate mOrderEvaluate = new OrderEvaluate(
								context);
						mOrderEvaluate.uid = mApplication.getUid();
						mOrderEvaluate.access_token = mApplication.getToken();
						mOrderEvaluate.order_id = order_id;
						mOrderEvaluate.driver_id = mMyOrderList.driver_id;
						// The cast applies before the multiply, so the rating is truncated to
						// whole stars first: 4.5 becomes 4 and star becomes 80.
						mOrderEvaluate.star = (int) rb_rating_b.getRating() * 20;
						// Emoji in the typed message are converted by MyConvertToMsg before
						// sending; problem is always sent empty.
						mOrderEvaluate.suggest = new MyConvertToMsg().parseEmoji(context, et_message.getText().toString());
						mOrderEvaluate.problem = "";
						mOrderEvaluateTask = new OrderEvaluateTask(context,
								mOrderEvaluate);
						mOrderEvaluateTask
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else if (getYMStatus() == STATUS_PAY) {
						// A payment starts only after some detail request has succeeded; until
						// then the tap shows a no-network toast.
						if (isSuccess) {
							if (list.get(pay_id).get(PayAdapter.TYPE)
									.equals(PayAdapter.TYPE_YINLIAN)) {
							} else if (list.get(pay_id).get(PayAdapter.TYPE)
									.equals(PayAdapter.TYPE_ALIPAY)) {
								PayAlipay payalipay = new PayAlipay(context,
										order_id, mMyOrderList.getDriver_id());
								PayAlipay.setOnAliPayFinishListener(OrderEvaluationActivity2.this);
								payalipay.pay();
							} else if (list.get(pay_id).get(PayAdapter.TYPE)
									.equals(PayAdapter.TYPE_WEIXIN)) {
								WXPayEntryActivity
										.setOnWeiXinPayFinishListener(OrderEvaluationActivity2.this);
								PayWeixin payweixin = new PayWeixin(context,
										order_id, mMyOrderList.getDriver_id());
								payweixin.pay();
							}
							else if (list.get(pay_id).get(PayAdapter.TYPE)
									.equals(PayAdapter.TYPE_LINE)) {
								PayLine mPayLine = new PayLine(context,
										order_id, mMyOrderList.getDriver_id());
								PayLine.setOnLinePayFinishListener(OrderEvaluationActivity2.this);
								// PayLine receives the amount in integer hundredths: pay 12.5
								// becomes 1250, and any fraction of a hundredth is dropped by the
								// cast.
								mPayLine.pay((int) ((pay) * 100));
							}
							
						} else {
							ToastUtil.showToast(context, R.string.no_network);
						}
					}
				}
			}

		});
		// Starts read-only; the touch listener still sees the press and moves to STATUS_EVAING,
		// whose layout makes the bar editable after a short delay.
		rb_rating_b.setIsIndicator(true);
		rb_rating_b.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Once isTouch is false, returning true swallows all touches so the finished
				// rating cannot change.
				if (isTouch) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						setYMStatus(STATUS_EVAING);
						break;
					}
					return false;
				} else {
					return true;
				}
			}
		});
		layout_main.setVisibility(View.VISIBLE);

		// Applies the order_origin 99 rule to the confirm row and right title action.
		onAixinActivity();
	}

	/**
	 * Builds the pay rows in fixed order Alipay, Weixin, PayLine, so pay_id 0 means Alipay; the
	 * Weixin row is marked unavailable when the app is not installed or not supported.
	 */
	private void onSetPayList() {
		list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();

		map = new HashMap<String, String>();
		map.put(PayAdapter.TYPE, PayAdapter.TYPE_ALIPAY);
		map.put(PayAdapter.TEXT, getString(R.string.pay_way_alipay));
		map.put(PayAdapter.DISCOUNT, DISCOUNT_ALIPAY);
		list.add(map);

		map = new HashMap<String, String>();
		map.put(PayAdapter.TYPE, PayAdapter.TYPE_WEIXIN);
		map.put(PayAdapter.TEXT, getString(R.string.pay_way_weixin));
		map.put(PayAdapter.DISCOUNT, DISCOUNT_WEIXIN);
		boolean isInstall = WXPayEntryActivity.isWXAppInstalledAndSupported(context);
		map.put(PayAdapter.AVAILABLE, (isInstall ? "true" : "false"));
		list.add(map);

		map = new HashMap<String, String>();
		map.put(PayAdapter.TYPE, PayAdapter.TYPE_LINE);
		map.put(PayAdapter.TEXT, getString(R.string.pay_way_line));
		map.put(PayAdapter.DISCOUNT, DISCOUNT_LINE);
		list.add(map);

		// Initial discount comes from the row at pay_id, 0 on first build.
		discount = Double.parseDouble(list.get(pay_id).get(PayAdapter.DISCOUNT));

		mPayAdapter = new PayAdapter(context, list);
		listview_pay.setAdapter(mPayAdapter);
		ListViewHeight.setListViewHeightBasedOnChildren(listview_pay);
		listview_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PayAdapter.ViewHolder vHollder;
				// Selecting a row sets pay_id and discount, deducts that discount from the running
				// pay (not below 0), then recomputes pay from the actual price when coupon
				// metadata exists.
				pay_id = position;
				try {
					discount = Double.parseDouble(list.get(position).get(PayAdapter.DISCOUNT));
					pay -= discount;
					if(pay < 0){
						pay = 0;
					}
				} catch (Exception e) {
				}
				
				try {
					// With coupon metadata the summary is rebuilt; in STATUS_PAY an online paymode
					// deducts the coupon only when a row other than PayLine is chosen. For example
					// actual price 30, discount 0, coupon 5 gives 25 for Alipay and 30 for
					// PayLine.
					if (mMyOrderList.getDiscount() != null && mMyOrderList.getDiscount().getMetadata() != null) {
						JSONObject json = new JSONObject(mMyOrderList.getDiscount().getMetadata());
						list_paydetail.clear();
						addPayDetail(
								getString(R.string.total_fare),
								total_fare + "", "1", "", true);
						if(getYMStatus() == STATUS_PAY){
							if (CouponUtils.isMarkOnline(json
									.getString("paymode"))) {
								if (list.get(pay_id).get(PayAdapter.TYPE)
										.equals(PayAdapter.TYPE_LINE)) {
									pay = Double.parseDouble(FormatUtil
											.onFormatPrice(mMyOrderList
													.getPrice_Detail()
													.getActual_price())) - discount;
								} else {
									pay = Double.parseDouble(FormatUtil
											.onFormatPrice(mMyOrderList
													.getPrice_Detail()
													.getActual_price())) - discount - coupon;
									addCouponPayDetail(false);
								}
							} else {
								// An offline paymode never deducts the coupon from pay, but the
								// coupon row is still listed.
								pay = Double.parseDouble(FormatUtil
										.onFormatPrice(mMyOrderList.getPrice_Detail()
												.getActual_price())) - discount;
									addCouponPayDetail(false);
							}
						}
					}
				} catch (JSONException e) {
				}
				
				tv_pay.setText(FormatUtil.onFormatDecimal(pay));
				if(getYMStatus() == STATUS_PAY){
					tv_confirm.setText(String.format(getString(R.string.confirm_pay), tv_pay.getText()));
				}
				// The tapped row's checkbox is turned on and the adapter's isSelected map marks
				// only that index, so one pay way shows as checked.
				vHollder = (PayAdapter.ViewHolder) view.getTag();
				if (!vHollder.cb_pay.isChecked()) {
					vHollder.cb_pay.toggle();
				}

				for (int i = 0; i < list.size(); i++) {
					if (i == position) {
						mPayAdapter.isSelected.put(i, true);
					} else {
						mPayAdapter.isSelected.put(i, false);
					}
				}
				// Both lists are redrawn and the summary list resized to fit its rows, since it
				// sits inside a scrolling layout.
				mPayDetailsAdapter.notifyDataSetChanged();
				ListViewHeight.setListViewHeightBasedOnChildren(listview_paydetail);
				mPayAdapter.notifyDataSetInvalidated();
			}
		});
	}
	
    /**
     * Moves the current order onto the card stack and switches the screen to a new order id from a
     * notification; ids already stacked or equal to the current one are ignored. The current order
     * list, id, pay row, status and success flag are appended before the fields are reset, so each
     * card keeps the values it had.
     */
    private void addCardView(String order_id){
    	if((dataList != null && dataList.contains(order_id)) || this.order_id.equals(order_id)){
    		return;
    	}
    	
    	myOrderListList.add(mMyOrderList);

		// this.order_id still holds the outgoing order at this point; it is replaced a few lines
		// below.
		dataList.add(this.order_id);
		payList.add(pay_id);
		statusList.add(getYMStatus());
		successList.add(isSuccess);
		
		contentView.initCardView(this,dataList,payList,statusList,successList,myOrderListList,isLine);
		isSuccess = false;
		
    	// The new order starts on pay row 0 with every other row unselected.
    	this.order_id = order_id;
    	pay_id = 0;
		for (int i = 0; i < list.size(); i++) {
			if (i == pay_id) {
				mPayAdapter.isSelected.put(i, true);
			} else {
				mPayAdapter.isSelected.put(i, false);
			}
		}
		mPayAdapter.notifyDataSetInvalidated();
    	
		if(contentView.getVisibility() == View.GONE){
			contentView.setVisibility(View.VISIBLE);
		}
		
		setOnCloseSwipeLayout(true);
		onScrollOrigin();
        // The new order is read from the finished-orders table on the main thread; the detail
        // request below then refreshes its prices.
        mMyOrderList = db_myorder.onReadDB(order_id);
		lits_order_id.add(order_id);
        
		tv_drivername.setText(mMyOrderList.getDriver_name());
	
		order_type = mMyOrderList.getOrder_type();
		rb_rating_s.setRating(FormatUtil.onFormatStar(mMyOrderList
				.getDriver_star()));
		tv_rating.setText(FormatUtil.onFormatStar(mMyOrderList
				.getDriver_star())
				+ "");
		getOrderDetail(order_id, false);
		
		// Every newly stacked order opens in STATUS_PAY.
		onRecovery();
    }
    
    public void onRecovery(){
		setYMStatus(STATUS_PAY);
    }

	/**
	 * Without network, blanks the title, hides the main layout and closes any loading dialog.
	 * Otherwise a non-null id starts an OrderDetailTask; isLoading is passed to the base task and
	 * also lets the first such response call setView.
	 */
	public void getOrderDetail(String order_id, boolean isLoading) {
		if(!NetworkDetector.detect(context)){
			onSetTitle(STATUS_NULL);
			layout_main.setVisibility(View.GONE);
			if(loaddialog != null){loaddialog.onDismiss();}
			return;
		}
		if (order_id != null) {
			OrderDetailBuild mOrderDetail = new OrderDetailBuild(context);
			mOrderDetail.uid = mApplication.getUid();
			mOrderDetail.access_token = mApplication.getToken();
			mOrderDetail.order_id = order_id;
			// Each call replaces mOrderDetailTask, so onDestroy cancels only the most recent
			// request.
			mOrderDetailTask = new OrderDetailTask(context, mOrderDetail,
					isLoading);
			mOrderDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private OrderDetailTask mOrderDetailTask;

	/**
	 * Sends the order id as JSON through OrderDetailNet in the background; onSuccess merges the
	 * reply into mMyOrderList, recomputes every amount on screen and saves the order locally.
	 */
	private class OrderDetailTask extends BaseAsyncTask {
		private OrderDetailBuild mOrderDetail;
		private boolean isLoading;

		public OrderDetailTask(Activity context,
				OrderDetailBuild mOrderDetails, boolean isLoading) {
			super(context, isLoading);
			this.isLoading = isLoading;
			this.mOrderDetail = mOrderDetails;
		}

		@Override
		public void onSuccess(int status, Object object) {
			// Set before the null check, so even an empty reply enables the pay button.
			isSuccess = true;
			if (object != null) {
				OrderDetails mOrderDetails = (OrderDetails) object;
				if (mOrderDetails != null) {
					OrderDetails.Details mDetails = mOrderDetails.getDetails();
					mMyOrderList = OrderDetialToOrderList.onOrderDetialToOrderList(mOrderDetails, mMyOrderList);
					// Only the first loading response draws the screen and fetches share details;
					// later responses only refresh amounts and fields.
					if (isLoading && FirstLoad) {
						mSharePopView.getShareDetai("2", DateFormat.onDate_Long(mMyOrderList.getOrder_time()));
						FirstLoad = false;
						setView();
					}
					// When the confirm label is btn_confirmation and the server reports order
					// status 100, the payment is treated as done; otherwise prices are
					// recalculated.
					if (tv_confirm.getText().toString()
							.equals(getString(R.string.btn_confirmation))
							&& mDetails.getOrder_status()==100) {
						onPaySuccuss();
					} else {
						// Base fare comes from the price detail when present, else from the
						// top-level price; order type 3 with a price detail uses the metered fee
						// instead.
						PriceDetail price_detail = mOrderDetails.getDetails().getPrice_Detail();
						if(price_detail != null){
							cost = Double.parseDouble(FormatUtil.onFormatPrice(price_detail.getPrice()));
						}
						else{
							cost = Double.parseDouble(FormatUtil.onFormatPrice(mOrderDetails.getDetails().getPrice()));
						}
						
						if(price_detail != null && mDetails.getOrder_type() == 3){
							cost = Double.parseDouble(FormatUtil.onFormatPrice(price_detail.getMetered_fee()));
						}
						
						// coupon_type stays 0 when the discount or its type is missing or not
						// numeric, which leaves the coupon sum unadjusted below.
						int coupon_type = 0;
						try {
							coupon_type = Integer.parseInt(mOrderDetails.getDetails().getDiscount().getType());
						} catch (Exception e) {
						}
						// An actual price other than -1 is taken as settled: pay is actual minus
						// discount, minus the coupon too when the metadata paymode is online and
						// the state is STATUS_PAY. Without a price detail or with -1, pay is cost
						// minus discount minus coupon.
						if (price_detail != null && price_detail.getActual_price() != -1) {
							coupon = price_detail.getDiscountAmt();
							mMyOrderList.setPrice_Detail(price_detail);
							pay = Double.parseDouble(FormatUtil
									.onFormatPrice(price_detail
											.getActual_price()))
									- discount;
									try {
							if (mMyOrderList.getDiscount() != null && mMyOrderList.getDiscount().getMetadata() != null) {
								JSONObject json = new JSONObject(mMyOrderList.getDiscount().getMetadata());
								if (getYMStatus() == STATUS_PAY) {
									if (CouponUtils.isMarkOnline(json
											.getString("paymode"))) {
										pay -= coupon;
									}
								}
							}
						} catch (JSONException e) {}		
							total_fare = Double.parseDouble(FormatUtil
									.onFormatPrice(price_detail.getTotal()));
							// The gateway is resolved only for order status 100: Alipay and the
							// three Weixin codes count as INT_ONLINE and the PayLine code as
							// INT_LINE; other codes leave pay_gate and isLine unchanged.
							if (price_detail.getPay_gate() != null && mDetails.getOrder_status()==100) {
								if (price_detail.getPay_gate().equals(
										PriceDetail.ALIPAY)) {
									pay_gate = getString(R.string.pay_way_alipay);
									isLine = PriceDetail.INT_ONLINE;
								} else if (price_detail.getPay_gate().equals(
										PriceDetail.WEIXIN)
										|| price_detail
												.getPay_gate()
												.equals(PriceDetail.WEIXIN_JSAPI)
										|| price_detail
												.getPay_gate()
												.equals(PriceDetail.WEIXIN_NATIVE)) {
									pay_gate = getString(R.string.pay_way_weixin);
									isLine = PriceDetail.INT_ONLINE;
								} else if (price_detail.getPay_gate().equals(
										PriceDetail.LINE)) {
									isLine = PriceDetail.INT_LINE;
									pay_gate = getString(R.string.pay_way_line);
								}
								tv_hint_paytype.setText(pay_gate);
								// Redraws the current state so the paid-gateway hint and coupon
								// button reflect the new values.
								setYMStatus(getYMStatus());
								// After a payment confirmed in this screen, the coupon dialog is
								// offered once.
								if(isPaySuccuss){
									isPaySuccuss = false;
									onShowCoupon(isLine);
								}
							}
						} else {
							if (mOrderDetails.getDetails().getDiscount() != null) {
								coupon = mOrderDetails.getDetails()
										.getDiscount().getSum();
								// Type 1 and type 2 coupons are recomputed against the order price
								// by CouponUtils; other types use the raw sum.
								switch (coupon_type) {
								case 1:
									coupon = CouponUtils.getZhekouSum(
											mDetails.getPrice(), coupon);
									break;
								case 2:
									coupon = CouponUtils.getTiyanSum(
											mDetails.getPrice(), coupon);
									break;
								default:
									break;
								}
							}
							// Example: cost 40, discount 0 and coupon 5 give pay 35.
							total_fare = cost;
							pay = total_fare - discount - coupon;
						}
						// A coupon larger than the fare, such as 50 against 40, would give -10;
						// the amount due is shown as 0 instead.
						if(pay < 0){
							pay = 0;
						}
						tv_pay.setText(FormatUtil.onFormatDecimal(pay));
						if(getYMStatus() == STATUS_PAY){
							tv_confirm.setText(String.format(getString(R.string.confirm_pay), tv_pay.getText()));
						}
						rb_rating_s.setRating(FormatUtil
								.onFormatStar((float) mOrderDetails
										.getDetails().getDriver_star()));
						tv_rating.setText(FormatUtil
								.onFormatStar((float) mOrderDetails
										.getDetails().getDriver_star())
								+ "");
						if (mOrderDetails.getDetails().getCar_No() != null) {
							tv_car_no.setText(mOrderDetails.getDetails().getCar_No());
						}
						// The server's suggestion fills the read-only message only while it is
						// empty, so text set locally after rating is kept.
						if (et_message2.getText().toString().equals("") && mOrderDetails.getDetails().getSuggest() != null) {
							et_message2.setText(mOrderDetails.getDetails().getSuggest());
						}
						
						if(mMyOrderList.getValuate_status() != null){
							// The stored rating is shown on the large bar only for valuate status
							// 2.
							if (Integer.parseInt(mMyOrderList.getValuate_status()) == 2) {
								rb_rating_b.setRating(FormatUtil.onFormatStar(mOrderDetails.getDetails().getStar()));
							}
						}
						// Server values are copied into the order and saved so the next local read
						// matches the server.
						mMyOrderList.setPrice(mOrderDetails.getDetails().getPrice());
						mMyOrderList.setDriver_star((float) mOrderDetails.getDetails().getDriver_star());
						mMyOrderList.setSuggest(mOrderDetails.getDetails().getSuggest());
						mMyOrderList.setStar(mOrderDetails.getDetails().getStar());
						mMyOrderList.setValuate_status(mOrderDetails.getDetails().getValuate_status());
						db_myorder.onUpdate(mMyOrderList);
						
						// The summary is rebuilt from scratch: total fare row first, then the
						// coupon row.
						list_paydetail.clear();
						addPayDetail(getString(R.string.total_fare),
								total_fare + "", "1", "", true);
						addCouponPayDetail(false);
						mPayDetailsAdapter.notifyDataSetChanged();
						ListViewHeight.setListViewHeightBasedOnChildren(listview_paydetail);
					}

				}
			} else {
				if (isLoading) {
				}
				// A null reply is reported as a network failure.
				ToastUtil.showToast(context, R.string.no_network);
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			if (isLoading) {
			}
			ToastUtil.showToast(context, R.string.no_network);
		}

		/**
		 * Builds the request JSON from the detail model and returns the network result for the
		 * base task to dispatch.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOrderDetail).getJson();
			return new OrderDetailNet(context, json);
		}

	}

	/**
	 * Back closes the cost panel when its title is showing, finishes when no cards are stacked,
	 * and otherwise advances the card stack. Other keys return false and are not passed to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKey = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tv_title.getText().toString().trim()
					.equals(getString(R.string.cost_detail))) {
				dragLayout.minimize();
			} else {
				if(contentView.getChildCount() == 0){
					finish();
				}
				else{
					contentView.onNextView();
					
					dataList.remove(Integer.valueOf(list.size() - 1));
					payList.remove(Integer.valueOf(list.size() - 1));
					statusList.remove(Integer.valueOf(list.size() - 1));
					successList.remove(Integer.valueOf(list.size() - 1));
				}
			}
			onKey = true;
		}
		return onKey;

	}

	/**
	 * Handles the cost panel, dialing, share, back and complaint actions here; any other id goes
	 * to the base class.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_cost_detail:
			// Opens the cost panel and fills it with appointment time, order type label and
			// passenger or car count, addresses, amount and gateway, and then the itemised fee
			// rows.
			dragLayout.maximize();

			dragLayout.setTime(DateFormat.onDateRemove_ss(mMyOrderList.getAppoint_time()));

			switch (order_type) {
			case 0:
				dragLayout.setOrderType(getString(R.string.pc));
				dragLayout.setCount(String.format(getString(R.string.num), mMyOrderList.getLocations().getCount()));
				break;
			case 1:
				dragLayout.setOrderType(getString(R.string.bc));
				dragLayout.setCount(String.format(getString(R.string.num_car), mMyOrderList.getLocations().getCount()));
				break;
			case 2:
				dragLayout.setOrderType(getString(R.string.kj));
				break;
			case 3:
				dragLayout.setOrderType(getString(R.string.sn));
				dragLayout.setCountVisibility(View.GONE);
				break;
			default:
				break;
			}

			// order_origin 99 and 98 override the type label chosen above; 99 also hides the
			// count.
			if (mMyOrderList.order_origin == 99) {
				dragLayout.setOrderType(getString(R.string.aixin));
				dragLayout.setCountVisibility(View.GONE);
			}
			if (mMyOrderList.order_origin == 98) {
				dragLayout.setOrderType(getString(R.string.sf));
			}

			dragLayout.setStart(mMyOrderList.getLocations().getStart().getAddress());
			dragLayout.setEnd(mMyOrderList.getLocations().getEnd().getAddress());
			// The second argument is true once the order is past STATUS_PAY.
			dragLayout.setPay(pay, getYMStatus()!=STATUS_PAY, pay_gate);
			
			
			try {
				list_paydetail_more.clear();
				int calc_type = mMyOrderList.getCalcType();
				// A missing price detail counts as base_discount 100, meaning no adjustment; any
				// other value shows each fee as original times base_discount/100 followed by the
				// result.
				double base_discount = mMyOrderList.getPrice_Detail() == null ? 100 : Double.parseDouble(mMyOrderList.getPrice_Detail().getBaseDiscount());
				
				if(calc_type == CarType.CALC_TYPE_jifei){
	    			double combo_price = mMyOrderList.getPrice_Detail().getCombo_price();
	    			double mile_price = mMyOrderList.getPrice_Detail().getMile_price();
	    			double time_price = mMyOrderList.getPrice_Detail().getTime_price();
	    			String combo_mark,mile_mark,time_mark;
	    			
	    			if(base_discount == 100){
	    				combo_mark = FormatUtil.onFormatPrice(combo_price);
	    				mile_mark = FormatUtil.onFormatPrice(mile_price);
	    				time_mark = FormatUtil.onFormatPrice(time_price);
	    			}
	    			else{
	    				// Example: combo price 20 with base_discount 80 reads as the formatted 20,
	    				// then *0.8 in brackets, then the formatted 16.
	    				combo_mark = "("+FormatUtil.onFormatPrice(combo_price)+"*"+base_discount/100+")" + FormatUtil.onFormatPrice(base_discount/100*combo_price);
	    				mile_mark = "("+FormatUtil.onFormatPrice(mile_price)+"*"+base_discount/100+")" + FormatUtil.onFormatPrice(base_discount/100*mile_price);
	    				time_mark = "("+FormatUtil.onFormatPrice(time_price)+"*"+base_discount/100+")" + FormatUtil.onFormatPrice(base_discount/100*time_price);
	    			}
	    			// Zero-priced parts are left out, and each row has its own try so a failure on
	    			// one does not drop the next.
	    			if(combo_price != 0){
						try {
		    				addPayDetail_More(
									getString(R.string.price_combo),
									combo_mark, 
									"1","");
					} catch (Exception e) {
					}
	    			}
	    			if(mile_price != 0){
						try {
		    				addPayDetail_More(
									getString(R.string.price_mile),
									mile_mark, 
									"1","");
					} catch (Exception e) {
					}
	    			}
	    			if(time_price != 0){
						try {
		    				addPayDetail_More(
									getString(R.string.price_time),
									time_mark, 
									"1","");
					} catch (Exception e) {
					}
	    			}
				}
				else{
    			// Other calc types show one fare row built from cost rounded up, with the base
    			// price and factor in front when base_discount is not 100.
    			String fare_mark;
				if(base_discount == 100){
					fare_mark = FormatUtil.onFormatDecimalCeil(cost);
				}
				else{
					double fare = mMyOrderList.getPrice_Detail().getBasePrice();
					fare_mark = "("+FormatUtil.onFormatCeil(fare)+"*"+base_discount/100+")" + FormatUtil.onFormatDecimalCeil(cost);
				}
				
				addPayDetail_More(
					context.getString(R.string.fare),
					fare_mark, "1","");
				}
				// Extra fees show "0" when there is no price detail; the type strings passed with
				// each row are read by the list adapter in dragLayout.
				addPayDetail_More(
					getString(R.string.highwey_fee),
					mMyOrderList.getPrice_Detail() == null ? "0" : FormatUtil.onFormatPrice(mMyOrderList.getPrice_Detail().getHighwey_fee()),
					"1","");
				addPayDetail_More(
					getString(R.string.package_fee),
					mMyOrderList.getPrice_Detail() == null ? "0" :  FormatUtil.onFormatPrice(mMyOrderList.getPrice_Detail().getPackage_fee()), 
					"1","");
				addPayDetail_More(getString(R.string.child_fee),
					mMyOrderList.getPrice_Detail() == null ? "0" :  FormatUtil.onFormatPrice(mMyOrderList.getPrice_Detail().getChild_fee()), 
					"1","");
				addPayDetail_More(
					getString(R.string.over_distance),
					mMyOrderList.getPrice_Detail() == null ? "0" : FormatUtil.onFormatPrice(mMyOrderList.getPrice_Detail().getOver_distance()),
					"1","");
				addPayDetail_More(
					getString(R.string.schedule_fee),
					mMyOrderList.getPrice_Detail() == null ? "0" :  FormatUtil.onFormatPrice(mMyOrderList.getPrice_Detail().getSchedule_fee()),
					"2","");
				
				// The coupon row and the pay-way reduction row close the breakdown.
				addCouponPayDetail(true);

				addPayDetail_More(
				list.get(pay_id).get(PayAdapter.TEXT) + getString(R.string.reduce),
				discount + "", "0", "");

				// The list reaches dragLayout only when every step above completes.
				dragLayout.setPayDetailList(list_paydetail_more);

			} catch (Exception e) {
			}
			break;
		case R.id.ib_sj:
			// The DIAL action opens the dialer with the driver's number filled in; the user still
			// places the call.
			intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mMyOrderList.getDriver_phone()));
			context.startActivity(intent);
			break;
		case R.id.btn_coupon:
			mSharePopView.onShow(btn_coupon, "2", order_id, DateFormat.onDate_Long(mMyOrderList.getOrder_time()));
			break;
		case R.id.et_message:
			break;
		// The left title button behaves like the back key.
		case R.id.iv_left:
			if (tv_title.getText().toString().trim()
					.equals(getString(R.string.cost_detail))) {
				dragLayout.minimize();
			} else {
				if(contentView.getChildCount() == 0){
					finish();
				}
				else{
					contentView.onNextView();
					
					dataList.remove(Integer.valueOf(list.size() - 1));
					payList.remove(Integer.valueOf(list.size() - 1));
					statusList.remove(Integer.valueOf(list.size() - 1));
					successList.remove(Integer.valueOf(list.size() - 1));
				}
			}
			break;
		// With cards stacked, the complaint call uses the top card's order rather than the current
		// one.
		case R.id.tv_right:
			if(contentView.getChildCount() == 0){
			    Tel.onTel_KF(context,mMyOrderList);}
			else{
				Tel.onTel_KF(context, contentView.getChild(contentView.getChildCount()-1).getMyOrderList());
			}
			break;
		
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Sets panel visibility for each state: STATUS_EVA and STATUS_FINISH show the paid gateway and
	 * cost, STATUS_EVAING hides cost and shows the message box, and STATUS_PAY shows the pay ways
	 * and hides the rating area.
	 */
	public void showStatus() {
		switch (getYMStatus()) {
		case STATUS_EVA:
			tv_need_pay.setText(R.string.has_pay);
			layout_payway.setVisibility(View.GONE);
			layout_hint_paytype.setVisibility(View.VISIBLE);
			tv_hint_paytype.setText(pay_gate);
			setBtnCouponVisibility(true);
			listview_pay.setVisibility(View.GONE);
			layout_cost_detail.setVisibility(View.VISIBLE);
			layout_cost.setVisibility(View.VISIBLE);
			layout_evaluate.setVisibility(View.VISIBLE);
			et_message.setVisibility(View.GONE);
			layout_anonymous.setVisibility(View.VISIBLE);
			text_offline_payment.setVisibility(View.GONE);
			break;
		case STATUS_EVAING:
			tv_need_pay.setText(R.string.has_pay);
			layout_payway.setVisibility(View.GONE);
			layout_hint_paytype.setVisibility(View.GONE);
			setBtnCouponVisibility(false);
			layout_evaluate.setVisibility(View.VISIBLE);
			listview_pay.setVisibility(View.GONE);
			layout_cost_detail.setVisibility(View.GONE);
			layout_cost.setVisibility(View.GONE);
			et_message.setVisibility(View.VISIBLE);
			layout_anonymous.setVisibility(View.VISIBLE);
			text_offline_payment.setVisibility(View.GONE);
            // Whole-star steps while rating; the bar becomes editable 200 ms later rather than
            // during the press that switched into this state.
            rb_rating_b.setStepSize(1);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					rb_rating_b.setIsIndicator(false);
				}
			}, 200);
			break;
		case STATUS_FINISH:
			tv_need_pay.setText(R.string.has_pay);
			layout_payway.setVisibility(View.GONE);
			layout_hint_paytype.setVisibility(View.VISIBLE);
			tv_hint_paytype.setText(pay_gate);
			setBtnCouponVisibility(true);
			layout_evaluate.setVisibility(View.VISIBLE);
			listview_pay.setVisibility(View.GONE);
			layout_cost_detail.setVisibility(View.VISIBLE);
			layout_cost.setVisibility(View.VISIBLE);
			et_message.setVisibility(View.GONE);
			layout_anonymous.setVisibility(View.VISIBLE);
			et_message2.setVisibility(View.VISIBLE);
			layout_anonymous.setVisibility(View.VISIBLE);
			// The typed message is copied into the read-only view shown after rating.
			et_message2.setText(et_message.getText().toString());
			
			// Read-only with touches blocked, and a 0.1 step so a fractional stored rating can be
			// shown.
			rb_rating_b.setIsIndicator(true);
			isTouch = false;
			rb_rating_b.setStepSize(0.1f);
			rb_rating_b.setRating(FormatUtil.onFormatStar(mMyOrderList.getStar()));
			text_offline_payment.setVisibility(View.GONE);
			break;
		case STATUS_PAY:
			tv_need_pay.setText(R.string.need_pay);
			layout_payway.setVisibility(View.VISIBLE);
			layout_hint_paytype.setVisibility(View.GONE);
			setBtnCouponVisibility(false);
			listview_pay.setVisibility(View.VISIBLE);
			layout_cost.setVisibility(View.VISIBLE);
			layout_evaluate.setVisibility(View.GONE);
			layout_cost.setVisibility(View.VISIBLE);
			et_message.setVisibility(View.GONE);
			et_message2.setVisibility(View.GONE);
			layout_anonymous.setVisibility(View.GONE);
			rb_rating_b.setIsIndicator(false);
			// Payment view clears the rating bar to 0.
			rb_rating_b.setRating(0);
			text_offline_payment.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Single entry for state changes: stores the state, sets the title, writes the valuate status
	 * and confirm label, redraws panels, saves the order and reapplies the order_origin 99 rule.
	 * mMyOrderList must be non-null; STATUS_NULL only changes title and panels.
	 */
	public void setYMStatus(int ym_status) {
		this.ym_status = ym_status;
		onSetTitle(getYMStatus());
		switch (getYMStatus()) {
		case STATUS_EVA:
			mMyOrderList.setValuate_status("1");
			tv_confirm.setText(R.string.agin_xiadan);
			ib_sj.setVisibility(View.GONE);
			break;
		case STATUS_EVAING:
			mMyOrderList.setValuate_status("1");
			tv_confirm.setText(R.string.submit_evaluation);
			ib_sj.setVisibility(View.GONE);
			break;
		case STATUS_FINISH:
			mMyOrderList.setValuate_status("2");
			// Reaching STATUS_FINISH records the typed suggestion on the order before it is saved
			// below.
			mMyOrderList.setSuggest(et_message.getText().toString());
			tv_confirm.setText(R.string.agin_xiadan);
			ib_sj.setVisibility(View.GONE);
			break;
		case STATUS_PAY:
			// The pay label embeds the amount currently shown in tv_pay.
			tv_confirm.setText(String.format(getString(R.string.confirm_pay), tv_pay.getText()));
			ib_sj.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		showStatus();
		// Every state change is written to the finished-orders table.
		db_myorder.onUpdate(mMyOrderList);
		onAixinActivity();
	}

	public int getYMStatus() {
		return this.ym_status;
	}

	/**
	 * Clears the static message data and cancels whichever tasks are still running before the base
	 * class tears down.
	 */
	@Override
	protected void onDestroy() {
        jmsg_data = null;
		if (mOrderEvaluateTask != null
				&& mOrderEvaluateTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderEvaluateTask.cancel(true);
		}
		if (mOrderDetailTask != null
				&& mOrderDetailTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderDetailTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Sends the rating as JSON through OrderEvaluateNet; success copies the message, stores the
	 * rating scaled by 20 (4 stars become 80), moves to STATUS_FINISH and reloads the order a
	 * second later.
	 */
	public class OrderEvaluateTask extends BaseAsyncTask {
		private OrderEvaluate mOrderEvaluate;

		public OrderEvaluateTask(Activity context, OrderEvaluate mOrderEvaluate) {
			super(context);
			this.mOrderEvaluate = mOrderEvaluate;
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOrderEvaluate).getJson();
			return new OrderEvaluateNet(context, json);
		}

		@Override
		public void onSuccess(int status, Object object) {
			ToastUtil.showToast(context, R.string.submit_success);
			et_message2.setText(et_message.getText().toString());
			mMyOrderList.setStar(rb_rating_b.getRating() * 20);
			setYMStatus(STATUS_FINISH);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The delayed reload picks up the server's stored rating and suggestion.
					getOrderDetail(order_id, true);
				}
			}, 1000);

		}

		@Override
		public void onFailed(int status, String msg) {
			ToastUtil.showToast(context, getResources().getString(R.string.no_network));
		}

	}

	/**
	 * Returns to the caller a list holding the first shown order id, plus the next id+1 ids when
	 * id is 0 or more, under resultCode inherited from the base class.
	 */
	@Override
	public void finish() {
		ArrayList<String> lits_order_id2 = new ArrayList<String>();
		if(lits_order_id.size() > 0){
			lits_order_id2.add(lits_order_id.get(0));
			if(id >= 0){
				for(int i=0;i<=id;i++){
					lits_order_id2.add(lits_order_id.get(i+1));
				}
			}
		}
		Intent intent = new Intent();
		Bundle bundle=new Bundle(); 
		bundle.putStringArrayList("lits_order_id", lits_order_id2);
		intent.putExtras(bundle);
		setResult(resultCode, intent);
		
		super.finish();
	}

	/**
	 * Handles pushed messages only after initView has run. Type 6 stacks its order as a new card;
	 * types 7, 82, 83, 84 and 86 find the card whose order matches and update it, or act on the
	 * current order. isContinue decides whether the base class also sees the message.
	 */
	@Override
	public void onNotify(int type, JSONObject jb, Msgs.Data msgs_data) {
		if (isonNotify) {
			boolean isContinue = true;
			String order_id;
			switch (type) {
			case 6:
				isContinue = false;
				order_id = null;
				try {
					// The data field is itself a JSON string, so it is parsed a second time; any
					// failure leaves order_id null and nothing is stacked.
					JSONObject json_jmsg = jb.getJSONObject(GMsg.msg_jmsg);
					JSONObject json_data = new JSONObject(
							json_jmsg.getString(GMsg.msg_data));
					order_id = json_data.getString(GMsg.msg_order_id);
				} catch (JSONException e) {
				}
				if (order_id != null) {
					addCardView(order_id);
				}

				break;
			case 7: // 支付成功
				jmsg_data = "";
				if (msgs_data != null) {
					order_id = null;
					int card = -1;
					order_id = msgs_data.getOrder_id();
					// The first card whose order id matches wins; -1 means no card matched.
					if(contentView.getChildCount() > 0){
						for(int i=0;i<contentView.getChildCount();i++){
							String order_id_list = contentView.getChild(i).getOrderId();
							if (order_id.equals(order_id_list)) {
								card = i;
								break;
							}
						}
						
						if(card !=-1){
							contentView.setPaySuccuss(card);
						}
						else{
							// With no matching card, only a message for the current order marks it
							// paid.
							if (order_id.equals(this.order_id)) {
								onPaySuccuss();
							}
						}
					}
					else{
						if (order_id.equals(this.order_id)) {
							onPaySuccuss();
						}	
					}
				}
				break;
			case 82:
				// This type always shows a change toast and is also passed on to the base class.
				ToastUtil.showToast(context, R.string.toast_change);
				jmsg_data = "";
				if (msgs_data != null) {
					order_id = null;
					int card = -1;
					order_id = msgs_data.getOrder_id();
					if(contentView.getChildCount() > 0){
						for(int i=0;i<contentView.getChildCount();i++){
							String order_id_list = contentView.getChild(i).getOrderId();
							if (order_id.equals(order_id_list)) {
								card = i;
								break;
							}
						}
						
						if(card !=-1){
							contentView.setOrderDetail(card, order_id);
						}
						else{
							if (order_id.equals(this.order_id)) {
								getOrderDetail(order_id, true);
							}
						}
					}
					else{
						if (order_id.equals(this.order_id)) {
							getOrderDetail(order_id, true);
						}	
					}
					
					// An open cost panel is closed so it does not keep showing amounts from before
					// the change.
					if (tv_title.getText().toString().trim()
							.equals(getString(R.string.cost_detail))) {
						dragLayout.minimize();
					} 
				}
				break;
			case 83:
			case 84:
			case 86:
				isContinue = false;
				jmsg_data = "";
				if (msgs_data != null) {
					order_id = null;
					int card = -1;
					order_id = msgs_data.getOrder_id();
					if(contentView.getChildCount() > 0){
						for(int i=0;i<contentView.getChildCount();i++){
							String order_id_list = contentView.getChild(i).getOrderId();
							if (order_id.equals(order_id_list)) {
								card = i;
								break;
							}
						}
						
						if(card !=-1){
							contentView.setOrderDetail(card, order_id);
						}
						else{
							if (order_id.equals(this.order_id)) {
								getOrderDetail(order_id, true);
							} else {
								// A message for an order not on this screen is passed on to the
								// base class.
								isContinue = true;
							}
						}
					}
					else{
						if (order_id.equals(this.order_id)) {
							getOrderDetail(order_id, true);
						} else {
							isContinue = true;
						}
					}
				}
				break;
			}
			if(isContinue){
				super.onNotify(type, jb, msgs_data);
			}
		}
	}

	/**
	 * Opening the cost panel sets its title and enables the close swipe; closing restores the
	 * title from this order or, with cards stacked, from the top card's state.
	 */
	@Override
	public void onDragViewStatus(boolean isOpen) {
		if (isOpen) {
			setOnCloseSwipeLayout(true);
			setTitle(getString(R.string.cost_detail));
		} else {
			if(contentView.getChildCount() == 0){
				setOnCloseSwipeLayout(false);
				onSetTitle(getYMStatus());
			}
			else{
				int mstatus = contentView.getChild(contentView.getChildCount()-1).getYMStatus();
				onSetTitle(mstatus);
			}
			onAixinActivity();
		}
	}

	/**
	 * Adds a summary row. The mark comes from CouponUtils.getMark unless isLine is INT_LINE and is
	 * blanked when empty or when PayLine is chosen. With mark2, base_discount 150 adds "(1.5倍)",
	 * 85 adds onFormatDecimal2 of 8.5 before 折, and 100 adds nothing.
	 */
	public void addPayDetail(String name, String money, String type,
			String mark, boolean mark2) {
		try {
			String str_mark = "";
			if(isLine !=PriceDetail.INT_LINE){
				str_mark = CouponUtils.getMark(context, mark, false);
			}
			if(str_mark == null || str_mark.equals("") || 
					list.get(pay_id).get(PayAdapter.TYPE).equals(PayAdapter.TYPE_LINE)){
				str_mark = "";
			}
			
			String str_mark2 = "";
			// Needs the order's price detail; when it is missing the exception is caught and no
			// row is added.
			double base_discount = Double.parseDouble(mMyOrderList.getPrice_Detail().getBaseDiscount());
			if(base_discount > 100 && mark2){
				str_mark2 = "("+(base_discount/100) + "倍)";
			}
			else if (base_discount < 100 && mark2){
				str_mark2 = "("+FormatUtil.onFormatDecimal2(base_discount/10) + "折)";
			}
			
			addPayDetail(name,money,type,str_mark,str_mark2);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Keys stored here are what the summary list adapter is given for each row.
	 */
	private void addPayDetail(String name, String money, String type,
			String mark, String mark2) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("paydetail_name", name);
		map.put("paydetail_money", money);
		map.put("paydetail_type", type);
		map.put("paydetail_mark", mark);
		map.put("paydetail_mark2", mark2);
		list_paydetail.add(map);
	}

	/**
	 * Adds a breakdown row; the mark key is set only when the mark is non-empty and PayLine is not
	 * the chosen row.
	 */
	public void addPayDetail_More(String name, String money, String type,
			String mark) {
		try {
			String str_mark = "";
			if(isLine !=PriceDetail.INT_LINE){
				str_mark = CouponUtils.getMark(context, mark, false);
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("paydetail_name", name);
			map.put("paydetail_money", money);
			map.put("paydetail_type", type);
			if(str_mark != null && !str_mark.equals("") && 
					!list.get(pay_id).get(PayAdapter.TYPE).equals(
							PayAdapter.TYPE_LINE)){
				map.put("paydetail_mark", str_mark);
			}
			list_paydetail_more.add(map);
		} catch (Exception e) {
		}
	}

	/**
	 * Adds the coupon row to the summary, or with isMore to the breakdown; without coupon metadata
	 * the row is always added with no mark.
	 */
	public void addCouponPayDetail(boolean isMore) {
		if (mMyOrderList.getDiscount() != null && mMyOrderList.getDiscount().getMetadata() != null) {
			try {
				JSONObject json = new JSONObject(mMyOrderList.getDiscount().getMetadata());
				String paymode = "";
				// Outside STATUS_PAY paymode stays empty, so the row is added without a mark.
				if(getYMStatus() == STATUS_PAY){
				paymode = json.getString("paymode");
				}
				// The row is skipped only when paymode is online and the PayLine row is chosen,
				// matching the earlier pay calculations that leave the coupon out in that case.
				if (!CouponUtils.isMarkOnline(paymode) || !
						list.get(pay_id).get(PayAdapter.TYPE).equals(
								PayAdapter.TYPE_LINE)) {
					if(isMore){
					addPayDetail_More(getString(R.string.end_coupon), coupon + "",
							"0", paymode);
					}
					else{
					addPayDetail(getString(R.string.end_coupon), coupon + "",
						"0", paymode,false);
					}
				}
			} catch (JSONException e) {
			}	
		} else {
			if(isMore){
			addPayDetail_More(getString(R.string.end_coupon), coupon + "", "0",
					"");
			}
			else{
			addPayDetail(getString(R.string.end_coupon), coupon + "", "0", "",false);
			}
		}
	}

	/**
	 * Visible only when asked for and both share-coupon switches pass.
	 */
	public void setBtnCouponVisibility(boolean IsVisibility) {
		if (IsVisibility && coupon_switch == ShareDetail.STATUS_OPEN && isCouponSwitch2(coupon_switch2, isLine)) {
			btn_coupon.setVisibility(View.VISIBLE);
		} else {
			btn_coupon.setVisibility(View.GONE);
		}
	}

	/**
	 * Lets the share library's login handler finish authorisation from the returned result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mSharePopView.getController().getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Stores the share-coupon settings and shows the coupon button at once when they pass and the
	 * order is already rated or ready to rate.
	 */
	@Override
	public void onShareDetaiFinish(ShareDetail mShareDetail) {
		if (mShareDetail != null) {
			coupon_switch = mShareDetail.getState();
			coupon_switch2 = mShareDetail.getTimenode();
			coupon_count = mShareDetail.getTotalcount();
			coupon_sum = mShareDetail.getSum();
			if (coupon_switch == ShareDetail.STATUS_OPEN  
					&& isCouponSwitch2(coupon_switch2, isLine)
					&& (getYMStatus() == STATUS_EVA || getYMStatus() == STATUS_FINISH)) {
				setBtnCouponVisibility(true);
			}
		}
	}

	/**
	 * timenode 1 always passes, 2 passes only for online-paid orders, and any other value fails;
	 * for example 2 with INT_LINE fails.
	 */
	public boolean isCouponSwitch2(int coupon_switch2,int isLine){
		return coupon_switch2 == 1 || (coupon_switch2 == 2 && isLine ==PriceDetail.INT_ONLINE);
	}
	
	/**
	 * Common end point for all three gateways: refreshes the order, and on success in STATUS_PAY
	 * replays saved message data as a type 7 notification, or without it sets the confirm label to
	 * btn_confirmation so the next tap re-checks payment.
	 */
	@Override
	public void onWeiXinPayFinish(boolean isSuccess) {
		getOrderDetail(order_id, false);
		if (isSuccess) {
			Msgs.Data msgs_data = null;
			if (jmsg_data != null && !jmsg_data.equals("")) {
				msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class,
						jmsg_data.toString());
			}
			if (getYMStatus() == STATUS_PAY) {
				if (msgs_data != null) {
					onNotify(7, null, msgs_data);
				} else {
					tv_confirm.setText(R.string.btn_confirmation);
				}
			}
		}
	}

	@Override
	public void onAliPayFinish(boolean isSuccess) {
		onWeiXinPayFinish(isSuccess);
	}

	@Override
	public void onLinePayFinish(boolean isSuccess) {
		onWeiXinPayFinish(isSuccess);
	}
	
	/**
	 * Raises the coupon flag and, unless already in STATUS_EVA, after 300 ms moves to STATUS_EVA,
	 * sets order status 100, saves the order, removes it from the in-progress table and reloads it
	 * with loading.
	 */
	public void onPaySuccuss(){
		isPaySuccuss = true;
		if (getYMStatus() != STATUS_EVA) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setYMStatus(STATUS_EVA);
					mMyOrderList.setOrder_status(100);
					db_myorder.onUpdate(mMyOrderList);
					db_myordering.onDelete(context, order_id);
					getOrderDetail(order_id, true);
				}
			}, 300);
		}
	}
	
	/**
	 * When both share-coupon switches pass, shows the coupon dialog a second later with coupon_sum
	 * as title; its right button closes it and opens the share popup.
	 */
	public void onShowCoupon(int isLine){
		if (coupon_switch == ShareDetail.STATUS_OPEN && isCouponSwitch2(coupon_switch2, isLine)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (coupondialog != null && !coupondialog.isShowing()) {
						coupondialog.show();
					}
					coupondialog
							.setTitle(coupon_sum);
					coupondialog.setOnClickRightListener(new MyCouponDailog.onClickRightListener() {

						@Override
						public void onClickRight() {
							coupondialog.dismiss();
							mSharePopView.onShow(btn_coupon, "2",
									order_id, DateFormat
											.onDate_Long(mMyOrderList.getOrder_time()));
						}
					});
				}
			}, 1000);
		}
	}
	
	/**
	 * For order_origin 99 with the reorder label showing, hides the confirm row, complaint action
	 * and gateway hint; otherwise the confirm row is shown and the complaint action only for other
	 * origins.
	 */
	public void onAixinActivity(){
		if(mMyOrderList.order_origin == 99 && tv_confirm.getText().toString().equals(getString(R.string.agin_xiadan))){
			layout_confirm.setVisibility(View.GONE);
			tv_right.setVisibility(View.GONE);
			layout_hint_paytype.setVisibility(View.GONE);
		}
		else{
			layout_confirm.setVisibility(View.VISIBLE);
			if(mMyOrderList.order_origin != 99){
				tv_right.setVisibility(View.VISIBLE);
			}
			else{
				tv_right.setVisibility(View.GONE);
			}
		}
	}
}
