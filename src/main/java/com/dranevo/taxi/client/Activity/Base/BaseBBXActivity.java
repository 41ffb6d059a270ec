/*
 * Base screen that places each subclass layout inside a shared frame with a title bar, an optional
 * swipe-back wrapper and optional list and pull-to-refresh views, and turns notifications from
 * Publisher into toasts or dialogs. onCreate does this setup before calling super.onCreate, and
 * setContentView inflates the child layout into the frame. The screen subscribes to Publisher in
 * onResume and unsubscribes when it starts another in-app screen, finishes or is destroyed. The
 * static Value.isActive flag is cleared in onStop when the app leaves the foreground; onResume
 * then checks the login data and re-registers with the order tasks. Taps outside a focused
 * EditText hide the soft keyboard.
 */
package com.dranevo.taxi.client.Activity.Base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.androidapi.util.DensityUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.TimeService;
import com.dranevo.taxi.client.Task.MyOrderTask;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.widget.Dailog.MessageDialog;
import com.dranevo.taxi.client.widget.Dailog.MySnTimeOutDialog;
import com.dranevo.taxi.client.widget.StatusBar.StatusBar;
import com.dranevo.taxi.client.widget.SwipeBackLayout;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Supplies default handlers for Publisher notifications, order-task results and dialog dismissal;
 * several are empty so that subclasses override only what they use.
 */
public abstract class BaseBBXActivity extends BbxBaseActivity implements ObserverListener, MyOrderingTask.OnOrderingFinishListener, MyOrderTask.OnOrderFinishListener, DialogInterface.OnDismissListener {

    /**
     * Set only when IsSwipeBack is true during onCreate and null otherwise, which is why
     * setOnCloseSwipeLayout and onScrollOrigin check it.
     */
    protected SwipeBackLayout layout;
    protected ImageView iv_left;
    protected TextView tv_title;
    protected ImageView iv_right_sub;
    public TextView tv_right;
    protected RelativeLayout title_comm;
    public LinearLayout layout_base;
    /**
     * Container inside base_status that holds the subclass layout; initFinished makes it visible.
     */
    RelativeLayout ly_content;
    /**
     * 请求参数
     */
    public static int requestCode = 1;
    protected int requestCode2 = 2;
    protected int resultCode = 1;
    protected Activity context;
    protected boolean isObserver = false;
    public MyListView mMyListView;
    public PullToRefreshLayout pullToRefreshLayout;
    /**
     * These switches are read during onCreate or onResume, so a subclass must set them before
     * those run; changing isShowTitle after onCreate no longer affects the title bar.
     */
    public boolean IsSwipeBack = true;
    public boolean isRefreshOrder = true;
    public boolean isTime = true;
    public boolean isShowTitle = true;

    /**
     * 数据库
     */
    public static final int MSG_ORDER_WRITE = 1000;
    /**
     * Message codes for mHandler; when one arrives, the matching isWriteFinish or isWriteIngFinish
     * flag becomes true.
     */
    public static final int MSG_ORDERING_WRITE = 2000;
    public boolean isWriteFinish = false;
    public boolean isWriteIngFinish = false;

    public MyApplication mApplication;

    /**
     * 加载
     */
    public LoadingDialog loaddialog;

