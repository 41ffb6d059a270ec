package com.dranevo.taxi.client.Activity.Main;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.passanger.Return.ActivityContent;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarData;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarType;
import com.dranevo.api.sdk.model.passanger.Return.CarType.NewCarType;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.CouponCount;
import com.dranevo.api.sdk.model.passanger.Return.GetNearbysPoints;
import com.dranevo.api.sdk.model.passanger.Return.Info;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.LeadStopsGetNearbys;
import com.dranevo.api.sdk.model.passanger.Return.LocationInfo;
import com.dranevo.api.sdk.model.passanger.Return.MeteredFee;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.NearByDriver;
import com.dranevo.api.sdk.model.passanger.Return.OrderId;
import com.dranevo.api.sdk.model.passanger.Return.Price;
import com.dranevo.api.sdk.model.passanger.Return.PriceAll;
import com.dranevo.api.sdk.model.passanger.Return.User;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Address.EditAddressActivity;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
import com.dranevo.taxi.client.Activity.Base.MyBaiduMap;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.Activity.LeaveMessageActivity;
import com.dranevo.taxi.client.Activity.Menu.ClauseActivity;
import com.dranevo.taxi.client.Activity.Menu.CouponActivity;
import com.dranevo.taxi.client.Activity.Menu.MessageActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Activity.Menu.PersonalDataActivity;
import com.dranevo.taxi.client.Activity.Menu.RecommenActivity;
import com.dranevo.taxi.client.Activity.Menu.SetActivity;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Activity.UseCouponActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Adapter.SlideAdapter;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.LogMsg;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Service.TimeService;
import com.dranevo.taxi.client.Service.TokenService;
import com.dranevo.taxi.client.Task.MyOrderTask;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Task.MyPriceTask;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.client.Util.BackgroundUtils;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FastBlur.BlurBuilder;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.HttpBitmap;
import com.dranevo.taxi.client.Util.ImageLoad.ImageLoader;
import com.dranevo.taxi.client.Util.IsDataFail;
import com.dranevo.taxi.client.Util.MeasureViewUtils;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.Util.StartOrderUtils;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.Util.ViewBitmap;
import com.dranevo.taxi.client.Util.WakeLockUtil;
import com.dranevo.taxi.client.widget.Dailog.MessageDialog;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Dailog.MyLineNotDialog;
import com.dranevo.taxi.client.widget.Drag.FareDetailDragLayout;
import com.dranevo.taxi.client.widget.GBSlideBar.GBSlideBar;
import com.dranevo.taxi.client.widget.GBSlideBar.GBSlideBarListener;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.StatusBar.StatusBar;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.WaveView.WaveView;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.Util.DensityUtil;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONObject;

/**
 * Main screen hosting three trip panels: sn, cj and kj. Each panel is inflated lazily from its own
 * ViewStub. Every show method hides the other two panels before showing its own, so at most one is
 * visible.
 *
 * Main booking screen and the view side of IMainContract; it takes push messages, network results,
 * location and sensor events.
 *
 * This is the main map screen. It sends each click to the presenter or to another activity, and it
 * takes callbacks from the location, geocoder, order task, popups, scroll view and sensor.
 *
 * @ClassName: MainActivity
 * @PackageName: com.dranevo.taxi.client.Activity.Main
 * @Description: APP主页面
 */
public class MainActivity extends BaseMapMainActivity implements View.OnClickListener,
        CategoryTabStrip.OnTabStripPageChangeListener, MainAttribute.OnContentFillingListener,
        DatePicker.OnPoPViewStateListener, CollecteAddressPop.OnAddressPoPViewStateListener,
        MyApplication.OnLocationResultListener, MyOrderingTask.OnOrderingFinishListener, ObserverListener,
        OnGetGeoCoderResultListener, MyHorizontalScrollView.ScrollViewListener, SensorEventListener,
        IMainContract.ViewMain {

    /**
     * Slide bar whose positions 0, 1 and 2 select the sn, cj and kj panels; its listener,
     * installed in initSlideBar, writes the chosen position to the presenter as the view id that
     * almost every method here switches on.
     */
    public GBSlideBar gbSlideBar;
    private SlideAdapter mAdapter;
    /**
     * Loader used by loadCarType and chooseCarType to draw car-type icons, cropped to the TOP half
     * for unselected cells and the BOTTOM half for the selected one.
     */
    public ImageLoader imageLoader;
    /**
     * Local line table; showCityType reads all in-city lines from it on a pool thread, so it must
     * be created (in initData) before the first location result is handled.
     */
    private LineDB db_line;
    /**
     * Overlay drawer built in onCreate around the main1 layout. It is static, so it refers to the
     * drawer of the most recently created activity.
     */
    public static MenuDrawer mMenuDrawer;
    /**
     * Screen metrics read once in onCreate; widthPixels sizes the drawer and the car-type cells,
     * heightPixels feeds the map-centre arithmetic.
     */
    DisplayMetrics dm;
    @InjectView(R.id.bg_transparent)
    View bg_transparent;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.tv_kftel)
    TextView tv_kftel;
    /**
     * Time the slide bar was set up. onLocationShowAddress does nothing while this is still 0 and
     * compares it with locationtime to choose its delay.
     */
    long showtime;
    /**
     * Index of the panel last shown. The slide-bar listener compares it with a new position to
     * ignore reselecting the same panel, and to decide whether leaving panel 0 should recenter the
     * map or fetch recommended stops.
     */
    int oldposition;
    /**
     * Points to the latest created instance; it is set at the start of onCreate.
     * Static reference to the activity, used by dialogs, toasts and inner runnables.
     */
    public static Activity context = null;
    @InjectView(R.id.layout_content)
    RelativeLayout layout_content;
    @InjectView(R.id.layout_main)
    RelativeLayout layout_main;
    /**
     * Latest located latitude and longitude as strings; both stay null until a location result is
     * handled, and onLocationShowAddress ignores nulls.
     */
    String lat;
    String lng;

    /**
     * Obtained in init, so init must run before onPause, which unregisters this activity as a
     * listener from it.
     */
    private SensorManager mSensorManager;
    /**
     * Holds the default TYPE_ORIENTATION sensor; onSensorChanged reacts only to events of that
     * type.
     */
    private Sensor mAccelerometer;
    /**
     * Measured height of each panel plus the confirm bar; the cj panel keeps separate values for
     * its PC and BC types. Zero means not measured, in which case setMapCenterHeight leaves the
     * map centre where it is. resetView zeroes all four.
     */
    int height_content_sn, height_content_pc, height_content_bc, height_content_kj;

	@InjectView(R.id.iv_left)
	ImageView iv_left;
	@InjectView(R.id.layout_confirm)
	RelativeLayout layout_confirm;
	/**
	 * Both may be null. showCJ and showKJ check them before hiding them.
	 */
	//    其他城市
	public RelativeLayout layout_no_incity;
	/**
	 * Phone-order banner inflated from stub_tel on the first TEL result; showCJ and showKJ hide it
	 * and stop its wave animation.
	 */
	public LinearLayout layout_tel;

	/**
	 * Last in-city result set by showCityType(CITYTYPE); null until the city table has been
	 * checked. showSN reapplies it, and MyPositionNearByDriver polls drivers only while it is null
	 * or APP.
	 */
	public CITYTYPE Citytype = null;

	/**=============================sn==============================*/
	RelativeLayout layout_sn_start_address;
	RelativeLayout layout_sn_end_address;
	RelativeLayout layout_sn_convert;
	TextView tv_sn_start_address;
	TextView tv_sn_end_address;
	TextView tv_sn_time;
	TextView sn_label_yuyue;
	TextView sn_label_now;
	ImageView sn_iv_locate;
	LinearLayout sn_layout_info;
	/**
	 * Root of the sn panel, inflated from stub_sn on the first showSN call and kept GONE until
	 * onShowPanel reveals it.
	 */
	View view_sn;
	View view_sn_address;
	View view_sn_lable;
	View view_sn_time;
	ScrollView sn_scrollview;
	LinearLayout layout_sn_label;
	LinearLayout layout_sn_time;

	/**=============================kj==============================*/
	RelativeLayout layout_kj_start_address;
	RelativeLayout layout_kj_end_address;
	RelativeLayout layout_kj_convert;
	RelativeLayout layout_kj_end_parent;
	TextView tv_kj_start_address;
	TextView tv_kj_end_address;
	TextView tv_kj_end_person;
	TextView tv_kj_time;
	TextView tv_kj_shou;
	TextView kj_label_yuyue;
	TextView kj_label_now;
	ImageView kj_iv_locate;
	LinearLayout kj_layout_info;
	View view_kj_address;
	View view_kj_lable;
	LinearLayout layout_kj_label;
	LinearLayout layout_kj_time;
	View view_kj;
	View view_kj_time;
	ScrollView kj_scrollview;
	/**=============================cj==============================*/
	View view_cj;
	View view_cj_address;
	View view_cj_lable;
	View view_cj_time;
	RelativeLayout layout_cj_start_address;
	RelativeLayout layout_cj_end_address;
	RelativeLayout layout_cj_convert;
	TextView tv_cj_start_address;
	TextView tv_cj_end_address;
	TextView tv_cj_time;
	TextView cj_label_pc;
	TextView cj_label_bc;
	TextView cj_label_sf;
	LinearLayout cj_layout_info;
	ImageView cj_iv_locate;
	LinearLayout layout_cj_label;
	LinearLayout layout_cj_time;
	ScrollView cj_scrollview;
	/**
	 * Field rather than local so the delayed runnable in fullScroll can reach it; it keeps
	 * pointing at the panel that was current when fullScroll last ran.
	 */
	ScrollView scrollview=null;
// -------- 页面相关
	View view_price_info,view_sn_price_info,view_cj_price_info,view_kj_price_info;
	/**
	 * Per-panel reminder and pay rows; showPriceRemind swaps between them, keeping one INVISIBLE
	 * while the other is shown.
	 */
	RelativeLayout layout_sn_remind,layout_cj_remind,layout_sn_pay,layout_cj_pay,layout_kj_remind,layout_kj_pay,layout_sn_price,layout_cj_price,layout_kj_price,layout_thanks_fee;
	RelativeLayout layout_pb_sn_price,layout_pb_cj_price,layout_pb_kj_price;
	TextView tv_kj_clause;
	/**
	 * Per-panel spinners for the price and coupon rows, toggled by setPriceProgressBar and
	 * setCouponProgressBar for the current view id.
	 */
	ProgressBar pb_sn_price,pb_cj_price,pb_kj_price,pb_sn_coupon,pb_cj_coupon,pb_kj_coupon;
	/**
	 * Arrow images that open the contact section; content_open is set to the current panel's arrow
	 * before showContactInfo rotates it.
	 */
	ImageView sn_content_open,cj_content_open,kj_content_open,content_open;
	/**
	 * Spacers shown while a panel's contact section is closed and hidden while it is open.
	 */
	View sn_open_padding,cj_open_padding, kj_open_padding;
	/**
	 * tv_thanks_fee exists only in the sn price section; the cj section reuses the same view id as
	 * tv_car_count.
	 */
	TextView tv_thanks_fee,tv_sn_remind,tv_cj_remind,tv_kj_remind;
	/**
	 * Whether the current panel's contact section is open after the last showContactInfo call; it
	 * picks the start and end angle of the arrow rotation.
	 */
	boolean isOpen = false;
	/**
	 * Horizontal scroller holding car-type cells when there are more types than fit in one row;
	 * onScrollChanged toggles its arrow hints.
	 */
	MyHorizontalScrollView cj_horizontalScrollView;
	LinearLayout cj_layout_scroll,cj_layout_scroll2;
	ImageView cj_iv_more_left,cj_iv_more_right;
	Button cj_btn_rent_1,cj_btn_rent_2,cj_btn_rent_3;
	/**
	 * Index i is the button for business type i; initPriceInfo rebuilds this array once the three
	 * buttons have been found.
	 */
	Button[] list_rent_btn = {cj_btn_rent_1, cj_btn_rent_2, cj_btn_rent_3};
	View view_fare_detail;
	/**
	 * Contact sections, inflated from stub_contact_info on the first showContactInfo call for each
	 * panel.
	 */
	View view_cj_contact_info,view_sn_contact_info,view_kj_contact_info;
	TextView tv_sn_telephone,tv_sn_message,tv_cj_telephone,tv_cj_message,tv_kj_telephone,tv_kj_message;

    //================================================UI================================================
    /**
     * Phone number shown in the TEL banner. It is filled from the city table.
     * Starts empty, so the dial action on iv_tel opens the dialer with no number until this is
     * set.
     */
    String xiadanTel = "";

