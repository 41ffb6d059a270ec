/*
 * Base fragment that wraps a subclass layout inside a shared reveal container and plays a reveal
 * animation from a point passed in the arguments. onCreateView inflates the shell, asks the
 * subclass for its layout and injects views. It then calls initView before the animation starts.
 */
package com.dranevo.taxi.client.Fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;
import com.example.myfragment.RevealLayout;

public abstract class MyFragment extends Fragment {
	public int layoutid;
	LinearLayout contentFragment;
	/**
	 * Must be called from the subclass's onCreateView(Bundle), because layoutid is read right
	 * after that call. If it is never called, layoutid stays 0.
	 */
	public void setContentView(int layoutid) {
		this.layoutid = layoutid;
	}
	RevealLayout revealLayout;
	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View rootView = inflater.inflate(R.layout.base_fragment, container, false);
	    contentFragment = (LinearLayout) rootView.findViewById(R.id.content_fragment);
	    onCreateView(savedInstanceState);
	    // The content is added before ButterKnife.inject so that fields bound to views of the
	    // subclass layout can be found in rootView.
	    contentFragment.addView(inflater.inflate(layoutid, container, false));
	    ButterKnife.inject(this, rootView);
	    // The arguments bundle must be set. A missing X or Y reads as 0.
	    final int x = getArguments().getInt("X");
	    final int y = getArguments().getInt("Y");
	    revealLayout = (RevealLayout) rootView.findViewById(R.id.reveal_layout);
        revealLayout.setContentShown(false);
        revealLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removing the listener makes the reveal run once, on the first layout pass. The
				// older removal method covers API levels below 16.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					revealLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					revealLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				// The reveal starts 50 ms after that first layout, at (x, y), with 1000 passed as
				// its duration.
				revealLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						revealLayout.show(x, y, 1000);

					}
				}, 50);

			}
		});
	    initView();
	    return rootView;
	  }
	public abstract void onCreateView(Bundle savedInstanceState);
	public abstract void initView();
	}
