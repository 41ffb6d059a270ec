/*
 * Loads goods weight data and then volume data, caching each raw response string in shared
 * preferences. Construction shows a LoadingDialog and starts the weight request. Weight success
 * starts the volume request, and volume success dismisses the dialog and fires the static
 * OnFinishListener. A failure at either step clears the static instance, shows the no-network
 * toast, dismisses the dialog and fires the same listener, so the listener cannot tell success
 * from failure.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;
import android.os.AsyncTask;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.WeightOrVolumnBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.VolumnNet;
import com.dranevo.api.sdk.net.passeger.conn.WeightNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;

public class DetailsOfGoodsTask {

    private MyApplication mApplication;
    private Activity context;
    private WeightTask mWeightTask;
    private VolumnTask mVolumnTask;
    private LoadingDialog dialog;

    /**
     * Shared by all callers; set by getInstance and set back to null by either inner task on
     * failure.
     */
    public static DetailsOfGoodsTask instance;
    /**
     * Static, so whichever listener was set last receives onFinish for the running fetch.
     */
    static OnFinishListener mOnFinishListener = null;

    public static void setOnFinishListener(OnFinishListener l) {
        mOnFinishListener = l;
    }

    /**
     * Only the first call creates a task and fetches. Later calls return the same instance, still
     * holding its first Activity, and fire onFinish at once without fetching again. A failed
     * step clears instance, so the next call fetches again.
     */
    public static DetailsOfGoodsTask getInstance(Activity context, MyApplication mApplication) {
        if (instance == null) {
            instance = new DetailsOfGoodsTask(context, mApplication);
            return instance;
        } else {
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
            return instance;
        }
    }

    public DetailsOfGoodsTask(Activity context, MyApplication mApplication) {
        this.context = context;
        this.mApplication = mApplication;
        // The dialog belongs to this class; both inner tasks pass isShow false to BaseAsyncTask,
        // so its own delayed dialog never appears.
        dialog = new LoadingDialog(context);
        getWeight();
    }

    /**
     * Skips show when the dialog is already visible, and builds a new request model with the
     * current uid and token on each call.
     */
    public void getWeight() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        WeightOrVolumnBuild mWeightOrVolumnBuild = new WeightOrVolumnBuild(context);
        mWeightOrVolumnBuild.uid = mApplication.getUid();
        mWeightOrVolumnBuild.access_token = mApplication.getToken();
        mWeightTask = new WeightTask(context, mWeightOrVolumnBuild);
        mWeightTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called only from WeightTask.onSuccess, so the volume request never overlaps the weight
     * request; the dialog is still up from getWeight.
     */
    public void getVolumn() {
        WeightOrVolumnBuild mWeightOrVolumnBuild = new WeightOrVolumnBuild(context);
        mWeightOrVolumnBuild.uid = mApplication.getUid();
        mWeightOrVolumnBuild.access_token = mApplication.getToken();
        mVolumnTask = new VolumnTask(context, mWeightOrVolumnBuild);
        mVolumnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class WeightTask extends BaseAsyncTask {

        private WeightOrVolumnBuild mWeightOrVolumnBuild;

        public WeightTask(Activity context, WeightOrVolumnBuild mWeightOrVolumnBuild) {
            super(context, false);
            setIsReturnString(true);
            this.mWeightOrVolumnBuild = mWeightOrVolumnBuild;
        }

        @Override
        public void onSuccess(int code, Object object) {
            // A null payload skips the cache write but still moves on to the volume step.
            if (object != null) {
                SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.weight_json, (String) object);
            }
            getVolumn();

        }

        @Override
        public void onFailed(int code, String error) {
            instance = null;
            ToastUtil.showToast(context, context.getResources().getString(R.string.no_network));
            if (dialog != null) {
                dialog.onDismiss();
            }

            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            String json = new JsonBuild().setModel(mWeightOrVolumnBuild).getJson();
            return new WeightNet(context, json);
        }

    }

    private class VolumnTask extends BaseAsyncTask {

        private WeightOrVolumnBuild mWeightOrVolumnBuild;

        public VolumnTask(Activity context, WeightOrVolumnBuild mWeightOrVolumnBuild) {
            super(context, false);
            setIsReturnString(true);
            this.mWeightOrVolumnBuild = mWeightOrVolumnBuild;
        }

        @Override
        public void onSuccess(int code, Object object) {
            if (object != null) {
                SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.volume_json, (String) object);
            }

            // The dialog is dismissed only here or in an onFailed, so it stays up until the volume
            // step ends or either step fails.
            if (dialog != null) {
                dialog.onDismiss();
            }

            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }

        @Override
        public void onFailed(int code, String error) {
            // A failure at this second step leaves the weight_json just written in place, while
            // volume_json keeps whatever value it held before.
            instance = null;
            ToastUtil.showToast(context, context.getResources().getString(R.string.no_network));
            if (dialog != null) {
                dialog.onDismiss();
            }

            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            String json = new JsonBuild().setModel(mWeightOrVolumnBuild).getJson();
            return new VolumnNet(context, json);
        }

    }

    /**
     * Fired once per finished run, on success or failure, and also at once from getInstance when
     * an instance already exists.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
