package com.dranevo.taxi.client.Activity.Main;
import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.InjectView;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarType;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.StartOrderUtils;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;

public class MainActivity extends BaseMapMainActivity implements View.OnClickListener,
        CategoryTabStrip.OnTabStripPageChangeListener,
        MainAttribute.OnContentFillingListener,
        DatePicker.OnPoPViewStateListener, CollecteAddressPop.OnAddressPoPViewStateListener,
        MyApplication.OnLocationResultListener, MyOrderingTask.OnOrderingFinishListener,
        ObserverListener, OnGetGeoCoderResultListener, MyHorizontalScrollView.ScrollViewListener,
        SensorEventListener, IMainContract.ViewMain {

    private static int[] $SWITCH_TABLE$com$bbx$taxi$client$Activity$Main$IMainContract$SHAREVIEW_TYPE2;

    ScrollView scrollview = null;

    ScrollView sn_scrollview;
    ScrollView cj_scrollview;
    ScrollView kj_scrollview;

    View view_cj_address;
    View view_kj_address;

    TextView tv_sn_start_address;
    TextView tv_sn_end_address;
    TextView tv_sn_time;
    TextView tv_sn_telephone;
    TextView tv_sn_remind;
    RelativeLayout layout_sn_remind;
    RelativeLayout layout_sn_pay;

    TextView tv_cj_start_address;
    TextView tv_cj_end_address;
    TextView tv_cj_time;
    TextView tv_cj_telephone;
    TextView tv_cj_remind;
    RelativeLayout layout_cj_remind;
    RelativeLayout layout_cj_pay;

    TextView tv_kj_start_address;
    TextView tv_kj_end_address;
    TextView tv_kj_end_person;
    TextView tv_kj_time;
    TextView tv_kj_telephone;
    TextView tv_kj_remind;
    RelativeLayout layout_kj_remind;
    RelativeLayout layout_kj_pay;

    @InjectView(R.id.tv_myposition)
    TextView tv_myposition;

    private MyApplication mApplication;


    public static Activity context;

    private MainAttribute main;

    public IMainContract.Presenter mPresenter;

    @Override
    public void shareViewSN(boolean isContentFilling) {
        // Applies every pending SN change in list order. The list is cleared once, after its last
        // entry, so onContentFilling runs at most once per batch. If the mode is not city or
        // nothing is pending, it returns without filling.
        try {
            if (!mPresenter.isCity() || mPresenter.getShareListSn() == null
                    || mPresenter.getShareListSn().isEmpty()) {
                return;
            }
            // The SN tab asks MainAttribute for names with true, while the CJ and KJ tabs use the
            // no-argument and false variants.
            String start = main.getStartName(true);
            String end = main.getEndName(true);
            for (int i = 0; i < mPresenter.getShareListSn().size(); i++) {
                IMainContract.SHAREVIEW_TYPE2 TYPE = mPresenter.getShareListSn().get(i);
                // The case labels are the values the table maps each ordinal to, not the ordinals
                // themselves, so reordering the enum or the table changes which branch runs.
                switch ($SWITCH_TABLE$com$bbx$taxi$client$Activity$Main$IMainContract$SHAREVIEW_TYPE2()[TYPE.ordinal()]) {
                    case 3:
                        // Text is written only when it differs from what is already shown, so
                        // repeated passes with the same address leave the view untouched.
                        if (start != null && !start.equals(tv_sn_start_address.getText().toString())) {
                            tv_sn_start_address.setText(start);
                        }
                        if(mPresenter.isPriceInfo()) {
                            showPriceInfo();
                        }else{
                            hidePriceInfo(false);
                        }
                        break;
                    case 4:
                        if (end != null && !end.equals(tv_sn_end_address.getText().toString())) {
                            tv_sn_end_address.setText(end);
                        }
                        if(mPresenter.isPriceInfo()) {
                            showPriceInfo();
                        }else{
                            hidePriceInfo(false);
                        }
                        break;
                    case 5:
                        String time = main.getTime(true);
                        if (time != null && !time.equals(tv_sn_time.getText().toString())) {
                            tv_sn_time.setText(time);
                        }
                        break;
                    case 6:
                        // The line is written only when a telephone number exists. An empty name
                        // falls back to the string resource R.string.i, giving for example "<that
                        // string>-<formatted tel>".
                        if (main.getName() != null && main.getTel() != null && !main.getTel().equals("") && tv_sn_telephone != null) {
                            tv_sn_telephone.setText((main.getName().equals("") ? getString(R.string.i) : main.getName())
                                    + "-" + FormatUtil.onFormatTelephone(main.getTel()));
                        }
                        break;
                    default:
                        break;
                }
                // The check is true only on the final iteration, so the clear happens after every
                // entry has been read.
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
                switch ($SWITCH_TABLE$com$bbx$taxi$client$Activity$Main$IMainContract$SHAREVIEW_TYPE2()[TYPE.ordinal()]) {
                    case 3:
                        // With an empty start, the recommend flag is reset and its badge hidden
                        // before the empty text is written, so a badge never sits beside a blank
                        // address.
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
                    case 4:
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
                    case 5:
                        String time = main.getTime(false);
                        if (time != null && !time.equals(tv_cj_time.getText().toString())) {
                            tv_cj_time.setText(time);
                        }
                        break;
                    case 6:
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


    @Override
    public void shareViewKJ(boolean isContentFilling) {
        try {
            if (!mPresenter.isKJ()) {
                return;
            }
            // This runs before the empty-list check, so start and end can be shown even when no KJ
            // change is pending.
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
                switch ($SWITCH_TABLE$com$bbx$taxi$client$Activity$Main$IMainContract$SHAREVIEW_TYPE2()[TYPE.ordinal()]) {
                    case 3:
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
                    case 4:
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
                    case 5:
                        String time_kj = main.getTime(false);
                        if (time_kj != null && !time_kj.equals(tv_kj_time.getText().toString())) {
                            tv_kj_time.setText(time_kj);
                        }
                        break;
                    case 6:
                        if (main.getName() != null && main.getTel() != null && !main.getTel().equals("") && tv_kj_telephone != null) {
                            tv_kj_telephone.setText((main.getName().equals("") ? getString(R.string.i) : main.getName())
                                    + "-" + FormatUtil.onFormatTelephone(main.getTel()));
                        }
                        break;
                    case 7:
                        // The recipient line is cleared unless both the second name and the second
                        // telephone are present.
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







    @Override
    public void setAnchor() {
        // In city mode the label is fixed text and the nearby-count row is shown. Otherwise the
        // row is hidden and the label follows the start address.
        if (mPresenter.isCity()) {
            layout_nearcount.setVisibility(View.VISIBLE);
            tv_myposition.setText(getString(R.string.myposition_oncar));
        } else {
            layout_nearcount.setVisibility(View.GONE);
            String name;
            if ((name = main.getStartName(mPresenter.isCity())) == null || name.equals("")) {
                String s = mPresenter.isCity() ? mApplication.loctionSnCity : mApplication.loctionCity;
                String yichu = String.format(getString(R.string.remove_position), s);
                // With no start name, the label is cleared unless it already shows the
                // remove-position message for the current city, which is kept.
                if (!tv_myposition.getText().toString().equals(yichu)) {
                    tv_myposition.setText("");
                }
            } else {
                tv_myposition.setText(main.getStartName(mPresenter.isCity()));
            }
        }
    }

    @Override
    public void fullScroll() {
        // View ids 0, 1 and 2 select the SN, CJ and KJ scroll views. Any other id leaves
        // scrollview as set by the previous call, because the field is not reset.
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
            // The 600 ms delay lets views made visible just before, as in setConfirm, be laid out
            // before scrolling to the bottom.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 600);
        }
    }

    View cj_view_start_tj;
    View cj_view_end_tj;

    View kj_view_start_tj;
    View kj_view_end_tj;

    @Override
    public void setRecommendStartVisibility(boolean b) {
        // Only the CJ (1) and KJ (2) tabs have a recommend badge, so other ids do nothing.
        switch (mPresenter.getViewId()) {
            case 1:
                if (view_cj_address != null) {
                    // A ViewStub can be inflated only once. The inflated view is cached and reused
                    // on later calls, because inflating again would throw once the stub has left
                    // its parent.
                    if (cj_view_start_tj == null) {
                        // Both tabs use the same stub id, so the lookup is scoped to that tab's
                        // own address view.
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



    @Override
    public void setHandler(int msg) {
        // The message is sent with no arguments, so only the what code reaches mHandler.
        mHandler.sendEmptyMessage(msg);
    }

    @Override
    public void notifiExtras(int order_status, String order_id) {
        StartOrderUtils.onStartOrder(context, order_status, order_id, BaseBBXActivity.requestCode);
    }

    @InjectView(R.id.tv_prompt)
    public TextView tv_prompt;
    @InjectView(R.id.layout_prompt)
    public RelativeLayout layout_prompt;

    @Override
    public void showOrderListIng(final int isVisible, final String title) {
        // The Handler is bound to the calling thread's looper. After 500 ms it updates the prompt
        // text and applies isVisible, a View visibility constant, only when they change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null or empty title keeps the current prompt text.
                if (title != null && !title.equals("") && !title.equals(tv_prompt.getText().toString())) {
                    tv_prompt.setText(title);
                }
                if (isVisible != layout_prompt.getVisibility()) {
                    layout_prompt.setVisibility(isVisible);
                }
            }
        }, 500);
    }

    @Override
    public void onOrderSubmitFinish() {
        // Starts the service screen with type 0 and request code 1. The result comes back through
        // onActivityResult.
        Intent intent = new Intent(context, StartServiceActivity.class);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 1);
    }

    @InjectView(R.id.layout_confirm)
    RelativeLayout layout_confirm;
    @InjectView(R.id.confirm)
    RelativeLayout confirm;
    @InjectView(R.id.layout_nearcount)
    LinearLayout layout_nearcount;

    @Override
    public void setConfirm(boolean isShow) {
        // This acts only on a visibility change, so calling twice with the same flag does nothing.
        // Hiding also disables the confirm button through setEnabled(false).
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

    @Override
    public void setEnabled(boolean isEnanled) {
        confirm.setEnabled(isEnanled);
        // The meter price reminder applies only in city mode with calc type dabiao. The other city
        // types clear it.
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
        // Message 11 is sent whether the button was enabled or disabled.
        setHandler(11);
    }

    /**
     * These are fields rather than locals because the posted Runnables below read them after
     * showPriceRemind has returned.
     */
    TextView tv_remind = null;
    RelativeLayout layout_remind = null;
    RelativeLayout layout_pay = null;

    @Override
    public void showPriceRemind(final boolean isShow, final String text) {
        // Posting with no delay defers the swap until after the current message, so it runs after
        // any pending layout work queued before it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An id outside 0 to 2 keeps the targets from the last call. If none was ever set,
                // the null check below returns.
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
                    // INVISIBLE instead of GONE keeps the pay row's space, so swapping it with the
                    // reminder does not shift the layout below.
                    layout_pay.setVisibility(View.INVISIBLE);
                    // The reminder is shown on a later pass of the view's queue, after the pay row
                    // has already been hidden.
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
     * Returns true only when both the reminder text and its layout are VISIBLE on the current tab.
     * An unknown view id returns false.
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





}
