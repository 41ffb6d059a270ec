/*
 * Downloads the line and city configuration and rewrites the local LineDB with it. The constructor
 * sets the build's version to 0, request() passes the build to setType under the LINE data type,
 * and isReturnString() returns true, so success() receives a JSON string. success() clears the
 * table and then writes one row for each entry of the "cities" array.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.passanger.SvconfigBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.config.conn.GetLineNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.DB.LineDB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLineTask extends BaseTask {
    private SvconfigBuild mSvconfigBuild;
    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.LINE;
    private boolean isShow;
    private LineDB db_line = new LineDB();

    public MyLineTask(Activity context, boolean isShow) {
        super(context);
        this.isShow = isShow;
        (mSvconfigBuild = new SvconfigBuild(context)).version = 0;
    }

    @Override
    public boolean isShow() {
        // Echoes the flag given to the constructor.
        return isShow;
    }

    @Override
    public boolean isReturnString() {
        return true;
    }

    @Override
    public boolean condition() {
        return true;
    }

    @Override
    public void request() {
        setType(TYPE, mSvconfigBuild);
    }


    @Override
    public void success(int status, Object object) {
        try {
            if (object == null)return;
            JSONObject JO = new JSONObject((String) object);
            // The table is cleared before "cities" is read, so if that key is missing the
            // JSONException leaves the table empty.
            db_line.onDelete();
            JSONArray ja_cities = JO.getJSONArray("cities");
            for (int i = 0; i < ja_cities.length(); i++) {
                JSONObject jo = new JSONObject(ja_cities.get(i).toString());
                String name = jo.getString("name");
                String cn_name = jo.getString("cn_name");
                // The entry is also parsed into a Cities object, which is used only to work out
                // the incity flag.
                Cities cities = (Cities) new JsonBuild().getData(Cities.class, jo.toString());
                String incity = "0";
                // incity becomes "1" only when is_city is "1", the destination list is not empty
                // and its first entry has is_incity "1". For example, a city with is_city "1"
                // whose first destination has is_incity "0" is stored with "0".
                if(cities != null && cities.getIs_city().equals("1") && cities.getTo_CityList() != null && !cities.getTo_CityList().isEmpty()){
                    if(cities.getTo_CityList().get(0).getIs_incity().equals("1")){
                        incity = "1";
                    }
                }
                // Each row keeps the name, the Chinese name, the incity flag and the entry's full
                // JSON text.
                db_line.onWrite(name, cn_name, incity, jo.toString());
            }
        } catch (JSONException e) {
            // A parse error part way through leaves only the rows written before it.
            return;
        }
    }

    @Override
    public void failed(int status, String msg, String message) {

    }

    @Override
    public BaseNetwork getBaseNetwork() {
        return new GetLineNet(context);
    }
}
