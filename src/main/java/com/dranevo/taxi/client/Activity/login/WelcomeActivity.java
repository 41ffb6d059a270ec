/*
 * Shows a full-screen splash screen, starts location, runs one of three update checks chosen by
 * Value.isMode, then fetches server config and opens the guide or main screen. Control passes from
 * initView to an update callback, then getOnSvconfig and SvconfigTask, then startActivity(2), then
 * a mHandler message that starts the next screen and finishes. With no network it skips the update
 * check and config fetch and calls startActivity(2) directly. A first-run preference forces the
 * guide screen. The first location result, if it arrives before navigation, adds 2000 ms to the
 * splash time and adds another WelcomeFragment.
 */
package com.dranevo.taxi.client.Activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.comm.returns.Svconfigs;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.sdk.model.passanger.SvconfigBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.config.conn.SvconfigNet;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Guide.GuideActivity;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.Bean.Extra.GuideMsg;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.UpdateChecker.UpdateCheck;
import com.dranevo.taxi.client.UpdateChecker.baidu.MyCPCheckUpdateCallback;
import com.dranevo.taxi.client.UpdateChecker.qihoo.MyQihooUpdate;
import com.dranevo.taxi.client.UpdateChecker.ui.MyUpdateLoad;
import com.dranevo.taxi.client.Util.ChannelName;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.VersionInfo;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.StatusBar.StatusBar;
import com.dranevo.taxi.client.xinjiang.R;
import com.gim.client;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WelcomeActivity extends FragmentActivity implements MyApplication.OnLocationResultListener, UpdateCheck.OnUpdateListener, MyCPCheckUpdateCallback.OnBaiduUpdateListener, MyQihooUpdate.OnQihooUpdateListener, ObserverListener {

    /**
     * Sent as the platform code to UpdateCheck and used as the first part of SDK.VER, for example
     * "2001_<channel>_<version>".
     */
    public static final int platform = 2001;

    UpdateCheck mUpdateCheck;
    private Activity context;
    /**
     * Every message ends the splash, including unknown codes, unless the activity is already
     * finishing. It unregisters from Publisher and sets isStart so later location results stop
     * extending the delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                Publisher.getInstance().removeOb(WelcomeActivity.this);
                isStart = true;
                switch (msg.what) {
                    case GO_MAIN:
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        break;
                    case GO_GUIDE:
                        startActivity(new Intent(WelcomeActivity.this, GuideActivity.class).putExtra(GuideMsg.extra_guide, GuideMsg.guide_welcome));
                        break;
                    case GO_LOGIN:
                        // GO_LOGIN opens the same MainActivity as GO_MAIN.
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        break;
                    default:
                        break;
                }
                finish();
                super.handleMessage(msg);
            }
        }
    };
    /**
     * Minimum splash time in ms. The 2000 ms added by a location result applies to this instance
     * only.
     */
    private long SPLASH_DELAY_MILLIS = 3000;
    /**
     * Becomes true once a navigation message is handled; location callbacks check it so they don't
     * add fragments after navigation.
     */
    private boolean isStart = false;

    @InjectView(R.id.iv_splash)
    ImageView iv_splash;

    /**
     * Message codes posted by startActivity(int) and handled by mHandler.
     */
    private final int GO_MAIN = 1000;
    private final int GO_GUIDE = 1001;
    private final int GO_LOGIN = 1002;
    private boolean isFirstIn = false;

    MyAlertDailog dialog;

    private long starttime;
    private MyApplication mApplication;
    private LineDB db_line;
    List<City> cityList = new ArrayList<City>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the platform throws, so
        // these two lines come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);

        ButterKnife.inject(this);
        StatusBar.setTranslucentStatus(this, true);

        mApplication = MyApplication.getInstance();
        mApplication.onStartLocation();
        mApplication.addActivity(this);
        context = this;

        // The first WelcomeFragment is added 500 ms after creation, on top of
        // android.R.id.content.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onStartFragemnt(new WelcomeFragment(), 0, 0);
            }
        }, 500);

        initView();
    }

    @Override
    protected void onResume() {
        // Registers for Publisher notifications while visible; mHandler and onDestroy both remove
        // the registration.
        Publisher.getInstance().addOb(this);
        Value.isActive = true;
        super.onResume();
    }

    /**
     * Lets only the first location result, of either callback, affect the splash.
     */
    private boolean isLocation = true;

    protected void initView() {
        mApplication.setOnLocationResultListener(this);
        MobclickAgent.updateOnlineConfig(this);
        dialog = new MyAlertDailog(this);
        db_line = new LineDB();
        // Start time for the minimum splash delay that startActivity(int) measures against.
        starttime = DateFormat.getTime();
        mApplication.isFirstClient = true;
        mApplication.isFirstClient2 = true;
        SDK.VER = platform + "_" + ChannelName.getAppMetaData(this) + "_" + VersionInfo.getVersion(this);
        // Mode 0 uses UpdateCheck, mode 1 uses the BDAutoUpdateSDK check and mode 2 uses
        // MyQihooUpdate. Each mode reaches getOnSvconfig through its own callback.
        if (NetworkDetector.detect(this)) {
            switch (Value.isMode) {
                case 0:
                    mUpdateCheck = UpdateCheck.getInstance(this);
                    mUpdateCheck.setOnUpdateListener(this, platform, ChannelName.getAppMetaData(this));
                    break;
                case 1:
                    MyCPCheckUpdateCallback mMyCPCheckUpdateCallback = new MyCPCheckUpdateCallback(context, null, MyUpdateLoad.UpdateType.TYPE_QIDONG);
                    mMyCPCheckUpdateCallback.setOnBaiduUpdateListener(this);
                    BDAutoUpdateSDK.cpUpdateCheck(this, mMyCPCheckUpdateCallback);
                    break;
                case 2:
                    MyQihooUpdate mMyQihooUpdate = new MyQihooUpdate(context, null, MyUpdateLoad.UpdateType.TYPE_QIDONG);
                    mMyQihooUpdate.setOnQihooUpdateListener(this);
                    mMyQihooUpdate.onStart();
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            // No network means no update check or config fetch, so the code goes straight to the
            // main-screen path.
            startActivity(2);
        }

    }

    /**
     * Decodes an asset file into a Bitmap and returns null when the asset cannot be opened.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return image;
    }

    private SvconfigTask mSvconfigTask;

    /**
     * Requests config with version 0. The task runs on THREAD_POOL_EXECUTOR, so it runs in
     * parallel rather than waiting on AsyncTask's default serial executor.
     */
    private void getOnSvconfig() {
        SvconfigBuild mSvconfigBuild = new SvconfigBuild(context);
        mSvconfigBuild.version = 0;
        mSvconfigTask = new SvconfigTask(context, mSvconfigBuild);
        mSvconfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Type 0 means guide, 1 means login and 2 means main; first run overrides the type to 0.
     * Example: with starttime 1000, now 2200 and a 3000 ms delay, differTime is 1200, so the
     * message is posted after 1800 ms. If a location result raised the delay to 5000, it waits
     * 3800 ms. Once the delay has passed, the message is sent at once.
     */
    public void startActivity(int type) {
        // The default is true, so a missing key counts as first run and leads to the guide.
        isFirstIn = SharedPreUtil.getBooleanValue(this, SharedPreEncryptUtil.isFirstIn, true);
        if (isFirstIn) {
            type = 0;
        }
        long currentTime = DateFormat.getTime();
        long differTime = currentTime - starttime;
        if (differTime < SPLASH_DELAY_MILLIS) {
            switch (type) {
                case 0:
                    mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS - differTime);
                    break;
                case 1:
                    mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS - differTime);
                    break;
                case 2:
                    mHandler.sendEmptyMessageDelayed(GO_MAIN, SPLASH_DELAY_MILLIS - differTime);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    mHandler.sendEmptyMessage(GO_GUIDE);
                    break;
                case 1:
                    // Once the delay has passed, type 1 sends GO_MAIN instead of GO_LOGIN; both
                    // open MainActivity.
                    mHandler.sendEmptyMessage(GO_MAIN);
                    break;
                case 2:
                    mHandler.sendEmptyMessage(GO_MAIN);
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Detaches the location listener, the activity list entry and the Publisher registration.
        // It also cancels the config task if it has not finished and removes the update listener.
        mApplication.removeOnLocationResultListener(this);
        mApplication.activityList.remove(this);
        Publisher.getInstance().removeOb(this);
        if (mSvconfigTask != null && mSvconfigTask.getStatus() != AsyncTask.Status.FINISHED) {
            mSvconfigTask.cancel(true);
        }
        if (mUpdateCheck != null) {
            mUpdateCheck.removeOnUpdateListener();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Passing zero animations removes the exit transition when the splash closes.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onUpdateSuccess(Version version) {

        // A force_update value of 1 shows the forced dialog; any other value shows the optional
        // one.
        if (version.getforce_update() == 1) {
            onShowForceUpdate(version);
        } else {
            onShowNoForceUpdate(version);
        }
    }

    @Override
    public void onUpdateFailed(int status, String msg) {
        getOnSvconfig();
    }

    public void onShowForceUpdate(final Version version) {
        // Server descriptions use "<br>" for line breaks, so these become newlines for the dialog
        // text.
        String updatecontent = version.getDescription().replace("<br>", "\n");
        dialog.setTitle(getResources().getString(R.string.mydailog_update_content));
        dialog.setContent2(updatecontent);
        // The forced dialog has a single confirm button, so the only way forward is onUpdate(true,
        // ...).
        dialog.setSingle(getResources().getString(R.string.mydailog_confirm_update));
        dialog.show();
        dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
            @Override
            public void onClickSingle() {
                dialog.dismiss();
                onUpdate(true, version);
            }
        });
    }

    public void onShowNoForceUpdate(final Version version) {
        String updatecontent = version.getDescription().replace("<br>", "\n");
        dialog.setTitle(getResources().getString(R.string.mydailog_update_content));
        dialog.setContent2(updatecontent);
        dialog.setLeftButtonText(getResources().getString(R.string.mydailog_cancel_update));
        dialog.setRightButtonText(getResources().getString(R.string.mydailog_confirm_update));
        // Shows the dialog only if it is not already showing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Declining the update continues startup with the config fetch.
        dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
                getOnSvconfig();
            }
        });
        dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
            @Override
            public void onClickRight() {
                dialog.dismiss();
                onUpdate(false, version);
            }
        });
    }

    /**
     * Starts the APK download and shows a toast. A forced update stops LoginService and does not
     * continue to navigation; an optional update continues with the config fetch.
     */
    public void onUpdate(boolean isForce, final Version version) {
        MyUpdateLoad mMyUpdateLoad = new MyUpdateLoad();
        mMyUpdateLoad.downloadApk(context, isForce, MyUpdateLoad.UpdateType.TYPE_QIDONG, version.getURL(), version.getVersion());
        ToastUtil.showToast(this, R.string.downloading);
        if (isForce) {
            context.stopService(new Intent(context, LoginService.class));
        } else {
            getOnSvconfig();
        }
    }

    @Override
    public void onBaiduUpdate() {
        getOnSvconfig();
    }

    @Override
    public void onQihooUpdate() {
        getOnSvconfig();
    }

    @Override
    public void onLocationResult(BDLocation location) {
        if (isLocation) {
            isLocation = false;
            if (!isStart) {

                SPLASH_DELAY_MILLIS += 2000;
                onStartFragemnt(new WelcomeFragment(), 0, 0);
            }
        }
    }

    @Override
    public void onLocationResult(ReverseGeoCodeResult result) {
        if (isLocation) {
            isLocation = false;
            if (!isStart) {
                SPLASH_DELAY_MILLIS += 2000;
                onStartFragemnt(new WelcomeFragment(), 0, 0);
            }
        }
    }

    @Override
    public void onLocationFail(boolean isnet) {


    }

    /**
     * Keeps any existing arguments, stores x and y as "X" and "Y", and adds the fragment over
     * android.R.id.content on the "tag" back stack.
     */
    private void onStartFragemnt(Fragment baseFragment, int x, int y) {
        Bundle args = baseFragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("X", x);
        args.putInt("Y", y);
        baseFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().addToBackStack("tag").add(android.R.id.content, baseFragment).commit();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNotifyData(DATA_STATUS data_status, DATA_TYPE data_type, int status, Object data) {

    }

    @Override
    public void onNotify(int type, JSONObject jb, Msgs.Data data) {

    }

    @Override
    public void onNotify(int type, Object data) {

    }

    /**
     * Runs the config request. Both success and failure lead to startActivity(2), so navigation
     * never depends on the result.
     */
    public class SvconfigTask extends BaseAsyncTask {
        private SvconfigBuild mSvconfigBuild;

        public SvconfigTask(Activity context, SvconfigBuild mSvconfigBuild) {
            // Calls BaseAsyncTask with the host activity, false and 0.
            super(context, false, 0);
            this.mSvconfigBuild = mSvconfigBuild;

        }

        @Override
        protected Object doInBackground(Object... params) {
            // Serializes the config request model to JSON in the background and returns the
            // SvconfigNet result, which is then handed to onSuccess or onFailed.
            String json = new JsonBuild().setModel(mSvconfigBuild).getJsonString();
            return new SvconfigNet(context, json);
        }


        @Override
        public void onSuccess(int status, Object data) {
            LogUtils.e("xxx", "---获取成功");
            // A null result skips the time update but still navigates.
            if (data != null) {
                Svconfigs mSvconfigs = (Svconfigs) data;
                // sync the client clock with the server time stamp
                client mClient = SDK.GetSDK().mClient;
                client.setTime(mSvconfigs.getTime_stamp());
            }

            WelcomeActivity.this.startActivity(2);
        }

        @Override
        public void onFailed(int status, String msg) {
            LogUtils.e("xxx", "---获取失败");
            WelcomeActivity.this.startActivity(2);
        }
    }
}
