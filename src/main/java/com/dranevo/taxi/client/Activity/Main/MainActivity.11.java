package com.dranevo.taxi.client.Activity.Main;
import android.app.Activity;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.InjectView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMapMainActivity implements View.OnClickListener, CategoryTabStrip.OnTabStripPageChangeListener, MainAttribute.OnContentFillingListener, DatePicker.OnPoPViewStateListener, CollecteAddressPop.OnAddressPoPViewStateListener, MyApplication.OnLocationResultListener, MyOrderingTask.OnOrderingFinishListener, ObserverListener, OnGetGeoCoderResultListener, MyHorizontalScrollView.ScrollViewListener, SensorEventListener, IMainContract.ViewMain {

    public static Activity context;

    private MainAttribute main;

    private MyApplication mApplication;
    public IMainContract.Presenter mPresenter;

    private Marker mMarker_start;
    private Marker mMarker_end;
    private BaiduMap mBaiduMap;

    @InjectView(R.id.layout_myposition)
    RelativeLayout layout_myposition;
    @InjectView(R.id.icon_mapid)
    ImageView icon_mapid;
    @InjectView(R.id.tv_myposition)
    TextView tv_myposition;

    private ReverseGeoCodeResult myposition;

    private MapStatusChangeListener mMapStatusChangeListener;

    private MyPositionNearByDriver position_near;
    int mapwidth_center = 0;
    int mapheight_center = 0;
    @InjectView(R.id.layout_nearcount)
    LinearLayout layout_nearcount;

    double latitude;
    double longitude;

    float direction = 0;
    private float lastX;

    public IMainContract.ViewMain.CITYTYPE Citytype = null;

    /**
     * 地址解析
     */

    private GeoCoder mGeoCoder = null;

    private List<Marker> list_near_marker = new ArrayList<Marker>();

    public void setMapStatus(LatLng ll, int zoom) {
        // A latitude or longitude of exactly 0 counts as unset. The application's last located
        // position is tried first, then ll_fail. Geocoding is re-enabled so the fallback centre
        // gets resolved to an address.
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
        // targetScreen pins the target to the stored centre point rather than the view's own
        // centre.
        builder.target(mLatLng).targetScreen(p);
        // A negative zoom, as startTextWatcher passes, keeps the current zoom level.
        if (zoom >= 0)
            builder.zoom(zoom);
        final MapStatus mMapStatus = builder.build();
        // A delay of 0 still defers the animation to a later pass of this thread's message loop.
        // Any exception thrown by the map call is discarded.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                if (mBaiduMap != null)
                    try {
                        // The nearby-driver lookup position is updated before the camera moves, so
                        // a pending run already uses the new target.
                        position_near.setLatLng(mLatLng);
                        mBaiduMap.animateMapStatus(u);
                    } catch (Exception e) {
                    }
            }
        }, 0);

    }

    public void setGeoCoder(boolean isGeoCoder) {
        if (mMapStatusChangeListener != null) {
            if (isGeoCoder)
                mMapStatusChangeListener.setGeoCoder(true);
            else
                mMapStatusChangeListener.setGeoCoder(false);
        }

    }

    public void setMapZoom(final int zoom) {
        // The zoom is applied 300 ms later; if the map is null by then, nothing happens.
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

    @Override
    public void onGeoCoder(double latitude, double longitude) {
        // No reverse geocoding is done while the presenter reports price info.
        if (!mPresenter.isPriceInfo()) {
            LogUtils.e("xxxx", "执行搜索");
            LatLng ptCenter = new LatLng(latitude, longitude);
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
        // A failed lookup or a null POI list is ignored, and the previous myposition stays in
        // place.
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
                                // When the district is one the app knows, it is used as the start
                                // city; otherwise the geocoded city is used. The prefix is then
                                // removed from the label. With province "P", city "C", district
                                // "D" and address "PCDRoad 5", the name becomes "D Road 5".
                                // replace() strips every occurrence, not just the first.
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
                            // The start fields are filled only when the geocoded city matches the
                            // city last located for the current mode. On a mismatch, the "moved
                            // out" text is shown instead.
                            if (ToCity.getCityName(city).equals((ToCity.getCityName(location_city)))) {
                                if (myposition != null) {
                                    main.setStartCity(city, mPresenter.isCity());
                                    main.setStartAddress(myposition.getAddress(), mPresenter.isCity());
                                    main.setStartLongitude(myposition.getLocation().longitude, mPresenter.isCity());
                                    main.setStartLatitude(myposition.getLocation().latitude, mPresenter.isCity());
                                    main.setStartName(name, mPresenter.isCity());
                                    // The follow-up request or view sharing runs only when the
                                    // stripped name is non-empty.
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
                                // The address and name are blanked here, but the coordinates are
                                // still stored, so the start point keeps a position without a
                                // usable address.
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


    @Override
    public void clearMarker(boolean isAll) {
        if (mMarker_start != null)
            mMarker_start.remove();
        if (mMarker_end != null)
            mMarker_end.remove();
        // Recommended items are kept on a partial clear unless the presenter is in city mode.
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
            // Re-attaching the status listener restarts geocoding on map drags. showStartAndEnd
            // detaches it.
            mBaiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);
        } catch (Exception e) {
        }
    }

    @Override
    public void showStartAndEnd(OverlayOptions oo_start, OverlayOptions oo_end) {
        clearTuijian();
        if (list_near_marker != null) {
            for (int i = 0; i < list_near_marker.size(); i++) {
                list_near_marker.get(i).remove();
            }
            list_near_marker.clear();
        }
        // Pending nearby-driver lookups are cancelled while a start/end pair is shown.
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
        // Without a listener, panning over the route cannot trigger a reverse geocode that
        // overwrites the start.
        if (mBaiduMap != null)
            mBaiduMap.setOnMapStatusChangeListener(null);
    }

    @Override
    public void postDelayed_Near() {
        // Removing before posting keeps at most one pending lookup, so repeated calls postpone it
        // rather than stacking runs.
        mHandler.removeCallbacks(position_near);
        // A single run, 5 seconds later; the runnable does not repost itself.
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
            // If isNoStartNull and isNoEndNull are both true, the panel is hidden. If
            // isNoStartNull is true and isNoEndNull is false, it stays visible from the first
            // call.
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
                    // Otherwise the panel is shown only while the label holds the out-of-range
                    // text for the current mode.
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


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = sensorEvent.values[SensorManager.DATA_X];
            // Only changes over 1 degree redraw the location view. lastX updates on every event,
            // so a slow turn of 0.8 degrees per event never passes the threshold: 10.0 then 10.8
            // does not redraw, but 10.0 then 12.0 does.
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
        /**
         * A one-shot flag: the next finish event only records the target and turns geocoding back
         * on, without a lookup.
         */
        public boolean isRemoveListener = false;
        public boolean isGeoCoder;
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
            // old is null until the first finish event, so drags before then do not hide the
            // panel.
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
                    // The lookup is debounced by 500 ms. onMapStatusChangeStart drops any pending
                    // message, so only the position where the map settles is geocoded.
                    mMapHandler.sendMessageDelayed(msg, 500);
                } else {
                    MypositionVisibility(View.VISIBLE);
                }
                // Geocoding is re-enabled after every finish, so setGeoCoder(false) suppresses at
                // most one lookup.
                if (mMapStatusChangeListener != null)
                    mMapStatusChangeListener.setGeoCoder(true);
                old = mapStatus.target;
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            mMapHandler.removeMessages(MSG_GeoCoder);
            status = "start";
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

        public boolean getIsGeoCoder(LatLng newll) {
            return getIsMoveMap(newll) && isGeoCoder;
        }

        public boolean getIsMoveMap(LatLng newll) {
            // The distance is truncated to whole metres before the comparison. A 3.9 m move
            // becomes 3 and does not count as moving.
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
            // A request is sent only with a presenter, a line id and a start position, in city
            // mode, and with Citytype null or APP. Otherwise the run does nothing.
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

    /***
     * 始发地监听事件
     */
    public class startTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence arg0, int start, int before, int count) {
            if (mPresenter.isNoStartNull()) {
                if (!mPresenter.isNoEndNull()) {
                    LatLng ptCenter = new LatLng(main.getStartLatitude(mPresenter.isCity()), main.getStartLongitude(mPresenter.isCity()));
                    // Geocoding is turned off so that recentring on the stored start does not
                    // reverse geocode and overwrite it. If the stored start has a 0 coordinate,
                    // setMapStatus turns geocoding back on.
                    setGeoCoder(false);
                    setMapStatus(ptCenter, -1);
                    MypositionVisibility(View.VISIBLE);
                    setAnchor();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