//    ============================================ 开城、不开城 弹窗 =======================================

    public RelativeLayout iv_tel;

    /**
     * Shows xiadanTel inside the phone banner; set each time a TEL result is applied.
     */
    public TextView tv_city_tel;

    private View view_tel;

    private View view_nocity;

    //    ============================================ 动画层 =======================================

    private WaveView mWaveView;

    @InjectView(R.id.tv_myposition)
    TextView tv_myposition;

    /**
     * Recommended-stop badges on the cj and kj address rows, inflated on first use by
     * setRecommendStartVisibility and setRecommendEndVisibility.
     */
    View cj_view_start_tj;
    View cj_view_end_tj;

    View kj_view_start_tj;
    View kj_view_end_tj;
    @InjectView(R.id.layout_nearcount)
    LinearLayout layout_nearcount;

    /**
     * Fields rather than locals so the nested runnables in showPriceRemind can reach them; they
     * refer to the panel that was current when the outer runnable ran.
     */
    TextView tv_remind = null;
    RelativeLayout layout_remind = null;
    RelativeLayout layout_pay = null;
    /**
     * Set when the line list reply arrives; the location handlers only call setCityNotOpened once
     * this is true.
     */
    public boolean isLoadFinish=false;
    /**
     * Reminder text shown in place of the price when a line has no price.
     */
    private String remind_line="线路暂未开通";
    /**
     * Set each time a car type response arrives.
     */
    //加载车型时的时间
    long loadCarTypeTime=0;
    /**
     * Nearby-driver markers; rebuilt from every NEARBYDRIVERAR reply and removed by clearMarker
     * and showStartAndEnd.
     */
    private List<Marker> list_near_marker=new ArrayList<>();
    /**
     * Driver icon shared by all nearby-driver markers.
     */
    BitmapDescriptor bdnear=BitmapDescriptorFactory.fromResource(R.drawable.icon_carx);

    //栏目首页使用数据
    @InjectView(R.id.iv_right_sub)     ImageView iv_right_sub;
    @InjectView(R.id.tv_coupon_count)  TextView tv_coupon_count;
    @InjectView(R.id.tv_nearcount)     TextView tv_nearcount;
    //私车使用数据
    TextView tv_sn_coupon;
    TextView tv_sn_pay;
    //出租车使用数据
    TextView tv_cj_pay;
    TextView tv_cj_coupon;
    //快捷助手使用数据
    TextView tv_kj_coupon;
    TextView tv_kj_pay;
    /**
     * Static reminder shown when no price estimate could be obtained.
     */
    public static String remind_price = "价格请咨询客服";
    //初始界面控件类-----------------------------------------------------------------------
    MeteredFee mMeteredFee;

    /**
     * Car-type cells built by loadCarType, in the order of the presenter's car-type list;
     * chooseCarType indexes it by position.
     */
    private List<View> list_layout = new ArrayList<View>();
    /**
     * Usable row width computed once in loadCarType from the screen width minus the scroll view
     * and panel paddings; 0 means not yet computed.
     */
    private int layout_width = 0;
    /**
     * Cells that fit side by side; with more car types than this, cells go into the scrolling row
     * at a third of the width each.
     */
    private int column = 3;
    /**
     * Index of the chosen car type in the presenter's list; chooseRent, onMeteredFee and the fare
     * drawer read its CarData list.
     */
    private int CarType_id;
    /**
     * Index, inside the chosen type's CarData list, of the entry whose business_type matched the
     * chosen rent button.
     */
    private int rent_id;

    List<Integer> lits_bussiness;
    /**
     * Business-type values tested against the list given to showRent, index-aligned with
     * list_rent_btn.
     */
    Integer[] list_rent = {0, 1, 2};
	@InjectView(R.id.pop_background)
	View pop_background;
	private TextView tuijian_info;
	private View tuijian_view;
	/** 推荐上车点列表 **/
	private List<Marker> list_tuijian_marker =new ArrayList<Marker>();
	/**
	 * Replaced per stop in onTuijian with a bitmap rendered from tuijian_view, so each stop shows
	 * its own name.
	 */
	BitmapDescriptor bdtuijian = BitmapDescriptorFactory.fromResource(R.drawable.icon_tuijian);
	/**
	 * Time the last location result was applied; onLocationShowAddress compares it with showtime.
	 */
	long locationtime;

    //预约，立即，城际者模块
    RelativeLayout cj_layout_cartype, cj_layout_rent;

    //价格计算的控件
    TextView tv_car_count;
    @InjectView(com.dranevo.api.R.id.tv_title)
    TextView tv_title;
    //---------------------------------------------主页-----------------------------------
    @InjectView(R.id.confirm)
    RelativeLayout confirm;
    /**
     * 使用的优惠券列表
     */
    public static List<Coupons> list_available=new ArrayList<>();
    @InjectView(R.id.tv_left_title)
    TextView tv_left_title;

    //------------------------城际模块-------------------------
    //费用明细布局
    /** DragDrop **/
    FareDetailDragLayout dragLayout;

    boolean isCjNotOpened=false;
    //---------------------提示未结单订单
    /** 点车提示 **/
    @InjectView(R.id.layout_prompt)
    public RelativeLayout layout_prompt;
    @InjectView(R.id.iv_prompt_exit)
    ImageView iv_prompt_exit;
    @InjectView(R.id.tv_prompt)
    public TextView tv_prompt;

	/****************************
	 * Controller
	 ***********************************/
	private MainAttribute main;
	private MyApplication mApplication;
	/**
	 * MVP中的Presenter
	 */
	public IMainContract.Presenter mPresenter;

	/****************************
	 * View
	 ***********************************/
	@InjectView(R.id.layout_gbslidebar)
	RelativeLayout layout_gbslidebar;

	@InjectView(R.id.icon_mapid)
	ImageView icon_mapid;

	@InjectView(R.id.title_bar)
	RelativeLayout title_bar;

	/** 地图 **/
	// 百度地图
	private BaiduMap mBaiduMap;
	/**
	 * Map view inflated from map_stub by showMap; onDestroy destroys it.
	 */
	MapView mMapView;
	/**************************** Var **************************************/
	int toptitle;
	/**
	 * Screen point at which setMapStatus places the map target; clearMapCenterHeight puts it at
	 * the screen middle and setMapCenterHeight moves it into the free area above a price form.
	 */
	int mapwidth_center = 0;
	int mapheight_center = 0;

	double latitude;// 纬度
	double longitude;// 经度
	MyLocationData locData;

	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms exits.
	 */
	private long mkeyTime;

	/**
	 * 地址解析
	 */
	private GeoCoder mGeoCoder = null; // 地址解析/地址逆解析
	/**
	 * Listener that reverse-geocodes the map centre after drags; showStartAndEnd detaches it from
	 * the map and clearMarker attaches it again.
	 */
	private MapStatusChangeListener mMapStatusChangeListener;

	/****************************************** View End ******************************************************/

	/**
	 * 附近司机
	 * 
	 */
	private MyPositionNearByDriver position_near;

    private Marker mMarker_start;
    private Marker mMarker_end;

    @InjectView(R.id.layout_myposition)
    RelativeLayout layout_myposition;

    /**
     * Last successful reverse-geocode result; the background task started after the pin animation
     * reads it.
     */
    private ReverseGeoCodeResult myposition;

    float direction = 0;
    /**
     * Orientation x value from the previous sensor event; onSensorChanged compares each new value
     * with it.
     */
    private float lastX;

    /**
     * Set by MainPresenter from the notification intent extra "extra_success".
     */
    public static boolean isNoLoad;

    /**
     * Order matters here: context, the application and the presenter are set before anything reads
     * them, the drawer is attached with main1 as content before ButterKnife.inject so the injected
     * views exist, and super.onCreate is called only after injection. Then the title, blurred
     * background, panels, slide bar and data requests are set up in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, true);
        WakeLockUtil.setWifiNeverSleep(this);
        if (getIntent().getExtras() != null) {
            getIntent().getExtras().getInt("extra_quit");
        }
        context = this;
        mApplication = MyApplication.getInstance();
        main = MainAttribute.getInstance();
        mPresenter = new MainPresenter(this, this);
        mPresenter.setNotifiExtras(getIntent());

        // Overlay drawer at the start edge; setMenuSize below gives it 85% of the screen width,
        // for example 918 px on a 1080 px screen.
        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.START, 0);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Puts the map target at the screen centre before any panel has been measured; dm must
        // already be filled.
        clearMapCenterHeight();

        mMenuDrawer.setMenuSize((int) (dm.widthPixels * 0.85));
        mMenuDrawer.setMenuView(R.layout.leftmenu);
        mMenuDrawer.setContentView(R.layout.main1);
        // Swiping does not open the drawer; only the iv_left click calls openMenu.
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
        mMenuDrawer.setDropShadowEnabled(false);
        mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {

            @Override
            public void onDrawerStateChange(int oldState, int newState) {
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {
                // Dims the main layout and raises the overlay as the drawer slides. For openRatio
                // 0.5: bgAlpha = 31, the main background alpha becomes 224 and the overlay alpha
                // 31 + 32.5 = 63. When fully open: 63, 192 and 128.
                if (openRatio != 0) {
                    bg_transparent.setVisibility(View.VISIBLE);
                    int bgAlpha = (int) (63.75 * openRatio);
                    layout_main.getBackground().setAlpha(255 - bgAlpha);
                    bg_transparent.getBackground().setAlpha((int) (bgAlpha + 65 * openRatio));
                    // Fully opened menu without a logged-in user: go to login and close the menu
                    if (openRatio == 1) {
                        if (mApplication.getUid() == null || mApplication.getUid().equals("") || mApplication.getToken() == null || mApplication.getToken().equals("")) {
                            startActivityLogin();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMenuDrawer.closeMenu();
                                }
                            }, 500);
                        }
                    }
                } else {
                    bg_transparent.setVisibility(View.GONE);
                }
            }
        });
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        // 设置标题
        setTitle();
        layout_main.setBackgroundDrawable(new BitmapDrawable((BackgroundUtils.createBackground(context))));
        init();
        initSlideBar();
        initData();
    }

    /**
     * Registers again for pushed messages (every startActivity unregisters), refreshes the coupon
     * count, restarts the nearby-driver poll and the time service, and restarts location.
     * Logged-in users get the ongoing-order task with this activity as listener; logged-out users
     * get the ongoing-order prompt hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Publisher.getInstance().addOb(this);
        // 获取优惠券数量
        RequestUtils.requestCouponCount(this);
        postDelayed_Near();
        startService(new Intent(context, TimeService.class));
        if (mApplication != null) {
            if (mApplication.isLogin()) {
                MyOrderingTask.getInstance(context);
                MyOrderingTask.setOnOrderingFinishListener(this);
            } else {
                showOrderListIng(View.GONE, "");
            }
        }
        mApplication.isFirstActivity = false;
        // onStop clears Value.isActive when the whole app leaves the foreground, so this block
        // runs on the first resume after coming back; with Value.isUnSDK set and no uid or token
        // it sends the user to login.
        if (!Value.isActive) {
            Value.isActive = true;
            if (Value.isUnSDK) {
                if (mApplication.getUid() == null || mApplication.getUid().equals("") || mApplication.getToken() == null || mApplication.getToken().equals("")) {
                    startActivityLogin();
                }
            }
        }
        mApplication.onStartLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
        // Location updates run only between onResume and onPause.
        mApplication.onStopLocation();
    }

    /**
     * A new launch intent (for example from a notification) replaces the old one, its extras go to
     * the presenter, and the drawer closes without animation. 100 ms later the slide bar moves to
     * the presenter's view id and fields are queued again: everything for the in-city panel,
     * otherwise time, both contacts and the recommendation flags.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mPresenter.setNotifiExtras(intent);
        mMenuDrawer.closeMenu(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (gbSlideBar != null) {
                    gbSlideBar.setCurrentItem(mPresenter.getViewId());
                }
                if (mPresenter.isCity()) {
                    mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.all);
                } else {
                    if (mPresenter.isCJ()) {
                        showCjType();
                    }
                    mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.time);
                    mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.name);
                    mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.name2);
                    mPresenter.setRecommend(true);
                    mPresenter.setRecommend(false);
                }
            }
        }, 100);
    }

    /**
     * 初始化界面
     */
    @Override
    public void init() {
        imageLoader = new ImageLoader(context);
        layout_content.setLayoutTransition(mPresenter.getLayoutTransition());
        showMap();
        showCJ();
        showKJ();

        showSN();
        mPresenter.getLastOrderType();
        tv_kftel.setText(Value.TEL_KF);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * Builds the three-icon slide bar, selects the presenter's stored view id and shows that
     * panel. The listener ignores a repeat of the current position; for a new one it cancels a
     * pending panel reveal, resets and recomputes the map centre, updates the left button, and
     * shows the new panel 200 ms later.
     */
    @Override
    public void initSlideBar() {
        gbSlideBar = (GBSlideBar) findViewById(R.id.gbslidebar);
        Resources r = getResources();
        mAdapter = new SlideAdapter(r, new int[]{R.drawable.btn_selector_sn,
                R.drawable.btn_selector_cj,
                R.drawable.btn_selector_kj});
        mAdapter.setTextColor(new int[]{getResources().getColor(R.color.btn_nor),
                getResources().getColor(R.color.btn_nor),
                getResources().getColor(R.color.btn_nor)});
        gbSlideBar.setAdapter(mAdapter);
        gbSlideBar.setPosition(mPresenter.getViewId());
        switch (mPresenter.getViewId()) {
            case 0:
                showSN();
                oldposition = 0;
                break;
            case 1:
                showCJ();
                oldposition = 1;
                break;
            case 2:
                showKJ();
                oldposition = 2;
                break;
        }
        showtime = DateFormat.getTime();
        // Has no effect until a location result has set lat and lng.
        onLocationShowAddress(lat, lng);

        gbSlideBar.setOnGbSlideBarListener(new GBSlideBarListener() {

            @Override
            public void onPositionSelected(final int position) {
                mPresenter.setViewId(position);

                if (oldposition == position) {
                } else {
                    // Cancels a panel reveal still pending from an earlier switch, so only the
                    // newest panel is revealed.
                    mHandler.removeCallbacks(showRunnable);
                    // Reset first so setMapCenterHeight starts from the plain screen centre; it
                    // only moves the centre while a price form is shown.
                    clearMapCenterHeight();
                    setMapCenterHeight();
                    setTitleLeft();
                    switch (position) {
                        case 0:
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (position == 0) {
                                        showSN();
                                        // When isNoEndNull is false the map recenters on the
                                        // start; otherwise the form is checked for pricing 1 s
                                        // later.
                                        if (!mPresenter.isNoEndNull()) {
                                            setStartPoint(!main.isStartSameLatLng());
                                        } else {
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onContentFilling();
                                                }
                                            }, 1000);
                                        }
                                        oldposition = position;
                                    }
                                }
                            }, 200);
                            break;
                        case 1:
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (position == 1) {
                                        showCJ();
                                        // Coming from panel 0 with isNoEndNull false recenters on
                                        // the start; coming from 0 outside the price form asks for
                                        // recommended stops at the shared start; otherwise the
                                        // form is priced 1 s later.
                                        if (oldposition == 0 && !mPresenter.isNoEndNull()) {
                                            setStartPoint(!main.isStartSameLatLng());
                                        } else if (oldposition == 0 && !mPresenter.isPriceInfo()) {
                                            requesTuiJian(main.getStartLatitude() + "", main.getStartLongitude() + "");
                                        } else {
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onContentFilling();
                                                }
                                            }, 1000);
                                        }
                                        oldposition = position;
                                    }
                                }
                            }, 200);
                            break;
                        case 2:
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (position == 2) {
                                        showKJ();
                                        if (oldposition == 0 && !mPresenter.isNoEndNull()) {
                                            setStartPoint(!main.isStartSameLatLng());
                                        } else if (oldposition == 0 && !mPresenter.isPriceInfo()) {
                                            requesTuiJian(main.getStartLatitude() + "", main.getStartLongitude() + "");
                                        } else {
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onContentFilling();
                                                }
                                            }, 1000);
                                        }
                                        oldposition = position;
                                    }
                                }
                            }, 200);
                            break;
                    }
                }
            }
        });
    }

    /**
     * If the application already holds a location, either a BDLocation or a reverse-geocode result
     * whose city is set and is not the text "null", it is replayed through onLocationResult 500 ms
     * later. Then listeners are registered, line and info requests go out, the token service
     * starts, the login service starts for logged-in users, and a pending picture is fetched.
     */
    @Override
    public void initData() {
        if (mApplication.mLocation != null && mApplication.mLocation.getCity() != null && !mApplication.mLocation.getCity().equals("null")) {
            LogUtils.e(LogMsg.LOCATION, "已经定位");
            // 已经定位，刷新地址
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    onLocationResult(mApplication.mLocation);
                }
            }, 500);
        } else if (mApplication.mResult != null && mApplication.mResult.getAddressDetail().city != null && !mApplication.mResult.getAddressDetail().city.equals("null")) {
            LogUtils.e(LogMsg.LOCATION, "已经定位");
            // 已经定位，刷新地址
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    onLocationResult(mApplication.mResult);
                }
            }, 500);
        }
        // Created before the replayed location result runs, because that path reaches
        // showCityType, which reads this table in the background.
        db_line = new LineDB();
        mApplication.setOnLocationResultListener(this);
        DatePicker.setOnPoPViewStateListener(this);
        main.setOnContentFillingListener(this);
        RequestUtils.requestLine(context, false);
        RequestUtils.requestInfo(context);
        LoginService.SDKlogin = false;
        // 开启Token，授权
        startService(new Intent(context, TokenService.class));
        if (mApplication.isLogin()) {
            startService(new Intent(this, LoginService.class));
        }
        // 获取图片缓存
        if (Value.need_fetch_pic != null && !Value.need_fetch_pic.equals("")) {
            String url = Value.need_fetch_pic;
            HttpBitmap.getHttpBitmap(context, url);
        }
    }

    /**
     * 显示用户姓名、电话
     */
    @Override
    public void initName() {
        String name = mApplication.user_name;
        if (name != null && !name.equals("")) {
            if (!name.equals(tv_name.getText().toString())) {
                tv_name.setText(name);
            }
        } else {
            tv_name.setText(context.getString(R.string.passenger));
        }
        String phone = mApplication.user_phone;
        if (phone != null && !phone.equals("")) {
            if (!phone.equals(tv_phone.getText().toString())) {
                tv_phone.setText(FormatUtil.onFormatTelephone(phone));
            }
        } else {
            tv_phone.setText("");
        }
        if (main.getTel() != null && !main.getTel().equals("") && main.getName() != null) {
            mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.all, IMainContract.SHAREVIEW_TYPE2.name);
        }
    }

    /**
     * Returns the screen to address entry: clears the coupon, map centre, measured heights, all
     * markers, the presenter's centre point, contact and price sections and the confirm bar.
     * Relocation and recentering run later, 600 ms after this call or 800 ms for BC, plus 200 ms
     * when the presenter reports isContactInfo after the hide above; for example 1000 ms for BC in
     * that case.
     */
    @Override
    public void resetView() {
        clearCouponInfo();
        clearMapCenterHeight();
        height_content_sn = height_content_pc = height_content_bc = height_content_kj = 0;
        clearMarker(true);
        mPresenter.resetCenterPoint();
        hideContactInfo(true);
        hidePriceInfo(true);
        setConfirm(false);
        int addtime = 0;
        if (mPresenter.isContactInfo()) {
            addtime = 200;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.onStartLocation();
                setTitleLeft();
                setStartPoint(true);
            }
        }, mPresenter.isBC() ? addtime + 800 : addtime + 600);

    }

	/**
	 * Dispatches results by request code: 1 order screen, 10 and 11 contacts, 12 and 13 start and
	 * end address, 15 leave-message, 1000 coupon choice, 1111 profile. Address results reopen the
	 * presenter's price gate and are written with the isCity flag, so the in-city start and end
	 * are stored apart from the pair shared by cj and kj.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Result code 1 from the order screen clears the form for a new booking.
			if (1 == resultCode) {
				resetView();
			}
			break;
		case 10:// 拨打电话人联系方式获取
			if (data != null) {
				main.setTel(data.getStringExtra("telephone"));
				main.setName(data.getStringExtra("name"));
				if (main.getName() != null && main.getTel() != null) {
					if (!main.getName().equals("") && !main.getTel().equals("")) {

					}
				}
				// The view is refreshed even when the returned name or phone is empty. The refresh
				// prices the form again (the contact goes into the elements), so the gate reopens.
				mPresenter.setIsPrice(true);
				mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.all, IMainContract.SHAREVIEW_TYPE2.name);
			}
			break;
		case 11:// 乘车人联系方式获取
			if (data != null) {
				String name = data.getStringExtra("name");
				String tel = data.getStringExtra("telephone");

				if (name != null && tel != null) {
					if (!name.equals("") && !tel.equals("")) {
						mPresenter.setIsPrice(true);
						main.setTel2(tel);
						main.setName2(name);
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.name2);
					}
				}
			}
			break;
		case 12:// 地址设置
			if (data != null) {
				// 新的起点：重新打开价格请求的闸门
				mPresenter.setIsPrice(true);
				main.setStartCity(data.getStringExtra("address_city"), mPresenter.isCity());
				main.setStartAddress(data.getStringExtra("address_address"), mPresenter.isCity());
				main.setStartLongitude(data.getDoubleExtra("address_longitude", 0.0), mPresenter.isCity());
				main.setStartLatitude(data.getDoubleExtra("address_latitude", 0.0), mPresenter.isCity());
				main.setStartName(data.getStringExtra("address_name"), mPresenter.isCity());
				// Only a non-empty name is queued: in city mode to the sn list, otherwise to the
				// shared list used by cj and kj, together with whether the address was picked from
				// the recommended stops.
				if (!main.getStartName(mPresenter.isCity()).equals("")) {
					if (mPresenter.isCity()) {
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.start);
					} else {
						boolean isRecommend = data.getBooleanExtra("address_isRecommend", false);
						if (isRecommend)
							main.isStartRecommend = true;
						else
							main.isStartRecommend = false;
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
					}
				}
			}
			break;
		case 13:// 地址设置
			if (data != null) {
				// 新的终点：重新打开价格请求的闸门
				mPresenter.setIsPrice(true);
				main.setEndCity(data.getStringExtra("address_city"), mPresenter.isCity());
				main.setEndAddress(data.getStringExtra("address_address"), mPresenter.isCity());
				main.setEndLongitude(data.getDoubleExtra("address_longitude", 0.0), mPresenter.isCity());
				main.setEndLatitude(data.getDoubleExtra("address_latitude", 0.0), mPresenter.isCity());
				main.setEndName(data.getStringExtra("address_name"), mPresenter.isCity());
				if (!main.getEndName(mPresenter.isCity()).equals("")) {
					if (mPresenter.isCity()) {
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.end);
					} else {
						boolean isRecommend = data.getBooleanExtra("address_isRecommend", false);
						if (isRecommend)
							main.isEndRecommend = true;
						else
							main.isEndRecommend = false;
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.end);
					}
				}
			}
			break;
		case 15:
			if (data != null) {
				// Stores the message for cj or kj only; the sn contact section hides its
				// leave-message field, so there is no case 0.
				switch (mPresenter.getViewId()) {
				case 1:// 常规点
					main.setMessage_PC(data.getStringExtra("message"));
					tv_cj_message.setText(main.getMessage_PC());

					break;
				case 2:// 七座商务
					main.setMessage_KJ(data.getStringExtra("message"));
					tv_kj_message.setText(main.getMessage_KJ());

					break;
				}
			}
			break;
		case 1000:// 点车券
			if (data != null) {
				// The sum arrives as an int and is widened; setCouponInfo scales it by 100, so a
				// sum of 12 reaches the presenter as 1200.
				double coupon_sum = data.getExtras().getInt("sum");
				boolean isMarkOnline = data.getExtras().getBoolean("coupon_online");
				int coupon_type = data.getExtras().getInt("coupon_type");
				int coupon_id = data.getExtras().getInt("coupon_id");
				setCouponInfo(coupon_sum, coupon_type, coupon_id);
				// The notice is shown only when the coupon is marked online and the stored flag is
				// still true; the left button stores false so it is not shown again.
				boolean isMarkOnlineDialog = SharedPreUtil.getBooleanValue(this,
						SharedPreEncryptUtil.isMarkOnlineDialog, true);
				if (isMarkOnline && isMarkOnlineDialog) {
					final MyAlertDailog dialog = new MyAlertDailog(this);
					dialog.setTitle(getString(R.string.mydailog_title2));
					dialog.setContent2(getString(R.string.mydailog_content_markonline));
					dialog.setLeftButtonText(getString(R.string.mydailog_not_remind));
					dialog.setRightButtonText(getString(R.string.mydailog_know));
					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
					}
					dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

						@Override
						public void onClickLeft() {
							if (dialog != null)
								dialog.dismiss();
							SharedPreUtil.putBooleanValue(MainActivity.this,
									SharedPreEncryptUtil.isMarkOnlineDialog, false);
						}
					});
					dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

						@Override
						public void onClickRight() {
							if (dialog != null)
								dialog.dismiss();
						}
					});

				}
			}
			break;
		case 1111:// 个人资料：显示保存后的姓名
			initName();
			break;

		}
	}

	/**
	 * Every navigation slides the new screen in and unregisters this activity from pushed
	 * messages; onResume registers it again on return.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		Publisher.getInstance().removeOb(this);
	};

	@Override
	public void startActivityForResult(Intent intent, int code) {
		super.startActivityForResult(intent, code);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		Publisher.getInstance().removeOb(this);
	};

	/**
	 * Opens login with extra_login 1 and CLEAR_TOP; routed through the startActivity override, so
	 * it also unregisters from pushed messages.
	 */
	@Override
	public void startActivityLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("extra_login", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	/**
	 * The back key is always consumed: an open fare drawer is closed; otherwise the first press
	 * shows a toast and a second press within 2000 ms exits the application and finishes. For
	 * example presses at 0 ms and 1500 ms exit, at 0 ms and 2500 ms only toast twice.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			bool = true;
			if (dragLayout != null && dragLayout.isOpen()) {
				dragLayout.close();
			} else {
				if (DateFormat.getTime() - mkeyTime > 2000) {
					mkeyTime = DateFormat.getTime();
					ToastUtil.showToast(context, R.string.agin_exit);
				} else {
					mApplication.exit();
					finish();
					
				}
			}
			break;

		}
		return bool;
	}

	/**
	 * Saves the current order type, releases the wake lock, clears the presenter's centre point
	 * and the located intercity city, stops location, and resets MainAttribute through
	 * onRestoreAttribute before finishing.
	 */
	@Override
	public void finish() {
		SharedPreUtil.putStringValue(this, SharedPreEncryptUtil.order_type, mPresenter.getOrderType());
		WakeLockUtil.releaseWakeLock();
		if (mPresenter != null) {
			mPresenter.resetCenterPoint();
		}
		if (mApplication != null) {
			mApplication.loctionCity = "";
			mApplication.onStopLocation();
		}
		LoginService.SDKlogin = false;
		if (main != null) {
			main.onRestoreAttribute();
		}
		super.finish();
	}

	/**
	 * Stops the ongoing-order callbacks and the driver poll; Value.isActive is cleared only when
	 * no screen of the app is in the foreground, which onResume uses to check login again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		MyOrderingTask.removeOnOrderingFinishListener(this);
		mHandler.removeCallbacks(position_near);
		if (!AppStarted.isRunningForeground(this)) {
			Value.isActive = false;
		}
	}

	/**
	 * Removes pending driver polls, destroys the geocoder and the map, saves the order type and
	 * unregisters from every static listener source registered here, so none keeps calling a
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(position_near);
		if (mGeoCoder != null)
			mGeoCoder.destroy();
		if (mMapView != null)
			mMapView.onDestroy();
		SharedPreUtil.putStringValue(this, SharedPreEncryptUtil.order_type, mPresenter.getOrderType());
		DatePicker.removeOnPoPViewStateListener(this);
		CollecteAddressPop.removeOnPhotosPoPViewStateListener(this);
		Publisher.getInstance().removeOb(this);
		if (mApplication != null)
			mApplication.removeOnLocationResultListener(this);
		MessageDialog.clear();
		super.onDestroy();
	}

	/**
	 * showRunnable 延时调用：显示当前模块（0 市内 / 1 城际 / 2 快件）的面板
	 */
	@Override
	protected void onShowPanel() {
		// Any view id other than 0 and 1 selects the kj panel.
		View v = mPresenter.getViewId() == 0 ? view_sn : mPresenter.getViewId() == 1 ? view_cj : view_kj;
		// Nothing to show while the panel has not been inflated.
		if (v == null)
			return;
		v.setVisibility(View.VISIBLE);
		// 补上面板隐藏时排队的内容（如定位到的起点）；价格由 initPriceInfo 另行请求。
		// 快件不在这里补：shareViewKJ 未选收件人时先把地图移到起终点中间，中心点会被反查成新的起点
		if (mPresenter.isCity())
			shareViewSN(false);
		else if (mPresenter.isCJ())
			shareViewCJ(false);
	}

	/**
	 * Hides the other panels and the confirm bar, inflates the sn panel with its address, now/book
	 * label and time stubs on first use, and posts showRunnable after 500 ms to reveal the current
	 * panel. On later calls it also runs initPriceInfo 1500 ms later so the price section exists.
	 */
	@Override
	public void showSN() {
		clearMarker(false);

		// Reapplies the last in-city result; showCityType(CITYTYPE) only acts in city mode.
		if (Citytype != null) {
			showCityType(Citytype);
		}
		setAnchor();
		if (view_cj!=null)
			view_cj.setVisibility(View.GONE);
		if (view_kj!=null)
			view_kj.setVisibility(View.GONE);
		int delayMillis = 500;
		// Hiding the confirm bar through setConfirm also disables the button.
		if (layout_confirm.getVisibility() != View.GONE) {
			setConfirm(false);
		}

		if (view_sn == null) {
			ViewStub stub_sn = (ViewStub) findViewById(R.id.stub_sn);
			view_sn = stub_sn.inflate();
			View v = view_sn;
			v.setVisibility(View.GONE);
			sn_layout_info = (LinearLayout) v.findViewById(R.id.layout_info);
			sn_layout_info.setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
			sn_iv_locate = (ImageView) v.findViewById(R.id.iv_locate);
			sn_iv_locate.setOnClickListener(this);
			sn_scrollview = (ScrollView) v.findViewById(R.id.scrollview);

			if (view_sn_address == null) {
				ViewStub stub_address = (ViewStub) v
						.findViewById(R.id.stub_address);
				view_sn_address = stub_address.inflate();
				View v_add = view_sn_address;
				tv_sn_start_address = (TextView) v_add
						.findViewById(R.id.tv_start_address);
				tv_sn_start_address.addTextChangedListener(new startTextWatcher());
				tv_sn_end_address = (TextView) v_add
						.findViewById(R.id.tv_end_address);

				layout_sn_convert = (RelativeLayout) v_add
						.findViewById(R.id.layout_convert);
				// The sn panel has no swap button.
				layout_sn_convert.setVisibility(View.GONE);
				layout_sn_start_address = (RelativeLayout) v_add
						.findViewById(R.id.layout_start_address);
				layout_sn_end_address = (RelativeLayout) v_add
						.findViewById(R.id.layout_end_address);
				layout_sn_start_address.setOnClickListener(this);
				layout_sn_end_address.setOnClickListener(this);
				layout_sn_convert.setOnClickListener(this);
			}

			if (view_sn_lable == null) {
				ViewStub stub_label = (ViewStub) v
						.findViewById(R.id.stub_label_time);
				view_sn_lable = stub_label.inflate();
				View v_label = view_sn_lable;
				sn_label_yuyue = (TextView) v_label
						.findViewById(R.id.lable_yuyue);
				sn_label_now = (TextView) v_label.findViewById(R.id.lable_now);
				layout_sn_label = (LinearLayout) v_label
						.findViewById(R.id.layout_label);
				sn_label_yuyue.setOnClickListener(this);
				sn_label_now.setOnClickListener(this);

			}

			if (view_sn_time == null) {

				ViewStub stub_time = (ViewStub) v.findViewById(R.id.stub_time);
				view_sn_time = stub_time.inflate();
				// The time row stays hidden until the book label is chosen in showSnOrKjTime.
				view_sn_time.setVisibility(View.GONE);
				layout_sn_time = (LinearLayout) view_sn_time
						.findViewById(R.id.layout_time);
				layout_sn_time.setOnClickListener(this);
				tv_sn_time = (TextView) view_sn_time.findViewById(R.id.tv_time);
			}

			// On first inflation the price section is left to showPriceInfo, which calls
			// initPriceInfo when it is missing.
			mHandler.postDelayed(showRunnable, delayMillis);

		} else {
			mHandler.postDelayed(showRunnable, delayMillis);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					initPriceInfo();
				}
			}, 1500);
		}

	}

	/**
	 * Same steps for the cj panel: hides the no-city and phone banners and stops the wave, hides
	 * sn and kj, and inflates cj's address, type labels and time row on first use. Unlike sn, cj
	 * keeps the swap button, and both address rows get right padding equal to its measured width
	 * so their text ends before it.
	 */
	@Override
		public void showCJ() {
			clearMarker(false);
			showCjType();
			setAnchor();
			if (layout_no_incity!=null)
			layout_no_incity.setVisibility(View.GONE);
			if (layout_tel!=null){
				layout_tel.setVisibility(View.GONE);
				if (mWaveView!=null){
					mWaveView.stop();
				}
			}
			if (view_sn!=null)
			view_sn.setVisibility(View.GONE);
			if (view_kj!=null)
			view_kj.setVisibility(View.GONE);
			int delayMillis = 500;
			if (layout_confirm.getVisibility() != View.GONE) {
				setConfirm(false);
			}

			if (view_cj == null) {
				ViewStub stub_cj = (ViewStub) findViewById(R.id.stub_cj);
				view_cj = stub_cj.inflate();
				View v = view_cj;
				v.setVisibility(View.GONE);
				cj_layout_info = (LinearLayout) v.findViewById(R.id.layout_info);
				cj_layout_info.setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
				cj_iv_locate = (ImageView) v.findViewById(R.id.iv_locate);
				cj_iv_locate.setOnClickListener(this);
				cj_scrollview = (ScrollView) v.findViewById(R.id.scrollview);


				if (view_cj_address == null) {
					ViewStub stub_address = (ViewStub) v
							.findViewById(R.id.stub_address);
					view_cj_address = stub_address.inflate();
					View v_add = view_cj_address;
					tv_cj_start_address = (TextView) v_add
							.findViewById(R.id.tv_start_address);
					tv_cj_start_address.addTextChangedListener(
							new startTextWatcher());
					tv_cj_end_address = (TextView) v_add
							.findViewById(R.id.tv_end_address);
					layout_cj_convert = (RelativeLayout) v_add
							.findViewById(R.id.layout_convert);

					int paddingright = MeasureViewUtils
							.getMeasuredWidth(layout_cj_convert);
					layout_cj_start_address = (RelativeLayout) v_add
							.findViewById(R.id.layout_start_address);
					layout_cj_start_address.setPadding(0, 0, paddingright, 0);

					layout_cj_end_address = (RelativeLayout) v_add
							.findViewById(R.id.layout_end_address);
					layout_cj_end_address.setPadding(0, 0, paddingright, 0);
					layout_cj_start_address.setOnClickListener(this);
					layout_cj_end_address.setOnClickListener(this);
					layout_cj_convert.setOnClickListener(this);
				}
				// cj shows PC, BC and SF type labels in place of the now/book labels.
				if (view_cj_lable == null) {
					ViewStub stub_label = (ViewStub) v
							.findViewById(R.id.stub_label_type);
					view_cj_lable = stub_label.inflate();
					View v_label = view_cj_lable;
					cj_label_pc = (TextView) v_label.findViewById(R.id.lable_pc);
					cj_label_bc = (TextView) v_label.findViewById(R.id.lable_bc);
					cj_label_sf = (TextView) v_label.findViewById(R.id.lable_sf);
					layout_cj_label = (LinearLayout) v_label
							.findViewById(R.id.layout_label);
					cj_label_pc.setOnClickListener(this);
					cj_label_bc.setOnClickListener(this);
					cj_label_sf.setOnClickListener(this);

				}

				// The cj time row is left visible; cj has no now/book choice that hides it.
				if (view_cj_time == null) {
					ViewStub stub_time = (ViewStub) v.findViewById(R.id.stub_time);
					view_cj_time = stub_time.inflate();

					View v_time = view_cj_time;
						layout_cj_time = (LinearLayout) v_time
						.findViewById(R.id.layout_time);
					layout_cj_time.setOnClickListener(this);
					tv_cj_time = (TextView) v_time.findViewById(R.id.tv_time);

				}
				mHandler.postDelayed(showRunnable, delayMillis);

			} else {
				mHandler.postDelayed(showRunnable, delayMillis);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						initPriceInfo();
					}
				}, 1500);
			}

		}

	/**
	 * Same steps for the kj panel: start and end addresses plus a recipient row under the end
	 * address, now/book labels and a time row hidden until book is chosen. The swap button is
	 * hidden.
	 */
	@Override
		public void showKJ() {
			clearMarker(false);
			setAnchor();
			if (layout_no_incity!=null)
			layout_no_incity.setVisibility(View.GONE);

			if (layout_tel!=null){
				layout_tel.setVisibility(View.GONE);
				if (mWaveView!=null){
					mWaveView.stop();
				}
			}
			if (view_cj!=null)
			view_cj.setVisibility(View.GONE);
			if (view_sn!=null)
			view_sn.setVisibility(View.GONE);
			int delayMillis = 500;
			if (layout_confirm.getVisibility() != View.GONE) {
				setConfirm(false);
			}

			if (view_kj == null) {
				ViewStub stub_kj = (ViewStub) findViewById(R.id.stub_kj);
				view_kj = stub_kj.inflate();
				View v = view_kj;
				v.setVisibility(View.GONE);
				kj_layout_info = (LinearLayout) v.findViewById(R.id.layout_info);
				kj_layout_info.setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
				kj_iv_locate = (ImageView) v.findViewById(R.id.iv_locate);
				kj_iv_locate.setOnClickListener(this);
				kj_scrollview = (ScrollView) v.findViewById(R.id.scrollview);

				if (view_kj_address == null) {
					ViewStub stub_address = (ViewStub) v
							.findViewById(R.id.stub_address);
					view_kj_address = stub_address.inflate();
					View v_add = view_kj_address;
					tv_kj_start_address = (TextView) v_add
							.findViewById(R.id.tv_start_address);
					tv_kj_start_address.addTextChangedListener(
							new startTextWatcher());
					tv_kj_end_address = (TextView) v_add
							.findViewById(R.id.tv_end_address);

					layout_kj_end_parent = (RelativeLayout) v_add
							.findViewById(R.id.layout_end_parent);
					tv_kj_end_person = (TextView) v_add
							.findViewById(R.id.tv_end_person);
					tv_kj_shou = (TextView) v_add
							.findViewById(R.id.tv_shou);

					// Shows the receiver label only while the recipient text is non-empty; typing
					// "A-138..." shows it, clearing the text hides it.
					tv_kj_end_person.addTextChangedListener(
							new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence arg0,
														  int arg1, int arg2, int arg3) {
									String text = "" + arg0;
									if (text != null && !text.equals("")) {
										tv_kj_shou.setVisibility(View.VISIBLE);
									} else {
										tv_kj_shou.setVisibility(View.GONE);
									}

								}
								@Override
								public void beforeTextChanged(CharSequence arg0,
															  int arg1, int arg2, int arg3) {
								}
								@Override
								public void afterTextChanged(Editable arg0) {
								}
							});

					layout_kj_end_parent.setVisibility(View.VISIBLE);

					layout_kj_convert = (RelativeLayout) v_add
							.findViewById(R.id.layout_convert);
					layout_kj_convert.setVisibility(View.GONE);
					layout_kj_start_address = (RelativeLayout) v_add
							.findViewById(R.id.layout_start_address);
					layout_kj_end_address = (RelativeLayout) v_add
							.findViewById(R.id.layout_end_address);
					layout_kj_start_address.setOnClickListener(this);
					layout_kj_end_address.setOnClickListener(this);
					layout_kj_convert.setOnClickListener(this);
					layout_kj_end_parent.setOnClickListener(this);
				}

				if (view_kj_lable == null) {
					ViewStub stub_label = (ViewStub) v
							.findViewById(R.id.stub_label_time);
					view_kj_lable = stub_label.inflate();
					View v_label = view_kj_lable;
					kj_label_yuyue = (TextView) v_label
							.findViewById(R.id.lable_yuyue);
					kj_label_now = (TextView) v_label.findViewById(R.id.lable_now);
					layout_kj_label = (LinearLayout) v_label
							.findViewById(R.id.layout_label);
					kj_label_yuyue.setOnClickListener(this);
					kj_label_now.setOnClickListener(this);

				}

				if (view_kj_time == null) {

					ViewStub stub_time = (ViewStub) v.findViewById(R.id.stub_time);
					view_kj_time = stub_time.inflate();
					view_kj_time.setVisibility(View.GONE);
					layout_kj_time = (LinearLayout) view_kj_time
							.findViewById(R.id.layout_time);
					layout_kj_time.setOnClickListener(this);

					tv_kj_time = (TextView) view_kj_time.findViewById(R.id.tv_time);
				}
				mHandler.postDelayed(showRunnable, delayMillis);

			} else {
				mHandler.postDelayed(showRunnable, delayMillis);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						initPriceInfo();
					}
				}, 1500);
			}

		}

	/**
	 * In the price form the left button shows a blank image and acts as back (resetView in
	 * onClick); otherwise it shows the menu icon and opens the drawer.
	 */
	@Override
	public void setTitleLeft() {
		if (mPresenter.isPriceInfo()) {
			iv_left.setImageResource(R.drawable.btn_top_blank);
		} else
			iv_left.setImageResource(R.drawable.btn_top_leftme);
		setTitle();
	}

	/**
	 * With all true both the sn and kj label rows are restyled; otherwise only the current
	 * panel's, and cj (view id 1) returns at once because it has no now/book labels. Book shows
	 * the time row; now hides it, stores Value.now_time as the time and queues the time field.
	 */
	@Override
	public void showSnOrKjTime(boolean isShow, boolean all) {
		if (all) {
			if (layout_sn_label == null || view_sn_time == null) {
				return;
			}
			if (isShow) {
				layout_sn_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_book));
				if (view_sn_time != null) {
					view_sn_time.setVisibility(View.VISIBLE);
					sn_label_now.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					sn_label_yuyue.setTextColor(getResources().getColor(
							R.color.blue));
				}

			} else {
				layout_sn_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_now));
				if (view_sn_time != null){
					view_sn_time.setVisibility(View.GONE);
					sn_label_now.setTextColor(getResources().getColor(
							R.color.blue));
					sn_label_yuyue.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					main.setTime(Value.now_time, mPresenter.isCity());
					if (mPresenter.isCity()) {
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn,IMainContract.SHAREVIEW_TYPE2.time);
					} else {
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share,IMainContract.SHAREVIEW_TYPE2.time);
					}
				}

			}

			if (layout_kj_label == null || view_kj_time == null) {
				return;
			}
			if (isShow) {
				layout_kj_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_book));
				if (view_kj_time != null) {
					view_kj_time.setVisibility(View.VISIBLE);
					kj_label_now.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					kj_label_yuyue.setTextColor(getResources().getColor(
							R.color.blue));
				}

			} else {
				layout_kj_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_now));
				if (view_kj_time != null){
					view_kj_time.setVisibility(View.GONE);
					kj_label_now.setTextColor(getResources().getColor(
							R.color.blue));
					kj_label_yuyue.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					main.setTime(Value.now_time, mPresenter.isCity());
					if (mPresenter.isCity()) {
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn,IMainContract.SHAREVIEW_TYPE2.time);
					} else {

						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share,IMainContract.SHAREVIEW_TYPE2.time);
					}

				}

			}
		} else {
			View layout_label = null;
			View view_time = null;
			TextView tv_label_now = null;
			TextView tv_label_yuyue = null;
			switch (mPresenter.getViewId()) {
				case 0:
					layout_label = layout_sn_label;
					view_time = view_sn_time;
					tv_label_now = sn_label_now;
					tv_label_yuyue = sn_label_yuyue;
					break;
				case 1:

					break;
				case 2:
					layout_label = layout_kj_label;
					view_time = view_kj_time;
					tv_label_now = kj_label_now;
					tv_label_yuyue = kj_label_yuyue;
					break;

				default:
					break;
			}

			if (layout_label == null || view_time == null) {
				return;
			}
			if (isShow) {
				layout_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_book));
				if (view_time != null) {
					view_time.setVisibility(View.VISIBLE);
					tv_label_now.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					tv_label_yuyue.setTextColor(getResources().getColor(
							R.color.blue));
				}

			} else {
				layout_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_now));
				if (view_time != null){
					view_time.setVisibility(View.GONE);
					tv_label_now.setTextColor(getResources().getColor(
							R.color.blue));
					tv_label_yuyue.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					main.setTime(Value.now_time, mPresenter.isCity());
					// In the single-panel path choosing now also disables confirm and queues the
					// time 800 ms later; the content-filling step then decides whether to price
					// again.
					setEnabled(false);
					if (mPresenter.isCity()) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn,IMainContract.SHAREVIEW_TYPE2.time);
							}
						},800);
					} else {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share,IMainContract.SHAREVIEW_TYPE2.time);
							}
						},800);
					}
				}

			}

		}
	}

