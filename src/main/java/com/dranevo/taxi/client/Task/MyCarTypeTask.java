/*
 * Requests the car types available for a trip and shows failures to the passenger. The constructor
 * packs the user's id and token, the order type and the start and end points into a CarTypeBuild,
 * and request() hands that build to setType under the CARTYPE data type. condition() compares the
 * view and CjType captured at construction with the current ones in MainActivity and
 * MainAttribute. failed() turns status -17 or -10 into one of two dialogs, depending on whether
 * the presenter is in city mode, and shows any other error as a toast only outside city mode.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.CarTypeBuild;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.CarTypeNet;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Dailog.MyLineNotDialog;
import com.dranevo.taxi.client.xinjiang.R;

public class MyCarTypeTask extends BaseTask {
    public static final int CARTYPE_BC = 0x01;
    public static final int CARTYPE_SN = 0x03;
    private CarTypeBuild mCarTypeBuild;
    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.CARTYPE;
    /**
     * Static, so one alert dialog is shared by every instance of this task; failed() rebuilds it
     * when its owner activity is not this task's context.
     */
    public static MyAlertDailog mydialog;
    /**
     * Static line-not-served dialog, shared and rebuilt the same way as mydialog.
     */
    public static MyLineNotDialog mylinedialog;
    private boolean isCity;
    private String line_id;
    private int view_id;
    private MainAttribute.CjType citype;

    /**
     * Only uid, token, order_type and the two points go into the build; line_id, isCity, view_id
     * and citype are kept for condition() and the dialogs in failed().
     */
    public MyCarTypeTask(Activity context, int order_type, LatLng start_location, LatLng end_location, String line_id, boolean isCity, int view_id, MainAttribute.CjType citype) {
        super(context);
        this.isCity = isCity;
        this.view_id = view_id;
        this.citype = citype;
        this.line_id = line_id;
        mCarTypeBuild = new CarTypeBuild(context);
        mCarTypeBuild.uid = MyApplication.getInstance().getUid();
        mCarTypeBuild.access_token = MyApplication.getInstance().getToken();
        mCarTypeBuild.order_type = order_type;
        // Each LatLng is copied into a Location field by field, for example (43.8, 87.6) becomes
        // lat 43.8 and lng 87.6.
        Location Location_start = new Location();
        Location_start.lat = start_location.latitude;
        Location_start.lng = start_location.longitude;
        Location Location_end = new Location();
        Location_end.lat = end_location.latitude;
        Location_end.lng = end_location.longitude;
        mCarTypeBuild.start_location = Location_start;
        mCarTypeBuild.end_location = Location_end;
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
        try {
            // A context that is not a MainActivity throws ClassCastException here, and the catch
            // then returns true.
            MainActivity mainactivity = (MainActivity) context;
            MainAttribute main = MainAttribute.getInstance();
            // Returns true only when the presenter still shows the view_id given at construction
            // and the CjType is unchanged.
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
        setType(TYPE, mCarTypeBuild);
    }

    @Override
    public void success(int status, Object object) {
    }

    @Override
    public void failed(int status, String msg, String message) {
        MainActivity mainactivity = (MainActivity) context;
        MainAttribute.getInstance();
        // Statuses -17 and -10 get a dialog and return; every other status falls through to the
        // toast check at the end.
        if (status == -17 || status == -10) {
            if (mainactivity.mPresenter.isCity()) {
                // A new dialog is built when none exists or when the one saved belongs to another
                // activity, so a dialog from an earlier activity is not reused.
                if(mylinedialog == null || mylinedialog.getOwnerActivity() != context){
                    mylinedialog = new MyLineNotDialog(context);
                    mylinedialog.setOwnerActivity(context);
                }
                // If the line dialog is already showing, a second failure neither changes nor
                // re-shows it.
                if(!mylinedialog.isShowing()){
                    mylinedialog.setContent(message);
                    mylinedialog.setLeftButtonText(context.getString(R.string.mydailog_besides));
                    mylinedialog.setRightButtonText(context.getString(R.string.mydailog_telkf));
                    mylinedialog.setOnLineClickLeftListener(new MyLineNotDialog.OnLineClickLeftListener() {
                        @Override
                        public void onLineClickLeft() {
                            mylinedialog.dismiss();
                        }
                    });
                    mylinedialog.setOnLineClickRightListener(new MyLineNotDialog.OnLineClickRightListener() {
                        @Override
                        public void onLineClickRight() {
                            mylinedialog.dismiss();
                            // Calls through Tel.onTel_KF using the line id and city flag passed to
                            // the constructor.
                            Tel.onTel_KF(context, MyCarTypeTask.this.line_id, isCity);
                        }
                    });
                    mylinedialog.show();
                }
            } else {
                // Outside city mode the alert dialog is set up again and shown on every -17 or -10
                // failure, with a fixed price message instead of the server message.
                if(mydialog == null || mydialog.getOwnerActivity() != context){
                    mydialog = new MyAlertDailog(context);
                    mydialog.setOwnerActivity(context);
                }
                mydialog.setTitle(context.getString(R.string.mydailog_title));
                mydialog.setContent(context.getString(R.string.price_no));
                mydialog.setSingle(context.getString(R.string.mydailog_know));
                mydialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
                    @Override
                    public void onClickSingle() {
                        mydialog.dismiss();
                    }
                });
                mydialog.show();
            }
            return;
        }
        // In city mode other errors are not shown at all.
        if (!mainactivity.mPresenter.isCity())
            ToastUtil.showToast(context, message);
    }

    @Override
    public BaseNetwork getBaseNetwork() {
        return new CarTypeNet(context);
    }
}
