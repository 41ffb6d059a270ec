package com.dranevo.taxi.client.Activity.Main;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.InjectView;
import butterknife.OnClick;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarData;
import com.dranevo.api.sdk.model.passanger.Return.CarType.NewData;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.MeteredFee;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.taxi.client.Activity.Address.EditAddressActivity;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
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
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.FastBlur.BlurBuilder;
import com.dranevo.taxi.client.widget.Drag.FareDetailDragLayout;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * This is the main map screen. It sends each click to the presenter or to another activity, and it
 * takes callbacks from the location, geocoder, order task, popups, scroll view and sensor.
 */
public class MainActivity extends BaseMapMainActivity implements
        View.OnClickListener,
        CategoryTabStrip.OnTabStripPageChangeListener,
        MainAttribute.OnContentFillingListener,
        DatePicker.OnPoPViewStateListener,
        CollecteAddressPop.OnAddressPoPViewStateListener,
        MyApplication.OnLocationResultListener,
        MyOrderingTask.OnOrderingFinishListener,
        ObserverListener,
        OnGetGeoCoderResultListener,
        MyHorizontalScrollView.ScrollViewListener,SensorEventListener, IMainContract.ViewMain {

    public static Activity context;

    //预约，立即，城际者模块
    RelativeLayout cj_layout_cartype, cj_layout_rent;

    //价格计算的控件
    TextView tv_car_count;
    @InjectView(com.dranevo.api.R.id.tv_title)
    TextView tv_title;
    //---------------------------------------------主页-----------------------------------
    @InjectView(R.id.confirm)
    RelativeLayout confirm;


    TextView tv_thanks_fee;

    private MainAttribute main;
    /**
     * 使用的优惠券列表
     */
    public static List<Coupons> list_available=new ArrayList<>();

    private MyApplication mApplication;


    public static MenuDrawer mMenuDrawer;


    @InjectView(R.id.iv_left)
    ImageView iv_left;
    @InjectView(R.id.tv_left_title)
    TextView tv_left_title;

    MapView mMapView;

    //------------------------城际模块-------------------------
    FareDetailDragLayout dragLayout;
    //费用明细布局

    private int CarType_id;
    private int rent_id;

    public RelativeLayout iv_tel;

    /**
     * Starts empty, so the dial action on iv_tel opens the dialer with no number until this is
     * set.
     */
    String xiadanTel="";
    MeteredFee mMeteredFee;

    /**
     * Read through IsCjNotOpened, and starts false.
     */
    boolean isCjNotOpened=false;

    public IMainContract.Presenter mPresenter;
    @InjectView(R.id.tv_kftel)
    TextView tv_kftel;

    @InjectView(R.id.layout_confirm)
    RelativeLayout layout_confirm;
    //---------------------提示未结单订单
    @InjectView(R.id.layout_prompt)
    public RelativeLayout layout_prompt;
    @InjectView(R.id.iv_prompt_exit)
    ImageView iv_prompt_exit;
    @InjectView(R.id.tv_prompt)
    public TextView tv_prompt;

    /**
     * The ids listed here are literal values. The switch below matches on R.id constants, so any
     * resource id that changes must be updated in both places.
     */
    @Override
    @OnClick({2131362318, 2131361844, 2131362093, 2131362095, 2131362056, 2131361897, 2131362097, 2131362098,
            2131362100, 2131362138, 2131362157})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm://确认订单
                // A false result from the filter drops the tap before the login check runs.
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
                // A failed location blocks address search only in city mode. Other modes open the
                // search page anyway.
                if (mPresenter.getIsLocation()) {//未定位到城市
                    if (mPresenter.isCity()){
                        ToastUtil.showToast(this, R.string.islocation_fail);
                        return;
                    }
                }
                // Request code 12 marks the start address search and 13 the end search. Codes 10
                // and 11 are used for the two contacts and 15 for the message page, so they must
                // stay distinct.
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
                    // A coupon can be picked only on the confirm page, with a non-empty coupon
                    // list and a confirm button that is both visible and enabled. Any other case
                    // shows a toast.
                    if (layout_confirm.getVisibility() == View.VISIBLE) {//确认页面，跳转到优惠券选择页面
                        if (mPresenter.getCouponsList() == null ||mPresenter.getCouponsList().isEmpty()||
                                !confirm.isEnabled() || confirm.getVisibility() != View.VISIBLE) {
                            ToastUtil.showToast(context, R.string.no_usbcoupon);
                            return;
                        } else {
                            // The static list is filled before UseCouponActivity starts. The
                            // current coupon id goes with it, and request code 1000 tells its
                            // result apart.
                            list_available = mPresenter.getCouponsList();
                            startActivityForResult(new Intent(this, UseCouponActivity.class)
                                    .putExtra("coupon_id", mPresenter.getCouponId()), 1000);
                        }
                    } else {
                        // On view 0 with a non-null sn, the coupon tap reports an unopened route
                        // rather than the missing coupons.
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
                // The service page opens only when there is exactly one ongoing order and its
                // status is not 10. A null list, an empty list or several orders open the order
                // list instead.
                if (mPresenter.getOrderListIng() != null && mPresenter.getOrderListIng().size() == 1 &&
                        ((MyOrderList) mPresenter.getOrderListIng().get(0)).getOrder_status() != 10) {
                    Intent intent = new Intent(context, StartServiceActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, MyOrderActivity.class));
                }

                break;
            case R.id.layout_price:
                if (mPresenter.isCity()) {
                    // City mode cannot show fare details until the metered fee has arrived.
                    if (mMeteredFee == null) {
                        return;
                    }
                }
                // A true result from getPriceRemid stops the detail view from opening.
                if (getPriceRemid()){
                    return;
                }
                try {
                    dragLayout.setLoadView(mPresenter.getLoadView());
                    // 先拿到当前的bitmap图片，也就是当前的地图图片
                    BlurBuilder.GetandSaveCurrentImage(this, mMapView);
                    // A zero delay still defers the detail fill to a later pass of the message
                    // loop, after the map snapshot above has been taken.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The thanks fee is multiplied by 100 only in city mode, so a wheel
                            // value of 5 becomes 500. Other modes always pass 0.
                            dragLayout.setDetail(mPresenter.getActualprice(), mPresenter.getDiscountPrice(), mPresenter.getCouponSum(), mPresenter.isCity() ? (main.getThanksfee() * 100) : 0);
                            // If any of the car type data or the metered fee is missing, the
                            // detail view still opens, with every combo figure set to 0.
                            if (mPresenter.getCarType()==null||mMeteredFee ==null|| mPresenter.getCarType()==null||mPresenter.getCarType().getList()==null) {
                                dragLayout.setCombo(mPresenter, main.business_type, main.calc_type, 0, 0, 0, 0, 0, 0, 0);
                                return;
                            }
                            // The first index is 0 in city mode, otherwise CarType_id; rent_id
                            // then picks the entry inside it. Both must be in range when this
                            // runs, because the surrounding try only covers code that runs before
                            // the Runnable is posted.
                            CarData mCarData = (CarData) ((NewData) mPresenter.getCarType().getList().get(mPresenter.isCity() ? 0 : CarType_id)).getList().get(MainActivity.this.rent_id);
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
                // Start and end are swapped before both are shared, so the presenter sees the
                // swapped pair.
                main.onSwap();
                mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
                mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.end);
                // A new recommendation is requested only when the start point did not come from a
                // recommendation and has a name.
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
                        DatePicker.getInstance(this).onShowPeople(v, 0, Value.ThanksFeeMax, getString(R.string.thanks_fee_jine), null);
                        DatePicker.getInstance(this).setOnConfirmListener(new DatePicker.OnConfirmListener() {
                            @Override
                            public void onConfirm(List<String> peoples, WheelView people) {
                                // The wheel index is stored unchanged, so the fee ranges from 0 to
                                // Value.ThanksFeeMax.
                                main.setThanksfee(people.getCurrentItem());
                                setThanks_fee();
                            }
                        });

                        break;
                    // The passenger picker opens only for carpool and SF. In chartered mode a tap
                    // does nothing, and view 2 ignores the tap entirely.
                    case 1:
                        if (main.getCjType() == MainAttribute.CjType.PC
                                || main.getCjType() == MainAttribute.CjType.SF) {
                            DatePicker.getInstance(this).onShowPeople(v, 1, Value.isChengDu() ? 6 : 4, null, getString(R.string.num_rule));
                            DatePicker.getInstance(this).setOnConfirmListener(new DatePicker.OnConfirmListener() {
                                @Override
                                public void onConfirm(List<String> peoples, WheelView people) {

                                    // Wheel items start at index 0, so adding 1 makes the first
                                    // item one passenger. The wheel tops out at 6 for ChengDu and
                                    // 4 elsewhere.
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
                    // The refill waits 800 ms when the car type or rent layout was visible before
                    // showCjType runs. Otherwise it runs on the next loop pass.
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
                // Chartered mode refills at once, with no delayed post.
                if (main.getCjType() != MainAttribute.CjType.BC) {
                    main.setCjType(MainAttribute.CjType.BC);
                    showCjType();
                    onContentFilling();
                }
                break;
            case R.id.lable_sf:
                if (main.getCjType() != MainAttribute.CjType.SF) {
                    main.setCjType(MainAttribute.CjType.SF);
                    // Unlike carpool, only the car type layout triggers the 800 ms wait here.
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
                // While the price info view is shown, the left icon resets the view instead of
                // opening the drawer.
                if (mPresenter.isPriceInfo()) {
                    resetView();
                } else {
                    mMenuDrawer.openMenu();
                }
                break;

        }
    }

    /**
     * The left title always shows the app name, or the Xinjiang name when located there. The main
     * title switches to the confirm text while price info is shown.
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
}
