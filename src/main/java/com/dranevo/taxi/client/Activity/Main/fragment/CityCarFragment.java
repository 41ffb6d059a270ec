/*
 * Drives the in-city ride booking form on the main screen: pickup, destination, time, contact and
 * thanks-fee rows. User choices are written into the shared MainAttribute singleton, and the
 * singleton is mirrored back into the views. The presenter queues refresh types, and shareView
 * applies each queued type to its view, then empties the queue. onLocationResult matches the
 * located city against the line list read from LineDB, and showCityType then shows either the
 * form, a phone-ordering panel or a no-service panel inflated from ViewStubs. Pickers launched
 * from the rows report back through onActivityResult request codes 0, 2, 3 and 5, and text
 * watchers on the address rows recentre the map and redraw the route markers.
 */
package com.dranevo.taxi.client.Activity.Main.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.taxi.client.Activity.Address.EditAddressActivity;
import com.dranevo.taxi.client.Activity.Base.BaseFragment;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.Activity.LeaveMessageActivity;
import com.dranevo.taxi.client.Activity.Main.IMainContract;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.LayoutParamsUitls;
import com.dranevo.taxi.client.Util.MeasureViewUtils;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every row and, once onCreateView runs, as MainActivity's
 * page-scroll listener.
 */
public class CityCarFragment extends BaseFragment implements IMainContract.ViewSN, View.OnClickListener, MainActivity.MyOnPageScrolledListener {

    /**
     * Phone number for phone-ordering mode, copied from the first route of the matched city in
     * onLocationResult, shown in tv_city_tel and dialled from iv_city_tel.
     */
    public String xiadanTel = "";
    public TextView tv_start_address, tv_telephone, tv_thanks_fee;
    /**
     * Service modes for the located city: APP shows the booking form, TEL shows the call panel
     * with xiadanTel, and NOCITY shows the no-service panel.
     */
    public enum CITYTYPE{
        APP,TEL,NOCITY;
    }
    /**
     * Last mode applied by showCityType. It stays null until the first decision, which tells
     * shareView to run the full city lookup rather than reapply a mode.
     */
    public CITYTYPE Citytype;
    /**
     * layout_tel, tv_city_tel and iv_city_tel stay null until showCityType first inflates the TEL
     * stub, so each use outside that branch is null-checked.
     */
    public LinearLayout layout_tel;
    public TextView tv_city_tel;
    public ImageView iv_city_tel;
    /**
     * Null until the NOCITY stub is inflated.
     */
    public RelativeLayout layout_no_incity;
    public ScrollView scrollview;
    /**
     * A non-null view_nocity or view_tel means its stub was already inflated, so showCityType must
     * not inflate it a second time.
     */
    private View view_sn, view_nocity, view_tel;
    private RelativeLayout timelayout, personlayout, layout_convert, layout_start_address, layout_end_address, layout_thanks_fee;
    private LinearLayout layout_start_collecte, layout_end_collecte;
    private TextView tv_time, tv_end_address;
    private Context mContext;
    private MyApplication mApplication;
    private MainAttribute main;
    private MainActivity mainActivity;
    public IMainContract.Presenter mPresenter;
    private startTextWatcher mstartTextWatcher;
    private endTextWatcher mendTextWatcher;
    /**
     * isCity is the flag passed to every MainAttribute start and end accessor here and is never
     * changed in this class. isInit turns true when onLocationResult could not decide, so init
     * repeats the lookup once the views exist.
     */
    private boolean isCity = true, isInit = false;

    /**
     * Receives true when the phone panel is shown and false when the form or the no-service panel
     * is shown.
     */
    public OnTelInterfaceListener mOnTelInterfaceListener;

    public interface OnTelInterfaceListener {
        void onTelInterface(boolean isShow);
    }

    public void setOnTelInterfaceListener(OnTelInterfaceListener mOnTelInterfaceListener) {
        this.mOnTelInterfaceListener = mOnTelInterfaceListener;
    }

