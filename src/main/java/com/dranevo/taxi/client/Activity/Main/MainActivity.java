package com.dranevo.taxi.client.Activity.Main;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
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
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.BackgroundUtils;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.HttpBitmap;
import com.dranevo.taxi.client.Util.ImageLoad.ImageLoader;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.Util.WakeLockUtil;
import com.dranevo.taxi.client.widget.GBSlideBar.GBSlideBar;
import com.dranevo.taxi.client.widget.GBSlideBar.GBSlideBarListener;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.StatusBar.StatusBar;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class MainActivity extends BaseMapMainActivity implements View.OnClickListener,
        CategoryTabStrip.OnTabStripPageChangeListener, MainAttribute.OnContentFillingListener,
        DatePicker.OnPoPViewStateListener, CollecteAddressPop.OnAddressPoPViewStateListener,
        MyApplication.OnLocationResultListener, MyOrderingTask.OnOrderingFinishListener, ObserverListener,
        OnGetGeoCoderResultListener, MyHorizontalScrollView.ScrollViewListener, SensorEventListener,
        IMainContract.ViewMain {

    public GBSlideBar gbSlideBar;
    private SlideAdapter mAdapter;
    public ImageLoader imageLoader;
    private LineDB db_line;
    /**
     * Set in onCreate to this activity's drawer and replaced each time the activity is created.
     */
    public static MenuDrawer mMenuDrawer;
    private MyApplication mApplication;
    DisplayMetrics dm;
    @InjectView(R.id.bg_transparent)
    View bg_transparent;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.tv_kftel)
    TextView tv_kftel;
    long showtime;
    private MainAttribute main;
    /**
     * Index of the tab currently shown, 0 to 2, in the order of the slide bar adapter.
     */
    int oldposition;
    /**
     * Points to the latest created instance; it is set at the start of onCreate.
     */
    public static Activity context = null;
    public IMainContract.Presenter mPresenter;
    @InjectView(R.id.layout_content)
    RelativeLayout layout_content;
    @InjectView(R.id.layout_main)
    RelativeLayout layout_main;
    String lat;
    String lng;

    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    int height_content_sn, height_content_pc, height_content_bc, height_content_kj;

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

        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.START, 0);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        clearMapCenterHeight();

        // The menu takes 85% of the screen width, e.g. 918 px on a 1080 px wide display.
        mMenuDrawer.setMenuSize((int) (dm.widthPixels * 0.85));
        mMenuDrawer.setMenuView(R.layout.leftmenu);
        mMenuDrawer.setContentView(R.layout.main1);
        // With TOUCH_MODE_NONE the drawer cannot be dragged open and only opens from code.
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
        mMenuDrawer.setDropShadowEnabled(false);
        mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {

            @Override
            public void onDrawerStateChange(int oldState, int newState) {
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {
                if (openRatio != 0) {
                    bg_transparent.setVisibility(View.VISIBLE);
                    // 63.75 is a quarter of 255, so a fully open menu dims layout_main to alpha
                    // 192 (255 - 63) and raises the overlay to 128 (63 + 65); at openRatio 0.5 the
                    // values are 224 and 63.
                    int bgAlpha = (int) (63.75 * openRatio);
                    layout_main.getBackground().setAlpha(255 - bgAlpha);
                    bg_transparent.getBackground().setAlpha((int) (bgAlpha + 65 * openRatio));
                    // Fully opened menu without a logged-in user: go to login and close the menu
                    if (openRatio == 1) {
                        if (mApplication.getUid() == null || mApplication.getUid().equals("") || mApplication.getToken() == null || mApplication.getToken().equals("")) {
                            startActivityLogin();
                            // The menu is closed 500 ms after the login screen is started rather
                            // than at once, while the drawer is still settling at ratio 1.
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
        // Injection has to come after mMenuDrawer.setContentView(R.layout.main1), because the
        // bound views live in that layout; the drawer listener above also relies on bg_transparent
        // and layout_main being injected before any slide happens.
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        // 设置标题
        setTitle();
        layout_main.setBackgroundDrawable(new BitmapDrawable((BackgroundUtils.createBackground(context))));
        init();
        initSlideBar();
        initData();
    }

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
        // Value.isActive is set before the check, so the login prompt here is shown at most once
        // while the flag stays true.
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
        // Sensor and location updates stop while the screen is not in the foreground; onResume
        // starts location again. mSensorManager is set in init(), which onCreate runs first.
        mSensorManager.unregisterListener(this);
        mApplication.onStopLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls see this notification's
        // extras instead of the launch intent.
        setIntent(intent);
        mPresenter.setNotifiExtras(intent);
        mMenuDrawer.closeMenu(false);
        // The slide bar and share views are refreshed after 100 ms, once the menu has closed and
        // the presenter holds the new extras.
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
        // TYPE_ORIENTATION is requested even though the field name says accelerometer.
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    public void initSlideBar() {
        gbSlideBar = (GBSlideBar) findViewById(R.id.gbslidebar);
        Resources r = getResources();
        // The order of these drawables fixes the tab indices used everywhere in this class: 0 =
        // sn, 1 = cj, 2 = kj. The colour array below must have the same length and order.
        mAdapter = new SlideAdapter(r, new int[]{R.drawable.btn_selector_sn,
                R.drawable.btn_selector_cj,
                R.drawable.btn_selector_kj});
        mAdapter.setTextColor(new int[]{getResources().getColor(R.color.btn_nor),
                getResources().getColor(R.color.btn_nor),
                getResources().getColor(R.color.btn_nor)});
        gbSlideBar.setAdapter(mAdapter);
        gbSlideBar.setPosition(mPresenter.getViewId());
        // oldposition must match the tab shown on start, or the first selection of that tab would
        // rebuild it again.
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
        onLocationShowAddress(lat, lng);

        gbSlideBar.setOnGbSlideBarListener(new GBSlideBarListener() {

            @Override
            public void onPositionSelected(final int position) {
                mPresenter.setViewId(position);

                if (oldposition == position) {
                } else {
                    // Cancels any pending showRunnable so it does not act on the tab that is being
                    // left.
                    mHandler.removeCallbacks(showRunnable);
                    clearMapCenterHeight();
                    setMapCenterHeight();
                    setTitleLeft();
                    switch (position) {
                        case 0:
                            // oldposition is updated only inside the delayed runnable, so a second
                            // selection within these 200 ms still compares against the previous
                            // tab.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (position == 0) {
                                        showSN();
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
                                        if (oldposition == 0 && !mPresenter.isNoEndNull()) {
                                            setStartPoint(!main.isStartSameLatLng());
                                        } else if (oldposition == 0 && !mPresenter.isPriceInfo()) {
                                            // Coming from tab 0 with an end point set but no price
                                            // info yet, recommendations are requested for the
                                            // current start coordinates.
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
                                        } else if (oldposition == 0 && !mPresenter.isNoEndNull()) {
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

    @Override
    public void initData() {
        // The city is also compared with the literal string "null", which counts as not located.
        // mLocation is preferred over mResult, and the address is refreshed after 500 ms.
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
        db_line = new LineDB();
        mApplication.setOnLocationResultListener(this);
        DatePicker.setOnPoPViewStateListener(this);
        main.setOnContentFillingListener(this);
        RequestUtils.requestLine(context, false);
        RequestUtils.requestInfo(context);
        // The flag is cleared before TokenService and LoginService are started below.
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
            // setText is skipped when the name is unchanged, so the view is not updated on every
            // call.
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

    @Override
    public void resetView() {
        clearCouponInfo();
        clearMapCenterHeight();
        // Zeroing the stored content heights makes the next layout measure them again.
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
        // The delay is 600 ms, plus 200 ms when contact info was shown and 200 ms more for BC,
        // e.g. BC with contact info waits 1000 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.onStartLocation();
                setTitleLeft();
                setStartPoint(true);
            }
        }, mPresenter.isBC() ? addtime + 800 : addtime + 600);

    }
}
