/*
 * Asks the server for the estimated metered fee of a trip. The constructor copies the line, car
 * and price fields of the chosen CarData into a MeteredFeeBuild and adds the user, miles, start
 * time, appointment time, current location and app version. request() passes that build to setType
 * under the METEREDFEE data type. condition() uses the same view and CjType check as the car type
 * task, and any failure is shown as a toast of the server message.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.MeteredFeeBuild;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarData;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.MeteredFeeNet;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.DateFormat;

public class MyMeteredFeeTask extends BaseTask {
    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.METEREDFEE;
    private MeteredFeeBuild mMeteredFeeBuild;
    private int view_id;
    private MainAttribute.CjType citype;

    public MyMeteredFeeTask(Activity context, CarData mCarData, int business_type, int type, int miles, int view_id, MainAttribute.CjType citype) {
        super(context);
        this.view_id = view_id;
        this.citype = citype;
        MyApplication mApplication = MyApplication.getInstance();
        mMeteredFeeBuild = new MeteredFeeBuild(context);
        mMeteredFeeBuild.uid = mApplication.getUid();
        mMeteredFeeBuild.access_token = mApplication.getToken();
        mMeteredFeeBuild.line_id = mCarData.line_id;
        mMeteredFeeBuild.car_level = mCarData.car_level;
        mMeteredFeeBuild.car_type = mCarData.car_type;
        mMeteredFeeBuild.car_seats = mCarData.car_seats;
        mMeteredFeeBuild.type = type;
        mMeteredFeeBuild.price_id = mCarData.price_id;
        mMeteredFeeBuild.car_class_id = mCarData.car_class_id;
        // A negative business_type falls back to the car's own value; for example, -1 sends
        // mCarData.business_type, while 2 is sent unchanged.
        if (business_type >= 0) {
            mMeteredFeeBuild.business_type = business_type;
        } else {
            mMeteredFeeBuild.business_type = mCarData.business_type;
        }
        mMeteredFeeBuild.calc_type = mCarData.calc_type;
        mMeteredFeeBuild.miles = miles;
        // The boolean view_id == 0 picks which time MainAttribute returns; the value from
        // onDate_Long is divided by 1000, so 5000 becomes 5.
        mMeteredFeeBuild.start_time = DateFormat.onDate_Long(MainAttribute.getInstance().getTime(view_id == 0)) / 1000;

        // The location comes from the coordinates held on MyApplication, not from the route, and
        // Location takes longitude first.
        LatLng ll = new LatLng(mApplication.latitude, mApplication.longitude);
        mMeteredFeeBuild.location = new Location(ll.longitude, ll.latitude);
        mMeteredFeeBuild.version = SystemUtil.getAppVersionName(context);

        MainAttribute main = MainAttribute.getInstance();

        // The appointment time is built from the same MainAttribute time as start_time, through
        // onDateAdd_ss.
        mMeteredFeeBuild.appoint_time = DateFormat.onDateAdd_ss(main.getTime(view_id == 0));
    }

    @Override
    public boolean isShow() {
        return true;
    }

    @Override
    public boolean isReturnString() {
        return false;
    }

    @Override
    public boolean condition() {
        try {
            MainActivity mainactivity = (MainActivity) context;
            MainAttribute main = MainAttribute.getInstance();
            // Returns true only if the presenter's view and the CjType still match the ones given
            // at construction; a context that is not a MainActivity makes the cast throw, and the
            // catch returns true.
            if (mainactivity.mPresenter.getViewId() == view_id && main.getCjType() == citype)
                return true;
            else
                return false;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void request() {
        setType(TYPE, mMeteredFeeBuild);
    }

    @Override
    public void success(int status, Object object) {

    }

    @Override
    public void failed(int status, String msg, String message) {
        // The server's message is shown as it is, whatever the status.
        ToastUtil.showToast(context, message);
    }

    @Override
    public BaseNetwork getBaseNetwork() {
        return new MeteredFeeNet(context);
    }
}
