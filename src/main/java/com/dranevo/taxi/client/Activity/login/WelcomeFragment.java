/*
 * Shows the launch image on the splash screen. initView reads the launch_page preference,
 * defaulting to an empty string, and passes it to onShow. onShow sets the xinjiang drawable when
 * Value.isLocationXinJiang is true, otherwise the sichuan drawable when Value.isLocationSichuan is
 * true, and otherwise leaves the layout's image unchanged.
 */
package com.dranevo.taxi.client.Activity.login;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Fragment.MyFragment;
import com.dranevo.taxi.client.xinjiang.R;

public class WelcomeFragment extends MyFragment {
    @InjectView(R.id.iv_launch)
    ImageView iv_launch;

    @Override
    public void onCreateView(Bundle savedInstanceState) {

        setContentView(R.layout.welcomefragment);

    }

    @Override
    public void initView() {
        String launch_page = SharedPreUtil.getStringValue(getActivity(), SharedPreEncryptUtil.launch_page, "");
        onShow(launch_page);
    }

    public void onShow(String launch_page) {
        // The XinJiang check runs first, so it wins if both checks would be true.
        if (Value.isLocationXinJiang(getActivity())) {
            iv_launch.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.xinjiang));
        } else if (Value.isLocationSichuan(getActivity())) {
            iv_launch.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.sichuan));
        }
    }
}
