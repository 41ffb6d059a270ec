/*
 * Template for one server call whose result reaches both the subclass and the shared Publisher. A
 * subclass supplies the request model, the flags and a fresh BaseNetwork, and each shown
 * subclass's request() calls setType. setType records the data type and runs MyBaseTask on the
 * thread pool. Results pass through BaseAsyncTask into success or failed and are then published
 * under TYPE, unless condition() returns false, in which case they are dropped.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;
import android.os.AsyncTask;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.xinjiang.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseTask {

    /**
     * Subclasses declare their own TYPE field that hides this one; setType copies the value they
     * pass into this field, which is the one publishdata reads.
     */
    public ObserverListener.DATA_TYPE TYPE;
    public Activity context;
    public Publisher mPublisher;

    public BaseTask(Activity context) {
        this.context = context;
        mPublisher = Publisher.getInstance();
    }

    public abstract void success(int code, Object object);

    public abstract void failed(int code, String msg, String message);

    public abstract boolean isShow();

    public abstract boolean isReturnString();

    public abstract boolean condition();

    public abstract void request();

    public abstract BaseNetwork getBaseNetwork();

    public void setType(ObserverListener.DATA_TYPE TYPE, Object object) {
        this.TYPE = TYPE;
        // THREAD_POOL_EXECUTOR lets several tasks run at once instead of queuing serially;
        // isShow() and isReturnString() are read anew for each call.
        new MyBaseTask(context, object).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private class MyBaseTask extends BaseAsyncTask {
        public Object object;

        public MyBaseTask(Activity context, Object object) {
            super(context, isShow());
            setIsReturnString(isReturnString());
            this.object = object;
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            String json = new JsonBuild().setModel(object).getJson();

            BaseNetwork basenet = getBaseNetwork();
            basenet.setData(json);
            return basenet;
        }

        @Override
        public void onSuccess(int code, Object object) {
            if (condition()) {
                success(code, object);
                // success() runs even for a null payload, but observers then get FAIL with null
                // instead of SUCCESS.
                if (object != null) {
                    mPublisher.publishdata(ObserverListener.DATA_STATUS.SUCCESS, TYPE, code, object);
                } else {
                    mPublisher.publishdata(ObserverListener.DATA_STATUS.FAIL, TYPE, code, null);
                }
            }
        }

        @Override
        public void onFailed(int code, String error) {
            if (condition()) {
                try {
                    // A non-JSON error, such as the fixed strings from BaseAsyncTask, throws here,
                    // so the third argument falls back to the no_network string.
                    JSONObject jmsg = new JSONObject(error);
                    failed(code, error, jmsg.getString("message"));
                } catch (JSONException e) {
                    failed(code, error, context.getResources().getString(R.string.no_network));
                }
                mPublisher.publishdata(ObserverListener.DATA_STATUS.FAIL, TYPE, code, null);
            }
        }
    }

}
