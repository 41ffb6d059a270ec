/*
 * Requests the drivers near a given point. The is1or2 flag picks both the build contents and the
 * network class: when true the build also carries uid, token, order id and line id, and the same
 * flag is passed to NearByDriverNet. request() passes the build to setType under the
 * NEARBYDRIVERAR data type, and the task shows nothing itself.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.NearByDriverBuild;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.NearByDriverNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;

public class MyNearByDriverTask extends BaseTask {
    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.NEARBYDRIVERAR;
    private NearByDriverBuild mNearByDriverBuild;
    private boolean is1or2;

    public MyNearByDriverTask(Activity context, String order_id, String line_id, double lng, double lat, double max_distance , boolean is1or2) {
        super(context);
        this.is1or2 = is1or2;
        mNearByDriverBuild = new NearByDriverBuild(context);
        // In both branches location and max_distance are set; only the true branch adds user and
        // order fields, so with false order_id and line_id are ignored.
        if(is1or2){
            mNearByDriverBuild.uid = MyApplication.getInstance().getUid();
            mNearByDriverBuild.access_token = MyApplication.getInstance().getToken();
            mNearByDriverBuild.order_id = order_id;
            mNearByDriverBuild.line_id = line_id;

            Location mLocation = new Location();
            mLocation.lng = lng;
            mLocation.lat = lat;
            mNearByDriverBuild.location = mLocation;
            mNearByDriverBuild.max_distance = max_distance;
        }else {
            Location mLocation = new Location();
            mLocation.lng = lng;
            mLocation.lat = lat;
            mNearByDriverBuild.location = mLocation;
            mNearByDriverBuild.max_distance = max_distance;
        }
    }

    @Override
    public boolean isShow() {
        return false;
    }

    @Override
    public boolean isReturnString() {
        return false;
    }

    @Override
    public boolean condition() {
        return true;
    }

    @Override
    public void request() {
        setType(TYPE, mNearByDriverBuild);
    }

    @Override
    public void success(int status, Object object) {

    }

    @Override
    public void failed(int status, String msg, String message) {

    }

    @Override
    public BaseNetwork getBaseNetwork() {
        // The flag is passed on so the network class can match the fields filled in by the
        // constructor.
        return new NearByDriverNet(context,is1or2);
    }
}
