package com.dranevo.taxi.client.Activity.Main;
import android.app.Activity;
import android.hardware.SensorEventListener;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.InjectView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.ActivityContent;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarType;
import com.dranevo.api.sdk.model.passanger.Return.CouponCount;
import com.dranevo.api.sdk.model.passanger.Return.Info;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.LeadStopsGetNearbys;
import com.dranevo.api.sdk.model.passanger.Return.LocationInfo;
import com.dranevo.api.sdk.model.passanger.Return.NearByDriver;
import com.dranevo.api.sdk.model.passanger.Return.OrderId;
import com.dranevo.api.sdk.model.passanger.Return.PriceAll;
import com.dranevo.api.sdk.model.passanger.Return.User;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
import com.dranevo.taxi.client.Activity.Base.MyBaiduMap;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderTask;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.ImageLoad.ImageLoader;
import com.dranevo.taxi.client.Util.IsDataFail;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.widget.Dailog.MessageDialog;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Main booking screen and the view side of IMainContract; it takes push messages, network results,
 * location and sensor events.
 */
public class MainActivity extends BaseMapMainActivity implements View.OnClickListener, CategoryTabStrip.OnTabStripPageChangeListener, MainAttribute.OnContentFillingListener, DatePicker.OnPoPViewStateListener, CollecteAddressPop.OnAddressPoPViewStateListener, MyApplication.OnLocationResultListener, MyOrderingTask.OnOrderingFinishListener, ObserverListener, OnGetGeoCoderResultListener, MyHorizontalScrollView.ScrollViewListener, SensorEventListener, IMainContract.ViewMain {
    // ordinal -> case index table for ObserverListener.DATA_TYPE, filled in lazily
    private static int[] $SWITCH_TABLE$com$bbx$taxi$client$Bean$Message$ObserverListener$DATA_TYPE;
    /**
     * Static reference to the activity, used by dialogs, toasts and inner runnables.
     */
    public static Activity context;
    public ImageLoader imageLoader;
    public boolean isLoadFinish=false;
    private MyApplication mApplication;
    public IMainContract.Presenter mPresenter;
    private BaiduMap mBaiduMap;
    private MainAttribute main;
    private String remind_line="线路暂未开通";
    /**
     * Set each time a car type response arrives.
     */
    long loadCarTypeTime=0;
    /**
     * Markers for nearby drivers, rebuilt from scratch on every nearby-driver response.
     */
    private List<Marker> list_near_marker=new ArrayList<>();
    BitmapDescriptor bdnear=BitmapDescriptorFactory.fromResource(R.drawable.icon_carx);

    //栏目首页使用数据
    @InjectView(R.id.iv_right_sub)     ImageView iv_right_sub;
    @InjectView(R.id.tv_kftel)         TextView tv_kftel;
    @InjectView(R.id.tv_coupon_count)  TextView tv_coupon_count;
    @InjectView(R.id.tv_nearcount)     TextView tv_nearcount;
    //私车使用数据
    TextView tv_sn_coupon;
    TextView tv_sn_pay;
    //出租车使用数据
    TextView tv_cj_pay;
    TextView tv_cj_coupon;
    TextView cj_label_pc ;
    //快捷助手使用数据
    TextView tv_kj_coupon;
    TextView tv_kj_pay;
    MapView mMapView;
    
