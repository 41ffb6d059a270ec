/*
 * Drives the carpooling form on the main screen. It binds the form's views, keeps them in step
 * with the shared MainAttribute singleton that holds the order fields, and sends each change to
 * the presenter taken from MainActivity through mPresenter.shareView. Taps go through onClick,
 * which either edits MainAttribute directly (swap, ride type, seat count, time) or launches an
 * editor activity whose answer comes back in onActivityResult under the same request code. Changes
 * made elsewhere are queued in the presenter's share list and applied by shareView, which
 * MainActivity triggers through onPageScrolled. When the departure time or start point changes,
 * setRecommendForOrderTimeChanged asks the server for nearby stops and may replace the start point
 * after a dialog; onCreateView must run first because every other method reads the fields it
 * fills.
 */
package com.dranevo.taxi.client.Activity.Main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranevo.api.sdk.model.passanger.LeadStopsGetNearbysBuild;
import com.dranevo.api.sdk.model.passanger.Return.GetNearbysPoints;
import com.dranevo.api.sdk.model.passanger.Return.LeadStopsGetNearbys;
import com.dranevo.taxi.client.Activity.Address.EditAddressActivity;
import com.dranevo.taxi.client.Activity.Base.BaseFragment;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.Activity.LeaveMessageActivity;
import com.dranevo.taxi.client.Activity.Main.IMainContract;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Main.MainPresenter;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.LeadStopsGetNearbysTask;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.LayoutParamsUitls;
import com.dranevo.taxi.client.Util.MeasureViewUtils;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with MainActivity as page-scroll and prompt-visibility listener in
 * onCreateView, so MainActivity calls back into onPageScrolled and onPromptIsVisible.
 */
