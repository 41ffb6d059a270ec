/*
 * Runs the phone-number login screen. Opening it logs out the current user. The user then types a
 * phone number, requests a verification code and signs in. Text watchers and the focus listener
 * show or hide the delete icons and enable the get-code and login buttons. A get-code click runs
 * CodeTask; on success it starts a Timer that sends one message per second to mHandler, which
 * counts down on the button and re-enables the inputs at zero. A login click runs LoginTask; on
 * success it stores uid and token and opens MainActivity. onDestroy cancels unfinished tasks, the
 * timer and any queued messages.
 */
package com.dranevo.taxi.client.Activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.CodeBuild;
import com.dranevo.api.sdk.model.passanger.LoginBuild;
import com.dranevo.api.sdk.model.passanger.Return.Code;
import com.dranevo.api.sdk.model.passanger.Return.Login;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.CodeNet;
import com.dranevo.api.sdk.net.passeger.conn.LoginNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Menu.ClauseActivity;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.Phone;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登陆
 */
public class LoginActivity extends BaseBBXActivity implements TextWatcher, View.OnFocusChangeListener {

    @InjectView(R.id.login)
    Button btn_login;
    @InjectView(R.id.dynamic_code)
    Button dynamic_code;
    @InjectView(R.id.code)
    EditText et_code;
    @InjectView(R.id.telephone)
    EditText telephone;
    @InjectView(R.id.layout_recommend_code)
    RelativeLayout layout_recommend_code;
    @InjectView(R.id.et_recommend_code)
    EditText et_recommend_code;
    @InjectView(R.id.tv_clause)
    TextView tv_clause;
    @InjectView(R.id.cb_clause)
    CheckBox cb_clause;
    @InjectView(R.id.iv_code_del)
    ImageView iv_code_del;
    @InjectView(R.id.iv_tel_del)
    ImageView iv_tel_del;
    @InjectView(R.id.iv_recommend_code)
    ImageView iv_recommend_code;