    @Override
    public void setCouponInfo(double coupon_sum,int coupon_type,int coupon_id){
        // Coupon and thanks fee are multiplied by 100 before reaching the presenter, so a 5.5
        // coupon is stored as 550; the price from getPrice() is passed back unscaled.
        mPresenter.setActualprice(mPresenter.getPrice(),coupon_sum*100,main.getThanksfee()*100);
        mPresenter.setCouponSum(coupon_sum*100);
		mPresenter.setCouponId(coupon_id);
		TextView tv_coupon=null;
		TextView tv_pay=null;
		// View id 0, 1 and 2 pick the private car, taxi and quick assistant fields; any other id
		// leaves both views null.
		switch (mPresenter.getViewId()) {
		case 0:
			tv_pay=tv_sn_pay;
			tv_coupon=tv_sn_coupon;
			break;
		case 1:
			tv_pay=tv_cj_pay;
			tv_coupon=tv_cj_coupon;
			break;
		case 2:
			tv_pay=tv_kj_pay;
			tv_coupon=tv_kj_coupon;
			break;
		}
		// The presenter amounts are already updated at this point, so they change even when no
		// panel is shown.
		if (tv_pay==null|| tv_coupon==null) {
			return;
		}
		// Only coupon type 0 gets the deductible text; other types keep whatever text was there
		// unless the sum is zero.
		switch (coupon_type) {
		case 0:
			tv_coupon.setText(Html.fromHtml(String.format(context.getString(R.string.coupon_deductible),"<font color=\"#fe5000\">"+(FormatUtil.onFormatDecimal(coupon_sum))+"</font>")));
			break;
		}
		// A zero coupon replaces any text set above with the not-used message.
		if (coupon_sum==0) {
			tv_coupon.setText(getString(R.string.coupon_not_used));
		}
		if (mPresenter.isCity()) {
			// In city mode a dabiao calc type shows the note that the meter decides the fare; any
			// other calc type hides the note.
			if (main.calc_type==CarType.CALC_TYPE_dabiao) {
				showPriceRemind(true,"以计价器为准");
			}else{
				showPriceRemind(false,null);
			}
		}
		tv_pay.setText(FormatUtil.onFormatPrice(mPresenter.getActualprice()));
	}
    
    @Override
    public void clearCouponInfo(){
        // Amounts are reset before a panel is looked up, so the presenter is cleared even when no
        // panel matches.
        mPresenter.setActualprice(0.0,0.0,0.0);
        mPresenter.setCouponSum(0.0);
		mPresenter.setCouponId(0);
		TextView tv_coupon=null;
		TextView tv_pay=null;
		switch (mPresenter.getViewId()) {
		case 0:
			tv_pay=tv_sn_pay;
			tv_coupon=tv_sn_coupon;
			break;
		case 1:
			tv_pay=tv_cj_pay;
			tv_coupon=tv_cj_coupon;
			break;
		case 2:
			tv_pay=tv_kj_pay;
			tv_coupon=tv_kj_coupon;
			break;
		}
		if (tv_pay==null|| tv_coupon==null) {
			return;
		}
		tv_coupon.setText(getString(R.string.coupon_not_used));
		tv_pay.setText(FormatUtil.onFormatPrice(mPresenter.getActualprice()));
	}
    
    @Override
    public void showHasCoupon(){
    }
    
    
    @Override
    public void showdetaileCoupon(){
    }
  
    @Override
    public void hideCoupon(){
    }
    
    @Override
    public void hideCouponAndPriceInVisible(){
	}
    