public class CarpoolingFragment extends BaseFragment implements IMainContract.ViewPC,
        View.OnClickListener,
        MainActivity.MyOnPageScrolledListener,
        MainActivity.PromptIsVisibleListener {

    /**
     * Order data shared with the rest of the main screen; several methods reassign it from
     * MainAttribute.getInstance() before use, so their reads go to the current singleton.
     */
    private MainAttribute main;
    private RelativeLayout layout_plane, personlayout, timelayout, layout_convert,
            layout_start_address, layout_end_address, layout_message, layout_sf, layout_bc, layout_pc;
    private ImageView icon_taxi, icon_nunber;
    public TextView tv_start_address, tv_end_address, tv_telephone, tv_time;//起点、终点、联系方式、时间
    private TextView tv_people_number, tv_message, tv_pc, tv_bc, tv_sf;
    /**
     * pre marks the selected ride type and nor the unselected ones; icon_back is the arrow shown
     * beside the seat count when the seat picker can open. They are loaded once in onCreateView
     * and reused by showPC, showBC and showSF.
     */
    Drawable icon_back, pre, nor;
    private ScrollView scrollview;
    private MainActivity mainActivity;
    /**
     * Spacer at the top of the page, sized like MainActivity's prompt bar; onPromptIsVisible shows
     * or hides it along with that bar.
     */
    private View margin_top;
    private Context mContext;
    /**
     * Set by the time picker's confirm callback when the chosen time differs from the one shown,
     * and reset by both recommendation dialog buttons; it decides whether
     * setRecommendForOrderTimeChanged runs after a time change.
     */
    private boolean isCarpoolingTimeCHanged = false;
    /**
     * Only visible for the BC ride type; its checked state mirrors main.getIs_mutiple_oncar()
     * stored as 1 or 0.
     */
    private CheckBox cb_clause;
    /**
     * Views inflated from the start and end ViewStubs the first time a tag is shown. A ViewStub
     * can be inflated only once and leaves the layout afterwards, so later calls must reuse these
     * references; both stay null until then.
     */
    View view_start_tj = null;
    View view_end_tj = null;
    private MyApplication mApplication;
    /**
     * Taken from MainActivity, so this page and the activity work with one presenter and one share
     * list.
     */
    public IMainContract.Presenter mPresenter;

    /**
     * Builds the page: init wires the views, both recommendation tags are hidden, then the seat
     * label and message are filled from MainAttribute. No stub has been inflated yet at this
     * point, so the two hide calls have nothing to hide.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_carpooling);
        mApplication = MyApplication.getInstance();
        mContext = mApplication.getApplicationContext();
        main = MainAttribute.getInstance();
        mainActivity = (MainActivity) getActivity();
        mPresenter = mainActivity.mPresenter;
        // Registering both listeners lets MainActivity call onPageScrolled and onPromptIsVisible
        // on this fragment.
        mainActivity.setMyOnPageScrolledListener(this);
        mainActivity.setPromptIsVisibleListener(this);
        pre = mainActivity.getResources().getDrawable(R.drawable.btn_radio_selce);
        nor = mainActivity.getResources().getDrawable(R.drawable.btn_radio_nor);
        icon_back = mainActivity.getResources().getDrawable(R.drawable.icon_back);
        init();

        setRecommendStartVisibility(false);
        setRecommendEndVisibility(false);
        //初始车型
        tv_people_number.setText(String.format(mContext.getString(main.getCjType() == MainAttribute.CjType.BC ? R.string.num_car : R.string.num), main.getCjType() == MainAttribute.CjType.BC ? main.getCount_BC() : main.getCount()));
        if (main.getMessage_PC() != null)
            tv_message.setText(main.getMessage_PC());
        else
            tv_message.setText("");
    }

    /**
     * Looks up every view and attaches this fragment as click listener for the form rows; it must
     * run before any method that touches the view fields, which onCreateView ensures.
     */
    private void init() {
        margin_top = findViewById(R.id.margin_top);
        // Gives the spacer the prompt bar's measured width and height, so the form starts below
        // that bar rather than under it.
        LayoutParamsUitls.setSize(margin_top, MeasureViewUtils.getMeasuredWidth(mainActivity.tv_prompt), MeasureViewUtils.getMeasuredHeight(mainActivity.tv_prompt));//提示条可见性
        //滚动控件
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        // A bottom margin equal to the submit layout's measured height keeps the last rows of the
        // scroll view clear of MainActivity's submit area.
        LayoutParamsUitls.setMargin(scrollview, 0, 0, 0, MeasureViewUtils.getMeasuredHeight(mainActivity.layout_submit));
        icon_nunber = (ImageView) findViewById(R.id.icon_nunber);
        icon_taxi = (ImageView) findViewById(R.id.icon_taxi);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);

        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_people_number = (TextView) findViewById(R.id.tv_people_number);
        tv_message = (TextView) findViewById(R.id.tv_message);
        timelayout = (RelativeLayout) findViewById(R.id.timelayout);
        layout_plane = (RelativeLayout) findViewById(R.id.layout_plane);
        personlayout = (RelativeLayout) findViewById(R.id.personlayout);
        layout_convert = (RelativeLayout) findViewById(R.id.layout_convert);
        layout_start_address = (RelativeLayout) findViewById(R.id.layout_start_address);
        layout_end_address = (RelativeLayout) findViewById(R.id.layout_end_address);
        layout_message = (RelativeLayout) findViewById(R.id.layout_message);
        layout_pc = (RelativeLayout) findViewById(R.id.layout_pc);
        layout_bc = (RelativeLayout) findViewById(R.id.layout_bc);
        layout_sf = (RelativeLayout) findViewById(R.id.layout_sf);
        tv_pc = (TextView) findViewById(R.id.tv_pc);
        tv_bc = (TextView) findViewById(R.id.tv_bc);
        tv_sf = (TextView) findViewById(R.id.tv_sf);
        layout_people = (RelativeLayout) findViewById(R.id.layout_people);
        cb_clause = (CheckBox) findViewById(R.id.cb_clause);
        //选择人数
        layout_people.setOnClickListener(this);
        layout_pc.setOnClickListener(this);
        layout_bc.setOnClickListener(this);
        layout_sf.setOnClickListener(this);
        timelayout.setOnClickListener(this);
        personlayout.setOnClickListener(this);
        layout_convert.setOnClickListener(this);
        layout_start_address.setOnClickListener(this);
        layout_end_address.setOnClickListener(this);
        layout_message.setOnClickListener(this);

        // The check state is restored from MainAttribute before the listener is attached, so this
        // initial setChecked never reaches the listener.
        cb_clause.setChecked(main.getIs_mutiple_oncar() == 1);
        cb_clause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isCheck) {
                // isPressed is true only while the user touches the box, so programmatic
                // setChecked calls leave MainAttribute untouched.
                if (v.isPressed()) {
                    // Stored as an int flag, 1 when checked and 0 when cleared; only checking
                    // shows the notice dialog, unchecking is silent.
                    main.setIs_mutiple_oncar(isCheck ? 1 : 0);
                    if (isCheck) {
                        //弹出提示框
                        final MyAlertDailog dialog = new MyAlertDailog(getActivity());
                        dialog.setTitle(mContext.getString(R.string.mydailog_title));
                        dialog.setContent(mContext.getString(R.string.mydailog_content_diff_oncar));
                        dialog.setSingle(mContext.getString(R.string.mydailog_know));
                        dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
                            @Override
                            public void onClickSingle() {
                                dialog.dismiss();
                            }
                        });
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }

                    }
                }
            }
        });
    }

    /**
     * Treats both a missing value and exactly 0 as absent. setRecommendForOrderTimeChanged uses it
     * on the start coordinates, so a longitude or latitude of 0 counts as no coordinates; the
     * double arguments are autoboxed at the call.
     */
    public static boolean isNoNull(Double s) {
        return s != null && s != 0;
    }

    /**
     * Applies updates queued in the presenter's share list to this page. It runs only when
     * presenter and activity exist and the presenter reports view id 1; each entry is cast to
     * SHAREVIEW_TYPE2 and its row redrawn from MainAttribute. On the last entry the list is
     * cleared, so each queued change is applied once, and an empty list is left as it is.
     */
    @Override
    public void shareView() {
        if (null != mPresenter && null != mainActivity) {
            // Refreshes the cached reference so the switch below reads the current singleton.
            main = MainAttribute.getInstance();
            if (mPresenter.getViewId() == 1) {
                // getShareListPc is called on every pass, so the bound reads the live size; after
                // the clear on the last entry the size drops to 0 and the loop ends.
                for (int i = 0; i < mPresenter.getShareListPc().size(); i++) {
                    IMainContract.SHAREVIEW_TYPE2 TYPE = (IMainContract.SHAREVIEW_TYPE2) mPresenter.getShareListPc().get(i);
                    switch (TYPE) {
                        case start:
                            if (!TextUtils.isEmpty(main.getStartName())) {
                                // onSetAddress also brings the recommendation tag in line with
                                // main.isStartRecommend and calls onContentFilling on the
                                // activity.
                                onSetAddress(true);
                            } else {
                                // An empty start name clears the label and drops the recommended
                                // flag, so the tag cannot stay shown for a point that is gone.
                                tv_start_address.setText("");
                                setRecommendStartVisibility(false);
                                main.isStartRecommend = false;
                            }
                            break;
                        case end:
                            if (!TextUtils.isEmpty(main.getEndName())) {
                                onSetAddress(false);
                            } else {
                                tv_end_address.setText("");
                                setRecommendEndVisibility(false);
                                main.isEndRecommend = false;
                            }
                            break;
                        case time:
                            // The label is rewritten only when the formatted time differs from the
                            // text already shown.
                            String time = main.getTime(false);
                            if (!time.equals(tv_time.getText().toString())) {
                                tv_time.setText(time);
                            }
                            break;
                        case name:
                            // Needs a non-null name and a non-empty phone; an empty name is shown
                            // with the i string, giving that text, a dash and the formatted
                            // number.
                            if (null != main.getName() && null != main.getTel() && !main.getTel().equals("")) {
                                tv_telephone.setText(new StringBuilder(main.getName().equals("") ? mContext.getString(R.string.i) : main.getName()).append("-").append(FormatUtil.onFormatTelephone(main.getTel())).toString());
                            }
                            break;
                        // taxi and location entries both rerun setDiffCity with false, which keeps
                        // setDiffCity from queueing another taxi share back to the presenter.
                        case taxi:
                            setDiffCity(false);
                            break;
                        case pcbc:
                            switch (main.getCjType()) {
                                case PC:
                                    showPC();
                                    break;
                                case BC:
                                    showBC();
                                    break;
                                case SF:
                                    showSF();
                                    break;
                            }
                            break;
                        case location:
                            setDiffCity(false);
                            break;
                    }
                    if (i >= mPresenter.getShareListPc().size() - 1) {
                        mPresenter.getShareListPc().clear();
                    }
                }
            }
        }
    }

    /**
     * Handles every tap on the form; ClickFilter.filter() gates the whole switch, so a tap it
     * rejects does nothing. Launches use request codes 0, 2, 3 and 5, which onActivityResult
     * matches; the other branches edit MainAttribute in place.
     */
    @Override
    public void onClick(View v) {
        if (ClickFilter.filter()) {
            switch (v.getId()) {
                case R.id.layout_message://跳转至留言
                    // Request code 5 brings back the message text; the extra value 2 is passed
                    // through to LeaveMessageActivity as it is.
                    this.startActivityForResult(new Intent(mContext, LeaveMessageActivity.class).putExtra(
                            "extra_message", 2), 5);
                    break;
                case R.id.timelayout:
                    // DatePicker is fetched with getInstance on each use, and its day limit and
                    // both listeners are set anew on every open so the callbacks act on this page.
                    DatePicker.getInstance(mContext).setMaxDay(15);
                    DatePicker.getInstance(mContext).onShow(v, 2);

                    // Keeps the wheels within allowed values while the user scrolls. Day index 0
                    // forces hour and minute back to index 0; day index 1 keeps the time no
                    // earlier than now plus 30 minutes; a later day only moves hour or minute off
                    // index 0 to index 1. Hour wheel index i stands for hour i-1, as onDateConfirm
                    // also assumes when it passes getCurrentItem()-1.
                    DatePicker.getInstance(mContext).setOnDateScrollResultListener(new DatePicker.OnDateScrollResultListener() {
                        @Override
                        public void OnDateScrollResult(List<String> list, List<String> list_min, WheelView wl_day, WheelView wl_hour, WheelView wl_min) {
                            switch (wl_day.getCurrentItem()) {
                                case 0://时滚动到最小值
                                    wl_hour.setCurrentItem(0, true);
                                    wl_min.setCurrentItem(0, true);
                                    break;
                                case 1:
                                    // 1800000 ms is 30 minutes; at 13:50 this gives 14:20, so hour
                                    // is 14 and minute 20 below.
                                    long Time = DateFormat.getTime() + 1800000L;//当前时间30分钟后
                                    Calendar mCalendar = Calendar.getInstance();
                                    mCalendar.setTimeInMillis(Time);
                                    //现在时间的小时
                                    int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                                    //现在时间分钟
                                    int minute = mCalendar.get(Calendar.MINUTE);
                                    // With index i standing for hour i-1, this holds when the
                                    // chosen hour is at or before the earliest allowed hour; the
                                    // wheel then jumps to index hour+1, the earliest allowed hour
                                    // itself, e.g. index 15 for hour 14.
                                    if (wl_hour.getCurrentItem() - 1 <= hour) {
                                        wl_hour.setCurrentItem(hour + 1, true);
                                        // The minute is corrected only when it sits on the index-0
                                        // entry or is no later than the earliest allowed minute.
                                        if (wl_min.getCurrentItem() == 0 || Integer.parseInt(list_min.get(wl_min.getCurrentItem())) <= minute) {
                                            //选中时间分，小时跟真实时间相等时
                                            int index = 0;
                                            //把时间分列表滚动到最近时间
                                            for (int i = 1; i < list_min.size(); i++) {
                                                // Scans entries from index 1 and stops at the first
                                                // that settles the index: an exact match picks that
                                                // entry; an entry less than 5 below the minute picks
                                                // the next entry; otherwise a minute under 5 picks
                                                // entry 1, and a minute above 55 picks entry 1 and
                                                // moves the hour on. E.g. minute 20 against an entry
                                                // of 18 gives i+1. If no entry settles it, index
                                                // stays 0.
                                                int min = Integer.parseInt(list_min.get(i));
                                                if (minute == min)//刚好等于时间分钟
                                                {
                                                    index = i;
                                                    break;
                                                } else if (minute > min && minute - min < 5)//大于时间分且时间分小于5
                                                {
                                                    index = i + 1;
                                                    break;
                                                } else if (minute < 5)//小于5分
                                                {
                                                    index = 1;
                                                    break;
                                                } else if (60 - minute < 5)//分钟大于55，则时间分和时小时都前进一格
                                                {
                                                    index = 1;
                                                    // hour + 2 is the index of the hour after the
                                                    // earliest allowed one; with minute 57 at hour 14
                                                    // the hour wheel goes to index 16, hour 15, and
                                                    // minutes go to entry 1.
                                                    wl_hour.setCurrentItem(hour + 2, true);
                                                    break;
                                                }
                                            }
                                            wl_min.setCurrentItem(index, true);
                                        }
                                    } else {
                                        // The chosen hour is already later than the earliest
                                        // allowed one, so any minute is allowed except the index-0
                                        // entry.
                                        if (wl_min.getCurrentItem() == 0) {
                                            wl_min.setCurrentItem(1, true);
                                        }
                                    }
                                    break;
                                default:
                                    // Later days allow any time; only index-0 entries of hour and
                                    // minute are moved to index 1.
                                    if (wl_hour.getCurrentItem() == 0)
                                        wl_hour.setCurrentItem(1, true);
                                    if (wl_min.getCurrentItem() == 0) {
                                        wl_min.setCurrentItem(1, true);
                                    }
                                    break;
                            }
                        }
                    });
                    // Writes the chosen time to MainAttribute, redraws the label and shares it to
                    // the presenter; when the time changed and the start point is not already a
                    // recommended stop, it also fetches recommended stops for the new time.
                    DatePicker.getInstance(mContext).setOnDateConfirmListener(new DatePicker.OnDateConfirmListener() {

                        @Override
                        public void onDateConfirm(List<String> list, List<String> list_min, WheelView wl_day, WheelView wl_hour, WheelView wl_min) {
                            isCarpoolingTimeCHanged = false;
                            // Day index 0 stores list.get(0) as the time unchanged; the change
                            // test compares the label with Value.now_time, so any other shown text
                            // counts as a change.
                            if (wl_day.getCurrentItem() == 0) {
                                if (tv_time.getText().toString().equals(Value.now_time)) {
                                    isCarpoolingTimeCHanged = false;
                                } else {
                                    isCarpoolingTimeCHanged = true;
                                }
                                main.setTime(list.get(wl_day.getCurrentItem()), false);
                                tv_time.setText(main.getTime(false));
                                mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.time);
                                // Skipped while main.isStartRecommend is set, so a stop already
                                // taken from a recommendation is not replaced by another lookup.
                                if (isCarpoolingTimeCHanged && !main.isStartRecommend)
                                    setRecommendForOrderTimeChanged();
                            } else {
                                // A minute entry that does not parse as an integer falls back to
                                // 0.
                                int min = 0;
                                try {
                                    min = Integer.parseInt(list_min.get(wl_min.getCurrentItem()));
                                } catch (Exception e) {
                                }
                                // The hour wheel index is lowered by one to give the hour, so
                                // index 15 becomes hour 14.
                                String mTime = DatePicker.getInstance(mContext).onTimeFormat(list.get(wl_day.getCurrentItem()), wl_hour.getCurrentItem() - 1, min);
                                // Compared against the label before it is overwritten, so the flag
                                // tells whether the new text differs from the old one.
                                if (tv_time.getText().toString().equals(mTime)) {
                                    isCarpoolingTimeCHanged = false;
                                } else {
                                    isCarpoolingTimeCHanged = true;
                                }
                                main.setTime(mTime, false);

                                tv_time.setText(main.getTime(false));
                                mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.time);

                                if (isCarpoolingTimeCHanged && !main.isStartRecommend)
                                    setRecommendForOrderTimeChanged();

                            }

                        }
                    });
                    break;
                case R.id.layout_start_address:
                    // Disabled until onActivityResult case 2 re-enables it, which blocks a second
                    // launch while the editor is open; mainActivity.IsCjNotOpened() is passed on
                    // under extra_cityopend.
                    layout_start_address.setClickable(false);
                    this.startActivityForResult(new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 1).putExtra("extra_cityopend", mainActivity.IsCjNotOpened()), 2);
                    break;
                case R.id.layout_end_address:
                    // Disabled until onActivityResult case 3 re-enables it; no city flag is passed
                    // for the end point.
                    layout_end_address.setClickable(false);
                    this.startActivityForResult(new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 2), 3);
                    break;
                // Each show method stores its ride type in MainAttribute and restyles all three
                // options, so exactly one appears selected.
                case R.id.layout_pc:
                    showPC();
                    break;
                case R.id.layout_bc:
                    showBC();
                    break;
                case R.id.layout_sf:
                    showSF();
                    break;
                case R.id.layout_convert:
                    // onSwap exchanges start and end inside MainAttribute; the labels are then
                    // reloaded from it.
                    main.onSwap();
                    tv_start_address.setText(main.getStartName());
                    tv_end_address.setText(main.getEndName());
                    // Both tags are hidden first, then each is shown again only if its flag,
                    // already swapped by onSwap, is set.
                    setRecommendStartVisibility(false);
                    setRecommendEndVisibility(false);

                    if (main.isStartRecommend) {
                        setRecommendStartVisibility(true);
                    } else {
                        setRecommendStartVisibility(false);
                    }
                    if (main.isEndRecommend) {
                        setRecommendEndVisibility(true);
                    } else {
                        setRecommendEndVisibility(false);
                    }
                    //交换地点时重新获取推荐上车点
                    if (!main.isStartRecommend && !tv_start_address.getText().toString().equals("")) {
                        setRecommendForOrderTimeChanged();
                    }
                    // The two shares are posted 1500 ms later through a Handler bound to the
                    // current thread's looper; MainAttribute already holds the swapped values
                    // before they run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.start);
                            mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.end);
                        }
                    }, 1500);
                    break;
                case R.id.personlayout:
                    // Re-enabled in onActivityResult case 0; the current name and phone are passed
                    // so the contact editor starts from them.
                    personlayout.setClickable(false);
                    this.startActivityForResult(new Intent(mContext, ContactPersonActivity.class).putExtra("extra_contact_name", main.getName()).putExtra("extra_contact_phone", main.getTel()), 0);
                    break;
                case R.id.layout_people://选择人数
                    // The seat picker opens only for PC and SF; BC shows a car count and has no
                    // picker here. The maximum is 6 when Value.isChengDu() is true and 4
                    // otherwise, matching the cap setDiffCity applies.
                    if (null != main.getCjType() && (main.getCjType() == MainAttribute.CjType.PC || main.getCjType() == MainAttribute.CjType.SF)) {
                        DatePicker.getInstance(mContext).onShowPeople(v, 1, Value.isChengDu() ? 6 : 4, null, mContext.getString(R.string.num_rule));
                        DatePicker.getInstance(mContext).setOnConfirmListener(new DatePicker.OnConfirmListener() {
                            @Override
                            public void onConfirm(List<String> list, WheelView people) {
                                // The wheel index is zero-based, so index 0 stores 1 passenger and
                                // index 3 stores 4.
                                main.setCount(people.getCurrentItem() + 1);
                                tv_people_number.setText(String.format(mContext.getString(R.string.num), main.getCount()));
                            }
                        });
                    }
                    break;
                case R.id.iv__plane_delete:
                    // Hides the plane block, re-enables the end address and time rows and resets
                    // the plane status to 0.
                    layout_plane.setVisibility(View.GONE);
                    layout_end_address.setClickable(true);
                    timelayout.setClickable(true);
                    main.setPlaneStatus(0);
                    break;
                case R.id.layout_start_collecte:
                    // Copies a saved address into the start fields using the map keys read below;
                    // the coordinates are parsed from strings, so a missing or non-numeric
                    // coordinate makes Double.parseDouble throw.
                    CollecteAddressPop.getInstance(mContext).onShow(v);
                    CollecteAddressPop.getInstance(mContext).setOnItemClickListener(new CollecteAddressPop.OnAddressItemClickListener() {
                        @Override
                        public void onItemClick(List<Map<String, String>> list, int position) {
                            main.setStartName(list.get(position).get("address_name"));
                            main.setStartCity(list.get(position).get("address_city"));
                            main.setStartAddress(list.get(position).get("address_address"));
                            main.setStartLongitude(Double.parseDouble((list.get(position).get("address_longitude"))));
                            main.setStartLatitude(Double.parseDouble((list.get(position).get("address_latitude"))));
                            // The label changes only for a non-empty name, while the other start
                            // fields are written regardless.
                            if (!main.getStartName().equals(""))
                                tv_start_address.setText(main.getStartName());
                        }
                    });
                    break;
                case R.id.layout_end_collecte:
                    CollecteAddressPop.getInstance(mContext).onShow(v);
                    CollecteAddressPop.getInstance(mContext).setOnItemClickListener(new CollecteAddressPop.OnAddressItemClickListener() {
                        @Override
                        public void onItemClick(List<Map<String, String>> list, int position) {
                            main.setEndName(list.get(position).get("address_name"));
                            main.setEndCity(list.get(position).get("address_city"));
                            main.setEndAddress(list.get(position).get("address_address"));
                            main.setEndLongitude(Double.parseDouble((list.get(position).get("address_longitude"))));
                            main.setEndLatitude(Double.parseDouble((list.get(position).get("address_latitude"))));
                            if (!main.getEndName().equals(""))
                                tv_end_address.setText(main.getEndName());
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Queues a taxi share when the page and presenter exist. Returns true when they do not, e.g.
     * before onCreateView, so the caller knows nothing was sent.
     */
    public boolean onLocationResult() {
        boolean isError = false;
        if (tv_start_address != null && mPresenter != null) {
            mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.taxi);
        } else {
            isError = true;
        }
        return isError;
    }

    /**
     * Brings one address row in line with MainAttribute: a non-empty name is written to the label
     * only if it differs, and the tag follows the stored flag; an empty name clears the label and
     * the flag. onContentFilling on mainActivity runs in both cases.
     */
    public void onSetAddress(boolean isStart) {
        if (isStart) {
            String name = main.getStartName();
            if (!TextUtils.isEmpty(name)) {
                if (tv_start_address != null && !name.equals(tv_start_address.getText().toString()))
                    tv_start_address.setText(name);
                setRecommendStartVisibility(main.isStartRecommend);
            } else {
                if (tv_start_address != null)
                    tv_start_address.setText("");
                setRecommendStartVisibility(false);
                main.isStartRecommend = false;
            }
        } else {
            String name = main.getEndName();
            if (!TextUtils.isEmpty(name)) {
                if (tv_end_address != null && !name.equals(tv_end_address.getText().toString()))
                    tv_end_address.setText(name);
                setRecommendEndVisibility(main.isEndRecommend);
            } else {
                if (tv_end_address != null)
                    tv_end_address.setText("");
                setRecommendEndVisibility(false);
                main.isEndRecommend = false;
            }
        }
        mainActivity.onContentFilling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on requestCode only; resultCode is never read, so any returned Intent is applied.
     * Rows are re-enabled before the null check, so an editor closed without data still unlocks
     * its row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0://姓名、电话
                personlayout.setClickable(true);
                if (data != null) {
                    // Both extras are stored as returned, and the label follows the same rule
                    // shareView uses for name entries.
                    main.setTel(data.getStringExtra("telephone"));
                    main.setName(data.getStringExtra("name"));
                    if (null != main.getName() && null != main.getTel() && !main.getTel().equals("")) {
                        tv_telephone.setText(new StringBuilder(main.getName().equals("") ? mContext.getString(R.string.i) : main.getName()).append("-").append(FormatUtil.onFormatTelephone(main.getTel())).toString());
                    }

                    mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.name);
                }
                break;

            case 2://起点搜索
                layout_start_address.setClickable(true);
                if (data != null) {
                    // The name is set last and tested; only a non-empty name updates the label,
                    // reruns setDiffCity with sharing and takes the tag from address_isRecommend,
                    // which defaults to false. The start share is sent even when the name is
                    // empty.
                    main.setStartCity(data.getStringExtra("address_city"));
                    main.setStartAddress(data.getStringExtra("address_address"));
                    main.setStartLongitude(data.getDoubleExtra("address_longitude", 0));
                    main.setStartLatitude(data.getDoubleExtra("address_latitude", 0));
                    main.setStartName(data.getStringExtra("address_name"));
                    if (!main.getStartName().equals("")) {
                        tv_start_address.setText(main.getStartName());
                        // setDiffCity(true) also queues a taxi share, so the presenter receives
                        // both a taxi and a start update.
                        setDiffCity(true);
                        boolean isRecommend = data.getBooleanExtra("address_isRecommend", false);
                        if (isRecommend) {
                            setRecommendStartVisibility(true);
                            main.isStartRecommend = true;
                        } else {
                            setRecommendStartVisibility(false);
                            main.isStartRecommend = false;
                        }

                        if (TextUtils.isEmpty(main.getStartName())) {
                            setRecommendStartVisibility(false);
                            main.isStartRecommend = false;
                        }
                    }
                    mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.start);

                }
                break;
            case 3://终点搜索
                layout_end_address.setClickable(true);
                if (data != null) {
                    main.setEndCity(data.getStringExtra("address_city"));
                    main.setEndAddress(data.getStringExtra("address_address"));
                    main.setEndLongitude(data.getDoubleExtra("address_longitude", 0));
                    main.setEndLatitude(data.getDoubleExtra("address_latitude", 0));
                    main.setEndName(data.getStringExtra("address_name"));
                    if (!main.getEndName().equals("")) {
                        tv_end_address.setText(main.getEndName());
                        // Only the end label has its text colour set to black here.
                        tv_end_address.setTextColor(mContext.getResources().getColor(com.example.mylistview.R.color.black));
                        setDiffCity(true);
                        boolean isRecommend = data.getBooleanExtra("address_isRecommend", false);
                        if (isRecommend) {
                            setRecommendEndVisibility(true);
                            main.isEndRecommend = true;
                        } else {
                            setRecommendEndVisibility(false);
                            main.isEndRecommend = false;
                        }

                        if (TextUtils.isEmpty(main.getEndName())) {
                            setRecommendEndVisibility(false);
                            main.isEndRecommend = false;
                        }
                    }
                    mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.end);
                }
                break;
            case 4:
                // Shows the plane block and stores status, time, PlaneNumble and end name, then
                // redraws the time label; the end label itself is not touched here.
                if (data != null) {
                    layout_plane.setVisibility(View.VISIBLE);
                    main.setPlaneStatus(data.getIntExtra("plane_status", 0));
                    main.setTime(data.getStringExtra("plane_time"), false);
                    main.setPlaneNumble(data.getStringExtra("plane_numble"));
                    main.setEndName(data.getStringExtra("plane_end_address"));
                    tv_time.setText(main.getTime(false));
                }
                break;
            case 5://留言
                if (data != null) {
                    // The message is kept in MainAttribute, the same source onCreateView reads for
                    // a fresh view.
                    main.setMessage_PC(data.getStringExtra("message"));
                    tv_message.setText(main.getMessage_PC());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every page-scroll callback reapplies pending shares; the view id argument is not read
     * because shareView checks mPresenter.getViewId() itself.
     */
    @Override
    public void onPageScrolled(int viewid) {
        shareView();
    }

    /**
     * isVisible is used directly as a View visibility value such as View.VISIBLE or View.GONE.
     */
    @Override
    public void onPromptIsVisible(int isVisible) {
        if (margin_top != null)
            margin_top.setVisibility(isVisible);
    }

    /**
     * Sets the taxi icon and the PC and BC labels by location; the checks run in order and the
     * first match wins. Only the last branch caps the passenger count at 4: a count of 6 picked
     * under the isChengDu limit drops to 4, and the label is redrawn unless the type is BC, whose
     * label shows the car count. With isShare true a taxi update is queued.
     */
    public void setDiffCity(boolean isShare) {
        tv_pc.setText(mainActivity.getString(R.string.type_pc));
        tv_bc.setText(mainActivity.getString(R.string.type_bc));
        if (Value.isChengDu()) {
            icon_taxi.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.icon_indexcar));
        } else if (Value.isLocationXinJiang(mainActivity)) {
            icon_taxi.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.icon_taxi));
            tv_pc.setText(mainActivity.getString(R.string.type_pc2));
            tv_bc.setText(mainActivity.getString(R.string.type_bc2));
        } else {
            icon_taxi.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.icon_taxi));
            if (main.getCount() > 4) {
                main.setCount(4);
                if (main.getCjType() != MainAttribute.CjType.BC)
                    tv_people_number.setText(String.format(mContext.getString(R.string.num), main.getCount()));
            }
        }
        if (isShare)
            mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.taxi);
    }

    /**
     * Shows or hides the start tag. The stub is inflated the first time the tag is shown and the
     * result kept in view_start_tj; hiding before that reaches a null view and the exception is
     * caught, so nothing changes, and any other failure is swallowed the same way.
     */
    public void setRecommendStartVisibility(boolean isVisible) {
        try {
            ViewStub stub_start_tj = (ViewStub) findViewById(R.id.stub_start_tj);
            if (isVisible) {
                if (null == view_start_tj) {
                    view_start_tj = stub_start_tj.inflate();
                    stub_start_tj.setVisibility(View.VISIBLE);
                }
                view_start_tj.findViewById(R.id.tv_recommend).setVisibility(View.VISIBLE);
            } else {
                view_start_tj.findViewById(R.id.tv_recommend).setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Same steps as setRecommendStartVisibility for the end row, using stub_end_tj and
     * view_end_tj.
     */
    public void setRecommendEndVisibility(boolean isVisible) {
        try {
            ViewStub stub_end_tj = (ViewStub) findViewById(R.id.stub_end_tj);
            if (isVisible) {
                if (null == view_end_tj) {
                    view_end_tj = stub_end_tj.inflate();
                    stub_end_tj.setVisibility(View.VISIBLE);

                }
                view_end_tj.findViewById(R.id.tv_recommend).setVisibility(View.VISIBLE);
            } else {
                view_end_tj.findViewById(R.id.tv_recommend).setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Seat count row; its click opens the seat picker for PC and SF.
     */
    private RelativeLayout layout_people;


    private View view_pc;

    /**
     * Selects PC: stores the type, hides the check box, shows the passenger count with the arrow
     * and styles PC as selected and BC and SF as not. Each show method ends with onContentFilling
     * on mainActivity and swallows any exception inside.
     */
    public void showPC() {
        try {
            cb_clause.setVisibility(View.GONE);
            main = MainAttribute.getInstance();
            main.setCjType(MainAttribute.CjType.PC);
            icon_nunber.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.icon_nunber));
            tv_people_number.setText(String.format(mainActivity.getString(R.string.num), main.getCount()));
            layout_pc.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.shape_stroke_pc_pre));
            layout_bc.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.selector_stroke_bc));
            layout_sf.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.selector_stroke_sf));
            tv_pc.setTextColor(mainActivity.getResources().getColor(R.color.blue));
            tv_bc.setTextColor(mainActivity.getResources().getColor(R.color.text_gray_blue));
            tv_sf.setTextColor(mainActivity.getResources().getColor(R.color.text_gray_blue));
            tv_pc.setCompoundDrawablesWithIntrinsicBounds(pre, null, null, null);
            tv_bc.setCompoundDrawablesWithIntrinsicBounds(nor, null, null, null);
            tv_sf.setCompoundDrawablesWithIntrinsicBounds(nor, null, null, null);
            tv_people_number.setCompoundDrawablesWithIntrinsicBounds(null, null, icon_back, null);
            mainActivity.onContentFilling();
        } catch (Exception e) {

        }
    }

    /**
     * Selects BC: shows the check box, shows getCount_BC with the num_car format and the car icon,
     * and removes the arrow because the seat picker does not open for BC.
     */
    public void showBC() {
        try {
            cb_clause.setVisibility(View.VISIBLE);
            main = MainAttribute.getInstance();
            main.setCjType(MainAttribute.CjType.BC);
            icon_nunber.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.icon_car));
            tv_people_number.setText(String.format(mainActivity.getString(R.string.num_car), main.getCount_BC()));
            layout_pc.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.selector_stroke_pc));
            layout_bc.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.shape_stroke_bc_pre));
            layout_sf.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.selector_stroke_sf));
            tv_pc.setTextColor(mainActivity.getResources().getColor(R.color.text_gray_blue));
            tv_bc.setTextColor(mainActivity.getResources().getColor(R.color.blue));
            tv_sf.setTextColor(mainActivity.getResources().getColor(R.color.text_gray_blue));
            tv_pc.setCompoundDrawablesWithIntrinsicBounds(nor, null, null, null);
            tv_bc.setCompoundDrawablesWithIntrinsicBounds(pre, null, null, null);
            tv_sf.setCompoundDrawablesWithIntrinsicBounds(nor, null, null, null);
            tv_people_number.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mainActivity.onContentFilling();
        } catch (Exception e) {

        }
    }

    /**
     * Selects SF with the same count display and arrow as PC, and SF styled as selected.
     */
    public void showSF() {
        try {
            cb_clause.setVisibility(View.GONE);
            main = MainAttribute.getInstance();
            main.setCjType(MainAttribute.CjType.SF);
            icon_nunber.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.icon_nunber));
            tv_people_number.setText(String.format(mainActivity.getString(R.string.num), main.getCount()));
            layout_pc.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.selector_stroke_pc));
            layout_bc.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.selector_stroke_bc));
            layout_sf.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.shape_stroke_sf_pre));
            tv_pc.setTextColor(mainActivity.getResources().getColor(R.color.text_gray_blue));
            tv_bc.setTextColor(mainActivity.getResources().getColor(R.color.text_gray_blue));
            tv_sf.setTextColor(mainActivity.getResources().getColor(R.color.blue));
            tv_pc.setCompoundDrawablesWithIntrinsicBounds(nor, null, null, null);
            tv_bc.setCompoundDrawablesWithIntrinsicBounds(nor, null, null, null);
            tv_sf.setCompoundDrawablesWithIntrinsicBounds(pre, null, null, null);
            tv_people_number.setCompoundDrawablesWithIntrinsicBounds(null, null, icon_back, null);
            mainActivity.onContentFilling();
        } catch (Exception e) {

        }
    }


    /**
     * Fetches nearby stops for the current start coordinates and order time; nothing is requested
     * when either coordinate is null or 0. On success the stops are sorted with
     * MainPresenter.mComparator, and only if some stop has exclusive equal to 1 is the first
     * sorted stop written into the start fields and offered in a dialog. A failed request is
     * ignored.
     */
    public void setRecommendForOrderTimeChanged() {

        main = MainAttribute.getInstance();
        double lng = main.getStartLongitude();
        double lat = main.getStartLatitude();
        //上车点有经纬度的情况下按下单时间获取网络上车点推荐
        if (isNoNull(lng) && isNoNull(lat)) {
            // Passed to the task as its loading-dialog switch.
            boolean isShow = true;//网络请求加载弹框
            LeadStopsGetNearbysBuild build = new LeadStopsGetNearbysBuild(mContext);
            // Coordinates are sent as the decimal strings String.valueOf produces.
            build.lat = new StringBuilder(String.valueOf(lat)).toString();
            build.lng = new StringBuilder(String.valueOf(lng)).toString();
            // The order time from getTime(false) is converted by DateFormat.onDate_Long and
            // divided by 1000 before it is sent.
            build.time = DateFormat.onDate_Long(MainAttribute.getInstance().getTime(false)) / 1000;
            new LeadStopsGetNearbysTask(mContext, build, isShow, new LeadStopsGetNearbysTask.Back() {
                @Override
                public void success(Object object) {
                    if (null != object && object instanceof LeadStopsGetNearbys) {
                        final LeadStopsGetNearbys mNearbys = (LeadStopsGetNearbys) object;
                        if (null != mNearbys && mNearbys.points != null && !mNearbys.points.isEmpty()) {
                            Collections.sort(mNearbys.points, MainPresenter.mComparator);//站点排序
                            boolean isExclusive = false;//是否存在专享站点
                            for (GetNearbysPoints mGetPoint : mNearbys.points) {
                                if (mGetPoint.exclusive == 1) {
                                    isExclusive = true;
                                    break;
                                }
                            }
                            if (isExclusive) {
                                //取排序后第一个站点填入上车点
                                if (null != mNearbys.points.get(0).da_point && !mNearbys.points.get(0).da_point.isEmpty()) {
                                    // da_point holds longitude at index 0 and latitude at index 1;
                                    // a one-element list updates only the longitude, and an empty
                                    // or null list leaves both coordinates as they were.
                                    if (mNearbys.points.get(0).da_point.size() > 1)
                                        main.setStartLatitude(mNearbys.points.get(0).da_point.get(1));
                                    main.setStartLongitude(mNearbys.points.get(0).da_point.get(0));
                                }
                                setRecommendStartVisibility(true);
                                main.isStartRecommend = true;
                                main.setStartAddress(mNearbys.points.get(0).da_address);
                                // The name is the start city, a space and the stop name;
                                // String.valueOf turns a null city into the text null.
                                main.setStartName(new StringBuilder(String.valueOf(main.getStartCity())).append(" ").append(mNearbys.points.get(0).da_name).toString());
                                tv_start_address.setText(main.getStartName());

                                //弹出提示框
                                final MyAlertDailog dialog = new MyAlertDailog(mainActivity);
                                dialog.setTitle("温馨提示");
                                dialog.setContent(Html.fromHtml("您所选出发点路况拥堵，推荐到附近站点上车。<font color=\"#00aaee\">站点：" + main.getStartName() + "</font>"), 3);
                                dialog.setLeftButtonText("取消");
                                dialog.setRightButtonText("确定");
                                if (dialog != null && !dialog.isShowing()) {
                                    dialog.show();
                                }

                                // Cancel clears every start field and the recommended flag, then
                                // shares the start to both the pc and kj targets so both drop the
                                // stop; confirm keeps the stop and shares it to kj only. Both
                                // buttons reset isCarpoolingTimeCHanged.
                                dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
                                    @Override
                                    public void onClickLeft() {
                                        dialog.dismiss();
                                        main.setStartLatitude(0);
                                        main.setStartLongitude(0);
                                        main.setStartCity("");
                                        main.setStartAddress("");
                                        main.setStartName("");
                                        main.isStartRecommend = false;
                                        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.pc, IMainContract.SHAREVIEW_TYPE2.start);
                                        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.start);
                                        isCarpoolingTimeCHanged = false;
                                    }
                                });
                                dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
                                    @Override
                                    public void onClickRight() {
                                        dialog.dismiss();
                                        isCarpoolingTimeCHanged = false;
                                        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.start);
                                    }
                                });
                            }
                        }
                    }
                }

                // A failed request leaves the start point and its flags as they were.
                @Override
                public void fail(int status, String msg) {
                }
            }).execute();

        }
    }
}