    /**
     * Clears the listener whatever is passed; the argument is not read.
     */
    public void removeOnTelInterfaceListener(MainAttribute.OnContentFillingListener mOnContentFillingListener) {
        this.mOnTelInterfaceListener = null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_citycar);
        mApplication = MyApplication.getInstance();
        mContext = mApplication.getApplicationContext();
        main = MainAttribute.getInstance();
        // The activity and its presenter must be taken before init, because init calls into
        // mainActivity and the text watchers use mPresenter.
        mainActivity = (MainActivity) getActivity();
        mPresenter = mainActivity.mPresenter;
        mainActivity.setMyOnPageScrolledListener(this);
        init();
        // Queues a refresh of every row so the form starts from the current MainAttribute values.
        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.all);
    }

    private void init() {
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        // The map's bottom margin is set to the form's height, and the form's bottom margin to the
        // submit bar's height, so the three stack without covering each other.
        mainActivity.setMapMarginBottom(MeasureViewUtils.getMeasuredHeight(scrollview));
        LayoutParamsUitls.setMargin(scrollview,0,0,0,MeasureViewUtils.getMeasuredHeight(mainActivity.layout_submit));
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_thanks_fee = (TextView) findViewById(R.id.tv_thanks_fee);

        timelayout = (RelativeLayout) findViewById(R.id.timelayout);
        personlayout = (RelativeLayout) findViewById(R.id.personlayout);
        layout_convert = (RelativeLayout) findViewById(R.id.layout_convert);
        layout_start_address = (RelativeLayout) findViewById(R.id.layout_start_address);
        layout_end_address = (RelativeLayout) findViewById(R.id.layout_end_address);
        layout_thanks_fee = (RelativeLayout)findViewById(R.id.layout_thanks_fee);
        layout_start_collecte = (LinearLayout)findViewById(R.id.layout_start_collecte);
        layout_end_collecte = (LinearLayout)findViewById(R.id.layout_end_collecte);

        timelayout.setOnClickListener(this);
        personlayout.setOnClickListener(this);
        layout_convert.setOnClickListener(this);
        layout_start_address.setOnClickListener(this);
        layout_end_address.setOnClickListener(this);
        layout_thanks_fee.setOnClickListener(this);

        layout_start_collecte.setOnClickListener(this);
        layout_end_collecte.setOnClickListener(this);

        // Repeats a city lookup that onLocationResult deferred because the views did not exist
        // yet.
        if (isInit) {
            onLocationResult();
        }
        // Watchers are attached only after the retried lookup, so the address it writes neither
        // moves the map nor redraws markers.
        mstartTextWatcher = new startTextWatcher();
        mendTextWatcher = new endTextWatcher();
        tv_start_address.addTextChangedListener(mstartTextWatcher);
        tv_end_address.addTextChangedListener(mendTextWatcher);
    }

    @Override
    public void shareView() {
        // The presenter can call before onCreateView has set these fields; nothing is done then.
        if (mPresenter == null || mainActivity == null) {
            return;
        }
        main = MainAttribute.getInstance();

        // Refreshes only while the presenter's view id is 0; otherwise queued entries are kept
        // untouched for a later call.
        if (mPresenter.getViewId() == 0) {
            for (int i = 0; i < mPresenter.getShareListSn().size(); i++) {

                IMainContract.SHAREVIEW_TYPE2 shareType = (IMainContract.SHAREVIEW_TYPE2) mPresenter.getShareListSn().get(i);

                switch (shareType) {
                    case start:
                        String start = main.getStartName(isCity);
                        if (start == null) {
                            break;
                        }
                        // Text is compared first because each setText fires the address watchers,
                        // which move the map and redraw the markers.
                        if (!start.equals(tv_start_address.getText().toString())) {
                            tv_start_address.setText(start);
                        }
                        break;
                    case end:
                        String end = main.getEndName(isCity);
                        if (end == null) {
                            break;
                        }
                        if (!end.equals(tv_end_address.getText().toString())) {
                            tv_end_address.setText(end);
                        }
                        break;
                    case time:
                        String time = main.getTime(true);
                        if (time == null) {
                            break;
                        }
                        if (!time.equals(tv_time.getText().toString())) {
                            tv_time.setText(time);
                        }
                        break;
                    case name:
                        // The contact row is filled only when a phone number exists. An empty name
                        // is shown as the R.string.i label, e.g. name "" and a number give that
                        // label, a dash and the formatted number.
                        if (main.getName() == null || main.getTel() == null || main.getTel().equals("")) {
                            break;
                        }
                        tv_telephone.setText((main.getName().equals("") ? mContext.getString(R.string.i) : main.getName()) + "-" + FormatUtil.onFormatTelephone(main.getTel()));
                        break;
                    case location:
                        // With no mode decided yet the full lookup runs; otherwise the stored mode
                        // is reapplied without reading the database.
                        if (Citytype == null) {
                            onLocationResult();
                        } else {
                            showCityType(Citytype);
                        }
                        break;
                    case thanks_fee:
                        setThanks_fee();
                        break;
                }

                // The queue is cleared after its last entry is handled. Clearing drops the size to
                // 0, which also ends the loop, and an empty queue leaves nothing to do.
                if (i >= mPresenter.getShareListSn().size() - 1) {
                    mPresenter.getShareListSn().clear();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        //点击事件过滤器
        if (!ClickFilter.filter()) {
            return;
        }

        switch (v.getId()) {

            case R.id.layout_message:
                // Request code 5; the returned text is stored with setMessage_PC in
                // onActivityResult.
                startActivityForResult(new Intent(mContext, LeaveMessageActivity.class).putExtra("extra_message", 2), 5);
                break;
            case R.id.timelayout:
                // Limits the day wheel to 5 days and opens the day, hour and minute picker.
                DatePicker.getInstance(mContext).setMaxDay(5);
                DatePicker.getInstance(mContext).onShow(v, 2);
                DatePicker.getInstance(mContext).setOnDateScrollResultListener(new DatePicker.OnDateScrollResultListener() {
                    @Override
                    public void OnDateScrollResult(List<String> listdays, final List<String> listmin, WheelView wl_day, WheelView wl_hour, WheelView wl_min) {

                        // Keeps the scrolled selection valid per day. Day item 0 resets hour and
                        // minute to their first items, day item 1 is pushed to at least 30 minutes
                        // from now, and later days are only moved off the first hour and minute
                        // items.
                        switch (wl_day.getCurrentItem()) {
                            case 0:
                                wl_hour.setCurrentItem(0, true);
                                wl_min.setCurrentItem(0, true);
                                break;
                            case 1:
                                //当前时间加30分钟的毫秒数
                                long Time = DateFormat.getTime() + 1000 * 60 * 30;

                                Calendar mCalendar = Calendar.getInstance();
                                mCalendar.setTimeInMillis(Time);
                                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                                int minute = mCalendar.get(Calendar.MINUTE);
                                //选择的时间早于30分钟后的时间,就调到30分钟后的时间.
                                //wl_hour是从1开始的
                                if (wl_hour.getCurrentItem() - 1 <= hour) {
                                    wl_hour.setCurrentItem(hour + 1, true);
                                    // The minute is corrected when it sits on item 0 or at or
                                    // before the earliest allowed minute.
                                    if (wl_min.getCurrentItem() == 0 || Integer.parseInt(listmin.get(wl_min.getCurrentItem())) <= minute) {
                                        //需要区分分钟.
                                        int current = 0;
                                        // Picks the minute index. An exact match takes that index,
                                        // and a minute up to 4 above an entry takes the next
                                        // index. Otherwise, at the first entry that fits neither
                                        // case, a minute under 5 takes index 1, and a minute over
                                        // 55 takes index 1 plus the next hour. If nothing fires,
                                        // current stays 0. E.g. minute 37 with 35 at index 8 and
                                        // no closer earlier entry gives 9.
                                        for (int i = 1; i < listmin.size(); i++) {
                                            int min = Integer.parseInt(listmin.get(i));
                                            if (minute == min) {
                                                current = i;
                                                break;
                                            } else if (minute > min && minute - min < 5) {
                                                current = i + 1;
                                                break;
                                            } else if (minute < 5) {
                                                current = 1;
                                                break;
                                            } else if (60 - minute < 5) {
                                                current = 1;
                                                // hour + 2 is the item for the following hour
                                                // because hour items are offset by one.
                                                wl_hour.setCurrentItem(hour + 2, true);
                                                break;
                                            }
                                        }

                                        wl_min.setCurrentItem(current, true);
                                    }
                                } else {
                                    // A later hour needs only the minute moved off item 0.
                                    if (wl_min.getCurrentItem() == 0) {
                                        wl_min.setCurrentItem(1, true);
                                    }
                                }
                                break;
                            default:
                                // For days after the second, only the first hour and minute items
                                // are avoided.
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

                DatePicker.getInstance(mContext).setOnDateConfirmListener(new DatePicker.OnDateConfirmListener() {
                    @Override
                    public void onDateConfirm(List<String> listdays, List<String> listMin, WheelView wl_day, WheelView wl_hour, WheelView wl_min) {
                        //当天
                        if (wl_day.getCurrentItem() == 0) {
                            // The first day item's label is stored as the time itself, with no
                            // hour or minute added.
                            main.setTime(listdays.get(wl_day.getCurrentItem()), true);
                            tv_time.setText(main.getTime(true));
                        } else {
                            // The minute falls back to 0 when the selected entry does not parse as
                            // a number. The hour passed on is the item minus one because of the
                            // wheel offset.
                            int min = 0;
                            try {
                                min = Integer.parseInt(listMin.get(wl_min.getCurrentItem()));
                            } catch (Exception e) {

                            }
                            main.setTime(DatePicker.getInstance(mContext).onTimeFormat(listdays.get(wl_day.getCurrentItem()), wl_hour.getCurrentItem() - 1, min), true);
                            tv_time.setText(main.getTime(true));
                        }
                    }
                });
                break;
            case R.id.layout_start_address:
                // The row stays disabled until onActivityResult request 2 re-enables it, so a
                // second tap cannot open another picker. It is re-enabled at once when there is no
                // location.
                layout_start_address.setClickable(false);

                if (MainActivity.isLocation) {
                    // Request code 2. Only the pickup picker also gets extra_cityopend.
                    startActivityForResult(new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 1).putExtra("extra_incity", true).putExtra("extra_cityopend", true), 2);
                } else {
                    layout_start_address.setClickable(true);
                    ToastUtil.showToast(mContext, R.string.islocation_fail);
                }
                break;
            case R.id.layout_end_address:
                layout_end_address.setClickable(false);

                if (MainActivity.isLocation) {
                    // Request code 3; the destination row is re-enabled in onActivityResult.
                    startActivityForResult(new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 2).putExtra("extra_incity", true), 3);
                } else {
                    layout_end_address.setClickable(true);
                    ToastUtil.showToast(mContext, R.string.islocation_fail);
                }
                break;
            case R.id.layout_convert:
                //交换起点终点
                main.onSwap(isCity);
                // Both setText calls fire the watchers, so the map recentres on the new start and
                // the markers are redrawn.
                tv_start_address.setText(main.getStartName(isCity));
                tv_end_address.setText(main.getEndName(isCity));
                break;
            case R.id.personlayout:
                // Re-enabled in onActivityResult request 0, whether or not a contact comes back.
                personlayout.setClickable(false);
                startActivityForResult(new Intent(mContext, ContactPersonActivity.class).putExtra("extra_contact_name", main.getName()).putExtra("extra_contact_phone", main.getTel()), 0);
                break;
            case R.id.layout_start_collecte:
                CollecteAddressPop.getInstance(mContext).onShow(v);
                CollecteAddressPop.getInstance(mContext).setOnItemClickListener(new CollecteAddressPop.OnAddressItemClickListener() {
                    @Override
                    public void onItemClick(List<Map<String, String>> listAddress, int position) {
                        // Each collected address is a map keyed by address_name, address_city,
                        // address_address, address_longitude and address_latitude. The coordinate
                        // values must parse as doubles. The row text changes only for a non-empty
                        // name, while the coordinates are always replaced.
                        main.setStartName(listAddress.get(position).get("address_name"),isCity);
                        main.setStartCity(listAddress.get(position).get("address_city"),isCity);
                        main.setStartAddress(listAddress.get(position).get("address_address"),isCity);
                        main.setStartLongitude(Double.parseDouble(listAddress.get(position).get("address_longitude")),isCity);
                        main.setStartLatitude(Double.parseDouble(listAddress.get(position).get("address_latitude")),isCity);
                        if(!main.getStartName(isCity).equals("")){
                            tv_start_address.setText(main.getStartName(isCity));
                        }
                    }
                });
                break;
            case R.id.layout_end_collecte:
                CollecteAddressPop.getInstance(mContext).onShow(v);
                CollecteAddressPop.getInstance(mContext).setOnItemClickListener(new CollecteAddressPop.OnAddressItemClickListener() {
                    @Override
                    public void onItemClick(List<Map<String, String>> listAddress, int position) {
                        // Same keys and rules as the pickup handler, applied to the destination
                        // fields.
                        main.setEndName(listAddress.get(position).get("address_name"),isCity);
                        main.setEndCity(listAddress.get(position).get("address_city"),isCity);
                        main.setEndAddress(listAddress.get(position).get("address_address"),isCity);
                        main.setEndLongitude(Double.parseDouble(listAddress.get(position).get("address_longitude")),isCity);
                        main.setEndLatitude(Double.parseDouble(listAddress.get(position).get("address_latitude")),isCity);
                        if(!main.getEndName(isCity).equals("")){
                            tv_end_address.setText(main.getEndName(isCity));
                        }
                    }
                });
                break;
            case R.id.layout_thanks_fee:
                // The wheel runs from 0 to Value.ThanksFeeMax, and the chosen item index is stored
                // as the fee amount, so item 0 means no fee.
                DatePicker.getInstance(mContext).onShowPeople(v,0, Value.ThanksFeeMax,mContext.getString(R.string.thanks_fee_jine),null);
                DatePicker.getInstance(mContext).setOnConfirmListener(new DatePicker.OnConfirmListener() {
                    @Override
                    public void onConfirm(List<String> no_list, WheelView people) {
                        main.setThanksfee(people.getCurrentItem());
                        setThanks_fee();
                    }
                });
                break;
            case R.id.iv_city_tel:
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + xiadanTel)));
                break;
            default:
                break;
        }
    }

    /**
     * Returns true and sets isInit when no decision can be made: the views are not created, or the
     * located city is empty or equals the default-city placeholder. Otherwise it picks the city
     * mode from the line list and returns false.
     */
    public boolean onLocationResult() {
        boolean isError = false;
        mApplication = MyApplication.getInstance();
        if (tv_start_address != null) {
            // The pickup row is refreshed before the lookup, even when the lookup is later
            // deferred.
            tv_start_address.setText(main.getStartName(isCity));
        }

        LineDB db_line = new LineDB();
        List<Cities> citieslist = new ArrayList<>();
        // readAllDB(true) supplies the city list, each city carrying its route list.
        citieslist.addAll(db_line.readAllDB(true));
        if (scrollview != null && mApplication.loctionCity != null && !mApplication.loctionCity.equals("") && !mApplication.loctionCity.equals(mContext.getString(R.string.default_city))) {
            if (citieslist != null && citieslist.size() > 0) {
                boolean iscity = false;
                for (int i = 0; i < citieslist.size(); i++) {
                    // Both sides go through ToCity.getCityName before comparing. The located name
                    // here comes from loctionSnCity, while the guard above checks loctionCity.
                    String str_city = citieslist.get(i).getCn_Name().trim();
                    str_city = ToCity.getCityName(str_city);

                    String str_location_city = mApplication.loctionSnCity.trim();
                    str_location_city = ToCity.getCityName(str_location_city);

                    // 同名城市但没有线路时继续查找
                    if (str_city.equals(str_location_city) && citieslist.get(i).getTo_CityList() != null && !citieslist.get(i).getTo_CityList().isEmpty()) {
                        // Only the matched city's first route decides. Type "1" with isShow "0"
                        // gives APP, and type "2" with isShow "0" gives TEL with that route's
                        // phone. E.g. type " 2 " trims to "2" and picks TEL. Any other pair leaves
                        // iscity false, which ends in NOCITY.
                        String incity_type = ((To_Cities) citieslist.get(i).getTo_CityList().get(0)).getIncity_type();
                        String is_show = ((To_Cities) citieslist.get(i).getTo_CityList().get(0)).getIsShow();
                        if (incity_type.trim().equals("1") && is_show.equals("0")) {
                            iscity = true;
                            showCityType(CITYTYPE.APP);
                        } else if (incity_type.trim().equals("2") && is_show.equals("0")) {
                            iscity = true;
                            xiadanTel = ((To_Cities) citieslist.get(i).getTo_CityList().get(0)).getIncity_phone();
                            showCityType(CITYTYPE.TEL);
                        }
                        // The search stops at the first city with the same name and at least one
                        // route.
                        break;
                    }
                }
                if (!iscity) {
                    showCityType(CITYTYPE.NOCITY);
                }
            } else {
                showCityType(CITYTYPE.NOCITY);
            }
        } else {
            isInit = true;
            isError = true;
        }
        return isError;
    }

    /**
     * Records the mode so shareView can reapply it, then shows exactly one of the form, the phone
     * panel and the no-service panel. Each stub is inflated only on first use, since a ViewStub
     * can be inflated once.
     */
    public void showCityType(CITYTYPE mCitytype) {
        this.Citytype = mCitytype;
        switch (mCitytype) {
            case APP:
                mainActivity.setNoScroll(true);
                scrollview.setVisibility(View.VISIBLE);
                if (layout_no_incity != null)
                    layout_no_incity.setVisibility(View.GONE);
                if (layout_tel != null)
                    layout_tel.setVisibility(View.GONE);
                if (mOnTelInterfaceListener != null)
                    mOnTelInterfaceListener.onTelInterface(false);
                // The submit bar is shown for APP and TEL.
                mainActivity.onSubmitIsVisible(true);
                break;
            case NOCITY:
                if (view_nocity == null) {
                    ViewStub stub_nocity = (ViewStub) findViewById(R.id.stub_nocity);
                    view_nocity = stub_nocity.inflate();
                    layout_no_incity = (RelativeLayout) view_nocity.findViewById(R.id.layout_no_incity);
                }
                mainActivity.setNoScroll(false);
                scrollview.setVisibility(View.GONE);
                layout_no_incity.setVisibility(View.VISIBLE);
                if (layout_tel != null)
                    layout_tel.setVisibility(View.GONE);
                if (mOnTelInterfaceListener != null)
                    mOnTelInterfaceListener.onTelInterface(false);

                if (mainActivity.mPresenter.getViewId() == 0) {
                    // For NOCITY the submit bar is hidden only while the presenter's view id is 0.
                    mainActivity.onSubmitIsVisible(false);
                }
                break;
            case TEL:
                if (view_tel == null) {
                    ViewStub stub_tel = (ViewStub) findViewById(R.id.stub_tel);
                    view_tel = stub_tel.inflate();
                    layout_tel = (LinearLayout) view_tel.findViewById(R.id.layout_tel);
                    tv_city_tel = (TextView) view_tel.findViewById(R.id.tv_city_tel);
                    iv_city_tel = (ImageView) view_tel.findViewById(R.id.iv_city_tel);
                }
                mainActivity.setNoScroll(false);
                scrollview.setVisibility(View.GONE);
                if (layout_no_incity != null)
                    layout_no_incity.setVisibility(View.GONE);
                layout_tel.setVisibility(View.VISIBLE);
                // The listener is set each time TEL is applied; onClick then dials xiadanTel.
                iv_city_tel.setOnClickListener(this);
                // Rewritten on every TEL call so a number from a later lookup replaces the old
                // one.
                tv_city_tel.setText(xiadanTel);

                if (mOnTelInterfaceListener != null)
                    mOnTelInterfaceListener.onTelInterface(true);
                mainActivity.onSubmitIsVisible(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the launches in onClick. resultCode is not checked, and a null data
        // leaves the model unchanged.
        switch (requestCode) {
            case 0:
                //联系人界面
                personlayout.setClickable(true);
                if (data != null) {
                    // Both values are stored even when empty, but the row is rewritten only when
                    // both are non-empty, so earlier text can remain.
                    main.setTel(data.getStringExtra("telephone"));
                    main.setName(data.getStringExtra("name"));
                    if (main.getName() == null || main.getTel() == null || main.getName().equals("") || main.getTel().equals("")) {
                        break;
                    }
                    tv_telephone.setText(main.getName() + "-" + FormatUtil.onFormatTelephone(main.getTel()));
                }
                break;
            case 2:
                layout_start_address.setClickable(true);
                if (data != null) {
                    main.setStartCity(data.getStringExtra("address_city"),isCity);
                    main.setStartAddress(data.getStringExtra("address_address"),isCity);
                    // A missing coordinate defaults to 0.
                    main.setStartLongitude(data.getDoubleExtra("address_longitude", 0),isCity);
                    main.setStartLatitude(data.getDoubleExtra("address_latitude", 0),isCity);
                    // All fields, coordinates included, are stored before setText, because the
                    // start watcher reads the coordinates from the model to recentre the map.
                    main.setStartName(data.getStringExtra("address_name"),isCity);

                    if (!main.getStartName(isCity).equals("")) {
                        tv_start_address.setText(main.getStartName(isCity));
                    }
                }
                break;
            case 3:
                layout_end_address.setClickable(true);
                if (data != null) {
                    main.setEndCity(data.getStringExtra("address_city"),isCity);
                    main.setEndAddress(data.getStringExtra("address_address"),isCity);
                    main.setEndLongitude(data.getDoubleExtra("address_longitude", 0),isCity);
                    main.setEndLatitude(data.getDoubleExtra("address_latitude", 0),isCity);
                    main.setEndName(data.getStringExtra("address_name"),isCity);

                    // Only a non-empty name replaces the shown destination text.
                    if (!main.getEndName(isCity).equals("")) {
                        tv_end_address.setText(main.getEndName(isCity));
                    }
                }
                break;
            case 5:
                if (data != null) {
                    main.setMessage_PC(data.getStringExtra("message"));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int viewid) {
        // Every page scroll queues a location refresh, so the city mode is reapplied, or looked up
        // if still undecided.
        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.location);
    }

    /**
     * Shows the fee inside the num_thanks_fee text with the amount in red. E.g. a fee of 5 gives
     * that text with a red "5", and a fee of 0 clears the row.
     */
    public void setThanks_fee() {
        if (main.getThanksfee() != 0) {
            tv_thanks_fee.setText(Html.fromHtml(String.format(mContext.getString(R.string.num_thanks_fee), "<font color=\"#ff0000\">" + main.getThanksfee() + "</font>")));
        } else {
            tv_thanks_fee.setText("");
        }
    }

    /**
     * On every pickup text change, the map is recentred on the start coordinates stored in
     * MainAttribute and the markers are redrawn. The coordinates must therefore be stored before
     * the text changes.
     */
    public class startTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2,
                                  int arg3) {
            LatLng ptCenter = new LatLng(main.getStartLatitude(isCity),
                    main.getStartLongitude(isCity));
            mainActivity.setGeoCoder(false);
            mainActivity.setMapStatus(ptCenter);
            mPresenter.showStartAndEnd();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * A destination change only redraws the markers; the map is not recentred.
     */
    public class endTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2,
                                  int arg3) {
            mPresenter.showStartAndEnd();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * After 100 ms, shows a name in the pickup row with the watcher detached, so the map does not
     * move and the markers are not redrawn. MainAttribute is not updated. Does nothing before init
     * has found the view. The new Handler binds to the calling thread's Looper, so it must be
     * called from a thread that has one.
     */
    public void setStartAddress(final String name) {
        if (tv_start_address != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_start_address.removeTextChangedListener(mstartTextWatcher);
                    tv_start_address.setText(name);
                    tv_start_address.addTextChangedListener(mstartTextWatcher);
                }
            }, 100);
        }
    }
}