    /**
     * Both tasks are kept in fields so onDestroy can cancel one that is still running.
     */
    private LoginTask mLoginTask;
    private CodeTask mCodeTask;
    /**
     * Created anew on each successful code request. It is cancelled by mHandler when the countdown
     * reaches zero, or by onDestroy.
     */
    private Timer timer;
    private int intentType;//启动方式，1时返回直接关闭本界面，否则返回主界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IsSwipeBack = false;
        setContentView(R.layout.login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Bundle.getInt returns 0 when the extra is absent, so intentType is only 1 when the
        // caller passes extra_login as 1. Otherwise back leads to MainActivity.
        setTitle(getString(R.string.login_title));
        if (getIntent().getExtras() != null) {
            intentType = getIntent().getExtras().getInt("extra_login");
        }

        if (MainActivity.mMenuDrawer != null) {
            MainActivity.mMenuDrawer.closeMenu(false);
        }

        // Opening this screen logs the user out. The client is disconnected with the current uid
        // before databases and shared preferences are wiped. Uid, token, name and phone are cleared
        // in memory as well.
        Value.isUnSDK = false;
        DBHelper.mInstance = null;
        SDK.ins.mClient.disconnect(mApplication.getUid());//注销之后断开连接
        stopService(new Intent(this, LoginService.class));

        DataCleanManager.cleanDatabases(context);//退出登录时清空数据库
        DataCleanManager.cleanSharedPreference(context);//退出登录时清空
        mApplication.setUid("");
        mApplication.setToken("");
        mApplication.user_name = "";
        mApplication.user_phone = "";

        // The activity is the click listener for these six views; onClick tells them apart by id.
        dynamic_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_clause.setOnClickListener(this);
        iv_tel_del.setOnClickListener(this);
        iv_code_del.setOnClickListener(this);
        iv_recommend_code.setOnClickListener(this);

        // The code field uses the activity's own TextWatcher methods further down. The phone and
        // recommend-code fields get anonymous watchers.
        et_code.addTextChangedListener(this);
        telephone.setOnFocusChangeListener(this);
        et_code.setOnFocusChangeListener(this);

        cb_clause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setButtonLoginEnabled();
            }
        });
        telephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * 这个函数的作用：每当输入内容后触发，s为最终的输入内容
             */
            @Override
            public void afterTextChanged(Editable s) {
                // The get-code button is enabled only at exactly 11 characters: for example 10
                // digits disables it and 11 enables it. During a countdown the phone field is
                // disabled, so this watcher cannot re-enable the button early.
                setButtonLoginEnabled();
                if (s.length() == 11) {
                    dynamic_code.setEnabled(true);
                } else {
                    dynamic_code.setEnabled(false);
                }
                if (!s.toString().isEmpty()) {
                    iv_tel_del.setVisibility(View.VISIBLE);
                } else {
                    iv_tel_del.setVisibility(View.GONE);
                }
            }
        });

        et_recommend_code.addTextChangedListener(new TextWatcher() {
            int index = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    iv_recommend_code.setVisibility(View.VISIBLE);
                } else {
                    iv_recommend_code.setVisibility(View.GONE);
                }

                // The watcher removes itself before calling setText. Otherwise setText would fire
                // afterTextChanged again and recurse without end. The cursor position is saved
                // first and restored afterwards, because setText moves it. For example, typing
                // "ab1" with the cursor at 3 becomes "AB1" with the cursor still at 3.
                et_recommend_code.removeTextChangedListener(this);
                index = et_recommend_code.getSelectionStart();//获取当前游标的位置
                et_recommend_code.setText(s.toString().toUpperCase());//将EditText中的英文内容转成大写
                et_recommend_code.setSelection(index);//设置EditText中选择的位置
                et_recommend_code.addTextChangedListener(this);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 获取验证码
     */
    private void onDynamicCode() {
        // The phone number is trimmed here before the code is requested.
        CodeBuild mCodeBuild = new CodeBuild(context);
        mCodeBuild.phone = telephone.getText().toString().trim();
        mCodeTask = new CodeTask(context, mCodeBuild);
        mCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取验证码
     */
    public class CodeTask extends BaseAsyncTask {
        private CodeBuild mCodeBuild;

        public CodeTask(Activity context, CodeBuild mCodeBuild) {
            super(context, 0);
            this.mCodeBuild = mCodeBuild;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Runs off the main thread: the request model is serialized to JSON and the network
            // call object is returned as the task result.
            String json = new JsonBuild().setModel(mCodeBuild).getJson();
            return new CodeNet(context, json);
        }

        @Override
        public void onSuccess(int status, Object object) {
            // A null result counts as failure. Otherwise the first-login flag decides whether the
            // recommend-code row is shown.
            if (object != null) {
                Code code = (Code) object;
                if (code.getFirstLogin()) {
                    layout_recommend_code.setVisibility(View.VISIBLE);
                } else {
                    layout_recommend_code.setVisibility(View.GONE);
                }
                ToastUtil.showToast(context, R.string.get_success);
                dynamic_code.setEnabled(false);
                iv_tel_del.setVisibility(View.GONE);
                // The first tick comes after 1 s and then one every 1 s. The counter starts at 60,
                // so msg.what runs 60, 59, ... 0. The Timer thread cannot touch views, so each
                // tick is handed to mHandler on the main thread.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    int i = 60;

                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = i--;
                        mHandler.sendMessage(msg);
                    }
                }, 1000, 1000);

                // The phone field and its delete icon stay locked until the countdown ends, so the
                // number cannot change while a code is pending.
                telephone.setEnabled(false);
                iv_tel_del.setEnabled(false);
            } else {
                ToastUtil.showToast(context, R.string.get_fial);
            }

        }

        @Override
        public void onFailed(int status, String msg) {
            // Every failure status gets the same no-network message.
            ToastUtil.showToast(context, getResources().getString(R.string.no_network));
        }
    }

    /**
     * Created while the activity is built on the main thread, so its messages are handled there.
     * For example, msg.what 45 shows 45 followed by the seconds label, padded with spaces. At 0 it
     * restores the button label, unlocks the phone field and its delete icon, and cancels the
     * timer.
     */
    final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                dynamic_code.setText("       " + msg.what + getString(R.string.time_s) + "       ");
            } else {
                dynamic_code.setText(R.string.get_code);
                dynamic_code.setEnabled(true);
                telephone.setEnabled(true);
                iv_tel_del.setEnabled(true);
                timer.cancel();
            }
        }

        ;
    };

    /**
     * 登录
     */
    public void onLogin() {
        LoginBuild mLoginBuild = new LoginBuild(context);
        // Unlike the code request, the phone number is sent untrimmed. The recommend code may be
        // empty.
        mLoginBuild.phone = telephone.getText().toString();
        mLoginBuild.code = et_code.getText().toString();
        mLoginBuild.recommend_code = et_recommend_code.getText().toString();
        // getDeviceId needs the READ_PHONE_STATE permission.
        mLoginBuild.imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        mLoginTask = new LoginTask(context, mLoginBuild);
        mLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 登录
     */
    private class LoginTask extends BaseAsyncTask {
        private LoginBuild mLoginBuild;

        public LoginTask(Activity context, LoginBuild mLoginBuild) {
            super(context, 0);
            this.mLoginBuild = mLoginBuild;
        }

        @Override
        public void onSuccess(int status, Object object) {
            if (object != null) {
                Login login = (Login) object;
                ToastUtil.showToast(context, R.string.login_success);
                // The uid and token go both into the application object and, as a Token, into
                // encrypted shared preferences. The phone number goes into plain preferences.
                mApplication.setUid(login.uid);
                mApplication.setToken(login.access_token);
                Value.need_fetch_pic = login.getNeed_fetch_pic();
                Token token = new Token(context);
                token.uid = login.uid;
                token.access_token = login.access_token;
                SharedPreEncryptUtil.putStringEncryptValue(LoginActivity.this, SharedPreEncryptUtil.TokenAndUid, token);
                SharedPreUtil.putStringValue(LoginActivity.this, SharedPreEncryptUtil.phone, telephone.getText().toString());
                SharedPreUtil.putBooleanValue(LoginActivity.this, SharedPreEncryptUtil.isLoadOrder_ing, true);
                mApplication.user_phone = telephone.getText().toString();
                mApplication.isFirstActivity = true;

                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("extra_viewpageId", -1);
                intent.putExtra("extra_success", true);
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity
                // instead of stacking a new one on top. The extras tell MainActivity the login
                // succeeded.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                onfinish();
            } else {
                ToastUtil.showToast(context, R.string.login_fail);
            }
        }

        @Override
        public void onFailed(int status, String msg) {
            // Status -10104 is the only failure the shown code maps to a wrong-code message; any
            // other status shows the no-network message.
            if (status == -10104) {
                ToastUtil.showToast(context, R.string.code_error);
            } else {
                ToastUtil.showToast(context, R.string.no_network);
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            String json = new JsonBuild().setModel(mLoginBuild).getJson();
            return new LoginNet(context, json);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clause:
                startActivity(new Intent(this, ClauseActivity.class).putExtra("extra_clause", 2));
                break;
            case R.id.iv_tel_del:
                telephone.setText("");
                break;
            case R.id.dynamic_code:
                // An empty number and a badly formed number get separate messages. Only a number
                // accepted by Phone.isPhoneNumberValid starts a code request.
                if (telephone.getText().toString().equals("")) {
                    Toast.makeText(this, getString(R.string.phone_no_null), Toast.LENGTH_SHORT).show();
                } else if (Phone.isPhoneNumberValid(telephone.getText().toString())) {
                    onDynamicCode();
                } else {
                    Toast.makeText(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_code_del:
                et_code.setText("");
                break;
            case R.id.iv_recommend_code:
                et_recommend_code.setText("");

                break;
            case R.id.login:
                // Checks run in this order and stop at the first failure: code empty, phone
                // invalid, terms unchecked, recommend code too short, no network. The recommend
                // code may be empty or at least 4 characters: for example "AB" is rejected, while
                // "" and "ABCD" pass.
                if (et_code.getText().toString().equals("")) {
                    Toast.makeText(this, getString(R.string.code_no_null), Toast.LENGTH_SHORT).show();
                } else if (!Phone.isPhoneNumberValid(telephone.getText().toString())) {
                    Toast.makeText(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT).show();
                } else if (!cb_clause.isChecked()) {
                    ToastUtil.showToast(context, R.string.no_login_clause);
                } else if (et_recommend_code.getText().toString().length() < 4 && !et_recommend_code.getText().toString().equals("")) {
                    Toast.makeText(this, getString(R.string.recommend_code_error), Toast.LENGTH_SHORT).show();
                } else if (!NetworkDetector.detect(this)) {
                    ToastUtil.showToast(context, getResources().getString(R.string.no_network));
                } else {
                    onLogin();
                }
                break;
            // Handles the title-bar back view. intentType 1 just closes the screen. Otherwise it
            // returns to MainActivity with extra_quit set to 1, with no transition animation on
            // either side of the finish.
            case R.id.iv_left:
                if (intentType == 1) {
                    onfinish();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("extra_quit", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    onfinish();
                    overridePendingTransition(0, 0);
                }
                break;
            default:
                // Ids not handled here go to the base class's click handling.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onResume() {
        Value.isActive = true;
        super.onResume();
    }

    @Override
    protected void desotryItems() {
    }

    @Override
    protected void onDestroy() {
        // Only tasks that are still pending or running are cancelled, so their callbacks do not
        // touch this destroyed screen.
        if (mCodeTask != null && mCodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            mCodeTask.cancel(true);
        }
        if (mLoginTask != null && mLoginTask.getStatus() != AsyncTask.Status.FINISHED) {
            mLoginTask.cancel(true);
        }
        // The timer is stopped before the handler queue is cleared, so it stops scheduling ticks
        // first. removeCallbacksAndMessages(null) then drops every tick already queued.
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 这个函数的作用：每当输入内容前触发
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 这个函数的作用：每当输入内容时触发
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 这个函数的作用：每当输入内容后触发，s为最终的输入内容
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Only the code field reaches this watcher. Each edit rechecks the login button and shows
        // the delete icon while the field has text.
        setButtonLoginEnabled();
        if (!s.toString().isEmpty()) {
            iv_code_del.setVisibility(View.VISIBLE);
        } else {
            iv_code_del.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The system back key follows the same two paths as the title-bar back view, but calls
            // finish() directly. Back is always consumed with true. Every other key returns false
            // without calling the superclass.
            if (intentType == 1) {
                LoginActivity.this.finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_quit", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A delete icon is shown only while its field has focus and is not empty. Losing focus
        // always hides it.
        if (v == et_code) {
            if (hasFocus) {
                if (et_code.length() == 0) {
                    iv_code_del.setVisibility(View.GONE);
                } else {
                    iv_code_del.setVisibility(View.VISIBLE);
                }
            } else {
                iv_code_del.setVisibility(View.GONE);
            }
        } else if (v == telephone) {
            iv_tel_del.setVisibility(View.VISIBLE);
            if (hasFocus) {
                if (telephone.length() == 0) {
                    iv_tel_del.setVisibility(View.GONE);
                } else {
                    iv_tel_del.setVisibility(View.VISIBLE);
                }
            } else {
                iv_tel_del.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 设置登录按钮是否可用
     */
    public void setButtonLoginEnabled() {
        // The login button is enabled only when the code has exactly 4 characters, the phone has
        // exactly 11 and the terms box is checked. For example, a 3-character code keeps it
        // disabled and greyed.
        if (et_code.getText().toString().length() == 4 && telephone.getText().toString().length() == 11 && cb_clause.isChecked()) {
            btn_login.setEnabled(true);
            btn_login.setTextColor(context.getResources().getColor(com.dranevo.api.R.color.white));
        } else {
            btn_login.setEnabled(false);
            btn_login.setTextColor(context.getResources().getColor(R.color.text_enabled));
        }
    }
}
