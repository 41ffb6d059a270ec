/*
 * Shows and edits the order form on one page of MainActivity: start and end addresses, the two
 * contact people, departure time, a customer note and a clause checkbox. Every value is stored in
 * the shared MainAttribute singleton and mirrored into TextViews. Changes are reported through the
 * presenter borrowed from MainActivity with shareView(pc, ...). Changes made elsewhere reach the
 * page when the presenter's view id is 2: shareView() then drains the presenter's pending
 * SHAREVIEW_TYPE2 list and refreshes each listed field. Editors are launched with
 * startActivityForResult, and onActivityResult writes their results back under request codes 0 to
 * 5. A confirmed time change can trigger a nearby-stop lookup that may replace the start point
 * after a dialog.
 */
package com.dranevo.taxi.client.Activity.Main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.dranevo.taxi.client.Activity.Menu.ClauseActivity;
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
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself with MainActivity for page-scroll and prompt-visibility callbacks, and
 * implements IMainContract.ViewKJ so the presenter can push updates into it.
 */
public class ExpressFragment extends BaseFragment implements IMainContract.ViewKJ,
        View.OnClickListener, MainActivity.MyOnPageScrolledListener, MainActivity.PromptIsVisibleListener {
    private RelativeLayout layout_start_address, layout_end_address,
            layout_start_person, layout_end_person, timelayout,layout_message;
    private ImageView icon_taxi;
    private CheckBox cb_clause;
    private View margin_top, view_kj;
    private TextView tv_time, tv_clause,
            tv_end_person,  tv_message;
    /**
     * Public so code outside the fragment can write the address and contact text directly, next to
     * what onSetAddress and shareView write.
     */
    public TextView tv_start_address,tv_end_address, tv_start_person;
    private ScrollView scrollview;
    /**
     * Set on each time confirmation by comparing the new time text with the old one. A lookup only
     * starts when it is true. Both dialog buttons reset it to false.
     */
    private boolean isExpressTimeCHanged = false;

    /**
     * Views inflated from the start and end ViewStubs. Each is null until its recommendation badge
     * is first shown, and afterwards holds the inflated view so the stub is never inflated twice.
     */
    View view_start_tj = null, view_end_tj = null;

    private Context mContext;
    private MyApplication mApplication;

    private MainActivity mainActivity;
    public IMainContract.Presenter mPresenter;
    /**
     * Reference to the MainAttribute singleton that every field on this page reads from and writes
     * to. shareView and setRecommendForOrderTimeChanged fetch it again from getInstance before
     * reading it.
     */
    private MainAttribute main;

    /**
     * Builds the page once. The activity, its presenter and both listeners must be in place before
     * init(), because init() measures views that belong to the activity.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_express);
        mApplication = MyApplication.getInstance();
        mContext = mApplication.getApplicationContext();
        this.main = MainAttribute.getInstance();
        mainActivity = (MainActivity) getActivity();
        mPresenter = mainActivity.mPresenter;
        mainActivity.setMyOnPageScrolledListener(this);
        mainActivity.setPromptIsVisibleListener(this);
        init();
        // Starts with both recommendation badges hidden. Neither stub is inflated yet, so these
        // calls change nothing on screen.
        setRecommendStartVisibility(false);
        setRecommendEndVisibility(false);

        // The second contact is restored only when both name and phone are non-empty, shown as
        // "name-formatted phone". Otherwise the field is cleared.
        if (main.getName2() != null && !main.getName2().equals("")
                && main.getTel2() != null && !main.getTel2().equals("")) {
            tv_end_person.setText(main.getName2() + "-"
                    + FormatUtil.onFormatTelephone(main.getTel2()));
        } else {
            tv_end_person.setText("");
        }
        if (main.getMessage_KJ() != null) {
            tv_message.setText(main.getMessage_KJ());
        } else {
            tv_message.setText("");
        }
    }

    /**
     * Looks up every view, sizes the layout against MainActivity's views, and wires the row click
     * listeners and the checkbox.
     */
    private void init() {
        margin_top = findViewById(R.id.margin_top);
        // margin_top takes the measured width and height of the activity's tv_prompt.
        // onPromptIsVisible later shows or hides this spacer.
        LayoutParamsUitls.setSize(margin_top, MeasureViewUtils.getMeasuredWidth(mainActivity.tv_prompt),
                MeasureViewUtils.getMeasuredHeight(mainActivity.tv_prompt));

        scrollview = (ScrollView) findViewById(R.id.scrollview);
        // The scroll view gets a bottom margin equal to the measured height of the activity's
        // layout_submit, so its content stops where that view begins.
        LayoutParamsUitls.setMargin(scrollview, 0, 0, 0,
                MeasureViewUtils.getMeasuredHeight(mainActivity.layout_submit));

        icon_taxi = (ImageView) findViewById(R.id.icon_taxi);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_clause = (TextView) findViewById(R.id.tv_clause);
        layout_start_address = (RelativeLayout) findViewById(R.id.layout_start_address);
        layout_end_address = (RelativeLayout) findViewById(R.id.layout_end_address);
        layout_start_person = (RelativeLayout) findViewById(R.id.layout_start_person);
        layout_end_person = (RelativeLayout) findViewById(R.id.layout_end_person);
        timelayout = (RelativeLayout) findViewById(R.id.timelayout);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_start_person = (TextView) findViewById(R.id.tv_start_person);
        tv_end_person = (TextView) findViewById(R.id.tv_end_person);
        tv_message =  (TextView) findViewById(R.id.tv_message);
        cb_clause = (CheckBox) findViewById(R.id.cb_clause);
        layout_message = (RelativeLayout) findViewById(R.id.layout_message);

        // The checkbox state is only copied into MainAttribute here. Nothing on this page reads it
        // back.
        cb_clause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
                main.setIsCBclause(isCheck);
            }
        });

        layout_start_address.setOnClickListener(this);
        layout_end_address.setOnClickListener(this);
        layout_start_person.setOnClickListener(this);
        layout_end_person.setOnClickListener(this);
        timelayout.setOnClickListener(this);
        tv_clause.setOnClickListener(this);
        layout_message.setOnClickListener(this);
    }

    /**
     * Applies updates queued by the presenter. It does nothing unless the presenter and activity
     * exist and the presenter's view id is 2. The method is reached through onPageScrolled and the
     * ViewKJ contract.
     */
    @Override
    public void shareView() {
        if (mPresenter == null || mainActivity == null) {
            return;
        }
        main = MainAttribute.getInstance();
        // Each queued entry is cast to SHAREVIEW_TYPE2, so the list may only hold values of that
        // enum. Duplicate entries just refresh the same field again.
        if (mPresenter.getViewId() == 2) {
            for (int i = 0; i < mPresenter.getShareListKj().size(); i++) {
                IMainContract.SHAREVIEW_TYPE2 TYPE = (IMainContract.SHAREVIEW_TYPE2) mPresenter.getShareListKj().get(i);
                switch (TYPE) {
                    case start:
                        if(!TextUtils.isEmpty(main.getStartName())){
                            onSetAddress(true);
                        }else{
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
                        // The time text is rewritten only when it differs from what is already
                        // shown.
                        String time = main.getTime(false);
                        if (!time.equals(tv_time.getText().toString())) {
                            tv_time.setText(time);
                        }
                        break;
                    case name:
                        // The first contact is shown only when name and phone are non-null and the
                        // phone is non-empty. An empty name is replaced by the string resource
                        // R.string.i, so "" with phone p renders as that string + "-" + formatted
                        // p.
                        if (main.getName() != null && main.getTel() != null
                                && !main.getTel().equals("")) {
                            tv_start_person.setText((main.getName().equals("") ? mContext.getString(R.string.i) : main
                                    .getName())
                                    + "-"
                                    + FormatUtil.onFormatTelephone(main
                                    .getTel()));
                        }
                        break;
                    // taxi and location both refresh the icon with isShare false, so this refresh
                    // does not send another shareView back to the presenter.
                    case taxi:
                        setDiffCity(false);
                        break;
                    case location:
                        setDiffCity(false);
                        break;
                    default:
                        break;
                }
                // The queue is cleared once its last entry has been handled. Its size then drops
                // to 0 and the loop ends, so each batch is applied only once. An empty queue never
                // enters the loop and is not cleared.
                if (i >= mPresenter.getShareListKj().size() - 1) {
                    mPresenter.getShareListKj().clear();
                }
            }
        }
    }

    /**
     * Returns true when it fails, not when it succeeds: true means the views or the presenter are
     * not ready yet. On success it only asks the presenter to share a taxi update.
     */
    public boolean onLocationResult() {
        // 定位
        boolean isError = false;
        if (tv_start_address != null && mPresenter != null) {
            mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.taxi);
        } else {
            isError = true;
        }
        return isError;
    }

    /**
     * Copies the stored start (isStart true) or end name into its TextView and syncs the
     * recommendation badge with the stored flag. An empty name clears the text and resets the flag
     * to false. The null checks on the TextViews let callers use this before init().
     */
    public void onSetAddress(boolean isStart) {
        if (isStart) {
            String name = main.getStartName();
            if (!TextUtils.isEmpty(name)) {
                if (tv_start_address != null) {
                    tv_start_address.setText(name);
                }
                // The badge follows MainAttribute's flag rather than a parameter, so the flag must
                // be set before this call for the badge to match.
                setRecommendStartVisibility(main.isStartRecommend);
            } else {
                if (tv_start_address != null) {
                    tv_start_address.setText("");
                }
                setRecommendStartVisibility(false);
                main.isStartRecommend = false;
            }
        } else {
            String name = main.getEndName();
            if (!TextUtils.isEmpty(name)) {
                if (tv_end_address != null) {
                    tv_end_address.setText(name);
                }
                setRecommendEndVisibility(main.isEndRecommend);
            } else {
                if (tv_end_address != null) {
                    tv_end_address.setText("");
                }
                setRecommendEndVisibility(false);
                main.isEndRecommend = false;
            }
        }
        // Every call ends by notifying the activity through onContentFilling, whichever branch
        // ran.
        mainActivity.onContentFilling();
    }

    /**
     * Dispatches row taps. The rows that open an editor are made unclickable until
     * onActivityResult handles the matching request code, so a second tap cannot open the same
     * editor twice.
     */
    @Override
    public void onClick(View v) {
        // The tap is ignored whenever ClickFilter.filter() returns false.
        if (!ClickFilter.filter())
            return;
        Intent it;
        switch (v.getId()) {
            case R.id.layout_message: // 客户备注
                // Request code 5. The result is written to main's message field and to tv_message.
                it = new Intent(mContext, LeaveMessageActivity.class).putExtra("extra_message", 1);
                startActivityForResult(it, 5);
                break;
            case R.id.timelayout:
                // The shared DatePicker is set to at most 15 selectable days and shown in mode 2.
                // Its scroll and confirm listeners are replaced on every tap, so only the latest
                // pair is active.
                DatePicker.getInstance(mContext).setMaxDay(15);
                DatePicker.getInstance(mContext).onShow(v, 2);
                // Runs while the wheels scroll and pushes the hour and minute wheels back into a
                // valid range for the chosen day. Hour wheel item h stands for hour h-1, as
                // onDateConfirm's onTimeFormat call shows, and item 0 of each wheel is not a clock
                // value.
                DatePicker.getInstance(mContext)
                        .setOnDateScrollResultListener(
                                new DatePicker.OnDateScrollResultListener() {

                                    @Override
                                    public void OnDateScrollResult(
                                            List<String> list,
                                            List<String> list_min,
                                            WheelView wl_day,
                                            WheelView wl_hour,
                                            WheelView wl_min) {
                                        switch (wl_day.getCurrentItem()) {
                                            // Day item 0 resets hour and minute to their item 0,
                                            // the entry that onDateConfirm stores unchanged and
                                            // compares against Value.now_time.
                                            case 0:
                                                wl_hour.setCurrentItem(0, true);
                                                wl_min.setCurrentItem(0, true);
                                                break;
                                            // Day item 1 applies the earliest-time limit. The
                                            // limit is computed from DateFormat.getTime(), so if
                                            // now+30 minutes crosses midnight, hour wraps to a
                                            // small value taken from the next calendar day.
                                            case 1:
                                                // 最早可选时间为当前时间后30分钟
                                                long Time = DateFormat.getTime() + 1000 * 60 * 30;
                                                Calendar mCalendar = Calendar.getInstance();
                                                mCalendar.setTimeInMillis(Time);
                                                int hour = mCalendar
                                                        .get(Calendar.HOUR_OF_DAY);
                                                int minute = mCalendar.get(Calendar.MINUTE);
                                                // The hour is clamped when the chosen hour (item
                                                // minus 1) is at or before the limit hour. It is
                                                // moved to item hour+1, which stands for the limit
                                                // hour itself. Example: limit 14:37 and chosen 13:00
                                                // (item 14) moves to item 15, meaning 14.
                                                if ((wl_hour.getCurrentItem() - 1) <= hour) {
                                                    wl_hour.setCurrentItem(hour + 1,
                                                            true);
                                                    // The minute is re-picked only when it is still on
                                                    // item 0 or parses to a value at or before the limit
                                                    // minute. Item 0 is tested first, so it is never
                                                    // parsed.
                                                    if (wl_min.getCurrentItem() == 0
                                                            || (Integer.parseInt(list_min
                                                            .get(wl_min
                                                                    .getCurrentItem())) <= minute)) {
                                                        int index = 0;
                                                        // Searches list_min from item 1 and stops at the
                                                        // first match. An exact minute takes that item. A
                                                        // minute 1 to 4 past an entry takes the next item:
                                                        // limit :37 with entry i equal to 35 gives i+1. A
                                                        // minute under 5 takes item 1. A minute within 5 of
                                                        // the next hour takes item 1 and moves the hour one
                                                        // further, to item hour+2. If nothing matches, index
                                                        // stays 0.
                                                        for (int i = 1; i < list_min
                                                                .size(); i++) {
                                                            int min = Integer
                                                                    .parseInt(list_min
                                                                            .get(i));
                                                            if (minute == min) {
                                                                index = i;
                                                                break;
                                                            } else if (minute > min
                                                                    && minute
                                                                    - min < 5) {
                                                                index = i + 1;
                                                                break;
                                                            } else if ((minute) < 5) {
                                                                index = 1;
                                                                break;
                                                            } else if ((60 - minute) < 5) {
                                                                index = 1;
                                                                wl_hour.setCurrentItem(
                                                                        hour + 2,
                                                                        true);
                                                                break;
                                                            }
                                                        }
                                                        wl_min.setCurrentItem(index,
                                                                true);
                                                    }
                                                } else {
                                                    // Later hours on this day need only a real minute,
                                                    // so item 0 moves to item 1.
                                                    if (wl_min.getCurrentItem() == 0)
                                                        wl_min.setCurrentItem(1, true);
                                                }
                                                break;
                                            // Day items 2 and above have no earliest-time limit.
                                            // Hour and minute are only kept off their item 0.
                                            default:
                                                if (wl_hour.getCurrentItem() == 0)
                                                    wl_hour.setCurrentItem(1, true);
                                                if (wl_min.getCurrentItem() == 0)
                                                    wl_min.setCurrentItem(1, true);
                                                break;
                                        }
                                    }
                                });
                // On confirm, the picked time is stored in MainAttribute with flag false, mirrored
                // into tv_time and shared as pc/time. A nearby-stop lookup follows only when the
                // time changed and the start is not already a recommended stop.
                DatePicker.getInstance(mContext)
                        .setOnDateConfirmListener(
                                new DatePicker.OnDateConfirmListener() {

                                    @Override
                                    public void onDateConfirm(
                                            List<String> list,
                                            List<String> list_min,
                                            WheelView wl_day,
                                            WheelView wl_hour,
                                            WheelView wl_min) {
                                        isExpressTimeCHanged = false;
                                        // Day item 0 stores its list entry as the time. It counts
                                        // as changed unless the text already showing equals
                                        // Value.now_time.
                                        if (wl_day.getCurrentItem() == 0) {
                                            if (tv_time.getText().toString()
                                                    .equals(Value.now_time)) {
                                                isExpressTimeCHanged = false;
                                            } else {
                                                isExpressTimeCHanged = true;
                                            }
                                            main.setTime(list.get(wl_day
                                                    .getCurrentItem()), false);
                                            tv_time.setText(main
                                                    .getTime(false));
                                            mPresenter
                                                    .shareView(
                                                            IMainContract.SHAREVIEW_TYPE.pc,
                                                            IMainContract.SHAREVIEW_TYPE2.time);

                                            if (isExpressTimeCHanged  && !main.isStartRecommend) {
                                                setRecommendForOrderTimeChanged();
                                            }
                                        } else {
                                            // A minute entry that does not parse, such as item 0,
                                            // leaves min at 0, so the time falls on the full hour.
                                            int min = 0;
                                            try {
                                                min = Integer.parseInt(list_min
                                                        .get(wl_min
                                                                .getCurrentItem()));
                                            } catch (Exception e) {

                                            }
                                            // The hour passed is the wheel item minus 1, which
                                            // undoes the wheel's one-item offset: item 15 gives
                                            // hour 14.
                                            String mTime = DatePicker
                                                    .getInstance(mContext)
                                                    .onTimeFormat(
                                                            list.get(wl_day
                                                                    .getCurrentItem()),
                                                            wl_hour.getCurrentItem() - 1,
                                                            min);
                                            // Change is detected by comparing formatted strings.
                                            // Confirming the time already shown therefore triggers
                                            // no lookup.
                                            if (tv_time.getText().toString()
                                                    .equals(mTime)) {
                                                isExpressTimeCHanged = false;
                                            } else {
                                                isExpressTimeCHanged = true;
                                            }
                                            main.setTime(mTime, false);
                                            tv_time.setText(main
                                                    .getTime(false));
                                            mPresenter
                                                    .shareView(
                                                            IMainContract.SHAREVIEW_TYPE.pc,
                                                            IMainContract.SHAREVIEW_TYPE2.time);

                                            if (isExpressTimeCHanged && !main.isStartRecommend) {
                                                setRecommendForOrderTimeChanged();
                                            }
                                        }
                                    }
                                });
                break;

            // Request code 0. The editor receives the current first-contact name and phone.
            case R.id.layout_start_person:
                layout_start_person.setClickable(false);
                it = new Intent(mContext, ContactPersonActivity.class)
                        .putExtra("extra_contact_name", main.getName())
                        .putExtra("extra_contact_phone", main.getTel());
                startActivityForResult(it, 0);
                break;
            // Request code 2. The start editor is also told, through mainActivity.IsCjNotOpened(),
            // whether the city is open. The end editor (code 3) does not get this extra.
            case R.id.layout_start_address:
                layout_start_address.setClickable(false);
                it = new Intent(mContext, EditAddressActivity.class)
                        .putExtra("extra_editaddress", 1)
                        .putExtra("extra_inkj", true)
                        .putExtra("extra_cityopend", mainActivity.IsCjNotOpened());
                startActivityForResult(it, 2);
                break;
            case R.id.layout_end_person:
                layout_end_person.setClickable(false);
                it = new Intent(mContext, ContactPersonActivity.class)
                        .putExtra("extra_contact_name", main.getName2())
                        .putExtra("extra_contact_phone", main.getTel2());
                startActivityForResult(it, 1);
                break;
            case R.id.layout_end_address:
                layout_end_address.setClickable(false);
                it = new Intent(mContext, EditAddressActivity.class)
                        .putExtra("extra_editaddress", 2)
                        .putExtra("extra_inkj", true);
                startActivityForResult(it, 3);
                break;
            // Opens the clause page without waiting for a result, so this row is never disabled.
            case R.id.tv_clause:
                it = new Intent(mContext, ClauseActivity.class).putExtra("extra_clause", 1);
                startActivity(it);
                break;
        }
    }

    /**
     * Handles editor results by request code. resultCode is never checked, so any non-null data
     * counts as a result, and a null data only re-enables the row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:// 编辑联系人1
                // The row is re-enabled first, even when data is null, so a cancelled editor does
                // not leave the row dead.
                layout_start_person.setClickable(true);
                if (data != null) {
                    String name = data.getStringExtra("name");
                    String tel = data.getStringExtra("telephone");
                    // A contact is replaced only when both returned strings are non-empty. The
                    // pc/name share below still runs whenever data is present, even if nothing
                    // changed.
                    if (name != null && tel != null && !name.equals("")
                            && !tel.equals("")) {
                        main.setTel(tel);
                        main.setName(name);
                        tv_start_person.setText(main.getName()
                                + "-"
                                + FormatUtil.onFormatTelephone(main
                                .getTel()));
                    }
                    mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.pc,
                            IMainContract.SHAREVIEW_TYPE2.name);
                }
                break;
            // Code 1 stores the second contact under the same rule. This branch sends no
            // shareView.
            case 1:// 编辑联系人2
                layout_end_person.setClickable(true);
                if (data != null) {
                    String name = data.getStringExtra("name");
                    String tel = data.getStringExtra("telephone");
                    if (name != null && tel != null && !name.equals("")
                            && !tel.equals("")) {
                        main.setTel2(tel);
                        main.setName2(name);
                        tv_end_person.setText(main.getName2() + "-"
                                + FormatUtil.onFormatTelephone(main.getTel2()));
                    }
                }
                break;
            // Code 2 stores the start city, address, coordinates and name from the result.
            // Coordinates missing from the result default to 0.
            case 2:// 编辑地址1
                layout_start_address.setClickable(true);
                if (data != null) {
                    main.setStartCity(data
                            .getStringExtra("address_city"));
                    main.setStartAddress(data
                            .getStringExtra("address_address"));
                    main.setStartLongitude(data.getDoubleExtra(
                            "address_longitude", 0));
                    main.setStartLatitude(data.getDoubleExtra(
                            "address_latitude", 0));
                    main.setStartName(data.getStringExtra("address_name"));
                    // A non-empty name updates the text, refreshes the icon with a pc/taxi share,
                    // and takes the recommendation flag from address_isRecommend, defaulting to
                    // false. It then shares pc/start. An empty name leaves the old text and badge
                    // as they were.
                    if (!main.getStartName().equals("")) {
                        tv_start_address.setText(main.getStartName());
                        setDiffCity(true);
                        boolean isRecommend = data.getBooleanExtra("address_isRecommend", false);
                        if (isRecommend) {
                            setRecommendStartVisibility(true);
                            main.isStartRecommend = true;
                        } else {
                            setRecommendStartVisibility(false);
                            main.isStartRecommend = false;
                        }
                        if(TextUtils.isEmpty(main.getStartName())){
                            setRecommendStartVisibility(false);
                            main.isStartRecommend = false;
                        }
                        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.pc, IMainContract.SHAREVIEW_TYPE2.start);
                    }
                }
                break;
            // Code 3 mirrors code 2 for the end point, using the end setters, flag and badge, and
            // shares pc/end.
            case 3:// 编辑地址2
                layout_end_address.setClickable(true);
                if (data != null) {
                    main.setEndCity(data
                            .getStringExtra("address_city"));
                    main.setEndAddress(data
                            .getStringExtra("address_address"));
                    main.setEndLongitude(data.getDoubleExtra(
                            "address_longitude", 0));
                    main.setEndLatitude(data.getDoubleExtra(
                            "address_latitude", 0));
                    main.setEndName(data.getStringExtra("address_name"));
                    if (!main.getEndName().equals("")) {
                        tv_end_address.setText(main.getEndName());
                        setDiffCity(true);
                        boolean isRecommend  = data
                                .getBooleanExtra("address_isRecommend", false);
                        if(isRecommend){
                            setRecommendEndVisibility(true);
                            main.isEndRecommend = true;
                        }else {
                            setRecommendEndVisibility(false);
                            main.isEndRecommend = false;
                        }

                        if(TextUtils.isEmpty(main.getEndName())){
                            setRecommendEndVisibility(false);
                            main.isEndRecommend = false;
                        }

                        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.pc,
                                IMainContract.SHAREVIEW_TYPE2.end);
                    }
                }
                break;
            // Code 5 stores the returned note, which may be null, and shows it.
            case 5:// 编辑 客户备注
                if (data != null) {
                    main.setMessage_KJ(data.getStringExtra("message"));
                    tv_message.setText(main.getMessage_KJ());
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every page scroll re-applies whatever updates the presenter has queued. The view id argument
     * is not used here.
     */
    @Override
    public void onPageScrolled(int viewid) {
        shareView();
    }

    /**
     * The int goes straight to setVisibility, so callers must pass View.VISIBLE, INVISIBLE or
     * GONE.
     */
    @Override
    public void onPromptIsVisible(int isVisible) {
        if (margin_top != null) {
            margin_top.setVisibility(isVisible);
        }
    }

    // 按城市显示不同图标
    public void setDiffCity(boolean isShare) {
        // Only Value.isChengDu() selects icon_indexcar. Both remaining branches show icon_taxi.
        if (Value.isChengDu()) {
            icon_taxi.setImageDrawable(mainActivity.getResources()
                    .getDrawable(R.drawable.icon_indexcar));
        } else if (Value.isLocationXinJiang(mainActivity)) {
            icon_taxi.setImageDrawable(mainActivity.getResources()
                    .getDrawable(R.drawable.icon_taxi));
        } else {
            icon_taxi.setImageDrawable(mainActivity.getResources()
                    .getDrawable(R.drawable.icon_taxi));
        }
        // Only callers passing true tell the presenter about the taxi change. shareView passes
        // false.
        if (isShare) {
            mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.pc, IMainContract.SHAREVIEW_TYPE2.taxi);
        }
    }

    /**
     * Shows or hides the start recommendation label. The stub is inflated on the first show and
     * kept in view_start_tj afterwards. Before that first show, view_start_tj is null, so a hide
     * request ends in the catch and changes nothing.
     */
    public void setRecommendStartVisibility(boolean isVisible){
        try {
            // After inflation the stub is no longer in the hierarchy, so this lookup can return
            // null. Later calls use the stored view_start_tj instead.
            ViewStub stub_start_tj = (ViewStub) findViewById(R.id.stub_start_tj);
            if (isVisible) {
                if(view_start_tj == null){
                    view_start_tj = stub_start_tj.inflate();
                    stub_start_tj.setVisibility(View.VISIBLE);
                }
                view_start_tj.findViewById(R.id.tv_recommend).setVisibility(View.VISIBLE);
            } else {
                view_start_tj.findViewById(R.id.tv_recommend).setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**
     * Same pattern for the end label, with view_end_tj and stub_end_tj.
     */
    public void setRecommendEndVisibility(boolean isVisible){
        try {
            ViewStub stub_end_tj = (ViewStub) findViewById(R.id.stub_end_tj);
            if (isVisible) {
                if(view_end_tj == null){
                    view_end_tj = stub_end_tj.inflate();
                    stub_end_tj.setVisibility(View.VISIBLE);
                }
                view_end_tj.findViewById(R.id.tv_recommend).setVisibility(View.VISIBLE);
            } else {
                view_end_tj.findViewById(R.id.tv_recommend).setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**出发时间改变时,获取推荐的出发点**/
    public void setRecommendForOrderTimeChanged() {
        // Starts from the stored start coordinates. This method runs only after a confirmed time
        // change while the start is not a recommended stop.
        main = MainAttribute.getInstance();
        double lng = main.getStartLongitude();
        double lat = main.getStartLatitude();

        // The lookup only runs when CarpoolingFragment.isNoNull accepts both coordinates; otherwise
        // it returns without a request.
        if(!CarpoolingFragment.isNoNull(lng)
                ||!CarpoolingFragment.isNoNull(lat)){
            return;
        }
        boolean isShow = true;
        // isShow is passed to the task unchanged. lat and lng go as decimal strings and the time
        // as whole seconds: the order time's millisecond value divided by 1000.
        LeadStopsGetNearbysBuild build = new LeadStopsGetNearbysBuild(mContext);
        build.lat = "" + lat;
        build.lng = "" + lng;
        build.time = DateFormat.onDate_Long(MainAttribute.getInstance()
                .getTime(false)) / 1000L;

        new LeadStopsGetNearbysTask(mContext, build, isShow,
                        new LeadStopsGetNearbysTask.Back() {

                            @Override
                            public void success(Object object) {
                                // Responses that are not LeadStopsGetNearbys, or that have no
                                // points, are ignored. fail() does nothing either, so a failed
                                // lookup leaves the start point untouched.
                                if(object == null || !(object instanceof LeadStopsGetNearbys))return;
                                LeadStopsGetNearbys mNearbys = (LeadStopsGetNearbys) object;
                                if (mNearbys != null
                                        && mNearbys.points != null
                                        && !mNearbys.points.isEmpty()) {
                                    // Points are sorted in place with the presenter's comparator.
                                    // Whichever point then comes first is the one used below.
                                    Collections.sort(mNearbys.points,
                                            MainPresenter.mComparator);
                                    // The start is replaced only if at least one point has
                                    // exclusive == 1. The replacement is still points.get(0),
                                    // whichever point that is.
                                    boolean isExclusive = false;
                                    for(GetNearbysPoints mGetPoint : mNearbys.points){
                                        if(mGetPoint.exclusive == 1){
                                            isExclusive = true;
                                            break;
                                        }
                                    }
                                    if(isExclusive){
                                        // da_point is read as longitude at 0 and latitude at 1.
                                        // With one element only the longitude changes. With none,
                                        // both coordinates stay as they were.
                                        if (mNearbys.points.get(0).da_point != null
                                                && !mNearbys.points.get(0).da_point.isEmpty()){
                                            if(mNearbys.points.get(0).da_point.size()>1){
                                                main.setStartLatitude(
                                                        mNearbys.points.get(0).da_point.get(1));
                                            }
                                            main.setStartLongitude(mNearbys.points.get(0).da_point.get(0));
                                        }
                                        // The start is marked as recommended before the dialog
                                        // appears. Later time confirmations therefore skip the
                                        // lookup until the user cancels.
                                        setRecommendStartVisibility(true);
                                        main.isStartRecommend = true;

                                        main.setStartAddress(mNearbys.points.get(0).da_address);
                                        // The displayed name is the existing start city, a space,
                                        // then the stop's da_name. It is shared as pc/start at
                                        // once, before the user answers.
                                        main.setStartName(main.getStartCity() + " "+mNearbys.points.get(0).da_name);
                                        tv_start_address.setText(main.getStartName());
                                        mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.pc, IMainContract.SHAREVIEW_TYPE2.start);

                                        // The dialog's HTML text includes the new start name.
                                        // Confirming keeps the stop. Cancelling clears the whole
                                        // start point.
                                        final MyAlertDailog dialog = new MyAlertDailog(mainActivity);
                                        dialog.setTitle("温馨提示");
                                        String temp = "您所选出发点路况拥堵，推荐到附近站点上车。<font color=\"#00aaee\">站点："+main.getStartName()+"</font>";
                                        dialog.setContent(Html.fromHtml(temp), Gravity.LEFT);
                                        dialog.setLeftButtonText("取消");
                                        dialog.setRightButtonText("确定");
                                        // dialog was just created, so the null test always passes.
                                        // The check keeps show() from being called on a dialog
                                        // that is already open.
                                        if (dialog != null && !dialog.isShowing()) {
                                            dialog.show();
                                        }
                                        dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
                                            @Override
                                            public void onClickLeft() {
                                                dialog.dismiss();
                                                // Cancel resets start coordinates to 0, city,
                                                // address and name to "" and the flag to false. It
                                                // shares the start as both pc and kj, so both this
                                                // page and the presenter's other view reload it.
                                                main.setStartLatitude(0);
                                                main.setStartLongitude(0);
                                                main.setStartCity("");
                                                main.setStartAddress("");
                                                main.setStartName("");
                                                main.isStartRecommend = false;
                                                mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.pc, IMainContract.SHAREVIEW_TYPE2.start);
                                                mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.start);
                                                isExpressTimeCHanged = false;
                                            }
                                        });
                                        // Confirm keeps the recommended stop already stored and
                                        // only clears the change flag.
                                        dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
                                            @Override
                                            public void onClickRight() {
                                                dialog.dismiss();
                                                isExpressTimeCHanged = false;
                                            }
                                        });
                                    }
                                }
                            }

                            // Failures are ignored: no message, no retry, and no change to the
                            // stored start.
                            @Override
                            public void fail(int status, String msg) {
                            }

                        }).execute();
    }
}