    public MySnTimeOutDialog mMySnTimeOutDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ORDER_WRITE:
                    isWriteFinish = true;
                    break;
                case MSG_ORDERING_WRITE:
                    isWriteIngFinish = true;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mApplication = MyApplication.getInstance();
        // onDestroy takes this activity out of mApplication.activityList again.
        mApplication.addActivity(this);
        loaddialog = new LoadingDialog(this, true);
        // Dismissing the loading dialog calls onDismiss, which is empty here so subclasses can
        // react.
        loaddialog.setOnDismissListener(this);
        context = this;
        ButterKnife.inject(this);
        /*组件滑动*/
        if (IsSwipeBack) {
            // The base layout is inflated and attached to the activity so the whole screen can be
            // dragged back; with IsSwipeBack false, layout stays null.
            layout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base, null);
            layout.attachToActivity(this);
        }

        //设置透明状态栏 透明导航栏 沉侵式
        StatusBar.setTranslucentStatus(this, true);

        /*初始化部分控件*/
        initTitle();
        iniListView();
        MyOrderingTask.setOnOrderingFinishListener(this);

        // super.onCreate runs last, after all of the setup above.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the launching
        // intent.
        setIntent(intent);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The window always gets base_status; the requested layout is not set directly but
        // inflated below and added into ly_content with match-parent size and no background. If
        // base_status has no ly_content, the child layout is never shown.
        super.setContentView(R.layout.base_status);
        layout_base = (LinearLayout) findViewById(R.id.layout_base);

        ly_content = (RelativeLayout) findViewById(R.id.ly_content);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(layoutResID, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        contentView.setLayoutParams(layoutParams);
        contentView.setBackgroundDrawable(null);

        if (ly_content != null) {
            ly_content.addView(contentView);
        }
    }

    @Override
    public void initFinished() {
        super.initFinished();
        ly_content.setVisibility(View.VISIBLE);
    }

    private void iniListView() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        mMyListView = (MyListView) findViewById(R.id.MyListView);
    }

    /**
     * 初始化
     */
    private void initTitle() {
        title_comm = (RelativeLayout) findViewById(R.id.title_comm);
        tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right_sub = (ImageView) findViewById(R.id.iv_right_sub);
        tv_right = (TextView) findViewById(R.id.tv_right);

        if (!isShowTitle) {
            title_comm.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // The shorter overloads show the back arrow and hide both the right icon (-1) and the
        // right text (null).
        this.setTitle(true, getString(titleId), -1, null);
    }

    public void setTitle(String title) {
        this.setTitle(true, title, -1, null);
    }

    public void showTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    /**
     * An empty title falls back to the app name, rightSubId -1 hides the icon and an empty right
     * hides the text; every shown part sends its clicks to onClick.
     */
    public void setTitle(boolean isBack, String title, int rightSubId,
                         String right) {
        // 是否显示箭头
        if (!isBack) {
            iv_left.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setOnClickListener(this);
            if (iv_left != null) {
                iv_left.setImageResource(R.drawable.btn_back_down);
            }
        }

        // tv_title
        if (tv_title != null) {
            tv_title.setText(TextUtils.isEmpty(title) ? getString(com.dranevo.api.R.string.app_name) : title);
            tv_title.setOnClickListener(this);
        }


        // iv_right_sub
        if (rightSubId == -1) {
            iv_right_sub.setVisibility(View.GONE);
        } else {
            iv_right_sub.setVisibility(View.VISIBLE);
            if (iv_right_sub != null) {
                iv_right_sub.setImageResource(rightSubId);
                iv_right_sub.setOnClickListener(this);
            }
        }

        // tv_right
        if (tv_right != null) {
            if (TextUtils.isEmpty(right)) {
                tv_right.setVisibility(View.GONE);
            } else {
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(right);
                tv_right.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks act only when ClickFilter.filter() returns true; the back arrow finishes the
        // screen and any other id goes to the superclass handler.
        if (ClickFilter.filter()) {
            switch (v.getId()) {
                case R.id.iv_left:
                    onfinish();
                    break;
                default:
                    super.onClick(v);
                    break;
            }
        }
    }

    /**
     * Gives every list row a red 65dp delete item; while a row is being swiped, pull-to-refresh is
     * blocked so the two gestures do not fight. mMyListView and pullToRefreshLayout must have been
     * found in the layout.
     */
    public void initswipe() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackgroundColor(getResources().getColor(R.color.red));
                // set item width
                openItem.setWidth(DensityUtil.dip2px(context, 65));
                // set item title
                openItem.setTitle(getString(R.string.delete));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
// set creator
        mMyListView.setMenuCreator(creator);
        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) { // 滑动开始
                pullToRefreshLayout.setIsProhibitPull(true);
            }

            @Override
            public void onSwipeEnd(int position) { // 滑动结束
                pullToRefreshLayout.setIsProhibitPull(false);
            }
        });
    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish, while the focused view still has a window
        // token.
        hideSoftInputView();
        super.finish();
        // Must follow finish so the exit slides out to the right.
        overridePendingTransition(0,
                R.anim.base_slide_right_out);
        // A finished screen stops receiving notification dialogs.
        Publisher.getInstance().removeOb(this);
    }

    public void onfinish() {
        finish();
    }

    @Override
    protected void onAppExit() {

    }

    /**
     * Only an explicit intent whose component package matches this app gets the slide-in animation
     * and stops this screen from listening to Publisher (onResume subscribes it again). An
     * implicit intent has no component, so the exception is swallowed and neither happens.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        try {
            if (intent.getComponent().getPackageName().trim().equals(AppStarted.getAppPackageName(context))) {
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
                Publisher.getInstance().removeOb(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        try {
            // Same rule as startActivity, but a failure is logged.
            if (intent.getComponent().getPackageName().trim().equals(AppStarted.getAppPackageName(context))) {
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
                Publisher.getInstance().removeOb(this);
            }
        } catch (Exception e) {
            Log.e("", "" + e);
        }
    }

    @Override
    protected void onResume() {
        if (isTime) {
            // Started on each resume while isTime is true.
            startService(new Intent(context, TimeService.class));
        }
        MobclickAgent.onResume(this);
        // Re-subscribes on each resume; this pairs with the removals in startActivity, finish and
        // onDestroy.
        Publisher.getInstance().addOb(this);
        super.onResume();
        // Value.isActive is shared by all screens and is cleared in onStop only when the whole app
        // has left the foreground, so this block runs once per return to the foreground, not on
        // every switch between this app's screens.
        if (!Value.isActive) {
            Value.isActive = true;
            /*账号信息缺失时跳回登陆界面*/
            if (Value.isUnSDK && (mApplication.getUid() == null || mApplication.getUid().equals("") || mApplication.getToken() == null || mApplication.getToken().equals(""))) {
                ToastUtil.showToast(context, R.string.account_exception);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            if (isRefreshOrder) {
                /*开启定时器*/
                Value.isActive = true;
                if (mApplication != null) {
                    // Re-registers this screen as listener of both order tasks after a return to
                    // the foreground.
                    MyOrderingTask.getInstance(context);
                    MyOrderingTask.setOnOrderingFinishListener(this);
                    MyOrderTask.getInstance(context);
                    MyOrderTask.setOnOrderFinishListener(this);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Switching between this app's own screens keeps the flag set; only leaving the app clears
        // it.
        if (!AppStarted.isRunningForeground(this)) {
            Value.isActive = false;
        }
    }

    @Override
    protected void desotryItems() {
        isObserver = false;
    }

    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Skipped when the window is set to keep the keyboard hidden; a focused view is needed to
        // supply the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 是否开启 滑动返回手势
     *
     * @param b
     */
    public void setOnCloseSwipeLayout(boolean b) {
        if (layout != null) {
            layout.setOnClose(b);
        }
    }

    /**
     * 滑动界面复位
     */
    public void onScrollOrigin() {
        if (layout != null) {
            layout.scrollOrigin();
        }
    }

    /*弹出页面部分*/
    @Override
    public void onNotify(int type, JSONObject jb, Msgs.Data data) {
        // Maps a notification type code to a toast or dialog; several codes share a handler (2 and
        // 20, or 3, 21 and 24), and unknown codes are ignored.
        switch (type) {
            //派单
            case 1:
                ToastUtil.showToast(context, R.string.msg_paidan);
                break;
            //取消
            case 2:
            case 20:
                MessageDialog.onKfCancelDialog(context, data);
                break;
            //改派
            case 3:
            case 21:
            case 24:
                MessageDialog.onGaipaiDialog(context, data);
                break;
            //重新登陆
            case 4:
                MessageDialog.onReloginDialog2(context);
                break;
            //上车了
            case 5:
                ToastUtil.showToast(context, R.string.msg_oncar);
                break;
            //下车了
            case 6:
                MessageDialog.onOffCarDialog(context, data);
                break;
            case 8:
                MessageDialog.onBusyDialog(context, data);
                break;
            case 25:
                // The returned dialog is kept so that other code can reach it later.
                mMySnTimeOutDialog = MessageDialog.onSnTimeDialog(context, data);
                break;
            //获取优惠券
            case 40:
                MessageDialog.onEnterCouponDialog(context, jb);
                break;
            //抢单激活
            case 70:
                // The grab-order dialog opens only for a non-null, non-empty order id.
                if (data != null && data.getOrder_id() != null && !data.getOrder_id().equals("")) {
                    MessageDialog.onSnQiangDanDialog(context, data.getOrder_id(), false, null);
                }
                break;
            //转单
            case 82:
                ToastUtil.showToast(context, R.string.toast_change);
                // Types 82, 83, 84 and 86 also touch both order task instances and re-register the
                // ordering listener, beyond showing a message.
                MyOrderingTask.getInstance(context);
                MyOrderingTask.setOnOrderingFinishListener(this);
                MyOrderTask.getInstance(context);
                break;
            case 83:
            case 84:
            case 86:
                MessageDialog.onChangeDialog(context, type, data);
                MyOrderingTask.getInstance(context);
                MyOrderingTask.setOnOrderingFinishListener(this);
                MyOrderTask.getInstance(context);
                break;
            case 9999:
                MessageDialog.onAADialog(context, data);
                break;
            default:
                break;
        }
    }

    /*弹框部分*/
    @Override
    public void onNotify(int type, Object obj) {
        switch (type) {
            case 100000: // 有优惠活动
                MessageDialog.onActivityDialog(context, obj, false);
                break;
            case 200000://抢单激活
                // obj must be a String order id here; any other type throws ClassCastException.
                MessageDialog.onSnQiangDanDialog(context, (String) obj, false, null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the tap falls outside the focused EditText,
        // and the event then goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInput();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its window bounds. Example: an EditText at (20, 300) sized 200x50 spans x 20..220 and y
     * 300..350; a tap at (100, 320) returns false, while taps at (100, 400) or exactly at x 20
     * return true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void hideInput() {
        try {
            // A delay of 0 still queues the work until the current touch dispatch has returned, so
            // it reads focus as it stands then; null checks skip the call when there is no focus
            // or no window token.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View v = getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && v != null && v.getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }, 0);
        } catch (Exception e) {

        }
    }

    public void showInput() {
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View v = getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the keyboard open for whatever view has focus when the queued task runs.
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        }, 0);
    }

    /**
     * Empty defaults for subclasses to override.
     */
    @Override
    public void onNotifyData(DATA_STATUS status, DATA_TYPE type, int pagePosition, Object obj) {
    }

    @Override
    public void onOrderingFinish(ArrayList<MyOrderList> arrive) {
    }

    @Override
    public void onOrderFinish(ArrayList<MyOrderList> arrive) {
    }

    @Override
    protected void onDestroy() {
        // Undoes every registration made in onCreate and onResume, and dismisses the loading
        // dialog before super.onDestroy.
        MyOrderingTask.removeOnOrderingFinishListener(this);
        MyOrderTask.removeOnOrderFinishListener(this);
        Publisher.getInstance().removeOb(this);
        mApplication.activityList.remove(this);
        if (loaddialog != null) {
            loaddialog.dismiss();
            loaddialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
