/*
 * Fragment base in which a subclass builds its view by calling setContentView from the
 * onCreateView(Bundle) hook; the framework's onCreateView then returns that view. Activity
 * launches from the fragment get the same slide-in animation as the activities.
 */
package com.dranevo.taxi.client.Activity.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dranevo.taxi.client.xinjiang.R;

public class BaseFragment extends Fragment {

    private View contentView;

    private Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        // A subclass override must call setContentView here; otherwise null is returned and
        // findViewById throws.
        onCreateView(savedInstanceState);
        findView();

        return contentView;
    }

    public void onCreateView(Bundle savedInstanceState) {

    }
    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }
    private void findView() {
    }

    // 设置fragment的Content视图
    public void setContentView(int resId) {
        // Needs an attached activity; the inflated view fills its parent and has no background.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(resId, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        contentView.setLayoutParams(layoutParams);
        contentView.setBackgroundDrawable(null);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // getActivity must be non-null, so this works only while the fragment is attached.
        getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);

    }
}
