/*
 * Binds AddressActivity's empty-state layout and its swipe list to fields by resource id through
 * the ButterKnife Finder; reset nulls both fields again.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.swipemenu.MyListView;

public class AddressActivity$$ViewInjector<T extends AddressActivity> implements ButterKnife.Injector<T> {

  /**
   * The list field mMyListView is looked up under id MyListView. Either lookup fails if its view
   * is missing or of another type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = (LinearLayout) finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
    view = (View) finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = (MyListView) finder.castView(view, R.id.MyListView, "field 'mMyListView'");
  }

  @Override public void reset(T target) {
    target.layout_nodata = null;
    target.mMyListView = null;
  }
}
