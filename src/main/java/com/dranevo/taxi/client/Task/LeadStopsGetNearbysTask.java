/*
 * Runs the LeadStopsGetNearbysNet request built from a ready-made model and forwards the outcome
 * to a Back callback. isReturnString stays false, so success receives BaseNetwork.getData(), and a
 * null Back drops both outcomes.
 */
package com.dranevo.taxi.client.Task;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.LeadStopsGetNearbysBuild;
import com.dranevo.api.sdk.net.passeger.conn.LeadStopsGetNearbysNet;

public class LeadStopsGetNearbysTask extends BaseAsyncTask {

    protected LeadStopsGetNearbysBuild build;
    protected Back back;

    public LeadStopsGetNearbysTask(Context context, LeadStopsGetNearbysBuild build, boolean isShow, Back back) {
        super(context, isShow);
        this.build = build;
        this.back = back;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // build must be non-null when the task executes, since toJson is called on it in the
        // background.
        return new LeadStopsGetNearbysNet(context, build.toJson());
    }

    @Override
    public void onSuccess(int code, Object object) {
        if (back != null) {
            back.success(object);
        }
    }

    @Override
    public void onFailed(int code, String error) {
        if (back != null) {
            back.fail(code, error);
        }
    }

    public interface Back {
        void success(Object object);

        void fail(int code, String error);
    }
}