// ------ 页面相关
	@Override
	public void initPriceInfo() {
		switch (mPresenter.getViewId()) {
			case  0:
				if (view_sn_price_info == null) {
					ViewStub stub_price_info = (ViewStub) view_sn.findViewById(R.id.stub_price_info);
					view_sn_price_info = stub_price_info.inflate();
					view_price_info = view_sn_price_info;
					((LinearLayout) view_price_info).setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
					view_price_info.setVisibility(View.GONE);
					// 用于控制展开或收起视图

					sn_content_open = (ImageView) view_price_info.findViewById(R.id.iv_content_open);
					sn_open_padding = view_price_info.findViewById(R.id.open_padding);
					tv_thanks_fee = (TextView) view_price_info.findViewById(R.id.tv_thanks_fee);
					tv_sn_remind = (TextView) view_price_info.findViewById(R.id.tv_remind);
					layout_sn_remind = (RelativeLayout) view_price_info.findViewById(R.id.layout_remind);
					layout_sn_pay = (RelativeLayout) view_price_info.findViewById(R.id.stub_price);
					// Kept INVISIBLE until showPriceRemind(false) shows it, so it holds its place
					// while no price is known.
					layout_sn_pay.setVisibility(View.INVISIBLE);
					tv_sn_coupon = (TextView) view_price_info.findViewById(R.id.tv_coupon);
					pb_sn_coupon = (ProgressBar) view_price_info.findViewById(R.id.progress_coupon);
					pb_sn_price = (ProgressBar) view_price_info.findViewById(R.id.progress_price);
					layout_pb_sn_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_progress_price);
					tv_sn_pay = (TextView) view_price_info.findViewById(R.id.tv_pay);
					layout_sn_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_price);
					layout_sn_price.setOnClickListener(this);
					sn_content_open.setOnClickListener(this);
					tv_thanks_fee.setOnClickListener(this);
					tv_sn_coupon.setOnClickListener(this);
				}//if
				break;//case
			case 1:
			case 2://同样的报价初始情况
				if (view_cj_price_info == null) {
					ViewStub stub_price_info = (ViewStub) view_cj.findViewById(R.id.stub_price_info);
					view_cj_price_info = stub_price_info.inflate();
					view_price_info = view_cj_price_info;
					((LinearLayout) view_price_info).setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
					view_price_info.setVisibility(View.GONE);
					cj_content_open = (ImageView) view_price_info.findViewById(R.id.iv_content_open);
					cj_open_padding = view_price_info.findViewById(R.id.open_padding);
					// In cj the thanks-fee view shows the passenger or car count and opens the
					// count picker.
					tv_car_count = (TextView) view_price_info.findViewById(R.id.tv_thanks_fee);
					tv_cj_remind = (TextView) view_price_info.findViewById(R.id.tv_remind);
					layout_cj_remind = (RelativeLayout) view_price_info.findViewById(R.id.layout_remind);
					layout_cj_pay = (RelativeLayout) view_price_info.findViewById(R.id.stub_price);
					tv_cj_coupon = (TextView) view_price_info.findViewById(R.id.tv_coupon);
					pb_cj_coupon = (ProgressBar) view_price_info.findViewById(R.id.progress_coupon);
					pb_cj_price = (ProgressBar) view_price_info.findViewById(R.id.progress_price);
					layout_pb_cj_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_progress_price);
					tv_cj_pay = (TextView) view_price_info.findViewById(R.id.tv_pay);
					cj_horizontalScrollView = (MyHorizontalScrollView) view_price_info.findViewById(R.id.horizontalscrollview);
					cj_layout_scroll = (LinearLayout) view_price_info.findViewById(R.id.layout_scroll);
					cj_layout_scroll2 = (LinearLayout) view_price_info.findViewById(R.id.layout_scroll2);
					cj_iv_more_left = (ImageView) view_price_info.findViewById(R.id.iv_more_left);
					cj_iv_more_right = (ImageView) view_price_info.findViewById(R.id.iv_more_right);
					cj_layout_cartype = (RelativeLayout) view_price_info.findViewById(R.id.layout_cartype);
					cj_layout_rent = (RelativeLayout) view_price_info.findViewById(R.id.layout_rent);
					cj_btn_rent_1 = (Button) view_price_info.findViewById(R.id.btn_rent_1);
					cj_btn_rent_2 = (Button) view_price_info.findViewById(R.id.btn_rent_2);
					cj_btn_rent_3 = (Button) view_price_info.findViewById(R.id.btn_rent_3);
					// Rebuilt now that the buttons exist; index i is the button for business type
					// i.
					list_rent_btn = new Button[]{cj_btn_rent_1, cj_btn_rent_2, cj_btn_rent_3};
					cj_btn_rent_1.setOnClickListener(this);
					cj_btn_rent_2.setOnClickListener(this);
					cj_btn_rent_3.setOnClickListener(this);
					cj_content_open.setOnClickListener(this);
					tv_car_count.setOnClickListener(this);
					tv_cj_coupon.setOnClickListener(this);
					layout_cj_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_price);
					layout_cj_price.setOnClickListener(this);
					// Styles the count text for the current cj type now that tv_car_count exists.
					showCjType();
				}//if
				if (view_kj_price_info == null) {
					ViewStub stub_price_info = (ViewStub) view_kj.findViewById(R.id.stub_price_info);
					view_kj_price_info = stub_price_info.inflate();
					view_price_info = view_kj_price_info;
					((LinearLayout) view_price_info).setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
					view_price_info.setVisibility(View.GONE);
					kj_content_open = (ImageView) view_price_info.findViewById(R.id.iv_content_open);
					kj_open_padding = view_price_info.findViewById(R.id.open_padding);
					// no carCount
					layout_thanks_fee = (RelativeLayout) view_price_info.findViewById(R.id.layout_thanks_fee);
					layout_thanks_fee.setVisibility(View.GONE);
					tv_kj_remind = (TextView) view_price_info.findViewById(R.id.tv_remind);
					layout_kj_remind = (RelativeLayout) view_price_info.findViewById(R.id.layout_remind);
					layout_kj_pay = (RelativeLayout) view_price_info.findViewById(R.id.stub_price);
					tv_kj_coupon = (TextView) view_price_info.findViewById(R.id.tv_coupon);
					tv_kj_coupon.setPadding(0, 0, 0, 0);
					pb_kj_coupon = (ProgressBar) view_price_info.findViewById(R.id.progress_coupon);
					pb_kj_price = (ProgressBar) view_price_info.findViewById(R.id.progress_price);
					layout_pb_kj_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_progress_price);
					tv_kj_pay = (TextView) view_price_info.findViewById(R.id.tv_pay);
					// Only the kj section shows the clause link, which opens ClauseActivity.
					tv_kj_clause = (TextView) view_price_info.findViewById(R.id.tv_clause);
					tv_kj_clause.setVisibility(View.VISIBLE);
					tv_kj_clause.setOnClickListener(this);
					kj_content_open.setOnClickListener(this);
					tv_kj_coupon.setOnClickListener(this);
					layout_kj_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_price);
					layout_kj_price.setOnClickListener(this);
				}
			break;
		}//switch
	}//方法

	/**
	 * Reveals the current panel's price section, building it first when missing (initPriceInfo,
	 * then this method again). A reveal falls through to inflate the fare drawer once, refresh the
	 * title, scroll to the bottom and dismiss the dialog; a section that is already visible only
	 * re-shows the confirm bar and returns.
	 */
	@Override
	public void showPriceInfo() {
		switch (mPresenter.getViewId()) {
			case 0:
				if(view_sn_price_info != null) {
					if(view_sn_price_info.getVisibility() != View.VISIBLE){
						view_sn_price_info.setVisibility(View.VISIBLE);
						setConfirm(true);
						setThanks_fee();
						break;
					}else{
						// 这里没有设置 展示
						setConfirm(true);
						setThanks_fee();
						// An already visible panel only refreshes the confirm state and thanks
						// fee; the fare detail, scroll and setHandler(MainPresenter.DIALOG_DISMISS) below are skipped.
						return;
					}

				} else {
					initPriceInfo();
					showPriceInfo();
				}
				break;
			case 1:
				if (!Value.isChengDu()) {
					// Outside isChengDu the passenger count is capped at 4, the same maximum the
					// count picker in onClick offers (6 with isChengDu); a stored 5 becomes 4 and
					// the text is rewritten.
					if (main.getCount() > 4) {
						main.setCount(4);
						if (tv_car_count != null) {
							tv_car_count.setText(Html.fromHtml(String.format(context.getString(R.string.num), "<font color=\"#ff0000\">" + main.getCount() + "</font>")));
						}
					}
				}
				if(view_cj_price_info != null){
					if(view_cj_price_info.getVisibility() != View.VISIBLE){
						view_cj_price_info.setVisibility(View.VISIBLE);
						setConfirm(true);
						break;
					}else{
						setConfirm(true);
						return;
					}
				} else {
					initPriceInfo();
					showPriceInfo();
				}
					break;
			case 2:
					if(view_kj_price_info != null){
						if(view_kj_price_info.getVisibility() != View.VISIBLE) {
							view_kj_price_info.setVisibility(View.VISIBLE);
							setConfirm(true);
							break;
						}else{
							setConfirm(true);
							return;
						}

					} else {
						initPriceInfo();
						showPriceInfo();
					}
		}
		if (view_fare_detail == null) {
			ViewStub stub_fare_detail = (ViewStub) findViewById(R.id.stub_fare_detail);
			view_fare_detail = stub_fare_detail.inflate();
			dragLayout = (FareDetailDragLayout) view_fare_detail.findViewById(R.id.dragLayout);
		}
		setTitleLeft();
		fullScroll();
		setHandler(MainPresenter.DIALOG_DISMISS);
	}

	/**
	 * isAll hides every visible price section, otherwise only the current panel's; hiding cj's
	 * section also hides its car-type and rent rows, which loadCarType and showRent show again.
	 */
	@Override
	public void hidePriceInfo(boolean isAll) {
		if (isAll == true) {
			if (view_sn_price_info != null && view_sn_price_info.getVisibility() == View.VISIBLE) {
				view_sn_price_info.setVisibility(View.GONE);
			}
			if (view_cj_price_info != null && view_cj_price_info.getVisibility() == View.VISIBLE) {
				view_cj_price_info.setVisibility(View.GONE);
				if (cj_layout_cartype != null) {
					cj_layout_cartype.setVisibility(View.GONE);
				}
				if (cj_layout_rent != null) {
					cj_layout_rent.setVisibility(View.GONE);
				}
			}
			if (view_kj_price_info != null && view_kj_price_info.getVisibility() == View.VISIBLE) {
				view_kj_price_info.setVisibility(View.GONE);
			}
		} else {
			View view_price_info = null;
			switch (mPresenter.getViewId()) {
				case 0:
					view_price_info = view_sn_price_info;
					break;
				case 1:
					view_price_info = view_cj_price_info;
					if (cj_layout_cartype != null) {
						cj_layout_cartype.setVisibility(View.GONE);
					}
					if (cj_layout_rent != null) {
						cj_layout_rent.setVisibility(View.GONE);
					}
					break;
				case 2:
					view_price_info = view_kj_price_info;
					break;
			}
			if (view_price_info != null && view_price_info.getVisibility() == View.VISIBLE) {
				view_price_info.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Toggles the current panel's contact section. The first call inflates it, queues the contact
	 * name and marks it open; later calls flip visibility. The spacer is shown only while closed.
	 * The arrow turns 0 to 180 degrees when opening and 180 to 360 when closing, ending where it
	 * started.
	 */
	@Override
	public void showContactInfo() {
		switch (mPresenter.getViewId()) {
			case 0:
				if (view_sn_contact_info == null) {
					ViewStub stub_contact_info = (ViewStub) view_sn.findViewById(R.id.stub_contact_info);
					view_sn_contact_info = stub_contact_info.inflate();
					tv_sn_telephone = (TextView) view_sn_contact_info
							.findViewById(R.id.tv_telephone);
					tv_sn_telephone.setOnClickListener(this);
					tv_sn_message = (TextView) view_sn_contact_info
							.findViewById(R.id.tv_leave_message);
					// The sn contact section has no leave-message field.
					tv_sn_message.setVisibility(View.GONE);
					view_sn_contact_info.setVisibility(View.VISIBLE);
					sn_open_padding.setVisibility(View.GONE);
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.name, false);
					mPresenter.setContactInfo(true);
					isOpen = true;
				}else if(view_sn_contact_info.getVisibility() == View.VISIBLE){
					view_sn_contact_info.setVisibility(View.GONE);
					sn_open_padding.setVisibility(View.VISIBLE);
					mPresenter.setContactInfo(false);
					isOpen = false;
				}else{
					view_sn_contact_info.setVisibility(View.VISIBLE);
					sn_open_padding.setVisibility(View.GONE);
					mPresenter.setContactInfo(true);
					fullScroll();
					isOpen = true;
				}
				content_open = sn_content_open;
				break;
			case 1:
				if (view_cj_contact_info == null) {
					ViewStub stub_contact_info = (ViewStub) view_cj.findViewById(R.id.stub_contact_info);
					view_cj_contact_info = stub_contact_info.inflate();
					tv_cj_telephone = (TextView) view_cj_contact_info
							.findViewById(R.id.tv_telephone);
					tv_cj_telephone.setOnClickListener(this);
					tv_cj_message = (TextView) view_cj_contact_info
							.findViewById(R.id.tv_leave_message);
					tv_cj_message.setOnClickListener(this);
					view_cj_contact_info.setVisibility(View.VISIBLE);
					cj_open_padding.setVisibility(View.GONE);
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.pc, IMainContract.SHAREVIEW_TYPE2.name, false);
					mPresenter.setContactInfo(true);
					fullScroll();
					isOpen = true;
				}else if(view_cj_contact_info.getVisibility() == View.VISIBLE){
					view_cj_contact_info.setVisibility(View.GONE);
					cj_open_padding.setVisibility(View.VISIBLE);
					mPresenter.setContactInfo(false);
					isOpen = false;
				}else{
					view_cj_contact_info.setVisibility(View.VISIBLE);
					cj_open_padding.setVisibility(View.GONE);
					mPresenter.setContactInfo(true);
					fullScroll();
					isOpen = true;
				}
					content_open = cj_content_open;
				break;
			case 2:
				if (view_kj_contact_info == null) {
					ViewStub stub_contact_info = (ViewStub) view_kj.findViewById(R.id.stub_contact_info);
					view_kj_contact_info = stub_contact_info.inflate();
					tv_kj_telephone = (TextView) view_kj_contact_info
									.findViewById(R.id.tv_telephone);
					tv_kj_telephone.setOnClickListener(this);
					tv_kj_message = (TextView) view_kj_contact_info
						.findViewById(R.id.tv_leave_message);
					tv_kj_message.setOnClickListener(this);
					view_kj_contact_info.setVisibility(View.VISIBLE);
					kj_open_padding.setVisibility(View.GONE);
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.name, false);
					mPresenter.setContactInfo(true);
					fullScroll();
					isOpen = true;
				}else if(view_kj_contact_info.getVisibility() == View.VISIBLE){
					view_kj_contact_info.setVisibility(View.GONE);
					kj_open_padding.setVisibility(View.VISIBLE);
					mPresenter.setContactInfo(false);
					isOpen = false;
				}else{
					view_kj_contact_info.setVisibility(View.VISIBLE);
					kj_open_padding.setVisibility(View.GONE);
					mPresenter.setContactInfo(true);
					fullScroll();
					isOpen = true;
				}
					content_open = kj_content_open;
				break;
			}
			// Rotates the arrow picked above; view ids outside 0 to 2 leave content_open at its
			// previous value.
			ObjectAnimator open_anim = ObjectAnimator.ofFloat(content_open,"rotation",isOpen ? 0f : 180f,isOpen ? 180f : 360f);
			open_anim.setDuration(300);
			open_anim.start();
		}

	/**
	 * isAll closes every open section without animation and resets each arrow with a zero-length
	 * rotation to 0 degrees. Otherwise it closes only the current panel's open section through
	 * showContactInfo, which toggles it shut with the arrow animation.
	 */
	@Override
	public void hideContactInfo(boolean isAll) {
		if (isAll == true) {
			mPresenter.setContactInfoAll(false);
			if (view_sn_contact_info != null && view_sn_contact_info.getVisibility() == View.VISIBLE) {
				view_sn_contact_info.setVisibility(View.GONE);
				sn_open_padding.setVisibility(View.VISIBLE);
				ObjectAnimator sn_open_anim = ObjectAnimator.ofFloat(sn_content_open, "rotation", 0f, 0f);
				sn_open_anim.setDuration(0);
				sn_open_anim.start();
			}
			if (view_cj_contact_info != null && view_cj_contact_info.getVisibility() == View.VISIBLE) {
				view_cj_contact_info.setVisibility(View.GONE);
				cj_open_padding.setVisibility(View.VISIBLE);
				ObjectAnimator cj_open_anim = ObjectAnimator.ofFloat(cj_content_open, "rotation", 0f, 0f);
				cj_open_anim.setDuration(0);
				cj_open_anim.start();
			}
			if (view_kj_contact_info != null && view_kj_contact_info.getVisibility() == View.VISIBLE) {
				view_kj_contact_info.setVisibility(View.GONE);
				kj_open_padding.setVisibility(View.VISIBLE);
				ObjectAnimator cj_open_anim = ObjectAnimator.ofFloat(kj_content_open,"rotation",0f, 0f);
				cj_open_anim.setDuration(0);
				cj_open_anim.start();
			}
		} else {
			View view_contact_info = null;
			switch (mPresenter.getViewId()) {
				case 0:
					view_contact_info = view_sn_contact_info;
					break;
				case 1:
					view_contact_info = view_cj_contact_info;
					break;
				case 2:
					view_contact_info = view_kj_contact_info;
					break;
			}
			if (view_contact_info != null && view_contact_info.getVisibility() == View.VISIBLE) {
				showContactInfo();
			}
		}
	}

	/**
	 * 切换优惠券进度条与优惠券文字的显示
	 * @param isVisible
     */
	@Override
	public void setCouponProgressBar(boolean isVisible) {
		ProgressBar pb_coupon = null;
		TextView tv_coupon = null;
		switch (mPresenter.getViewId()) {
		case 0:
			pb_coupon = pb_sn_coupon;
			tv_coupon = tv_sn_coupon;
			break;
		case 1:
			pb_coupon = pb_cj_coupon;
			tv_coupon = tv_cj_coupon;
			break;
		case 2:
			pb_coupon = pb_kj_coupon;
			tv_coupon = tv_kj_coupon;
			break;
		}
		if (pb_coupon != null) {
			if (isVisible == true) {
				pb_coupon.setVisibility(View.VISIBLE);
				tv_coupon.setVisibility(View.GONE);
			} else {
				pb_coupon.setVisibility(View.GONE);
				tv_coupon.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * @return
     * @MethodName setPriceProgressBar
     * @Description 设置价格菊花
     */
    @Override
    public void setPriceProgressBar(boolean isVisible) {
        ProgressBar pb_price = null;
        RelativeLayout layout_pb_price = null;
        switch (mPresenter.getViewId()) {
            case 0:
                pb_price = pb_sn_price;
                layout_pb_price = layout_pb_sn_price;
                break;
            case 1:
                pb_price = pb_cj_price;
                layout_pb_price = layout_pb_cj_price;
                break;
            case 2:
                pb_price = pb_kj_price;
                layout_pb_price = layout_pb_kj_price;
                break;
        }
        if (pb_price != null) {
            if (isVisible) {
                pb_price.setVisibility(View.VISIBLE);
                layout_pb_price.setVisibility(View.VISIBLE);
            } else {
                pb_price.setVisibility(View.GONE);
                layout_pb_price.setVisibility(View.GONE);
            }
        }
    }

    //    ======================================主页面变换 ===============================
    //    初始化车型及UI(内部调用)
    @Override
    public void showCjType() {
        if (mPresenter.isCJ()) {
            // 换了类型：重新打开价格请求的闸门
            mPresenter.setIsPrice(true);
            try {
                setEnabled(false);
                hideContactInfo(false);
                // Cases PC, BC and SF select the pc, bc and sf labels. Exceptions while styling are
                // caught and dropped, so setCjType below still runs.
                switch (main.getCjType()) {
                    case PC:
                        Drawable rs = getResources().getDrawable(R.drawable.icon_rs);
                        rs.setBounds(0, 0, rs.getMinimumWidth(), rs.getMinimumHeight());
                        layout_cj_label.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg_pc));
                        if (tv_car_count != null) {
                            tv_car_count.setCompoundDrawables(rs, null, null, null);
                            tv_car_count.setText(Html.fromHtml(String.format(context.getString(R.string.num), "<font color=\"#ff0000\">" + main.getCount() + "</font>")));
                        }
                        if (cj_layout_cartype != null)
                            cj_layout_cartype.setVisibility(View.GONE);
                        if (cj_layout_rent != null)
                            cj_layout_rent.setVisibility(View.GONE);
                        cj_label_pc.setTextColor(getResources().getColor(R.color.blue));
                        cj_label_bc.setTextColor(getResources().getColor(com.example.mylistview.R.color.black));
                        cj_label_sf.setTextColor(getResources().getColor(com.example.mylistview.R.color.black));
                        break;

                    case BC:
                        Drawable bc = getResources().getDrawable(R.drawable.icon_car);
                        bc.setBounds(0, 0, bc.getMinimumWidth(), bc.getMinimumHeight());
                        layout_cj_label.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg_bc));
                        if (tv_car_count != null) {
                            tv_car_count.setCompoundDrawables(bc, null, null, null);
                            tv_car_count.setText(Html.fromHtml(String.format(context.getString(R.string.num_car), "<font color=\"#ff0000\">" + main.getCount_BC() + "</font>")));
                        }
                        cj_label_pc.setTextColor(getResources().getColor(com.example.mylistview.R.color.black));
                        cj_label_bc.setTextColor(getResources().getColor(R.color.blue));
                        cj_label_sf.setTextColor(getResources().getColor(com.example.mylistview.R.color.black));
                        break;

                    case SF:
                        Drawable sf = getResources().getDrawable(R.drawable.icon_rs);
                        sf.setBounds(0, 0, sf.getMinimumWidth(), sf.getMinimumHeight());
                        layout_cj_label.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg_sf));
                        if (tv_car_count != null) {
                            tv_car_count.setCompoundDrawables(sf, null, null, null);
                            tv_car_count.setText(Html.fromHtml(String.format(context.getString(R.string.num), "<font color=\"#FF4343\">" + main.getCount() + "</font>")));
                        }
                        if (cj_layout_cartype != null)
                            cj_layout_cartype.setVisibility(View.GONE);
                        if (cj_layout_rent != null)
                            cj_layout_rent.setVisibility(View.GONE);
                        cj_label_pc.setTextColor(getResources().getColor(com.example.mylistview.R.color.black));
                        cj_label_bc.setTextColor(getResources().getColor(com.example.mylistview.R.color.black));
                        cj_label_sf.setTextColor(getResources().getColor(R.color.blue));
                        break;
                }
            } catch (Exception e) {

            }
            main.setCjType(main.getCjType());
        }
    }

    /**
     * On a pool thread reads every in-city line and compares each entry's getCn_Name with the
     * located sn city, both passed through ToCity.getCityName. The first match with destinations
     * decides: incity_type 1 with is_show 0 gives APP, incity_type 2 with is_show 0 gives TEL and
     * takes its phone; any other match, no match or an empty table gives NOCITY. Nothing is
     * decided when the located city is empty or equals the default city.
     */
    @Override
    public void showCityType() {
        new AsyncTask<Void, Void, Void>() {
            List<Cities> citieslist = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {

                citieslist.addAll(db_line.readAllDB(true));

                if (mApplication.loctionSnCity != null && !mApplication.loctionSnCity.equals("") && !mApplication.loctionSnCity.equals(getString(R.string.default_city))) {
                    if (citieslist != null && citieslist.size() > 0) {
                        boolean iscity = false;
                        for (int i = 0; i < citieslist.size(); i++) {
                            String str_city = citieslist.get(i).getCn_Name().trim();
                            str_city = ToCity.getCityName(str_city);
                            String str_location_city = mApplication.loctionSnCity.trim();
                            str_location_city = ToCity.getCityName(str_location_city);

                            if (str_city.equals(str_location_city)
                                    && citieslist.get(i).getTo_CityList() != null && !citieslist.get(i).getTo_CityList().isEmpty()) {
                                String incity_type = citieslist.get(i).getTo_CityList().get(0).getIncity_type();//1应用批次，2电话批次
                                String is_show = citieslist.get(i).getTo_CityList().get(0).getIsShow();//   0显示，1不显示

                                if (incity_type.trim().equals("1") && is_show.equals("0")) {
                                    iscity = true;
                                    showCityType(CITYTYPE.APP);
                                } else if (incity_type.trim().equals("2") && is_show.equals("0")) {
                                    iscity = true;
                                    xiadanTel = citieslist.get(i).getTo_CityList().get(0).getIncity_phone();
                                    showCityType(CITYTYPE.TEL);
                                }
                                break;
                            }
                        }

                        if (!iscity)
                            showCityType(CITYTYPE.NOCITY);
                    } else showCityType(CITYTYPE.NOCITY);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (mApplication.loctionSnCity != null && !mApplication.loctionSnCity.equals("")) {
                    if (mApplication.loctionSnCity.equals(getString(R.string.default_city))) {
                    }
                }

                super.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores the type and, in city mode, updates the banners on the UI thread, since it is also
     * called from the background task above. APP hides both banners; TEL inflates the phone banner
     * once, shows xiadanTel and starts a 5000 ms wave at speed 1000; NOCITY inflates and shows the
     * not-open banner and hides the phone one.
     */
    @Override
    public void showCityType(final CITYTYPE type) {
        Citytype = type;
        if (mPresenter.isCity()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case APP:
                            if (layout_no_incity != null) layout_no_incity.setVisibility(View.GONE);
                            if (layout_tel != null) layout_tel.setVisibility(View.GONE);
                            break;
                        case TEL:
                            if (view_tel == null) {//第一次加载
                                ViewStub stub_tel = (ViewStub) findViewById(R.id.stub_tel);
                                view_tel = stub_tel.inflate();
                                layout_tel = (LinearLayout) view_tel.findViewById(R.id.layout_tel);
                                tv_city_tel = (TextView) view_tel.findViewById(R.id.tv_city_tel);
                                iv_tel = (RelativeLayout) view_tel.findViewById(R.id.iv_tel);
                                iv_tel.setOnClickListener(MainActivity.this);
                            }
                            if (layout_no_incity != null)
                                layout_no_incity.setVisibility(View.GONE);

                            layout_tel.setVisibility(View.VISIBLE);
                            tv_city_tel.setText(xiadanTel);
                            mWaveView = (WaveView) view_tel.findViewById(R.id.wave_view);
                            mWaveView.setDuration(5000);
                            mWaveView.setStyle(Paint.Style.FILL);
                            mWaveView.setSpeed(1000);
                            mWaveView.setColor(getResources().getColor(R.color.blue));
                            mWaveView.setInterpolator(new DecelerateInterpolator());
                            mWaveView.start();
                            break;
                        case NOCITY:
                            if (view_nocity == null) {
                                ViewStub stub_nocity = (ViewStub) findViewById(R.id.stub_nocity);
                                view_nocity = stub_nocity.inflate();
                                layout_no_incity = (RelativeLayout) view_nocity.findViewById(R.id.layout_no_incity);
                            }
                            layout_no_incity.setVisibility(View.VISIBLE);

                            if (layout_tel != null)
                                layout_tel.setVisibility(View.GONE);
                            break;

                    }
                }
            });
        }
    }

    // ============================================== 选择时间 =============================================

    /**
     * @return
     * @MethodName showTimeSelector
     * @Description 选择时间
     */
    @Override
    public void showTimeSelector(final View v) {

        DatePicker mDatePicker = DatePicker.getInstance(MainActivity.this);
        if (mPresenter.isCity()) {
            mDatePicker.setMaxDay(5);
            mDatePicker.onShow(v, 2);
        } else {
            mDatePicker.setMaxDay(15);
            mDatePicker.onShow(v, 2);
        }
        mDatePicker.setOnDateScrollResultListener(new DatePicker.OnDateScrollResultListener() {
            @Override
            public void OnDateScrollResult(List<String> list, List<String> list_min, WheelView wl_day, WheelView wl_hour, WheelView wl_min) {
                switch (wl_day.getCurrentItem()) {
                    case 0:// 当天
                        wl_hour.setCurrentItem(0, true);
                        wl_min.setCurrentItem(0, true);
                        break;
                    case 1:
                        // Hour items are offset by one (onDateConfirm subtracts 1). Example with
                        // now + 30 min = 14:37 and minute items 1 to 6 holding 00 to 50: hour item
                        // becomes 15; the loop stops at item 4 ("30", 7 below 37 and within 10)
                        // and picks item 5, giving 14:40. For 14:55 the last test picks item 1 and
                        // hour item 16, giving 15:00.
                        int jiange = 10;//分钟 间隔
                        long Time = DateFormat.getTime() + 30 * 60 * 1000;
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.setTimeInMillis(Time);
                        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                        int minute = mCalendar.get(Calendar.MINUTE);

                        if (wl_hour.getCurrentItem() - 1 <= hour) {// 当前时间小于等于系统时间
                            wl_hour.setCurrentItem(hour + 1, true);
                            if (wl_min.getCurrentItem() == 0 || Integer.parseInt(list_min.get(wl_min.getCurrentItem())) <= minute) {// 为空或小于系统时间，分钟
                                int index = 0;
                                for (int i = 1; i < list_min.size(); i++) {
                                    int min = Integer.parseInt(list_min.get(i));

                                    if (minute == min) {
                                        index = i;
                                        break;
                                    } else if (minute > min && minute - min < jiange) {
                                        index = i + 1;
                                        break;
                                    } else if (minute < jiange) {
                                        index = 1;
                                        break;
                                    } else if (60 - minute < jiange) {

                                        index = 1;
                                        wl_hour.setCurrentItem(hour + 2, true);
                                        break;
                                    }
                                }
                                wl_min.setCurrentItem(index, true);
                            }
                        } else {
                            if (wl_min.getCurrentItem() == 0) {
                                wl_min.setCurrentItem(1, true);
                            }
                        }
                        break;
                    case 2:

                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:

                    default:
                        if (wl_hour.getCurrentItem() == 0) {
                            wl_hour.setCurrentItem(1, true);
                        }
                        if (wl_min.getCurrentItem() == 0) {
                            wl_min.setCurrentItem(1, true);
                        }
                        break;
                }
            }
        });
        mDatePicker.setOnDateConfirmListener(new DatePicker.OnDateConfirmListener() {

            @Override
            public void onDateConfirm(List<String> list, List<String> list_min, WheelView wl_day, WheelView wl_hour, WheelView wl_min) {
                mPresenter.setIsTimeChanged(false);
                // Day item 0 stores that item's text as the time. Other days build the time from
                // day text, hour item minus 1 and minute text through onTimeFormat, and count as
                // changed unless the result equals the day text. The time is queued for the
                // current panel, and a changed time asks the presenter to refresh recommended
                // stops (for later days only when the start is not a recommended stop).
                if (wl_day.getCurrentItem() == 0) {
                    if (list.get(wl_day.getCurrentItem()).equals(Value.now_time))
                        mPresenter.setIsTimeChanged(true);
                    else
                        mPresenter.setIsTimeChanged(true);

                    main.setTime(list.get(wl_day.getCurrentItem()), mPresenter.isCity());
                    if (mPresenter.isCity())
                        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.time);
                    else
                        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.time);
                    if (mPresenter.getIsTimeChanged())
                        mPresenter.setRecommendForOrderTimeChanged();
                }

                else {
                    int min = 0;
                    try {
                        // A minute text that does not parse leaves the minute at 0.
                        min = Integer.parseInt(list_min.get(wl_min.getCurrentItem()));
                    } catch (Exception e) {

                    }
                    String mTime = DatePicker.getInstance(MainActivity.context).onTimeFormat(list.get(wl_day.getCurrentItem()), wl_hour.getCurrentItem() - 1, min);
                    if (list.get(wl_day.getCurrentItem()).equals(mTime))
                        mPresenter.setIsTimeChanged(false);
                    else
                        mPresenter.setIsTimeChanged(true);
                    main.setTime(mTime, mPresenter.isCity());
                    if (mPresenter.isCity())
                        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.time);
                    else
                        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.time);
                    if (mPresenter.getIsTimeChanged() && !main.isStartRecommend) {
                        mPresenter.setRecommendForOrderTimeChanged();
                    }
                }
            }

        });
    }

    /**
     * Shows the thanks fee or a hint, then recomputes the payable amount from price, coupon sum
     * and fee. The fee is multiplied by 100 to match the coupon sum, which setCouponInfo also
     * scales by 100: a fee of 5 and coupon 12 reach the presenter as 500 and 1200. Only the sn
     * price section has tv_thanks_fee.
     */
    @Override
    public void setThanks_fee(){
        if (main.getThanksfee() != 0) {
            tv_thanks_fee.setText(Html.fromHtml(String.format(getString(R.string.num_thanks_fee), "<font color=\"#ff0000\">" + main.getThanksfee() + "</font>")));
        } else {
            tv_thanks_fee.setText(getString(R.string.hint_thanks_fee));
        }

        // 计算实付金额
        mPresenter.setActualprice(mPresenter.getPrice(), mPresenter.getCouponSum(), main.getThanksfee() * 100);
        TextView tv_pay=null;
        switch (mPresenter.getViewId()){
            case 0:
                tv_pay=tv_sn_pay;
                break;
            case 1:
                tv_pay=tv_cj_pay;
                break;
            case 2:
                tv_pay=tv_kj_pay;
                break;
        }
        tv_pay.setText(FormatUtil.onFormatPrice(mPresenter.getActualprice()));

    }

    /**
     * Drains the presenter's sn share list: for each queued field copies the matching in-city
     * MainAttribute value into the sn panel, skipping setText when unchanged. Start and end also
     * show or hide the price section according to isPriceInfo. After the last entry the list is
     * cleared and, when asked, onContentFilling runs; an exception ends the pass and leaves the
     * list as it was.
     */
    @Override
    public void shareViewSN(boolean isContentFilling) {
        try {
            if (!mPresenter.isCity() || mPresenter.getShareListSn() == null
                    || mPresenter.getShareListSn().isEmpty()) {
                return;
            }
            String start = main.getStartName(true);
            String end = main.getEndName(true);
            for (int i = 0; i < mPresenter.getShareListSn().size(); i++) {
                IMainContract.SHAREVIEW_TYPE2 TYPE = mPresenter.getShareListSn().get(i);
                // The case labels are the enum constants themselves, so reordering the enum does
                // not change which branch runs.
                switch (TYPE) {
                    case start:
                        if (start != null && !start.equals(tv_sn_start_address.getText().toString())) {
                            tv_sn_start_address.setText(start);
                        }
                        if(mPresenter.isPriceInfo()) {
                            showPriceInfo();
                        }else{
                            hidePriceInfo(false);
                        }
                        break;
                    case end:
                        if (end != null && !end.equals(tv_sn_end_address.getText().toString())) {
                            tv_sn_end_address.setText(end);
                        }
                        if(mPresenter.isPriceInfo()) {
                            showPriceInfo();
                        }else{
                            hidePriceInfo(false);
                        }
                        break;
                    case time:
                        String time = main.getTime(true);
                        if (time != null && !time.equals(tv_sn_time.getText().toString())) {
                            tv_sn_time.setText(time);
                        }
                        break;
                    case name:
                        // Written as name-phone, with the i string standing in for an empty name;
                        // nothing is written while the phone is empty or the contact section has
                        // not been inflated.
                        if (main.getName() != null && main.getTel() != null && !main.getTel().equals("") && tv_sn_telephone != null) {
                            tv_sn_telephone.setText((main.getName().equals("") ? getString(R.string.i) : main.getName())
                                    + "-" + FormatUtil.onFormatTelephone(main.getTel()));
                        }
                        break;
                    default:
                        break;
                }
                if (i >= mPresenter.getShareListSn().size() - 1) {
                    mPresenter.getShareListSn().clear();
                    //内容填充
                    if (isContentFilling) {
                        onContentFilling();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same draining for cj using the shared start and end. A non-empty start or end also shows its
     * recommended badge according to the stored flag; an empty one hides the badge and clears the
     * flag.
     */
    @Override
    public void shareViewCJ(boolean isContentFilling) {
        try {
            if (!mPresenter.isCJ() || mPresenter.getShareListPc() == null
                    || mPresenter.getShareListPc().isEmpty()) {
                return;
            }

            String start = main.getStartName();
            String end = main.getEndName();
            for (int i = 0; i < mPresenter.getShareListPc().size(); i++) {
                IMainContract.SHAREVIEW_TYPE2 TYPE = mPresenter.getShareListPc().get(i);
                switch (TYPE) {
                    case start:
                        if (!TextUtils.isEmpty(start)) {
                            tv_cj_start_address.setText(start);
                            setRecommendStartVisibility(main.isStartRecommend);
                        } else {
                            setRecommendStartVisibility(false);
                            main.isStartRecommend = false;
                            tv_cj_start_address.setText(start);
                        }

                        if(mPresenter.isPriceInfo()) {
                            showPriceInfo();
                        }else{
                            hidePriceInfo(false);
                        }
                        break;
                    case end:
                        if (!TextUtils.isEmpty(end)) {
                            tv_cj_end_address.setText(end);
                            setRecommendEndVisibility(main.isEndRecommend);
                        } else {
                            setRecommendEndVisibility(false);
                            main.isEndRecommend = false;
                            tv_cj_end_address.setText(end);
                        }

                        if(mPresenter.isPriceInfo()) {
                            showPriceInfo();
                        }else{
                            hidePriceInfo(false);
                        }
                        break;
                    case time:
                        String time = main.getTime(false);
                        if (time != null && !time.equals(tv_cj_time.getText().toString())) {
                            tv_cj_time.setText(time);
                        }
                        break;
                    case name:
                        if (main.getName() != null && main.getTel() != null && !main.getTel().equals("") && tv_cj_telephone != null) {
                            tv_cj_telephone.setText((main.getName().equals("") ? getString(R.string.i) : main.getName())
                                    + "-" + FormatUtil.onFormatTelephone(main.getTel()));
                        }
                        break;
                    default:
                        break;
                }
                if (i >= mPresenter.getShareListPc().size() - 1) {
                    mPresenter.getShareListPc().clear();
                    //内容填充
                    if (isContentFilling) {
                        onContentFilling();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same draining for kj, with a recipient field as well. Before draining, when isNoStartNull
     * and isNoEndNull are true and isNoEndName is false, it asks the presenter to showStartAndEnd,
     * even if nothing is queued.
     */
    @Override
    public void shareViewKJ(boolean isContentFilling) {
        try {
            if (!mPresenter.isKJ()) {
                return;
            }
            if(mPresenter.isNoStartNull() && mPresenter.isNoEndNull() && !mPresenter.isNoEndName()){
                mPresenter.showStartAndEnd();
            }
            if (mPresenter.getShareListKj() == null || mPresenter.getShareListKj().isEmpty()) {
                return;
            }

            String start = main.getStartName();
            String end = main.getEndName();
            for (int i = 0; i < mPresenter.getShareListKj().size(); i++) {
                IMainContract.SHAREVIEW_TYPE2 TYPE = mPresenter.getShareListKj().get(i);
                switch (TYPE) {
                    case start:
                        if (!TextUtils.isEmpty(start)) {
                            tv_kj_start_address.setText(start);
                            setRecommendStartVisibility(main.isStartRecommend);
                        } else {
                            setRecommendStartVisibility(false);
                            main.isStartRecommend = false;
                            tv_kj_start_address.setText(start);
                        }

                        if(mPresenter.isPriceInfo()) {
                            showPriceInfo();
                        }else{
                            hidePriceInfo(false);
                        }
                        break;
                    case end:
                        if (!TextUtils.isEmpty(end)) {
                            tv_kj_end_address.setText(end);
                            setRecommendEndVisibility(main.isEndRecommend);
                        } else {
                            setRecommendEndVisibility(false);
                            main.isEndRecommend = false;
                            tv_kj_end_address.setText(end);

                        }

                        if(mPresenter.isPriceInfo()) {
                            showPriceInfo();
                        }else{
                            hidePriceInfo(false);
                        }
                        break;
                    case time:
                        String time_kj = main.getTime(false);
                        if (time_kj != null && !time_kj.equals(tv_kj_time.getText().toString())) {
                            tv_kj_time.setText(time_kj);
                        }
                        break;
                    case name:
                        if (main.getName() != null && main.getTel() != null && !main.getTel().equals("") && tv_kj_telephone != null) {
                            tv_kj_telephone.setText((main.getName().equals("") ? getString(R.string.i) : main.getName())
                                    + "-" + FormatUtil.onFormatTelephone(main.getTel()));
                        }
                        break;
                    case name2:
                        // A missing recipient name or phone clears the field, which also hides the
                        // receiver label through its TextWatcher.
                        if (main.getName2() == null || main.getName2().equals("") || main.getTel2() == null || main.getTel2().equals("")) {
                            tv_kj_end_person.setText("");
                        } else {
                            if (tv_kj_end_person != null) {
                                tv_kj_end_person.setText(main.getName2() + "-" + FormatUtil.onFormatTelephone(main.getTel2()));
                            }
                        }
                        if(mPresenter.isPriceInfo()) {
                            showPriceInfo();
                        }else{
                            hidePriceInfo(false);
                        }
                        break;
                    default:
                        break;
                }
                if (i >= mPresenter.getShareListKj().size() - 1) {
                    mPresenter.getShareListKj().clear();
                    //内容填充
                    if (isContentFilling) {
                        onContentFilling();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * In city mode shows the nearby-driver count and the boarding text in the position bubble.
     * Otherwise hides the count and shows the shared start name; with no start name it clears the
     * bubble unless it already shows the remove_position text for the located city.
     */
    @Override
    public void setAnchor() {
        if (mPresenter.isCity()) {
            layout_nearcount.setVisibility(View.VISIBLE);
            tv_myposition.setText(getString(R.string.myposition_oncar));
        } else {
            layout_nearcount.setVisibility(View.GONE);
            String name;
            if ((name = main.getStartName(mPresenter.isCity())) == null || name.equals("")) {
                String s = mPresenter.isCity() ? mApplication.loctionSnCity : mApplication.loctionCity;
                String yichu = String.format(getString(R.string.remove_position), s);
                if (!tv_myposition.getText().toString().equals(yichu)) {
                    tv_myposition.setText("");
                }
            } else {
                tv_myposition.setText(main.getStartName(mPresenter.isCity()));
            }
        }
    }

    /**
     * Scrolls the current panel's ScrollView to the bottom 600 ms after the call; nothing happens
     * before any panel has a ScrollView.
     */
    @Override
    public void fullScroll() {
        switch (mPresenter.getViewId()) {
            case 0:
                scrollview = sn_scrollview;
                break;
            case 1:
                scrollview = cj_scrollview;
                break;
            case 2:
                scrollview = kj_scrollview;
                break;
        }
        if (scrollview != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 600);
        }
    }

    /**
     * Shows or hides the recommended badge on cj's or kj's start row, inflating its stub on first
     * use; the sn panel (view id 0) has none, and nothing happens before the address row exists.
     */
    @Override
    public void setRecommendStartVisibility(boolean b) {
        switch (mPresenter.getViewId()) {
            case 1:
                if (view_cj_address != null) {
                    if (cj_view_start_tj == null) {
                        ViewStub stub_start_tj = (ViewStub) view_cj_address.findViewById(R.id.stub_start_tj);
                        cj_view_start_tj = stub_start_tj.inflate();
                        cj_view_start_tj.setVisibility(b == true ? View.VISIBLE : View.GONE);
                    } else {
                        cj_view_start_tj.setVisibility(b == true ? View.VISIBLE : View.GONE);
                    }
                }
                break;
            case 2:
                if (view_kj_address != null) {
                    if (kj_view_start_tj == null) {
                        ViewStub stub_start_tj = (ViewStub) view_kj_address.findViewById(R.id.stub_start_tj);
                        kj_view_start_tj = stub_start_tj.inflate();
                        kj_view_start_tj.setVisibility(b == true ? View.VISIBLE : View.GONE);
                    } else {
                        kj_view_start_tj.setVisibility(b == true ? View.VISIBLE : View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Same as setRecommendStartVisibility for the end row.
     */
    @Override
    public void setRecommendEndVisibility(boolean b) {
        switch (mPresenter.getViewId()) {
            case 1:
                if (view_cj_address != null) {
                    if (cj_view_end_tj == null) {
                        ViewStub stub_start_tj = (ViewStub) view_cj_address.findViewById(R.id.stub_end_tj);
                        cj_view_end_tj = stub_start_tj.inflate();
                        cj_view_end_tj.setVisibility(b == true ? View.VISIBLE : View.GONE);
                    } else {
                        cj_view_end_tj.setVisibility(b == true ? View.VISIBLE : View.GONE);
                    }
                }
                break;
            case 2:
                if (view_kj_address != null) {
                    if (kj_view_end_tj == null) {
                        ViewStub stub_start_tj = (ViewStub) view_kj_address.findViewById(R.id.stub_end_tj);
                        kj_view_end_tj = stub_start_tj.inflate();
                        kj_view_end_tj.setVisibility(b == true ? View.VISIBLE : View.GONE);
                    } else {
                        kj_view_end_tj.setVisibility(b == true ? View.VISIBLE : View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Sends an empty message to the base class handler, for example MainPresenter.DIALOG_DISMISS.
     */
    @Override
    public void setHandler(int msg) {
        mHandler.sendEmptyMessage(msg);
    }

    /**
     * Opens the order screen that matches the order status, using the base activity's request
     * code.
     */
    @Override
    public void notifiExtras(int order_status, String order_id) {
        StartOrderUtils.onStartOrder(context, order_status, order_id, BaseBBXActivity.requestCode);
    }

    /**
     * 500 ms later updates the ongoing-order prompt: the text only when a non-empty, different
     * title is given, the visibility (a View constant) only when it differs.
     */
    @Override
    public void showOrderListIng(final int isVisible, final String title) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (title != null && !title.equals("") && !title.equals(tv_prompt.getText().toString())) {
                    tv_prompt.setText(title);
                }
                if (isVisible != layout_prompt.getVisibility()) {
                    layout_prompt.setVisibility(isVisible);
                }
            }
        }, 500);
    }

    /**
     * Request code 1 brings the result back to onActivityResult, which resets the form on result
     * code 1.
     */
    @Override
    public void onOrderSubmitFinish() {
        Intent intent = new Intent(context, StartServiceActivity.class);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 1);
    }

    /**
     * Acts only on a real change. Showing reveals the bar, centres its content and scrolls down;
     * the button stays as enabled or disabled as it was. Hiding also disables the button.
     */
    @Override
    public void setConfirm(boolean isShow) {
        if (isShow && layout_confirm.getVisibility() == View.GONE) {
            layout_confirm.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.VISIBLE);
            confirm.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            fullScroll();
        } else if (!isShow && layout_confirm.getVisibility() == View.VISIBLE) {
            layout_confirm.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            setEnabled(false);
        }
    }

    /**
     * Enabling in city mode shows the meter notice when calc_type is CALC_TYPE_dabiao and the pay
     * row otherwise, then asks the presenter to draw start and end markers. Every call, enabling
     * or not, posts DIALOG_DISMISS.
     */
    @Override
    public void setEnabled(boolean isEnanled) {
        confirm.setEnabled(isEnanled);
        if (isEnanled) {
            if (mPresenter.isCity()) {
                if (main.calc_type == CarType.CALC_TYPE_dabiao) {
                    showPriceRemind(true, "以计价器为准");
                } else {
                    showPriceRemind(false, null);
                }
            }
            mPresenter.showStartAndEnd();
        }
        setHandler(MainPresenter.DIALOG_DISMISS);
    }

    /**
     * On the handler picks the current panel's reminder, reminder row and pay row, and returns if
     * the price section is not built. Showing hides the pay row and then shows the reminder,
     * setting the text only when given and different; hiding does the reverse.
     */
    @Override
    public void showPriceRemind(final boolean isShow, final String text) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (mPresenter.getViewId()) {
                    case 0:
                        tv_remind = tv_sn_remind;
                        layout_remind = layout_sn_remind;
                        layout_pay = layout_sn_pay;
                        break;
                    case 1:
                        tv_remind = tv_cj_remind;
                        layout_remind = layout_cj_remind;
                        layout_pay = layout_cj_pay;
                        break;
                    case 2:
                        tv_remind = tv_kj_remind;
                        layout_remind = layout_kj_remind;
                        layout_pay = layout_kj_pay;
                        break;
                }

                if (tv_remind == null || layout_pay == null || layout_remind == null)
                    return;

                if (isShow) {
                    layout_pay.setVisibility(View.INVISIBLE);
                    tv_remind.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_remind.setVisibility(View.VISIBLE);
                            layout_remind.setVisibility(View.VISIBLE);
                            if (text != null && !tv_remind.getText().toString().equals(text)) {
                                tv_remind.setText(text);
                            }
                        }
                    }, 0);
                } else {
                    layout_pay.setVisibility(View.VISIBLE);
                    tv_remind.setVisibility(View.INVISIBLE);
                    layout_remind.setVisibility(View.INVISIBLE);
                }
            }
        }, 0);
    }

    /**
     * True only when the current panel's reminder text and row are both visible; the price-row
     * click uses it to keep the fare drawer closed while a reminder stands in for the price.
     */
    @Override
    public boolean getPriceRemid() {
        TextView tv_remind = null;
        RelativeLayout layout_remind = null;
        switch (mPresenter.getViewId()) {
            case 0:
                tv_remind = tv_sn_remind;
                layout_remind = layout_sn_remind;

                break;
            case 1:
                tv_remind = tv_cj_remind;
                layout_remind = layout_cj_remind;
                break;
            case 2:
                tv_remind = tv_kj_remind;
                layout_remind = layout_kj_remind;
                break;
        }
        if (tv_remind != null && layout_remind != null && tv_remind.getVisibility() == View.VISIBLE && layout_remind.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Scales coupon_sum by 100 for the presenter, as setThanks_fee does with the fee: a coupon of
     * 12.5 becomes 1250 and the payable amount is recomputed with it. Returns before the price
     * section exists. Only type 0 gets the deductible text; a zero sum shows the not-used text. In
     * city mode the meter notice is evaluated again.
     */
    @Override
    public void setCouponInfo(double coupon_sum,int coupon_type,int coupon_id){
        mPresenter.setActualprice(mPresenter.getPrice(),coupon_sum*100,main.getThanksfee()*100);
        mPresenter.setCouponSum(coupon_sum*100);
		mPresenter.setCouponId(coupon_id);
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
		switch (coupon_type) {
		case 0:
			tv_coupon.setText(Html.fromHtml(String.format(context.getString(R.string.coupon_deductible),"<font color=\"#fe5000\">"+(FormatUtil.onFormatDecimal(coupon_sum))+"</font>")));
			break;
		}
		if (coupon_sum==0) {
			tv_coupon.setText(getString(R.string.coupon_not_used));
		}
		if (mPresenter.isCity()) {
			if (main.calc_type==CarType.CALC_TYPE_dabiao) {
				showPriceRemind(true,"以计价器为准");
			}else{
				showPriceRemind(false,null);
			}
		}
		tv_pay.setText(FormatUtil.onFormatPrice(mPresenter.getActualprice()));
	}

    /**
     * Zeros the presenter's payable amount, coupon sum and coupon id, then shows the not-used text
     * and a zero payable amount when the current price section exists.
     */
    @Override
    public void clearCouponInfo(){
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

    /**
     * Inflates the map stub once; the MapView stays invisible for 200 ms after inflation, gets its
     * default location through MyBaiduMap, and initmap then wires the geocoder and listeners.
     */
    @Override
    public void showMap(){
	   ViewStub map_stub = (ViewStub) findViewById(R.id.map_stub);
       if (mMapView==null) {
    	  View map_view = map_stub.inflate();
    	  map_stub.setVisibility(View.VISIBLE);
          mMapView = (MapView) map_view.findViewById(R.id.bmapView);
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

    /**
     * On the UI thread shows the no-SF-line dialog and the line reminder; its single button clicks
     * the PC label, switching the cj type to PC and pricing again.
     */
    @Override
    public void showNoSfDailog(){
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
    		// Code 70 opens the order dialog only when an order id is present.
    		if (msgs_data!=null&&msgs_data!=null&&msgs_data.getOrder_id()!=null&&!msgs_data.getOrder_id().equals("")) {
    			MessageDialog.onSnQiangDanDialog(context,msgs_data.getOrder_id(), false,null);
			}
    		break;
    	case 82:
    		ToastUtil.showToast(context, R.string.toast_change);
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

    /**
     * Code 100000 is also published by onActivity itself, so each activity reply reaches this
     * handler while the activity is registered with Publisher.
     */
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
		// The case labels are the DATA_TYPE constants, so a new data type needs only a case
		// here.
		switch (data_type) {
		case COUPONCOUNT:
			CouponCount mCouponCount= (CouponCount) object;
			onCouponCount(mCouponCount);
			break;
		case ACTIVITY:
			ActivityContent mActivityContent=(ActivityContent) object;
			onActivity(mActivityContent);
			break;
		case COUPONUSABLE:
			mPresenter.setCouponInfo(object);
			break;
		case USER:
			// Copies name, phone and sex into the application and stores name and sex; the form
			// contact is taken from the user only when both contact name and phone are empty.
			if (object!=null) {
			   User user= (User) object;
			   Info info = user.info;
			   mApplication.user_name=info.user_name;
			   mApplication.user_phone=info.phone;
			   mApplication.user_sex=info.sex;
			   SharedPreUtil.putStringValue(this, SharedPreEncryptUtil.user_name, mApplication.user_name);
			   SharedPreUtil.putStringValue(this, SharedPreEncryptUtil.user_sex, mApplication.user_sex);
			   if (main!=null) {
				   if ((main.getName()==null||main.getName().equals(""))&&(main.getTel()==null||main.getTel().equals(""))) {
					   main.setTel(mApplication.user_phone);
					   main.setName(mApplication.user_name);
				   }
			   }
			   initName();
			}
			break;
		case PRICE:
			onPrice(data_status, object);
			break;
		case PRICEALL:
			PriceAll mPriceAll= (PriceAll) object;
			List<PriceAll.PriceAllDetail> detail=null;
			if (mPriceAll!=null) {
			   detail = mPriceAll.getList();
			}
			// When the detail list is non-empty and the save-money dialog returns false, confirm
			// is disabled.
			if ((detail!=null&&!detail.isEmpty())) { 
				if (!MessageDialog.onSaveMoneyDialog(context, detail,this)) {
					setEnabled(false);
				}
			}
			break;
		case ORDERSUBMIT:
			// A null reply shows the no-network toast and sends message 13 to the handler.
			if (object!=null) {
				OrderId mOrderId= (OrderId) object;
		        LogUtils.e("", "提交成功,订单Id为："+mOrderId.getOrderIdList());
			   mPresenter.onWriteDB_ing(mOrderId.getOrderIdList());
			}else{
				ToastUtil.showToast(context,getResources().getString(R.string.no_network));
				mHandler.sendEmptyMessage(13);
			}
			break;
		case LINE:
			// Marks the line table as loaded; the location handlers only call setCityNotOpened
			// after this.
			isLoadFinish=true;
			if (!IsDataFail.isDataFail(data_status)&&!mPresenter.getIsLocation()) {
				setCityNotOpened();
			}
			break;
		case LOCATIONINFO:
			if (!IsDataFail.isDataFail(data_status)) {
				LocationInfo mLocationInfo= (LocationInfo) object;
				if (mLocationInfo!=null) {
				   tv_kftel.setText(Value.TEL_KF);
				}
				setTitle();
			}
			break;
		// Replaces all driver markers with one per returned driver and shows the count, restarting
		// the 5 s poll before drawing. A coordinate that does not parse ends the drawing for the
		// rest of the list; the count already shows the full list size.
		case NEARBYDRIVERAR:
			if (!IsDataFail.isDataFail(data_status)) {
				NearByDriver mNearByDriver= (NearByDriver) object;
				ArrayList<NearByDriver.DriverDetails> list=new ArrayList<NearByDriver.DriverDetails>();
				if (mNearByDriver!=null) {
					list=mNearByDriver.getList();
				}
				try {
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
							LatLng ll = new LatLng(Double.parseDouble(list.get(i).getLat()), Double.parseDouble(list.get(i).getLng()));
							OverlayOptions oo = new MarkerOptions().position(ll).icon(bdnear).zIndex(9).draggable(false);
							Marker mMarker=null;
							if (mBaiduMap!=null) {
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
		case CARTYPE:
			// Stored before the presenter handles the reply, so loadCarType can measure the time
			// since it arrived.
			loadCarTypeTime=DateFormat.getTime();
			mPresenter.dealCarType(status, object);
			break;
		case TUIJIAN:
			 onTuijian((LeadStopsGetNearbys) object);
			break;
		case METEREDFEE:
			onMeteredFee(object);
			break;
		default:
			break;
		}
	}

    /**
     * Hides the coupon badge when the count is 0; otherwise shows the total sum in red, making the
     * badge visible if needed. A null reply leaves it unchanged.
     */
    @Override
    public void onCouponCount(CouponCount mCouponCount){
		if (mCouponCount!=null) {
			int count=0;
			count=mCouponCount.getCount();
			double totalsum=0;
			totalsum=mCouponCount.getTotalsum();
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

    /**
     * Shows the activity icon only when the reply has a non-empty list; tapping it opens the
     * activity dialog. The content, null included, is always published with code 100000, which
     * onNotify(int, Object) answers with a dialog.
     */
    @Override
    public void onActivity(final ActivityContent mActivityContent){
    	if (mActivityContent!=null) {
			iv_right_sub.setVisibility(View.VISIBLE);
			ImageLoader imageLoader=new ImageLoader(context);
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
		Publisher.getInstance().publish(100000, mActivityContent);
	}

    /**
     * Only for BC with a car-type list. Builds one cell per type, named and drawn from its first
     * CarData. Up to 3 types share the fixed row equally; more go into the scrolling row at a
     * third of the width each, with the right arrow shown. For 1080 px usable width: 2 types give
     * 540 px cells, 5 types 360 px cells and scrolling.
     */
    @Override
    public void loadCarType(NewCarType carType)
    {
        if (!mPresenter.isBC())
        {
            return;
        }
        if (mPresenter.getCarType() == null)
        {
            return;
        }
        int count = mPresenter.getCarType().getList().size();
        if (layout_width == 0)
        {
            try
            {
                layout_width = dm.widthPixels - cj_scrollview.getPaddingLeft()
                        - cj_scrollview.getPaddingRight()
                        - view_cj.getPaddingLeft() - view_cj.getPaddingRight();
            } catch (Exception e)
            {
            }
        }
        list_layout.clear();
        cj_layout_scroll2.removeAllViews();
        cj_layout_scroll.removeAllViews();
        LayoutInflater mInflater = context.getLayoutInflater();
        for (int i = 0; i < count; i++)
        {
            final int position = i;
            View car_content = mInflater.inflate(R.layout.car_content, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            try
            {
                ((TextView) car_content.findViewById(R.id.tv_car))
                        .setText(mPresenter.getCarType().getList().get(i).getList().get(0).car_name);
            } catch (Exception e)
            {
            }
            lp.gravity = Gravity.CENTER;
            list_layout.add(car_content);
            car_content.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0)
                {
                    chooseCarType(position);
                }
            });
            try
            {
                imageLoader.cut(this, (ImageView) car_content.findViewById(R.id.iv_icon),
                        mPresenter.getCarType().getList().get(i).getList().get(0).class_url,
                        ImageLoader.CUT.TOP);
            } catch (Exception e)
            {
            }
            if (count <= column)
            {
                lp.width = layout_width / count;

                car_content.setLayoutParams(lp);

                cj_layout_scroll2.addView(car_content);
                cj_horizontalScrollView.setScrollViewListener(null);
                cj_iv_more_left.setVisibility(View.GONE);
                cj_iv_more_right.setVisibility(View.GONE);
            } else
            {
                lp.width = layout_width / column;

                car_content.setLayoutParams(lp);

                cj_layout_scroll.addView(car_content);
                cj_horizontalScrollView.setScrollViewListener(this);

                cj_iv_more_right.setVisibility(View.VISIBLE);
            }
        }
        // The first cell is clicked at least 1500 ms after the reply: a reply 400 ms ago gives a
        // 1100 ms delay, one 2000 ms ago gives none. The type row is shown only for 2 or more
        // types.
        long diff = DateFormat.getTime() - loadCarTypeTime;
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (list_layout != null && !list_layout.isEmpty())
                {
                    list_layout.get(0).performClick();
                    if (list_layout.size() > 1)
                    {
                        cj_layout_cartype.setVisibility(View.VISIBLE);
                    } else
                    {
                        cj_layout_cartype.setVisibility(View.GONE);
                    }
                }
                if (list_layout == null || list_layout.isEmpty())
                {

                    cj_layout_cartype.setVisibility(View.GONE);
                }
            }
        }, diff > 1500 ? 0 : 1500 - diff);
    }

    @Override
    public void hideCarType()
    {
        if (cj_layout_cartype != null)
        {
            cj_layout_cartype.setVisibility(View.GONE);
        }
        if (cj_layout_rent != null)
        {
            cj_layout_rent.setVisibility(View.GONE);
        }
    }

    /**
     * Direction 1 hides the left arrow and shows the right one 200 ms later; direction 2 does the
     * opposite. Exceptions, such as arrows not built yet, are dropped.
     */
    @Override
    public void onScrollChanged(int fangxiang)
    {
        switch (fangxiang)
        {
            case 1:
                try
                {
                    if (cj_iv_more_left.getVisibility() != View.GONE)
                    {
                        cj_iv_more_left.setVisibility(View.GONE);
                    }
                    if (cj_iv_more_right.getVisibility() != View.VISIBLE)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                cj_iv_more_right.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                } catch (Exception e)
                {
                }
                break;
            case 2:
                try
                {
                    if (cj_iv_more_right.getVisibility() != View.GONE)
                    {
                        cj_iv_more_right.setVisibility(View.GONE);
                    }
                    if (cj_iv_more_left.getVisibility() != View.VISIBLE)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                cj_iv_more_left.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                } catch (Exception e)
                {

                }

                break;
        }
    }

    /**
     * Disables confirm, ignores calls outside BC or beyond the cell list, stores the chosen index,
     * crops the chosen icon to its BOTTOM half and the others to TOP, then hands that type's
     * business list to showRent.
     */
    @Override
    public void chooseCarType(int id)
    {
        setEnabled(false);
        if (!mPresenter.isBC())
        {
            return;
        }
        if (id > list_layout.size() - 1)
        {
            return;
        }
        for (int i = 0; i < list_layout.size(); i++)
        {
            if (id == i)
            {
                CarType_id = id;
                try
                {
                    imageLoader.cut(this,
                            (ImageView) list_layout.get(i).findViewById(R.id.iv_icon),
                            mPresenter.getCarType().getList().get(i).getList().get(0).class_url,
                            ImageLoader.CUT.BOTTOM);
                } catch (Exception e)
                {
                }
                if (mPresenter.getCarType().getList() != null
                        && !mPresenter.getCarType().getList().isEmpty())
                {
                    showRent(mPresenter.getCarType().getList().get(i).lits_bussiness);
                }
            } else
            {
                try
                {
                    imageLoader.cut(this,
                            (ImageView) list_layout.get(i).findViewById(R.id.iv_icon),
                            mPresenter.getCarType().getList().get(i).getList().get(0).class_url,
                            ImageLoader.CUT.TOP);
                } catch (Exception e)
                {
                }
            }
        }

    }

    /**
     * Shows one rent button per business type contained in the list, by index. The rent row is
     * hidden when the list contains neither BUSUNESS_TYPE_banri nor BUSUNESS_TYPE_ri, shown
     * otherwise. The first listed type is chosen 350 ms later, or 700 ms when the row's visibility
     * changed here.
     */
    @Override
    public void showRent(final List<Integer> lits_bussiness)
    {
        if (!mPresenter.isBC())
        {
            return;
        }
        if (lits_bussiness == null || lits_bussiness.isEmpty())
        {
            return;
        }
        this.lits_bussiness = lits_bussiness;
        for (int i = 0; i < list_rent.length; i++)
        {
            if (lits_bussiness.contains(list_rent[i]))
            {
                list_rent_btn[i].setVisibility(View.VISIBLE);
            } else
            {
                list_rent_btn[i].setVisibility(View.GONE);
            }

        }
        int time = 350;
        if (cj_layout_cartype != null)
        {
            int status = cj_layout_cartype.getVisibility();
        }
        if (!lits_bussiness.isEmpty() && !lits_bussiness.contains(CarType.BUSUNESS_TYPE_banri) && !lits_bussiness.contains(CarType.BUSUNESS_TYPE_ri))
        {
            if (cj_layout_rent.getVisibility() == View.VISIBLE)
            {
                time = 700;
            }
            cj_layout_rent.setVisibility(View.GONE);
        } else
        {
            if (!lits_bussiness.isEmpty())
            {
                if (cj_layout_rent.getVisibility() == View.GONE)
                {
                    time = 700;
                }
                cj_layout_rent.setVisibility(View.VISIBLE);
            } else
            {
                if (cj_layout_rent.getVisibility() == View.VISIBLE)
                {
                    time = 700;
                }
                cj_layout_rent.setVisibility(View.GONE);
            }

        }
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                chooseRent(lits_bussiness.get(0));
            }
        }, time);
    }

    /**
     * Disables confirm; for the button id finds the first CarData of the chosen type whose
     * business_type equals it, copies its car data into MainAttribute and the presenter, and
     * highlights that button. Types other than BUSUNESS_TYPE_dan force calc_type to
     * CALC_TYPE_jifei and request a metered fee with the straight-line distance in metres between
     * start and end; dan prices the form directly.
     */
    @Override
    public void chooseRent(int id)
    {
        setEnabled(false);
        if (!mPresenter.isBC())
        {
            return;
        }
        for (int i = 0; i < list_rent_btn.length; i++)
        {
            if (i == id)
            {
                List<CarData> list_cardata = mPresenter.getCarType().getList().get(CarType_id).getList();
                CarData mCarData = null;
                for (int z = 0; z < list_cardata.size(); z++)
                {
                    CarData carData = list_cardata.get(z);
                    if (carData.business_type == i)
                    {
                        mCarData = carData;
                        rent_id = z;
                        break;
                    }
                }
                if (mCarData == null)
                {
                    return;
                }
                main.car_type = mCarData.car_type;
                main.car_type_name = mCarData.class_name;
                main.seat_num = mCarData.car_seats;
                main.car_level = mCarData.car_level;
                mPresenter.setComboPrice((long) mCarData.combo_price);
                mPresenter.setCarClassId(mCarData.car_class_id);
                mPresenter.setPriceId(mCarData.price_id);
                main.business_type = id;
                if (main.business_type != CarType.BUSUNESS_TYPE_dan) {
                    main.calc_type = CarType.CALC_TYPE_jifei;
                }
                list_rent_btn[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_rent));
                list_rent_btn[i].setTextColor(getResources().getColor(R.color.blue));
                LatLng ll_start = new LatLng(main.getStartLatitude(mPresenter.isCity()), main.getStartLongitude(mPresenter.isCity()));
                LatLng ll_end = new LatLng(main.getEndLatitude(mPresenter.isCity()), main.getEndLongitude(mPresenter.isCity()));
                int distance = (int) DistanceUtil.getDistance(ll_start, ll_end);
                if (id == CarType.BUSUNESS_TYPE_dan)
                {
                    mPresenter.setIsPrice(true);
                    mPresenter.setPriceInfo(mCarData.car_class_id,false);
                } else
                {
                    RequestUtils.requesMeteredFee(context, mCarData, id, 1, distance, mPresenter.getViewId(), main.getCjType());
                }
            } else
            {
                list_rent_btn[i].setBackgroundColor(getResources().getColor(com.dranevo.api.R.color.transparent));
                list_rent_btn[i].setTextColor(getResources().getColor(com.example.mylistview.R.color.black));
            }
        }
    }

    /**
     * For SF with a start or end in one of the listed cities, shows the no-SF dialog and stops
     * pricing 500 ms later. A success with a line id sets discount, price detail, line id and
     * price, then asks for usable coupons. A success without line id shows the line reminder and,
     * outside sn, a dialog. A missing detail or object shows the estimate reminder outside sn.
     */
    @Override
    public void onPrice(DATA_STATUS status, Object object)
    {
        if (mPresenter.isSF())
        {
            String start_city = main.getStartCity();
            String end_city = main.getEndCity();
            if (start_city.contains("漳州") || start_city.contains("眉山") || end_city.contains("漳州"))
            {
                showNoSfDailog();
                mHandler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        mPresenter.finishPriceInfo(false);
                    }
                }, 500);
                return;
            }
        }
        if (status == DATA_STATUS.SUCCESS)
        {
            if (object != null)
            {
                Price price = (Price) object;
                if (price.getDetail() != null)
                {
                    if (price.getDetail().getLine_id() != null)
                    {
                        try
                        {
                            // Base discount 100.0 for line prices; onMeteredFee replaces it with
                            // the fee's own discount.
                            mPresenter.setBaseDiscount(100.0);
                        } catch (Exception e)
                        {
                        }
                        //记录价格详细列表
                        mPresenter.setPriceDetail(price.getPrice_detail());
                        mPresenter.setLineId(price.getDetail().getLine_id());
                        mPresenter.setPrice(price.getPrice());
                        mPresenter.getCouponUsable(price.getPrice());
                    } else
                    {
                        //显示线路暂未开通
                        showPriceRemind(true, remind_line);
                        //停止价格请求
                        mPresenter.finishPriceInfo(false);
                        mHandler.sendEmptyMessage(MainPresenter.DIALOG_DISMISS);

                        if (mPresenter.getViewId() != 0)
                        {
                            //弹出窗提示线路价格未开通
                            final MyAlertDailog mydialog = new MyAlertDailog(context);
                            mydialog.setTitle(context.getString(R.string.mydailog_title));
                            mydialog.setContent(context.getString(R.string.price_no));
                            mydialog.setSingle(context.getString(R.string.mydailog_know));
                            mydialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener()
                            {
                                public void onClickSingle()
                                {
                                    mydialog.dismiss();
                                }
                            });
                            mydialog.show();
                        }
                    }
                } else
                {
                    mHandler.sendEmptyMessage(MainPresenter.DIALOG_DISMISS);

                    if (mPresenter.getViewId() != 0)
                    {
                        //提示未能获取到预估价
                        ToastUtil.showToast(context, getResources().getString(R.string.price_error));
                        showPriceRemind(true, remind_price);
                        //停止价格请求
                        mPresenter.finishPriceInfo(false);
                    }

                }
            } else
            {
                mHandler.sendEmptyMessage(MainPresenter.DIALOG_DISMISS);

                if (mPresenter.getViewId() != 0)
                {
                    //提示未能获取到预估价
                    ToastUtil.showToast(context, getResources().getString(R.string.price_error));
                    showPriceRemind(true, remind_price);
                    //停止价格请求
                    mPresenter.finishPriceInfo(false);
                }

            }
        } else
        {
            //停止价格请求
            mPresenter.finishPriceInfo(false);

            if (mPresenter.getViewId() != 0)
            {
                if (MyPriceTask.status == -10)
                {
                    Price.Note price_note = null;
                    try
                    {
                        Price mPrice = (Price) new JsonBuild().getData(Price.class, MyPriceTask.msg);
                        price_note = mPrice.getNote();
                    } catch (Exception e)
                    {
                    }
                    if (price_note == null)
                    {
                        //弹出窗提示线路价格未开通
                        final MyAlertDailog mydialog = new MyAlertDailog(context);
                        mydialog.setTitle(context.getString(R.string.mydailog_title));
                        mydialog.setContent(context.getString(R.string.price_no));
                        mydialog.setSingle(context.getString(R.string.mydailog_know));
                        showPriceRemind(true, remind_line);
                        mydialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener()
                        {
                            public void onClickSingle()
                            {
                                mydialog.dismiss();
                            }
                        });
                        mydialog.show();
                    } else
                    {
                        final Price.Note note = price_note;
                        final MyAlertDailog mydialog = new MyAlertDailog(context);
                        final MyLineNotDialog mylinedialog = new MyLineNotDialog(context);
                        mydialog.setTitle(context.getString(R.string.mydailog_title));
                        ArrayList<To_Cities> to_citylist = ToCity.getToCity(context, main.getStartCity(true), true);
                        ToCity.getLine(to_citylist, main.getStartCity(true));
                        // A note with a price gets a dialog whose right button clicks the BC
                        // label, switching the cj type to BC.
                        if (note.getPrice() != null && !note.getPrice().equals(""))
                        {
                            mylinedialog.setContent(note.getMsg());

                            long price = 0;
                            try
                            {
                                price = Integer.parseInt(note.getPrice());
                            } catch (Exception e)
                            {
                                double pri = Double.parseDouble(note.getPrice());
                                price = (int) pri;
                            }
                            mylinedialog.setLeftButtonText(context.getString(R.string.mydailog_besides));
                            mylinedialog.setRightButtonText(context.getString(R.string.text_charteredcar));
                            mylinedialog.setOnLineClickLeftListener(new MyLineNotDialog.OnLineClickLeftListener()
                            {

                                @Override
                                public void onLineClickLeft()
                                {
                                    mylinedialog.dismiss();
                                }
                            });
                            mylinedialog.setOnLineClickRightListener(new MyLineNotDialog.OnLineClickRightListener()
                            {

                                @Override
                                public void onLineClickRight()
                                {
                                    mylinedialog.dismiss();
                                    cj_label_bc.performClick();
                                }
                            });
                            showPriceRemind(true, remind_line);
                            mylinedialog.show();
                        } else
                        {
                            String content = note.getMsg();
                            // incity 1 replaces the note text with a fixed message and makes the
                            // customer-service call pass true.
                            if (note.getIncity() != null && note.getIncity().equals("1"))
                            {
                                content = "您该次出行需拨打客服电话下单";
                            }
                            // With a line id the right button calls customer service for that
                            // line; without one a plain price-unavailable dialog is shown.
                            if (note.getLine_id() != null && !note.getLine_id().equals(""))
                            {
                                mylinedialog.setContent(content);
                                mylinedialog.setLeftButtonText(context.getString(R.string.mydailog_besides));
                                mylinedialog.setRightButtonText(getString(R.string.mydailog_telkf));
                                mylinedialog.setOnLineClickLeftListener(new MyLineNotDialog.OnLineClickLeftListener()
                                {

                                    @Override
                                    public void onLineClickLeft()
                                    {
                                        mylinedialog.dismiss();
                                    }
                                });
                                mylinedialog.setOnLineClickRightListener(new MyLineNotDialog.OnLineClickRightListener()
                                {

                                    @Override
                                    public void onLineClickRight()
                                    {
                                        mylinedialog.dismiss();
                                        Tel.onTel_KF(context, note.getLine_id(), note.getIncity() == null ? false : (note.getIncity().equals("1") ? true : false));
                                    }
                                });
                                mylinedialog.show();
                                showPriceRemind(true, remind_price);
                            } else
                            {
                                mydialog.setTitle(context.getString(R.string.mydailog_title));
                                mydialog.setContent(context.getString(R.string.price_no));
                                mydialog.setSingle(context.getString(R.string.mydailog_know));
                                mydialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener()
                                {
                                    public void onClickSingle()
                                    {
                                        mydialog.dismiss();
                                    }
                                });
                                mydialog.show();
                                showPriceRemind(true, remind_line);
                            }
                        }
                    }

                } else
                {
                    ToastUtil.showToast(context, getResources().getString(R.string.price_error));
                    showPriceRemind(true, remind_price);
                }
            }
        }
    }

    /**
     * A null reply stops pricing and shows the estimate reminder. Otherwise stores the fee for the
     * fare drawer, takes the base discount from its price detail and the line id from the chosen
     * CarData (type 0 in city mode, else CarType_id; entry rent_id), sets price = total_price ×
     * base discount truncated to long, e.g. 80.5 × 1.0 gives 80, and requests usable coupons.
     */
    @Override
    public void onMeteredFee(Object o)
    {
        if (o == null)
        {
            mPresenter.finishPriceInfo(false);
            showPriceRemind(true, remind_price);
        } else
        {
            MeteredFee mMeteredFee = (MeteredFee) o;
            if (mMeteredFee != null)
            {
                this.mMeteredFee = mMeteredFee;
                try
                {
                    mPresenter.setBaseDiscount(mMeteredFee.price_detail.base_discount);
                } catch (Exception e)
                {
                }
                try
                {
                    CarData mCarData = mPresenter.getCarType().getList().get(mPresenter.isCity() ? 0 : CarType_id).getList().get(rent_id);
                    mPresenter.setLineId(mCarData.line_id);
                } catch (Exception e)
                {
                }
                mPresenter.setPrice((long) (mMeteredFee.total_price * mPresenter.getBaseDiscount()));
                //记录价格详细列表
                mPresenter.setPriceDetail(mMeteredFee.price_detail);
                mPresenter.getCouponUsable(mPresenter.getPrice());
            } else
            {
                mPresenter.finishPriceInfo(false);
                showPriceRemind(true, remind_price);
            }
        }
    }

	/** 推荐上车点 */
	@Override
	public void onTuijian(final LeadStopsGetNearbys mNearbys) {
		new AsyncTask<Void , Void, Void>() {
			@Override
			protected void onPreExecute() {
				clearTuijian();
				if (tuijian_view == null || tuijian_info == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					tuijian_view = inflater.inflate(R.layout.marker_tuijian,null);
					tuijian_info = (TextView) tuijian_view.findViewById(R.id.tv_info);
				}
				super.onPreExecute();
			}
			@Override
			protected Void doInBackground(Void... arg0) {
				if (mNearbys != null&&mNearbys.points!=null&&!mNearbys.points.isEmpty()) {
					Collections.sort(mNearbys.points, MainPresenter.mComparator);
					final List<PoiInfo> mPoiInfos = new ArrayList<PoiInfo>();
					for (GetNearbysPoints mGetPoint : mNearbys.points) {
						PoiInfo poiinfo = new PoiInfo();
						poiinfo.uid="zzbbx1008611bbxzz";
						poiinfo.name = mGetPoint.da_name;
						poiinfo.address = mGetPoint.da_address;
						poiinfo.city = mPresenter.isCity()? mApplication.loctionSnCity: mApplication.loctionCity;
						if (mGetPoint.da_point!=null&&!mGetPoint.da_point.isEmpty()) {
							LatLng mLatLng;
							if (mGetPoint.da_point.size() > 1) {
								 mLatLng = new LatLng(mGetPoint.da_point.get(1), mGetPoint.da_point.get(0));
							} else {
								mLatLng = new LatLng(0, mGetPoint.da_point.get(0));
							}
							poiinfo.location = mLatLng;
						}
						mPoiInfos.add(poiinfo);
					}
					if (mNearbys.points.get(0).exclusive != 1) {
						boolean fujin = false;
						for (PoiInfo mPoiInfo : mPoiInfos) {
							if (mPoiInfo.location == null) continue;
							LatLng p1LL = new LatLng(main.getStartLatitude(mPresenter.isCity()), main.getStartLongitude(mPresenter.isCity()));
							LatLng p2LL = new LatLng(mPoiInfo.location.latitude, mPoiInfo.location.longitude);
							// A stop 15 m from the start becomes the start; one 25 m away is
							// skipped, and with none close the start stays and only its flag is
							// cleared.
							int miles = (int) DistanceUtil.getDistance(p1LL, p2LL);
							if (miles > 20) {
								continue;
							} else {
								main.isStartRecommend = true;
							main.setStartName( mPoiInfo.city + " " + mPoiInfo.name); 
							main.setStartAddress( mPoiInfo.address);
							main.setStartCity( mPoiInfo.city);
							main.setStartLatitude( mPoiInfo.location.latitude);
							main.setStartLongitude( mPoiInfo.location.longitude);
								mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
								fujin = true;
								break;
							}
						}
						if (!fujin) {
							main.isStartRecommend = false;
							mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
						}
					} else {
						try {
							main.isStartRecommend = true;
							main.setStartName( mPoiInfos.get(0).city + " " + mNearbys.points.get(0).da_name);
							main.setStartAddress( mPoiInfos.get(0).address);
							main.setStartCity( mPoiInfos.get(0).city);
							main.setStartLatitude( mPoiInfos.get(0).location.latitude);
							main.setStartLongitude( mPoiInfos.get(0).location.longitude);
							mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
						} catch (Exception e) {}
					}
					// Markers are drawn only outside city mode, on the UI thread; tapping one
					// makes it the shared start.
					if (!mPoiInfos.isEmpty() && !mPresenter.isCity()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
						for (int i = 0; i < mPoiInfos.size(); i++) {
							try {
							tuijian_info.setText(mPoiInfos.get(i).name);
							// The same inflated view is re-rendered with each stop's name, giving
							// each marker its own bitmap.
							bdtuijian = BitmapDescriptorFactory.fromBitmap(ViewBitmap.getViewBitmap(tuijian_view));
							Marker mMarker = null ;
							LatLng ll = new LatLng(mPoiInfos.get(i).location.latitude, mPoiInfos.get(i).location.longitude);
							OverlayOptions oo = new MarkerOptions().position(ll).title(mPoiInfos.get(i).name).icon(bdtuijian).zIndex(9).draggable(false);
							if (mBaiduMap!=null) {
								mMarker = (Marker) mBaiduMap.addOverlay(oo);
							}
							list_tuijian_marker.add(mMarker);
							} catch (Exception e) {}
						}
						mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
							@Override
							public boolean onMarkerClick(Marker marker) {
								// Taps on markers that are not stops return false, leaving them to
								// the map's default handling.
								if (!list_tuijian_marker.contains(marker)) return false;
								main.isStartRecommend = true;
								main.setStartName( main.getStartCity(mPresenter.isCity()) + " " + marker.getTitle());
								main.setStartAddress( marker.getTitle());
								main.setStartCity( main.getStartCity(mPresenter.isCity()));
								main.setStartLatitude( marker.getPosition().latitude);
								main.setStartLongitude( marker.getPosition().longitude);
								mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
								return true;
							}
						});
							}
						});
					}
				} else {
					main.isStartRecommend = false;
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** 正在进行订单 */
	@Override
	public void onOrderingFinish(ArrayList<MyOrderList> list) {
		mPresenter.showOrderListIng(true, list);
	}

	/**
	 * Handles a location only while the presenter still wants one and the result has city and
	 * province; while isFirstClient2 is set it also requests activities and location info once.
	 * With no start name it turns location mode off and fills both start copies in a background
	 * task. When location mode is already off it only refreshes the location layer.
	 */
	@Override
	public void onLocationResult(final BDLocation location) {
		if(mPresenter.getIsLocation()&&null!=location&&location.getCity()!=null&&location.getProvince()!=null){
			if (mApplication.isFirstClient2) {
				mApplication.isFirstClient2 = false;
				RequestUtils.requestActivity(this, location.getCity());
				RequestUtils.requestLocationInfo(context, location.getLongitude(), location.getLatitude(),location.getProvince(),location.getCity());
			}
			main = MainAttribute.getInstance();
			if (main.getStartName()==null||main.getStartName().equals("")) {
				mPresenter.setIsLocation(false);
				new AsyncTask<Void, Void, Void>() {
					String address;
					String city;
					String district;
					String province;
					@Override
					protected Void doInBackground(Void... arg0) {
						city = location.getCity();
						district = location.getDistrict();
						// District or city becomes the located city separately for intercity
						// (false) and in-city (true) use, depending on ToCity.isDistrictExist.
						if(ToCity.isDistrictExist(mApplication, district, false)){
							mApplication.loctionCity=district;
						}else{
							mApplication.loctionCity=city;
						}
						if(ToCity.isDistrictExist(mApplication, district, true)){
							mApplication.loctionSnCity=district;
						}else{
							mApplication.loctionSnCity=city;
						}
						String locationAddress = mApplication.loctionCity+" "+ location.getAddrStr().replace(
								getString(R.string.china)+location.getProvince()+ location.getCity(), "");
						province = location.getProvince();
					address=	location.getAddrStr();
						if (address.startsWith(getString(R.string.china))) {
							// Drops the leading two characters when the address starts with the
							// china string.
							address = address.substring(2, address.length());
						}
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						String cjcity=mApplication.loctionCity;
						String sncity=mApplication.loctionSnCity;
						// The start name is the chosen city plus the address without province,
						// city and, when the district was chosen, the district. With province P,
						// city C and district D chosen, address PCD road gives "D road".
						main.setStartName(cjcity+" "+ address.replace(province + city+ (district.equals(cjcity)?cjcity:""), ""));
						main.setStartName(sncity+" "+address.replace(province + city+ (district.equals(sncity)?sncity:""), ""),true);
						main.setStartCity(cjcity);
						main.setStartCity(sncity,true);
						main.setStartAddress(address);
						main.setStartAddress(address,true);
						main.setStartLongitude(location.getLongitude());
						main.setStartLongitude(location.getLongitude(),true);
						main.setStartLatitude(location.getLatitude());
						main.setStartLatitude(location.getLatitude(),true);
						MainAttribute.getInstance().isStartRecommend = false;
						MainAttribute.getInstance().isEndRecommend = false;
						// After the start is stored: checks the special city, recenters and queues
						// the start, and decides the in-city banner from the city table.
						onLocationDeal();
						locationtime = DateFormat.getTime();
						lat = location.getLatitude() + "";
						lng = location.getLongitude() + "";
						onLocationShowAddress(lat, lng);
						showCityType();
						if (isLoadFinish){
							setCityNotOpened();
						}
						super.onPostExecute(result);
					}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}else if(!mPresenter.getIsLocation()){
			showMyLocationView();
		}
	
	}

	/**
	 * Same as the BDLocation handler for a reverse-geocode result, except it does not require an
	 * empty start name and always overwrites both start copies.
	 */
	@Override
	 public void onLocationResult(final ReverseGeoCodeResult result) {
		if(mPresenter.getIsLocation()&&null!=result&&result.getAddressDetail().city!=null&&result.getAddressDetail().province!=null){
			if (mApplication.isFirstClient2) {
				mApplication.isFirstClient2 = false;
				RequestUtils.requestActivity(this, result.getAddressDetail().city);
				RequestUtils.requestLocationInfo(context, result.getLocation().longitude, result.getLocation().latitude, result.getAddressDetail().province, result.getAddressDetail().city);
			}
			main = MainAttribute.getInstance();
			mPresenter.setIsLocation(false);
			new AsyncTask<Void, Void, Void>() {
				String address;
				String city;
				String district;
				String province;
				
				@Override
				protected Void doInBackground(Void... params) {
					city = result.getAddressDetail().city;
					district = result.getAddressDetail().district;
					if(ToCity.isDistrictExist(mApplication, district, false)){
						mApplication.loctionCity=district;
					}else{
						mApplication.loctionCity=city;
					}
					if(ToCity.isDistrictExist(mApplication, district, true)){
						mApplication.loctionSnCity=district;
					}else{
						mApplication.loctionSnCity=city;
					}
					province = result.getAddressDetail().province;
					address=	result.getAddress();
					if (address.startsWith(getString(R.string.china))) {
						address = address.substring(2, address.length());
					}
					return null;
				}
				
				protected void onPostExecute(Void mVoid) {
					String cjcity=mApplication.loctionCity;
					String sncity=mApplication.loctionSnCity;
					main.setStartName(cjcity+" "+ address.replace(province + city+ (district.equals(cjcity)?cjcity:""), ""));
					main.setStartName(sncity+" "+address.replace(province + city+ (district.equals(sncity)?sncity:""), ""),true);
					main.setStartCity(cjcity);
					main.setStartCity(sncity,true);
					main.setStartAddress(address);
					main.setStartAddress(address,true);
					main.setStartLongitude(result.getLocation().longitude);
					main.setStartLongitude(result.getLocation().longitude,true);
					main.setStartLatitude(result.getLocation().latitude);
					main.setStartLatitude(result.getLocation().latitude,true);
					MainAttribute.getInstance().isStartRecommend = false;
					MainAttribute.getInstance().isEndRecommend = false;
					onLocationDeal();
					locationtime = DateFormat.getTime();
					lat = result.getLocation().latitude + "";
					lng = result.getLocation().longitude + "";
					onLocationShowAddress(lat, lng);
					showCityType();
					if (isLoadFinish){
						setCityNotOpened();
					}
					super.onPostExecute(mVoid);
				};
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else if(!mPresenter.getIsLocation()){
			showMyLocationView();
		}
	}

	@Override
	public void onLocationFail(boolean isnet) {
	}

	/**
	 * When Value.isLocationHuhehaote is true and the screen is not in city mode, the slide bar
	 * moves to panel 0.
	 */
	@Override
	public void onLocationDeal() {
		if (Value.isLocationHuhehaote(context)) {
			if (!mPresenter.isCity()) {
				if (gbSlideBar!=null) {
					gbSlideBar.setCurrentItem(0);
				}
			}
		}
	}

	/**
	 * Acts only once location mode is off, the slide bar has been set up and both coordinates
	 * exist. It waits so that about 1000 ms separate locationtime and showtime: a 300 ms gap waits
	 * 700 ms, a gap over 1000 ms waits 0. Then it queues start and location for all panels and
	 * asks for recommended stops.
	 */
	@Override
	public void onLocationShowAddress(final String lat, final String lng) {
		if (!mPresenter.getIsLocation()&&showtime!=0&&lat!=null&&lng!=null) {
			long difftime = Math.abs(locationtime - showtime);
			long time;
			if (difftime > 1000) {
				time = 0;
			} else if (difftime >= 0) {
				time = 1000 - difftime;
			} else {
				time = 1000;
			}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.all, IMainContract.SHAREVIEW_TYPE2.start);
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.all, IMainContract.SHAREVIEW_TYPE2.location);
					requesTuiJian(lat, lng);
				}
			}, time);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onAddressPopViewState(boolean isOpen) {
		
	}

	/**
	 * Dims the screen with a half-transparent background while a DatePicker popup is open.
	 */
	@Override
	public void onPopViewState(boolean isOpen) {
		if (isOpen) {
			pop_background.setVisibility(View.VISIBLE);
			pop_background.setBackgroundColor(getResources().getColor(com.dranevo.api.R.color.transparent_50));
		} else {
			pop_background.setVisibility(View.GONE);
		}
	}

	/**
	 * Called when the form may be complete. If the current panel's required fields are missing
	 * (isNoNullSn, isNoNullBc or isNoNullPc for cj, isNoNullKj) confirm is disabled; otherwise the
	 * cached metered fee is dropped and the presenter requests a new price.
	 */
	@Override
	public void onContentFilling() {
		switch (mPresenter.getViewId()) {
		case 0:
			if (!mPresenter.isNoNullSn()) {
				setEnabled(false);
			} else {
				mMeteredFee=null;
				mPresenter.setPriceInfo(null, true);
			}
			break;
		case 1:
				if (mPresenter.isBC() ? !mPresenter.isNoNullBc(): !mPresenter.isNoNullPc()) {
					setEnabled(false);
				} else {
					mMeteredFee=null;
					mPresenter.setPriceInfo(null, true);
				}
			break;
		case 2:
			if (!mPresenter.isNoNullKj()) {
				setEnabled(false);
			} else {
				mMeteredFee=null;
				mPresenter.setPriceInfo(null, true);
			}
			break;
		default:
			break;
		}
	}

    /**
     * Handles clicks from the ButterKnife-bound views and from every view given this activity as
     * listener. Views sharing an id across panels, such as layout_start_address or tv_coupon, act
     * on the presenter's current panel.
     */
    @Override
    @OnClick({2131362318, 2131361844, 2131362093, 2131362095, 2131362056, 2131361897, 2131362097, 2131362098,
            2131362100, 2131362138, 2131362157})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm://确认订单
                // A tap rejected by ClickFilter.filter is ignored.
                if (!ClickFilter.filter()) return;
                if (mApplication.isLogin()) {
                    mPresenter.onOrderSubmit();
                }else {
                    startActivityLogin();
                }
                break;
            case R.id.layout_start_address: {
                if (!mApplication.isLogin()) {
                    startActivityLogin();
                    return;
                }
                // Without a located city only the in-city address search is blocked; the intercity
                // search still opens.
                if (mPresenter.getIsLocation()) {//未定位到城市
                    if (mPresenter.isCity()){
                        ToastUtil.showToast(this, R.string.islocation_fail);
                        return;
                    }
                }
                startActivityForResult(new Intent(this, EditAddressActivity.class).
                                putExtra("extra_editaddress", 1)//出发地地址搜索页面
                                .putExtra("extra_incity", mPresenter.isCity())
                                .putExtra("extra_cityopend", true),
                        12//出发地地址搜索页面
                );
                break;
            }
            case R.id.layout_end_address: {
                if (!mApplication.isLogin()) {
                    startActivityLogin();
                    return;
                }
                if (mPresenter.getIsLocation()) {//未定位到城市
                    if (mPresenter.isCity()){
                        ToastUtil.showToast(this, R.string.islocation_fail);
                        return;
                    }
                }
                startActivityForResult(new Intent(this, EditAddressActivity.class).
                                putExtra("extra_editaddress", 2)
                                .putExtra("extra_incity", mPresenter.isCity())//目的地地址搜索页面
                        , 13//目的地地址搜索页面
                );
                break;
            }
            case R.id.tv_message:
                //消息
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.tv_clause:
                //条款
                startActivity(new Intent(this, ClauseActivity.class).putExtra("extra_clause", 1));
                break;

            case R.id.layout_time://选择时间
                showTimeSelector(v);
                break;
            case R.id.iv_locate://地图页面点击 回到中心位置
                setCenterPoint();
                break;
            case R.id.layout_coupon:
                startActivity(new Intent(this, CouponActivity.class));

                break;
            case R.id.tv_coupon://优惠券
                if (mApplication.isLogin()) {
                    // On the confirm form coupon choice opens only with usable coupons and an
                    // enabled, visible confirm button; otherwise a toast explains why.
                    if (layout_confirm.getVisibility() == View.VISIBLE) {//确认页面，跳转到优惠券选择页面
                        if (mPresenter.getCouponsList() == null ||mPresenter.getCouponsList().isEmpty()||
                                !confirm.isEnabled() || confirm.getVisibility() != View.VISIBLE) {
                            ToastUtil.showToast(context, R.string.no_usbcoupon);
                            return;
                        } else {
                            list_available = mPresenter.getCouponsList();
                            startActivityForResult(new Intent(this, UseCouponActivity.class)
                                    .putExtra("coupon_id", mPresenter.getCouponId()), 1000);
                        }
                    } else {
                        if (mPresenter.getViewId()==0&&mPresenter.isNoNullSn()){
                            ToastUtil.showToast(context, "路线未开通，请联系客服");
                        }else {
                            ToastUtil.showToast(context, R.string.no_usbcoupon);
                        }
                    }
                }else {
                    startActivityLogin();
                }
                break;

            case R.id.personalDate://侧滑栏，点击个人资料

                startActivityForResult(new Intent(this, PersonalDataActivity.class), 1111);
                break;
            case R.id.tv_myorder://侧滑栏，点击我的订单

                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            case R.id.tv_share://侧滑栏，点击我的分享

                startActivity(new Intent(this, RecommenActivity.class));
                break;
            case R.id.tv_set://侧滑栏，设置
                startActivity(new Intent(this, SetActivity.class));
                break;


            case R.id.tv_kftel://客服电话拨打电话给客服
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Value.TEL_KF)));
                break;

            case R.id.tv_prompt://查看未结单信息，进行提示
                if (!mApplication.isLogin()) {
                    startActivityLogin();
                    return;
                }
                // A single ongoing order whose status is not 10 opens its service screen directly;
                // otherwise the order list opens.
                if (mPresenter.getOrderListIng() != null && mPresenter.getOrderListIng().size() == 1 &&
                        mPresenter.getOrderListIng().get(0).getOrder_status() != 10) {
                    Intent intent = new Intent(context, StartServiceActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, MyOrderActivity.class));
                }

                break;
            case R.id.layout_price:
                // In city mode the fare drawer needs a metered fee; a shown reminder also keeps it
                // closed.
                if (mPresenter.isCity()) {
                    if (mMeteredFee == null) {
                        return;
                    }
                }
                if (getPriceRemid()){
                    return;
                }
                try {
                    dragLayout.setLoadView(mPresenter.getLoadView());
                    // 先拿到当前的bitmap图片，也就是当前的地图图片
                    BlurBuilder.GetandSaveCurrentImage(this, mMapView);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Fills the drawer with payable amount, discount, coupon sum and, in
                            // city mode only, the thanks fee times 100; combo data comes from the
                            // chosen CarData, or zeros when the car types or the fee are missing.
                            dragLayout.setDetail(mPresenter.getActualprice(), mPresenter.getDiscountPrice(), mPresenter.getCouponSum(), mPresenter.isCity() ? (main.getThanksfee() * 100) : 0);
                            if (mPresenter.getCarType()==null||mMeteredFee ==null|| mPresenter.getCarType()==null||mPresenter.getCarType().getList()==null) {
                                dragLayout.setCombo(mPresenter, main.business_type, main.calc_type, 0, 0, 0, 0, 0, 0, 0);
                                return;
                            }
                            CarData mCarData = mPresenter.getCarType().getList().get(mPresenter.isCity() ? 0 : CarType_id).getList().get(MainActivity.this.rent_id);
                            dragLayout.setCombo(mPresenter, main.business_type, main.calc_type,
                                    mCarData.combo_price,
                                    mCarData.default_miles,
                                    mCarData.default_minutes,
                                    mCarData.time_price,
                                    mCarData.mile_price,
                                    mMeteredFee.miles,
                                    mMeteredFee.minutes
                            );
                        }
                    }, 0);
                } catch (Exception e) {
                }
                break;

            case R.id.iv_prompt_exit:

                layout_prompt.setVisibility(View.GONE);
                break;

            case R.id.layout_convert:
                if (!mApplication.isLogin()) {
                    startActivityLogin();
                    return;
                }
                // Swaps start and end in MainAttribute, queues both, and asks for new recommended
                // stops when the new start is non-empty and not a recommended stop.
                main.onSwap();
                mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
                mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.end);
                if (!main.isStartRecommend && !TextUtils.isEmpty(main.getStartName())) {
                    mPresenter.setRecommendForOrderTimeChanged();
                }
                break;
            case R.id.layout_end_parent:
                if (!mApplication.isLogin()) {
                    startActivityLogin();
                    return;
                }
                startActivityForResult(new Intent(this, ContactPersonActivity.class)
                        .putExtra("extra_contact_name", main.getName2())
                        .putExtra("extra_contact_phone", main.getTel2()), 11);//到达地电话
                break;
            case R.id.tv_telephone:


                if (!mApplication.isLogin()) {
                    startActivityLogin();
                    return;
                }
                startActivityForResult(new Intent(this, ContactPersonActivity.class)
                        .putExtra("extra_contact_name", main.getName())
                        .putExtra("extra_contact_phone", main.getTel()), 10
                );
                break;

            case R.id.tv_thanks_fee:

                switch (mPresenter.getViewId()) {
                    case 0:
                        // sn: picker from 0 to Value.ThanksFeeMax whose item index is the fee;
                        // confirming recomputes the payable amount.
                        DatePicker.getInstance(this).onShowPeople(v, 0, Value.ThanksFeeMax, getString(R.string.thanks_fee_jine), null);
                        DatePicker.getInstance(this).setOnConfirmListener(new DatePicker.OnConfirmListener() {
                            @Override
                            public void onConfirm(List<String> peoples, WheelView people) {
                                main.setThanksfee(people.getCurrentItem());
                                setThanks_fee();
                            }
                        });

                        break;
                    case 1:
                        if (main.getCjType() == MainAttribute.CjType.PC
                                || main.getCjType() == MainAttribute.CjType.SF) {
                            // cj PC and SF: passenger picker whose item 0 means 1 person, up to 6
                            // with isChengDu and 4 otherwise; confirming prices the form again. BC
                            // and kj ignore the tap.
                            DatePicker.getInstance(this).onShowPeople(v, 1, Value.isChengDu() ? 6 : 4, null, getString(R.string.num_rule));
                            DatePicker.getInstance(this).setOnConfirmListener(new DatePicker.OnConfirmListener() {
                                @Override
                                public void onConfirm(List<String> peoples, WheelView people) {

                                    main.setCount(people.getCurrentItem() + 1);
                                    tv_car_count.setText(Html.fromHtml(String.format(context.getString(R.string.num), "<font color=\"#ff0000\">" + main.getCount() + "</font>")));
                                    onContentFilling();
                                }
                            });
                        }
                        break;

                    case 2:
                        break;

                }

                break;


            case R.id.tv_leave_message://留言
                startActivityForResult(new Intent(this,
                        LeaveMessageActivity.class).
                        putExtra("extra_message", 2), 15);
                break;


            case R.id.lable_now://立即
                showSnOrKjTime(false,false);
                break;
            case R.id.lable_yuyue://预约
                showSnOrKjTime(true,false);

                break;
            case R.id.lable_pc://拼车
                if (main.getCjType() != MainAttribute.CjType.PC) {
                    main.setCjType(MainAttribute.CjType.PC);
                    // Waits 800 ms before pricing when the car-type or rent row was visible, since
                    // showCjType hides them for PC.
                    int delay = 0;
                    if ((cj_layout_cartype != null && cj_layout_cartype.getVisibility() == View.VISIBLE)
                            || (cj_layout_rent != null && cj_layout_rent.getVisibility() == View.VISIBLE)) {
                        delay = 800;
                    }
                    showCjType();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onContentFilling();
                        }
                    }, delay);
                }
                break;
            case R.id.lable_bc:
                if (main.getCjType() != MainAttribute.CjType.BC) {
                    main.setCjType(MainAttribute.CjType.BC);
                    // BC prices at once; loadCarType then builds the car-type row.
                    showCjType();
                    onContentFilling();
                }
                break;
            case R.id.lable_sf:
                if (main.getCjType() != MainAttribute.CjType.SF) {
                    main.setCjType(MainAttribute.CjType.SF);
                    // For SF only a visible car-type row adds the 800 ms wait.
                    int delay = 0;
                    if (cj_layout_cartype != null && cj_layout_cartype.getVisibility() == View.VISIBLE) {
                        delay = 800;
                    }
                    showCjType();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onContentFilling();
                        }
                    }, delay);
                }
                break;
            //租车行类型选择
            case R.id.btn_rent_1:
                chooseRent(0);
                break;
            case R.id.btn_rent_2:
                chooseRent(1);
                break;
            case R.id.btn_rent_3:
                chooseRent(2);
                break;

            case R.id.iv_content_open:
                showContactInfo();
                break;
            case R.id.iv_tel:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + xiadanTel)));
                break;
            case R.id.iv_left:
                if (!mApplication.isLogin()) {
                    startActivityLogin();
                    return;
                }
                // In the price form the left button goes back to address entry; otherwise it opens
                // the drawer.
                if (mPresenter.isPriceInfo()) {
                    resetView();
                } else {
                    mMenuDrawer.openMenu();
                }
                break;

        }
    }

    /**
     * Uses the app name, or a fixed title when Value.isLocationXinJiang is true. The main title
     * shows the confirm text while the price form is up; the drawer's title always gets the plain
     * title.
     */
    public void setTitle() {
        String title = getString(com.dranevo.api.R.string.app_name);
        if (Value.isLocationXinJiang(this)){
            title="天山行";
        }
        if (mPresenter.isPriceInfo()) {
            tv_title.setText(getString(R.string.confirm_no_price));
        } else {
            tv_title.setText(title);
        }
        tv_left_title.setText(title);
    }

    public boolean IsCjNotOpened() {
        return isCjNotOpened;
    }

    public void setCityNotOpened() {

    }

	/********************************************* Ourder Interface Method ***********************************************************/

	@Override
	public void requesTuiJian(String lat, String lon) {
		if (!mPresenter.isPriceInfo()) {
			LogUtils.e("xxxx", "获取推荐上车点");
			RequestUtils.requesTuiJian(context, lat, lon, mPresenter.isCity());
		}
	}

	/**
	 * Removes every recommended-stop marker from the map and empties the list.
	 */
	@Override
	public void clearTuijian() {// 清除推荐上车点
		if (list_tuijian_marker != null) {
			for (int i = 0; i < list_tuijian_marker.size(); i++) {
				list_tuijian_marker.get(i).remove();
			}
		}
		list_tuijian_marker.clear();
	}

	/********************************************* Ourder Interface View ***********************************************************/

	@Override
	public void initmap() {
		if (mMapView != null) {
			mGeoCoder = GeoCoder.newInstance();
			mGeoCoder.setOnGetGeoCodeResultListener(this);
			// 获取地图控制器
			mBaiduMap = mMapView.getMap();
			//设置地图事件监听
			mMapStatusChangeListener = new MapStatusChangeListener();
			mBaiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);
			position_near = new MyPositionNearByDriver();
			icon_mapid.setPadding(0, 0, 0, MeasureViewUtils.getMeasuredHeight(icon_mapid) / 2 + DensityUtil.dip2px(context, 15));
		}
	}

	/**
	 * Outside the price form turns on the location layer at the application's last location with
	 * accuracy 0 and direction 210, and sets the custom location icon only when none is set.
	 * Exceptions are dropped.
	 */
	@Override
	public void showMyLocationView() {
		try {
			if (!mPresenter.isPriceInfo()) {
				latitude = MyApplication.getInstance().mLocation.getLatitude();
				longitude = MyApplication.getInstance().mLocation.getLongitude();
				// <---------------定位图层初始化 --------------->//
				// 定位初始化
				mBaiduMap.setMyLocationEnabled(true);
				// 构造定位数据
				locData = new MyLocationData.Builder().accuracy(0)
						// 顺时针0-360
						.direction(210).latitude(latitude).longitude(longitude).build();
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);
				if (mBaiduMap.getLocationConfigeration().customMarker == null) {
					// 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
					mBaiduMap.setMyLocationConfigeration(
							new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
									BitmapDescriptorFactory.fromResource(R.drawable.icon_mapid2)));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Turns the location layer off and clears its custom icon.
	 */
	@Override
	public void hideMyLocationView() {
		mBaiduMap.setMyLocationEnabled(false);
		mBaiduMap.setMyLocationConfigeration(
				new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
	}

	/**
	 * Stores the current panel's height plus the confirm bar under its own slot (PC and BC
	 * separately for cj), then measures the top area once.
	 */
	@Override
	public void calculateMapCenterHeight() {
		switch (mPresenter.getViewId()) {
		case 0:// 司南
			if (view_sn != null)
				height_content_sn = MeasureViewUtils.getMeasuredHeight(view_sn)
						+ MeasureViewUtils.getMeasuredHeight(layout_confirm);
			break;
		case 1:// 常规点
			if (mPresenter.isBC()) {
				height_content_bc = MeasureViewUtils.getMeasuredHeight(view_cj)
						+ MeasureViewUtils.getMeasuredHeight(layout_confirm);
			} else {
				height_content_pc = MeasureViewUtils.getMeasuredHeight(view_cj)
						+ MeasureViewUtils.getMeasuredHeight(layout_confirm);
			}
			break;
		case 2://七座商务
			height_content_kj = MeasureViewUtils.getMeasuredHeight(view_kj)
					+ MeasureViewUtils.getMeasuredHeight(layout_confirm);
			break;
		}
		calculateTopHeight();
	}

	@Override
	public void calculateTopHeight() {
		if (toptitle == 0) {
			int height_gbSlideBar = MeasureViewUtils.getMeasuredHeight(layout_gbslidebar);
			int height_title = MeasureViewUtils.getMeasuredHeight(title_bar);
			toptitle = height_gbSlideBar + height_title;
		}
	}

	/**
	 * In the price form the panel minus its label row covers the bottom, and the title plus slide
	 * bar, plus 37 dp when the prompt is visible, covers the top; the target sits midway between.
	 * Screen 1920, content 800, top 300 gives (1920 − 800 − 300) / 2 + 300 = 710. An unmeasured
	 * panel leaves the centre unchanged.
	 */
	@Override
	public void setMapCenterHeight() {
		if (mPresenter.isPriceInfo()) {// 价格试算界面修改mapheight_center的距离
			int height_content = 0;
			switch (mPresenter.getViewId()) {
			case 0://司南
				height_content = height_content_sn - MeasureViewUtils.getMeasuredHeight(view_sn_lable);
				break;
			case 1://常规拍
				if (mPresenter.isBC()) {
					height_content = height_content_bc - MeasureViewUtils.getMeasuredHeight(view_cj_lable);
				} else {
					height_content = height_content_pc - MeasureViewUtils.getMeasuredHeight(view_cj_lable);
				}
				break;
			case 2://七坐商务
				height_content = height_content_kj - MeasureViewUtils.getMeasuredHeight(view_kj_lable);
				break;
			default:
				break;
			}

			int prompy_height = 0;
			if (layout_prompt.getVisibility() == View.VISIBLE)
				prompy_height = DensityUtil.dip2px(context, 37);
			if (height_content != 0) {
				int top = toptitle + prompy_height;
				mapheight_center = (dm.heightPixels - height_content - top) / 2 + top;
			}
		}
	}

	/**
	 * Screen middle, less the status bar: 1080 × 1920 with a 72 px status bar gives (540, 924).
	 */
	@Override
	public void clearMapCenterHeight() {
		mapwidth_center = dm.widthPixels / 2;
		mapheight_center = (dm.heightPixels - StatusBar.getStatusHeight(context)) / 2;
	}

	/**
	 * Returns the stored height for the current panel and cj type; 0 until
	 * calculateMapCenterHeight has run for it.
	 */
	@Override
	public int getIsViewContentHeight() {// 返回view+确定按钮的高度
		int height_content = 0;
		switch (mPresenter.getViewId()) {
		case 0:
			height_content = height_content_sn;
			break;
		case 1:
			if (mPresenter.isBC()) {
				height_content = height_content_bc;
			} else {
				height_content = height_content_pc;
			}

			break;
		case 2:
			height_content = height_content_kj;
			break;
		}
		return height_content;
	}

	@Override
	public void setCenterPoint(double lat, double lng, int zoom) {
		LatLng cenpt = new LatLng(lat, lng);
		setMapStatus(cenpt, zoom);
	}

	@Override
	public void setCenterPoint(LatLng centll, int zoom) {
		setCenterPoint(centll.latitude, centll.longitude, zoom);
	}

	/**
	 * Centres on the presenter's centre point when set, otherwise on the application's last
	 * location, at the presenter's zoom.
	 */
	@Override
	public void setCenterPoint() {// 移动到我的位置
		if (mPresenter.getCenterPoint() != null) {// 地址搜索设置的地址
			setCenterPoint(mPresenter.getCenterPoint().latitude, mPresenter.getCenterPoint().longitude,
					mPresenter.getZoom());
		} else {// 我的位置
			setCenterPoint(mApplication.latitude, mApplication.longitude, mPresenter.getZoom());
		}
	}

	/**
	 * Uses the presenter's centre point first. Otherwise, when isNoEndNull is false, centres on
	 * the start; isRemoveListener makes the listener skip that move so it is not reverse-geocoded.
	 * It then restarts the driver poll and, outside city mode, asks for recommended stops.
	 */
	@Override
	public void setStartPoint(boolean isRemoveListener) {// 移动到上次返回出发地位置
		if (mPresenter.getCenterPoint() != null) {// 地址搜索设置的地址
			setCenterPoint(mPresenter.getCenterPoint().latitude, mPresenter.getCenterPoint().longitude,
					mPresenter.getZoom());
		} else if (!mPresenter.isNoEndNull()) {// 上次地址不为空
			LatLng ptCenter = new LatLng(main.getStartLatitude(mPresenter.isCity()), main.getStartLongitude(mPresenter.isCity()));
			if (mMapStatusChangeListener != null && isRemoveListener) {
				mMapStatusChangeListener.setRemoveListener(true);
			}
			setCenterPoint(ptCenter, mPresenter.getZoom());
			postDelayed_Near();
			if (!mPresenter.isCity()) {
				requesTuiJian(main.getStartLatitude() + "", main.getStartLongitude() + "");
			}
		}
	}

    /**
     * A zero latitude or longitude falls back to the application's location, then to ll_fail, and
     * lets the next drag be reverse-geocoded. The target is placed at the computed centre point; a
     * negative zoom keeps the current zoom. The driver poll also takes this target.
     */
    public void setMapStatus(LatLng ll, int zoom) {
        if (ll.latitude == 0 || ll.longitude == 0) {
            ll = new LatLng(mApplication.latitude, mApplication.longitude);
            if (ll.latitude == 0 || ll.longitude == 0)
                ll = mApplication.ll_fail;
            if (mMapStatusChangeListener != null)
                mMapStatusChangeListener.setGeoCoder(true);
        }
        final Point p = new Point(mapwidth_center, mapheight_center);
        Log.e("xxxx", ll + "...........");
        final LatLng mLatLng = ll;
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(mLatLng).targetScreen(p);
        if (zoom >= 0)
            builder.zoom(zoom);
        final MapStatus mMapStatus = builder.build();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                if (mBaiduMap != null)
                    try {
                        position_near.setLatLng(mLatLng);
                        mBaiduMap.animateMapStatus(u);
                    } catch (Exception e) {
                    }
            }
        }, 0);

    }

    /**
     * Passes the flag to the map listener; nothing happens before initmap has created it.
     */
    public void setGeoCoder(boolean isGeoCoder) {
        if (mMapStatusChangeListener != null) {
            if (isGeoCoder)
                mMapStatusChangeListener.setGeoCoder(true);
            else
                mMapStatusChangeListener.setGeoCoder(false);
        }

    }

    /**
     * Animates to the zoom level 300 ms after the call.
     */
    public void setMapZoom(final int zoom) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoom);
                if (mBaiduMap != null)
                    try {
                        mBaiduMap.animateMapStatus(u);
                    } catch (Exception e) {
                    }
            }
        }, 300);
    }

    /**
     * Reverse-geocodes a map centre only outside the price form; the answer comes back in
     * onGetReverseGeoCodeResult.
     */
    @Override
    public void onGeoCoder(double latitude, double longitude) {
        if (!mPresenter.isPriceInfo()) {
            LogUtils.e("xxxx", "执行搜索");
            LatLng ptCenter = new LatLng(latitude, longitude);
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }

    /**
     * Errors or a missing POI list are ignored. Otherwise plays the pin animation, then shows the
     * position bubble and builds a name in the background: the district when ToCity knows it for
     * the current panel type, else the city, plus the address without province and city. When that
     * city matches the located one the start is stored; otherwise it is emptied and the bubble
     * explains why.
     */
    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getPoiList() == null) {

        } else {

            myposition = result;
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.mapid);
            icon_mapid.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    Animation anim = AnimationUtils.loadAnimation(MainActivity.this, com.dranevo.api.R.anim.dialog_in);
                    MypositionVisibility(View.VISIBLE);
                    layout_myposition.startAnimation(anim);
                    new AsyncTask<Void, Void, Void>() {
                        String name = "";
                        String city;

                        @Override
                        protected Void doInBackground(Void... params) {
                            if (myposition != null) {
                                position_near.setLatLng(myposition.getLocation());
                                postDelayed_Near();
                                city = myposition.getAddressDetail().district.trim();
                                // View id 0 checks the district against the in-city table, other
                                // ids against the intercity one.
                                if (ToCity.isDistrictExist(mApplication, city, mPresenter.getViewId() == 0)) {
                                    city = myposition.getAddressDetail().district.trim();
                                    name = (city + " " + myposition.getAddress());
                                    name = name.replace(myposition.getAddressDetail().province + myposition.getAddressDetail().city + city, "");

                                } else {
                                    city = myposition.getAddressDetail().city.trim();
                                    name = (city + " " + myposition.getAddress());
                                    name = name.replace(myposition.getAddressDetail().province + city, "");
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            String location_city;
                            boolean isInCity = mPresenter.isCity();
                            if (isInCity)
                                location_city = mApplication.loctionSnCity;
                            else
                                location_city = mApplication.loctionCity;
                            // Both names pass through ToCity.getCityName before comparison, so
                            // differently written forms of the same city still match.
                            if (ToCity.getCityName(city).equals((ToCity.getCityName(location_city)))) {
                                if (myposition != null) {
                                    main.setStartCity(city, mPresenter.isCity());
                                    main.setStartAddress(myposition.getAddress(), mPresenter.isCity());
                                    main.setStartLongitude(myposition.getLocation().longitude, mPresenter.isCity());
                                    main.setStartLatitude(myposition.getLocation().latitude, mPresenter.isCity());
                                    main.setStartName(name, mPresenter.isCity());
                                    if (!(main.getStartName(mPresenter.isCity())).equals("")) {
                                        if (mPresenter.isCity()) {
                                            mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.start);
                                        } else
                                            requesTuiJian(myposition.getLocation().latitude + "", myposition.getLocation().longitude + "");


                                    }
                                }
                            } else {
                                layout_nearcount.setVisibility(View.GONE);
                                if (mPresenter.isCity())
                                    tv_myposition.setText(getString(R.string.no_incity));
                                else
                                    tv_myposition.setText(String.format(getString(R.string.remove_position), location_city));
                                main.setStartAddress("", mPresenter.isCity());
                                main.setStartLongitude(myposition.getLocation().longitude, mPresenter.isCity());
                                main.setStartLatitude(myposition.getLocation().latitude, mPresenter.isCity());
                                main.setStartName("", mPresenter.isCity());
                                if (mPresenter.isCity())
                                    mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.start);
                                else
                                    mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
                            }
                            super.onPostExecute(result);
                        }

                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }
    }

    /**
     * Removes start, end and driver markers, recommended stops only when isAll or in city mode,
     * then restores pin, bubble, centre point and location layer and attaches the map listener
     * that showStartAndEnd detached. Exceptions in the last part are dropped.
     */
    @Override
    public void clearMarker(boolean isAll) {
        if (mMarker_start != null)
            mMarker_start.remove();
        if (mMarker_end != null)
            mMarker_end.remove();
        if (isAll || mPresenter.isCity())
            clearTuijian();
        if (list_near_marker != null) {
            for (int i = 0; i < list_near_marker.size(); i++) {
                list_near_marker.get(i).remove();
            }
            list_near_marker.clear();
        }
        try {
            MypositionVisibility(View.VISIBLE);
            icon_mapid.setVisibility(View.VISIBLE);
            clearMapCenterHeight();
            showMyLocationView();
            mBaiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces all markers with the given start and end markers, stops the driver poll, hides pin,
     * bubble and location layer, and detaches the map listener so moving the map no longer changes
     * the start.
     */
    @Override
    public void showStartAndEnd(OverlayOptions oo_start, OverlayOptions oo_end) {
        clearTuijian();
        if (list_near_marker != null) {
            for (int i = 0; i < list_near_marker.size(); i++) {
                list_near_marker.get(i).remove();
            }
            list_near_marker.clear();
        }
        mHandler.removeCallbacks(position_near);
        if (mBaiduMap != null) {
            if (mMarker_start != null)
                mMarker_start.remove();
            mMarker_start = (Marker) mBaiduMap.addOverlay(oo_start);
        }
        if (mBaiduMap != null) {
            if (mMarker_end != null)
                mMarker_end.remove();
            mMarker_end = (Marker) mBaiduMap.addOverlay(oo_end);
        }
        MypositionVisibility(View.GONE);
        icon_mapid.setVisibility(View.GONE);
        hideMyLocationView();
        if (mBaiduMap != null)
            mBaiduMap.setOnMapStatusChangeListener(null);
    }

    /**
     * Removing first keeps at most one pending poll; the poll runs 5000 ms later, and each driver
     * reply schedules the next one.
     */
    @Override
    public void postDelayed_Near() {
        mHandler.removeCallbacks(position_near);
        mHandler.postDelayed(position_near, 5000);
    }

    /**
     * 设置 我的位置 的显示或隐藏
     * @param visibility
     */
    @Override
    public void MypositionVisibility(int visibility) {
        layout_myposition.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (mPresenter.isNoStartNull() && mPresenter.isNoEndNull()) {
                layout_myposition.setVisibility(View.GONE);
            } else {
                if (!mPresenter.isNoStartNull()) {
                    String location_city;
                    boolean isInCity = mPresenter.isCity();
                    if (isInCity)
                        location_city = mApplication.loctionSnCity;
                    else
                        location_city = mApplication.loctionCity;

                    String yichu;
                    if (mPresenter.isCity())
                        yichu = getString(R.string.no_incity);
                    else
                        yichu = String.format(getString(R.string.remove_position), location_city);
                    if (tv_myposition.getText().toString().equals(yichu))
                        layout_myposition.setVisibility(View.VISIBLE);
                    else
                        layout_myposition.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    /**
     * Refreshes the location layer when the orientation x value differs from the previous event's
     * by more than 1 degree: 90.0 to 91.5 refreshes, 90.0 to 90.8 does not. lastX is updated on
     * every event, so drifts below 1 degree per event never trigger.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = sensorEvent.values[SensorManager.DATA_X];
            if (Math.abs(x - lastX) > 1.0) {
                direction = x;
                showMyLocationView();
            }
            lastX = x;
        }
    }

    /****
     * 地图状态监听事件
     */
    public class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
        LatLng old;
        public String status = "";
        public boolean isRemoveListener = false;
        public boolean isGeoCoder;
        /**
         * Message code for the delayed reverse-geocode; removed at every drag start so only the
         * last settled centre is looked up.
         */
        public final int MSG_GeoCoder = 100;
        public Handler mMapHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_GeoCoder:
                        try {
                            MapStatus mapStatus = (MapStatus) msg.obj;
                            onGeoCoder(mapStatus.target.latitude, mapStatus.target.longitude);
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
            }

        };

        public void setGeoCoder(boolean isGeoCoder) {
            this.isGeoCoder = isGeoCoder;
        }

        public void setRemoveListener(boolean isRemoveListener) {
            this.isRemoveListener = isRemoveListener;
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            status = "change";
            if (!isRemoveListener)
                if ((old != null))
                    if (getIsMoveMap(mapStatus.target)) {
                        MypositionVisibility(View.GONE);
                    }
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            status = "finish";
            if (isRemoveListener) {
                old = mapStatus.target;
                if (mMapStatusChangeListener != null)
                    mMapStatusChangeListener.setGeoCoder(true);
                isRemoveListener = false;
            } else {

                if ((getIsGeoCoder(mapStatus.target))) {
                    Message msg = new Message();
                    msg.what = MSG_GeoCoder;
                    msg.obj = mapStatus;
                    mMapHandler.sendMessageDelayed(msg, 500);
                } else {
                    MypositionVisibility(View.VISIBLE);
                }
                if (mMapStatusChangeListener != null)
                    mMapStatusChangeListener.setGeoCoder(true);
                old = mapStatus.target;
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            mMapHandler.removeMessages(MSG_GeoCoder);
            status = "start";
            // If the drag is still in the start state after 200 ms, geocoding is armed for its
            // finish.
            if (!isRemoveListener)
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (status != null && status.equals("start"))
                            if (mMapStatusChangeListener != null)
                                mMapStatusChangeListener.setGeoCoder(true);
                    }
                }, 200);
        }

        /**
         * True only when the target moved more than 3 m and geocoding is armed.
         */
        public boolean getIsGeoCoder(LatLng newll) {
            return getIsMoveMap(newll) && isGeoCoder;
        }

        /**
         * Distance in whole metres from old: 2.9 m counts as 2 and is not a move, 5 m is.
         */
        public boolean getIsMoveMap(LatLng newll) {
            int distance = (int) DistanceUtil.getDistance(old, newll);
            return distance > 3;
        }
    }

    /****
     * 查看附近车辆
     */
    public class MyPositionNearByDriver implements Runnable {
        private LatLng ll_start;

        public void setLatLng(LatLng ll_star) {
            ll_start = ll_star;
        }

        @Override
        public void run() {
            if (mPresenter != null)
                if (mPresenter.getLineId() != null) {
                    if (ll_start != null) {
                        if (mPresenter.isCity())
                            if (Citytype == null || Citytype == IMainContract.ViewMain.CITYTYPE.APP)
                                RequestUtils.requestNearByDriver(context, "", mPresenter.getLineId(), ll_start.longitude, ll_start.latitude, 1000.0, false);
                    }
                }
        }
    }

	/**
	 * 始发地监听事件
	 * One new instance is attached to each panel's start-address TextView. All of them act on the
	 * presenter's current state, not on the panel they belong to.
	 */
	public class startTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
		}

		/**
		 * When isNoStartNull is true and isNoEndNull is false, moves the map to the start with
		 * reverse-geocoding turned off for that move, then refreshes the position bubble and its
		 * text.
		 */
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
								  int arg3) {
			if (mPresenter.isNoStartNull() && !mPresenter.isNoEndNull()) {
				LatLng ptCenter = new LatLng(main.getStartLatitude(mPresenter.isCity()), main.getStartLongitude(mPresenter.isCity()));
				setGeoCoder(false);
				setMapStatus(ptCenter, -1);
				MypositionVisibility(View.VISIBLE);
				setAnchor();
			}
		}
	}
}
