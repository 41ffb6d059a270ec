/*
 * Reports the passenger's current location and applies the settings returned for it. The
 * constructor fills a LocationInfoBuild with uid, token, coordinates, province and city, and at
 * once saves city and province in shared preferences, before any request is sent. success() casts
 * the result to LocationInfo, updates the customer service phone held in Value.TEL_KF and
 * refreshes the stored launch page.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.passanger.LocationInfoBuild;
import com.dranevo.api.sdk.model.passanger.Return.LocationInfo;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.LocationInfoNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.ImageLoad.ImageLoader;

public class MyLocationInfoTask extends BaseTask {
    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.LOCATIONINFO;
    private LocationInfoBuild mLocationInfoBuild;

    public MyLocationInfoTask(Activity context, double lng, double lat, String province, String city) {
        super(context);
        mLocationInfoBuild = new LocationInfoBuild(context);
        mLocationInfoBuild.uid = MyApplication.getInstance().getUid();
        mLocationInfoBuild.access_token = MyApplication.getInstance().getToken();
        Location mLocation = new Location();
        mLocation.lng = lng;
        mLocation.lat = lat;
        mLocationInfoBuild.cur_location = mLocation;
        mLocationInfoBuild.province = province;
        mLocationInfoBuild.city = city;
        // The city and province are saved whenever a task is constructed, even if its request
        // later fails.
        SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.locationcity, city);
        SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.locationprovince, province);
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
        setType(TYPE, mLocationInfoBuild);
    }

    @Override
    public void success(int status, Object object) {
        if (object != null) {
            // isReturnString() returns false here, so the result is cast to the parsed
            // LocationInfo type.
            LocationInfo mLocationInfo = (LocationInfo) object;
            if (mLocationInfo != null) {
                // A null phone leaves the earlier Value.TEL_KF in place.
                if (mLocationInfo.getService_phone() != null)
                    Value.TEL_KF = mLocationInfo.getService_phone();
                // A non-empty launch page address is loaded through ImageLoader and saved; a null
                // or empty one replaces the saved address with an empty string, so a page removed
                // on the server is dropped locally too.
                if (mLocationInfo.getLaunch_page() != null && !mLocationInfo.getLaunch_page().equals("")) {
                    ImageLoader imageLoader = new ImageLoader(context);
                    imageLoader.DisplayImage(mLocationInfo.getLaunch_page(), null, false);
                    SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.launch_page, mLocationInfo.getLaunch_page());
                } else {
                    SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.launch_page, "");
                }
            }
        }
    }

    @Override
    public void failed(int status, String msg, String message) {

    }

    @Override
    public BaseNetwork getBaseNetwork() {
        return new LocationInfoNet(context);
    }
}
