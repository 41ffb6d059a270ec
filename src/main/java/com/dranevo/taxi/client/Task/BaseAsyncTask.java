/*
 * Wraps an AsyncTask so a network call runs off the main thread and its outcome goes to onSuccess
 * or onFailed. A subclass returns a BaseNetwork from doInBackground. onPostExecute checks
 * connectivity again, reads the object's success flag and code, and hands either the raw string or
 * the parsed data to the callbacks. Every constructor builds a LoadingDialog through initDialog,
 * but the dialog appears only if the request is still running after a delay, and every result path
 * dismisses it.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.taxi.client.Service.TokenService;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.ServiceRunning;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;

public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
    private boolean isShow = true;
    protected Context context;
    public int type;
    /**
     * Chooses what onSuccess receives: true gives BaseNetwork.getString(), false gives getData().
     */
    private boolean isReturnString = false;
    /**
     * Set true in onPreExecute and false when a result arrives; the delayed show checks it, so a
     * request that has already finished never opens the dialog.
     */
    public boolean isLoading = false;
    public boolean isLoadCancel = true;
    private LoadingDialog dialog;
    private String msg;

    /**
     * Milliseconds before the showDialog runnable is posted, and a fixed 500 ms wait follows it;
     * with 0 the dialog appears only if the request is still loading 500 ms after start.
     */
    public int DELAY_TIME = 0;
    public static int OUTTIME_TOKEN = 200;

    public Handler handler = new Handler();

    public BaseAsyncTask(Context context) {
        this.context = context;
        initDialog();
        ServiceRunning.IsServiceRunning(context, true);
    }

    public BaseAsyncTask(Context context, boolean isShow) {
        this.context = context;
        this.isShow = isShow;
        initDialog();
        ServiceRunning.IsServiceRunning(context, true);
    }

    public BaseAsyncTask(Context context, String msg, boolean isShow) {
        this.context = context;
        this.msg = msg;
        this.isShow = isShow;
        initDialog();
        ServiceRunning.IsServiceRunning(context, true);
    }

    public BaseAsyncTask(Context context, int isDetecte) {
        this.context = context;
        initDialog();
        // The two int overloads pass isDetecte == 1 to ServiceRunning.IsServiceRunning instead of
        // a fixed true, so any other value, such as 0 or 2, passes false.
        ServiceRunning.IsServiceRunning(context, isDetecte == 1);
    }

    public BaseAsyncTask(Context context, boolean isShow, int isDetecte) {
        this.context = context;
        this.isShow = isShow;
        initDialog();
        ServiceRunning.IsServiceRunning(context, isDetecte == 1);
    }

    public abstract void onSuccess(int code, Object string);

    public abstract void onFailed(int code, String error);

    private void initDialog() {
        dialog = new LoadingDialog(context, isLoadCancel);
        if (msg == null || TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading);
        }
    }

    private void showDialog() {
        try {
            // Second stage of the delay: the check runs 500 ms later and leaves things alone if
            // loading has ended or the dialog is already showing.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (isLoading && dialog != null && !dialog.isShowing()) {
                        if (isShow) {
                            dialog.show();
                        }
                    }

                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void disDialog() {
        try {
            if (dialog != null) {
                dialog.onDismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Runnable showDialog = new Runnable() {
        @Override
        public void run() {
            showDialog();
        }
    };

    protected int getType() {
        return type;
    }

    protected void setType(int type) {
        this.type = type;
    }

    public void setIsReturnString(boolean isReturnString) {
        this.isReturnString = isReturnString;
    }

    @Override
    protected void onPreExecute() {

        // Without a connection, onFailed gets code 0 at once and isLoading stays false, so the
        // delayed dialog never opens.
        boolean isNetwork = NetworkDetector.detect(context);
        if (isNetwork) {
            super.onPreExecute();
            isLoading = true;
            if (isShow) {
                handler.postDelayed(showDialog, DELAY_TIME);
            }
        } else {
            disDialog();
            onFailed(0, "default err msg");
        }

    }

    @Override
    protected void onPostExecute(Object result) {
        boolean isNetwork = NetworkDetector.detect(context);
        if (isNetwork) {
            isLoading = false;
            if (result instanceof BaseNetwork) {
                BaseNetwork baseNetwork = (BaseNetwork) result;
                int code = baseNetwork.getCode();
                if (baseNetwork != null && baseNetwork.getSuccess()) {

                    if (isReturnString) {
                        onSuccess(code, baseNetwork.getString());
                    } else {
                        onSuccess(code, baseNetwork.getData());
                    }

                } else {
                    // For these two codes TokenService is started before onFailed runs.
                    if (code == -10105 || code == -10108) {
                        context.startService(new Intent(context, TokenService.class));
                    }
                    onFailed(code, baseNetwork.getString());
                }
            } else {
                // Any result that is not a BaseNetwork, including null from doInBackground,
                // becomes a code 0 failure.
                onFailed(0, "default err msg");
            }
            disDialog();
            super.onPostExecute(result);
        } else {
            isLoading = false;
            disDialog();
            onFailed(0, "no network");
        }

    }

    public void setLoadCancel(boolean isLoadCancel) {
        this.isLoadCancel = isLoadCancel;
    }

    public void finishAct() {
        if (isAct()) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public boolean isAct() {
        return context instanceof Activity;
    }

}
