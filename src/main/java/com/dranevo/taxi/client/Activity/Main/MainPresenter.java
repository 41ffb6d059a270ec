/*
 * Presenter for the main booking screen. It turns the trip held in the shared MainAttribute
 * singleton into price, coupon, car-type and order-submit requests, and hands results back through
 * IMainContract.ViewMain. The static tab index viewId (0, 1 or 2) selects the coordinates, order
 * type and per-tab state most methods use. setPriceInfo drives quoting through setElements and
 * either a price request or a line and car-type lookup. setCouponInfo and dealCarType consume the
 * response objects passed to them, and onOrderSubmit builds an order whose returned ids
 * onWriteDB_ing stores locally. Slow work runs in AsyncTasks on the thread pool, and results are
 * applied in onPostExecute or in delayed Handler posts.
 */
package com.dranevo.taxi.client.Activity.Main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.passanger.CouponUsableBulid;
import com.dranevo.api.sdk.model.passanger.LeadStopsGetNearbysBuild;
import com.dranevo.api.sdk.model.passanger.OrderSubmitBuild;
import com.dranevo.api.sdk.model.passanger.PriceBuild;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarData;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarType;
import com.dranevo.api.sdk.model.passanger.Return.CarType.NewCarType;
import com.dranevo.api.sdk.model.passanger.Return.CarType.NewData;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.CouponList;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Metadata;
import com.dranevo.api.sdk.model.passanger.Return.Elements;
import com.dranevo.api.sdk.model.passanger.Return.GetNearbysPoints;
import com.dranevo.api.sdk.model.passanger.Return.LeadStopsGetNearbys;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Discount;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Locations;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.dranevo.api.sdk.model.passanger.Return.Price;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Main.IMainContract.SHAREVIEW_TYPE;
import com.dranevo.taxi.client.Activity.Main.IMainContract.SHAREVIEW_TYPE2;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute.CjType;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.LeadStopsGetNearbysTask;
import com.dranevo.taxi.client.Util.CouponUtils;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.emoji.MyConvertToMsg;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter implements IMainContract.Presenter {
	/**
	 * Order request built by onOrderSubmit. onWriteDB_ing later reads its travel_type, so it must
	 * exist before order ids are written locally.
	 */
	private OrderSubmitBuild mOrderSubmitBuild;
	private MyApplication mApplication;
	private MainAttribute main;
	public  LoadingDialog loaddialog;
	private MyOrderingDB db_myordering;
	private MyOrderDB db_myorder;
	private AddressDB db_address;
	private Activity context;
	private IMainContract.ViewMain mainview;
	/**
	 * Codes passed to mainview.setHandler. DIALOG_SHOW is sent when a price request starts, and
	 * DIALOG_DISMISS once coupon data has been handled.
	 */
	public static final int DIALOG_SHOW = 10;
	public static final int DIALOG_DISMISS = 11;
	public static final int CONFIRM_CLICK = 12;
	public static final int CONFIRM_NOCLICK = 13;
	private List<Elements> elements;
	/**
	 * Orders still in progress, refilled in place by showOrderListIng. onOrderSubmit compares its
	 * size with Value.maxorder.
	 */
	private ArrayList<MyOrderList> list_ing = new ArrayList<MyOrderList>();
	/**
	 * Coupons usable for the current quote, replaced on the UI thread by setCouponInfo, which also
	 * sets coupon_id to the first one's id. onWriteDB_ing looks the chosen coupon up here by id.
	 */
	public List<Coupons> list_available = new ArrayList<Coupons>();
	private List<Marker> list_near_marker = new ArrayList<Marker>();
	/**
	 * Line resolved through ToCity for tab 0 or metered quotes, and sent with coupon queries,
	 * orders and stored orders. getLineId turns null into an empty string.
	 */
	private String line_id = "";
	private int coupon_id = 0;
	/**
	 * Amounts use units in which a coupon sum is multiplied by 100 before being subtracted, so a
	 * sum of 5 removes 500. discount_price simply mirrors price each time setPrice runs.
	 */
	private long price, discount_price, combo_price;
	double actual_price;
	double base_discount, coupon_sum;
	Price.Pricedetail price_detail;
	/**
	 * isPrice gates setPriceInfo. It starts true and a non-metered request clears it before
	 * asking. onRecommend and onNoRecommend set it again for the end point, so setPriceInfo calls
	 * in between do nothing.
	 */
	private boolean isPrice = true;
	private boolean isCartype = true;
	public boolean isLocation = true;
	/**
	 * Marker icons loaded once per presenter and reused each time showStartAndEnd builds the start
	 * and end markers.
	 */
	BitmapDescriptor bd_start = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start);
    BitmapDescriptor bd_end = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end);

	/**
	 * Distance bands for showStartAndEnd: entries i and i+1 bound one band, and the band's index
	 * picks the zoom level. The array has 21 entries, indexes 0 to 20.
	 */
	public static double[] Map_Level = new double[] { 2000, 2000, 2000, 2000,
		1000, 500, 200, 100, 50, 25, 20, 10, 5, 2, 1, 0.5, 0.2, 0.1, 0.05, 0.02, 0.1};
	/**
	 * Static, so the selected tab is shared by every presenter instance and survives creating a
	 * new one. Its values 0, 1 and 2 pick the per-tab branches throughout this class.
	 */
	public static int viewId = 1;// 0.私家车 1.出租车 2.快捷
	/**
	 * Set through setIsTimeChanged and cleared by either button of the station dialog.
	 * getIsTimeChanged ignores it on tab 0.
	 */
	boolean isChanged = false;
    int zoom_default = 18;
	/**
	 * Per-tab zoom saved by setCenterPoint. A value of 0 means nothing saved, which getZoom turns
	 * into zoom_default.
	 */
	int zoom_cj, zoom_kj, zoom_sn;
	LatLng centll_SN = null;
	LatLng centll_CJ = null;
	LatLng centll_KJ = null;
	
	/**
	 * Static listener, so the last one registered gets the first coupon's sum from setCouponInfo,
	 * whichever presenter produced it.
	 */
	public static OnCouponFinish mOnCouponFinish;
	public interface OnCouponFinish{
		public void onCouponFinish(double sum);
	}
	public static void setOnCouponFinish(OnCouponFinish m){
		mOnCouponFinish = m;
	}

	/**
	 * Per-tab contact flags, read and written through isContactInfo and setContactInfo according
	 * to viewId.
	 */
	private boolean isContactInfo_SN, isContactInfo_CJ, isContactInfo_KJ;
	
	/**
	 * Field initialisers, including list_shareall, run before this body, so the six entries go
	 * into an existing list. shareView copies them into the pc and kj lists when asked for
	 * shareall. The single LoadingDialog made here is what getLoadView returns.
	 */
	public MainPresenter(Activity context, IMainContract.ViewMain mainview) {
		list_shareall.add(SHAREVIEW_TYPE2.start);
		list_shareall.add(SHAREVIEW_TYPE2.end);
		list_shareall.add(SHAREVIEW_TYPE2.time);
		list_shareall.add(SHAREVIEW_TYPE2.name);
		list_shareall.add(SHAREVIEW_TYPE2.taxi);
		list_shareall.add(SHAREVIEW_TYPE2.pcbc);
		this.context = context;
		this.mainview = mainview;
		mApplication = MyApplication.getInstance();
		main = MainAttribute.getInstance();
		loaddialog = new LoadingDialog(context,true);
		db_myordering = new MyOrderingDB();
		db_myorder = new MyOrderDB();
		db_address = new AddressDB();
		elements = new ArrayList<Elements>();
	}

	/**
	 * Re-fetches the singletons if they are null, wipes all addresses, refills every share list
	 * with all values, turns location updates on and clears the map markers.
	 */
	@Override
	public void onStartLocation() {
    	if (main == null)
    		main = MainAttribute.getInstance();
    	if (mApplication == null)
			mApplication = MyApplication.getInstance();
		main.onRestoreAttribute();// 清除所有地址及站点
		shareView(SHAREVIEW_TYPE.all, SHAREVIEW_TYPE2.all);
		setIsLocation(true);
		mainview.clearMarker(true);
	}
    /**
     * The Publisher is cleared first, even without extras. A notification flag of 1 reads that
     * order from MyOrderDB off the main thread and passes its status to the view if the order is
     * found; a missing order is ignored.
     */
    @Override
	public void setNotifiExtras(Intent intent) {
		Publisher.getInstance().clear();
		if (intent != null && intent.getExtras() != null) {
			final MyOrderDB db_myorder = new MyOrderDB();	
			if (intent.getExtras().getInt("extra_notification") == 1) {
				final String order_id = intent.getExtras().getString("extra_notification_orderid");
				new AsyncTask<Void, Void, Void>() {
					MyOrderList mMyOrderList;
					@Override
					protected Void doInBackground(Void... arg0) {
						mMyOrderList = db_myorder.onReadDB(order_id);
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						if (mMyOrderList != null) {
							final int order_status = mMyOrderList.getOrder_status();
							mainview.notifiExtras(order_status, order_id);
						}
						super.onPostExecute(result);
					}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			if (intent.getExtras() != null) {
				// A missing extra_viewpageId keeps the current tab as the default, and a negative
				// id leaves the tab unchanged.
				int id = intent.getExtras().getInt("extra_viewpageId",getViewId());
				if (id >= 0) {
					setViewId(id);
				}
				// extra_success reads as false when absent. When it is true and the
				// isLoadOrder_ing preference is on (default true), RequestUtils.requestInfo is
				// called.
				MainActivity.isNoLoad = intent.getExtras().getBoolean("extra_success");
				if (MainActivity.isNoLoad && SharedPreUtil.getBooleanValue(context, SharedPreEncryptUtil.isLoadOrder_ing, true)) {
					RequestUtils.requestInfo(context);
				}
			}
		}
	}
    /**
     * Hides the in-progress banner when offline or logged out. With isNet, a non-empty list
     * replaces the shared list, while a null or empty one hides the banner and leaves the shared
     * list untouched. Otherwise the list comes from MyOrderingDB. A non-empty list shows its size
     * through prompt_ordering after a 2 s delay.
     */
    @Override
	public void showOrderListIng(boolean isNet, final ArrayList<MyOrderList> list) {
    	if (!NetworkDetector.detect(context) || !mApplication.isLogin()) {
    		mainview.showOrderListIng(View.GONE,"");
    		return;
    	}
    	if (isNet) {
    		if (list != null && list.size() > 0) {
				getOrderListIng().clear();
				getOrderListIng().addAll(list);
				if (list.size() > 0) {
                	Handler mHandler = new Handler();
                	mHandler.postDelayed(new Runnable() {
            			@Override
            			public void run() {
            				mainview.showOrderListIng(View.VISIBLE,String.format(context.getResources().getString(R.string.prompt_ordering), list.size()));
            			}
            		},2000);
				}
			} else {
				mainview.showOrderListIng(View.GONE,"");
			}
    	} else {
    		new AsyncTask<Void, Void, Void>() {
    			ArrayList<MyOrderList> list_db = new ArrayList<MyOrderList>();
    			@Override
    			protected Void doInBackground(Void... arg0) {
    				// Reads the in-progress orders from the local DB off the main thread;
    				// onPostExecute then refills the shared list on the main thread.
    				list_db.addAll(db_myordering.onReadDB_ing(MyOrderActivity.num_ing, false));
    				return null;
    			}
    			@Override
    			protected void onPostExecute(Void result) {
    				getOrderListIng().clear();
    				getOrderListIng().addAll(list_db);
    				if (getOrderListIng() != null) {
    					if (getOrderListIng().size() > 0) {
    		            	Handler mHandler = new Handler();
    		            	mHandler.postDelayed(new Runnable() {
    		        			@Override
    		        			public void run() {
    		        				mainview.showOrderListIng(View.VISIBLE,String.format(context.getResources().getString(R.string.prompt_ordering), getOrderListIng().size()));
    		        			}
    		        		},2000);
    					} else {
    						mainview.showOrderListIng(View.GONE,"");
    					}
					} else {
						mainview.showOrderListIng(View.GONE,"");
					}
    				super.onPostExecute(result);
    			}
    		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    	}
	}
	/**
	 * Builds the single trip element that price, coupon, order and local-storage code read through
	 * getElements. isCity picks tab 0's own address set in MainAttribute, so the same getters
	 * return different points per tab. A new list replaces elements on each call, so a reference
	 * taken earlier keeps the old trip.
	 */
	@Override
	public void setElements() {
		boolean isCity = viewId == 0;
		elements = new ArrayList<Elements>();
		elements.clear();
		Elements mElements = new Elements();
		Start start = new Start();
		start.address = main.getStartName(isCity);
		String name = main.getName();
		// An empty contact name falls back to the R.string.i text before emoji conversion.
		if (name == null || name.equals(""))
			name = context.getString(R.string.i);
		start.name = new MyConvertToMsg().parseEmoji(context, name);
		start.phone = main.getTel();
		Location mLocation = new Location();
		mLocation.lat = main.getStartLatitude(isCity);
		mLocation.lng = main.getStartLongitude(isCity);
		start.setLocation(mLocation);
		End end = new End();
		end.address = main.getEndName(isCity);
		if (viewId == 2) { // 物流上传收货人姓名手机号
			end.name = main.getName2();
			end.phone = main.getTel2();
		}
		Location mLocation2 = new Location();
		mLocation2.lat = main.getEndLatitude(isCity);
		mLocation2.lng = main.getEndLongitude(isCity);
		end.setLocation(mLocation2);
		
		// Count rules per tab: tab 2 sends weight and volume with count 1. Tab 1 uses the chosen
		// count only for PC and SF, and otherwise sends 1 plus the multiple-on-car flag. Tab 0
		// sends 1.
		if (viewId == 2) {
			mElements.weight = main.getGoodsWeight();
			mElements.volume = main.getGoodsVolume();
			mElements.count = 1;
		} else if (viewId == 1) {
			if (main.getCjType() == CjType.PC || main.getCjType() == CjType.SF) {
				mElements.count = main.getCount();
			} else {
				mElements.count = 1;
				mElements.is_mutiple_oncar = main.getIs_mutiple_oncar();
			}
		} else if (viewId == 0) {
			mElements.count = 1;
		}
		
		mElements.start = start;
		mElements.end = end;
		elements.add(mElements);
		// Only tab 0 asks for all prices here, posted to the UI thread; other tabs get their price
		// request from setPriceInfo.
		if (isCity()) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RequestUtils.requestPriceAll(context, elements, DateFormat.onDateAdd_ss(main.getTime(isCity())), viewId,main.getCjType());
				}
			});
		}
	}
    /**
     * Resets the shown price and coupon, then quotes only while isPrice is true and the device is
     * online. showStartAndEnd is posted 1 s later and reads MainAttribute at that moment. With
     * isMeteredFee on a BC or tab 0 trip, the line is looked up and car types are requested.
     * Otherwise a PriceBuild is prepared in the background.
     */
    @Override
	public void setPriceInfo(final String car_class_id,final boolean isMeteredFee) {
    	clearPriceInfo();
    	int view = getViewId();
        if (getIsPrice()) {
        	LogUtils.e("xxxx", "请求价格");
        	if (!NetworkDetector.detect(context)) {
    			ToastUtil.showToast(context, context.getResources().getString(R.string.no_network));
        	} else {
        		setElements();
        		
        		Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
        			@Override
        			public void run() {
        				showStartAndEnd();
        			}
        		},1000);
      	      
				mainview.setHandler(DIALOG_SHOW);
				if (isMeteredFee && (isBC() || isCity())) {
					// Tab 0 matches the line against the start city and other tabs against the end
					// city. The car-type request passes 3 on tab 0 and 1 otherwise.
					final int viewid = view;
					new AsyncTask<Void, Void, Void>() {
	    	    	    	@Override
	    	    		    protected Void doInBackground(Void... arg0) {
	    	    				ArrayList<To_Cities> to_citylist = ToCity.getToCity(context, main.getStartCity(isCity()), isCity());
	    	    				setLineId(ToCity.getLine(to_citylist, isCity() ? main.getStartCity(isCity()):main.getEndCity(isCity())));
	    	    	    		return null;
	    	    	    	}
	    	    	    	@Override
	    	    	    	protected void onPostExecute(Void result) {
	    	    				LatLng start = new LatLng(main.getStartLatitude(isCity()), main.getStartLongitude(isCity()));
	    				        LatLng end = new LatLng(main.getEndLatitude(isCity()), main.getEndLongitude(isCity()));
	    				        if (viewid == getViewId())// 防止下载费率时页面已切换
	    				        	RequestUtils.requesCarType(context, isCity() ? 3 : 1,start, end, getLineId(), isCity(),viewId,main.getCjType());
	    						super.onPostExecute(result);
	    					}
	    	    		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new AsyncTask<Void, Void, Void>() {
		    	    	boolean isCity;
		    	    	PriceBuild mPriceBuild;
		    	    	@Override
		    	    	protected void onPreExecute() {
		    	    		// Clearing isPrice here blocks further setPriceInfo calls until an
		    	    		// end-point recommendation sets it true again.
		    	    		setIsPrice(false);
		    				mainview.hideCouponAndPriceInVisible();
		    				super.onPreExecute();
		    	    	}
		    			@Override
		    		    protected Void doInBackground(Void... arg0) {
		    				// This local isCity shadows the method inside the task. Both read the
		    				// static viewId, which can change while the task runs.
		    				isCity = viewId == 0;
		    				mPriceBuild = new PriceBuild(context);
		    				mPriceBuild.appoint_time = DateFormat.onDateAdd_ss(main.getTime(isCity()));
		    				// A null class id asks for allcarclass, the same fallback
		    				// getCarClassId uses.
		    				if (car_class_id != null)
		    					mPriceBuild.car_class_id = car_class_id;
		    				else
		    					mPriceBuild.car_class_id = "allcarclass";
		    				mPriceBuild.uid = mApplication.getUid();
		    				mPriceBuild.access_token = mApplication.getToken();
		    				mPriceBuild.elements = getElements();
		    				// Order type per tab: tab 0 sends 3, PC and SF on tab 1 send 0 (SF
		    				// also sets origin 98), other tab 1 types send 1, and tab 2 sends 2.
		    				// getCouponUsable, onOrderSubmit and onWriteDB_ing repeat this
		    				// mapping.
		    				switch (viewId) {
							case 0:
								mPriceBuild.order_type = 3;
								break;
							case 1:
								if (main.getCjType() == CjType.PC || main.getCjType() == CjType.SF) {
									mPriceBuild.order_type = 0;
									if (main.getCjType() == CjType.SF) {
										mPriceBuild.origin_type = 98;
										mPriceBuild.order_origin = 98;
									}
								} else {
									mPriceBuild.order_type = 1;
								}
								break;
							case 2:
								mPriceBuild.order_type = 2;
								break;
							default:
								break;
							}
		    				if (isCity) {
		    					ArrayList<To_Cities> to_citylist = ToCity.getToCity(context, main.getStartCity(isCity), isCity);
			    				setLineId(ToCity.getLine(to_citylist, isCity ? main.getStartCity(isCity):main.getEndCity(isCity)));
		    				}
		    				return null;
		    	    	}
		    	    	@Override
		    	    	protected void onPostExecute(Void result) {
		    	    		// Tab 0 makes no direct price call. With a line it sets the price to 0
		    	    		// and goes straight to coupons. Without a line it shows no_line and
		    	    		// leaves submit disabled.
		    	    		if (isCity()) {
		    	    			if (getLineId() != null && !getLineId().equals("")) {
									setPrice(0);
			    					getCouponUsable(getPrice());
		    	    			} else {
		    	    				Toast.makeText(context, context.getResources().getString(R.string.no_line),0).show();
		    	    				mainview.setEnabled(false);
		    	    			}
		    	    		} else {
								setIsPrice(false);
								RequestUtils.requestPrice(context, mPriceBuild, viewId,main.getCjType());
		    	    		}
		    				super.onPostExecute(result);
		    	    	}
		    		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
        	}
        }
	}
    /**
     * Marks the quote finished first, which enables submit 200 ms later, then fills the coupon
     * query off the main thread. ordersum uses integer division by 100, so a price of 2550 becomes
     * 25. ordertime turns the milliseconds from onDate_Long into seconds. The request and the
     * coupon progress bar start 200 ms after the task ends, and setCouponInfo turns the bar off.
     */
    @Override
	public void getCouponUsable(final long mPrice) {
		finishPriceInfo(true);
		new AsyncTask<Void, Void, Void>() {
			CouponUsableBulid mCouponUsableBulid;
    	    	@Override
    		    protected Void doInBackground(Void... arg0) {
    				mCouponUsableBulid = new CouponUsableBulid(context);
    				mCouponUsableBulid.uid = mApplication.getUid();
    				mCouponUsableBulid.access_token = mApplication.getToken();
    				mCouponUsableBulid.ordertime = (DateFormat.onDate_Long(main.getTime(viewId == 0)) / 1000);
    				mCouponUsableBulid.ordersum = (mPrice / 100);
    				switch (viewId) {
						case 0:
							mCouponUsableBulid.ordertype = 3;
							break;
						case 1:
							if (main.getCjType() == CjType.PC || main.getCjType() == CjType.SF) {
								mCouponUsableBulid.ordertype = 0;
								if (main.getCjType() == CjType.SF) {
									mCouponUsableBulid.origin_type = 98;
									mCouponUsableBulid.order_origin = 98;
								}
							} else {
								mCouponUsableBulid.ordertype = 1;
							}
							break;
						case 2:
							mCouponUsableBulid.ordertype = 2;
							break;
						default:
							break;
					}
    				mCouponUsableBulid.lineid = getLineId();
    	    		return null;
    	    	}
    	    	@Override
    	    	protected void onPostExecute(Void result) {
        			Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
            			@Override
            			public void run() {
            				mainview.setCouponProgressBar(true);
            				RequestUtils.requestCouponUsable(context, mCouponUsableBulid);
            			}
            		},200);
    				super.onPostExecute(result);
    			}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * A null answer clears the coupons and shows none with the current coupon_id. Otherwise the
	 * JSON string is parsed off the main thread. Each coupon field is optional, but metadata and
	 * usableline are required. Any JSONException discards every coupon read so far, because the
	 * list is attached only after the loop.
	 */
	@Override
	public void setCouponInfo(final Object object) {
		mainview.setCouponProgressBar(false);
		if (object == null) {
			list_available.clear();
			mainview.setHandler(DIALOG_DISMISS);
	    	mainview.setCouponInfo(0,0,coupon_id);
		} else {
			new AsyncTask<Void, Void, Void>() {
	    	    	List<Coupons> list_parsed = new ArrayList<Coupons>();
	    	    	@Override
	    		    protected Void doInBackground(Void... arg0) {
	    				if (object != null) {
	    					// 解析优惠券列表
	    					CouponList mCouponList = new CouponList();
	    					try {
	    						List<Coupons> coupons_list = new ArrayList<Coupons>();
	    						JSONObject jo_CouponList = new JSONObject((String) object);
	    						JSONArray ja_CouponList = jo_CouponList.getJSONArray("coupons");
	    						for (int i = 0; i < ja_CouponList.length(); i++) {
	    							Coupons mCoupons = new Coupons();
	    							JSONObject jo = new JSONObject(ja_CouponList.get(i).toString());
	    							try {
	    								mCoupons.setId(Integer.parseInt(jo.getString("id")));
	    							} catch (Exception e) {	}
	    							try {
	    								mCoupons.setSum(Integer.parseInt(jo.getString("sum")));
	    							} catch (Exception e) {	}
	    							try {
	    								mCoupons.setTag(jo.getString("tag"));
	    							} catch (Exception e) {	}
	    							try {
	    								mCoupons.setType(Integer.parseInt(jo.getString("type")));
	    							} catch (Exception e) {	}
	    							try {
	    								mCoupons.setExpire_time(jo.getString("expire_time"));
	    							} catch (Exception e) {	}
	    							try {
	    								mCoupons.setUseLimit(jo.getString("use_limit"));
	    							} catch (Exception e) {	}
	    							JSONObject jo_metadata = new JSONObject(jo.getString("metadata"));
	    							Metadata mMetadata = new Metadata();
	    							JSONArray ja_line = new JSONArray(jo_metadata.getString("usableline"));
	    							List<String> list_line = new ArrayList<String>();
	    							for (int j = 0; j < ja_line.length(); j++) {
	    								String str_line = ja_line.get(j).toString();
	    								list_line.add(str_line);
	    							}
	    							mMetadata.setUsableline(list_line);
	    							try {
	    								mMetadata.setUsabletype(jo_metadata.getString("usabletype"));
	    							} catch (Exception e) {	}
	    							try {
	    								mMetadata.setUsableorder(jo_metadata.getString("usableorder"));
	    							} catch (Exception e) {	}
	    							try {
	    								mMetadata.setUsabletime(jo_metadata.getString("usabletime"));
	    							} catch (Exception e) {	}
	    							try {
	    								mMetadata.setPaymode(jo_metadata.getString("paymode"));
	    							} catch (Exception e) {	}
	    							try {
	    								mMetadata.setSum_low_limit(jo_metadata.getString("sum_low_limit"));
	    							} catch (Exception e) {	}
	    							
	    							mCoupons.setMetadata(mMetadata);
	    							
	    							coupons_list.add(mCoupons);
	    						}
	    						mCouponList.setCouponList(coupons_list);
	    					} catch (JSONException e) {}
	    				
							if (mCouponList != null && mCouponList.getCouponList() != null && !mCouponList.getCouponList().isEmpty())
								list_parsed.addAll(mCouponList.getCouponList());
							
				    	}
	    	    	    	return null;
	    	    	}
	    	    	@Override
	    	    	protected void onPostExecute(Void result) {
	    	    		list_available.clear();
	    	    		list_available.addAll(list_parsed);
						// coupon_id is reset to 0 and then set to the first coupon's id, so the
						// first coupon is preselected.
						coupon_id = 0;
						if (list_available != null && !list_available.isEmpty())// 默认选中第一张优惠券
							coupon_id = list_available.get(0).getId();
	        			// The dialog is dismissed now and the coupon shown 500 ms later. With an
	        			// empty list, get(0) throws, the catch shows no coupon, and the listener
	        			// is skipped. Otherwise the view and the listener get the first sum, so a
	        			// sum of 5 arrives as 5.0.
	        			Handler mHandler = new Handler();
	                    mHandler.postDelayed(new Runnable() {
	            			@Override
	            			public void run() {
								try {
									 mainview.setCouponInfo(Double.parseDouble(list_available.get(0).getSum() + ""),list_available.get(0).getType(),coupon_id);
					            	 if (mOnCouponFinish != null) {
					            		 mOnCouponFinish.onCouponFinish(Double.parseDouble(list_available.get(0).getSum() + ""));
					            	 }
								} catch (Exception e) {
			    					 mainview.setCouponInfo(0,0,getCouponId());
								}
	            			}
	            		},500);
	                    mainview.setHandler(DIALOG_DISMISS);
	    				super.onPostExecute(result);
	    			}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	/**
	 * Tab 0 may submit with a zero price; other tabs need a positive price or a chosen coupon. The
	 * whole request is built off the main thread and sent from onPostExecute.
	 */
	@Override
	public void onOrderSubmit() {
		if (getPrice() <= 0 && getCouponId() == 0 && !isCity()) {
    		ToastUtil.showToast(context, "提单失败，获取不到价格");// 获取不到价格时不能提单
        	return;
    	}
        // Refuses when the in-progress count has reached Value.maxorder, or for BC when adding its
        // car count would pass it. With a limit of 3, one running order plus 3 BC cars gives 4 and
        // is refused, while none running plus 3 is allowed.
        if (getOrderListIng().size() >= Value.maxorder || (getIsBC() && getOrderListIng().size() + main.getCount_BC() > Value.maxorder)) {
    		ToastUtil.showToast(context, String.format(context.getResources().getString(R.string.max_order), Value.maxorder));
        } else {
        	new AsyncTask<Void, Void, Void>() {
	  	    		@Override
	  	    		protected void onPreExecute() {
	  	    			super.onPreExecute();
	  	    		}
	  	    		@Override
	  	    		protected Void doInBackground(Void... arg0) {
        				mOrderSubmitBuild = new OrderSubmitBuild(context);
        				// When no price id is usable, a missing detail is created with
        				// base_discount 100 and price_id is set to DEFAULT_VALUE. The local
        				// price_detail is the same object stored in the build, so later edits in
        				// the switch land in the request.
        				mOrderSubmitBuild.price_detail = getPriceDetail();
        				Price.Pricedetail price_detail = mOrderSubmitBuild.price_detail;
        				if (price_detail == null || price_detail.price_id == null || price_detail.price_id.equals("null")) {
        					if (price_detail == null) {
        						price_detail = new Price().new Pricedetail();
        						price_detail.base_discount = 100;
        						mOrderSubmitBuild.price_detail = price_detail;
        					}
        					price_detail.price_id = "DEFAULT_VALUE";
        				}
        				mOrderSubmitBuild.uid = mApplication.getUid();
        				mOrderSubmitBuild.access_token = mApplication.getToken();
        				mOrderSubmitBuild.order_name = "test";// 测试代码
        				mOrderSubmitBuild.price = getPrice();// 订单总价
        				// Only tab 0 sends schedule_fee, the thanks fee times 100 to match the
        				// price units.
        				if (viewId == 0)
        					mOrderSubmitBuild.schedule_fee = main.getThanksfee() * 100;
        				mOrderSubmitBuild.tel = mApplication.user_phone;
        				switch (viewId) {
						case 0:// 全职
							mOrderSubmitBuild.order_type = 3;
							mOrderSubmitBuild.calc_type = main.calc_type;
							// Metered tab 0 orders send price 0 and carry the formula price, combo
							// price and price id in price_detail. Other tab 0 orders reset
							// base_discount to 100.
							if (mOrderSubmitBuild.calc_type == CarType.CALC_TYPE_jifei) {
								mOrderSubmitBuild.price = 0;// 计费字段不需要传
								mOrderSubmitBuild.car_class_id = getCarClassId();
								price_detail.combo_price = getComboPrice();
								price_detail.formula_price = getPrice();
								price_detail.price_id = getPriceId();
								mOrderSubmitBuild.price_detail = price_detail;
							} else {
								price_detail.base_discount = 100;
								mOrderSubmitBuild.price_detail = price_detail;
							}
							break;
						case 1:
							// 出租车各种类型提交不同的订单参数
							if (main.getCjType() == CjType.PC || main.getCjType() == CjType.SF) {
								mOrderSubmitBuild.order_type = 0;
								mOrderSubmitBuild.order_message = new MyConvertToMsg().parseEmoji(context, main.getMessage_PC());
								if (main.getCjType() == CjType.SF) {
									mOrderSubmitBuild.origin_type = 98;
									mOrderSubmitBuild.order_origin = 98;
								}
							} else {
								mOrderSubmitBuild.order_type = 1;
								mOrderSubmitBuild.order_message = new MyConvertToMsg().parseEmoji(context, main.getMessage_PC());
								mOrderSubmitBuild.car_type = main.car_type;
								mOrderSubmitBuild.car_type_name = main.car_type_name;
								mOrderSubmitBuild.seat_num = main.seat_num;
								mOrderSubmitBuild.car_level = main.car_level;
								mOrderSubmitBuild.business_type = main.business_type;
								// Any business type other than BUSUNESS_TYPE_dan is priced like a
								// metered tab 0 order, with the amounts moved into price_detail.
								if (mOrderSubmitBuild.business_type != CarType.BUSUNESS_TYPE_dan) {
									mOrderSubmitBuild.price = 0;// 计费字段不需要传
									mOrderSubmitBuild.calc_type = main.calc_type;
									price_detail.combo_price = getComboPrice();
									price_detail.formula_price = getPrice();
									price_detail.price_id = getPriceId();
									mOrderSubmitBuild.price_detail = price_detail;
								}
								mOrderSubmitBuild.car_class_id = getCarClassId();
							}
							break;
						case 2:// 快捷
							mOrderSubmitBuild.order_type = 2;
							mOrderSubmitBuild.order_message = new MyConvertToMsg().parseEmoji(context, main.getMessage_KJ());
							break;
						default:
							break;
						}
        				mOrderSubmitBuild.time = DateFormat.onDateAdd_ss(DateFormat.getCurrentTime());// 当前时间
        				mOrderSubmitBuild.line_id = getLineId();
        				// appoint_type is 0 when the selected time equals Value.now_time and 1 for
        				// any other time. appoint_time is taken from the same selected time.
        				if (main.getTime(viewId == 0 ? true : false).equals(Value.now_time)) {
        					mOrderSubmitBuild.appoint_type = 0;
        				} else {
        					mOrderSubmitBuild.appoint_type = 1;
        				}
        		    	mOrderSubmitBuild.travel_type = 0;// 去程
        		    	mOrderSubmitBuild.appoint_time = DateFormat.onDateAdd_ss(main.getTime(viewId == 0 ? true : false));
        		    	mOrderSubmitBuild.coupon_id = coupon_id;
						if (getIsBC()) {
							mOrderSubmitBuild.car_count = main.getCount_BC();
						}
						// The multiple-on-car flag is copied onto the first element again, so a
						// change made after the last setElements still reaches the order.
						if (getElements().size() > 0)
							getElements().get(0).is_mutiple_oncar = main.getIs_mutiple_oncar();
						mOrderSubmitBuild.elements = getElements();
						return null;
        			}
	    			@Override
	    	    	protected void onPostExecute(Void result) {
        				RequestUtils.requestOrderSubmit(context,mOrderSubmitBuild);
	    				super.onPostExecute(result);
	    			}
	  	    	}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
	}
	/**
	 * Writes one local record per returned order id to both MyOrderingDB and MyOrderDB, adds the
	 * start and end addresses to AddressDB, then tells the view submission finished. It reads
	 * mOrderSubmitBuild and the first element, so it must follow onOrderSubmit and setElements. A
	 * null build or an empty element list throws inside the task.
	 */
	@Override
	public void onWriteDB_ing(final ArrayList<String> orderIdList) {
		new AsyncTask<Void, Void, Void>() {
		    	@Override
	    		protected void onPreExecute() {
	    			super.onPreExecute();
	    		}
	    		@Override
	    		protected Void doInBackground(Void... arg0) {
	    			for (int i = 0; i < orderIdList.size(); i++) {
		    			MyOrderList mMyOrderList = new MyOrderList();
		    			mMyOrderList.setOrder_id(orderIdList.get(i));
		    			switch (viewId) {
						case 0:
							mMyOrderList.setOrder_type(3);
							break;
						case 1:
							if (main.getCjType() == CjType.PC || main.getCjType() == CjType.SF) {
								mMyOrderList.setOrder_type(0);
								if (main.getCjType() == CjType.SF) {
									mMyOrderList.origin_type = 98;
									mMyOrderList.order_origin = 98;
								}
							} else {
								mMyOrderList.setOrder_type(1);
							}
							break;
						case 2:
							mMyOrderList.setOrder_type(2);
							break;
						default:
							break;
						}
		    			mMyOrderList.setAppoint_time(DateFormat.onDateAdd_ss(main
		    					.getTime(viewId == 0)));
		    			mMyOrderList.setOrder_time(DateFormat
		    					.onDateAdd_ss(DateFormat.getCurrentTime()));
		    			mMyOrderList.setLine_id(getLineId());
		    			mMyOrderList.setTravel_type(mOrderSubmitBuild.travel_type);
		    			mMyOrderList.setCoupon_id(String.valueOf(coupon_id));// 当前使用的优惠券
		    			mMyOrderList.setOrder_status(0);// 订单状态
		    			mMyOrderList.setPrice(getPrice());// 订单价格
		    			// total_price uses the coupon whose id matches coupon_id. Type 0 subtracts
		    			// sum*100, so 3000 with a sum of 5 gives 2500. Type 1 first turns the sum
		    			// into an amount through CouponUtils.getZhekouSum. Type 2 sets the total
		    			// to sum*100. Non-matching coupons set the plain price, and the break
		    			// after a match keeps the discounted value.
		    			if (list_available != null && !list_available.isEmpty()) {
		    				Discount mDiscount = new Discount();
			    			for (int z = 0; z < list_available.size(); z++) {
			    				if (list_available.get(z).getId() == coupon_id) {// 找出当前使用的优惠券
			    					mDiscount.setSum(list_available.get(z).getSum());
			    					mDiscount.setType(list_available.get(z).getType() + "");
			    					mMyOrderList.setDiscount(mDiscount);
			    					double coupon_sum = list_available.get(z).getSum();
			    					int coupon_type = list_available.get(z).getType();
			    					switch (coupon_type) {
									case 0:
										mMyOrderList.setTotal_price(getPrice()- coupon_sum * 100);
										break;
									case 1:
										coupon_sum = CouponUtils.getZhekouSum(getPrice(), coupon_sum);
										mMyOrderList.setTotal_price(getPrice()- coupon_sum * 100);
										break;
									case 2:
										mMyOrderList.setTotal_price(coupon_sum* 100);
										break;
									default:
										break;
									}
			    					break;
			    				}
			    				mMyOrderList.setTotal_price(getPrice());// 最终金额
			    			}
		    			} else {
		    				mMyOrderList.setTotal_price(getPrice());// 最终金额
		    			}
		    			mMyOrderList.setValuate_status(1 + "");
		    			// Only tabs 1 and 2 store a message; tab 0 records none.
		    			switch (viewId) {
						case 1:// 出租车
							mMyOrderList.setMessage(main.getMessage_PC());
							break;
						case 2:// 快捷
							mMyOrderList.setMessage(main.getMessage_KJ());
							break;
						default:
							break;
						}
		    			// Locations copies the first element field by field, so later changes to
		    			// elements do not alter the stored order.
		    			Locations mLocations = new Locations();
		    			Start mStart = new Start();
		    			mStart.setAddress(getElements().get(0).getStart().getAddress());
		    			mStart.setName(getElements().get(0).getStart().getName());
		    			mStart.setPhone(getElements().get(0).getStart().getPhone());
		    			Location mLocation_start = new Location();
		    			mLocation_start.setLat(getElements().get(0).getStart().getLocation().getLat());
		    			mLocation_start.setLng(getElements().get(0).getStart().getLocation().getLng());
		    			mStart.setLocation(mLocation_start);
		    			End end = new End();
		    			end.setAddress(getElements().get(0).getEnd().getAddress());
		    			end.setName(getElements().get(0).getEnd().getName());
		    			end.setPhone(getElements().get(0).getEnd().getPhone());
		    			Location mLocation_end = new Location();
		    			mLocation_end.setLat(getElements().get(0).getEnd().getLocation().getLat());
		    			mLocation_end.setLng(getElements().get(0).getEnd().getLocation().getLng());
		    			end.setLocation(mLocation_end);
		    			mLocations.setStart(mStart);
		    			mLocations.setEnd(end);
		    			mLocations.setCount(getElements().get(0).getCount());
		    			mLocations.setVolume(getElements().get(0).getVolume() + "");
		    			mLocations.setWeight(getElements().get(0).getWeight()+ "");
		    			mLocations.setIs_mutiple_oncar(getElements().get(0).getIs_mutiple_oncar());
		    			mMyOrderList.setLocations(mLocations);
		    			db_myordering.onWriteDB_ing(mMyOrderList);
		    			db_myorder.onWriteDB(mMyOrderList);
		    			// Addresses are saved from tab 0's own getters on tab 0 and from the
		    			// shared ones elsewhere, once per order id.
		    			boolean t = viewId == 0;
		    			db_address.onWrite(main.getStartName(t), main.getStartCity(t), main.getStartAddress(t), 
								main.getStartLongitude(t), main.getStartLatitude(t), "0");
		    			db_address.onWrite(main.getEndName(t), main.getEndCity(t), main.getEndAddress(t),
								main.getEndLongitude(t), main.getEndLatitude(t), "0");
		    		}
	    			return null;
	    		}
				@Override
				protected void onPostExecute(Void result) {
					mainview.onOrderSubmitFinish();
					super.onPostExecute(result);
				}
		 }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	  }
    /**
     * Looks up stations near the start or end point and, on success, moves that point onto the
     * nearest one. The loading dialog is requested only when it is not already showing. A
     * coordinate of exactly 0 counts as missing and skips the lookup. Every path ends in
     * onRecommend or onNoRecommend, which refresh the matching share field.
     */
    @Override
	public void setRecommend(final boolean isStart) {
		boolean isShow = true;
		if (getLoadView() != null && getLoadView().isShowing())
			isShow = false;
		main = MainAttribute.getInstance();
		double lng = isStart ? main.getStartLongitude() : main.getEndLongitude();
		double lat = isStart ? main.getStartLatitude() : main.getEndLatitude();
		if (isNoNull(lng) && isNoNull(lat)) {
			LeadStopsGetNearbysBuild build = new LeadStopsGetNearbysBuild(context);
			build.lat = lat + "";
			build.lng = lng + "";
			// The lookup time is the chosen trip time in seconds.
			build.time = DateFormat.onDate_Long(MainAttribute.getInstance().getTime((getViewId() == 0 ? true : false))) / 1000;
	    	new LeadStopsGetNearbysTask(context, build, isShow, new LeadStopsGetNearbysTask.Back() {
				@Override
				public void success(Object object) {
					if (object != null && object instanceof LeadStopsGetNearbys) {
						LeadStopsGetNearbys mNearbys = (LeadStopsGetNearbys) object;
						if (mNearbys != null && mNearbys.points != null && !mNearbys.points.isEmpty()) {
							// Sorting by dis puts the nearest station at index 0, which every
							// later step uses.
							Collections.sort(mNearbys.points, mComparator);
							for (GetNearbysPoints mGetPoint : mNearbys.points) {
								if (mGetPoint.exclusive == 1) {
									break;
								}
							}
							// da_point holds longitude at index 0 and latitude at index 1. A
							// one-entry array updates only the longitude.
							if (mNearbys.points.get(0).da_point != null && !mNearbys.points.get(0).da_point.isEmpty()) {
								// 推荐点了
								if (isStart) {
									if (mNearbys.points.get(0).da_point.size() > 1)
										main.setStartLatitude(mNearbys.points.get(0).da_point.get(1));
									main.setStartLongitude(mNearbys.points.get(0).da_point.get(0));
								} else {
									if (mNearbys.points.get(0).da_point.size() > 1)
										main.setEndLatitude(mNearbys.points.get(0).da_point.get(1));
									main.setEndLongitude(mNearbys.points.get(0).da_point.get(0));
								}
							}
							
							onRecommend(mNearbys, isStart);
						} else {
							onNoRecommend(isStart);
						}
					} else {
						onNoRecommend(isStart);
					}
					if (getLoadView() != null)
						getLoadView().dismiss();
				}
				@Override
				public void fail(int status,String msg) {
					onNoRecommend(isStart);
					if (getLoadView() != null)
						getLoadView().dismiss();
				}
	    	}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			onNoRecommend(isStart);
		}
	}
    /**
     * Orders points by ascending dis and returns 0 on ties. It is raw-typed and casts each
     * argument, so it only suits lists of GetNearbysPoints.
     */
    public static Comparator mComparator = new Comparator() {
		@Override
		public int compare(Object o1, Object o2) {
			GetNearbysPoints p1 = (GetNearbysPoints) o1;
			GetNearbysPoints p2 = (GetNearbysPoints) o2;
			return p1.dis > p2.dis ? 1 : (p1.dis < p2.dis ? -1 : 0);
		}
	};
	/**
	 * Always false on tab 0, whatever isChanged holds.
	 */
	@Override
	public boolean getIsTimeChanged() {
		return isChanged && !isCity() ;
	}
	@Override
	public void setIsTimeChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}
	/**
	 * Runs only outside tab 0 and checks stations near the start point again for the new time.
	 * Nothing changes unless at least one station is marked exclusive. In that case the start
	 * moves to the nearest station, index 0 after sorting, and a dialog asks the user to confirm.
	 * A failed lookup is ignored.
	 */
	@Override
	public void setRecommendForOrderTimeChanged() {
		if (!isCity()) {
			boolean isShow = true;
			main = MainAttribute.getInstance();
			double lng = main.getStartLongitude();
			double lat = main.getStartLatitude();
			
			if (isNoNull(lng) && isNoNull(lat)) {
				LeadStopsGetNearbysBuild build = new LeadStopsGetNearbysBuild(context);
				build.lat = lat + "";
				build.lng = lng + "";
				build.time = DateFormat.onDate_Long(MainAttribute.getInstance().getTime(false)) / 1000;
				new LeadStopsGetNearbysTask(context, build, isShow, new LeadStopsGetNearbysTask.Back() {
					@Override
					public void success(Object object) {
						if (object != null && object instanceof LeadStopsGetNearbys) {
							LeadStopsGetNearbys mNearbys = (LeadStopsGetNearbys) object;
							if (mNearbys != null && mNearbys.points != null && !mNearbys.points.isEmpty()) {
								Collections.sort(mNearbys.points, mComparator);
								
								boolean isExclusive = false;
								for (GetNearbysPoints mGetPoint : mNearbys.points) {
									if (mGetPoint.exclusive == 1) {
										isExclusive = true;
										break;
									}
								}
								if(!isExclusive){
									return ;
								}
								if (mNearbys.points.get(0).da_point != null && !mNearbys.points.get(0).da_point.isEmpty()) {
									if (mNearbys.points.get(0).da_point.size() > 1)
										main.setStartLatitude(mNearbys.points.get(0).da_point.get(1));
									main.setStartLongitude(mNearbys.points.get(0).da_point.get(0));
								}
								// The start point and name are replaced before the dialog is
								// answered. Cancel calls mainview.resetView, and confirm refreshes
								// the start share field; both clear the time-changed flag.
								main.isStartRecommend = true;
								main.setStartAddress(mNearbys.points.get(0).da_address);
								main.setStartName(new StringBuilder(String.valueOf(main.getStartCity()))
								.append(" ").append(mNearbys.points.get(0).da_name).toString());
								
								final MyAlertDailog dialog = new MyAlertDailog(context);
								
								dialog.setTitle("温馨提示");
								dialog.setContent(Html.fromHtml(new StringBuilder("您所选出发点路况拥堵，")
									.append("推荐到附近站点上车。").append("<font color=\"#00aaee\">")
									.append("站点：").append(main.getStartName()).append("</font>"	).toString()), 3);
								dialog.setLeftButtonText("取消");
								dialog.setRightButtonText("确定");
								if (dialog != null && !dialog.isShowing()) {
									dialog.show();
								}
								dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
									@Override
									public void onClickLeft() {
										dialog.dismiss();
										mainview.resetView();
										setIsTimeChanged(false);
									}
								});
								dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
									@Override
									public void onClickRight() {
										dialog.dismiss();
										setIsTimeChanged(false);
										shareView(SHAREVIEW_TYPE.share, SHAREVIEW_TYPE2.start);
									}
								});
							}
						}
					}
					@Override
					public void fail(int status,String msg) {
					}
				}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}
	/**
	 * Both branches refresh the share field in the same way; an empty name also clears the
	 * recommend flag. The end branch re-enables quoting by setting isPrice.
	 */
	private void onNoRecommend(boolean isStart) {
		if (isStart) {
			if (!TextUtils.isEmpty(main.getStartName())) {
				shareView(SHAREVIEW_TYPE.share, SHAREVIEW_TYPE2.start);
			} else {
				shareView(SHAREVIEW_TYPE.share, SHAREVIEW_TYPE2.start);
				main.isStartRecommend = false;
			}
		} else {
			setIsPrice(true);
			if (!TextUtils.isEmpty(main.getEndName())) {
				shareView(SHAREVIEW_TYPE.share, SHAREVIEW_TYPE2.end);
			} else {
				shareView(SHAREVIEW_TYPE.share, SHAREVIEW_TYPE2.end);
				main.isEndRecommend = false;
			}
		}
	}
	/**
	 * Names the point as the city, a space, then the nearest station's name, so city X and station
	 * Y give "X Y", and marks it recommended. Only the end branch re-enables quoting.
	 */
	private void onRecommend(LeadStopsGetNearbys mNearbys,boolean isStart) {
		if (isStart) {
			main.isStartRecommend = true;
			main.setStartAddress(mNearbys.points.get(0).da_address);
			main.setStartName(new StringBuilder(String.valueOf(main.getStartCity()))
				.append(" ").append(mNearbys.points.get(0).da_name).toString());
			shareView(SHAREVIEW_TYPE.share, SHAREVIEW_TYPE2.start);
		} else {
			main.isEndRecommend = true;
			main.setEndAddress(mNearbys.points.get(0).da_address);
			main.setEndName(new StringBuilder(String.valueOf(main.getEndCity()))
				.append(" ").append(mNearbys.points.get(0).da_name).toString());
			setIsPrice(true);
			shareView(SHAREVIEW_TYPE.share, SHAREVIEW_TYPE2.end);
		}
	}
    /**
     * Draws the start and end markers, then centres the map on their midpoint with a zoom chosen
     * from the distance bands. The tab 0 flag is read once before the task, so both threads use
     * the same coordinate set.
     */
    @Override
	public void showStartAndEnd() {
    	final boolean isInCity = isCity();
		new AsyncTask<Void, Void, Void>() {
	    	OverlayOptions oo_start;
	    	OverlayOptions oo_end;
	    	double distance;
	    	LatLng centll;
	    	@Override
	    	protected void onPreExecute() {
	    		list_near_marker.clear();
                mainview.clearMarker(false);
                mainview.calculateMapCenterHeight();
				mainview.setMapCenterHeight();//让centerimageview的位置随着虚线框的位置变化而变化
	    		super.onPreExecute();
	    	}
	    	@Override
		    protected Void doInBackground(Void... arg0) {
	  			final LatLng ll_start = new LatLng(
	  					main.getStartLatitude(isInCity), main.getStartLongitude(isInCity));
	  			oo_start = new MarkerOptions().position(ll_start).icon(bd_start).draggable(false);
	  			final LatLng ll_end = new LatLng(main.getEndLatitude(isInCity),
						main.getEndLongitude(isInCity));
	  			oo_end = new MarkerOptions().position(ll_end).icon(bd_end).zIndex(9).draggable(false);
	  			// The midpoint is the plain mean of latitudes and longitudes, so (30, 120) and
	  			// (32, 122) centre on (31, 121). distance is DistanceUtil's result divided by
	  			// 1000, the units Map_Level uses.
	  			centll = new LatLng((ll_start.latitude + ll_end.latitude) / 2, (ll_start.longitude + ll_end.longitude) / 2);
	  			distance = DistanceUtil.getDistance(ll_start, ll_end) / 1000;
	    		return null;
	    	}
	    	@Override
	    	protected void onPostExecute(Void result) {
	    		mainview.showStartAndEnd(oo_start, oo_end);
	    		// For a distance of 3, the bands fail until i = 12 (5 to 2), giving zoom 13; being
	    		// over 1 and not BC lifts it to 14. Over 1000 forces 5, so 1500 also ends at 5.
	    		// The last index catches what remains below 0.1, which is under 0.02, with zoom
	    		// 20. Distances above 2000 match no band and leave the map unchanged.
	    		for (int i = 0; i < Map_Level.length; i++) {
					int zoom = zoom_default;
					if (i + 1 < Map_Level.length) {
						if (distance <= Map_Level[i]
								&& distance >= Map_Level[i + 1]) {
							zoom = i + 1;
							if (i + 2 < Map_Level.length && distance > 1 && !isBC())// 参考态势缩放大小
								zoom = i + 2;
							if (distance > 1000)// 超过1000km
								zoom = 5;
							if (distance > 2000)// 超过2000km
								zoom = 4;

							LogUtils.e("zoom", "距离：" + distance + ",,当前比例尺"
									+ zoom + ",,当前比例尺的具体指"
									+ Map_Level[zoom]);
							mainview.setCenterPoint(centll, zoom);
							setCenterPoint(centll, zoom);
							break;
						}
					} else {
						if (distance < 0.1) {// 小于100米
							zoom = 20;
							mainview.setCenterPoint(centll, zoom);
							setCenterPoint(centll, zoom);
							break;
						}
					}
				}
	    		super.onPostExecute(result);
	    	}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
    /**
     * Returns the zoom saved for the current tab. An unsaved zoom (0) or an unknown tab gives 18.
     */
    @Override
	public int getZoom() {
		int zoom = 18;
		switch (getViewId()) {
		case 0:
			zoom = zoom_sn == 0 ? zoom_default : zoom_sn;
			break;
		case 1:
			zoom = zoom_cj == 0 ? zoom_default : zoom_cj;
			break;
		case 2:
			zoom = zoom_kj == 0 ? zoom_default : zoom_kj;
			break;
		default:
			break;
		}
		return zoom;
	}
    /**
     * Saves the centre and zoom for the current tab only, so each tab keeps its own values for
     * getCenterPoint and getZoom.
     */
    @Override
	public void setCenterPoint(LatLng center,int zoom) {
		switch (getViewId()) {
		case 0:
			centll_SN = center;
			zoom_sn = zoom;
			break;
		case 1:
			centll_CJ = center;
			zoom_cj = zoom;
			break;
		case 2:
			centll_KJ = center;
			zoom_kj = zoom;
			break;
		default:
			break;
		}
	}
    /**
     * Null until setCenterPoint has run for this tab, or after resetCenterPoint.
     */
    @Override
	public LatLng getCenterPoint() {
		LatLng center = null;
		switch (getViewId()) {
		case 0:
			center = centll_SN;
			break;
		case 1:
			center = centll_CJ;
			break;
		case 2:
			center = centll_KJ;
			break;
		default:
			break;
		}
		return center;
	}
    /**
     * Forgets every tab's view. getCenterPoint then returns null and getZoom returns the default.
     */
    @Override
	public void resetCenterPoint() {
		centll_SN = null;
		centll_CJ = null;
		centll_KJ = null;
		zoom_sn = 0;
		zoom_cj = 0;
		zoom_kj = 0;
	}
    /**
     * Never returns null. A missing list is replaced by a new empty list that is not stored, so
     * anything added to it is lost; the two getters below work the same way.
     */
    @Override
	public List<Elements> getElements(){
		return elements != null ? elements : new ArrayList<Elements>();
	}
    @Override
	public List<MyOrderList> getOrderListIng() {
		return list_ing != null ? list_ing : new ArrayList<MyOrderList>();
	}
    @Override
	public List<Coupons> getCouponsList() {
		return list_available != null ? list_available : new ArrayList<Coupons>();
	}
    /**
     * Restores the tab from the saved order_type preference: 0 and 1 select tab 1 with PC or BC,
     * 98 selects tab 1 with SF, 2 selects tab 2, and 3 selects tab 0. A missing or non-numeric
     * value fails parsing, the error is swallowed, and the tab stays as it was, as it does for any
     * other number.
     */
    @Override
    public void getLastOrderType() {
    	if (Value.isLocationHuhehaote(context)) {// 如果是呼和浩特，强制切到私家车
    		viewId = 0;
		} else {
    		String ordertype = SharedPreUtil.getStringValue(context,SharedPreEncryptUtil.order_type, "");
			try {
				main = MainAttribute.getInstance();
        		int order_type = Integer.parseInt(ordertype);
        		switch (order_type) {
        		case 0:
        			viewId = 1;
        			main.setCjType(CjType.PC);
        			mainview.showCjType();
        			break;
        		case 1:
        			viewId = 1;
        			main.setCjType(CjType.BC);
        			mainview.showCjType();
        			break;
        		case 2:// 快捷
        			viewId = 2;
        			break;
        		case 3:// 全职
        			viewId = 0;
        			break;
        		case 98://深发
        			viewId = 1;
        			main.setCjType(CjType.SF);
        			mainview.showCjType();
        			break;
        		}
			} catch (Exception e) { }
    	}
	}
    /**
     * Same test as isBC, but without fetching main again when it is null.
     */
    @Override
    public boolean getIsBC() {
    	return viewId == 1 && main.getCjType() == CjType.BC;
    }
    /**
     * The reverse of the mapping in getLastOrderType, returned as text: tab 0 gives 3, tab 2 gives
     * 2, and tab 1 gives 0, 1 or 98 for PC, BC or SF. An unknown tab returns the saved preference,
     * which is empty if none is saved.
     */
    @Override
	public String getOrderType() {
		String ordertype;
		switch (viewId) {
		case 0:
			ordertype = 3 + "";
			break;
		case 1:
			if (main.getCjType() == CjType.PC) {
				ordertype = 0 + "";
				break;
			} else if (main.getCjType() == CjType.BC) {
				ordertype = 1 + "";
				break;
			} else if (main.getCjType() == CjType.SF) {
				ordertype = 98 + "";
				break;
			}
			// 其他类型按快捷处理
		case 2:
			ordertype = 2 + "";
			break;
		default:
			ordertype = SharedPreUtil.getStringValue(context, SharedPreEncryptUtil.order_type, "");
			break;
		}
		return ordertype;
	}
    @Override
	public void setLineId(String line_id) {
		this.line_id = line_id;
	}
    @Override
	public String getLineId() {
		return line_id != null ? line_id : "";
	}
    @Override
	public void setCouponId(int coupon_id) {
		this.coupon_id = coupon_id;
	}
    @Override
	public int getCouponId() {
		return coupon_id;
	}
	/**
	 * Both ids come from the car picked in dealCarType and are reset to null at the start of each
	 * car-type answer. getCarClassId maps null to allcarclass, while getPriceId returns null as it
	 * is.
	 */
	public String car_class_id,price_id;// 新增 分类id
	@Override
	public void setCarClassId(String car_class_id) {
		this.car_class_id = car_class_id;
	}
	@Override
	public String getCarClassId() {
		return car_class_id == null ? "allcarclass" : car_class_id;
	}
	@Override
	public void setPriceId(String price_id) {
		this.price_id = price_id;
	}
	@Override
	public String getPriceId() {
		return price_id;
	}
    /**
     * Also copies the value into discount_price, so getDiscountPrice always equals the last price
     * set.
     */
    @Override
	public void setPrice(long price) {
		this.price = price;
		setDiscountPrice();
	}
    @Override
	public long getPrice() {
		return price;
	}
    @Override
	public void setCouponSum(double coupon_sum) {
		this.coupon_sum = coupon_sum;
	}
    @Override
	public double getCouponSum() {
		return coupon_sum;
	}
    /**
     * Payable amount, clamped at 0: a price of 20 with a coupon of 25 gives 0. The thanks fee is
     * added only on tab 0, so 30 minus 5 plus 2 gives 27 there and 25 on other tabs.
     */
    @Override
	public void setActualprice(double price, double coupon_sum, double thanksfee) {
		actual_price = price - coupon_sum + (isCity() ? thanksfee : 0);
		if (actual_price < 0) {
			actual_price = 0;
		}
	}
    @Override
	public double getActualprice() {
		return actual_price;
	}
    @Override
	public void setComboPrice(long combo_price) {
		this.combo_price = combo_price;
	}
    @Override
	public long getComboPrice() {
		return combo_price;
	}
    @Override
	public void setBaseDiscount(double base_discount) {
		// Stored as a fraction, so 85 becomes 0.85 and 100 becomes 1.
		this.base_discount = base_discount / 100;
	}
    @Override
	public double getBaseDiscount() {
		return base_discount;
	}
    @Override
	public void setDiscountPrice() {
		this.discount_price = getPrice();
	}
    @Override
	public long getDiscountPrice() {
		return discount_price;
	}
	
	/**
	 * Zeroes every price field and the coupon, shows the price spinner and disables submit until
	 * finishPriceInfo runs.
	 */
	@Override
	public void clearPriceInfo() {
		setActualprice(0,0,0);
		setCouponSum(0);
		setPrice(0);
		setCouponId(0);
		mainview.setCouponInfo(0,0,getCouponId());
		mainview.setPriceProgressBar(true);
		mainview.setEnabled(false);
	}
	
	/**
	 * The spinner stops 200 ms later, and submit is enabled only on success. Success also hides
	 * the price reminder. The shown coupon is reset to zero with the current coupon_id.
	 */
	@Override
	public void finishPriceInfo(final boolean isSuccess) {
		if (isSuccess) {
			mainview.showPriceRemind(false,null);
		}
		mainview.setCouponInfo(0,0,getCouponId());
		Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mainview.setPriceProgressBar(false);
				mainview.setEnabled(isSuccess);
			}
		},200);
	}
	@Override
	public void setIsPrice(boolean isPrice) {
		this.isPrice = isPrice;
	}
    @Override
	public boolean getIsPrice(){
		return isPrice;
	}
    @Override
	public void setPriceDetail(com.dranevo.api.sdk.model.passanger.Return.Price.Pricedetail price_detail) {
		this.price_detail = price_detail;
	}
    @Override
	public com.dranevo.api.sdk.model.passanger.Return.Price.Pricedetail getPriceDetail() {
		return price_detail;
	}
    @Override
	public void setViewId(int viewId) {
		MainPresenter.viewId = viewId;
	}
    @Override
	public int getViewId() {
		return viewId;
	}
    /**
     * Falls back to a new dialog that is not kept, so a later dismiss reaches a different
     * instance.
     */
    @Override
	public LoadingDialog getLoadView() {
		return loaddialog != null ? loaddialog : new LoadingDialog(context,true);
	}
    /**
     * Checks tab 0's own address set plus time and phone. As in every isNoNull check, a coordinate
     * of 0 counts as missing.
     */
    @Override
	public boolean isNoNullSn() {
		return isNoNull(main.getTime(getViewId() == 0 ? true : false))
				&& isNoNull(main.getTel()) && isNoNull(main.getStartName(true))
				&& isNoNull(main.getStartLatitude(true))
				&& isNoNull(main.getStartLongitude(true))
				&& isNoNull(main.getEndName(true))
				&& isNoNull(main.getEndLatitude(true))
				&& isNoNull(main.getEndLongitude(true));
	}
	@Override
	public boolean isNoNullPc() {
		return isNoNull(main.getTime(getViewId() == 0 ? true : false))
				&& isNoNull(main.getTel()) && isNoNull(main.getStartName())
				&& isNoNull(main.getStartLatitude())
				&& isNoNull(main.getStartLongitude())
				&& isNoNull(main.getEndName())
				&& isNoNull(main.getEndLatitude())
				&& isNoNull(main.getEndLongitude())
				&& isNoNull(main.getCount());
	}
	/**
	 * Same as isNoNullPc, but it checks getCount_BC instead of getCount.
	 */
	@Override
	public boolean isNoNullBc() {
		return isNoNull(main.getTime(getViewId() == 0 ? true : false))
				&& isNoNull(main.getTel()) && isNoNull(main.getStartName())
				&& isNoNull(main.getStartLatitude())
				&& isNoNull(main.getStartLongitude())
				&& isNoNull(main.getEndName())
				&& isNoNull(main.getEndLatitude())
				&& isNoNull(main.getEndLongitude())
				&& isNoNull(main.getCount_BC());
	}
	/**
	 * Also requires getIsCBclause to be true and the receiver's name and phone to be present.
	 */
	@Override
	public boolean isNoNullKj() {
		return isNoNull(main.getTime(getViewId() == 0 ? true : false))
				&& main.getIsCBclause() && isNoNull(main.getTel())
				&& isNoNull(main.getStartName())
				&& isNoNull(main.getStartLatitude())
				&& isNoNull(main.getStartLongitude()) && isNoNull(main.getName2())
				&& isNoNull(main.getTel2()) && isNoNull(main.getEndName())
				&& isNoNull(main.getEndLatitude()) && isNoNull(main.getEndLongitude());
	}
    /**
     * Null and empty strings, null and 0.0 doubles, and null and 0 integers all count as missing.
     */
    @Override
	public boolean isNoNull(String s) {
		return s == null || s.equals("") ? false : true;
	}
    @Override
	public boolean isNoNull(Double s) {
		return s == null || s == 0.0 ? false : true;
	}
    @Override
	public boolean isNoNull(Integer s) {
		return s == null || s == 0 ? false : true;
	}
    @Override
	public boolean isNoStartNull() {
		String start = main.getStartName(isCity());
		return (start == null || start.equals("")) ? false : true;
	}
    @Override
	public boolean isNoEndNull() {
		String end = main.getEndName(isCity());
		return (end == null || end.equals("")) ? false : true;
	}
    /**
     * True only when both the receiver name and phone are non-empty.
     */
    @Override
	public boolean isNoEndName() {
		return (main.getName2() == null || main.getName2().equals(""))
				|| (main.getTel2() == null || main.getTel2().equals("")) ? false : true;
	}
    /**
     * Tabs 0 and 1 need start and end names before quoting; tab 2 also needs the receiver's name
     * and phone. Unknown tabs never qualify.
     */
    @Override
	public boolean isPriceInfo() {
		boolean isPrice = false;
		switch (getViewId()) {
		case 0:
		case 1:
			isPrice = isNoStartNull() && isNoEndNull();
			break;
		case 2:
			isPrice = isNoStartNull() && isNoEndNull() && isNoEndName();
			break;
		default:
			break;
		}
		return isPrice;
	}
    @Override
	public boolean isContactInfo() {
		boolean isinfo = false;
		switch (getViewId()) {
		case 0:
			isinfo = isContactInfo_SN;
			break;
		case 1:
			isinfo = isContactInfo_CJ;
			break;
		case 2:
			isinfo = isContactInfo_KJ;
			break;
		default:
			break;
		}
		return isinfo;
	}
    @Override
	public void setContactInfo(boolean isContactInfo) {
		switch (getViewId()) {
		case 0:
			isContactInfo_SN = isContactInfo;
			break;
		case 1:
			isContactInfo_CJ = isContactInfo;
			break;
		case 2:
			isContactInfo_KJ = isContactInfo;
			break;
		default:
			break;
		}
	}
    @Override
	public void setContactInfoAll(boolean isContactInfo) {
    	isContactInfo_SN = isContactInfo;
    	isContactInfo_CJ = isContactInfo;
    	isContactInfo_KJ = isContactInfo;
	}
	@Override
	public void shareView(final SHAREVIEW_TYPE type,final SHAREVIEW_TYPE2 type2) {
		shareView(type,type2,true);
	}
	/**
	 * Updates the three per-tab lists of filled fields. In the background, type2 shareall resets
	 * the pc and kj lists to the six constructor entries, and type2 all refills the lists chosen
	 * by type with every SHAREVIEW_TYPE2 value. On the UI thread, type2 is then added only where
	 * missing, so no list gets duplicates, and the current tab's view is refreshed.
	 */
	@Override
	public void shareView(final SHAREVIEW_TYPE type,final SHAREVIEW_TYPE2 type2,final boolean isContentFilling) {
		new AsyncTask<Void, Void, Void>() {
	    	@Override
		    protected Void doInBackground(Void... arg0) {
	    		if (type2 == SHAREVIEW_TYPE2.shareall) {
	    			list_sharepc.clear();
		    		list_sharekj.clear();
		    		list_sharepc.addAll(list_shareall);
		    		list_sharekj.addAll(list_shareall);
	    		} else if (type2 == SHAREVIEW_TYPE2.all) {
	    			switch (type) {
					case all:
						list_sharepc.clear();
			    		list_sharekj.clear();
			    		list_sharesn.clear();
			    		for (int i = 0; i < SHAREVIEW_TYPE2.values().length; i++) {
			    			list_sharepc.add(SHAREVIEW_TYPE2.values()[i]);
				    		list_sharekj.add(SHAREVIEW_TYPE2.values()[i]);
				    		list_sharesn.add(SHAREVIEW_TYPE2.values()[i]);
			    		}
						break;
					case pc:
						list_sharepc.clear();
			    		for (int i = 0; i < SHAREVIEW_TYPE2.values().length; i++) {
			    			list_sharepc.add(SHAREVIEW_TYPE2.values()[i]);
			    		}
						break;
					case kj:
						list_sharekj.clear();
			    		for (int i = 0; i < SHAREVIEW_TYPE2.values().length; i++) {
				    		list_sharekj.add(SHAREVIEW_TYPE2.values()[i]);
			    		}
						break;
					case sn:
						list_sharesn.clear();
			    		for (int i = 0; i < SHAREVIEW_TYPE2.values().length; i++) {
				    		list_sharesn.add(SHAREVIEW_TYPE2.values()[i]);
			    		}
						break;
					default:
						break;
					}
	    		}
	    		return null;
	    	}
	    	@Override
	    	protected void onPostExecute(Void result) {
	    		switch (type) {
				case all:
    				if (!list_sharepc.contains(type2)) {
			    		list_sharepc.add(type2);
    				}
    				if (!list_sharekj.contains(type2)) {
			    		list_sharekj.add(type2);
    				}
    				if (!list_sharesn.contains(type2)) {
			    		list_sharesn.add(type2);
    				}
    				if (viewId == 1)
						mainview.shareViewCJ(isContentFilling);
					if (viewId == 2)
						mainview.shareViewKJ(isContentFilling);
					if (viewId == 0)
						mainview.shareViewSN(isContentFilling);
					break;
				// share touches only the pc and kj lists and refreshes only tabs 1 and 2. Tab 0's
				// list changes only with type sn or all.
				case share:
    				if (!list_sharepc.contains(type2)) {
			    		list_sharepc.add(type2);
    				}
    				if (viewId == 1)
						mainview.shareViewCJ(isContentFilling);
    				if (!list_sharekj.contains(type2)) {
			    		list_sharekj.add(type2);
    				}
					if (viewId == 2)
						mainview.shareViewKJ(isContentFilling);
					break;
				case pc:
				    if (!list_sharepc.contains(type2)) {
				        list_sharepc.add(type2);
				    }
					if (viewId == 1)
						mainview.shareViewCJ(isContentFilling);
					break;
				case kj:
				    if (!list_sharekj.contains(type2)) {
				        list_sharekj.add(type2);
				    }
					if (viewId == 2)
						mainview.shareViewKJ(isContentFilling);
					break;
				case sn:
				    if (!list_sharesn.contains(type2)) {
				        list_sharesn.add(type2);
				    }
					if (viewId == 0)
						mainview.shareViewSN(isContentFilling);
					break;
				default:
					break;
				}
				super.onPostExecute(result);
	    	}
    	}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * These lists start empty and are filled by shareView. list_shareall is filled once in the
	 * constructor.
	 */
	List<SHAREVIEW_TYPE2> list_sharepc = new ArrayList<IMainContract.SHAREVIEW_TYPE2>();
	List<SHAREVIEW_TYPE2> list_sharekj = new ArrayList<IMainContract.SHAREVIEW_TYPE2>();
	List<SHAREVIEW_TYPE2> list_sharesn = new ArrayList<IMainContract.SHAREVIEW_TYPE2>();
	List<SHAREVIEW_TYPE2> list_shareall = new ArrayList<IMainContract.SHAREVIEW_TYPE2>();
	
	@Override
	public List<SHAREVIEW_TYPE2> getShareListPc() {
		return list_sharepc != null ? list_sharepc : new ArrayList<SHAREVIEW_TYPE2>();
	}
	@Override
	public List<SHAREVIEW_TYPE2> getShareListKj() {
		return list_sharekj != null ? list_sharekj : new ArrayList<SHAREVIEW_TYPE2>();
	}
	@Override
	public List<SHAREVIEW_TYPE2> getShareListSn() {
		return list_sharesn != null ? list_sharesn : new ArrayList<SHAREVIEW_TYPE2>();
	}
	/**
	 * Tab 0 has its own address set in MainAttribute, selected by passing this value to its
	 * getters.
	 */
	@Override
	public boolean isCity() {
		return viewId == 0 ? true : false;
	}
	@Override
	public boolean isCJ() {
		return viewId == 1 ? true : false;
	}
	/**
	 * The PC, BC and SF checks all require tab 1, so each is false on tabs 0 and 2 whatever CjType
	 * holds.
	 */
	@Override
	public boolean isPC() {
		if (main == null)
    		main = MainAttribute.getInstance();
		return isCJ() && main.getCjType() == CjType.PC;
	}
	@Override
	public boolean isBC() {
		if (main == null)
    		main = MainAttribute.getInstance();
		return isCJ() && main.getCjType() == CjType.BC;
	}
	@Override
	public boolean isSF() {
		if (main == null)
    		main = MainAttribute.getInstance();
		return isCJ() && main.getCjType() == CjType.SF;
	}
	@Override
	public boolean isKJ() {
		return viewId == 2 ? true : false;
	}
	@Override
	public boolean getIsLocation() {
		return isLocation;
	}
	/**
	 * Passes 1000 to onChangeLocation when turning on and 10000 when turning off, then stores the
	 * flag.
	 */
	@Override
	public void setIsLocation(boolean isLocation) {
		if (isLocation) {
			mApplication.onChangeLocation(1000);
		} else {
			mApplication.onChangeLocation(10000);
		}
		this.isLocation = isLocation;
	}
	/**
	 * The animators are built with a null target, and LayoutTransition applies them to each child
	 * view it animates. The second set plays a bounce on translationY together with a fade from
	 * 0.5 to 0.
	 */
	@Override
	public LayoutTransition getLayoutTransition() {
		LayoutTransition mTransitioner = new LayoutTransition(); 
		AnimatorSet set=new AnimatorSet();
		set.setDuration(500);
        mTransitioner.setAnimator(2, set);
        
		ObjectAnimator animout=ObjectAnimator.ofFloat(null, "translationY", 0,100,0);
		ObjectAnimator animout2 = ObjectAnimator.ofFloat(null, "alpha", 0.5f,0.0f);
		AnimatorSet setout=new AnimatorSet();
		setout.play(animout).with(animout2);
		mTransitioner.setAnimator(3, setout);
		mTransitioner.setDuration(300);
		return mTransitioner;
	}
	
	/**
	 * Fades appearing children from 0 to 1 and disappearing ones from 1 to 0 over 200 ms. The two
	 * change animators are set back to their own defaults.
	 */
	@Override
    public LayoutTransition getCurrencyLayoutTransition(){
		LayoutTransition mTransitioner = new LayoutTransition();
		final ObjectAnimator animIn= ObjectAnimator.ofFloat(null, "alpha", 0f,1f).setDuration(200);
		mTransitioner.setAnimator(LayoutTransition.APPEARING, animIn);
		animIn.addListener(new AnimatorListenerAdapter() {
			@Override  
			public void onAnimationEnd(Animator anim) {
			}
		});
		final ObjectAnimator animOut = ObjectAnimator.ofFloat(null, "alpha", 1f,0f).setDuration(200);
		mTransitioner.setAnimator(LayoutTransition.DISAPPEARING, animOut);
		animOut.addListener(new AnimatorListenerAdapter() {
		    @Override
			public void onAnimationEnd(Animator anim) {
			}
		});
		mTransitioner.setAnimator(LayoutTransition.CHANGE_APPEARING, mTransitioner.getAnimator(LayoutTransition.CHANGE_APPEARING));
		mTransitioner.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, mTransitioner.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
		return mTransitioner;
	}
	
	/**
	 * Keeps every default animator and only shortens the duration to 200 ms.
	 */
	@Override
    public LayoutTransition getDefaultLayoutTransition(){
		LayoutTransition transition=new LayoutTransition();
		transition.setAnimator(LayoutTransition.APPEARING, transition.getAnimator(LayoutTransition.APPEARING));
		transition.setAnimator(LayoutTransition.DISAPPEARING, transition.getAnimator(LayoutTransition.DISAPPEARING));
		transition.setAnimator(LayoutTransition.CHANGE_APPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));
		transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, transition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
		transition.setDuration(200);
		return transition;
	}
	
	/**
	 * Grouped car types from the last dealCarType answer; null after a null answer.
	 */
	private NewCarType mCarType;
	@Override
	public NewCarType getCarType() {
		return mCarType;
	}
	@Override
	public void setCarType(NewCarType mCarType) {
		this.mCarType = mCarType;
	}
	
	
	/**
	 * Handles a car-type answer only for BC or tab 0. A null answer restores the default car
	 * fields, hides the car picker, and leaves submit disabled with a price reminder. Otherwise
	 * the cars are grouped in the background. On the UI thread, BC loads the groups into the view,
	 * while tab 0 prices the first car of the first group.
	 */
	@Override
	public void dealCarType(int status,Object object) {
		if (isBC() || isCity()) {
			setCarClassId(null);
			setPriceId(null);
			final CarType mCarType = (CarType) object;
			if (mCarType == null) {
				finishPriceInfo(false);
				mainview.showPriceRemind(true,MainActivity.remind_price);
				setCarType(null);
				main.car_type = 1;
				main.car_type_name = "出租车";
				main.seat_num = 5;
				main.car_level = 0;
				main.business_type = 0;
				main.calc_type = CarType.CALC_TYPE_dabiao;
				mainview.hideCarType();
				if (isCity() && status != -17) {
				}
				mainview.setEnabled(false);
			} else {
				@SuppressLint("NewApi")
				class MTask extends AsyncTask<Void, Void, Void> {
        	    	NewCarType newCarType;
        	    	List<CarData> list = mCarType.getList();
        	    	List<NewData> newlist = new ArrayList<NewData>();
        	    	@Override
        		    protected Void doInBackground(Void... arg0) {
        				// Groups cars by car_class_id in first-seen order and lists each class's
        				// business types in ascending order. For example, A with type 2, then B
        				// with 0, then A with 1 gives A: [A2, A1] with types [1, 2] and B: [B0]
        				// with types [0]. An exception before the groups are stored, such as a
        				// null class id, is swallowed and leaves newCarType null.
        				try {
	        				if (list != null) {
	        					for (CarData data : list) {
	        						String class_id = data.car_class_id;
	        						String line_id = data.line_id;
	        						int business_type = data.business_type;
	        						setCarName(data);
	
	        						boolean isExist = false;
	        						for (NewData newdata : newlist) {
	        							List<CarData> list_data = newdata.getList();
	        							List<Integer> lits_bussiness = newdata.lits_bussiness;
	        							if (class_id.equals(newdata.class_id)) {
	        								isExist = true;
	        								list_data.add(data);
	        								newdata.setList (list_data);
	        								lits_bussiness.add(business_type);
	        								break;
	        							}
	        						}
	        						if (!isExist) {
	        							NewData mNewData = new NewData();
	        							mNewData.class_id = class_id;
	        							mNewData.line_id = line_id;
	        							List<CarData> list_data = new ArrayList<CarData>();
	        							List<Integer> lits_bussiness = new ArrayList<Integer>();
        								list_data.add(data);
        								lits_bussiness.add(business_type);
        								mNewData.setList (list_data);
        								mNewData.lits_bussiness  = lits_bussiness;
        								newlist.add(mNewData);
	        						}
	        					}

        						for (NewData newdata : newlist) {
        							Collections.sort(newdata.lits_bussiness);
        						}
	        					newCarType = new NewCarType();
	        					newCarType.setList(newlist);
	        				}
        				} catch (Exception e) { }
        		    	return null;
        		    }
        			@Override
        			protected void onPostExecute(Void result) {
        				setCarType(newCarType);
        				if (isBC()) {
        					mainview.loadCarType(newCarType);
        				} else if (isCity()) {
        					if (newCarType == null || newCarType.getList() == null || newCarType.getList().isEmpty()) {
        						finishPriceInfo(false);
        						mainview.showPriceRemind(true,MainActivity.remind_price);
        						super.onPostExecute(result);
        						return;
        					}
	    					// The first car of the first group sets all car fields, the class id,
	    					// the price id and the combo price. Metered cars request a fee for the
	    					// straight-line distance in whole metres. Other cars use price 0 and
	    					// go straight to coupons.
	    					CarData mydata = newCarType.getList().get(0).getList().get(0);// 取第一个车型
	    					main.car_type = mydata.car_type;
	    					main.car_type_name = mydata.class_name;
	    					main.seat_num = mydata.car_seats;
	    					main.car_level = mydata.car_level;
	    					main.business_type = mydata.business_type;
	    					main.calc_type = mydata.calc_type;
	    					setCarClassId(mydata.car_class_id);
	    					setPriceId(mydata.price_id);
	    					setComboPrice((long)mydata.combo_price);
	    					if (mydata.calc_type == CarType.CALC_TYPE_jifei) {
	    					LatLng ll_start = new LatLng(main.getStartLatitude(isCity()), main.getStartLongitude(isCity()));
		    				LatLng ll_end = new LatLng(main.getEndLatitude(isCity()), main.getEndLongitude(isCity()));
		    				int distance = (int) DistanceUtil.getDistance(ll_start, ll_end);
		    				RequestUtils.requesMeteredFee(context, mydata, -1, 3, distance,viewId,main.getCjType());
	    					} else {
	    						setPrice(0);
	    						getCouponUsable(getPrice());
	    					}
    					}
						super.onPostExecute(result);
					}
	        	}
				new MTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}
    /**
     * Builds the display name from class_name. Text after the first slash is dropped. Cars with up
     * to 7 seats get a level suffix for levels 1 and 2, and larger cars get their seat count
     * instead, so "A/B" with 9 seats becomes "A(9座)". Errors are swallowed and leave car_name
     * unchanged.
     */
    @Override
	public void setCarName(CarData data) {
		try {
			String name = data.class_name;
			int car_seats = data.car_seats;
			if (name != null && name.contains("/")) {
				name = name.split("/")[0];
			}
			if (car_seats <= 7) {// 小于等于七座车不带座位数,大于七座车带座位数
				int car_level = data.car_level;
				switch (car_level) {
				case 0:// 普通类型车
					break;
				case 1:
					name += "(舒适)";
					break;
				case 2:
					name += "(豪华)";
					break;
				default:
					break;
				}
			} else {
				name += "(" + data.car_seats + "座)";
			}
			data.car_name = name;
		} catch (Exception e) {
		}
	}
	
}