    @Override
    public void hideCouponAndPriceGone(){
	}
    
    
    @Override
    public void showMap(){
	   ViewStub map_stub = (ViewStub) findViewById(R.id.map_stub);
       // A ViewStub can be inflated only once; the null check on mMapView keeps a second call from
       // inflating it again.
       if (mMapView==null) {
    	  View map_view = map_stub.inflate();
    	  map_stub.setVisibility(View.VISIBLE);
          mMapView = (MapView) map_view.findViewById(R.id.bmapView);
          // The map stays invisible for 200 ms after inflation and is then shown.
          mMapView.setVisibility(View.INVISIBLE);
          mMapView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
				    mMapView.setVisibility(View.VISIBLE);	
				}
			}, 200);
          MyBaiduMap.initDefaultLocation(this, mMapView);
		
		initmap();
        }
    }
    
    @Override
    public void showNoSfDailog(){
    	// The dialog is built on the UI thread, so this method can be called from any thread.
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				MyAlertDailog mydialog=new MyAlertDailog(MainActivity.context);
		    	mydialog.setTitle(MainActivity.context.getString(R.string.mydailog_title));
		    	mydialog.setContent(MainActivity.context.getString(R.string.sf_line_no));
		    	mydialog.setSingle(MainActivity.context.getString(R.string.mydailog_confirm2));
		    	showPriceRemind(true,remind_line);
		    	mydialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
					
					@Override
					public void onClickSingle() {
						  // Confirming simulates a tap on the taxi label, but only if that label
						  // has been set up.
						  if (cj_label_pc!=null) {
							  cj_label_pc.performClick();
						  }
					}
				});
		    	
		    	mydialog.show();
			}
		});
    	
	}
    
    /**    推送通知
     * 
     * @param msg        通知类型
     * @param jb         通知内容
     * @param msgs_data  通知数据
     */
    @Override
	public void onNotify(int msg,JSONObject jb,Msgs.Data msgs_data) {
    	// Several push codes share one handler, and most of them refresh the ongoing order list
    	// first.
    	switch (msg) {
    	case 1:
    		mPresenter.showOrderListIng(false,null);
    		ToastUtil.showToast(context, R.string.msg_paidan);
    		break;
    	case 20:
    	case 2:
    		//客服取消
    		mPresenter.showOrderListIng(false,null);
    		MessageDialog.onKfCancelDialog(context, msgs_data);
    		
    		break;
    	case 21:
    	case 24:
    	case 3:
    		//改派
    		mPresenter.showOrderListIng(false,null);
    		MessageDialog.onGaipaiDialog(context, msgs_data);
    		break;
    	case 4:
    		MessageDialog.onReloginDialog(context);
    		resetView();
    		break;
    	case 5:
    		mPresenter.showOrderListIng(false,null);
    		ToastUtil.showToast(context, R.string.msg_oncar);
    		break;
    	case 6:
    		mPresenter.showOrderListIng(false,null);
    		MessageDialog.onOffCarDialog(context, msgs_data);
    		break;
    	case 7:
    		mPresenter.showOrderListIng(false,null);
    		break;
    	case 8:
    		MessageDialog.onBusyDialog(context, msgs_data);
    		//系统忙
    		break;
    	case 25:
    		MessageDialog.onSnTimeDialog(context, msgs_data);
    		break;
    	case 30:
    		mPresenter.showOrderListIng(false,null);
    		break;
    	case 40:
    		RequestUtils.requestCouponCount(this);
    		MessageDialog.onEnterCouponDialog(context, jb);
    		break;
    	case 70:
    		if (msgs_data!=null&&msgs_data!=null&&msgs_data.getOrder_id()!=null&&!msgs_data.getOrder_id().equals("")) {
    			MessageDialog.onSnQiangDanDialog(context,msgs_data.getOrder_id(), false,null);
			}
    		break;
    	case 82:
    		ToastUtil.showToast(context, R.string.toast_change);
    		// Order changes re-fetch both the ongoing and the full order lists and register this
    		// screen to be told when the ongoing fetch ends.
    		MyOrderingTask.getInstance(context);
    		MyOrderingTask.setOnOrderingFinishListener(this);
    		MyOrderTask.getInstance(context,MyOrderActivity.num_all2);
    		break;
    	case 83:
    	case 84:
    	case 86:
    		MessageDialog.onChangeDialog(context, msg, msgs_data);
    		MyOrderingTask.getInstance(context);
    		MyOrderingTask.setOnOrderingFinishListener(this);
    		MyOrderTask.getInstance(context,MyOrderActivity.num_all2);
    		break;
    	case 9999:
    		MessageDialog.onAADialog(context, msgs_data);
    		break;
    	case 10000:
    		// The re-fetch runs only when both uid and token are non-empty.
    		if (mApplication.getUid()!=null&&!mApplication.getUid().equals("")&&mApplication.getToken()!=null&&!mApplication.getToken().equals("")&&mApplication!=null) {
		    MyOrderingTask.getInstance(context);
		    MyOrderingTask.setOnOrderingFinishListener(this);
	        MyOrderTask.getInstance(context,MyOrderActivity.num_all2);
    		}
    		break;
    	 default:
             break;  
    	}
	}
    
    @Override
    public void onNotify(int msg,Object object) {
    	switch (msg) {
    	case 100000:
    		MessageDialog.onActivityDialog(context, object,false);
    		break;
    	case 200000:
			MessageDialog.onSnQiangDanDialog(context, (String) object,false,null);
			break;
    	 default:
             break;  
    	}
        
    }
    
    
    /**检查联网返回的数据，按数据类型分发到各模块
     */
    @Override
	public void onNotifyData(ObserverListener.DATA_STATUS data_status,ObserverListener.DATA_TYPE data_type,int status, Object object) {
		// The case labels are positions from the DATA_TYPE lookup table, not the enum's ordinals,
		// so a new data type needs both a table entry and a case here.
		switch ($SWITCH_TABLE$com$bbx$taxi$client$Bean$Message$ObserverListener$DATA_TYPE()[data_type.ordinal()]) {
		case 3:
			CouponCount mCouponCount= (CouponCount) object;
			onCouponCount(mCouponCount);
			break;
		case 4:
			ActivityContent mActivityContent=(ActivityContent) object;
			onActivity(mActivityContent);
			break;
		case 5:
			mPresenter.setCouponInfo(object);
			break;
		case 6:
			if (object!=null) {
			   User user= (User) object;
			   Info info = user.info;
			   mApplication.user_name=info.user_name;
			   mApplication.user_phone=info.phone;
			   mApplication.user_sex=info.sex;
			   SharedPreUtil.putStringValue(this, SharedPreEncryptUtil.user_name, mApplication.user_name);
			   SharedPreUtil.putStringValue(this, SharedPreEncryptUtil.user_sex, mApplication.user_sex);
			   if (main!=null) {
				   // The profile fills name and phone only when both are empty, so contact details
				   // already on the form are kept.
				   if ((main.getName()==null||main.getName().equals(""))&&(main.getTel()==null||main.getTel().equals(""))) {
					   main.setTel(mApplication.user_phone);
					   main.setName(mApplication.user_name);
				   }
			   }
			   initName();
			}
			break;
		case 7:
			onPrice(data_status, object);
			break;
		case 8:
			PriceAll mPriceAll= (PriceAll) object;
			List<PriceAll.PriceAllDetail> detail=null;
			if (mPriceAll!=null) {
			   detail = mPriceAll.getList();
			}
			// The savings dialog appears only for a non-empty detail list; if it returns false,
			// this screen is disabled.
			if ((detail!=null&&!detail.isEmpty())) { 
				if (!MessageDialog.onSaveMoneyDialog(context, detail,this)) {
					setEnabled(false);
				}
			}
			break;
		case 9:
			if (object!=null) {
				OrderId mOrderId= (OrderId) object;
		        LogUtils.e("", "提交成功,订单Id为："+mOrderId.getOrderIdList());
			   mPresenter.onWriteDB_ing(mOrderId.getOrderIdList());
			}else{
				ToastUtil.showToast(context,getResources().getString(R.string.no_network));
				mHandler.sendEmptyMessage(13);
			}
			break;
		case 10:
			// Loading counts as finished even on failure; the city-not-opened view appears only on
			// success while getIsLocation() is false.
			isLoadFinish=true;
			if (!IsDataFail.isDataFail(data_status)&&!mPresenter.getIsLocation()) {
				setCityNotOpened();
			}
			break;
		case 15:
			if (!IsDataFail.isDataFail(data_status)) {
				LocationInfo mLocationInfo= (LocationInfo) object;
				if (mLocationInfo!=null) {
				   tv_kftel.setText(Value.TEL_KF);
				}
				setTitle();
			}
			break;
		case 16:
			if (!IsDataFail.isDataFail(data_status)) {
				NearByDriver mNearByDriver= (NearByDriver) object;
				ArrayList<NearByDriver.DriverDetails> list=new ArrayList<NearByDriver.DriverDetails>();
				if (mNearByDriver!=null) {
					list=mNearByDriver.getList();
				}
				try {
					// Each response replaces every nearby marker: old ones are removed from the
					// map before the list is cleared.
					if (list_near_marker!=null) {
						for (int i=0;i<list_near_marker.size();i++) {
							list_near_marker.get(i).remove();
						}
					}
					list_near_marker.clear();
					postDelayed_Near();
					if (list!=null&&!list.isEmpty()) {
						tv_nearcount.setText(list.size()+"");
						for (int i=0;i<list.size();i++) {
							// A coordinate that fails to parse throws, and the catch below ends
							// the loop, keeping only the markers added before it.
							LatLng ll = new LatLng(Double.parseDouble(list.get(i).getLat()), Double.parseDouble(list.get(i).getLng()));
							OverlayOptions oo = new MarkerOptions().position(ll).icon(bdnear).zIndex(9).draggable(false);
							Marker mMarker=null;
							if (mBaiduMap!=null) {
								// With no map, a null entry is still added, so the marker list
								// stays the same length as the driver list.
								mMarker=(Marker) mBaiduMap.addOverlay(oo);
							}
							list_near_marker.add(mMarker);
						}
					}else{
						tv_nearcount.setText("0");
						if (list_near_marker!=null) {
							list_near_marker.clear();
						}
						
					}
				} catch (Exception e) {
				}
			}
			
			break;
		case 21:
			// Records when the car type response arrived before the presenter handles it.
			loadCarTypeTime=DateFormat.getTime();
			mPresenter.dealCarType(status, object);
			break;
		case 22:
			 onTuijian((LeadStopsGetNearbys) object);
			break;
		case 23:
			onMeteredFee(object);
			break;
		default:
			break;
		}
	}
    
    
    @Override
    public void onCouponCount(CouponCount mCouponCount){
		if (mCouponCount!=null) {
			int count=0;
			count=mCouponCount.getCount();
			double totalsum=0;
			totalsum=mCouponCount.getTotalsum();
			// A zero count hides the badge with INVISIBLE, so its layout space is kept; a null
			// result changes nothing.
			if (count==0) {
				tv_coupon_count.setVisibility(View.INVISIBLE);
			}else{
				tv_coupon_count.setText(Html.fromHtml(String.format(context.getString(R.string.coupon_money),"<font color=\"#FF0000\">"+FormatUtil.onFormatDecimal(totalsum)+"</font>")));
				if (tv_coupon_count.getVisibility()!=View.VISIBLE) {
					tv_coupon_count.setVisibility(View.VISIBLE);
				}
			}
		}
	}
    
    @Override
    public void onActivity(final ActivityContent mActivityContent){
    	if (mActivityContent!=null) {
			iv_right_sub.setVisibility(View.VISIBLE);
			ImageLoader imageLoader=new ImageLoader(context);
			// The icon is clickable only when the activity list has entries; otherwise it is
			// hidden.
			if (mActivityContent.getList()!=null&&!mActivityContent.getList().isEmpty()) {
				imageLoader.DisplayImage(mActivityContent.activity_lauch_icon, iv_right_sub,false);
				
				iv_right_sub.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MessageDialog.onActivityDialog(context, mActivityContent,true);
					}
				});
			}else{
				iv_right_sub.setVisibility(View.INVISIBLE);
			}
		}else{
			iv_right_sub.setVisibility(View.INVISIBLE);
		}
		// 100000 is the code that onNotify(int, Object) handles by opening the activity dialog; it
		// is published even when mActivityContent is null.
		Publisher.getInstance().publish(100000, mActivityContent);
	}
}
