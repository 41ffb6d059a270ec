/*
 * Shows the passenger's orders on two ViewPager pages: unfinished orders on page 0 (list_ing) and
 * all orders on page 1 (list_all). The first time a page is shown, its list is filled from a local
 * database on a background thread. That read then starts a network refresh through
 * MyOrderTask_Unfini or MyOrderTask, and the results are written back to the database and decide
 * whether load-more stays enabled. Paging uses start_id or starting_id, which holds the id of the
 * last order fetched. Push messages arrive through onNotify, which resets both first-load flags
 * and rereads the visible page. The all-orders list also has a swipe-to-delete menu.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.passanger.MyOrder;
import com.dranevo.api.sdk.model.passanger.Order;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrders;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.MyOrderNet;
import com.dranevo.api.sdk.net.passeger.conn.MyOrderNet_Unfini;
import com.dranevo.api.sdk.net.passeger.conn.OrderDeleteNet;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Adapter.MyOrderAdapter;
import com.dranevo.taxi.client.Adapter.OrderTypeAdapter;
import com.dranevo.taxi.client.Adapter.Page.MyPagerAdapter;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.Dailog.MessageDialog;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Dailog.MyBusyDailog;
import com.dranevo.taxi.client.widget.Dailog.MyPayOrderDailog;
import com.dranevo.taxi.client.widget.MyViewPager;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;
import com.example.mylistview.swipemenu.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseBBXActivity implements ViewPager.OnPageChangeListener, SwipeMenuLayout.OnMenuSwitchStateListener {
	@InjectView(R.id.viewpager)
	MyViewPager mViewPager;
	@InjectView(R.id.tv_allorder)
	TextView tv_allorder;

	@InjectView(R.id.image_bar)
	ImageView image_bar;

	@InjectView(R.id.pop_background)
	View pop_background;

	@InjectView(R.id.tv_ordering)
	TextView tv_ordering;
	/**
	 * Popup listing the four order-type labels. Choosing one only changes its selection state and
	 * the activity title.
	 */
	private PopupWindow popview;

	private LinearLayout layout_nodata_ing;
	private LinearLayout layout_nodata_all;
	private MyListView mMyListView_Ordering;
	private MyListView mMyListView_AllOrder;
	/**
	 * The adapters are built around these same list objects, so the lists are only cleared and
	 * refilled, never reassigned.
	 */
	ArrayList<MyOrderList> list_all = new ArrayList<MyOrderList>();
	ArrayList<MyOrderList> list_ing = new ArrayList<MyOrderList>();
	private MyOrderAdapter mMyOrderAdapter_allOrder;
	private MyOrderAdapter mMyOrderAdapter_ordering;

	private MyOrderTask mMyOrderTask;
	private MyOrderTask_Unfini mMyOrderTask_Unfini;
	private DeleteOrderTask mDeleteOrderTask;
	private PullToRefreshLayout pullToRefreshLayout_ing;
	private PullToRefreshLayout pullToRefreshLayout_all;
	private int bmp_width = 0;
	private int bmp_height = 0;
	/**
	 * Page size for the unfinished-orders request and database read. A page of at least this many
	 * rows turns load-more on.
	 */
	public static int num_ing = 100;
	/**
	 * Page size for the all-orders request and database read, and the threshold for turning
	 * load-more on in that list.
	 */
	public static int num_all = 10;
	public static int num_all2 = 100;

	/**
	 * Cursor for all-orders paging: the id of the last order loaded. A full refresh resets it to
	 * 0.
	 */
	private int start_id = 0;
	/**
	 * Cursor for unfinished-orders paging, kept the same way as start_id.
	 */
	private int starting_id = 0;
	private MyOrderDB db_myorder;
	private MyOrderingDB db_myordering;
	private Handler handler = new Handler();
	private int last_id_ordering;
	/**
	 * True until that page's first database read completes. That read then starts a network
	 * refresh. onNotify sets both flags back to true so the next read refreshes again.
	 */
	private boolean isFirst_ing = true;
	private boolean isFirst_all = true;
	/**
	 * Index of the page currently shown. It chooses which list onNotify rereads and which request
	 * code the pay dialog uses.
	 */
	private int viewpageId = 0;
	private ListView listViewType;
	List<String> listType;
	private OrderTypeAdapter mOrderTypeAdapter;
	/**
	 * While false, dispatchTouchEvent swallows every touch. onDismiss clears it for 500 ms.
	 */
	public boolean isTouch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the view hierarchy already exists when the
		// base class's onCreate runs.
		setContentView(R.layout.activity_menu_myorder);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		isRefreshOrder = false;
		super.onResume();
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.my_order));
		db_myorder = new MyOrderDB();
		db_myordering = new MyOrderingDB();
		initPage();

		initMyListView();
		initPopView();
		mMyOrderAdapter_ordering = new MyOrderAdapter(this, list_ing, mViewPager);
		mMyOrderAdapter_allOrder = new MyOrderAdapter(this, list_all, mViewPager);

		// The header is added as not selectable, but it still counts in item positions. The click
		// handlers subtract getHeaderViewsCount to index the lists.
		View headerview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headerview, null);
		mMyListView_Ordering.addHeaderView(headerview, null, false);
		mMyListView_AllOrder.addHeaderView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headerview, null), null, false);
		mMyListView_Ordering.setAdapter(mMyOrderAdapter_ordering);
		mMyListView_AllOrder.setAdapter(mMyOrderAdapter_allOrder);

		// Registers through a static setter on SwipeMenuLayout, so OnMenuSwitchState is called
		// when a swipe menu opens or closes.
		SwipeMenuLayout.setOnMenuSwitchStateListener(this);

		initswipe2();

		tv_allorder.setOnClickListener(this);
		tv_ordering.setOnClickListener(this);
		onReadDB_ing(true);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void desotryItems() {

	}

	private void initMyListView() {

		// Pulling down starts a full refresh (type 0) of the matching page. Scrolling to the end
		// loads the next page (type 1) from that list's cursor.
		pullToRefreshLayout_ing.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				refreshAllOrder(false, true);
			}
		});
		pullToRefreshLayout_all.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				refreshAllOrder(true, true);
			}
		});
		mMyListView_Ordering.setOnLoadListener(new PullableListView.OnLoadListener() {
			@Override
			public void onLoad(PullableListView pullableListView) {
				loadMoreAllOrder(false);
			}
		});
		mMyListView_AllOrder.setOnLoadListener(new PullableListView.OnLoadListener() {
			@Override
			public void onLoad(PullableListView pullableListView) {
				loadMoreAllOrder(true);
			}
		});
		mMyListView_Ordering.setEmptyView(layout_nodata_ing);
		mMyListView_AllOrder.setEmptyView(layout_nodata_all);

		mMyListView_Ordering.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Handles the tap only when ClickFilter.filter(1000) returns true.
				if (ClickFilter.filter(1000)) {

					int headerViewsCount = mMyListView_Ordering.getHeaderViewsCount();
					position = position - headerViewsCount;
					// Picks a screen by status. Statuses 10 and 100 open evaluation with
					// finish_type "finish_all". Statuses 20 and 23 open the cancel reason. Other
					// values of 10 or more open evaluation without a finish type. Values below 10,
					// and 21 or 24, open StartServiceActivity with type 1. For example, status 30
					// goes to evaluation and status 21 goes to the service screen.
					if (list_ing.get(position).getOrder_status() >= 10 && list_ing.get(position).getOrder_status() != 21
							&& list_ing.get(position).getOrder_status() != 24) {

						if (list_ing.get(position).getOrder_status() == 10 || list_ing.get(position).getOrder_status() == 100) {

							Intent intent = new Intent(context, OrderEvaluationActivity2.class);
							intent.putExtra("order_id_finish", list_ing.get(position).order_id);
							intent.putExtra("finish_type", "finish_all");
							// requestCode makes onActivityResult reread the unfinished list when
							// this screen returns.
							startActivityForResult(intent, requestCode);
						} else if (list_ing.get(position).getOrder_status() == 20
								|| list_ing.get(position).getOrder_status() == 23) {
							Intent intent = new Intent(context, OrderCancelReason.class);
							intent.putExtra("order_id", list_ing.get(position).order_id);
							startActivityForResult(intent, requestCode);
						} else {
							Intent intent = new Intent(context, OrderEvaluationActivity2.class);
							intent.putExtra("order_id_finish", list_ing.get(position).order_id);
							startActivityForResult(intent, requestCode);
						}
					} else {
						Intent intent = new Intent(context, StartServiceActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("order_id", list_ing.get(position).getOrder_id());
						startActivityForResult(intent, requestCode);
					}
				}
			}
		});
		// Same status routing as the unfinished list, but with requestCode2, so the all-orders
		// list is the one reread afterwards.
		mMyListView_AllOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (ClickFilter.filter(1000)) {
					int headerViewsCount = mMyListView_AllOrder.getHeaderViewsCount();
					position = position - headerViewsCount;

					if (list_all.get(position).getOrder_status() >= 10 && list_all.get(position).getOrder_status() != 21
							&& list_all.get(position).getOrder_status() != 24) {

						if (list_all.get(position).getOrder_status() == 10 || list_all.get(position).getOrder_status() == 100) {

							Intent intent = new Intent(context, OrderEvaluationActivity2.class);
							intent.putExtra("order_id_finish", list_all.get(position).order_id);
							intent.putExtra("finish_type", "finish_all");
							startActivityForResult(intent, requestCode2);
						} else if (list_all.get(position).getOrder_status() == 20
								|| list_all.get(position).getOrder_status() == 23) {
							Intent intent = new Intent(context, OrderCancelReason.class);
							intent.putExtra("order_id", list_all.get(position).order_id);
							startActivityForResult(intent, requestCode2);
						} else {
							Intent intent = new Intent(context, OrderEvaluationActivity2.class);
							intent.putExtra("order_id_finish", list_all.get(position).order_id);
							startActivityForResult(intent, requestCode2);
						}
					} else {
						Intent intent = new Intent(context, StartServiceActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("order_id", list_all.get(position).getOrder_id());
						startActivityForResult(intent, requestCode2);
					}
				}
			}
		});
	}

	/**
	 * Sizes the tab indicator bar to the bitmap's height and half the screen width, one half per
	 * tab. For example, a 1080-pixel screen gives a 540-pixel bar. Both pages inflate the same
	 * layout, so every view lookup is made against its own page root to keep the ids apart.
	 */
	private void initPage() {
		bmp_width = BitmapFactory.decodeResource(getResources(), R.drawable.bar).getWidth();
		bmp_height = BitmapFactory.decodeResource(getResources(), R.drawable.bar).getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) image_bar.getLayoutParams();
		linearParams.height = bmp_height;
		linearParams.width = screenW / 2;
		image_bar.setLayoutParams(linearParams);

		ArrayList<View> list = new ArrayList<View>();

		LayoutInflater mInflater = getLayoutInflater();

		View Ordering = mInflater.inflate(R.layout.activity_myorder_content, null);
		View AllOrder = mInflater.inflate(R.layout.activity_myorder_content, null);
		list.add(Ordering);
		list.add(AllOrder);
		mViewPager.setAdapter(new MyPagerAdapter(list));
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(this);

		mMyListView_Ordering = (MyListView) Ordering.findViewById(R.id.MyListView);
		pullToRefreshLayout_ing = (PullToRefreshLayout) Ordering.findViewById(R.id.pullToRefreshLayout);
		layout_nodata_ing = (LinearLayout) Ordering.findViewById(R.id.layout_nodata);
		mMyListView_AllOrder = (MyListView) AllOrder.findViewById(R.id.MyListView);
		pullToRefreshLayout_all = (PullToRefreshLayout) AllOrder.findViewById(R.id.pullToRefreshLayout);
		layout_nodata_all = (LinearLayout) AllOrder.findViewById(R.id.layout_nodata);

	}

	/**
	 * Only the all-orders list gets a swipe menu. It holds a single red "delete" item at index 0.
	 */
	private void initswipe2() {
		// 用于左滑删除功能
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackgroundColor(getResources().getColor(R.color.red));
				openItem.setWidth(dp2px(65));
				openItem.setTitle(getString(R.string.delete));
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		mMyListView_AllOrder.setMenuCreator(creator);

		mMyListView_AllOrder.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// The creator adds one item, so index 0 is the only one reached. Case 1 does
				// nothing.
				switch (index) {
				case 0:
					final MyAlertDailog dialog = new MyAlertDailog(context);
					Resources res = context.getResources();
					dialog.setTitle(res.getString(R.string.mydailog_title));
					dialog.setContent(res.getString(R.string.mydailog_content_delete));
					dialog.setLeftButtonText(res.getString(R.string.mydailog_close));
					dialog.setRightButtonText(res.getString(R.string.mydailog_delete));
					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
					}
					dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

						@Override
						public void onClickLeft() {
							dialog.dismiss();
						}
					});
					dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

						@Override
						public void onClickRight() {
							dialog.dismiss();
							// Deletion is refused for status 10 or lower, and for 21 and 24. For
							// example, status 10 only shows a toast and closes the menu after 200
							// ms, while status 30 sends the delete request.
							if (list_all.get(position).getOrder_status() <= 10 || list_all.get(position).getOrder_status() == 21
									|| list_all.get(position).getOrder_status() == 24) {

								ToastUtil.showToast(context, R.string.ordering_no_delete);
								handler.postDelayed(new Runnable() {
									public void run() {
										mMyListView_AllOrder.closeMenu();
									}
								}, 200);
							} else {
								Order mOrder = new Order(context);
								mOrder.uid = mApplication.getUid();
								mOrder.access_token = mApplication.getToken();
								mOrder.order_id = list_all.get(position).order_id;
								// The list position, not the order id, goes to the task. onSuccess
								// uses it to remove the row from list_all.
								mDeleteOrderTask = new DeleteOrderTask(context, mOrder, position);
								mDeleteOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}
						}
					});

					break;
				case 1:
					break;
				}
			}
		});
		// While a row is being swiped sideways, pull-to-refresh is turned off so the two gestures
		// don't compete. It is turned back on when the swipe ends.
		mMyListView_AllOrder.setOnSwipeListener(new MyListView.OnSwipeListener() {

			// 己方ListView与下拉刷新控件的滑动冲突的解决
			@Override
			public void onSwipeStart(int position) {
				pullToRefreshLayout_all.setIsProhibitPull(true);
			}

			@Override
			public void onSwipeEnd(int position) {
				pullToRefreshLayout_all.setIsProhibitPull(false);
			}

		});

		mMyListView_Ordering.setOnSwipeListener(new MyListView.OnSwipeListener() {

			// 己方ListView与下拉刷新控件的滑动冲突的解决
			@Override
			public void onSwipeStart(int position) {
				pullToRefreshLayout_ing.setIsProhibitPull(true);
			}

			@Override
			public void onSwipeEnd(int position) {
				pullToRefreshLayout_ing.setIsProhibitPull(false);
			}

		});
	}

	/**
	 * Converts dp to pixels with the display density and truncates the result. For example, 65 dp
	 * at density 2.0 gives 130 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private void initPopView() {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_order_type, null);
		popview = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popview.setBackgroundDrawable(new BitmapDrawable());
		popview.setContentView(view);
		popview.setOutsideTouchable(false);
		popview.setFocusable(true);
		popview.setAnimationStyle(R.style.mypopwindow_anim_style_instead);// 动画效果
		popview.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Hides the dim background whenever the popup closes, however it was closed.
				pop_background.setVisibility(View.GONE);
			}
		});
		listViewType = (ListView) view.findViewById(R.id.listview);
		listType = new ArrayList<String>();
		listType.add(getString(R.string.all_order));
		listType.add(getString(R.string.ordering));
		listType.add(getString(R.string.finish_order));
		listType.add(getString(R.string.cancel_order));

		mOrderTypeAdapter = new OrderTypeAdapter(context, listType);
		// The first entry, "all orders", starts out selected.
		mOrderTypeAdapter.isSelected.put(0, true);
		listViewType.setAdapter(mOrderTypeAdapter);
		listViewType.setChoiceMode(android.widget.ListView.CHOICE_MODE_MULTIPLE);
		listViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Makes the selection single-choice: the tapped index is marked true and every
				// other entry false.
				for (int i = 0; i < listType.size(); i++) {
					if (i == position) {
						mOrderTypeAdapter.isSelected.put(i, true);
					} else {
						mOrderTypeAdapter.isSelected.put(i, false);
					}
				}
				mOrderTypeAdapter.notifyDataSetChanged();
				// 单选
				OrderTypeAdapter.ViewOrderTypeHolder vHollder = (OrderTypeAdapter.ViewOrderTypeHolder) view.getTag();
				// 改变CheckBox的状态
				if (!vHollder.checkbox.isChecked()) {
					vHollder.checkbox.toggle();
				}
				popview.dismiss();
				setTitle(listType.get(position));
			}
		});
	}

	/**
	 * isAll picks the page: true for all orders, false for unfinished. With no network, the pull
	 * is finished as FAIL, a toast is shown and the loader is dismissed. Otherwise the page's
	 * cursor is reset to 0 and a type 0 request is sent with direction -1, which replaces that
	 * list when it completes.
	 */
	public void refreshAllOrder(boolean isAll, boolean isPull) {
		if (!NetworkDetector.detect(context)) {
			if (isAll) {
				pullToRefreshLayout_all.refreshFinish(PullToRefreshLayout.FAIL);
			} else {
				pullToRefreshLayout_ing.refreshFinish(PullToRefreshLayout.FAIL);
			}
			ToastUtil.showToast(context, R.string.no_network);
			if (loaddialog != null)
				loaddialog.onDismiss();
		} else {
			if (isAll) {
				start_id = 0;
			} else {
				starting_id = 0;
			}
			MyOrder myOrder = new MyOrder(context);
			myOrder.uid = mApplication.getUid();
			myOrder.access_token = mApplication.getToken();
			myOrder.start_id = isAll ? start_id : starting_id;
			myOrder.count = isAll ? num_all : num_ing;
			myOrder.direction = -1;
			if (isAll) {
				mMyOrderTask = new MyOrderTask(context, myOrder, 0, isPull);
				mMyOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mMyOrderTask_Unfini = new MyOrderTask_Unfini(context, myOrder, 0, isPull);
				mMyOrderTask_Unfini.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/**
	 * Requests the next page from the current cursor with direction 0 as a type 1 task, which
	 * appends to the list. With no network, load-more is switched off for that list.
	 */
	private void loadMoreAllOrder(boolean isAll) {
		if (!NetworkDetector.detect(context)) {
			if (isAll) {
				mMyListView_AllOrder.setHasMoreData(false);
			} else {
				mMyListView_Ordering.setHasMoreData(false);
			}
			ToastUtil.showToast(context, R.string.no_network);
		} else {
			MyOrder myOrder = new MyOrder(context);
			myOrder.uid = mApplication.getUid();
			myOrder.access_token = mApplication.getToken();
			myOrder.start_id = isAll ? start_id : starting_id;
			myOrder.count = isAll ? num_all : num_ing;
			myOrder.direction = 0;
			if (isAll) {
				mMyOrderTask = new MyOrderTask(context, myOrder, 1, false);
				mMyOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			} else {
				mMyOrderTask_Unfini = new MyOrderTask_Unfini(context, myOrder, 1, false);
				mMyOrderTask_Unfini.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/** 以下三个方法是实现ViewPage左右滑动的方法 **/

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Stored so onNotify and the pay dialog know which page is in front.
		viewpageId = position;
		Animation animation = null;
		switch (position) {
		case 0:
			animation = AnimationUtils.loadAnimation(this, R.anim.viewpagebar_right);
			tv_ordering.setTextColor(getResources().getColor(R.color.btn_nor));
			tv_allorder.setTextColor(getResources().getColor(R.color.black));
			// A page's first visit reads its cached orders, and that read then starts a network
			// refresh.
			if (isFirst_ing) {
				onReadDB_ing(true);
			}
			break;
		case 1:
			animation = AnimationUtils.loadAnimation(this, R.anim.viewpagebar_left);
			tv_ordering.setTextColor(getResources().getColor(R.color.black));
			tv_allorder.setTextColor(getResources().getColor(R.color.btn_nor));
			if (isFirst_all) {
				onReadDB(true);
			}
			break;
		default:
			break;
		}
		// setFillAfter keeps the bar at the animation's end position instead of jumping back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		image_bar.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ordering:
			// Paging is turned back on before the page is switched, so a tab tap works even after
			// paging was turned off elsewhere.
			mViewPager.setNoScroll(false);
			mViewPager.setCurrentItem(0);
			break;
		case R.id.tv_allorder:
			mViewPager.setNoScroll(false);
			mViewPager.setCurrentItem(1);
			break;
		case R.id.tv_title:
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	/**
	 * 滑动菜单的状态更改
	 */
	public void OnMenuSwitchState(boolean state) {
		// Paging is turned back on only when a swipe menu closes. Opening a menu does not change
		// it here.
		if (!state) {
			mViewPager.setNoScroll(false);
		}
	}

	/**
	 * Reads up to num_ing cached unfinished orders on a worker thread. The adapter's list is
	 * replaced only in onPostExecute, on the main thread. isLoad controls only whether the loader
	 * is shown before the read. On the first read the loader stays up and a network refresh
	 * starts; on later reads the loader is dismissed.
	 */
	private void onReadDB_ing(final boolean isLoad) {

		new AsyncTask<Void, Void, Void>() {
			// 列表是适配器的数据，只在主线程里替换
			ArrayList<MyOrderList> read;

			@Override
			protected void onPreExecute() {
				if (loaddialog != null && !loaddialog.isShowing() && isLoad) {
					loaddialog.show();
				}
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				read = db_myordering.onReadDB_ing(num_ing, false);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				list_ing.clear();
				list_ing.addAll(read);
				notifyDataSetChanged(mMyListView_Ordering, mMyOrderAdapter_ordering, list_ing.size(), num_ing);
				if (isFirst_ing) {
					isFirst_ing = false;
					if (loaddialog != null && !loaddialog.isShowing()) {
						loaddialog.show();
					}
					refreshAllOrder(false, false);
				} else {
					if (loaddialog != null)
						loaddialog.onDismiss();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * Same flow as onReadDB_ing, for the all-orders cache.
	 */
	private void onReadDB(final boolean isLoad) {
		new AsyncTask<Void, Void, Void>() {
			ArrayList<MyOrderList> read;

			@Override
			protected void onPreExecute() {
				if (loaddialog != null && !loaddialog.isShowing() && isLoad) {
					loaddialog.show();
				}
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				read = db_myorder.onReadDB(num_all);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				list_all.clear();
				list_all.addAll(read);
				notifyDataSetChanged(mMyListView_AllOrder, mMyOrderAdapter_allOrder, list_all.size(), num_all);
				if (isFirst_all) {
					isFirst_all = false;
					if (loaddialog != null && !loaddialog.isShowing()) {
						loaddialog.show();
					}
					refreshAllOrder(true, false);
				} else {
					if (loaddialog != null)
						loaddialog.onDismiss();
				}
				// If the cache filled a whole page, the cursor continues from the last cached id.
				// For example, 10 rows ending at id 57 set start_id to 57. A network refresh that
				// completes later overwrites the cursor.
				if (list_all.size() >= num_all) {
					start_id = list_all.get(list_all.size() - 1).getId();
					mMyListView_AllOrder.setHasMoreData(true);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void onWriteDB_ing(ArrayList<MyOrderList> list) {

		// Clears the base-class flag before handing the list and mHandler to the database writer.
		isWriteIngFinish = false;
		db_myordering.onWriteDB_ing(list, mHandler);
	}

	/**
	 * isDelete is passed straight to the database writer. Both task callers pass true.
	 */
	private void onWriteDB(ArrayList<MyOrderList> list, boolean isDelete) {
		isWriteFinish = false;
		db_myorder.onWriteDB(list, isDelete, mHandler);
	}

	public void onDeleteDB_ing() {
		db_myordering.onDelete();
	}

	public void onDeleteDB() {
		db_myorder.onDelete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code decides which list is shown from the top and reread from the database
		// 300 ms later. The two codes are checked separately.
		if (requestCode == MyOrderActivity.requestCode || requestCode == requestCode2) {
			if (requestCode == MyOrderActivity.requestCode) {
				if (list_ing.size() > 0) {
					mMyOrderAdapter_ordering.notifyDataSetChanged();
					mMyListView_Ordering.setSelection(0);
				}
				new Handler().postDelayed(new Runnable() {
					public void run() {
						onReadDB_ing(true);
					}
				}, 300);
			}
			if (requestCode == requestCode2) {
				if (list_all.size() > 0) {
					mMyOrderAdapter_allOrder.notifyDataSetChanged();
					mMyListView_AllOrder.setSelection(0);
				}
				new Handler().postDelayed(new Runnable() {
					public void run() {
						onReadDB(true);
					}
				}, 300);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Cancels any of the three tasks that have not finished, so their callbacks do not reach
		// views that are going away.
		if (mMyOrderTask != null && mMyOrderTask.getStatus() != AsyncTask.Status.FINISHED)
			mMyOrderTask.cancel(true);
		if (mMyOrderTask_Unfini != null && mMyOrderTask_Unfini.getStatus() != AsyncTask.Status.FINISHED)
			mMyOrderTask_Unfini.cancel(true);
		if (mDeleteOrderTask != null && mDeleteOrderTask.getStatus() != AsyncTask.Status.FINISHED)
			mDeleteOrderTask.cancel(true);
		super.onDestroy();
	}

	/**
	 * Turns load-more on when size reaches num. For example, 10 rows against num_all 10 turns it
	 * on, and 7 turns it off. Callers pass either the whole list size or just the size of the page
	 * they fetched.
	 */
	public void notifyDataSetChanged(MyListView mMyListView, BaseAdapter adapter, int size, int num) {
		onisShowNodata(adapter);
		if (size >= num) {
			mMyListView.setHasMoreData(true);
		} else {
			mMyListView.setHasMoreData(false);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Used after a row is removed. It refreshes the rows without changing the load-more state.
	 */
	public void notifyDataSetChanged(MyListView mMyListView, BaseAdapter adapter) {
		adapter.notifyDataSetChanged();
		onisShowNodata(adapter);
	}

	public void onisShowNodata(BaseAdapter adapter) {
	}

	@Override
	public void onNotify(int type, JSONObject jb, Msgs.Data msgs_data) {
		boolean isContinue = true;
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 7:
		case 20:
		case 21:
		case 24:
			isContinue = false;
			isFirst_all = true;
			isFirst_ing = true;
			if (viewpageId == 0) {
				// With isLoad false no loader is shown before the read. Because the first-load
				// flag was just reset, onPostExecute still shows the loader before it refreshes.
				onReadDB_ing(false);
			} else {
				onReadDB(false);
			}
			super.onNotify(type, jb, msgs_data);
			break;
		case 4:
			isContinue = false;
			// Stops LoginService and asks the user to exit or log in again. Exit clears the
			// databases and shared preferences, then returns to MainActivity with extra_quit 1 and
			// CLEAR_TOP. Log in again opens LoginActivity.
			stopService(new Intent(this, LoginService.class));
			final MyAlertDailog dialog = new MyAlertDailog(this);
			Resources res = context.getResources();
			dialog.setTitle(res.getString(R.string.mydailog_title));
			dialog.setContent(res.getString(R.string.mydailog_content_login));
			dialog.setLeftButtonText(res.getString(R.string.mydailog_exit));
			dialog.setRightButtonText(res.getString(R.string.mydailog_relogin));
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

				@Override
				public void onClickLeft() {
					stopService(new Intent(context, LoginService.class));
					DataCleanManager.cleanDatabases(context);
					DataCleanManager.cleanSharedPreference(context);
					Intent intent = new Intent(context, MainActivity.class);
					intent.putExtra("extra_quit", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					// Calling overridePendingTransition(0, 0) around both startActivity and finish
					// suppresses the transition animations.
					overridePendingTransition(0, 0);
					finish();
					overridePendingTransition(0, 0);
				}
			});
			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

				@Override
				public void onClickRight() {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}
			});
			break;
		case 6:
			isContinue = false;
			isFirst_all = true;
			isFirst_ing = true;
			if (viewpageId == 0) {
				onReadDB_ing(true);
			} else {
				onReadDB(true);
			}
			// Looks up the order from the message in the unfinished-orders cache and builds the
			// pay dialog from it: the formatted price, the appointment time without seconds, and
			// the start and end cities. Paying opens evaluation with finish_type "finish_ing",
			// using the current page's request code so that list is reread afterwards.
			if (msgs_data != null) {
				final String order_id = msgs_data.getOrder_id();
				MyOrderingDB db_myordering = new MyOrderingDB();
				MyOrderList mMyOrderList = db_myordering.onReadDB_ing(order_id);
				String start_city = ToCity.getCity(mMyOrderList.getLocations().getStart().getAddress());
				String end_city = ToCity.getCity(mMyOrderList.getLocations().getEnd().getAddress());

				final MyPayOrderDailog payorder_dialog = new MyPayOrderDailog(context);
				payorder_dialog.setOrderId(order_id);
				payorder_dialog.setMoney(FormatUtil.onFormatPrice(mMyOrderList.getPrice()));
				payorder_dialog.setContent(String.format(getString(R.string.order), DateFormat.onDateRemove_ss(mMyOrderList.getAppoint_time()) + "\n" + start_city + getString(R.string.to) + end_city));
				if (payorder_dialog != null && !payorder_dialog.isShowing()) {
					payorder_dialog.show();
				}
				payorder_dialog.setOnClickPayListener(new MyPayOrderDailog.onClickPayListener() {

					@Override
					public void onClickPay() {
						Intent intent = new Intent(context, OrderEvaluationActivity2.class);
						intent.putExtra("order_id_finish", order_id);
						intent.putExtra("finish_type", "finish_ing");
						context.startActivityForResult(intent, viewpageId == 0 ? requestCode : requestCode2);
					}
				});

			}
			break;
		case 8:
			isContinue = false;
			JSONObject json_jmsg;
			try {
				// Replaces msgs_data with the Data parsed from the data string inside the
				// message's jmsg object. If parsing throws JSONException, the passed-in msgs_data
				// is kept.
				json_jmsg = jb.getJSONObject(GMsg.msg_jmsg);
				JSONObject jmsg_data = new JSONObject(json_jmsg.getString(GMsg.msg_data));
				msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class, jmsg_data.toString());
			} catch (JSONException e) {
			}
			// The busy dialog appears only when the message has text. Its content is built from
			// the cached order, as in case 6.
			if (msgs_data != null && msgs_data.getText() != null) {
				MyOrderingDB db_myordering = new MyOrderingDB();
				MyOrderList mMyOrderList = db_myordering.onReadDB_ing(msgs_data.getOrder_id());
				String start_city = ToCity.getCity(mMyOrderList.getLocations().getStart().getAddress());
				String end_city = ToCity.getCity(mMyOrderList.getLocations().getEnd().getAddress());
				final MyBusyDailog busyDailog = new MyBusyDailog(this);
				busyDailog.setTitle(msgs_data.getText());
				busyDailog.setContent(DateFormat.onDateRemove_ss(mMyOrderList.getAppoint_time()) + "\n" + start_city + "→" + end_city);
				if (busyDailog != null && !busyDailog.isShowing()) {
					busyDailog.show();
				}
			}
			break;
		case 30:
			// Like case 6 but without the pay dialog: the visible page is reread with the loader
			// shown.
			isContinue = false;
			isFirst_all = true;
			isFirst_ing = true;
			if (viewpageId == 0) {
				onReadDB_ing(true);
			} else {
				onReadDB(true);
			}
			break;
		case 82:
			isContinue = false;
			// Shows a toast, then rereads the visible page without showing the loader before the
			// read.
			ToastUtil.showToast(context, R.string.toast_change);
			isFirst_all = true;
			isFirst_ing = true;
			if (viewpageId == 0) {
				onReadDB_ing(false);
			} else {
				onReadDB(false);
			}
			break;
		case 83:
		case 84:
		case 86:
			isContinue = false;
			MessageDialog.onChangeDialog(context, type, msgs_data);
			isFirst_all = true;
			isFirst_ing = true;
			if (viewpageId == 0) {
				onReadDB_ing(false);
			} else {
				onReadDB(false);
			}
			break;
		}
		if (isContinue) {
			super.onNotify(type, jb, msgs_data);
		}
	}

	@Override
	public void onOrderingFinish(ArrayList<MyOrderList> list) {
		if (list != null) {
			list_ing.clear();
			list_ing.addAll(list);
			notifyDataSetChanged(mMyListView_Ordering, mMyOrderAdapter_ordering, list_ing.size(), num_ing);
		}
	}

	@Override
	public void onOrderFinish(ArrayList<MyOrderList> list) {
		if (list != null) {
			list_all.clear();
			list_all.addAll(list);
			notifyDataSetChanged(mMyListView_AllOrder, mMyOrderAdapter_allOrder, list_all.size(), num_all);

		}
	}

	/**
	 * Network load of all orders. A type 0 task replaces list_all and a type 1 task appends to it.
	 * isPull decides whether the pull-to-refresh header is finished when a type 0 load succeeds.
	 */
	private class MyOrderTask extends BaseAsyncTask {
		LoadingDialog dialog;
		private MyOrder myOrder;
		private int type;// 0、刷新数据
							// 1、下拉加载更多数据
		private boolean isPull;

		public MyOrderTask(Activity context, MyOrder myOrder, int type, boolean isPull) {
			super(context, false);
			this.myOrder = myOrder;
			this.isPull = isPull;
			this.setType(type);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Serialises the request model to JSON and returns a MyOrderNet built from it. The
			// result reaches onSuccess or onFailed through BaseAsyncTask.
			String json = new JsonBuild().setModel(myOrder).getJson();
			return new MyOrderNet(context, json);
		}

		@Override
		public void onSuccess(int status, Object object) {
			if (object != null) {
				MyOrders myOrders = (MyOrders) object;
				// On a refresh, a non-empty page moves the cursor to its last id, fills the list
				// and rewrites the cache. An empty page clears the cache. For example, 10 orders
				// ending at id 88 set start_id to 88 and turn load-more on, while 4 orders turn it
				// off.
				if (getType() == 0) {
					list_all.clear();
					int size = 0;
					if (myOrders.getList() != null && !myOrders.getList().isEmpty()) {
						start_id = myOrders.getList().get(myOrders.getList().size() - 1).getId();
						list_all.addAll(myOrders.getList());
						onWriteDB(list_all, true);
						size = myOrders.getList().size();
					} else {
						onDeleteDB();
					}
					notifyDataSetChanged(mMyListView_AllOrder, mMyOrderAdapter_allOrder, size, num_all);
					if (isPull) {
						pullToRefreshLayout_all.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
					if (loaddialog != null)
						loaddialog.onDismiss();
				} else if (getType() == 1) {
					// On a load-more, the whole list_all is written back to the cache, not just
					// the new page. An empty page ends paging with a toast.
					if (myOrders.getList() != null && !myOrders.getList().isEmpty()) {
						start_id = myOrders.getList().get(myOrders.getList().size() - 1).getId();
						list_all.addAll(myOrders.getList());
						onWriteDB(list_all, true);
						int size = myOrders.getList().size();
						notifyDataSetChanged(mMyListView_AllOrder, mMyOrderAdapter_allOrder, size, num_all);
					} else {
						mMyListView_AllOrder.setHasMoreData(false);
						ToastUtil.showToast(context, getString(R.string.in_the_end));
					}
				}
			} else {
				// A null result is handled like onFailed: a refresh finishes the pull as FAIL, a
				// load-more shows only a toast, and the loader is dismissed in both cases.
				if (getType() == 0) {
					pullToRefreshLayout_all.refreshFinish(PullToRefreshLayout.FAIL);
					ToastUtil.showToast(context, R.string.no_network);
				} else if (getType() == 1) {
					ToastUtil.showToast(context, R.string.load_fail);
				}
				if (loaddialog != null)
					loaddialog.onDismiss();
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			if (getType() == 0) {
				pullToRefreshLayout_all.refreshFinish(PullToRefreshLayout.FAIL);
				ToastUtil.showToast(context, R.string.no_network);
			} else if (getType() == 1) {
				ToastUtil.showToast(context, R.string.load_fail);
			}
			if (loaddialog != null)
				loaddialog.onDismiss();
		}
	}

	/**
	 * Network load of unfinished orders. It follows the same type 0 and type 1 flow as
	 * MyOrderTask.
	 */
	private class MyOrderTask_Unfini extends BaseAsyncTask {
		private MyOrder myOrder;
		private int type;// 0、刷新数据
							// 1、下拉加载更多数据
		private boolean isPull;

		public MyOrderTask_Unfini(Activity context, MyOrder myOrder, int type, boolean isPull) {
			super(context, false);
			this.myOrder = myOrder;
			this.isPull = isPull;
			this.setType(type);
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(myOrder).getJson();
			return new MyOrderNet_Unfini(context, json);
		}

		@Override
		public void onSuccess(int status, Object object) {
			if (object != null) {
				MyOrders myOrders = (MyOrders) object;
				if (getType() == 0) {
					list_ing.clear();
					int size = 0;
					if (myOrders.getList() != null && !myOrders.getList().isEmpty()) {
						// The cursor comes from the last order in server order, before the list is
						// re-sorted.
						starting_id = myOrders.getList().get(myOrders.getList().size() - 1).getId();
						// 状态为 10 的订单排在前面
						ArrayList<MyOrderList> list_sort = new ArrayList<>();
						// Two passes put status-10 orders first and keep the original order within
						// each group. For example, statuses [3, 10, 5, 10] become [10, 10, 3, 5].
						// The cache is written with the server's unsorted list.
						for (int i = 0; i < myOrders.getList().size(); i++) {
							if (myOrders.getList().get(i).getOrder_status() == 10) {
								list_sort.add(myOrders.getList().get(i));
							}
						}
						for (int i = 0; i < myOrders.getList().size(); i++) {
							if (myOrders.getList().get(i).getOrder_status() != 10) {
								list_sort.add(myOrders.getList().get(i));
							}
						}
						list_ing.addAll(list_sort);
						onWriteDB_ing(myOrders.getList());
						if (isPull) {
							// notifyDataSetChanged below applies the same check against num_ing to
							// the same size, so the load-more result is the same either way.
							if (myOrders.getList().size() >= num_ing)
								mMyListView_Ordering.setHasMoreData(true);
							else
								mMyListView_Ordering.setHasMoreData(false);
						}
						size = myOrders.getList().size();
					} else {
						onDeleteDB_ing();
					}
					notifyDataSetChanged(mMyListView_Ordering, mMyOrderAdapter_ordering, size, num_ing);
					if (isPull) {
						pullToRefreshLayout_ing.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
					if (loaddialog != null)
						loaddialog.onDismiss();
				} else if (getType() == 1) {
					if (myOrders.getList() != null && !myOrders.getList().isEmpty()) {
						starting_id = myOrders.getList().get(myOrders.getList().size() - 1).getId();
						// Appended pages are not sorted by status and are not written to the
						// cache.
						list_ing.addAll(myOrders.getList());
						int size = myOrders.getList().size();
						notifyDataSetChanged(mMyListView_Ordering, mMyOrderAdapter_ordering, size, num_ing);
					} else {
						mMyListView_Ordering.setHasMoreData(false);
						ToastUtil.showToast(context, R.string.in_the_end);
					}
				}
			} else {
				if (getType() == 0) {
					pullToRefreshLayout_ing.refreshFinish(PullToRefreshLayout.FAIL);
					ToastUtil.showToast(context, R.string.no_network);
				} else if (getType() == 1) {
					ToastUtil.showToast(context, R.string.load_fail);
				}
				if (loaddialog != null)
					loaddialog.onDismiss();
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			if (getType() == 0) {
				pullToRefreshLayout_ing.refreshFinish(PullToRefreshLayout.FAIL);
				ToastUtil.showToast(context, R.string.no_network);
			} else if (getType() == 1) {
				ToastUtil.showToast(context, R.string.load_fail);
			}
			if (loaddialog != null)
				loaddialog.onDismiss();
		}
	}

	/**
	 * delete_id is the row's position in list_all, not an order id.
	 */
	public class DeleteOrderTask extends BaseAsyncTask {
		private Order order;
		private int delete_id;

		public DeleteOrderTask(Activity context, Order order, int delete_id) {
			super(context);
			this.order = order;
			this.delete_id = delete_id;
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(order).getJson();
			return new OrderDeleteNet(context, json);
		}

		@Override
		public void onSuccess(int status, Object object) {
			ToastUtil.showToast(context, getString(R.string.del_success));
			// The cached row is deleted first because its order id is read from list_all before
			// that entry is removed. The swipe menu then closes after 200 ms, whether the request
			// succeeded or failed.
			db_myorder.onDelete(context, list_all.get(delete_id).getOrder_id());
			list_all.remove(delete_id);
			notifyDataSetChanged(mMyListView_AllOrder, mMyOrderAdapter_allOrder);

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mMyListView_AllOrder.closeMenu();
				}
			}, 200);

		}

		@Override
		public void onFailed(int status, String msg) {
			ToastUtil.showToast(context, getString(R.string.del_fail));
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mMyListView_AllOrder.closeMenu();
				}
			}, 200);
		}
	}

	/**
	 * Returns true without dispatching while isTouch is false, so touches in that window never
	 * reach any view.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!isTouch) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		isTouch = false;
		new Handler().postDelayed(new Runnable() {
			public void run() {
				isTouch = true;
			}
		}, 500);
		if (mMyOrderTask != null && mMyOrderTask.getStatus() != AsyncTask.Status.FINISHED)
			mMyOrderTask.cancel(true);
		if (mMyOrderTask_Unfini != null && mMyOrderTask_Unfini.getStatus() != AsyncTask.Status.FINISHED)
			mMyOrderTask_Unfini.cancel(true);
		if (mDeleteOrderTask != null && mDeleteOrderTask.getStatus() != AsyncTask.Status.FINISHED)
			mDeleteOrderTask.cancel(true);
		super.onDismiss(dialog);
	}
}
