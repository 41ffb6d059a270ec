package com.dranevo.taxi.client.Activity.Main;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.WaveView.WaveView;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: MainActivity
 * @PackageName: com.dranevo.taxi.client.Activity.Main
 * @Description: APP主页面
 */
public class MainActivity extends BaseMapMainActivity implements View.OnClickListener, CategoryTabStrip.OnTabStripPageChangeListener,
        MainAttribute.OnContentFillingListener, DatePicker.OnPoPViewStateListener, CollecteAddressPop.OnAddressPoPViewStateListener,
        MyApplication.OnLocationResultListener, MyOrderingTask.OnOrderingFinishListener, ObserverListener, OnGetGeoCoderResultListener
        , MyHorizontalScrollView.ScrollViewListener, SensorEventListener, IMainContract.ViewMain {

    private static int[] $SWITCH_TABLE$com$bbx$taxi$client$Bean$Attribute$MainAttribute$CjType;

    public IMainContract.Presenter mPresenter;

    //================================================UI================================================
    ProgressBar pb_sn_price, pb_cj_price, pb_kj_price;
    TextView tv_car_count, cj_label_pc,  cj_label_bc,  cj_label_sf, tv_thanks_fee,
            tv_cj_pay, tv_sn_pay, tv_kj_pay;
    RelativeLayout cj_layout_cartype, cj_layout_rent, layout_pb_sn_price, layout_pb_cj_price, layout_pb_kj_price;
    LinearLayout layout_cj_label;


    private MainAttribute main;


    private LineDB db_line;
    /**
     * Phone number shown in the TEL banner. It is filled from the city table.
     */
    String xiadanTel = "";


    public static Activity context;

//    ============================================ 开城、不开城 弹窗 =======================================

    public LinearLayout layout_tel;

    public RelativeLayout iv_tel;

    //    其他城市
    public RelativeLayout layout_no_incity;

    public TextView tv_city_tel;

    private View view_tel;

    private View view_nocity;

    //    ============================================ 动画层 =======================================

    private WaveView mWaveView;

    private MyApplication mApplication;


    /**
     * @return
     * @MethodName setPriceProgressBar
     * @Description 设置价格菊花
     */
    @Override
    public void setPriceProgressBar(boolean isVisible) {
        // View id 0 is the sn panel, 1 the cj panel, 2 the kj panel. Any other id leaves pb_price
        // null and nothing changes.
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
            // The bar and its container are always shown or hidden together.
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
        // Only in cj mode. Input is disabled and contact info handled before the labels are
        // restyled.
        if (mPresenter.isCJ()) {
            try {
                setEnabled(false);
                hideContactInfo(false);
                // Cases 1 to 3 select the pc, bc and sf labels. Exceptions while styling are
                // caught and dropped, so setCjType below still runs.
                switch ($SWITCH_TABLE$com$bbx$taxi$client$Bean$Attribute$MainAttribute$CjType()[main.getCjType().ordinal()]) {
                    case 1:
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

                    // This is the only branch that leaves cj_layout_cartype and cj_layout_rent as
                    // they are. Its count comes from getCount_BC and the num_car string.
                    case 2:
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

                    case 3:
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

    @Override
    public void showCityType() {
        new AsyncTask<Void, Void, Void>() {
            List<Cities> citieslist = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {

                // Runs off the UI thread. showCityType(type) posts its UI work with runOnUiThread,
                // so calling it from here is allowed.
                citieslist.addAll(db_line.readAllDB(true));

                // Nothing is shown when there is no located city or it equals the default city.
                // The current banner stays as it is.
                if (mApplication.loctionSnCity != null && !mApplication.loctionSnCity.equals("") && !mApplication.loctionSnCity.equals(getString(R.string.default_city))) {
                    if (citieslist != null && citieslist.size() > 0) {
                        boolean iscity = false;
                        for (int i = 0; i < citieslist.size(); i++) {
                            // Both names go through ToCity.getCityName so they compare in the same
                            // form.
                            String str_city = citieslist.get(i).getCn_Name().trim();
                            str_city = ToCity.getCityName(str_city);
                            String str_location_city = mApplication.loctionSnCity.trim();
                            str_location_city = ToCity.getCityName(str_location_city);

                            if (str_city.equals(str_location_city)
                                    && citieslist.get(i).getTo_CityList() != null && !citieslist.get(i).getTo_CityList().isEmpty()) {
                                // Only the first destination entry of the matching city decides
                                // the type.
                                String incity_type = citieslist.get(i).getTo_CityList().get(0).getIncity_type();//1应用批次，2电话批次
                                String is_show = citieslist.get(i).getTo_CityList().get(0).getIsShow();//   0显示，1不显示

                                // Type "1" with is_show "0" selects APP and "2" with "0" selects
                                // TEL. Any other pair still ends the search, and the city then
                                // counts as not served.
                                if (incity_type.trim().equals("1") && is_show.equals("0")) {
                                    iscity = true;
                                    showCityType(CITYTYPE.APP);
                                } else if (incity_type.trim().equals("2") && is_show.equals("0")) {
                                    iscity = true;
                                    // Set before showCityType posts its UI work, so the TEL banner
                                    // reads this number.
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

    public CITYTYPE Citytype = null;

    @Override
    public void showCityType(final CITYTYPE type) {
        // Recorded even outside city mode. The banners change only in city mode.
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
                            // A ViewStub can be inflated only once. After this view_tel is
                            // non-null and later calls reuse its views.
                            if (view_tel == null) {//第一次加载
                                ViewStub stub_tel = (ViewStub) findViewById(R.id.stub_tel);
                                view_tel = stub_tel.inflate();
                                layout_tel = (LinearLayout) view_tel.findViewById(R.id.layout_tel);
                                tv_city_tel = (TextView) view_tel.findViewById(R.id.tv_city_tel);
                                iv_tel = (RelativeLayout) view_tel.findViewById(R.id.iv_tel);
                                iv_tel.setOnClickListener(MainActivity.this);
                            }
                            // Null until the NOCITY stub has been inflated.
                            if (layout_no_incity != null)
                                layout_no_incity.setVisibility(View.GONE);

                            layout_tel.setVisibility(View.VISIBLE);
                            tv_city_tel.setText(xiadanTel);
                            // The wave is set up and restarted each time the TEL banner is shown.
                            mWaveView = (WaveView) view_tel.findViewById(R.id.wave_view);
                            mWaveView.setDuration(5000);
                            mWaveView.setStyle(Paint.Style.FILL);
                            mWaveView.setSpeed(1000);
                            mWaveView.setColor(getResources().getColor(R.color.blue));
                            mWaveView.setInterpolator(new DecelerateInterpolator());
                            mWaveView.start();
                            break;
                        case NOCITY:
                            // Inflated only on first use, as with the TEL stub.
                            if (view_nocity == null) {
                                ViewStub stub_nocity = (ViewStub) findViewById(R.id.stub_nocity);
                                view_nocity = stub_nocity.inflate();
                                layout_no_incity = (RelativeLayout) view_nocity.findViewById(R.id.layout_no_incity);
                            }
                            layout_no_incity.setVisibility(View.VISIBLE);

                            // Null until the TEL stub has been inflated.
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
            // The pickable range is 5 days in city mode and 15 days otherwise.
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
                    // Day item 0 puts hour and minute back on item 0.
                    case 0:// 当天
                        wl_hour.setCurrentItem(0, true);
                        wl_min.setCurrentItem(0, true);
                        break;
                    case 1:
                        int jiange = 10;//分钟 间隔
                        // For day item 1 the earliest pickable time is now plus 30 minutes. Hour
                        // and minute are pushed forward to at least that.
                        long Time = DateFormat.getTime() + 30 * 60 * 1000;
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.setTimeInMillis(Time);
                        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                        int minute = mCalendar.get(Calendar.MINUTE);

                        if (wl_hour.getCurrentItem() - 1 <= hour) {// 当前时间小于等于系统时间
                            wl_hour.setCurrentItem(hour + 1, true);
                            // Hour item i stands for hour i-1, so this asks whether the chosen
                            // hour is at or before the earliest allowed hour. Item hour+1 selects
                            // that hour itself.
                            if (wl_min.getCurrentItem() == 0 || Integer.parseInt(list_min.get(wl_min.getCurrentItem())) <= minute) {// 为空或小于系统时间，分钟
                                int index = 0;
                                // Index 0 is skipped because item 0 on the wheels is not a real
                                // minute. Example with minutes 00,10,20,… from index 1: now+30 min
                                // = 15:17, so minute 17 first fits 10 (17-10 < 10) and index moves
                                // one past it to 20.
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
                                // If no rule matched, index stays 0.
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

                    // Day items 2 and up only keep hour and minute off the item-0 entry. Any hour
                    // is allowed there.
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
                // Day item 0 passes the day string itself as the time. Both branches set true, so
                // confirming it always counts as a change and refreshes the recommendation.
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
                    // A minute that does not parse as an integer falls back to 0.
                    int min = 0;
                    try {
                        min = Integer.parseInt(list_min.get(wl_min.getCurrentItem()));
                    } catch (Exception e) {

                    }
                    // Hour is passed as item - 1 to match the wheel layout above.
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
                    // Unlike the day-0 path, the refresh is skipped while a recommendation is
                    // already under way.
                    if (mPresenter.getIsTimeChanged() && !main.isStartRecommend) {
                        mPresenter.setRecommendForOrderTimeChanged();
                    }
                }
            }

        });
    }


    @Override
    public void setThanks_fee(){
        // A fee of 0 shows the hint text instead of an amount.
        if (main.getThanksfee() != 0) {
            tv_thanks_fee.setText(Html.fromHtml(String.format(getString(R.string.num_thanks_fee), "<font color=\"#ff0000\">" + main.getThanksfee() + "</font>")));
        } else {
            tv_thanks_fee.setText(getString(R.string.hint_thanks_fee));
        }

        // 计算实付金额
        mPresenter.setActualprice(mPresenter.getPrice(), mPresenter.getCouponSum(), main.getThanksfee() * 100);
        TextView tv_pay=null;
        // Same view-id mapping as setPriceProgressBar: 0 sn, 1 cj, 2 kj.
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

}
